/*
 * Read-only view of a user's favorite-perspective record, exposing the perspective name, the user,
 * the last perspective and the mode; PpvFavorite implements it.
 */
package com.valbenia.ui.perspective.favorite;

import com.valbenia.bean.Bean_R;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;
import com.valbenia.ui.perspective.internal.PerspectiveMode;

@EBXInternalAPI
public interface PpvFavorite_R extends Bean_R
{
  String getPerspectiveName();

  UserReference getUserReference();

  String getLastPerspective();

  PerspectiveMode getMode();
}
