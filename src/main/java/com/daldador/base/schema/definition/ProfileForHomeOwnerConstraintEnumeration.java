/*
 * Offers owner profiles for a dataspace identified by a sibling homeKey field. getValues starts
 * from the inherited owner list. If the key names an existing home that DspBridge flags as a
 * technical dataspace with a forced administrator owner, it narrows the result to built-in
 * administrator profiles. In every other case the inherited list is returned unchanged.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;

import java.util.List;

@EBXReflection
public final class ProfileForHomeOwnerConstraintEnumeration extends AbstractProfileForOwnerConstraintEnumeration
{

    /**
     * Relative path from the current node to its sibling homeKey field.
     */
    private static final Path HOME_KEY_PATH = Path.parse("../homeKey");

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        List<String> profiles = super.getValues(aContext);


        String homeKeyAsString = (String) aContext.getValue(HOME_KEY_PATH);
        // A null key, such as a record not yet filled in, skips the check and offers the full
        // inherited list.
        if (homeKeyAsString != null)
        {
            HomeKey homeKey = HomeKey.parse(homeKeyAsString);
            AdaptationHome home = aContext.getHome().getRepository().lookupHome(homeKey);
            // A key that names no home in the repository also leads to the full list, because the
            // null check stops the DspBridge call.
            boolean isOwnerEdited = (home != null) && (DspBridge.isTechnicalDataspaceWithForcedAdminOwner(home));
            if (isOwnerEdited)
            {
                // The administrator lookup uses the home of the value context, not the home just
                // looked up by key.
                return findBuiltInAdministratorProfiles(aContext.getHome(), profiles);
            }
        }
        return profiles;
    }

    @Override
    protected ProfileListContext getProfileListContext()
    {
        return ProfileListContextBridge.getForOwningBranch();
    }
}
