/*
 * Supplies the profile choices for this enumeration in the defining-permission profile context.
 * getValues passes the value context and that context directly to ProfilesConstraintsHelper,
 * without the superclass getValues.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

import java.util.List;

@EBXReflection
public final class ProfileForPermissionConstraintEnumeration extends AbstractProfileConstraintEnumeration
{

    @Override
    protected ProfileListContext getProfileListContext()
    {
        return ProfileListContextBridge.getForDefiningPermission();
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // Same helper call as the other defining-permission enumerations, so their lists differ
        // only through the context passed in.
        return ProfilesConstraintsHelper.getProfileListForConstraintEnumeration(aContext, getProfileListContext());
    }
}
