package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessor class for the UI message keys of the "com.valbenia.i18n.manager.uiMessages"
 * bundle. Each method name mirrors its key, with dots turned into underscores and segments
 * capitalized. Adding or renaming a key in the bundle needs a matching method here, or callers
 * cannot reach the text. The class is final and holds only static members.
 */
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Captured once when the class initializes, and passed to every message so each key resolves
   * through the loader that loaded this class. The reference is final, so all messages share the
   * same lookup context for the life of the class.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Each call builds a new message reference and never caches it. Callers may keep or discard the
   * result freely, and two calls never return the same instance.
   */
  public static UserMessageRef get_UIComponent_UIDropDownBox_AdvancedSelector_Multiple_Label()
  {
    // Messages without placeholders get an empty array, not null, so every reference carries a
    // parameter array.
    Object[] ps = new Object[0];
    // The key string and the bundle name must match the resource entry exactly. A typo here cannot
    // be caught by the compiler and only shows when the message is resolved.
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIDropDownBox.advancedSelector.multiple.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIDropDownBox_AdvancedSelector_Simple_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIDropDownBox.advancedSelector.simple.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIDropDownBox_SelectedValueMissing()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIDropDownBox.selectedValueMissing", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AddOccurrence()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.addOccurrence", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AddOccurrence_Disable()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.addOccurrence.disable", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AggList_Embedded()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.aggList.embedded", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AggList_UnderTerminalComplex()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.aggList.underTerminalComplex", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_NoOccurrence()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.noOccurrence", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIOccurrenceEditor_DeleteOccurrence()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIOccurrenceEditor.deleteOccurrence", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_CheckBoxGroup_Void()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.checkBoxGroup.void", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_DateInput_OpenCalendar()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.dateInput.openCalendar", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_TextArea_ActualLength()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.textArea.actualLength", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_TextArea_MaxLength()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.textArea.maxLength", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_TextArea_ValueTooLong()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.textArea.valueTooLong", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_AdaptationTreeSelector()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.adaptationTreeSelector", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_AdaptationTreeSelector_NoDataSet()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.adaptationTreeSelector.noDataSet", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The archive argument is typed Object and passed through unchecked. What the text shows for it
   * depends on how the message renders its parameters, not on this method.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Export_Archive_Invalid(Object archive)
  {
    // A single-element array. The parameter is the only value the message receives.
    Object[] ps = { archive };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.archive.invalid", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Archive_NoSelectedContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.archive.noSelectedContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Button()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_Confirmation()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.confirmation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_Missing_Parent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.missing.parent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_NoDifference()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.noDifference", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_NoInstance()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.noInstance", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * This uses INFO even though the key reports a failure. Callers cannot tell errors from ordinary
   * messages by this severity, since every method in this class passes INFO.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Export_Failed(Object reason)
  {
    // The reason is handed over as given, without conversion, so it can be an exception, a message
    // or a plain string.
    Object[] ps = { reason };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.failed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_DataSpaceChangeSet()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.dataSpaceChangeSet", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_DataSpaceChangeSetWithContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.dataSpaceChangeSetWithContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_DataSpaceContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.dataSpaceContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_SelectionText()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.selectionText", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_SnapshotContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.snapshotContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Processing_Text()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.processing.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_SelectLocation_AlreadyExist_Confirm()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.selectLocation.alreadyExist.confirm", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_SelectLocation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.selectLocation.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_SelectLocation_Mandatory()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.selectLocation.mandatory", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Success()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.success", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Button()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Both change-set titles take the same single argument. They differ only in key, so switching
   * between them needs no change at the call site.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_ChangeSet_Title(Object changeSet)
  {
    Object[] ps = { changeSet };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.changeSet.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_ChangeSetOnly_Title(Object changeSet)
  {
    Object[] ps = { changeSet };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.changeSetOnly.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Compare_Confirmation()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.compare.confirmation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Compare_NoChangeSet()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.compare.noChangeSet", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Compare_UnableToRead(Object file)
  {
    Object[] ps = { file };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.compare.unableToRead", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Confirm_Button_SeeControl()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.confirm.button.seeControl", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Confirm_Button_SeeData()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.confirm.button.seeData", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Confirm_Text(Object archive)
  {
    Object[] ps = { archive };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.confirm.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Empty()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.empty", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The in-archive variant takes only the data set. The in-branch variant below adds the branch as
   * a second value.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Error_NonValidDataSet_InArchive(Object dataSet)
  {
    Object[] ps = { dataSet };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.error.nonValidDataSet.inArchive", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The only method here with two arguments.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Error_NonValidDataSet_InBranch(Object dataSet, Object branch)
  {
    // The array keeps the parameter order, dataSet first and branch second. Reordering the
    // parameters without reordering this array would hand the message its values swapped.
    Object[] ps = { dataSet, branch };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.error.nonValidDataSet.inBranch", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Like the other error and failure keys, this is reported at INFO severity.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Error_Unlocked(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.error.unlocked", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The import failure mirrors the export one: one reason argument and INFO severity.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Failed(Object reason)
  {
    Object[] ps = { reason };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.failed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Processing_Text()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.processing.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_SelectLocation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.selectLocation.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Success()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.success", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_WithChangeSet_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.withChangeSet.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Export()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.export", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The plain and snapshot export labels both take the data space as their only argument.
   * Whichever one is chosen, it receives the same value.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Main_Export_Label(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.export.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * This is the snapshot counterpart of the export label above. Only the key differs.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Main_Export_Label_Snapshot(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.export.label.snapshot", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Import()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.import", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Import_Label(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.import.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The confirmation body takes the data space as its single value, while the matching title below
   * takes none.
   */
  public static UserMessageRef get_UIDataSpaceClose_Confirm_Body(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.confirm.body", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Paired with the body above. Both are built independently, so a caller showing the dialog has
   * to request each one.
   */
  public static UserMessageRef get_UIDataSpaceClose_Confirm_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.confirm.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }
}
