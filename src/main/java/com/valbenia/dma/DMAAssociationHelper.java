/*
 * Finds the table that an association node points to, working only from the data model's
 * structure. The public entry points build the association's bean from its specification, use the
 * target table node the bean already holds when it has one, and otherwise send the work to one
 * resolver per association kind: inverse table reference, link table or XPath link. Each resolver
 * picks a start node, which is the association node itself, the instance root, or the root of
 * another data model loaded from the repository, and then follows paths from there. Any missing
 * piece along the way ends in null instead of an exception.
 */
package com.valbenia.dma;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.JavaBeanCompiler;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.validation.RootCompiler;
import com.daldador.boot.VM;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

/**
 * Helper used to extract information from associations.
 */
public final class DMAAssociationHelper
{
  /**
   * Returns the table node associated to the relationship node. The association must be defined in
   * a data model which can be resolved.
   * 
   * @param aRelationshipNode The relationship node.
   * @return a <code>SchemaNode</code> which contains the table node or <code>null</code> if not resolved
   */
  public static SchemaNode getTargetTable(TNode aRelationshipNode)
  {

    // The compiler's target home gives the dataspace the model is compiled against, and its
    // repository is used to load any other model the association names.
    final DspDataspace targetHome = aRelationshipNode.getSchema().getSchemaCompiler()
        .getTargetHome();

    // When no target home is known, the VM's default repository is used instead.
    return getTargetTable(aRelationshipNode, targetHome == null ? VM.getDefaultRepository()
        : targetHome.getRepository());

  }

  /**
   * Returns the table node associated to the relationship node.
   * 
   * @param aRelationshipNode The relationship node.
   * @param aRepository The repository where the model is located.
   * @return a <code>SchemaNode</code> which contains the table node or <code>null</code> if not resolved
   */
  public static SchemaNode getTargetTable(TNode aRelationshipNode, Repository aRepository)
  {

    // Both checks fail fast, because every later step depends on an association value function and
    // on a repository for loading other models.
    if (!aRelationshipNode.isAssociationNode())
    {
      throw new IllegalArgumentException("Specified node must be an association node.");
    }

    if (aRepository == null)
    {
      throw new IllegalArgumentException("A repository must be specified.");
    }

    // The value function of an association node is taken to be an association function; any other
    // kind would make this cast throw ClassCastException.
    SncCfAssociationFunction association = (SncCfAssociationFunction) aRelationshipNode
        .getValueFunction();
    JavaBeanSpecification associationSpec = association.getAssociationSpec();

    // The bean is built and initialized from the specification's text, with a fresh compiler for
    // each call.
    RootCompiler compiler = new JavaBeanCompiler(associationSpec.toString());

    SncAssociationAbstractImpl bean = (SncAssociationAbstractImpl) associationSpec
        .createBeanAndInitializeIt(compiler);

    if (bean == null)
    {
      return null;
    }

    // A target table already resolved by the bean is used directly, and no path is followed.
    TNode targetTableNode = bean.getTargetTableNode();
    if (targetTableNode != null)
    {
      return targetTableNode;
    }

    if (bean.isTableRefInverse())
    {
      return getTargetTableFromTableRefInverse(aRelationshipNode, (SncAssociationTableRefInverse) bean,
          aRepository);

    }
    else if (bean.isLinkTable())
    {
      return getTargetTableFromLinkTable(aRelationshipNode, (SncAssociationLinkTable) bean,
          aRepository);

    }
    else if (bean.isXPathLink())
    {
      return getTargetTableFromXPathLink(aRelationshipNode, (SncAssociationXPathLink) bean,
          aRepository);
    }
    else
    {
      // An association of another kind cannot be resolved, so the result is null.
      return null;
    }
  }

  private static SchemaNode getTargetTableFromTableRefInverse(TNode aRelationshipNode,
      SncAssociationTableRefInverse tableRefInverse, Repository aRepository)
  {
    // In an inverse table reference the foreign key lives in the target table and points back to
    // the source, so the table holding that field is the target.
    String foreignKeyToSourceTable = tableRefInverse.getFieldToSource();
    if (StringUtils.isEmpty(foreignKeyToSourceTable))
    {
      return null;
    }
    Path fkPath = Path.parse(foreignKeyToSourceTable);

    TNode startNode = null;
    String targetSchema = tableRefInverse.getSchemaLocation();

    // With no schema location the model is the current one: a relative path such as "../fk"
    // resolves from the association node, while an absolute one resolves from the instance root.
    if (StringUtils.isEmpty(targetSchema))
    {
      if (fkPath.isRelative())
      {
        startNode = aRelationshipNode;
      }
      else
      {
        startNode = aRelationshipNode.getTNodeRootForInstance();
      }
    }
    else
    {
      // A schema location points to another data model, whose root becomes the start node for the
      // path.
      startNode = getTargetSchemaRootNode(targetSchema, aRepository);
    }
    if (startNode == null)
    {
      return null;
    }
    TNode fkNode = startNode.getTNodeOrNull(fkPath);
    if (fkNode == null)
    {
      return null;
    }
    // The table that contains the foreign key field is returned, which is the target table.
    return fkNode.getTableNode();
  }

  private static TNode getTargetSchemaRootNode(String targetSchema, Repository aRepository)
  {
    // A location that yields no schema bean means the model cannot be found.
    SchemaBean dataSetSchema = SchemaBean.createSchemaBean(targetSchema);
    if (dataSetSchema == null)
    {
      return null;
    }
    try
    {
      SchemaName schemaName = dataSetSchema.loadSchemaName();
      // Resolving only for minimal use gives the model's node tree for path lookups.
      final Schema containerSchema = schemaName.resolveForMinimalUse(aRepository);

      return containerSchema.getRootTNodeForMinimalUse();
    }
    catch (Exception ex)
    {
      // Any failure while loading or resolving the model is logged at debug level only, and the
      // caller gets null.
      VM.log.kernelDebug("Cannot resolve for minimal use data model [" + targetSchema + "]");
    }
    return null;
  }

  private static SchemaNode getTargetTableFromXPathLink(TNode aRelationshipNode, SncAssociationXPathLink aLink,
      Repository aRepository)
  {
    String rawPredicate = aLink.getPredicate();
    if (StringUtils.isEmpty(rawPredicate))
    {
      return null;
    }
    // The predicate may hold more than a table path, so only its table path expression is
    // extracted and used.
    String rawTargetTablePath = XPathExpressionUtils.extractTablePathExpression(rawPredicate);

    if (StringUtils.isEmpty(rawTargetTablePath))
    {
      return null;
    }
    
    Path targetTablePath = Path.parse(rawTargetTablePath);

    TNode startNode = null;
    String targetSchema = aLink.getSchemaLocation();

    if (StringUtils.isEmpty(targetSchema))
    {
      if (targetTablePath.isRelative())
      {
        startNode = aRelationshipNode;
      }
      else
      {
        startNode = aRelationshipNode.getTNodeRootForInstance();
      }
    }
    else
    {
      startNode = getTargetSchemaRootNode(targetSchema, aRepository);
    }
    if (startNode == null)
    {
      return null;
    }
    // The node at the extracted path is returned as the target table.
    return startNode.getNode(targetTablePath);
  }

  private static SchemaNode getTargetTableFromLinkTable(TNode aRelationshipNode, SncAssociationLinkTable linkTable,
      Repository aRepository)
  {
    String rawLinkTablePath = linkTable.getTable();
    if (StringUtils.isEmpty(rawLinkTablePath))
    {
      return null;
    }

    // The start node is chosen by the same rules as for the other association kinds.
    TNode startNode = getSchemaRootNodeFromLinkTable(aRelationshipNode, linkTable, aRepository);
    Path linkTablePath = Path.parse(rawLinkTablePath);
    if (startNode == null)
    {
      return null;
    }
    // The link table is found first; its field to the target then gives the target table.
    TNode linkTableNode = startNode.getTNodeOrNull(linkTablePath);

    if (linkTableNode == null)
    {
      return null;
    }

    // This field path is resolved inside the link table node, not from the start node.
    String foreignKeyToTargetTablePath = linkTable.getFieldToTarget();
    if (StringUtils.isEmpty(foreignKeyToTargetTablePath))
    {
      return null;
    }

    TNode foreignKeyToAssociatedTable = linkTableNode
        .getTNodeOrNull(Path.parse(foreignKeyToTargetTablePath));
    if (foreignKeyToAssociatedTable == null)
    {
      return null;
    }

    // The field must be a foreign key, since only its table reference facet names the table it
    // points to.
    SchemaFacetTableRef facetOnTableReference = foreignKeyToAssociatedTable.getFacetOnTableReference();
    if (facetOnTableReference == null)
    {
      return null;
    }

    return facetOnTableReference.getTableNode();
  }

  private static TNode getSchemaRootNodeFromLinkTable(TNode associationNode,
      SncAssociationLinkTable linkTable, Repository aRepository)
  {
    String rawLinkTablePath = linkTable.getTable();
    if (StringUtils.isEmpty(rawLinkTablePath))
    {
      return null;
    }
    Path linkTablePath = Path.parse(rawLinkTablePath);

    TNode startNode = null;
    String targetSchema = linkTable.getSchemaLocation();

    if (StringUtils.isEmpty(targetSchema))
    {
      // Unlike the other resolvers, this one returns null when the association node has no
      // instance root, even if the link table path is relative.
      TNodeRootForInstance rootNode = associationNode.getTNodeRootForInstance();
      if (rootNode == null)
      {
        return null;
      }
      if (linkTablePath.isRelative())
      {
        startNode = associationNode;
      }
      else
      {
        startNode = rootNode;
      }
    }
    else
    {
      startNode = getTargetSchemaRootNode(targetSchema, aRepository);
    }

    if (startNode == null)
    {
      return null;
    }
    return startNode;
  }

}
