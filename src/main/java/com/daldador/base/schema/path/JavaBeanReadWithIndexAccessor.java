/*
 * Reads one element of a list-valued bean property. The wrapped getter accessor fetches the list,
 * then the inherited direct-parent helpers pick the element at the index.
 */
package com.daldador.base.schema.path;

public final class JavaBeanReadWithIndexAccessor extends ReadWithIndexAccessor {

  private final JavaBeanReadAccessor readAccessor;

  // **************************************************************************
  // JAVA
  // **************************************************************************

  public JavaBeanReadWithIndexAccessor(JavaBeanReadAccessor readAccessor) {
    this.readAccessor = readAccessor;
  }

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  @Override public Object executeReadWithIndex(Object aContainerObject, int index) {
    Object theListObject = this.readAccessor.executeRead(aContainerObject);
    return executeReadOnDirectParent(theListObject, index);
  }

  @Override public Object executeTolerantReadWithIndex(Object aContainerObject, int index) {
    // A null container gives a null list, which gives a null element, and an index past the end
    // also yields null.
    Object theListObject = this.readAccessor.executeTolerantRead(aContainerObject);
    return executeTolerantReadOnDirectParent(theListObject, index);
  }
}
