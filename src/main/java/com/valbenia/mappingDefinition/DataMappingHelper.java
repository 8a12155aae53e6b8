/*
 * Validates rename, purge and drop requests on the mapping of data models to database tables and
 * columns, and reads the mapping-definition metadata tables that these requests use. Name checks
 * return null when a name is acceptable, or the message of the first rule it breaks, and they use
 * the repository's database naming policy, reserved words and length limits. Existence and state
 * checks return a DataMappingError, or null when the expectation holds. The two up-to-date checks
 * re-read a metadata row and throw DataMappingOperationCheckerException when it no longer matches
 * the values the caller read before. Schema lookups open a database connection and close it in a
 * finally block.
 */
package com.valbenia.mappingDefinition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaRelationalModeHolder;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabaseLimitations;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.dms.DmsExternalizationSpec;
import com.valbenia.cce.rdb.dms.DmsUpdateMode;
import com.valbenia.cce.rdb.xsdeclaration.TsaAccessToDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmExternalizationSpec;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.util.Collection;

/** Helper methods internally used by the code implementing mapping definition and data mapping. */
@EBXInternalAPI
public final class DataMappingHelper
{
  /** Returns an externalization specification for the given mapping id. */
  public static RmExternalizationSpec getExternalizationSpecOrThrow(
    final String aMappingId)
  {
    // The id string is parsed by DmsMappingId.valueOf, and the resulting spec wraps that parsed
    // id.
    final DmsMappingId mapping = DmsMappingId.valueOf(aMappingId);

    return new DmsExternalizationSpec(mapping);
  }

  /**
   * Returns null when the name is acceptable as a column name, otherwise the message of the first
   * failed rule. The checks run in a fixed order: reserved word, reserved word with an "O" prefix,
   * first character not a letter, invalid character, then length.
   */
  public static UserMessage isValidIdentifierForColumn(
    final String newNameInDBForColumn,
    final Repository aRepository)
  {
    final DbmDatabase database = RepositoryBridge.getDatabase(aRepository);
    final DbmNamingPolicyV5 namingPolicyV5 = database.getNamingPolicyV5();
    final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();

    if (dbLimitations.isReservedWord(newNameInDBForColumn))
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Col();
    }
    // The name is also tested with "O" in front, because the column lookup below counts an
    // "O"-prefixed name as a shadow of an existing column; for example, "ORDER" is tested for a
    // new name "RDER".
    if (dbLimitations.isReservedWord("O" + newNameInDBForColumn))
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Ocol();
    }
    // Character.isLetter accepts any Unicode letter, not only ASCII letters.
    if (!Character.isLetter(newNameInDBForColumn.charAt(0)))
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MustStartWithAlpha();
    }
    if (namingPolicyV5.containsInvalidCharForColumnName(
      newNameInDBForColumn,
      dbLimitations))
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_InvalidChar();
    }

    final int maxLength = dbLimitations.getMaxColumnNameLength();
    // Only names strictly shorter than the limit pass; with a limit of 30, a 29-character name is
    // accepted and a 30-character name is rejected.
    if (newNameInDBForColumn.length() >= maxLength)
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MaxLength();
    }

    return null;
  }

  /**
   * Builds the prefix a table name must start with: the store's database-object prefix, then "HG_"
   * for history tables. For relational tables it adds the tables prefix that the data model
   * declares. History takes precedence when both flags are set. For example, with a store prefix
   * "X_", history gives "X_HG_", and a relational model declaring "T_" gives "X_T_".
   */
  public static String getPrefix(
    final Repository aRepository,
    final boolean isForHistory,
    final boolean isForRM,
    final int xsId) throws DataMappingOperationCheckerException
  {
    final DbmDatabase database = RepositoryBridge.getDatabase(aRepository);
    final String repPrefix = database.getStore().getDatabaseObjectsPrefix();
    if (isForHistory)
    {
      return repPrefix + "HG_";
    }

    // Resolving the data model needs a database lookup by xsId, which can throw
    // DataMappingOperationCheckerException when the model is no longer registered.
    if (isForRM)
    {
      final SchemaName schemaName = findSchema(xsId, aRepository);
      final Schema schema = schemaName.resolveForMinimalUse(aRepository);
      final SchemaRelationalModeHolder relationalModeHolder = schema.getRelationalModeHolder();
      // A model that does not declare relational mode adds nothing, so the plain store prefix is
      // returned.
      if (relationalModeHolder.isDeclaringRelationalMode())
      {
        return repPrefix + relationalModeHolder.getTablesPrefix();
      }
    }

    return repPrefix;
  }

  /**
   * Returns null when the name is acceptable as a table name, otherwise the message of the first
   * failed rule. The rename mode decides the required prefix, and the prefix check comes before
   * the reserved-word, first-letter, character and length checks.
   */
  public static UserMessage isValidIdentifierForTable(
    final String newNameInDBForTable,
    final DmsUpdateMode aMode,
    final int xsId,
    final Repository aRepository) throws DataMappingOperationCheckerException
  {
    final boolean isForHistory = aMode.isRenameHistoryTable();
    final boolean isForRM = aMode.isRenameRMTable();
    final DbmDatabase database = RepositoryBridge.getDatabase(aRepository);
    final DbmNamingPolicyV5 namingPolicyV5 = database.getNamingPolicyV5();
    final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();
    final RdpDatabasePolicy dbPolicy = database.getDatabasePolicy_externalizedMode();

    final String repPrefix = getPrefix(aRepository, isForHistory, isForRM, xsId);

    // Both strings go through the database policy's case conversion before comparing, so letter
    // case alone never fails the prefix check; "x_hg_orders" matches prefix "X_HG_" when the
    // policy converts to upper case.
    if (!dbPolicy.convertCase(newNameInDBForTable).startsWith(dbPolicy.convertCase(repPrefix)))
    {
      // The message names the kind of prefix expected, in the same precedence as getPrefix:
      // history, then relational, then the plain store prefix.
      if (isForHistory)
      {
        return AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixHG();
      }
      if (isForRM)
      {
        return AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixRM();
      }
      return AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefix();
    }
    if (dbLimitations.isReservedWord(newNameInDBForTable))
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_ReservedWord();
    }
    if (!Character.isLetter(newNameInDBForTable.charAt(0)))
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_MustStartWithAlpha();
    }
    if (namingPolicyV5.containsInvalidCharForColumnName(
      newNameInDBForTable,
      dbLimitations))
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_InvalidChar();
    }

    final int maxLength = dbLimitations.getMaxTableNameLength();
    // Names up to and including the limit pass; with a limit of 30, a 30-character name is
    // accepted and 31 characters are rejected.
    if (newNameInDBForTable.length() > maxLength)
    {
      return AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_MaxLength();
    }

    return null;
  }

  /**
   * Compares the database's view of the table with what the caller expects. It returns null when
   * they agree. An existing table that should not exist gives an "already used" error with the
   * flag false, and a missing table that should exist gives an "old name not used" error with the
   * flag true.
   */
  public static DataMappingError isTableDefined(
    final boolean expectedToExist,
    final String aPrefixedTableName,
    final Repository aRepository)
  {
    final DbmDatabase database = RepositoryBridge.getDatabase(aRepository);
    final boolean tableDefined = database.isTableDefined(aPrefixedTableName);

    if (tableDefined)
    {
      if (expectedToExist)
      {
        return null;
      }
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_AlreadyUsed(aPrefixedTableName));
    }

    if (!expectedToExist)
    {
      return null;
    }
    return new DataMappingError(
      true,
      AdminMessages.get_Admin_MappingDefinition_RenameTable_Error_OldNotUsed(aPrefixedTableName));
  }

  /**
   * Checks a column name against the table's columns with the same expectation logic as
   * isTableDefined. It also counts technical column names and "O"-prefixed shadow names as used.
   */
  public static DataMappingError isColumnNameUsedInTable(
    final boolean expectedToExist,
    final String aColumnName,
    final int txsId,
    final Repository aRepository)
  {
    final DbmDatabase database = RepositoryBridge.getDatabase(aRepository);
    // The true argument allows a null result, which means the table's metadata has been purged;
    // that case is reported with the flag set.
    final TsdTable tsdTable = TsaBridge.loadTable(true, txsId, aRepository);
    if (tsdTable == null)
    {
      return new DataMappingError(
        true,
        AdminMessages.get_Admin_MappingDefinition_Error_CxsPurged());
    }

    final RdpDatabasePolicy dbPolicy = database.getDatabasePolicy_externalizedMode();

    final boolean nameIsTechnicalFieldForHV =
      isNameOrOpCodeTechnicalForHV(aColumnName, dbPolicy);
    final boolean nameIsTechnicalFieldForRP =
      isNameOrOpCodeTechnicalForRP(aColumnName, dbPolicy);
    final boolean nameIsTechnicalFieldForRM =
      isNameOrOpCodeTechnicalForRM(aColumnName, dbPolicy);

    // Technical columns always count as present, so they satisfy an "expected to exist" check and
    // are refused as a new name.
    if (nameIsTechnicalFieldForHV || nameIsTechnicalFieldForRP || nameIsTechnicalFieldForRM)
    {
      if (expectedToExist)
      {
        return null;
      }
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_Technical());
    }

    // Column names are gathered under the externalized database policy, so containsName compares
    // them by that policy's rules.
    final DbmNamesCollection columnsInTable = tsdTable.getAllColumnNamesInDB(dbPolicy);

    final boolean nameExists = columnsInTable.containsName(aColumnName);
    // shadow column ?
    final boolean nameIsOpCodeForOtherField =
      tsdTable.getTableNameInDBforHV() != null
        && aColumnName.startsWith("O")
        && columnsInTable.containsName(aColumnName.substring(1));

    if (nameExists || nameIsOpCodeForOtherField)
    {
      if (expectedToExist)
      {
        return null;
      }
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_AlreadyUsed(aColumnName));
    }

    // Reached only when the name is free; that is an error only for a caller that expected the old
    // name to exist.
    if (expectedToExist)
    {
      return new DataMappingError(
        true,
        AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_OldNotUsed(aColumnName));
    }
    return null;
  }

  private static boolean isNameOrOpCodeTechnicalForRM(
    final String aColumnName,
    final RdpDatabasePolicy dbPolicy)
  {
    // Each name is compared through the policy's isEqualName, so the database's case rules apply.
    final String[] cols = new String[]
    { "T_LAST_WRITE", "T_LAST_USER_ID", "T_CREATOR_ID", "T_CREATION_DATE" };
    for (final String c : cols)
    {
      if (dbPolicy.isEqualName(aColumnName, c))
      {
        return true;
      }
    }
    return false;
  }

  private static boolean isNameOrOpCodeTechnicalForRP(
    final String aColumnName,
    final RdpDatabasePolicy dbPolicy)
  {
    return dbPolicy.isEqualName(aColumnName, "IDX");
  }

  private static boolean isNameOrOpCodeTechnicalForHV(
    final String aColumnName,
    final RdpDatabasePolicy dbPolicy)
  {
    // These names are matched through isEqualName, so the lowercase spelling here matches however
    // the policy compares names.
    return dbPolicy.isEqualName(aColumnName, "tx_id")
      || dbPolicy.isEqualName(aColumnName, "instance_id")
      || dbPolicy.isEqualName(aColumnName, "op")
      || dbPolicy.isEqualName(aColumnName, "P");
  }

  /**
   * Re-reads the metadata row for this column, selected by both table id and column id, and
   * returns normally only if its database name, path and state still equal the values the caller
   * passes in. Otherwise it throws a "modified" exception, and getSingleRowOrThrow throws when the
   * row is missing or duplicated.
   */
  public static void checkCxsSelectionUpToDate(
    final int cxsId,
    final int txsId,
    final String columnNameInDB,
    final Path columnPath,
    final int columnStateId,
    final Repository aRepository) throws DataMappingOperationCheckerException
  {
    final AdaptationTable cxsTable = getCxsTable(aRepository);
    // The table id is given to the predicate as a decimal string, while the column id below is
    // given as an Integer.
    final XPathAtomicPredicate txsPredicate = XPathPredicateFactory.createEqual(cxsTable.getTableNode()
      .getNode(DmsMappingDefinition_1_0._MappingDefinition_Cxs._TxsId), "" + txsId);
    final XPathAtomicPredicate cxsPredicate = XPathPredicateFactory.createEqual(cxsTable.getTableNode()
      .getNode(DmsMappingDefinition_1_0._MappingDefinition_Cxs._CxsId), Integer.valueOf(cxsId));

    final XPathPredicateFilter filter = XPathPredicateFactory.createAnd(txsPredicate, cxsPredicate);
    final Request req = cxsTable.createRequest();
    req.setSpecificFilter(filter);

    final Adaptation cxsRow = getSingleRowOrThrow(req);

    final String nameInDB = cxsRow.getString(DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnNameInDB);
    final Path path = Path.parse(cxsRow.getString(DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnPath));
    // Both states go through TsdObjectState.parseId, so the comparison is between parsed states
    // rather than raw ids.
    final TsdObjectState state = TsdObjectState.parseId(cxsRow.get_int(DmsMappingDefinition_1_0._MappingDefinition_Cxs._State));
    if (columnNameInDB.equals(nameInDB)
      && columnPath.equals(path)
      && TsdObjectState.parseId(columnStateId).equals(state))
    {
      return;
    }

    throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_Error_CxsModified());
  }

  /**
   * Every metadata table is read from the single mapping-definition dataset found by
   * getMappingDefinitionInstance.
   */
  private static AdaptationTable getMetadataTable(
    final Path aTablePath,
    final Repository aRepository)
  {
    final Adaptation dataset = getMappingDefinitionInstance(aRepository);
    return dataset.getTable(aTablePath);
  }

  static AdaptationTable getCxsTable(
    final Repository aRepository)
  {
    return getMetadataTable(DmsMappingDefinition_1_0._MappingDefinition_Cxs.getPathInSchema(), aRepository);
  }

  static AdaptationTable getTxsTable(
    final Repository aRepository)
  {
    return getMetadataTable(DmsMappingDefinition_1_0._MappingDefinition_Txs.getPathInSchema(), aRepository);
  }

  static AdaptationTable getLxsTable(
    final Repository aRepository)
  {
    return getMetadataTable(DmsMappingDefinition_1_0._MappingDefinition_Lxs.getPathInSchema(), aRepository);
  }

  static AdaptationTable getXsTable(
    final Repository aRepository)
  {
    return getMetadataTable(DmsMappingDefinition_1_0._MappingDefinition_Xs.getPathInSchema(), aRepository);
  }

  /**
   * Re-reads the table's metadata row by id and throws unless its history table name and history
   * state still match what the caller read. Either name may be null when there is no history
   * table.
   */
  public static void checkTxsSelectionUpToDate(
    final int txsId,
    final String tableNameForHV,
    final int tableStateHV,
    final Repository aRepository) throws DataMappingOperationCheckerException
  {
    final AdaptationTable txsTable = getTxsTable(aRepository);
    final XPathAtomicPredicate txsPredicate = XPathPredicateFactory.createEqual(txsTable.getTableNode()
      .getNode(DmsMappingDefinition_1_0._MappingDefinition_Txs._TxsId), Integer.valueOf(txsId));

    final Request req = txsTable.createRequest();
    req.setSpecificFilter(txsPredicate);

    final Adaptation txsRow = getSingleRowOrThrow(req);

    final String nameInDB_HV = txsRow.getString(DmsMappingDefinition_1_0._MappingDefinition_Txs._TableNameInDBForHV);
    final TsdObjectState stateHV = TsdObjectState.parseId(txsRow.get_int(DmsMappingDefinition_1_0._MappingDefinition_Txs._StateHV));
    if (isTableNameUnchanged(tableNameForHV, nameInDB_HV)
      && TsdObjectState.parseId(tableStateHV).equals(stateHV))
    {
      return;
    }

    throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_Error_RecModified());
  }

  /**
   * Runs the request and returns its only row. It throws "unfound" for no rows and "duplicated"
   * for a second row, so it reads at most two rows.
   */
  static Adaptation getSingleRowOrThrow(
    final Request aRequest) throws DataMappingOperationCheckerException
  {
    final RequestResult rr = aRequest.execute();
    try
    {
      final Adaptation record = rr.nextAdaptation();
      if (record == null)
      {
        throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_Error_RecUnfound());
      }
      if (rr.nextAdaptation() != null)
      {
        throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_Error_RecDuplicated());
      }
      return record;
    }
    finally
    {
      // Closing in finally releases the result even when one of the exceptions above is thrown.
      rr.close();
    }
  }

  private static boolean isTableNameUnchanged(
    final String tableName,
    final String nameInDB)
  {
    // Null-safe equality: two nulls count as unchanged, and a null against a name counts as
    // changed.
    if (tableName == null)
    {
      return nameInDB == null;
    }
    return tableName.equals(nameInDB);
  }

  /**
   * Loads the table's metadata and looks up its data model with a connection opened here. It
   * returns an error with the flag set when the model is not among the registered schemas.
   */
  public static DataMappingError checkDataModelCanBeFound(
    final int aTxsId,
    final Repository aRepository)
  {
    final DbmDatabase db = RepositoryBridge.getDatabase(aRepository);

    final TsdTable tsdTable = TsaBridge.loadTable(aTxsId, aRepository);

    Connection cx = null;
    try
    {
      cx = db.getConnection();
      findSchema(tsdTable.getXsId(), db, cx);
    }
    catch (final DataMappingOperationCheckerException ex)
    {
      // The checked "not found" exception becomes a returned error. An IllegalStateException from
      // findSchema, raised when no schema name is stored, is not caught and propagates.
      return new DataMappingError(true, ex.getUserMessage());
    }
    catch (final CfpConnectionException ex)
    {
      // Connection failures are passed to ExceptionUtils.rethrowException and its result is
      // thrown, so callers never receive the checked CfpConnectionException.
      throw ExceptionUtils.rethrowException(ex);
    }
    finally
    {
      db.closeConnection(cx);
    }

    return null;
  }

  public static DataMappingError checkTableIsAuxiliary(
    final int aTxsId,
    final String aTablePathStr,
    final Repository aRepository)
  {
    // A result of -1 means the table has no master table. In these checks, a table with a master
    // is an auxiliary table.
    final int masterTableIfAny = TsaBridge.getMasterTableIfAny(aTxsId, RepositoryBridge.getDatabase(aRepository));
    if (masterTableIfAny == -1)
    {
      return new DataMappingError(false, AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotAList(aTablePathStr));
    }

    return null;
  }

  public static DataMappingError checkTableIsMaster(
    final int aTxsId,
    final String aTablePathStr,
    final Repository aRepository)
  {
    final int masterTableIfAny = TsaBridge.getMasterTableIfAny(aTxsId, RepositoryBridge.getDatabase(aRepository));
    if (masterTableIfAny != -1)
    {
      return new DataMappingError(
        false, AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotAMaster(aTablePathStr));
    }

    return null;
  }

  /**
   * Checks a master table against the update mode. History rename or purge needs a history table
   * name, and relational rename or purge needs a relational table name. The history check runs
   * first, so only its error is returned when both fail.
   */
  public static DataMappingError checkMappedModeForMasterTable(
    final int aTxsId,
    final Repository aRepository,
    final DmsUpdateMode updateMode)
  {
    final boolean isForHistory = updateMode.isRenameHGTable() || updateMode.isPurgeHGTable();
    final boolean isForRM = updateMode.isRenameRMTable() || updateMode.isPurgeRMTable();

    final TsdTable tsdTable = TsaBridge.loadTable(aTxsId, aRepository);

    if (isForHistory && tsdTable.getTableNameInDBforHV() == null)
    {
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotHistory());
    }
    if (isForRM && tsdTable.getTableNameInDB() == null)
    {
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotRelational());
    }

    return null;
  }

  /**
   * Auxiliary tables are checked for a history table only, whatever the update mode.
   */
  public static DataMappingError checkMappedModeForAuxiliaryTable(
    final int aTxsId,
    final Repository aRepository)
  {
    final TsdTable tsdTable = TsaBridge.loadTable(aTxsId, aRepository);
    if (tsdTable.getTableNameInDBforHV() == null)
    {
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotHistory());
    }

    return null;
  }

  /**
   * Decides whether a column may be purged. A column disabled in the model always may. Otherwise
   * it may only if it belongs to an auxiliary table whose relational state is disabled in the
   * model. Purged metadata, a table with no master, and a table still enabled each give their own
   * error.
   */
  public static DataMappingError checkColumnCanBePurged(
    final int txsId,
    final int columnStateId,
    final Repository aRepository)
  {
    // If the column is disabled we don't care
    if (TsdObjectState.parseId(columnStateId).isStateDisabledInModel())
    {
      return null;
    }

    final TsdTable tsdTable = TsaBridge.loadTable(true, txsId, aRepository);
    if (tsdTable == null)
    {
      return new DataMappingError(
        true,
        AdminMessages.get_Admin_MappingDefinition_Error_CxsPurged());
    }

    // A table with no master gives the "column not disabled" error, because only its column's own
    // state could allow the purge.
    final int masterTxsId = TsaBridge.getMasterTableIfAny(txsId, RepositoryBridge.getDatabase(aRepository));

    if (masterTxsId == -1)
    {
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_Error_CxsNotDisabled(TsdObjectState.DISABLED_IN_MODEL.getLabel()));
    }

    final TsdObjectState stateRM = tsdTable.getStateRM();

    if (stateRM.isStateDisabledInModel())
    {
      return null;
    }

    return new DataMappingError(
      false,
      AdminMessages.get_Admin_MappingDefinition_Error_ListNotDisabled(TsdObjectState.DISABLED_IN_MODEL.getLabel()));
  }

  /**
   * Checks, in order, that the table has a database name, that its state is disabled in the model
   * and that its metadata still exists. Only the last failure sets the flag.
   */
  public static DataMappingError checkTableCanBeDropped(
    final int txsId,
    final String tableNameInDB,
    final int state,
    final boolean isForHistory,
    final Repository aRepository)
  {
    // A null name means the table was never mapped in the requested mode, so the message names
    // history or relational mode from isForHistory.
    if (tableNameInDB == null)
    {
      final UserMessageRef cause;
      if (isForHistory)
      {
        cause = AdminMessages.get_Admin_MappingDefinition_Error_TxsNoHV();
      }
      else
      {
        cause = AdminMessages.get_Admin_MappingDefinition_Error_TxsNoRM();
      }
      return new DataMappingError(false, cause);
    }

    if (!TsdObjectState.parseId(state).isStateDisabledInModel())
    {
      return new DataMappingError(
        false,
        AdminMessages.get_Admin_MappingDefinition_Error_TxsNotDisabled(TsdObjectState.DISABLED_IN_MODEL.getLabel()));
    }

    final TsdTable tsdTable = TsaBridge.loadTable(true, txsId, aRepository);
    if (tsdTable == null)
    {
      return new DataMappingError(
        true,
        AdminMessages.get_Admin_MappingDefinition_Error_RecUnfound());
    }

    return null;
  }

  /**
   * Finds the mapping-definition dataset in its fixed branch, or returns null when the branch
   * holds no such dataset.
   */
  public static Adaptation getMappingDefinitionInstance(
    final Repository aRepository)
  {
    final AdaptationHome mappingDefBranch = aRepository.lookupHome(DmsHomeSpec.BRANCH);
    return mappingDefBranch.findAdaptationOrNull(DmsHomeSpec.INSTANCE);
  }

  /**
   * Reads the data model name stored for xsId through the caller's connection, then scans all
   * schema names registered in the repository for one whose canonical unique name equals it. No
   * stored name is an IllegalStateException; a stored name with no registered schema is the
   * checked exception.
   */
  public static SchemaName findSchema(
    final int xsId,
    final DbmDatabase aDatabase,
    final Connection cx) throws DataMappingOperationCheckerException
  {
    final TsaAccessToDatabase tsaFacade = aDatabase.getFacadeToTsaTables();
    final String schemaPath = tsaFacade.getSchemaName(xsId, cx);
    if (schemaPath == null)
    {
      throw new IllegalStateException("Unable to find data model [" + xsId + "].");
    }

    // A linear scan over every registered schema name, comparing canonical unique names with
    // String.equals.
    final Collection<SchemaName> allSchemas = CfRepositoryBridge.getAllSchemaNames(aDatabase.getRepository());
    for (final SchemaName schema : allSchemas)
    {
      if (schema.getCanonicalUniqueName().equals(schemaPath))
      {
        return schema;
      }
    }

    throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_Error_DataModelNotFound(schemaPath));

  }

  /**
   * Wraps the lookup above with a connection opened and closed here; connection failures are
   * rethrown through ExceptionUtils the same way as in checkDataModelCanBeFound.
   */
  static SchemaName findSchema(
    final int xsId,
    final Repository aRepository) throws DataMappingOperationCheckerException
  {
    final DbmDatabase db = RepositoryBridge.getDatabase(aRepository);

    Connection cx = null;
    try
    {
      cx = db.getConnection();
      return findSchema(xsId, db, cx);
    }
    catch (final CfpConnectionException ex)
    {
      throw ExceptionUtils.rethrowException(ex);
    }
    finally
    {
      db.closeConnection(cx);
    }
  }

}
