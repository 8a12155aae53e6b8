/*
 * Validated, interned name of a single state. Each distinct name maps to one shared instance, so
 * keys can be compared by identity. The predefined keys are created through the same cache.
 */
package com.daldador.core.fsm;

import com.valbenia.build.EBXInternalAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

@EBXInternalAPI
public final class StateKey
{
  private final String name;
  private static final Pattern IS_LETTERS_DIGITS_UNDERSCORES = Pattern.compile("[a-zA-Z_][a-zA-Z0-9_]*");
  
  
  private StateKey(String name) throws InvalidStatePathException
  {
    
    // Allows letters, digits and underscores, not starting with a digit: 'step_2' passes, while
    // '2step' and 'a.b' are refused, so the path separator never appears in a key.
    if (!IS_LETTERS_DIGITS_UNDERSCORES.matcher(name).matches())
      throw new InvalidStatePathException("StateKey " + name + " is incorrect, format=" + IS_LETTERS_DIGITS_UNDERSCORES.pattern());
    this.name = name;
  }
  
  private static final Map<String, StateKey> INSTANCES=new ConcurrentHashMap<>();
  @EBXInternalAPI
  public static StateKey forName(String name) throws InvalidStatePathException
  {
    // If the constructor throws, computeIfAbsent records nothing, so an invalid name is rejected
    // again on every call.
    return INSTANCES.computeIfAbsent(name, StateKey::new);
  }
  
  
  /** @return the name of the state. */
  public String getName()
  {
    return this.name;
  }
  
  @Override
  public String toString()
  {
    return getName();
  }
  
  /**
   * These constants need the pattern and cache above to be set first, because static fields
   * initialize in declaration order.
   */
  public static final StateKey Initial=forName("INITIAL");
  
  
  public static final StateKey FatalError=forName("FATAL_ERROR");
  
  
  public static final StateKey TimeOut=forName("TIMEOUT");
  
  
  public static final StateKey Killed=forName("KILLED");
  
  
  public static final StateKey Destroyed=forName("DESTROYED");
  
  public static final StateKey Undefined=forName("undefined");
  
  public static final StateKey OutOfSequence=forName("OUT_OF_SEQUENCE");
}
