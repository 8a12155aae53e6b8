/*
 * Accepts a record that holds a validation item of one of the given severities whose message
 * contains the given text. It can also hand itself to an XPath predicate visitor. The text is
 * lowercased once at construction and reused by both paths.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.adaptation.xpath.XPpAtomicContainsValidationMessage;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;
import java.util.Set;

/**
 * Indicates whether the record has a validation item of a given severity and with a given message.
 */

@EBXInternalAPI
public final class ContainsValidationMessageFilter extends ValidationItemFilter implements PredicateAcceptingVisitor
{

  private final String validationMessage;
  private final Locale locale;
  private final HasValidationItemFilter emptyFilter;


  public ContainsValidationMessageFilter(Set<Severity> severities, String aMessage, Locale aLocale)
  {
    super(severities);
    // Null or empty input becomes an empty string; other input is lowercased with the default
    // locale rather than aLocale, so "Error" is stored as "error".
    validationMessage = StringUtils.isEmpty(aMessage) ? "" : aMessage.toLowerCase();
    locale = aLocale;
    emptyFilter = new HasValidationItemFilter(severities);
  }
  
  @Override
  protected boolean accept_core(Adaptation aRecord)
  {
    // With no severity selected no item can match, so the record is rejected without a lookup.
    if (getSeverities().isEmpty())
    {
      return false;
    }
    if (StringUtils.isEmpty(validationMessage))
    {
      // With no text to search for, any item of the selected severities is enough to accept the
      // record.
      return emptyFilter.accept(aRecord);
    }
    return PvrBridge.hasMessagesContaining(aRecord, getSeverities(), validationMessage, locale );
  }

  @Override
  public void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    XPpAtomicContainsValidationMessage pred = XPpAtomicContainsValidationMessage.of(validationMessage, locale, getSeverities());
    aVisitor.handleAtomicContainsValidationMessage(pred);
  }

}
