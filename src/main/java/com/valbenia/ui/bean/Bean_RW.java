package com.valbenia.ui.bean;

/**
 * Data holder accessor exposing modifiable data. This interface is the extended version of {@link Bean_R}.
 */
public interface Bean_RW
    extends Bean_R
{

}
