/*
 * Describes a decimal column by precision and scale, where -1 means unset. BigDecimal values pass
 * through JDBC unchanged, except that trailing zeros may be stripped on read. The database policy
 * produces the SQL type name and receives this instance so it can read precision and scale.
 */
package com.valbenia.cce.rdb.datatype;

import com.daldador.base.misc.BigDecimalUtils;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class DbmTypeBigDecimal extends DbmType
{
  private final int precision;
  private final int scale;
  private final boolean shallRemoveNonSignificantZeros;
  
  protected DbmTypeBigDecimal(int aPrecision, int aScale, boolean shallRemoveNonSignificantZeros)
  {
    this.precision = aPrecision;
    this.scale = aScale;
    this.shallRemoveNonSignificantZeros = shallRemoveNonSignificantZeros;
  }
  
  public String getDatabaseType(RdpDatabasePolicy aPolicy)
  {
    return aPolicy.getSQLTypeNameForBigDecimal(this);
  }
  
  public Object readResultSetField(int columnIndex, ResultSet aResultSet)
    throws SQLException
  {
    BigDecimal bigDecimal = aResultSet.getBigDecimal(columnIndex);
    // Stripping is skipped for SQL NULL and whenever the factory turned the flag off.
    if ((bigDecimal != null) && (this.shallRemoveNonSignificantZeros)) {
      bigDecimal = BigDecimalUtils.removeNonSignificantZeros(bigDecimal);
    }
    return bigDecimal;
  }
  
  public void writeStatementParameter(Object anExternalValue, int parameterIndex, DbrPreparedStatement pst)
    throws SQLException
  {
    if (anExternalValue == null) {
      // 3 is java.sql.Types.DECIMAL.
      pst.setNull(parameterIndex, 3);
    } else {
      // A non-null value must already be a BigDecimal, otherwise the cast throws
      // ClassCastException.
      BigDecimal decimal = (BigDecimal)anExternalValue;
      pst.setBigDecimal(parameterIndex, decimal);
    }
  }
  
  public boolean isNumericType()
  {
    return true;
  }
  
  public int getPrecision()
  {
    return this.precision;
  }
  
  public int getScale()
  {
    return this.scale;
  }
  
  public static boolean isDefined(int precisionOrScaleVal)
  {
    // -1 is the value the factory assigns when a facet is missing.
    return precisionOrScaleVal != -1;
  }
}
