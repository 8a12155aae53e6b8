/*
 * Trigger that reads each record about to be deleted as a history profile and refuses the
 * deletion, with a localized OperationException, when HvmHistoryEngine.isReserved accepts its
 * name; setup does nothing.
 */
package com.valbenia.history.repository;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

@EBXReflection
public final class HvmHistoryTableTrigger extends TableTrigger
{

    @Override
    public void setup(TriggerSetupContext aContext)
    {
    }


    @Override
    public void handleBeforeDelete(
        BeforeDeleteOccurrenceContext aContext)
    throws OperationException
    {
        final HvmMdpHistory history = new HvmMdpHistory();
        history.mdpAdapter().initForRead(aContext.getAdaptationOccurrence());

        // Only built-in names are blocked, so deleting a custom profile goes ahead.
        if (HvmHistoryEngine.isReserved(history.getProfile()))
        {
            throw OperationException.createError(CoreMessages.get_History_Error_Delete_Reserved());
        }
    }
}
