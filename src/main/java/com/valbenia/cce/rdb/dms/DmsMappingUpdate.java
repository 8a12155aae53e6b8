/*
 * Base of the data mapping changes that purge or rename columns and tables in the database.
 * getUpdaterInstance picks the subclass for a mode and pulls its arguments from the mapping
 * record. doMappingUpdate then hands the object to the repository cache, and each subclass does
 * its work in doMappingUpdate_withLockAcquired. Shared helpers check that tables exist and that
 * the data model compiles without errors, queue table renames in a DDL script and reset schema
 * compilation once the change is done.
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.Logger;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationResetSpec;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DataMappingHelper;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.mappingDefinition.DmsMappingDefinition_1_0;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

import java.sql.Connection;

public abstract class DmsMappingUpdate
  {
  private static final Path TXS_TABLE_NAME_IN_DB_FOR_HV = DmsMappingDefinition_1_0._MappingDefinition_Txs._TableNameInDBForHV;  
  private static final Path TXS_TABLE_NAME_IN_DB        = DmsMappingDefinition_1_0._MappingDefinition_Txs._TableNameInDB;  
  private static final Path TXS_STATE_HV                = DmsMappingDefinition_1_0._MappingDefinition_Txs._StateHV;  
  private static final Path TXS_STATE                   = DmsMappingDefinition_1_0._MappingDefinition_Txs._State;  
  private static final Path TXS_TXS_ID                  = DmsMappingDefinition_1_0._MappingDefinition_Txs._TxsId;
    
  /* package */ static DmsMappingUpdate getUpdaterInstance(
    DmsUpdateMode                                  aDmsUpdateMode,
    Adaptation                                     aRecord,
    String                                         aNewName,
    Repository                                     aRepository)
    {
    // Column modes read the record as a column row in their own constructors. Table modes read the
    // table row fields here, each taking only the fields it needs; for example, PURGE_HG_TABLE
    // skips the RM table name and state. Any other mode throws IllegalStateException.
    switch (aDmsUpdateMode)
      { 
      case PURGE_COLUMN           :
        return new DmsPurgeColumn(aRecord, aRepository);
      case RENAME_COLUMN          :
        return new DmsRenameColumn(aRecord, aNewName, aRepository);
      case RENAME_AUX_TABLE_FOR_HV:
        {
        int txsId = aRecord.get_int(TXS_TXS_ID);          
        int stateId = aRecord.get_int(TXS_STATE);
        int stateHVId = aRecord.get_int(TXS_STATE_HV);
        String auxTableNameForHV = aRecord.getString(TXS_TABLE_NAME_IN_DB_FOR_HV);
        
        return new DmsRenameAuxiliaryTableForHV(txsId, auxTableNameForHV, stateId, stateHVId, aNewName,aRepository);
        }        
      case RENAME_HG_TABLE        :
        {
        int txsId = aRecord.get_int(TXS_TXS_ID);
        int stateId = aRecord.get_int(TXS_STATE);
        int stateHVId = aRecord.get_int(TXS_STATE_HV);
        String tableNameForRM = aRecord.getString(TXS_TABLE_NAME_IN_DB);
        String tableNameForHV = aRecord.getString(TXS_TABLE_NAME_IN_DB_FOR_HV);
        
        return new DmsRenameHGTable(txsId, tableNameForRM, tableNameForHV, stateId, stateHVId, aNewName, aRepository);
        }        
      case PURGE_HG_TABLE         :
        {
        int txsId = aRecord.get_int(TXS_TXS_ID);          
        int stateHVId = aRecord.get_int(TXS_STATE_HV);
        String tableNameForHV = aRecord.getString(TXS_TABLE_NAME_IN_DB_FOR_HV);
          
        return new DmsPurgeHGTable(txsId, tableNameForHV, stateHVId, aRepository);
        }        
      default: throw new IllegalStateException();
      }
    }

  protected final CfRepository repository;
  protected final int          txsId;
  
  protected DmsMappingUpdate(int aTxsId, Repository aRepository)
    {
    this.txsId = aTxsId;
    // The cast throws ClassCastException if the repository is not a CfRepository. Subclasses reach
    // the cache and the database through this typed field.
    this.repository = (CfRepository)aRepository;
    }
  
  protected final void recompileSchema(
    SchemaName aSchemaName,
    Repository aRepository)
    {
    // Builds a reset spec for the schema in the given repository and passes it to the schema cache
    // synchronizer, with a logger named after the schema.
    SchemaCompilationResetSpec spec = new SchemaCompilationResetSpec(aSchemaName, aRepository);
    Logger logger = new Logger("Resetting schema : "+aSchemaName.toString());
    spec.setLogger(logger);
    SchemaCacheSynchronizer.resetSchemaCompilation(spec);
    }
  
  protected final void checkTableDefined(
    String      aTableNameInDB, 
    DbmDatabase aDatabase,
    Connection cx)
    throws DataMappingOperationCheckerException
    {
    // Existence is checked through the given connection. A missing table throws a checker
    // exception with the localized table-not-exists message naming that table.
    boolean tableExists = aDatabase.isTableDefined(aTableNameInDB, cx);
    if (!tableExists)
      throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_Error_TableNotExits(aTableNameInDB));
    }
  
  protected final SchemaName getSchemaInCleanCompilationStateOrThrow(
    int         xsId, 
    DbmDatabase database,
    Connection cx)
    throws DataMappingOperationCheckerException
    {
    // The schema is found from the xs id through the database, then looked up in this update's own
    // repository. Any compilation error rejects the operation before a change is queued.
    SchemaName schemaName = DataMappingHelper.findSchema(xsId, database, cx);
    
    Schema schema = schemaName.lookupSchemaInRepository(this.repository);
    
    if (schema.getSchemaCompiler().hasErrors())
      throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_Error_DataModelWithErrors());

    return schemaName;
    }
  
  /* package */ final void doMappingUpdate()
    throws OperationException, DataMappingOperationCheckerException
    {
    CfCache cache = this.repository.getCache();
    // Callers inside the package start an update here rather than calling
    // doMappingUpdate_withLockAcquired directly; the cache comes from this update's repository.
    cache.doMappingUpdate(this);
    }

  public abstract void doMappingUpdate_withLockAcquired()
    throws OperationException, DataMappingOperationCheckerException;
  
  protected final void renameMappedTable(
    String                    anOldName, 
    String                    aNewName, 
    DmsMappingUpdateScript    aScript,    
    DbmDatabase               aDatabase,
    Connection cx)
    throws DataMappingOperationCheckerException
    {
    // The old table must exist before the rename is queued. The rename is only added to the script
    // and runs when the script is executed.
    checkTableDefined(anOldName, aDatabase, cx);
    
    aScript.addAlterTable_renameTable(anOldName, aNewName);
    }
  }
