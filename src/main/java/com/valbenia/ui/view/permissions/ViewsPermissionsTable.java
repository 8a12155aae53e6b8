package com.valbenia.ui.view.permissions;

import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.bean.table.AbstractBeanTable;
import com.valbenia.instance.Repository;

/*
 * Table facade of ViewsPermissionsBeans.
 */
public final class ViewsPermissionsTable extends AbstractBeanTable<ViewsPermissionsBean_R, ViewsPermissionsBean_RW, ViewsPermissionsAdaptationTable>
{
  /**
   * Created once per table object. The underlying table is still looked up on each call to its
   * getAdaptationTable.
   */
  private final ViewsPermissionsAdaptationTable adaptationTable;

  /**
   * Static factory method for creating a ViewsPermissionsTable object
   *
   * @param aRepository the repository holding the views permissions
   *
   * @return a new ViewsPermissionsTable
   */
  public static ViewsPermissionsTable forRepository(final Repository aRepository)
  {
    // Each call builds a new facade over the given repository; instances are not shared.
    return new ViewsPermissionsTable(aRepository);
  }

  private ViewsPermissionsTable(final Repository aRepository)
  {
    this.adaptationTable = ViewsPermissionsAdaptationTable.forRepository(aRepository);
  }

  /**
   * Returns this table in AdaptationTable form.
   *
   * @return the AdaptationTable form
   */
  @Override
  public ViewsPermissionsAdaptationTable getBeanAdaptationTable()
  {
    return adaptationTable;
  }

  /**
   * Obtain the bean factory associated with this table.
   *
   * @return the bean factory of this table.
   */
  @Override
  protected AbstractBeanFactory<ViewsPermissionsBean_R, ViewsPermissionsBean_RW> getBeanFactory()
  {
    // Returns the shared singleton factory, so all tables build their beans the same way.
    return ViewsPermissionsBean.factory();
  }

}
