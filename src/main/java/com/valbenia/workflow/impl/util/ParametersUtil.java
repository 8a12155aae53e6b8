/*
 * Converts between a string-to-string map and a list of name/value beans, the bean form having a
 * no-argument constructor and setters. List order follows the map's iteration order. fromList
 * keeps only the last value when names repeat.
 */
package com.valbenia.workflow.impl.util;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class ParametersUtil
{
  @EBXReflection
  public static final class ParameterValue
  {
    private String name;
    private String value;
    
    public ParameterValue() { }
    
    public ParameterValue(String name, String value)
    {
      this.name = name;
      this.value = value;
    }
    
    public String getName()
    {
      return name;
    }
    
    public void setName(String name)
    {
      this.name = name;
    }
    
    public String getValue()
    {
      return value;
    }
    
    public void setValue(String value)
    {
      this.value = value;
    }
  }
  
  /**
   * Entries come out in aMap's iteration order; a null map throws NullPointerException.
   */
  public static List<ParameterValue> asList(Map<String, String> aMap)
  {
    List<ParameterValue> parameters = new ArrayList<ParameterValue>();
    for (Map.Entry<String, String> entry : aMap.entrySet())
    {
      ParameterValue value = new ParameterValue();
      value.setName(entry.getKey());
      value.setValue(entry.getValue());
      parameters.add(value);
    }
    return parameters;
  }
  
  public static Map<String,String> fromList(List<ParameterValue> parameters){
    
    // Null or empty input yields a new empty map rather than null.
    if( parameters == null || parameters.size() == 0 )
    {
      return new HashMap<>();
    }
    
    Map<String, String> map = new HashMap<String, String>();
    for (ParameterValue parameterValue : parameters)
    {
      // A later entry with the same name overwrites the earlier one, e.g. [a=1, a=2] gives {a=2};
      // HashMap also accepts a null name.
      map.put(parameterValue.getName(), parameterValue.getValue());
    }
    
    return map;
    
  }
}
