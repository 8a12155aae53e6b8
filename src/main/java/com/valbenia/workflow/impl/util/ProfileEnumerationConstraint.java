/*
 * Supplies the allowed values, display text and validation for a field that holds a workflow
 * profile in its string format. getValues reads the workflow profile list from the repository's
 * DirectoryHandler and keeps user references and other profiles according to two flags. It then
 * passes the formatted strings, with the same context, to
 * ConstraintEnumerationHelper.removeUsedValues. displayOccurrence parses a stored string back into
 * a Profile and lets the same directory render it for a locale. checkOccurrence reports only
 * specific roles that the directory does not define.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintEnumerationHelper;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.ProfileListContextBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class ProfileEnumerationConstraint implements ConstraintEnumeration<Object> {

    /**
     * Defaults to true, so a new instance offers both roles and user references until a setter
     * turns one of them off.
     */
    private boolean includeRoles = true;
    private boolean includesUser = true;

    /**
     * @see com.valbenia.schema.ConstraintEnumeration#getValues(com.valbenia.instance.ValueContext)
     */
    @Override
    public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException {

        // generate the string list of the workflow profiles, filtered on users and roles.

        List<Profile> profiles = DirectoryHandler.getInstance(aContext.getHome().getRepository())
                .getProfiles(ProfileListContextBridge.getForWorkflow());
        // Holds the strings from Profile.format, which displayOccurrence and checkOccurrence later
        // parse back with Profile.parse.
        List<Object> profileNames = new ArrayList<Object>();

        for (int i = 0; i < profiles.size(); i++) {
            Profile aProfile = profiles.get(i);
            // The two tests are exclusive on isUserReference, so each profile is added at most
            // once; with both flags false the list stays empty.
            if (aProfile.isUserReference() && isIncludesUser()) {
                profileNames.add(aProfile.format());
            }
            if (!aProfile.isUserReference() && isIncludeRoles()) {
                profileNames.add(aProfile.format());
            }
        }
        // The helper receives the whole filtered list with the current context, and its result is
        // what the enumeration offers.
        return ConstraintEnumerationHelper.removeUsedValues(aContext, profileNames);
    }

    /**
     * @see com.valbenia.schema.ConstraintOnOccurrence#displayOccurrence(java.lang.Object, com.valbenia.instance.ValueContext, Locale)
     */
    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException {

        // convert the string format to internationalized text for display.

        if (aValue == null) {
            return "";
        }

        // an empty value is displayed as blank instead of being parsed.
        if ("".equals(aValue)) {
            return "";
        }

        // Non-empty values are cast to String, so they must be in the Profile.format form that
        // getValues produces.
        Profile profile = Profile.parse((String) aValue);
        return DirectoryHandler.getInstance(aContext.getHome().getRepository())
                .displayProfile(profile, aLocale);
    }

    /**
     * @see com.valbenia.schema.ConstraintOnOccurrence#checkOccurrence(java.lang.Object, com.valbenia.instance.ValueContextForValidation)
     */
    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {

        // Null and empty values are accepted here without any message.
        if (aValue == null) {
            return;
        }

        String profileFormat = (String) aValue;
        if (StringUtils.isEmpty(profileFormat)) {
            return;
        }

        Profile profile = Profile.parse(profileFormat);
        // User references are accepted as they are, without a directory lookup.
        if (profile.isUserReference()) {
            return;
        }

        // Only specific roles are looked up; a profile that is neither a user reference nor a
        // specific role passes without a message.
        if (profile.isSpecificRole()) {
            Role role = (Role) profile;
            DirectoryHandler directoryHandler = DirectoryHandler.getInstance(aValidationContext
                    .getHome().getRepository());
            if (!directoryHandler.isSpecificRoleDefined(role)) {
                aValidationContext.addMessage(WorkflowErrorMessages.get_Workflow_Role_Invalid(role.getLabel()));
                return;
            }
        }
    }

    /**
     * @see com.valbenia.schema.SchemaNodeFacetSetupObject#setup(com.valbenia.schema.ConstraintContext)
     */
    @Override
    public void setup(ConstraintContext aContext) {
    }

    /**
     * @see com.valbenia.schema.ConstraintEnumeration#toUserDocumentation(java.util.Locale,
     *      ValueContext)
     */
    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
            throws InvalidSchemaException {
        return null;
    }

    /**
     * The accessors are synchronized on the instance, so a flag written by a setter on one thread
     * is visible to a later getValues on another.
     */
    public synchronized boolean isIncludeRoles() {
        return this.includeRoles;
    }

    public synchronized boolean isIncludesUser() {
        return this.includesUser;
    }

    public synchronized void setIncludeRoles(boolean includeRoles) {
        this.includeRoles = includeRoles;
    }

    public synchronized void setIncludesUser(boolean includesUser) {
        this.includesUser = includesUser;
    }

}
