/*
 * Counts, in two static concurrent maps, the filters that could not be turned into Calcite
 * expressions: one map is keyed by failure reason, the other by filter class name and kind. Both
 * register overloads go through count. It creates the counter on first use, increments it, and
 * writes a debug message only when the sum read after the increment is one and request debug
 * logging is on at that moment. Entries are never removed, so the counts grow for as long as the
 * class is loaded.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.boot.VM;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

/**
 * Records what the translation of the filters to Calcite does not support yet: the reasons why a
 * filter could not be translated, and the filters evaluated record by record instead. The counts
 * tell which cases are worth supporting; each case is logged at its first occurrence.
 */
public final class TodoCalcite
{
  /**
   * Why a filter, or a part of it, could not be translated into a Calcite expression.
   */
  public enum FilterConversionErrorReason
  {
    /** The criterion compares with a null value */
    CRITERION_VALUE_NULL,
    /** The operation applies to a list of values */
    LIST_OPERATION,
    /** The translation of this kind of filter is not implemented */
    METHOD_NOT_IMPLEMENTED,
    /** The quick search cannot use a Lucene index on the dataset */
    QUICKSEARCH_FILTER_LUCENE_NOT_POSSIBLE_ON_DATASET,
    /** The quick search is in a mode that no expression supports */
    QUICKSEARCH_FILTER_ON_OCR_MODE,
  }

  private static final Map<FilterConversionErrorReason, LongAdder> REASONS = new ConcurrentHashMap<>();

  /**
   * Filters evaluated record by record, by class name and by whether they are dynamic.
   */
  private static final Map<String, LongAdder> FILTERS = new ConcurrentHashMap<>();

  private TodoCalcite()
  {
  }

  /**
   * Records that a filter could not be translated for the reason.
   */
  public static void register(final FilterConversionErrorReason aReason)
  {
    count(REASONS, aReason, "Filter not translated to Calcite: " + aReason);
  }

  /**
   * Records that the filter is evaluated record by record.
   *
   * @param aFilter the filter
   * @param isDynamic true if the filter is of a kind that no translation supports, false if it is
   *          a predicate that could not be translated
   */
  public static void register(final AdaptationFilter aFilter, final boolean isDynamic)
  {
    // For example, a dynamic filter of class a.B is counted under "a.B (dynamic)", and a predicate
    // under "a.B (predicate)".
    final String key = aFilter.getClass().getName() + (isDynamic ? " (dynamic)" : " (predicate)");
    count(FILTERS, key, "Filter evaluated record by record: " + key);
  }

  private static <K> void count(final Map<K, LongAdder> aCounts, final K aKey, final String aMessage)
  {
    // computeIfAbsent makes one counter per key even when threads register the same key at the
    // same time.
    final LongAdder counter = aCounts.computeIfAbsent(aKey, k -> new LongAdder());
    counter.increment();
    // Later occurrences are only counted. A first occurrence seen while debug logging is off is
    // never logged.
    if (counter.sum() == 1 && VM.log.requestIsDebug())
    {
      VM.log.requestDebug(aMessage);
    }
  }
}
