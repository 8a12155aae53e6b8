/*
 * Base for single-property reads, with a strict form and a tolerant form whose null handling each
 * subclass defines.
 */
package com.daldador.base.schema.path;

public abstract class ReadAccessor extends OAccessor {

  protected ReadAccessor() {
  }

  public abstract Object executeRead(Object aContainerObject);

  public abstract Object executeTolerantRead(Object aContainerObject);
}
