/*
 * Constraint enumeration that displays a stored publication key as the label of that publication's
 * main publication. The only state is the nameDisplayed flag, which defaults to false and is
 * passed to the label formatting on every display. Setup, validation and documentation do nothing,
 * so only display behaviour is affected.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration_NotHierarchyEnumerable;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DwfPublicationLabelConstraintEnumeration implements ConstraintEnumeration_NotHierarchyEnumerable<Object>
{

    /**
     * Read on every display call; changing it through the setter changes how all later labels are
     * formatted.
     */
    private boolean nameDisplayed;

    public final boolean isNameDisplayed()
    {
        return nameDisplayed;
    }

    public final void setNameDisplayed(boolean nameDisplayed)
    {
        this.nameDisplayed = nameDisplayed;
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    /**
     * Parses the stored string into a primary key, looks the publication up in the repository's
     * publication cache and formats a label with a locale-specific workflow display policy.
     */
    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getHome().getRepository());
        final PrimaryKey pk = PrimaryKey.parseString((String) aValue);
        final WfiProcessPublication publication = workflowRepository.getPublicationCache().seek(pk);
        final WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(DisplayPolicyFactory.getPolicyForLocale(aLocale));
        // The label comes from the main publication, not the looked-up one, so a sub-publication
        // shows its main publication's label; the repository and the name flag are passed along to
        // the formatter.
        return workflowDisplayPolicy.getProcessPublicationLabel(publication.getMainProcessPublication(), workflowRepository, isNameDisplayed());
    }

    @Override
    public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

}
