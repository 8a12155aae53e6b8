/*
 * Adapts a Gson JsonPrimitive to DrjJSONPrimitive. Boolean, string and number tests ask Gson
 * directly, while the date, time and integer tests try the matching conversion and report whether
 * it threw. Date values are parsed from the primitive's string form by XsFormats.SINGLETON, and
 * the typed getters throw ConversionException when their test fails.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Date;

@Deprecated
final class DrjPrimitive_GSON extends DrjElement_GSON implements DrjJSONPrimitive
{
  DrjPrimitive_GSON(final JsonPrimitive aJsonPrimitive)
  {
    super(aJsonPrimitive);
  }

  private JsonPrimitive getJsonPrimitive()
  {
    return getJsonElement().getAsJsonPrimitive();
  }

  @Override
  public boolean isBoolean()
  {
    return getJsonPrimitive().isBoolean();
  }

  @Override
  public boolean isString()
  {
    return getJsonPrimitive().isString();
  }

  @Override
  public boolean isDate()
  {
    try
    {
      // Any exception from parsing counts as not a date, so the result is true exactly when
      // parseDate returns without throwing.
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

  @Override
  public boolean isBigDecimal()
  {
    // Only JSON numbers qualify; a string such as "1.5" gives false here even though it is numeric
    // text.
    return getJsonPrimitive().isNumber();
  }

  @Override
  public boolean isInteger()
  {
    try
    {
      // Gson's getAsInt parses the string form of a non-number, so the string "42" counts as an
      // integer, while "abc" or true throw NumberFormatException and give false.
      Integer.valueOf(getJsonPrimitive().getAsInt());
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
      throw new ConversionException("The JSON value is not a Boolean [" + getJsonPrimitive().toString() + "].");

    return getJsonPrimitive().getAsBoolean();
  }

  @Override
  public String getAsString()
  {
    return getJsonPrimitive().getAsString();
  }

  @Override
  public Date getAsDate()
  {
    // Gson's getAsString also turns numbers and booleans into text, so a number is handed to the
    // date parser as its digits.
    final String dateStr = getJsonPrimitive().getAsString();
    return XsFormats.SINGLETON.parseDate(dateStr);
  }

  @Override
  public Date getAsTime()
  {
    final String dateStr = getJsonPrimitive().getAsString();
    return XsFormats.SINGLETON.parseTime(dateStr);
  }

  @Override
  public Date getAsDateTime()
  {
    final String dateStr = getJsonPrimitive().getAsString();
    return XsFormats.SINGLETON.parseDateTime(dateStr);
  }

  @Override
  public BigDecimal getAsBigDecimal()
  {
    if(!isBigDecimal())
      throw new ConversionException("The JSON value is not a big decimal [" + getJsonPrimitive().toString() + "].");

    return getJsonPrimitive().getAsBigDecimal();
  }

  @Override
  public Integer getAsInteger()
  {
    if(!isInteger())
      throw new ConversionException("The JSON value is not an integer [" + getJsonPrimitive().toString() + "].");

    return getJsonPrimitive().getAsInt();
  }

  @Override
  public boolean equals(final Object obj)
  {
    if(this == obj)
      return true;
    if(!(obj instanceof DrjPrimitive_GSON))
    {
      return false;
    }
    return ((DrjPrimitive_GSON) obj).getJsonPrimitive().equals(getJsonPrimitive());
  }

  @Override
  public int hashCode()
  {
    return getJsonPrimitive().hashCode();
  }
}
