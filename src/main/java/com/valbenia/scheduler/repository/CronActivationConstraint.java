/*
 * Validates a Boolean activation field of a cron record. When the value is not FALSE, it reads the
 * task path from a sibling field and looks that task up in the task table. If the task record's
 * own validation report holds errors, it adds an error message. A missing path or a missing task
 * ends the check with no message.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

public final class CronActivationConstraint implements Constraint<Boolean>
{

    @Override
    public void checkOccurrence(final Boolean aValue, final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        // The comparison is by reference, so null as well as TRUE goes on to the check.
        if (Boolean.FALSE == aValue)
        {
            // Do not need to check
            return;
        }
        // Path.PARENT steps up from this field to its record, so the task path is read from a
        // sibling field.
        final Path thePathCronTaskPath = Path.PARENT.add(SchedulerAdaptationPaths._cronTaskPath);
        final String theCronTaskPath = (String) aValidationContext.getValue(thePathCronTaskPath);
        if (StringUtils.isEmpty(theCronTaskPath))
        {
            return;
        }
        // The path string is parsed as a primary key of the task table in the same dataset
        // instance.
        final Adaptation theConfigurationRecord =
            aValidationContext.getAdaptationInstance().getTable(SchedulerAdaptationPaths._taskTablePath).lookupAdaptationByPrimaryKey(
                PrimaryKey.parseString(theCronTaskPath));
        if (theConfigurationRecord == null)
        {
            // Task not found: ignore
            return;
        }
        // Only ERROR or worse in the task record's report adds the message; warnings pass
        // silently.
        if (theConfigurationRecord.getValidationReport().hasItemsOfSeverityOrMore(Severity.ERROR))
        {
            final UserMessage theErrorMessage = CoreSchemasMessages.get_SchedulerSchemaDefinition_CronTable_Task_Configuration_Error();
            theErrorMessage.setSeverity(Severity.ERROR);
            aValidationContext.addMessage(theErrorMessage);
        }
        return;
    }

    @Override
    public void setup(final ConstraintContext aContext)
    {
    }

    @Override
    public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
    {
        // No user documentation is supplied for this constraint.
        return null;
    }

}
