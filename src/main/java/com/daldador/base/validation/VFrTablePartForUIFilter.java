/*
 * Answers per-record UI questions (any item of given severities, or a message containing some
 * text) by consulting two sources: the wrapped filter and the table-node result. Severity checks
 * try the filter first and fall back to the record's items collected from the table result. The
 * message search uses the severity check as a gate before formatting any text. needRefresh
 * compares the value taken from filter.a() at construction with its current value.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.CfOccurrence;
import com.daldador.adaptation.validation.ValidationResultOnTableNode;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class VFrTablePartForUIFilter
{
  private final com.daldador.adaptation.validation.i filter;
  private ValidationResultOnTableNode resultOnTable;
  /**
   * The -1 is always replaced in the constructor.
   */
  private int version = -1;
  
  public VFrTablePartForUIFilter(com.daldador.adaptation.validation.i filter,ValidationResultOnTableNode resultOnTable)
  {
    this.filter = filter;
    this.resultOnTable = resultOnTable;
    this.version = filter.a();
  }
  
  /**
   * Returns on the first severity the filter reports. Only if none matches does it build a fresh
   * ValidationResult from the table result and check each severity again.
   */
  public boolean hasItemsOfSeverity(CfOccurrence occurrence,Set<Severity> severities,boolean ev)
  {
    Iterator<Severity> ii = severities.iterator();
    while(ii.hasNext())
    {
      Severity severity = ii.next();
      if (this.filter.a(occurrence,severity,ev)) return true;
    }
    ValidationResult result = new ValidationResult();
    this.resultOnTable.collectRecordValidationItems(occurrence,result);
    Iterator<Severity> i = severities.iterator();
    while(i.hasNext())
    {
      Severity severity = i.next();
      if (result.hasItemsOfSeverity(severity)) return true;
    }
    return false;
  }
  
  public boolean hasValidationMessageOnRecord(CfOccurrence occ,String partialMessage,Locale locale,Set<Severity> severities,boolean ev)
  {
    // A cheap severity check avoids formatting messages for records with no matching items.
    if (!hasItemsOfSeverity(occ,severities,ev)) return false;
    ValidationResult result = new ValidationResult();
    this.filter.a(occ,result,ev);
          
    if (containsMessage(partialMessage,locale,severities,result)) return true;
    // A new result ensures that the second search covers only the table result's items.
    result = new ValidationResult();
    this.resultOnTable.collectRecordValidationItems(occ,result);
    if (containsMessage(partialMessage,locale,severities,result)) return true;
    return false;
  }
  
  /**
   * Formats each message whose severity is in the set, lowercases it, and tests for the substring.
   * For example, "Value Missing" becomes "value missing", which matches "missing" but not
   * "Missing".
   */
  private boolean containsMessage(String partialMessage,Locale locale,Set<Severity> severities,ValidationResult result)
  {
    ValidationItemsIterator jj = result.getValidationItemsIterator();
    while(jj.hasNext())
    {
      ValidationItem item = jj.next();
      if (severities.contains(item.getSeverity()))
      {
        String message = item.getMessage().formatMessage(locale);
        if (!StringUtils.isEmpty(message))
        {
          message = message.toLowerCase();
          if (message.indexOf(partialMessage) > -1) return true;
        }
      }
    }
    return false;
  }
  
  public boolean needRefresh()
  {
    return this.version != this.filter.a();
  }
}
