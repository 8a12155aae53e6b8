package com.valbenia.instance;

import com.valbenia.build.EBXPublicAPI;

/**
 * Allows to retrieve the context value for a particular path during the validation of a user input.
 * 
 * <pre>
 * A user value function that checks the input value on a node.
 * 
 * &#64;Override
 * public void setupContext(final ValueContextForInputValidation context)
 * {
 *   Object input = context.getValue();
 *   if (input instanceof Integer)
 *   {
 *     Integer integerValue = (Integer) input;
 *     if (integerValue.intValue() < 0) context.addError(&quot;The value must be positive.&quot;);
 *   }
 * }
 * </pre>
 * 
 *
 */
@EBXPublicAPI
public interface ValueContextForInputValidation extends ValueContextForValidation {

  /**
   * Sets a new value to the current node/path specified in the context. The value will be the one provided to other
   * constraints. The value can have one of the following types: {@link String}, {@link List}, {@link Boolean},
   * {@link Integer}, {@link BigDecimal}, {@link Date}. Note that complex XML types have been deserialized.
   * 
   * @param newValue
   *          the new value to be set.
   */
  void setNewValue(final Object newValue);

}
