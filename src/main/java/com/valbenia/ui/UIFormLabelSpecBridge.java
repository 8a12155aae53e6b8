/*
 * Gives other code static access to members of UIFormLabelSpec and its nested DocumentationPane,
 * so labels and panes can be built, read, changed and turned into JSON from outside those types.
 * Most methods forward a single call. The node-based factories read a label and description
 * through a DisplayPolicy, attach a documentation pane and mark mandatory nodes. For association,
 * table and table-reference nodes they also store a breadcrumb display flag, which
 * getBreadcrumbProperties picks from the relationship or the table. setPermalink and addLinkInPane
 * check or wrap their input before storing it in the pane.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.view.BreadcrumbLabelDisplayPolicy;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaNodeBreadcrumbProperties;
import com.valbenia.service.Session;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.form.UIFormContext;

import javax.json.JsonObject;

@EBXInternalAPI
public final class UIFormLabelSpecBridge
{
  public static UIFormLabelSpec.DocumentationPane createMultipartTitleDocumentationPane(
    String[] titleParts)
  {
    return new UIFormLabelSpec.DocumentationPane(titleParts);
  }

  public static UIFormLabelSpec.DocumentationPane createDocumentationPane(
    HomeKey aHomeKey,
    AdaptationName anAdaptationName,
    boolean isAdvancedInfo)
  {
    return new UIFormLabelSpec.DocumentationPane(aHomeKey, anAdaptationName, isAdvancedInfo);
  }

  public static boolean shouldDisplayThisDocPane(
    UIFormLabelSpec.DocumentationPane documentationPane,
    DisplayPolicy aPolicy)
  {
    return documentationPane.shouldDisplayThisDocPane(aPolicy);
  }

  public static boolean hasOnlyATitleAndIsNotAjax(
    UIFormLabelSpec.DocumentationPane documentationPane)
  {
    return documentationPane.hasOnlyATitleAndIsNotAjax();
  }

  public static UIFormLabelSpec.DocumentationPane createDocumentationPane(
    HomeKey aHomeKey,
    AdaptationName anAdaptationName,
    CfContentType contentType,
    String tableName,
    Path aPathInDataModel,
    boolean isAdvancedInfo)
  {
    return new UIFormLabelSpec.DocumentationPane(
      aHomeKey,
      anAdaptationName,
      contentType,
      tableName,
      aPathInDataModel,
      isAdvancedInfo);
  }

  public static String getLabel(UIFormLabelSpec uiFormLabelSpec, DisplayPolicy aPolicy)
  {
    return uiFormLabelSpec.getLabel(aPolicy);
  }

  public static boolean hasMandatoryIndicator(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.hasMandatoryIndicator();
  }

  public static void setLabelForId(UIFormLabelSpec uiFormLabelSpec, String id)
  {
    uiFormLabelSpec.setLabelForId(id);
  }

  public static String getLabelForId(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.getLabelForId();
  }

  public static void setHref(UIFormLabelSpec uiFormLabelSpec, String href)
  {
    uiFormLabelSpec.setHref(href);
  }

  public static String getHref(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.getHref();
  }

  public static boolean hasHref(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.hasHref();
  }

  public static void setBreadcrumbDisplayPolicy(
    UIFormLabelSpec uiFormLabelSpec,
    SchemaNodeBreadcrumbProperties breadcrumbDisplayPolicy)
  {
    // The label stores a flag string, not the properties object: null properties become the HIDDEN
    // flag, and otherwise the display label string of the properties is kept.
    uiFormLabelSpec.setBreadcrumbDisplayPolicy(
      breadcrumbDisplayPolicy == null
        ? BreadcrumbLabelDisplayPolicy.HIDDEN.getFlagString()
        : breadcrumbDisplayPolicy.getDisplayLabel());
  }

  public static String getBreadcrumbDisplayPolicy(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.getBreadcrumbDisplayPolicy();
  }

  public static boolean setLabelTooltipNeeded(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.setLabelTooltipNeeded();
  }

  public static boolean isLabelTooltipNeeded(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.isLabelTooltipNeeded();
  }

  public static String getId(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.getId();
  }

  public static UIFormLabelSpec.DocumentationPane getDocumentationPane(UIFormLabelSpec uiFormLabelSpec)
  {
    return uiFormLabelSpec.getDocumentationPane();
  }

  public static void setPermalink(
    UIFormLabelSpec.DocumentationPane documentationPane,
    String permalink,
    SessionSelection currentSelection)
  {
    final FunctionalCategory functionalCategory = currentSelection.getFunctionalCategory();
    // The permalink is stored only when the session's functional category is data, data spaces or
    // workflow. In any other category the call does nothing, and the pane keeps any permalink it
    // already had.
    if (functionalCategory.isData() || functionalCategory.isDataSpaces() || functionalCategory.isWorkflow())
    {
      documentationPane.setPermalink(permalink);
    }
  }

  public static JsonObject toJsonObject(UIBuilder builder, UIFormLabelSpec.DocumentationPane aPane)
  {
    return aPane.toJsonObject(builder);
  }

  public static JsonObject toJsonObject(UIBuilder builder, UIFormLabelSpec aLabel)
  {
    return aLabel.toJsonObject(builder);
  }

  public static UIFormLabelSpec getFormLabelSpecOrNull(
    Path nodePath,
    ValidationContext validationContext,
    DisplayPolicy aPolicy)
  {
    // The path is looked up in the validation context. When no node exists there, null is returned
    // instead of calling getFormLabelSpec, which would fail on a null node.
    final TNode aNode = (TNode) validationContext.getNode(nodePath);
    if (aNode == null)
    {
      return null;
    }
    return getFormLabelSpec(aNode, aPolicy);
  }

  /**
   * This overload attaches a documentation pane only when the node has a description. A node with
   * no description gets a bare label with no pane.
   */
  public static UIFormLabelSpec getFormLabelSpec(TNode aNode, DisplayPolicy aPolicy)
  {
    final String aNodeLabel = aPolicy.getSchemaNodeLabelOrName(aNode);
    final String aNodeDescription = aPolicy.getSchemaNodeDescription(aNode);
    UIFormLabelSpec ret;

    // For a node whose label is "Price" and whose description is empty, the else branch runs and
    // the result is new UIFormLabelSpec("Price") with no pane.
    if (!StringUtils.isEmpty(aNodeDescription))
    {
      final UIFormLabelSpec.DocumentationPane documentationPane =
        new UIFormLabelSpec.DocumentationPane(aNodeLabel);
      documentationPane.setDescription(aNodeDescription);
      ret = new UIFormLabelSpec(documentationPane, aNodeLabel);
    }
    else
    {
      ret = new UIFormLabelSpec(aNodeLabel);
    }
    // The mandatory indicator follows the schema: any node that is not an optional value gets it.
    if (!aNode.isOptionalValue())
    {
      ret.setMandatoryIndicator();
    }
    // Breadcrumb flags are only meaningful for nodes that point at records: association nodes,
    // table nodes and nodes with a table-reference facet. Every other node leaves the label's
    // breadcrumb policy untouched.
    if (aNode.isAssociationNode() || aNode.isTableNode() || aNode.getFacetOnTableReference() != null)
    {
      setBreadcrumbDisplayPolicy(ret, getBreadcrumbProperties(aNode));
    }
    return ret;
  }

  /**
   * Returns the breadcrumb properties of the node's relationship, or those of its table
   * when the node is a table node or the relationship policy is INHERIT.
   *
   * @param aNode TNode
   * @return the breadcrumb properties to apply
   */
  private static BreadcrumbProperties getBreadcrumbProperties(TNode aNode)
  {
    // A non-table node uses its relationship's properties, unless their display label is the
    // INHERIT flag, in which case it defers to the table's properties. When the relationship has
    // no properties, null is returned, and setBreadcrumbDisplayPolicy turns that null into HIDDEN.
    if (!aNode.isTableNode())
    {
      SchemaNodeBreadcrumbProperties relationBreadcrumbProperties =
        aNode.getRelationship().getBreadcrumbProperties();
      // The null check must come first, because equals is called on the display label of these
      // properties.
      if (relationBreadcrumbProperties != null
        && relationBreadcrumbProperties
          .getDisplayLabel()
          .equals(BreadcrumbLabelDisplayPolicy.INHERIT.getFlagString()))
      {
        return aNode.getTableFunction().getBreadcrumbProperties();
      }
      return (BreadcrumbProperties) relationBreadcrumbProperties;
    }
    return aNode.getTableFunction().getBreadcrumbProperties();
  }

  /**
   * Unlike the TNode overload, this one always creates a pane and takes the mandatory flag from
   * the caller rather than from the node. The node path is resolved against the table node of the
   * form's current table, and the display policy comes from the session. A cardinality block
   * (mandatory or optional) is always added, followed by the internal development information for
   * the node.
   */
  public static UIFormLabelSpec getFormLabelSpec(
    Path nodePath,
    boolean displayMandatoryIndicator,
    UIFormContext aContext)
  {
    final TNode node = (TNode) aContext.getCurrentTable().getTableNode().getNode(nodePath);
    final Session session = aContext.getSession();
    final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(session);
    final String nodeLabel = policy.getSchemaNodeLabelOrName(node);
    final UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane(nodeLabel);
    final String description = policy.getSchemaNodeDescription(node);
    if (StringUtils.isNotEmpty(description))
    {
      docPane.setDescription(description);
    }

    final UIFormLabelSpec labelSpec = new UIFormLabelSpec(docPane, nodeLabel);
    if (displayMandatoryIndicator)
    {
      labelSpec.setMandatoryIndicator();
      docPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Mandatory());
    }
    else
    {
      docPane.addBlock(CommonMessages.get_Adaptation_Node_Cardinality_Optional());
    }
    UIDocumentationPaneUtils.addInternalDevelopmentInformation(node, docPane);
    return labelSpec;
  }

  /**
   * A null node yields null. Otherwise a pane is always attached and its description is set even
   * when that description is empty. No breadcrumb flag is applied, which differs from
   * getFormLabelSpec.
   */
  public static UIFormLabelSpec createLabelSpecForNode(final TNode aNode, final DisplayPolicy aPolicy)
  {
    if (aNode == null)
    {
      return null;
    }
    final String nodeLabel = aPolicy.getSchemaNodeLabelOrName(aNode);
    final String nodeDescription = aPolicy.getSchemaNodeDescription(aNode);
    final UIFormLabelSpec.DocumentationPane documentationPane = new UIFormLabelSpec.DocumentationPane(nodeLabel);
    documentationPane.setDescription(nodeDescription);

    final UIFormLabelSpec labelSpec = new UIFormLabelSpec(documentationPane, nodeLabel);
    if (!aNode.isOptionalValue())
    {
      labelSpec.setMandatoryIndicator();
    }
    return labelSpec;
  }

  public static UIFormLabelSpec createDeepCopy(UIFormLabelSpec aLabel)
  {
    return new UIFormLabelSpec(aLabel);
  }

  public static UIFormLabelSpec createMultipartLabelSpec(
    UIFormLabelSpec.DocumentationPane aDocumentationPane,
    String[] aLabelParts)
  {
    return new UIFormLabelSpec(aDocumentationPane, aLabelParts);
  }

  public static void addLinkInPane(UIFormLabelSpec.DocumentationPane documentationPane, UserMessageRef linkLabel, String linkToDocumentation)
  {
    // The pane stores a script command, not the raw link. The command calls EBX_Doc.launchPopup
    // with the link inserted between double quotes as its single argument.
    final String jSCommand = "EBX_Doc.launchPopup(\"" + linkToDocumentation + "\");";
    documentationPane.setLinkToDocumentation(linkLabel, jSCommand);
  }

}
