package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface PerspectiveComponentActionParameter
{
  /**
   * The type tells how getRawValue is to be read. PpvComponentParameterValueConstraint checks only
   * BOOLEAN and DOUBLE values.
   */
  public PerspectiveComponentActionParameterType getType();
  public String getName();

  /**
   * Gets the string representing the value according to {@link #getType()} as described below:
   * <ul>
   * <li>{@link PerspectiveComponentActionParameterType#BOOLEAN BOOLEAN}
   * return "true" or "false" for example.
   * <li>{@link PerspectiveComponentActionParameterType#DOUBLE DOUBLE}
   * return the result of {@link Double#toString()} for example.
   * <li>{@link PerspectiveComponentActionParameterType#STRING STRING}
   * return the original value of the parameter.
   * </ul>
   * @see {@link PerspectiveComponentActionParameterType} 
   */
  public String getRawValue();
}
