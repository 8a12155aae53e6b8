/*
 * Holds runtime helpers that the generated enumerable code calls. lazyDistinctCollectionSpool
 * wraps an input so that rows flow on lazily, deduplicated with the caller's comparer, while a
 * copy of them is kept for the output collection.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.function.EqualityComparer;
import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * Runtime methods that the generated code of the enumerable expressions of the engine calls.
 */
@EBXReflection
public final class EnumerableMethods
{
  private EnumerableMethods()
  {
  }

  /**
   * Gives the distinct rows of the input, each one the first time it comes, and spools them: once
   * the input is read to its end, the collection holds them (and them only).
   *
   * @param outputCollection the collection that receives the distinct rows
   * @param input the rows to spool
   * @param comparer tells which rows are equal
   */
  public static <T> Enumerable<T> lazyDistinctCollectionSpool(
      final Collection<T> outputCollection,
      final Enumerable<T> input,
      final EqualityComparer<T> comparer)
  {
    return new AbstractEnumerable<T>()
    {
      @Override
      public Enumerator<T> enumerator()
      {
        // Each enumerator has its own seen set and spool, so two enumerations do not share their
        // duplicates.
        return new Enumerator<T>()
        {
          private final Enumerator<T> inputEnumerator = input.enumerator();
          private final Set<Wrapped<T>> seen = new HashSet<>();
          private final List<T> spooled = new ArrayList<>();
          private boolean hasCurrent = false;
          private T current;

          @Override
          public T current()
          {
            if (!hasCurrent)
            {
              throw new NoSuchElementException();
            }
            return current;
          }

          @Override
          public boolean moveNext()
          {
            // Duplicates are skipped within the same call, so a call returns only once it finds a
            // new row or reaches the end.
            while (inputEnumerator.moveNext())
            {
              final T row = inputEnumerator.current();
              if (seen.add(new Wrapped<>(comparer, row)))
              {
                current = row;
                hasCurrent = true;
                spooled.add(row);
                return true;
              }
            }
            hasCurrent = false;
            // The collection is written only at the end of the input: an enumeration closed early
            // leaves it as it was.
            flush();
            return false;
          }

          private void flush()
          {
            // Cleared first, so the collection ends up holding the rows of the last full
            // enumeration only.
            outputCollection.clear();
            outputCollection.addAll(spooled);
            spooled.clear();
            seen.clear();
          }

          @Override
          public void reset()
          {
            inputEnumerator.reset();
            // Reset empties the collection at once, before any new row is read.
            outputCollection.clear();
            spooled.clear();
            seen.clear();
            hasCurrent = false;
          }

          @Override
          public void close()
          {
            inputEnumerator.close();
          }
        };
      }
    };
  }

  /**
   * A row whose equality is the one of the comparer.
   */
  private static final class Wrapped<T>
  {
    private final EqualityComparer<T> comparer;
    private final T element;

    private Wrapped(final EqualityComparer<T> aComparer, final T anElement)
    {
      comparer = Objects.requireNonNull(aComparer);
      element = anElement;
    }

    @Override
    public int hashCode()
    {
      // Null rows hash to 0 and are never given to the comparer.
      return element == null ? 0 : comparer.hashCode(element);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(final Object anObject)
    {
      if (this == anObject)
      {
        return true;
      }
      if (!(anObject instanceof Wrapped))
      {
        return false;
      }
      final T other = ((Wrapped<T>) anObject).element;
      if (element == null || other == null)
      {
        // Null equals only null.
        return element == other;
      }
      return comparer.equal(element, other);
    }
  }
}
