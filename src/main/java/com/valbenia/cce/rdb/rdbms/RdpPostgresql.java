/*
 * Provides the PostgreSQL-specific SQL text and settings that RdpDatabasePolicy overrides ask for:
 * identifier case, dictionary lookups, type names, LIMIT, RECURSIVE and EXCEPT syntax, and DDL
 * statements. When a schema is configured, setConnectionPreferences sets search_path on a
 * connection, and every dictionary query filters on current_schema(). Tables and sequences are
 * checked for existence through isDefinedInDictionary, which runs a static prepared query with the
 * name as its only parameter. Names are lower-cased, either in Java by convertCase or in SQL by
 * lower, to match how PostgreSQL folds unquoted identifiers. The index-by-columns query is built
 * anew for each column list.
 */
package com.valbenia.cce.rdb.rdbms;

import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/**
 * PostgreSQL policy: unquoted names are lower-cased, as PostgreSQL folds them; sequences are read
 * with nextval, row limits use LIMIT, and recursive common table expressions need the RECURSIVE
 * keyword. Dictionary lookups are done on the current schema, which is the configured repository
 * schema when there is one.
 * <p>
 * A failing statement aborts the whole transaction on PostgreSQL, so the existence of tables and
 * sequences is read from the dictionary rather than probed with a statement.
 */
public final class RdpPostgresql extends RdpDatabasePolicy
{
  /**
   * Identifier returned by getFormatId for this policy.
   */
  private static final String FORMAT_ID = "2.0:postgresql";

  /**
   * The constraint name is the only parameter, and the lookup is limited to the current schema.
   */
  private static final DbrPreparedStatementController CONSTRAINT_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM information_schema.table_constraints WHERE constraint_schema = current_schema() AND constraint_name = ?");

  private static final DbrPreparedStatementController PST_CHECK_INDEX_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM pg_indexes WHERE schemaname = current_schema() AND indexname = ?");

  /**
   * The table name is compared exactly, so it must already be in stored case, usually lower case.
   */
  private static final DbrPreparedStatementController PST_CHECK_TABLE_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM information_schema.tables WHERE table_schema = current_schema() AND table_name = ?");

  /**
   * The sequence name is compared exactly, and isSequenceDefined lower-cases it before binding.
   */
  private static final DbrPreparedStatementController PST_CHECK_SEQUENCE_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM information_schema.sequences WHERE sequence_schema = current_schema() AND sequence_name = ?");

  /**
   * reltuples is the row count estimated by the last VACUUM or ANALYZE. A negative value (never
   * analyzed) is read as NULL, that is, an unknown estimation.
   */
  private static final DbrPreparedStatementController PST_GET_SIZE_STATS = new DbrPreparedStatementController(
    "SELECT CASE WHEN c.reltuples < 0 THEN NULL ELSE CAST(c.reltuples AS BIGINT) END"
      + " FROM pg_class c INNER JOIN pg_namespace n ON n.oid = c.relnamespace"
      + " WHERE n.nspname = current_schema() AND c.relname = lower(?)");

  @Override
  public String getFormatId()
  {
    return FORMAT_ID;
  }

  @Override
  public String getLabel()
  {
    return "PostgreSQL";
  }

  @Override
  public String getDefaultDriver()
  {
    return "org.postgresql.Driver";
  }

  @Override
  public String convertCase(String aName)
  {
    // PostgreSQL stores unquoted identifiers in lower case.
    return aName.toLowerCase();
  }

  private String getRepositoryDatabaseSchema()
  {
    // Reads the setting on each call and lower-cases it, so "REPO" gives "repo".
    String schemaName = VM.getTechnicalSettings().getDatabaseSchema();
    // A null schema means the schemas of the connection's search path are used.
    if (null == schemaName)
      return null;
    return convertCase(schemaName);
  }

  @Override
  public void setConnectionPreferences(Connection cx)
  {
    // The configured schema becomes the first one searched, for all DML and DDL operations.
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    if (null == repositoryDatabaseSchema)
      return;
    // Kept outside the try so that the finally block can close the statement on both paths.
    Statement st = null;
    try
    {
      st = cx.createStatement();
      // The search path is replaced by this one schema, so unqualified names and current_schema()
      // refer to it.
      st.execute("SET search_path TO " + repositoryDatabaseSchema);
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
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    if (null != repositoryDatabaseSchema)
      return repositoryDatabaseSchema;
    // With no configured schema, the superclass value for an unknown schema is returned instead of
    // a lookup by user name.
    return getEbxRepositoryDatabaseSchema_Unknown();
  }

  @Override
  protected boolean isTableDefinedWithCaseConvertedName(String aTableName, DbrCommonServices dbServices, Connection cx)
  {
    // The name is bound unchanged, unlike isSequenceDefined, which lower-cases its argument first.
    return isDefinedInDictionary(PST_CHECK_TABLE_BY_NAME, aTableName, dbServices, cx);
  }

  @Override
  public boolean isSequenceDefined(String aSequenceName, DbrCommonServices dbServices, Connection cx)
  {
    // Lower-casing here lets callers pass a sequence name in any case.
    return isDefinedInDictionary(PST_CHECK_SEQUENCE_BY_NAME, convertCase(aSequenceName), dbServices, cx);
  }

  /**
   * Runs the dictionary query with the name as its only parameter; the caller's connection stays
   * open.
   */
  private static boolean isDefinedInDictionary(DbrPreparedStatementController aQuery, String aName, DbrCommonServices dbServices, Connection cx)
  {
    // Both start as null so that the finally block closes only what was actually opened.
    DbrPreparedStatement pst = null;
    ResultSet rs = null;
    try
    {
      pst = aQuery.getPreparedStatement(cx);
      pst.setString(1, aName);
      rs = pst.executeQuery();
      // true as soon as the query returns one row, since a single match is enough.
      return rs.next();
    }
    catch (SQLException ex)
    {
      // A dictionary failure is rethrown unchecked rather than being read as "not defined".
      throw new RuntimeException("Cannot check for " + aName + " existence.", ex);
    }
    finally
    {
      // Runs on success and on failure; the caller's connection is left open.
      dbServices.closeResultSetAndStatement(rs, pst);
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
    // Example with columns [a, b]: index (a,b) gives 2 matches, 2 columns and 2 rows, so it is
    // returned. Index (a,b,c) fails count(1) = 2, and index (b,a) matches nothing. The LEFT OUTER
    // JOIN keeps unmatched index columns with a null mc.column_name.
    StringBuilder sql = new StringBuilder(800);
    sql.append("SELECT uic.index_name FROM (");
    sql.append(" SELECT i.relname AS index_name, a.attname AS column_name, k.ord AS column_position");
    sql.append(" FROM pg_index x");
    sql.append(" INNER JOIN pg_class t ON t.oid = x.indrelid");
    sql.append(" INNER JOIN pg_class i ON i.oid = x.indexrelid");
    sql.append(" INNER JOIN pg_namespace n ON n.oid = t.relnamespace");
    // indkey is cast to int2[] so that unnest can expand it, and WITH ORDINALITY numbers its
    // entries from 1. That numbering serves as the column position.
    sql.append(" CROSS JOIN LATERAL unnest(CAST(x.indkey AS int2[])) WITH ORDINALITY AS k(attnum, ord)");
    // Expression entries in indkey have attnum 0 and find no pg_attribute row, so the inner join
    // leaves them out.
    sql.append(" INNER JOIN pg_attribute a ON a.attrelid = t.oid AND a.attnum = k.attnum");
    // This is parameter 1, bound by the caller and compared exactly with relname.
    sql.append(" WHERE t.relname = ? AND n.nspname = current_schema()");
    sql.append(" ) uic LEFT OUTER JOIN (");
    for (int i = 0; i < aColumnList.size(); i++)
    {
      if (0 != i)
        sql.append(" UNION ");
      // The CAST gives each parameter a type inside the UNION; PostgreSQL needs no FROM clause
      // here.
      sql.append("SELECT CAST(? AS VARCHAR) AS column_name, " + (i + 1) + " AS column_position");
    }
    // attname has the name type, so it is cast to VARCHAR to compare with the bound parameters.
    sql.append(" ) mc ON CAST(uic.column_name AS VARCHAR) = mc.column_name AND uic.column_position = mc.column_position");
    sql.append(" GROUP BY uic.index_name");
    sql.append(" HAVING count(mc.column_name) = count(uic.column_name) AND count(1) = " + aColumnList.size());

    DbrPreparedStatement pst = new DbrPreparedStatementController(sql.toString()).getPreparedStatement(cx);
    for (int i = 0; i < aColumnList.size(); i++)
    {
      // Parameter numbers start at 2 because 1 is the table name. Names are lower-cased to match
      // attname.
      pst.setString(2 + i, convertCase(aColumnList.get(i)));
    }
    return pst;
  }

  @Override
  public TableSizeEstimation getSizeEstimation(boolean synchedEstimation, String aTableName, DbmDatabase aDatabase)
  {
    // The reltuples query goes to the shared helper; a NULL result means no estimate is available.
    return getSizeEstimationFromStats(synchedEstimation, PST_GET_SIZE_STATS, aTableName, aDatabase);
  }

  /**
   * Returns the DROP statements of the tables and sequences of the current schema whose name starts
   * with the prefix, except the ones to preserve. The tables are dropped with CASCADE, as other
   * objects may depend on them.
   */
  @Override
  protected String getDictionaryQueryForDroppingDynamicObjects(String aPrefix, String tablesToPreserve, String sequencesToPreserve)
  {
    StringBuilder c = new StringBuilder(500);
    // IF EXISTS keeps the statement from failing when the object is already gone. For example, a
    // table dropped with CASCADE also drops the sequences it owns.
    c.append("SELECT 'DROP TABLE IF EXISTS ' || table_name || ' CASCADE' ");
    c.append("FROM information_schema.tables ");
    // Views also appear in information_schema.tables, so only base tables are selected.
    c.append("WHERE table_schema = current_schema() AND table_type = 'BASE TABLE' ");
    c.append("      AND table_name LIKE lower('" + aPrefix + "%') ");
    // The preserve strings are lower-cased in Java, and each is placed inside one quoted literal
    // of its NOT IN list.
    c.append("      AND table_name NOT IN('" + convertCase(tablesToPreserve) + "') ");
    c.append("UNION ALL ");
    c.append("SELECT 'DROP SEQUENCE IF EXISTS ' || sequence_name ");
    c.append("FROM information_schema.sequences ");
    c.append("WHERE sequence_schema = current_schema() ");
    c.append("      AND sequence_name LIKE lower('" + aPrefix + "%') ");
    c.append("      AND sequence_name NOT IN('" + convertCase(sequencesToPreserve) + "') ");
    return c.toString();
  }

  @Override
  protected String getFunctionNextVal(String aSequenceName)
  {
    // nextval takes the sequence name as a string literal, so "seq1" gives nextval('seq1').
    return "nextval('" + aSequenceName + "')";
  }

  @Override
  public String getQueryStringForNextVal(String aSequenceName)
  {
    // No FROM clause is needed, unlike HANA's SELECT ... FROM DUMMY.
    return "SELECT " + getFunctionNextVal(aSequenceName);
  }

  @Override
  public String getSQLTypeForNVarchar(int maxLength)
  {
    // PostgreSQL has no national character type: VARCHAR holds any character of the database
    // encoding.
    return getSQLTypeForVarchar(maxLength);
  }

  @Override
  public int getMaxVarcharLength()
  {
    return 10485760;
  }

  @Override
  public String getSQLTypeForLongText()
  {
    return "TEXT";
  }

  @Override
  public String getSQLTypeForBlob()
  {
    return "BYTEA";
  }

  @Override
  public String getSQLTypeNameForInt()
  {
    return "INTEGER";
  }

  @Override
  public String getSQLTypeNameForInt(int aPrecision)
  {
    // Only the precision is given, so the scale is 0: 10 gives NUMERIC(10).
    return "NUMERIC(" + aPrecision + ")";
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
    // Example: "2020/01/31 10:20:30.00123" gives CAST('2020-01-31 10:20:30.123' AS TIMESTAMP).
    return "CAST('" + toIsoTimestamp(aDefaultValue) + "' AS TIMESTAMP)";
  }

  /**
   * Turns "yyyy/MM/dd HH:mm:ss.SSSSS", where SSSSS is the milliseconds padded to five digits, into
   * "yyyy-MM-dd HH:mm:ss.SSS". Example: 2020/01/31 10:20:30.00123 gives 2020-01-31 10:20:30.123.
   */
  private static String toIsoTimestamp(String aPreformatedValue)
  {
    // lastIndexOf picks the fraction dot. A value without a dot and digits after it ends in a
    // runtime exception.
    int dot = aPreformatedValue.lastIndexOf('.');
    int millis = Integer.parseInt(aPreformatedValue.substring(dot + 1));
    // %03d pads the milliseconds to three digits, so 5 gives ".005".
    return aPreformatedValue.substring(0, dot).replace('/', '-') + String.format(".%03d", millis);
  }

  @Override
  public boolean removesNonSignificantZerosForBigDecimals()
  {
    // NUMERIC(p,s) keeps its scale, so 2.0 stays 2.0.
    return false;
  }

  @Override
  public String escapeSpecialCharsIfRequired(String aPredicate)
  {
    // The backslash is the default escape character of LIKE.
    return escapeSpecialChars(aPredicate);
  }

  @Override
  public void writeLimitClause(StringBuilder aSqlStmt, int aMaxRows)
  {
    // The leading space lets the clause follow any existing SQL text, and aMaxRows is written as
    // given.
    aSqlStmt.append(" LIMIT ");
    aSqlStmt.append(aMaxRows);
  }

  @Override
  public String getRecursiveKeyword()
  {
    // The spaces on both sides let the keyword be placed directly after WITH.
    return " RECURSIVE ";
  }

  @Override
  public String getOperator_MINUS()
  {
    // PostgreSQL writes set difference as EXCEPT, so this replaces MINUS.
    return " EXCEPT ";
  }

  @Override
  public boolean isNullsSmallerThanNonNullValues()
  {
    // PostgreSQL sorts NULL after all values in ascending order by default.
    return false;
  }

  @Override
  public boolean isRowConstructorSupportedForComparisons()
  {
    // Comparisons such as (a, b) > (1, 2) are accepted, ordering by a and then by b.
    return true;
  }

  @Override
  public String buildStatementForAlterColumnType(String tableName, DdlColumn aDdlColumn)
  {
    // ALTER TABLE EBX_QA25 ALTER COLUMN VALUE_STRING TYPE VARCHAR(100)
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" ALTER COLUMN ");
    w.append(aDdlColumn.getName());
    w.append(" TYPE ");
    // getDatabaseType(this) makes the column type use the PostgreSQL type names defined in this
    // class.
    w.append(aDdlColumn.getType().getDatabaseType(this));
    return w.toString();
  }

  @Override
  public String buildStatementForAlterColumnName(String tableName, String oldName, String newName)
  {
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" RENAME COLUMN ");
    w.append(oldName);
    w.append(" TO ");
    w.append(newName);
    return w.toString();
  }

  @Override
  public String buildStatementForAlterTableName(String oldTableName, String newTableName)
  {
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(oldTableName);
    w.append(" RENAME TO ");
    w.append(newTableName);
    return w.toString();
  }

  @Override
  public String buildStatementForAlterColumnNullConstraintOnPrimaryKeyEvolution(String tableName, TsdColumn aColumn, String aNullConstraint)
  {
    // Only the column name is needed, because the type is not restated.
    return buildStatementForAlterColumnNullConstraint(tableName, aColumn.getColumnNameInDB(), aNullConstraint);
  }

  @Override
  public String buildStatementForAlterColumnNullConstraintOnStaticEBXTable(String tableName, DdlColumn aColumn, String aNullConstraint)
  {
    return buildStatementForAlterColumnNullConstraint(tableName, aColumn.getName(), aNullConstraint);
  }

  /**
   * PostgreSQL sets or drops NOT NULL without restating the type. Any constraint other than NOT
   * NULL drops it.
   */
  private static String buildStatementForAlterColumnNullConstraint(String tableName, String aColumnName, String aNullConstraint)
  {
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" ALTER COLUMN ");
    w.append(aColumnName);
    // The value is trimmed and compared without case, so " not null " sets the constraint and
    // "NULL" drops it; a null aNullConstraint throws NullPointerException.
    if ("NOT NULL".equalsIgnoreCase(aNullConstraint.trim()))
      w.append(" SET NOT NULL");
    else
      w.append(" DROP NOT NULL");
    return w.toString();
  }

  @Override
  public List<String> getReservedWords()
  {
    // A new fixed-size list in lower case is built on each call.
    return Arrays.asList("all", "analyse", "analyze", "and", "any", "array", "as", "asc", "asymmetric", "authorization",
                         "binary", "both", "case", "cast", "check", "collate", "collation", "column", "concurrently",
                         "constraint", "create", "cross", "current_catalog", "current_date", "current_role",
                         "current_schema", "current_time", "current_timestamp", "current_user", "default", "deferrable",
                         "desc", "distinct", "do", "else", "end", "except", "false", "fetch", "for", "foreign", "freeze",
                         "from", "full", "grant", "group", "having", "ilike", "in", "initially", "inner", "intersect",
                         "into", "is", "isnull", "join", "lateral", "leading", "left", "like", "limit", "localtime",
                         "localtimestamp", "natural", "not", "notnull", "null", "offset", "on", "only", "or", "order",
                         "outer", "overlaps", "placing", "primary", "references", "returning", "right", "select",
                         "session_user", "similar", "some", "symmetric", "system_user", "table", "tablesample", "then",
                         "to", "trailing", "true", "union", "unique", "user", "using", "variadic", "verbose", "when",
                         "where", "window", "with");
  }
}
