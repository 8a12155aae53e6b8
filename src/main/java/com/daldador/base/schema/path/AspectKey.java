/*
 * Keeps one shared AspectKey per name, for single-level keys without an index. forName stores keys
 * in a concurrent map, maps "." and ".." onto the two relative constants, and rejects names that
 * contain '['. Reads, tolerant reads and writes go to the TNode passed in. executeReadTNode asks
 * the container type for its child under this key.
 */
package com.daldador.base.schema.path;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@EBXInternalAPI
public final class AspectKey extends AbstractPropertyKey
{
  private final String name;
  /**
   * Declared before the relative constants, so the map already exists when their forName calls run
   * during class initialization.
   */
  private static final ConcurrentMap<String, AspectKey> INSTANCES = new ConcurrentHashMap<>();

  public static final AspectKey RELATIVE_PARENT = forName("daldadorParent");
  public static final AspectKey RELATIVE_CURRENT = forName("daldadorCurrent");

  /**
   * These are compile-time constants, so forName can compare against them even though they are
   * declared after the instances that call it.
   */
  private static final String RELATIVE_PARENT_STRING = "..";
  private static final String RELATIVE_CURRENT_STRING = ".";

  private AspectKey(String aName)
  {
    name=aName;
  }

  public Path addPath(Path aPath)
  {
    return AspectPath.forKey(this).add(aPath);
  }

  @Override
  protected Object executeRead(Object aContainerObject, TNode currentNode)
  {
    return currentNode.executeRead(aContainerObject);
  }

  @Override
  protected TNode executeReadTNode(TNode aContainerType)
  {
    return aContainerType.getTNode(this);
  }

  @Override
  protected Object executeTolerantRead(Object aContainerObject, TNode currentNode)
  {
    return currentNode.executeTolerantRead(aContainerObject);
  }

  @Override
  protected void executeWrite(Object aValue, Object aContainerObject, TNode currentNode)
  {
    currentNode.executeWrite(aValue, aContainerObject);
  }

  public static AspectKey forName(String aString)
  {
    if (aString.equals(RELATIVE_PARENT_STRING))
    {
      return RELATIVE_PARENT;
    }
    if (aString.equals(RELATIVE_CURRENT_STRING))
    {
      return RELATIVE_CURRENT;
    }

    AspectKey key= INSTANCES.get(aString);
    if(null!=key) {
      return key;
    }
    int indexOpen=aString.indexOf('[');
    if(indexOpen!=-1) {
      // Indexed keys are not supported.
      throw new UnsupportedOperationException("The key '"+aString+"' has not a correct format.");
    }
    AspectKey newKey= new AspectKey(aString);
    // If another thread stored the same name first, putIfAbsent returns that instance and the new
    // one is dropped, so every caller gets the same key object for a name.
    key= INSTANCES.putIfAbsent(aString, newKey);
    if(null==key) {
      key= newKey;
    }
    return key;
  }

  @Override
  protected int getDepth()
  {
    return 1;
  }

  @Override
  public int hashCode()
  {
    return name.hashCode();
  }

  @Override
  public boolean isIndexed()
  {
    return false;
  }

  @Override
  public AspectKey getKeyWithoutIndex()
  {
    return this;
  }

  @Override
  public String format()
  {
    // Relative keys print as "." and ".." rather than their internal names.
    if (isRelativeSelf())
    {
      return RELATIVE_CURRENT_STRING;
    }
    else if (isRelativeParent())
    {
      return RELATIVE_PARENT_STRING;
    }
    return name;
  }

  @Override
  public int getIndex()
  {
    // Always throws, because this key type reports isIndexed() as false.
    throw new IllegalStateException("[" + format() + "] is not indexed.");
  }
}
