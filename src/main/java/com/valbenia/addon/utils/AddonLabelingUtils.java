package com.valbenia.addon.utils;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ImportSpecMode;

/**
 * Utilities to manage labeling.
 */
@EBXAddonAPI 
public final class AddonLabelingUtils
{

  /**
   * Only static methods; no instances.
   */
  private AddonLabelingUtils()
  {
  }
  
  
  /**
   * Return the label corresponding to the import mode.
   * 
   * @param aSpec The import mode.
   * 
   * @return The label for the user interface.
   * 
   * @throws IllegalArgumentException If the import mode is not supported.
   */
  public static UserMessage getLabel(ImportSpecMode aSpec)
  {
    // Each mode is compared by identity. Null or any mode not listed here falls through to the
    // exception.
    if (ImportSpecMode.UPDATE_OR_INSERT==aSpec)
    {
      return UiMessages.get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert();
    }
    if (ImportSpecMode.INSERT==aSpec)
    {
      return UiMessages.get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert();
    }
    if (ImportSpecMode.UPDATE==aSpec)
    {
      return UiMessages.get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Update();
    }
    if (ImportSpecMode.REPLACE==aSpec)
    {
      return UiMessages.get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace();
    }

    // Reached for null as well as for an unlisted mode.
    throw new IllegalArgumentException("Invalid ImportSpecMode");
  }
  
}
