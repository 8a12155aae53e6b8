/*
 * Reads a property by reflectively invoking a no-argument getter on the container. Each reflection
 * failure is turned into a BasicAccessException. The tolerant read skips the call and returns null
 * when the container is null.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class JavaBeanReadAccessor extends ReadAccessor {

  private final Method accessMethod;

  // **************************************************************************
  // JAVA
  // **************************************************************************

  public JavaBeanReadAccessor(Method accessMethod) {
    this.accessMethod = accessMethod;
  }

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  public final Object executeRead(Object aContainerObject) {
    try {
      // A null argument array is accepted by Method.invoke for a method that takes no parameters.
      return this.accessMethod.invoke(aContainerObject, (Object[]) null);
    } catch (IllegalAccessException e) {
      throw BasicAccessException.readIllegalAccess(aContainerObject, e);
    } catch (InvocationTargetException e) {
      // The wrapper is unwrapped so the report carries the exception the getter itself threw.
      throw BasicAccessException.readInvocationError(aContainerObject, e.getTargetException());
    } catch (Exception e) {
      // Catches what invoke raises for a bad container, such as NullPointerException for a null
      // target or IllegalArgumentException for an object of the wrong class.
      throw BasicAccessException.readError(aContainerObject, this.accessMethod, e);
    }
  }

  public Object executeTolerantRead(Object aContainerObject) {
    if (aContainerObject == null) {
      return null;
    } else {
      return executeRead(aContainerObject);
    }
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).appendItem(this.accessMethod).finish();
  }
}
