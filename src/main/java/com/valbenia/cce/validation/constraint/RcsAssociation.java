/*
 * Validates an association on a table by handing the table context to SncValidator. This happens
 * only when at least one validation is requested (min occurs, max occurs or the constraint). The
 * association's link, when present, must also be consistent with the table's dataset, and the
 * association must be SQL-compatible. When any of these fails, the check returns without adding
 * messages.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.validation.VFrValidator_LogicalLinkProbeForTest;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncValidationSpec;
import com.valbenia.cce.association.SncValidator;

final class RcsAssociation extends RcsLogicalLink
{
    RcsAssociation(SncCfAssociationFunction anAssociation)
    {
        super(anAssociation);
    }

    @Override
    public void checkTable(VcvOnTableFacet aContext)
    {
        SncCfAssociationFunction association = getAssociation();

        // Skip if no need to check valdation rules
        if (!(association.shallValidateMinOccurs() ||
              association.shallValidateMaxOccurs() ||
              association.shallValidateConstraint()))
            return;

        // Skip if the synchronisation association is not consistent with this validation
        SncAssociationAbstractImpl associationLink = association.getAssociationLink();
        // A null link skips the consistency test.
        if (associationLink != null && !associationLink.isConsistent(aContext.getTable().getContainerAdaptation()))
            return;

        if(!SncValidationSpec.isSQLCompatible(association))
        {
            return;
        }

        // The check is recorded with the test probe only once every skip condition has passed.
        VFrValidator_LogicalLinkProbeForTest.registerCheckOnTable();

        // Register violations
        SncValidator.validate(association, aContext);
    }

    private SncCfAssociationFunction getAssociation()
    {
        // The cast holds because the only constructor takes a SncCfAssociationFunction.
        return (SncCfAssociationFunction)getLogicalLink();
    }
}
