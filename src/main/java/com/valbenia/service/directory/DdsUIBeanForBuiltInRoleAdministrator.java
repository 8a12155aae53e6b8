package com.valbenia.service.directory;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * <p>The editor of the built-in role "Administrator" of a user.</p>
 * <p>In edition, only an administrator may modify the value, and never for the currently logged-in user;
 * otherwise the value is displayed read-only.</p>
 */

@EBXInternalAPI
public final class DdsUIBeanForBuiltInRoleAdministrator extends UIBeanEditor {
    /**
     * Resolves to ../../login, two levels above this node, which reads the login of the user being
     * edited.
     */
    private static final Path LOGIN_PATH = Path.PARENT.add(
            Path.PARENT.add(DirectoryPaths._Directory_Users._Login));

    @Override
    public void addForDisplay(final UIResponseContext aResponse) {
        // Outside edition the value is always shown read-only.
        aResponse.addUIDisplayValue(Path.SELF);
    }

    @Override
    public void addForEdit(final UIResponseContext aResponse) {
        // We do not allow to modify "Administrator" of the current user.
        final String login = (String) aResponse.getValue(LOGIN_PATH);

        // This check comes first, so even an administrator cannot change their own flag. A null
        // login never equals the user id, so it falls through to the other checks.
        if (aResponse.getSession().getUserReference().getUserId().equals(login)) {
            // current user => forbidden
            aResponse.addUIDisplayValue(Path.SELF);
        } else if (aResponse.getSession().isUserInRole(Profile.ADMINISTRATOR)) {
            // admin 	   => allowed
            aResponse.addWidget(aResponse.newBestMatching(Path.SELF));
        } else if (!StringUtils.isEmpty(login) && aResponse.getSession().getDirectory().isUserInRole(
                UserReference.forUser(login), Profile.ADMINISTRATOR)) {
            // The edited user is already an administrator, so a non-administrator sees the value
            // read-only.
            aResponse.addUIDisplayValue(Path.SELF);
        } else {
            // default => forbidden
            aResponse.addUIDisplayValue(Path.SELF);
        }
    }
}
