package com.valbenia.ui.bean;

/**
 * Data holder accessor exposing a data structure. This interface is the read-only version of {@link
 * Bean_RW}.
 */
public interface Bean_R
{

}
