package com.valbenia.i18n;

import com.valbenia.build.EBXInternalAPI;

/**
 * Each constant pairs a page path, relative to the documentation root, with an optional anchor on
 * that page. A null anchor points at the page as a whole; a non-null anchor is the fragment within
 * it. Every constant in this file passes true as the third argument, so a new entry should do the
 * same to behave like its neighbours.
 */
@EBXInternalAPI
final public class LinksToDocumentationAdvanced
{

  /** User Data Model Topics */
  @EBXInternalAPI
  static final public class USER_DATAMODEL
  {
    // *************************************************************************
    // * USER_DATAMODEL / INTRO
    // *************************************************************************

    /**
     * User Data Model Introduction. <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", null, true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> ui
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_UI = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "ui", true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> navigating
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_NAVIGATING = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "navigating", true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> notions
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_NOTIONS = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "notions", true);

    /**
     * User Data Model Introduction.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_intro.html
     * <strong>Anchor:</strong> icons
     */
    static public final LinkToDocumentation USERDATAMODEL_INTRO_ICONS = new LinkToDocumentation("user_datamodel/userdatamodel_intro.html", "icons", true);

    // *************************************************************************
    // * USER_DATAMODEL / CREATE
    // *************************************************************************

    /**
     * User Data Model Create.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_create.html
     */
    static public final LinkToDocumentation USERDATAMODEL_CREATE = new LinkToDocumentation("user_datamodel/userdatamodel_create.html", null, true);

    // *************************************************************************
    // * USER_DATAMODEL / ACTIONS
    // *************************************************************************

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", null, true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> validation
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_VALIDATION = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "validation", true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> deletion
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_DELETION = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "deletion", true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> duplicate_model
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_DUPLICATE_MODEL = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "duplicate_model", true);

    /**
     * User Data Model Actions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_actions.html
     * <strong>Anchor:</strong> xsdImportExport
     */
    static public final LinkToDocumentation USERDATAMODEL_ACTIONS_XSDIMPORTEXPORT = new LinkToDocumentation("user_datamodel/userdatamodel_actions.html", "xsdImportExport", true);

    // *************************************************************************
    // * USER_DATAMODEL / CONFIGURING
    // *************************************************************************

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", null, true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> information
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_INFORMATION = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "information", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> configuration
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_CONFIGURATION = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "configuration", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> permissions
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_PERMISSIONS = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "permissions", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> includemodel
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_INCLUDEMODEL = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "includemodel", true);

    /**
     * User Data Model Configuring.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_configuring.html
     * <strong>Anchor:</strong> addons
     */
    static public final LinkToDocumentation USERDATAMODEL_CONFIGURING_ADDONS = new LinkToDocumentation("user_datamodel/userdatamodel_configuring.html", "addons", true);

    // *************************************************************************
    // * USER_DATAMODEL / IMPLEMENTDATASTRUCTURE
    // *************************************************************************

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", null, true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addgroup
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDGROUP = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addgroup", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addtable
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDTABLE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addtable", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addfield
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDFIELD = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addfield", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> definepkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DEFINEPKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "definepkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addpkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDPKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addpkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> removepkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REMOVEPKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "removepkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addfkey
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDFKEY = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addfkey", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> duplicate
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DUPLICATE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "duplicate", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> delete
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_DELETE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "delete", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> move
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_MOVE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "move", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> includeDataModel
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_INCLUDEDATAMODEL = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "includeDataModel", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> reusableDefine
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLEDEFINE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableDefine", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> reusableTypes
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLETYPES = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableTypes", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> reusableUse
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_REUSABLEUSE = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "reusableUse", true);

    /**
     * User Data Model Implement Data Structure.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_implementdatastructure.html
     * <strong>Anchor:</strong> addAssociation
     */
    static public final LinkToDocumentation USERDATAMODEL_IMPLEMENTDATASTRUCTURE_ADDASSOCIATION = new LinkToDocumentation("user_datamodel/userdatamodel_implementdatastructure.html", "addAssociation", true);

    // *************************************************************************
    // * USER_DATAMODEL / ELEMENTPROPERTIES
    // *************************************************************************

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", null, true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> common
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMMON = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "common", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> validationRules
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_VALIDATIONRULES = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "validationRules", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> computationrules
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMPUTATIONRULES = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "computationrules", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> defaultValue
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_DEFAULTVALUE = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "defaultValue", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> defaultView
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_DEFAULTVIEW = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "defaultView", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> default_view
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_DEFAULT_VIEW = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "default_view", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> AdvancedPropertiesFields
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ADVANCEDPROPERTIESFIELDS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "AdvancedPropertiesFields", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> Widget
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_WIDGET = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "Widget", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> Combobox_selector
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_COMBOBOX_SELECTOR = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "Combobox_selector", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> access_props
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ACCESS_PROPS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "access_props", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> node_cat
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_NODE_CAT = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "node_cat", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> rendering
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_RENDERING = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "rendering", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> transform_export
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TRANSFORM_EXPORT = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "transform_export", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> table
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TABLE = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "table", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> advanced_props
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_ADVANCED_PROPS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "advanced_props", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> ui_bean
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_UI_BEAN = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "ui_bean", true);

    /**
     * User Data Model Element Properties.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementproperties.html
     * <strong>Anchor:</strong> toolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTPROPERTIES_TOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_elementproperties.html", "toolbars", true);

    // *************************************************************************
    // * USER_DATAMODEL / ELEMENTCONTROLS
    // *************************************************************************

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", null, true);

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     * <strong>Anchor:</strong> advanced
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_ADVANCED = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "advanced", true);

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     * <strong>Anchor:</strong> constraint
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_CONSTRAINT = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "constraint", true);

    /**
     * User Data Model Element Controls.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_elementcontrols.html
     * <strong>Anchor:</strong> simple
     */
    static public final LinkToDocumentation USERDATAMODEL_ELEMENTCONTROLS_SIMPLE = new LinkToDocumentation("user_datamodel/userdatamodel_elementcontrols.html", "simple", true);

    // *************************************************************************
    // * USER_DATAMODEL / TOOLBARS
    // *************************************************************************

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", null, true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> toolbars_overview
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_TOOLBARS_OVERVIEW = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "toolbars_overview", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> actionButton
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_ACTIONBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "actionButton", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> menuButton
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_MENUBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "menuButton", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> menuGroup
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_MENUGROUP = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "menuGroup", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> actionMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_ACTIONMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "actionMenuItem", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> toolbarStructure
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_TOOLBARSTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "toolbarStructure", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> subMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_SUBMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "subMenuItem", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> separator
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_SEPARATOR = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "separator", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> associate
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_ASSOCIATE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "associate", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> duplicate
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_DUPLICATE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "duplicate", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> delete
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_DELETE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "delete", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> exportToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_EXPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "exportToolbars", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> importToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_IMPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "importToolbars", true);

    /**
     * User Data Model Toolbars.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_toolbars.html
     * <strong>Anchor:</strong> move
     */
    static public final LinkToDocumentation USERDATAMODEL_TOOLBARS_MOVE = new LinkToDocumentation("user_datamodel/userdatamodel_toolbars.html", "move", true);

    // *************************************************************************
    // * USER_DATAMODEL / VERSIONING
    // *************************************************************************

    /**
     * User Data Model Versioning.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_versioning.html
     */
    static public final LinkToDocumentation USERDATAMODEL_VERSIONING = new LinkToDocumentation("user_datamodel/userdatamodel_versioning.html", null, true);

    /**
     * User Data Model Versioning.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_versioning.html
     * <strong>Anchor:</strong> actions
     */
    static public final LinkToDocumentation USERDATAMODEL_VERSIONING_ACTIONS = new LinkToDocumentation("user_datamodel/userdatamodel_versioning.html", "actions", true);

    // *************************************************************************
    // * USER_DATAMODEL / EXTENSIONS
    // *************************************************************************

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", null, true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> nodeConfidentiality
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_NODECONFIDENTIALITY = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "nodeConfidentiality", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> actionButton
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ACTIONBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "actionButton", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> menuButton
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MENUBUTTON = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "menuButton", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> menuGroup
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MENUGROUP = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "menuGroup", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> actionMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ACTIONMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "actionMenuItem", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> separator
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_SEPARATOR = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "separator", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> subMenuItem
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_SUBMENUITEM = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "subMenuItem", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> associate
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ASSOCIATE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "associate", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> duplicate
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_DUPLICATE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "duplicate", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> delete
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_DELETE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "delete", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> move
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_MOVE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "move", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> toolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_TOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "toolbars", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> toolbarStructure
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_TOOLBARSTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "toolbarStructure", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> exportToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_EXPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "exportToolbars", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> importToolbars
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_IMPORTTOOLBARS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "importToolbars", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> businessObjectStructure
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_BUSINESSOBJECTSTRUCTURE = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "businessObjectStructure", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> businessObjects
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_BUSINESSOBJECTS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "businessObjects", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> entityMappings
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_ENTITYMAPPINGS = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "entityMappings", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> indexing
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_INDEXING = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "indexing", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> filteringPolicy
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_FILTERINGPOLICY = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "filteringPolicy", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> configuration
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_CONFIGURATION = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "configuration", true);

    /**
     * User Data Model Extensions.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_extensions.html
     * <strong>Anchor:</strong> replication
     */
    static public final LinkToDocumentation USERDATAMODEL_EXTENSIONS_REPLICATION = new LinkToDocumentation("user_datamodel/userdatamodel_extensions.html", "replication", true);

    // *************************************************************************
    // * USER_DATAMODEL / PUBLISH
    // *************************************************************************

    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", null, true);

    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     * <strong>Anchor:</strong> pub_modes
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH_PUB_MODES = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", "pub_modes", true);

    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     * <strong>Anchor:</strong> create_publication
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH_CREATE_PUBLICATION = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", "create_publication", true);


    /**
     * User Data Model Publishing Data Models.
     *
     * <strong>Link to:</strong> user_datamodel/userdatamodel_publish.html
     * <strong>Anchor:</strong> create_publication_cloud
     */
    static public final LinkToDocumentation USERDATAMODEL_PUBLISH_CREATE_PUBLICATION_CLOUD = new LinkToDocumentation("user_datamodel/userdatamodel_publish.html", "create_publication_cloud", true);
  }

}
