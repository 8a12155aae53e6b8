package com.valbenia.ui.form.internal;

import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.PathNormalizer;

/**
 * Implementation of {@link PathNormalizer} mechanism (linked to {@link com.valbenia.ui.form.widget.UIWidget}).
 * <br/>The implementation is used in the common case where the <b>aliased path value</b> simply denotes the relative path. 
 * 
 * <br><br>
 * 
 */
public final class PathNormalizerDefault implements PathNormalizer
  {
  /**
   * This is the identity mapping: the given path, including null, is returned unchanged.
   */
  @Override
  public Path normalizePath(Path aPath)
    {
    // Resolution is very simple
    return aPath;
    }

  }
