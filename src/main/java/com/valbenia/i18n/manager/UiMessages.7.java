package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for the compare screen messages in the
 * "com.valbenia.i18n.manager.uiMessages" bundle. Each method builds a new
 * UserMessageRefXML from four fixed parts: the bundle base name, its own key, Severity.INFO, and
 * CLASS_LOADER. It adds its arguments, if any. Nothing is cached, so two calls never return the
 * same instance. Method names follow the key: "UICompare.filter.conflicts.hide" becomes
 * get_UICompare_Filter_Conflicts_Hide, with dots turned into underscores and each segment
 * capitalised. The bundle is searched by the key string, not the method name, so renaming a method
 * leaves the lookup unchanged and editing a key string alone breaks it.
 */
@EBXInternalAPI()
public final class UiMessages
{
        
    /**
     * Read once when the class is initialised and passed to every message built here. Every
     * reference therefore carries the loader that loaded UiMessages, whichever thread or caller
     * creates it.
     */
    public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();
    
    
    /**
     * Arguments go into the array in declared order, arg0 first and arg1 second. Callers must pass
     * them in the order the bundle text expects. Nothing here checks count, type or null, and a
     * null argument is stored in the array as it is.
     */
    public static UserMessageRef get_UICompare_Confirm_Merge(final Object arg0, final Object arg1)
    {
        // Every message in this class has Severity.INFO, confirmations included. No accessor lets
        // a caller choose another severity.
        return new UserMessageRefXML(Severity.INFO, "UICompare.confirm.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    /**
     * Takes the same two arguments as get_UICompare_Confirm_Merge but uses its own key. Editing
     * one bundle entry leaves the other's text unchanged.
     */
    public static UserMessageRef get_UICompare_Confirm_Merge_Uncheck(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.confirm.merge.uncheck", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    /**
     * A message without arguments still gets an empty Object array rather than null, so every
     * reference is built the same way whatever its number of arguments.
     */
    public static UserMessageRef get_UICompare_DataSpace_Compare_MissingArgument()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.compare.missingArgument", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_DataSpace_SelectTarget(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.selectTarget", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_DataSpace_SelectTarget_DataSpace()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.selectTarget.dataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_DataSpace_Text(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.text", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    /**
     * Two-argument title. As everywhere here, arg0 and arg1 keep their position in the array, so
     * swapping them at a call site swaps them in the text and raises no error.
     */
    public static UserMessageRef get_UICompare_DataSpace_Title(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.title", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Extra()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.extra", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * Filter labels come in pairs keyed "...hide" and "...show" for each category. Each half is a
     * separate bundle entry, so a missing or renamed half affects only that label.
     */
    public static UserMessageRef get_UICompare_Filter_Conflicts_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.conflicts.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Conflicts_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.conflicts.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Created_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.created.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Created_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.created.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Deleted_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.deleted.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Deleted_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.deleted.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Delta_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.delta.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Delta_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.delta.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnLeft_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnLeft.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnLeft_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnLeft.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnRight_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnRight.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnRight_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnRight.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * Unlike the other filter labels, ShowAll is a single key with no hide counterpart.
     */
    public static UserMessageRef get_UICompare_Filter_ShowAll()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.showAll", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Similarities_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.similarities.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Similarities_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.similarities.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The tooltip state keys take no arguments, so each state has one fixed text. Adding a state
     * needs both a bundle entry under "UICompare.icons.tooltip.state." and an accessor here.
     * Without the entry, the key has no text to resolve to.
     */
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_AddAdd()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.addAdd", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_AddVoid()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.addVoid", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_Decided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.decided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_DeleteDelete()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.deleteDelete", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_DeleteModify()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.deleteModify", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_DeleteVoid()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.deleteVoid", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_Difference()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.difference", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_ModifyDelete()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.modifyDelete", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_ModifyModify()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.modifyModify", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_ModifyVoid()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.modifyVoid", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_NoChangeDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.noChangeDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_NotDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.notDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_OverwriteDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.overwriteDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_PartialOverwriteDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.partialOverwriteDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_VoidAdd()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.voidAdd", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_VoidDelete()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.voidDelete", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_VoidModify()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.voidModify", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * One argument, passed through unchecked like all the others.
     */
    public static UserMessageRef get_UICompare_InstanceSchema_Different(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.instanceSchema.different", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_MarkAsDecidedButton()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.markAsDecidedButton", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_MergeButton()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.mergeButton", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The NoDiff messages have default, export, import and merge variants, each its own key. The
     * caller chooses the variant; nothing here falls back from a specific variant to default.
     */
    public static UserMessageRef get_UICompare_NoDiff_Default()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.default", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_NoDiff_Export()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.export", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_NoDiff_Import()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.import", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_NoDiff_Merge()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_Adaptations()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.adaptations", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_Nodes()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.nodes", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_NodesAndOrTables()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.nodesAndOrTables", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_Records()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.records", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The progress bar texts are split into the same four variants as the NoDiff group, again with
     * no fallback between them.
     */
    public static UserMessageRef get_UICompare_ProgressBar_Default()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.default", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_ProgressBar_Export()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.export", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_ProgressBar_Import()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.import", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_ProgressBar_Merge()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Home()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.home", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Instance()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.instance", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_RecordID()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.recordID", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The only record message that takes an argument; the other Record accessors are fixed texts.
     */
    public static UserMessageRef get_UICompare_Record_RecordTemplate(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.recordTemplate", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Table()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.table", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Text()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.text", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Title()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.title", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_SeeDetails_Confirm()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.seeDetails.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Snapshot_Text(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.snapshot.text", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Table_Text(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.table.text", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    /**
     * Title_Default and Title_Merge take two arguments and Title_Import takes one. The three are
     * not interchangeable at a call site, even though all three share the "UICompare.title." key
     * prefix.
     */
    public static UserMessageRef get_UICompare_Title_Default(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.title.default", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Title_Import(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.title.import", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Title_Merge(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.title.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Tree_Root_Text()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.tree.root.text", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * Fixed text with no arguments. Like every accessor here, it returns a new reference on each
     * call, so callers may hold or discard the result freely.
     */
    public static UserMessageRef get_UICompare_UnexistingOnTarget()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.unexistingOnTarget", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
}
