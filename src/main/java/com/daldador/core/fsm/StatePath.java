/*
 * Interned sequence of state keys that addresses a vertex in the nested state hierarchy. Each
 * factory and each add method turns its input into a dotted string and parses it back into keys
 * through forName. One instance is cached per canonical form, such as '.A.B', or '.' for the empty
 * Top path, so equal paths are the same object. locateFrom resolves a path by stepping down
 * through composite states from a given origin.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.InvalidModelException;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

@EBXInternalAPI
public final class StatePath
{

  protected final StateKey[] keys;

  /**
   * Cache keyed by the canonical path string; it must be initialized before the constants below,
   * which are built through it.
   */
  protected static final ConcurrentHashMap<String, StatePath> INSTANCES=new ConcurrentHashMap<>();
   protected static final String Separator = ".";

  @EBXInternalAPI
  public static final StatePath Top=forKeys(new StateKey[0]);
  
  @EBXInternalAPI
  public static final StatePath Initial=forKeys(new StateKey[]{StateKey.Initial});
  
  
  public static final StatePath Killed=forKeys(new StateKey[]{StateKey.Killed});
  
 
  public static final StatePath Destroyed=forKeys(new StateKey[]{StateKey.Destroyed});
  
 
  public static final StatePath TimeOut=forKeys(new StateKey[]{StateKey.TimeOut});
  
 
  public static StatePath UndefinedStatePath=forKeys(new StateKey[]{StateKey.Undefined});
  
  
  private StatePath ( StateKey[] keys)
  {
    this.keys = keys;
  }

  @EBXInternalAPI
  public final StatePath addKey(StateKey stateKey)
  {
    return addKeyFromString(stateKey.getName());
  }


  public final StatePath addKeyFromString(String stateKey)
  {
    // For A.B and key C, the string 'A.B.C' parses to A.B.C; for Top the string is '.C', and the
    // empty leading token is dropped.
    return forName(convertToString(this.keys)+Separator+stateKey);
  }


  public final StatePath addPath(StatePath statePath)
  {
    // Appending Top gives 'A.B.', whose trailing empty token is dropped, so the result is this
    // same path.
    return forName(convertToString(this.keys)+Separator+convertToString(statePath.keys));
  }


  public static String convertToString(StateKey[] keys)
  {
    if (keys.length == 0)
      return "";

    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < keys.length; i++)
    {
      if (i > 0)
        sb.append(Separator);
      sb.append(keys[i].getName());
    }

    return sb.toString();
  }


  /**
   * Unlike the array form, this puts a separator before every key: [A,B] gives '.A.B', and an
   * empty list gives '.'.
   */
  public static String convertToString(List<StateKey> stateKeylist)
  {
    StringBuilder result =  new StringBuilder();
    Iterator<StateKey> iterator = stateKeylist.listIterator();

    if ( !iterator.hasNext() )
      return Separator;

    while (iterator.hasNext())
    {
      result.append(Separator).append(iterator.next().getName());
    }

    return result.toString();
  }


  public static StatePath forKey(StateKey stateKey)
  {
    if (stateKey == null)
      return forName(convertToString( new StateKey[0]));
    return forName(convertToString(new StateKey[] { stateKey }));
  }


  public static StatePath forKeys(StateKey[] keys)
  {
    return forName(convertToString(keys));
  }

  private static StatePath forKeys(String stringToParse, StateKey[] keys)
  {
    // Cached paths return here; otherwise putIfAbsent settles a race so every thread gets the
    // instance stored first.
    StatePath path=INSTANCES.get(stringToParse);
    if(null!=path)
      return path;
    StatePath newPath=new StatePath(keys);
    StatePath pathInMap=INSTANCES.putIfAbsent(stringToParse, newPath);
    if(null!=pathInMap)
      return pathInMap;
    return newPath;
  }

  public static StatePath forKeys(List<StateKey> listStateKeys)
  {
    return forName(convertToString(listStateKeys));
  }

  public static StatePath forName(String pathString)
  {

    // StringTokenizer skips empty tokens, so 'A.B', '.A.B' and 'A..B.' all give keys A and B and
    // share the key '.A.B'.
    StateKey[] keys = parse(pathString);
    StringBuilder result =  new StringBuilder();
    for (int i = 0; i < keys.length; i++)
    {
      result.append(Separator);
      result.append(keys[i].toString());
    }
    if ( keys.length > 0 )
      return forKeys(result.toString(),keys);
    return forKeys(Separator,keys);
  }


  /**
   * Requires at least one key; on Top the index is -1 and the array access throws.
   */
  public final StateKey getLastKey()
  {
    return this.keys[this.keys.length - 1];
  }


  public final StatePath getParent()
  {
    // Top is its own parent; otherwise the last key is dropped: .A.B.C gives .A.B, and .A gives
    // '.', which is Top.
    if (getSize() == 0)
      return Top;
    List<StateKey> lclList = new ArrayList<>();

    for(int i = 0; i < getSize() - 1; i++)
    {
      lclList.add(this.keys[i]);
    }

    return forKeys(lclList);
  }

  /**
   * Returns the array held by the shared cached instance, so callers must not modify it.
   */
  public StateKey[] getPath()
  {
    return this.keys;
  }


  public final String getPathString()
  {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < this.keys.length; i++)
    {
      result.append(Separator);
      result.append(this.keys[i].toString());
    }

    if ( this.keys.length > 0 )
    {
      return result.toString();
    }

    return Separator;
  }

  public final int getSize()
  {
    return this.keys.length;
  }


  public final StateKey getStateKey(int i)
  {
    return this.keys[i];
  }


  protected final boolean isReserved()
  {
    // Identity comparison works because instances are only constructed inside the cache.
    return (this == Killed) ||
           (this == Destroyed) ||
           (this == TimeOut) ||
           (this==Initial);
  }


  public final StateVertex locateFrom(StateVertex originState)
  {
    int size = getSize();

    StateVertex current = originState;
    for (int i = 0; i < size; i++)
    {
      StateVertex next;
      try
      {
        // Each step must land on a composite state; a failed cast or an UndefinedStateVertex
        // result becomes an InvalidModelException, and an empty path returns the origin.
        next = ((CompositeState) current).getSubState(getStateKey(i));
      }
      catch (ClassCastException ex)
      {
        throw new InvalidModelException("Current "+current+" is not CompositeState");
      }
      if (next == StateVertex.UndefinedStateVertex)
        throw new InvalidModelException("Current "+current+" has no subState with key "+getStateKey(i));

      current = next;
    }
    return current;
  }


  private static StateKey[] parse(String stringToParse)
  {
    // Null, empty and separator-only strings yield no keys; StateKey.forName throws for any
    // invalid token.
    if (stringToParse == null || stringToParse.length() == 0)
    {
      return new StateKey[0];
    }

    StringTokenizer token = new StringTokenizer(stringToParse, Separator );
    ArrayList<StateKey> lkeys = new ArrayList<>();
    while (token.hasMoreTokens())
    {
      String val = token.nextToken();
      StateKey key = StateKey.forName(val);
      lkeys.add(key );
    }

    return lkeys.toArray(new StateKey[lkeys.size()]);
  }


  @Override
  public final String toString()
  {
    return "statePath(" + getPathString() + ")";
  }

}
