/*
 * Implements the SQL Server dialect of the database policy: each override returns a driver name, a
 * type name, a DDL string or a query fragment, and the base policy assembles these into
 * statements. Generated ids depend on several methods working together. The sequence hooks return
 * empty strings, null or false. The insert SQL has its id placeholder cut out. Inserts are
 * prepared to return generated keys, and the id-feeding hook only resets the parameter offset.
 * Catalog lookups for constraints, indexes and row counts use shared controllers scoped to the
 * connection's default schema. convertCase returns its input, so every name that passes through it
 * reaches the SQL unchanged.
 */
package com.valbenia.cce.rdb.rdbms;

import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.base.schema.definition.XsFormats;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/**
 * SQL Server policy. Names are kept as given, and compared as given. Sequences are not used:
 * generated ids come from IDENTITY columns, so the id is left out of inserts and read back from
 * the generated keys. Renaming goes through sp_rename, and row limits use OFFSET ... FETCH.
 */
public class RdpSqlServer extends RdpDatabasePolicy
{
  private static final String FORMAT_ID = "2.0:sqlserver";

  /**
   * The parameter is the constraint name, and SCHEMA_NAME() limits the search to the default
   * schema of the connected user. A returned row means the name is already taken.
   */
  private static final DbrPreparedStatementController CONSTRAINT_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE CONSTRAINT_SCHEMA = SCHEMA_NAME() AND CONSTRAINT_NAME = ?");

  /**
   * Index names are matched across every table of the current schema (SCHEMA_ID()), so a row means
   * some table of that schema uses the name, not necessarily the table at hand.
   */
  private static final DbrPreparedStatementController PST_CHECK_INDEX_BY_NAME = new DbrPreparedStatementController(
    "SELECT 1 FROM sys.indexes i INNER JOIN sys.tables t ON t.object_id = i.object_id"
      + " WHERE t.schema_id = SCHEMA_ID() AND i.name = ?");

  /**
   * Row count of the heap or clustered index of the table.
   */
  private static final DbrPreparedStatementController PST_GET_SIZE_STATS = new DbrPreparedStatementController(
    "SELECT SUM(p.rows) FROM sys.partitions p WHERE p.object_id = OBJECT_ID(?) AND p.index_id IN (0, 1)");

  @Override
  public String getFormatId()
  {
    return FORMAT_ID;
  }

  @Override
  public String getLabel()
  {
    return "SQLServer";
  }

  @Override
  public String getDefaultDriver()
  {
    return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
  }

  @Override
  public String convertCase(String aName)
  {
    // Names are kept as given.
    return aName;
  }

  @Override
  public String getEbxRepositoryDatabaseSchema(DbrCommonServices dbCommonServices)
  {
    // The schema comes from the technical settings. When none is configured, the base class's
    // fallback for an unknown schema is returned.
    String schemaName = VM.getTechnicalSettings().getDatabaseSchema();
    if (null != schemaName)
      return convertCase(schemaName);
    return getEbxRepositoryDatabaseSchema_Unknown();
  }

  @Override
  protected boolean isTableDefinedWithCaseConvertedName(String aTableName, DbrCommonServices dbServices, Connection cx)
  {
    try
    {
      // Success means the table exists; any SQLException means it does not.
      String sql = "SELECT COUNT(1) FROM " + aTableName + " WHERE 1=0";
      // The WHERE 1=0 condition makes the query read no row, so only the resolution of the table
      // name is tested, whatever the table's size. Any SQLException is treated as a missing table.
      dbServices.executeStatementSafely(sql, cx);
      return true;
    }
    catch (SQLException ex)
    {
      // Logged only at debug level and never rethrown; the caller gets false.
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
    // The caller binds the index name as parameter 1.
    return PST_CHECK_INDEX_BY_NAME.getPreparedStatement(cx);
  }

  /**
   * The table name is the first parameter, bound by the caller; the column names follow and are
   * bound here. An index is kept only when each of its key columns matches a listed column at the
   * same position and it has as many key columns as the list.
   */
  @Override
  public DbrPreparedStatement getStatement_CheckIndexByColumns(List<String> aColumnList, Connection cx) throws SQLException
  {
    StringBuilder sql = new StringBuilder(800);
    // The derived table uic lists each key column of each index of the table with its 1-based
    // key_ordinal. Included columns have key_ordinal 0 and are dropped by the key_ordinal > 0
    // test.
    sql.append("SELECT uic.index_name FROM (");
    sql.append(" SELECT i.name AS index_name, c.name AS column_name, ic.key_ordinal AS column_position");
    sql.append(" FROM sys.indexes i");
    sql.append(" INNER JOIN sys.index_columns ic ON ic.object_id = i.object_id AND ic.index_id = i.index_id");
    sql.append(" INNER JOIN sys.columns c ON c.object_id = ic.object_id AND c.column_id = ic.column_id");
    sql.append(" WHERE i.object_id = OBJECT_ID(?) AND ic.key_ordinal > 0");
    sql.append(" ) uic LEFT OUTER JOIN (");
    // The derived table mc has one row per listed column, pairing a parameter with its 1-based
    // position. For two columns it reads "SELECT CAST(? ...) AS column_name, 1 ... UNION SELECT
    // CAST(? ...) AS column_name, 2 ...". The positions differ, so UNION never merges two of these
    // rows.
    for (int i = 0; i < aColumnList.size(); i++)
    {
      if (0 != i)
        sql.append(" UNION ");
      sql.append("SELECT CAST(? AS NVARCHAR(128)) AS column_name, " + (i + 1) + " AS column_position");
    }
    // The LEFT OUTER JOIN keeps every key column of every index. A key column with no matching
    // name at the same position gets a null mc.column_name.
    sql.append(" ) mc ON uic.column_name = mc.column_name AND uic.column_position = mc.column_position");
    sql.append(" GROUP BY uic.index_name");
    // count(mc.column_name) skips nulls. If it equals count(uic.column_name), every key column
    // matched. count(1) equal to the list size rejects longer indexes. Example with list (A,B):
    // index (A,B,C) gives 3 rows with 2 matched and is rejected; index (A) gives count(1)=1, not
    // 2, and is rejected; index (B,A) matches nothing at positions 1 and 2 and is rejected.
    sql.append(" HAVING count(mc.column_name) = count(uic.column_name) AND count(1) = " + aColumnList.size());

    // The SQL text depends on the list size, so a new controller is built on each call instead of
    // a shared constant.
    DbrPreparedStatement pst = new DbrPreparedStatementController(sql.toString()).getPreparedStatement(cx);
    for (int i = 0; i < aColumnList.size(); i++)
    {
      // Each column name goes to position 2 + i, after the table name at position 1.
      pst.setString(2 + i, convertCase(aColumnList.get(i)));
    }
    return pst;
  }

  @Override
  public TableSizeEstimation getSizeEstimation(boolean synchedEstimation, String aTableName, DbmDatabase aDatabase)
  {
    // Only index_id 0 (heap) and 1 (clustered index) are summed. Each of these holds every row
    // once, so nonclustered indexes do not inflate the count handed to the base estimation.
    return getSizeEstimationFromStats(synchedEstimation, PST_GET_SIZE_STATS, aTableName, aDatabase);
  }

  /**
   * Returns the DROP statements of the tables of the default schema whose name starts with the
   * prefix, except the ones to preserve. There are no sequences to drop.
   */
  @Override
  protected String getDictionaryQueryForDroppingDynamicObjects(String aPrefix, String tablesToPreserve, String sequencesToPreserve)
  {
    StringBuilder c = new StringBuilder(300);
    // Each result row is a ready statement built with SQL Server's + string concatenation.
    // Example: table T_X gives "DROP TABLE T_X".
    c.append("SELECT 'DROP TABLE ' + TABLE_NAME ");
    c.append("FROM INFORMATION_SCHEMA.TABLES ");
    c.append("WHERE TABLE_SCHEMA = SCHEMA_NAME() AND TABLE_TYPE = 'BASE TABLE' ");
    // The trailing % makes LIKE match any table name that starts with aPrefix.
    c.append("      AND TABLE_NAME LIKE '" + aPrefix + "%' ");
    // The whole tablesToPreserve string sits inside one quoted literal. With "T1" the clause reads
    // NOT IN('T1').
    c.append("      AND TABLE_NAME NOT IN('" + convertCase(tablesToPreserve) + "') ");
    return c.toString();
  }

  /* ************************************************************************************************************
   * Generated ids: IDENTITY columns instead of sequences
   * ************************************************************************************************************/

  @Override
  public String getConstraint_GenerateUniqueId(DdlColumn aColumn)
  {
    // Seed 1 and increment 1: the first inserted row gets id 1, the next 2, and so on.
    return " IDENTITY(1,1) NOT NULL ";
  }

  /**
   * No sequence is created: an empty statement is skipped when the script runs.
   */
  @Override
  public String getSequenceDeclaration(String aName, long aStartVal)
  {
    return "";
  }

  @Override
  public String getDropStatementStringForSequence(String tableName)
  {
    // No sequence is ever created, so no drop statement exists for one.
    return null;
  }

  @Override
  public boolean isSequenceDefined(String aSequenceName, DbrCommonServices dbServices, Connection cx)
  {
    // getSequenceDeclaration never creates a sequence, so none is reported as defined.
    return false;
  }

  /**
   * The IDENTITY column is left out of a positional VALUES list.
   */
  @Override
  public String getFunctionNextValInParamSequence(String aSequenceName)
  {
    // In TsaTableXS the insert then reads "VALUES (?, ?, ?)". SQL Server skips the IDENTITY column
    // in a positional VALUES list, so the three values fill the columns after the id.
    return "";
  }

  /**
   * Removes the placeholder of the id, the (aPosition+1)-th "?", with its separating comma.
   * Example: "VALUES (?,?,?)" with position 0 gives "VALUES (?,?)".
   */
  @Override
  public DbrPreparedStatementController createPreparedStatementControllerForInsertWithAutoGeneratedId(String sql, int aPosition)
  {
    int index = -1;
    // Each pass finds the next '?' after the previous one, so after aPosition+1 passes index is at
    // the wanted placeholder. If there are fewer placeholders than that, an
    // IllegalArgumentException names the position.
    for (int i = 0; i <= aPosition; i++)
    {
      index = sql.indexOf('?', index + 1);
      if (index == -1)
        throw new IllegalArgumentException("No parameter at position " + aPosition + " in: " + sql);
    }
    int end = index + 1;
    // The nearest comma after the placeholder counts only when nothing but blanks separates them.
    // Example: "VALUES (?, ?, ?)" at position 1 gives "VALUES (?,  ?)".
    int comma = sql.indexOf(',', end);
    String result;
    if (comma != -1 && sql.substring(end, comma).trim().isEmpty())
    {
      // The placeholder is followed by a comma: both go.
      result = sql.substring(0, index) + sql.substring(comma + 1);
    }
    else
    {
      // Last placeholder: the comma before it goes.
      int previousComma = sql.lastIndexOf(',', index);
      // Example: "VALUES (?,?,?)" at position 2 has no comma after the last '?', so the comma
      // before it goes and the result is "VALUES (?,?)".
      result = sql.substring(0, previousComma) + sql.substring(end);
    }
    return new DbrPreparedStatementController(result);
  }

  @Override
  public PreparedStatement createPreparedStatementWithReturnGeneratedKeys(String aString, Connection aConnection) throws SQLException
  {
    // With RETURN_GENERATED_KEYS, the driver exposes the IDENTITY value through getGeneratedKeys
    // after the insert runs.
    return aConnection.prepareStatement(aString, Statement.RETURN_GENERATED_KEYS);
  }

  /**
   * The id is generated by the insert itself: nothing is read from a sequence, the parameters keep
   * no offset, and the id is read from the generated keys after the insert.
   */
  @Override
  public DbrPreparedStatement feedStatementWithIdRetrievedFromSequence(DbrPreparedStatement pstInsert, int positionOfId, DbrPreparedStatementController pstREAD_ID,
    DbmDatabase aMapper, Connection aConnection) throws SQLException
  {
    pstInsert.setOffset(0);
    return pstInsert;
  }

  /**
   * Explicit values are accepted in the IDENTITY column for the time of the insert.
   */
  @Override
  public void wrapStatementForIdentityInsertion(StringBuilder sql, String aTable)
  {
    // The ON statement is put in front and the OFF statement appended, and semicolons separate the
    // three. Example: "INSERT INTO T ..." becomes "SET IDENTITY_INSERT T ON; INSERT INTO T ...;
    // SET IDENTITY_INSERT T OFF".
    sql.insert(0, "SET IDENTITY_INSERT " + aTable + " ON; ");
    // Turning it off again matters: a session can have IDENTITY_INSERT on for only one table at a
    // time, so leaving it on would make a later wrap for another table fail.
    sql.append("; SET IDENTITY_INSERT " + aTable + " OFF");
  }

  /* ************************************************************************************************************
   * Types
   * ************************************************************************************************************/

  @Override
  public int getMaxVarcharLength()
  {
    // 4000 is the largest n that NVARCHAR(n) accepts. The long-text type NVARCHAR(MAX) has no such
    // bound.
    return 4000;
  }

  @Override
  public String getSQLTypeForLongText()
  {
    return "NVARCHAR(MAX)";
  }

  @Override
  public String getSQLTypeForBlob()
  {
    return "VARBINARY(MAX)";
  }

  @Override
  public String getSQLTypeNameForInt()
  {
    return "INT";
  }

  @Override
  public String getSQLTypeNameForInt(int aPrecision)
  {
    // NUMERIC with no scale holds integers of up to aPrecision digits. Example: 12 gives
    // NUMERIC(12).
    return "NUMERIC(" + aPrecision + ")";
  }

  @Override
  public String getSQLTypeForTechnicalTimestamp()
  {
    // Technical timestamps are stored as milliseconds.
    return "BIGINT";
  }

  /**
   * TIMESTAMP is a row version on SQL Server.
   */
  @Override
  public String getSQLTypeNameForDateTime()
  {
    return "DATETIME2";
  }

  @Override
  public String getSQLTypeNameForTime()
  {
    return "DATETIME2";
  }

  @Override
  protected String formatDateDefaultValue(String aDefaultValue)
  {
    // Style 126 is ISO 8601: yyyy-mm-ddThh:mi:ss.mmm
    return "CONVERT(DATETIME2, '" + toIsoTimestamp(aDefaultValue) + "', 126)";
  }

  /**
   * Turns "yyyy/MM/dd HH:mm:ss.SSSSS", where SSSSS is the milliseconds padded to five digits, into
   * "yyyy-MM-ddTHH:mm:ss.SSS". Example: 2020/01/31 10:20:30.00123 gives 2020-01-31T10:20:30.123.
   */
  private static String toIsoTimestamp(String aPreformatedValue)
  {
    // The fraction is read after the last dot. parseInt drops the padding zeros and %03d pads back
    // to three digits, so "00005" becomes ".005" and "00123" becomes ".123".
    int dot = aPreformatedValue.lastIndexOf('.');
    int millis = Integer.parseInt(aPreformatedValue.substring(dot + 1));
    // Slashes become dashes and the space becomes 'T', which gives the ISO layout that style 126
    // reads.
    return aPreformatedValue.substring(0, dot).replace('/', '-').replace(' ', 'T') + String.format(".%03d", millis);
  }

  /**
   * A column added with a default gets the default in the existing rows too.
   */
  @Override
  public String fillDefaultValueHint()
  {
    return " WITH VALUES";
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

  /**
   * LIKE has no default escape character; the special characters are put between brackets. Example:
   * a_b% gives a[_]b[%].
   */
  @Override
  public String escapeSpecialCharsIfRequired(String aPredicate)
  {
    // The extra 8 chars leave room for a few bracketed characters; the builder grows if more are
    // needed.
    StringBuilder sb = new StringBuilder(aPredicate.length() + 8);
    for (int i = 0; i < aPredicate.length(); i++)
    {
      char c = aPredicate.charAt(i);
      // '[' is bracketed too, because a bare '[' would open a character range in LIKE. A lone ']'
      // is already literal outside a range, so it is left as is.
      if (c == '%' || c == '_' || c == '[')
        sb.append('[').append(c).append(']');
      else
        sb.append(c);
    }
    return sb.toString();
  }

  @Override
  public String getConcatFunction()
  {
    // With the + operator, a NULL operand makes the whole concatenation NULL under SQL Server's
    // default CONCAT_NULL_YIELDS_NULL setting.
    return "+";
  }

  @Override
  public String getFunctionForStringLength(String acolName)
  {
    // LEN ignores trailing spaces: 'ab  ' gives 2.
    return " LEN(" + acolName + ") ";
  }

  @Override
  public String getOperator_MINUS()
  {
    // EXCEPT also removes duplicate rows from the result.
    return " EXCEPT ";
  }

  /**
   * OFFSET ... FETCH needs an ORDER BY; when the query has none at its top level, an ORDER BY
   * that keeps the order of the rows is added.
   */
  @Override
  public void writeLimitClause(StringBuilder aSqlStmt, int aMaxRows)
  {
    // Example: "SELECT a FROM t" with 10 rows becomes "SELECT a FROM t ORDER BY (SELECT NULL)
    // OFFSET 0 ROWS FETCH NEXT 10 ROWS ONLY". ORDER BY (SELECT NULL) meets the syntax rule without
    // sorting on any column.
    if (!hasTopLevelOrderBy(aSqlStmt))
      aSqlStmt.append(" ORDER BY (SELECT NULL)");
    aSqlStmt.append(" OFFSET 0 ROWS FETCH NEXT ");
    aSqlStmt.append(aMaxRows);
    aSqlStmt.append(" ROWS ONLY");
  }

  /**
   * Looks for ORDER BY outside parentheses and string literals.
   */
  private static boolean hasTopLevelOrderBy(CharSequence aSql)
  {
    // Upper-casing lets "order by" written in any case match.
    String sql = aSql.toString().toUpperCase();
    // depth counts the open parentheses, so an ORDER BY inside a subquery or an OVER(...) clause
    // is not taken as top level.
    int depth = 0;
    boolean inLiteral = false;
    for (int i = 0; i < sql.length(); i++)
    {
      char c = sql.charAt(i);
      // A quote flips the literal state. A doubled quote '' inside a literal flips it twice, so
      // the scan stays inside the literal.
      if (c == '\'')
        inLiteral = !inLiteral;
      else if (inLiteral)
        continue;
      else if (c == '(')
        depth++;
      else if (c == ')')
        depth--;
      else if (depth == 0 && sql.startsWith("ORDER BY", i)
        && (i == 0 || !Character.isLetterOrDigit(sql.charAt(i - 1)) && sql.charAt(i - 1) != '_'))
        return true;
    }
    return false;
  }

  /**
   * Stops the execution of the query before the rows still to read are transferred.
   */
  @Override
  public void cancelStatement(ResultSet rs)
  {
    try
    {
      Statement st = rs.getStatement();
      // JDBC returns null here for a result set that no statement produced, such as one from
      // DatabaseMetaData; then there is nothing to cancel.
      if (st != null)
        st.cancel();
    }
    catch (SQLException ex)
    {
      // A failed cancel is only logged at debug level, and the caller continues.
      VM.log.persistenceDebug("Could not cancel statement: " + ex + ".");
    }
  }

  /* ************************************************************************************************************
   * DDL
   * ************************************************************************************************************/

  @Override
  public String getDropStatementStringForIndex(String indexName, String tableName)
  {
    // SQL Server index names are scoped to their table, so the table must follow ON.
    return "DROP INDEX " + indexName + " ON " + tableName;
  }

  @Override
  public String buildStatementForRenameConstraint(String aTableName, String aOldConstraintName, String aNewConstraintName)
  {
    // The 'OBJECT' type makes sp_rename rename the constraint. Example: EXEC sp_rename 'PK_OLD',
    // 'PK_NEW', 'OBJECT'.
    return "EXEC sp_rename '" + aOldConstraintName + "', '" + aNewConstraintName + "', 'OBJECT'";
  }

  @Override
  public String buildStatementForAlterColumnType(String tableName, DdlColumn aDdlColumn)
  {
    // ALTER TABLE EBX_QA25 ALTER COLUMN VALUE_STRING NVARCHAR(100)
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" ALTER COLUMN ");
    w.append(aDdlColumn.getName());
    w.append(" ");
    // The new type is the column type as this policy writes it, for example NVARCHAR(100).
    w.append(aDdlColumn.getType().getDatabaseType(this));
    return w.toString();
  }

  @Override
  public String buildStatementForAlterColumnName(String tableName, String oldName, String newName)
  {
    // The old column is named as 'table.column' and the new name as the column alone. Example:
    // EXEC sp_rename 'T.A', 'B', 'COLUMN'.
    return "EXEC sp_rename '" + tableName + "." + oldName + "', '" + newName + "', 'COLUMN'";
  }

  @Override
  public String buildStatementForAlterTableName(String oldTableName, String newTableName)
  {
    // With no object type given, sp_rename renames the table itself. Example: EXEC sp_rename
    // 'T_OLD', 'T_NEW'.
    return "EXEC sp_rename '" + oldTableName + "', '" + newTableName + "'";
  }

  /**
   * SQL Server restates the type of a column to change its null constraint, so the type is
   * computed from the declared column.
   */
  @Override
  public String buildStatementForAlterColumnNullConstraintOnPrimaryKeyEvolution(String tableName, TsdColumn aColumn, String aNullConstraint)
  {
    DbmFactory dbmFactory = new DbmFactory(this);
    String typeName = aColumn.getType().getNameWithoutPrefix();
    // The declared schema type name is resolved through XsFormats and TypeHelper, then the factory
    // maps it, together with the column, to the SQL type of this policy.
    String type = dbmFactory.getDbType(TypeHelper.getAssociatedType(XsFormats.SINGLETON.getSchemaTypeName(typeName)), aColumn).getDatabaseType(this);
    // The column is addressed by its name in the database, not by its declared name.
    return buildStatementForAlterColumnNullConstraint(tableName, aColumn.getColumnNameInDB(), type, aNullConstraint);
  }

  @Override
  public String buildStatementForAlterColumnNullConstraintOnStaticEBXTable(String tableName, DdlColumn aColumn, String aNullConstraint)
  {
    // A static table's DdlColumn already carries its type, so no schema lookup is needed.
    return buildStatementForAlterColumnNullConstraint(tableName, aColumn.getName(), aColumn.getType().getDatabaseType(this), aNullConstraint);
  }

  /**
   * aNullConstraint is appended as given. Example: T, C, NVARCHAR(100), NOT NULL gives "ALTER
   * TABLE T ALTER COLUMN C NVARCHAR(100) NOT NULL".
   */
  private static String buildStatementForAlterColumnNullConstraint(String tableName, String aColumnName, String aType, String aNullConstraint)
  {
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" ALTER COLUMN ");
    w.append(aColumnName);
    w.append(" ");
    w.append(aType);
    w.append(" ");
    w.append(aNullConstraint);
    return w.toString();
  }

  @Override
  public List<String> getReservedWords()
  {
    // The words are in lower case. Arrays.asList returns a fixed-size list, so callers cannot add
    // or remove entries; each call builds a new one.
    return Arrays.asList("add", "all", "alter", "and", "any", "as", "asc", "authorization", "backup", "begin", "between",
                         "break", "browse", "bulk", "by", "cascade", "case", "check", "checkpoint", "close", "clustered",
                         "coalesce", "collate", "column", "commit", "compute", "constraint", "contains", "containstable",
                         "continue", "convert", "create", "cross", "current", "current_date", "current_time",
                         "current_timestamp", "current_user", "cursor", "database", "dbcc", "deallocate", "declare",
                         "default", "delete", "deny", "desc", "disk", "distinct", "distributed", "double", "drop", "dump",
                         "else", "end", "errlvl", "escape", "except", "exec", "execute", "exists", "exit", "external",
                         "fetch", "file", "fillfactor", "for", "foreign", "freetext", "freetexttable", "from", "full",
                         "function", "goto", "grant", "group", "having", "holdlock", "identity", "identity_insert",
                         "identitycol", "if", "in", "index", "inner", "insert", "intersect", "into", "is", "join", "key",
                         "kill", "left", "like", "lineno", "load", "merge", "national", "nocheck", "nonclustered", "not",
                         "null", "nullif", "of", "off", "offsets", "on", "open", "opendatasource", "openquery",
                         "openrowset", "openxml", "option", "or", "order", "outer", "over", "percent", "pivot", "plan",
                         "precision", "primary", "print", "proc", "procedure", "public", "raiserror", "read", "readtext",
                         "reconfigure", "references", "replication", "restore", "restrict", "return", "revert", "revoke",
                         "right", "rollback", "rowcount", "rowguidcol", "rule", "save", "schema", "securityaudit",
                         "select", "semantickeyphrasetable", "semanticsimilaritydetailstable",
                         "semanticsimilaritytable", "session_user", "set", "setuser", "shutdown", "some", "statistics",
                         "system_user", "table", "tablesample", "textsize", "then", "to", "top", "tran", "transaction",
                         "trigger", "truncate", "try_convert", "tsequal", "union", "unique", "unpivot", "update",
                         "updatetext", "use", "user", "values", "varying", "view", "waitfor", "when", "where", "while",
                         "with", "writetext");
  }
}
