package com.quariro.dao;

/**
 * A store of binary values by key, handed in by the caller.
 */
public interface KeyValueDao {
    /**
     * Inserts a value under a key.
     *
     * @param key the key, not null.
     * @param value the value to store.
     * @throws org.springframework.dao.DuplicateKeyException if the key is already stored.
     */
    void insert(String key, byte[] value);

    /**
     * Gets the value stored under a key.
     *
     * @param key the key, not null.
     * @return the value or null if it wasn't found.
     */
    byte[] get(String key);
}
