package com.valbenia.dataservices.rest.json;

import java.io.Writer;

import javax.json.bind.JsonbException;

/**
 * Json Helper.
 */
public final class DrjJSONHelper
{
  
  /**
   * Constructor.
   */
  private DrjJSONHelper()
  {
    // empty
  }
  
  /**
   * {@link DrjJSONArray} from {@link DrjJSONElement}.
   *
   * @param anElt the element.
   * @param isRequired value is required.
   * @throws IllegalArgumentException if the value doesn't match requirements.
   * @throws NullPointerException if the object doesn't exists and isRequired is not false.
   * @return the value.
   */
  public static DrjJSONArray getAsJsonArray(final DrjJSONElement anElt, final boolean isRequired)
  {
    // A Java null and a JSON null are both treated as absent. A present value of the wrong kind
    // throws even when it is optional.
    if(anElt != null && !anElt.isJsonNull())
    {
      if(!anElt.isJsonArray())
      {
        throw new IllegalArgumentException("Element does not a JSON Array.");
      }
      return anElt.getAsJsonArray();
    }
    if (isRequired)
    {
      throw new NullPointerException("Element is null.");
    }
    else
    {
      return null;
    }
  }
  
  /**
   * {@link DrjJSONObject} from {@link DrjJSONElement}.
   *
   * @param anElt the element.
   * @param isRequired value is required.
   * @throws IllegalArgumentException if the value doesn't match requirements.
   * @throws NullPointerException if the object doesn't exists and isRequired is not false.
   * @return the value.
   */
  public static DrjJSONObject getAsJsonObject(final DrjJSONElement anElt, final boolean isRequired)
  {
    // Follows the same absent and wrong-kind rules as getAsJsonArray.
    if(anElt != null && !anElt.isJsonNull())
    {
      if(!anElt.isJsonObject())
      {
        throw new IllegalArgumentException("Element does not a JSON Object.");
      }
      return anElt.getAsJsonObject();
    }
    if (isRequired)
    {
      throw new NullPointerException("Element is null.");
    }
    else
    {
      return null;
    }
  }
  
  /**
   * String from {@link DrjJSONElement}.
   *
   * @param anElt the element.
   * @param isRequired value is required.
   * @return the value.
   * @throws IllegalArgumentException if the value doesn't match requirements.
   */
  public static String getAsJsonPrimitiveString(final DrjJSONElement anElt, final boolean isRequired)
  {
    // An absent value with isRequired throws IllegalArgumentException here, not
    // NullPointerException as in the sibling methods.
    if(anElt != null && !anElt.isJsonNull())
    {
      if(!anElt.isJsonPrimitive())
      {
        throw new IllegalArgumentException("Element is not a JSON Primitive value.");
      }
      // Only JSON strings pass; a number or boolean is rejected rather than turned into text.
      if(!anElt.getAsJsonPrimitive().isString())
      {
        throw new IllegalArgumentException("Element is not a JSON String value.");
      }
      final String value = anElt.getAsJsonPrimitive().getAsString();
      if(isRequired && value == null)
      {
        throw new IllegalArgumentException("A value is required.");
      }
      return value;
    }
    if (isRequired)
    {
      throw new IllegalArgumentException("Element is null.");
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Indent string "\t"
   * @return the indent string "\t"
   */
  public static String getIndentStringJSON()
  {
    return "\t";
  }
  
  /**
   * Get sub entry element from {@link DrjJSONElement}.
   *
   * @param anElt the element.
   * @param aKey the property.
   * @param isRequired value is required.
   * @return the value.
   * @throws IllegalArgumentException if the value doesn't match requirements.
   * @throws NullPointerException if the object doesn't exists and isRequired is not false.
   */
  public static DrjJSONElement getSubAsJsonElement(final DrjJSONElement anElt, final String aKey, final boolean isRequired)
  {
    if(anElt != null && !anElt.isJsonNull())
    {
      if(!anElt.isJsonObject())
      {
        throw new IllegalArgumentException("Element is not a JSON Object.");
      }
      
      // A key holding JSON null yields a null-element wrapper, not null, so it satisfies
      // isRequired. Only a missing key returns null.
      final DrjJSONElement elt =  anElt.getAsJsonObject().get(aKey);
      if(isRequired && elt == null)
      {
        throw new IllegalArgumentException("Key " + aKey + " is required.");
      }
      return elt;
    }
    if (isRequired)
    {
      throw new NullPointerException("Element is null.");
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Json Binding, create object from JSON.
   * 
   * @param anElt the json
   * @param aClass object class.
   * @return the user object
   * @param <T> object generic type.
   * @throws DrjJSONException throws when json binding error.
   */
  public static <T> T fromJson(final DrjJSONElement anElt, Class<T> aClass) throws DrjJSONException
  {
    // anElt must be a DrjElement_Javax; any other implementation fails this cast with
    // ClassCastException. The element is serialized to text and then bound from that text.
    return fromJson((((DrjElement_Javax) anElt).getNativeElement()).toString(), aClass);
  }
  
  /**
   * Json Binding, create object from string.
   * 
   * @param aString the json
   * @param aClass object class.
   * @return the user object
   * @param <T> object generic type.
   * @throws DrjJSONException throws when json binding error.
   */
  public static <T> T fromJson(final String aString, Class<T> aClass) throws DrjJSONException
  {
    try
    {
      // A JsonbException becomes the checked DrjJSONException, so callers must handle binding
      // failures.
      return JSONFactory.JSONB.fromJson(aString, aClass);
    }
    catch (JsonbException ex)
    {
      throw new DrjJSONException(ex);
    }
  }
  
  /**
   * Json Binding, create string json from src object.
   * 
   * @param aSrc object source.
   * @param aWriter the string writer.
   * @throws DrjJSONException throws when json binding error.
   */
  public static void toJson(final Object aSrc, Writer aWriter) throws DrjJSONException
  {
    try
    {
      JSONFactory.JSONB.toJson(aSrc, aWriter);
    }
    catch (JsonbException ex)
    {
      throw new DrjJSONException(ex);
    }
  }
  
  /**
   * Json Binding, create string json from src object.
   * 
   * @param aSrc object source.
   * @return src converted to json string.
   */
  public static String toJson(final Object aSrc)
  {
    // Here a JsonbException is not wrapped and reaches the caller unchecked.
    return JSONFactory.JSONB.toJson(aSrc);
  }
}
