package com.valbenia.cce.calcite;

/**
 * Gives the values that an expression reads at execution time: the values of the dynamic
 * parameters and of the correlated fields.
 */
public interface CteVariableGetter
{
  /**
   * @param aName the name of a correlated field, the correlation name and the field index, for
   *          example "$cor0.2"
   * @return the current value of the field, which may be a supplier of the value
   */
  Object getCorrelatingValue(String aName);

  /**
   * @param aName the name of a dynamic parameter, for example "?0"
   * @return the value of the parameter, or null
   */
  Object getParameterValue(String aName);
}
