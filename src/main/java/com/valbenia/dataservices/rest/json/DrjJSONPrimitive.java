package com.valbenia.dataservices.rest.json;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A primitive JSON element.
 */
public interface DrjJSONPrimitive extends DrjJSONElement
{
  /**
   * Returns {@code true} if this value is a Boolean.
   * 
   * @return Returns {@code true} if this value is a Boolean.
   */
  boolean isBoolean();

  /**
   * Returns {@code true} if this value is a String.
   * 
   * @return Returns {@code true} if this value is a String.
   */
  boolean isString();

  /**
   * Returns {@code true} if this value is Date value.
   * 
   * @return Returns {@code true} if this value is Date.
   */
  boolean isDate();

  /**
   * Returns {@code true} if this value is Time value.
   * 
   * @return Returns {@code true} if this value is Time.
   */
  boolean isTime();

  /**
   * Returns {@code true} if this value is DateTime.
   * 
   * @return Returns {@code true} if this value is DateTime.
   */
  boolean isDateTime();

  /**
   * Returns {@code true} if this value is a big decimal.
   * 
   * @return Returns {@code true} if this value is a Number.
   */
  boolean isBigDecimal();

  /**
   * Returns {@code true} if this value is an int or can be interpreted as one.
   * 
   * @return Returns {@code true} if this value is an int.
   */
  boolean isInteger();

  /**
   * Returns this value as a Boolean.
   * 
   * @return Returns the value.
   */
  Boolean getAsBoolean();

  /**
   * Returns this value as a String.
   * 
   * @return Returns the value.
   */
  String getAsString();

  /**
   * Returns this value as a Date.
   * 
   * @return Returns the value.
   */
  Date getAsDate();

  /**
   * Returns this value as a Time.
   * 
   * @return Returns the value.
   */
  Date getAsTime();

  /**
   * Returns this value as a DateTime.
   * 
   * @return Returns the value.
   */
  Date getAsDateTime();

  /**
   * Returns this value as a big decimal.
   * 
   * @return Returns the value.
   */
  BigDecimal getAsBigDecimal();

  /**
   * Returns this value as an integer.
   * 
   * @return Returns the value.
   */
  Integer getAsInteger();
}
