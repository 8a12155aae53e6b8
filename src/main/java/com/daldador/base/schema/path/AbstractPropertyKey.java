package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for path steps; keys are ordered by their formatted string.
 */
public abstract class AbstractPropertyKey
extends Step
implements Comparable<Object>
{
  public static final char OPENING_BRACKET = '[';
  public static final char CLOSING_BRACKET = ']';

  @Override
  public final int compareTo(Object o) {
    // Equal objects give 0 before the cast, so only unequal arguments must be AbstractPropertyKey
    // instances, otherwise ClassCastException.
    if(this.equals(o)) {
      return 0;
    }
    AbstractPropertyKey key=(AbstractPropertyKey)o;
    return format().compareTo(key.format());
  }

  protected abstract Object executeRead(Object aContainerObject, TNode currentNode);
  protected abstract TNode executeReadTNode(TNode aContainerType);

  /**
   * @param anObject can be a {@link List} or an object
   * @param aTNode must be a list or simple TNode
   */
  protected final Object executeReadObjectOrList(
    Object anObject,
    TNode aTNode)
  {
    if (anObject == null)
    {
      return null;
    }
    // Lists are read element by element, recursing so nested lists keep their nesting; a null
    // container gives null.
    if (anObject instanceof List<?>)
    {
      return executeReadList((List<?>) anObject, aTNode);
    }
    return executeRead(anObject, aTNode);
  }

  @SuppressWarnings("unchecked")
  private final List<Object> executeReadList(List<?> aContainerList, TNode aType)
  {
    // The result has the same size and order as the input list, and null elements stay null.
    List<Object> accu=new ArrayList<Object>(aContainerList.size());
    for (Iterator<?> ite=aContainerList.iterator(); ite.hasNext();)
    {
      Object element=ite.next();
      Object childObject=executeReadObjectOrList(element, aType);
      accu.add(childObject);
    }
    return accu;
  }

  protected abstract Object executeTolerantRead(Object aContainerObject, TNode currentNode);

  protected abstract void executeWrite(Object aValue, Object aContainerObject, TNode currentNode);

  @Deprecated
  public static AbstractPropertyKey forString(String aString)
  {
    return (AbstractPropertyKey)Step.parse(aString);
  }

  /**
   * @return the number of levels of this key (e.g. for "node", returns 1)
   */
  protected abstract int getDepth();

  /**
   * Never use it !
   */
  @Deprecated
  public final String getName() {
    return format();
  }

  @Override
  public abstract boolean isIndexed();

  @Deprecated
  public final boolean isRelativeCurrent()
  {
    return this==AspectKey.RELATIVE_CURRENT;
  }

  public final boolean isReserved() {
    return isRelative();
  }

  /**
   * For examples:
   * <li>For <code>"node"</code>, returns this object</li>
   * <li>For <code>"node1/node2[5]"</code>, returns the PropertyKey of the node <code>"node2"</code></li>
   * <li>For <code>"node2[5]"</code> (=the "last step"), returns the PropertyKey of the node <code>"node2"</code></li>
   */
  public abstract AspectKey getKeyWithoutIndex();

  @Override
  public final String toString() {
    return new OToString(this).appendItem(format()).finishWithHashCode();
  }

  /**
   * Builds the two-key path this/tailKey through AspectPath, so the same pair always yields the
   * same interned path.
   */
  public final Path with(AspectKey tailKey) {
    List<AbstractPropertyKey> keys = new ArrayList<>(2);
    keys.add(this);
    keys.add(tailKey);

    return AspectPath.forKeys(keys);
  }
}
