/*
 * Lists configurable services as an on/off grid for an access-right value, and turns the submitted
 * grid back into that value. doResponse gets the service list from the subclass hook and caches it
 * in a field. It sorts the list by label, writes a small script, and writes one row per service,
 * struck through when isDisabled decides the service is off. In edit mode each row also carries a
 * hidden checkbox: checked means disabled. validateInput reads the checked service names and
 * rebuilds the whole value, with an explicit flag for every listed service.
 */
package com.daldador.core.ui.bean;

import com.daldador.adaptation.CfContent;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.AccessRightOnService;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.service.ActionPermission;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceComparatorByLabel;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@EBXReflection
public abstract class UIAbstractAccessRightOnService extends UIBeanEditor
{
    /**
     * Cache filled on first use from getAllServices and reused while non-null, so rendering and
     * validateInput on the same instance see the same list.
     */
    private List<UsdService> allServiceSpecifications;

    /**
     * Subclass hook giving the services to show; doResponse sorts the returned list in place, so
     * it must support Collections.sort.
     */
    protected abstract List<UsdService> getAllServices(UIContext uiContext);

    private List<UsdService> getAllServiceDefinitions(final UIContext uiContext)
    {
        if (this.allServiceSpecifications == null){
            this.allServiceSpecifications = this.getAllServices(uiContext);
        }
        return this.allServiceSpecifications;
    }

    private void doResponse(final UIResponseContext aResponse)
    {
        final DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);

        List<UsdService> allServices = this.getAllServiceDefinitions(aResponse);
        // With no services, only a grey italic "none" message is written and the method returns
        // before the script and checkboxes, so a later submit yields an empty service list.
        if (allServices.size() == 0){
            aResponse.add("<table cellpadding=3 cellspacing=3 border=0 class=text>");
            aResponse.add("<tr>");
            aResponse.add("<td nowrap style=\"color: #777777;\"><i>");
            aResponse.add(com.valbenia.i18n.EbxMessages.get_AccessRight_Services_None());
            aResponse.add("</i></td>");
            aResponse.add("</tr>");
            aResponse.add("</table>");
            return;
        }

        // sort services by their label
        Collections.sort(allServices, new UsdServiceComparatorByLabel(displayPolicy));

        // The script flips the hidden checkbox whose id is passed and restyles the clicked span: a
        // checked (disabled) box becomes unchecked with normal text, and an unchecked one becomes
        // checked with grey strike-through text.
        aResponse.addJS_cr();
        aResponse.addJS_cr("function onServiceEnableDisable(aServiceId, aServiceZone)");
        aResponse.addJS_cr("{");
        aResponse.addJS_cr("\tvar onServiceBox = document.getElementById(aServiceId);");
        aResponse.addJS_cr("\tif (onServiceBox.checked)");
        aResponse.addJS_cr("\t{");
        aResponse.addJS_cr("\t\t// enable service");
        aResponse.addJS_cr("\t\taServiceZone.style.textDecoration = '';");
        aResponse.addJS_cr("\t\taServiceZone.style.color = '';");
        aResponse.addJS_cr("\t\tonServiceBox.checked=false;");
        aResponse.addJS_cr("\t}");
        aResponse.addJS_cr("\telse");
        aResponse.addJS_cr("\t{");
        aResponse.addJS_cr("\t\t// disable service");
        aResponse.addJS_cr("\t\taServiceZone.style.textDecoration = 'line-through';");
        aResponse.addJS_cr("\t\taServiceZone.style.color = '#777777';");
        aResponse.addJS_cr("\t\tonServiceBox.checked=true;");
        aResponse.addJS_cr("\t}");
        aResponse.addJS_cr("}");

        @SuppressWarnings("unchecked")
        final List<AccessRightOnService> servicePermissions = (List<AccessRightOnService>) aResponse.getValue(AccessRightOnAllServices._serviceAccessPath);

        // Instructions are shown only when editing; display mode goes straight to the grid.
        if (aResponse.getRenderingMode().isEdit()){
            aResponse.add("<table cellpadding=3 cellspacing=3 border=0 class=text>");
            aResponse.add("<tr>");
            aResponse.add("<td nowrap>");
            aResponse.add(com.valbenia.i18n.EbxMessages.get_AccessRight_Services_Instructions());
            aResponse.add("</td>");
            aResponse.add("</tr>");
            aResponse.add("</table>");
        }

        aResponse.add("<table border=\"0\" cellpadding=3 cellspacing=0 class=\"text\" style=\"border: 1px solid #D8D8D8; background: #FDFDFD; margin-bottom: 3px; padding-top: 3px; padding-bottom: 0px; padding-right: 5px; padding-left: 3px;\">");
        // Rows follow the label-sorted order; each service's state is decided on its own.
        for (final UsdService service : allServices){
            final boolean disabled = this.isDisabled(service, servicePermissions, aResponse);
            this.addServiceLine(service, disabled, aResponse);
        }
        aResponse.add("</table>");
    }

    /**
     * Decides the shown state in order: a null permission list means enabled; otherwise the first
     * stored entry whose service name matches decides; otherwise the service's own default
     * permission applies. For example, stored entries [A disabled] give A struck through, while B
     * falls back to its default.
     */
    private boolean isDisabled(final UsdService serviceSpecification,
                               final List<AccessRightOnService> servicePermissions,
                               final UIResponseContext aResponse)
    {
        if (servicePermissions == null){
            // by default all service permissions are enabled
            return false;
        }

        // Linear scan where the first name match wins, so later duplicate entries for the same
        // service are ignored.
        for (final AccessRightOnService accessRightOnService : servicePermissions){
            if (serviceSpecification.getName().equals(accessRightOnService.getServiceName())){
                // service found in list
                if (accessRightOnService.getPermission().isDisabled()){
                    return true;
                }
                return false;
            }
        }

        // Reached only when the service has no stored entry; the context's current instance
        // selects which default applies.
        final CfContent currentInstance = UIContextBridge.getBuilder(aResponse).getManagerContext().getCurrentInstance();
        final UserServicePermission permission;
        // Dataspace context uses the plain default; a real dataset uses the default computed for
        // that dataset.
        if (UIAbstractAccessRightOnService.isForDataspace(currentInstance.getDataset())){
            // no known service found: get default service permission specified in service specification
            permission = serviceSpecification.getDefaultPermission();
        }
        else{
            // no known service found: get default service permission specified in service specification used for dataset services
            permission = serviceSpecification.getDefaultPermissionInDataset(currentInstance);
        }

        return permission.isDisabled();
    }

    /**
     * True when there is no dataset, or when its reference equals the dataspace-home instance's
     * reference.
     */
    private static boolean isForDataspace(final DstDataset aCurrentInstance)
    {
        // no current instance if dataspace edition, rta dataspace home if dataspace display
        return ((aCurrentInstance == null) || RtaDataSpacesHomeSpec.INSTANCE.equals(aCurrentInstance.getReference()));
    }

    /**
     * Writes one table row: an arrow, the label span styled by isDisabled, and in edit mode the
     * hidden checkbox that the span's click handler toggles.
     */
    private void addServiceLine(final UsdService serviceSpecification,
                                final boolean isDisabled,
                                final UIResponseContext aResponse)
    {
        final String serviceLabel = this.getServiceLabel(serviceSpecification, aResponse);
        aResponse.add("<tr>");
        aResponse.add("<td nowrap>");
        aResponse.add("&raquo;&nbsp;");
        aResponse.add("<span");
        if (aResponse.getRenderingMode().isEdit()){
            // The id passed here must match the checkbox id built below, "webName_serviceName";
            // for web name w and service s both are "w_s", otherwise the click handler finds no
            // box.
            aResponse.add(" onClick=\"onServiceEnableDisable('")
                .add(aResponse.getWebName())
                .add("_")
                .add(serviceSpecification.getName())
                .add("', this);\"");
        }
        aResponse.add(" style=\"")
            .add(isDisabled ? "text-decoration: line-through; color: #777777;" : "text-decoration: none;")
            .add(" cursor: pointer;\">");
        // Falls back to the raw service name when no label is available.
        aResponse.add(serviceLabel == null ? serviceSpecification.getName() : serviceLabel);
        aResponse.add("</span>");

        // Every checkbox shares the bean's web name as its name, so the request carries all
        // checked service names as multiple values of one parameter, which validateInput reads.
        if (aResponse.getRenderingMode().isEdit()){
            // add checkbox associated to service name
            aResponse.add("<label class=\"ebx_CheckboxButton_Label\" ><input type=\"checkbox\" name=\"")
                .add(aResponse.getWebName())
                .add("\" id=\"")
                .add(aResponse.getWebName())
                .add("_")
                .add(serviceSpecification.getName())
                .add("\" value=\"")
                .add(serviceSpecification.getName())
                .add("\"")
                .add(isDisabled ? " checked" : "")
                .add(" class=\"ebx_checkboxCustom\"")
                .add(" style=\"display: none;\">");
            aResponse.add("<i class=\"ebx_checkboxDisplay\">&nbsp;</i></label>");
        }
        aResponse.add("</td>");
        aResponse.add("</tr>");
    }

    /**
     * For services of an addon module, the addon's short product name is put before the label:
     * short name P and label L give "P - L"; all other services use the plain label.
     */
    private String getServiceLabel(final UsdService serviceSpecification, final com.valbenia.ui.UIContext uiContext)
    {
        // support of display of addon module services
        final DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(uiContext);
        if (serviceSpecification.isModuleService()){
            final ModuleName moduleName = serviceSpecification.getModuleName();
            if ((moduleName != null) && moduleName.isAddonModule()){
                // prepend service label with addon product name
                return AddonModuleBridge.getAddonModuleInfo(moduleName).getAddonShortProductName() + " - " + displayPolicy.getServiceLabel(serviceSpecification);
            }
        }

        return displayPolicy.getServiceLabel(serviceSpecification);
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForDisplay(final com.valbenia.ui.UIResponseContext aResponse)
    {
        // Display and edit share one rendering path; edit-only parts are chosen inside it from the
        // rendering mode.
        this.doResponse(aResponse);
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForEdit(final com.valbenia.ui.UIResponseContext aResponse)
    {
        this.doResponse(aResponse);
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#validateInput(com.valbenia.ui.UIRequestContext)
     */
    @Override
    public void validateInput(final com.valbenia.ui.UIRequestContext aRequest)
    {
        // Values are the service names whose hidden checkbox was checked, meaning disabled; no
        // values means every service is enabled.
        final String[] disabledIds = aRequest.getOptionalRequestParameterValues(aRequest.getWebName());
        final List<String> disabledServiceIds;
        if (disabledIds == null){
            disabledServiceIds = new ArrayList<String>();
        }
        else{
            // The fixed-size list from Arrays.asList is only read here.
            disabledServiceIds = Arrays.asList(disabledIds);
        }
        // Uses the same cached list as rendering, so the result covers exactly the services that
        // were shown.
        List<UsdService> allServices = this.getAllServiceDefinitions(aRequest);
        final List<AccessRightOnService> accessRightServices = new ArrayList<AccessRightOnService>(allServices.size());
        for (final UsdService service : allServices){
            final AccessRightOnService ars = new AccessRightOnService();
            ars.setServiceName(service.getName());
            // A service is disabled only if its exact name was submitted; unknown submitted names
            // are ignored.
            if (disabledServiceIds.contains(service.getName())){
                // service disabled
                ars.setServicePermission(String.valueOf(ActionPermission.getDisabled().getFlag()));
            }
            else{
                // service enabled
                ars.setServicePermission(String.valueOf(ActionPermission.getEnabled().getFlag()));
            }
            accessRightServices.add(ars);
        }
        // The new value replaces the old one entirely; stored entries for services not in the
        // current list are not carried over.
        final AccessRightOnAllServices accessRightOnAllServices = new AccessRightOnAllServices();
        accessRightOnAllServices.setServiceAccess(accessRightServices);
        aRequest.getValueContext().setNewValue(accessRightOnAllServices);
    }
}
