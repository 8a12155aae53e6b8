/*
 * Writes one field descriptor's values into a Lucene document through the descriptor's search
 * strategy, keeping a field holder obtained from that strategy between calls.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.OToString;
import com.daldador.org.apache.lucene.document.Document;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;

import java.util.List;

final class LxiFieldIndexer<T>
{
  private final LxdFieldDescriptor<T> descriptor;

  /**
   * Not final, because multi-valued indexing replaces it after each element.
   */
  private SearchStrategyFieldHolder luceneFields;

  LxiFieldIndexer(LxdFieldDescriptor<T> aFieldDescriptor)
  {
    descriptor = aFieldDescriptor;
    this.luceneFields = aFieldDescriptor.getStrategy().newFieldHolder(aFieldDescriptor.getLocation().getName());
  }

  /**
   * Appends the value to the lucene document.
   * For a multi-valued strategy, the value is a list and each element is fed separately.
   *
   * @param aDocument
   * @param aValue
   * @param aDescriptor
   */
  @SuppressWarnings("unchecked")
  void addToDocument(Document aDocument, Object aValue, LxdFieldDescriptor<?> aDescriptor)
  {
    // The passed descriptor is cast to this indexer's type and used in place of the stored one.
    LxdFieldDescriptor<T> descr = (LxdFieldDescriptor<T>) aDescriptor;
    LxdFieldLocation<T> location = descr.getLocation();
    SearchStrategy<T> strategy = descr.getStrategy();

    // Each list element is fed with the current holder, and then a new holder is created, so no
    // two elements share holder fields; an empty list feeds nothing. A single value keeps reusing
    // the same holder.
    if (strategy.getProperties().isMultiValued())
    {
      List<?> typedValues = (List<?>) aValue;
      String name = location.getName();
      for(Object elem : typedValues)
      {
        T typedValue = (T) location.toIndexableValue(elem);
        strategy.feedDocument(aDocument, luceneFields, typedValue);
        this.luceneFields = strategy.newFieldHolder(name);
      }
    }
    else
    {
      T typedValue = (T) location.toIndexableValue(aValue);
      strategy.feedDocument(aDocument, luceneFields, typedValue);
    }
  }

  int ordinal()
  {
    return descriptor.ordinal();
  }

  LxdFieldDescriptor<?> getDecriptor()
  {
    return descriptor;
  }

  @Override
  public String toString()
  {
    OToString b = new OToString(this);
    b.appendKeyValue("ordinal", descriptor.ordinal());
    return b.finishWithHashCode();
  }
}
