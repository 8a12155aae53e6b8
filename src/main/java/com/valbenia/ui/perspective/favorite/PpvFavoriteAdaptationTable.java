/*
 * Locates the users' favorite perspectives table in the user preferences dataspace and dataset,
 * and looks up its rows by user. getAdaptationTable resolves the table from the repository given
 * at creation. The lookup methods pass a filter on the formatted user reference to the inherited
 * get, which yields an Optional record.
 */
package com.valbenia.ui.perspective.favorite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.bean.table.AbstractBeanAdaptationTable;
import com.valbenia.bean.table.RequestParameters;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.UserReference;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;
import com.valbenia.service.preferences.UserPreferencesPaths_5_0;

import java.util.Optional;

@EBXInternalAPI
public final class PpvFavoriteAdaptationTable extends AbstractBeanAdaptationTable
{
  public static PpvFavoriteAdaptationTable forRepository(Repository repository)
  {
    return new PpvFavoriteAdaptationTable(repository);
  }

  private final Repository repository;

  private PpvFavoriteAdaptationTable(Repository repository)
  {
    this.repository = repository;
  }

  @Override
  public final AdaptationTable getAdaptationTable()
  {
    // Resolved on every call rather than cached, so each lookup goes through the repository again.
    AdaptationHome dataSpace = repository.lookupHome(UserPreferencesHomeSpec.BRANCH);
    Adaptation dataSet = dataSpace.findAdaptationOrNull(UserPreferencesHomeSpec.INSTANCE);
    return dataSet.getTable(UserPreferencesPaths_5_0._Preferences_UsersFavoritePerspectives.getPathInSchema());
  }

  public final Optional<Adaptation> getByUserReference(UserReference userReference)
  {
    // Matches rows whose stored user reference equals the formatted argument, the same form
    // PpvFavorite.setUserReference writes; a null argument throws a NullPointerException on
    // format.
    return get(RequestParameters.newInstance().filter(PpvFavorite.Attributes.userReference).isEqualTo(userReference.format()));
  }

  public final Optional<Adaptation> getByUserId(String userId)
  {
    // Wraps the plain user id as a user reference, so both lookups share one filter.
    return getByUserReference(UserReference.forUser(userId));
  }
}
