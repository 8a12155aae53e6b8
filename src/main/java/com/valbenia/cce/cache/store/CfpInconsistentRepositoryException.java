package com.valbenia.cce.cache.store;

/**
 * This exception is thrown in case of inconsistence among
 * the database declaration and the repository declaration.
 */
public final class CfpInconsistentRepositoryException
    extends Exception
{
    /**
     * Checked, so callers must handle a declaration mismatch explicitly.
     */
    public CfpInconsistentRepositoryException(String aMessage)
    {
        super(aMessage);
    }
}
