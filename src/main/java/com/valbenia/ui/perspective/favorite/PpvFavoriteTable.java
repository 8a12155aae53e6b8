/*
 * Bean-level access to users' favorite perspectives. Lookups are delegated to a
 * PpvFavoriteAdaptationTable bound to one repository, and each record found is converted to a
 * read-only PpvFavorite_R through the inherited mapAdaptationToBean, which relies on the factory
 * returned by getBeanFactory.
 */
package com.valbenia.ui.perspective.favorite;

import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.bean.table.AbstractBeanTable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.UserReference;

import java.util.Optional;

@EBXInternalAPI
public final class PpvFavoriteTable extends AbstractBeanTable<PpvFavorite_R, PpvFavorite_RW, PpvFavoriteAdaptationTable>
{
  public static PpvFavoriteTable forRepository(Repository repository)
  {
    return new PpvFavoriteTable(repository);
  }

  private final PpvFavoriteAdaptationTable adaptationTable;

  /**
   * Both this public constructor and forRepository build a new adaptation table for the given
   * repository.
   */
  public PpvFavoriteTable(Repository repository)
  {
    adaptationTable = PpvFavoriteAdaptationTable.forRepository(repository);
  }

  public final Optional<PpvFavorite_R> getByUserReference(UserReference userReference)
  {
    // An empty Optional means the user has no favorite-perspective row.
    return getBeanAdaptationTable().getByUserReference(userReference).map(mapAdaptationToBean());
  }

  public final Optional<PpvFavorite_R> getByUserId(String userId)
  {
    return getBeanAdaptationTable().getByUserId(userId).map(mapAdaptationToBean());
  }

  @Override
  public final PpvFavoriteAdaptationTable getBeanAdaptationTable()
  {
    return this.adaptationTable;
  }

  @SuppressWarnings("synthetic-access")
  @Override
  protected AbstractBeanFactory<PpvFavorite_R, PpvFavorite_RW> getBeanFactory()
  {
    return PpvFavorite.factory();
  }
}
