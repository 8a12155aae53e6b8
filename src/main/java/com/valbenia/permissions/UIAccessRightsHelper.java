/*
 * Renders the services part of an access-rights form as tabs of per-service radio buttons, and
 * turns the submitted radio choices back into stored service permissions. The collect methods sort
 * services into built-in, custom and per-module add-on lists, add one tab per non-empty list, and
 * give each list with its current permissions to a sub-pane; writeServices and writeServiceLine
 * then lay out grouped rows whose state comes from getServiceState. Input names are built from a
 * prefix plus the service name and carry one of three flag values, and validateServices reads
 * those same names back, so both sides must use the same prefix for the same target. The home-tab
 * label is written as a span with a fixed id, which the generated JavaScript later finds and
 * rewrites when the profile or restriction changes.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.AccessRightOnService;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstract;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormPaneWithTabs;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.EntitySelectionTypeUtils;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper class for UI access right customizations
 */
public final class UIAccessRightsHelper
{
    /**
     * Localized restricted text, used in the server-built tab label and inside the generated
     * JavaScript, which searches the previous label for this same text to decide whether to keep
     * the restriction part.
     */
    private static final UserMessageRef RESTRICTED = UiMessages.get_UIAccessRightsForm_PaneTitle_Restricted();

    /**
     * Id shared by the span written in computeHomeTabNameInit and the getElementById lookup in the
     * generated refresh function; changing it on one side only leaves the script without its
     * target element.
     */
    private static final String HOME_TAB_LABEL_SPAN_ID = "ebx_homeTabLabelSpan";


    /** Prefix of the radio button input names for services permissions on the current instance.*/
    public static final String LIST_SERVICE_ACESS_NAME = "ebx_LSA_";
    /** Prefix of the radio button input names for services permissions on child instances.*/
    public static final String LIST_SERVICE_ACESS_FOR_CHILDINSTANCE_NAME = "ebx_LSA_FORCI_";

    /**
     * These suffixes serve twice: appended to an input name they form the radio ids, e.g. ebx_LSA_
     * plus service Foo gives id ebx_LSA_Foo_SEN, and on their own they are the submitted radio
     * values that validateServices compares against.
     */
    public static final String SERVICE_ENABLED_FLAG = "_SEN";
    public static final String SERVICE_DISABLED_FLAG = "_SDIS";
    public static final String SERVICE_DEFAULT_FLAG = "_SDEF";

    /**
     * Internal state representing a service choice.
     */
    public enum ServiceState
    {
        /** Service is enabled. */
        ENABLED,
        /** Service is disabled. */
        DISABLED,
        /** Service status is default. */
        DEFAULT;
    }


    /**
     * Retrieves the state of a service based on its permission.<br>
     * @param service the service to test.
     * @param servicesPermissions the list of service permissions from which retrieve the result.
     * @return - ServiceState.ENABLED if the service is enabled. <br>
     *         - ServiceState.DISABLED if the service is disabled.<br>
     *         - ServiceState.DEFAULT if servicesPermissions is null or the service is not in servicesPermissions.<br>
     */

    public static ServiceState getServiceState(
        UsdService service,
        List<AccessRightOnService> servicesPermissions)
    {
        // No permission list at all means no service was set explicitly, so every service reads as
        // DEFAULT.
        if (servicesPermissions == null)
        {
            return ServiceState.DEFAULT;
        }

        // Linear scan matched on service name; the first entry with that name decides, so any
        // later entry with the same name is ignored.
        for (int i = 0; i < servicesPermissions.size(); i++)
        {
            AccessRightOnService accessRightOnService = servicesPermissions.get(i);
            if (service.getName().equals(accessRightOnService.getServiceName()))
            {
                // Any permission that is not disabled counts as ENABLED; a service absent from the
                // list falls through to DEFAULT below.
                if (accessRightOnService.getPermission().isDisabled())
                    return ServiceState.DISABLED;
                else
                    return ServiceState.ENABLED;
            }
        }

        return ServiceState.DEFAULT;
    }


    /* ---------------------------------- Home tab title ----------------------------------------- */

    /**
     * Compute the label for the home tab from the current profile name and the restriction value.
     */
    public static String computeHomeTabNameInit(
        UIFormContext aContext)
    {
        // Implementation note :
        // We set here an id for the <span> element to easily set the equivalent new label in JS after user updates.
        String homeLabelSpanContent;
        String profileNameLabel;
        // Stays false when no profile is set, because the restriction flag is only read inside the
        // profile branch; a restriction alone never shows in this label.
        Boolean isRestricted = false;

        ValueContext valueContext = aContext.getValueContext();
        String profileName = (String) valueContext.getValue(AccessRightsSchemaDefinition._profilePath);
        if (profileName == null)
        {
            profileNameLabel = "";
        }
        else
        {
            DirectoryHandler directory = aContext.getSession().getDirectory();
            // The stored string is parsed to a Profile so the session directory can give its
            // display name in the form's locale.
            profileNameLabel = directory.displayProfile(Profile.parse(profileName), aContext.getLocale());
            // Cast as a Boolean and may be null; the Boolean.TRUE.equals test below treats null
            // like false.
            isRestricted = (Boolean) valueContext.getValue(AccessRightsSchemaDefinition._isRestrictionPolicyPath);
        }
        // The restriction suffix is joined with an HTML dash entity, e.g. profile label Admin with
        // restriction on gives Admin, the dash entity, then the localized restricted text.
        String restrictedLabel = Boolean.TRUE.equals(isRestricted) ? " &mdash; "	+ RESTRICTED.formatMessage(aContext.getLocale()) : "";
        // An empty profile label drops the restriction part too, leaving an empty string.
        homeLabelSpanContent = profileNameLabel.isEmpty() ? "" : profileNameLabel + restrictedLabel;

        // The composed label is passed through the TextUtils HTML formatting call before it is
        // placed inside the span markup.
        homeLabelSpanContent = TextUtils.formatToSafeHTML(homeLabelSpanContent);

        // With no profile label, the generic main tab title is used so the tab is never blank.
        if (StringUtils.isEmpty(homeLabelSpanContent))
        {
            homeLabelSpanContent = UiMessages.get_UITreeForm_MainTab().formatMessage(aContext.getLocale());
        }
        // Wrapped in a span carrying the shared id so the refresh script built by
        // addJS_RefreshHomeTitleMethod can replace its content in place.
        return "<span id=\"" + HOME_TAB_LABEL_SPAN_ID + "\">" + homeLabelSpanContent + "</span>"; 
    }


    /**
     * Adds a JS function to refresh the label of the home tab once the user gets updated (profile and/or restriction).
     */
    public static void addJS_RefreshHomeTitleMethod(
        UIFormPaneWriter aWriter,
        ValueContext valueContext)
    {
        // Implementation note :
        // The initial labels has to be :
        // <span id="ebx_homeTabLabelSpan">Profile</span>
        // <span id="ebx_homeTabLabelSpan">Profile &mdash; Restricted</span>
        // so the restriction part is kept when the previous label contained "Restricted" and the new value does not
        // explicitly disable it, and the main tab label is used when there is neither profile nor restriction.

        Locale locale = aWriter.getLocale();
        // The directory comes from the repository of the value context's home, not from the
        // session as in computeHomeTabNameInit.
        Repository repository = valueContext.getHome().getRepository();
        DirectoryHandler directory = DirectoryHandler.getInstance(repository);

        // Declares a page function taking the new restriction value as a string; the page must
        // already contain the span written by computeHomeTabNameInit, since the function looks it
        // up by id.
        aWriter.addJS_cr("function ebx_RefreshHomeTitleFromUserUpdate(value) {");
        aWriter.addJS("var homeTabLabelSpan = document.getElementById(\"").addJS(HOME_TAB_LABEL_SPAN_ID).addJS_cr("\");");
        // The old label is kept to find out whether a restriction was shown before this update.
        aWriter.addJS_cr("var previousLabel = homeTabLabelSpan.innerHTML;");
        String profileNodeValue = (String) valueContext.getValue(AccessRightsSchemaDefinition._profilePath);
        // With no stored profile the label cannot be computed on the server, so the script reads
        // the profile node when it runs and uses its label, or an empty string if none is
        // selected.
        if (profileNodeValue == null) // update profile but label was not fixed yet
        {
            aWriter.addJS("var profileName = ");
            aWriter.addJS_getNodeValue(AccessRightsSchemaDefinition._profilePath).addJS_cr(";");

            aWriter.addJS_cr("var profileNameLabel;");
            aWriter.addJS_cr("if(profileName != null) {");
            aWriter.addJS_cr("\tprofileNameLabel = profileName.label;");
            aWriter.addJS_cr("}");
            aWriter.addJS_cr("else {");
            aWriter.addJS("\tprofileNameLabel = '';");
            aWriter.addJS_cr("}");
        }
        else
        {
            // With a stored profile its display label is computed now and embedded in the script
            // as a string literal.
            Profile profile = Profile.parse(profileNodeValue);
            // Apostrophes become &apos; so the label can sit inside a single-quoted JS string. The
            // replace() on the text node below turns them back before display.
            String profileLabel = directory.displayProfile(profile, locale).replace("'", "&apos;");
            // The label is escaped for a JS-in-JS buffer before being placed between single
            // quotes.
            aWriter.addJS("var profileNameLabel = '").addJS(ValueToHTMLEscaping.JS_IN_JS_BUFFER.escape(profileLabel)).addJS_cr("';");
        }
        // Starts empty and is filled only when the restriction applies.
        aWriter.addJS_cr("var profileRestriction = '';");
        // The restriction applies when the value is 'true', or when it is anything other than
        // 'false' and the previous label already contained the restricted text; e.g. an old label
        // Admin with restriction and a value of null keeps the restriction.
        aWriter.addJS("if(value == 'true' || (value != 'false' && previousLabel.indexOf('").addJS(RESTRICTED.formatMessage(aWriter.getLocale())).addJS_cr("') > -1)) {");
        // The dash separator is added only if there is a profile label, so a restriction with no
        // profile shows the restricted text alone.
        aWriter.addJS_cr("if(profileNameLabel != '') {");
        aWriter.addJS_cr("\t\tprofileRestriction = ' &mdash; '");
        aWriter.addJS_cr("}");
        aWriter.addJS("profileRestriction += '").addJS(RESTRICTED.formatMessage(aWriter.getLocale())).addJS_cr("';");
        aWriter.addJS_cr("}");
        aWriter.addJS_cr("else {");
        // Without restriction and without profile, the main tab title fills the label, matching
        // the fallback in computeHomeTabNameInit.
        aWriter.addJS_cr("if(profileNameLabel == '') {");
        aWriter.addJS("\tprofileNameLabel = '").addJS(UiMessages.get_UITreeForm_MainTab().formatMessage(aWriter.getLocale())) .addJS("';");
        aWriter.addJS_cr("}");
        aWriter.addJS_cr("}");
        // Clears the span before rebuilding it from the profile label and the restriction part.
        aWriter.addJS_cr("homeTabLabelSpan.innerHTML = '';");
        aWriter.addJS_cr("homeTabLabelSpan.appendChild(document.createTextNode(profileNameLabel.replace(\"&apos;\", \"'\")));"); // the label value is inserted as raw text
        // The restriction part is appended as HTML so the &mdash; entity renders as a dash.
        aWriter.addJS_cr("homeTabLabelSpan.innerHTML += profileRestriction;");
        // The tab strip is refreshed after the label length has changed.
        aWriter.addJS_cr("EBX_Form.refreshTabViewScrollDiv();");
        aWriter.addJS_cr("}");
    }


    /* ---------------------------------- Radio buttons JS behaviour ------------------------------------------------ */

    /**
     * Registers JS functions and variable in the page to be able manage click event on actions radio buttons in the UI.<br>
     * In particular, it enables the Shift+Left click to check a range of radio buttons.
     *
     * <p>Note: it currently supports only a single selection or, with the Shift+Click a range of items in a list. It does not support multiple selections using Command or Ctrl key.</p>
     */
    private static void addJS_ClickedOnServiceRadioButton(
        UIBuilder uiBuilder)
    {
        // Three values kept between clicks: the row of the previous click, its radio value and the
        // id of the tab that was active; they start null so the first click can never extend a
        // range.
        uiBuilder.addJS_cr("this.lastLineSelected = null;");
        uiBuilder.addJS_cr("this.lastLineSelectedValue = null;");
        uiBuilder.addJS_cr("this.lastActiveTabId = null;");
        // Click handler attached to every service radio; a plain click only records state, a
        // shift-click may also fill the rows between the previous and current click.
        uiBuilder.addJS_cr("function ebx_ClickedOnServiceRadioButton(event) {");

        uiBuilder.addJS_cr("var targetEl = EBX_Utils.getTargetElement(event);");
        // Starts true and is turned false by any check below that rules out filling a range.
        uiBuilder.addJS_cr("var isUserTryingValidSelection = true;");

        // The selected tab is found from the nearest tab container of the clicked input, so clicks
        // inside nested sub-tabs compare against their own tab strip.
        uiBuilder.addJS_cr("var activeTabContainerEl = EBX_Utils.getFirstParentMatchingCSSClass(targetEl, 'yui-navset');");
        uiBuilder.addJS_cr("var activeTabEl = activeTabContainerEl.querySelector('.yui-nav > li.selected');");
        // A click in a different tab than the previous one cancels range filling, since the
        // earlier row belongs to another tab.
        uiBuilder.addJS_cr("if(this.lastActiveTabId !== null && this.lastActiveTabId !== activeTabEl.id) {");
        uiBuilder.addJS_cr("\tisUserTryingValidSelection = false;");
        uiBuilder.addJS_cr("}");

        uiBuilder.addJS_cr("if (event.shiftKey === true && this.lastLineSelected !== null) {"); //We make sure that the last line selected is not null

        // Range filling also needs the same choice as last time, e.g. enabled then shift-click on
        // enabled; shift-clicking disabled after enabled acts as a plain click.
        uiBuilder.addJS_cr("if(targetEl.value !== this.lastLineSelectedValue) {");
        uiBuilder.addJS_cr("\tisUserTryingValidSelection = false;");
        uiBuilder.addJS_cr("}");

        uiBuilder.addJS_cr("if (isUserTryingValidSelection) {");

        // Row and table are located from the clicked input's ancestors by CSS class, and the range
        // is filled with the clicked radio's value.
        uiBuilder.addJS_cr("var currentLine = EBX_Utils.getFirstParentMatchingCSSClass(targetEl, 'ebx_Field');");
        uiBuilder.addJS_cr("var containerTable = EBX_Utils.getFirstParentMatchingCSSClass(targetEl, 'ebx_FieldListNoMargin');");

        uiBuilder.addJS_cr("ebx_CheckAllServicesRadioButtonInBetween(targetEl.value, currentLine, this.lastLineSelected, containerTable);");

        uiBuilder.addJS_cr("}");
        uiBuilder.addJS_cr("}");

        // Recorded after every click, valid range or not, so the next shift-click extends from
        // this row.
        uiBuilder.addJS_cr("this.lastActiveTabId = activeTabEl.id;");
        uiBuilder.addJS_cr("this.lastLineSelected = EBX_Utils.getFirstParentMatchingCSSClass(targetEl, 'ebx_Field');");
        uiBuilder.addJS_cr("this.lastLineSelectedValue = targetEl.value");
        uiBuilder.addJS_cr("}");

        // Checks the radio with the given value in every table row from the earlier row to the
        // later one, both ends included.
        uiBuilder.addJS_cr("function ebx_CheckAllServicesRadioButtonInBetween(radioValue, startTrEl, endTrEl, containerTable) {");
        uiBuilder.addJS_cr("var startIndex = startTrEl.rowIndex;");
        uiBuilder.addJS_cr("var endIndex = endTrEl.rowIndex;");

        // Same row twice: nothing lies between, so nothing is filled.
        uiBuilder.addJS_cr("if(startIndex === endIndex) {");
        uiBuilder.addJS_cr("return;");
        uiBuilder.addJS_cr("}");

        // Swaps the bounds when the previous click was lower in the table, e.g. rows 7 then 3 make
        // the loop run from 3 to 7.
        uiBuilder.addJS_cr("if(endIndex < startIndex) {");
        uiBuilder.addJS_cr("startIndex = endIndex;");
        uiBuilder.addJS_cr("endIndex = startTrEl.rowIndex;");
        uiBuilder.addJS_cr("}");

        // rowIndex values index directly into the container table's rows collection.
        uiBuilder.addJS_cr("for(var i=startIndex; i<= endIndex; i++) {");
        uiBuilder.addJS_cr("ebx_CheckServiceRadioButtonInTableRow(radioValue, containerTable.rows[i]);");
        uiBuilder.addJS_cr("}");

        // Declared inside the range function, where the loop calls it; a row with no input of that
        // value is left unchanged.
        uiBuilder.addJS_cr("function ebx_CheckServiceRadioButtonInTableRow(radioValue, trEl) {");
        uiBuilder.addJS_cr("var inputEl = trEl.querySelector('input[value=' +radioValue +']');");
        uiBuilder.addJS_cr("if(inputEl !== null && inputEl !== undefined) {");
        uiBuilder.addJS_cr("inputEl.checked = true;");
        uiBuilder.addJS_cr("}");
        uiBuilder.addJS_cr("}");
        uiBuilder.addJS_cr("}");
    }

    /**
     * Starts a form group including a form row with the given label specification.
     *
     * @param aLabelSpec
     * The label specification.
     * @param componentWriter
     *         The specific writer for Form Panes and Selection Panes.
     */
    public static void startFormGroup(UIFormLabelSpec aLabelSpec, UIComponentWriter componentWriter)
    {
        componentWriter.startFormGroup(aLabelSpec);
    }

    /**
     * Overload taking a prepared group, which writeServices uses after setting the group to
     * EXPANDED.
     */
    public static void startFormGroup(UIFormGroup aFormGroup, UIComponentWriter componentWriter)
    {
        componentWriter.startFormGroup(aFormGroup);
    }

    /**
     * Closes the group opened by a startFormGroup call; writeServices pairs each open with one
     * close.
     */
    public static void endFormGroup(UIComponentWriter componentWriter)
    {
        componentWriter.endFormGroup();
    }


    /* ---------------------------------- Concrete content ---------------------------------------- */


    /**
     * Reads the radio button choice values from the request and creates services permissions from them.
     */
    public static void validateServices(
        boolean isForChildInstances,
        UIFormRequestContext uiContext,
        List<UsdService> allServices)

    {
        // Sized for the case where every service has an explicit choice.
        List<AccessRightOnService> accessRightServices = new ArrayList<AccessRightOnService>(allServices.size());

        // Must match the prefix that writeServiceLineInput used for the same target, or no
        // parameter is found and every service ends up default.
        String prefix = isForChildInstances ? UIAccessRightsHelper.LIST_SERVICE_ACESS_FOR_CHILDINSTANCE_NAME : UIAccessRightsHelper.LIST_SERVICE_ACESS_NAME;

        for (UsdService usdService : allServices)
        {
            String inputName = prefix + usdService.getName();
            // Read as optional because a service may have no radio group on the submitted page.
            String serviceValue = uiContext.getOptionalRequestParameterValue(inputName);

            // Absent or default choices create no entry; that missing entry is what
            // getServiceState later reads back as DEFAULT.
            if (serviceValue == null || SERVICE_DEFAULT_FLAG.equals(serviceValue))
            {
                continue;
            }

            AccessRightOnService ars = new AccessRightOnService();
            ars.setServiceName(usdService.getName());
            // Only the disabled flag yields a disabled permission; any other submitted value, the
            // enabled flag included, is stored as enabled.
            if (SERVICE_DISABLED_FLAG.equals(serviceValue))
            {
                // The permission is stored as the string form of the ActionPermission flag.
                ars.setServicePermission(String.valueOf(ActionPermission.getDisabled().getFlag()));
            }
            else
            {
                // enabled
                ars.setServicePermission(String.valueOf(ActionPermission.getEnabled().getFlag()));
            }

            accessRightServices.add(ars);
        }

        // The whole list is replaced with a new value, so a service switched back to default loses
        // its earlier entry.
        AccessRightOnAllServices accessRightOnAllServices = new AccessRightOnAllServices();
        accessRightOnAllServices.setServiceAccess(accessRightServices);
        // Child-instance permissions are written under the owner-permissions-on-child node, that
        // node's path followed by the service access list path.
        if (isForChildInstances)
        {
            uiContext.getValueContext(RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath
                    .add(RtaRepositoryAdaptationPaths._listServiceAccessPath))
                    .setNewValue(accessRightOnAllServices);
        }
        else
        {
            uiContext.getValueContext(RtaRepositoryAdaptationPaths._listServiceAccessPath).setNewValue(accessRightOnAllServices);
        }
    }


    /**
     * Adds to the given pane one tab per service category: built-in, custom and one per add-on module.
     */
    public static void collectServicesTabs(
        UIFormPaneWithTabs uiServicesPaneWithTabs,
        boolean isRelational,
        UIFormContext aContext)
    {
        // The cast requires the context to be the abstract implementation, which the bridge needs
        // to reach the UI builder.
        UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract) aContext);
        AbstractManagerContext managerContext = builder.getManagerContext();
        UsdServiceManager serviceManager = managerContext.getServiceManager();
        DisplayPolicyImpl displayPolicy = builder.getDisplayPolicy();

        // Registers the radio click script before any radio button that calls it is written.
        UIAccessRightsHelper.addJS_ClickedOnServiceRadioButton(builder);

        Path listPath;
        AccessRightOnAllServices servicesPermissions;

        // --------- Services permissions --------------
        listPath = RtaRepositoryAdaptationPaths._listServiceAccessPath;
        // A null value means no permission set yet; an empty object is used instead so every
        // service shows as DEFAULT.
        servicesPermissions = (AccessRightOnAllServices) aContext.getValueContext().getValue(listPath);

        if (servicesPermissions == null)
        {
            servicesPermissions = new AccessRightOnAllServices();
        }

        // List of built-in services
        List<UsdService> serviceBuiltinsList = new ArrayList<>();

        // List of addon services
        List<UsdService> serviceAddonsList = new ArrayList<>();

        // List of custom services
        List<UsdService> serviceCustomsList = new ArrayList<>();

        CfContent cfInstance = managerContext.getCurrentInstance();
        Schema schema = cfInstance.getSchema();

        // In relational mode the services come from the home named by the form's home key;
        // otherwise they depend on the current instance's schema.
        if (isRelational)
        {
            Path homeKeyPath = RtaRepositoryAdaptationPaths._homes_homeKeyPath;
            String concernedHomeKey = (String) aContext.getValueContext().getValue(homeKeyPath);
            AdaptationHome concernedHome = managerContext.getRepository().lookupHome(HomeKey.parse(concernedHomeKey));

            serviceManager.collectServicesForDataspacePermission(serviceBuiltinsList, serviceAddonsList, serviceCustomsList, concernedHome, displayPolicy);
        }
        else
        {
            // The DMA schema only gets built-in services, so the custom and add-on lists stay
            // empty and no tabs are made for them.
            if (schema.getSchemaName().equals(DmaHomeSpec.SCHEMA_NAME))
                serviceManager.collectDMAServices(serviceBuiltinsList, schema, displayPolicy);
            else
            {
                // Any other schema collects services for the current dataset's adaptation.
                Adaptation currentDataSet = cfInstance.getDataset().getAdaptation();
                serviceManager.collectServicesForDatasetPermission(serviceBuiltinsList, serviceAddonsList, serviceCustomsList, currentDataSet, displayPolicy);
            }
        }

        // Tabs are added only for non-empty lists, in the order built-in, custom, then add-ons;
        // every sub-pane here edits the current instance, never child instances.
        if (!serviceBuiltinsList.isEmpty())
        {
            uiServicesPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Builtin(),
                    new UIRightsServiceFormSubPane(serviceBuiltinsList, servicesPermissions, false));
        }
        if (!serviceCustomsList.isEmpty())
        {
            uiServicesPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Custom(),
                                          new UIRightsServiceFormSubPane(serviceCustomsList, servicesPermissions, false));
        }

        // Add-ons tabs
        Map<ModuleName, List<UsdService>> listsByModule = getAddonsListByModule(serviceAddonsList);
        // Each module with services gets its own tab labelled by the module's label or name, in
        // the map's iteration order.
        for(Map.Entry<ModuleName, List<UsdService>> entry : listsByModule.entrySet())
        {
            List<UsdService> entryServiceList = entry.getValue();
            if (entryServiceList.isEmpty())
                continue;

            uiServicesPaneWithTabs.addTab(entry.getKey().getLabelOrName(),
                                          new UIRightsServiceFormSubPane(entryServiceList, servicesPermissions, false));
        }
    }

    /**
     * Creates and fills the UIFormPaneWithTabs containing the list of services (sorted by category:
     * builtins, addons and customs) on "Service" tab.
     * <p>
     * Depending on whether the owner permissions on child node is hidden to the current user:
     * <ul>
     *  <li>true: each service category is displayed in a single tab for the current dataspace.</li>
     *  <li>false: each service tab is split into two sub-tabs - one for the current dataspace services and one for child
     *  dataspaces services.</li>
     * </ul>
     * Note that always relies on aContext's {@link ValueContext} to know which services enabled/disabled status to show.
     * (it may be a non persisted value, but always the current form's one)
     * @param uiServicesPaneWithTabs the container of all services. One tab per service category (builtins, addons and customs).
     * @param aContext the current UI context of the Access Rights creation.
     */
    public static void collectServicesTabsForNonRelationalDataspace(
        UIFormPaneWithTabs uiServicesPaneWithTabs,
        UIFormContext aContext)
    {
        UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract) aContext);
        AbstractManagerContext managerContext = builder.getManagerContext();
        SessionPermissionsImpl permissions = builder.getSession().getPermissionsImpl();
        UsdServiceManager serviceManager = managerContext.getServiceManager();
        DisplayPolicyImpl displayPolicy = builder.getDisplayPolicy();

        UIAccessRightsHelper.addJS_ClickedOnServiceRadioButton(builder);

        Path homeKeyPath = RtaRepositoryAdaptationPaths._homes_homeKeyPath;
        Path listPath;
        Path ownerPermissionsOnChildPath;
        Path childInstanceListPath;
        AccessRightOnAllServices servicesPermissions;
        AccessRightOnAllServices servicesPermissionsForChildInstance;

        // --------- Services For child instances --------------
        ownerPermissionsOnChildPath = RtaRepositoryAdaptationPaths._ownerPermissionsOnChildKey.toSelfPath();
        listPath = RtaRepositoryAdaptationPaths._listServiceAccessPath;
        // The child list path is the owner-permissions-on-child node's self path followed by the
        // service access list path.
        childInstanceListPath = ownerPermissionsOnChildPath.add(listPath);

        ValueContext valueContext = aContext.getValueContext();
        // Defaults to false, so without a home key the child sub-tabs are shown.
        boolean isHiddenOwnerPermissionsOnChild = false;
        boolean isConcernedHomeDefined = valueContext.getValue(RtaRepositoryAdaptationPaths._homes_homeKeyPath) != null;

        // The visibility check runs only when a home is set; it asks the session permissions
        // whether the owner-permissions-on-child node is hidden for this user.
        if (isConcernedHomeDefined)
        {
            CfNodeHolder ownerPermissionsOnChildNodeHolder = managerContext.getRecordContentHolder().getNodeHolder(ownerPermissionsOnChildPath);
            isHiddenOwnerPermissionsOnChild = permissions.getNodeAccessPermission(ownerPermissionsOnChildNodeHolder).isHidden();
        }

        // --------- Services permissions --------------
        servicesPermissions = (AccessRightOnAllServices) valueContext.getValue(listPath);
        // Missing lists become empty objects so every service starts as DEFAULT in both the
        // current and the child sub-panes.
        if (servicesPermissions == null)
        {
            servicesPermissions = new AccessRightOnAllServices();
        }
        servicesPermissionsForChildInstance = (AccessRightOnAllServices) valueContext.getValue(childInstanceListPath);
        if (servicesPermissionsForChildInstance == null)
        {
            servicesPermissionsForChildInstance = new AccessRightOnAllServices();
        }

        // List of built-in services
        List<UsdService> serviceBuiltinsList = new ArrayList<>();

        // List of addon services
        List<UsdService> serviceAddonsList = new ArrayList<>();

        // List of custom services
        List<UsdService> serviceCustomsList = new ArrayList<>();

        // Stays null when the form has no home key; the collect call below then receives a null
        // home.
        AdaptationHome concernedHome = null;
        String concernedHomeKey = (String) valueContext.getValue(homeKeyPath);
        if (concernedHomeKey != null)
        {
            concernedHome = managerContext.getRepository().lookupHome(HomeKey.parse(concernedHomeKey));
        }

        serviceManager.collectServicesForDataspacePermission(serviceBuiltinsList, serviceAddonsList, serviceCustomsList, concernedHome, displayPolicy);
        // For each non-empty category: if the child node is hidden, one tab edits the current
        // dataspace only; otherwise the tab holds two sub-tabs over the same service list, the
        // second using child permissions and the child flag so its inputs carry the child prefix.
        if (!serviceBuiltinsList.isEmpty())
        {
            if (isHiddenOwnerPermissionsOnChild)
            {
                uiServicesPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Builtin(),
                                              new UIRightsServiceFormSubPane(serviceBuiltinsList, servicesPermissions, false));
            }
            else
            {
                // Tabs in tabs
                UIFormPaneWithTabs uiBuiltinSubPaneWithTabs = new UIFormPaneWithTabs();
                uiBuiltinSubPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_SubTabs_CurrentDataspace(),
                                                new UIRightsServiceFormSubPane(serviceBuiltinsList, servicesPermissions, false));
                uiBuiltinSubPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_SubTabs_ChildDataspace(),
                                                new UIRightsServiceFormSubPane(serviceBuiltinsList,
                                                                               servicesPermissionsForChildInstance,
                                                                               true));
                uiServicesPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Builtin(), uiBuiltinSubPaneWithTabs);
            }
        }
        if (!serviceCustomsList.isEmpty())
        {
            if (isHiddenOwnerPermissionsOnChild)
            {
                uiServicesPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Custom(),
                                              new UIRightsServiceFormSubPane(serviceCustomsList, servicesPermissions, false));
            }
            else
            {
                UIFormPaneWithTabs uiCustomSubPaneWithTabs = new UIFormPaneWithTabs();
                uiCustomSubPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_SubTabs_CurrentDataspace(),
                                               new UIRightsServiceFormSubPane(serviceCustomsList, servicesPermissions, false));
                uiCustomSubPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_SubTabs_ChildDataspace(),
                                               new UIRightsServiceFormSubPane(serviceCustomsList,
                                                                              servicesPermissionsForChildInstance,
                                                                              true));
                uiServicesPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_Tabs_Custom(), uiCustomSubPaneWithTabs);
            }
        }

        // Add-ons tabs
        Map<ModuleName, List<UsdService>> addonsListByModule = getAddonsListByModule(serviceAddonsList);
        // Add-on modules follow the same one-tab or two-sub-tab rule, one tab per module with
        // services.
        for (Map.Entry<ModuleName, List<UsdService>> entry : addonsListByModule.entrySet())
        {
            List<UsdService> entryServiceList = entry.getValue();
            if (entryServiceList.isEmpty())
                continue;

            if (isHiddenOwnerPermissionsOnChild)
            {
                uiServicesPaneWithTabs.addTab(entry.getKey().getLabelOrName(),
                                              new UIRightsServiceFormSubPane(entryServiceList, servicesPermissions, false));
            }
            else
            {
                UIFormPaneWithTabs uiAddonSubPaneWithTabs = new UIFormPaneWithTabs();
                uiAddonSubPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_SubTabs_CurrentDataspace(),
                                              new UIRightsServiceFormSubPane(entryServiceList, servicesPermissions, false));
                uiAddonSubPaneWithTabs.addTab(UiMessages.get_UIAccessRightsForm_Pane_Services_SubTabs_ChildDataspace(),
                                              new UIRightsServiceFormSubPane(entryServiceList, servicesPermissionsForChildInstance, true));
                uiServicesPaneWithTabs.addTab(entry.getKey().getLabelOrName(), uiAddonSubPaneWithTabs);
            }
        }
    }

    /**
     * Groups add-on services into lists by module name, splitting the input into runs of
     * consecutive services that share a module.
     */
    public static Map<ModuleName, List<UsdService>> getAddonsListByModule(List<UsdService> serviceAddonsFullList)
    {
        Map<ModuleName, List<UsdService>> listsByModule = new HashMap<>();

        // currentList is replaced whenever the module changes; the map receives a list only when
        // its run ends.
        String currentModuleName = null;
        List<UsdService> currentList = new ArrayList<>();
        for (UsdService service : serviceAddonsFullList)
        {
            String newModuleName = service.getServiceKey().getModuleName();
            // A service with no module name is not added to any list.
            if (newModuleName != null)
            {
                // A module change closes the previous run, stored under the module of its first
                // service, and opens a new list for the new module.
                if (currentModuleName == null || (!currentModuleName.equals(newModuleName)))
                {
                    if (currentModuleName != null)
                    {
                        ModuleName currentListModuleName = ModuleName.forString(currentList.get(0).getServiceKey().getModuleName());
                        listsByModule.put(currentListModuleName, currentList);
                    }

                    currentModuleName = newModuleName;
                    currentList = new ArrayList<>();
                }

                currentList.add(service);
            }

            // At the last element the open run is flushed as well, since no later module change
            // will close it; e.g. modules A, A, B give A mapped to the first two services and B to
            // the third.
            if (serviceAddonsFullList.indexOf(service) == serviceAddonsFullList.size() - 1 && !currentList.isEmpty())
            {
                ModuleName currentListModuleName = ModuleName.forString(currentList.get(0).getServiceKey().getModuleName());
                listsByModule.put(currentListModuleName, currentList);
            }
        }
        // An empty input gives an empty map.
        return listsByModule;
    }


    /**
     * Writes the list of services in aWriter.<br>
     * The list is split in categories.
     *
     * @param serviceList the list of services (built-in addons or std)
     * @param serviceManager the UsdServiceManager on current session to exploit.
     * @param servicesPermissions the current AccessRightOnAllServices that correspond to the current reading profile.
     * @param isForChildInstance states if the service permissions are for child instances.
     * @param aWriter the component writer to fill.
     * @param builder the builder to compute labels.
     */
    public static void writeServices(
        List<UsdService> serviceList,
        UsdServiceManager serviceManager,
        AccessRightOnAllServices servicesPermissions,
        boolean isForChildInstance,
        UIFormPaneWriter aWriter,
        UIBuilder builder)
    {
        // Key of the group still open, or null when the next service must start a new group.
        ServiceGroupKey currentGroupKey = null;
        boolean groupStarted = false;

        // An empty list writes nothing, not even a group.
        for (int i = 0; i < serviceList.size(); i++)
        {
            UsdService service = serviceList.get(i);

            UsdGroup serviceGroup = serviceManager.findGroupForService(service);
            // Compared by reference with the remembered key; a null remembered key always starts a
            // new group.
            boolean isNewGroup = serviceGroup.getKey() != currentGroupKey;
            if (isNewGroup)
            {
                // Each group gets a heading from the display policy and is opened expanded.
                String groupLabelText = builder.getDisplayPolicy().getServiceGroupLabel(serviceGroup);
                UIFormLabelSpec groupLabel = new UIFormLabelSpec(groupLabelText);
                UIFormGroup newGroup = aWriter.newFormGroup(groupLabel);
                newGroup.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
                UIAccessRightsHelper.startFormGroup(newGroup, aWriter);
                groupStarted = true;
            }

            UIAccessRightsHelper.writeServiceLine(isForChildInstance, service, servicesPermissions, aWriter, builder);

            // The last service closes its open group and ends the method.
            boolean isLastItem = serviceList.indexOf(service) == serviceList.size() - 1;
            if (isLastItem)
            {
                if (groupStarted)
                {
                    UIAccessRightsHelper.endFormGroup(aWriter);
                }
                return;
            }

            // test next item in the list
            ServiceGroupKey serviceGroupKey = serviceList.get(i).getServiceGroupKey();
            ServiceGroupKey nextServiceGroupKey = serviceList.get(i + 1).getServiceGroupKey();
            boolean isNextGroupSame = serviceGroupKey.equals(nextServiceGroupKey);
            boolean mustCloseGroup = groupStarted && (!isNextGroupSame);
            if (mustCloseGroup)
            {
                UIAccessRightsHelper.endFormGroup(aWriter);
                groupStarted = false;
            }

            if (isNextGroupSame)
            {
                currentGroupKey = serviceGroup.getKey();
            }
            else
            {
                currentGroupKey = null;
            }
        }
    }

    /**
     * Writes a specific service line with its enable/disable radio button, documentation panel and label.
     * 
     * @param isForChildInstance
     *            <code>true</code> if the permissions have to be applied on instances created on the child dataspace.
     * @param service
     *            the service to manage
     * @param servicesPermissions
     *            the current AccessRightOnAllServices that correspond to the current reading profile.
     * @param aWriter
     *            the component writer to fill.
     * @param builder
     *            the builder to compute labels.
     */
    private static void writeServiceLine(
        boolean isForChildInstance,
        UsdService service,
        AccessRightOnAllServices servicesPermissions,
        UIFormPaneWriter aWriter,
        UIBuilder builder)
    {
        String serviceLabel = null;
        String serviceDescription = null;

        // Configuration-specific label and description take precedence over the general ones when
        // present.
        UserMessage labelForPermission = service.getLabelForConfiguration() != null ? service.getLabelForConfiguration() : service.getLabel();
        if (labelForPermission != null)
        {
            serviceLabel = labelForPermission.formatMessage(builder.getLocale());
        }
        UserMessage description = service.getDescriptionForConfiguration() != null ? service.getDescriptionForConfiguration() : service.getDescription();
        if (description != null)
        {
            serviceDescription = description.formatMessage(builder.getLocale());
        }

        // If the chosen message is absent or formats to empty, the label falls back to the
        // service's label or name and the description to its own fallback, which may be null.
        if (StringUtils.isEmpty(serviceLabel))
        {
            serviceLabel = service.getLabelOrName(builder);
        }
        if (StringUtils.isEmpty(serviceDescription))
        {
            serviceDescription = service.getDescriptionOrNull(builder);
        }

        UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane();
        docPane.setTitle(serviceLabel);
        docPane.setDescription(serviceDescription);

        // Enabled selection types are shown by localized label, sorted alphabetically and joined
        // by line breaks, e.g. Table and Record become Record, a break, then Table.
        List<String> entitySelectionTypesLabels = new ArrayList<String>();
        for (EntitySelectionType  entitySelectionType : service.getEnabledEntitySelectionTypes()) 
        {
          entitySelectionTypesLabels.add( builder.getMessageLocalized( EntitySelectionTypeUtils.getLabel(entitySelectionType)));
        }
        Collections.sort(entitySelectionTypesLabels);
        
        StringBuilder entitySelectionTypesLabelBuilder = new StringBuilder();
        for (String entitySelectionTypeLabel : entitySelectionTypesLabels) {
          entitySelectionTypesLabelBuilder.append(entitySelectionTypeLabel).append("<br/>");
        }
        String entitySelectionTypesLabel = entitySelectionTypesLabelBuilder.toString();
        // removing trailing <br/>
        int index = entitySelectionTypesLabel.lastIndexOf("<br/>");
        // The trailing break is cut off; with no selection types the string stays empty and its
        // block is left out below.
        if (index != -1) {
          entitySelectionTypesLabel = entitySelectionTypesLabel.substring(0, index);
        }
        
        // The service name is always shown as the key block in the documentation pane.
        docPane.addBlock(CoreMessages.get_Service_Property_ServiceKey_DefaultLabel(), service.getName());
        if (!StringUtils.isEmpty(entitySelectionTypesLabel)) {
          docPane.addBlock(UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType(), entitySelectionTypesLabel);
        }
        
        
        UIFormLabelSpec serviceLabelSpec = new UIFormLabelSpec(docPane, serviceLabel);
        aWriter.startFormRow(serviceLabelSpec);

        // The state comes from the permission list passed in, which is the current or the
        // child-instance list depending on the sub-pane.
        UIAccessRightsHelper.ServiceState serviceState = UIAccessRightsHelper.getServiceState(service,
                                                                                              servicesPermissions.getServiceAccess());

        // Read-only users see the state as text; other users get the three radio buttons.
        boolean isUserReadOnly = builder.getSession().isUserReadOnly();
        if (isUserReadOnly)
        {
            UIAccessRightsHelper.writeServiceLineForReadOnly(service, serviceState, aWriter, builder);

        }
        else
        {
            UIAccessRightsHelper.writeServiceLineInput(service, serviceState, isForChildInstance, builder.getDisplayPolicy(), aWriter, builder);
        }

        // Closes the row opened above on both paths.
        aWriter.endFormRow();
    }

    /**
     * Writes the enabled, disabled, default radio buttons block for a service.
     * 
     * @param service
     *            the current service.
     * @param serviceState
     *            the current state of the service
     * @param isForChildInstance
     *            <code>true</code> if dedicated to permissions on instances created on the child dataspace.
     * @param displayPolicy
     *            policy managing for labels
     * @param aWriter
     *            the component writer to fill.
     */
    private static void writeServiceLineInput(
        UsdService service,
        UIAccessRightsHelper.ServiceState serviceState,
        boolean isForChildInstance,
        DisplayPolicyImpl displayPolicy,
        UIFormPaneWriter aWriter,
        UIBuilder builder)
    {
        // Same prefix rule as validateServices, so the submitted name maps back to this service
        // and target.
        String prefix = isForChildInstance ? UIAccessRightsHelper.LIST_SERVICE_ACESS_FOR_CHILDINSTANCE_NAME : UIAccessRightsHelper.LIST_SERVICE_ACESS_NAME;

        // Example: service Foo for child instances gives name ebx_LSA_FORCI_Foo and ids ending in
        // _SEN, _SDIS and _SDEF after that name.
        String inputName = prefix + service.getName();
        String inputIdEnabled = inputName + UIAccessRightsHelper.SERVICE_ENABLED_FLAG;
        String inputIdDisabled = inputName + UIAccessRightsHelper.SERVICE_DISABLED_FLAG;
        String inputIdDefault = inputName + UIAccessRightsHelper.SERVICE_DEFAULT_FLAG;

        // The three radios share one name so the browser submits only one choice, and each submits
        // its bare flag as the value.
        aWriter.add("<div");
        {
            aWriter.addSafeAttribute("class", "ebx_RadioButtonGroup");
        }
        aWriter.add(">");
        aWriter.add("<table>");
        aWriter.add("<tr>");

        aWriter.add("<td>");
        aWriter.add("<label");
        {
            aWriter.addSafeAttribute("for", inputIdEnabled);
        }
        aWriter.add(">");
        aWriter.add("<input");
        {
            aWriter.addSafeAttribute("type", "radio");
            aWriter.addSafeAttribute("name", inputName);
            aWriter.addSafeAttribute("class", "ebx_Field ebx_radioCustom");
            aWriter.addSafeAttribute("id", inputIdEnabled);
            aWriter.addSafeAttribute("value", UIAccessRightsHelper.SERVICE_ENABLED_FLAG);
            // Exactly one radio is checked, the one matching the computed state.
            if (UIAccessRightsHelper.ServiceState.ENABLED.equals(serviceState))
            {
                aWriter.addSafeAttribute("checked", "checked");
            }
            // Every radio calls the click handler registered by addJS_ClickedOnServiceRadioButton,
            // which must be on the page.
            aWriter.addSafeAttribute("onclick", "ebx_ClickedOnServiceRadioButton(event)");
        }
        aWriter.add("/>");
        builder.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
        aWriter.add(UiMessages.get_UIAccessRightsForm_Pane_Services_Enabled());
        aWriter.add("</label>");
        aWriter.add("</td>");

        aWriter.add("<td>");
        aWriter.add("<label");
        {
            aWriter.addSafeAttribute("for", inputIdDisabled);
        }
        aWriter.add(">");
        aWriter.add("<input");
        {
            aWriter.addSafeAttribute("type", "radio");
            aWriter.addSafeAttribute("name", inputName);
            aWriter.addSafeAttribute("class", "ebx_Field ebx_radioCustom");
            aWriter.addSafeAttribute("id", inputIdDisabled);
            aWriter.addSafeAttribute("value", UIAccessRightsHelper.SERVICE_DISABLED_FLAG);
            if (UIAccessRightsHelper.ServiceState.DISABLED.equals(serviceState))
            {
                aWriter.addSafeAttribute("checked", "checked");
            }
            aWriter.addSafeAttribute("onclick", "ebx_ClickedOnServiceRadioButton(event)");
        }
        aWriter.add("/>");
        builder.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
        aWriter.add(UiMessages.get_UIAccessRightsForm_Pane_Services_Disabled());
        aWriter.add("</label>");
        aWriter.add("</td>");

        aWriter.add("<td>");
        aWriter.add("<label");
        {
            aWriter.addSafeAttribute("for", inputIdDefault);
        }
        aWriter.add(">");
        aWriter.add("<input");
        {
            aWriter.addSafeAttribute("type", "radio");
            aWriter.addSafeAttribute("name", inputName);
            aWriter.addSafeAttribute("class", "ebx_Field ebx_radioCustom");
            aWriter.addSafeAttribute("id", inputIdDefault);
            aWriter.addSafeAttribute("value", UIAccessRightsHelper.SERVICE_DEFAULT_FLAG);
            if (UIAccessRightsHelper.ServiceState.DEFAULT.equals(serviceState))
            {
                aWriter.addSafeAttribute("checked", "checked");
            }
            aWriter.addSafeAttribute("onclick", "ebx_ClickedOnServiceRadioButton(event)");
        }
        aWriter.add("/>");
        builder.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
        // The default label shows what default resolves to: the service's plain default for a
        // dataspace, or its default in the current dataset otherwise.
        CfContent currentInstance = builder.getManagerContext().getCurrentInstance();
        UserServicePermission permission;
        if (isForDataspace(currentInstance.getDataset()))
        {
            permission = service.getDefaultPermission();
        }
        else
        {
            permission = service.getDefaultPermissionInDataset(currentInstance);
        }
        if (permission.isEnabled())
        {
            aWriter.add(UiMessages.get_UIAccessRightsForm_Pane_Services_DefaultEnabled());
        }
        else
        {
            aWriter.add(UiMessages.get_UIAccessRightsForm_Pane_Services_DefaultDisabled());
        }
        aWriter.add("</label>");
        aWriter.add("</td>");

        aWriter.add("</tr>");
        aWriter.add("</table>");
        aWriter.add("</div>");
    }

    /**
     * Shows the state as plain text, resolving DEFAULT to its effective enabled or disabled
     * wording the same way the radio version does.
     */
    private static void writeServiceLineForReadOnly(
        UsdService service,
        UIAccessRightsHelper.ServiceState serviceState,
        UIFormPaneWriter aWriter,
        UIBuilder builder)
    {
        UserMessageRef serviceStateLabel = null;
        switch (serviceState)
        {
            case ENABLED:
                serviceStateLabel = UiMessages.get_UIAccessRightsForm_Pane_Services_Enabled();
                break;
            case DISABLED:
                serviceStateLabel = UiMessages.get_UIAccessRightsForm_Pane_Services_Disabled();
                break;
            case DEFAULT:
                CfContent currentInstance = builder.getManagerContext().getCurrentInstance();
                UserServicePermission permission;
                if (isForDataspace(currentInstance.getDataset()))
                {
                    permission = service.getDefaultPermission();
                }
                else
                {
                    permission = service.getDefaultPermissionInDataset(currentInstance);
                }
                if (permission.isEnabled())
                {
                    serviceStateLabel = UiMessages.get_UIAccessRightsForm_Pane_Services_DefaultEnabled();
                }
                else
                {
                    serviceStateLabel = UiMessages.get_UIAccessRightsForm_Pane_Services_DefaultDisabled();
                }
                break;
            default:
                break;
        }

        aWriter.add("<span>");
        aWriter.add(serviceStateLabel);
        aWriter.add("</span>");
    }

    /**
     * True when there is no dataset or its reference equals the dataspaces home spec, which
     * selects the dataspace-level default permission.
     */
    private static boolean isForDataspace(
        DstDataset aCurrentInstance)
    {
        return aCurrentInstance == null || RtaDataSpacesHomeSpec.INSTANCE.equals(aCurrentInstance.getReference());
    }
}
