/*
 * Extends the public validation report with summary-backed queries and typed item iterators, and
 * supplies static helpers that turn any ValidationReport into log text. The has-items and
 * highest-severity queries use the ValidationSummary defaults. Item access goes through
 * ValidationItemsIterator, which callers close with try-with-resources. toDisplayForLog builds a
 * headline from the report's severity counts and then calls formatMessages. formatMessages reads
 * the VM validation settings to decide whether report contents are logged at all and how many
 * items to show.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.validation.IteratorValidationReport;
import com.daldador.adaptation.validation.ValidationSummary;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.Objects;

/**
 * Internal API for validation report.
 */
@EBXInternalAPI
public interface ValidationReportInternal
  extends ValidationReport,
  ValidationSummary
{

  @Override
  ValidationItemsIterator getItemsOfSeverity(Severity aSeverity);

  @Override
  ValidationItemsIterator getItemsOfSeverityOrMore(Severity aSeverity);

  @Override
  ValidationItemsIterator getTooManyMessagesItems();
  
  /**
   * Returns items at INFO severity or above through getItemsOfSeverityOrMore.
   */
  public default ValidationItemsIterator getValidationItemsIterator()
  {
    return getItemsOfSeverityOrMore(Severity.INFO);
  }

  @Override
  @Deprecated
  default boolean hasTooManyItemsOfSeverity(Severity aSeverity)
  {
    // Always reports false, whatever severity is passed.
    return false;
  }
  
  @Override
  default boolean hasItems()
  {
    // Uses the ValidationSummary default, and the severity queries below follow the same pattern.
    return ValidationSummary.super.hasItems();
  }
  
  @Override
  default boolean hasItemsOfSeverity(Severity aSeverity)
  {
    return ValidationSummary.super.hasItemsOfSeverity(aSeverity);
 
  }

  @Override
  default boolean hasItemsOfSeverityOrMore(Severity aSeverity)
  {
    return ValidationSummary.super.hasItemsOfSeverityOrMore(aSeverity);
  }

  @Override
  default Severity getHigherSeverity()
  {
    return ValidationSummary.super.getHigherSeverity();
  }

  @Override
  default boolean hasTooManyItemsOfConstraint(SchemaFacet aFacet)
  {
    // Scans only the threshold items from getTooManyMessagesItems, and try-with-resources closes
    // the iterator on every exit, including the early true return.
    try (ValidationItemsIterator it = getTooManyMessagesItems())
    {
      while (it.hasNext())
      {
        ValidationItem item = it.next();
        ConstraintKey constraint = item.getConstraint();
        // Compares each item's constraint container property with the facet using Objects.equals,
        // so a null facet matches an item whose container property is null.
        Object obj = constraint.getContainerProperty();
        
        if (Objects.equals(obj, aFacet))
        {
          return true;
        }
      }
      return false;
    }
  }
  
  /**
   * Format messages.
   * @param aMinimalSeverity minimal severity
   * @param limitDisplay boolean to limit display
   * @param buf StringBuilder
   */
  public static void formatMessages(
    ValidationReport report,
    Severity aMinimalSeverity,
    boolean limitDisplay,
    StringBuilder buf)
  {
    // Uses the log display policy, the platform line separator and a two-tab prefix, so each item
    // appears on its own indented line.
    formatMessages(report, aMinimalSeverity, buf, TextUtils.LINE_SEPARATOR, "\t\t", limitDisplay, DisplayPolicyFactory.FOR_LOG);
  }


  /**
   * Format messages.
   * @param aMinimalSeverity minimal severity
   * @param limitDisplay boolean to limit display
   * @param buf StringBuilder
   */
  public static void formatMessages(
    ValidationReport report,
    Severity aMinimalSeverity,
    StringBuilder buf,
    String itemsSeparator,
    String itemPrefix,
    boolean limitDisplay,
    DisplayPolicy aDisplayPolicy)
  {
    // When logging of report content is disabled in settings, only a single notice line is
    // appended and the report is not read.
    if (!VM.getSettingsForValidation().isLoggingValidationReportContent())
    {
      buf.append(itemsSeparator);
      buf.append(itemPrefix);
      buf.append("(Logging the content of validation reports has been deactivated.)");
      return;
    }

    int max = VM.getSettingsForValidation().getValidationReportMaxItemDisplayedInLogs();
    // A max of zero or below disables the cap even when limitDisplay is true.
    boolean limit = limitDisplay && max > 0;

    try (ValidationReportItemIterator ite = report.getItemsOfSeverityOrMore(aMinimalSeverity))
    {
      int i = 0;
      while (ite.hasNext())
      {
        ValidationReportItem item = ite.nextItem();
        // Items without a message are skipped and do not count toward the cap.
        if (item.getMessage() != null)
        {
          i = i + 1;
          buf.append(itemsSeparator);
          buf.append(itemPrefix);
          buf.append(aDisplayPolicy.formatValidationItem(item));
        }
        if (limit && i > max)
        {
          break;
        }
      }
      
      // The trailer is written only when the loop stopped on the cap, not when the items ran out
      // with the count at or below max.
      if (limit && i > max)
      {
        buf.append(itemsSeparator);
        buf.append(itemPrefix);
        buf.append("... (The number of displayed validation items is limited to " + max + ".)");
      }
    }
  }




  public static String toDisplayForLog(
    ValidationReport report,
    Severity aMinimalSeverity,
    String header,
    boolean limitDisplay)
  {
    StringBuilder buf = new StringBuilder();
    // Branches are tried from most to least severe and the first match returns. For example, 0
    // errors, 2 warnings and 1 info yields header + "with 2 warnings, 1 infos : ", a line break,
    // then the formatted items. The header is appended directly before "with", so any separating
    // space must come from header.
    if (report.hasItemsOfSeverityOrMore(Severity.ERROR))
    {
      buf.append(header);
      buf.append("with ");
      buf.append(report.countItemsOfSeverity(Severity.ERROR));
      buf.append(" errors, ");
      buf.append(report.countItemsOfSeverity(Severity.WARNING));
      buf.append(" warnings, ");
      buf.append(report.countItemsOfSeverity(Severity.INFO));
      buf.append(" infos : ");

      formatMessages(report, aMinimalSeverity, limitDisplay, buf);
      return buf.toString();
    }

    if (report.hasItemsOfSeverity(Severity.WARNING))
    {
      buf.append(header);
      buf.append("with ");
      buf.append(report.countItemsOfSeverity(Severity.WARNING));
      buf.append(" warnings, ");
      buf.append(report.countItemsOfSeverity(Severity.INFO));
      buf.append(" infos : ");
      buf.append(TextUtils.LINE_SEPARATOR);

      formatMessages(report, aMinimalSeverity, limitDisplay, buf);
      return buf.toString();
    }

    if (report.hasItemsOfSeverity(Severity.INFO))
    {
      buf.append(header);
      buf.append("successfully with ");
      buf.append(report.countItemsOfSeverity(Severity.INFO));
      buf.append(" infos : ");
      buf.append(TextUtils.LINE_SEPARATOR);

      formatMessages(report, aMinimalSeverity, limitDisplay, buf);
      return buf.toString();
    }

    // Reached when there are no items of the three severities, so only the success line is
    // produced and formatMessages is not called.
    buf.append(header);
    buf.append("successfully.");
    return buf.toString();
  }

  public static ValidationReportInternal emptyReport()
  {
    return IteratorValidationReport.empty();
  }
}
