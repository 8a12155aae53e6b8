/*
 * Singleton factory that the bean framework calls to wrap a data container in a PpvFavorite. It
 * returns the read-only or the read-write interface depending on the container type.
 */
package com.valbenia.ui.perspective.favorite;

import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.bean.factory.DataContainer_R;
import com.valbenia.bean.factory.DataContainer_RW;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class PpvFavoriteFactory extends AbstractBeanFactory<PpvFavorite_R, PpvFavorite_RW>
{
  /**
   * Eagerly created single instance, reached through PpvFavorite.factory().
   */
  private static final PpvFavoriteFactory INSTANCE = new PpvFavoriteFactory();

  /* package */ static PpvFavoriteFactory getInstance()
  {
    return INSTANCE;
  }

  @SuppressWarnings("synthetic-access")
  @Override
  protected PpvFavorite_R newInstance(DataContainer_R dataContainer)
  {
    return new PpvFavorite(dataContainer);
  }

  @SuppressWarnings("synthetic-access")
  @Override
  protected PpvFavorite_RW newInstance(DataContainer_RW dataContainer)
  {
    return new PpvFavorite(dataContainer);
  }
}
