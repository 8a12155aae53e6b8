/*
 * Converts the value of a multi-occurrence node between its external form, a List, and its
 * internal form, a List or Object[]. Every element is converted through one element adapter that
 * is built once in the constructor and held in occurrenceAdapter; each public method iterates the
 * value and delegates per element. External results are always new ArrayList instances, so callers
 * never share the input list. Serialization and the primary-key safety check are not supported for
 * such nodes and throw UnsupportedOperationException naming the node.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.ctv.CtvTodo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

final class IccList extends IccAdapter
{
  private final TNode occurrenceNode;
  private final IccAdapter occurrenceAdapter;
  
  protected IccList(TNode aNode)
  { occurrenceNode = aNode;
    // The element adapter is built once per list node and is reused for conversion, checking and
    // comparator creation, so all elements of the list share one conversion rule.
    occurrenceAdapter = Icc_Helper.SINGLETON.buildIccAdapter_basic(true,aNode); 
  }
  
  protected IccAdapter getAdapterForListElement()
  { return occurrenceAdapter; }

  @Override
  public Object handleExternalNullValue()
  { CtvTodo.jfb();
    // A new empty list is returned on every call, so callers can mutate it without affecting one
    // another.
    return new ArrayList<>(0);
  }

  @Override
  public final Object convertToInternalIccValue(Object aValue)
  { return convertFromListToArrayUsingConverter(aValue,IccAdapter::convertToInternalIccValue); }
  
  /**
   * aListValue must be a List, or the cast throws ClassCastException. An empty list returns a new
   * empty ArrayList without calling the converter. A null element throws IllegalArgumentException
   * naming its index: for [a, null], a is converted first and the exception then reports index 1,
   * discarding the partial result.
   */
  private final Object convertFromListToArrayUsingConverter(Object aListValue, BiFunction<IccAdapter,Object,Object> converter)
  { final List<?> list = (List<?>)aListValue;
    final int size=list.size();
    if (size==0)
    { return new ArrayList<>(0);
    }
    final List<Object> internalArray=new ArrayList<>(size);
    for(int i=0;i<size;i++)
    { final Object listElement=list.get(i);
      if (listElement==null) {throw new IllegalArgumentException("Null element at "+i+" in "+occurrenceNode.toStringId()+".");}
      internalArray.add(converter.apply(occurrenceAdapter,listElement));
    }
    return internalArray;
  }

  /**
   * Internal values come in two shapes, List or Object[], and both map to a new external
   * ArrayList. Any other type throws ClassCastException at the array cast.
   */
  @Override
  public final Object convertToExternalValue(Object anInternalIccValue)
  { if (anInternalIccValue instanceof List<?>)
    { return convertFromListToExternalValueUsingConverter((List<?>)anInternalIccValue,IccAdapter::convertToExternalValue);
    }
    // Should be an array
    final Object[] anInternalArray=(Object[])anInternalIccValue;
    return convertFromArrayToExternalValueUsingConverter(anInternalArray,IccAdapter::convertToExternalValue);
  }

  /**
   * Unlike the internal conversion, null elements are not rejected here; they are handed to the
   * element adapter as they are.
   */
  private final Object convertFromArrayToExternalValueUsingConverter(Object[] anInternalArray, BiFunction<IccAdapter,Object,Object> converter)
  { final int size=anInternalArray.length;
    if (size==0)
    { return createList();
    }
    final List<Object> externalList=new ArrayList<>(size);
    for(Object iccElement: anInternalArray)
    { externalList.add(converter.apply(occurrenceAdapter,iccElement));
    }
    return externalList;
  }
  
  private final Object convertFromListToExternalValueUsingConverter(List<?> anInternalArray, BiFunction<IccAdapter,Object,Object> converter)
  { final int size=anInternalArray.size();
    if (size==0)
    { return createList();
    }
    final List<Object> externalList=new ArrayList<>(size);
    for(Object iccElement: anInternalArray)
    { externalList.add(converter.apply(occurrenceAdapter,iccElement));
    }
    return externalList;
  }
  
  /**
   * This follows the same two-shape dispatch as convertToExternalValue, but aSourceNode is passed
   * unchanged to every element conversion.
   */
  @Override
  public final Object convertToExternalValueFromSource(Object anInternalIccValueOfSourceNode, TNode aSourceNode)
  { if (anInternalIccValueOfSourceNode instanceof List<?>)
    { List<?> internalArray=(List<?>)anInternalIccValueOfSourceNode;
      final int size=internalArray.size();
      if (size==0)
      { return createList();
      }
      final List<Object> externalList=new ArrayList<>(size);
      for(Object internalElement: internalArray)
      { externalList.add(occurrenceAdapter.convertToExternalValueFromSource(internalElement,aSourceNode));
      }
      return externalList;
    }
    // Should be an array
    Object[] internalArray=(Object[])anInternalIccValueOfSourceNode;
    final int size=internalArray.length;
    if (size==0)
    { return createList();
    }
    final List<Object> externalList=new ArrayList<>(size);
    for(Object internalElement: internalArray)
    { externalList.add(occurrenceAdapter.convertToExternalValueFromSource(internalElement,aSourceNode));
    }
    return externalList;
  }
  
  /**
   * Ordering of lists is left to the factory, which is given the element adapter to compare
   * individual elements.
   */
  @Override
  public void createComparator(RCpNodeAtomicFactory aFactoryContext)
  { aFactoryContext.createComparatorOnList(occurrenceAdapter);
  }

  /**
   * A list value is never accepted as a primary key string, so any caller building a record key on
   * a list node gets UnsupportedOperationException here.
   */
  @Override
  public boolean isSafeStringForPrimaryKey()
  { throw getException(); }

  @Override
  public final Object performReadValue(ObjectInput in) throws IOException, ClassNotFoundException
  { throw getException(); }

  @Override
  public final void performWriteValue(ObjectOutput out, Object object) throws IOException
  { throw getException(); }


  private <T> ArrayList<T> createList() { return new ArrayList<>(); }
  
  /**
   * The exception is returned rather than thrown, so call sites write "throw getException()" and
   * the compiler sees the method exit.
   */
  private RuntimeException getException()
  { final RuntimeException exception=new UnsupportedOperationException("Not supported for ["+occurrenceNode.toStringId()+"]: this node has 'maxOccurs > 1' (value is a List).");
    return exception;
  }
  
  /**
   * The whole-value type check runs only for a top-level value. Each element is then checked by
   * the element adapter with isListElement=true; a null element throws IllegalArgumentException
   * with its index before the element adapter sees it.
   */
  @Override
  public void checkExternalValue(Object aValue, TNode aNode, boolean isListElement)
  { if (!isListElement)
    { aNode.checkCompatibleTypeInstance(aValue);
    }
    final List<?> list = (List<?>)aValue;
    for(int i=0;i<list.size();i++)
    { final Object listElement=list.get(i);
      if (listElement==null) {throw new IllegalArgumentException("Null element at "+i+" in "+occurrenceNode.toStringId()+".");}
      occurrenceAdapter.checkExternalValue(listElement,aNode,true);
    }
  }

  
}
