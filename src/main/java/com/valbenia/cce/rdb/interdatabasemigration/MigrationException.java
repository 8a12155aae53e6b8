/*
 * Unchecked exception that carries a message and the underlying cause when a migration step fails.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.daldador.base.misc.EbxRuntimeException;

public final class MigrationException extends EbxRuntimeException
{
  public MigrationException(String aMessage, Throwable aThrowable)
  {
    super(aMessage, aThrowable);
  }
}
