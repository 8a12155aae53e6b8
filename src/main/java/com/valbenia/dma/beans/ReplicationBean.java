/*
 * A mutable bean read and written by reflection. Every field starts null and nothing is parsed or
 * checked, so the refresh flag stays a string and the tables list is held by reference.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * Properties of a replication unit: the replicated dataspace and dataset, the refresh policy flag
 * and the replicated tables. Values are stored and returned as given.
 */
@EBXReflection
public final class ReplicationBean
{
  private String dataSpace;
  private String dataSet;
  private String refresh;
  /**
   * Each entry describes one replicated table. A null list and an empty list are kept distinct.
   */
  private List<ReplicationTableBean> tables;

  public String getDataSpace()
  {
    return this.dataSpace;
  }

  public void setDataSpace(String dataSpace)
  {
    this.dataSpace=dataSpace;
  }

  public String getDataSet()
  {
    return this.dataSet;
  }

  public void setDataSet(String dataSet)
  {
    this.dataSet=dataSet;
  }

  public String getRefresh()
  {
    return this.refresh;
  }

  public void setRefresh(String refresh)
  {
    this.refresh=refresh;
  }

  public List<ReplicationTableBean> getTables()
  {
    return this.tables;
  }

  public void setTables(List<ReplicationTableBean> tables)
  {
    this.tables=tables;
  }

}
