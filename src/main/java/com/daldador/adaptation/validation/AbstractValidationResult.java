/*
 * Keeps per-severity item counts for a validation report and answers count and item queries, while
 * subclasses supply the items through collectValidationItemsToList. Counts are held in a
 * ValidationSummary that is replaced on each change rather than derived from the items. Subclasses
 * must therefore call the stats_ methods whenever their items change. A report may sit inside a
 * container report: item additions, removals and resets travel up the whole container chain, so
 * each ancestor's counts include its descendants.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Internal implementation of {@link ValidationReport}
 *
 */
@EBXInternalAPI
public abstract class AbstractValidationResult implements ValidationReportInternal
{

  /**
   * Replaced by a sum or difference on every change; countItemsOfSeverity and toDisplayString read
   * it directly instead of scanning items.
   */
  private ValidationSummary stats;

  /**
   * Container report whose counts include this one's; null for a top-level report, which ends the
   * upward propagation.
   */
  private final AbstractValidationResult statsAggregator;

  protected AbstractValidationResult()
  {
    this(null);
  }

  protected AbstractValidationResult(AbstractValidationResult aContainer)
  {
    // Starts from an all-zero count array, so a new report counts no items until a stats_ method
    // feeds it.
    stats = new ValidationSummaryImpl(new int[4], false);
    statsAggregator = aContainer;
  }

  @Override
  public final int countItemsOfSeverity(Severity aSeverity)
  {
    return stats.countItemsOfSeverity(aSeverity);
  }

  /**
   * Returns an iterator containing all validation items of a given severity.
   * <p>
   * For instance,
   * <blockquote> {@code validationReport.getItemsOfSeverity(Severity.ERROR)}
   * <br/>
   * returns only errors, warnings are excluded. </blockquote>
   * </p>
   *
   * @param aSeverity
   *          the severity of the items to return.
   * @return an iterator over the validation items.
   * @see ValidationItem#isOfSeverity(Severity)
   */
  @Override
  public final ValidationItemsIterator getItemsOfSeverity(Severity aSeverity)
  {
    return getValidationItemsIterator(aSeverity);
  }

  protected ValidationSummary getSummary()
  {
    return stats;
  }

  /**
   * Returns an iterator containing all validation items of the given severity or more serious.
   *
   * @param aSeverity
   *          the minimum severity of the items to return.
   * @return an iterator over the validation items.
   * @see ValidationItem#isOfSeverityOrMore(Severity)
   */
  @Override
  public final ValidationItemsIterator getItemsOfSeverityOrMore(Severity aSeverity)
  {
    List<ValidationItem> accu = new ArrayList<>();
    // try-with-resources closes the full-list iterator even if a severity check throws; matches
    // are copied into a fresh list for the returned iterator.
    try (ValidationItemsIterator iter = getValidationItemsIterator())
    {
      while (iter.hasNext())
      {
        ValidationItem item = iter.next();
        if (item.isOfSeverityOrMore(aSeverity))
        {
          accu.add(item);
        }
      }
    }      
    return new ValidationItemsIterator(accu);
  }

  final ValidationItemsIterator getValidationItemsIterator(Severity aSeverity)
  {
    return new ValidationItemsIterator(getItemsWithLevel(aSeverity));
  }

  private final List<ValidationItem> getItemsWithLevel(Severity aSeverity)
  {
    List<ValidationItem> accu = new ArrayList<>();
    try (ValidationItemsIterator iter = getValidationItemsIterator())
    {
      while (iter.hasNext())
      {
        ValidationItem item = iter.next();
        // Exact match only: unlike getItemsOfSeverityOrMore, items of a more serious severity are
        // left out.
        if (item.isOfSeverity(aSeverity))
        {
          accu.add(item);
        }
      }
    }      
    return accu;
  }

  @Override
  public final ValidationItemsIterator getValidationItemsIterator()
  {
    // Pre-sized with countAll(); the subclass then appends its items, so each call builds a new
    // list.
    ArrayList<ValidationItem> items = new ArrayList<>(countAll());
    collectValidationItemsToList(items);
    return new ValidationItemsIterator(items);
  }

  protected abstract void collectValidationItemsToList(List<ValidationItem> aItems);

  protected final void stats_feedWith(ValidationReport sourceState)
  {
    if (sourceState.hasItems())
    {
      incrementChangeCount();
    }
    // Merges the source report's summary into this one; unlike stats_addItem, the change is not
    // forwarded to statsAggregator.
    stats = ValidationSummaryImpl.sum(Arrays.asList(new ValidationSummary[] { stats,
        ValidationHelper.getSummary(sourceState) }));
  }

  protected final void stats_reset()
  {
    // Ancestors subtract everything this report had counted before its counts drop to zero, so
    // their totals stay consistent.
    if (statsAggregator != null)
    {
      statsAggregator.stats_removeStats(stats);
    }
    stats = new ValidationSummaryImpl(new int[4], false);
    return;
  }

  /**
   * Recurses to the top of the chain, then subtracts childStats at each level; resetting a child
   * with 2 errors lowers its parent and grandparent by 2 each.
   */
  private void stats_removeStats(ValidationSummary childStats)
  {
    if (statsAggregator != null)
    {
      statsAggregator.stats_removeStats(childStats);
    }
    incrementChangeCount();
    stats = ValidationSummaryImpl.difference(stats, childStats);
    return;
  }

  protected final void stats_addItem(ValidationItem item)
  {
    ValidationSummary change = ValidationSummaryImpl.summaryWithOneItem(item);
    // The parent's own stats_addItem forwards further up, so one call adds the item once at every
    // level of the chain.
    stats_addItemToParent(item);
    stats = ValidationSummaryImpl.sum(Arrays.asList(new ValidationSummary[] { stats, change }));
  }

  private void stats_addItemToParent(ValidationItem item)
  {
    if (statsAggregator != null)
    {
      statsAggregator.stats_addItem(item);
    }
    return;
  }

  protected final void stats_removeItem(ValidationItem item)
  {
    if (statsAggregator != null)
    {
      statsAggregator.stats_removeItem(item);
    }
    incrementChangeCount();
    // Mirror of stats_addItem: the one-item summary is subtracted here and, through the recursive
    // call, from each ancestor.
    stats = ValidationSummaryImpl.difference(stats, ValidationSummaryImpl.summaryWithOneItem(item));
  }

  private void incrementChangeCount()
  {
    return;
  }

  @Override
  public boolean hasSkippedValidation()
  {
    return false;
  }

  @Override
  public final String toDisplayString()
  {
    return stats.toDisplayString();
  }
  
  @Override
  public final String toString()
  {
    return new OToString(this)
              .appendItem(toDisplayString())
              .finishWithHashCode();
  }

  
} // --- end of class
