/*
 * Stores a Locale as text of at most 10 characters. It is formatted with LocaleUtils.xsFormat on
 * write and parsed with LocaleUtils.parseLocale on read, and SQL NULL reads as null.
 */
package com.valbenia.cce.rdb.datatype;

import com.daldador.base.misc.LocaleUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

final class DbmTypeLocale extends DbmTypeAbstractString
{
  protected DbmTypeLocale()
  {
    super(10);
  }
  
  public Object readResultSetField(int aColumnIndex, ResultSet aResultSet)
    throws SQLException
  {
    String localeString = aResultSet.getString(aColumnIndex);
    return localeString == null ? null : LocaleUtils.parseLocale(localeString);
  }
  
  public String convertNotNullEBXValueToJDBCObject(Object anEBXValue)
  {
    Locale value = (Locale)anEBXValue;
    return LocaleUtils.xsFormat(value);
  }
}
