package com.valbenia.cce.rm;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlIndex_create;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdIndex;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectNamedInDb;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsmapping.SqmScript;
import com.valbenia.cce.rdb.xsmapping.SqmScriptContext;

import java.util.Iterator;

/**
 * DDL script for non-HVM tables. No OP column is ever added, and RP mode gets no functional
 * indexes.
 */
public abstract class RmScript extends SqmScript
{

  protected RmScript(
    SqmScriptContext aTableEvolution)
  {
    super(aTableEvolution);
  }

  @Override
  protected final void addTechnicalColumns(
    DdlTable aTable)
  {
    // Auxiliary tables get no technical columns. They only take the primary key columns of their
    // master table.
    if (this.getTsdTable().isAuxiliaryTable())
    {
      this.collectPrimaryKeyColumnsFromMaster(aTable);
      return;
    }

    // The main table gets the additional technical columns.
    aTable.addColumn(RmMapping.LAST_USER_ID, DbmType.getString(RmMapping.MAX_LENGTH_FOR_LAST_USER_ID));
    aTable.addColumn(RmMapping.CREATOR_ID, DbmType.getString(RmMapping.MAX_LENGTH_FOR_LAST_USER_ID));
    aTable.addColumn(RmMapping.CREATION_DATE, DbmType.getDateTime());

    // LAST_WRITE is a plain date-time in RP mode and a technical timestamp otherwise.
    if (this.isRp())
    {
      aTable.addColumn(RmMapping.LAST_WRITE, DbmType.getDateTime());
    }
    else
    {
      aTable.addColumn(RmMapping.LAST_WRITE, DbmType.getTechnicalTimestamp());
    }
  }

  @Override
  protected final void addOpColumn(
    TsdObjectNamedInDb aNamedObject,
    DdlTable aDdlTable)
  {
    // In Non-HVM, we do not ADD the OP column ... it should NEVER appear
  }

  // In non-RP mode, we create the index with all the functional columns + the primary key.
  // Note : no index is created in RP mode.
  @Override
  protected final void addFunctionalIndex(
    String aTableName,
    TsdIndex anIndex)
  {
    if (this.isRp())
    {
      return;
    }

    String indexName = anIndex.getIndexNameInDB();
    DdlIndex_create ddlIndex = this.addIndex(indexName, aTableName);

    // below works also if anIndex is the primary key
    Iterator<TsdColumn> ite = anIndex.getColumnsIterator();
    while (ite.hasNext())
    {
      TsdColumn column = ite.next();
      ddlIndex.addColumn(column.getColumnNameInDB());
    }

    // We add the primary key columns.
    Iterator<TsdColumn> ite1 = this.getTsdTable().getPrimaryKey().getColumnsIterator();
    // Primary key columns are appended after the functional columns, and duplicates are skipped.
    // For example, an index on A with key (ID) gives (A, ID), and an index on the key itself stays
    // (ID).
    while (ite1.hasNext())
    {
      TsdColumn pkCol = ite1.next();
      String columnNameInDB = pkCol.getColumnNameInDB();
      if (ddlIndex.containsColumnWithName(columnNameInDB))
      {
        // It has already been added.
        continue;
      }
      ddlIndex.addColumn(columnNameInDB);
    }
  }

  @Override
  protected String getTargetTableName(
    TsdTable aTable)
  {
    return aTable.getTableNameInDB();
  }

}
