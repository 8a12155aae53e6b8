/*
 * Describes a replicated table: the path of the table, its name in the database and the list of
 * replicated element beans. The getters return the stored references, including the list itself,
 * so changes made to that list are visible through the bean.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;

import java.util.List;

@EBXReflection
public final class ReplicationTableBean
{
  private String tablePath;
  private String nameInDatabase;
  private List<RpSchemaReplicationTableElementBean> elements;

  public String getTablePath()
  {
    return this.tablePath;
  }

  public void setTablePath(String tablePath)
  {
    this.tablePath=tablePath;
  }

  public String getNameInDatabase()
  {
    return this.nameInDatabase;
  }

  public void setNameInDatabase(String nameInDatabase)
  {
    this.nameInDatabase=nameInDatabase;
  }

  /**
   * @return the elements
   */
  public final List<RpSchemaReplicationTableElementBean> getElements()
  {
    return this.elements;
  }

  /**
   * @param elements the elements to set
   */
  public final void setElements(List<RpSchemaReplicationTableElementBean> elements)
  {
    this.elements=elements;
  }

}
