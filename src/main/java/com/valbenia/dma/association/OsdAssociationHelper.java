/*
 * Resolves, from a data-model entity's association settings, the schema nodes an association
 * points at: the target table and the foreign-key field that leads back to the source table. Each
 * public lookup first picks a navigation node: the element itself, or the data model's first root
 * for a non-element entity. It then reads the definition the entity inherits and dispatches on its
 * mode: table-ref-inverse, link table or XPath link. Each mode picks a start node and resolves
 * configured paths from there: the current element's node or the schema root of the entity's own
 * data model, or the root of another dataset's schema. The inherited-property getters fall back
 * from an entity to its type and that type's base type, and every step that finds nothing yields
 * null.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.AssociationMode;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.List;

/**
 * Holds no fields; every method is static and works only from its arguments, so calls need no
 * particular order.
 */
@EBXInternalAPI
public final class OsdAssociationHelper
{
  /**
   * Entry point for table-ref-inverse associations. It returns the foreign-key field in the target
   * table that points back to the source, or null when there is no navigation node, no definition,
   * another mode or no table-ref-inverse settings.
   */
  public static TNode getForeignKeyToSourceTableFromTableRefInverse(DmpEntity anEntity, Session aSession)
  {
    DntElement node = null;
    // An element maps to its own navigation node; any other entity uses the node of the data
    // model's first root. With no roots, node stays null and the method returns null.
    if(anEntity.isElement())
    {
      node = (DntElement)DntHelper.getElementEntity(anEntity.toElement());
    }
    else
    {
      List<DmpElement> roots = anEntity.getDataModel().getRoots();
      if(!roots.isEmpty())
      {
        node = (DntElement)DntHelper.getElementEntity(roots.get(0));
      }
    }
    if(node == null)
    {
      return null;
    }
    // The definition is read through the entity's own getInheritedOsdAssociationDefinition, not
    // through getInheritedAssociationDefinition in this class.
    OsdAssociationDefinition definition = anEntity.getInheritedOsdAssociationDefinition();
    if(definition == null)
    {
      return null;
    }
    AssociationMode typeOfAssociation = definition.getTypeOfAssociation();
    if(typeOfAssociation == null)
    {
      return null;
    }
    // Only table-ref-inverse mode is accepted here; link-table and XPath definitions give null,
    // whereas getTargetTableNode dispatches over all three modes.
    if(typeOfAssociation.isTableRefInverse() == false)
    {
      return null;
    }
    SncAssociationTableRefInverse tableRefInverse = definition.getTableRefInverse();
    if(tableRefInverse == null)
    {
      return null;
    }
    // The node found above is passed on as the start point used when fieldToSource is a relative
    // path.
    return getForeignKeyToSourceTableFromTableRefInverse(anEntity, node, tableRefInverse, aSession);
  }

  /**
   * Runs the same resolution as the target-table lookup up to the link table node, then returns
   * the field read by getFieldToSource instead of following its table reference.
   */
  private static TNode getForeignKeyToSourceTableFromLinkTable(DmpEntity anEntity, DntElement aNode, SncAssociationLinkTable linkTable, Session aSession)
  {
    // The table path is checked here and again inside getSchemaRootNodeFromLinkTable; either empty
    // check ends the lookup with null.
    String rawLinkTablePath = linkTable.getTable();
    if(StringUtils.isEmpty(rawLinkTablePath))
    {
      return null;
    }

    TNode startNode = getSchemaRootNodeFromLinkTable(anEntity, aNode, linkTable, aSession);
    if(startNode==null)
    {
      return null;
    }

    // Resolved from the start node, so a relative table path is read from the current element's
    // node and an absolute one from the schema root.
    Path linkTablePath = Path.parse(rawLinkTablePath);
    TNode linkTableNode = startNode.getTNodeOrNull(linkTablePath);
    if(linkTableNode==null)
    {
      return null;
    }

    // fieldToSource is resolved inside the link table node, so it is a path within the link table.
    // The field node itself is returned, not the table it references.
    String foreignKeyToSourceTablePath = linkTable.getFieldToSource();
    if (StringUtils.isEmpty(foreignKeyToSourceTablePath))
    {
      return null;
    }
    return linkTableNode.getTNodeOrNull(Path.parse(foreignKeyToSourceTablePath));
  }

  /**
   * Same guards as the table-ref-inverse entry point, but it accepts only link-table mode and
   * returns the link table's field that points to the source table.
   */
  public static TNode getForeignKeyToSourceTableFromLinkTable(DmpEntity anEntity, Session aSession)
  {
    DntElement node = null;
    if(anEntity.isElement())
    {
      node = (DntElement)DntHelper.getElementEntity(anEntity.toElement());
    }
    else
    {
      List<DmpElement> roots = anEntity.getDataModel().getRoots();
      if(!roots.isEmpty())
      {
        node = (DntElement)DntHelper.getElementEntity(roots.get(0));
      }
    }
    if(node == null)
    {
      return null;
    }
    OsdAssociationDefinition definition = anEntity.getInheritedOsdAssociationDefinition();
    if(definition == null)
    {
      return null;
    }
    AssociationMode typeOfAssociation = definition.getTypeOfAssociation();
    if(typeOfAssociation == null)
    {
      return null;
    }
    if(typeOfAssociation.isLinkTable() == false)
    {
      return null;
    }
    SncAssociationLinkTable linkTable = definition.getLinkTable();
    if(linkTable == null)
    {
      return null;
    }
    return getForeignKeyToSourceTableFromLinkTable(anEntity, node, linkTable, aSession);
  }

  /**
   * Returns the node that the link table path is resolved from. With no dataset it is the current
   * element's node for a relative path or the schema root for an absolute one; with a dataset it
   * is the root of that dataset's schema.
   */
  private static TNode getSchemaRootNodeFromLinkTable(DmpEntity anEntity, DntElement aNode, SncAssociationLinkTable linkTable, Session aSession)
  {
    String rawLinkTablePath = linkTable.getTable();
    if(StringUtils.isEmpty(rawLinkTablePath))
    {
      return null;
    }
    // Parsed here only to test whether the path is relative; the callers parse it again to resolve
    // it.
    Path linkTablePath = Path.parse(rawLinkTablePath);

    TNode startNode = null;
    if(StringUtils.isEmpty(linkTable.getDataSet()))
    {
      // With no dataset configured, paths belong to the entity's own data model, so its schema and
      // root node are used; a null for either ends the lookup.
      Schema targetSchema = anEntity.getDataModel().getSchema(false, true, aSession);
      if(targetSchema == null)
      {
        return null;
      }
      TNodeRootForInstance rootNode = targetSchema.getRootTNodeForMinimalUse(true);
      if(rootNode == null)
      {
        return null;
      }
      if(linkTablePath.isRelative())
      {
        // use current dataset, start to current element
        startNode = rootNode.getTNodeOrNull(aNode.getPathInTree());
      }
      else
      {
        // absolute path, start to root
        startNode = rootNode;
      }
    }
    else
    {
      // A configured dataset means the paths belong to another schema. Its name is loaded from the
      // dataset schema bean and resolved against the repository of the entity's record home, and
      // resolution starts at that schema's root whatever the path's form.
      SchemaBean dataSetSchema = linkTable.getDataSetSchema();
      if(dataSetSchema == null)
      {
        return null;
      }
      // Any exception while loading or resolving the schema leaves startNode null, so the caller
      // gets null instead of the exception.
      try
      {
        SchemaName schemaName = dataSetSchema.loadSchemaName();
        Schema containerSchema = schemaName.resolveForMinimalUse(anEntity.getRecord().getHome().getRepository());
        startNode = containerSchema.getRootTNodeForMinimalUse();
      }
      catch(Exception unexpected)
      {
        // Continue
      }
    }
    if(startNode == null)
    {
      return null;
    }

    return startNode;
  }

  /**
   * Resolves fieldToSource, the path to the foreign-key field, from a start node chosen as for
   * link tables. Here the choice is keyed on the relativity of this field path rather than a table
   * path.
   */
  public static TNode getForeignKeyToSourceTableFromTableRefInverse(DmpEntity anEntity, DntElement aNode, SncAssociationTableRefInverse tableRefInverse, Session aSession)
  {
    String foreignKeyToSourceTable = tableRefInverse.getFieldToSource(); //  $Table/Path
    if (StringUtils.isEmpty(foreignKeyToSourceTable))
    {
      return null;
    }
    Path fkPath = Path.parse(foreignKeyToSourceTable);

    TNode startNode = null;
    if(StringUtils.isEmpty(tableRefInverse.getDataSet()))
    {
      Schema targetSchema = anEntity.getDataModel().getSchema(false, true, aSession);
      if(targetSchema == null)
      {
        return null;
      }
      TNodeRootForInstance rootNode = targetSchema.getRootTNodeForMinimalUse(true);
      if(rootNode == null)
      {
        return null;
      }
      if(fkPath.isRelative())
      {
        // use current dataset, start to current element
        startNode = rootNode.getTNodeOrNull(aNode.getPathInTree());
      }
      else
      {
        // absolute path, start to root
        startNode = rootNode;
      }
    }
    else
    {
      SchemaBean dataSetSchema = tableRefInverse.getDataSetSchema();
      if(dataSetSchema == null)
      {
        return null;
      }
      try
      {
        SchemaName schemaName = dataSetSchema.loadSchemaName();
        Schema containerSchema = schemaName.resolveForMinimalUse(anEntity.getRecord().getHome().getRepository());
        startNode = containerSchema.getRootTNodeForMinimalUse();
      }
      catch(Exception unexpected)
      {
        // Continue
      }
    }
    if(startNode == null)
    {
      return null;
    }

    // The foreign-key node is returned as is; getTargetTableFromTableRefInverse takes its table to
    // find the target.
    return startNode.getTNodeOrNull(fkPath);
  }

  /**
   * Compute the target table (identified as the reference table)
   */
  public static TNode getTargetTableNode(DmpEntity anEntity, Session aSession)
  {
    // Navigation node selection matches the foreign-key entry points: the element itself, or the
    // first data-model root.
    DntElement node = null;
    if(anEntity.isElement())
    {
      node = (DntElement)DntHelper.getElementEntity(anEntity.toElement());
    }
    else
    {
      List<DmpElement> roots = anEntity.getDataModel().getRoots();
      if(!roots.isEmpty())
      {
        node = (DntElement)DntHelper.getElementEntity(roots.get(0));
      }
    }
    if(node == null)
    {
      return null;
    }
    OsdAssociationDefinition definition = anEntity.getInheritedOsdAssociationDefinition();
    if(definition==null)
    {
      return null;
    }
    AssociationMode typeOfAssociation = definition.getTypeOfAssociation();
    if(typeOfAssociation==null)
    {
      return null;
    }
    // In table-ref-inverse mode the target is the table holding the back-pointing foreign key. For
    // a link table it is the table referenced by the link table's target-side field, and for an
    // XPath link it is the table path read from the predicate. Any other mode gives null.
    if(typeOfAssociation.isTableRefInverse())
    {
      SncAssociationTableRefInverse tableRefInverse = definition.getTableRefInverse();
      if(tableRefInverse==null)
      {
        return null;
      }
      return getTargetTableFromTableRefInverse(anEntity, node, tableRefInverse, aSession);
    }
    else if(typeOfAssociation.isLinkTable())
    {
      SncAssociationLinkTable linkTable = definition.getLinkTable();
      if(linkTable==null)
      {
        return null;
      }
      return getTargetTableFromLinkTable(anEntity, node, linkTable, aSession);
    }
    else if(typeOfAssociation.isXPath())
    {
      SncAssociationXPathLink link = definition.getXpathLink();
      if(link==null)
      {
        return null;
      }
      return getTargetTableFromXPathLink(anEntity, node, link, aSession);
    }
    else
    {
      return null;
    }
  }

  /**
   * Walks from the start node to the link table and then to its fieldToTarget field. It returns
   * the table named by that field's table-reference facet, which is the table the foreign key
   * points to.
   */
  private static TNode getTargetTableFromLinkTable(DmpEntity anEntity, DntElement aNode, SncAssociationLinkTable linkTable, Session aSession)
  {
    String rawLinkTablePath = linkTable.getTable();
    if(StringUtils.isEmpty(rawLinkTablePath))
    {
      return null;
    }

    TNode startNode = getSchemaRootNodeFromLinkTable(anEntity, aNode, linkTable, aSession);
    Path linkTablePath = Path.parse(rawLinkTablePath);
    if(startNode==null)
    {
      return null;
    }

    TNode linkTableNode = startNode.getTNodeOrNull(linkTablePath);
    if(linkTableNode==null)
    {
      return null;
    }

    String foreignKeyToTargetTablePath = linkTable.getFieldToTarget();
    if (StringUtils.isEmpty(foreignKeyToTargetTablePath))
    {
      return null;
    }
    TNode foreignKeyToAssociatedTable = linkTableNode.getTNodeOrNull(Path.parse(foreignKeyToTargetTablePath));
    if(foreignKeyToAssociatedTable==null)
    {
      return null;
    }

    // A fieldToTarget node that is not a table reference has no such facet, so the lookup ends
    // with null.
    SchemaFacetTableRef facetOnTableReference = foreignKeyToAssociatedTable.getFacetOnTableReference();
    if(facetOnTableReference==null)
    {
      return null;
    }
    return (TNode)facetOnTableReference.getTableNode();
  }

  /**
   * The target table in this mode holds the foreign key back to the source, so the target is the
   * table that contains the resolved field.
   */
  private static TNode getTargetTableFromTableRefInverse(DmpEntity anEntity, DntElement aNode, SncAssociationTableRefInverse tableRefInverse, Session aSession)
  {
    TNode fkNode = getForeignKeyToSourceTableFromTableRefInverse(anEntity, aNode, tableRefInverse, aSession);
    if(fkNode==null)
    {
      return null;
    }
    return fkNode.getTableTNode();
  }

  /**
   * Analyzes the link predicate and returns the target table it refers to
   */
  private static TNode getTargetTableFromXPathLink(DmpEntity anEntity, DntElement aCurrentNode, SncAssociationXPathLink aLink, Session aSession)
  {
    String rawPredicate = aLink.getPredicate();
    if(StringUtils.isEmpty(rawPredicate))
    {
      return null;
    }
    // Only the table path part of the predicate is used; if nothing can be extracted the result is
    // null.
    String rawTargetTablePath = XPathExpressionUtils.extractTablePathExpression(rawPredicate);
    if(StringUtils.isEmpty(rawTargetTablePath))
    {
      return null;
    }
    Path targetTablePath = Path.parse(rawTargetTablePath);
    TNode startNode = null;
    // The start node follows the same dataset and relativity rules as the other modes, applied to
    // the extracted table path.
    if(StringUtils.isEmpty(aLink.getDataSet()))
    {
      Schema targetSchema = anEntity.getDataModel().getSchema(false, true, aSession);
      if(targetSchema == null)
      {
        return null;
      }
      TNodeRootForInstance rootNode = targetSchema.getRootTNodeForMinimalUse(true);
      if(rootNode == null)
      {
        return null;
      }
      if(targetTablePath.isRelative())
      {
        startNode = rootNode.getTNodeOrNull(aCurrentNode.getPathInTree());
      }
      else
      {
        startNode = rootNode;
      }
    }
    else
    {
      SchemaBean dataSetSchema = aLink.getDataSetSchema();
      if(dataSetSchema == null)
      {
        return null;
      }
      try
      {
        SchemaName schemaName = dataSetSchema.loadSchemaName();
        Schema containerSchema = schemaName.resolveForMinimalUse(anEntity.getRecord().getHome().getRepository());
        startNode = containerSchema.getRootTNodeForMinimalUse();
      }
      catch(Exception unexpected)
      {
        // Continue
      }
    }
    if(startNode == null)
    {
      return null;
    }
    // Unlike the other resolutions, this one uses getNode and casts its result to TNode.
    return (TNode)startNode.getNode(targetTablePath);
  }

  /**
   * Gets the inherited definition of the entity (property "OsdAssociation.Definition" on the entity then on the type)
   */
  public static OsdAssociationDefinition getInheritedAssociationDefinition(DmpEntity anEntity)
  {
    // A definition set on the entity counts only if it is non-null and not empty; otherwise the
    // lookup moves on to the type.
    OsdAssociationDefinition definition = (OsdAssociationDefinition) anEntity.mdpAdapter()
        .get(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition);
    if (definition != null && !definition.isEmpty())
    {
      return definition;
    }
    return getAssociationDefinitionFromType(anEntity);
  }

  /**
   * For a type, only its direct base type's own property is read, and the search stops there. For
   * an element, the search restarts on the element's type through
   * getInheritedAssociationDefinition, checking that type and then its base type. Example: element
   * E of type T with base B; with E and T empty and B set, B's definition is returned, but with B
   * also empty the result is null even if B's base has one.
   */
  private static OsdAssociationDefinition getAssociationDefinitionFromType(DmpEntity anEntity)
  {
    if (anEntity.isType())
    {
      DataModelType baseType = anEntity.toType().getBaseType();
      if(baseType==null)
      {
        return null;
      }
      // External and built-in base types end the search with null; the cast below to DmpType is
      // reached only after both checks pass.
      if(baseType.isInternal()==false)
      {
        // Base type is external, ignore
        return null;
      }
      if(baseType.isBuiltInType())
      {
        // Base type is builtin, ignore
        return null;
      }

      // Here baseType is the next type in the hierarchy
      OsdAssociationDefinition definition = (OsdAssociationDefinition) ((DmpType) baseType).mdpAdapter()
          .get(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition);

      if(definition != null && !definition.isEmpty())
      {
        return definition;
      }

      return null;
    }

    // Case of element : get definition from elements type
    DataModelType type = anEntity.toElement().getType();
    if(type==null)
    {
      return null;
    }
    if(type.isBuiltInType())
    {
      // Built-in type
      return null;
    }
    if(!type.isInternal())
    {
      // External type, ignore
      return null;
    }

    // Cast element type
    DmpType internalType = (DmpType)type;
    // Going through the public method applies the entity-then-type order to the element's type,
    // giving at most element, type and base type.
    return getInheritedAssociationDefinition(internalType);
  }

  /**
   * Gets the inherited breadcrumb of the entity (property "OsdAssociation.Breadcrumb" on the entity then on the type)
   */
  public static BreadcrumbProperties getInheritedBreadCrumb(DmpEntity anEntity)
  {
    BreadcrumbProperties breadCrumb = (BreadcrumbProperties) anEntity.mdpAdapter()
        .get(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Breadcrumb);
    // A breadcrumb counts as set only when its display label is non-empty; other breadcrumb
    // properties alone do not stop the fallback.
    if (breadCrumb != null && StringUtils.isNotEmpty(breadCrumb.getDisplayLabel()))
    {
      return breadCrumb;
    }
    return getBreadcrumbFromType(anEntity);
  }

  /**
   * Follows the same fallback as the definition lookup: a type reads only its direct internal,
   * non-built-in base type, and an element defers to its type.
   */
  private static BreadcrumbProperties getBreadcrumbFromType(DmpEntity anEntity)
  {
    if (anEntity.isType())
    {
      DataModelType baseType = anEntity.toType().getBaseType();
      if(baseType==null)
      {
        return null;
      }
      if(baseType.isInternal()==false)
      {
        // Base type is external, ignore
        return null;
      }
      if(baseType.isBuiltInType())
      {
        // Base type is builtin, ignore
        return null;
      }

      // Here baseType is the next type in the hierarchy
      BreadcrumbProperties breadCrumb = (BreadcrumbProperties) ((DmpType) baseType).mdpAdapter()
          .get(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Breadcrumb);

      // The base type's breadcrumb needs a non-empty display label as well; otherwise null is
      // returned without looking further up.
      if(breadCrumb != null && StringUtils.isNotEmpty(breadCrumb.getDisplayLabel()))
      {
        return breadCrumb;
      }

      return null;
    }

    // Case of element : get breadcrumb from elements type
    DataModelType type = anEntity.toElement().getType();
    if(type==null)
    {
      return null;
    }
    if(type.isBuiltInType())
    {
      // Built-in type
      return null;
    }
    if(!type.isInternal())
    {
      // External type, ignore
      return null;
    }

    // Cast element type
    DmpType internalType = (DmpType)type;
    // Recurses through the public method, so a breadcrumb on the element's own type is checked
    // before its base type's.
    return getInheritedBreadCrumb(internalType);
  }

  /**
   * Gets the inherited constraint
   */
  public static FacetBean getInheritedAssociationConstraint(DmpEntity anEntity, Path pathToConstraint)
  {
    // The same pathToConstraint is read on the entity and then, unchanged, on each type consulted;
    // a constraint counts only if its value string is non-empty.
    FacetBean constraint = (FacetBean) anEntity.mdpAdapter().get(pathToConstraint);
    if (constraint != null && StringUtils.isNotEmpty(constraint.getValue()))
    {
      return constraint;
    }
    return getAssociationConstraintFromType(anEntity, pathToConstraint);
  }

  /**
   * Uses the one-level base-type rule of the definition and breadcrumb fallbacks, passing the
   * constraint path through unchanged.
   */
  private static FacetBean getAssociationConstraintFromType(DmpEntity anEntity, Path pathToConstraint)
  {
    if (anEntity.isType())
    {
      DataModelType baseType = anEntity.toType().getBaseType();
      if(baseType==null)
      {
        return null;
      }
      if(baseType.isInternal()==false)
      {
        // Base type is external, ignore
        return null;
      }
      if(baseType.isBuiltInType())
      {
        // Base type is builtin, ignore
        return null;
      }

      // Here baseType is the next type in the hierarchy
      FacetBean constraint = (FacetBean) ((DmpType) baseType).mdpAdapter().get(pathToConstraint);
      if(constraint != null && StringUtils.isNotEmpty(constraint.getValue()))
      {
        return constraint;
      }

      return null;
    }

    // Case of element : get constraint from elements type
    DataModelType type = anEntity.toElement().getType();
    if(type==null)
    {
      return null;
    }
    if(type.isBuiltInType())
    {
      // Built-in type
      return null;
    }
    if(!type.isInternal())
    {
      // External type, ignore
      return null;
    }

    // Cast element type
    DmpType internalType = (DmpType)type;
    // Example: an element with an empty constraint whose type T holds a value at pathToConstraint;
    // this call finds it on T before T's base type is looked at.
    return getInheritedAssociationConstraint(internalType, pathToConstraint);
  }


}
