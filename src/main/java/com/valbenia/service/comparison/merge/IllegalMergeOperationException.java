package com.valbenia.service.comparison.merge;

/**
 * The exception resulting from an illegal merge operation (on a merge specification).
 */
public final class IllegalMergeOperationException extends Exception
{

}
