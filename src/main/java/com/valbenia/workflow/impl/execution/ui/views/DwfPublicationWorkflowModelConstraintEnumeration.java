/*
 * Turns a stored publication key into the display label of the workflow model that the publication
 * refers to, for use as an enumeration constraint on a field. Only displayOccurrence has
 * behaviour. It resolves the key through the repository's publication cache, follows the
 * publication to its model record, and asks a locale display policy for that record's label. The
 * other constraint callbacks return null or do nothing.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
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
public final class DwfPublicationWorkflowModelConstraintEnumeration implements ConstraintEnumeration_NotHierarchyEnumerable<Object>
{
    /**
     * The value must be the string form of a publication primary key, because it is cast to String
     * and then parsed; a value of any other type fails at the cast.
     */
    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        Repository repository = aContext.getHome().getRepository();
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
        PrimaryKey pk = PrimaryKey.parseString((String) aValue);
        WfiProcessPublication publication = workflowRepository.getPublicationCache().seek(pk);
        // A publication locates its model by a home key plus a record name, so both lookups are
        // needed to reach the model record.
        AdaptationHome workflowModelingVersion = repository.lookupHome(publication.getHomeKey());
        Adaptation workflowModel = workflowModelingVersion.findAdaptationOrNull(publication.getAdaptationName());
        
        final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        return policy.getAdaptationLabelOrName(workflowModel);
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
    public void setup(ConstraintContext aContext)
    {
        
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }
    

}
