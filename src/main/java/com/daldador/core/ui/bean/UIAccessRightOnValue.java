/*
 * Renders and reads back an access-right bean made of one default permission and a list of
 * per-node specific permissions (hidden, read-only, read-write). Rendering draws two multi-select
 * lists of schema nodes (data model and metadata), a set of buttons, and generated JavaScript that
 * moves selected node indexes into three hidden multi-selects, one per permission. On submit,
 * validateInput reads those three hidden lists, turns each index string back into a schema node
 * and replaces the whole bean. The editor instance lazily caches the schema, the allowed node
 * paths and the three permission tags. The naming helpers and the index format must stay identical
 * across the HTML, the JavaScript and validateInput.
 */
package com.daldador.core.ui.bean;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightOnValue;
import com.daldador.base.schema.definition.AccessRightOnValueSpecific;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.metadata.MtdConstants;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonFontAwesomeIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The ContentEditor to edit an {@link AccessRightOnValue} bean.
 * It renders the default access right.
 * Plus, it lists the selected values (for specific access right) in a multi-select list.
 * The selection list (on the specific access rights) can dynamically refreshed, considering :
 * <ul>
 * <li>the access rights on the table (always hidden at least),
 * <li>the access rights on each leaf node.
 * </ul>
 * Similarly, it is possible to change the size of the multi-select list : either predefined values from 5 to 150 elements per page,
 * or the maximum number of leaf values accessible directly (which may be big!).
 * <p>
 * It also implements provides the feature to configure the <i>tree</i> permissions on the <i>Data Model</i>, with or without 
 * the <i>Metadata</i>.
 *
 */
@EBXReflection 
public final class UIAccessRightOnValue extends UIBeanEditor
{

  /**
   * Page sizes offered by the list-size drop-down, in ascending order; getSizerOptions emits only
   * those smaller than the list's option count.
   */
  private static final List<Integer> SIZES = new ArrayList<Integer>();
  /**
   * Initial visible row count of both node selectors, the floor applied to their option counts,
   * and the preselected entry of the size drop-down.
   */
  private static final int DEFAULT_LIST_SIZE;
  static
  {
    SIZES.add(5);
    SIZES.add(10);
    SIZES.add(15);
    SIZES.add(20);
    SIZES.add(25);
    SIZES.add(30);
    SIZES.add(35);
    SIZES.add(40);
    SIZES.add(45);
    SIZES.add(50);
    SIZES.add(75);
    SIZES.add(100);
    SIZES.add(150);
    DEFAULT_LIST_SIZE = 20;
  }

  /**
   * Shared empty result of getNodePaths for a null specifics list; callers only iterate it or call
   * contains on it.
   */
  private static final List<String> EMPTY_LIST = new ArrayList<String>(0);

  /**
   * Bracketed permission labels, built once per editor instance by the getters below. The same
   * strings are appended to option labels on the server and compared in JavaScript, so both sides
   * must use these getters.
   */
  private String permissionTagHidden;
  private String permissionTagReadOnly;
  private String permissionTagReadWrite;

  /**
   * Schema of the dataset that holds the edited table, cached by getSchema on first use.
   */
  private Schema schema;
  /**
   * Enumerated values allowed for the node path of a specific entry, cached by getAllPaths.
   */
  private List<Object> allPaths;

  /**
   * Orders path strings by parsing both into Path objects and using Path ordering; each call
   * parses both strings again.
   */
  public static final Comparator<String> ComparatorNodePathByPath =  new Comparator<String>()
  {
    @Override
    public int compare(String pathAsString1, String pathAsString2)
    {
      Path path1 = Path.parse(pathAsString1);
      Path path2 = Path.parse(pathAsString2);
      return path1.compareTo(path2);
    }
  };
  
  /**
   * Orders specific entries by their node path, delegating to the path-string comparator above.
   */
  public static final Comparator<AccessRightOnValueSpecific> ComparatorNodePermissionByPath =  new Comparator<AccessRightOnValueSpecific>()
  {
    @Override
    public int compare(AccessRightOnValueSpecific o1, AccessRightOnValueSpecific o2)
    {
      return ComparatorNodePathByPath.compare(o1.getNodePath(), o2.getNodePath());
    }
  };

  /**
   * Filter applied by addSelectOptionForNode: WITHOUT_METADATA drops metadata nodes, METADATA_ONLY
   * keeps metadata and table nodes, and WITH_METADATA applies no type filter (used for the hidden
   * lists).
   */
  private enum NodeType {
    WITH_METADATA,
    WITHOUT_METADATA,
    METADATA_ONLY
  }
  /**
   * Walks from the validation context of the edited node to its root value, casts it to the table,
   * then takes the table's container adaptation, that dataset, and its schema. Only the first
   * context is used, since the result is cached.
   */
  private Schema getSchema(UIContext uiContext)
  {
    if (schema == null)
    {
      ValueContextForValidation valueContext = UIContextBridge.getBuilder(uiContext).getValidationContext();

      AdaptationTable table = (AdaptationTable) valueContext.getValue(((TNode) valueContext.getNode()).getTNodeRoot().getPathInSchema());
      Adaptation container = table.getContainerAdaptation();
      DstDataset dataset = AdaptationBridge.getDataset(container);
      schema = dataset.getAdaptation().getSchema();
    }
    return schema;
  }

  /**
   * Builds the option list of the size drop-down. Example with modelSize 42: options 5 to 40 are
   * emitted with 20 marked selected, then a final option valued 42 labelled "[42]", which shows
   * every entry at once.
   */
  private String getSizerOptions(int modelSize, UIContext uiContext)
  {
    final StringBuilder sizer = new StringBuilder();
    for (int aQty : SIZES)
    {
      if (aQty < modelSize)
      {
        sizer.append("<option value=\"").append(aQty).append("\"");
        if ((aQty == DEFAULT_LIST_SIZE) && (DEFAULT_LIST_SIZE <= modelSize))
          sizer.append(" selected");
        sizer.append(">").append(aQty).append("</option>");
      }
    }
    // The last option always equals the full count, so the whole list can be displayed without
    // scrolling.
    sizer.append("<option value=\"").append(modelSize).append("\"");
    if (modelSize == DEFAULT_LIST_SIZE)
      sizer.append(" selected");
    sizer.append(">[").append(modelSize).append("]</option>") ;
    return sizer.toString();
  }

  /**
   * Asks the schema node of the specifics' nodePath field for its enumeration, evaluated in that
   * field's value context. getNodePaths uses the cached result to drop entries whose path is not
   * enumerated.
   */
  private List<Object> getAllPaths(UIContext uiContext)
  {
    if (allPaths == null)
    {
      Path specificPath = AccessRightsSchemaDefinition._UIvaluesAccessSpecificsPath;
      Path nodesPaths = specificPath.add(AccessRightsSchemaDefinition._UIvaluesAccessSpecificsNodePath);
      ValueContextForValidation valueContext = UIContextBridge.getBuilder(uiContext).getValueWrapper(nodesPaths).getValidationContext();
      SchemaNode node = uiContext.getNode(nodesPaths);
      allPaths = node.getEnumerationList(valueContext);
    }
    return allPaths;
  }

  /**
   * Collects the nodes offered in the selectors in depth-first pre-order. When the schema root has
   * exactly one child, that single wrapper is skipped and its children become the starting level.
   */
  private List<TNode> getAllNodes(UIContext uiContext)
  {
    List<TNode> nodes = new ArrayList<TNode>();

    TNode[] children = (TNode[]) getSchema(uiContext).getRootTNode().getNodeChildren();
    if (children.length == 1)
      children = (TNode[]) children[0].getNodeChildren();

    for (TNode child : children)
      populateAllNodes(nodes, child);

    return nodes;
  }

  /**
   * Adds the node itself only when it is an adaptation node, but always recurses. For a table
   * node, recursion goes through the children of its record occurrence root instead of its direct
   * children.
   */
  private void populateAllNodes(List<TNode> nodes, TNode schemaNode)
  {
    if (schemaNode.isAdaptationNode())
      nodes.add(schemaNode);
    TNode[] children;
    if (schemaNode.isTableNode())
      children = (TNode[]) schemaNode.getTableOccurrenceRootNode().getNodeChildren(true);
    else
      children = (TNode[]) schemaNode.getNodeChildren(true);
    for (TNode child : children)
      populateAllNodes(nodes, child);
  }

  /**
   * Names of the three hidden selects, made by suffixing the permission flag string. The same
   * names are used by the rendered selects, by the JavaScript add/remove calls, and by
   * validateInput.
   */
  private String getReadOnlyWebName(String webName)
  {
    return (webName + "_" + AccessPermission.getReadOnly().getFlagString());
  }

  private String getReadWriteWebName(String webName)
  {
    return (webName + "_" + AccessPermission.getReadWrite().getFlagString());
  }

  private String getHiddenWebName(String webName)
  {
    return (webName + "_" + AccessPermission.getHidden().getFlagString());
  }

  /**
   * Id of the data-model selector; it differs between edit and display modes. The JavaScript
   * globals are built with the same helper, so they always point at the select actually emitted.
   */
  private String getNodesSelector(String webName, UIResponseContext aResponse)
  {
    if (aResponse.getRenderingMode().isEdit())
      return (webName + "_Selector");
    else
      return (webName + "_Display");
  }

  /**
   * Id of the metadata selector, with the same edit/display split as getNodesSelector.
   */
  private String getNodesSelectorMetadata(String webName, UIResponseContext aResponse)
  {
    if (aResponse.getRenderingMode().isEdit())
      return (webName + "_SelectorMetadata");
    else
      return (webName + "_DisplayMetadata");
  }

  /**
   * Request parameter that validateInput reads as the default permission.
   */
  private String getRadioButtonWebName(String webName)
  {
    return (webName + "_radioButton");
  }

  /**
   * Read-only view: the default permission as label and value, then the same specifics block
   * rendered outside edit mode. That block has no buttons, no hidden lists and no editing script.
   */
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    Path defaultPath = AccessRightsSchemaDefinition._UIvaluesAccessDefaultPath;
    aResponse.addUILabel(defaultPath);
    aResponse.add("&nbsp;:&nbsp;");
    aResponse.addUIDisplayValue(defaultPath);
    aResponse.add("<br/>&nbsp;<br/>");

    addSpecificsValuesEditors(aResponse);
  }

  /**
   * Keeps the node paths of entries that have a permission flag, whose path is in the enumerated
   * paths, and whose parsed flag matches the target. The flag test compares references, so it
   * matches only when parseFlag returns the same instance as the AccessPermission getter.
   * Duplicate paths are kept, and a null list yields the shared empty list.
   */
  private List<String> getNodePaths(List<AccessRightOnValueSpecific> specifics, AccessPermission aTargetPermission, UIContext uiContext)
  {
    if (specifics == null)
      return EMPTY_LIST;

    List<String> nodePaths = new ArrayList<String>(specifics.size());
    for (AccessRightOnValueSpecific accessRightOnValueSpecific : specifics)
    {
      String valueAccessSpecific = accessRightOnValueSpecific.getValuesAccessSpecific();
      if (valueAccessSpecific == null)
        continue;
      // allPaths holds Objects; contains matches only elements equal to the path string.
      if (!getAllPaths(uiContext).contains(accessRightOnValueSpecific.getNodePath()))
        continue;
      if (aTargetPermission != AccessPermission.parseFlag(valueAccessSpecific))
        continue;

      nodePaths.add(accessRightOnValueSpecific.getNodePath());
    }
    return nodePaths;
  }

  /**
   * Edit view: the default radio group followed by the specifics block, inside one table form row.
   */
  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    aResponse.startTableFormRow();
    addDefaultValueEditor(aResponse);
    addSpecificsValuesEditors(aResponse);
    aResponse.endTableFormRow();
  }

  private void addDefaultValueEditor(UIResponseContext aResponse)
  {
    Path defaultPath = AccessRightsSchemaDefinition._UIvaluesAccessDefaultPath;

    // The radio group is bound to the default-permission path and added as its own form row.
    UIRadioButtonGroup newRadioButtonGroup = aResponse.newRadioButtonGroup(defaultPath);
    aResponse.addFormRow(newRadioButtonGroup);
  }

  /**
   * Builds the whole specifics block. Step by step: it returns early if the session cannot see the
   * field, renders both node selectors and counts their options, adds the permission buttons and
   * the size drop-down, then emits the toggle and editing scripts. In edit mode it ends with the
   * three hidden lists that carry the submitted values.
   */
  private void addSpecificsValuesEditors(UIResponseContext aResponse)
  {
    Path specificPath = AccessRightsSchemaDefinition._UIvaluesAccessSpecificsPath;

    AdaptationTable adaptationTable = aResponse.getValueContext().getAdaptationTable();
    AcfPermissionsManager permissionsManager = ((SessionImpl) aResponse.getSession()).getPermissionsManager();
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(adaptationTable);
    SchemaNode node = aResponse.getNode(specificPath);

    // When the specifics field is hidden for the session, nothing is rendered; validateInput
    // checks the same permission and keeps the stored entries.
    if (tablePermissions.getNodePermission(node).isHidden())
      return;

    boolean isEditionMode = aResponse.getRenderingMode().isEdit();

    // Get information for selection
    aResponse.startFormRow(specificPath);
    @SuppressWarnings("unchecked")
    List<AccessRightOnValueSpecific> specificsValues =
      (List<AccessRightOnValueSpecific>) aResponse.getValue(specificPath);
    String webName = aResponse.getWebName();
    // Option counts of the data-model and metadata selectors; they decide whether the size
    // drop-down appears and what its largest entry is.
    int modelSize0 = 0;
    int modelSize1 = 0;

    aResponse.add("<br/>");
    aResponse.add("<div style=\"display: inline-block;\">");
    aResponse.startBorder(false);
    aResponse.add(
        "<div style=\"display: flex; flex-direction: column; margin-left: 10px; margin-right: 10px;\">");
    {
      // Selector, writing either in nodeSelectorId, nodeSelectorMetadataId
      aResponse.add("<div style=\"display: flex; flex-direction: row; order: 1;\">");
      {
        // Selector for Data Model (ordered first)
        aResponse.add("<div style=\"order: 0;\">");
        {
          // Name and id both come from getNodesSelector, which the nodeSelectorId script variable
          // also uses.
          aResponse.add("<select name=\"")
          .add(getNodesSelector(webName, aResponse))
          .add("\" ");
          aResponse.add("id =\"")
          .add(getNodesSelector(webName, aResponse))
          .add("\"");
          aResponse.add(" class=\"accessRightSpecificValues\"");
          aResponse.add(" multiple=\"true\"");
          // Both selectors start with DEFAULT_LIST_SIZE visible rows; onNodeRightSelectionSize
          // changes this at run time.
          aResponse.add(" size=").add(DEFAULT_LIST_SIZE);
          aResponse.add(" style=\"width: 100%; min-width: 250px;\"");
          aResponse.add(">");
          {
            // The returned count includes both options and optgroup headings, because
            // addSelectOptionForNode returns true for every node it writes.
            modelSize0 = addOptionsForSelectionComponent(aResponse, specificsValues,
                NodeType.WITHOUT_METADATA);
          }
          aResponse.add("</select>");
          // Raising the count to the default makes the size drop-down appear only when a list has
          // more than 20 entries.
          if (modelSize0 < DEFAULT_LIST_SIZE)
            modelSize0 = DEFAULT_LIST_SIZE;
        }
        // Selector for Meta Model
        aResponse.add("<select name=\"")
        .add(getNodesSelectorMetadata(webName, aResponse))
        .add("\" ");
        aResponse.add("id =\"")
        .add(getNodesSelectorMetadata(webName, aResponse))
        .add("\"");
        aResponse.add(" class=\"accessRightSpecificValues\"");
        aResponse.add(" multiple=\"true\"");
        aResponse.add(" size=").add(DEFAULT_LIST_SIZE);
        // The metadata selector starts hidden, matching the data-model radio that is initially
        // checked; onNodeSelectorToggle swaps which one is shown.
        aResponse.add(" style=\"width: 100%; min-width: 250px; display: none;\"");
        aResponse.add(">");
        {
          modelSize1 = addOptionsForSelectionComponent(aResponse, specificsValues,
              NodeType.METADATA_ONLY);
        }
        aResponse.add("</select>");
        if (modelSize1 < DEFAULT_LIST_SIZE)
          modelSize1 = DEFAULT_LIST_SIZE;
      }
      aResponse.add("</div>");

      // Permission selector (senders), order appears as last
      if (isEditionMode)
      {
        aResponse.add("<div ");
        aResponse.addSafeAttribute(" style", "order: 1;");
        aResponse.add(" >");
        {
          // Title
          aResponse.add("<p style=\"margin-left: 15px;\">");
          // Heading of the button column, shown only in edit mode.
          aResponse.add(EbxMessages.get_AccessRight_Nodes_Action_Label());
          aResponse.add("</p>");

          // Advanced features BUTTONS
          // Read Write button
          // Remark : please note onNodeRightSelectionSet is the name of the JavaScript function to update permission selection
          UIButtonSpecJSAction buttonReadWrite = new UIButtonSpecJSAction(
              EbxMessages.get_AccessRight_Nodes_ReadWrite_Label(),
              "onNodeRightSelectionSet('" + getPermissionTagReadWrite(aResponse) + "');");
          // Each button calls onNodeRightSelectionSet with the bracketed tag of its permission,
          // embedded in a single-quoted script literal.
          buttonReadWrite.setButtonIcon(new UIButtonFontAwesomeIcon("fa-pencil"));
          buttonReadWrite.setButtonLayout(UIButtonLayout.TEXT_AND_ICON_LEFT);
          buttonReadWrite.setCssClass("accessRight_policyButtons");
          aResponse.addButtonJavaScript(buttonReadWrite);
          aResponse.add("<br/>");
          // Read Only button
          UIButtonSpecJSAction buttonReadOnly = new UIButtonSpecJSAction(
              EbxMessages.get_AccessRight_Nodes_ReadOnly_Label(),
              "onNodeRightSelectionSet('" + getPermissionTagReadOnly(aResponse) + "');");
          buttonReadOnly.setButtonIcon(new UIButtonFontAwesomeIcon("fa-eye"));
          buttonReadOnly.setButtonLayout(UIButtonLayout.TEXT_AND_ICON_LEFT);
          buttonReadOnly.setCssClass("accessRight_policyButtons");
          aResponse.addButtonJavaScript(buttonReadOnly);
          aResponse.add("<br/>");
          // Hidden button
          UIButtonSpecJSAction buttonHidden = new UIButtonSpecJSAction(
              EbxMessages.get_AccessRight_Nodes_Hidden_Label(),
              "onNodeRightSelectionSet('" + getPermissionTagHidden(aResponse) + "');");
          buttonHidden.setButtonIcon(new UIButtonFontAwesomeIcon("fa-eye-slash"));
          buttonHidden.setButtonLayout(UIButtonLayout.TEXT_AND_ICON_LEFT);
          buttonHidden.setCssClass("accessRight_policyButtons");
          aResponse.addButtonJavaScript(buttonHidden);
          aResponse.add("<br/>");
          // Default button
          UIButtonSpecJSAction buttonDefault = new UIButtonSpecJSAction(
              EbxMessages.get_AccessRight_Nodes_Default_Label(),
              "onNodeRightSelectionSet('');");
          // The default button passes an empty tag. onNodeRightGetSelectorId maps it to null, so
          // the selected nodes are only removed from all three hidden lists and their labels lose
          // any tag.
          buttonDefault.setCssClass("accessRight_policyButtons");
          aResponse.addButtonJavaScript(buttonDefault);
        }
        aResponse.add("</div>");
      }
    }
    aResponse.add("</div>");

    aResponse.add(
        "<div style=\"display: flex; flex-direction: column; order: 0;\">");
    {
      // Top selector
      aResponse.add("<div style=\"order: 0;\">");
      {
        if (isEditionMode)
        {
          aResponse.add("<p>");
          aResponse.add(EbxMessages.get_AccessRight_Nodes_Action_Instruction());
          aResponse.add("</p>");
        }
      }
      aResponse.add("</div>");

      // Selector to switch between model and metadata, writing onNodeSelectorToggle
      aResponse.add("<div style=\"display: flex; flex-direction: row; order: 1; align-items: baseline;\">");
      {
        // Choice
        aResponse.add("<div style=\"order: 0; width: 60%; \">");
        aResponse.add("<p>");
        aResponse.add("<label>").add("<input type=\"radio\" id=\"DataModel\" name=\"configure\" onclick=\"onNodeSelectorToggle(false);\" checked>").add(
            EbxMessages.get_AccessRight_Configure_DataModel()).add("</label>");
        aResponse.add("&nbsp;&nbsp;");
        aResponse.add("<label>").add("<input type=\"radio\" id=\"Metadata\" name=\"configure\" onclick=\"onNodeSelectorToggle(true);\">").add(
            EbxMessages.get_AccessRight_Configure_Metadata()).add("</label>");
        aResponse.add("</p>");
        aResponse.add("</div>");

        // Size selector, if necessary to show the option
        aResponse.add("<div style=\"order: 1; width: 40%; text-align: right;\">");
        {
          // The drop-down is offered only if either list exceeds the default size; its options are
          // computed from the larger of the two counts.
          if ((modelSize0 > DEFAULT_LIST_SIZE) || (modelSize1 > DEFAULT_LIST_SIZE))
          {
            aResponse.add("<div>");
            // This select has no server-side use; its onchange handler passes the chosen size to
            // the script function below.
            final String selectHTMLElement = "<select name=\"onDummy\" onchange=\"onNodeRightSelectionSize(this.value);\" style=\"width: auto;\">" + getSizerOptions(Math.max(modelSize0, modelSize1), aResponse) + "</select>";
            aResponse.add("<p>");
            aResponse.add(EbxMessages
                .get_AccessRight_Nodes_Editor_Size(selectHTMLElement));
            aResponse.add("</p>");
            aResponse.add("</div>");

            // Sets the same row count on both selectors, reading the global ids that are emitted
            // further down, when the handler is called.
            aResponse.addJS_cr();
            aResponse.addJS_cr("function onNodeRightSelectionSize(aSize)");
            aResponse.addJS_cr("{");
            // Can also access : nodeSelectorId, nodeSelectorMetadataId, currentNodeSelectorId
            aResponse.addJS_cr("\tvar onNodeRight = document.getElementById(nodeSelectorId);");
            aResponse.addJS_cr("\tonNodeRight.size = aSize;");
            aResponse.addJS_cr("\tonNodeRight = document.getElementById(nodeSelectorMetadataId);");
            aResponse.addJS_cr("\tonNodeRight.size = aSize;");
            aResponse.addJS_cr("}");
            aResponse.addJS_cr();
          }
        }
        aResponse.add("</div>");
      }
      aResponse.add("</div>");
    }
    aResponse.add("</div>");

    // JS TO TOGGLE SELECTION BETWEEN DATA MODEL DISPLAY AND METADATA
    // [in/out] currentNodeSelectorId
    aResponse.addJS("\tvar nodeSelectorId = \"")        .addJS(getNodesSelector(webName, aResponse))        .addJS_cr("\";");
    aResponse.addJS("\tvar nodeSelectorMetadataId = \"").addJS(getNodesSelectorMetadata(webName, aResponse)).addJS_cr("\";");
    aResponse.addJS_cr(  "\tvar currentNodeSelectorId = nodeSelectorId;");

    // Shows one selector and hides the other; each lookup is null-guarded, so a missing element is
    // skipped.
    aResponse.addJS_cr(  "function onNodeSelectorToggle(isMetadata)");
    aResponse.addJS_cr(  "{");
    // Control selection
    aResponse.addJS_cr(  "\tvar nodeSelector = document.getElementById(nodeSelectorId);");
    aResponse.addJS_cr(  "\tif (nodeSelector) nodeSelector.style.display = isMetadata ? 'none' : '';");
    aResponse.addJS_cr(  "\tvar nodeSelectorMetadata = document.getElementById(nodeSelectorMetadataId);");
    aResponse.addJS_cr(  "\tif (nodeSelectorMetadata) nodeSelectorMetadata.style.display = isMetadata ? '' : 'none';");
    aResponse.addJS_cr(  "\tcurrentNodeSelectorId = isMetadata ? nodeSelectorMetadataId : nodeSelectorId;");
    aResponse.addJS_cr(  "}");
    aResponse.addJS_cr();


    if (isEditionMode)
    {
      // JS TO UPDATE BACK-OFFICE REFERENCING DATA FOR HIDDEN, READ ONLY, READ WRITE (programmatically called) WRITING onNodeRightSelectionSet
      aResponse.addJS("\tvar onHiddenTag = \"")  .addJS(getPermissionTagHidden(aResponse)).addJS_cr("\";");
      aResponse.addJS("\tvar onReadOnlyTag = \"").addJS(getPermissionTagReadOnly(aResponse)).addJS_cr("\";");
      aResponse.addJS("\tvar onReadWriteTag = \"").addJS(getPermissionTagReadWrite(aResponse)).addJS_cr("\";");
      aResponse.addJS_cr();
      // BASIC PREDICATE
      aResponse.addJS_cr(  "function isNodeRight(anOption)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS_cr(  "\treturn anOption.style.color == \"\";");
      aResponse.addJS_cr(  "}");
      // True when the option text ends with the tag. The length test keeps a tag longer than the
      // text from matching through a negative index; for example "Name [ X ]" ends with "[ X ]" at
      // index 5, which equals 10 minus 5.
      aResponse.addJS_cr(  "function isNodeRightTagged(anOption, aTag)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS_cr(  "\treturn (anOption.text.length - aTag.length > -1) && (anOption.text.indexOf(aTag) == (anOption.text.length - aTag.length));");
      aResponse.addJS_cr(  "}");
      aResponse.addJS_cr(  "function isNodeRightHidden(anOption) { return isNodeRightTagged(anOption, onHiddenTag); }");
      aResponse.addJS_cr(  "function isNodeRightReadOnly(anOption) { return isNodeRightTagged(anOption, onReadOnlyTag); }");
      aResponse.addJS_cr(  "function isNodeRightReadWrite(anOption) { return isNodeRightTagged(anOption, onReadWriteTag); }");
      aResponse.addJS_cr();

      // INDEPENDENT TOGGLE
      // Returns label ending by untagged by hidden, read only, or read write
      aResponse.addJS_cr(  "function onNodeRightGetLabel(anOption)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS_cr(  "\tif (isNodeRightTagged(anOption, onHiddenTag))");
      aResponse.addJS_cr(  "\t\treturn anOption.innerHTML.substring(0, anOption.innerHTML.length - onHiddenTag.length - 1);");
      aResponse.addJS_cr(  "\tif (isNodeRightTagged(anOption, onReadOnlyTag))");
      aResponse.addJS_cr(  "\t\treturn anOption.innerHTML.substring(0, anOption.innerHTML.length - onReadOnlyTag.length - 1);");
      aResponse.addJS_cr(  "\tif (isNodeRightTagged(anOption, onReadWriteTag))");
      aResponse.addJS_cr(  "\t\treturn anOption.innerHTML.substring(0, anOption.innerHTML.length - onReadWriteTag.length - 1);");
      aResponse.addJS_cr(  "\treturn anOption.innerHTML;");
      aResponse.addJS_cr(  "}");
      // Sets the label (append tag)
      aResponse.addJS_cr(  "function onNodeRightDecorateLabel(anOption, aTag)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS_cr(  "\tanOption.innerHTML = onNodeRightGetLabel(anOption);");
      aResponse.addJS_cr(  "\tif (aTag.length > 0)");
      aResponse.addJS_cr(  "\t{");
      aResponse.addJS_cr(  "\t\tanOption.innerHTML = anOption.innerHTML + \" \" + aTag;");
      aResponse.addJS_cr(  "\t\tanOption.style.backgroundColor = \"#E0E0E0\";");
      aResponse.addJS_cr(  "\t}");
      aResponse.addJS_cr(  "\telse");
      aResponse.addJS_cr(  "\t{");
      aResponse.addJS_cr(  "\t\tanOption.style.backgroundColor = \"transparent\";");
      aResponse.addJS_cr(  "\t}");
      aResponse.addJS_cr(  "}");
      aResponse.addJS_cr();

      // Repeatedly takes the first selected option of the visible selector, moves its value to the
      // hidden list for the tag, and retags its label. Deselecting each option at the end of its
      // pass makes selectedIndex advance, so the loop ends once no option is selected.
      aResponse.addJS_cr(  "function onNodeRightSelectionSet(aTag)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS("\tvar onNodeRight = document.getElementById(currentNodeSelectorId);");
      aResponse.addJS_cr(  "\tvar onNodeRightOptions = onNodeRight.options;");
      aResponse.addJS_cr(  "\tvar anOption;");
      aResponse.addJS_cr(  "\tvar selectorId;");
      aResponse.addJS_cr(  "\twhile(onNodeRight.selectedIndex != -1)");
      aResponse.addJS_cr(  "\t{");
      aResponse.addJS_cr(  "\t\tanOption = onNodeRightOptions[onNodeRight.selectedIndex]");
      aResponse.addJS_cr(  "\t\tif (anOption.selected && isNodeRight(anOption))");
      aResponse.addJS_cr(  "\t\t{");
      aResponse.addJS_cr(  "\t\t\t// Remove form all selectors");
      aResponse.addJS_cr(  "\t\t\tonNodeRightRemoveOption(\""  + getHiddenWebName(webName)    + "\", anOption.value);");
      aResponse.addJS_cr(  "\t\t\tonNodeRightRemoveOption(\"" + getReadOnlyWebName(webName)   + "\", anOption.value);");
      aResponse.addJS_cr(  "\t\t\tonNodeRightRemoveOption(\""  + getReadWriteWebName(webName)  + "\", anOption.value);");
      aResponse.addJS_cr(  "\t\t\t// Add to target");
      aResponse.addJS_cr(  "\t\t\tselectorId = onNodeRightGetSelectorId(aTag);");
      aResponse.addJS_cr(  "\t\t\tif (selectorId) onNodeRightAddOption(selectorId, anOption);");
      aResponse.addJS_cr(  "\t\t\t// Decorate label (after !)");
      aResponse.addJS_cr(  "\t\t\tonNodeRightDecorateLabel(anOption, aTag);");
      aResponse.addJS_cr(  "\t\t}");
      aResponse.addJS_cr(  "\t\tanOption.selected = false;");
      aResponse.addJS_cr(  "\t}");
      aResponse.addJS_cr(  "}");
      aResponse.addJS_cr();

      // Maps a tag to the id of its hidden list; an empty or unknown tag yields null.
      aResponse.addJS_cr(  "function onNodeRightGetSelectorId(aTag)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS_cr(  "\tif (aTag == \""      + getPermissionTagHidden(aResponse)    + "\") return \"" + getHiddenWebName(webName)    + "\";");
      aResponse.addJS_cr(  "\tif (aTag == \"" + getPermissionTagReadOnly(aResponse)   + "\") return \"" + getReadOnlyWebName(webName)   + "\";");
      aResponse.addJS_cr(  "\tif (aTag == \"" + getPermissionTagReadWrite(aResponse)  + "\") return \"" + getReadWriteWebName(webName)  + "\";");
      aResponse.addJS_cr(  "\treturn null;");
      aResponse.addJS_cr(  "}");
      aResponse.addJS_cr();

      // Removes the first option whose value matches; assigning null to an entry of the options
      // collection deletes it from the select.
      aResponse.addJS_cr(  "function onNodeRightRemoveOption(aSelectorId, aValue)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS_cr(  "\tvar selector = document.getElementById(aSelectorId);");
      aResponse.addJS_cr(  "\tvar selectorOptions = selector.options;");
      aResponse.addJS_cr(  "\tvar anOption;");
      aResponse.addJS_cr(  "\tfor (var i=0; i < selectorOptions.length; i++)");
      aResponse.addJS_cr(  "\t{");
      aResponse.addJS_cr(  "\t\tanOption = selectorOptions[i]");
      aResponse.addJS_cr(  "\t\tif (anOption.value == aValue)");
      aResponse.addJS_cr(  "\t\t{");
      aResponse.addJS_cr(  "\t\t\tanOption.selected=false;");
      aResponse.addJS_cr(  "\t\t\tselectorOptions[i] = null;");
      aResponse.addJS_cr(  "\t\t\treturn;");
      aResponse.addJS_cr(  "\t\t}");
      aResponse.addJS_cr(  "\t}");
      aResponse.addJS_cr(  "}");
      aResponse.addJS_cr(  "");
      // Copies value, text and title into a new option of the hidden list and marks it selected.
      // Only selected options of a multiple select are submitted.
      aResponse.addJS_cr(  "function onNodeRightAddOption(aSelectorId, anOption)");
      aResponse.addJS_cr(  "{");
      aResponse.addJS_cr(  "\tvar selector = document.getElementById(aSelectorId);");
      aResponse.addJS_cr(  "\tvar selectorOptions = selector.options;");
      aResponse.addJS_cr(  "\tvar newOption = document.createElement(\"OPTION\");");
      aResponse.addJS_cr(  "\tnewOption.value = anOption.value;");
      aResponse.addJS_cr(  "\tnewOption.text = anOption.innerHTML;");
      aResponse.addJS_cr(  "\tnewOption.title = anOption.title;");
      aResponse.addJS_cr(  "\tselectorOptions.add(newOption);");
      aResponse.addJS_cr(  "\tnewOption.selected = true;");
      aResponse.addJS_cr(  "}");
      aResponse.addJS_cr(  "");
    }

    aResponse.add("</div>");
    aResponse.endBorder();
    aResponse.add("</div>");
    // Finalize
    if (isEditionMode)
    {
      // Invisible container for the three hidden lists, so they are submitted with the form
      // without being shown.
      aResponse.add("<div style=\"display: none;\">");

      aResponse.add("<select name=\"").add(getHiddenWebName(webName)).add("\" id=\"").add(getHiddenWebName(webName)).add("\" multiple>");
      // Each hidden list is prefilled with the stored paths of its permission, all selected. This
      // way unchanged entries are submitted again, and validateInput rebuilds them.
      addNotDisplayedValues(getNodePaths(specificsValues, AccessPermission.getHidden(), aResponse), AccessPermission.getHidden(), aResponse, true);
      aResponse.add("</select>");

      aResponse.add("<select name=\"").add(getReadOnlyWebName(webName)).add("\" id=\"").add(getReadOnlyWebName(webName)).add("\" multiple>");
      addNotDisplayedValues(getNodePaths(specificsValues, AccessPermission.getReadOnly() , aResponse), AccessPermission.getReadOnly(), aResponse, true);
      aResponse.add("</select>");
      aResponse.add("<select name=\"").add(getReadWriteWebName(webName)).add("\" id=\"").add(getReadWriteWebName(webName)).add("\" multiple>");
      addNotDisplayedValues(getNodePaths(specificsValues, AccessPermission.getReadWrite(), aResponse), AccessPermission.getReadWrite(), aResponse, true);
      aResponse.add("</select>");

      aResponse.add("</div>");
    }

    aResponse.endFormRow();
  }

  /**
   * Computes the stored paths of each permission once, then writes one entry per collected node. A
   * terminal value found in several lists takes the first match in the order hidden, read-only,
   * read-write; non-terminal nodes get no permission. Returns how many entries were written.
   */
  private int addOptionsForSelectionComponent(UIResponseContext aResponse,
      List<AccessRightOnValueSpecific> specificsValues, NodeType nodeType)
  {
    int modelSize = 0;
    List<TNode> nodes = getAllNodes(aResponse);
    List<String> hiddenPaths = getNodePaths(specificsValues, AccessPermission.getHidden(), aResponse);
    List<String> readOnlyPaths = getNodePaths(specificsValues, AccessPermission.getReadOnly(), aResponse);
    List<String> readWritePaths = getNodePaths(specificsValues, AccessPermission.getReadWrite(), aResponse);

    for (TNode node : nodes)
    {
      AccessPermission permission =
          node.isTerminalValue() ?
              (hiddenPaths.contains(node.getPathInSchema().format()) ? AccessPermission.getHidden() :
                (readOnlyPaths.contains(node.getPathInSchema().format()) ? AccessPermission.getReadOnly() :
                  (readWritePaths.contains(node.getPathInSchema().format()) ? AccessPermission.getReadWrite()
                      : null)))
      : null;
            if (addSelectOptionForNode(node, permission, aResponse, false, nodeType)) modelSize++;
    }

    return modelSize;
  }

  /**
   * Writes one node as an option (terminal values) or as an empty optgroup heading, after the
   * node-type filter. In hidden mode only terminal values are written, each as a selected option
   * with no title or label. Returns false when the node is filtered out.
   */
  private boolean addSelectOptionForNode(TNode node,
      AccessPermission accessPermission,
      UIResponseContext uiContext,
      boolean isHiddenMode,
      NodeType nodeType)
  {
    // Will be included ?
    if (NodeType.METADATA_ONLY.equals(nodeType))
    {
      // Metadata list: only metadata or table nodes pass, and a node whose last path key is the
      // metadata key itself is skipped.
      if (!node.isMetadata() && !node.isTableNode())
        return false;
      else
        if (node.getPathLastKey().equals(MtdConstants.METADATA_KEY))
          return false;
    }
    if (NodeType.WITHOUT_METADATA.equals(nodeType) && node.isMetadata())
      return false;
    if (!node.isTerminalValue() && isHiddenMode)
      return false;

    // To get indentation
    Path path      = node.getPathInSchema();
    // Indentation depth; a record occurrence node counts one step less, so it lines up with its
    // table. Example: a plain node with path size 3 gets 1 + 2×5 non-breaking spaces, an
    // occurrence node of size 3 gets 1 + 5 plus a dot marker.
    int  pathDepth = path.getSize() - (node.isTableOccurrenceNode() ? 1 : 0);

    // Now add
    boolean isOptionTagUsed = node.isTerminalValue() && (!NodeType.METADATA_ONLY.equals(nodeType) || !node.isTableNode());
    if (isOptionTagUsed)
    {
      uiContext.add(       "<option");
      // The value is the index string from getNodeIndexInSchema; validateInput turns it back into
      // a node with getNodeFromIndexInSchema.
      uiContext.add(       " value=\""    ).add(getNodeIndexInSchema(node)).add("\"");
      if (!isHiddenMode)
        if (accessPermission != null)
          uiContext.add(   " class=\"permSet\"");
      if (isHiddenMode)
        uiContext.add(   " selected");
    }
    else
    {
      // The optgroup tag stays open so the title and label attributes land inside it; it is closed
      // together with its end tag below.
      uiContext.add(     "<optgroup");
    }
    if (!isHiddenMode)
    {
      uiContext.add(       " title=\""    ).add(path.getLastStep().format()).add("\"");
    }
    if (isOptionTagUsed)
    {
      uiContext.add(     ">");
    }
    if (!isHiddenMode)
    {
      String nodeLabel = "\u00a0"; // important to keep at the beginning
      for (int i = 1; i < pathDepth; i++)
      {
        nodeLabel = nodeLabel + "\u00a0\u00a0\u00a0\u00a0\u00a0";
      }
      if (node.isTableOccurrenceNode())
      {
        nodeLabel = nodeLabel + "\u00a0\u00a0.\u00a0\u00a0";
      }
      // The permission tag is left off table headings in the metadata list. Elsewhere it is
      // appended in the same "[ label ]" form the script strips.
      nodeLabel += getNodeLabel(node, (NodeType.METADATA_ONLY.equals(nodeType) && node.isTableNode() ? null : accessPermission), uiContext);
      if (isOptionTagUsed)
      {
        uiContext.add(     nodeLabel);
      }
      else
      {
        // An optgroup shows its text through the label attribute, written with attribute escaping.
        uiContext.addSafeAttribute(     "label", nodeLabel);
      }
    }
    if (isOptionTagUsed)
    {
      uiContext.add(     "</option>");
    }
    else
    {
      uiContext.add(     "></optgroup>");
    }

    return true;
  }

  /**
   * Encodes a node as its index in the tree; a record occurrence node is encoded as
   * "tableIndex:recordIndex", for example "12:3", while other nodes give a single number such as
   * "7".
   */
  private String getNodeIndexInSchema(TNode node)
  {
    if (node.isTableOccurrenceNode())
      return node.getTableTNode().getIndexInTree() + ":" + node.getIndexInTree();
    else
      return "" + node.getIndexInTree();
  }

  /**
   * Reverses getNodeIndexInSchema. "7" looks up index 7 from the root; "12:3" finds the table at
   * 12, then index 3 under its occurrence root. A non-numeric part makes Integer.parseInt throw
   * NumberFormatException.
   */
  private TNode getNodeFromIndexInSchema(String indexInSchema, TNode schemaRootNode)
  {
    if (indexInSchema.indexOf(":") == -1)
      return schemaRootNode.getNodeForIndex(Integer.parseInt(indexInSchema));
    else
    {
      // table node
      int indexForTableNode = Integer.parseInt(indexInSchema.substring(0, indexInSchema.indexOf(":")));
      int indexForRecordNode = Integer.parseInt(indexInSchema.substring(indexInSchema.indexOf(":") + 1));
      TNode tableNode = schemaRootNode.getNodeForIndex(indexForTableNode);
      return ((TNode) tableNode.getTableOccurrenceRootNode()).getNodeForIndex(indexForRecordNode);
    }
  }

  /**
   * Returns the cached tag of a permission, or null when it is none of the three.
   */
  private String getPermissionTag(AccessPermission permission, UIContext uiContext)
  {
    if (permission.isHidden())
      return getPermissionTagHidden(uiContext);
    else
      if (permission.isReadOnly())
        return getPermissionTagReadOnly(uiContext);
      else
        if (permission.isReadWrite())
          return getPermissionTagReadWrite(uiContext);
        else
          return null;
  }

  /**
   * Tags are formatted with the display policy of the first context that asks, then reused for the
   * editor's lifetime.
   */
  private String getPermissionTagHidden(UIContext uiContext)
  {
    if (permissionTagHidden == null)
    {
      permissionTagHidden = getPermissionTag(
          UIContextBridge.getDisplayPolicy(uiContext).formatUserMessage(
              EbxMessages.get_AccessRight_Nodes_Hidden_Label()));
    }
    return permissionTagHidden;
  }

  private String getPermissionTagReadOnly(UIContext uiContext)
  {
    if (permissionTagReadOnly == null)
    {
      permissionTagReadOnly = getPermissionTag(
          UIContextBridge.getDisplayPolicy(uiContext).formatUserMessage(
              EbxMessages.get_AccessRight_Nodes_ReadOnly_Label()));
    }
    return permissionTagReadOnly;
  }

  private String getPermissionTagReadWrite(UIContext uiContext)
  {
    if (permissionTagReadWrite == null)
    {
      permissionTagReadWrite = getPermissionTag(
          UIContextBridge.getDisplayPolicy(uiContext).formatUserMessage(
              EbxMessages.get_AccessRight_Nodes_ReadWrite_Label()));
    }
    return permissionTagReadWrite;
  }

  /**
   * Wraps a label in brackets with inner spaces, for example "Label" becomes "[ Label ]".
   */
  private String getPermissionTag(String aPermissionLabel)
  {
    return "[ " + aPermissionLabel + " ]";
  }

  /**
   * Uses the display label or name from the policy, falls back to the formatted path in the
   * adaptation when it is null, and appends the permission tag when one is given.
   */
  private String getNodeLabel(SchemaNode schemaNode, AccessPermission accessPermission, UIContext uiContext)
  {
    String label;

    DisplayPolicy policy = UIContextBridge.getDisplayPolicy(uiContext);
    label = policy.getSchemaNodeLabelOrName(schemaNode);
    if (label == null)
      label = schemaNode.getPathInAdaptation().format();

    if (accessPermission != null)
      label += " " + getPermissionTag(accessPermission, uiContext);

    return label;
  }

  /**
   * Rebuilds the bean from the request. The default comes from the radio parameter. Each value of
   * the three hidden lists becomes one specific entry with the node's path and the permission
   * flag, added in the order hidden, read-only, read-write. The bean then replaces the current
   * value.
   */
  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    String webName = aRequest.getWebName();

    AccessRightOnValue accessOnNodes = new AccessRightOnValue();
    String defaultValue = aRequest.getOptionalRequestParameterValue(getRadioButtonWebName(webName));
    accessOnNodes.setValueAccessDefault(defaultValue);

    ArrayList<AccessRightOnValueSpecific> specificsAccessRights = new ArrayList<AccessRightOnValueSpecific>();
    // A missing parameter gives null, which the loop conditions below treat as an empty list.
    String[] hiddens = aRequest.getOptionalRequestParameterValues(getHiddenWebName(webName));
    String[] reads = aRequest.getOptionalRequestParameterValues(getReadOnlyWebName(webName));
    String[] writes = aRequest.getOptionalRequestParameterValues(getReadWriteWebName(webName));

    // The same schema root that getAllNodes walked, so the submitted indexes resolve to the nodes
    // they were rendered from.
    TNode instanceRootTNode = getSchema(aRequest).getRootTNode();

    for(int i = 0; hiddens != null && i < hiddens.length; i++)
    {
      TNode node = getNodeFromIndexInSchema(hiddens[i], instanceRootTNode);
      AccessRightOnValueSpecific accessRightValueSpecific = new AccessRightOnValueSpecific();
      accessRightValueSpecific.setNodePath(node.getPathInSchema());
      accessRightValueSpecific.setValuesAccessSpecific(AccessPermission.getHidden().getFlagString());
      specificsAccessRights.add(accessRightValueSpecific);
    }
    for(int i = 0; reads != null && i < reads.length; i++)
    {
      TNode node = getNodeFromIndexInSchema(reads[i], instanceRootTNode);
      AccessRightOnValueSpecific accessRightValueSpecific = new AccessRightOnValueSpecific();
      accessRightValueSpecific.setNodePath(node.getPathInSchema());
      accessRightValueSpecific.setValuesAccessSpecific(AccessPermission.getReadOnly().getFlagString());
      specificsAccessRights.add(accessRightValueSpecific);
    }
    for(int i = 0; writes != null && i < writes.length; i++)
    {
      TNode node = getNodeFromIndexInSchema(writes[i], instanceRootTNode);
      AccessRightOnValueSpecific accessRightValueSpecific = new AccessRightOnValueSpecific();
      accessRightValueSpecific.setNodePath(node.getPathInSchema());
      accessRightValueSpecific.setValuesAccessSpecific(AccessPermission.getReadWrite().getFlagString());
      specificsAccessRights.add(accessRightValueSpecific);
    }

    // When the specifics field is hidden for the current session, its lists are not rendered, so
    // the stored entries are kept as they are.
    Path specificPath = AccessRightsSchemaDefinition._UIvaluesAccessSpecificsPath;
    AdaptationTable adaptationTable = aRequest.getValueContext().getAdaptationTable();
    AcfTablePermissions tablePermissions = ((SessionImpl) aRequest.getSession()).getPermissionsManager().getTablePermissions(adaptationTable);
    if (tablePermissions.getNodePermission(aRequest.getNode(specificPath)).isHidden())
    {
      @SuppressWarnings("unchecked")
      List<AccessRightOnValueSpecific> storedValues = (List<AccessRightOnValueSpecific>) aRequest.getValue(specificPath);
      if (storedValues != null)
        specificsAccessRights.addAll(storedValues);
    }

    accessOnNodes.setValuesAccessSpecifics(specificsAccessRights);
    // The whole bean is replaced, so when the lists are rendered, any specific entry that was not
    // submitted in one of the three lists is discarded.
    aRequest.getValueContext(Path.SELF).setNewValue(accessOnNodes);
  }

  /**
   * Resolves each stored path string against the schema root and writes it as a selected hidden
   * option. WITH_METADATA applies no node-type filter, so metadata paths are kept too.
   */
  private void addNotDisplayedValues(List<String> paths, AccessPermission accessPermission, UIResponseContext uiContext, boolean selected)
  {
    if (paths == null)
      return; 
    for (String path : paths)
      addSelectOptionForNode(getSchema(uiContext).getRootTNode().getTNode(Path.parse(path), true, false), accessPermission, uiContext, true, NodeType.WITH_METADATA);
  }

}
