/*
 * Builds navigation trees of Dnt nodes for one data model. The trees can show the model's data
 * structure, its own named simple and complex types, types included from other models,
 * configuration entries and extension datasets. Each node constructor receives its parent, and the
 * extensions section is later taken out of its parent's children when it is empty, so creating a
 * node is what attaches it. createDataModelNavigationTree is the only entry point that filters by
 * session permissions. createDntEntityRecursively walks internal entities and hands over to
 * createDntExternalElementRecursively as soon as a complex type comes from an included model.
 */
package com.valbenia.dma.navigation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DataModelExternalElement;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class DataModelNavigationTreeBuilder
{
  /**
   * The model whose trees are built. createDataModelNavigationTree also takes a separate model
   * argument; that argument is used for the table permission lookups, while this field feeds the
   * root and every other section.
   */
  private final DmpModel model;

  public DataModelNavigationTreeBuilder(DmpModel aModel)
  {
    this.model = aModel;
  }

  /**
   * Returns a fresh root that holds only the type sections, with no permission checks.
   */
  public DntNode createDataTypesTree()
  {
    DntRoot root = new DntRoot(model, DMAMessages.get_DataModel_Tree_Navigation_Root_Label());
    createDataTypesTree(root);
    return root;
  }

  private void createDataTypesTree(DntNode aParentNode)
  {
    // The schema node of the meta-model's node category field; both category nodes below receive
    // it.
    final TNode categoryNode = (TNode) model.getAdaptation().getSchemaNode().getNode(MetaModel_All._Root_Node.getPathInSchema().add(MetaModel_All._Root_Node._NodeCategory));

    DntNamedTypeCategory simpleTypesCategory = new DntNamedTypeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE, aParentNode, categoryNode, DMAMessages.get_DataModel_Tree_Navigation_SimpleTypes_Label(), "node_" + CategoryTypeDefinition.CATEGORY_SIMPLE.format());
    List<DmpType> simpleTypes = model.getNamedSimpleTypes(null);
    for (DmpType type : simpleTypes)
    {
      // Simple types are leaves, shown as editable and keyed by their UUID.
      new DntNamedTypeInternal(type, simpleTypesCategory, true, type.getUUID());
    }

    DntNamedTypeCategory complexTypesCategory = new DntNamedTypeCategory(CategoryTypeDefinition.CATEGORY_COMPLEX, aParentNode, categoryNode, DMAMessages.get_DataModel_Tree_Navigation_ComplexTypes_Label(), "node_" + CategoryTypeDefinition.CATEGORY_COMPLEX.format());
    List<DmpType> complexTypes = model.getComplexTypes();
    for (Iterator<DmpType> it = complexTypes.iterator(); it.hasNext();)
    {
      DmpType type = it.next();
      // Complex types are expanded with their full field subtree, starting as editable.
      createDntEntityRecursively(type, complexTypesCategory, true);
    }

    // The included sections come after the local ones. Each section returns early when the model
    // reports no included types of its kind.
    List<DmpSchemaIncluded> includedDataModels = model.getIncludedDataModels();

    addIncludedSimpleTypesSection(includedDataModels, aParentNode);
    addIncludedComplexTypesSection(includedDataModels, aParentNode);
  }

  private void addIncludedSimpleTypesSection(List<DmpSchemaIncluded> includedDataModels, DntNode parentNode)
  {
    if (model.hasIncludedSimpleTypes() == false)
    {
      return;
    }
    DntSection includedSimpleTypesSection = new DntSection(parentNode, DMAMessages.get_DataModel_Tree_Navigation_SimpleTypes_Included_Label(), "node_includedSimpleTypes");

    for (Iterator<DmpSchemaIncluded> it = includedDataModels.iterator(); it.hasNext();)
    {
      DmpSchemaIncluded includedSchema = it.next();
      List<DataModelExternalType> includedSimpleTypes = includedSchema.getIncludedSimpleTypes();
      // An included schema with no simple types gets no group, but the section itself is still
      // created once hasIncludedSimpleTypes is true.
      if (includedSimpleTypes.isEmpty())
      {
        continue;
      }

      // The key is the section key, an underscore and the schema UUID; for UUID u1 this gives
      // "node_includedSimpleTypes_u1". Type keys then append the type name with no separator, for
      // example "node_includedSimpleTypes_u1Code".
      DntIncludedSchema includedSchemaSection = new DntIncludedSchema(includedSimpleTypesSection, includedSchema, includedSimpleTypesSection.getNodeKey() + "_" + includedSchema.getUUID(), "ebx_DataSelector_Instance ebx_TreeNodeWithIcon");

      for (Iterator<DataModelExternalType> iteratorSimpleTypes = includedSimpleTypes.iterator(); iteratorSimpleTypes.hasNext();)
      {
        DataModelExternalType type = iteratorSimpleTypes.next();

        new DntNamedTypeExternal(type, includedSchemaSection, includedSchemaSection.getNodeKey() + type.getName());
      }
    }
  }

  private void addIncludedComplexTypesSection(List<DmpSchemaIncluded> includedDataModels, DntNode parentNode)
  {
    if (model.hasIncludedComplexTypes() == false)
    {
      return;
    }
    DntSection includedComplexTypesSection = new DntSection(parentNode, DMAMessages.get_DataModel_Tree_Navigation_ComplexTypes_Included_Label(), "node_includedComplexTypes");

    for (Iterator<DmpSchemaIncluded> it = includedDataModels.iterator(); it.hasNext();)
    {
      DmpSchemaIncluded includedSchema = it.next();
      List<DataModelExternalType> includedComplexTypes = includedSchema.getIncludedComplexTypes();
      if (includedComplexTypes.isEmpty())
      {
        continue;
      }

      // Same key scheme as the simple types, prefixed by "node_includedComplexTypes".
      DntIncludedSchema includedSchemaSection = new DntIncludedSchema(includedComplexTypesSection, includedSchema, includedComplexTypesSection.getNodeKey() + "_" + includedSchema.getUUID(), "ebx_DataSelector_Instance ebx_TreeNodeWithIcon");

      for (Iterator<DataModelExternalType> iteratorComplexTypes = includedComplexTypes.iterator(); iteratorComplexTypes.hasNext();)
      {
        DataModelExternalType type = iteratorComplexTypes.next();

        createDntEntityExternalRecursively(type, includedSchemaSection);
      }
    }
  }

  /**
   * Adds one included complex type under its schema group, then adds every child as an external
   * element. The editable flag passed is false, but the external recursion only forwards it and
   * never uses it to build a node.
   */
  private void createDntEntityExternalRecursively(DataModelExternalType type, DntSection parent)
  {
    DntNamedTypeExternal complexType = new DntNamedTypeExternal(type, parent, parent.getNodeKey() + type.getName());

    List<DataModelExternalElement> children = type.getChildren();
    for (Iterator<DataModelExternalElement> it = children.iterator(); it.hasNext();)
    {
      DataModelExternalElement externalChildType = it.next();
      createDntExternalElementRecursively(externalChildType, complexType, false);
    }
  }

  /**
   * Returns a root that holds only the data structure, with no permission checks.
   */
  public DntNode createDataModelTreeStructure()
  {
    DntRoot tree = new DntRoot(model, DMAMessages.get_DataModel_Tree_Navigation_Root_Label());
    createDataModelTreeStructure(tree);
    return tree;
  }

  private void createDataModelTreeStructure(DntNode aParentNode)
  {
    List<DmpElement> roots = model.getRoots();
    for (Iterator<DmpElement> it = roots.iterator(); it.hasNext();)
    {
      DmpElement root = it.next();
      // Each root element of the model becomes a top-level entity, starting as editable.
      createDntEntityRecursively(root, aParentNode, true);
    }
  }

  /**
   * Creates a named-type node when the entity is a type and an element node otherwise, keyed by
   * the entity's UUID. Recursion stops at an entity with no type or with a simple type. The node
   * is returned so that createTypeNode can hand it to its caller.
   */
  private DntEntityInternal createDntEntityRecursively(DmpEntity anEntity, DntNode aParentNode, boolean isEditable)
  {
    DntEntityInternal node;

    if (anEntity.isType() == true)
    {
      node = new DntNamedTypeInternal(anEntity.toType(), aParentNode, isEditable, anEntity.toType().getUUID());
    }
    else
    {
      node = new DntElementInternal(anEntity.toElement(), aParentNode, isEditable, anEntity.toElement().getUUID());
    }

    DataModelType type = anEntity.getType();

    if (type == null)
    {
      return node;
    }

    if (type.isSimple())
    {
      return node;
    }

    // A false flag stays false for the whole subtree. When the flag is true, children stay
    // editable only if the complex type is internal and the entity is not an element typed by a
    // named, non-root type. For example, an element typed by named internal type T, where T is not
    // root, shows T's fields read-only; T's own node under the complex types category shows them
    // editable.
    boolean isChildrenEditable = isEditable;

    if (isEditable == true)
    {
      // We notify as not editable only complexTypes which are not declared explicitly
      if (type.isInternal() == false)
      {
        isChildrenEditable = false;
      }
      else
      {
        if (anEntity.isElement() == true && type.isNamedType() == true && ((DmpType) type).isRoot() == false)
        {
          isChildrenEditable = false;
        }
        else
        {
          isChildrenEditable = true;
        }
      }
    }

    if (type.isInternal() == true)
    {
      // Children of an internal type come from the entity itself and are cast to DmpEntity so that
      // they can recurse here.
      for (Iterator<? extends DataModelElement> it = anEntity.getChildren().iterator(); it.hasNext();)
      {
        DmpEntity child = (DmpEntity) it.next();
        createDntEntityRecursively(child, node, isChildrenEditable);
      }
    }
    else
    {
      // Children of an external type come from the type, so the walk switches to the external
      // recursion for the rest of this branch.
      DataModelExternalType externalType = (DataModelExternalType) type;
      for (Iterator<? extends DataModelElement> it = externalType.getChildren().iterator(); it.hasNext();)
      {
        DataModelExternalElement externalChildType = (DataModelExternalElement) it.next();
        createDntExternalElementRecursively(externalChildType, node, isChildrenEditable);
      }
    }
    return node;
  }

  private void createDntExternalElementRecursively(DataModelExternalElement externalElement, DntNode parentNode, boolean isChildrenEditable)
  {
    // The key is the parent key plus the element name with no separator; parent key "k" and
    // element "city" give "kcity".
    DntElementExternal node = new DntElementExternal(externalElement, parentNode, parentNode.getNodeKey() + externalElement.getElementName());
    List<DataModelExternalElement> children = externalElement.getChildren();
    for (Iterator<DataModelExternalElement> it = children.iterator(); it.hasNext();)
    {
      DataModelExternalElement externalChildType = it.next();
      createDntExternalElementRecursively(externalChildType, node, isChildrenEditable);
    }
  }

  /**
   * Builds a detached editable subtree for one type, with no parent. The cast succeeds only when
   * the type branch of createDntEntityRecursively is taken.
   */
  protected DntNamedTypeInternal createTypeNode(DmpType aType)
  {
    return (DntNamedTypeInternal) createDntEntityRecursively(aType, null, true);
  }

  /**
   * Section order is configuration, data structure, data types, extensions. The session must be a
   * SessionImpl, or the cast throws ClassCastException.
   */
  public DntNode createDataModelNavigationTree(DmpModel aModel, Session aSession)
  {
    DntRoot tree = new DntRoot(model, DMAMessages.get_DataModel_Tree_Navigation_Root_Label());
    displayConfigurationSection(tree, aModel, aSession);

    final SessionImpl session = (SessionImpl) aSession;
    final AcfPermissionsManager permissions = session.getPermissionsManager();
    final AdaptationTable nodeRefTable = aModel.getAdaptation().getTable(MetaModel_All._Root_NodeRef.getPathInSchema());
    final AcfTablePermissions nodeRefTablePermissions = permissions.getTablePermissions(nodeRefTable);
    // The data structure section is added only when the NodeRef table is not hidden to this
    // session.
    if (!nodeRefTablePermissions.access().isHidden())
    {
      final DntDataStructure structure = new DntDataStructure(tree, DMAMessages.get_DataModel_Tree_Navigation_DataStructure_Label(), "node_structure");
      createDataModelTreeStructure(structure);
    }
    final AdaptationTable nodeTable = aModel.getAdaptation().getTable(MetaModel_All._Root_Node.getPathInSchema());
    final AcfTablePermissions nodeTablePermissions = permissions.getTablePermissions(nodeTable);
    // The type sections are added only when the Node table is not hidden.
    if (!nodeTablePermissions.access().isHidden())
    {
      createDataTypesTree(tree);
    }
    addDataModelExtensionsSection(tree,permissions);
    return tree;
  }

  /**
   * Each of the four entries is shown when its node access permission for the model dataset is not
   * hidden, and the section exists when at least one entry is shown. The section is decided before
   * the cloud check. So on a cloud VM where only rules or add-ons are visible, the section is
   * still created, and nothing is added to it.
   */
  private void displayConfigurationSection(DntRoot tree, DmpModel aModel, Session aSession)
  {
    SessionImpl session = (SessionImpl) aSession;
    SessionPermissionsImpl permissions = session.getPermissionsImpl();
    TNode configurationNode = (TNode) model.getAdaptation().getSchemaNode().getNode(MetaModel_All._Root_Schema);
    AccessPermission configurationNodePermission = permissions.getNodeAccessPermission(configurationNode, aModel.getAdaptation());
    boolean displayConfigurationNode = !configurationNodePermission.isHidden();

    TNode schemasIncludedNode = (TNode) model.getAdaptation().getSchemaNode().getNode(MetaModel_All._Root_SchemasIncluded.getPathInSchema());
    AccessPermission schemasIncludedNodePermission = permissions.getNodeAccessPermission(schemasIncludedNode, aModel.getAdaptation());
    boolean displaySchemasIncludedNode = !schemasIncludedNodePermission.isHidden();

    TNode rulesTable = (TNode) model.getAdaptation().getSchemaNode().getNode(MetaModel_All._Root_Rules.getPathInSchema());
    AccessPermission rulesTablePermission = permissions.getNodeAccessPermission(rulesTable, aModel.getAdaptation());
    boolean displayRulesNode = !rulesTablePermission.isHidden() ;

    TNode addonsTable = (TNode) model.getAdaptation().getSchemaNode().getNode(MetaModel_All._Root_Addons.getPathInSchema());
    AccessPermission addonsTablePermission = permissions.getNodeAccessPermission(addonsTable, aModel.getAdaptation());
    boolean displayAddons = !addonsTablePermission.isHidden() ;

    DntSection configuration = null;
    if ((displayConfigurationNode) || (displaySchemasIncludedNode) || (displayRulesNode) || (displayAddons))
    {
      configuration = new DntConfiguration(tree, DMAMessages.get_DataModel_Tree_Navigation_Configuration_Label(), "node_configuration");
    }
    if (configuration == null)
    {
      return;
    }

    if (displayConfigurationNode)
    {
      // Configuration entries are keyed by their formatted adaptation path.
      new DntTNode(configurationNode, configuration, configurationNode.getPathInAdaptation().format());
    }
    if (displaySchemasIncludedNode)
    {
      new DntTNode(schemasIncludedNode, configuration, schemasIncludedNode.getPathInAdaptation().format());
    }
    
    // On a cloud VM, the rules and add-ons entries are never added, whatever their permissions.
    if(VM.isCloud()) return;

    if (displayRulesNode)
    {
      new DntTNode(rulesTable, configuration, rulesTable.getPathInAdaptation().format());
    }
    if (displayAddons)
    {
      new DntTNode(addonsTable, configuration, addonsTable.getPathInAdaptation().format());
    }
  }

  /**
   * Six built-in tables are added first, each only when its table access is not hidden. Then each
   * extension dataset is added, starting from the node getStartRootNode picks, when that node's
   * dataset permission is not hidden.
   */
  private void addDataModelExtensionsSection(DntNode aParentNode,AcfPermissionsManager permissions)
  {
    final Adaptation dmaDataset= model.getAdaptation();

    final DntExtensions section= new DntExtensions(aParentNode,DMAMessages.get_DataModel_Tree_Navigation_Extensions_Label(),"node_dataModelExtensions");

    final AdaptationTable toolBarsTable= dmaDataset.getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    generateBuiltinExtensionNode(section, toolBarsTable,permissions);

    final AdaptationTable entityMappingsTable= dmaDataset.getTable(MetaModel_All._Root_EntityMappings.getPathInSchema());
    generateBuiltinExtensionNode(section, entityMappingsTable,permissions);

    final AdaptationTable servicesTable= dmaDataset.getTable(MetaModel_All._Root_Service.getPathInSchema());
    generateBuiltinExtensionNode(section, servicesTable,permissions);

    final AdaptationTable replicationsTable= dmaDataset.getTable(MetaModel_All._Root_Replications.getPathInSchema());
    generateBuiltinExtensionNode(section, replicationsTable,permissions);

    final AdaptationTable ajaxTable= dmaDataset.getTable(MetaModel_All._Root_AjaxComponents.getPathInSchema());
    generateBuiltinExtensionNode(section, ajaxTable,permissions);

    final AdaptationTable bindingsTable= dmaDataset.getTable(MetaModel_All._Root_Bindings.getPathInSchema());
    generateBuiltinExtensionNode(section, bindingsTable,permissions);


    final List<DmeExtensionHolder> extensions= model.getDataModelExtensions();

    for (final DmeExtensionHolder extension : extensions)
    {
    	final Adaptation extensionDataset= extension.getDataset();

      final TNode rootNode;
      try
      {
        // An extension whose schema content cannot be loaded throws UnavailableContentError and is
        // skipped rather than failing the whole tree.
        rootNode= (TNode) extensionDataset.getSchemaNode();
      }
      catch (final UnavailableContentError ex)
      {
        continue;
      }
      final TNode startRootNode= getStartRootNode(rootNode, extensionDataset,permissions);
      // A null start node means there is nothing to anchor the extension on, so it is left out.
      if (startRootNode == null)
      {
        continue;
      }
      AccessPermission nodePermission = permissions.getDatasetPermissions(extensionDataset).getNodePermission(startRootNode);
      if(nodePermission.isHidden())
    	  continue;

      // The extension node is keyed by its formatted extension key and holds the holder so that
      // nested nodes can reach it.
      final DntExtension dntExtension = new DntExtension(section, extension.getKey().format(), extension);

      final TNodeChild[] children= startRootNode.getChildren();
      for (int i= 0; i < children.length; i++)
      {
        createDntExtensionRecursively(dntExtension, dntExtension, children[i], extension,permissions);
      }
    }

    // An empty extensions section is taken back out of its parent. With a null parent there is
    // nothing to remove.
    if (aParentNode != null && section.getChildren().isEmpty())
    {
      aParentNode.getChildren().remove(section);
    }
  }

  /**
   * Used for all six built-in tables despite the parameter name. The table node is keyed by its
   * formatted table path.
   */
  private void generateBuiltinExtensionNode(final DntExtensions aSection, final AdaptationTable aToolBarsTable,AcfPermissionsManager permissions)
  {
    final AccessPermission toolBarsTablePermission= permissions.getTablePermissions(aToolBarsTable).access();

    if (!toolBarsTablePermission.isHidden())
    {
      new DntTNode((TNode) aToolBarsTable.getTableNode(), aSection, aToolBarsTable.getTablePath().format());
    }
  }

  /**
   * When a node fails isDisplayingNode, its whole subtree is pruned. Hidden nodes are never forced
   * here because isDisplayHidden is false. Every nested node receives the same container extension
   * node.
   */
  private void createDntExtensionRecursively(DntNode aParent, DntExtension aContainerExtension, TNode aNode, DmeExtensionHolder anExtension, AcfPermissionsManager permissions)
  {
    if (!isDisplayingNode(aNode, false,anExtension.getDataset(),permissions))
    {
      return;
    }
    final DntExtensionNode dntNode= new DntExtensionNode(aParent, aContainerExtension, aNode.getPathInSchema().format(), aNode);

    if (aNode.isComplex())
    {
      final TNodeChild[] children= aNode.getChildren();

      for (int i= 0; i < children.length; i++)
      {
        createDntExtensionRecursively(dntNode, aContainerExtension, children[i], anExtension,permissions);
      }
    }
  }

  /**
   * Checks in order: the Hidden category or hidden in the default view, then terminal values and
   * their descendants, then complex nodes. Any other node is not shown.
   */
  private static boolean isDisplayingNode(TNode aNode, boolean isDisplayHidden,Adaptation extensionDataset,AcfPermissionsManager permissions)
  {
    if (isNodeHidden(aNode))
    {
      return false;
    }

    if (aNode.isTerminalValue() || aNode.isTerminalValueDescendant())
    {
      return isDisplayingTerminalNode(aNode, isDisplayHidden, extensionDataset,permissions);
    }

    if (aNode.isComplex())
    {
      return isDisplayingComplexNode(aNode, isDisplayHidden,extensionDataset ,permissions);
    }

    return false;
  }

  /**
   * A terminal node must be readable or writable in the dataset, must not be in the Hidden
   * category unless isDisplayHidden is set, and its dataset node permission must not be hidden.
   */
  private static boolean isDisplayingTerminalNode(TNode aNode, boolean isDisplayHidden, Adaptation dataset, AcfPermissionsManager permissions)
  {
    if (!aNode.isAdaptationRead() && !aNode.isAdaptationWrite())
    {
      return false;
    }

    if (!isDisplayHidden && aNode.isOfCategory("Hidden"))
    {
      return false;
    }

    AccessPermission nodePermission = permissions.getDatasetPermissions(dataset).getNodePermission(aNode);
    return !nodePermission.isHidden();
  }

  /**
   * A schema root is always shown, and a non-adaptation node never is. Otherwise a complex node is
   * shown when at least one child is shown, checked recursively, so a group whose descendants are
   * all hidden disappears.
   */
  private static boolean isDisplayingComplexNode(TNode aNode, boolean isDisplayHidden, Adaptation anExtensionDataset,
		AcfPermissionsManager permissions)
  {
    if (aNode.isRoot())
    {
      return true;
    }

    if (!aNode.isAdaptationNode())
    {
      return false;
    }

    for (final TNodeChild childNode : aNode.getChildren())
    {
      if (isDisplayingNode(childNode,isDisplayHidden,anExtensionDataset,permissions))
      {
        return true;
      }
    }

    return false;
  }
  
  private static boolean isNodeHidden(TNode aNode)
  {
    if (aNode.isOfCategory("Hidden"))
    {
      return true;
    }

    return aNode.isHiddenInDefaultView();
  }

  /**
   * Chooses where listing of an extension starts. Simple-typed, list and terminal roots are used
   * as they are. If any displayed child is a terminal that is not a table node, the parent of
   * aRootNode is returned. If exactly one child is displayed, a terminal child keeps aRootNode,
   * and a complex child is descended into. For example, root, then a single group g, then
   * terminals a and b: the call on root recurses into g, where a is a visible terminal, so the
   * result is g's parent, root.
   */
  private TNode getStartRootNode(final TNode aRootNode, Adaptation aDataset, AcfPermissionsManager permissions)
  {
    if (aRootNode.getType().isSimpleType())
    {
      return aRootNode;
    }
    if (aRootNode.isList())
    {
      return aRootNode;
    }
    if (aRootNode.isTerminalValue())
    {
      return aRootNode;
    }

    final List<TNode> childrenDisplayed= new ArrayList<>();
    final TNodeChild[] children= aRootNode.getChildren();
    boolean hasVisibleTerminal = false;
    for (final TNodeChild aChild : children)
    {
      if (isDisplayingNode(aChild, false,aDataset,permissions))
      {
        childrenDisplayed.add(aChild);
        // Table nodes do not count as visible terminals here.
        if (aChild.isTerminalValue() && !aChild.isTableNode()) hasVisibleTerminal = true;
      }
    }

    final int size= childrenDisplayed.size();
    if (hasVisibleTerminal)
    {
      return aRootNode.getParent();
    }
    if (1 == size)
    {
      if (childrenDisplayed.get(0).isTerminalValue())
      {
        return aRootNode;
      }
      return getStartRootNode(childrenDisplayed.get(0), aDataset,permissions);
    }

    // Two or more displayed children, or none, keep aRootNode as the start.
    return aRootNode;
  }

}
