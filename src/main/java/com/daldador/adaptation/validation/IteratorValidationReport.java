/*
 * Base for validation reports that produce their items through closable iterators chosen by a
 * severity bitset. Subclasses supply two iterators, one for a set of severity flags and one for
 * constraints with too many messages. The shared methods turn a Severity into flags through
 * SeverityBridge and then wrap or drain those iterators. Static factories give a shared empty
 * report, a shared empty report flagged as skipped, and error reports made only of fatal items.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.i18n.CoreMessages;

import java.util.ArrayList;
import java.util.List;

/** Validation report whose items are provided by iterators filtered on severity flags. */
public abstract class IteratorValidationReport implements ValidationReportInternal {

  /**
   * Converts a single severity to its flag set, so subclasses implement only the byte-based form.
   */
  protected final IteratorUtils.AutoIterator<ValidationItem> internalIteratorForSeverity(
      Severity aSeverity) {
    return internalIteratorForSeverity(SeverityBridge.getBitset(aSeverity));
  }

  /**
   * @param aSeverityFlags bitflags as provided by {@link SeverityBridge}
   * @return iterator of relevant validation items in this report
   */
  protected abstract IteratorUtils.AutoIterator<ValidationItem> internalIteratorForSeverity(
      byte aSeverityFlags);

  protected abstract IteratorUtils.AutoIterator<ValidationItem> internalTooManyMessages();

  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    // Opens the iterator only to test for a first element; try-with-resources closes it even
    // though nothing is read.
    try (IteratorUtils.AutoIterator<?> it = internalTooManyMessages()) {
      return it.hasNext();
    }
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverity(Severity aSeverity) {
    // The subclass iterator is handed over without being closed here, unlike in the
    // too-many-messages methods.
    return new ValidationItemsIterator(this.internalIteratorForSeverity(aSeverity));
  }

  @Override
  public ValidationItemsIterator getItemsOfSeverityOrMore(Severity aSeverity) {
    // bitset of the given severity and all higher ones
    byte b = SeverityBridge.getBitsetForSeverityOrMore(aSeverity);

    final IteratorUtils.AutoIterator<ValidationItem> it = this.internalIteratorForSeverity(b);
    return new ValidationItemsIterator(it);
  }

  @Override
  public ValidationItemsIterator getTooManyMessagesItems() {
    try (IteratorUtils.AutoIterator<ValidationItem> it = this.internalTooManyMessages()) {
      // copy the items before the iterator is closed
      return new ValidationItemsIterator(IteratorUtils.toList(it));
    }
  }

  @Override
  public boolean hasSkippedValidation() {
    // Defaults to false; EmptySkippedValidation overrides it to return true.
    return false;
  }

  /**
   * Stateless report with no items at any severity; empty() always returns its one shared
   * instance.
   */
  private static class Empty extends IteratorValidationReport {
    private static final Empty EMPTY = new Empty();

    @Override
    protected IteratorUtils.AutoIterator<ValidationItem> internalIteratorForSeverity(
        byte aSeverityFlags) {
      return IteratorUtils.AutoIterator.emptyIterator();
    }

    @Override
    protected IteratorUtils.AutoIterator<ValidationItem> internalTooManyMessages() {
      return IteratorUtils.AutoIterator.emptyIterator();
    }

    @Override
    public int countItemsOfSeverity(Severity aSeverity) {
      return 0;
    }
  }

  /**
   * Same empty content, but reports that validation was skipped, so callers can tell a skipped run
   * from one that found nothing.
   */
  private static final class EmptySkippedValidation extends Empty {
    private static final EmptySkippedValidation EMPTY_SKIPPED_VALIDATION =
        new EmptySkippedValidation();

    @Override
    public boolean hasSkippedValidation() {
      return true;
    }
  }

  public static IteratorValidationReport empty() {
    return Empty.EMPTY;
  }

  static IteratorValidationReport emptyWithSkippedValidation() {
    return EmptySkippedValidation.EMPTY_SKIPPED_VALIDATION;
  }

  static IteratorValidationReport createErrorReport(
      ValidationScope aRef, Iterable<Exception> exceptions) {
    return new ErrorReport(aRef, exceptions);
  }

  static IteratorValidationReport createErrorReport(UserMessage aMessage) {
    return new ErrorReport(aMessage);
  }

  /** Report holding only fatal items, built from exceptions or from a single message. */
  private static final class ErrorReport extends IteratorValidationReport {
    private final List<ValidationItem> items = new ArrayList<>();

    /**
     * Each exception becomes one FATAL item whose message is built from the exception and the
     * scope's log string. Null arguments are rejected before the loop, and an empty iterable is
     * rejected after it, so the report always holds at least one item.
     */
    protected ErrorReport(ValidationScope aScope, Iterable<Exception> exceptions) {
      if (aScope == null) throw new IllegalArgumentException("A validation scope must be specified.");
      if (exceptions == null) throw new IllegalArgumentException("An exception must be specified.");
      for (Exception ex : exceptions) {
        final UserMessage msg =
            CoreMessages.get_Validation_Exception(ex, aScope.getCompiledObjectStringForLog());
        msg.setSeverity(Severity.FATAL);
        this.items.add(new ValidationItem(msg));
      }
      if (this.items.isEmpty()) {
        throw new IllegalArgumentException("An exception must be specified.");
      }
    }

    protected ErrorReport(UserMessage aMessage) {
      if (aMessage == null) {
        throw new IllegalArgumentException("A user message must be specified.");
      }

      // Sets the severity on the caller's own message object, so that message stays FATAL after
      // this call.
      aMessage.setSeverity(Severity.FATAL);
      this.items.add(new ValidationItem(aMessage));
    }

    @Override
    protected IteratorUtils.AutoIterator<ValidationItem> internalIteratorForSeverity(
        byte aSeverityFlags) {
      // Every item here is fatal, so the list is returned only when the flags include FATAL; any
      // other flag set gets an empty iterator.
      if (!SeverityBridge.contains(aSeverityFlags, Severity.FATAL)) {
        return IteratorUtils.AutoIterator.emptyIterator();
      }

      return new ValidationItemsIterator(this.items);
    }

    @Override
    public int countItemsOfSeverity(Severity aSeverity) {
      // Two exceptions give a count of 2 for a fatal severity and 0 for any other.
      if (aSeverity.isFatal()) return this.items.size();

      return 0;
    }

    @Override
    protected IteratorUtils.AutoIterator<ValidationItem> internalTooManyMessages() {
      return IteratorUtils.AutoIterator.emptyIterator();
    }
  }

  @Override
  public final String toString() {
    return new OToString(this).appendItem(this.toDisplayString()).finishWithHashCode();
  }
}
