package com.valbenia.service.directory;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * <p>The editor of the built-in role "ReadOnly" of a user.</p>
 * <p>In edition, the value is read-only for the currently logged-in user, and for a user who is an administrator
 * unless the logged-in user is an administrator; otherwise it is editable.</p>
 */

@EBXInternalAPI
public final class DdsUIBeanForForBuiltInRoleReadOnly extends UIBeanEditor {
    /**
     * Resolves to ../../login, which reads the login of the user being edited.
     */
    private static final Path LOGIN_PATH = Path.PARENT.add(
            Path.PARENT.add(DirectoryPaths._Directory_Users._Login));
    private static final Path ADMINISTRATOR_PATH = Path.PARENT.add(
            Path.PARENT.add(DirectoryPaths._Directory_Users._BuiltInRoles_Administrator));

    @Override
    public void addForDisplay(final UIResponseContext aResponse) {
        aResponse.addUIDisplayValue(Path.SELF);
    }

    @Override
    public void addForEdit(final UIResponseContext aResponse) {
        // We do not allow to modify "Is ReadOnly" of the current user.
        final String login = (String) aResponse.getValue(LOGIN_PATH);

        // The order matters. The current-user test comes first, so no one can change their own
        // flag. The administrator test comes before the edited-user test, so administrators can
        // still edit other administrators.
        if (aResponse.getSession().getUserReference().getUserId().equals(login)) {
            // current user =>  forbidden
            aResponse.addUIDisplayValue(Path.SELF);
        } else if (aResponse.getSession().isUserInRole(Profile.ADMINISTRATOR)) {
            // admin 	    => allowed
            aResponse.addWidget(aResponse.newBestMatching(Path.SELF));
        } else if (!StringUtils.isEmpty(login) && aResponse.getSession().getDirectory().isUserInRole(
                UserReference.forUser(login), Profile.ADMINISTRATOR)) {
            // edited user is an administrator => forbidden
            aResponse.addUIDisplayValue(Path.SELF);
        } else {
            // default         => allowed.
            aResponse.addWidget(aResponse.newBestMatching(Path.SELF));
        }
    }

    // The table

    @Override
    public void addForDisplayInTable(final UIResponseContext aResponse) {
        DisplayPolicy displayPolicy = DisplayPolicyFactory.getPolicyForSession(
                aResponse.getSession());

        // An unset Administrator value counts as false. The output is the same as in the built-in
        // roles editor, for example "Administrator (ReadOnly)".
        boolean isAdmin = Boolean.TRUE.equals(aResponse.getValue(ADMINISTRATOR_PATH));

        if (isAdmin) {
            final SchemaNode nodeAdministrator = aResponse.getNode(ADMINISTRATOR_PATH);
            aResponse.add(displayPolicy.getSchemaNodeLabelOrName(nodeAdministrator));
            displayReadOnly(aResponse, displayPolicy);
        } else {
            displayReadOnly(aResponse, displayPolicy);
        }
    }

    /**
     * Edition in a table shows the same text and offers no widget.
     */
    @Override
    public void addForEditInTable(final UIResponseContext aResponse) {
        // Same output
        addForDisplayInTable(aResponse);
    }

    // Appends the label of the current node in parentheses when its value is set
    private void displayReadOnly(final UIResponseContext aResponse, final DisplayPolicy displayPolicy) {
        // This reads the value and label of the current node itself, not a path, so the
        // parenthesised label is whatever node this editor is bound to.
        final boolean isReadOnly = Boolean.TRUE.equals(aResponse.getValue());
        if (!isReadOnly) {
            return;
        }
        final SchemaNode nodeReadOnly = aResponse.getNode();
        aResponse.add(" (");
        aResponse.add(displayPolicy.getSchemaNodeLabelOrName(nodeReadOnly));
        aResponse.add(")");
    }

}
