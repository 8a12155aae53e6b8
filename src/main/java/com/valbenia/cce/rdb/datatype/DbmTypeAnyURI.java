/*
 * Stores a URI as length-bounded text: writes its toString form, parses it back with URI.create,
 * and reads SQL NULL as null.
 */
package com.valbenia.cce.rdb.datatype;

import java.net.URI;
import java.sql.ResultSet;
import java.sql.SQLException;

final class DbmTypeAnyURI extends DbmTypeAbstractString
{
  protected DbmTypeAnyURI(int constrainedLength)
  {
    super(constrainedLength);
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    String url = aResultSet.getString(columnIndex);
    return url == null ? null : URI.create(url);
  }
  
  public String convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    return anEBXValue.toString();
  }
}
