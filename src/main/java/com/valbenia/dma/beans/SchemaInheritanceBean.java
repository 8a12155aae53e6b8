/*
 * Holds one flag, whether data set inheritance is enabled, along with a value comparison and a
 * copy method.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

/**
 * The Java bean to configure the inheritance of a data model.
 *
 */
@EBXReflection
public final class SchemaInheritanceBean
{
  /**
   * Whether data set inheritance is enabled.
   */
  private boolean dataSetInheritanceEnabled ;

  public boolean isDataSetInheritance() { return dataSetInheritanceEnabled ; }
  public void setDataSetInheritance(boolean dataSetInheritance) 
   { dataSetInheritanceEnabled = dataSetInheritance ; }

  /**
   * A null argument counts as not equal. Otherwise the only thing compared is the inheritance
   * flag.
   */
  public boolean equalsToSchemaInheritance(SchemaInheritanceBean otherSchemaInheritance)
   {
    if(otherSchemaInheritance == null)
      return false ;
    if(dataSetInheritanceEnabled != otherSchemaInheritance.dataSetInheritanceEnabled)
      return false ;
    return true ;
   }
  
  public SchemaInheritanceBean copy()
   {
    SchemaInheritanceBean copy = new SchemaInheritanceBean() ;
    copy.dataSetInheritanceEnabled = dataSetInheritanceEnabled ;
    return copy ;
   }
}
