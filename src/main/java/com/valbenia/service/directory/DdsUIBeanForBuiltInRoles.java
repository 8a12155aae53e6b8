package com.valbenia.service.directory;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * <p>The editor of the built-in roles of a user.</p>
 * <p>In a table, it displays the label of the "Administrator" role when set,
 * followed by the label of the "ReadOnly" role in parentheses when set.</p>
 */

@EBXInternalAPI
public final class DdsUIBeanForBuiltInRoles extends UIBeanEditor {
    /**
     * Both paths are resolved from the parent of this node.
     */
    private static final Path ADMINISTRATOR_PATH = Path.PARENT.add(
            DirectoryPaths._Directory_Users._BuiltInRoles_Administrator);
    private static final Path READONLY_PATH = Path.PARENT.add(
            DirectoryPaths._Directory_Users._BuiltInRoles_ReadOnly);

    @Override
    public void addForDisplay(final UIResponseContext aResponse) {
        aResponse.addWidget(aResponse.newBestMatching(Path.SELF));
    }

    @Override
    public void addForEdit(final UIResponseContext aResponse) {
        aResponse.addWidget(aResponse.newBestMatching(Path.SELF));
    }

    // The table

    @Override
    public void addForDisplayInTable(final UIResponseContext aResponse) {
        DisplayPolicy displayPolicy = DisplayPolicyFactory.getPolicyForSession(
                aResponse.getSession());

        // Boolean.TRUE.equals treats an unset value as false.
        boolean isAdmin = Boolean.TRUE.equals(aResponse.getValue(ADMINISTRATOR_PATH));

        // Example output: "Administrator (ReadOnly)" when both roles are set, " (ReadOnly)" when
        // only the read-only role is set, and nothing when neither is set.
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

    // Appends the label of the read-only role in parentheses when it is set
    private void displayReadOnly(final UIResponseContext aResponse, final DisplayPolicy displayPolicy) {
        // An unset value counts as not read-only, so nothing is appended.
        final boolean isReadOnly = Boolean.TRUE.equals(aResponse.getValue(READONLY_PATH));
        if (!isReadOnly) {
            return;
        }
        final SchemaNode nodeReadOnly = aResponse.getNode(READONLY_PATH);
        aResponse.add(" (");
        aResponse.add(displayPolicy.getSchemaNodeLabelOrName(nodeReadOnly));
        aResponse.add(")");
    }

}
