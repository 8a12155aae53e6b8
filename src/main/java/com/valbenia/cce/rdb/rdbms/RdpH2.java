package com.valbenia.cce.rdb.rdbms;

import com.daldador.base.misc.ExceptionUtils;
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
import com.valbenia.instance.RepositoryAccessException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/**
 * Database policy for H2. The queries that depend on the H2 version are only set once
 * initializeDatabase has run.
 */
public final class RdpH2 extends RdpDatabasePolicy {

	/* ************************************************************************************************************
	 * Public attributes
	 * ************************************************************************************************************/

	/**
	 * H2 keywords suffix appended to the connection string.
	 * <p/>
	 * They are set as no keywords (meaning as if these words were no keywords,
	 * and are therefore allowed as identifiers and not reserved keywords).
	 */
	public static final String H2_NON_KEYWORDS_SUFFIX = ";NON_KEYWORDS=KEY,VALUE";
	
	/**
	 * H2 JDBC connection string template.
	 * <p/>
	 * 
	 * This template considers the {@link #H2_NON_KEYWORDS_SUFFIX H2 keywords} suffix.
	 * 
	 * Format Example : "jdbc:h2:~/test;NON_KEYWORDS=KEY,VALUE"
	 */
	public static final String H2_JDBC_CONNECTION_STRING_TEMPLATE = "jdbc:h2:%s" + H2_NON_KEYWORDS_SUFFIX;

	
	/* ************************************************************************************************************
	 * Private attributes
	 * ************************************************************************************************************/

	private static final String FORMAT_ID = "2.0:h2";

	/**
	 * Controller checking a constraint by name. Its query reads
	 * INFORMATION_SCHEMA.CONSTRAINTS on H2 1.x and
	 * INFORMATION_SCHEMA.TABLE_CONSTRAINTS on newer versions.
	 */
    private DbrPreparedStatementController constraintByName;

	/**
	 * Query part from which SQL statement select is built. It depends on the
	 * H2 version, as H2 1.x has no INDEX_COLUMNS table.
	 */
	private String partialQueryForIndexCheck;
	

	/* ************************************************************************************************************
	 * Constructors
	 * ************************************************************************************************************/
	
	/** Constructor. */
    public RdpH2() {
	}
	

	/* ************************************************************************************************************
	 * Accessors
	 * ************************************************************************************************************/

	@Override
	public String getFormatId() {
		// Matches the FORMAT_ID constant. The two must stay the same text.
		return "2.0:h2";
	}
	
	@Override
	public String getLabel() {
		return "H2";
	}
	
	/**
	 * Returns the database driver for H2 database
	 * @return The QualifiedName of the drivers
	 */
	@Override
	public String getDefaultDriver() {
		return "org.h2.Driver";
	}

	/**
	 * H2 1.x stores constraints in INFORMATION_SCHEMA.CONSTRAINTS and index
	 * columns in INFORMATION_SCHEMA.INDEXES, whereas newer versions use
	 * TABLE_CONSTRAINTS and INDEX_COLUMNS. The database product version is
	 * read from the metadata and the queries are adapted accordingly.
	 */
	@Override
	public void initializeDatabase(DbrCommonServices dbServices) throws CfpConnectionException, BootException {
		// The connection is only needed to read metadata and is closed when the block ends.
		try (Connection cx = dbServices.getConnection()) {
			final String dbVersion = cx.getMetaData().getDatabaseProductVersion();
			// Only a version string starting with "1." selects the 1.x catalog tables. Every other
			// version uses TABLE_CONSTRAINTS and INDEX_COLUMNS.
			final boolean isOlderV1Version = dbVersion.startsWith("1.");
			constraintByName = initializeConstraintController(isOlderV1Version);
			partialQueryForIndexCheck = initializeQueryForIndexCheck(isOlderV1Version);
		} catch (SQLException aSQLException) {
			throw ExceptionUtils.rethrowException(aSQLException);
		}
	}
	

	private DbrPreparedStatementController initializeConstraintController(boolean isOlderV1Version) {
		
		final String constraintTableName = (isOlderV1Version == true ? "CONSTRAINTS" : "TABLE_CONSTRAINTS");
		final String sql = "SELECT 1 FROM INFORMATION_SCHEMA." + constraintTableName + " WHERE constraint_name = ?";
		return new DbrPreparedStatementController(sql);
	}
	

	/**
	 * @param isOlderV1Version
	 *            true if 1.x otherwise false
	 * @return query from which SQL statement select can be built from
	 */
	private String initializeQueryForIndexCheck(boolean isOlderV1Version) {
		
		final String indexTableName = (isOlderV1Version == true 
				? "INDEXES" 
				: "INDEX_COLUMNS");

		// This fragment deliberately ends inside an open "LEFT OUTER JOIN (".
		// getStatement_CheckIndexByColumns appends the derived table mc and closes it. The
		// COLUMN_POSITION alias is the name that join matches on.
		return "SELECT uic.index_name FROM ( \t" 
				+ " SELECT index_NAME, column_namE , ordinal_position as COLUMN_POSITION        FROM INFORMATION_SCHEMA." 
				+ indexTableName+ " WHERE TABLE_NAME = ? \t) uic  LEFT OUTER JOIN ( ";
	}

	
	/* ************************************************************************************************************
	 * Method to customize SQL type names
	 * ************************************************************************************************************/

	@Override
	public String escapeSpecialCharsIfRequired(String aPredicate) {
		// H2 always needs escaping, so the check is never skipped.
		return escapeSpecialChars(aPredicate);
	}
	
	
	/**
	 * The SQL Type used in the target database, for the column's dataType
	 * "blob"
	 * 
	 * @return
	 */
	@Override
	public String getSQLTypeForBlob() {
		return "blob";
	}

	
	/**
	 * The SQL Type name for int 
	 */
	@Override
	public String getSQLTypeNameForInt() {
		return "INT";
	}
	
	/**
	 * The SQL Type used in H2 database, for the column's dataType "long
	 * text". The type is VARCHAR.
	 * 
	 * @return
	 */
	@Override
	public String getSQLTypeForLongText() {
		return "VARCHAR";
	}
	
	
	/**
	 * Gets the SQL Type name for BigDecimal Type usable in H2 in <br>
	 * case of standard NumberDatatype.
	 * 
	 * @return SQL type name
	 */
	@Override
	public String getSQLTypeNameForBigDecimal(DbmTypeBigDecimal aType) {
			
		/* Ensure that the attributes precision being set in the schema will not
		 * go beyond the admitted range of precisions for the database used.
		 */
		int precision = aType.getPrecision();		
		// Precision is checked before scale is read. A precision above the maximum throws
		// IllegalArgumentException whether or not the scale is defined.
		int maxDBPrecision = getPrecisionUpperRangeForNumberDataType();			

		if (precision > maxDBPrecision) {
			throw new IllegalArgumentException("The database does not support precision " + precision
					+ ". The max allowed is " + maxDBPrecision);
		} else {
			int scale = aType.getScale();

			// If either precision or scale is undefined, no arguments are written and plain
			// "NUMBER " is returned.
			if (DbmTypeBigDecimal.isDefined(precision) &&
				DbmTypeBigDecimal.isDefined(scale)) {
				return "NUMBER(" + precision + "," + scale + ")";
			} else {
				return "NUMBER ";
			}
		}
	}
	
	
	/* ************************************************************************************************************
	 * Methods to customize data access
	 * ************************************************************************************************************/
	
	/**
	 * Get dateTime default value, formatted for H2
	 */
	@Override
	protected String formatDateDefaultValue(String aDefaultValue) {

		// The default value is inserted between single quotes as is. It must already follow the
		// pattern yyyy/MM/dd HH:mm:ss.SSSSS.
		return "PARSEDATETIME('" + aDefaultValue + "', 'yyyy/MM/dd HH:mm:ss.SSSSS')";
	}


	/**
	 * H2 does not remove non significant zeros (scale 2.0 stays as scale 2.0).
	 */
	@Override
	public boolean removesNonSignificantZerosForBigDecimals() {
		// Callers use this to know that stored decimals keep their scale, for example 2.0 stays
		// 2.0 and is not read back as 2.
		return false;
	}
	
	
	// Names are converted to upper case, as H2 does by default for
	// unquoted identifiers.
	@Override
	public String convertCase(String aName) {
		
		return aName.toUpperCase();
	}
	

	@Override
	public String getEbxRepositoryDatabaseSchema(DbrCommonServices dbCommonServices) {
		
		// H2 reports no repository schema here, so the unknown value is always returned.
		return getEbxRepositoryDatabaseSchema_Unknown();
	}

	
	/**
	 * Returns true if table <code>aTableName</code> is defined in the current
	 * database, and false otherwise.
	 * 
	 * @param aTableName
	 *            Table name to verify in the database.
	 * @param dbServices
	 *            Database services.
	 * @param cx
	 *            The JDBC connection.
	 * 
	 * @return true if table <code>aTableName</code> exists, false otherwise
	 */
	@Override
	protected boolean isTableDefinedWithCaseConvertedName(String aTableName, DbrCommonServices dbServices, Connection cx) {

		// Existence is tested by running a count on the table. Any SQLException, whatever its
		// cause, is reported as "table not found".
		try {			
			final String sql = "SELECT COUNT(*) FROM "+ aTableName;
		
			dbServices.executeStatementSafely(sql, cx);

			return true;
		} catch (SQLException ex) {
			VM.log.persistenceDebug("Table " + aTableName + " not found.");
			return false;
		}
	}
	
	
	/**
	 * returns the expression that must be used in a SQL order between the
	 * incrementation part and the sequence name
	 * 
	 * @param aSequenceName
	 *            escaped name of the sequence
	 * @return
	 */
	@Override
	protected String getFunctionNextVal(String aSequenceName) {
		
		return "NEXT VALUE FOR " + aSequenceName;
	}

	/**
	 * This query is shared by all instances and always reads INFORMATION_SCHEMA.INDEXES, whatever
	 * the H2 version.
	 */
	private static final DbrPreparedStatementController PST_CHECK_INDEX_BY_NAME = 
			new DbrPreparedStatementController("SELECT 1 FROM INFORMATION_SCHEMA.INDEXES " +
					" WHERE index_name = ?");
	
	/**
	 * The PST to execute to know if an index with a given name exists in
	 * the database or not
	 */
	@Override
	public DbrPreparedStatement getStatement_CheckIndexByName(Connection cx) throws SQLException {
		
		return PST_CHECK_INDEX_BY_NAME.getPreparedStatement(cx);
	}
	
	
	/**
	 * The PST to execute to know, for each column, what index exists in the
	 * database or not
	 */
	@Override
	public DbrPreparedStatement getStatement_CheckIndexByColumns(final List<String> aColumnList, Connection cx)
			throws SQLException {

		// A new statement is built on every call because the SQL depends on the number of columns.
		String sql = partialQueryForIndexCheck;

		final int size = aColumnList.size();

		for (int i = 0; i < size; ++i) {

			if (0 != i) {
				sql += " UNION ";
			}

			// Each requested column becomes one row of mc, with positions counted from 1. For
			// ["a","b"] this gives SELECT 'A' AS COLUMN_NAME, 1 ... FROM dual UNION SELECT 'B' AS
			// COLUMN_NAME, 2 ... FROM dual.
			sql += "SELECT '" + convertCase(aColumnList.get(i)) + "' AS COLUMN_NAME,  " + (i + 1)
					+ " AS COLUMN_POSITION FROM dual";
		}

		// An index is kept only if every one of its columns matched a requested column at the same
		// position, and it has exactly size columns. With size 2, a three-column index starting
		// with A, B is excluded.
		sql += "      ) mc ON uic.column_name=mc.column_name and uic.COLUMN_POSITION=mc.column_position "
				+ " GROUP BY uic.index_name  HAVING count(mc.column_name) = count(uic.column_name) and count(1)= " + size;

		DbrPreparedStatementController pstCtrl = new DbrPreparedStatementController(sql);

		return pstCtrl.getPreparedStatement(cx);
	}

	/** 
	 * Returns the maximal number of bytes we can use in a varchar column 
	 */
	@Override
	public int getMaxVarcharLength() {
		
		// Integer.MAX_VALUE means this policy sets no practical length limit.
		return Integer.MAX_VALUE;
	}

	
	/**
	 * Get a <b>precise</b> size estimation from a table.
	 * 
	 * <br>
	 * SELECT count (*) <br>
	 * FROM &lt;table&gt;
	 * 
	 * @param aTableName
	 *            table in which we want to get a <b>precise</b> size estimation
	 * @param aDatabase
	 *            database that contains the table
	 */
	@Override
	public TableSizeEstimation getSizeEstimation(boolean synchedEstimation, final String aTableName,
			DbmDatabase aDatabase) {
		
		// The start time is taken before the connection is acquired, so the recorded duration
		// includes acquiring it.
		final long startTime = System.currentTimeMillis();

		final Connection cx;
		try {
			cx = aDatabase.getConnection();
		} catch (CfpConnectionException ex) {
			throw new RepositoryAccessException("Could not get connection.", ex);
		}

		Statement st = null;
		ResultSet rs = null;

		try {
			st = cx.createStatement();

			final String sql = "SELECT count (*) FROM "+ aTableName;

			rs = st.executeQuery(sql);
			// COUNT(*) always returns exactly one row, so the result of next() is not checked.
			rs.next();

			final int count = rs.getInt(1);

			return TableSizeEstimation.newAccurate(synchedEstimation, startTime, count);
		} catch (SQLException ex) {

			throw new RepositoryAccessException(ex);
		} finally {
			// Resources are released in reverse order. rs and st stay null if createStatement or
			// executeQuery failed, and are passed as they are.
			aDatabase.closeResultSet(rs);
			aDatabase.closeStatement(st);
			aDatabase.closeConnection(cx);
		}
	}
	
	
	/**
	 * Returns the DROP TABLE [IF EXISTS] expression needed to drop a table.
	 */
	@Override
	public String getDropStatementString(String tableName) {
		
		// IF EXISTS lets the drop succeed when the table is already gone.
		final boolean ifExists = true;

		return getDropStatementString(tableName, ifExists);
	}
	

	/**
	 * Returning the query that retrieve from the database dictionary, the
	 * DROP statements of the tables and sequences whose name starts with the
	 * given prefix, except the ones to preserve.
	 * 
	 * @param aPrefix
	 *            prefix of the tables and sequences to drop
	 * @param tablesToPreserve
	 *            tables not to drop
	 * @param sequencesToPreserve
	 *            sequences not to drop
	 * @return
	 */
	@Override
	protected String getDictionaryQueryForDroppingDynamicObjects(String aPrefix, String tablesToPreserve, String sequencesToPreserve) {
	
		final StringBuilder c = new StringBuilder(500);
		
		// The query returns the DROP statements themselves as rows, one per table or sequence.
		c.append("SELECT 'DROP TABLE IF EXISTS ' || table_name  ");
		c.append("FROM INFORMATION_SCHEMA.TABLES ");
		// The "%" makes aPrefix match as a prefix, and upper() aligns it with H2's upper-case
		// names. An "_" in the prefix still matches any single character.
		c.append("WHERE table_name LIKE upper('" + aPrefix + "%') ");
		// The whole preserve string is placed between a single pair of quotes after case
		// conversion.
		c.append("      AND table_name NOT IN('" + convertCase(tablesToPreserve) + "') ");
		
		// UNION ALL is used because table rows and sequence rows come from different views and
		// need no merging.
		c.append("UNION ALL ");
		
		c.append("SELECT 'DROP SEQUENCE IF EXISTS ' || sequence_name ");
		c.append("FROM INFORMATION_SCHEMA.SEQUENCES ");
		c.append("WHERE sequence_name LIKE upper('" + aPrefix + "%') ");
		c.append("      AND sequence_name NOT IN('" + convertCase(sequencesToPreserve) + "') ");
		
		
		return c.toString();
	}


	/**
	 * Does the database supports to rename a constraint ? This is the case
	 * from H2 build 192 on. The build id is read from the H2 implementation
	 * class.
	 */
@Override
	public boolean supportsConstraintRenaming() {
	
		try {
			// Read reflectively to avoid a hard dependency to a
			// specific version of H2's driver.
			final Class<?> h2Constants = this.getClass().getClassLoader()
					.loadClass("org.h2.engine.Constants");
			// BUILD_ID is a static field, so it is read with a null instance. A missing class or
			// field is rethrown, not answered with false.
			final int buildId = h2Constants.getDeclaredField("BUILD_ID").getInt(null);
			
			return 192 <= buildId;
		} catch (Exception ex) {
			throw ExceptionUtils.rethrowException(ex);
		}
	}
	

	@Override
	protected DbrPreparedStatementController checkConstraintByNameCtlr() {
		
		return constraintByName;
	}
	

	/**
	 * Returns the statement renaming a constraint, or an empty statement if
	 * the H2 version does not support constraint renaming.
	 */
	@Override
	public String buildStatementForRenameConstraint(final String aTableName
													,final String aOldConstraintName
													,final String aNewConstraintName) { 

		// The build id is looked up by reflection on every call. When renaming is unsupported,
		// callers receive an empty string.
		if (supportsConstraintRenaming()) {
			return super.buildStatementForRenameConstraint(aTableName,aOldConstraintName,aNewConstraintName);
		} else {
			return "";
		}
	}

	
	@Override
	public String buildStatementForAlterColumnType(String tableName, final DdlColumn aDdlColumn) {

		final StringBuilder w = new StringBuilder(99);
		w.append("ALTER TABLE ");
		w.append(tableName);
		w.append(" ALTER COLUMN ");
		w.append(aDdlColumn.getName());
		w.append(" ");

		// The type text is rendered for this policy, so H2 type names such as NUMBER(p,s) or
		// VARCHAR are used.
		final String type = aDdlColumn.getType().getDatabaseType(this);
		w.append(type);
		
		return w.toString();
	}
	

	/**
	 * Returns the SQL statement used to alter a table's column name so that the
	 * column gets a new name.
	 * 
	 * @param tableName the name of the table on which we want to alter the column
	 * @param oldName   name of the column to alter 
	 * @param newName   new name to give to the column
	 */
	@Override
	public String buildStatementForAlterColumnName(String tableName, String oldName, String newName) {
		
		final StringBuilder w = new StringBuilder(99);
		w.append("ALTER TABLE ");
		w.append(tableName);
		w.append(" ALTER COLUMN ");
		w.append(oldName);
		w.append(" RENAME TO ");
		w.append(newName);
		
		return w.toString();
	}

	
	/**
	 * Returns the SQL statement used to alter a table's name.
	 * 
	 * @param oldTableName the old table name
	 * @param newTableName the new table name
	 */
	@Override
	public String buildStatementForAlterTableName(String oldTableName, String newTableName) {
		
		final StringBuilder w = new StringBuilder(99);
		w.append("ALTER TABLE ");
		w.append(oldTableName);
		w.append(" RENAME TO ");
		w.append(newTableName);
		
		return w.toString();
	}
	
	
	/**
	 * The ALTER TABLE statement is modified in order to cope with H2
	 * @param tableName
	 *           table name
	 * @param aColumn
	 *           column to alter
	 * @param aNullConstraint
	 *            null constraint to apply
	 * @return
	 */
	@Override
	public String buildStatementForAlterColumnNullConstraintOnPrimaryKeyEvolution(String tableName, TsdColumn aColumn,
			String aNullConstraint) {
		
		final String columnNameInDB = aColumn.getColumnNameInDB();
		
		return buildStatementForAlterColumnNullConstraint(tableName, aNullConstraint,columnNameInDB);
	}

	
	/**
	 * The ALTER TABLE statement is modified in order to cope with H2
	 * @param tableName
	 *           table name
	 * @param aColumn
	 *           column to alter
	 * @param aNullConstraint
	 *           null constraint to apply      
	 * @return
	 */
	@Override
	public String buildStatementForAlterColumnNullConstraintOnStaticEBXTable(String tableName, final DdlColumn aColumn,
			String aNullConstraint) {
		
		final String name = aColumn.getName();

		return buildStatementForAlterColumnNullConstraint(tableName, aNullConstraint,name);
	}

	
	private String buildStatementForAlterColumnNullConstraint(final String tableName, final String aNullConstraint,
			final String aColumnName) {
		
		final StringBuilder w = new StringBuilder(99);
		w.append("ALTER TABLE ");
		w.append(tableName);
		w.append(" ALTER COLUMN ");
		w.append(aColumnName);
		w.append(" ");
		// aNullConstraint is written directly after SET, so it must be an H2 clause such as NOT
		// NULL.
		w.append(" SET ");
		w.append(aNullConstraint);
		
		return w.toString();
	}


	/**
	 * The method to write LIMIT parameter on sql Query 
	 * 
	 * @param aSqlStmt
	 * @param aMaxRows
	 */
	@Override
	public void writeLimitClause(StringBuilder aSqlStmt, int aMaxRows) {
		
		// aMaxRows is written as given, without any range check.
		aSqlStmt.append(" LIMIT ");
		aSqlStmt.append(aMaxRows);
	}


	/**
	 * H2 reserved words.
	 * 
	 * @return the list of reserved words for H2 database.
	 */
	@Override
	public List<String> getReservedWords() {
		
		// A new fixed-size list is built on each call, with all words in lower case.
		return Arrays.asList(
				new String[] { "all", "and", "any", "array", "as", "asymmetric", "authorization", "between", "both",
						"case", "cast", "check", "constraint", "cross", "current_catalog", "current_date", "current_path",
						"current_role", "current_schema", "current_time", "current_timestamp", "current_user", "day",
						"default", "distinct", "else", "end", "except", "exists", "false", "fetch", "filter", "for",
						"foreign", "from", "full", "group", "groups", "having", "hour", "if", "ilike", "in", "inner",
						"intersect", "intersects", "interval", "is", "join", "key", "leading", "left", "like", "limit",
						"localtime", "localtimestamp", "minus", "minute", "month", "natural", "not", "null", "offset",
						"on", "or", "order", "over", "partition", "primary", "qualify", "range", "regexp", "right", "row",
						"_rowid_", "rownum", "rows", "second", "select", "session_user", "set", "some", "symmetric",
						"system_user", "sysdate", "systime", "systimestamp", "table", "to", "today", "top", "trailing",
						"true", "uescape", "union", "unique", "unknown", "user", "using", "value", "values", "when", "where",
						"window", "with", "year" });
	}
	

	/**
	 * Thread interruption is not supported on H2.
	 */
	@Override
	public boolean supportsThreadInterruption() {
		// Callers must not rely on interrupting a thread to stop H2 work.
		return false;
	}

}
