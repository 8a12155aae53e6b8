package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build message references for table editor actions and filter messages.
 */
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Loader of this class, captured once when the class is initialized and passed to every
   * reference below. The uiMessages bundle is therefore resolved through the same loader that
   * loaded this class. As a static final initializer it is always assigned before any factory
   * method can run.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Each factory builds a new reference on every call and caches nothing, so callers may keep or
   * drop the result freely. All of them use Severity.INFO and the same bundle name, and differ
   * only in the key and the argument array. A method name follows from its key: every dot becomes
   * an underscore and the first letter of each segment is upper-cased. For example,
   * "serviceOnSelection.compare.description" becomes ServiceOnSelection_Compare_Description. Keep
   * that mapping when adding a message so any name can be traced back to its key. Messages without
   * parameters pass an empty array, not null.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_Compare_Description()
  {
    // The key is a plain string, so a typo here or a renamed bundle entry is not caught at compile
    // time. Only the text lookup ties this method to its entry.
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.compare.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_MassDelete_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.massDelete.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_MassUpdate()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.massUpdate",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_MassUpdate_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.massUpdate.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_Restore()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.restore",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The export column header messages follow the same pairing. There is one pair for the header
   * itself and one pair each for label, none and path.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.label.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.none",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.none.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.path",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.path.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The node is forwarded unchanged as the single parameter. Any object, including null, compiles
   * here, and this method applies no check or conversion.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Hierarchy_Description_HierarchyNode(Object hierarchyNode)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.hierarchy.description.hierarchyNode",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        hierarchyNode},
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Flat()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.flat",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Indented()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.indented",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The two values are stored in declaration order, first then second. That array order is the
   * only thing binding each value to its parameter in the message, so callers must not swap them.
   * The view variant below uses the same order.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Table_Description_SelectedRecords(Object firstArgument,
                                                                                                                Object secondArgument)
  {
    // This array has the same shape as the view selectedRecords message. Code choosing between
    // table and view can therefore hand the same pair to either one.
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.table.description.selectedRecords",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument,
        secondArgument},
      CLASS_LOADER);
  }

  /**
   * Takes one value where the selectedRecords variant takes two. The value goes in the first
   * position, the same position firstArgument holds there.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Table_Description_WholeTable(Object firstArgument)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.table.description.wholeTable",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument},
      CLASS_LOADER);
  }

  /**
   * Same shape as the table selectedRecords message: two values, first then second. Only the
   * "view" segment of the key differs.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_View_Description_SelectedRecords(Object firstArgument,
                                                                                                              Object secondArgument)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.view.description.selectedRecords",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument,
        secondArgument},
      CLASS_LOADER);
  }

  /**
   * Mirrors the table wholeTable message, with its single value in the first position.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_View_Description_WholeTable(Object firstArgument)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.view.description.wholeTable",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument},
      CLASS_LOADER);
  }

  /**
   * The import mode messages come in pairs: a plain key and the same key with ".description"
   * appended. This holds for the mode label and for each of insert, replace, update and
   * updateOrInsert. Adding a mode means adding both methods and both bundle entries.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.insert",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.insert.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.replace",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.replace.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Update()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.update",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Update_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.update.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The inner capital of "unSelect" is kept, and only its first letter is raised, giving UnSelect.
   */
  public static UserMessageRef get_UITableEditor_Action_UnSelect_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.unSelect.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The segment "KO" stays upper-case in the method name. The name mapping only upper-cases first
   * letters and never lower-cases the rest.
   */
  public static UserMessageRef get_UITableEditor_Filter_KO()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.KO",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Applying_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.applying.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Applying_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.applying.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_KeepFiltersPaneOpen()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.keepFiltersPaneOpen",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_QuickFilterAccess()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.quickFilterAccess",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Removing_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.removing.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Removing_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.removing.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Resetting_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resetting.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Resetting_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resetting.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_ResettingAll_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resettingAll.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_ResettingAll_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resettingAll.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_CheckBoxLabel()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.checkBoxLabel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_ContainsDisabledFields()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.containsDisabledFields",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_DisabledFieldsDetails()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.disabledFieldsDetails",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_DisabledFieldsList()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.disabledFieldsList",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_FilterHasNoFields()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.filterHasNoFields",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_SearchCriteria_FieldContains()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.searchCriteria.fieldContains",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * "CS" is carried into the method name unchanged, for the same reason as "KO" above.
   */
  public static UserMessageRef get_UITableEditor_Filter_Search_SearchOpt_CS()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.searchOpt.CS",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_AddBlockOption()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.addBlockOption",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * Inner capitals such as "AND" survive the mapping, which is why this name and its NAND, NOR and
   * OR siblings keep them.
   */
  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockANDTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockANDTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockCreationTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockCreationTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockEditionTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockEditionTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The level is forwarded as given as the only parameter. Nothing here checks its type or range,
   * so any value the caller passes reaches the message as is.
   */
  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockLevelTitle(Object level)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockLevelTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        level},
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockNANDTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockNANDTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockNORTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockNORTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockORTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockORTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_CriterionEnumIsIn()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.criterionEnumIsIn",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_CriterionNotSet()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.criterionNotSet",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_RemoveAllCriteria()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.removeAllCriteria",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_SwitchToAdvanced()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.switchToAdvanced",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }
}
