/*
 * Base for writes through a reflective setter. executeWrite calls the subclass's basicExecuteWrite
 * and turns every failure into a BasicAccessException. Subclasses therefore only perform the raw
 * invoke and leave exception translation to this class.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class JavaBeanWriteAccessor extends WriteAccessor {

  /**
   * Protected so subclasses can invoke it directly in basicExecuteWrite.
   */
  protected final Method accessMethod;

  // **************************************************************************
  // JAVA
  // **************************************************************************

  JavaBeanWriteAccessor(Method accessMethod) {
    this.accessMethod = accessMethod;
  }

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  public void executeWrite(Object aValue, Object aContainerObject) {
    try {
      basicExecuteWrite(aValue, aContainerObject);
    } catch (InvocationTargetException e) {
      // Unwrapped so the report carries the setter's own exception rather than the reflection
      // wrapper.
      throw BasicAccessException.writeInvocationError(aValue, aContainerObject, e
          .getTargetException());
    } catch (Throwable e) {
      // Catching Throwable also covers Errors, such as the InternalError that basicExecuteWrite
      // declares.
      throw BasicAccessException.writeError(aValue, aContainerObject, this.accessMethod, e);
    }
  }

  public abstract void basicExecuteWrite(Object aValue, Object aContainerObject)
      throws IllegalAccessException, InvocationTargetException, InternalError,
      IllegalArgumentException;

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public final String toString() {
    return new OToString(this).appendItem(this.accessMethod).finish();
  }
}
