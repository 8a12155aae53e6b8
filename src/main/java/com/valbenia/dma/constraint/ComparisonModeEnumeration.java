/*
 * Offers the node comparison modes as an enumeration of flag strings, showing each as its
 * localized label. getValues offers exactly two choices, the default and the ignored mode, in that
 * order. displayOccurrence turns a stored flag back into a mode and formats its label for the
 * requested locale. checkOccurrence adds no messages of its own.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.comparison.NodeComparisonMode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class ComparisonModeEnumeration implements ConstraintEnumeration<String>
{
    public ComparisonModeEnumeration()
    {
        // Constructor with no parameters required by EBX
    }

    @Override
    public String displayOccurrence(String aValue,
                                    ValueContext aContext,
                                    Locale aLocale) throws InvalidSchemaException
    {
        // The stored value is expected to be one of the flags that getValues returns, since it is
        // parsed back into a mode to find its label.
        NodeComparisonMode mode = NodeComparisonMode.parseString(aValue);
        UserMessage label = mode.getLabel();
        return label.formatMessage(aLocale);
    }

    @Override
    public void checkOccurrence(String aValue,
                                ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // A new list is built on each call, and the order here is the order in which the choices
        // are offered.
        List<String> modes = new ArrayList<>();
        modes.add(NodeComparisonMode.DEFAULT.getFlag());
        modes.add(NodeComparisonMode.IGNORED.getFlag());
        return modes;
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
        // Define the current node as a dependency
        aContext.setDependencyToLocalNode();
    }

    @Override
    public String toUserDocumentation(Locale aLocale,
                                      ValueContext aContext) throws InvalidSchemaException
    {
        return "";
    }
}
