/*
 * Typed accessor over one replication record. Each getter and setter reads or writes a single
 * field through the adapter returned by mdpAdapter(), using a path under the replications root
 * that is passed to the superclass constructor.
 */
package com.valbenia.dma.persistence;

import com.valbenia.dma.beans.ReplicationBean;
import com.valbenia.dma.paths.MetaModel_All;

public final class DmpReplication extends DmpRecord
{
  protected DmpReplication()
  {
    super(MetaModel_All._Root_Replications.getPathInSchema());
  }
  
  /* Getters */
  public String getName()
  { return mdpAdapter().getString(MetaModel_All._Root_Replications._Name); }
  
  /**
   * Casts whatever the adapter holds at the properties path to ReplicationBean.
   */
  public ReplicationBean getProperties()
  { return (ReplicationBean) mdpAdapter().get(MetaModel_All._Root_Replications._Properties); }
  
  /* Setters */
  public void setName(final String aName)
  { mdpAdapter().setValue(aName, MetaModel_All._Root_Replications._Name); }
  
  public void setProperties(final ReplicationBean properties)
  { mdpAdapter().setValue(properties, MetaModel_All._Root_Replications._Properties); }
}
