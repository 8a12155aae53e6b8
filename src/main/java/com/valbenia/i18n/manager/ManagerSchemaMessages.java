package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds message keys for the manager schema, in two forms. The P-prefixed constants are bare key
 * strings. The get_ methods wrap a key in a new UserMessageRef that carries the bundle name and
 * this class's loader. Every reference built here uses the same bundle name and Severity.INFO. A
 * key added to one form is not available through the other unless it is added there too.
 */
@EBXInternalAPI
public final class ManagerSchemaMessages {

  /**
   * Passed unchanged into every UserMessageRefXML below, so each reference carries the loader that
   * loaded this class. Messages in the bundle named in those calls go with this class's loader,
   * not with whatever loader a caller happens to be using.
   */
  public static final ClassLoader CLASS_LOADER = ManagerSchemaMessages.class.getClassLoader();

  /**
   * Key constants follow a fixed mapping from the constant name. Drop the leading P, turn each
   * underscore into a dot, and lower-case only the first letter of every segment after the first.
   * For example, PViewsConfigurationContext_Tabular_PaginationLimit_Label becomes
   * "ViewsConfigurationContext.tabular.paginationLimit.label". Renaming a constant does not change
   * its key, and editing the string breaks every lookup under the old key.
   */
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Description = "ViewsConfigurationContext.tabular.initialQuery.description";
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Disabled_Label = "ViewsConfigurationContext.tabular.initialQuery.disabled.label";
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Enabled_Label = "ViewsConfigurationContext.tabular.initialQuery.enabled.label";
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Label = "ViewsConfigurationContext.tabular.initialQuery.label";
  public static final String PViewsConfigurationContext_Tabular_PaginationLimit_Description = "ViewsConfigurationContext.tabular.paginationLimit.description";
  public static final String PViewsConfigurationContext_Tabular_PaginationLimit_Label = "ViewsConfigurationContext.tabular.paginationLimit.label";
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableRow_Description = "ViewsConfigurationContext.tabular.toolbarTableRow.description";
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableRow_Label = "ViewsConfigurationContext.tabular.toolbarTableRow.label";
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableTop_Description = "ViewsConfigurationContext.tabular.toolbarTableTop.description";
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableTop_Label = "ViewsConfigurationContext.tabular.toolbarTableTop.label";
  public static final String PViewsConfigurationContext_Tabular_UsingDataModelOrdering_Description = "ViewsConfigurationContext.tabular.usingDataModelOrdering.description";
  public static final String PViewsConfigurationContext_Tabular_UsingDataModelOrdering_Label = "ViewsConfigurationContext.tabular.usingDataModelOrdering.label";
  public static final String PViewsConfigurationContext_Tile_Subtitle_Description = "ViewsConfigurationContext.tile.subtitle.description";
  public static final String PViewsConfigurationContext_Tile_Subtitle_Label = "ViewsConfigurationContext.tile.subtitle.label";
  public static final String PViewsConfigurationContext_Tile_TileDescription_Description = "ViewsConfigurationContext.tile.tileDescription.description";
  public static final String PViewsConfigurationContext_Tile_TileDescription_Label = "ViewsConfigurationContext.tile.tileDescription.label";
  /**
   * Nesting goes one level deeper here, so the key has five segments: tile, tileDescription,
   * tileDescriptionContent and the suffix after the context prefix. The constant name repeats each
   * level to keep the mapping one-to-one.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Description = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.description";
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Label = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.label";
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Description = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.description";
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Label = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.label";
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Description = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.description";
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Label = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.label";
  /**
   * This key ends in accessibilityText rather than label or description, so not every key under
   * tileImage is a label/description pair.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_AccessibilityText = "ViewsConfigurationContext.tile.tileImage.accessibilityText";
  public static final String PViewsConfigurationContext_Tile_TileImage_Description = "ViewsConfigurationContext.tile.tileImage.description";
  public static final String PViewsConfigurationContext_Tile_TileImage_Label = "ViewsConfigurationContext.tile.tileImage.label";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCropped_Description = "ViewsConfigurationContext.tile.tileImage.tileImageCropped.description";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCropped_Label = "ViewsConfigurationContext.tile.tileImage.tileImageCropped.label";
  /**
   * The cropped fit and full keys have only a label, with no matching description key.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCroppedFit_Label = "ViewsConfigurationContext.tile.tileImage.tileImageCroppedFit.label";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCroppedFull_Label = "ViewsConfigurationContext.tile.tileImage.tileImageCroppedFull.label";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDefault_Description = "ViewsConfigurationContext.tile.tileImage.tileImageDefault.description";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDefault_Label = "ViewsConfigurationContext.tile.tileImage.tileImageDefault.label";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Description = "ViewsConfigurationContext.tile.tileImage.tileImageDynamic.description";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Label = "ViewsConfigurationContext.tile.tileImage.tileImageDynamic.label";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageHeight_Description = "ViewsConfigurationContext.tile.tileImage.tileImageHeight.description";
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageHeight_Label = "ViewsConfigurationContext.tile.tileImage.tileImageHeight.label";
  public static final String PViewsConfigurationContext_Tile_Title_Description = "ViewsConfigurationContext.tile.title.description";
  public static final String PViewsConfigurationContext_Tile_Title_Label = "ViewsConfigurationContext.tile.title.label";
  public static final String PViewsConfigurationContext_Tile_ToolbarTileRow_Description = "ViewsConfigurationContext.tile.toolbarTileRow.description";
  public static final String PViewsConfigurationContext_Tile_ToolbarTileRow_Label = "ViewsConfigurationContext.tile.toolbarTileRow.label";
  /**
   * The type.* keys have no label or description suffix; type.label is the only one that does.
   * Each remaining key sits directly under type, one per view type plus unknown.
   */
  public static final String PViewsConfigurationContext_Type_Hierarchy = "ViewsConfigurationContext.type.hierarchy";
  public static final String PViewsConfigurationContext_Type_Label = "ViewsConfigurationContext.type.label";
  public static final String PViewsConfigurationContext_Type_MultiTableTabular = "ViewsConfigurationContext.type.multiTableTabular";
  public static final String PViewsConfigurationContext_Type_SimpleTabular = "ViewsConfigurationContext.type.simpleTabular";
  public static final String PViewsConfigurationContext_Type_Tile = "ViewsConfigurationContext.type.tile";
  public static final String PViewsConfigurationContext_Type_Unknown = "ViewsConfigurationContext.type.unknown";
  /**
   * Each accessor returns a new reference on every call; nothing is cached or shared between
   * calls. The message key is the method name with get_ removed, underscores turned into dots, and
   * the first letter of each segment after the first lower-cased. Here that gives
   * "ManagerAdminContext.currentSessionsTimeStamp.label".
   */
  public static UserMessageRef get_ManagerAdminContext_CurrentSessionsTimeStamp_Label() {
    // A fresh zero-length array per call means a reference never shares its parameter array with
    // another reference.
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.currentSessionsTimeStamp.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerAdminContext_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerAdminContext_Module_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.module.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * The key ends in mandatory.errorMessage, but the reference is still built with Severity.INFO
   * like every other one in this class.
   */
  public static UserMessageRef get_ManagerAdminContext_Module_Mandatory_ErrorMessage() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.module.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerAdminContext_Schema_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.schema.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerAdminContext_Schema_Mandatory_ErrorMessage() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.schema.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * This is the only accessor here that takes arguments. Its parameter count and order must match
   * the placeholders in the message text for this key.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_AMixOfXandY(Object x, Object y) {
    // The array length fixes the number of parameters at two. Any other length would leave
    // placeholders unfilled or add arguments the text never uses.
    Object[] ps = new Object[2];
    // Position matters: x always goes at index 0 and y at index 1. Swapping the assignments swaps
    // the two values in the rendered text. Null arguments are stored as given; no check is made
    // here.
    ps[0] = x;
    ps[1] = y;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.aMixOfXandY", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Keys under customCSS keep the mixed case from the method name after the first letter is
   * lowered. CustomCSS maps to customCSS, not customcss, so a key typed in all lower case would
   * not match.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_BorderColor_Buttons_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.borderColor.buttons.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_BorderColor_Buttons_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.borderColor.buttons.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_BorderColor_OnlyForAssociation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.borderColor.onlyForAssociation.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsHighlight_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsHighlight.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsHighlight_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsHighlight.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsLinkStyleText_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsLinkStyleText.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsLinkStyleText_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsLinkStyleText.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Focus_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.focus.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Focus_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.focus.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Header_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.header.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Main_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.main.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Main_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.main.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_PerspectiveNavigationPaneSelected_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.perspectiveNavigationPaneSelected.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_PerspectiveNavigationPaneSelected_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.perspectiveNavigationPaneSelected.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Method names cannot be mapped back to keys by splitting on capitals alone. Second_Header maps
   * to the two segments second.header, while TabsSelectedBorder maps to the single segment
   * tabsSelectedBorder. Only the underscores mark segment breaks.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Second_Header_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.second.header.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Second_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.second.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Table border keys nest four levels below color: table, border, body or header, then the edge.
   * For example, this method maps to
   * "ManagerConfiguration.customCSS.color.table.border.body.innerHorizontal.label".
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Body_InnerHorizontal_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.body.innerHorizontal.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Body_InnerVertical_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.body.innerVertical.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Body_Outer_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.body.outer.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Bottom_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.bottom.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Inner_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.inner.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Sides_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.sides.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Top_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.top.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * The scroll border is the only table border entry here with a description key next to its
   * label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Scroll_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.scroll.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Scroll_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.scroll.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Even_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.even.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * EvenSelected and OddSelected are single segments (evenSelected, oddSelected). They are not
   * nested under even and odd, so they sit beside the even and odd keys rather than below them.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_EvenSelected_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.evenSelected.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Odd_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.odd.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_OddSelected_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.oddSelected.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_TabsSelectedBorder_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.tabsSelectedBorder.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_TabsSelectedBorder_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.tabsSelectedBorder.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
}
