/*
 * Checks a Boolean flag on a node by allowing it only when the node's entity is computed.
 * checkOccurrence reads the current entity from the validation context and, for a non-computed
 * entity, adds an error that names the node's label.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Contrôle sur le type.
 */
@EBXReflection
public final class OsdDisableValidationConstraint implements Constraint<Boolean>
{
    /** Constructeur */
    public OsdDisableValidationConstraint()
    {
        // Nothing
    }

    @Override
    public void setup(
        final ConstraintContext aContext)
    {
        // Nothing
    }

    @Override
    public void checkOccurrence(
        final Boolean aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        final DmpEntity currentEntity = DmpFactory.newEntityForRead(aValidationContext);
        // The outcome depends only on the entity. Computed entities pass, and any other entity
        // gets the message whatever aValue holds, including null.
        if (currentEntity.isComputed())
        {
            return;
        }

        // The node is cast to TNode to read its label for the message; a node of another type
        // would throw ClassCastException here.
        final TNode node = (TNode) aValidationContext.getNode();
        aValidationContext.addMessage(CompilationMessages.get_Type_DisableValidation_Incompatible(Severity.ERROR, node.getLabel()));
    }

    @Override
    public String toUserDocumentation(
        final Locale aLocale,
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        return null;
    }
}
