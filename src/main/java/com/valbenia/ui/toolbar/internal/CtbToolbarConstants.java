/*
 * Holds shared constants for the toolbar classes. They cover paths to the icon type and icon
 * reference fields of a toolbar node, form input parameter names, and CSS class names for icons
 * and field decoration. They also give the JSON resource name for the font icon list and the
 * reserved identifiers for the pagination button group and the page size button.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonSpecBridge;

/**
 * Constants used in the CtbToolbars.
 */
interface CtbToolbarConstants
{

  /**
   * Built from Path.SELF plus the field's last step, so it resolves relative to the current node
   * rather than from the root.
   */
  static final Path _Type = Path.SELF.add(MetaModel_All._Root_ToolbarNode._ActionButton_Display_Icon_Type.getLastStep());

  static final Path _Reference = Path.SELF.add(MetaModel_All._Root_ToolbarNode._ActionButton_Display_Icon_Reference.getLastStep());


  static final String PARAMETER_FORM_INPUT_ICON_CSS = "__Icon_Reference_Css";

  static final String PARAMETER_FORM_INPUT_ICON_URL = "__Icon_Reference_Url";
  
  static final String FIELD_DECORATOR = "ebx_FieldDecorator";
  
  static final String ICON_DISPLAY = "ebx_iconDisplay";

  static final String FONT_AWESOME = "fa";
  
  /**
   * Computed once at interface initialisation from the wizard button icon.
   */
  static final String ICON_CSS_DEFAULT = UIButtonSpecBridge.getCssClass(UIButtonIcon.WIZARD);
  
  /**
   * The trailing space lets an icon class be appended directly, for example "fa-star" gives
   * "ebx_userToolbar_icon fa fa-star".
   */
  static final String ICON_CSS_CLASS_PREFIX = "ebx_userToolbar_icon " + FONT_AWESOME + " ";
  
  static final String FONT_AWESOME_JSON_PATH = "ebx_font_awesome.json";

  /**
   * Group separator with pagination buttons.
   */
  static final String PAGIN_BUTTON_GROUP = "@paginButtons";

  /**
   * Identifier of page size button
   * Constant <code>PAGE_SIZE_BUTTON="@pageSizeButton"</code>
   */
  static final String PAGE_SIZE_BUTTON = "@pageSizeButton";

}
