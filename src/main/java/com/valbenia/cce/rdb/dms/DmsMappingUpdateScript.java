/*
 * DDL script for data mapping changes, tied to one mapped table id and to no repository patch,
 * with helpers that queue SQL updates, deletes and drops.
 */
package com.valbenia.cce.rdb.dms;

import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.ddl.DdlScript;

final class DmsMappingUpdateScript
  extends DdlScript
  {
  private final int txsId;
  
  protected DmsMappingUpdateScript(
    CfpRdbStore aStore,
    int         txsId)
    {
    super(aStore, null);
    this.txsId = txsId;
    }    
  
  protected void addSqlUpdateTable(
    String aTableName, 
    String setString,
    String whereString)
    {
    // The where clause is appended to the set clause, so set "a=1" and where "b=2" give "a=1 WHERE
    // b=2".
    this.addSqlUpdate(aTableName, setString+" WHERE "+whereString);
    }
  
  protected void addSqlDeleteFromTable(
    String aTableName, 
    String whereString)
    {
    this.addSqlDelete(aTableName, whereString);
    }
  
  protected void addSqlDropTable(
    String aTableName)
    {
    this.addSqlDrop(aTableName);
    }

  @Override
  public String getRepositoryPatchId()
    {
    return null;
    }

  @Override
  public int getMappedTableId()
    {
    return this.txsId;
    }

  @Override
  protected void feedSpecsContent()
    {
    /* nothing */    
    }

  @Override
  protected void toStringHeader(StringBuilder aStringBuilder)
    {    
    aStringBuilder.append("Data Mapping Services.");
    }
  }
