package com.valbenia.hierarchy;

import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;

/**
 *
 * This interface is only used for internal purposes. It must not be used for new developments.
 *
 */
public interface DimensionLevelInternal extends DimensionLevel {


    /**
     * This method must not be called. It is for internal framework purpose only.
     */
    public DstDatasetWithContentType getDstDatasetWithContentType();

    /**
     * This method must not be called. It is for internal framework purpose only.
     */
    @Override
    public DimensionLevelInternal getParent();

    /**
     * This method must not be called. It is for internal framework purpose only.
     */
    @Override
    public DimensionLevelInternal getChild();
}
