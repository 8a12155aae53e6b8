/*
 * A constraint enumeration on a step's PNode field that only affects how the value is shown. It
 * checks nothing, lists no values and gives no documentation. displayOccurrence turns the PNode
 * number into a step label, using the process reference stored in the same Step record.
 */
package com.valbenia.workflow.impl.history.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.history.WfiHPaths;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class WfiStepPNodeConstraintEnumeration implements ConstraintEnumeration<Object> {

    /**
     * The path is relative to the PNode value's context: it goes up one level, then down to the
     * process field, so it reads the sibling reference of the same record.
     */
    private static final Path PROCESS_PATH = Path.PARENT.add(WfiHPaths._Step._Process);

    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {
    }

    @Override
    public void setup(ConstraintContext aContext) {
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
        return null;
    }

    @Override
    public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException {
        return null;
    }

    @Override
    public String displayOccurrence(Object aPNode, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException {
        // A null PNode or a null process reference displays as null.
        if (aPNode == null)
            return null;
        String workflowTableRefValue = (String) aContext.getValue(PROCESS_PATH);
        if (workflowTableRefValue == null)
            return null;
        // The value is cast to Integer, so a PNode stored as another type throws a
        // ClassCastException.
        return WfiUIUtils.getPNodeLabel(aContext.getHome().getRepository(), (Integer) aPNode, workflowTableRefValue,
                aLocale);
    }

}
