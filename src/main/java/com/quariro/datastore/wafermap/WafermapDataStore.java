package com.quariro.datastore.wafermap;

/**
 * The data store for wafermaps, in this case abstracted by a binary.
 */
public interface WafermapDataStore {
    /**
     * Puts a new wafermap in the data store and returns the key for it.
     *
     * @param wafermap the wafermap to put, not null.
     * @return the key to get the wafermap at a later time.
     */
    String put(byte[] wafermap);
    
    /**
     * Gets a wafermap from the datastore given the key.
     *
     * @param key the key for the wafermap, not null.
     * @return the wafermap or null if it wasn't found.
     */
    byte[] get(String key);
}
