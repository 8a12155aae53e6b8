package com.valbenia.cce.cache.store;

/**
 * An exception that is thrown when trying to read the repository declaration,
 * when the declaration probably does not exist.
 */
public final class RepositoryDeclarationTableProbablyNotExistingException
    extends Exception
{
    public RepositoryDeclarationTableProbablyNotExistingException(String aMessage,Throwable aThrowable)
    {
        // Keeps the failure that suggested the declaration table is absent.
        super(aMessage,aThrowable);
    }
}
