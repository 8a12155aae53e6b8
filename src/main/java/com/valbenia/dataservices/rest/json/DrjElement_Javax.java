/*
 * Wraps one javax.json JsonValue behind DrjJSONElement and derives every type test from the
 * value's ValueType. Conversions wrap the value in a new DrjObject_Javax, DrjArray_Javax or
 * DrjPrimitive_Javax, which read the same stored value through getJsonElement. Equality, hashing
 * and JSON text delegate to the wrapped value, and DrjJSONHelper.fromJson casts to this class to
 * pass the native value to JSON binding.
 */
package com.valbenia.dataservices.rest.json;

import javax.json.JsonValue;

/**
 * A JSON element.
 */
public class DrjElement_Javax implements DrjJSONElement
{
  /** Null JSON value. */
  public static final DrjJSONElement JSON_NULL = new DrjElement_Javax(JsonValue.NULL);
  
  private final JsonValue jsonElement;

  public final JsonValue getJsonElement()
  {
    return this.jsonElement;
  }

  /**
   * Constructor.
   */
  public DrjElement_Javax()
  {
    // A wrapper built without a value stands for JSON null rather than holding null.
    this.jsonElement = JsonValue.NULL;
  }
  
  /**
   * Constructor.
   * 
   * @param aRootElement
   *          element.
   */
  public DrjElement_Javax(final JsonValue aRootElement)
  {
    this.jsonElement = aRootElement;
  }

  @Override
  public boolean isJsonObject()
  {
    return this.jsonElement.getValueType().equals(JsonValue.ValueType.OBJECT);
  }

  @Override
  public boolean isJsonArray()
  {
    return this.jsonElement.getValueType().equals(JsonValue.ValueType.ARRAY);
  }

  @Override
  public boolean isJsonPrimitive()
  {
    // Primitive means any type other than OBJECT, ARRAY and NULL, which leaves STRING, NUMBER,
    // TRUE and FALSE.
    return !this.jsonElement.getValueType().equals(JsonValue.ValueType.OBJECT)
            && !this.jsonElement.getValueType().equals(JsonValue.ValueType.ARRAY)
            && !this.jsonElement.getValueType().equals(JsonValue.ValueType.NULL);
  }

  @Override
  public boolean isJsonNull()
  {
    return this.jsonElement.getValueType().equals(JsonValue.ValueType.NULL);
  }

  @Override
  public DrjJSONObject getAsJsonObject()
  {
    return new DrjObject_Javax(this.jsonElement.asJsonObject());
  }

  @Override
  public DrjJSONArray getAsJsonArray()
  {
    return new DrjArray_Javax(this.jsonElement.asJsonArray());
  }

  @Override
  public DrjJSONPrimitive getAsJsonPrimitive()
  {
    // No type check is made here: any value is wrapped, and a non-primitive one only fails later
    // inside DrjPrimitive_Javax, for example in getAsString.
    return new DrjPrimitive_Javax(this.jsonElement);
  }

  @Override
  public String toJSONString()
  {
    return this.jsonElement.toString();
  }
  
  @Override
  public boolean equals(final Object obj)
  {
    if(this == obj)
      return true;
    if(!(obj instanceof DrjElement_Javax))
    {
      return false;
    }
    return ((DrjElement_Javax) obj).jsonElement.equals(this.jsonElement);
  }

  @Override
  public int hashCode()
  {
    return this.jsonElement.hashCode();
  }
  
  final JsonValue getNativeElement()
  {
    return this.jsonElement;
  }
}
