package com.valbenia.cce.rdb.xsmapping;

import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffTable;

/**
 * This object represents the context necessary when rendering a script for a {@link TssDiffTable}, namely
 * <ul>
 * <li>the {@link DbrCommonServices} to use</li>
 * <li>the {@link TsdTable} currently synchronized with the database</li>
 * <li>a new object for auxiliary tables, associated with the corresponding sub-{@link TssDiffTable}</li>
 * </ul>
 * Each instance is intended to be paired with a unique {@link SqmScript}, and potentially with a set of {@link SqmScriptContext} for auxiliary tables
 * 
 */
public abstract class SqmScriptContext
  {
  
  /**
   * Set once at construction; the standard implementation passes true only from
   * newScriptContextForAuxiliaryTable, so a root context is always false.
   */
  private final boolean isAuxiliaryTable;
  /**
   * The table as it currently exists in the database, which is not necessarily the target state
   * described by getTableDiff().
   */
  private final TsdTable tsdTable;
  
  protected SqmScriptContext(
    boolean isAuxiliaryTable,
    TsdTable aTsdTable)
    {
    this.isAuxiliaryTable = isAuxiliaryTable;
    this.tsdTable = aTsdTable;
    }
  
  /** 
   * The difference properties to apply on the table
   **/
  protected abstract TssDiffTable getTableDiff();
  
  /**
   * The database on which perform operations on.
   **/
  protected abstract DbrCommonServices getDatabase();
  
  /**
   * Creates the DDL column corresponding to the specified column.
   **/
  protected abstract DdlColumn createDdlColumn(TsdColumn aColumn, SqmScript aScript) ;
  
  /**
   * Factory method for creating a new context associated to an aux table
   **/
  protected abstract SqmScriptContext newScriptContextForAuxiliaryTable(TssDiffTable auxTableDiffOrNull, TsdTable auxTable);
  
  /**
   * The correct {@link TsdTable} which is currently synchronized with the database.
   **/
  public final TsdTable getTableFromDB(){
    return tsdTable;
  }
  /**
   * True if the current context belongs to an auxiliary table synchronization
   **/
  final boolean isAuxiliaryTable(){
    return this.isAuxiliaryTable;
  }

  }
