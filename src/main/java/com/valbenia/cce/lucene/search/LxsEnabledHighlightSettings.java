/*
 * Default enabled highlighting that wraps matches in the fixed tags <b> and </b>. The constructor
 * is private, so callers use the shared ENABLED instance, and copy() returns an equivalent new
 * instance.
 */
package com.valbenia.cce.lucene.search;

import com.valbenia.search.HighlightSettings;

public final class LxsEnabledHighlightSettings implements HighlightSettings
{
  public static final HighlightSettings ENABLED = new LxsEnabledHighlightSettings();

  private LxsEnabledHighlightSettings()
  {
  }

  @Override
  public boolean isHighlightEnabled()
  {
    return true;
  }

  @Override
  public String getHighlightPreTag()
  {
    return "<b>";
  }

  @Override
  public String getHighlightPostTag()
  {
    return "</b>";
  }

  @Override
  public HighlightSettings copy()
  {
    return new LxsEnabledHighlightSettings();
  }
}
