/*
 * Profile enumeration for defining global permissions that removes the OWNER profile from the
 * inherited list. getValues takes the superclass values, parses each string into a Profile and
 * keeps every profile not equal to Profile.OWNER.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class ProfileForGlobalPermissionConstraintEnumeration extends AbstractProfileConstraintEnumeration
{

    @Override
    protected ProfileListContext getProfileListContext()
    {
        return ProfileListContextBridge.getForDefiningPermission();
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        List<String> profiles = super.getValues(aContext);
        // The result is a new list, so the list returned by the superclass is left untouched.
        List<String> result = new ArrayList<>();


        for (String profileAsString : profiles)
        {
            Profile aProfile = Profile.parse(profileAsString);
            if (!Profile.OWNER.equals(aProfile))
            {
                // The kept entry is the formatted Profile, not the original input string.
                result.add(aProfile.format());
            }
        }
        return result;
    }
}
