package com.valbenia.workflowLauncher.definition.dataContext.widget;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;

/** Enumerates the different types of data context. */
@EBXInternalAPI
public enum DataContextType {

  /** Dataspace */
  DATASPACE("${dataspace}", UiMessages.get_Workflowlauncher_Table_Definition_DataContext_Wizard_Dataspace()),
  /** Dataset */
  DATASET("${dataset}", UiMessages.get_Workflowlauncher_Table_Definition_DataContext_Wizard_Dataset()),
  /** Table */
  TABLE("${xpath(table)}", UiMessages.get_Workflowlauncher_Table_Definition_DataContext_Wizard_Table()),
  /** Record */
  RECORD("${xpath(record)}", UiMessages.get_Workflowlauncher_Table_Definition_DataContext_Wizard_Record());

  /**
   * The placeholder text itself, e.g. "${dataspace}", also used as the value the wizard inserts.
   */
  private final String name;
  private final UserMessage label;

  private DataContextType(final String aName, final UserMessage aLabel) {
    name = aName;
    label = aLabel;
  }

  public String getName() {
    return name;
  }

  /**
   * Parses a prefixed name of the form <code>${...}</code> into a data context type.
   *
   * @return the data context type which matches the specified name, or null if no match is
   *     found.
   */
  public static DataContextType parse(final String aPrefixedName) {
    if (StringUtils.isEmpty(aPrefixedName)) {
      return null;
    }
    // Shape check before the lookup. Only exact, case-sensitive matches of the four names succeed,
    // so "${Dataspace}" or " ${dataset}" return null.
    if (!aPrefixedName.matches("^\\$\\{.*\\}$")) {
      return null;
    }
    for (final DataContextType entity : DataContextType.values()) {
      if (entity.getName().equals(aPrefixedName)) {
        return entity;
      }
    }
    return null;
  }

  /** @return the prefixed string that represents the data context type */
  public String format() {
    // Returns the same string parse accepts, so parse(t.format()) returns t for every constant.
    return getName();
  }

  public UserMessage getLabel() {
    return label;
  }
}
