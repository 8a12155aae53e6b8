/*
 * Checks that schedule patterns are valid cron expressions at three levels: a single field value,
 * one record and a whole table. Each level adds the same INVALID error message when
 * CronExpression.isValidExpression rejects a pattern. The field check adds it to the validation
 * context, the record check attaches it to the pattern node, and the table check attaches it to
 * each failing record.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.scheduler.quartz.CronExpression;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

public final class SchedulePatternConstraint implements Constraint<String>, ConstraintOnTableWithRecordLevelCheck
{
    /**
     * One message instance is shared by every check and every call.
     */
    private static final UserMessage INVALID = UserMessage.createError("Invalid pattern");

    @Override
    public void checkOccurrence(String pattern, ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        if (CronExpression.isValidExpression(pattern))
            return;

        aValidationContext.addMessage(INVALID);
    }

    @Override
    public void checkRecord(ValueContextForValidationOnRecord aContext)
    {
        // The record check reads the pattern from the record itself rather than receiving it as a
        // value.
        String pattern = (String) aContext.getRecord().getValue(SchedulerAdaptationPaths._schedulePatternPath);
        if (CronExpression.isValidExpression(pattern))
            return;

        aContext.addMessage(aContext.getRecord().getNode(SchedulerAdaptationPaths._schedulePatternPath), INVALID );
    }

    @Override
    public void checkTable(ValueContextForValidationOnTable aContext)
    {
        // The request carries no filter, so every record of the table is visited.
        RequestResult result = aContext.getTable().createRequest().execute();
        try
        {
            Adaptation record = result.nextAdaptation();
            while (record != null)
            {
                String pattern = record.getString(SchedulerAdaptationPaths._schedulePatternPath);
                if (!CronExpression.isValidExpression(pattern))
                    aContext.addMessage(record, INVALID);

                // Fetching the next record at the end of the body ends the loop once
                // nextAdaptation returns null.
                record = result.nextAdaptation();
            }
        }
        finally
        {
            // The finally block closes the result even when a check throws.
            result.close();
        }
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
        // Declares that the field check depends only on the node it sits on.
        aContext.setDependencyToLocalNode();
    }

    @Override
    public void setup(ConstraintContextOnTable aContext)
    {
    }

    @Override
    public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }
}
