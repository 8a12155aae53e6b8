/*
 * DDL script bound to one table synchronizer, which supplies its store, schema compiler, mapped
 * table id and description. It adds no specs content of its own and reports no repository patch
 * id. addDropIndex queues a drop of the named index on the named table.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.valbenia.cce.rdb.ddl.DdlIndex_drop;
import com.valbenia.cce.rdb.ddl.DdlScript;

/**
 * The script which modifies a RDBMS in order to align the table with its mapped data model part.
 */
final class SqsSchemaEvolutionScript extends DdlScript
{
  private final SqsSchemaTableSynchronizer synchronizer;

  protected SqsSchemaEvolutionScript(SqsSchemaTableSynchronizer aSynchronizer)
  {
    super(
        aSynchronizer.getDatabase().getStore(),
        aSynchronizer.getTableRootNode().getSchema().getSchemaCompiler());
    synchronizer = aSynchronizer;
  }

  @Override
  public String getRepositoryPatchId()
  {
    return null;
  }

  @Override
  public int getMappedTableId()
  {
    return synchronizer.getTxsId();
  }

  @Override
  protected void feedSpecsContent()
  {
    // NOP
  }

  protected void addDropIndex(String name, String tableName)
  {
    DdlIndex_drop dropPK = new DdlIndex_drop(name, tableName);
    addToDbDeclarations(dropPK);
  }

  @Override
  protected void toStringHeader(StringBuilder aStringBuilder)
  {
    aStringBuilder.append("All evolution scripts for table " + synchronizer.toStringId());
  }
}
