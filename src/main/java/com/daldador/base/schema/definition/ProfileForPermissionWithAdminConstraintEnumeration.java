/*
 * Standalone string enumeration of profiles that may receive permissions, administrator included.
 * getValues builds the list from the context's home alone and then drops values already used,
 * through ConstraintEnumerationHelper.removeUsedValues. Localized display and occurrence checks
 * are delegated to ProfilesConstraintsHelper, so this class decides only which candidates are
 * offered.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintEnumerationHelper;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.directory.ProfilesConstraintsHelper;

import java.util.List;
import java.util.Locale;

@EBXReflection
public class ProfileForPermissionWithAdminConstraintEnumeration implements ConstraintEnumeration<String>
{

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // The candidate list depends only on the home; filtering against existing values happens
        // on the next step.
        List<String> profiles = ProfilesConstraintsHelper.getProfileListForDefiningPermissionsWithAdminForConstraintEnumeration(aContext.getHome());

        return ConstraintEnumerationHelper.removeUsedValues(aContext, profiles);
    }

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        return ProfilesConstraintsHelper.getLocalizedProfileForConstraintEnumeration(aValue, aContext, aLocale);
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        ProfilesConstraintsHelper.checkOccurrence(aValue, aValidationContext);
    }

    /**
     * Needs no setup: every method works from its arguments alone.
     */
    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    /**
     * Always returns null, so no user documentation text is produced.
     */
    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }
}
