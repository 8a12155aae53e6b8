/*
 * Builds the TsdTable for one mapped table from its schema node tree and checks it against
 * database limits, reporting each problem as a message on the SchemaCompiler.
 * getTsdTableForSupportedSchemaOrNull walks the tree recursively: it adds a column for each simple
 * node, expands table-reference nodes into one column per record key path, and creates
 * aggregated-list sub-tables for list nodes. It then checks the column count, adds the primary key
 * index, and fills and validates the replication table names. addError always returns false, so
 * validation methods can report a failure and return it in one statement; a failing child does not
 * stop its siblings from being visited.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccRecordKeyPath;
import com.valbenia.cce.icc.IccRecordKeyPaths;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.datatype.DbmTypeBigDecimal;
import com.valbenia.cce.rdb.datatype.DbmUtils;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdFacetVisitor;
import com.valbenia.cce.rdb.xsdeclaration.TsdIndex;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.schema.SchemaTypeName;

import java.sql.Connection;
import java.util.Iterator;

final class SqsSchemaTableVerifierAndGenerator
{
  /**
   * Name given to the primary key index created by populatePrimaryKeyIndex.
   */
  private static final String PRIMARY_KEY_NAME = "ebx:PrimaryKey";

  private final SqsSchemaTableSynchronizer synchronizer;
  private final SchemaCompiler compiler;

  /**
   * Created here with the table path and the schema's XsId, filled by
   * getTsdTableForSupportedSchemaOrNull and returned to the synchronizer.
   */
  private final TsdTable tsdTable;

  protected SqsSchemaTableVerifierAndGenerator(
    final SqsSchemaTableSynchronizer aSynchronizer,
    final SchemaCompiler aCompiler)
  {
    super();

    this.synchronizer = aSynchronizer;
    this.compiler = aCompiler;

    this.tsdTable = new TsdTable();
    this.tsdTable
      .setTablePath(this.getTableFunction().getTablePath());
    this.tsdTable.setXsId(aSynchronizer.getDatabaseSchema().getXsId());
  }

  private CfTableFunction getTableFunction()
  {
    return this.synchronizer.getTableFunction();
  }

  private SqsTableMapping getTableMapping()
  {
    return this.synchronizer.getTableMapping();
  }

  private boolean distinguishNullFromEmptyStringAtDatabaseLevel()
  {
    return this
      .synchronizer
      .getDatabase()
      .getDatabasePolicy_externalizedMode()
      .distinguishNullFromEmptyStringAtDatabaseLevel();
  }

  /**
   * Always returns false, so callers can write "return addError(...)" to record the error and
   * signal failure at once.
   */
  private boolean addError(
    final String aRawMessage,
    final TNode aNodeOrNull,
    final TNode aTableRefNodeOrNull)
  {
    final UserMessage fullMessage =
      SqsErrorsHelper.createMappedTableSchemaError(
        aRawMessage,
        aNodeOrNull,
        aTableRefNodeOrNull,
        this.getTableMapping());

    this.compiler.addMessage(fullMessage);

    return false;
  }

  private boolean addInfo(final String aMessage)
  {
    final UserMessage info = UserMessage.createInfo(aMessage);
    this.compiler.addMessage(info);
    return true;
  }

  /**
   * Emits one info per active feature; callers pass a prefix ending in "for ", giving for example
   * "...ignored for history. Field X will not be historized."
   */
  private void addInfos(
    final String aMessage,
    final TNode aNode,
    final boolean isHistoryActivated,
    final boolean isReplicationActivated)
  {
    final String stringId = aNode.toStringId();
    if (isHistoryActivated)
    {
      addInfo(aMessage + "history. Field " + stringId + " will not be historized.");
    }
    if (isReplicationActivated)
    {
      addInfo(aMessage + "replication. Field " + stringId + " will not be replicated.");
    }
  }

  protected TsdTable getTsdTableForSupportedSchemaOrNull()
  {
    final TNode tableNode = this.getTableFunction().getTNode();

    // A failed walk returns null at once, so the column count, primary key and replications are
    // not processed.
    final boolean success = this.populateTableWithNode_recursive(tableNode, this.tsdTable);

    if (!success)
    {
      return null;
    }

    // Counts every column collected by the walk, so it must run after it and before the primary
    // key index is added.
    if(!this.checkNbColumnsInTable()) {
      return null;
    }

    this.populatePrimaryKeyIndex();
    this.populateAndCheckReplications();
    return this.tsdTable;
  }

  /**
   * The delegate fills the replication definitions first; then the main and auxiliary table names
   * of each replication are validated. Invalid names are reported as errors but do not make
   * getTsdTableForSupportedSchemaOrNull return null.
   */
  private void populateAndCheckReplications() {
    this.getTableMapping()
      .getDatabaseDelegateForReplications()
      .populateReplications(this.tsdTable.getTableReplications(), this.synchronizer.getDatabase());

    final DbmNamingPolicyV5 namingPolicy = this.synchronizer.getDatabase().getNamingPolicyV5();
    final Iterator<TsdTableReplication> ite = this.tsdTable.getTableReplications().getReplicationsIterator();
    while(ite.hasNext()) {
      final TsdTableReplication replication = ite.next();

      final String tableNameInDB = replication.getTableNameInDB();
      addErrorIfNameIsInvalid(namingPolicy, tableNameInDB);

      for (final String auxTableName : replication.getAuxTableNamesInDb())
      {
        addErrorIfNameIsInvalid(namingPolicy, auxTableName);
      }
    }
  }

  private String addErrorIfNameIsInvalid(final DbmNamingPolicyV5 namingPolicy, final String tableNameInDB) {
    // A non-null result is the error text and is both reported and returned; null means the name
    // is valid.
    final String errorMessage = namingPolicy.checkValidTableName(tableNameInDB);
    if(errorMessage != null) {
      addError(errorMessage, null, null);
    }
    return errorMessage;
  }

  private boolean checkNbColumnsInTable() {
    final int maxColumnsInTable = this.synchronizer.getDatabase()
      .getDatabaseLimitations().getMaxNbColumnsInTable();

    if(maxColumnsInTable == 0) {
      // means: no limit
      return true;
    }
    // Includes disabled columns, so they count toward the database limit.
    final int nbFunctionalColumns = this.tsdTable.getNumberOfColumns_IncludingDisabled();

    final SqsTableMapping tableMapping = this.getTableMapping();

    boolean tooManyColumnsInRMTable = false;
    if(tableMapping.isRelationalTable()) {
      // 4 additional columns for technical info
      final int nbTechnicalColumns = 4;
      // With a limit of 1000 and 997 functional columns, 997 + 4 = 1001 exceeds the limit, so the
      // relational table is rejected.
      tooManyColumnsInRMTable = maxColumnsInTable < nbFunctionalColumns + nbTechnicalColumns;
    }

    // Replication tables also add 4 technical columns to the functional ones.
    final boolean tooManyColumnsInRPTable =
      tableMapping.isReplicationDefined() &&
        maxColumnsInTable < nbFunctionalColumns + 4;

    // 3 additional columns for technical info
    final boolean tooManyColumnsInHvTable =
      tableMapping.isHistoryActivated() &&
        maxColumnsInTable < 2 * nbFunctionalColumns + 3;

    // A history table needs twice the functional columns plus 3: with a limit of 1000 and 499
    // columns, 2 * 499 + 3 = 1001 fails here even though 499 + 4 passes the relational check.
    if(tooManyColumnsInRMTable || tooManyColumnsInHvTable || tooManyColumnsInRPTable) {
      addError("Table has too many fields. Maximum number of fields supported by the database is '" +
          maxColumnsInTable + "'.", null, null);
      return false;
    }
    return true;
  }

  private boolean populateTableWithNode_recursive(
    final TNode aNode,
    final TsdTable aTsdTable)
  {
    final CfTableFunction tableFunction =
      this.synchronizer.getTableFunction();

    // No column is created for a metadata node
    if(aNode.isMetadata()) {
      return true;
    }

    // Recomputed from the table function at each level rather than passed down, so a child is
    // excluded from history or replication only if that child itself reports it as disabled.
    boolean isHistoryActivated = tableFunction.isHistoryActivated();
    if(isHistoryActivated && aNode.isHistoryDisabled()) {
      final String msg = "The node " + aNode.getPathInSchema().format() + " will be ignored for history features.";
      addInfo(msg);

      isHistoryActivated = false;
    }

    boolean isReplicationActivated = tableFunction.isReplicationDefined();
    if(isReplicationActivated && aNode.isReplicationDisabled()) {
      final String msg = "The node " + aNode.getPathInSchema().format() + " will be ignored for replication features.";
      addInfo(msg);

      isReplicationActivated = false;
    }

    final boolean isRelational = tableFunction.isRelationalTable();
    // Computed terminal values get no relational column; this is checked before the feature test
    // below, so the info is still emitted.
    if (isRelational && aNode.isTerminalValueComputed()) {
      final String msg = "The node " + aNode.getPathInSchema().format() + " will be ignored in the relational table.";
      addInfo(msg);
      return true;
    }

    // With no history, relational or replication mapping, the node contributes no column and
    // counts as a success.
    if ((!isHistoryActivated && !isRelational && !isReplicationActivated))
    {
      return true;
    }

    if (aNode.isList())
    {
      boolean success = true;
      // Aggregated lists are rejected in relational mode unless the table is a history view, but
      // the checks go on so that the ignore infos below are still emitted.
      if (isRelational && !Hvt_Bridge.isTableHistoryView(tableFunction.getTNode().getTableNode()))
      {
        addError(
          "it is an aggregated list, this feature is currently not supported for relational mode.",
          aNode,
          null);
        success = false;
      }

      if (aNode.isUnderListInAdaptation())
      {
        final String msg = "Nested aggregated lists are currently ignored for ";
        addInfos(msg, aNode, isHistoryActivated, isReplicationActivated);
        // Returns the possibly false result from the relational check above, so the error still
        // fails the walk.
        return success; // ignored
      }

      if (aNode.isTerminalValueDescendant())
      {
        final String msg = "Aggregated lists under terminal nodes are currently ignored for ";
        addInfos(msg, aNode, isHistoryActivated, isReplicationActivated);
        return success; // ignored
      }
    }
    // Inherited attribute fields are rejected only for relational tables.
    if (aNode.isINA() && isRelational)
    {
      return addError("This is an inherited attribute field, this feature is not supported.", aNode, null);
    }

    if (!aNode.isComplex())
    {
      // Nodes above a terminal node are skipped
      if(aNode.isAboveTerminalNode()) {
        return true;
      }

      return populateTableWithNodeOfSimpleType(aNode, aTsdTable);
    }

    boolean success = true;
    final TNodeChild[] children = aNode.getChildren(true);

    TsdTable targetTable;
    // The children of a complex list node go into a new aggregated-list table instead of the
    // parent table.
    if (aNode.isList())
    {
      targetTable = aTsdTable.createAggregatedListForNode(aNode);
    }
    else
    {
      targetTable = aTsdTable;
    }

    for (int i = 0; i < children.length; i++)
    {
      final TNodeChild child = children[i];
      // Uses &= rather than && so that later children are still visited and report their own
      // errors after one fails.
      success &= populateTableWithNode_recursive(child, targetTable);
    }

    return success;
  }

  private boolean populateTableWithNodeOfSimpleType(
    final TNode aNode,
    final TsdTable aTsdTable)
  {
    final IccRecordKeyPaths recordKeyPaths =
      this.synchronizer.getRecordKeyPaths(aNode);

    // Null means the node is not a table reference and maps to a single column.
    if (recordKeyPaths == null)
    {
      return populateTableWithNodeOfSimpleType_default(aNode, aTsdTable);
    }
    return populateTableWithNodeOfSimpleType_tableRef(
      recordKeyPaths,
      aNode,
      aTsdTable,
      true);
  }

  private boolean populateTableWithNodeOfSimpleType_default(
    final TNode aNode,
    final TsdTable aTable)
  {
    if(!checkFinalNodeToBeMapped(aNode, null)) {
      return false;
    }

    // A simple-type list gets its own aggregated-list table holding that single column.
    if (aNode.isList())
    {
      final TsdTable auxTable = aTable.createAggregatedListForNode(aNode);
      auxTable.addColumnOfSimpleType(aNode);
    }
    else
    {
      aTable.addColumnOfSimpleType(aNode);
    }

    return true;
  }

  private boolean populateTableWithNodeOfSimpleType_tableRef(
    final IccRecordKeyPaths recordKeyPaths,
    final TNode aTableRefNode,
    final TsdTable aTable,
    final boolean handleList)
  {
    // Called with handleList true from the outside; for a list node it creates the aux table and
    // recurses with false, so the list is wrapped only once.
    if (handleList && aTableRefNode.isList())
    {
      final TsdTable auxTable =
        aTable.createAggregatedListForNode(aTableRefNode);
      return populateTableWithNodeOfSimpleType_tableRef(
        recordKeyPaths,
        aTableRefNode,
        auxTable,
        false);
    }

    boolean success = true;
    boolean first = true;
    final Iterator<IccRecordKeyPath> ite = recordKeyPaths.getPaths();
    while (ite.hasNext())
    {
      final IccRecordKeyPath recordKeyPath = ite.next();
      final TNode finalNode = recordKeyPath.getFinalNode();

      // A key part that fails the checks gets no column; the loop still checks the remaining
      // parts, and the result becomes false.
      if(!checkFinalNodeToBeMapped(finalNode, aTableRefNode)) {
        success = false;
        continue;
      }

      final SchemaTypeName xsTypeName = finalNode.getXsTypeName();

      final TsdColumn column = new TsdColumn(aTable);
      final String columnPath = recordKeyPath.formatFullPath();
      column.setColumnPath(columnPath);
      column.setType(xsTypeName);
      // Only the first key column carries the table-reference facet; every column also gets the
      // facets of its own final node.
      if (first)
      {
        TsdFacetVisitor.addTsdFacetTableRef(column, aTableRefNode);
        first = false;
      }
      TsdFacetVisitor.addTsdFacets(column, finalNode);

      aTable.addColumn(column);
    }
    return success;
  }

  /**
   * @return true if the node can be mapped, false otherwise
   */
  private boolean checkFinalNodeToBeMapped(
    final TNode aNode,
    final TNode aTableRefNodeOrNull)
  {
    // RML specs skip all type checks.
    if (this.synchronizer.getExternalizationSpec().isRML())
    {
      return true;
    }
    // Encrypted types are rejected for relational tables, using the node's own table function.
    if (aNode.getType().isEncrypted() && aNode.getTableFunction().isRelationalTable())
    {
      return addError("Password type is currently not supported in relational mode.", aNode, aTableRefNodeOrNull);
    }

    final DbmDatabase database = this.synchronizer.getDatabase();
    final RdpDatabasePolicy dbPolicy = database.getDatabasePolicy_externalizedMode();

    final Type type = aNode.getType();
    // Only string, anyURI and BigDecimal types are checked; any other type passes.
    if ((type.isSimpleType_String()) || (type.isSimpleType_AnyURI()))
    {
      final boolean ok =
        checkStringType(aNode, aTableRefNodeOrNull, database, dbPolicy);
      if (!ok)
      {
        return false;
      }
    }
    if (type.isSimpleType_BigDecimal())
    {
      final boolean ok = checkDecimalType(aNode, aTableRefNodeOrNull, dbPolicy);
      if (!ok)
      {
        return false;
      }
    }

    // other types (boolean, integer, date, ...) are not checked
    return true;
  }

  private boolean checkDecimalType(
    final TNode aNode,
    final TNode aTableRefNodeOrNull,
    final RdpDatabasePolicy aDbPolicy)
  {
    final int total = DbmUtils.getMaxTotalDigitsForDecimalType(aNode);
    final int fraction = DbmUtils.getFractionDigitsForDecimalType(aNode);

    final int maxDBPrecision =
      aDbPolicy.getPrecisionUpperRangeForNumberDataType();
    // Stays 0 when neither facet is defined, so the limit check below always passes.
    long requiredPrecision = 0;
    String msg = "";
    if (DbmTypeBigDecimal.isDefined(total) && DbmTypeBigDecimal.isDefined(fraction))
    {
      // With total 10 and fraction 2 this gives 12; the long sum cannot overflow even for very
      // large facets.
      requiredPrecision = (long) total + fraction; // long addition to avoid integer overflow
      msg = total + " total digits and " + fraction + " fraction digits";
    }
    if (!DbmTypeBigDecimal.isDefined(total) && DbmTypeBigDecimal.isDefined(fraction))
    {
      // With only fraction digits defined, 20 fraction digits require a precision of 40.
      requiredPrecision = fraction * 2L; // total digits not defined
      msg = fraction + " fraction digits";
    }
    if (DbmTypeBigDecimal.isDefined(total) && !DbmTypeBigDecimal.isDefined(fraction))
    {
      requiredPrecision = total;
      msg = total + " total digits";
    }
    // For example, with a database limit of 38, a requirement of 40 is rejected with the message
    // built above.
    if (requiredPrecision > maxDBPrecision)
    {
      return addError(
        "Decimal with "
          + msg
          + " requires a decimal precision of "
          + requiredPrecision
          + " that exceeds the upper limit of the database ("
          + maxDBPrecision
          + ").",
        aNode,
        aTableRefNodeOrNull);
    }
    return true;
  }

  /**
   * @return true if the length is ok, false otherwise.
   */
  private boolean checkStringType(
    final TNode aNode,
    final TNode aTableRefNodeOrNull,
    final DbmDatabase aDatabase,
    final RdpDatabasePolicy aDbPolicy)
  {
    final int constrainedLength =
      DbmUtils.getLengthOrMaxLengthForStringType(aNode);

    // -1 means neither 'length' nor 'maxLength' is set.
    if (constrainedLength == -1)
    {
      // not defined: unbounded
      return addError("Unlimited-length strings are not supported, either 'maxLength' or 'length' facet must be specified.", aNode, aTableRefNodeOrNull);
    }

    int databaseVarcharLengthLimit;
    Connection connection = null;
    try
    {
      // A connection is opened only to query the maximum varchar length; a connection failure is
      // rethrown unchecked instead of being reported as a compiler message, and closeConnection
      // runs even if the connection is still null.
      connection = aDatabase.getConnection();
      databaseVarcharLengthLimit = aDbPolicy.getMaxVarcharLength(connection);
    }
    catch (final CfpConnectionException ex)
    {
      throw new EbxRuntimeException(ex);
    }
    finally
    {
      aDatabase.closeConnection(connection);
    }
    // A length of exactly Integer.MAX_VALUE is exempt from the database varchar limit.
    if (constrainedLength > databaseVarcharLengthLimit && constrainedLength != Integer.MAX_VALUE)
    {
      return addError(
        "The specified length limit ["
          + constrainedLength
          + "] is greater than the value supported by the database ["
          + databaseVarcharLengthLimit
          + "].",
        aNode,
        aTableRefNodeOrNull);
    }

    // A node that needs null and empty string kept apart can be mapped only if the
    // externalized-mode policy supports that distinction.
    if (aNode.distinguishNullFromEmptyString())
    {
      if (!this.distinguishNullFromEmptyStringAtDatabaseLevel())
      {
        final String message =
          "The distinction between empty strings and null values (required by this node) is not supported by the database.";
        return addError(message, aNode, aTableRefNodeOrNull);
      }
    }
    return true;
  }

  private void populatePrimaryKeyIndex()
  {
    final TsdIndex tsdIndex = this.tsdTable.addIndex(true);

    tsdIndex.setIndexName(SqsSchemaTableVerifierAndGenerator.PRIMARY_KEY_NAME);
    // Index columns are added in the order returned by getPrimaryKeyNodes.
    for (final TNode pkNode : this.getTableFunction().getPrimaryKeyNodes())
    {
      this.populateIndexWithNodeOfSimpleType(pkNode, tsdIndex);
    }
  }

  private void populateIndexWithNodeOfSimpleType(
    final TNode aNode,
    final TsdIndex anIndex)
  {
    final IccRecordKeyPaths recordKeyPaths =
      this.synchronizer.getRecordKeyPaths(aNode);
    if (recordKeyPaths == null)
    {
      // A plain key node gives one index column named by its formatted adaptation path.
      anIndex.addColumn(aNode.getPathInAdaptation().format());
    }
    else
    {
      // A table-reference key gives one index column per record key path, using the same full
      // paths as the columns built in populateTableWithNodeOfSimpleType_tableRef.
      final Iterator<IccRecordKeyPath> ite = recordKeyPaths.getPaths();
      while (ite.hasNext())
      {
        final IccRecordKeyPath recordKeyPath = ite.next();
        final String columnPath = recordKeyPath.formatFullPath();
        anIndex.addColumn(columnPath);
      }
    }
  }

  @Override
  public String toString()
  {
    final OToString oto = new OToString(this);
    oto.appendItem(this.getTableMapping().toStringId());
    return oto.finishWithHashCode();
  }
}
