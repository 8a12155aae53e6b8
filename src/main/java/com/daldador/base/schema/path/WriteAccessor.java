/*
 * Base for single-property writes. isWriteAllowed defaults to true and is overridden where writing
 * is refused.
 */
package com.daldador.base.schema.path;

public abstract class WriteAccessor extends OAccessor {

  protected WriteAccessor() {
  }

  public abstract void executeWrite(Object aValue, Object aContainerObject);

  public boolean isWriteAllowed() {
    return true;
  }
}
