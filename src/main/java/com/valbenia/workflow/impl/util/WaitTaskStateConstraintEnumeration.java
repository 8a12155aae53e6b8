/*
 * Restricts a field to the names of the ProcessInstanceStep.WaitTaskState constants. getValues
 * lists every constant name in declaration order. checkOccurrence accepts a string only if
 * Enum.valueOf resolves it. displayOccurrence turns a name into the constant's localized label
 * through the DisplayPolicy for the locale. The stored value is the exact constant name, which is
 * case-sensitive.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.ProcessInstanceStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class WaitTaskStateConstraintEnumeration implements ConstraintEnumeration<Object> {

    /**
     * @see com.valbenia.schema.ConstraintOnOccurrence#checkOccurrence(java.lang.Object,
     *      com.valbenia.instance.ValueContextForValidation)
     */
    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {

        String name = (String) aValue;
        try {
            // valueOf is called only as a test: it throws IllegalArgumentException for any string
            // that is not an exact constant name, for example a lowercase form of a valid name.
            ProcessInstanceStep.WaitTaskState.valueOf(name);
        } catch (IllegalArgumentException exception) {
            // raise an error if the state is not recognized.
            aValidationContext.addMessage(WorkflowErrorMessages.get_Workflow_WaitTask_State_NotFound(name));
        }
    }

    /**
     * @see com.valbenia.schema.SchemaNodeFacetSetupObject#setup(com.valbenia.schema.ConstraintContext)
     */
    @Override
    public void setup(ConstraintContext aContext) {
    }

    /**
     * @see com.valbenia.schema.ConstraintEnumeration#toUserDocumentation(java.util.Locale,
     *      ValueContext)
     */
    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
            throws InvalidSchemaException {
        return null;
    }

    /**
     * @see com.valbenia.schema.ConstraintEnumeration#getValues(com.valbenia.instance.ValueContext)
     */
    @Override
    public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException {

        List<Object> values = new ArrayList<Object>();
        // Uses Enum.name rather than a label, so the values match what valueOf accepts in
        // checkOccurrence and displayOccurrence.
        for (ProcessInstanceStep.WaitTaskState state : ProcessInstanceStep.WaitTaskState.values()) {
            values.add(state.name());
        }
        return values;
    }

    /**
     * @see com.valbenia.schema.ConstraintOnOccurrence#displayOccurrence(java.lang.Object,
     *      com.valbenia.instance.ValueContext, Locale)
     */
    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException {

        DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        String name = (String) aValue;
        try {
            ProcessInstanceStep.WaitTaskState state = ProcessInstanceStep.WaitTaskState.valueOf(name);
            // A name that does not resolve, or an IllegalStateException raised while the label is
            // built, gives an empty string instead of a failed display.
            return policy.formatUserMessage(state.getLabel());
        } catch (IllegalArgumentException | IllegalStateException exception) {
            return "";
        }
    }

}
