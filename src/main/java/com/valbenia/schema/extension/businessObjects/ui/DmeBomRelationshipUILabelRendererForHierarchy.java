/*
 * Renders each line of a hierarchy of relationship records: its label, a documentation pane and
 * the CSS classes that choose its icon. Both displayLabel and getLineCSSClasses use
 * getRelationshipNode, which resolves the record's relationship path against the root node of the
 * container data model from DataModelExtensionContext. When that lookup fails, the record's own
 * label is shown and no CSS classes are returned.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extension.businessObjects.DmeBomPaths;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.ui.UIExtendedLabelRendererForHierarchy;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UILabelRendererContextBridge;
import com.valbenia.ui.UILabelRendererContextImpl_WithUIBuilder;
import com.valbenia.ui.UILabelRendererForHierarchyContext;
import com.valbenia.ui.UIPolicy;

@EBXReflection
public final class DmeBomRelationshipUILabelRendererForHierarchy implements UIExtendedLabelRendererForHierarchy
{

  @Override
  public void displayLabel(UILabelRendererForHierarchyContext aContext)
  {
    final Adaptation record = aContext.getOccurrence();

    String label = record.getLabel(aContext.getLocale());

    // Once the path resolves, the schema node's label replaces the record label.
    SchemaNode relationshipNode = getRelationshipNode(aContext);
    if (relationshipNode == null)
    {
      label = record.getLabel(aContext.getLocale());
    }
    else
    {
      label = relationshipNode.getLabel(aContext.getLocale());
    }

    UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane(label);

    // Display the path
    String relationshipPath = (String) record.get(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);

    // Blocks appear only for information that is present: the raw path when it is not empty, then
    // the target table when the relationship resolves to one.
    if (StringUtils.isNotEmpty(relationshipPath))
      docPane.addBlock(UiMessages.get_Model_Extensions_Bom_Relationship(), relationshipPath);

    // Get the target table
    if (relationshipNode != null)
    {
      SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();
      if (relationship != null && relationship.getTableNode() != null)
      {
        // The target table is shown by its path in the adaptation and its label is appended to the
        // line label, e.g. a relationship labelled Orders pointing at a table labelled Customer
        // gives "Orders : Customer". A failure while reading the label is logged and leaves the
        // label unchanged.
        docPane.addBlock(UiMessages.get_Model_Extensions_Bom_TargetTable(), relationship.getTableNode().getPathInAdaptation().format());
        try
        {
          String targetTableLabel = relationship.getTableNode().getLabel(aContext.getLocale());
          if (StringUtils.isNotEmpty(relationshipPath))
            label += " : " + targetTableLabel;
        } catch (Exception ex)
        {
          VM.log.kernelError("Error displaying business object relationship.", ex);
        }
      }
    }

    UIFormLabelSpec labelSpec = new UIFormLabelSpec(docPane, label);
    // The context is cast to the UIBuilder-backed implementation to reach the builder and the line
    // appender; any other context implementation would throw ClassCastException.
    UIBuilder builder = UILabelRendererContextBridge.getBuilder((UILabelRendererContextImpl_WithUIBuilder) aContext);
    UIRichComponentAppender lineContent = UILabelRendererContextBridge.getRichComponentAppender((UILabelRendererContextImpl_WithUIBuilder) aContext);
    UIPolicy uiPolicy = builder.getManagerContext().getUIPolicy();
    uiPolicy.addLabelFromLabelSpec(labelSpec, builder, lineContent);
  }

  @Override
  public String getLineCSSClasses(UILabelRendererForHierarchyContext aContext)
  {
    TNode relationshipNode = (TNode) getRelationshipNode(aContext);
    if (relationshipNode == null)
    {
      return null;
    }
    SchemaNodeExplicitRelationship rsh = relationshipNode.getRelationship();
    // Nodes without an explicit relationship are classified by type: a table-reference facet means
    // foreign key, a value function built on SncCfAssociationFunction means association, anything
    // else is a plain attribute.
    if (rsh == null)
    {
      final Type type = relationshipNode.getType();
      if (TypeBridge.getFacetOnTableReference(type) != null)
      {
        return "ebx_TreeNodeWithIcon ebx_foreign_key";
      }
      final JavaBeanSpecification valueFunctionSpec = type.getValueFunctionSpec();
      if ((valueFunctionSpec != null) && SncCfAssociationFunction.class.getName().equals(valueFunctionSpec.getBeanClassName()))
      {
        return "ebx_TreeNodeWithIcon ebx_AssociationNode";
      }
      return "ebx_TreeNodeWithIcon ebx_attribute";
    }
    // Explicit relationships split into table-reference links, shown as foreign keys, and all
    // other kinds, shown as associations.
    if (rsh.isTableRefLink())
    {
      return "ebx_TreeNodeWithIcon ebx_foreign_key";
    }
    return "ebx_TreeNodeWithIcon ebx_AssociationNode";
  }

  /**
   * Returns null at the first missing piece: an empty relationship field, no container data model,
   * no root node, or a path that names no node.
   */
  private SchemaNode getRelationshipNode(UILabelRendererForHierarchyContext aContext)
  {
    final Adaptation record = aContext.getOccurrence();
    String rawRelationship = (String) record.get(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);
    if (StringUtils.isEmpty(rawRelationship))
    {
      return null;
    }

    // Get the container data model
    DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();
    if (containerDataModelOrNull == null)
    {
      return null;
    }

    // Get the root
    SchemaNode rootNode = containerDataModelOrNull.getRootNode();
    if (rootNode == null)
    {
      return null;
    }

    // Get the target node
    SchemaNode relationshipNode = rootNode.getNode(Path.parse(rawRelationship));

    if (relationshipNode == null)
    {
      return null;
    }

    return relationshipNode;
  }
}
