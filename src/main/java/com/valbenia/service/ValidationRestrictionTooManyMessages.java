/*
 * Matches a constraint when a persisted validation report flags its facet as having produced too
 * many messages. It first picks the report's scope: table scope for a node inside a table, dataset
 * scope otherwise. It then reads that report through the read-only persistence manager, using the
 * informal-validation spec. No validation runs here.
 */
package com.valbenia.service;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.ValidationScopeDataset;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * Validation restriction matching facets that returned too many validation messages in the persisted
 * validation report.<br/>
 * It requires a validation report which has been previously computed.
 *
 *
 * @see ValidationSpec#excludeFacetMatching(ValidationRestriction)
 */
@EBXInternalAPI
public final class ValidationRestrictionTooManyMessages implements ValidationRestriction
{
  @Override
  public boolean matches(ConstraintKey aConstraintKey, DstDataset aDataset)
  {
    TNode node = aConstraintKey.getNode();

    // A record-occurrence node is replaced by its table node, so record-level constraints consult
    // their table's report.
    if (node.isTableOccurrenceNode())
    {
      node = node.getTableNode();
    }

    ValidationScope scope;
    if (node.isTableNode())
    {
      scope = ValidationScope.getScope(aDataset, node.getPathInAdaptation());
    }
    else
    {
      scope = ValidationScopeDataset.getScope(aDataset);
    }

    ValidationReportInternal validationReport = PvrAbstractPersistenceScope.forScope(scope).getPersistenceManagerForReadOnly()
        .getValidationReport(ValidationHelper.getSpecForInformalValidation());

    return validationReport.hasTooManyItemsOfConstraint(aConstraintKey.getFacetOrNull());

  }

}
