/*
 * Typed view of a JSON primitive value, where each isX test reports whether the value is of that
 * kind and the matching getAsX returns it; date, time and date-time values all come back as
 * java.util.Date.
 */
package com.valbenia.dataservices.rest.json;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The class JSONPrimitive.
 * 
 */
public interface JSONPrimitive
{
  public boolean isBoolean();
  
  public boolean isString();
  
  public boolean isDate();
  
  public boolean isTime();
  
  public boolean isDateTime();
  
  public boolean isBigDecimal();
  
  public boolean isInteger();
  
  public Boolean getAsBoolean();
  
  public String getAsString();
  
  public Date getAsDate();
  
  public Date getAsTime();
  
  public Date getAsDateTime();
  
  public BigDecimal getAsBigDecimal();
  
  public Integer getAsInteger();
}
