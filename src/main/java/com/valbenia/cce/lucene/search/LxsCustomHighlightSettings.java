/*
 * Holds a caller-chosen pair of highlight tags. The constructor checks that the pre tag fully
 * matches Patterns.TAG_OPEN and the post tag fully matches Patterns.TAG_CLOSE, and throws
 * IllegalArgumentException otherwise. Every instance therefore reports highlighting as enabled and
 * returns checked tags.
 */
package com.valbenia.cce.lucene.search;

import com.daldador.base.misc.Patterns;
import com.valbenia.search.HighlightSettings;

public final class LxsCustomHighlightSettings implements HighlightSettings
{
  private final String highlightPreTag;
  private final String highlightPostTag;

  public LxsCustomHighlightSettings(String aPreTag, String aPostTag)
  {
    setup(aPreTag, aPostTag);
    highlightPreTag = aPreTag;
    highlightPostTag = aPostTag;
  }

  @Override
  public boolean isHighlightEnabled()
  {
    return true;
  }

  @Override
  public String getHighlightPreTag()
  {
    return highlightPreTag;
  }

  @Override
  public String getHighlightPostTag()
  {
    return highlightPostTag;
  }

  @Override
  public HighlightSettings copy()
  {
    // copy() goes back through the constructor, so the copy repeats the tag check.
    return new LxsCustomHighlightSettings(highlightPreTag, highlightPostTag);
  }

  private void setup(String aPreTag, String aPostTag)
  {
    // matches() requires the whole string to fit the pattern, so a tag followed by extra text is
    // rejected.
    if (!Patterns.TAG_OPEN.matcher(aPreTag).matches())
    {
      throw new IllegalArgumentException("aPreTag [" + aPreTag + "] should be a valid HTML tag.");
    }
    if (!Patterns.TAG_CLOSE.matcher(aPostTag).matches())
    {
      throw new IllegalArgumentException("aPostTag [" + aPostTag + "] should be a valid HTML tag.");
    }
  }
}
