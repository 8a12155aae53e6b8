package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Internal hook that returns the normalized form of a path. It is not part of the public widget
 * API.
 */
@EBXInternalAPI
public interface PathNormalizer
{
  /**
   * Returns the normalized form of the given path.
   */
  public Path normalizePath(Path path);
}
