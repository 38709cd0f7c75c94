/*
 * Tests WafermapDataStoreImpl against a Mockito mock of KeyValueDao: the key put returns and
 * inserts under, pass-through of stored bytes, a DuplicateKeyException not escaping put, null for
 * a missing key, and IllegalArgumentException for null arguments or stored bytes that don't match
 * their key.
 */
package com.quariro.datastore.wafermap.impl;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.quariro.dao.KeyValueDao;

import org.junit.Test;
import org.springframework.dao.DuplicateKeyException;

public class WafermapDataStoreImplTest {
    private static final byte[] ABC = "abc".getBytes();
    /**
     * Key the tests expect for ABC, both as put's result and as the insert key.
     */
    private static final String ABC_SHA = "a9993e364706816aba3e25717850c26c9cd0d89d";

    private final KeyValueDao kvdao = mock(KeyValueDao.class);
    /**
     * JUnit makes a new instance per test, so each test gets a fresh mock and store.
     */
    private final WafermapDataStoreImpl store = new WafermapDataStoreImpl(kvdao);

    @Test
    public void putInsertsUnderSha1Hex() {
        assertEquals(ABC_SHA, store.put(ABC));
        verify(kvdao).insert(ABC_SHA, ABC);
    }

    @Test
    public void getReturnsStoredBytes() {
        when(kvdao.get(ABC_SHA)).thenReturn(ABC);
        assertArrayEquals(ABC, store.get(ABC_SHA));
    }

    @Test
    public void putOfStoredKeyIgnoresDuplicate() {
        // Simulates the key already being stored; put must still return the key.
        doThrow(new DuplicateKeyException("dup")).when(kvdao).insert(ABC_SHA, ABC);
        assertEquals(ABC_SHA, store.put(ABC));
    }

    @Test
    public void getOfMissingKeyGivesNull() {
        // An unstubbed mock get returns null.
        assertNull(store.get(ABC_SHA));
    }

    @Test
    public void nullArgumentsAndMismatchedBytesFail() {
        assertThrows(IllegalArgumentException.class, () -> store.put(null));
        assertThrows(IllegalArgumentException.class, () -> store.get(null));
        // Stored bytes differ from ABC, so they don't match ABC_SHA and get must reject them.
        when(kvdao.get(ABC_SHA)).thenReturn("abd".getBytes());
        assertThrows(IllegalArgumentException.class, () -> store.get(ABC_SHA));
    }
}
