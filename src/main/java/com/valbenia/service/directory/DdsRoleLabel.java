package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.ui.UIBodyWriter;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRendererForHierarchyContext;

import java.util.Locale;

/**
 * The label renderer of the Table <i>Roles</i>.
 * <p>
 * It displays the localized label of the role and if the label is empty, it displays the name of the role.
 */
@EBXReflection
public final class DdsRoleLabel implements UILabelRenderer, UILabelRendererForHierarchy {

    // Display the label of the given role
    private void displayLabel(final Adaptation aRole,
                              final Locale aLocale,
                              final UIBodyWriter aWriter) {
        // Retrieve the localized label of the role
        String label = RoleAdaptationHelper.getLocalizedRoleLabel(aRole, aLocale);
        // If the label is empty
        if (StringUtils.isEmpty(label)) {
            // We use the name of the role
            label = RoleAdaptationHelper.getRoleName(aRole);
        }
        // Display the formatted label
        aWriter.addSafeInnerHTML(DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(
                EbxMessages.get_Directory_Role_Label(label)));
    }

    /*
    Section - UILabelRendererForHierarchy
     */

    @Override
    public void displayLabel(final UILabelRendererForHierarchyContext aContext) {
        // Obtain the locale of the user
        final Locale locale = aContext.getLocale();
        // Obtain the adaptation of the Table Roles
        final Adaptation role = aContext.getOccurrence();
        // Hierarchy labels use the same rendering as plain labels, so a role reads the same in
        // both views. An empty localized label falls back to the role name.
        displayLabel(role, locale, aContext);
    }

    /*
    Section - UILabelRenderer
     */

    @Override
    public void displayLabel(final UILabelRendererContext aContext) {
        // Obtain the locale of the user
        final Locale locale = aContext.getLocale();
        // Obtain the adaptation of the Table Roles
        final Adaptation role = aContext.getOccurrence();
        // Plain labels share the private rendering with the hierarchy view, so any change to the
        // label format applies to both.
        displayLabel(role, locale, aContext);
    }

}
