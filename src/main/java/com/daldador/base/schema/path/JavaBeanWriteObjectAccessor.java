/*
 * Setter write accessor that passes the value to the setter unchanged, null included. Exceptions
 * from the invoke are translated by executeWrite in the base class.
 */
package com.daldador.base.schema.path;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class JavaBeanWriteObjectAccessor extends JavaBeanWriteAccessor {

  public JavaBeanWriteObjectAccessor(Method accessMethod) {
    super(accessMethod);
  }

  @Override public void basicExecuteWrite(Object aValue, Object aContainerObject)
      throws IllegalAccessException, InvocationTargetException, InternalError,
      IllegalArgumentException {

    this.accessMethod.invoke(aContainerObject, aValue);
  }
}
