/*
 * Offers exactly two blocks-commit choices for a validation rule and turns a stored value into a
 * localized label. getValues lists the facet names of USER_SUBMIT_CHECK_MODIFIED_VALUES and NEVER.
 * displayOccurrence matches a value against those same names, ignoring case, and returns the
 * matching message; any other text is passed through unchanged. The occurrence check, setup and
 * documentation hooks do nothing.
 */
package com.daldador.base.schema.scripting;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration for BlocksCommit facet usage for a validation rule
 * <ul>
 * <li>Blocks commit on user submit and check only modified values</li>
 * <li>Never blocks commit</li>
 * </ul>
 */
@EBXReflection
public final class ValidationRuleBlocksCommitEnumeration implements ConstraintEnumeration<String>
{
    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aContext)
            throws InvalidSchemaException
    {
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    @Override
    public String toUserDocumentation(Locale locale, ValueContext aContext)
            throws InvalidSchemaException
    {
        // No user documentation is supplied for this enumeration.
        return null;
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // A new list is built on each call, so changes a caller makes to it do not carry over to
        // later calls.
        List<String> values = new ArrayList<String>();
        // The list order is the user-submit option first, then NEVER.
        values.add(SchemaFacetBlocksCommit.USER_SUBMIT_CHECK_MODIFIED_VALUES.getName());
        values.add(SchemaFacetBlocksCommit.NEVER.getName());

        return values;
    }

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException
    {
        if (aValue == null)
        {
            // A null value gets no label.
            return null;
        }

        String blocksCommit = aValue;
        // Matching ignores case, so a stored value that differs from a facet name only in case
        // still gets that facet's label.
        if (SchemaFacetBlocksCommit.USER_SUBMIT_CHECK_MODIFIED_VALUES.getName()
                                                                     .equalsIgnoreCase(blocksCommit))
        {
            return DMAMessages.get_Dma_Facet_Validation_BlocksCommit_OnUserSubmit_CheckModifiedValues().formatMessage(aLocale);
        }
        else if (SchemaFacetBlocksCommit.NEVER.getName().equalsIgnoreCase(blocksCommit))
        {
            return DMAMessages.get_Dma_Facet_Validation_BlocksCommit_Never().formatMessage(aLocale);
        }

        // A value matching neither name is shown as its raw text rather than null.
        return blocksCommit;
    }
}
