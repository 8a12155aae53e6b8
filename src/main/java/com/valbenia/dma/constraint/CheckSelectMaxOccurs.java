/*
 * Validates the max-occurs text of a select against its sibling settings in the same group. Blank
 * or null text is accepted. "unbounded" is accepted unless the sibling max-occurs error message
 * carries user-defined localized text. Any other text must parse as an int, be non-negative, and
 * be at least the sibling min-occurs value. For example, a max of "2" with a min of 3 adds a
 * greater-or-equal error naming the min-occurs field's label.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * Checks the max occurs value of a select.
 */
@EBXReflection
public final class CheckSelectMaxOccurs implements Constraint<String>
{
    public CheckSelectMaxOccurs()
    {
        /* Constructor with no parameters required by EBX */
    }

    @Override
    public void checkOccurrence(String aValue,
                                ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        if (aValue == null)
        {
            return;
        }

        String stringValue = aValue;
        if (stringValue.trim().equals(""))
        {
            return;
        }

        // The comparison uses the trimmed text, so " unbounded " is treated as unbounded.
        if (stringValue.trim().equals("unbounded"))
        {
            // If message is default : No error
            // If message is missing : No error
            // If message has localized documentation defined : Error

            ValidationMessageBean message = (ValidationMessageBean) aValidationContext.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage.getLastStep()));
            if (message == null)
            {
                return;
            }

            // A default message, or a bean without a message, does not count as user-defined, so
            // unbounded stays accepted.
            if (message.isDefaultMessage())
            {
                return;
            }

            if (message.getMessage() == null)
            {
                return;
            }

            if (message.getMessage().hasLocalizedDocumentationDefined())
            {
                // A user defined message is not allowed with an unbounded max occurs
                UserMessageRef msg = DMAErrorMessages.get_Dma_OsdSelect_MaxOccurs_UnboundedWithMessage();
                msg.setSeverity(Severity.ERROR);
                aValidationContext.addMessage(msg);
            }

            // Returning here keeps the integer parsing below from treating "unbounded" as a wrong
            // value.
            return;
        }

        try
        {
            int maxOccurs = Integer.parseInt(stringValue);

            // After this message the min-occurs comparison still runs, so "-1" with a min of 0
            // gives two messages.
            if (maxOccurs < 0)
            {
                UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Select_MaxOccurs_Value_NotPositive();
                aValidationContext.addMessage(msg);
            }

            Path pathToSelectMinOccurs = Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_MinOccurs.getLastStep());
            // The node is fetched only for its label, which is used in the comparison message.
            TNode selectMinOccursNode = (TNode) aValidationContext.getNode(pathToSelectMinOccurs);

            Integer minOccurs = (Integer) aValidationContext.getValue(pathToSelectMinOccurs);
            // With no min occurs set, only the sign of max occurs is checked.
            if (minOccurs != null && maxOccurs < minOccurs)
            {
                UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Constraint_GreaterOrEqualThan(selectMinOccursNode.getLabel());
                aValidationContext.addMessage(msg);
            }
        }
        catch (NumberFormatException ex)
        {
            UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Constraint_MaxOccurs_WrongValue();
            aValidationContext.addMessage(msg);
        }
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    @Override
    public String toUserDocumentation(Locale aLocale,
                                      ValueContext aContext) throws InvalidSchemaException
    {
        return "";
    }
}
