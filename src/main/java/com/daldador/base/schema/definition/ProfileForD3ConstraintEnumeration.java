/*
 * Supplies the profile choices for this enumeration in the defining-permission profile context.
 * getValues passes the value context and that context straight to ProfilesConstraintsHelper
 * without calling the superclass getValues.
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
public final class ProfileForD3ConstraintEnumeration extends AbstractProfileConstraintEnumeration
{

    @Override
    protected ProfileListContext getProfileListContext()
    {
        return ProfileListContextBridge.getForDefiningPermission();
    }

    /**
     * The list comes entirely from the shared helper, so changing getProfileListContext also
     * changes the values offered here.
     */
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        return ProfilesConstraintsHelper.getProfileListForConstraintEnumeration(aContext, getProfileListContext());
    }
}
