package com.valbenia.ui.form;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIComponentWriter;

/**
 * Provides programming interface to use {@link UIFormRowImpl} methods.
 *
 */
@EBXInternalAPI
public final class UIFormRowBridge
{
  /**
   * Returns the path.
   * @param aFormRow the form row.
   * @return the value of path wrapped by the form row.
   */
  public static Path getPath(UIFormRow aFormRow)
  {
    // All bridge methods that cast require a UIFormRowImpl; any other UIFormRow implementation
    // throws ClassCastException.
    UIFormRowImpl formRow = (UIFormRowImpl) aFormRow;
    return formRow.getPath();
  }

  /**
   * Returns <code>true</code> if none of the attributes that affect the icon display of the row are set.
   *
   * @param aFormRow the form row.
   * @return <code>true</code> if none associated display attribute with row affects icon display.
   */
  public static boolean isIconDisplayUndefined(UIFormRow aFormRow)
  {
    UIFormRowImpl formRow = (UIFormRowImpl) aFormRow;
    // True only when none of the row's icon display attributes have been set.
    return formRow.isIconDisplayUndefined();
  }

  /**
   * Generate the javascript to hide the form row.
   * The form row is referenced by its id, and the style display is set to "none".
   *
   * @param aFormRow  the form row.
   * @param aWriter The form writer that knows directly also how to add javascript.
   */
  public static void addJsHiddingFormRow(UIFormRow aFormRow, UIComponentWriter aWriter)
  {
    // The row id must be set, because it is inserted verbatim between double quotes in the
    // generated script.
    aWriter.addJS("document.getElementById(\"" + aFormRow.getRowId() + "\").style.display = 'none';");
  }
  
  /**
   * Generate the javascript to display the form row.
   * The form row is referenced by its id, and the style display is set to "".
   *
   * @param aFormRow  the form row.
   * @param aWriter The form writer that knows directly also how to add javascript.
   */
  public static void addJsDisplayingFormRow(UIFormRow aFormRow, UIComponentWriter aWriter)
  {
    // An empty display value lets the element fall back to its stylesheet display instead of
    // staying hidden.
    aWriter.addJS("document.getElementById(\"" + aFormRow.getRowId() + "\").style.display = '';");
  }
  
  /**
   * Sets whether the form row is displayed.
   * @param aFormRow the form row
   * @param isRowDisplayed displayed or not
   */
  public static void setRowDisplayed(UIFormRow aFormRow, boolean isRowDisplayed)
  {
    UIFormRowImpl formRow = (UIFormRowImpl) aFormRow;
    // Changes server-side state only; use the addJs methods for rows already on the page.
    formRow.setRowDisplayed(isRowDisplayed);
  }
}
