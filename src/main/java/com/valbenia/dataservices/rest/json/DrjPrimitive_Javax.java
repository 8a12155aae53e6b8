/*
 * Adapts a javax.json value to DrjJSONPrimitive, testing its kind through ValueType and the
 * JsonNumber and JsonString subtypes. getAsString turns every primitive kind, and JSON null, into
 * text. The date, time and datetime getters parse that text with XsFormats.SINGLETON, and their is
 * methods report whether the parse threw. Typed getters check the matching is method first and
 * throw ConversionException on a mismatch.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.json.JsonNumber;
import javax.json.JsonString;
import javax.json.JsonValue;

final class DrjPrimitive_Javax extends DrjElement_Javax implements DrjJSONPrimitive
{
  DrjPrimitive_Javax(final JsonValue aJsonPrimitive)
  {
    super(aJsonPrimitive);
  }

  @Override
  public boolean isBoolean()
  {
    return getJsonElement().getValueType().equals(JsonValue.ValueType.FALSE)
            || getJsonElement().getValueType().equals(JsonValue.ValueType.TRUE);
  }

  @Override
  public boolean isString()
  {
    return getJsonElement().getValueType().equals(JsonValue.ValueType.STRING);
  }

  @Override
  public boolean isDate()
  {
    try
    {
      getAsDate();
      return true;
    }
    catch(final Exception ex)
    {
      return false;
    }
  }

  @Override
  public boolean isTime()
  {
    try
    {
      getAsTime();
      return true;
    }
    catch(final Exception ex)
    {
      return false;
    }
  }

  @Override
  public boolean isDateTime()
  {
    try
    {
      getAsDateTime();
      return true;
    }
    catch(final Exception ex)
    {
      return false;
    }
  }

  private JsonNumber getNumberOrNull()
  {
    // Class test on the runtime type, equivalent to an instanceof check; non-numbers give null,
    // which isBigDecimal and getAsInteger rely on.
    return !JsonNumber.class.isAssignableFrom(getJsonElement().getClass()) ? null : (JsonNumber) getJsonElement();
  }

  @Override
  public boolean isBigDecimal()
  {
    return getNumberOrNull() != null;
  }

  @Override
  public boolean isInteger()
  {
    final JsonNumber number = getNumberOrNull();
    // A number counts only when its BigDecimal scale is zero: 7 passes, while 7.0 has scale 1 and,
    // not being a string, returns false.
    if(number != null && number.isIntegral())
      return true;
    if(!isString())
      return false;

    try
    {
      // A string is accepted when it parses as an int, so "42" passes and "42.0" or "3000000000"
      // throws and gives false.
      Integer.valueOf(((JsonString) getJsonElement()).getString());
      return true;
    }
    catch(final NumberFormatException ex)
    {
      return false;
    }
  }

  @Override
  public Boolean getAsBoolean()
  {
    if(!isBoolean())
      throw new ConversionException("The JSON value is not a Boolean [" + getJsonElement().toString() + "].");

    return getJsonElement().getValueType().equals(JsonValue.ValueType.TRUE);
  }

  @Override
  public String getAsString()
  {
    // Strings are checked first so their raw text is returned without quotes. Numbers go through
    // BigDecimal, so 1.50 yields "1.50", and JSON null yields the text null. An object or array
    // reaches the exception.
    if(getJsonElement().getValueType().equals(JsonValue.ValueType.STRING))
      return ((JsonString) getJsonElement()).getString();
    else if(isBoolean())
      return getAsBoolean().toString();
    else if(isBigDecimal())
      return getAsBigDecimal().toString();
    else if(isInteger())
      return getAsInteger().toString();
    else if(getJsonElement().getValueType().equals(JsonValue.ValueType.NULL))
      return "null";
    else
      throw new ConversionException("The JSON value is not recognised [" + getJsonElement().toString() + "].");

  }

  @Override
  public Date getAsDate()
  {
    final String dateStr = getAsString();
    return XsFormats.SINGLETON.parseDate(dateStr);
  }

  @Override
  public Date getAsTime()
  {
    final String dateStr = getAsString();
    return XsFormats.SINGLETON.parseTime(dateStr);
  }

  @Override
  public Date getAsDateTime()
  {
    final String dateStr = getAsString();
    return XsFormats.SINGLETON.parseDateTime(dateStr);
  }

  @Override
  public BigDecimal getAsBigDecimal()
  {
    if(!isBigDecimal())
      throw new ConversionException("The JSON value is not a big decimal [" + getJsonElement().toString() + "].");

    // isBigDecimal has just confirmed a JsonNumber, so requireNonNull cannot throw here.
    return Objects.requireNonNull(getNumberOrNull()).bigDecimalValue();
  }

  @Override
  public Integer getAsInteger()
  {
    if(!isInteger())
      throw new ConversionException("The JSON value is not an integer [" + getJsonElement().toString() + "].");

    final JsonNumber number = getNumberOrNull();
    // intValueExact throws ArithmeticException when an integral number lies outside the int range,
    // for example 3000000000; otherwise the value came from a string already validated by
    // isInteger.
    if(number != null && number.isIntegral())
      return Integer.valueOf(number.intValueExact());
    else
      return Integer.valueOf(((JsonString) getJsonElement()).getString());
  }

  @Override
  public boolean equals(final Object anObj)
  {
    if(this == anObj)
      return true;
    if(!(anObj instanceof DrjPrimitive_Javax))
    {
      return false;
    }

    return ((DrjPrimitive_Javax) anObj).getJsonElement().equals(getJsonElement());
  }

  @Override
  public int hashCode()
  {
    return getJsonElement().hashCode();
  }
}
