package com.valbenia.d3;

import com.valbenia.instance.Repository;

/**
 * Implementation of D3Node for "read-only" methods, that can be called in master or slave mode.
 * 
 *
 */
final class D3NodeReadOnly extends D3NodeCurrent {

    // Package visible as it must be used from D3NodeFactory.

    /**
     * Constructor.
     *
     * @param aRepository
     *            the repository
     */
    protected D3NodeReadOnly(Repository aRepository) {
        // There is no mode check, so this node can be built on a master or a replica; the factory
        // uses it for every non-single-node mode.
        super(aRepository);
    }
}
