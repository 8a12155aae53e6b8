/*
 * Common base for this package's boot failures; it only passes its message to BootException.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.boot.BootException;

abstract class RroBootException extends BootException
{
  RroBootException(String anErrorMessage)
  {
    super(anErrorMessage);
  }
}
