/*
 * Stores wafermap bytes in a key-value store, using the SHA-1 hex digest of the content as the
 * key, so identical wafermaps share one key. put hashes the bytes, inserts them and returns the
 * digest. get looks the bytes up and recomputes their digest, throwing if it differs from the key.
 */
package com.quariro.datastore.wafermap.impl;

import com.quariro.dao.KeyValueDao;
import com.quariro.datastore.wafermap.WafermapDataStore;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Logger;
import org.perf4j.aop.Profiled;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.util.Assert;

/**
 * The wafermap data store implementation, given a working KeyValueDao.
 */
public class WafermapDataStoreImpl implements WafermapDataStore {
    private static final Logger log = Logger.getLogger(WafermapDataStoreImpl.class);
    
    private final KeyValueDao kvdao;
    
    public WafermapDataStoreImpl(KeyValueDao kvdao) {
        this.kvdao = kvdao;
    }
    
    @Profiled(tag = "wafermapDataStore#put")
    public String put(byte[] wafermap) {
        
        Assert.notNull(wafermap, "The wafermap can't be null.");

        try {
            log.info (String.format("Putting wafermap %s in the datastore.", wafermap));
            // The digest is computed from the content alone, so the same bytes always give the
            // same key.
            String sha1 = DigestUtils.shaHex(wafermap);

            if (log.isDebugEnabled()) {
                log.debug(String.format("Created sha %s for wafermap %s", sha1, wafermap));
            }
            
            try {
                kvdao.insert(sha1, wafermap);            
            } catch (DuplicateKeyException e) {
                log.debug("Ignoring insert as the key was already added.");
            }
            
            if (log.isDebugEnabled()) {
                log.debug("Put wafermap in the db.");
            }
            
            return sha1;
            
        } catch (RuntimeException e) {
            log.error("Exception while putting wafermap", e);
            throw e;
        }
    }
    
    @Profiled(tag = "wafermapDataStore#get")
    public byte[] get(String key) {
        Assert.notNull(key, "The key can't be null.");
        
        log.info(String.format("Getting key %s from the datastore.", key));
        
        byte[] buff = kvdao.get(key);
        
        if (buff != null) {
            String sha= DigestUtils.shaHex(buff);
            
            if (log.isDebugEnabled()) {
                log.debug(String.format("Verifiying if the sha for key %s is identical to expected: ", key));
                log.debug("Expected: " + key);
                log.debug("Actual: " + sha);
                log.debug(String.format("Value: %d %s", buff.length, buff));
            }

            // A mismatch throws IllegalArgumentException instead of returning the stored bytes; a
            // null result skips this check and is returned as not found.
            Assert.isTrue(sha.equals(key), "The sha of the wafermap isn't identical to that of the key!");
        }
        
        return buff;
    }
}
