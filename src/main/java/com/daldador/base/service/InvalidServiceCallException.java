/*
 * A message-only subtype of InvalidModelException.
 */
package com.daldador.base.service;

import com.daldador.base.misc.InvalidModelException;

public final class InvalidServiceCallException
  extends
  InvalidModelException
{
  public InvalidServiceCallException(String msg) {
    super(msg);
  }
}
