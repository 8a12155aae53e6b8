package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/** Catalog of EBX JavaScript functions. */
@EBXPublicAPI
public interface JavaScriptCatalog
{

    /**
     * The node is named by an absolute node path here, while the other form methods take an XPath.
     */
    public void ebx_form_setMandatoryIndicator(String nodeAbsPath, boolean required);

    public void ebx_form_setNodeMessage(String xPath, EBX_ValidationMessage message);

    public EBX_ValidationMessage ebx_form_getNodeMessage(String xPath);

    public boolean ebx_form_isNodeDefined(String xPath);

    public Object ebx_form_getValue(String xPath);

    /**
     * Set the value of the node at the given path.
     **/
    public void ebx_form_setValue(String xPathForScalarValueNode, Object value);

    /**
     * Message to be shown when a user leaves a form with changes at risk of being lost.
     */
     public String ebx_getFormLostChangesWarning();

    /**
     * Display the given service title.
     */
     public void ebx_setWorkspaceTitle(String title);

    /**
     * Workspace title lookup.
     */
    public void ebx_getWorkspaceTitle();


    /**
     * Show an EBX dialog box.
     */
    public void ebx_dialogBox_show(Object parameters);

    /**
     * Hide an EBX dialog box.
     */
    public void ebx_dialogBox_hide();

    /**
     * Display a JavaScript warning dialog.
     */
    public void ebx_alert(String labelTitle, String msgLine1);

    /**
     * Display a JavaScript confirmation dialog.
     */
    public void ebx_confirm(Object parameters);

    /**
     * Get the Container Window from a content window .
     */
    public Object ebx_getContainerWindow(Object window);

    /**
     * Get the Content Window from a window.
     */
    public Object ebx_getContentWindow(Object window);

    /**
     * Set the disabled state of a button.
     */
    public void ebx_buttonUtils_setButtonDisabled(EbxHtmlButtonElement element, boolean disabled);

    /**
     * Set the waiting mode of a button.
     */
    public void ebx_buttonUtils_setButtonWaitingMode(EbxHtmlButtonElement element, boolean enabled);

    /** Validation Message */
    @EBXPublicAPI
    interface EBX_ValidationMessage
    {
        /**
         * Fields of an interface are implicitly public static final, so these three are constants
         * fixed at null. They are shared by every implementation rather than being per-message
         * state.
         */
        String[] errors = null;
        String[] warnings = null;
        String[] infos = null;  
    }
    /** button html element */
    @EBXPublicAPI
    interface EbxHtmlButtonElement
    {
    }

}
