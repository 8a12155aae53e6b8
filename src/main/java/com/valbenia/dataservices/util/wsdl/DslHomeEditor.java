/*
 * Displays a stored home key string as a localized branch or version label, and shows the raw
 * string when it does not parse; table display reuses the same rendering, and both edit entry
 * points throw.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

/**
 * Internal UI Editor to display Home return by DsLibrary
 */
@EBXReflection
public final class DslHomeEditor extends UIBeanEditor {

    /**
     * Default constructor
     */
    public DslHomeEditor() {
    }

    /*
     * (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForDisplay(UIResponseContext aResponse) {
        // The cast requires the bound value to be a String.
        final String homeId = (String)aResponse.getValue();
        HomeKey homeKey = null;
        try {
            // Any parse exception leaves homeKey null, which selects the raw-text fallback below.
            homeKey = HomeKey.parse(homeId);
        }
        catch (Exception e) {

        }
        if (homeKey == null) {
            aResponse.add(homeId);
        }
        else {
            final DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
            // Version homes and branch homes get different localized messages, each built from the
            // home's name.
            if (homeKey.isVersion()) {
                aResponse.add(displayPolicy.formatUserMessage(EbxMessages.get_Basic_Home_Version(homeKey.getName())));
            }
            else {
                aResponse.add(displayPolicy.formatUserMessage(EbxMessages.get_Basic_Home_Branch(homeKey.getName())));
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForEdit(UIResponseContext aResponse) {
        // Not Used
        throw new ShouldNotBeCalledException("");
    }

    /*
     * (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForDisplayInTable(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForDisplayInTable(UIResponseContext aResponse) {
        // Table cells use the same rendering as the form view.
        this.addForDisplay(aResponse);
    }

    /*
     * (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForEditInTable(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForEditInTable(UIResponseContext aResponse) {
        // Delegates to addForEdit, so editing in a table throws the same exception.
        this.addForEdit(aResponse);
    }

}
