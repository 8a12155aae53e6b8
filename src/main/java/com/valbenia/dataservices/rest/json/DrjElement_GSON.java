/*
 * Wraps one Gson JsonElement behind the DrjJSONElement interface. Type tests, JSON text and
 * equality delegate to the wrapped element. The getAs methods wrap the Gson result in a new
 * DrjObject_GSON, DrjArray_GSON or DrjPrimitive_GSON, and those subclasses reach the same stored
 * element through getJsonElement and cast it back.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.com.google.gson.JsonElement;
import com.daldador.com.google.gson.JsonNull;

/**
 * A JSON element.
 */
@Deprecated
public class DrjElement_GSON implements DrjJSONElement
{
  /** Null JSON value. */
  public static final DrjJSONElement JSON_NULL = new DrjElement_GSON(JsonNull.INSTANCE);

  private final JsonElement jsonElement;

  final JsonElement getJsonElement()
  {
    return this.jsonElement;
  }

  DrjElement_GSON(final JsonElement aRootElement)
  {
    this.jsonElement = aRootElement;
  }
  
  @Override
  public boolean isJsonObject()
  {
    return this.jsonElement.isJsonObject();
  }

  @Override
  public boolean isJsonArray()
  {
    return this.jsonElement.isJsonArray();
  }

  @Override
  public boolean isJsonPrimitive()
  {
    return this.jsonElement.isJsonPrimitive();
  }

  @Override
  public boolean isJsonNull()
  {
    return this.jsonElement.isJsonNull();
  }

  @Override
  public DrjJSONObject getAsJsonObject()
  {
    // Gson's getAsJsonObject throws IllegalStateException when the element is not an object, so
    // callers check isJsonObject first, as DrjJSONHelper does.
    return new DrjObject_GSON(this.jsonElement.getAsJsonObject());
  }

  @Override
  public DrjJSONArray getAsJsonArray()
  {
    return new DrjArray_GSON(this.jsonElement.getAsJsonArray());
  }

  @Override
  public DrjJSONPrimitive getAsJsonPrimitive()
  {
    return new DrjPrimitive_GSON(this.jsonElement.getAsJsonPrimitive());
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
    if(!(obj instanceof DrjElement_GSON))
    {
      return false;
    }
    // Wrappers built separately around equal Gson elements compare equal.
    return ((DrjElement_GSON) obj).jsonElement.equals(this.jsonElement);
  }

  @Override
  public int hashCode()
  {
    return this.jsonElement.hashCode();
  }
  
  JsonElement getNativeElement()
  {
    return this.jsonElement;
  }
}
