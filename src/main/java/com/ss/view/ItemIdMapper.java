package com.ss.view;

/**
 * Maps an item to another ID.
 */
public interface ItemIdMapper {
    /**
     * Obtain an ID from provided object.
     *
     * @param object Object to map
     * @return ID of this object
     */
    public Object getId(Object object);
}
