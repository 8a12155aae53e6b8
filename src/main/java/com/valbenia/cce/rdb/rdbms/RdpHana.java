/*
 * Provides the HANA-specific SQL text and settings that RdpDatabasePolicy overrides ask for:
 * identifier case, dictionary lookups, type names, LIKE and LIMIT syntax, and DDL statements. When
 * a schema is configured, setConnectionPreferences runs SET SCHEMA on a connection, and every
 * dictionary query filters on CURRENT_SCHEMA. Those queries therefore see the configured schema,
 * or the user's own schema when none is set. Names compared with the dictionary are upper-cased,
 * either in Java by convertCase or in SQL by UPPER, to match how HANA stores unquoted identifiers.
 * Most prepared statements come from static controllers, but the index-by-columns query is built
 * anew for each column list.
 */
package com.valbenia.cce.rdb.rdbms;

import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.datatype.DbmFactory;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/**
 * HANA policy: unquoted names are upper-cased, the dictionary is read in the SYS views of the
 * current schema, constants are selected from DUMMY, LIKE patterns are escaped with a backslash
 * and row limits use LIMIT. Columns are added and dropped between parentheses, and constraints
 * cannot be renamed.
 */
public final class RdpHana extends RdpDatabasePolicy
{
  /**
   * Identifier returned by getFormatId for this policy.
   */
  private static final String FORMAT_ID = "2.0:hana";

  /**
   * A single backslash, so writeLikeClause and writeIlikeClause append ESCAPE '\'.
   */
  private static final char ESCAPE_CHAR = '\\';

  /**
   * The constraint name is the only parameter, and the lookup is limited to the current schema.
   */
  private static final DbrPreparedStatementController CONSTRAINT_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM SYS.CONSTRAINTS WHERE SCHEMA_NAME = CURRENT_SCHEMA AND CONSTRAINT_NAME = ?");

  private static final DbrPreparedStatementController PST_CHECK_INDEX_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM SYS.INDEXES WHERE SCHEMA_NAME = CURRENT_SCHEMA AND INDEX_NAME = ?");

  /**
   * UPPER(?) lets a caller pass the table name in any case and still match the upper-cased name in
   * M_TABLES.
   */
  private static final DbrPreparedStatementController PST_GET_SIZE_STATS = new DbrPreparedStatementController(
    "SELECT RECORD_COUNT FROM SYS.M_TABLES WHERE SCHEMA_NAME = CURRENT_SCHEMA AND TABLE_NAME = UPPER(?)");

  @Override
  public String getFormatId()
  {
    return FORMAT_ID;
  }

  @Override
  public String getLabel()
  {
    return "HANA";
  }

  @Override
  public String getDefaultDriver()
  {
    return "com.sap.db.jdbc.Driver";
  }

  @Override
  public String convertCase(String aName)
  {
    // HANA stores unquoted identifiers in upper case.
    return aName.toUpperCase();
  }

  /**
   * Reads the setting on each call and upper-cases it, so "repo" gives "REPO".
   */
  private String getRepositoryDatabaseSchema()
  {
    String schemaName = VM.getTechnicalSettings().getDatabaseSchema();
    // A null schema means the connected user's own schema is used everywhere.
    if (null == schemaName)
      return null;
    return convertCase(schemaName);
  }

  @Override
  public void setConnectionPreferences(Connection cx)
  {
    // Sets the current schema for all operations when one is configured.
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    if (null == repositoryDatabaseSchema)
      return;
    // Kept outside the try so that the finally block can close the statement whether or not
    // execute succeeded.
    Statement st = null;
    try
    {
      st = cx.createStatement();
      // The schema name is appended without quotes.
      st.execute("SET SCHEMA " + repositoryDatabaseSchema);
    }
    catch (Exception ex)
    {
      // On failure the connection is closed before rethrowing, so a session without the schema is
      // not reused.
      try
      {
        cx.close();
      }
      catch (Exception exceptionOnClose)
      {
        VM.log.persistenceWarn("Could not close connection: [" + cx + "].");
      }
      // The original failure is kept as the cause.
      throw new BootException("Initializing connection.", ex);
    }
    finally
    {
      // A failure to close the statement is only logged, so it never replaces a BootException
      // thrown above.
      if (null != st)
        try
        {
          st.close();
        }
        catch (SQLException ex)
        {
          VM.log.persistenceError("Error closing statement", ex);
        }
    }
  }

  @Override
  public String getEbxRepositoryDatabaseSchema(DbrCommonServices dbCommonServices)
  {
    // Uses the same upper-cased value as setConnectionPreferences, so the reported schema matches
    // the session's current schema.
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    if (null != repositoryDatabaseSchema)
      return repositoryDatabaseSchema;
    // With no configured schema, the connected user's schema is used.
    return getEbxRepositoryDatabaseSchema_ByUserName(dbCommonServices);
  }

  @Override
  protected boolean isTableDefinedWithCaseConvertedName(String aTableName, DbrCommonServices dbServices, Connection cx)
  {
    try
    {
      // Success means the table exists; any SQLException means it does not.
      String sql = "SELECT COUNT(1) FROM " + aTableName + " WHERE 1=0";
      // The statement returns no rows, so it costs little and only checks that the name resolves.
      dbServices.executeStatementSafely(sql, cx);
      return true;
    }
    catch (SQLException ex)
    {
      // Logged at debug level because a missing table is an expected answer here, not an error.
      VM.log.persistenceDebug("Table " + aTableName + " not found.");
      return false;
    }
  }

  @Override
  protected DbrPreparedStatementController checkConstraintByNameCtlr()
  {
    return CONSTRAINT_BY_NAME;
  }

  @Override
  public DbrPreparedStatement getStatement_CheckIndexByName(Connection cx) throws SQLException
  {
    // Takes the same single name parameter as the constraint lookup, limited to the current
    // schema.
    return PST_CHECK_INDEX_BY_NAME.getPreparedStatement(cx);
  }

  /**
   * The table name is the first parameter, bound by the caller; the column names follow and are
   * bound here. An index is kept only when each of its columns matches a listed column at the same
   * position and it has as many columns as the list.
   */
  @Override
  public DbrPreparedStatement getStatement_CheckIndexByColumns(List<String> aColumnList, Connection cx) throws SQLException
  {
    // Example with columns [A, B]: the mc rows are (?,1) UNION (?,2), bound to A and B. Index
    // (A,B) gives 2 matches, 2 columns and 2 rows, so it is returned. Index (A,B,C) has 3 rows,
    // not 2. Index (B,A) has no matches. Index (A) has 1 row.
    StringBuilder sql = new StringBuilder(600);
    sql.append("SELECT uic.INDEX_NAME FROM (");
    sql.append(" SELECT INDEX_NAME, COLUMN_NAME, POSITION AS COLUMN_POSITION FROM SYS.INDEX_COLUMNS");
    sql.append(" WHERE SCHEMA_NAME = CURRENT_SCHEMA AND TABLE_NAME = ?");
    // The LEFT OUTER JOIN keeps index columns that match no listed column, with a null
    // mc.COLUMN_NAME, so count(mc.COLUMN_NAME) falls below count(uic.COLUMN_NAME).
    sql.append(" ) uic LEFT OUTER JOIN (");
    for (int i = 0; i < aColumnList.size(); i++)
    {
      if (0 != i)
        sql.append(" UNION ");
      // The CAST gives each bound parameter a type inside the UNION, and positions are numbered
      // from 1 to be compared with POSITION. DUMMY supplies the single row.
      sql.append("SELECT CAST(? AS NVARCHAR(256)) AS COLUMN_NAME, " + (i + 1) + " AS COLUMN_POSITION FROM DUMMY");
    }
    sql.append(" ) mc ON uic.COLUMN_NAME = mc.COLUMN_NAME AND uic.COLUMN_POSITION = mc.COLUMN_POSITION");
    sql.append(" GROUP BY uic.INDEX_NAME");
    sql.append(" HAVING count(mc.COLUMN_NAME) = count(uic.COLUMN_NAME) AND count(1) = " + aColumnList.size());

    DbrPreparedStatement pst = new DbrPreparedStatementController(sql.toString()).getPreparedStatement(cx);
    for (int i = 0; i < aColumnList.size(); i++)
    {
      // Parameter numbers start at 2 because 1 is the table name. Column names are upper-cased to
      // match the dictionary.
      pst.setString(2 + i, convertCase(aColumnList.get(i)));
    }
    return pst;
  }

  @Override
  public TableSizeEstimation getSizeEstimation(boolean synchedEstimation, String aTableName, DbmDatabase aDatabase)
  {
    // The RECORD_COUNT query goes to the shared helper, together with the table name.
    return getSizeEstimationFromStats(synchedEstimation, PST_GET_SIZE_STATS, aTableName, aDatabase);
  }

  /**
   * Returns the DROP statements of the tables and sequences of the current schema whose name starts
   * with the prefix, except the ones to preserve.
   */
  @Override
  protected String getDictionaryQueryForDroppingDynamicObjects(String aPrefix, String tablesToPreserve, String sequencesToPreserve)
  {
    // The result is a column of ready-to-run DROP statements. The prefix is upper-cased in SQL by
    // UPPER, and the preserve strings are upper-cased in Java. Each preserve string is placed
    // inside one quoted literal of its NOT IN list.
    StringBuilder c = new StringBuilder(500);
    c.append("SELECT 'DROP TABLE ' || TABLE_NAME ");
    c.append("FROM SYS.TABLES ");
    c.append("WHERE SCHEMA_NAME = CURRENT_SCHEMA AND TABLE_NAME LIKE UPPER('" + aPrefix + "%') ");
    c.append("      AND TABLE_NAME NOT IN('" + convertCase(tablesToPreserve) + "') ");
    c.append("UNION ALL ");
    c.append("SELECT 'DROP SEQUENCE ' || SEQUENCE_NAME ");
    c.append("FROM SYS.SEQUENCES ");
    c.append("WHERE SCHEMA_NAME = CURRENT_SCHEMA AND SEQUENCE_NAME LIKE UPPER('" + aPrefix + "%') ");
    c.append("      AND SEQUENCE_NAME NOT IN('" + convertCase(sequencesToPreserve) + "') ");
    return c.toString();
  }

  @Override
  public String getQueryStringForNextVal(String aSequenceName)
  {
    // HANA needs a FROM clause, and DUMMY has exactly one row, so this yields one sequence value.
    return "SELECT " + getFunctionNextVal(aSequenceName) + " FROM DUMMY";
  }

  /* ************************************************************************************************************
   * Types
   * ************************************************************************************************************/

  @Override
  public int getMaxVarcharLength()
  {
    return 5000;
  }

  @Override
  public String getSQLTypeForLongText()
  {
    return "NCLOB";
  }

  @Override
  public String getSQLTypeForBlob()
  {
    return "BLOB";
  }

  @Override
  public String getSQLTypeNameForInt()
  {
    return "INTEGER";
  }

  @Override
  public String getSQLTypeNameForInt(int aPrecision)
  {
    // Only the precision is given, so the scale is 0: 10 gives DECIMAL(10).
    return "DECIMAL(" + aPrecision + ")";
  }

  @Override
  public String getSQLTypeForTechnicalTimestamp()
  {
    // Technical timestamps are stored as milliseconds.
    return "BIGINT";
  }

  @Override
  protected String formatDateDefaultValue(String aDefaultValue)
  {
    // Example: "2020/01/31 10:20:30.00123" gives TO_TIMESTAMP('2020-01-31 10:20:30.123',
    // 'YYYY-MM-DD HH24:MI:SS.FF3'), where FF3 reads the three fraction digits.
    return "TO_TIMESTAMP('" + toIsoTimestamp(aDefaultValue) + "', 'YYYY-MM-DD HH24:MI:SS.FF3')";
  }

  /**
   * Turns "yyyy/MM/dd HH:mm:ss.SSSSS", where SSSSS is the milliseconds padded to five digits, into
   * "yyyy-MM-dd HH:mm:ss.SSS". Example: 2020/01/31 10:20:30.00123 gives 2020-01-31 10:20:30.123.
   */
  private static String toIsoTimestamp(String aPreformatedValue)
  {
    // lastIndexOf picks the fraction dot, since no other dot appears in the pattern. A value
    // without a dot and digits after it ends in a runtime exception.
    int dot = aPreformatedValue.lastIndexOf('.');
    int millis = Integer.parseInt(aPreformatedValue.substring(dot + 1));
    // %03d pads to three digits, so 5 milliseconds give ".005". A value above 999 would print more
    // digits.
    return aPreformatedValue.substring(0, dot).replace('/', '-') + String.format(".%03d", millis);
  }

  @Override
  public boolean removesNonSignificantZerosForBigDecimals()
  {
    // DECIMAL(p,s) keeps its scale, so 2.0 stays 2.0.
    return false;
  }

  /* ************************************************************************************************************
   * Queries
   * ************************************************************************************************************/

  @Override
  public String escapeSpecialCharsIfRequired(String aPredicate)
  {
    // Works with the ESCAPE clause added by writeLikeClause and writeIlikeClause.
    return escapeSpecialChars(aPredicate);
  }

  @Override
  public String writeLikeClause(String aliasedColumn)
  {
    // The escape character is appended after the shared LIKE clause, so that patterns escaped by
    // escapeSpecialCharsIfRequired are read correctly.
    return super.writeLikeClause(aliasedColumn) + " ESCAPE '" + ESCAPE_CHAR + "'";
  }

  @Override
  public String writeIlikeClause(String aliasedColumn)
  {
    return super.writeIlikeClause(aliasedColumn) + " ESCAPE '" + ESCAPE_CHAR + "'";
  }

  @Override
  public void writeLimitClause(StringBuilder aSqlStmt, int aMaxRows)
  {
    // The leading space lets the clause follow any existing SQL text, and aMaxRows is written as
    // given.
    aSqlStmt.append(" LIMIT ");
    aSqlStmt.append(aMaxRows);
  }

  /* ************************************************************************************************************
   * DDL
   * ************************************************************************************************************/

  /**
   * ALTER TABLE T ADD (C INTEGER) and ALTER TABLE T DROP (C).
   */
  @Override
  public boolean requiresParenAroundColumnInDDLAlter()
  {
    return true;
  }

  @Override
  public String getStatementForDropColumn()
  {
    // Spaces on both sides let the keyword sit directly between the table name and the column
    // list.
    return " DROP ";
  }

  @Override
  public boolean supportsConstraintRenaming()
  {
    return false;
  }

  /**
   * Constraints cannot be renamed: the statement is empty.
   */
  @Override
  public String buildStatementForRenameConstraint(String aTableName, String aOldConstraintName, String aNewConstraintName)
  {
    return "";
  }

  @Override
  public String buildStatementForAlterColumnType(String tableName, DdlColumn aDdlColumn)
  {
    // ALTER TABLE EBX_QA25 ALTER (VALUE_STRING NVARCHAR(100))
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" ALTER (");
    w.append(aDdlColumn.getName());
    w.append(" ");
    // getDatabaseType(this) makes the column type use the HANA type names defined in this class.
    w.append(aDdlColumn.getType().getDatabaseType(this));
    w.append(")");
    return w.toString();
  }

  @Override
  public String buildStatementForAlterColumnName(String tableName, String oldName, String newName)
  {
    // HANA renames a column through a table-qualified name rather than through ALTER TABLE.
    return "RENAME COLUMN " + tableName + "." + oldName + " TO " + newName;
  }

  @Override
  public String buildStatementForAlterTableName(String oldTableName, String newTableName)
  {
    return "RENAME TABLE " + oldTableName + " TO " + newTableName;
  }

  /**
   * HANA restates the type of a column to change its null constraint, so the type is computed
   * from the declared column.
   */
  @Override
  public String buildStatementForAlterColumnNullConstraintOnPrimaryKeyEvolution(String tableName, TsdColumn aColumn, String aNullConstraint)
  {
    // The type is computed in steps: the column's type name without prefix gives a schema type
    // name, then an associated type, then a database type for this column, then the HANA SQL text.
    // A new DbmFactory is bound to this policy on each call.
    DbmFactory dbmFactory = new DbmFactory(this);
    String typeName = aColumn.getType().getNameWithoutPrefix();
    String type = dbmFactory.getDbType(TypeHelper.getAssociatedType(XsFormats.SINGLETON.getSchemaTypeName(typeName)), aColumn).getDatabaseType(this);
    return buildStatementForAlterColumnNullConstraint(tableName, aColumn.getColumnNameInDB(), type, aNullConstraint);
  }

  @Override
  public String buildStatementForAlterColumnNullConstraintOnStaticEBXTable(String tableName, DdlColumn aColumn, String aNullConstraint)
  {
    // A column of a static table carries its database type directly, so no schema lookup is
    // needed.
    return buildStatementForAlterColumnNullConstraint(tableName, aColumn.getName(), aColumn.getType().getDatabaseType(this), aNullConstraint);
  }

  /**
   * aNullConstraint is inserted verbatim after the type, for example "NOT NULL" or "NULL".
   */
  private static String buildStatementForAlterColumnNullConstraint(String tableName, String aColumnName, String aType, String aNullConstraint)
  {
    // ALTER TABLE EBX_QA25 ALTER (VALUE_INT INTEGER NOT NULL)
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" ALTER (");
    w.append(aColumnName);
    w.append(" ");
    w.append(aType);
    w.append(" ");
    w.append(aNullConstraint);
    w.append(")");
    return w.toString();
  }

  @Override
  public List<String> getReservedWords()
  {
    // A new fixed-size list in lower case is built on each call.
    return Arrays.asList("all", "alter", "as", "before", "begin", "both", "case", "char", "condition", "connect", "cross",
                         "cube", "current_connection", "current_date", "current_schema", "current_time",
                         "current_timestamp", "current_transaction_isolation_level", "current_user", "current_utcdate",
                         "current_utctime", "current_utctimestamp", "currval", "cursor", "declare", "deferred",
                         "distinct", "else", "elseif", "end", "except", "exception", "exec", "false", "for", "from",
                         "full", "group", "having", "if", "in", "inner", "inout", "intersect", "into", "is", "join",
                         "lateral", "leading", "left", "limit", "loop", "minus", "natural", "nchar", "nextval", "null",
                         "on", "order", "out", "prior", "return", "returns", "reverse", "right", "rollup", "rowid",
                         "select", "session_user", "set", "sql", "start", "sysuuid", "tablesample", "top", "trailing",
                         "true", "union", "unknown", "using", "utctimestamp", "values", "when", "where", "while", "with");
  }
}
