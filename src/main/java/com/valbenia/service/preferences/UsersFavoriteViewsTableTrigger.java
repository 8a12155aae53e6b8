package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

/**
 * Trigger generating the id of the users favorite views table.
 *
 */
@EBXReflection
public final class UsersFavoriteViewsTableTrigger extends TableUUIDGenTrigger
{

  @Override
  protected Path getPathToIdNode()
  {
    // The generated value is written into /preferences/usersFavoriteViews/Id, spelled with a
    // capital I.
    return UserPreferencesPaths_5_0._Preferences_UsersFavoriteViews._Id;
  }    
}
