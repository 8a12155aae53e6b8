/*
 * Builds localized message references for the manager schema. The class holds two kinds of
 * members: string constants that hold raw message keys, and static accessors that each wrap one
 * fixed key in a new UserMessageRefXML. Every accessor passes severity INFO, the same bundle
 * base-name string and the shared CLASS_LOADER, so only the key and the parameter array change
 * from one accessor to the next. Most accessors pass a zero-length array. A few take one or two
 * Object arguments and store them in the array in argument order. The class changes no state, so
 * the accessors can be called in any order and from any thread.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. Every
 * member is static, so callers reach the accessors and constants through the class name. The only
 * shared state is CLASS_LOADER, which is set once during class initialization and is read-only
 * after that.
 */
@EBXInternalAPI
public final class ManagerSchemaMessages {

  /**
   * Set once from the loader that loaded this class and passed as the last constructor argument by
   * every accessor below. Because it is public static final, callers can read it but cannot
   * reassign it, so every reference built here receives the same loader.
   */
  public static final ClassLoader CLASS_LOADER = ManagerSchemaMessages.class.getClassLoader();

  /**
   * Exposes the raw key string rather than a UserMessageRef. This value is the same text that
   * get_ViewsConfigurationContext_Tabular_InitialQuery_Description passes, so changing one without
   * the other makes them diverge. The constants cover only the ViewsConfigurationContext keys from
   * tabular.initialQuery through type.unknown. Keys such as allowGridEdit, documentation, group or
   * hierarchy have accessors but no constant. Each constant name is the accessor suffix with a
   * leading P.
   */
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Description = "ViewsConfigurationContext.tabular.initialQuery.description";
  /**
   * Same text as the key of get_ViewsConfigurationContext_Tabular_InitialQuery_Disabled_Label. The
   * disabled key sits one segment below initialQuery, next to enabled.
   */
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Disabled_Label = "ViewsConfigurationContext.tabular.initialQuery.disabled.label";
  /**
   * Mirrors the enabled-label accessor. It differs from the disabled constant above only in the
   * segment before label.
   */
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Enabled_Label = "ViewsConfigurationContext.tabular.initialQuery.enabled.label";
  /**
   * Parent label of the initialQuery group. Its key is a prefix of the enabled and disabled keys
   * but ends one segment earlier.
   */
  public static final String PViewsConfigurationContext_Tabular_InitialQuery_Label = "ViewsConfigurationContext.tabular.initialQuery.label";
  /**
   * Key text for the paginationLimit description. The matching accessor builds its message
   * reference from this same string.
   */
  public static final String PViewsConfigurationContext_Tabular_PaginationLimit_Description = "ViewsConfigurationContext.tabular.paginationLimit.description";
  /**
   * Label half of the paginationLimit pair. It shares every segment with the description constant
   * except the last.
   */
  public static final String PViewsConfigurationContext_Tabular_PaginationLimit_Label = "ViewsConfigurationContext.tabular.paginationLimit.label";
  /**
   * Matches get_ViewsConfigurationContext_Tabular_ToolbarTableRow_Description. The row and top
   * toolbar keys are separate segments under tabular.
   */
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableRow_Description = "ViewsConfigurationContext.tabular.toolbarTableRow.description";
  /**
   * Label key for toolbarTableRow. Renaming the segment here requires the same edit in the
   * accessor's literal, because the two are not linked.
   */
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableRow_Label = "ViewsConfigurationContext.tabular.toolbarTableRow.label";
  /**
   * Description key for toolbarTableTop. It pairs with the label constant below in the same way
   * the row constants pair above.
   */
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableTop_Description = "ViewsConfigurationContext.tabular.toolbarTableTop.description";
  /**
   * Label key for toolbarTableTop, identical to the string in the matching get_ accessor.
   */
  public static final String PViewsConfigurationContext_Tabular_ToolbarTableTop_Label = "ViewsConfigurationContext.tabular.toolbarTableTop.label";
  /**
   * Key text for the usingDataModelOrdering description. It is the last tabular constant before
   * the tile group starts.
   */
  public static final String PViewsConfigurationContext_Tabular_UsingDataModelOrdering_Description = "ViewsConfigurationContext.tabular.usingDataModelOrdering.description";
  /**
   * Label counterpart of usingDataModelOrdering. It completes the tabular constants, which ends
   * the set that begins with initialQuery.
   */
  public static final String PViewsConfigurationContext_Tabular_UsingDataModelOrdering_Label = "ViewsConfigurationContext.tabular.usingDataModelOrdering.label";
  /**
   * First of the tile constants. It holds tile.subtitle.description, the same string the subtitle
   * description accessor uses.
   */
  public static final String PViewsConfigurationContext_Tile_Subtitle_Description = "ViewsConfigurationContext.tile.subtitle.description";
  /**
   * Label key for the tile subtitle. It pairs with the description constant just above.
   */
  public static final String PViewsConfigurationContext_Tile_Subtitle_Label = "ViewsConfigurationContext.tile.subtitle.label";
  /**
   * Description key of the tileDescription group itself. The nested content, nbLines and wrapLines
   * keys extend this prefix by one segment.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_Description = "ViewsConfigurationContext.tile.tileDescription.description";
  /**
   * Parent label of the tileDescription group. The three child groups below nest under the same
   * tile.tileDescription prefix.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_Label = "ViewsConfigurationContext.tile.tileDescription.label";
  /**
   * Child key under tileDescription. The name repeats TileDescription twice because the segment
   * tileDescriptionContent itself begins with the parent's name.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Description = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.description";
  /**
   * Label for tileDescriptionContent. It matches the literal in the corresponding accessor.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Label = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.label";
  /**
   * Description key for the tileDescriptionNbLines child. Nb is kept as written in both the
   * constant name and the key.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Description = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.description";
  /**
   * Label key for tileDescriptionNbLines, paired with the description constant above.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Label = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.label";
  /**
   * Description key for tileDescriptionWrapLines, the last child of tileDescription.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Description = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.description";
  /**
   * Label key for tileDescriptionWrapLines. Its accessor passes exactly this string.
   */
  public static final String PViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Label = "ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.label";
  /**
   * The key ends in accessibilityText rather than in label or description, so it has no sibling
   * pair under tileImage.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_AccessibilityText = "ViewsConfigurationContext.tile.tileImage.accessibilityText";
  /**
   * Description key of the tileImage group. The cropped, default, dynamic and height children
   * extend this prefix.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_Description = "ViewsConfigurationContext.tile.tileImage.description";
  /**
   * Parent label of the tileImage group, matching the accessor of the same suffix.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_Label = "ViewsConfigurationContext.tile.tileImage.label";
  /**
   * Description for the tileImageCropped child. The CroppedFit and CroppedFull constants below are
   * sibling segments, not children of this one.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCropped_Description = "ViewsConfigurationContext.tile.tileImage.tileImageCropped.description";
  /**
   * Label for tileImageCropped. It pairs with the description above.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCropped_Label = "ViewsConfigurationContext.tile.tileImage.tileImageCropped.label";
  /**
   * Only a label exists for tileImageCroppedFit. There is no description constant or accessor for
   * it.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCroppedFit_Label = "ViewsConfigurationContext.tile.tileImage.tileImageCroppedFit.label";
  /**
   * Label-only key for tileImageCroppedFull, a sibling of CroppedFit under tileImage.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageCroppedFull_Label = "ViewsConfigurationContext.tile.tileImage.tileImageCroppedFull.label";
  /**
   * Description key for tileImageDefault under tileImage.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDefault_Description = "ViewsConfigurationContext.tile.tileImage.tileImageDefault.description";
  /**
   * Label key for tileImageDefault. It is the same text the accessor of the same suffix passes.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDefault_Label = "ViewsConfigurationContext.tile.tileImage.tileImageDefault.label";
  /**
   * Description key for tileImageDynamic.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Description = "ViewsConfigurationContext.tile.tileImage.tileImageDynamic.description";
  /**
   * Label key for tileImageDynamic, paired with the description above.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Label = "ViewsConfigurationContext.tile.tileImage.tileImageDynamic.label";
  /**
   * Description key for tileImageHeight, the last tileImage child.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageHeight_Description = "ViewsConfigurationContext.tile.tileImage.tileImageHeight.description";
  /**
   * Label key for tileImageHeight.
   */
  public static final String PViewsConfigurationContext_Tile_TileImage_TileImageHeight_Label = "ViewsConfigurationContext.tile.tileImage.tileImageHeight.label";
  /**
   * Description key for the tile title, directly under tile rather than under tileImage.
   */
  public static final String PViewsConfigurationContext_Tile_Title_Description = "ViewsConfigurationContext.tile.title.description";
  /**
   * Label key for the tile title.
   */
  public static final String PViewsConfigurationContext_Tile_Title_Label = "ViewsConfigurationContext.tile.title.label";
  /**
   * Description key for toolbarTileRow, the tile counterpart of the tabular toolbarTableRow keys.
   */
  public static final String PViewsConfigurationContext_Tile_ToolbarTileRow_Description = "ViewsConfigurationContext.tile.toolbarTileRow.description";
  /**
   * Label key for toolbarTileRow. It is the last tile constant before the type group.
   */
  public static final String PViewsConfigurationContext_Tile_ToolbarTileRow_Label = "ViewsConfigurationContext.tile.toolbarTileRow.label";
  /**
   * Type keys carry no label or description suffix. The type name itself is the last segment, here
   * hierarchy.
   */
  public static final String PViewsConfigurationContext_Type_Hierarchy = "ViewsConfigurationContext.type.hierarchy";
  /**
   * type.label is the one type key that ends in label. The other type keys name a view type
   * directly.
   */
  public static final String PViewsConfigurationContext_Type_Label = "ViewsConfigurationContext.type.label";
  /**
   * Key for the multiTableTabular type, matching
   * get_ViewsConfigurationContext_Type_MultiTableTabular.
   */
  public static final String PViewsConfigurationContext_Type_MultiTableTabular = "ViewsConfigurationContext.type.multiTableTabular";
  /**
   * Key for the simpleTabular type.
   */
  public static final String PViewsConfigurationContext_Type_SimpleTabular = "ViewsConfigurationContext.type.simpleTabular";
  /**
   * Key for the tile type, as passed by get_ViewsConfigurationContext_Type_Tile.
   */
  public static final String PViewsConfigurationContext_Type_Tile = "ViewsConfigurationContext.type.tile";
  /**
   * Key for the unknown type, the last constant. It mirrors the final accessor in the class.
   */
  public static final String PViewsConfigurationContext_Type_Unknown = "ViewsConfigurationContext.type.unknown";
  /**
   * Takes no arguments and returns a reference with an empty parameter array. The key is this
   * method name without get_, with underscores turned into dots and the first letter of later
   * segments lowered. For example, ManagerAdminContext_CurrentSessionsTimeStamp_Label becomes
   * ManagerAdminContext.currentSessionsTimeStamp.label. Each call builds a new object, so two
   * calls give references that are not ==.
   */
  public static UserMessageRef get_ManagerAdminContext_CurrentSessionsTimeStamp_Label() {
    // A new zero-length array on every call. This class keeps no reference to it once the method
    // returns.
    Object[] ps = new Object[0];
    // The constructor arguments are severity, key, bundle base name, parameters and class loader,
    // in that order. The key and the base name are both String, so swapping them would still
    // compile.
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.currentSessionsTimeStamp.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Two-segment key, ManagerAdminContext.label. It is the parent label for the module and schema
   * keys that follow under the same context prefix.
   */
  public static UserMessageRef get_ManagerAdminContext_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the module entry of ManagerAdminContext. The mandatory error message key below
   * extends the same module prefix.
   */
  public static UserMessageRef get_ManagerAdminContext_Module_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.module.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * The severity is INFO even though the key ends in errorMessage. The severity comes from this
   * accessor, not from the key text.
   */
  public static UserMessageRef get_ManagerAdminContext_Module_Mandatory_ErrorMessage() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.module.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the schema entry. It pairs with the schema mandatory error accessor below, as module
   * does above.
   */
  public static UserMessageRef get_ManagerAdminContext_Schema_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.schema.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Schema counterpart of the module mandatory message. It has the same INFO severity and an empty
   * parameter array.
   */
  public static UserMessageRef get_ManagerAdminContext_Schema_Mandatory_ErrorMessage() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerAdminContext.schema.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * The two arguments go to fixed positions, x at index 0 and y at index 1. Callers must pass them
   * in the order the message text expects. Nothing here checks the arguments, so null values are
   * stored as given.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_AMixOfXandY(Object x, Object y) {
    Object[] ps = new Object[2];
    // Index 0 receives x. Reversing these two assignments would swap the substituted values
    // without any compile error.
    ps[0] = x;
    ps[1] = y;
    // The key shows that only the first letter of a segment is lowered. CustomCSS becomes
    // customCSS with CSS still in capitals, and AMixOfXandY becomes aMixOfXandY.
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.aMixOfXandY", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * First of a description and label pair. The two keys differ only in their last segment,
   * borderColor.buttons.description against borderColor.buttons.label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_BorderColor_Buttons_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.borderColor.buttons.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label half of the buttons border-color pair. Renaming the buttons segment means editing both
   * accessors, because each holds its own literal.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_BorderColor_Buttons_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.borderColor.buttons.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Only a label exists for onlyForAssociation. No description accessor for this key is declared
   * in the class.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_BorderColor_OnlyForAssociation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.borderColor.onlyForAssociation.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Description key for buttonsHighlight under customCSS.color. The color keys sit one segment
   * deeper than borderColor.buttons.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsHighlight_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsHighlight.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for buttonsHighlight, paired with the description accessor above.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsHighlight_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsHighlight.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Description key for buttonsLinkStyleText. The whole camel-case name is one segment, not
   * several.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsLinkStyleText_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsLinkStyleText.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for buttonsLinkStyleText. It has the same empty parameter array as its description
   * sibling.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_ButtonsLinkStyleText_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.buttonsLinkStyleText.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Description key for the focus color.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Focus_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.focus.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the focus color, completing the focus pair.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Focus_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.focus.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Description key for the header color. It differs from color.second.header further down by one
   * segment.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Header_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.header.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the header color under customCSS.color.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Description key for the main color.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Main_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.main.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the main color.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Main_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.main.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Description key for perspectiveNavigationPaneSelected, a single long segment under color.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_PerspectiveNavigationPaneSelected_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.perspectiveNavigationPaneSelected.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label counterpart of perspectiveNavigationPaneSelected.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_PerspectiveNavigationPaneSelected_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.perspectiveNavigationPaneSelected.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Second_Header maps to two segments, color.second.header, because each underscore in the name
   * becomes a dot. It does not map to one secondHeader segment.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Second_Header_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.second.header.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for color.second.header. It pairs with the description above.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Second_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.second.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * The table border keys nest five levels under customCSS, as in
   * color.table.border.body.innerHorizontal. None of the body or header border entries has a
   * description accessor.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Body_InnerHorizontal_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.body.innerHorizontal.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the innerVertical body border, a sibling of innerHorizontal under table.border.body.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Body_InnerVertical_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.body.innerVertical.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the outer body border, the last of the three body border keys.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Body_Outer_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.body.outer.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * First of four header border labels: bottom, inner, sides and top. They use table.border.header
   * in place of table.border.body.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Bottom_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.bottom.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the inner header border. Its last segment is inner, not innerHorizontal or
   * innerVertical as in the body group.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Inner_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.inner.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the sides header border.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Sides_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.sides.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the top header border, the last of the header border keys.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Header_Top_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.header.top.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Scroll is the only table border entry with both a description and a label accessor.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Scroll_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.scroll.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label half of the scroll border pair.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Border_Scroll_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.border.scroll.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the even row color. Table row colors have labels only.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Even_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.even.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * evenSelected is one segment, so the key is table.evenSelected.label rather than
   * table.even.selected.label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_EvenSelected_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.evenSelected.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the table header color. It is not the same key as color.header.label above, despite
   * the similar name.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for the odd row color, the counterpart of even.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_Odd_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.odd.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for oddSelected, built the same way as evenSelected.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Table_OddSelected_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.table.oddSelected.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Description key for tabsSelectedBorder under customCSS.color.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_TabsSelectedBorder_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.tabsSelectedBorder.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }
  /**
   * Label for tabsSelectedBorder.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_TabsSelectedBorder_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.customCSS.color.tabsSelectedBorder.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * From here on the call has a space after the opening parenthesis. The arguments and their order
   * do not change.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_Badge_Description() {
    Object[] ps = new Object[0];
    // Only the key literal changes between this accessor and its neighbours. Severity, base name,
    // array and loader are identical.
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.badge.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for the workflow badge, paired with the description accessor above.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_Badge_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.badge.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * This key ends in textBorderColor, with no label or description suffix, unlike its two badge
   * siblings.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_Badge_TextBorderColor() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.badge.textBorderColor", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * First of four workflow history states, each with a description and a label: stateComplete,
   * stateError, stateInProgress and statePending.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateComplete_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateComplete.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for stateComplete under workflow.history.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateComplete_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateComplete.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for stateError.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateError_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateError.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for stateError.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateError_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateError.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for stateInProgress. The whole word is one camel-case segment.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateInProgress_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateInProgress.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for stateInProgress.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StateInProgress_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.stateInProgress.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for statePending, the last history state.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StatePending_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.statePending.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for statePending, which completes the four history state pairs.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Color_Workflow_History_StatePending_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.color.workflow.history.statePending.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Three-segment key with no label or description suffix. colorPicker sits directly under
   * customCSS.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ColorPicker() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.colorPicker", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * One-argument accessor. The array is sized exactly 1, so the message receives one substitution
   * value, which may be null because nothing here checks it.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Description(Object value) {
    Object[] ps = new Object[1];
    // The only slot is index 0. Adding a second placeholder to the message would need a larger
    // array and a second parameter.
    ps[0] = value;
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The form keys nest under customCSS.form. Later, ManagerConfiguration.form.textarea sits
   * directly under ManagerConfiguration instead.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorHeight_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorHeight.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for htmlEditorHeight, paired with the description above.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorHeight_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorHeight.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for htmlEditorWidth.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorWidth_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for htmlEditorWidth.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_HtmlEditorWidth_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.htmlEditorWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for inputWidth under customCSS.form.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_InputWidth_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.inputWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for inputWidth.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_InputWidth_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.inputWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for labelWidth. The segment is labelWidth, so this key ends in .description,
   * not in .label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_LabelWidth_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.labelWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Here the key does end in .label, after the labelWidth segment, giving form.labelWidth.label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_LabelWidth_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.labelWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for textareaHeight.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_TextareaHeight_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.textareaHeight.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for textareaHeight, the last customCSS.form key.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Form_TextareaHeight_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.form.textareaHeight.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The key ends in .error, not in errorMessage as the mandatory keys do. The severity is still
   * INFO.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_HtmlColorConstraint_Error() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.htmlColorConstraint.error", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for the icon entry.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Icon_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.icon.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for the icon entry.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Icon_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.icon.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Parent label of customCSS. Its description sibling is the one-argument accessor above, not a
   * parameterless one.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Logo URLs come in three groups, compatibility, png and svg. Each has a url.description and a
   * url.label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Compatibility_Url_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.compatibility.url.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for logo.compatibility.url.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Compatibility_Url_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.compatibility.url.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for logo.png.url.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Png_Url_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.png.url.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for logo.png.url.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Png_Url_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.png.url.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for logo.svg.url.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Svg_Url_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.svg.url.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for logo.svg.url, the last logo key.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_Logo_Svg_Url_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.logo.svg.url.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Two-segment key under customCSS with no suffix.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_PreviewText() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.previewText", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Another suffix-free key, customCSS.refreshPageForChanges.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_RefreshPageForChanges() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.refreshPageForChanges", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * resetColor and resetColors below differ by one letter. Calling the wrong one still compiles
   * and returns a valid reference to the other key.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ResetColor() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.resetColor", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * resetColorBrightness is its own segment, not a child of resetColor.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ResetColorBrightness() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.resetColorBrightness", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Plural form of resetColor. The two keys are separate, not one with a count parameter.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_ResetColors() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.resetColors", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * First of four tableHistoryView cell background keys: creation, deletion, technical and update.
   * Each has a description and a label.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Creation_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.creation.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for the creation cell background.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Creation_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.creation.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for the deletion cell background.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Deletion_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.deletion.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for the deletion cell background.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Deletion_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.deletion.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for the technical cell background.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Technical_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.technical.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for the technical cell background.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Technical_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.technical.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for the update cell background.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Update_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.update.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for the update cell background, the last tableHistoryView key.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TableHistoryView_CellBackgroundColor_Update_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.tableHistoryView.cellBackgroundColor.update.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Suffix-free key textBrightness, a separate segment from textIconBrightness below.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextBrightness() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textBrightness", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * textIconBrightness is both a key of its own and a prefix. The dark, light and medium accessors
   * extend it by one segment.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Adds dark to the textIconBrightness prefix. The parent key and this child are separate
   * entries.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness_Dark() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness.dark", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Adds light to the same prefix.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness_Light() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness.light", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Adds medium to the same prefix, the last of the three brightness levels.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_TextIconBrightness_Medium() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.textIconBrightness.medium", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Key under customCSS.uiBean. setNull and setValue are sibling segments.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_UiBean_SetNull() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.uiBean.setNull", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Sibling of setNull under uiBean.
   */
  public static UserMessageRef get_ManagerConfiguration_CustomCSS_UiBean_SetValue() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.customCSS.uiBean.setValue", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * First ergonomicPolicy key. Avatar settings come as header, history and workflow pairs, plus
   * four value keys.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Header_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.header.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for avatar.header.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Header_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.header.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for avatar.history.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_History_Description() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.history.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for avatar.history.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_History_Label() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.history.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * First of the avatar value keys. These end in the value name instead of label or description.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_AvatarOnly() {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.avatarOnly", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * new Object[]{} is an empty array initializer, the same length and effect as new Object[0] used
   * above.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_UserNameAndAvatarLeft()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.userNameAndAvatarLeft", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Value key userNameAndAvatarRight, the mirror of the Left variant above.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_UserNameAndAvatarRight()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.userNameAndAvatarRight", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Value key userNameOnly, the last of the four avatar values.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Value_UserNameOnly()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.value.userNameOnly", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for avatar.workflow.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Workflow_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.workflow.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for avatar.workflow, which completes the avatar pairs.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Avatar_Workflow_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.avatar.workflow.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * First of four bottomBar.buttonLabel keys. The final segment is the button name, with no label
   * suffix.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_Close()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.close", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Key for the revert button label.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_Revert()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.revert", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Key for the saveAndClose button label.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_SaveAndClose()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.saveAndClose", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Key for the saveAndStay button label.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_BottomBar_ButtonLabel_SaveAndStay()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.bottomBar.buttonLabel.saveAndStay", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for dataspaceTree.pageSize.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DataspaceTree_PageSize_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.dataspaceTree.pageSize.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for dataspaceTree.pageSize.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DataspaceTree_PageSize_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.dataspaceTree.pageSize.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * One-argument accessor under pageSize. It is a sibling of the description and label keys, with
   * number as its last segment.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DataspaceTree_PageSize_Number(
     Object number)
  {
     // The initializer builds a one-element array holding number. number may be any object,
     // including a boxed integer or null, because no type or range check happens here.
     Object[] ps = new Object[]{ number };
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.dataspaceTree.pageSize.number", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for defaultFilter.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DefaultFilter_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.defaultFilter.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for defaultFilter.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DefaultFilter_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.defaultFilter.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for displayDensity.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for displayDensity. Its value keys follow.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * COMFORTABLE stays in capitals in the key, so the key cannot be rebuilt from the method name by
   * lowering the first letter. The string literal here is what counts.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Value_COMFORTABLE()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.value.COMFORTABLE", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * COMPACT is also kept in capitals, matching COMFORTABLE.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_DisplayDensity_Value_COMPACT()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.displayDensity.value.COMPACT", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for one long camel-case segment,
   * enableDisplayOfSelectionAndAssociationNodeInCreation.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_EnableDisplayOfSelectionAndAssociationNodeInCreation_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.enableDisplayOfSelectionAndAssociationNodeInCreation.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for the same long segment.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_EnableDisplayOfSelectionAndAssociationNodeInCreation_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.enableDisplayOfSelectionAndAssociationNodeInCreation.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for hierarchyExpandAllThreshold.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_HierarchyExpandAllThreshold_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.hierarchyExpandAllThreshold.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for hierarchyExpandAllThreshold.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_HierarchyExpandAllThreshold_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.hierarchyExpandAllThreshold.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * listEditor has children complexType, complexTypeEmbedded and simpleType, its own description
   * and label, and a warning group.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexType_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexType.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for listEditor.complexType.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexType_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexType.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * complexTypeEmbedded is a sibling segment of complexType, not nested under it.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexTypeEmbedded_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexTypeEmbedded.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for complexTypeEmbedded.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_ComplexTypeEmbedded_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.complexTypeEmbedded.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description of the listEditor group itself. It has two fewer segments than the child
   * description keys.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Parent label of listEditor.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for listEditor.simpleType.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_SimpleType_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.simpleType.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for listEditor.simpleType.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_SimpleType_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.simpleType.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * One-argument accessor. advice becomes the only element of the array, at index 0.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Warning_Advice(
     Object advice)
  {
     // The array holds exactly the given advice, even if it is null.
     Object[] ps = new Object[]{ advice };
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.warning.advice", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Parameterless sibling of the advice accessor under listEditor.warning.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_ListEditor_Warning_Message()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.listEditor.warning.message", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * The last segment is welcomeLabel, so this key does not end in .label even though its name
   * contains Label.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_LoginPage_WelcomeLabel()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.loginPage.welcomeLabel", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for openUrl. inTab and inWindow are value keys beside it.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Value key openUrl.inTab.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_InTab()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.inTab", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Value key openUrl.inWindow.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_InWindow()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.inWindow", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for openUrl.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_OpenUrl_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.openUrl.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for recordFormNodesDisplayMode. Three value keys follow the label.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for recordFormNodesDisplayMode.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Value key collapsed, in lower case, unlike the COMPACT and COMFORTABLE density values.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Collapsed()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.value.collapsed", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Value key expanded.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Expanded()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.value.expanded", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Value key link, the third display mode.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Link()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.recordFormNodesDisplayMode.value.link", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for tableColumnsMaxAutoWidth.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableColumnsMaxAutoWidth_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableColumnsMaxAutoWidth.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for tableColumnsMaxAutoWidth.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableColumnsMaxAutoWidth_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableColumnsMaxAutoWidth.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for tableRecordColumnsMaxPolicy.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableRecordColumnsMaxPolicy_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableRecordColumnsMaxPolicy.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for tableRecordColumnsMaxPolicy.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_TableRecordColumnsMaxPolicy_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.tableRecordColumnsMaxPolicy.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for uiListSearch.pageSize, a different group from dataspaceTree.pageSize.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_UiListSearch_PageSize_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.uiListSearch.pageSize.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for uiListSearch.pageSize.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_UiListSearch_PageSize_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.uiListSearch.pageSize.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * The key window.name.label has three segments below ergonomicPolicy.
   */
  public static UserMessageRef get_ManagerConfiguration_ErgonomicPolicy_Window_Name_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.ergonomicPolicy.window.name.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * This form key sits directly under ManagerConfiguration, not under customCSS.form.
   */
  public static UserMessageRef get_ManagerConfiguration_Form_Textarea_MaxLength_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.form.textarea.maxLength.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for form.textarea.maxLength.
   */
  public static UserMessageRef get_ManagerConfiguration_Form_Textarea_MaxLength_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.form.textarea.maxLength.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description of the optionsDefault group itself.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Description key for optionsDefault.form.htmlEditor.spellcheck.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Form_HtmlEditor_Spellcheck_Description()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.form.htmlEditor.spellcheck.description", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }

  /**
   * Label for spellcheck.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Form_HtmlEditor_Spellcheck_Label()
  {
     Object[] ps = new Object[]{};
     return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.form.htmlEditor.spellcheck.label", "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
   }


  /**
   * The local variable is named params from here on instead of ps. Only the name changes; the
   * array is still empty.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvEncoding_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvEncoding.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for optionsDefault.importExport.csvEncoding.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvEncoding_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvEncoding.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for csvListSeparator.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvListSeparator_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvListSeparator.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The key ends in error.constraint, two segments below csvListSeparator, with INFO severity.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvListSeparator_Error_Constraint()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvListSeparator.error.constraint", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for csvListSeparator.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvListSeparator_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvListSeparator.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for csvSeparator, a separate segment from csvListSeparator.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvSeparator_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvSeparator.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for csvSeparator.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_CsvSeparator_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.csvSeparator.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * importMode has only a label accessor.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_ImportMode_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.importMode.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Parent label of optionsDefault.importExport.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for xmlIgnoreExtraColumns.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlIgnoreExtraColumns_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlIgnoreExtraColumns.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for xmlIgnoreExtraColumns.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlIgnoreExtraColumns_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlIgnoreExtraColumns.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for xmlMissingValues.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlMissingValues_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlMissingValues.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for xmlMissingValues.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_ImportExport_XmlMissingValues_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.importExport.xmlMissingValues.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Parent label of optionsDefault.
   */
  public static UserMessageRef get_ManagerConfiguration_OptionsDefault_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.optionsDefault.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * One-argument description for securityPolicy. The single slot receives value at index 0.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Description(Object value)
  {
    Object[] params = new Object[1];
    // value is stored as given; nothing here checks it for null.
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for ipRestriction, which takes no arguments, unlike ipRestrictionPattern
   * below.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestriction_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestriction.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for ipRestriction.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestriction_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestriction.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * ipRestrictionPattern is a sibling segment of ipRestriction. Its description takes one value
   * argument.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestrictionPattern_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestrictionPattern.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for ipRestrictionPattern, with no arguments.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_IpRestrictionPattern_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.ipRestrictionPattern.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Parent label of securityPolicy.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * uniqueSession description with one value argument at index 0.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_UniqueSession_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.uniqueSession.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for uniqueSession.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_UniqueSession_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.uniqueSession.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Value key securityPolicy.value.no.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Value_No()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.value.no", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Value key securityPolicy.value.yes.
   */
  public static UserMessageRef get_ManagerConfiguration_SecurityPolicy_Value_Yes()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.securityPolicy.value.yes", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for status.availability.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for status.availability.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * The key segment is lower-case false while the method name uses False.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Value_False()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.value.false", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Lower-case true in the key, matching value.false above.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Availability_Value_True()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.availability.value.true", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * status description with one value argument, built the same way as the securityPolicy
   * description.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Parent label of status.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for status.unavailabilityMessage.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_UnavailabilityMessage_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.unavailabilityMessage.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for unavailabilityMessage.
   */
  public static UserMessageRef get_ManagerConfiguration_Status_UnavailabilityMessage_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerConfiguration.status.unavailabilityMessage.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * First ManagerContext key. The changePassword entries come as a label plus a mandatory error
   * message.
   */
  public static UserMessageRef get_ManagerContext_ChangePassword_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePassword.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Mandatory error message for changePassword, at INFO severity.
   */
  public static UserMessageRef get_ManagerContext_ChangePassword_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePassword.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * changePasswordConfirm has two facet keys: facet.confirm.errorMessage and facet.errorMessage,
   * one segment shorter.
   */
  public static UserMessageRef get_ManagerContext_ChangePasswordConfirm_Facet_Confirm_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePasswordConfirm.facet.confirm.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Shorter facet key without the confirm segment.
   */
  public static UserMessageRef get_ManagerContext_ChangePasswordConfirm_Facet_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePasswordConfirm.facet.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for changePasswordConfirm.
   */
  public static UserMessageRef get_ManagerContext_ChangePasswordConfirm_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.changePasswordConfirm.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for login.
   */
  public static UserMessageRef get_ManagerContext_Login_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.login.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Mandatory error message for login.
   */
  public static UserMessageRef get_ManagerContext_Login_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.login.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * One-argument description for manager.ergonomicPolicy. value fills the only slot.
   */
  public static UserMessageRef get_ManagerContext_Manager_ErgonomicPolicy_Description(Object value)
  {
    Object[] params = new Object[1];
    params[0] = value;
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.manager.ergonomicPolicy.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for manager.ergonomicPolicy.
   */
  public static UserMessageRef get_ManagerContext_Manager_ErgonomicPolicy_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.manager.ergonomicPolicy.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for password.
   */
  public static UserMessageRef get_ManagerContext_Password_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.password.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Mandatory error message for password.
   */
  public static UserMessageRef get_ManagerContext_Password_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.password.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for remindPassword.email.
   */
  public static UserMessageRef get_ManagerContext_RemindPassword_Email_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.remindPassword.email.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Mandatory error message for remindPassword.email.
   */
  public static UserMessageRef get_ManagerContext_RemindPassword_Email_Mandatory_ErrorMessage()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.remindPassword.email.mandatory.errorMessage", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for sessionLocale.
   */
  public static UserMessageRef get_ManagerContext_SessionLocale_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.sessionLocale.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for sessionLocale.
   */
  public static UserMessageRef get_ManagerContext_SessionLocale_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.sessionLocale.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for userContext.
   */
  public static UserMessageRef get_ManagerContext_UserContext_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.userContext.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for userContext, the last ManagerContext key.
   */
  public static UserMessageRef get_ManagerContext_UserContext_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "ManagerContext.userContext.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * PredicateEditorContext has two labels only, advancedFilter and simpleFilter.
   */
  public static UserMessageRef get_PredicateEditorContext_AdvancedFilter_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "PredicateEditorContext.advancedFilter.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for simpleFilter.
   */
  public static UserMessageRef get_PredicateEditorContext_SimpleFilter_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "PredicateEditorContext.simpleFilter.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * First Table.action.export key. Export options come as description and label pairs.
   */
  public static UserMessageRef get_Table_Action_Export_FileName_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.fileName.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for export.fileName.
   */
  public static UserMessageRef get_Table_Action_Export_FileName_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.fileName.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for export.hierarchy.recursiveMode.
   */
  public static UserMessageRef get_Table_Action_Export_Hierarchy_RecursiveMode_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.hierarchy.recursiveMode.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for hierarchy.recursiveMode.
   */
  public static UserMessageRef get_Table_Action_Export_Hierarchy_RecursiveMode_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.hierarchy.recursiveMode.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for export.isComputedValuesIncluded.
   */
  public static UserMessageRef get_Table_Action_Export_IsComputedValuesIncluded_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isComputedValuesIncluded.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for export.isComputedValuesIncluded. Import has its own separate key with the same last
   * two segments.
   */
  public static UserMessageRef get_Table_Action_Export_IsComputedValuesIncluded_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isComputedValuesIncluded.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for isIndented.
   */
  public static UserMessageRef get_Table_Action_Export_IsIndented_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isIndented.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for isIndented.
   */
  public static UserMessageRef get_Table_Action_Export_IsIndented_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isIndented.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for export.isInheritanceEnabled.
   */
  public static UserMessageRef get_Table_Action_Export_IsInheritanceEnabled_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isInheritanceEnabled.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Label for export.isInheritanceEnabled.
   */
  public static UserMessageRef get_Table_Action_Export_IsInheritanceEnabled_Label()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isInheritanceEnabled.label", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }


  /**
   * Description key for isOmitXMLComment. XML stays in capitals in the key.
   */
  public static UserMessageRef get_Table_Action_Export_IsOmitXMLComment_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Table.action.export.isOmitXMLComment.description", "com.valbenia.i18n.manager.managerSchemaMessages", params, CLASS_LOADER);
  }

  /**
   * The arguments are split over three lines but are the same five in the same order. final on ps
   * only stops the local from being reassigned.
   */
  public static UserMessageRef get_Table_Action_Export_IsOmitXMLComment_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isOmitXMLComment.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isSessionDependingDisplay.
   */
  public static UserMessageRef get_Table_Action_Export_IsSessionDependingDisplay_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isSessionDependingDisplay.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isSessionDependingDisplay.
   */
  public static UserMessageRef get_Table_Action_Export_IsSessionDependingDisplay_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isSessionDependingDisplay.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isTechDataIncluded.
   */
  public static UserMessageRef get_Table_Action_Export_IsTechDataIncluded_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isTechDataIncluded.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isTechDataIncluded, the last export key.
   */
  public static UserMessageRef get_Table_Action_Export_IsTechDataIncluded_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isTechDataIncluded.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * First Table.action.import key: blockingConstraints.
   */
  public static UserMessageRef get_Table_Action_Import_BlockingConstraints_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.blockingConstraints.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for blockingConstraints.
   */
  public static UserMessageRef get_Table_Action_Import_BlockingConstraints_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.blockingConstraints.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * import.fileName is a separate key from export.fileName, although both share the Table.action
   * prefix.
   */
  public static UserMessageRef get_Table_Action_Import_FileName_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.fileName.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for import.fileName.
   */
  public static UserMessageRef get_Table_Action_Import_FileName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.fileName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Import-side isComputedValuesIncluded. It differs from the export key only in the import
   * segment.
   */
  public static UserMessageRef get_Table_Action_Import_IsComputedValuesIncluded_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isComputedValuesIncluded.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for import.isComputedValuesIncluded.
   */
  public static UserMessageRef get_Table_Action_Import_IsComputedValuesIncluded_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isComputedValuesIncluded.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Import-side isInheritanceEnabled description.
   */
  public static UserMessageRef get_Table_Action_Import_IsInheritanceEnabled_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isInheritanceEnabled.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for import.isInheritanceEnabled.
   */
  public static UserMessageRef get_Table_Action_Import_IsInheritanceEnabled_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isInheritanceEnabled.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for missingIsNull, which exists only on the import side.
   */
  public static UserMessageRef get_Table_Action_Import_MissingIsNull_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.missingIsNull.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for missingIsNull.
   */
  public static UserMessageRef get_Table_Action_Import_MissingIsNull_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.missingIsNull.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Table.action.importExport keys share their last two segments with the
   * ManagerConfiguration.optionsDefault.importExport ones but are separate keys under a different
   * root.
   */
  public static UserMessageRef get_Table_Action_ImportExport_CsvEncoding_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvEncoding.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for importExport.csvEncoding.
   */
  public static UserMessageRef get_Table_Action_ImportExport_CsvEncoding_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvEncoding.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for importExport.csvListSeparator.
   */
  public static UserMessageRef get_Table_Action_ImportExport_CsvListSeparator_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvListSeparator.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for csvListSeparator.
   */
  public static UserMessageRef get_Table_Action_ImportExport_CsvListSeparator_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvListSeparator.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for csvSeparator.
   */
  public static UserMessageRef get_Table_Action_ImportExport_CsvSeparator_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvSeparator.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for csvSeparator, the last Table key.
   */
  public static UserMessageRef get_Table_Action_ImportExport_CsvSeparator_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvSeparator.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * First TreeCreationContext key. adaptationName has a label and a mandatory error message.
   */
  public static UserMessageRef get_TreeCreationContext_AdaptationName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.adaptationName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Mandatory error message for adaptationName, at INFO severity like the others.
   */
  public static UserMessageRef get_TreeCreationContext_AdaptationName_Mandatory_ErrorMessage() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.adaptationName.mandatory.errorMessage",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * moduleName has a label only. No mandatory error accessor exists for it, unlike schemaName and
   * schemaRepository.
   */
  public static UserMessageRef get_TreeCreationContext_ModuleName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.moduleName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for schemaName.
   */
  public static UserMessageRef get_TreeCreationContext_SchemaName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Mandatory error message for schemaName.
   */
  public static UserMessageRef get_TreeCreationContext_SchemaName_Mandatory_ErrorMessage() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaName.mandatory.errorMessage",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for schemaRepository.
   */
  public static UserMessageRef get_TreeCreationContext_SchemaRepository_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaRepository.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Mandatory error message for schemaRepository.
   */
  public static UserMessageRef get_TreeCreationContext_SchemaRepository_Mandatory_ErrorMessage() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaRepository.mandatory.errorMessage",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * First ViewsConfigurationContext accessor. No P constant exists for documentation; the
   * constants start at tabular.initialQuery.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Documentation_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.documentation.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for documentation.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Documentation_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.documentation.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for group.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Group_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.group.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for group.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Group_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.group.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * hierarchy.advancedProperties has a label only.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_AdvancedProperties_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.advancedProperties.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for allowIncompleteTernaryJointLinkDimension, one long segment under
   * hierarchy.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_AllowIncompleteTernaryJointLinkDimension_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.allowIncompleteTernaryJointLinkDimension.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for the same long segment.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_AllowIncompleteTernaryJointLinkDimension_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.allowIncompleteTernaryJointLinkDimension.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for hierarchy.dimension.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_Dimension_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.dimension.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for hierarchy.dimension.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_Dimension_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.dimension.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isChildrenCountDetection.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsChildrenCountDetection_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isChildrenCountDetection.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isChildrenCountDetection.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsChildrenCountDetection_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isChildrenCountDetection.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isDetectingCycle.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDetectingCycle_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDetectingCycle.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isDetectingCycle.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDetectingCycle_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDetectingCycle.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isDisplayingChildrenOfFilteredNodes.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingChildrenOfFilteredNodes_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingChildrenOfFilteredNodes.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isDisplayingChildrenOfFilteredNodes.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingChildrenOfFilteredNodes_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingChildrenOfFilteredNodes.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isDisplayingOrphans.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingOrphans_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingOrphans.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isDisplayingOrphans.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingOrphans_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingOrphans.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isLeafDetection.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsLeafDetection_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isLeafDetection.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isLeafDetection.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsLeafDetection_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isLeafDetection.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isPopup.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPopup_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPopup.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isPopup.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPopup_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPopup.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isPruned.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruned_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruned.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isPruned.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruned_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruned.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for isPruningRecursiveOrphanLeaves, a separate segment from isPruned.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruningRecursiveOrphanLeaves_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruningRecursiveOrphanLeaves.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for isPruningRecursiveOrphanLeaves.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruningRecursiveOrphanLeaves_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruningRecursiveOrphanLeaves.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * notRecommendedAllow has a label only.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_NotRecommendedAllow_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.notRecommendedAllow.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * rootNodeConfiguration adds a segment. isDisplayingRootNode and rootNodeLabel both nest under
   * it.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_IsDisplayingRootNode_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.isDisplayingRootNode.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for rootNodeConfiguration.isDisplayingRootNode.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_IsDisplayingRootNode_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.isDisplayingRootNode.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The rootNodeLabel segment is followed by description, so this key does not end in .label.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_RootNodeLabel_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.rootNodeLabel.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Here rootNodeLabel is followed by label, giving rootNodeLabel.label with two consecutive label
   * words.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_RootNodeLabel_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.rootNodeLabel.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description key for toolbarHierarchyTop, the hierarchy counterpart of the tabular and tile
   * toolbar keys.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_ToolbarHierarchyTop_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.toolbarHierarchyTop.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Label for toolbarHierarchyTop, the last hierarchy key.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_ToolbarHierarchyTop_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.toolbarHierarchyTop.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * static public is the same modifier set as public static, and Object[] ps = {} is a zero-length
   * array. The behaviour matches the accessors above; only the layout differs.
   */
  static public UserMessageRef get_ViewsConfigurationContext_ManageDefaultViews_ProfilesInput()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.manageDefaultViews.profilesInput","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * manageDefaultViews has two keys, profilesInput and viewInput, with no label or description
   * suffix.
   */
  static public UserMessageRef get_ViewsConfigurationContext_ManageDefaultViews_ViewInput()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.manageDefaultViews.viewInput","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Description key for owner.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Owner_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.owner.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Label for owner.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Owner_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.owner.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Label for publicationName. Its sibling key ends in tip instead of description.
   */
  static public UserMessageRef get_ViewsConfigurationContext_PublicationName_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.publicationName.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * The tip suffix is used only for publicationName here.
   */
  static public UserMessageRef get_ViewsConfigurationContext_PublicationName_Tip()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.publicationName.tip","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Description key for reader.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Reader_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.reader.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Label for reader.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Reader_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.reader.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * allowGridEdit mirrors the initialQuery layout, with description, disabled, enabled and parent
   * label keys, but it has no P constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Label for allowGridEdit.disabled.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Disabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.disabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Label for allowGridEdit.enabled.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Enabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.enabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Parent label of allowGridEdit.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Description key for disableCreateAndDuplicateInGridEdit, which has no P constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_DisableCreateAndDuplicateInGridEdit_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.disableCreateAndDuplicateInGridEdit.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Label for disableCreateAndDuplicateInGridEdit.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_DisableCreateAndDuplicateInGridEdit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.disableCreateAndDuplicateInGridEdit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * From here to the end, each accessor's key matches one of the P constants. This one passes the
   * same text as PViewsConfigurationContext_Tabular_InitialQuery_Description.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Same key as PViewsConfigurationContext_Tabular_InitialQuery_Disabled_Label. Editing one
   * literal without the other makes them diverge.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Disabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.disabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches PViewsConfigurationContext_Tabular_InitialQuery_Enabled_Label.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Enabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.enabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches PViewsConfigurationContext_Tabular_InitialQuery_Label.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches PViewsConfigurationContext_Tabular_PaginationLimit_Description.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_PaginationLimit_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.paginationLimit.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the paginationLimit label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_PaginationLimit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.paginationLimit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the toolbarTableRow description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableRow_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableRow.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the toolbarTableRow label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableRow_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableRow.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the toolbarTableTop description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableTop_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableTop.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the toolbarTableTop label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableTop_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableTop.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the usingDataModelOrdering description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_UsingDataModelOrdering_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.usingDataModelOrdering.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the usingDataModelOrdering label constant, the last tabular key.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_UsingDataModelOrdering_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.usingDataModelOrdering.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * First tile accessor. It matches PViewsConfigurationContext_Tile_Subtitle_Description.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_Subtitle_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.subtitle.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tile subtitle label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_Subtitle_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.subtitle.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescription description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescription label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescriptionContent description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescriptionContent label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescriptionNbLines description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescriptionNbLines label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescriptionWrapLines description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileDescriptionWrapLines label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the accessibilityText constant, the one tileImage key without a label or description
   * suffix.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_AccessibilityText()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.accessibilityText","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImage description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImage label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageCropped description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCropped_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCropped.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageCropped label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCropped_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCropped.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the label-only tileImageCroppedFit constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCroppedFit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCroppedFit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the label-only tileImageCroppedFull constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCroppedFull_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCroppedFull.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageDefault description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDefault_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDefault.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageDefault label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDefault_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDefault.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageDynamic description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDynamic.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageDynamic label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDynamic.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageHeight description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageHeight_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageHeight.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tileImageHeight label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageHeight_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageHeight.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tile title description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_Title_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.title.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tile title label constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_Title_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.title.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the toolbarTileRow description constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_ToolbarTileRow_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.toolbarTileRow.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the toolbarTileRow label constant, the last tile key.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_ToolbarTileRow_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.toolbarTileRow.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches PViewsConfigurationContext_Type_Hierarchy. Type keys end in the type name.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Type_Hierarchy()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.hierarchy","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the type.label constant, the only type key ending in label.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Type_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the multiTableTabular type constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Type_MultiTableTabular()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.multiTableTabular","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the simpleTabular type constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Type_SimpleTabular()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.simpleTabular","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches the tile type constant.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Type_Tile()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.tile","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Matches PViewsConfigurationContext_Type_Unknown, the last constant and the last accessor.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Type_Unknown()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.unknown","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }
}
