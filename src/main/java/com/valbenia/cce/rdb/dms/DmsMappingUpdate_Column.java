/*
 * Base of the column updates. It reads the column's table id, column id, database name, path and
 * state from a column row once, at construction, and prints the path and name in toString.
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.OToString;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DmsMappingDefinition_1_0;
import com.valbenia.schema.Path;

abstract class DmsMappingUpdate_Column
  extends DmsMappingUpdate
  {
  protected final int       cxsId;
  protected final String    columnNameInDB;
  protected final Path      columnPath;
  protected final int       columnStateId;
  
  protected DmsMappingUpdate_Column(
    Adaptation aCxsRow, 
    Repository aRepository)
    {
    // The table id is stored as a string in the column row and parsed here. A non-numeric value
    // throws NumberFormatException before any field of this object is set.
    super(Integer.parseInt(aCxsRow.getString(DmsMappingDefinition_1_0._MappingDefinition_Cxs._TxsId)), aRepository);
    
    this.cxsId = aCxsRow.get_int(DmsMappingDefinition_1_0._MappingDefinition_Cxs._CxsId);
    this.columnNameInDB = aCxsRow.getString(DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnNameInDB);
    this.columnPath = Path.parse(aCxsRow.getString(DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnPath));
    this.columnStateId = aCxsRow.get_int(DmsMappingDefinition_1_0._MappingDefinition_Cxs._State); 
    }
  
  @Override
  public final String toString()
    {
    OToString oto = new OToString(this);
    oto.appendKeyValue("columnPath", this.columnPath);
    oto.appendKeyValue("columnNameInDB", this.columnNameInDB);
    return oto.finishWithHashCode();
    }
  }
