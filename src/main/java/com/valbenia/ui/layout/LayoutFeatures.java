/*
 * Exposes three on/off switches for optional parts of the layout language. Each switch is read
 * from its system property at the moment it is asked. Nothing is cached, so a property changed at
 * runtime takes effect on the next call.
 */
package com.valbenia.ui.layout;

import com.valbenia.build.EBXInternalAPI;

/**
 * Switches for the parts of the layout language that are off unless enabled. A disabled part is
 * reported by the validation of the expressions that use it.
 * <p>
 * Each switch is a system property that enables its part when set to {@code true}.
 */
@EBXInternalAPI
public final class LayoutFeatures {

  /** Enables the <code>@html</code> built-in. */
  private static final String HTML_TAG_ENABLED = "ebx.internal.ui.layout.htmlTag.enabled";

  /** Enables the script and style entries of <code>$with</code>. */
  private static final String WITH_SCRIPT_ENABLED = "ebx.internal.ui.layout.withScript.enabled";

  /** Enables the <code>@resource-url</code> built-in. */
  private static final String RESOURCE_BLOCK_ENABLED = "ebx.internal.ui.layout.resourceBlock.enabled";

  private LayoutFeatures() {
  }

  /**
   * Boolean.getBoolean is true only when the property is set to "true", case ignored. An unset
   * property or any other text leaves the part disabled.
   */
  public static boolean isHtmlTagEnabled() {
    return Boolean.getBoolean(HTML_TAG_ENABLED);
  }

  public static boolean isWithScriptEnabled() {
    return Boolean.getBoolean(WITH_SCRIPT_ENABLED);
  }

  public static boolean isResourceBlockEnabled() {
    return Boolean.getBoolean(RESOURCE_BLOCK_ENABLED);
  }
}
