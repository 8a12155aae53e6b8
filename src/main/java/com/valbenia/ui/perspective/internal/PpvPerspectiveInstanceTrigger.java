/*
 * Runs after a perspective record is created. It raises the procedure context to all privileges,
 * sets a non-root record to Activated false and perspective type "Simplified", and then activates
 * the instance. The root record gets no property writes and is only activated. The earlier
 * privilege flag is restored in a finally block, so an OperationException from any step still
 * leaves the procedure context as it was.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.session.AbstractManagerConstants;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.trigger.AfterCreateInstanceContext;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

@EBXReflection
public final class PpvPerspectiveInstanceTrigger extends InstanceTrigger
{
    @Override
    public final void setup(TriggerSetupContext aContext)
    {
    }

    @Override
    public final void handleAfterCreate(AfterCreateInstanceContext aContext) throws OperationException
    {
        final ProcedureContext procedureContext = aContext.getProcedureContext();
        // Saved so the finally block can restore the caller's setting rather than force it to
        // false.
        final boolean allPrivilegesBefore = procedureContext.isAllPrivileges();
        procedureContext.setAllPrivileges(true);
        try
        {
            Adaptation adaptation = aContext.getAdaptationInstance();
            // Only non-root records get the default properties below.
            if (!adaptation.isRootAdaptation())
            {
                final ValueContextForUpdate updateContext = procedureContext.getContext(adaptation.getAdaptationName());
                updateContext.setValue(Boolean.FALSE, AbstractManagerConstants._Properties_Activated);
                // By default Simplified Perspective 
                updateContext.setValue("Simplified", AbstractManagerConstants._Properties_PerspectiveType);
                // Reassigned because doModifyContent returns the updated record, and that record
                // is the one activated next.
                adaptation = procedureContext.doModifyContent(adaptation, updateContext);
            }
            procedureContext.setInstanceActivation(adaptation, true);
        }
        finally
        {
            // Runs on success and on failure, so raised privileges never outlive this trigger.
            procedureContext.setAllPrivileges(allPrivilegesBefore);
        }
    }
}
