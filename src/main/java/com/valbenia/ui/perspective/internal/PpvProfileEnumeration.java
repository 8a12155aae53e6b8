/*
 * Offers profiles from the list used for defining permissions as choices for a field. getValues
 * asks ProfilesConstraintsHelper for that list in the context given by getProfileListContext, then
 * passes it and the same value context to ConstraintEnumerationHelper.removeUsedValues.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.schema.definition.AbstractProfileConstraintEnumeration;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintEnumerationHelper;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

import java.util.List;

/**
 * internal class used for EBX definition. Filters out profiles that are already used.
 */
@EBXReflection
public final class PpvProfileEnumeration extends AbstractProfileConstraintEnumeration
{

    /**
     * Fixes the list context that getValues uses below.
     */
    @Override
    protected ProfileListContext getProfileListContext()
    {
        return ProfileListContextBridge.getForDefiningPermission();
    }
    
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        final List<String> values = ProfilesConstraintsHelper.getProfileListForConstraintEnumeration(aContext, this.getProfileListContext());
        // The removal is based on aContext, so which values count as used depends on the record
        // being edited.
        return ConstraintEnumerationHelper.removeUsedValues(aContext, values);
    }
}
