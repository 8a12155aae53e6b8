/*
 * Base for writing one list element at a given index of a container's property.
 */
package com.daldador.base.schema.path;

public abstract class WriteWithIndexAccessor extends OAccessor {

  protected WriteWithIndexAccessor() {
  }

  public abstract void executeWriteWithIndex(Object aValue, Object aContainerObject, int index);
}
