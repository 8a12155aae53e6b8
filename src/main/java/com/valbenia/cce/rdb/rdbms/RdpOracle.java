/*
 * Supplies the Oracle-specific SQL text, type names, session settings and dictionary queries that
 * the shared database policy asks for. When VARCHAR2 use is configured, initializeDatabase reads
 * NLS_CHARACTERSET once and sets isDefaultCharsetUnicode, which getSQLTypeForNVarchar reads
 * afterwards; until then the flag stays false. The optional repository schema from the technical
 * settings is upper-cased by convertCase. It then sets the session CURRENT_SCHEMA and switches the
 * index and drop queries from the current user's views to all_* views filtered by owner. LIKE
 * clauses get an ESCAPE suffix that names the character escapeSpecialCharsIfRequired puts before _
 * and %.
 */
package com.valbenia.cce.rdb.rdbms;

import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.datatype.DbmTypeBigDecimal;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsmapping.SqlColumn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

public final class RdpOracle extends RdpDatabasePolicy
{

  /**
   * escapeSpecialCharsIfRequired and the ESCAPE suffixes of writeLikeClause and writeIlikeClause
   * all use this constant, so the escaped pattern and the clause always agree.
   */
  private static final char ESCAPE_CHAR = (char)27;  // escape character used in LIKE patterns
  private static final String FORMAT_ID = "2.0:oracle";
  /**
   * Upper(?) lets callers pass the table name in any case; num_rows comes from the optimizer
   * statistics, so the result is an estimate.
   */
  private static final DbrPreparedStatementController pstGET_SIZE_STATS= new DbrPreparedStatementController("SELECT num_rows FROM all_tables WHERE table_name = Upper(?)");
  /**
   * Compared with exact string equality through contains, so the value read from
   * nls_database_parameters must match one of these spellings.
   */
  private static final List<String> UNICODE_CHARSETS = Arrays.asList("AL32UTF8","AL16UTF16","UTF8");

  /**
   * Searches only the connected user's constraints; checkConstraintByNameCtlr returns this shared
   * controller.
   */
  private static final DbrPreparedStatementController CONSTRAINT_BY_NAME = new DbrPreparedStatementController("SELECT 1 FROM user_constraints  WHERE constraint_name = ?");
  private static final DbrPreparedStatementController pstIS_DEFAULT_CHARSET_UNICODE = new DbrPreparedStatementController("SELECT VALUE FROM nls_database_parameters WHERE PARAMETER='NLS_CHARACTERSET' ");

  /**
   * Used only when no repository schema is configured; otherwise getStatement_CheckIndexByName
   * builds an all_indexes query filtered by owner.
   */
  private static final DbrPreparedStatementController pst_CHECK_INDEX_BY_NAME = new DbrPreparedStatementController("SELECT 1 FROM user_indexes  WHERE index_name = ?");
  /**
   * Only initializeDatabase sets this. It stays false when VARCHAR2 use is off or the parameter
   * query returns no row.
   */
  private boolean isDefaultCharsetUnicode =false;

  @Override
  public String getFormatId()
  {
    return FORMAT_ID;
  }

  @Override
  public String getLabel()
  {
    return "Oracle";
  }

  @Override
  public String getDefaultDriver()
  {
    return "oracle.jdbc.OracleDriver";
  }

  @Override
  public void initializeDatabase(DbrCommonServices dbServices) throws CfpConnectionException
  {
    // VARCHAR2 is only enforced when configured; it requires a Unicode NLS_CHARACTERSET
    if(!VM.properties.getDatabaseProperties().isUseVarchar2())
      return;
    // Start as null so the finally block can close whatever was actually opened before a failure.
    Connection cx=null;
    DbrPreparedStatement pst = null;
    ResultSet rs = null;
    try
    {
      cx=dbServices.getConnection();

      pst =  pstIS_DEFAULT_CHARSET_UNICODE.getPreparedStatement(cx);
      rs = pst.executeQuery();
      // With no row the flag keeps its false value and no error is raised.
      if(rs.next())
      {
        String encoding = rs.getString(1);
        // A non-Unicode character set stops initialization; the finally block still closes the
        // result set, statement and connection.
        if(!UNICODE_CHARSETS.contains(encoding))
          throw new IllegalArgumentException("The VARCHAR2 type can only be enforced if the parameter NLS_CHARACTERSET is one of: "+UNICODE_CHARSETS+".");
        isDefaultCharsetUnicode=true;

      }
    }//end try
    catch (SQLException ex)
    {
      // Wrapped unchecked because the method declares only CfpConnectionException.
      throw new RuntimeException("Could not determine NLS_CHARACTERSET parameter. The VARCHAR2 type cannot be enforced.", ex);
    }//end catch
    finally
    {
      dbServices.closeResultSetAndStatement(rs, pst);
      dbServices.closeConnection(cx);
    }
  }
  @Override
  public String getSQLTypeForBlob()
  {
    return "BLOB";
  }

  private String getRepositoryDatabaseSchema()
  {
    String schemaName = VM.getTechnicalSettings().getDatabaseSchema();
    // Null means no schema is configured; callers then fall back to the connected user or the
    // user_* views.
    if(null==schemaName)
      return null;
    return convertCase(schemaName);
  }

   @Override
   public void setConnectionPreferences(Connection cx)
   {
    // Binary sorting makes Oracle compare strings by their code values in ORDER BY instead of by
    // linguistic rules.
    String binarySort = "ALTER SESSION SET NLS_SORT=BINARY";
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    Statement st = null;
    try
    {
      st = cx.createStatement();
      st.execute(binarySort);
      if(null!=repositoryDatabaseSchema)  // sets the current schema for all DML operations (insert, delete, select, etc.)
      {
        String currentSchema = "ALTER SESSION SET CURRENT_SCHEMA="+repositoryDatabaseSchema;
        st.execute(currentSchema);
      }
    }
    catch (Exception ex)  // end try
    {
      // On any failure the connection is closed before the BootException is thrown, so the caller
      // never keeps a half-configured session.
      try
      {
        cx.close();
      }  // End try
      catch(Exception exceptionOnClose)
      {
        VM.log.persistenceWarn("Could not close connection: ["+cx+"].");
        exceptionOnClose.printStackTrace();
      }
      throw new BootException("Initializing connection.",ex);
    }  // End catch
    finally
    {
      // Runs on both paths, so the statement is closed even after the connection was closed in the
      // catch block.
      if(null!=st)
        try
        {
          st.close();
        }
        catch(SQLException ex)
        {
          VM.log.persistenceError("Error closing prepared statement",ex);
        }
    }  // End finally
  }  // End setConnectionPreferences

  @Override
  public String getHintForOptimizingFirstRows(int n)
  {
    if(n<=0)
      return "/*+ALL_ROWS*/ ";
    StringBuilder w = new StringBuilder(22);
    w.append("/*+FIRST_ROWS(");
    w.append(n);
    w.append(")*/ ");
    return w.toString();
  }  // End getHintForOptimizingFirstRows

  @Override
  public boolean isNullsSmallerThanNonNullValues()
  {
    // In Oracle, nulls sort last in ascending order by default.
    return false;  // Nulls are BIGGER than values
  }

  @Override
  public boolean removesNonSignificantZerosForBigDecimals()
  {
    return true;  // Deletes non significant zeroes.
  }

  @Override
  public String getSubstringFunction()
  {
    return "SUBSTR";
  }



  @Override
  protected String formatDateDefaultValue(String aDefaultValue)
  {
    // The default value must already be text in YYYY/MM/DD HH24:MI:SS form with up to five
    // fractional digits; it is embedded between quotes as given.
    return "TO_TIMESTAMP('"+ aDefaultValue+ "', 'YYYY/MM/DD HH24:MI:SS.FF5')";
  }

  @Override
  public String escapeSpecialCharsIfRequired(String aPredicate)
  {
    // replaceAll takes regular expressions, but _ and % are not metacharacters there, so each one
    // is simply prefixed with ESCAPE_CHAR; "a_b%" gets the escape character before both the
    // underscore and the percent sign.
    aPredicate = aPredicate.replaceAll("_", ESCAPE_CHAR+"_");
    aPredicate = aPredicate.replaceAll("%", ESCAPE_CHAR+"%");
    return aPredicate;
  }  // end escapeSpecialCharsIfRequired

  @Override
  public String writeLikeClause(String aliasedColumn)
  {
    // The ESCAPE clause is needed so that Oracle treats the characters prefixed by
    // escapeSpecialCharsIfRequired as literals.
    return super.writeLikeClause(aliasedColumn)+ " ESCAPE '"+ESCAPE_CHAR+"'";
  }

  @Override
  public String writeIlikeClause(String aliasedColumn)
  {
    return super.writeIlikeClause(aliasedColumn)+ " ESCAPE '"+ESCAPE_CHAR+"'";
  }



  @Override
  public void writeLimitClause(StringBuilder aSqlStmt, int aMaxRows)
  {
    // Wraps the whole statement as a subquery and filters on ROWNUM outside it. Oracle assigns
    // ROWNUM before an ORDER BY in the same query block, so filtering inside would cut rows before
    // sorting.
    StringBuilder prefixBuilder = new StringBuilder(20);
    prefixBuilder.append("SELECT ");
    prefixBuilder.append (" * ");
    prefixBuilder.append (" FROM ");
    prefixBuilder.append ("(");

    //  insert sql Statement as subquery of SQL
    aSqlStmt.insert(0, prefixBuilder.toString());
    aSqlStmt.append(")");

    aSqlStmt.append(" WHERE ");
    aSqlStmt.append(" ROWNUM ");
    aSqlStmt.append(" < ");
    aSqlStmt.append("=");
    aSqlStmt.append(aMaxRows);
  }  // end writeLimitClause

    @Override
    public boolean isWriteLimitBasedOnSelectStarClause() { return true; }

  @Override
  public String getSQLTypeForVarchar(int maxLength)
  {
    // The "char" qualifier makes maxLength count characters rather than bytes.
    return "VARCHAR2(" + maxLength + " char )";
  }  // end varchar

    @Override
    public String getSQLTypeForNVarchar(int maxLength)
    {
        // Once initializeDatabase has confirmed a Unicode database character set, plain VARCHAR2
        // can hold any character, so the national type is not used.
        if(isDefaultCharsetUnicode)
            return getSQLTypeForVarchar(maxLength);
        return "NVARCHAR2(" + maxLength + ")";
    }  // end NVarchar


  @Override
  public int getMaxVarcharLength()
  {
    return 2000;
  }  // end getMaxVarcharLength

  @Override
  public String getSQLTypeNameForInt()
  {
    return "NUMBER(10)";  // no Int type available for Oracle
  }

  @Override
  public String getSQLTypeForLongText()
  {
    return "CLOB";  // (java.sql.Types.CLOB)
  }

  @Override
  public String getSQLTypeNameForBigDecimal(DbmTypeBigDecimal aType)
  {
    // Precision is checked against the database limit before scale is looked at. For example,
    // precision 10 with scale 2 gives NUMBER(10,2), an undefined precision with scale 2 gives
    // NUMBER(*, 2), and an undefined scale gives plain NUMBER.
    int total = aType.getPrecision();
    int maxDBPrecision = getPrecisionUpperRangeForNumberDataType();
    if(total>maxDBPrecision)
      throw new IllegalArgumentException("The database does not support precision "+total+". The max allowed is "+maxDBPrecision);

    int fraction = aType.getScale();
    if(DbmTypeBigDecimal.isDefined(total) && DbmTypeBigDecimal.isDefined(fraction))
      return "NUMBER(" + total + "," + fraction + ")";
    if( !DbmTypeBigDecimal.isDefined(total) &&DbmTypeBigDecimal.isDefined(fraction))
      return "NUMBER(*, " + fraction + ")";

    return "NUMBER";
  }  // end bigdecimal

  @Override
  public boolean distinguishNullFromEmptyStringAtDatabaseLevel()
  {
    // Oracle stores an empty string as NULL, so the two cannot be told apart in the database.
    return false;
  }

  @Override
  public boolean supportsLikeOperator(SqlColumn mapper)
  {
    // LIKE is offered only for columns mapped to string types.
    return mapper.isStringType();
  }  // end

  @Override
  protected boolean isTableDefinedWithCaseConvertedName(String aTableName,DbrCommonServices dbServices,Connection cx)
  {
    try
    {
      // Probes the table by querying it; rownum = 1 stops after one row, and any SQLException is
      // taken to mean the table does not exist.
      String sql = "SELECT COUNT(1) FROM " + aTableName + " WHERE rownum = 1";
      dbServices.executeStatementSafely(sql,cx);
      return true;
    }  // end try
    catch(SQLException ex)
    {
      VM.log.persistenceDebug("Table " + aTableName + " not found.");
      return false;
    }  // end catch
  }  // end isTableDefinedWithCaseConvertedName

  @Override
  public String getEbxRepositoryDatabaseSchema(DbrCommonServices dbCommonServices)
  {
    // A configured schema takes priority over the one derived from the connected user name.
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    if(null!=repositoryDatabaseSchema)
      return repositoryDatabaseSchema;
    return getEbxRepositoryDatabaseSchema_ByUserName(dbCommonServices);
  }


  @Override
  public DbrPreparedStatement getStatement_CheckIndexByName(Connection cx) throws SQLException
  {
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    if(null==repositoryDatabaseSchema)
      return pst_CHECK_INDEX_BY_NAME.getPreparedStatement(cx);

    // The schema is already upper-cased, which matches how Oracle stores unquoted owner names in
    // the dictionary.
    String sql = "SELECT 1 FROM all_indexes  WHERE index_name = ? and owner='"+repositoryDatabaseSchema+"'";
    return new DbrPreparedStatementController(sql).getPreparedStatement(cx);
  }

  @Override
  public DbrPreparedStatement getStatement_CheckIndexByColumns(List<String> aColumnList,Connection cx) throws SQLException
  {
    // Builds an inline table of the requested columns with 1-based positions; ["a","b"] yields
    // rows ('A',1) UNION ('B',2) selected from dual.
    String sql = "WITH myColumns AS ( ";
    for(int i = 0; i<aColumnList.size(); i++)
    {
      if(0!=i)
        sql+=" UNION ";

      sql+="SELECT '"+convertCase(aColumnList.get(i))+"' AS COLUMN_NAME,  "+(i+1)+" AS COLUMN_POSITION FROM dual";
    }  // end for
    // Only the index name is returned; the single bound parameter is the table name in the WHERE
    // clause below.
    sql+= " ) SELECT uic.index_name ";

    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    if(null==repositoryDatabaseSchema)
      sql+=" FROM user_ind_columns uic ";
    else
      sql+=" FROM (SELECT table_name, index_name, column_name, column_position FROM all_ind_columns WHERE index_owner='"+repositoryDatabaseSchema+"') uic";

    // An index matches only if every one of its columns joins a requested column at the same
    // position and its column count equals the requested count. Both the order and the number of
    // columns must therefore be identical.
    sql+=" " +
         " LEFT OUTER JOIN myColumns mc ON uic.column_name=mc.column_name AND uic.COLUMN_POSITION=mc.column_position " +
         " WHERE uic.table_name=? " +
         " GROUP BY uic.index_name " +
         " HAVING count(mc.column_name) = count(uic.column_name) AND count(1)=(select count(1) from myColumns) ";

    DbrPreparedStatementController pstCtrl = new DbrPreparedStatementController(sql);
    return pstCtrl.getPreparedStatement(cx);
  }

  @Override
  public String convertCase(String aName)
  {
    // Unquoted Oracle identifiers are stored in upper case, so schema, column and preserved-object
    // names are converted before they are compared with the dictionary.
    return aName.toUpperCase();
  }

  @Override
  public final  TableSizeEstimation getSizeEstimation(boolean synchedEstimation,String aTableName,DbmDatabase aDatabase)
  {
    // Delegates to the shared statistics-based estimate, using the all_tables num_rows query.
    return getSizeEstimationFromStats(synchedEstimation,pstGET_SIZE_STATS ,aTableName, aDatabase);
  }  // end
  @Override
  final protected String getDictionaryQueryForDroppingDynamicObjects(String aPrefix,String tablesToPreserve,String sequencesToPreserve)
  {
    // When no repository schema is specified, the query is executed with the current user.
    String repositoryDatabaseSchema = getRepositoryDatabaseSchema();
    // Unquoted, "user" is the SQL USER function that returns the current user; otherwise the
    // schema is embedded as a string literal.
    String userName = (repositoryDatabaseSchema==null)? "user":"'"+repositoryDatabaseSchema+"'";
    StringBuilder c = new StringBuilder(500);
    // Produces a query whose result rows are DROP statements, read straight from the SYS base
    // tables; PURGE makes the dropped tables skip the recycle bin.
    c.append("SELECT 'DROP TABLE ' || obj.name || ' PURGE' ");
    c.append("FROM SYS.obj$ obj ");
    c.append("  INNER JOIN SYS.tab$ tab  ON obj.obj#=tab.obj# ");
    c.append("  INNER JOIN SYS.user$ usr ON usr.user#=obj.owner# ");
    c.append("WHERE usr.name="+userName+" AND obj.name LIKE '"+aPrefix+"%' ");
    // The preserve list is placed inside one quoted literal, so several names must arrive joined
    // by "','" to become separate literals.
    c.append("      AND obj.name NOT IN('"+  convertCase(tablesToPreserve)  +"') ");
    c.append("UNION ALL ");
    c.append("SELECT 'DROP SEQUENCE ' || obj.name ");
    c.append("FROM SYS.obj$ obj ");
    c.append("  INNER JOIN SYS.seq$ tab  ON obj.obj#=tab.obj# ");
    c.append("  INNER JOIN SYS.user$ usr ON usr.user#=obj.owner# ");
    c.append("WHERE usr.name="+userName+" AND obj.name LIKE '"+aPrefix+"%' ");
    c.append("      AND obj.name NOT IN('"+convertCase(sequencesToPreserve)+"')");
    return c.toString();
  }

  @Override
  public String workaroundArithmeticOverflowOnAggregateFunction_v570_migration(String anExpression, java.util.List<String> columns)
  {
    // Returns the expression unchanged for this database.
    return anExpression;
  }

  @Override
  public String buildStatementForAlterColumnType(String tableName,DdlColumn aDdlColumn)
  {
    // ALTER TABLE EBX_QA25 MODIFY VALUEDECIMAL_AS_STRING NUMBER (100, 15)
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" MODIFY ");
    w.append(aDdlColumn.getName());
    w.append(" ");
    // The type text is rendered through this policy, so a big decimal column becomes NUMBER(p,s)
    // by way of getSQLTypeNameForBigDecimal.
    String type = aDdlColumn.getType().getDatabaseType(this);
    w.append(type);
    return w.toString();
  } //end buildStatementForAlterColumnType

  @Override
  protected DbrPreparedStatementController checkConstraintByNameCtlr()
  {
    return CONSTRAINT_BY_NAME;
  }  // end
  @Override
  public boolean constraintDefinesAnIndexImplicitlyNamedFromConstraint() {return true;}
  @Override
  public String buildStatementForAlterColumnName(String tableName,String oldName,String newName)
  {
    // ALTER TABLE EBX_QA25 RENAME COLUMN column5 TO test123
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" RENAME COLUMN ");
    w.append(oldName);
    w.append(" TO ");
    w.append(newName);
    return w.toString();
  }  // end

  @Override
  public String buildStatementForAlterTableName(String oldTableName, String newTableName)
  {
    //ALTER TABLE table1 RENAME TO table_new
    StringBuilder w = new StringBuilder(99);
    w.append("ALTER TABLE ");
    w.append(oldTableName);
    w.append(" RENAME TO ");
    w.append(newTableName);
    return w.toString();
  }

  @Override
  public String buildStatementForAlterColumnNullConstraintOnPrimaryKeyEvolution(String tableName,TsdColumn aColumn,String aNullConstraint)
  {
    // Produces no statement for this case on Oracle.
    return null;
  }



  @Override
  public String buildStatementForAlterColumnNullConstraintOnStaticEBXTable(String tableName,DdlColumn aColumn,String aNullConstraint)
  {
    // ALTER TABLE EBX_QA25 MODIFY (VALUEDECIMAL_AS_STRING NOT NULL) // "ALTER TABLE EBX_QA25 MODIFY (VALUEDECIMAL_AS_STRING NULL);
    StringBuilder w = new StringBuilder(99);
    // aNullConstraint is appended verbatim inside the parentheses, for example NULL or NOT NULL.
    w.append("ALTER TABLE ");
    w.append(tableName);
    w.append(" MODIFY ");
    w.append("(");
    w.append(aColumn.getName());
    w.append(" ");
    w.append(aNullConstraint);
    w.append(")");
    return w.toString();
  }

  @Override
  public List<String> getReservedWords()
  {
    // Lower-case words in a new fixed-size list built on each call; elements can be replaced but
    // not added or removed.
    return Arrays.asList("access","add","all","alter","and","any","as","asc","ask","audit","between","by","car",
                         "char","check","cluster","column","comment","compress","connect","create","current","current_date",
                         "current_time","current_timestamp","date","decimal","default","delete","desc","distinct","drop","else","except",
                         "exclusive","exists","exsists","file","float","for","from","grant","group","having","identified","immediate","in",
                         "increment","index","initial","insert","integer","intersect","into","is","level","like","lock","long","maxextents",
                         "minus","mlslabel","mode","modify","noaudit","nocompress","not","notwait","nowait","null","number","of","offline","on",
                         "online","option","or","order","pctfree","prior","privileges","public","raw","rename","resource","revoke","row","rowid",
                         "rownum","rows","select","session","set","share","size","smallint","start","succesful","successful","synonym","sysdate",
                         "systimestamp","table","then","to","trigger","uid","union","unique","update","user","validate","values","varchar","varchar2",
                         "view","whenever","where","with","xmlcast","xmlforest","xmlroot","xmlserialize");
  }
}  // end RdpOracle
