/*
 * The two modes a favorite record can hold; PpvFavorite stores them as string codes.
 */
package com.valbenia.ui.perspective.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public enum PerspectiveMode
{
  LAST_PERSPECTIVE,
  FAVORITE
}
