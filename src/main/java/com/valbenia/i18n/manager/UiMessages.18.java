package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/** Static factory methods that build user message references for UI labels, tooltips
 and notices, all resolved from the same message bundle. */
@EBXInternalAPI
public final class UiMessages
{
    /**
     * Taken once, when this class is initialised, and handed to every reference built below. Every
     * reference therefore carries the loader of this class, whatever the caller's own loader is.
     * Being static final, it is set before any factory method can run.
     */
    public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

    /**
     * Each call builds a new reference and nothing is cached, so two calls for the same key return
     * distinct objects.
     */
    public static UserMessageRef get_ViewPermissionValue_All()
    {
        // Messages without parameters pass an empty array rather than null, so every reference
        // here is built with a non-null parameter array.
        final Object[] ps = {};
        // Every method follows this pattern. The severity is always INFO, the bundle name is the
        // same literal, and only the key differs. Key and method name match segment by segment:
        // "ViewPermissionValue.all" gives get_ViewPermissionValue_All. The bundle name is not held
        // in a constant, so renaming the bundle means editing this literal in every method.
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.all", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The key starts with an upper-case segment, as do the other ViewPermissionValue and
     * ViewportSize keys. The method name keeps that segment unchanged.
     */
    public static UserMessageRef get_ViewPermissionValue_None()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.none", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewPermissionValue_Owned()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.owned", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewPermissionValue_Shared()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.shared", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewportSize_Button()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The viewport size keys share the "ViewportSize.size." prefix. The button key sits one level
     * higher, under "ViewportSize.".
     */
    public static UserMessageRef get_ViewportSize_Size_Big()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.size.big", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewportSize_Size_Bigger()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.size.bigger", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewportSize_Size_Normal()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.size.normal", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * No parameters. The key is the single segment "label" under "WizardHelper".
     */
    public static UserMessageRef get_WizardHelper_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "WizardHelper.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Takes one parameter, passed as given as the only element of the parameter array.
     */
    public static UserMessageRef get_Accessibility_AriaLabel_Avatar(final Object argument)
    {
        // The single argument becomes the only element of the parameter array, at index 0. A null
        // argument still yields a one-element array holding null, never a null array.
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "accessibility.ariaLabel.avatar", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Close and open use separate keys, but each takes exactly one parameter in the same position.
     */
    public static UserMessageRef get_Accessibility_AriaLabel_UserCard_Close(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "accessibility.ariaLabel.userCard.close", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Accessibility_AriaLabel_UserCard_Open(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "accessibility.ariaLabel.userCard.open", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The "on" and "off" mode keys differ only in their last segment, and neither takes a
     * parameter.
     */
    public static UserMessageRef get_Accessibility_Menu_Mode_Off()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "accessibility.menu.mode.off", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Accessibility_Menu_Mode_On()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "accessibility.menu.mode.on", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Accessibility_Menu_Tooltip()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "accessibility.menu.tooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_ActivateAll()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.activateAll", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_AppliedFilterTooltip()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.appliedFilterTooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_AppliedFiltersTooltip()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.appliedFiltersTooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Built with INFO like every other reference here. A key name that reads as an error does not
     * change the severity.
     */
    public static UserMessageRef get_AdvancedQuickSearch_BadRequest_MalformedFilterOrEmpty()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.badRequest.malformedFilterOrEmpty", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Criterion_HiddenField()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.criterion.hiddenField", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_FilterName()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.filterName", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_FilterNotFound()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.filterNotFound", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Hide()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.hide", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Input_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.input.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The operator key is the only one under "advancedQuickSearch.operator.".
     */
    public static UserMessageRef get_AdvancedQuickSearch_Operator_InList()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.operator.inList", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_QuickSearchOnAllColumns()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.quickSearchOnAllColumns", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_RemoveFailed()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.removeFailed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Removal success takes one parameter, while removal failure and the removal title take none.
     */
    public static UserMessageRef get_AdvancedQuickSearch_RemoveSuccess(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.removeSuccess", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_RemoveTitle()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.removeTitle", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Save()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.save", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_SaveErrorMandatoryLabel()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveErrorMandatoryLabel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Save failure takes one parameter. Removal failure, by contrast, is built with an empty
     * array.
     */
    public static UserMessageRef get_AdvancedQuickSearch_SaveFailed(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveFailed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The creation and overwrite info keys share the "saveInfo" stem but are separate keys.
     */
    public static UserMessageRef get_AdvancedQuickSearch_SaveInfoCreation()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveInfoCreation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_SaveInfoOverwrite()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveInfoOverwrite", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_SaveWarningDeactivated()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveWarningDeactivated", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Show()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.show", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The submit tooltip keys cover every combination of three two-way states: search some or
     * none, criteria some or none, enabled or disabled. That gives 2 × 2 × 2 = 8 methods, each
     * with its own key and none taking parameters.
     */
    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
    {
        final Object[] ps = {};
        // The key has six segments, and the method name keeps all six, capitalised and joined by
        // underscores.
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * This key is not part of the eight search/criteria/enabled combinations and has no such split
     * of its own.
     */
    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeErrors()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someErrors", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The only key under the "button." prefix. Like the rest, it takes no parameters.
     */
    public static UserMessageRef get_Button_Actions()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "button.actions", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_DeleteGroup_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.deleteGroup.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_Dragdrop_NewGroup()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.dragdrop.newGroup", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_DuplicateGroup_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.duplicateGroup.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The "and" and "or" operator labels are two separate keys, and neither takes a parameter.
     */
    public static UserMessageRef get_CriteriaTree_Group_Operator_And_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.group.operator.and.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_Group_Operator_Or_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.group.operator.or.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_GroupCriteria_Cancel()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.cancel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The two disabled-state keys share the "criteriaTree.groupCriteria.disabled." prefix and
     * differ only in their last segment.
     */
    public static UserMessageRef get_CriteriaTree_GroupCriteria_Disabled_NotEnoughAvailable()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.disabled.notEnoughAvailable", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_GroupCriteria_Disabled_WaitingSelection()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.disabled.waitingSelection", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_GroupCriteria_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * "label1" is its own key, distinct from "label". Both take no parameters, and one cannot
     * stand in for the other.
     */
    public static UserMessageRef get_CriteriaTree_GroupCriteria_Label1()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.label1", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Unlike the "label" and "label1" keys, this one takes a parameter. Each of the three is a
     * separate key and a separate method.
     */
    public static UserMessageRef get_CriteriaTree_GroupCriteria_LabelX(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.labelX", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * "inverted" and "label" exist both for a single criterion and for a group, as four distinct
     * keys with no parameters.
     */
    public static UserMessageRef get_CriteriaTree_NotCriterion_Inverted()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notCriterion.inverted", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_NotCriterion_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notCriterion.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_NotGroup_Inverted()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notGroup.inverted", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_NotGroup_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notGroup.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The delete service and the editor service each have their own dependencyWarning key. Only
     * the editor service's key has the ".component" and ".layout" children.
     */
    public static UserMessageRef get_CustomLayout_ComponentDeleteService_DependencyWarning()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentDeleteService.dependencyWarning", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CustomLayout_ComponentEditorService_DependencyWarning()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.dependencyWarning", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The key extends the editor service's dependencyWarning key by one segment. It is a separate
     * entry in the bundle, not a parameter of that message.
     */
    public static UserMessageRef get_CustomLayout_ComponentEditorService_DependencyWarning_Component()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.dependencyWarning.component", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Sibling of the ".component" key under the same dependencyWarning prefix, and likewise
     * without parameters.
     */
    public static UserMessageRef get_CustomLayout_ComponentEditorService_DependencyWarning_Layout()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.dependencyWarning.layout", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Label keys for the component editor service and the default layout service both end in
     * ".label" under "customLayout.".
     */
    public static UserMessageRef get_CustomLayout_ComponentEditorService_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CustomLayout_DefaultLayoutService_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.defaultLayoutService.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

}
