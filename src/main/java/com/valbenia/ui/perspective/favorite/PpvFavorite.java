/*
 * Bean view of one row in the users' favorite perspectives table of user preferences, reading and
 * writing the perspective name, user reference, last perspective and mode through the inherited
 * get and set by schema path. The package-private constructors let PpvFavoriteFactory wrap either
 * a read-only or a read-write data container. The user reference is stored as its formatted string
 * and the mode as one of two string codes, so both are converted on every get and set.
 */
package com.valbenia.ui.perspective.favorite;

import com.valbenia.bean.factory.AbstractBean;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.preferences.UserPreferencesPaths_5_0;
import com.valbenia.ui.perspective.internal.PerspectiveMode;

@EBXInternalAPI
public final class PpvFavorite extends AbstractBean implements PpvFavorite_RW
{
  /**
   * Schema paths of the four stored fields; userReference also serves as the lookup filter in
   * PpvFavoriteAdaptationTable.
   */
  public static final class Attributes
  {
    public static final Path perspective = UserPreferencesPaths_5_0._Preferences_UsersFavoritePerspectives._Perspective;
    public static final Path userReference = UserPreferencesPaths_5_0._Preferences_UsersFavoritePerspectives._UserReference;
    public static final Path lastPerspective = UserPreferencesPaths_5_0._Preferences_UsersFavoritePerspectives._LastPerspective;
    public static final Path mode = UserPreferencesPaths_5_0._Preferences_UsersFavoritePerspectives._Mode;

    private Attributes()
    {
    }
  }

  /**
   * Stored codes for the mode field; on read only the LAST_PERSPECTIVE code is told apart, and
   * anything else reads as FAVORITE.
   */
  private static final String FAVORITE = "favorite";
  private static final String LAST_PERSPECTIVE = "lastPerspective";

  public static PpvFavoriteFactory factory()
  {
    return PpvFavoriteFactory.getInstance();
  }

  /* package */ PpvFavorite(DataContainer_R aDataContainer)
  {
    super(aDataContainer);
  }

  /* package */ PpvFavorite(DataContainer_RW aDataContainer)
  {
    super(aDataContainer);
  }

  @Override
  public String getPerspectiveName()
  {
    return (String) get(Attributes.perspective);
  }

  @Override
  public void setPerspectiveName(String aPerspectiveName)
  {
    set(Attributes.perspective, aPerspectiveName);
  }

  @Override
  public UserReference getUserReference()
  {
    String userId = (String) get(Attributes.userReference);
    // Null when no user is stored; otherwise the stored string is parsed back into a profile and
    // cast, so it must hold a user reference in the form setUserReference writes.
    return userId == null ? null : (UserReference) Profile.parse(userId);
  }

  @Override
  public void setUserReference(UserReference aUserReference)
  {
    String userId = (aUserReference == null ? null : aUserReference.format());
    set(Attributes.userReference, userId);
  }

  @Override
  public String getLastPerspective()
  {
    return (String) get(Attributes.lastPerspective);
  }

  @Override
  public void setLastPerspective(String aPerspectiveName)
  {
    set(Attributes.lastPerspective, aPerspectiveName);
  }

  @Override
  public void setMode(PerspectiveMode aMode)
  {
    // Null and FAVORITE both store the favorite code, so setMode(null) followed by getMode()
    // returns FAVORITE.
    if (aMode == PerspectiveMode.LAST_PERSPECTIVE)
    {
      set(Attributes.mode, LAST_PERSPECTIVE);
    }
    else
    {
      set(Attributes.mode, FAVORITE);
    }
  }

  @Override
  public PerspectiveMode getMode()
  {
    String mode = (String) get(Attributes.mode);
    // A missing or unrecognized stored code falls back to FAVORITE.
    if (LAST_PERSPECTIVE.equals(mode))
    {
      return PerspectiveMode.LAST_PERSPECTIVE;
    }
    return PerspectiveMode.FAVORITE;
  }
}
