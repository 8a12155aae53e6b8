package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Message catalog for the user toolbar. Each P-prefixed constant holds a key string, and each get_
 * method wraps one key into a UserMessageRefXML together with BASE_NAME, the arguments and
 * CLASS_LOADER, always at Severity.INFO. Only the string value of a constant is passed on, never
 * its name. Renaming a constant changes nothing that is passed on, while editing its string
 * changes which entry the reference points to. CLASS_LOADER is captured once, when this class is
 * initialized, so every reference built here carries this class's loader whoever the caller is.
 */
@EBXInternalAPI
public final class UserToolbarMessages {

	// Base name
	public static final String BASE_NAME = "com.valbenia.i18n.userToolbarMessages";
	// Class loader
	public static final ClassLoader CLASS_LOADER = UserToolbarMessages.class.getClassLoader();
	// Toolbar.ButtonIconSelector.Additional (-)
	public static final String PToolbar_ButtonIconSelector_Additional = "toolbar.buttonIconSelector.additional";
	// Toolbar.ButtonIconSelector.BuiltIn (-)
	public static final String PToolbar_ButtonIconSelector_BuiltIn = "toolbar.buttonIconSelector.builtIn";
	// Toolbar.ButtonIconSelector.PreviewButtonLabel ($0)
	public static final String PToolbar_ButtonIconSelector_PreviewButtonLabel = "toolbar.buttonIconSelector.previewButtonLabel";
	// Toolbar.ButtonLayout.IconOnly (-)
	public static final String PToolbar_ButtonLayout_IconOnly = "toolbar.buttonLayout.IconOnly";
	// Toolbar.ButtonLayout.TextAndIconOnLeft (-)
	public static final String PToolbar_ButtonLayout_TextAndIconOnLeft = "toolbar.buttonLayout.TextAndIconOnLeft";
	// Toolbar.ButtonLayout.TextAndIconOnRight (-)
	public static final String PToolbar_ButtonLayout_TextAndIconOnRight = "toolbar.buttonLayout.TextAndIconOnRight";
	// Toolbar.ButtonLayout.TextOnly (-)
	public static final String PToolbar_ButtonLayout_TextOnly = "toolbar.buttonLayout.TextOnly";
	// Toolbar.ButtonLayout.Unkwnon ($0)
	public static final String PToolbar_ButtonLayout_Unkwnon = "toolbar.buttonLayout.unkwnon";
	// Toolbar.ButtonRelief.Embossed (-)
	public static final String PToolbar_ButtonRelief_Embossed = "toolbar.buttonRelief.Embossed";
	// Toolbar.ButtonRelief.Flat (-)
	public static final String PToolbar_ButtonRelief_Flat = "toolbar.buttonRelief.Flat";
	// Toolbar.ButtonRelief.Unknown ($0)
	public static final String PToolbar_ButtonRelief_Unknown = "toolbar.buttonRelief.unknown";
	// Toolbar.Hierarchy.MaxActionsReached ($0) 
	public static final String PToolbar_Hierarchy_MaxActionsReached = "toolbar.hierarchy.maxActionsReached";
	// Menu Actions Templates
	public static final String PToolbar_Hierarchy_Service_Associate = "toolbar.hierarchy.service.associate";
	/**
	 * These constants have no per-key comment of their own. Their methods all build an empty
	 * parameter array, so none of them takes a placeholder. Several keys share the
	 * "toolbar.hierarchy.service.create" prefix, yet each is passed whole as its own key.
	 */
	public static final String PToolbar_Hierarchy_Service_Create = "toolbar.hierarchy.service.create";
	/**
	 * This key is the description that pairs with the default-template labels. It also takes no
	 * placeholder.
	 */
	public static final String PToolbar_Hierarchy_Service_Create_DefaultTemplate_Description = "toolbar.hierarchy.service.create.defaultTemplate.description";
	/**
	 * The key's path ends in "default.tableTop.label" beneath "defaultTemplate". Only
	 * get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Default_TableTop_Label uses this
	 * constant.
	 */
	public static final String PToolbar_Hierarchy_Service_Create_DefaultTemplate_Default_TableTop_Label = "toolbar.hierarchy.service.create.defaultTemplate.default.tableTop.label";
	/**
	 * This key is the record-level default label. It sits beside the table-top and empty-table
	 * variants, and each of the three has its own getter.
	 */
	public static final String PToolbar_Hierarchy_Service_Create_DefaultTemplate_Label = "toolbar.hierarchy.service.create.defaultTemplate.label";
	/**
	 * Per its method's description, this label is meant for an empty table, as opposed to the
	 * plain default-template label. Nothing in this class chooses between the two, so the caller
	 * must pick the matching getter.
	 */
	public static final String PToolbar_Hierarchy_Service_Create_DefaultTemplate_Empty_Label = "toolbar.hierarchy.service.create.defaultTemplate.empty.label";
	// Toolbar.Location.AssociationRow (-)
	public static final String PToolbar_Location_AssociationRow = "toolbar.location.associationRow";
	// Toolbar.Location.AssociationTop (-)
	public static final String PToolbar_Location_AssociationTop = "toolbar.location.associationTop";
	// Toolbar.Location.DatasetNode (-)
	public static final String PToolbar_Location_DatasetNode = "toolbar.location.datasetNode";
	// Toolbar.Location.DatasetViewNavigationPane (-)
	public static final String PToolbar_Location_DatasetViewNavigationPane = "toolbar.location.datasetViewNavigationPane";
	// Toolbar.Location.DatasetViewWorkspace (-)
	public static final String PToolbar_Location_DatasetViewWorkspace = "toolbar.location.datasetViewWorkspace";
	// Toolbar.Location.DataspaceViewWorkspace (-)
	public static final String PToolbar_Location_DataspaceViewWorkspace = "toolbar.location.dataspaceViewWorkspace";
	// Toolbar.Location.HierarchicalViewNode (-)
	public static final String PToolbar_Location_HierarchicalViewNode = "toolbar.location.hierarchicalViewNode";
	// Toolbar.Location.HierarchicalViewTop (-)
	public static final String PToolbar_Location_HierarchicalViewTop = "toolbar.location.hierarchicalViewTop";
	// Toolbar.Location.Mandatory (-)
	public static final String PToolbar_Location_Mandatory = "toolbar.location.mandatory";
	// Toolbar.Location.RecordViewTop (-)
	public static final String PToolbar_Location_RecordViewTop = "toolbar.location.recordViewTop";
	// Toolbar.Location.TableViewRow (-)
	public static final String PToolbar_Location_TableViewRow = "toolbar.location.tableViewRow";
	// Toolbar.Location.TableViewTop (-)
	public static final String PToolbar_Location_TableViewTop = "toolbar.location.tableViewTop";
	// Toolbar.Location.TileView (-)
	public static final String PToolbar_Location_TileView = "toolbar.location.tileView";
	// Menu Builder
	public static final String PToolbar_MenuBuilder_DefaultActionsMenu_Label = "toolbar.menuBuilder.defaultActionsMenu.label";
	/**
	 * The label and the description of a menu are separate keys, each with its own getter.
	 * Updating one does not touch the other.
	 */
	public static final String PToolbar_MenuBuilder_DefaultActionsMenu_Description = "toolbar.menuBuilder.defaultActionsMenu.description";
	/**
	 * The "2" keys are a second, independent label and description pair. Each has its own get_
	 * method, so both constants must stay even when only one menu is shown.
	 */
	public static final String PToolbar_MenuBuilder_DefaultActionsMenu2_Label = "toolbar.menuBuilder.defaultActionsMenu2.label";
	/**
	 * This is the description of the second menu. It is fetched only through
	 * get_Toolbar_MenuBuilder_DefaultActionsMenu2_Description.
	 */
	public static final String PToolbar_MenuBuilder_DefaultActionsMenu2_Description = "toolbar.menuBuilder.defaultActionsMenu2.description";
	// Toolbar.MenuGroup.Type.Local (-)
	public static final String PToolbar_MenuGroup_Type_Local = "toolbar.menuGroup.type.local";
	// Toolbar.MenuGroup.Type.MenuBuilder (-)
	public static final String PToolbar_MenuGroup_Type_MenuBuilder = "toolbar.menuGroup.type.menuBuilder";
	// Toolbar.MenuGroup.Type.ServiceGroup (-)
	public static final String PToolbar_MenuGroup_Type_ServiceGroup = "toolbar.menuGroup.type.serviceGroup";
	// Toolbar.Node.ItemType (-)
	public static final String PToolbar_Node_ItemType = "toolbar.node.itemType";
	// Toolbar.Node.ItemType.ActionButton (-)
	public static final String PToolbar_Node_ItemType_ActionButton = "toolbar.node.itemType.actionButton";
	// Toolbar.Node.ItemType.ActionMenuItem (-)
	public static final String PToolbar_Node_ItemType_ActionMenuItem = "toolbar.node.itemType.actionMenuItem";
	// Toolbar.Node.ItemType.GroupMenuItem (-)
	public static final String PToolbar_Node_ItemType_GroupMenuItem = "toolbar.node.itemType.groupMenuItem";
	// Toolbar.Node.ItemType.MenuButton (-)
	public static final String PToolbar_Node_ItemType_MenuButton = "toolbar.node.itemType.menuButton";
	// Toolbar.Node.ItemType.Separator (-)
	public static final String PToolbar_Node_ItemType_Separator = "toolbar.node.itemType.separator";
	// Toolbar.Node.ItemType.SubMenuItem (-)
	public static final String PToolbar_Node_ItemType_SubMenuItem = "toolbar.node.itemType.subMenuItem";
	// Toolbar.Node.ItemType.Toolbar (-)
	public static final String PToolbar_Node_ItemType_Toolbar = "toolbar.node.itemType.toolbar";
	// Toolbar.Service.Unknown ($0)
	public static final String PToolbar_Service_Unknown = "toolbar.service.unknown";
	// Toolbar.Service.WorkflowLauncher.Inherited.Documentation (-)
	public static final String PToolbar_Service_WorkflowLauncher_Inherited_Documentation = "toolbar.service.workflowLauncher.inherited.documentation";
	// Toolbar.Service.WorkflowLauncher.Overitten.Documentation (-)
	public static final String PToolbar_Service_WorkflowLauncher_Overitten_Documentation = "toolbar.service.workflowLauncher.overitten.documentation";
	// Toolbar.Service.WorkflowLauncher.Preview.Description (-)
	public static final String PToolbar_Service_WorkflowLauncher_Preview_Description = "toolbar.service.workflowLauncher.preview.description";
	// Toolbar.Service.WorkflowLauncher.Preview.Label (-)
	public static final String PToolbar_Service_WorkflowLauncher_Preview_Label = "toolbar.service.workflowLauncher.preview.label";
	// Toolbar.ServiceGroup.FilteringPolicy.Default (-)
	public static final String PToolbar_ServiceGroup_FilteringPolicy_Default = "toolbar.serviceGroup.filteringPolicy.default";
	// Toolbar.ServiceGroup.FilteringPolicy.Smart (-)
	public static final String PToolbar_ServiceGroup_FilteringPolicy_Smart = "toolbar.serviceGroup.filteringPolicy.smart";
	// Toolbar.ServiceGroup.UnknownGroup ($0)
	public static final String PToolbar_ServiceGroup_UnknownGroup = "toolbar.serviceGroup.unknownGroup";
	// Toolbar.UnknownToolbar ($0)
	public static final String PToolbar_UnknownToolbar = "toolbar.unknownToolbar";
	// Toolbar.Validation.Tile.LayoutNotIcon (-)
	public static final String PToolbar_Validation_Tile_LayoutNotIcon = "toolbar.validation.tile.layoutNotIcon";
	// Toolbar.Validation.Tile.NotAnAction (-)
	public static final String PToolbar_Validation_Tile_NotAnAction = "toolbar.validation.tile.notAnAction";
	// Toolbar.Validation.Tile.TooManyChildren ($0)
	public static final String PToolbar_Validation_Tile_TooManyChildren = "toolbar.validation.tile.tooManyChildren";

/**
 * <p>
 * <span class="en">Service 'Create table': default label used at table top.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Default_TableTop_Label(
){
  // A fresh zero-length array is passed rather than null, so the constructor always receives a
  // non-null array. The key is marked (-) and takes no placeholders. Every call builds its own
  // array, so no two references from this class share one.
  Object[] params = new Object[0];
  // Every method passes its arguments in the same order: severity, key, BASE_NAME, params,
  // CLASS_LOADER. Among the no-argument methods the key constant is the only thing that differs. A
  // copied method that keeps the old constant therefore compiles and quietly returns the other
  // message.
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Hierarchy_Service_Create_DefaultTemplate_Default_TableTop_Label,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Service 'Create table': default label used on record.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Label(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Hierarchy_Service_Create_DefaultTemplate_Label,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Service 'Create table': default label when used on empty table.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Empty_Label(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Hierarchy_Service_Create_DefaultTemplate_Empty_Label,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Service 'Create table': description.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Hierarchy_Service_Create_DefaultTemplate_Description(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Hierarchy_Service_Create_DefaultTemplate_Description,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Workflow launcher service inherited documentation.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Service_WorkflowLauncher_Inherited_Documentation(
){
  // Inherited and overridden documentation use two separate keys. The caller decides which getter
  // applies.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Service_WorkflowLauncher_Inherited_Documentation,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Hierarchy button, max actions reached ($0).</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_Hierarchy_MaxActionsReached(
  final Object arg0){
  // The array length must equal the number of placeholders the key declares. The constant's
  // comment marks this key ($0), so there is exactly one slot. For example,
  // get_Toolbar_Hierarchy_MaxActionsReached(12) returns a reference whose params array is {12},
  // and 12 fills $0.
  Object[] params = new Object[1];
  // arg0 is stored as given, null included. No check or conversion happens here, so how the value
  // is turned into text is left to whatever renders the reference.
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Hierarchy_MaxActionsReached,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Workflow launcher service overridden documentation.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Service_WorkflowLauncher_Overitten_Documentation(
){
  // The key string must stay exactly as written, because the constant's value is what gets passed
  // on. The method name and the constant name spell it the same way, so a search on either finds
  // the other.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Service_WorkflowLauncher_Overitten_Documentation,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Workflow launcher service, preview description.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Service_WorkflowLauncher_Preview_Description(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Service_WorkflowLauncher_Preview_Description,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Workflow launcher service, preview label.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Service_WorkflowLauncher_Preview_Label(
){
  // The preview label and the preview description are separate keys and are fetched separately.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Service_WorkflowLauncher_Preview_Label,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Button icon selector preview button label ($0).</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_ButtonIconSelector_PreviewButtonLabel(
  final Object arg0){
  // arg0 fills $0 of the preview button label. The key is marked ($0), so a one-element array is
  // required.
  Object[] params = new Object[1];
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonIconSelector_PreviewButtonLabel,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar node item type (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType(
){
  // This is the heading key for item types. The item-type values sit under the same
  // "toolbar.node.itemType" prefix, each as its own key.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Button layout 'Text and icon on right' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonLayout_TextAndIconOnRight(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonLayout_TextAndIconOnRight,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location in tile view (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_TileView(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_TileView,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Tile validation error: not an action.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Validation_Tile_NotAnAction(
){
  // The severity here is fixed at INFO by this method, like every other method in this class. A
  // caller cannot choose another severity through it.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Validation_Tile_NotAnAction,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar layout option 'Icon only' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonLayout_IconOnly(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonLayout_IconOnly,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Tile icon selection 'Additional icons' (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonIconSelector_Additional(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonIconSelector_Additional,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location in table view row (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_TableViewRow(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_TableViewRow,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Button layout (unknown or inherited).</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_ButtonLayout_Unkwnon(
  final Object arg0){
  // The four fixed layout keys end in an uppercase word ("IconOnly" and so on), while this one is
  // all lowercase after "buttonLayout.". Key case must be kept as written, since each string is
  // passed unchanged. arg0 carries the layout value shown in $0.
  Object[] params = new Object[1];
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonLayout_Unkwnon,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Button relief embossed (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonRelief_Embossed(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonRelief_Embossed,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Button relief flat (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonRelief_Flat(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonRelief_Flat,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Button relief (unknown or inherited).</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_ButtonRelief_Unknown(
  final Object arg0){
  Object[] params = new Object[1];
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonRelief_Unknown,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location in dataset view workspace (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_DatasetViewWorkspace(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_DatasetViewWorkspace,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar layout option 'Text only' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonLayout_TextOnly(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonLayout_TextOnly,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar layout option 'Text and icon on left' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonLayout_TextAndIconOnLeft(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonLayout_TextAndIconOnLeft,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Mandatory toolbar location (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_Mandatory(
){
  // This key is the mandatory-location text. It takes no placeholder.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_Mandatory,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Tile icon selection 'Built-in icons' (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ButtonIconSelector_BuiltIn(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ButtonIconSelector_BuiltIn,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location at the top of record view (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_RecordViewTop(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_RecordViewTop,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location at the top of hierarchical view (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_HierarchicalViewTop(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_HierarchicalViewTop,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Table toolbar button 'Action menu item' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType_ActionMenuItem(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType_ActionMenuItem,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location at the top of association (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_AssociationTop(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_AssociationTop,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Table toolbar button 'Group menu item' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType_GroupMenuItem(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType_GroupMenuItem,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location in dataspace view workspace (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_DataspaceViewWorkspace(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_DataspaceViewWorkspace,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Table toolbar button 'Menu button' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType_MenuButton(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType_MenuButton,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location at the top of table view (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_TableViewTop(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_TableViewTop,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Table toolbar item 'Separator' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType_Separator(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType_Separator,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location in association row (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_AssociationRow(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_AssociationRow,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Menu builder: default actions menu label.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_MenuBuilder_DefaultActionsMenu_Label(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_MenuBuilder_DefaultActionsMenu_Label,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Menu builder: second default actions menu label (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_MenuBuilder_DefaultActionsMenu2_Label(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_MenuBuilder_DefaultActionsMenu2_Label,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Table toolbar button 'Action button' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType_ActionButton(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType_ActionButton,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Table toolbar button 'Sub-menu item' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType_SubMenuItem(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType_SubMenuItem,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Service group filtering policy 'Default' (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ServiceGroup_FilteringPolicy_Default(
){
  // This key and the "smart" key name the two filtering policies that have messages here. Adding a
  // policy needs a new key and a new getter.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ServiceGroup_FilteringPolicy_Default,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location in dataset view navigation pane (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_DatasetViewNavigationPane(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_DatasetViewNavigationPane,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Action local menu group (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_MenuGroup_Type_Local(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_MenuGroup_Type_Local,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Menu builder: second default actions menu description (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_MenuBuilder_DefaultActionsMenu2_Description(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_MenuBuilder_DefaultActionsMenu2_Description,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Table toolbar item 'Toolbar' (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Node_ItemType_Toolbar(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Node_ItemType_Toolbar,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location on dataset node (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_DatasetNode(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_DatasetNode,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar location on hierarchical view node (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Location_HierarchicalViewNode(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Location_HierarchicalViewNode,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Menu group type 'Menu builder' (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_MenuGroup_Type_MenuBuilder(
){
  // This is one of three menu-group type labels: local, menu builder and service group. Each has
  // its own key.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_MenuGroup_Type_MenuBuilder,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Service 'Associate' default label.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Hierarchy_Service_Associate(
){
  // This key is the default label for the associate service. It takes no placeholder.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Hierarchy_Service_Associate,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Service 'Create table' default label.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Hierarchy_Service_Create(
){
  // This key is the plain default label. The defaultTemplate keys under the same prefix are
  // separate entries.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Hierarchy_Service_Create,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Tile configuration error, too much children Service ($0).</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_Validation_Tile_TooManyChildren(
  final Object arg0){
  // One placeholder, as the ($0) mark on the constant states. arg0 fills $0 in the message about a
  // tile with too many children. For example, passing 3 yields params {3}.
  Object[] params = new Object[1];
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Validation_Tile_TooManyChildren,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Action filter using smart policy (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_ServiceGroup_FilteringPolicy_Smart(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ServiceGroup_FilteringPolicy_Smart,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Toolbar error message (unknown toolbar): $0.</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_UnknownToolbar(
  final Object arg0){
  // arg0 fills $0, the toolbar the message reports as unknown. It is stored as given, with no null
  // check.
  Object[] params = new Object[1];
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_UnknownToolbar,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Tile configuration error, layout not equal to Icon only.</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_Validation_Tile_LayoutNotIcon(
){
  // No placeholder. The description names the single accepted layout, so changing which layout
  // tiles accept means updating that key's text, not this method.
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Validation_Tile_LayoutNotIcon,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Unknown service group ($0).</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_ServiceGroup_UnknownGroup(
  final Object arg0){
  // arg0 fills $0, the service group reported as unknown. One slot, matching the ($0) mark on the
  // constant.
  Object[] params = new Object[1];
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_ServiceGroup_UnknownGroup,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Service action (unknown or inherited): $0.</span><br>
 * </p>
 * @param arg0 parameter #0 of message pattern
**/
public static UserMessageRef get_Toolbar_Service_Unknown(
  final Object arg0){
  // arg0 fills $0, the service action described as unknown or inherited. One slot, matching the
  // ($0) mark on the constant.
  Object[] params = new Object[1];
  params[0] = arg0;
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_Service_Unknown,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Menu group type 'Service group' (-)</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_MenuGroup_Type_ServiceGroup(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_MenuGroup_Type_ServiceGroup,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

/**
 * <p>
 * <span class="en">Menu builder: default actions menu description (-).</span><br>
 * </p>
**/
public static UserMessageRef get_Toolbar_MenuBuilder_DefaultActionsMenu_Description(
){
  Object[] params = new Object[0];
  return new UserMessageRefXML (
    Severity.INFO,
    UserToolbarMessages.PToolbar_MenuBuilder_DefaultActionsMenu_Description,
    UserToolbarMessages.BASE_NAME,
    params,
    UserToolbarMessages.CLASS_LOADER);
}

}
