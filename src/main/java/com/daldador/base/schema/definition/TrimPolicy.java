/*
 * Two trim policies, each tied to the text that names it. parseValue maps that text back to a
 * constant.
 */
package com.daldador.base.schema.definition;

public enum TrimPolicy
{
  DISABLE("disable"), USER_INPUT("onUserInput");
  private final String value;

  private TrimPolicy(String aValue)
  {
    this.value = aValue;
  }

  public static TrimPolicy parseValue(String aValue)
  {
    TrimPolicy[] values = TrimPolicy.values();
    for (int i = 0; i < values.length; i++)
    {
      final TrimPolicy policy = values[i];
      // Matching is exact and case-sensitive: "onUserInput" gives USER_INPUT, while "onuserinput",
      // unknown text or null gives null.
      if (policy.value.equals(aValue))
      {
        return policy;
      }
    }
    return null;
  }

  public final String getValue()
  {
    return this.value;
  }

  public final boolean isDisable()
  {
    return this == DISABLE;
  }

  public final boolean isUserInput()
  {
    return this == USER_INPUT;
  }
}
