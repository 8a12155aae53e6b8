/*
 * Checks a list of DDL operations against the live database before they are applied. Each check
 * combines the database's current state, read through connections from DbrCommonServices (JDBC
 * metadata, policy lookups or SELECT probes), with a replay of the operations already visited in
 * the script, which are held in previousOperations. Most problems go to the RootCompiler as ERROR
 * messages instead of being thrown, so one pass can collect many of them. checkScriptCanBeApplied
 * must drive the walk, so that previousOperations holds exactly the operations that precede the
 * one being checked. Every database helper opens its own connection and closes it in a finally
 * block.
 */
package com.valbenia.cce.rdb.ddl;

import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.RootCompiler;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.datatype.DbmTypeAbstractString;
import com.valbenia.cce.rdb.datatype.DbtType;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.i18n.CompilationMessages;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Visitor over SqlOperation objects whose assert methods compare "state in the database" with
 * "state after the earlier operations of the script".
 */
final class SqlChecker extends SqlVisitor {

  /**
   * Nullability strings compared with equals against the values of the map given to
   * assertNullConstraintValid, so the leading space is part of the match.
   */
  private static final String NULL = " NULL";
  private static final String NOT_NULL = " NOT NULL";

  /**
   * Gives connections, metadata helpers and close methods to every check; each use gets a fresh
   * connection and closes it before returning.
   */
  private final DbrCommonServices dbCommonServices;
  /**
   * Operations already checked, in script order; it is only appended to and never cleared, so one
   * instance serves a single script.
   */
  private final List<SqlOperation> previousOperations = new ArrayList<>();
  /**
   * Receives every reported message; the constructor rejects null.
   */
  private final RootCompiler compiler;

  protected SqlChecker(
      String aFullPrefix, RootCompiler aCompiler, DbrCommonServices aDatabase) {
    // getDatabasePolicy is called on aDatabase before the compiler check runs, so a null aDatabase
    // fails with NullPointerException first.
    super(aFullPrefix, aDatabase.getDatabasePolicy());
    if (aCompiler == null) {
      throw new IllegalArgumentException("A compiler must be specified.");
    }
    this.dbCommonServices = aDatabase;
    this.compiler = aCompiler;
  }

  protected void checkScriptCanBeApplied(List<SqlOperation> allOperations, DdlScript aDdlScript)
      throws SqlCheckerException {
    // The operation is checked before it is appended, so its own checks see only earlier
    // operations. For example, for "create T; add column to T", the add finds T through the replay
    // of the create. Reported errors do not stop the loop; a thrown SqlCheckerException does.
    for (SqlOperation operation : allOperations) {
      operation.acceptChecker(this);
      previousOperations.add(operation);
    }
  }

  /**
   * Only records the message and returns normally, so the caller keeps checking and one run can
   * report several errors.
   */
  private void addError(UserMessage aMessage) throws SqlCheckerException {
    this.compiler.addMessage(aMessage);
  }

  protected void assertExistsTable(String aTableName) throws SqlCheckerException {
    // The answer reflects both the database and the earlier operations, not the database alone.
    if (!checkExistsTableAfterPreviousOperations(aTableName)) {
      addError(
          CompilationMessages.get_SqlChecker_Table_NotExist(
              Severity.ERROR, getPrefixedName(aTableName)));
    }
  }

  protected void assertNotExistsTable(String aTableName) throws SqlCheckerException {
    if (checkExistsTableAfterPreviousOperations(aTableName)) {
      addError(
          CompilationMessages.get_SqlChecker_Table_AlreadyExist(
              Severity.ERROR, getPrefixedName(aTableName)));
    }
  }

  /**
   * The naming policy returns null for a valid prefixed name, or an error text that becomes the
   * argument of the compilation message.
   */
  protected void assertValidTableName(String aTableName) throws SqlCheckerException {
    DbmDatabase database = dbCommonServices.getStore().getDatabase();
    DbmNamingPolicyV5 namingPolicy = database.getNamingPolicyV5();

    String errorMessage = namingPolicy.checkValidTableName(getPrefixedName(aTableName));
    if (errorMessage != null) {
      addError(
          CompilationMessages.get_SqlChecker_Table_Create_Error(
              Severity.ERROR, errorMessage));
    }
  }

  protected void assertNoNullValuesForColumns(
      String aTableName, Iterator<String> columnNames) throws SqlCheckerException {
    // Each column is checked on its own, so several errors can be reported for one table.
    while (columnNames.hasNext()) {
      String colname = columnNames.next();
      assertNoNullValuesForColumn(aTableName, colname);
    }
  }

  /**
   * Handles two cases. If the column is not yet in the database, the script adds it, and the check
   * fails only when the table already has rows and the known definition has no default value. If
   * the column is already in the database, the check fails when any row holds NULL in it.
   */
  private void assertNoNullValuesForColumn(String aTableName, String aColumnName)
      throws SqlCheckerException {
    String fullTableName = getPrefixedName(aTableName);
    // A table that is absent from the database has no rows to violate the constraint, for example
    // one that this script creates.
    if (!checkTableExistsInDb(fullTableName)) {
      return; // No check if the table does not exist.
    }

    // SELECT 1 only tests whether rows exist; queryHasResults reads at most the first row.
    String baseQuery = "SELECT 1 FROM " + fullTableName;

    // A column missing from the database is one that the script adds, so the only risk comes from
    // rows that already exist.
    if (!checkColumnExistsInDb(aColumnName, fullTableName)) {
      if (queryHasResults(baseQuery)) {
        // Existing rows would get null values in the new column.

        DdlColumn col = retrieveColumnDefinition(aColumnName, aTableName);
        if (null == col || null != col.getDefaultValue()) {
          return; // If there is a default value, or the definition is unknown, no problem.
        }
        addError(CompilationMessages.get_SqlChecker_Column_Add_NotNull(Severity.ERROR));
      }
      return;
    }

    // Checks if there is actually at least one row that fulfills the conditions.
    String query = baseQuery + " WHERE " + aColumnName + " IS NULL ";

    // Example: for table T and column C, the query is "SELECT 1 FROM <prefixed T> WHERE C IS
    // NULL", and a single matching row is enough to report the error.
    if (queryHasResults(query)) {
      addError(
          CompilationMessages.get_SqlChecker_Column_NullValues(
              Severity.ERROR, aColumnName, aTableName));
    }
  }

  /**
   * Checks that the given columns hold no duplicate combination in existing rows. Only columns
   * already in the database are grouped. If any added column has no default value, the method
   * returns without checking. An added column with no known definition raises
   * IllegalArgumentException.
   */
  protected void assertUniqueValues(String aTableName, Iterator<String> columnNames)
      throws SqlCheckerException {
    String fullTableName = getPrefixedName(aTableName);
    if (!checkTableExistsInDb(fullTableName)) {
      return; // No check if the table does not exist.
    }

    // Receives only the columns already present in the database; the error message lists this
    // reduced set.
    List<String> projection = new ArrayList<>();
    while (columnNames.hasNext()) {
      String colName = columnNames.next();
      // A column added with a default value gets the same value on every existing row. It does
      // not tell rows apart, so only columns already in the database are grouped.
      if (checkColumnExistsInDb(colName, fullTableName)) {
        projection.add(colName);
      } else {
        DdlColumn col = retrieveColumnDefinition(colName, aTableName);
        if (col == null) {
          // Bad use of the method, must be checked before
          throw new IllegalArgumentException(
              "Existence of column " + colName + " for table " + aTableName + " should have been checked.");
        }
        Object defaultValue = col.getDefaultValue();
        if (null == defaultValue) {
          // No default value specified: nothing to check.
          return;
        }
      }
    }

    // Returns a row only when some combination of values occurs at least twice. For example, two
    // rows holding (A, 1) in the grouped columns give one result row. With no grouped column, all
    // rows form one group.
    String query =
        "SELECT 1 FROM "
            + fullTableName
            + (projection.isEmpty() ? "" : " GROUP BY " + String.join(", ", projection))
            + " HAVING COUNT(1) > 1";

    if (queryHasResults(query)) {
      // The message receives the grouped columns, not every column that was passed in.
      addError(
          CompilationMessages.get_SqlChecker_Column_DuplicateValues(
              Severity.ERROR, projection, aTableName));
    }
  }

  /**
   * Scans every earlier DdlTable operation whose unprefixed name equals aTableName, and keeps
   * overwriting the result. If two operations on T both define C, the later one is returned.
   * Returns null when no earlier operation defines the column.
   */
  private DdlColumn retrieveColumnDefinition(String aColumnName, String aTableName) {
    DdlColumn definition = null;

    for (SqlOperation operation : previousOperations) {
      if (operation instanceof DdlTable && operation.getName().equals(aTableName)) {
        DdlColumn col = ((DdlTable) operation).getColumnDefinition(aColumnName);
        if (col != null) {
          definition = col;
        }
      }
    }
    return definition;
  }

  /**
   * Executes aQuery on a fresh connection and returns true when at least one row comes back. Every
   * exception, checked or not, is wrapped in RuntimeStoreException carrying the query text. The
   * result set, statement and connection are closed in finally, whether the query succeeds or
   * fails.
   */
  private boolean queryHasResults(String aQuery) throws SqlCheckerException {

    Connection cx = null;
    DbrPreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      cx = dbCommonServices.getConnection();

      stmt = new DbrPreparedStatementController(aQuery).getPreparedStatement(cx);
	    // Asks for a small fetch size, because only the first row is ever read.
	    stmt.setFetchSize(2);
      rs = stmt.executeQuery();

      return rs.next();

    } catch (Exception ex) {
      throw new RuntimeStoreException("Error for query '" + aQuery + "'.", ex);
    } finally {
      dbCommonServices.closeResultSetAndStatement(rs, stmt);
      dbCommonServices.closeConnection(cx);
    }
  }

  /**
   * Starts from the database state and replays the earlier operations, comparing unprefixed names
   * with case-sensitive equals. A table already in the database counts as present unless an
   * earlier operation renamed it away. A table not in the database counts as present if an earlier
   * operation created it or renamed another table to this name.
   */
  private boolean checkExistsTableAfterPreviousOperations(String aTableName)
      throws SqlCheckerException {

    boolean initiallyExists = checkTableExistsInDb(getPrefixedName(aTableName));

    if (initiallyExists) {
      for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {
        SqlOperation operation = ite.next();

        // Example: T1 is in the database and the script has "rename T1 to T2". Checking T1 gives
        // false here, and checking T2 reaches the other branch and gives true through
        // getNewTableName.
        if (operation instanceof DdlTable_Alter_renameTable
            && operation.getName().equals(aTableName)) {
          return false;
        }
      }
      return true;
    } else {
      for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {
        SqlOperation operation = ite.next();

        if (operation instanceof DdlTable_Create && operation.getName().equals(aTableName)) {
          return true;
        }

        if (operation instanceof DdlTable_Alter_renameTable
            && ((DdlTable_Alter_renameTable) operation).getNewTableName().equals(aTableName)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Expects the prefixed name. A failure to get a connection becomes SqlCheckerException; the
   * connection is closed in every case.
   */
  private boolean checkTableExistsInDb(String aTableName) throws SqlCheckerException {
    Connection cx = null;
    try {
      cx = this.dbCommonServices.getConnection();

      boolean isTableDefined = this.dbCommonServices.isTableDefined(aTableName, cx);
      return isTableDefined;

    } catch (CfpConnectionException ex) {
      String msg =
          "Cannot acquire a database connection to check " + aTableName + " table existence.";
      throw new SqlCheckerException(msg, ex);
    } finally {
      this.dbCommonServices.closeConnection(cx);
    }
  }

  protected void assertExistsIndexWithSameName(String anIndexName) throws SqlCheckerException {
    // true means the index must exist at this point of the script, for example before it is
    // dropped.
    checkExistsIndexAfterPreviousOperations(anIndexName, true);
  }

  protected void assertNotExistsIndexWithSameName(String anIndexName) throws SqlCheckerException {
    // false means the index must not exist yet, for example before it is created.
    checkExistsIndexAfterPreviousOperations(anIndexName, false);
  }

  private void checkExistsIndexAfterPreviousOperations(
      String anIndexName, boolean isExpectedToExist) throws SqlCheckerException {

    boolean indexExistsInDb = checkExistsIndexInDb(getPrefixedName(anIndexName));

    boolean indexExistsAfterOperations = indexExistsInDb;

    for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {
      SqlOperation operation = ite.next();

      // Operations of other kinds that share the name, such as a table, leave the state unchanged.
      boolean hasSameName = operation.getName().equals(anIndexName);
      if (hasSameName) {

        if (operation instanceof DdlIndex_create) {
          indexExistsAfterOperations = true;
        } else if (operation instanceof DdlIndex_drop) {
          indexExistsAfterOperations = false;
        }
      }
    }

    if (isExpectedToExist != indexExistsAfterOperations) {

      // The four branches cover every combination of the two booleans, so exactly one message is
      // added.
      if (!indexExistsAfterOperations && indexExistsInDb) {
        // Deletion of an index already going to be destroyed => error.
        addError(
            CompilationMessages.get_SqlChecker_Index_ExistsButDestroyed(
                Severity.ERROR, anIndexName));
      } else if (!indexExistsAfterOperations && !indexExistsInDb) {
        // Deletion of a non-existing index => error.
        addError(
            CompilationMessages.get_SqlChecker_Index_DoesNotExistAndNotCreated(
                Severity.ERROR, anIndexName));
      } else if (indexExistsAfterOperations && indexExistsInDb) {
        // Already existing index not going to be destroyed => error
        addError(
            CompilationMessages.get_SqlChecker_Index_ExistsButNotDestroyed(
                Severity.ERROR, anIndexName));
      } else if (indexExistsAfterOperations && !indexExistsInDb) {
        // Creation of an index already going to be created => error
        addError(
            CompilationMessages.get_SqlChecker_Index_AlreadyCreated(
                Severity.ERROR, anIndexName));
      }
    }
  }

  /**
   * The policy decides how an index with this prefixed name is found. A connection failure is
   * logged to the kernel log and then rethrown as SqlCheckerException.
   */
  private boolean checkExistsIndexInDb(String afullIndexName) throws SqlCheckerException {
    Connection cx = null;
    try {
      cx = this.dbCommonServices.getConnection();

      return this.getPolicy().isIndexDefinedWithSameName(afullIndexName, this.dbCommonServices, cx);

    } catch (CfpConnectionException ex) {
      String msg =
          "Cannot acquire a database connection to check " + afullIndexName + " index existence.";
      VM.log.kernelError(msg, ex);
      throw new SqlCheckerException(msg, ex);
    } finally {
      this.dbCommonServices.closeConnection(cx);
    }
  }

  /**
   * Reports an error when some index already covers exactly these columns at this point of the
   * script. The starting candidate comes from the database. While there is no candidate, a create
   * on the same table with an equal column list becomes the candidate. While there is one, a drop
   * whose converted name equals it clears it, and the search for a create resumes. exMsg records
   * whether the candidate came from the database or from the script.
   */
  protected void assertNotExistsIndexOnSameColumns(String aTableName, List<String> aColumnList)
      throws SqlCheckerException {

    String fullTableName = getPrefixedName(aTableName);
    String prefixedNameOfExistingIndex =
        getDbIndexOnSameColumnsOrNull(fullTableName, aColumnList);
    Object exMsg =
        null == prefixedNameOfExistingIndex
            ? ""
            : CompilationMessages
                .get_SqlChecker_Index_AlreadyIndexesColumns_SubMessage_InDB(Severity.ERROR);

    for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {
      SqlOperation ddlObject = ite.next();
      // Prefixed and case-converted for every operation, so that names taken from the script can
      // be compared with the candidate name with equals.
      String idxName = getPolicy().convertCase(getPrefixedName(ddlObject.getName()));
      if (null == prefixedNameOfExistingIndex) {
        if (ddlObject instanceof DdlIndex_create) {
          DdlIndex_create idx = (DdlIndex_create) ddlObject;
          // List.equals compares order as well as content, so an index on (A, B) does not match a
          // request for (B, A).
          if (idx.getTableName().equals(aTableName)
              && idx.getColumnNames().equals(aColumnList)) {
            prefixedNameOfExistingIndex = idxName;
            exMsg =
                CompilationMessages
                    .get_SqlChecker_Index_AlreadyIndexesColumns_SubMessage_CreatedByPreviousOperation(
                        Severity.ERROR);
          }
        }

      } else {
        if (ddlObject instanceof DdlIndex_drop && idxName.equals(prefixedNameOfExistingIndex)) {
          prefixedNameOfExistingIndex = null;
        }
      }
    }
    // A candidate still set after the replay means an index on the same columns survives,
    // whichever way it came.
    if (null != prefixedNameOfExistingIndex) {

      addError(
          CompilationMessages.get_SqlChecker_Index_AlreadyIndexesColumns(
              Severity.ERROR,
              prefixedNameOfExistingIndex,
              exMsg,
              aColumnList,
              fullTableName));
    }
  }

  /**
   * Returns the name the policy reports for an index on these columns of the prefixed table, or
   * null when it reports none. A connection failure becomes SqlCheckerException.
   */
  private String getDbIndexOnSameColumnsOrNull(String fullTableName, List<String> aColumnList)
      throws SqlCheckerException {
    Connection cx = null;
    try {
      cx = this.dbCommonServices.getConnection();

      return this.getPolicy()
              .isIndexDefinedOnSameColumns(
                  fullTableName, aColumnList, this.dbCommonServices, cx);

    } catch (CfpConnectionException ex) {
      String msg =
          "Cannot acquire a database connection to check existence of an index on "
              + fullTableName
              + aColumnList
              + ".";
      throw new SqlCheckerException(msg, ex);
    } finally {
      this.dbCommonServices.closeConnection(cx);
    }
  }

  /**
   * A column counts as present if the earlier operations leave it created on this table; otherwise
   * it must be in the database table. Each missing column adds its own error.
   */
  protected void assertExistColumns(String aTableName, List<String> aColumnNamesList)
      throws SqlCheckerException {
    String fullTableName = getPrefixedName(aTableName);

    Set<String> createdColumns = getColumnsCreatedByPreviousOperations(aTableName);

    for (Iterator<String> ite = aColumnNamesList.iterator(); ite.hasNext(); ) {
      String columnName = ite.next();

      if (createdColumns.contains(columnName)) {
        continue;
      }

      if (!checkColumnExistsInDb(columnName, fullTableName)) {
        addError(
            CompilationMessages.get_SqlChecker_Column_NotDefined(
                Severity.ERROR, columnName, fullTableName));
      }
    }
  }

  /**
   * The two checks are independent, so one column can get both errors. A column already in the
   * database is accepted only when an earlier drop operation on this table removed it.
   */
  protected void assertNotColumnsExist(String aTableName, List<String> aColumnNamesList)
      throws SqlCheckerException {
    String fullTableName = getPrefixedName(aTableName);

    Set<String> createdColumns = getColumnsCreatedByPreviousOperations(aTableName);

    for (Iterator<String> ite = aColumnNamesList.iterator(); ite.hasNext(); ) {
      String columnName = ite.next();

      if (createdColumns.contains(columnName)) {
        addError(
            CompilationMessages.get_SqlChecker_Column_AlreadyCreated(
                Severity.ERROR, columnName, fullTableName));
      }

      if (checkColumnExistsInDb(columnName, fullTableName)) {
        if (!checkColumnDeletedByPreviousOperation(columnName, aTableName)) {
          addError(
              CompilationMessages.get_SqlChecker_Column_AlreadyExistsInDatabase(
                  Severity.ERROR, columnName, fullTableName));
        }
      }
    }
  }

  /**
   * Receives the unprefixed aTableName from assertNotColumnsExist, and compares it with the
   * unprefixed operation names.
   */
  private boolean checkColumnDeletedByPreviousOperation(String columnName, String fullTableName) {
    for (SqlOperation op : previousOperations) {
      if (op instanceof DdlTable_Alter_dropColumns) {
        DdlTable_Alter_dropColumns drop = (DdlTable_Alter_dropColumns) op;
        if (drop.getName().equals(fullTableName) && drop.getColumnNames().contains(columnName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The policy decides whether the column exists in the prefixed table. A connection failure
   * becomes SqlCheckerException.
   */
  private boolean checkColumnExistsInDb(String aColumnName, String aFullTableName)
      throws SqlCheckerException {

    Connection cx = null;
    try {
      cx = this.dbCommonServices.getConnection();

      return this.getPolicy().isColumnDefined(aFullTableName, aColumnName, this.dbCommonServices, cx);

    } catch (CfpConnectionException ex) {
      String msg =
          "Cannot acquire a database connection to check " + aFullTableName + " columns.";
      throw new SqlCheckerException(msg, ex);
    } finally {
      try {
        // A failure while closing is swallowed, so it cannot replace the returned result or the
        // SqlCheckerException.
        this.dbCommonServices.closeConnection(cx);
      } catch (Exception e1) {
        // nothing can be done here if an exception is thrown
      }
    }
  }

  /**
   * Replays the earlier operations on this table name in order: creates and column adds put names
   * in, drops take them out, and a rename puts the new name in. Example: "create T(A, B); drop A"
   * gives {B}. A later "rename B to C" adds C and then finds B in the set, so
   * IllegalStateException is thrown. The set does not hold columns that exist only in the
   * database.
   */
  private Set<String> getColumnsCreatedByPreviousOperations(String aTableName)
      throws SqlCheckerException {

    Set<String> createdColumns = new HashSet<>();
    for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {

      SqlOperation operation = ite.next();
      if (!operation.getName().equals(aTableName)) {
        continue;
      }

      if (operation instanceof DdlTable_Alter_addColumns
          || operation instanceof DdlTable_Create) {
        createdColumns.addAll(((DdlTable) operation).getColumnNames());

      } else if (operation instanceof DdlTable_Alter_dropColumns) {
        createdColumns.removeAll(((DdlTable) operation).getColumnNames());

      } else if (operation instanceof DdlTable_Alter_renameColumn) {
        createdColumns.add(((DdlTable_Alter_renameColumn) operation).getNewName());
        String oldName = ((DdlTable_Alter_renameColumn) operation).getOldName();
        if (createdColumns.contains(oldName)) {
          throw new IllegalStateException(
              "The column "
                  + oldName
                  + " to be renamed looks like it was added by this script.");
        }
      }
    }

    return createdColumns;
  }

  /**
   * aColumnCount is the number of columns the current operation brings. The columns of the
   * database table (if it exists) and the columns created by earlier operations are added to it.
   * Example: with a maximum of 1000, 990 columns in the database, 5 added earlier and 6 added now,
   * the total is 1001, so an error is reported.
   */
  protected void assertNotTooManyColumns(String aTableName, int aColumnCount)
      throws SqlCheckerException {

    int maxNbColumns = getMaxColumnsInTable();
    // Guards against non-positive values; getMaxColumnsInTable already replaces 0 with its
    // default.
    if (maxNbColumns <= 0) {
      return; // Unknown max: cannot check.
    }

    String fullTableName = getPrefixedName(aTableName);
    if (checkTableExistsInDb(fullTableName)) {
      aColumnCount += getColumnCountForTable(fullTableName);
    }
    aColumnCount += getColumnsCreatedByPreviousOperations(aTableName).size();

    if (aColumnCount > maxNbColumns) {
      addError(
          CompilationMessages.get_SqlChecker_Table_TooManyColumns(Severity.ERROR, fullTableName));
    }
  }

  /**
   * JDBC getMaxColumnsInTable returns 0 when there is no limit or the limit is unknown; that case
   * is mapped to 1000. Any failure is rethrown unchecked as RuntimeStoreException.
   */
  private int getMaxColumnsInTable() {

    Connection cx = null;
    try {
      cx = this.dbCommonServices.getConnection();

      int max = cx.getMetaData().getMaxColumnsInTable();
      if (max == 0) {
        return 1000; // Unknown limit: falls back to a default maximum.
      }
      return max;
    } catch (Exception ex) {
      throw new RuntimeStoreException(ex);
    } finally {
      this.dbCommonServices.closeConnection(cx);
    }
  }

  /**
   * Counts the rows that JDBC metadata lists for the table in the schema given by the policy. The
   * table name is converted to the policy's case before the lookup. A null catalog does not narrow
   * the search. Any failure is rethrown as RuntimeStoreException.
   */
  private int getColumnCountForTable(String aFullTableName) {

    Connection cx = null;
    ResultSet rs = null;
    int count = 0;
    try {
      cx = dbCommonServices.getConnection();
      String schemaName = getPolicy().getEbxRepositoryDatabaseSchema(dbCommonServices);
      aFullTableName = getPolicy().convertCase(aFullTableName);
      rs = cx.getMetaData().getColumns(null, schemaName, aFullTableName, null);

      while (rs.next()) {
        count++;
      }

    } catch (Exception ex) {
      throw new RuntimeStoreException(ex);
    } finally {
      this.dbCommonServices.closeResultSet(rs);
      this.dbCommonServices.closeConnection(cx);
    }
    return count;
  }

  /**
   * Two independent checks that add the same message: an earlier create in the script, and
   * presence in the database unless an earlier drop removed the sequence. Both can fire for one
   * name.
   */
  protected void assertNotExistsSequence(String aSequenceName) throws SqlCheckerException {

    if (this.getPolicy() instanceof RdpSqlServer) {
      return; // Returns immediately because SqlServer does not support sequences.
    }

    String fullSequenceName = getPrefixedName(aSequenceName);

    if (checkSequenceCreatedByPreviousOperations(aSequenceName)) {
      addError(
          CompilationMessages.get_SqlChecker_Sequence_AlreadyExists(
              Severity.ERROR, fullSequenceName));
    }

    boolean existsInDb = checkSequenceExistsInDb(fullSequenceName);

    if (existsInDb && !checkSequenceDeletedByPreviousOperation(aSequenceName)) {
      addError(
          CompilationMessages.get_SqlChecker_Sequence_AlreadyExists(
              Severity.ERROR, fullSequenceName));
    }
  }

  /**
   * Matches on the unprefixed sequence name; only a drop operation counts.
   */
  private boolean checkSequenceDeletedByPreviousOperation(String aSequenceName) {

    for (SqlOperation op : previousOperations) {
      if (op.getName().equals(aSequenceName) && op instanceof DdlSequence_drop) {
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike assertNotExistsSequence, this reports an error under the SQL Server policy instead of
   * returning silently, so the operation that needs the sequence is refused. Otherwise the
   * sequence must be in the database or created by an earlier operation.
   */
  protected void assertExistsSequence(String aSequenceName) throws SqlCheckerException {

    if (this.getPolicy() instanceof RdpSqlServer) {
      // SqlServer does not support sequences: the script is refused.
      addError(CompilationMessages.get_SqlChecker_Sequence_NotSupported(Severity.ERROR));
      return;
    }

    String fullSequenceName = getPrefixedName(aSequenceName);
    boolean existsInDb = checkSequenceExistsInDb(fullSequenceName);

    if (!existsInDb && !checkSequenceCreatedByPreviousOperations(aSequenceName)) {
      addError(
          CompilationMessages.get_SqlChecker_Sequence_NotExists(
              Severity.ERROR, fullSequenceName));
    }
  }

  /**
   * Runs the policy's next-value statement for the prefixed sequence. Success means the sequence
   * exists and an SQLException means it does not. A connection failure is the only error that
   * propagates, as SqlCheckerException.
   */
  private boolean checkSequenceExistsInDb(String fullSequenceName) throws SqlCheckerException {

    RdpDatabasePolicy policy = this.getPolicy();
    String statementOnSequence = policy.getQueryStringForNextVal(fullSequenceName);

    Connection cx = null;

    try {
      cx = dbCommonServices.getConnection();

      // Existence is checked by requesting the next value of the sequence.
      dbCommonServices.executeStatementSafely(statementOnSequence, cx);

      return true;
    } catch (CfpConnectionException ex) {
      String msg =
          "Cannot acquire a database connection to check " + fullSequenceName + " sequence existence.";
      throw new SqlCheckerException(msg, ex);
    } catch (SQLException ex) {
      // nothing to do, the only thing to say is that the sequence doesn't exist.
    } finally {
      this.dbCommonServices.closeConnection(cx);
    }
    return false;
  }

  /**
   * Only a create with the same unprefixed name counts; later drops in the script are not taken
   * into account here.
   */
  private boolean checkSequenceCreatedByPreviousOperations(String aSequenceName) {

    for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {
      SqlOperation ope = ite.next();

      if (ope instanceof DdlSequence_create && ope.getName().equals(aSequenceName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The expected primary-key name is derived from the prefixed table name, and both names are
   * converted to the policy's case. The database name is then compared with it, and the script is
   * searched for a creating or dropping operation. A key in the database under any other name is
   * reported as a naming-policy error.
   */
  protected void assertPrimaryKeyExists(String aTableName) throws SqlCheckerException {

    // Converted to the policy's case because it is used both for the JDBC primary-key lookup and
    // for equals comparisons with case-converted names in isCreationOfSamePkOnSameTable.
    String fullTableName = getPolicy().convertCase(getPrefixedName(aTableName));
    String pkNameInDB = getPrimaryKeyNameForTable(fullTableName);
    String fullConstraintName =
        DdlTableConstraintPrimaryKey.buildPrimaryKeyFromTableName(fullTableName);
    fullConstraintName = getPolicy().convertCase(fullConstraintName);

    if (pkNameInDB == null) {
      // First possibility : table has been created and the pk added within this script :
      //
      // There is no primary Key for this table in database. We have to check that
      // the primary key will be created by DdlTable_Alter_AddPrimaryKey.
      if (checkPrimaryKeyCreatedAfterPreviousOperations(fullTableName, fullConstraintName)) {
        return;
      }
      // If pk has not been created :
      addError(
          CompilationMessages.get_SqlChecker_PrimaryKey_NotDefined(Severity.ERROR, aTableName));
      return;

    } else if (pkNameInDB.equals(fullConstraintName)) {
      // Second possibility : the table already has the expected pk, which must not be dropped.
      if (!checkPrimaryKeyDestroyedAfterPreviousOperations(aTableName)) {
        return;
      }
      // If pk has been dropped :
      addError(
          CompilationMessages.get_SqlChecker_PrimaryKey_NotDefined(Severity.ERROR, aTableName));
      return;
    }

    // Third possibility : the constraint already exists with the wrong name
    addError(
        CompilationMessages.get_SqlChecker_PrimaryKey_NamingPolicy_Error(
            Severity.ERROR, pkNameInDB, aTableName));
  }

  /**
   * Unlike the other checks, a mismatch here throws SqlCheckerException, which stops
   * checkScriptCanBeApplied. The name is used as given, without a prefix.
   */
  public void assertExistsConstraint(String aConstraintName) throws SqlCheckerException {
    checkConstraintExists(aConstraintName, true);
  }

  /**
   * aExpected true requires the constraint to exist and false requires it to be absent; only the
   * database is consulted, not the earlier operations.
   */
  private void checkConstraintExists(String aConstraintName, boolean aExpected)
      throws SqlCheckerException {

    boolean existInDb = constraintExistsInDb(aConstraintName);

    if (existInDb != aExpected) {
      String message = aExpected ? " does not exist." : " already exists.";
      throw new SqlCheckerException(
          "Unexpected constraint naming:" + aConstraintName + message);
    }
  }

  private boolean constraintExistsInDb(String aConstraintName) {

    // The policy looks up the constraint through the shared services and opens no connection here.
    return this.getPolicy().isConstraintDefined(aConstraintName, this.dbCommonServices);
  }

  public void assertNotExistsConstraint(String aConstraintName) throws SqlCheckerException {
    checkConstraintExists(aConstraintName, false);
  }

  /**
   * JDBC getPrimaryKeys returns one row per key column, all with the same PK_NAME, so reading the
   * first row is enough. Returns null when the table has no primary key. Failures are rethrown as
   * RuntimeStoreException.
   */
  private String getPrimaryKeyNameForTable(String aTableName) {
    Connection cx = null;
    ResultSet rs = null;
    try {
      cx = dbCommonServices.getConnection();
      String schemaName = getPolicy().getEbxRepositoryDatabaseSchema(dbCommonServices);
      rs = cx.getMetaData().getPrimaryKeys(null, schemaName, aTableName);

      if (!rs.next()) {
        return null;
      }
      return rs.getString("PK_NAME");

    } catch (Exception ex) {
      throw new RuntimeStoreException(ex);
    } finally {
      this.dbCommonServices.closeResultSet(rs);
      this.dbCommonServices.closeConnection(cx);
    }
  }

  /**
   * Both creates and add-primary-key operations can carry the key. A match needs both the table
   * name and the key name to agree after prefixing and case conversion.
   */
  private boolean checkPrimaryKeyCreatedAfterPreviousOperations(
      String aTableName, String aPrimaryKeyName) {

    for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {
      SqlOperation operation = ite.next();

      if ((operation instanceof DdlTable_Alter_AddPrimaryKey
              || operation instanceof DdlTable_Create)
          && isCreationOfSamePkOnSameTable(
              (DdlTable) operation, aTableName, aPrimaryKeyName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Compares the unprefixed table name with the operation's name using case-sensitive equals.
   */
  private boolean checkPrimaryKeyDestroyedAfterPreviousOperations(String aTableName) {

    for (Iterator<SqlOperation> ite = previousOperations.iterator(); ite.hasNext(); ) {
      SqlOperation operation = ite.next();

      if (operation instanceof DdlTable_Alter_DropPrimaryKey
          && aTableName.equals(operation.getName())) {
        return true;
      }
    }
    return false;
  }

  private boolean isCreationOfSamePkOnSameTable(
      DdlTable anOperation, String aTableName, String aPkName) {

    // Operations that carry no primary-key constraint can never match.
    if (anOperation.getPrimaryKeyConstraintOrNull() == null) {
      return false;
    }
    String operationTableName = getPolicy().convertCase(getPrefixedName(anOperation.getName()));
    String operationPkName =
        getPolicy().convertCase(anOperation.getPrimaryKeyConstraintOrNull().getName());

    return operationTableName.equals(aTableName) && operationPkName.equals(aPkName);
  }

  /**
   * For each column, reports an error when the database already has the requested nullability. For
   * a NOT NULL request it also checks that existing rows hold no NULL or, for a column the script
   * adds, that its definition has a default value. The map values are expected to be NULL or
   * NOT_NULL.
   */
  protected void assertNullConstraintValid(
      String aTableName, Map<DdlColumn, String> columnsWithNullConstraints)
      throws SqlCheckerException {
    String fullTableName = getPolicy().convertCase(getPrefixedName(aTableName));

    for (Iterator<Map.Entry<DdlColumn, String>> ite =
            columnsWithNullConstraints.entrySet().iterator();
        ite.hasNext(); ) {
      Map.Entry<DdlColumn, String> entry = ite.next();
      DdlColumn col = entry.getKey();
      String constraint = entry.getValue();

      checkConstraintNotAlreadySetOnColumn(col, constraint, fullTableName, aTableName);

      if (constraint.equals(NOT_NULL)) {
        assertNoNullValuesForColumn(aTableName, col.getName());
      }
    }
  }

  /**
   * Only a real change passes: nullable to NOT NULL, or no-nulls to NULL. An unknown state, which
   * includes a column not found, is also let through. Every other combination means the constraint
   * is already in place. Example: a nullable column asked to become " NULL" gets the
   * AlreadyDefined error.
   */
  private void checkConstraintNotAlreadySetOnColumn(
      DdlColumn aColumn, String aConstraint, String aFullTableName, String aTableName)
      throws SqlCheckerException {

    String colName = getPolicy().convertCase(aColumn.getName());
    int constraintInDb = getNullConstraintInDb(aFullTableName, colName);

    if (constraintInDb == DatabaseMetaData.columnNullableUnknown) {
      return;
    }
    if (constraintInDb == DatabaseMetaData.columnNullable && aConstraint.equals(NOT_NULL)) {
      return;
    }
    if (constraintInDb == DatabaseMetaData.columnNoNulls && aConstraint.equals(NULL)) {
      return;
    }

    addError(
        CompilationMessages.get_SqlChecker_Column_Constraint_AlreadyDefined(
            Severity.ERROR, aColumn.getName(), aTableName, aConstraint));
  }

  /**
   * Returns the JDBC NULLABLE code of the column: columnNoNulls, columnNullable or
   * columnNullableUnknown. A column with no metadata row gives columnNullableUnknown, which the
   * caller treats as nothing to report. Failures are rethrown as RuntimeStoreException.
   */
  private int getNullConstraintInDb(String aFullTableName, String colName) {
    Connection cx = null;
    ResultSet rs = null;
    try {
      cx = dbCommonServices.getConnection();
      String schemaName = getPolicy().getEbxRepositoryDatabaseSchema(dbCommonServices);
      rs = cx.getMetaData().getColumns(null, schemaName, aFullTableName, colName);

      if (!rs.next()) {
        return DatabaseMetaData.columnNullableUnknown;
      }
      return rs.getInt("NULLABLE");

    } catch (Exception ex) {
      throw new RuntimeStoreException(ex);
    } finally {
      this.dbCommonServices.closeResultSet(rs);
      this.dbCommonServices.closeConnection(cx);
    }
  }

  /**
   * Only columns already present in an existing table are checked. String types are checked by
   * length and numeric types by a trial cast; any other type is not checked.
   */
  protected void assertTypeIsCompatible(String aTablename, Iterator<DdlColumn> aColumnsIterator)
          throws SqlCheckerException {
    String fullTableName = getPrefixedName(aTablename);

    if(!checkTableExistsInDb(fullTableName)){ // nothing to check...
      return;
    }

    while (aColumnsIterator.hasNext()) {
      DdlColumn col = aColumnsIterator.next();
      String colName = col.getName();

      if(!checkColumnExistsInDb(colName, fullTableName)){ // nothing to check...
        continue;
      }

      DbtType colType = col.getType();

      if (colType instanceof DbmTypeAbstractString) {
        checkStringValuesAreNotTooLong(fullTableName, colName, (DbmTypeAbstractString) colType);
      }
      else if (colType.isNumericType()){
        checkNumericValuesFitsWithNewType(fullTableName, colName, colType);
      }
    }
  }

  /**
   * Casts the column of every row to the new database type; a failure of any kind, including a
   * connection error, is reported as a type error instead of being thrown. The result set,
   * statement and connection are always closed.
   */
  private void checkNumericValuesFitsWithNewType(String fullTableName, String colName, DbtType colType)
          throws SqlCheckerException {

    String query =
            "SELECT CAST(" + colName + " AS " + colType.getDatabaseType(this.getPolicy()) + ") FROM " + fullTableName;
    Connection cx = null;
    DbrPreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      cx = dbCommonServices.getConnection();
      stmt = new DbrPreparedStatementController(query).getPreparedStatement(cx);
      rs = stmt.executeQuery();

      rs.next(); // Forces execution (=> "cast" feature)

    } catch (Exception ex) {
      // Catching every exception lets one failed cast add one error for this column, and checking
      // then goes on with the next column.
      addError(CompilationMessages.get_SqlChecker_Column_Modify_Type_Error(Severity.ERROR, colName));

    } finally {
      dbCommonServices.closeResultSetAndStatement(rs, stmt);
      dbCommonServices.closeConnection(cx);
    }
  }


  /**
   * Builds a query with the policy's length function. Example: with maxLength 50 it selects rows
   * where the length of the column is greater than 50, and any such row reports TooLong with the
   * limit.
   */
  private void checkStringValuesAreNotTooLong(String fullTableName, String aColumnName,
                                              DbmTypeAbstractString aColType)
          throws SqlCheckerException {

    int maxLength = aColType.getMaxLength();
    String query =
        "SELECT 1 FROM "
            + fullTableName
            + " WHERE "
            + getPolicy().getFunctionForStringLength(aColumnName)
            + " > "
            + maxLength;

    if(queryHasResults(query)){
      addError(CompilationMessages.get_SqlChecker_Column_Modify_TooLong(
              Severity.ERROR, aColumnName, fullTableName, maxLength));
    }
  }
}
