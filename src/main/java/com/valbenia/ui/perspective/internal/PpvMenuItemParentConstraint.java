/*
 * Validation constraint on a menu item's parent field; it reports the rule from
 * PpvMenuItemHelper.checkParent as a validation message. It runs both when the field has a value
 * and when it is empty. Setup makes it depend on the sibling type field, so changing the type
 * triggers the check again.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

@EBXReflection
public final class PpvMenuItemParentConstraint implements Constraint<String>, ConstraintOnNull
{
    private static final Path _Type = Path.PARENT.add(PpvPathMenuItem._Type);

    @Override
    public final void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException
    {
        // checkParent reads the parent and the type through the validation context and its node.
        UserMessage message = PpvMenuItemHelper.checkParent(aValidationContext, aValidationContext.getNode());
        if(message != null)
        {
            aValidationContext.addMessage(message);
        }
    }

    @Override
    public final void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        // Needed because a non-section item with an empty parent must still report that a parent
        // is mandatory.
        UserMessage message = PpvMenuItemHelper.checkParent(aValidationContext, aValidationContext.getNode());
        if(message != null)
        {
            aValidationContext.addMessage(message);
        }
    }

    @Override
    public final String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

    @Override
    public final void setup(ConstraintContext aContext)
    {
        // Resolved from the constraint's own node, so this is the type field of the same record.
        SchemaNode typeNode = aContext.getSchemaNode().getNode(_Type);
        aContext.addDependencyToModify(typeNode);
    }

}
