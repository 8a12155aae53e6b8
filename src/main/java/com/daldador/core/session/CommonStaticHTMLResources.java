/*
 * Names the global style sheet and script that common resources are merged into, lists their
 * sources in merge order, and tests whether a requested name is one of the two globals. All
 * members are static constants, so nothing is shared and no call order matters. Both lists are
 * empty and, coming from Collections.emptyList, reject additions.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXInternalAPI;

import java.util.Collections;
import java.util.List;

/**
 * Common style sheets and scripts of the core modules that are concatenated, at build time, into
 * one global style sheet and one global script (see the Ant task
 * {@code ConcatStaticHTMLResourcesTask}).
 * <p>
 * The global resources are requested without the product build number, see
 * {@code OResourceExternal}.
 */
@EBXInternalAPI
public final class CommonStaticHTMLResources
{
  /**
   * Name of the global style sheet, in the style sheets folder of the module.
   */
  public static final String CSS_GLOBAL = "ebx_global.css";

  /**
   * Name of the global script, in the scripts folder of the module.
   */
  public static final String JS_GLOBAL = "ebx_global.js";

  /**
   * Style sheets concatenated into {@link #CSS_GLOBAL}, in that order, by path relative to the
   * style sheets folder. The web resources of the core modules are not part of these sources, so
   * there is none to name.
   */
  public static final List<String> CSS_List = Collections.emptyList();

  /**
   * Minified scripts concatenated into {@link #JS_GLOBAL}, in that order, by path relative to the
   * scripts folder. The web resources of the core modules are not part of these sources, so there
   * is none to name.
   */
  public static final List<String> JS_List_min = Collections.emptyList();

  /**
   * Only static members, so no instance is ever made.
   */
  private CommonStaticHTMLResources()
  {
  }

  /**
   * Tells whether a resource name is one of the global resources; the comparison is exact.
   */
  public static boolean isGlobalResource(final String aResourceName)
  {
    // Calling equals on the constants makes a null name give false rather than throw.
    return CSS_GLOBAL.equals(aResourceName) || JS_GLOBAL.equals(aResourceName);
  }
}
