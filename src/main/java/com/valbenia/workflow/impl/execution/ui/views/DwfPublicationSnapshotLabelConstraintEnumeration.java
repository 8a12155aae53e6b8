/*
 * Constraint enumeration that displays a stored publication key as the label, or name, of the home
 * whose key the publication records. It follows the same key, cache and home lookup as the
 * snapshot description enumeration but asks the locale policy for a label instead of a
 * description. Setup, validation and documentation do nothing.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration_NotHierarchyEnumerable;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DwfPublicationSnapshotLabelConstraintEnumeration implements ConstraintEnumeration_NotHierarchyEnumerable<Object>
{

    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    /**
     * Parses the stored string into a primary key and finds the publication in the workflow
     * repository's publication cache.
     */
    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        final Repository repository = aContext.getHome().getRepository();
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
        final PrimaryKey publicationKey = PrimaryKey.parseString((String) aValue);
        final WfiProcessPublication publication = workflowRepository.getPublicationCache().seek(publicationKey);
        // The publication's stored home key is resolved in the same repository as the current
        // home.
        final AdaptationHome workflowModelingVersion = repository.lookupHome(publication.getHomeKey());
        final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        // The policy supplies the home's label for the locale, or its name when it has none to
        // show.
        return policy.getAdaptationHomeLabelOrName(workflowModelingVersion);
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
