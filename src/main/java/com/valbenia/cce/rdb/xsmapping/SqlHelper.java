package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.misc.TextUtils;

import java.util.regex.Pattern;

/**
 * A Utility class containing various SQL tokens and methods to produce SQL statements. A user should always use the hereafter
 * constants and static methods instead of constructing another WHERE or SELECT.
 */
public final class SqlHelper
{
    /** Opening parenthesis */
    public static final String OPEN_PAREN = "("; //$NON-NLS-1$

    /** Closing parenthesis */
    public static final String CLOSE_PAREN = ")"; //$NON-NLS-1$

    /** Question mark constant */
    public static final String QUESTION_MARK = "?"; //$NON-NLS-1$

    /** double backslash */
    public static final String DOUBLE_BACKSLASH = "\\\\"; //$NON-NLS-1$
  
    /** comma and space */
    public static final String COMMA = ", "; //$NON-NLS-1$
  
    // SQL Statements Constants
    /** SELECT statement constant */
    public static final String SELECT = "SELECT "; //$NON-NLS-1$

    /** FROM statement constant */
    public static final String FROM = " FROM "; //$NON-NLS-1$

    /** DELETE FROM statement constant */
    public static final String DELETE_FROM = "DELETE FROM "; //$NON-NLS-1$

    /** WHERE statement constant */
    public static final String WHERE = " WHERE "; //$NON-NLS-1$

    /** WHERE statement constant and */
    public static final String AND = " AND "; //$NON-NLS-1$

    /** NOT statement constant */
    public static final String NOT = " NOT "; //$NON-NLS-1$

  	/** OR statement constant */
  	public static final String OR = " OR "; //$NON-NLS-1$

    /** ORDER BY statement constant */
    public static final String ORDER_BY = " ORDER BY "; //$NON-NLS-1$

  	/** ORDER BY descendant statement constant */
  	public static final String ORDER_BY_COL_DESC = " DESC "; //$NON-NLS-1$
  
    /** TRUNCATE TABLE statement constant */
    public static final String TRUNCATE = "TRUNCATE TABLE "; //$NON-NLS-1$

    /** quote constant */
    public static final String QUOTE = "'"; //$NON-NLS-1$

    /** IN clause constant */
    public static final String IN = " IN "; //$NON-NLS-1$

    /** EQUALS constant */
    public static final String EQ = "="; //$NON-NLS-1$

    /** NOT EQUAL constant */
    public static final String NEQ = "<>"; //$NON-NLS-1$
  
    /** MINIMUM constant */
    public static final String MIN = " MIN "; //$NON-NLS-1$
  
    /** MAXIMUM constant */
    public static final String MAX = " MAX ";//$NON-NLS-1$
  
    /** GREATER THAN constant */
    public static final String GREATER_THAN = " > "; //$NON-NLS-1$

    /** LESS THAN constant */
    public static final String LESS_THAN = " < "; //$NON-NLS-1$
  
    /** INNERJOIN constant */
    public static final String INNER_JOIN = " INNER JOIN "; //$NON-NLS-1$
    
    /** LEFT JOIN constant */
    public static final String LEFT_JOIN = " LEFT OUTER JOIN "; //$NON-NLS-1$
    
    /** ON constant */
    public static final String ON = " ON ";//$NON-NLS-1$
    
    /** GROUP BY constant */
    public static final String GROUP_BY = " GROUP BY ";//$NON-NLS-1$
  
    /** HAVING constant */
    public static final String HAVING = " HAVING ";//$NON-NLS-1$
    
  	/** UNION clause constant */
  	public static final String UNION = " UNION ";//$NON-NLS-1$

    /** UNION ALL clause constant */
  	public static final String UNION_ALL = " UNION ALL "; //$NON-NLS-1$
  	
    /** UPDATE statement constant */
  	public static final String UPDATE = "UPDATE ";  //$NON-NLS-1$
  	
    /** SET statement constant */
  	public static final String SET = " SET ";  //$NON-NLS-1$
  	
    /** DB Like Operator */
  	public static final String LIKE_OPERATOR = " LIKE "; //$NON-NLS-1$
    
  	/** DB Like Wildcard */
  	public static final String LIKE_WILDCARD = "%";//$NON-NLS-1$
  	
    /** CPORE/EBX DatePrinting Format in DB */
  	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS"; //$NON-NLS-1$
  
    /** Boolean value false. */
    public static final String BOOLEAN_FALSE = "0"; //$NON-NLS-1$

    /** Boolean value true. */
    public static final String BOOLEAN_TRUE = "1"; //$NON-NLS-1$

    /** The line separator on this machine (depends on the platform) */
    public static final String LINE_SEP = TextUtils.LINE_SEPARATOR;

    /** The line separator followed by two tabs, commonly used when formatting a query. */
    public static final String LINE_SEP_AND_INDENT1 = LINE_SEP + "\t\t"; //$NON-NLS-1$
    
    /** Description of value in DB set to NULL */
  	public static final String NULL = " NULL "; //$NON-NLS-1$

	/** Description of NOT NULL */
  	public static final String NOT_NULL = "NOT NULL";//$NON-NLS-1$
  	
	/** Description of IS NULL */
  	public static final String IS_NULL = " IS NULL "; //$NON-NLS-1$

	/** Description of IS NOT NULL */
  	public static final String IS_NOT_NULL = " IS NOT NULL "; //$NON-NLS-1$
  	
  	/** Description of EQUALS parameter */
  	public static final String EQUALS_PARAM = "=? ";//$NON-NLS-1$
  	
  	/** Description of IS DIFFERENT parameter */
  	public static final String IS_DIFFERENT_PARAM = "<>? ";//$NON-NLS-1$
  	
  	/** Description of IS LESS OR EQUALS N */
  	public static final String IS_LESS_OR_EQUALS_PARAM = "<=?";//$NON-NLS-1$
    
    /** Description of the LIKE regular expression for an string that starts with the given string */
  	public static final String START_OF_LINE = "^";//$NON-NLS-1$

	/** Description of the LIKE regular expression for an string that finished with the given string */
  	public static final String END_OF_LINE = "$";//$NON-NLS-1$
    
  	/** A Dot separator */
  	public static final String DOT = ".";//$NON-NLS-1$
  	
  	/** A White space */
  	public static final String WHITE_SPACE = " ";//$NON-NLS-1$

  	/** DISTINCT constant */
    public static final String DISTINCT = "DISTINCT ";//$NON-NLS-1$
    
    /** The caracters to select the number of elements in DB */
    public static final String COUNT_ALL = "COUNT(*)";//$NON-NLS-1$
    
    /** The caracters to select the number of elements in DB */
    public static final String COUNT_1 = "COUNT(1)";//$NON-NLS-1$

    /** CASE constant */
    public static final String CASE = " CASE ";//$NON-NLS-1$
        
    /** WHEN constant */
    public static final String WHEN = " WHEN ";//$NON-NLS-1$
    
    /** THEN constant */
    public static final String THEN = " THEN ";//$NON-NLS-1$
    
    /** ELSE constant */
    public static final String ELSE = " ELSE ";//$NON-NLS-1$
    
    /** END*/
    public static final String END = " END ";//$NON-NLS-1$
    
    /** EXISTS constant */
    public static final String EXISTS = " EXISTS ";//$NON-NLS-1$
    
    /** Always true instruction to pick up all the records of a repository if it asks for a filter restriction. */
    public static final String ALWAYS_TRUE = "1=1";//$NON-NLS-1$

    /** Mark to indicate in a SELECT instruction that we want to count the number of records. */
    public static final String COUNT = "COUNT";//$NON-NLS-1$

    /** Always false instruction to pick up no recored as return */
    public static final String ALWAYS_FALSE = "1=0";//$NON-NLS-1$

    /** BETWEEN ? AND ? */
    public static final String BETWEEN_PARAM = " BETWEEN ? AND ? ";//$NON-NLS-1$
    
    /** Common Table Expression keyword */
    public static final String WITH = "WITH ";//$NON-NLS-1$
    /**
     * Like most keywords here, AS has a space on each side so it can be concatenated between
     * names. Openers such as SELECT, DELETE_FROM, UPDATE and WITH have only a trailing space,
     * while EQ, NEQ and the parameter forms have none, so callers add spacing around those.
     */
    public static final String AS = " AS ";//$NON-NLS-1$

    /**
     * A single quote has no special meaning in a regular expression, so the pattern matches each
     * quote literally. It is compiled once and reused across calls.
     */
    private static final Pattern SINGLE_QUOTE_PATTERN = Pattern.compile(QUOTE);
    /**
     * The replacement holds no dollar sign or backslash, so replaceAll inserts it literally as two
     * quotes.
     */
    private static final String ESCAPED_QUOTE = QUOTE +QUOTE;

    /**
     * Escapes single quotes by doubling them, using a static final pattern.
     * 
     * @param aString a string
     * @return the string with escaped quotes.
     */
    public static String escapeQuotes(String aString)
    {
        // Follows the SQL string literal rule of doubling quotes, e.g. it's becomes it''s. An
        // empty string returns empty and a null argument throws NullPointerException. The
        // surrounding quotes are left to the caller.
        return SINGLE_QUOTE_PATTERN.matcher(aString).replaceAll(ESCAPED_QUOTE);
    }
    
    /**
     * Converts a boolean value in a String for the database, returns {@link #BOOLEAN_TRUE} or {@link #BOOLEAN_FALSE}.
     * 
     * @param b a boolean
     * @return a string as indicated above
     */
    public static String getBooleanAsString(boolean b)
    {
        // Booleans are written as the text 0 or 1; e.g. true gives "1".
        return b ? BOOLEAN_TRUE : BOOLEAN_FALSE;
    }
    
    
    /**
     * @param leftTable self-table name
     * @param leftColumn column of the left table
     * @param rightTable other table name (EXISTS rightTable WHERE rightTable.rightColumn = leftTable.leftColumn)
     * @param rightColumn column of the right table
     * 
     * @return the EXISTS ( SELECT 1 FROM rightTable WHERE rightTable.rightColumn = leftTable.leftColumn) string
     */
    public static String existsEquals(String leftTable, String leftColumn, String rightTable,
        String rightColumn)
    {
      // Names are concatenated as given, without quoting or escaping, so they must already be
      // valid SQL identifiers. E.g. ("A", "x", "B", "y") gives " EXISTS (SELECT 1 FROM B WHERE
      // B.y=A.x)".
      return EXISTS + OPEN_PAREN + SELECT + "1" + FROM + rightTable + WHERE 
            + rightTable + DOT + rightColumn + EQ + leftTable + DOT + leftColumn + CLOSE_PAREN;
    }
}
