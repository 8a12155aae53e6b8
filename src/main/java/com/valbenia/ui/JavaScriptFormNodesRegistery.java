package com.valbenia.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path._PathServices;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

/**
 * Utility class to build JavaScript code for JavaScript form node registery.
 *
 */
@EBXInternalAPI
public final class JavaScriptFormNodesRegistery
{
  /**
   * Fixed set of node kinds. Only the integer key reaches the generated script; the label is used
   * only by toString.
   */
  @EBXInternalAPI
  private static final class NodeType
  {
    public static final NodeType TAB               = new NodeType(1, "Tab");
    public static final NodeType NOT_TERMINAL_LINE = new NodeType(2, "Not terminal line");
    public static final NodeType TERMINAL_LINE     = new NodeType(3, "Terminal line");
    public static final NodeType SUB_TERMINAL_LINE = new NodeType(4, "Sub terminal line");
    public static final NodeType SUB_TERMINAL_RAW  = new NodeType(5, "Sub terminal raw");

    private final int            key;
    private final String         label;

    private NodeType(final int key, final String label)
    {
      this.key = key;
      this.label = label;
    }

    public int getKey()
    {
      return this.key;
    }

    @Override
    public String toString()
    {
      final OToString oto = new OToString(this);
      oto.appendBasic(this.label);
      return oto.finishWithHashCode();
    }
  }

  /**
   * Build JavaScript node with TAB details
   *
   * @param tabNodeIndex
   *          The integer value which decides the tab position in the USER interface.
   */
  public static String buildJSFormNodeTab(final Path path, final int tabNodeIndex)
  {
    // Tab entries carry the type and the tab index only. A negative index would be left out of the
    // object.
    return buildJSFormNodeIndex(path, NodeType.TAB, null, tabNodeIndex, null, null);
  }

  /**
   * Build JavaScript node to identify node as NOT terminal line.
   *
   * @param trId
   *          The DOM identifier of the terminal *TR* html row.
   * @param neutralCssClass
   *          The CSS class used when the node does not contain any data.
   */
  public static String buildJSFormNodeNotTerminalLine(
      final Path path,
      final String trId,
      final String neutralCssClass)
  {
    // -1 keeps tabNodeIndex out of the object. No inputName is sent for this kind of line.
    return buildJSFormNodeIndex(
        path, NodeType.NOT_TERMINAL_LINE, trId, -1, neutralCssClass, null);
  }

  /**
   * Build JavaScript node to identify node as terminal line.
   *
   * @param trId
   *          The DOM identifier of the terminal *TR* html row.
   * @param neutralCssClass
   *          The CSS class used when the node does not contain any data.
   * @param inputName
   *          The DOM identifier of the input which will contain the node value.
   */
  public static String buildJSFormNodeTerminalLine(
      final Path path,
      final String trId,
      final String neutralCssClass,
      final String inputName)
  {
    return buildJSFormNodeIndex(
        path, NodeType.TERMINAL_LINE, trId, -1, neutralCssClass, inputName);
  }

  /**
   * Build JavaScript node to identify node as sub terminal raw.
   *
   * @param inputName
   *          The DOM identifier of the input which will contain the node value.
   */
  public static String buildJSFormNodeSubTerminalRaw(final Path path, final String inputName)
  {
    // A raw entry has no row id or CSS class. buildJSUpgradeRawToLine can add them to the same
    // entry later.
    return buildJSFormNodeIndex(path, NodeType.SUB_TERMINAL_RAW, null, -1, null, inputName);
  }

  /**
   * Emits one statement, EBX_FormNodeIndex.nodes["<path>"] = {...};, keyed by the form node path.
   * tabNodeIndex is written only when it is zero or more, so callers pass -1 to omit it. String
   * fields are written only when not null. For example, a terminal line gives
   * {"type":3,"trId":...,"neutralCssClass":...,"inputName":...}. A null node type yields an empty
   * string.
   */
  private static String buildJSFormNodeIndex(
      Path path,
      final NodeType nodeType,
      final String trId,
      final int tabNodeIndex,
      final String neutralCssClass,
      final String inputName)
  {
    // Every builder in this class normalizes to the form node path first, so all of them address
    // the same entry for a given node.
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();

    if (nodeType != null)
    {
      ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"] = ");
      final JsonObjectBuilder jsonObject = Json.createObjectBuilder();
      jsonObject.add("type", nodeType.getKey());

      if (tabNodeIndex >= 0)
      {
        jsonObject.add("tabNodeIndex", tabNodeIndex);
      }
      if (trId != null)
      {
        jsonObject.add("trId", trId);
      }
      if (neutralCssClass != null)
      {
        jsonObject.add("neutralCssClass", neutralCssClass);
      }
      if (inputName != null)
      {
        jsonObject.add("inputName", inputName);
      }
      ret.append(jsonObject.build().toString());
      ret.append(";");

    }

    return ret.toString();
  }

  /**
   * Indicate a node which has been previously indicated as <em>raw</em> is now a line.
   */
  public static String buildJSUpgradeRawToLine(
      Path path,
      final String trId,
      final String neutralCssClass)
  {
    path = _PathServices.getFormNodePath(path);

    final StringBuilder ret = new StringBuilder();

    // These assignments change an entry that must already exist, so the script from
    // buildJSFormNodeSubTerminalRaw must run first for this path. The type becomes 4,
    // SUB_TERMINAL_LINE. trId and neutralCssClass are quoted as strings, so a null argument
    // produces the text "null".
    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].type = ")
        .append(NodeType.SUB_TERMINAL_LINE.getKey()).append(";");

    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].trId = \"")
        .append(trId).append("\";");

    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].neutralCssClass = \"")
        .append(neutralCssClass).append("\";");

    return ret.toString();
  }

  /**
   * Assign a JavaScript decorator identifier to the node.
   *
   * @param decoratorId
   *          The identifier of the JavaScript decorator.
   */
  public static String buildJSDecoratorIdForNode(Path path, final String decoratorId)
  {
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();
    // Sets one property on an existing entry. The decorator id is written as a quoted string.
    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].decoId = \"")
        .append(decoratorId).append("\";");
    return ret.toString();
  }

  /**
   * Assign the JavaScript editor reference on the node.
   *
   * @param path
   *          The path of the targeted form node.
   * @param jsEditorName
   *          the name of the JavaScript editor.
   */
  public static String buildJSEditorDeclarationForNode(Path path, final String jsEditorName)
  {
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();
    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].editorName = \"")
        .append(jsEditorName).append("\";");
    return ret.toString();
  }

  /**
   * Assign the JavaScript editor initialisation arguments.
   *
   * @param path
   *          The path of the targeted form node.
   * @param jsValue
   *          the JSON value of JavaScript editor initialization.
   */
  public static String buildJSEditorArgumentsForNode(Path path, final String jsValue)
  {
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();
    // jsValue is inserted without quotes, so it must already be a JavaScript expression, for
    // example {"rows":3}.
    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].editorArgs = ")
        .append(jsValue).append(";");
    return ret.toString();
  }

  /**
   * Indicates if an APV or AJAX synchronization request is associated to the node.
   *
   * @param aPath
   *          The path of the targeted form node.
   * @param aComponent
   *          The component associated to the form node.
   *
   */
  public static String buildIsAjaxForNode(Path aPath, UIComponentChangingValue aComponent)
  {
    // APV takes precedence, so when both flags are set only isAPV is emitted. Returns null, not an
    // empty string, when neither flag applies.
    if (aComponent.isAjaxPrevalidating())
    {
      return buildIsAPVForNode(aPath, true);
    }
    else if (aComponent.isAjaxValueSynch())
    {
      return buildIsAjaxValueSynchForNode(aPath, true);
    }

    // Nothing to indicate
    return null;
  }

  /**
   * Indicate the node has an <strong>Ajax Pre Validation</strong> request associated.
   *
   * @param isAPV
   *          The Ajax Pre Validation indication.
   */
  public static String buildIsAPVForNode(Path path, final boolean isAPV)
  {
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();
    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].isAPV = ")
        .append(isAPV ? "true" : "false").append(";");
    return ret.toString();
  }

  /**
   * Indicate the node has to be synchronized with its server value.
   *
   * @param isAjaxValueSynch
   *          The Ajax value synchronization indication.
   */
  public static String buildIsAjaxValueSynchForNode(Path path, final boolean isAjaxValueSynch)
  {
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();
    ret.append("EBX_FormNodeIndex.nodes[\"").append(path.format()).append("\"].isAjaxValueSynch = ")
        .append(isAjaxValueSynch ? "true" : "false").append(";");
    return ret.toString();
  }

  /**
   * Bind the form field <em>IDs</em>&nbsp;/ node's path.
   *
   * @param formElementId
   *          a DOM form field id.
   */
  public static String buildFormElementBindingForNode(
      final String formElementId,
      Path path)
  {
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();
    // The map runs from field id to path, so several field ids can point to the same node.
    ret.append("EBX_FormNodeIndex.fieldsIdPath[\"").append(formElementId).append("\"] = \"")
        .append(path.format()).append("\";");
    return ret.toString();
  }

  /**
   * Bind a DOM identifier of a specific *Label* element bound to node's path.
   *
   * @param labelId
   *          The DOM identifier of label.
   * @param path
   *          The dst path of associated node.
   */
  public static String buildLabelIdForNode(String labelId, Path path)
  {
    path = _PathServices.getFormNodePath(path);
    final StringBuilder ret = new StringBuilder();
    // Keyed by path, so a later call for the same node replaces the earlier label id.
    ret.append("EBX_FormNodeIndex.pathLabelId[\"").append(path.format()).append("\"] = \"")
        .append(labelId).append("\";");
    return ret.toString();
  }

}
