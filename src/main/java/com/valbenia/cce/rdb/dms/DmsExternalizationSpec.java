/*
 * Externalizes a data model table for one data mapping. It always reports a SQL mapping for the
 * view on legacy, built from the mapping info of the table nodes, and its statement builder is
 * bound to the table name that the mapping resolves through the database's naming policy.
 */
package com.valbenia.cce.rdb.dms;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec_LegacyTable;
import com.valbenia.cce.rm.RmStatementBuilder;
import com.valbenia.mappingDefinition.DmsMappingId;

/**
 * Specification of externalization of a data model path
 * in a table for a specific Data Mapping.
 */
public final class DmsExternalizationSpec
  extends RmExternalizationSpec_LegacyTable
  { 
  private final DmsMappingId mapping;

  public DmsExternalizationSpec(
    DmsMappingId aMapping)
    {
    this.mapping = aMapping;
    }

  @Override
  public final boolean defineSQLMappingForViewOnLegacy(
    TsdTable                              tsdTable,
    CfTableFunction                       aTableFunction)
    { 
    defineSQLMappingFromTNodesMappingInfo(true, tsdTable, aTableFunction);
    
    return true;
    }
  
  @Override
  protected RmStatementBuilder createStatementBuilder(RmDatabaseTable aDatabaseDelegate)
    {
    DbmNamingPolicyV5 np = aDatabaseDelegate.getDatabase().getNamingPolicyV5();    
    // The table name is resolved on each call from the database of the given delegate, so the
    // builder follows that database's naming policy.
    return new DmsStatementBuilder(aDatabaseDelegate, this.mapping.getTableName(np));
    }
  }
