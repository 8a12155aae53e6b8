package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContextForValidation;

/**
 * Defines a Constraint on the null value of a schema node.
 *
 */
@EBXPublicAPI
public interface ConstraintOnNull extends JavaBeanVersion{
  /**
   * Checks the null value.
   *
   * @param aContext
   *          the context associated to NULL value to check
   */
  void checkNull(ValueContextForValidation aContext)
      throws InvalidSchemaException;
}
