/*
 * Script context used to build DDL columns for tables during migration. It carries the target
 * database, from which each column's SQL type is derived using the column's schema type name with
 * its prefix removed. It reports no table diff. Auxiliary tables get a context of this same class,
 * flagged as auxiliary and sharing the database.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.datatype.DbmFactory;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffTable;
import com.valbenia.cce.rdb.xsmapping.SqmScript;
import com.valbenia.cce.rdb.xsmapping.SqmScriptContext;
import com.valbenia.schema.SchemaTypeName;

final class SqmScriptContext_migration extends SqmScriptContext
{
  private final DbmDatabase database;

  /**
   * Private so that only newScriptContextForAuxiliaryTable can build a context with the auxiliary
   * flag set.
   */
  private SqmScriptContext_migration(boolean isAuxiliaryTable, DbmDatabase aDatabase, TsdTable aTsdTable)
  {
    super(isAuxiliaryTable, aTsdTable);
    this.database = aDatabase;
  }

  /**
   * Contexts built from outside are always for a main table, since false is passed as the
   * auxiliary flag.
   */
  SqmScriptContext_migration(DbmDatabase aDatabase, TsdTable aTsdTable)
  {
    super(false, aTsdTable);
    this.database = aDatabase;
  }

  @Override
  protected DdlColumn createDdlColumn(TsdColumn aColumn, SqmScript aScript)
  {
    // A new factory is built for each column from the database's current policy.
    DbmFactory dbmFactory = new DbmFactory(this.database.getDatabasePolicy());

    // Resolve the type from its name without prefix
    SchemaTypeName schemaTypeName = aColumn.getType();
    // The type is looked up again in XsFormats by its local name only, so the prefix on the
    // column's type name does not affect which type is found.
    schemaTypeName = XsFormats.SINGLETON.getSchemaTypeName(schemaTypeName.getNameWithoutPrefix());
    Type associatedType = TypeHelper.getAssociatedType(schemaTypeName);

    DbmType dbType = dbmFactory.getDbType(associatedType, aColumn);
    return new DdlColumn(aColumn.getColumnNameInDB(), dbType, null, null);
  }

  @Override
  protected DbrCommonServices getDatabase()
  {
    return this.database;
  }

  @Override
  protected SqmScriptContext newScriptContextForAuxiliaryTable(TssDiffTable auxTableDiffOrNull, TsdTable auxTable)
  {
    // The auxiliary context keeps the same database, so its columns are typed with the same
    // policy; the diff argument is not used.
    return new SqmScriptContext_migration(true, this.database, auxTable);
  }

  @Override
  protected TssDiffTable getTableDiff()
  {
    // Returns null, so no diff table is supplied to the base context.
    return null;
  }
}
