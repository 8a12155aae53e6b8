/*
 * Int-valued facet: it adds an int field that starts at -1, and extends the name-based hash,
 * equality and display of TsdFacet with that value.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;

/**
 * Facet holding an int value, such as length, maxLength, totalDigits or fractionDigits. The value
 * is stored in the value_int column of the FCT table; -1 means that no value is set.
 */
public final class TsdFacet_IntValue extends TsdFacet
{
  private int valueInt = -1;


  protected TsdFacet_IntValue(final TsdColumn column, final String aName)
  {
    super(column, aName);
  }


  public int getValueInt()
  {
    return valueInt;
  }


  public void setValueInt(final int aValue)
  {
    this.valueInt = aValue;
  }


  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    // Example: name "length" with value 10 gives 31 * (31 + "length".hashCode()) + 10.
    result = prime * result + valueInt;
    return result;
  }


  /**
   * Same name and same value.
   */
  @Override
  protected boolean equalToTsdFacet(final TsdFacet other, final SqsSchemaTableSynchronizer aSynchronizer, final SchemaCompiler aCompiler)
  {
    // The type check comes first so the cast below cannot fail; a table reference facet never
    // equals an int facet.
    if (!(other instanceof TsdFacet_IntValue))
    {
      return false;
    }
    if (!super.equalToTsdFacet(other, aSynchronizer, aCompiler))
    {
      return false;
    }
    // The facet id is not compared, so a stored facet and one built from the schema match when
    // their name and value agree.
    return valueInt == ((TsdFacet_IntValue) other).valueInt;
  }


  @Override
  protected void toDisplayString(final StringBuilder aBuffer)
  {
    super.toDisplayString(aBuffer);
    // Example output: "maxLength on /root/name, 10".
    aBuffer.append(", " + valueInt);
  }
}
