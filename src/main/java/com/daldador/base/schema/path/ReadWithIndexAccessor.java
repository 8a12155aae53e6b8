/*
 * Base for reads of one list element. Subclasses fetch the list from the container, then call the
 * two final helpers below, which cast it to List and pick the element.
 */
package com.daldador.base.schema.path;

import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ReadWithIndexAccessor extends OAccessor {

  protected ReadWithIndexAccessor() {
  }

  public abstract Object executeReadWithIndex(Object aContainerObject, int index);

  public abstract Object executeTolerantReadWithIndex(Object aContainerObject, int index);

  public final Object executeReadOnDirectParent(Object aListObject, int index) {
    List<Object> list = (List<Object>) aListObject;
    // A null list throws NullPointerException, and an out-of-range index throws
    // IndexOutOfBoundsException.
    return list.get(index);
  }

  public final Object executeTolerantReadOnDirectParent(Object aListObject, int index) {
    if (aListObject == null) {
      return null;
    }
    List<Object> list = (List<Object>) aListObject;
    // A negative index still reaches get and throws.
    if (list.size() <= index) {
      return null;
    }
    return list.get(index);
  }

}
