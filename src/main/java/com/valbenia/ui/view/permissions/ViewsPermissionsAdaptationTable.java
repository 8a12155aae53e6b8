package com.valbenia.ui.view.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.bean.table.AbstractBeanAdaptationTable;
import com.valbenia.instance.Repository;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;

/*
 * Adaptation table representation of ViewsPermissionsBean.
 */
public final class ViewsPermissionsAdaptationTable extends AbstractBeanAdaptationTable
{
  /**
   * Only the repository is kept, and nothing looked up from it is cached.
   */
  private final Repository repository;

  /**
   * Static factory method for creating a ViewsPermissionsAdaptationTable object
   *
   * @param aRepository the repository holding the views permissions
   *
   * @return a new ViewsPermissionsAdaptationTable
   */
  public static ViewsPermissionsAdaptationTable forRepository(final Repository aRepository)
  {
    return new ViewsPermissionsAdaptationTable(aRepository);
  }

  private ViewsPermissionsAdaptationTable(final Repository aRepository)
  {
    this.repository = aRepository;
  }

  /**
   * Returns this table in Adaptation form.
   *
   * @return the Adaptation table
   */
  @Override
  public final AdaptationTable getAdaptationTable()
  {
    // Data space, data set and table are looked up again on every call.
    final AdaptationHome dataSpace = repository.lookupHome(ViewsHomeSpec.BRANCH);

    // Assumes the views data set is present in this data space, because its result is used
    // directly on the next line.
    final Adaptation dataSet = dataSpace.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);
    return dataSet.getTable(ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions.getPathInSchema());
  }

}
