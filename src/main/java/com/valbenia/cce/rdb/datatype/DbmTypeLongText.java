/*
 * Text type of length Integer.MAX_VALUE, so its column is the policy's long-text type. The isURI
 * flag decides whether reads return the raw string or a parsed URI.
 */
package com.valbenia.cce.rdb.datatype;

import java.net.URI;
import java.sql.ResultSet;
import java.sql.SQLException;

final class DbmTypeLongText extends DbmTypeAbstractString
{
  private final boolean isURI;
  
  protected DbmTypeLongText(boolean isURI)
  {
    super(2147483647);
    this.isURI = isURI;
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    String string = aResultSet.getString(columnIndex);
    // Without the flag, both NULL and text are returned exactly as read.
    if (!this.isURI) {
      return string;
    }
    return string == null ? null : URI.create(string);
  }
  
  public String convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    return anEBXValue.toString();
  }
}
