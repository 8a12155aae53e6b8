package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.adaptation.xpath.XPpAtomicHasValidationItem;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;

import java.util.Set;

/** Accepts records that have validation messages of any of the given severities. */
@EBXInternalAPI
public final class HasValidationItemFilter extends ValidationItemFilter
    implements PredicateAcceptingVisitor {

  /**
   * Any severity level filtering, eg { ERROR, WARNING }. <br>
   *
   * @param severities set of {@link Severity} levels to filter; an empty set accepts no record
   */
  public HasValidationItemFilter(Set<Severity> severities) {
    super(severities);
  }

  /** Filters on all {@link Severity} levels that have a label. */
  public HasValidationItemFilter() {
    // Only labelled severities are included, so this default filter never matches a severity that
    // has no label.
    super(Severity.getAllSeveritiesWithLabel().keySet());
  }

  @Override
  protected boolean accept_core(Adaptation aRecord) {
    // An empty set avoids the persisted lookup altogether.
    if (this.getSeverities().isEmpty())
      return false; // no severity to match

    return PvrBridge.hasMessages(aRecord, this.getSeverities());
  }

  @Override
  public void acceptVisitor(XPathPredicateVisitor aVisitor) {
    // The predicate form is given the same severity set that accept_core uses.
    XPpAtomicHasValidationItem pred = XPpAtomicHasValidationItem.of(this.getSeverities());

    aVisitor.handleAtomicHasValidationItem(pred);
  }
}
