/*
 * Reads and writes the path and entity name of one record of the meta-model's entity-mappings
 * table, through the adapter inherited from DmpRecord. The id is only read; no setter for it
 * appears here.
 */
package com.valbenia.dma.persistence;

import com.valbenia.dma.paths.MetaModel_All;

/**
 * @see MetaModel_All._Root_EntityMappings
 */
public final class DmpEntityMapping extends DmpRecord
{
  protected DmpEntityMapping()
  {
    // Binds the adapter to the entity-mappings table.
    super(MetaModel_All._Root_EntityMappings.getPathInSchema());
  }
  
  public int getId()
  {
    return mdpAdapter().get_int(MetaModel_All._Root_EntityMappings._Id);
  }
  
  public String getPath()
  {
    return mdpAdapter().getString(MetaModel_All._Root_EntityMappings._Path);
  }
  
  public String getEntityName()
  {
    return mdpAdapter().getString(MetaModel_All._Root_EntityMappings._EntityName);
  }
  
  public void setEntityName(String aName)
  {
    mdpAdapter().setValue(aName, MetaModel_All._Root_EntityMappings._EntityName);
  }
  
  public void setPath(String aPath)
  {
    mdpAdapter().setValue(aPath, MetaModel_All._Root_EntityMappings._Path);
  }
}
