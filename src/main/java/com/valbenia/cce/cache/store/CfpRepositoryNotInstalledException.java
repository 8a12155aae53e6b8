package com.valbenia.cce.cache.store;

/**
 * This exception is thrown when the repository declaration
 * does not exist in the underlying storage.
 */
public final class CfpRepositoryNotInstalledException
    extends Exception
{
    public CfpRepositoryNotInstalledException(String aMessage)
    {
        // Carries only a message; no underlying cause is attached.
        super(aMessage);
    }
}
