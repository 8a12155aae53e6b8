/*
 * Offers the access-right codes RW, R-, CC and -- for a node, labels them, and rejects RW on
 * tables. getValues and checkOccurrence each read the current node through a DmpEntity and apply
 * the same rule: a table may not have read-write access. The list leaves RW out for tables, and
 * validation still reports RW on a table if that value is present. displayOccurrence maps each
 * known code to a localized message and shows unknown codes as they are.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constrainte sur les droits.
 */
@EBXReflection
public final class OsdAccessEnumerationConstraint implements ConstraintEnumeration<String>
{
    /** Constructeur */
    public OsdAccessEnumerationConstraint()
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
    public List<String> getValues(
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        final List<String> values = new ArrayList<>();
        final DmpEntity anEntity = DmpFactory.newEntityForRead(aContext);

        // Lecture Ecriture
        //
        if (!anEntity.isTable())
        {
            // A table gets three values (R-, CC, --); any other node gets all four, with RW first.
            values.add("RW");
        }

        // Lecture seule
        //
        values.add("R-");

        // Contrôle de Cohérence
        //
        values.add("CC");

        // Pas de droit
        //
        values.add("--");

        return values;
    }

    @Override
    public String displayOccurrence(
        final String aValue,
        final ValueContext aContext,
        final Locale aLocale)
        throws InvalidSchemaException
    {
        // The four checks are independent ifs; the codes are distinct, so at most one matches and
        // their order does not change the result.
        UserMessage message = null;

        if ("RW".equals(aValue))
        {
            message = DMAMessages.get_Dma_Property_OsdAccess_Enumeration_RW();
        }

        if ("--".equals(aValue))
        {
            message = DMAMessages.get_Dma_Property_OsdAccess_Enumeration_NotTerminal();
        }

        if ("CC".equals(aValue))
        {
            message = DMAMessages.get_Dma_Property_OsdAccess_Enumeration_CC();
        }

        if ("R-".equals(aValue))
        {
            message = DMAMessages.get_Dma_Property_OsdAccess_Enumeration_ReadOnly();
        }

        // An unrecognised code is shown as stored. A null value matches none of the codes and
        // comes back as null.
        if (message == null)
        {
            return aValue;
        }

        return message.formatMessage(aLocale);
    }

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        final DmpEntity anEntity = DmpFactory.newEntityForRead(aValidationContext);
        // Non-table nodes accept every code, so nothing is checked for them.
        if (!anEntity.isTable())
        {
            return;
        }

        // Valeur OK
        //
        if (!"RW".equals(aValue))
        {
            return;
        }

        // Valeur invalide
        //
        aValidationContext.addMessage(DMAErrorMessages.get_Dma_Constraint_OsdAccess_Invalid_Table());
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
