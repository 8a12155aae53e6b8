package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.document.Field;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Default implementation of {@link SearchStrategyFieldHolder}.
 * <b>This implementation is <i>not</i> thread-safe.</b>
 * 
 * @param <T> java type of the underlying value.
 */
public final class LxtSimpleFieldHolder<T>
    implements SearchStrategyFieldHolder, Iterator<Field> {

  /**
   * Shared holder containing no field.
   */
  private static final LxtSimpleFieldHolder<Object> EMPTY_HOLDER = new LxtSimpleFieldHolder<>();

  /**
   * @return an empty shared field holder.
   */
  static LxtSimpleFieldHolder<Object> emptyFieldHolder() {
    // A single instance is shared by all callers. Its array is empty, so iteration ends at once
    // whatever the cursor holds.
    return EMPTY_HOLDER;
  }

  /**
   * Fields to contain.
   */
  final Field[] fields;
  /**
   * Internal iteration cursor.
   */
  private int cursor;

  /**
   * Private constructor for {@link #emptyFieldHolder()}.
   */
  private LxtSimpleFieldHolder() {
    fields = new Field[0];
  }

  /**
   * Main constructor.
   * 
   * @param aSearchStrategy The search strategy this holder belongs to.
   * @param aFieldArray Set of preallocated fields in this holder.
   */
  public LxtSimpleFieldHolder(SearchStrategy<T> aSearchStrategy, Field[] aFieldArray) {
    // Strategies reporting zero fields accept an array of any length. Otherwise the length must
    // match exactly, so a one-field strategy rejects a two-element array.
    if (aSearchStrategy.getNumberOfFields() > 0 && aFieldArray.length != aSearchStrategy.getNumberOfFields()) {
      throw new IllegalArgumentException("The Field array does not match the search strategy field count.");
    }
    // The array is kept as given. Its Field objects are reused for every document fed through this
    // holder.
    this.fields = aFieldArray;
    this.cursor = 0;
  }

  @Override
  public boolean hasNext() {
    return cursor < fields.length;
  }

  @Override
  public Field next() {
    if (cursor < fields.length) {
      return fields[cursor++];
    }
    throw new NoSuchElementException();
  }

  @Override
  public Iterator<Field> iterator() {
    // Resets the cursor and returns this object, so two loops over one holder share a single
    // cursor.
    cursor = 0;
    return this;
  }

}
