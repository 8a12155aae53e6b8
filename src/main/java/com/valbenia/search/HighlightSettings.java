package com.valbenia.search;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.search.LxsCustomHighlightSettings;
import com.valbenia.cce.lucene.search.LxsDisabledHighlightSettings;
import com.valbenia.cce.lucene.search.LxsEnabledHighlightSettings;

/**
 * Bean configuring the result highlighting.
 */
@EBXAddonAPI
public interface HighlightSettings {

  /**
   * The default tags wrap a highlighted term in bold HTML markup, for example "<b>term</b>".
   */
  String defaultHighlightPreTag = "<b>";
  String defaultHighlightPostTag = "</b>";

  /**
   * Enable highlighting using default prefix and postfix tags
   * @return the highlighted settings
   */
  static HighlightSettings enabled() {
    // Returns a shared constant, so every call yields the same instance.
    return LxsEnabledHighlightSettings.ENABLED;
  }

  /**
   * Disable highlighting
   * @return the very settings
   */
  static HighlightSettings disabled() {
    return LxsDisabledHighlightSettings.DISABLED;
  }

  /**
   * Enable highlighting using custom prefix and postfix tags
   * @param aPreTag the prefix tag
   * @param aPostTag the postfix tag
   * @return the custom settings
   */
  static HighlightSettings enabled(final String aPreTag, final String aPostTag) {
    // Each call builds a new settings object that holds the given tags.
    return new LxsCustomHighlightSettings(aPreTag, aPostTag);
  }

  boolean isHighlightEnabled();
  String getHighlightPreTag();
  String getHighlightPostTag();
  HighlightSettings copy();
}
