package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds one static factory per key in the bundle com.valbenia.i18n.manager.uiMessages.
 * Each method name follows its key: "get_" plus the key's dot-separated segments, each capitalised
 * and joined by underscores. For example, customLayout.validation.badPattern becomes
 * get_CustomLayout_Validation_BadPattern. Keep that mapping when adding entries, so a key can be
 * found from a method name and the other way round.
 */
@EBXInternalAPI
public final class UiMessages {

    /**
     * Captured once, when the class is initialised, and passed unchanged to every message built
     * here. Every message therefore gets the loader that loaded this class, not the caller's
     * loader or the thread context loader.
     */
    public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_DefaultLayoutService_Layout_Description() {
        // For messages that take no parameters the array is empty, never null. A fresh array is
        // allocated on every call, so no two messages share an argument array.
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.defaultLayoutService.layout.description", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        // A new UserMessageRefXML is created on every call and nothing is cached. Two calls return
        // distinct objects even though their severity, key, bundle name and loader are identical.
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_DefaultLayoutService_Layout_Label() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.defaultLayoutService.layout.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Description() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.description", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_DisplayService_Error() {
        final Object[] args = {

        };
        // Built with Severity.INFO even though the key names an error. Severity comes from the
        // constant in this call, not from the key, so a caller that needs a different severity
        // cannot get it from this method.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.displayService.error", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_GenerateStubServiceService_Confirm() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.generateStubServiceService.confirm", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_GenerateStubServiceService_Error_NoModel() {
        final Object[] args = {

        };
        // The same rule holds for error.noModel: the severity is INFO, fixed by this call and not
        // by the key.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.generateStubServiceService.error.noModel", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_GenerateStubServiceService_Label() {
        final Object[] args = {

        };
        // This label key and the confirm and error.noModel keys of the same service are
        // independent entries. Changing one leaves the others untouched.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.generateStubServiceService.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Label() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Label() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Component() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.component", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_ComponentTemplates() {
        final Object[] args = {

        };
        // Each toolbox category has a plain key and a matching ...Templates key, for example
        // component and componentTemplates. They are separate entries with no argument linking
        // them.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.componentTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Context() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.context", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Data() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.data", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_DataTemplates() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.dataTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Declaration() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.declaration", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_DeclarationTemplates() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.declarationTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Layout() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.layout", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_LayoutTemplates() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.layoutTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Operators() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.operators", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_OperatorsTemplates() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.operatorsTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_ActionBar() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.actionBar", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Array() {
        final Object[] args = {

        };
        // Toolbox component keys take no arguments. The component kind is fixed by the key itself,
        // not by a value passed at the call site.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.array", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Boolean() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.boolean", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Button() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.button", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Common() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.common", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Custom() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.custom", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_ExpandCollapse() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.expandCollapse", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Flow() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.flow", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Form() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.form", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Function() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.function", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Grid() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.grid", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Html() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.html", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Layout() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.layout", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Node() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.node", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Number() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.number", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Object() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.object", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_String() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.string", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Tab() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.tab", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Text() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.text", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Toolbar() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.toolbar", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Type() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.type", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     * 
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Widget() {
        final Object[] args = {

        };
        // The call is wrapped over two lines only for layout. The arguments are the same kind and
        // in the same order as in every other factory: severity, key, bundle name, args, loader.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.widget",
                "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewConfiguration_Label() {
        final Object[] args = {

        };
        // previewConfiguration.label and previewService.label are separate keys. The shared
        // "label" suffix does not make them share text.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.previewConfiguration.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewService_DefaultToolbar_Alert() {
        final Object[] args = {

        };
        // The alert key is also built as INFO. Every factory in this class passes Severity.INFO,
        // whatever the last segment of its key says.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.previewService.defaultToolbar.alert", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewService_DefaultToolbar_Label() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.previewService.defaultToolbar.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewService_Label() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.previewService.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_BadPathExpression(
        final java.lang.Object path) {
        // path is stored as given, with no null check and no conversion. Whatever the caller
        // passes, null included, becomes the single argument of the message.
        final Object[] args = {

            path

        };
        // The key string, not the method name, ties this factory to its text in the bundle. If the
        // key here and the bundle entry stop matching, the code still compiles, so the mismatch
        // only shows when the message is resolved.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.badPathExpression", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_BadPattern() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.badPattern", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_ConditionAlwaysFalse() {
        final Object[] args = {

        };
        // Always-false and always-true are two separate keys rather than one key with a boolean
        // argument. Each takes no arguments and has its own text in the bundle.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.conditionAlwaysFalse", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_ConditionAlwaysTrue() {
        final Object[] args = {

        };
        // This is the counterpart of conditionAlwaysFalse: same bundle and same severity, with a
        // distinct key.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.conditionAlwaysTrue", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_DisabledFeature() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.disabledFeature", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_InapplicablePath(
        final java.lang.Object path) {
        // path is the only argument. As everywhere in this class, it goes into the array without
        // any type or null check.
        final Object[] args = {

            path

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.inapplicablePath", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_IncompatibleType(
        final java.lang.Object type,
        final java.lang.Object type1) {
        // type goes into the array first and type1 second, matching the parameter order. Both are
        // plain Object, so a call site that swaps them still compiles. The order in this array is
        // the only thing that ties each value to its position in the message.
        final Object[] args = {

            type,
            type1

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.incompatibleType", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_IndexOutOfTuple(
        final java.lang.Object index,
        final java.lang.Object value) {
        // index is stored first and value second. As with every parameter in this class, both are
        // typed Object, so nothing here or at compile time catches them being passed the wrong way
        // round.
        final Object[] args = {

            index,
            value

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.indexOutOfTuple", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_NotCallable() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.notCallable", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_TargetNotExists() {
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.targetNotExists", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnknownComponent(
        final java.lang.Object component) {
        // component is passed through untouched as the sole argument. Null is not rejected here.
        final Object[] args = {

            component

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.unknownComponent", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnknownIdentifierType(
        final java.lang.Object token) {
        // token is stored as the single argument, exactly as received.
        final Object[] args = {

            token

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.unknownIdentifierType", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnknownOperator(
        final java.lang.Object operator) {
        // operator is stored as the single argument, exactly as received. The parameter name is
        // not part of the message; only its position in the array is.
        final Object[] args = {

            operator

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.unknownOperator", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnusedParameter(
        final java.lang.Object parameter) {
        // parameter is stored as the single argument, exactly as received.
        final Object[] args = {

            parameter

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.unusedParameter", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnusedVariable(
        final java.lang.Object variable) {
        // variable is stored as the single argument, exactly as received.
        final Object[] args = {

            variable

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.unusedVariable", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_ZeroDivision() {
        final Object[] args = {

        };
        // Takes no arguments, so this message carries no value about the expression involved.
        // Adding one means adding a parameter here, placing it in the array, and changing the
        // bundle text to use it.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.validation.zeroDivision", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_Dataspace_Tree_Empty() {
        // This key is outside the customLayout prefix. It is still read from the same bundle name,
        // with the same loader, as every other message in this class.
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "dataspace.tree.empty", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     * 
     * @see UserMessageRef
     */
    public static UserMessageRef get_DisplayDensity_Comfortable() {
        final Object[] args = {

        };
        // This is the same constructor call as the others, written one argument per line. Whatever
        // the formatting, the order must stay severity, key, bundle name, args, loader.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, 
                                                         "displayDensity.comfortable", 
                                                         "com.valbenia.i18n.manager.uiMessages", 
                                                         args, 
                                                         CLASS_LOADER);
        return msg;
    }

    /**
     * Returns an INFO message.
     * 
     * @see UserMessageRef
     */
    public static UserMessageRef get_DisplayDensity_Compact() {
        final Object[] args = {

        };
        // Both display density keys take no arguments. The density is encoded only in the key, not
        // passed in.
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, 
                                                         "displayDensity.compact", 
                                                         "com.valbenia.i18n.manager.uiMessages", 
                                                         args, 
                                                         CLASS_LOADER);
        return msg;
    }

}
