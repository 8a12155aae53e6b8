/*
 * Read-write view that adds setters for the same four fields; PpvFavorite stores the user as a
 * formatted string and maps any mode other than LAST_PERSPECTIVE to FAVORITE.
 */
package com.valbenia.ui.perspective.favorite;

import com.valbenia.bean.Bean_RW;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;
import com.valbenia.ui.perspective.internal.PerspectiveMode;

@EBXInternalAPI
public interface PpvFavorite_RW extends PpvFavorite_R, Bean_RW
{
  void setPerspectiveName(String aPerspectiveName);

  void setUserReference(UserReference aUserReference);

  void setLastPerspective(String aPerspectiveName);

  void setMode(PerspectiveMode aMode);
}
