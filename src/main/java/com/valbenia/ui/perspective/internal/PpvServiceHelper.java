/*
 * Decides whether a service parameter name counts as an input parameter. Names that are null,
 * blank after trimming, or listed in a fixed exclusion set are rejected.
 */
package com.valbenia.ui.perspective.internal;

import java.util.HashSet;
import java.util.Set;

public final class PpvServiceHelper
{
  /**
   * Filled once by the static initializer. Lookups use the trimmed name, so " disableAutoComplete
   * " is excluded as well.
   */
  private static final Set<String> excludedInputParameterNames = new HashSet<>();

  static
  {
    excludedInputParameterNames.add("disableAutoComplete");
  }

  /** return true if this parameter is a valid input parameter */
  static boolean isValidServiceInputParameter(String parameterName)
  {
    if (parameterName == null)
    {
      return false;
    }
    parameterName = parameterName.trim();
    if (parameterName.length() <= 0)
    {
      return false;
    }
    if (excludedInputParameterNames.contains(parameterName))
    {
      return false;
    }
    return true;
  }

}
