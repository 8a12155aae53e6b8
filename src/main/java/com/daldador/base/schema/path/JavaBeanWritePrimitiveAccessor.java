/*
 * Setter write accessor for primitive-typed properties. A null value cannot be passed as a
 * primitive argument, so it is replaced by a default supplied at construction. Other values go
 * through unchanged, and reflection unboxes them.
 */
package com.daldador.base.schema.path;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class JavaBeanWritePrimitiveAccessor extends JavaBeanWriteAccessor {

  /**
   * Must match the setter's parameter type, or invoke throws IllegalArgumentException, which
   * executeWrite wraps.
   */
  private final Object defaultValueForPrimitiveSetter;
  

  public JavaBeanWritePrimitiveAccessor(Method accessMethod, Object defaultValueForPrimitiveSetter) {
    super(accessMethod);
    this.defaultValueForPrimitiveSetter = defaultValueForPrimitiveSetter;
  }

  @Override public void basicExecuteWrite(Object aValue, Object aContainerObject)
      throws IllegalAccessException, InvocationTargetException, InternalError,
      IllegalArgumentException {
    if (aValue == null) {
      // destroy object (null) not possible with primitive setter, we execute setter with the
      // specific default value
      this.accessMethod.invoke(aContainerObject, this.defaultValueForPrimitiveSetter);
    } else {
      this.accessMethod.invoke(aContainerObject, aValue);
    }
  }
}
