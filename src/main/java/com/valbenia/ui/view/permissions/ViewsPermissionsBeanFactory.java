/*
 * Single shared factory that builds ViewsPermissionsBean for the bean table framework. Both
 * newInstance overloads create the same concrete class, returned as the read-only or read-write
 * interface that matches the container passed in.
 */
package com.valbenia.ui.view.permissions;

import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;

public final class ViewsPermissionsBeanFactory extends AbstractBeanFactory<ViewsPermissionsBean_R, ViewsPermissionsBean_RW>
{
  /**
   * Created once at class load; the private constructor keeps it the only instance.
   */
  private static final ViewsPermissionsBeanFactory INSTANCE = new ViewsPermissionsBeanFactory();

  static ViewsPermissionsBeanFactory getInstance()
  {
    return INSTANCE;
  }

  private ViewsPermissionsBeanFactory()
  {
    // singleton
  }

  @Override
  protected ViewsPermissionsBean_R newInstance(final DataContainer_R dataContainer)
  {
    return new ViewsPermissionsBean(dataContainer);
  }

  @Override
  protected ViewsPermissionsBean_RW newInstance(final DataContainer_RW dataContainer)
  {
    return new ViewsPermissionsBean(dataContainer);
  }
}
