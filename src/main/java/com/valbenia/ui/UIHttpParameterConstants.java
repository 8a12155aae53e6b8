/*
 * Builds once, when the class loads, a fixed set of HTTP parameter names that the UI layer treats
 * as reserved, and exposes it read-only. The static initializer first adds the single names,
 * including the user and password names taken from UIHttpConstants. It then adds the same six
 * names twice through addPrefixedParameters, once bare and once with a "compare." prefix, before
 * wrapping the set.
 */
package com.valbenia.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UIHttpParameterConstants
{

  /**
   * Unmodifiable view assigned once in the static block; every call to getReservedParameterNames
   * returns this same instance.
   */
  private static final Set<String> RESERVED_PARAMETER_NAMES;

  static
  {
    final Set<String> reservedParameters = new HashSet<>();
    reservedParameters.add("trackingInfo");
    reservedParameters.add("compare.filter");
    reservedParameters.add("redirect");
    reservedParameters.add("scope");
    reservedParameters.add("closeButton");
    reservedParameters.add("historyMode");
    reservedParameters.add("renderingMode");
    reservedParameters.add("ebx-interaction-serviceDeclarationKey");
    reservedParameters.add(UIHttpConstants.USER_PNAME.getName());
    reservedParameters.add(UIHttpConstants.PASSWORD_PNAME.getName());
    reservedParameters.add("ebx-interaction");
    reservedParameters.add("disableAutoComplete");
    reservedParameters.add("locale");
    reservedParameters.add("density");
    reservedParameters.add("viewFeatures");
    reservedParameters.add("ebx_workspaceCardStyle");
    reservedParameters.add("recordFeatures");
    reservedParameters.add("dataSetFeatures");
    reservedParameters.add("pageSize");
    reservedParameters.add("startWorkItem");
    reservedParameters.add("service");
    reservedParameters.add("view");
    reservedParameters.add("viewPublication");
    reservedParameters.add("hripath");
    reservedParameters.add("ebx-viewCustomizer");
    reservedParameters.add("workflowView");
    reservedParameters.add("firstCallDisplay");
    reservedParameters.add("headerMenuItem");
    reservedParameters.add("perspectiveName");
    reservedParameters.add("perspectiveActionId");
    reservedParameters.add("perspectiveActionName");
    reservedParameters.add("themeName");
    // The empty prefix adds the six bare names, e.g. "branch"; the next call adds the prefixed
    // forms such as "compare.branch".
    addPrefixedParameters(reservedParameters, "");
    addPrefixedParameters(reservedParameters, "compare.");
    // After wrapping, an add or remove by a caller throws UnsupportedOperationException, and the
    // backing HashSet is held only here.
    RESERVED_PARAMETER_NAMES = Collections.unmodifiableSet(reservedParameters);
  }

  /**
   * The private constructor leaves only static access.
   */
  private UIHttpParameterConstants()
  {
  }

  private static void addPrefixedParameters(final Set<String> aParameterSet, final String aPrefix)
  {
    addPrefixedParameter(aParameterSet, aPrefix, "functionalCategory");
    addPrefixedParameter(aParameterSet, aPrefix, "branch");
    addPrefixedParameter(aParameterSet, aPrefix, "version");
    addPrefixedParameter(aParameterSet, aPrefix, "instance");
    addPrefixedParameter(aParameterSet, aPrefix, "contentType");
    addPrefixedParameter(aParameterSet, aPrefix, "xpath");
  }

  private static void addPrefixedParameter(
      final Set<String> aParameterSet,
      final String aPrefix,
      final String aParameterName)
  {
    // The set absorbs duplicates, so a name added twice still gives one entry.
    aParameterSet.add(aPrefix + aParameterName);
  }

  public static Set<String> getReservedParameterNames()
  {
    return RESERVED_PARAMETER_NAMES;
  }

}
