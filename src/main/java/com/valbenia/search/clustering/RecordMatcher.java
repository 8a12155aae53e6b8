package com.valbenia.search.clustering;

import com.valbenia.build.EBXAddonAPI;

import java.util.function.BiPredicate;

/**
 * Function to confirm that a document doc is a duplicate of anotherDoc
 * 
 */
@EBXAddonAPI
public interface RecordMatcher<T>  extends BiPredicate<T, T>
{
}
