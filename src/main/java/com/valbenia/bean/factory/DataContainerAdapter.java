package com.valbenia.bean.factory;

import com.valbenia.schema.Path;

/**
 * Here ensuring seamless code switching between both
 * 
 *  o read-only and
 *  o read-write
 *  
 *  beans. Writing through this adapter is not supported.
 *
 **/

public final class DataContainerAdapter implements DataContainer_RW {

    private final DataContainer_R delegate;
    
    public DataContainerAdapter (DataContainer_R delegate) {
        this.delegate = delegate;
    }

    public Object get (Path aPath) {
        return this.delegate.get (aPath);
    }

    /**
     * Always throws, so read-only sources can fill a writable slot without accepting writes.
     */
    public void set (Path aPath, Object aValue) {
        throw new UnsupportedOperationException ();
    }

}
