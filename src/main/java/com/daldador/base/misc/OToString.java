/*
 * Builds debug strings of the form Label[item, key=value]@hash by appending to one StringBuilder.
 * A constructor writes the label and the opening bracket, and the append calls add content in call
 * order. appendItem and appendKeyValue add ", " between entries, while appendBasic writes raw text
 * with no separator. finish or finishWithHashCode closes the bracket and returns the text, so one
 * of them must come last. For example, new OToString("Foo").appendKeyValue("n",
 * 3).appendItem(true).finish() gives "Foo[n=3, true]".
 */
package com.daldador.base.misc;

import com.daldador.core.fsm.StatePath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * <br/>Generic Object to String utility class.
 */
@EBXInternalAPI
public final class OToString
{
  /**
   * Cleared by the first appendSeparator call, so ", " goes only between entries and never right
   * after the opening bracket.
   */
  private boolean isFirst = true;
  private final Object instance;
  private final StringBuilder buffer;
  
  /**
   * The object must not be null, since its class is read for the label; it is kept for the hash
   * suffix in finishWithHashCode.
   */
  public OToString(Object anObject)
  {
    instance = anObject;
    // Only the short class name is used as label
    buffer = new StringBuilder(JavaClassUtils.getShortName(anObject.getClass()));
    appendBasic(BRACKET_OPEN);
  }
  
  /**
   * With no instance to hash, finishWithHashCode behaves exactly like finish for builders made
   * this way.
   */
  public OToString(String label)
  {
    buffer = new StringBuilder(label);
    appendBasic(BRACKET_OPEN);
    instance = null;
  }
  
  public OToString appendBasic(char aValue)
  {
    buffer.append(String.valueOf(aValue));
    return this;
  }
    
  public OToString appendBasic(double aValue)
  {
    buffer.append(String.valueOf(aValue));
    return this;
  }
    
  public OToString appendBasic(float aValue)
  {
    buffer.append(String.valueOf(aValue));
    return this;
  }
    
  private OToString appendBasic(Path path)
  {
    buffer.append((path == null) ? "null" : path.format());
    return this;
  }
      
  public OToString appendBasic(StatePath path)
  {
    buffer.append((path == null) ? "null" : path.getPathString());
    return this;
  }
    
  public OToString appendBasic(long aValue)
  {
    buffer.append(String.valueOf(aValue));
    return this;
  }
    
  /**
   * StringBuilder.append writes "null" when the value is null, so null items do not fail.
   */
  public OToString appendBasic(Object aValue)
  {
    buffer.append(aValue);
    return this;
  }
    
  public OToString appendBasic(boolean aValue)
  {
    buffer.append(String.valueOf(aValue));
    return this;
  }

  /**
   * Chars, numbers and booleans go through String.valueOf and then the Object overload of
   * appendBasic.
   */
  public OToString appendItem(char aValue)
  {
    appendSeparator();
    appendBasic(String.valueOf(aValue));
    return this;
  }
    
  public OToString appendItem(double aValue)
  {
    appendSeparator();
    appendBasic(String.valueOf(aValue));
    return this;
  }
    
  public OToString appendItem(float aValue)
  {
    appendSeparator();
    appendBasic(String.valueOf(aValue));
    return this;
  }
    
  public OToString appendItem(int aValue)
  {
    appendSeparator();
    appendBasic(String.valueOf(aValue));
    return this;
  }

  public OToString appendItem(long aValue)
  {
    appendSeparator();
    appendBasic(String.valueOf(aValue));
    return this;
  }

  public OToString appendItem(Object anItem)
  {
    appendSeparator();
    appendBasic(anItem);
    return this;
  }
    
  public OToString appendItem(StatePath path)
  {
    appendSeparator();
    appendBasic(path);
    return this;
  }
    
  public OToString appendItem(Path path)
  {
    appendSeparator();
    appendBasic(path);
    return this;
  }
    
  public OToString appendItem(boolean aValue)
  {
    appendSeparator();
    appendBasic(String.valueOf(aValue));
    return this;
  }

  /**
   * Each primitive overload converts the value to a String, which selects the Object overload
   * below: separator, key, "=", then the value.
   */
  public OToString appendKeyValue(String key, char aValue)
  {
    return appendKeyValue(key, String.valueOf(aValue));
  }
    
  public OToString appendKeyValue(String key, double aValue)
  {
    return appendKeyValue(key, String.valueOf(aValue));
  }
    
  public OToString appendKeyValue(String key, float aValue)
  {
    return appendKeyValue(key, String.valueOf(aValue));
  }
    
  public OToString appendKeyValue(String key, int aValue)
  {
    return appendKeyValue(key, String.valueOf(aValue));
  }
    
  public OToString appendKeyValue(String key, long aValue)
  {
    return appendKeyValue(key, String.valueOf(aValue));
  }
    
  public OToString appendKeyValue(String key, Path path)
  {
    appendSeparator();
    appendBasic(key);
    appendBasic("=");
    appendBasic(path);
    return this;
  }
      
  public OToString appendKeyValue(String key, StatePath path)
  {
    appendSeparator();
    appendBasic(key);
    appendBasic("=");
    appendBasic(path);
    return this;
  }
    
  /**
   * String.valueOf makes a null value print as "null".
   */
  public OToString appendKeyValue(String key, Object aValue)
  {
    appendSeparator();
    appendBasic(key);
    appendBasic("=");
    appendBasic(String.valueOf(aValue));
    return this;
  }
    
  public OToString appendKeyValue(String key, boolean aValue)
  {
    return appendKeyValue(key, String.valueOf(aValue));
  }

  /**
   * Writes nothing on the first call and ", " on every later call.
   */
  private void appendSeparator()
  {
    if (isFirst) 
    {
      isFirst = false;
    }
    else 
    {
      appendBasic(", ");
    }
  }

  /**
   * Every call adds another "]", so call it once, as the last step.
   */
  public String finish()
  {
    appendBasic(BRACKET_CLOSE);
    return buffer.toString();
  }
  
  public String finishWithHashCode()
  {
    if (instance == null)
    {
      return finish();
    }
    appendBasic(BRACKET_CLOSE+"@");
    // The hash is written in base 16; for example, a hashCode of 255 gives "[...]@ff".
    appendBasic(Integer.toString(instance.hashCode(), 16));
    return buffer.toString();
  }
  
  public static final String BRACKET_OPEN = "[";
  public static final String BRACKET_CLOSE = "]";
}
