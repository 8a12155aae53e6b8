package com.daldador.base.validation;

import com.daldador.adaptation.validation.AbstractValidationResult;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * This class can contain a raw result from validation process on a  data tree and store a summary of it. 
 */
@EBXInternalAPI
public class ValidationResultImpl extends AbstractValidationResult implements ValidationResult
{
  /**
   * Items in insertion order; the stats_ counters are kept alongside, and feedWith checks that
   * both agree.
   */
  private final List<ValidationItem> validationItems = new ArrayList<>();
  /**
   * Only affects the copies built by getValidationItemsCopy; the stored list keeps insertion
   * order.
   */
  private final boolean sortItems;

  public ValidationResultImpl()
  {
    this(false);
  }

  /**
   * A result built on a container never sorts its copies.
   */
  public ValidationResultImpl(AbstractValidationResult aContainer)
  {
    super(aContainer);
    this.sortItems = false;
  }

  public ValidationResultImpl(boolean sortItems)
  {
    this.sortItems = sortItems;
  }
  
  /**
   * Add a validation item to the result.
   * 
   * @param item
   *          the item to add to the result.
   */
  @Override
  public final void addItem(ValidationItem item)
  {
    stats_addItem(item);
    this.validationItems.add(item);
  }

  /**
   * Iterates over a snapshot, so later additions or removals do not affect it.
   */
  public final ValidationItemsIterator getValidationItemsCopyIterator()
  {
    return new ValidationItemsIterator(getValidationItemsCopy());
  }

  @Override
  public final void collectValidationItemsToList(List<ValidationItem> aCollector)
  {
    // Appends in insertion order, unsorted even when sortItems is set.
    aCollector.addAll(this.validationItems);
  }


  private List<ValidationItem> getValidationItemsCopy()
  {
    ArrayList<ValidationItem> cpy = new ArrayList<>(this.validationItems);
    if (this.sortItems)
    {
      Collections.sort(cpy, new ValidationItemComparator());
    }
    return cpy;
  }

  /**
   * Indicates if the validation result is empty - i.e this result does not contains any message - or not.
   * 
   * @return <code>true</code> if this result is empty,<code>false</code> otherwise.
   */
  @Override
  public final boolean isEmpty()
  {
    return this.validationItems.isEmpty();
  }

  /**
   * Remove messages depending on the given filter.
   */
  @Override
  public void removeIf(Predicate<ValidationItem> filter)
  {
    this.validationItems.removeIf(item ->
    {
      boolean remove = filter.test(item);
      if (remove && item.getValidationNode() != null)
      {
        // We must unlink the node and the message to avoid that the second following parse loses its
        // previous state of validation.
        item.getValidationNode().basicSetValidationItem(null);
      }
      return remove;
    });
    stats_reset();
    for (ValidationItem item : this.validationItems)
    {
      stats_addItem(item);
    }
  }

  /**
   * Remove all messages from this result.
   */
  @Override
  public final void removeAllItems()
  {
    // The items are copied before resetResult clears the list, so their nodes can still be
    // unlinked afterwards.
    Collection<ValidationItem> items = new ArrayList<>(this.validationItems);
    resetResult();
    for (ValidationItem item : items)
    {
      if (item.getValidationNode() != null)
      {
        // We must unlink the node and the message to avoid that the second following parse loses its
        // previous state of validation.
        item.getValidationNode().basicSetValidationItem(null);
      }
    }
  }

  @Override
  public final void feedWith(ValidationReport aSource)
  {
    // The cast requires the source to return a ValidationItemsIterator; anything else raises
    // ClassCastException. Items are appended after existing ones, not replacing them.
    try (ValidationItemsIterator ite = (ValidationItemsIterator) aSource.getItemsOfSeverityOrMore(Severity.INFO))
    {
      while (ite.hasNext())
      {
        ValidationItem itemOnSource = ite.next();
        // no copy since the source result is read-only
        this.validationItems.add(itemOnSource);
      }
    }
    stats_feedWith(aSource);

    // Fails when the list size differs from the counted total, e.g. a source whose counts include
    // items its iterator does not return.
    if (this.validationItems.size() != ValidationHelper.countAll(this))
    {
      // this is an internal consistency check
      throw new AssertionError("Inconsistent number of messages.");
    }
  }

  public final void resetResult()
  {
    this.validationItems.clear();
    stats_reset();
  }

  @Override
  public boolean hasConstraintsWithTooManyMessages()
  {
    return getSummary().hasConstraintsWithTooManyMessages();
  }

 /**
   * Iterator on the messages of constraints that have been limited in the report.
   * <p>
   * When a constraint generates too many messages and reaches a given threshold, an additional message is automatically added for this constraint with the first severity
   * reached.
   * </p>
   * 
   * @return Validation message iterator on messages beyond the limit.
   */
  @Override
  public ValidationItemsIterator getTooManyMessagesItems()
  {
    // Avoids scanning the list when no constraint reached its threshold.
    if (!getSummary().hasConstraintsWithTooManyMessages())
    {
      return new ValidationItemsIterator(Collections.emptyList());
    }

    // Threshold items in their order in the list.
    List<ValidationItem> collect = this.validationItems.stream().filter(item->item.isValidationMessageThresholdItem()).collect(Collectors.toList());
    return new ValidationItemsIterator(collect);
  }
}
