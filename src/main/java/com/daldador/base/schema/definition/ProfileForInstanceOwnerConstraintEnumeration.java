/*
 * Offers owner profiles for a dataset, in the owning-adaptation profile context. When the current
 * dataset is the ManagerHomeSpec instance and the sibling reference names another dataset, the
 * inherited list is returned as is. Otherwise, a home flagged by DspBridge as a technical
 * dataspace with a forced administrator owner limits the choice to built-in administrator
 * profiles. isDataSetCreationContext tells a new dataset from an existing one by comparing the
 * sibling reference with the current adaptation name.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.List;

@EBXReflection
public final class ProfileForInstanceOwnerConstraintEnumeration extends AbstractProfileForOwnerConstraintEnumeration
{

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        List<String> profiles = super.getValues(aContext);
        AdaptationHome home = aContext.getHome();


        // The reference check applies only when the value context's dataset is the ManagerHomeSpec
        // instance.
        boolean isCurrentDatasetManager = ManagerHomeSpec.isInstance(aContext.getAdaptationInstance());
        boolean isPerspective;
        if (isCurrentDatasetManager)
        {
            String datasetName = (String) aContext.getValue(Path.parse("../reference"));
            // For example, a reference equal to ManagerHomeSpec's own name is not a perspective
            // and falls through to the forced-owner check, while any other name, including null,
            // returns the full list.
            isPerspective = !ManagerHomeSpec.INSTANCE.getStringName().equals(datasetName);
            if (isPerspective)
            {
                return profiles;
            }
        }
        boolean isOwnerEdited = DspBridge.isTechnicalDataspaceWithForcedAdminOwner(home);
        if (isOwnerEdited)
        {
            return findBuiltInAdministratorProfiles(home, profiles);
        }
        return profiles;
    }

    @Override
    protected ProfileListContext getProfileListContext()
    {
        return ProfileListContextBridge.getForOwningAdaptation();
    }

    @Override
    protected boolean isDataSetCreationContext(ValueContext aContext)
    {
        // Reads the sibling field named by the last step of HeaderSchemaDefinition's reference
        // path.
        String instanceRef = (String) aContext.getValue(Path.PARENT.add(HeaderSchemaDefinition._referencePath.getLastStep()));
        String currentRef = aContext.getAdaptationInstance().getAdaptationName().getStringName();
        // A current adaptation with no name counts as a creation context.
        if (currentRef == null)
        {
            return true;
        }
        // A mismatch also means creation: a reference "a" with a current adaptation named "b"
        // returns true, and equal names return false.
        return !currentRef.equals(instanceRef);
    }
}
