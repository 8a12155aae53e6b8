package com.valbenia.cce.rdb;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.rdb.datatype.DbmTypeBigDecimal;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsmapping.SqlColumn;
import com.valbenia.instance.RepositoryAccessException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class RdpDatabasePolicy
{
  /**
   * Suffixes of the common repository tables.
   */
  private static final String[] COMMON_TABLES = {
    "RRO",
    "REP",
    "DDX",
    "DDO",
    "DDS",
    "G_DTR",
    "G_DSP",
    "G_TRV",
    "G_TLR",
    "G_BLK",
    "G_DST",
    "G_SHR",
    "G_SCH",
  };

  /**
   * Suffixes of the common repository sequences.
   */
  private static final String[] COMMON_SEQUENCES = {
    "CTP_SEQ",
    "FCT_SEQ",
    "HV_ACTION_SEQ",
    "HV_HOM_SEQ",
    "HV_INSTANCE_SEQ",
    "HV_SESSION_SEQ",
    "HV_TX_SEQ",
    "HV_TX_STAT_SEQ",
    "HV_USER_SEQ",
    "IDX_SEQ",
    "TXS_SEQ",
    "XS_SEQ",
  };

  /**
   * Suffixes of the common repository tables used by mapped features.
   */
  private static final String[] COMMON_TABLES_FOR_MAPPED_FEATURES = {
    "TXR",
    "RPU",
    "HV_TX_STAT",
    "HV_MERGE",
    "HV_TX",
    "HV_USER",
    "HV_ACTION",
    "HV_INSTANCE",
    "HV_HOM",
    "HV_SESSION",
    "LXS",
    "FCT",
    "ICX",
    "IDX",
    "CXS",
    "CTP",
    "DDT",
    "TXS",
    "XS",
  };

  /**
   * Allows database specific initialization.
   */
  public void initializeDatabase(DbrCommonServices dbServices) throws CfpConnectionException {
    // The default implementation does nothing.
  }

  /**
   * This method allows to define the default driver to be used with this database.
   */
  public abstract String getDefaultDriver();

  /**
   * This method allows to customize the naming strategy of databases objects.
   */
  public abstract String convertCase(String aName);

  public abstract String getFormatId();

  public abstract String getLabel();

  /*
   * Return true if the names are equal according to the convertCase method.
   */
  public boolean isEqualName(String aName, String anotherName)
  {
    // Both names go through the same conversion, so names differing only in the way convertCase
    // normalizes them compare equal.
    String origName = this.convertCase(aName);
    return origName.equals(this.convertCase(anotherName));
  }

  /**
   * Allows to adapt the database connection before use.
   * The default implementation is doing nothing.
   */
  public void setConnectionPreferences(Connection connection)
  {
  }

  /**
   * This method ensures that all prerequisites are met in the database.
   */
  public void checkDatabasePrerequisite(Connection aCx, DbrCommonServices db)
    throws CfpInconsistentRepositoryException, CfpConnectionException {
    // No prerequisite for default dbs.
  }

  protected abstract boolean isTableDefinedWithCaseConvertedName(String aTableName, DbrCommonServices dbServices, Connection cx);

  
  /**
   * Checks if a table exists.
   * The name is case converted according to {@link RdpDatabasePolicy#convertCase(String)}.
   * @param aTableName the name to check
   */
  public final boolean isTableDefined(String aTableName, DbrCommonServices dbServices, Connection cx)
  {
    // Subclasses always receive the case-converted name, so their lookup must compare against
    // converted names.
    String convertCase = this.convertCase(aTableName);
    return isTableDefinedWithCaseConvertedName(convertCase, dbServices, cx);
  }

  /**
   * Returns the schema name of the repository.
   */
  public abstract String getEbxRepositoryDatabaseSchema(DbrCommonServices dbCommonServices);

  /**
   * Null means the repository schema is not known for this database.
   */
  protected final  String getEbxRepositoryDatabaseSchema_Unknown() {
    return null;
  }

  /**
   * The schema name is the connection login after case conversion.
   */
  protected final String getEbxRepositoryDatabaseSchema_ByUserName(DbrCommonServices dbCommonServices) {
    return this.convertCase(dbCommonServices.getFactory().getLogin());
  }

  /**
   * Tells if a constraint with the given name exists in the DB
   */
  public final boolean isConstraintDefined(String aConstraintName, DbrCommonServices aDb)
  {
    // This method opens and closes its own connection, and any failure is rethrown through
    // ExceptionUtils.
    DbrPreparedStatementController ctlr = this.checkConstraintByNameCtlr();
    Connection cx = null;
    DbrPreparedStatement pst = null;
    ResultSet rst = null;
    try
    {
      cx = aDb.getConnection();
      pst = ctlr.getPreparedStatement(cx);
      pst.setString(1, this.convertCase(aConstraintName));
      rst = pst.executeQuery();

      return rst.next();
    }
    catch (Exception ex)
    {
      throw ExceptionUtils.rethrowException(ex);
    }
    finally
    {
      aDb.closeResultSetAndStatement (rst, pst);
      aDb.closeConnection(cx);
    }
  }

  protected abstract DbrPreparedStatementController checkConstraintByNameCtlr();

  /**
   * Checks if an index exists.
   * <UL>
   * <LI>The name is case converted according to {@link RdpDatabasePolicy#convertCase(String)}</LI>
   * <LI>Defined indexes are NOT cached</LI>
   * </UL>
   */
  public final boolean isIndexDefinedWithSameName(String anIndexName, DbrCommonServices dbServices, Connection cx)
  {
    // The caller's connection is used and left open; only the statement and result set are closed
    // here.
    DbrPreparedStatement pst = null;
    ResultSet rs = null;
    try
    {
      pst = this.getStatement_CheckIndexByName(cx);
      pst.setString(1, this.convertCase(anIndexName));
      rs = pst.executeQuery();

      return rs.next();

    }
    catch (SQLException ex)
    {
      String msg = "Cannot check for " + anIndexName + " index existence";
      throw new RuntimeStoreException(msg, ex);
    }
    finally
    {
      dbServices.closeResultSetAndStatement(rs, pst);
    }
  }

  /**
   * Checks if an index exists on the provided columns.
   */
  public final String isIndexDefinedOnSameColumns(String aFullTableName, List<String> aColumnList, DbrCommonServices dbServices, Connection cx)
  {
    DbrPreparedStatement pst = null;
    ResultSet rs = null;
    try
    {
      pst = this.getStatement_CheckIndexByColumns(aColumnList, cx);
      pst.setString(1, this.convertCase(aFullTableName));
      rs = pst.executeQuery();

      if (!rs.next())
      {
        return null;
      }

      return rs.getString(1);

    }
    catch (SQLException ex)
    {
      String msg = "Cannot check for  index existence";
      throw new RuntimeStoreException(msg, ex);
    }
    finally
    {
      dbServices.closeResultSetAndStatement(rs, pst);
    }
  }

  public abstract DbrPreparedStatement getStatement_CheckIndexByColumns(List<String> aColumnList, Connection cx) throws SQLException;

  public abstract DbrPreparedStatement getStatement_CheckIndexByName(Connection cx) throws SQLException;

  /**
   * Tests if a Column exists in a table.
   */
  public final boolean isColumnDefined(String fullTableName, String aColumnName, DbrCommonServices dbServices, Connection cx) {
    try {
      String sql = "SELECT " + aColumnName + " FROM " + fullTableName + " WHERE 1=0";
      dbServices.executeStatementSafely(sql, cx);
      return true;
    } catch (SQLException ex) {
      if (VM.log.persistenceIsDebug()) {
        VM.log.persistenceDebug("Error when checking column " + fullTableName + "." + aColumnName + ".");
        StringWriter out = new StringWriter();
        ex.printStackTrace(new PrintWriter(out));
        VM.log.persistenceDebug(out.toString());
      }
      return false;
    }
  }

  public String getFunctionForStringLength(String acolName) {
    return " LENGTH(" + acolName + ") ";
  }

  public String getSubstringFunction() {
    return "SUBSTRING";
  }

  public String getConcatFunction() {
    return "||";
  }

  /**
   * This method will be called around each insert statement specified for a table to insert. The StringBuilder received in argument already contains the base insert statement, the intent is to
   * provide the opportunity to wrap it hence get greater control.
   */
  public void wrapStatementForIdentityInsertion(StringBuilder sql, String aTable) {
    // Nothing by default
  }

  /**
   * Return an estimation of the table size.
   * This method returns an estimation of the number of rows for the given table.
   * If the estimation is not available, a unknown estimation (see {@link TableSizeEstimation#isUnknown()}) is returned.
   *
   * @param synchedEstimation {@code true} for estimation of table dedicated to data synchronization load.
   * @param aTableName the table name
   */
  public abstract TableSizeEstimation getSizeEstimation(boolean synchedEstimation, String aTableName, DbmDatabase aDatabase);

  /**
   * Retrieves table row count estimation.
   * Compute a row count estimation based on statistics stored in database.
   *
   * @param aStatement the request dedicated to the RDBMS to retrieve statistics for a given table.
   * @param aTableName the name of the table to estimate size for.
   * @param aDatabase the database connection access provider.
   * @return the estimation for the given table.
   */
  protected final TableSizeEstimation getSizeEstimationFromStats(boolean synchedEstimation, DbrPreparedStatementController aStatement, String aTableName, DbmDatabase aDatabase) {
    // Get database connection
    long startTime = System.currentTimeMillis();
    // The connection is taken outside the main try, so the finally block runs only once a
    // connection exists. A connection failure is reported as RepositoryAccessException. startTime
    // is read before the connection is acquired.
    Connection cx;
    DbrPreparedStatement pst;
    ResultSet rs;
    try {
      cx = aDatabase.getConnection();
      pst = null;
      rs = null;
    } catch (CfpConnectionException ex) {
      throw new RepositoryAccessException("Could not get connection.", ex);
    }

    try {
      pst = aStatement.getPreparedStatement(cx);
      pst.setString(1, aTableName);
      rs = pst.executeQuery();
      // Both a missing row and a NULL statistic give an unknown estimation rather than zero.
      if (rs.next()) {
        long sizeEstimation = rs.getLong(1);
        if (!rs.wasNull()) {
          return TableSizeEstimation.newApproximate(startTime, sizeEstimation);
        }
      }
      return TableSizeEstimation.newUnknown();
    } catch (SQLException ex) {
      throw new RepositoryAccessException("Could not find retrieve table size estimation.", ex);
    } finally {
      aDatabase.closeResultSetAndStatement(rs, pst);
      aDatabase.closeConnection(cx);
    }
  }

  /**
   * This method will be called when a query must be stopped.
   * The default implementation does nothing.
   */
  public void cancelStatement(ResultSet rs) {
  }

  private List<String> getCommonTables(String aDatabasePrefix) {
    List<String> tables = new ArrayList<>();
    for (String table : COMMON_TABLES_FOR_MAPPED_FEATURES) {
      tables.add(convertCase(aDatabasePrefix + table));
    }
    for (String table : COMMON_TABLES) {
      tables.add(convertCase(aDatabasePrefix + table));
    }
    return tables;
  }

  private List<String> getAllCommonTables(String aDatabasePrefix) {
    List<String> tables = getCommonTables(aDatabasePrefix);
    tables.add(convertCase(aDatabasePrefix + "REL"));
    return tables;
  }

  private List<String> getAllCommonSequences(String aDatabasePrefix) {
    List<String> seqs = new ArrayList<>(COMMON_SEQUENCES.length);
    for (String seq : COMMON_SEQUENCES) {
      seqs.add(convertCase(aDatabasePrefix + seq));
    }
    return seqs;
  }

  /**
   * Collect all statements for dropping the common tables and sequences of the repository.
   */
  public final void collectAllDropStatementsForCommonObjects(String databaseObjectsPrefix, List<String> aCollector) {
    for (String tableName : this.getAllCommonTables(databaseObjectsPrefix)) {
      this.collectDropTable(tableName, aCollector);
    }
    this.collectAllDropStatementsForCommonSequences(databaseObjectsPrefix, aCollector);
  }

  /**
   * Return the list of statements that delete the content of the common tables and drop the dynamic objects of the repository.
   */
  public final List<String> collectCleanUpStatements(String aDatabasePrefix, DbrCommonServices db) throws Exception {
    List<String> statements = new ArrayList<>();
    for (String t : getCommonTables(aDatabasePrefix)) {
      statements.add("DELETE FROM " + t);
    }
    this.collectAllDropStatements_ForDynamicObjects(aDatabasePrefix, statements, db);
    return statements;
  }

  /**
   * Collect all statements for dropping objects in the repository that are not common tables or sequences.
   */
  public final void collectAllDropStatements_ForDynamicObjects(String databaseObjectsPrefix, List<String> aCollector, DbrCommonServices dbServices)
      throws Exception {
    String prefix = this.convertCase(databaseObjectsPrefix);
    // Names are joined with quote-comma-quote so the dictionary query can wrap the whole string in
    // quotes to form an IN list, e.g. EBX_RRO', 'EBX_REP.
    final String separator = "', '";
    // REL is included here, so it is never returned as a dynamic object to drop.
    // collectCleanUpStatements does not empty it either.
    String tablesToPreserve = String.join(separator, getAllCommonTables(prefix));
    String sequencesToPreserve = String.join(separator, getAllCommonSequences(prefix));
    String sql = this.getDictionaryQueryForDroppingDynamicObjects(prefix, tablesToPreserve, sequencesToPreserve);

    Connection cx = null;
    Statement st = null;
    ResultSet rs = null;
    try {
      cx = dbServices.getConnection();
      st = cx.createStatement();
      rs = st.executeQuery(sql);

      while (rs.next()) {
        aCollector.add(rs.getString(1));
      }
    } finally {
      dbServices.closeResultSet(rs);
      try {
        if (null != st) {
          st.close();
        }
      } catch (Exception ex) {
        ExceptionUtils.rethrowException(ex);
      } finally {
        dbServices.closeConnection(cx);
      }
    }
  }

  protected abstract String getDictionaryQueryForDroppingDynamicObjects(String prefix, String tablesToPreserve, String sequencesToPreserve);

  private void collectDropTable(String tableName, List<String> aCollector) {
    aCollector.add(this.getDropStatementString(tableName));
  }

  public String getDropStatementString(String tableName) {
    return this.getDropStatementString(tableName, false);
  }

  /**
   * IF EXISTS is emitted only on request; the public overload never requests it.
   */
  protected final String getDropStatementString(String tableName, boolean supportsIfExists) {
    StringBuilder sb = new StringBuilder().append("DROP TABLE ");
    if (supportsIfExists) {
      sb.append("IF EXISTS ");
    }
    sb.append(tableName);
    return sb.toString();
  }

  public String getDropStatementStringForIndex(String indexName, String tableName) {
    return "DROP INDEX " + indexName;
  }

  public String getConstraint_BooleanChar(DdlColumn aColumn) {
    return " CHECK (" + aColumn.getName() + " IN ( '0', '1' ))";
  }

  public String getConstraint_GenerateUniqueId(DdlColumn aColumn) {
    return this.getConstraint_NotNull(aColumn);
  }

  public final String getConstraint_NotNull(DdlColumn aColumn) {
    return " NOT NULL ";
  }

  public final String getConstraint_PrimaryKey(String aConstraintName, Iterator<String> columnNames) {
    return "CONSTRAINT " + aConstraintName + " PRIMARY KEY  (" + StringUtils.join(columnNames, ", ") + ")";
  }

  public final String getConstraint_Unique(String aConstraintName, Iterator<String> columnNames) {
    return "CONSTRAINT " + aConstraintName + " UNIQUE  (" + StringUtils.join(columnNames, ", ") + ")";
  }

  /**
   * With a null name the clause is an unnamed constraint that starts with " FOREIGN KEY".
   */
  public final String getConstraint_ForeignKey(String aConstraintName, String targetTableNameWithPrefix, Iterator<String> columnNamesIterator, Iterator<String> targetColumnNamesIterator) {

    String cols = StringUtils.join(columnNamesIterator, ", ");
    String targetCols = StringUtils.join(targetColumnNamesIterator, ", ");
    String sql = " FOREIGN KEY (" + cols + ") REFERENCES " + targetTableNameWithPrefix + "(" + targetCols + ")";
    if (null != aConstraintName) {
      sql = "CONSTRAINT " + aConstraintName + sql;
    }
    return sql;
  }

  public String buildStatementForDropPrimaryKeyConstraint(String tableName) {
    String constraintName = DdlTableConstraintPrimaryKey.buildPrimaryKeyFromTableName(tableName);
    return this.buildStatementForDropConstraint(constraintName);
  }

  public final String buildStatementForDropConstraint(String aConstraintName) {
    return " DROP CONSTRAINT " + aConstraintName;
  }

  public String getSQLTypeForVarchar(int maxLength) {
    return "VARCHAR(" + maxLength + ")";
  }

  public String getSQLTypeForNVarchar(int maxLength) {
    return "NVARCHAR(" + maxLength + ")";
  }

  public abstract String getSQLTypeForLongText();

  public abstract String getSQLTypeForBlob();

  /**
   * Precision above 38 is rejected. When scale is missing, the integer digits are kept and the
   * rest of the 38 digits go to scale, e.g. precision 10 gives DECIMAL(38,28). When both are
   * missing the result is DECIMAL(38, 18).
   */
  public String getSQLTypeNameForBigDecimal(DbmTypeBigDecimal aType) {
    int precision = aType.getPrecision();
    int maxDBPrecision = this.getPrecisionUpperRangeForNumberDataType();
    if (precision > maxDBPrecision) {
      throw new IllegalArgumentException("The database does not support precision " + precision + ". The max allowed is " + maxDBPrecision);
    }
    int scale = aType.getScale();
    if (DbmTypeBigDecimal.isDefined(precision) && DbmTypeBigDecimal.isDefined(scale)) {
      return "DECIMAL(" + precision + "," + scale + ")";
    }
    if (!DbmTypeBigDecimal.isDefined(precision) && DbmTypeBigDecimal.isDefined(scale)) {
      return "DECIMAL(" + maxDBPrecision + "," + scale + ")";
    }
    if (DbmTypeBigDecimal.isDefined(precision) && (!DbmTypeBigDecimal.isDefined(scale))) {
      return "DECIMAL(" + maxDBPrecision + "," + (maxDBPrecision - precision) + ")";
    }
    return "DECIMAL(" + maxDBPrecision + ", 18)";
  }

  public String getSQLTypeForTechnicalTimestamp() {
    return "NUMBER";
  }

  public final String getSQLTypeNameForDate() {
    return "DATE";
  }

  public String getSQLTypeNameForDateTime() {
    return "TIMESTAMP";
  }

  public abstract String getSQLTypeNameForInt();

  public String getSQLTypeNameForInt(int aPrecision) {
    return "NUMBER(" + aPrecision + ")";
  }

  public String getSQLTypeNameForTime() {
    return "TIMESTAMP";
  }

  /**
   * With the default mapping the cast type is DECIMAL(38,0). Replacement is plain text, so every
   * occurrence of each column name in the expression is wrapped, e.g. SUM(AMT) becomes SUM(CAST
   * (AMT AS DECIMAL(38,0)) ).
   */
  public String workaroundArithmeticOverflowOnAggregateFunction_v570_migration(String anExpression, List<String> columns) {
    String typeName = this.getSQLTypeNameForBigDecimal((DbmTypeBigDecimal) DbmTypeBigDecimal.getBigDecimal(38, 0, false));
    for (String col : columns) {
      anExpression = anExpression.replace(col, "CAST (" + col + " AS " + typeName + ") ");
    }
    return anExpression;
  }

  /**
   * SimpleDateFormat is not thread-safe.
   */
  private static final ThreadLocal<SimpleDateFormat> DEFAULT_SIMPLE_DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSSSS"));

  /**
   * Each thread gets its own formatter. SSSSS pads milliseconds to five digits, e.g. 123 ms prints
   * as 00123, before the policy-specific formatting is applied.
   */
  public final String formatDateDefaultValue(Date aDefaultValue) {
    final DateFormat format = DEFAULT_SIMPLE_DATE_FORMAT.get();
    String preformatedValue = format.format(aDefaultValue);
    return this.formatDateDefaultValue(preformatedValue);
  }

  protected abstract String formatDateDefaultValue(String preformatedValue);

  public String fillDefaultValueHint() {
    return "";
  }

  public String printDefaultToNull() {
    return "";
  }

  public abstract String escapeSpecialCharsIfRequired(String aPredicate);

  /**
   * Escaping uses regular expressions, so the backslash is doubled first; otherwise the escape
   * backslashes added before % and _ would be doubled again. Example: a_b%\ becomes a\_b\%\\ as a
   * literal string.
   */
  protected final String escapeSpecialChars(String aPredicate) {
    // As a regex this matches one backslash, and as a replacement it yields one literal backslash,
    // so doubleBs + doubleBs writes two.
    String doubleBs = "\\\\";
    aPredicate = aPredicate.replaceAll(doubleBs, doubleBs + doubleBs);
    String like = "%";
    aPredicate = aPredicate.replaceAll(like, doubleBs + like);
    aPredicate = aPredicate.replaceAll("_", doubleBs + "_");
    return aPredicate;
  }

  /**
   * Return a list of reserved words.
   */
  public abstract List<String> getReservedWords();

  /**
   * Fills the id column of the insert statement with an id retrieved beforehand from a sequence.
   */
  public DbrPreparedStatement feedStatementWithIdRetrievedFromSequence(DbrPreparedStatement pstInsert, int positionOfId, DbrPreparedStatementController pstREAD_ID,
      DbmDatabase aMapper, Connection aConnection) throws SQLException {
    // The zero-based id position is turned into a one-based JDBC parameter index, e.g.
    // positionOfId 0 sets parameter 1. The same id is also recorded on the statement as its
    // generated id.
    int id = this.getIdFromSequence(pstREAD_ID, aMapper, aConnection);
    pstInsert.setInt(1 + positionOfId, id);
    pstInsert.setGeneratedId(id);
    pstInsert.setOffset(1);
    return pstInsert;
  }

  /**
   * Only the first column of the first row is read. Statement and result set are closed here, and
   * the caller's connection stays open.
   */
  private int getIdFromSequence(DbrPreparedStatementController pstREAD_ID, DbmDatabase aMapper, Connection aConnection) {
    DbrPreparedStatement pst = null;
    ResultSet rs = null;
    try {
      pst = pstREAD_ID.getPreparedStatement(aConnection);
      rs = pst.executeQuery();
      rs.next();
      return rs.getInt(1);
    } catch (SQLException ex) {
      throw new RuntimeException(ex);
    } finally {
      aMapper.closeResultSetAndStatement(rs, pst);
    }
  }

  /**
   * Creates the statement controller for an insert with an auto-generated id.
   * The default implementation ignores the position of the id.
   */
  public DbrPreparedStatementController createPreparedStatementControllerForInsertWithAutoGeneratedId(String sql, int pos) {
    return new DbrPreparedStatementController(sql);
  }

  public PreparedStatement createPreparedStatementWithReturnGeneratedKeys(String aString, Connection aConnection) throws SQLException {
    return aConnection.prepareStatement(aString);
  }

  /**
   * Create the syntax of DB internal sequence
   */
  public String getSequenceDeclaration(String aName, long aStartVal) {
    // The trailing semicolon is part of the returned declaration.
    return "CREATE SEQUENCE " + aName + " START WITH " + aStartVal + " INCREMENT BY 1" + ";";
  }

  public String getDropStatementStringForSequence(String tableName) {
    return "drop sequence " + tableName;
  }

  /**
   * A policy may return null for a sequence drop statement. Such sequences are skipped instead of
   * adding a null entry.
   */
  private void collectAllDropStatementsForCommonSequences(String databaseObjectsPrefix, List<String> aCollector) {
    for (String s : this.getAllCommonSequences(databaseObjectsPrefix)) {
      String stmt = this.getDropStatementStringForSequence(s);
      if (null != stmt) {
        aCollector.add(stmt);
      }
    }
  }

  public String getQueryStringForNextVal(String aSequenceName) {
    return "SELECT " + this.getFunctionNextVal(aSequenceName) + " FROM DUAL ";
  }

  public boolean requiresParenAroundColumnInDDLAlter() {
    return false;
  }

  public String getStatementForDropColumn() {
    return " DROP COLUMN ";
  }

  public String writeLikeClause(String aliasedColumn) {
    return aliasedColumn + " LIKE ?";
  }

  public String writeIlikeClause(String aliasedColumn) {
    return "UPPER(" + aliasedColumn + ") LIKE UPPER(?)";
  }

  /**
   * Add the database dependent syntax for paging to the the given prepared statement if required.
   */
  public abstract void writeLimitClause(StringBuilder sql, int rowLimit);

  /**
   * Returns <i>true</i> if the resulting query will be generated based on a "SELECT *" clause.
   * <p>
   * If return is <i>false</i>, then resulting query <b>must</b> be generated according columns specified in request.
   * </p>
   */
  public boolean isWriteLimitBasedOnSelectStarClause() {
    return false;
  }

  protected String getFunctionNextVal(String aSequenceName) {
    return aSequenceName + ".nextval";
  }

  /**
   * Gets the next value function of the sequence, followed by a separator.
   */
  public String getFunctionNextValInParamSequence(String aSequenceName) {
    return this.getFunctionNextVal(aSequenceName) + ", ";
  }

  public abstract String buildStatementForAlterColumnNullConstraintOnPrimaryKeyEvolution(String aTableName, TsdColumn aColumn, String aConstraintName);

  public abstract String buildStatementForAlterColumnNullConstraintOnStaticEBXTable(String aTableName, DdlColumn aColumn, String aConstraintName);

  public abstract String buildStatementForAlterColumnType(String aTableName, DdlColumn aColumn);

  public abstract String buildStatementForAlterColumnName(String aTableName, String aOldColumnName, String aNewColumnName);

  public abstract String buildStatementForAlterTableName(String aOldTableName, String aNewTableName);

  public String getHintForOptimizingFirstRows(int fetchSize) {
    return "";
  }

  public String getOptionsForOptimizingFirstRows(int fetchSize) {
    return "";
  }

  /**
   * Return the max number of reference value allowed to the database.
   */
  public final int getMaxNbReferenceValues() {
    return 2000;
  }

  /**
   * Return the largest size supported by this database to encode strings from {@link String}
   */
  public abstract int getMaxVarcharLength();

  /**
   * Per JDBC, zero from getMaxCharLiteralLength means no limit or an unknown one. In that case the
   * policy's own maximum is used.
   */
  public final int getMaxVarcharLength(Connection aConnection) {
    int maxCharLiteralLength;
    try {
      maxCharLiteralLength = aConnection.getMetaData().getMaxCharLiteralLength();
    } catch (SQLException ex) {
      throw new RuntimeException(ex);
    }
    if (maxCharLiteralLength > 0) {
      return maxCharLiteralLength;
    }
    return this.getMaxVarcharLength();
  }

  public String getOperator_MINUS() {
    return " MINUS ";
  }

  /**
   * The maximum precision supported by the database for number data type.
   */
  public final int getPrecisionUpperRangeForNumberDataType() {
    return 38;
  }

  public boolean isNullsSmallerThanNonNullValues() {
    return true;
  }

  public boolean isRowConstructorSupportedForComparisons() {
    return false;
  }

  /**
   * True if the database supports constraint renaming without affecting references from foreign keys.
   */
  public boolean supportsConstraintRenaming() {
    return true;
  }

  /**
   * @return True if constraint also defines an index without having it explicitly named, or a index with same name as the constraint.
   *
   *         Useful to determine if we should rename the index when there are renaming constraints.
   *
   */
  public boolean constraintDefinesAnIndexImplicitlyNamedFromConstraint() {
    return false;
  }

  public String buildStatementForRenameConstraint(String aTableName, String aOldConstraintName, String aNewConstraintName) {
    return "ALTER TABLE " + aTableName + " RENAME CONSTRAINT " + aOldConstraintName + " TO " + aNewConstraintName;
  }

  /**
   * Returns an empty string, not null, when constraints do not define an index, so callers must
   * handle "".
   */
  public final String buildStatementForRenamingIndex(String aOldIndexName, String aNewIndexName) {
    if (this.constraintDefinesAnIndexImplicitlyNamedFromConstraint()) {
      return "ALTER INDEX " + aOldIndexName + " RENAME TO " + aNewIndexName;
    }
    return "";
  }

  /**
   * Checks if a sequence exists by querying its next value.
   */
  public boolean isSequenceDefined(String aSequenceName, DbrCommonServices dbServices, Connection cx) {
    String fullSequenceName = this.convertCase(aSequenceName);
    String statementOnSequence = this.getQueryStringForNextVal(fullSequenceName);
    try {
      dbServices.executeStatementSafely(statementOnSequence, cx);
      return true;
    } catch (SQLException ex) {
      return false;
    }
  }

  public boolean supportsLikeOperator(SqlColumn mapper) {
    return true;
  }

  /**
   * Pass the indicator to the method caller (Mapper) to decide if it must handle this particular behavior for data mappings of type BigDecimal.
   *
   * @return True if the database removes the non-significant zeros from BigDecimal values, False otherwise.
   */
  public abstract boolean removesNonSignificantZerosForBigDecimals();

  /**
   * When a string value is inserted using the constant '', the database may convert it to null. If so, when a null value is found in a string column, we can only conclude it is ambiguous, whether it is
   * an empty string or a null value.
   *
   * @return True if the database distinguishes the null value from the empty string. returns False if null value and empty string can not be differentiated.
   */
  public boolean distinguishNullFromEmptyStringAtDatabaseLevel() {
    return true;
  }

  public String getRecursiveKeyword() {
    return " ";
  }

  public boolean supportsThreadInterruption() {
    return true;
  }
}
