package com.valbenia.ui.view;

import com.valbenia.build.EBXPublicAPI;

/**
 * This key allows the finding of a given customized view
 */
@EBXPublicAPI
public interface UICustomViewKey
{
    /**
     * @return the encoded view key.
     */
    public String format();

    /**
     * @return <tt>true</tt> if the view is a Tabular View.
     */
    boolean isTabular();

    /**
     * @return <tt>true</tt> if the view is a Hierarchical View.
     */
    boolean isHierarchical();

    /** @return <tt>true</tt> if the view is a Model-driven View. */
    boolean isModelDriven();
    
    /** @return <tt>true</tt> if the view is a Tile View. */
    boolean isTile();
}
