/*
 * Holds a schema's dataset inheritance mode and keeps "unset" apart from an explicit choice. Reads
 * fall back to NONE, while isInheritanceDefined tells whether a mode was set.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class SchemaInheritanceHolder
{
  /**
   * Null until set; setting null makes the mode undefined again.
   */
  private SchemaInheritanceMode dataSetInheritanceMode;
  private final SchemaInheritanceMode defaultDataSetInheritanceMode = SchemaInheritanceMode.NONE;
  
  protected SchemaInheritanceHolder()
  {
  }

  public void setDataSetInheritance(SchemaInheritanceMode dataSetInheritanceMode)
  {
    this.dataSetInheritanceMode = dataSetInheritanceMode;
  }

  public SchemaInheritanceMode getDataSetInheritanceMode()
  {
    if (dataSetInheritanceMode == null)
    {
      return defaultDataSetInheritanceMode;
    }
    
    return dataSetInheritanceMode;
  }
  
  public boolean isInheritanceDefined()
  {
    return dataSetInheritanceMode != null;
  }
}
