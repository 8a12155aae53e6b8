/*
 * Persistence exception raised by SQL checking, optionally wrapping a connection failure; its
 * constructors are protected, so only code in this package creates it.
 */
package com.valbenia.cce.rdb.ddl;

import com.daldador.base.persistence.PersistenceException;
import com.valbenia.cce.cache.store.CfpConnectionException;

public final class SqlCheckerException extends PersistenceException
{
	protected SqlCheckerException(String aMessage)
	{
		super(aMessage);
	}
	
	protected SqlCheckerException(String msg, CfpConnectionException ex)
	{
		super(msg, ex);
	}
}
