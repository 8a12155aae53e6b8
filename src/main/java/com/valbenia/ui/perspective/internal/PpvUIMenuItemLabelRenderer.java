/*
 * Renders perspective menu items as labels, either in a hierarchy with an icon or as a plain
 * label. The hierarchy variant writes an icon span chosen from the item's type and icon fields,
 * then delegates to the plain variant so both show the same text. getLabel prefers the record's
 * own localized label; otherwise it falls back to a fixed section or group label, or to a label
 * derived from the item's action. resolveLabelFromAction turns the service parameters into a
 * selection spec and names the selected dataspace, dataset, node, table or record, the service, or
 * both. A failure while building the action label is logged and replaced by a generic action
 * label, so rendering still completes.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.instance.GenericComplexObject;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonActivation;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.manager.RulesMessages;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRendererForHierarchyContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.perspective.PerspectiveIconType;
import com.valbenia.ui.perspective.PerspectiveItemType;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.workflow.WorkflowMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both renderer interfaces so one instance serves tree and flat displays; it holds no
 * state beyond the icon constants, and every helper is static.
 */
@EBXReflection
public final class PpvUIMenuItemLabelRenderer implements UILabelRendererForHierarchy, UILabelRenderer
{

    /* icons */

    private static final String SECTION_ICON_CSS_CLASS = "ebx_ppv_icon fa fa-folder-o";
    /**
     * Used when no specific icon applies: a null record type, an action without an icon reference,
     * or an icon type that is neither css nor url.
     */
    private static final String DEFAULT_ICON_CSS_CLASS = "ebx_ppv_icon fa";
    /**
     * The trailing space keeps the appended reference a separate class, e.g. reference "fa-home"
     * gives "ebx_ppv_icon fa fa-home".
     */
    private static final String ICON_CSS_CLASS_PREFIX = "ebx_ppv_icon fa ";
    /**
     * URL icons get only this class; the image itself is supplied through an inline
     * background-image style.
     */
    private static final String URL_ICON_CSS_CLASS = "ebx_ppv_icon_url";

    @Override
    public final void displayLabel(UILabelRendererForHierarchyContext aContext)
    {
        // With no occurrence, no icon span is written and only the label part runs, which yields
        // the null-value message.
        Adaptation record = aContext.getOccurrence();
        if (record != null)
        {
            String iconCSSClass = DEFAULT_ICON_CSS_CLASS;
            String url = null;

            // Only sections, groups and actions affect the icon; any other parsed type keeps the
            // default class.
            PerspectiveItemType menuItemType =
                PpvMenuItemHelper.parseType((String) record.get(PpvPathMenuItem._Type));
            if (menuItemType == PerspectiveItemType.section)
            {
                iconCSSClass = SECTION_ICON_CSS_CLASS;
            }
            else if (menuItemType == PerspectiveItemType.group
                || menuItemType == PerspectiveItemType.action)
            {
                // get action icon
                String reference = (String) record.get(PpvPathMenuItem._Icon_Reference);
                // A group or action without an icon reference keeps the default class.
                if (reference != null)
                {
                    // check icon type
                    PerspectiveIconType iconType =
                        PpvMenuItemHelper.parseIconType((String) record.get(PpvPathMenuItem._Icon_Type));
                    // Icon types other than css and url leave the default class in place.
                    if (iconType == PerspectiveIconType.css)
                    {
                        iconCSSClass = ICON_CSS_CLASS_PREFIX + reference;
                    }
                    else if (iconType == PerspectiveIconType.url)
                    {
                        iconCSSClass = URL_ICON_CSS_CLASS;
                        url = reference;
                    }
                }
            }

            // The span written below replaces the framework's default icon, so that icon is turned
            // off first.
            aContext.setDefaultIconDisplayed(false);
            aContext.add("<span ");
            aContext.addSafeAttribute("class", iconCSSClass);
            if (url != null)
            {
                // The reference is placed inside a CSS url() and written through addSafeAttribute,
                // like the class value.
                aContext.addSafeAttribute("style", "background-image:url(" + url + ");");
            }
            // The span is left empty; its look comes only from the CSS class or the background
            // image.
            aContext.add("></span>");
        }
        // The cast selects the plain overload, so the label text is appended right after the icon
        // span.
        displayLabel((UILabelRendererContext) aContext);
    }

    @Override
    public final void displayLabel(UILabelRendererContext aContext)
    {
        // getLabel never returns null itself, but a null action label can reach createInfo.
        aContext.addSafeInnerHTML(getLabel(aContext));
    }

    /**
     * Resolves the text shown for a menu item in this order: the explicit localized label, then a
     * fixed label for sections and groups, then a label built from the item's action.
     */
    private static UserMessage getLabel(UILabelRendererContext aContext)
    {
        Adaptation record = aContext.getOccurrence();
        if (record == null)
        {
            // Without a record there is nothing to read, so the generic null-value message is
            // shown.
            return CommonMessages.get_Adaptation_Node_ValueNull();
        }

        LabelDescription menuLabel = (LabelDescription) record.get(PpvPathMenuItem._Label);

        UserMessage resolveLabelFromAction;
        // The action label is computed before the explicit label is checked, so it runs, and may
        // log an error, even when the explicit label ends up being used.
        try
        {
            resolveLabelFromAction =
                UserMessage.createInfo(resolveLabelFromAction(record, aContext));
        }
        catch (Exception ex)
        {
            // failing to generate the action label should NOT prevent the perspective to run.
            VM.log.kernelError(
                "Error generating label of perspective item. Default label will be used.", ex);
            // Any exception from action resolution ends here, so one badly configured item cannot
            // stop the whole perspective from rendering.
            resolveLabelFromAction = PpvMessages.get_Menu_Item_Action_Label();
        }

        // The three fallbacks below are identical: no label object, no user message inside it, or
        // a message that formats to an empty string; sections and groups get fixed labels,
        // anything else gets the action label.
        if (menuLabel == null)
        {
            PerspectiveItemType type =
                PpvMenuItemHelper.parseType(record.getString(PpvPathMenuItem._Type));
            if (PerspectiveItemType.section.equals(type))
            {
                return PpvMessages.get_Menu_Item_Section_Label();
            }
            if (PerspectiveItemType.group.equals(type))
            {
                return PpvMessages.get_Menu_Item_Group_Label();
            }

            return resolveLabelFromAction;
        }

        // A label description may exist yet carry no message, which is treated like a missing
        // label.
        UserMessage localizedLabel = menuLabel.getLabelAsUserMessage();
        if (localizedLabel == null)
        {
            PerspectiveItemType type =
                PpvMenuItemHelper.parseType(record.getString(PpvPathMenuItem._Type));
            if (PerspectiveItemType.section.equals(type))
            {
                return PpvMessages.get_Menu_Item_Section_Label();
            }
            if (PerspectiveItemType.group.equals(type))
            {
                return PpvMessages.get_Menu_Item_Group_Label();
            }

            return resolveLabelFromAction;
        }

        // Formatting uses the context locale; an empty result counts as missing, so a blank label
        // never hides the fallback.
        String label = localizedLabel.formatMessage(aContext.getLocale());
        if (StringUtils.isEmpty(label))
        {
            PerspectiveItemType type =
                PpvMenuItemHelper.parseType(record.getString(PpvPathMenuItem._Type));
            if (PerspectiveItemType.section.equals(type))
            {
                return PpvMessages.get_Menu_Item_Section_Label();
            }
            if (PerspectiveItemType.group.equals(type))
            {
                return PpvMessages.get_Menu_Item_Group_Label();
            }

            return resolveLabelFromAction;
        }

        // Only a non-empty formatted label reaches this point, wrapped as an info message.
        return UserMessage.createInfo(label);
    }

    /**
     * Builds the label from the item's action: component actions return their path directly;
     * service actions name the selection, the service, or both, depending on the service kind.
     */
    private static String resolveLabelFromAction(final Adaptation menuItemRecord,
        final UILabelRendererContext aContext)
    {
        PpvActionType actionType =
            PpvActionType.parse(menuItemRecord.getString(PpvPathMenuItem._Action_Type));

        // Component actions bypass parameter parsing and display policy entirely.
        if (actionType == PpvActionType.COMPONENT)
        {
            return resolveLabelFromComponentAction(menuItemRecord, aContext);
        }

        // Built before the service is known; the service key is attached to the spec further down.
        final HesSelectionSpec hesSelectionSpec = extractSelectionSpec(menuItemRecord);

        final DisplayPolicyImpl displayPolicy;
        // A session-based policy is preferred; with no session, formatting falls back to the
        // context locale alone.
        if (aContext.getSession() != null)
        {
            displayPolicy = DisplayPolicyFactory.getPolicyForSession(aContext.getSession());
        }
        else
        {
            displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aContext.getLocale());
        }

        // Without a selected dataspace no meaningful target exists, so the null-value message is
        // returned.
        if (!hesSelectionSpec.isHomeSelected())
        {
            return displayPolicy.formatUserMessage(CommonMessages.get_Adaptation_Node_ValueNull());
        }

        // compute the service label
        String serviceName = menuItemRecord.getString(PpvPathMenuItem._Action_ServiceKey);
        // The service key may be null when the item only selects a location; that case is handled
        // just below.
        final JBSServiceDeclarationKey jbsKey = JBSServiceDeclarationKey.parse(serviceName);
        final ServiceKey serviceKey = jbsKey.getServiceKey();
        // Stored in the spec because getLabelForBuiltinService reads the service back from it.
        hesSelectionSpec.setService(serviceKey);

        final Repository repository = menuItemRecord.getHome().getRepository();
        // With no service, the label is just the name of the selected location, e.g. a dataspace
        // label.
        if (serviceKey == null)
        {
            // home selection only
            return getLabelForSelection(hesSelectionSpec, displayPolicy, repository, aContext);
        }

        // The service manager comes from the repository cast to CfRepository and is used for the
        // data-model and add-on lookups below.
        final UsdServiceManager sm = ((CfRepository) repository).getServiceManager();

        // Built-in services may return null, e.g. a workflow mode with no specific label or an
        // unlisted service; the caller then shows the selection label instead.
        if (serviceKey.isBuiltInService())
        {
            String labelForBuiltinService =
                getLabelForBuiltinService(hesSelectionSpec, displayPolicy, repository, aContext);

            if (StringUtils.isEmpty(labelForBuiltinService))
            {
                // return the label for selection as fallback
                return getLabelForSelection(hesSelectionSpec, displayPolicy, repository, aContext);
            }
            return labelForBuiltinService;
        }

        // Data-model services are looked up in the schema named by the declaration key; if no
        // declaration is found, the raw service name is shown.
        if (serviceKey.isIdentifierInDataModel())
        {
            Schema schema = jbsKey.getSchemaInModuleName().resolve(repository);
            UsdService serviceSpec = sm.findService(schema, serviceKey);
            if (serviceSpec != null)
            {
                return displayPolicy.getServiceLabel(serviceSpec);
            }
            return serviceKey.getName();
        }

        // An add-on service whose activation is disabled yields null rather than a label.
        if (AddonActivation.getActivation(serviceKey, repository).isDisabled())
        {
            return null;
        }

        // Other services: a found declaration gives its label or null, and an unknown one falls
        // back to the service name.
        UsdService serviceSpec = sm.findService(serviceKey);
        if (serviceSpec != null)
        {
            return displayPolicy.getServiceLabelOrNull(serviceSpec);
        }
        return serviceKey.getName();
    }

    private static String resolveLabelFromComponentAction(final Adaptation menuItemRecord,
        final UILabelRendererContext aContext)
    {
        // The component path is displayed as stored; the context is not used.
        return menuItemRecord.getString(PpvPathMenuItem._Action_ComponentPath);
    }

    /**
     * Most built-in services produce "<selection label> : <service label>", e.g. CREATE on a table
     * gives the table label, " : ", then the add-row label; COMPARE and WORKFLOW omit the
     * selection part, and unlisted services return null so the caller falls back.
     */
    private static String getLabelForBuiltinService(final HesSelectionSpec aHesSelectionSpec,
        final DisplayPolicyImpl aDisplayPolicy, final Repository aRepository,
        UILabelRendererContext aContext)
    {
        ServiceKey service = aHesSelectionSpec.getService();

        // Create record
        // ============
        if (ServiceKey.CREATE.equals(service))
        {
            return getLabelForSelection(aHesSelectionSpec, aDisplayPolicy, aRepository, aContext)
                + " : " + aDisplayPolicy.formatUserMessage(
                    UiMessages.get_UITableEditor_Raw_Add_Label());
        }
        // Duplicate
        // =========
        else if (ServiceKey.DUPLICATE.equals(service))
        {
            return getLabelForSelection(aHesSelectionSpec, aDisplayPolicy, aRepository, aContext)
                + " : " + aDisplayPolicy.formatUserMessage(
                    UiMessages.get_UITableEditor_Raw_Duplicate_Label());
        }
        // Import/export
        else if (ServiceKey.EXPORT_TO_CSV.equals(service) || ServiceKey.EXPORT_TO_XML.equals(service)
            || ServiceKey.IMPORT_FROM_CSV.equals(service)
            || ServiceKey.IMPORT_FROM_XML.equals(service))
        {
            // The import and export labels come from the declarations registered in the
            // repository's service manager rather than fixed messages.
            final UsdService sv = UsdServiceManager.get(aRepository).findService(service);
            return getLabelForSelection(aHesSelectionSpec, aDisplayPolicy, aRepository, aContext)
                + " : " + aDisplayPolicy.formatUserMessage(sv.getLabel());
        }
        // SELECT_DATASPACE
        // ==============
        else if (ServiceKey.SELECT_DATASPACE.equals(service))
        {
            return getLabelForSelection(aHesSelectionSpec, aDisplayPolicy, aRepository, aContext)
                + " : " + aDisplayPolicy.formatUserMessage(
                    FunctionalCategory.getDataSpaces().getLabel());
        }
        // MERGE VIEW
        // ==========
        else if (ServiceKey.MERGE_VIEW.equals(service))
        {
            return getLabelForSelection(aHesSelectionSpec, aDisplayPolicy, aRepository, aContext)
                + " : " + aDisplayPolicy.formatUserMessage(
                    BuiltInMessages.get_Service_Merge_View_Label());
        }
        // COMPARE
        // ======
        else if (ServiceKey.COMPARE.equals(service))
        {
            // Compare stands alone, without a selection prefix.
            return aDisplayPolicy.formatUserMessage(
                BuiltInMessages.get_Service_Compare_Label());
        }
        // MERGE
        // ======
        else if (ServiceKey.MERGE.equals(service))
        {
            return getLabelForSelection(aHesSelectionSpec, aDisplayPolicy, aRepository, aContext)
                + " : " + aDisplayPolicy.formatUserMessage(
                    BuiltInMessages.get_Service_Merge_Label());
        }
        // VALIDATION
        // ==========
        else if (ServiceKey.VALIDATION.equals(service))
        {
            return getLabelForSelection(aHesSelectionSpec, aDisplayPolicy, aRepository, aContext)
                + " : " + aDisplayPolicy.formatUserMessage(
                    CompilationMessages.get_Service_Validation_Label( Severity.INFO));
        }
        // WORKFLOW
        // ========
        else if (ServiceKey.WORKFLOW.equals(service))
        {
            // Workflow labels depend only on the mode parameter; with no mode, the generic
            // workflow category label is used.
            WorkflowMode workflowMode = aHesSelectionSpec.getWorkflowMode();
            if (workflowMode == null)
            {
                return aDisplayPolicy.formatUserMessage(FunctionalCategory.getWorkflow().getLabel());
            }
            else if (workflowMode.isIncomingAll())
            {
                return aDisplayPolicy.formatUserMessage(
                    UIWorkflowMessages.get_Dataworkflow_Mode_Incoming_All_Label());
            }
            else if (workflowMode.isWorkflowLauncher())
            {
                return aDisplayPolicy.formatUserMessage(
                    UIWorkflowMessages.get_Dataworkflow_Mode_Workflow_Launcher_Label());
            }
            else if (workflowMode.isMonitoredWorkflow())
            {
                return aDisplayPolicy.formatUserMessage(
                    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workflow_All_Label());
            }
            else if (workflowMode.isMonitoredPublication())
            {
                return aDisplayPolicy.formatUserMessage(
                    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Publication_Label());
            }
            else if (workflowMode.isMonitoredWorkItem())
            {
                return aDisplayPolicy.formatUserMessage(
                    UIWorkflowMessages.get_Dataworkflow_Mode_Monitoring_Workitem_All_Label());
            }
            else if (workflowMode.isWorkflowHistory())
            {
                return aDisplayPolicy.formatUserMessage(
                    UIWorkflowMessages.get_Dataworkflow_Mode_Completed_Workflow_Label());
            }
            else
            {
                // by default, workflow home
                return null;
            }
        }

        // Services not matched above return null, which the caller replaces with the selection
        // label.
        return null;
    }

    /**
     * Walks the selection from dataspace to dataset, node, table and record; it returns the label
     * of the deepest selected level, or a not-found message at the first level that cannot be
     * resolved.
     */
    private static final String getLabelForSelection(HesSelectionSpec aSelection,
        DisplayPolicy aDisplayPolicy,
        Repository aRepository, UILabelRendererContext aContext)
    {
        HomeKey homeKey = aSelection.getHomeKey();
        // A missing home key gives the null-value message, matching the check made in
        // resolveLabelFromAction.
        if (homeKey == null)
        {
            return aDisplayPolicy.formatUserMessage(CommonMessages.get_Adaptation_Node_ValueNull());
        }
        AdaptationHome dataSpace = aRepository.lookupHome(homeKey);
        if (dataSpace == null)
        {
            // The missing-home message differs for branches (dataspaces) and snapshots but always
            // includes the key's name.
            if (homeKey.isBranch())
            {
                return aDisplayPolicy.formatUserMessage(
                    RulesMessages.get_HesChecker_DataSpace_NotExist(homeKey.getName()));
            }
            else
            {
                return aDisplayPolicy.formatUserMessage(
                    RulesMessages.get_HesChecker_Snapshot_NotExist(homeKey.getName()));
            }
        }

        // Repository
        // ==========
        if (!aSelection.isInstanceSelected())
        {
            // Only a dataspace is selected, so its label or name is the result.
            return aDisplayPolicy.getAdaptationHomeLabelOrName(dataSpace);
        }

        Adaptation dataSet = dataSpace.findAdaptationOrNull(aSelection.getInstanceReference());
        // A dataset reference that does not resolve in the dataspace produces a message naming
        // that reference.
        if (dataSet == null)
        {
            return aDisplayPolicy.formatUserMessage(
                RulesMessages.get_HesChecker_Instance_NotExist(
                    aSelection.getInstanceReference().getStringName()));
        }

        // Instance
        // ========
        if (!aSelection.isNodeSelected())
        {
            // Dataset selected with no node below it.
            return aDisplayPolicy.getAdaptationLabelOrName(dataSet);
        }

        // Node
        // ====
        SchemaNode node = dataSet.getSchemaNode().getNode(aSelection.getNodePath(), true, true);
        // The two true flags are passed to the schema lookup; a null node gives a not-found
        // message with the formatted path.
        if (node == null)
        {
            return aDisplayPolicy.formatUserMessage(
                RulesMessages.get_HesChecker_Node_NotFoundInInstance(
                    aSelection.getNodePath().format()));
        }
        // Non-table nodes stop here with the node's label; only tables can go down to a record.
        if (!node.isTableNode())
        {
            // Node value
            // ==========
            return aDisplayPolicy.getSchemaNodeLabelOrName(node);
        }

        // Table
        // ========
        AdaptationTable table = dataSet.getTable(node.getPathInSchema());
        // The table node exists in the schema but its table instance may not, which reuses the
        // node-not-found message.
        if (table == null)
        {
            return aDisplayPolicy.formatUserMessage(
                RulesMessages.get_HesChecker_Node_NotFoundInInstance(
                    aSelection.getNodePath().format()));
        }
        // Whether a record is selected is decided against the resolved table.
        if (!aSelection.isRecordSelected(table))
        {
            return aDisplayPolicy.getSchemaNodeLabelOrName(node);
        }

        // Record
        // ======
        Adaptation record = null;
        // A formatted primary key takes precedence; otherwise the first record matching the
        // predicate is used.
        if (!StringUtils.isEmpty(aSelection.getRecordFormattedPK()))
        {
            record = table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aSelection.getRecordFormattedPK()));
        }
        else
        {
            record = table.lookupFirstRecordMatchingPredicate(aSelection.getRecordPredicate());
        }
        if (record == null)
        {
            return aDisplayPolicy.formatUserMessage(
                RulesMessages.get_HesChecker_Record_WithPredicate_NotFound(
                    aSelection.getRecordPredicate()));
        }

        // The deepest level: the record's own label or name.
        return aDisplayPolicy.getAdaptationLabelOrName(record);
    }

    /**
     * Converts the item's parameter list into a name-to-value map and builds the selection spec
     * from it; a null list yields a spec from an empty map.
     */
    private static HesSelectionSpec extractSelectionSpec(final Adaptation menuItemRecord)
    {
        List< ? extends GenericComplexObject> parameters =
            menuItemRecord.getList(PpvPathMenuItem._Action_ServiceParameters);
        if (parameters == null)
        {
            return HesSelectionSpec.buildFromParameterMap(
                new HashMap<String, String>());
        }

        Map<String, String> parameterMap = new HashMap<>();
        for (GenericComplexObject parameter : parameters)
        {
            String parameterName = (String) parameter.getValueAt(//
                PpvPathMenuItem._Action_ServiceParameters_Name.getLastStep());
            String parameterValue = (String) parameter.getValueAt(//
                PpvPathMenuItem._Action_ServiceParameters_Value.getLastStep());
            // Parameters with empty values are dropped, and a later parameter with the same name
            // overwrites an earlier one.
            if (!StringUtils.isEmpty(parameterValue))
            {
                parameterMap.put(parameterName, parameterValue);
            }
        }
        return HesSelectionSpec.buildFromParameterMap(parameterMap);
    }
}
