package com.valbenia.search.clustering;

import com.valbenia.build.EBXAddonAPI;

import java.util.Iterator;

/**
 * Provides functions to iterate over documents of a cluster
 *
 *
 */
@EBXAddonAPI
public interface Cluster<T> {

    /**
     * returns document id of canopy center
     *
     */
    public T getCenter();

    /**
     * Iterate over all documents included in this cluster (including those in the inner ring)
     *
     */
    public Iterator<T> iterate();

    /**
     * Iterate over all documents included in this cluster but cannot be center of new canopy.
     *
     */
    public Iterator<T> iterateInnerRing();

    /**
     * returns first index of outer ring (= index of last document of inner ring)
     *
     */
    public int outerRingIndex();

    /**
     * Returns the number of documents included into the canopy (center not included)
     *
     */
    public int getSize();
}
