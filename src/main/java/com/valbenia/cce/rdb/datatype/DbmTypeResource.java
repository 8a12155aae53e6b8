/*
 * Stores an OResource as text of at most 512 characters. It is written in its formatResource form
 * and rebuilt with OResource.parseResource on read, and SQL NULL reads as null.
 */
package com.valbenia.cce.rdb.datatype;

import com.daldador.base.repository.OResource;

import java.sql.ResultSet;
import java.sql.SQLException;

final class DbmTypeResource extends DbmTypeAbstractString
{
  protected DbmTypeResource()
  {
    super(512);
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    String string = aResultSet.getString(columnIndex);
    return string == null ? null : OResource.parseResource(string);
  }
  
  public String convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    OResource value = (OResource)anEBXValue;
    return value.formatResource();
  }
}
