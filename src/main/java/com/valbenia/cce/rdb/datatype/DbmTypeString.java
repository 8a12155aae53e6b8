/*
 * Plain text column that writes any value's toString form and reads the column back as a String.
 * maxLength and forceVarchar choose the SQL type in the base class.
 */
package com.valbenia.cce.rdb.datatype;

import java.sql.ResultSet;
import java.sql.SQLException;

final class DbmTypeString extends DbmTypeAbstractString
{
  protected DbmTypeString(int maxLength, boolean forceVarchar)
  {
    super(maxLength, forceVarchar);
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    return aResultSet.getString(columnIndex);
  }
  
  public String convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    return anEBXValue.toString();
  }
}
