package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

// I18N functions
@EBXInternalAPI
public final class ManagerSchemaMessages
{
  /**
   * Every getter below builds a new message reference on each call, with nothing cached, and the
   * getters differ only in the key string. The key and the bundle base name are plain strings, so
   * renaming this class or a method changes neither of them. They must be edited by hand to match
   * the bundle entries exactly. This loader is handed to every reference, so all of them look up
   * the same bundle through the loader that loaded this class. getClassLoader returns null only
   * when the class comes from the bootstrap loader.
   */
  public static final ClassLoader CLASS_LOADER = ManagerSchemaMessages.class.getClassLoader();

  /**
   * Method names follow the key: "get_" comes first, then each dot-separated segment with its
   * first letter in upper case, joined by underscores. For example,
   * "ViewsConfigurationContext.tabular.allowGridEdit.disabled.label" becomes
   * get_ViewsConfigurationContext_Tabular_AllowGridEdit_Disabled_Label. Keep this mapping when
   * adding a key, so a caller can find the getter from the key.
   */
  static public UserMessageRef get_ViewsConfigurationContext_ManageDefaultViews_ProfilesInput()
  {
    // The empty array means this message takes no arguments. If the text for this key gains a
    // placeholder, the method needs a parameter whose value goes into this array.
    Object[] ps = {};
    // Every entry in this class uses INFO. The keys name labels, tips and descriptions, not errors
    // or warnings.
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.manageDefaultViews.profilesInput","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_ManageDefaultViews_ViewInput()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.manageDefaultViews.viewInput","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Owner_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.owner.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Owner_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.owner.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_PublicationName_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.publicationName.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_PublicationName_Tip()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.publicationName.tip","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Reader_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.reader.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Reader_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.reader.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * The disabled and enabled labels have their own keys, separate from the field's label in
   * get_ViewsConfigurationContext_Tabular_AllowGridEdit_Label, so each of the three texts is
   * translated on its own.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Disabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.disabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Enabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.enabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_AllowGridEdit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.allowGridEdit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_DisableCreateAndDuplicateInGridEdit_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.disableCreateAndDuplicateInGridEdit.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_DisableCreateAndDuplicateInGridEdit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.disableCreateAndDuplicateInGridEdit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Disabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.disabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Enabled_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.enabled.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_InitialQuery_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.initialQuery.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_PaginationLimit_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.paginationLimit.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_PaginationLimit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.paginationLimit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableRow_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableRow.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableRow_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableRow.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableTop_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableTop.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_ToolbarTableTop_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.toolbarTableTop.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_UsingDataModelOrdering_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.usingDataModelOrdering.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tabular_UsingDataModelOrdering_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tabular.usingDataModelOrdering.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_Subtitle_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.subtitle.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_Subtitle_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.subtitle.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  /**
   * Each level of nesting in the key adds one part to the name. For example,
   * tile.tileDescription.tileDescriptionContent.description becomes
   * Tile_TileDescription_TileDescriptionContent_Description.
   */
  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionContent_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionContent.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionNbLines_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionNbLines.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileDescription_TileDescriptionWrapLines_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileDescription.tileDescriptionWrapLines.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_AccessibilityText()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.accessibilityText","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCropped_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCropped.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCropped_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCropped.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCroppedFit_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCroppedFit.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageCroppedFull_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageCroppedFull.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDefault_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDefault.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDefault_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDefault.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDynamic.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageDynamic_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageDynamic.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageHeight_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageHeight.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_TileImage_TileImageHeight_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.tileImage.tileImageHeight.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_Title_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.title.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_Title_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.title.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_ToolbarTileRow_Description()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.toolbarTileRow.description","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Tile_ToolbarTileRow_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.tile.toolbarTileRow.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Type_Hierarchy()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.hierarchy","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Type_Label()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.label","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Type_MultiTableTabular()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.multiTableTabular","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Type_SimpleTabular()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.simpleTabular","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Type_Tile()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.tile","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

  static public UserMessageRef get_ViewsConfigurationContext_Type_Unknown()
  {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO,"ViewsConfigurationContext.type.unknown","com.valbenia.i18n.manager.managerSchemaMessages",ps,CLASS_LOADER);
  }

}
