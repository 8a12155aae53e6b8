/*
 * Base for column types that carry values between application objects and JDBC. Subclasses read a
 * column from a ResultSet and bind a parameter on a DbrPreparedStatement, and the static getters
 * hand out ready instances. The int, date, date-time and boolean getters return shared singletons.
 * The other getters build a new instance on each call.
 */
package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class DbmType extends DbtType
{
  public static final DbmType getInt()
  {
    return DbmTypeInt.INT;
  }
  
  public static final DbtType getInt(int aPrecision)
  {
    return new DbtTypeIntWithPrecision(aPrecision);
  }
  
  public static DbtType getBlob()
  {
    return new DbtTypeBlob();
  }
  
  public static final DbtType getTechnicalTimestamp()
  {
    return new DbtTypeTimestamp();
  }
  
  public static final DbmType getString(int maxLength)
  {
    return new DbmTypeString(maxLength, false);
  }
  
  public static final DbmType getVarcharString(int maxLength)
  {
    return new DbmTypeString(maxLength, true);
  }
  
  /**
   * Long text is a string type with maximum length Integer.MAX_VALUE, which DbmTypeAbstractString
   * maps to the policy's long-text SQL type.
   */
  public static DbtType getLongText()
  {
    return new DbmTypeLongText(false);
  }
  
  /**
   * Unlike the other getters, this one is package-private.
   */
  static final DbmType getDate()
  {
    return DbmTypeDate.DATE;
  }
  
  public static final DbmType getDateTime()
  {
    return DbmTypeDateTime.DATE_TIME;
  }
  
  public static final DbmType getBoolean()
  {
    return DbmTypeBoolean.BOOLEAN;
  }
  
  public static final DbmType getBigDecimal(int precision, int scale, boolean shallRemoveNonSignificantZeros)
  {
    return new DbmTypeBigDecimal(precision, scale, shallRemoveNonSignificantZeros);
  }
  
  public abstract Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException;
  
  public abstract void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst)
    throws SQLException;
  
  /**
   * Default conversion returns the value unchanged. Subclasses override it when the JDBC form
   * differs, for example dates becoming java.sql.Date.
   */
  public Object convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    return anEBXValue;
  }
}
