/*
 * Constraint enumeration that displays a stored publication key as the description of the home
 * whose key the publication records. The static lookup is shared with the snapshot description
 * bean editor, which supplies the session's policy. Setup, validation and documentation do
 * nothing, so only display is affected.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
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
public final class DwfPublicationSnapshotDescriptionConstraintEnumeration implements ConstraintEnumeration_NotHierarchyEnumerable<Object>
{

    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    /**
     * Resolves the chain key, publication from the cache, its recorded home key, the home in the
     * same repository, then the policy's description of that home.
     */
    public static String getDescription(AdaptationHome home, PrimaryKey publicationKey, DisplayPolicyImpl policy)
    {
        final Repository repository = home.getRepository();
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
        final WfiProcessPublication publication = workflowRepository.getPublicationCache().seek(publicationKey);
        // The home is looked up in the same repository the publication came from, using the key
        // stored on the publication.
        final AdaptationHome workflowModelingVersion = repository.lookupHome(publication.getHomeKey());
        return policy.getAdaptationHomeDescription(workflowModelingVersion);
    }

    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        // The stored value is the publication's primary key as a string; it is parsed and rendered
        // with a policy for the requested locale.
        return getDescription(aContext.getHome(), PrimaryKey.parseString((String) aValue), DisplayPolicyFactory.getPolicyForLocale(aLocale));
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
