/*
 * Exposes the recommended-perspective records of one repository as beans: the base bean table
 * pairs the PprAdaptationTable built here with PprBean's factory, which is what lets PprTrigger
 * stream the records and read their order.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.bean.table.AbstractBeanTable;
import com.valbenia.instance.Repository;

public final class PprTable extends AbstractBeanTable<PprBean_R, PprBean_RW, PprAdaptationTable>
{
  /**
   * Bean table's {@link AdaptationTable}.
   */
  private final PprAdaptationTable adaptationTable;

  /**
   * Static constructor.
   *
   * @param aRepository
   *          EBX repository.
   *
   * @return a {@link PprTable}, never <code>null</code>.
   */
  public static PprTable forRepository(final Repository aRepository)
  {
    // A fresh instance is built on each call; nothing is cached across repositories.
    return new PprTable(aRepository);
  }

  private PprTable(final Repository aRepository)
  {
    super();
    this.adaptationTable = PprAdaptationTable.forRepository(aRepository);
  }

  @Override
  public PprAdaptationTable getBeanAdaptationTable()
  {
    return this.adaptationTable;
  }

  @Override
  protected AbstractBeanFactory<PprBean_R, PprBean_RW> getBeanFactory()
  {
    return PprBean.factory();
  }

}
