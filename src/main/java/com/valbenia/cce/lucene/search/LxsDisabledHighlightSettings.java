/*
 * Represents highlighting switched off: isHighlightEnabled() returns false and both tag getters
 * throw ShouldNotBeCalledException, so callers must check the flag before asking for tags. The
 * constructor is private, so the shared DISABLED instance is the entry point.
 */
package com.valbenia.cce.lucene.search;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.search.HighlightSettings;

public final class LxsDisabledHighlightSettings implements HighlightSettings
{
  public static final HighlightSettings DISABLED = new LxsDisabledHighlightSettings();

  private LxsDisabledHighlightSettings()
  {
  }

  @Override
  public boolean isHighlightEnabled()
  {
    return false;
  }

  @Override
  public String getHighlightPreTag()
  {
    throw new ShouldNotBeCalledException("Highlights are disabled.");
  }

  @Override
  public String getHighlightPostTag()
  {
    throw new ShouldNotBeCalledException("Highlights are disabled.");
  }

  @Override
  public HighlightSettings copy()
  {
    return new LxsDisabledHighlightSettings();
  }
}
