/*
 * Runtime form of a user service declared on a data model; it answers where the service may be
 * launched. The constructor works out two sets and passes them to the parent class: the reserved
 * display contexts, taken from the schema's name and module, and the entity selection types, taken
 * from the activation regexp or the activation constraints. When the service is invoked,
 * isActivatedForContext maps the entity selection to a schema node and calls isActivatedForNode or
 * isActivatedForOccurrences. In both of those methods a non-null regexp takes precedence over the
 * constraints. The static factory builds a service bound to an FSM event and wraps an older
 * permission object so that getOldPermissionRule can return it later.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.ServicePermissionOnHome;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.selection.internal.DatasetNodeEntitySelectionImpl;
import com.valbenia.ui.service.definition.AbstractUsdService;
import com.valbenia.ui.service.definition.EntitySelectionTypeUtils;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleWrapperForCompatibility;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Internal implementation of the UsdDataModelService.
 */
@EBXInternalAPI
public final class UsdDataModelServiceXML extends AbstractUsdService implements
    UsdDataModelService
{
  /**
   * Source of the root node used by the dataset check and of the module name.
   */
  private final Schema schema;

  /**
   * When non-null, it is matched against the node's formatted schema path, and the constraint list
   * is not consulted by the node and occurrence checks.
   */
  private final Pattern activatedForPathRegexp;

  /**
   * Each entry ties a schema node, compared by path, to the kinds of selection it enables:
   * instance, table, occurrences or occurrence field.
   */
  private final List<UsdActivationOnDataModel> activationConstraints;

  private final String resourcePath;
  
  /**
   * Defaults to 0 until setOrderInMenu is called; the constructor does not set it.
   */
  private int orderInMenu;
  
  /**
   * Defaults to false until setDisplayInMenu is called after construction.
   */
  private boolean displayInMenu;

  /**
   * Create a new instance of {@link UsdDataModelServiceXML} on a built-in FSM event.
   * 
   * @param aServiceKey
   *          unique identifier of the service.
   * @param aServiceGroupKey
   *          group of the service
   * @param aLabel
   *          label of the service.
   * @param aDescription
   *          detail description of the service.
   * @param aFSMEventName
   *          the FSM event to execute.
   * @param activatedForPaths
   *          list of paths on which the service should be activated.
   * @param oldServicePermission
   *          the old permission
   * @param aContext
   *          the schema extensions context giving the data model
   * 
   * @return a new instance of a built-in FSM service.
   **/
  public static UsdDataModelServiceXML newBuiltInFSMService(
    ServiceKey aServiceKey,
    ServiceGroupKey aServiceGroupKey,
    UserMessage aLabel,
    UserMessage aDescription,
    EventName aFSMEventName,
    String activatedForPaths,
    ServicePermission oldServicePermission,
    SchemaExtensionsContext aContext)
  {
    // Getting the target schema.
    Schema currentSchema = ((TNode) aContext.getSchemaNode()).getSchema();

    // Parsing the paths associated with their access permission.
    List<UsdActivationOnDataModel> activationConstraints =
      UsdDataModelServiceRawSpec.parseActivatedForPaths(
        activatedForPaths,
        currentSchema.getSchemaCompiler());

    // Old Permission
    ServicePermissionRule<?> permissionRule = null;
    // An older permission object is wrapped so it can act as a global permission rule, and
    // getOldPermissionRule can unwrap it later.
    if (oldServicePermission != null)
    {
      permissionRule = new ServicePermissionRuleWrapperForCompatibility(oldServicePermission);
    }

    // No regexp is given here, so the selection types come only from the parsed constraints; for
    // example, an empty parse result gives DATASET alone.
    UsdDataModelServiceXML service =
      new UsdDataModelServiceXML(
        null, // Resource path
        aLabel,
        aDescription,
        currentSchema,
        null, // Regexp
        activationConstraints,
        aServiceKey,
        aServiceGroupKey,
        null // Default Permission
        );
    // The constructor takes no permission rule, so it is set afterwards; when no old permission
    // was given, null is passed through as it is.
    service.setPermissionRule(permissionRule);
    service.setFSMEventName(aFSMEventName);
    return service;
  }

  UsdDataModelServiceXML(
    String aResourcePath,
    UserMessage aLabel,
    UserMessage aDescription,
    Schema aSchema,
    Pattern anActivatedForPathRegexp,
    List<UsdActivationOnDataModel> activationConstraints,
    ServiceKey aServiceKey,
    ServiceGroupKey aServiceGroupKey,
    UserServicePermission aServiceDefaultPermission)
  {
    super(
      aServiceKey,
      aServiceGroupKey,
      aServiceDefaultPermission,
      computeServicePrivilegesForReservedDisplayContext(aSchema),
      computeEntitySelectionTypes(anActivatedForPathRegexp, activationConstraints),
      true,
      null
      );

    this.schema = aSchema;
    this.resourcePath = aResourcePath;
    this.activatedForPathRegexp = anActivatedForPathRegexp;
    this.activationConstraints = activationConstraints;

    setLabel(aLabel);
    setDescription(aDescription);
  }

  /**
   * Checks are made in order and the first match wins: the DMA schema and the workflow definitions
   * schema give MODELING, a core or add-on module gives ADMIN, and anything else gives an empty
   * set.
   */
  private static Set<UsdReservedDisplayContext> computeServicePrivilegesForReservedDisplayContext(
    Schema aSchema)
  {
    // Reserved access for module specific services
    SchemaName schemaName = aSchema.getSchemaName();
    if (schemaName.isSameAs(DmaHomeSpec.SCHEMA_NAME))
    {
      // Enable Privilege for DMA Services
      return EnumSet.of(UsdReservedDisplayContext.MODELING);
    }

    if (schemaName.isSameAs(WorkflowDefinitionsHomeSpec.DEFINITIONS_SCHEMA_NAME))
    {
      // Enable Privilege for workflow definition services
      return EnumSet.of(UsdReservedDisplayContext.MODELING);
    }

    // Reserved access for Core services
    ModuleName schemaModuleName = aSchema.getModuleName();
    // The null check matters: a schema with no module name falls through to the empty set instead
    // of failing.
    if (schemaModuleName != null && schemaModuleName.isCoreModule())
    {
      // Enable Privilege for Admin services
      return EnumSet.of(UsdReservedDisplayContext.ADMIN);
    }

    // Reserved access for Add-on services
    if (schemaModuleName != null && schemaModuleName.isAddonModule())
    {
      // Enable Privilege for Admin services
      return EnumSet.of(UsdReservedDisplayContext.ADMIN);
    }
    return Collections.emptySet();
  }

  /**
   * A regexp makes every node target eligible, whatever the constraints. With no constraints, only
   * DATASET is eligible. Otherwise the result is the union of what each constraint enables.
   */
  private static Set<EntitySelectionType> computeEntitySelectionTypes(
    Pattern anActivatedForPathRegexp,
    List<UsdActivationOnDataModel> activationConstraints)
  {
    if (anActivatedForPathRegexp != null)
    {
      return EntitySelectionTypeUtils._NODE_TARGETS;
    }
    if (activationConstraints == null || activationConstraints.isEmpty())
    {
      return EnumSet.of(EntitySelectionType.DATASET);
    }

    Set<EntitySelectionType> res = EnumSet.noneOf(EntitySelectionType.class);
    for (UsdActivationOnDataModel activationConstraint : activationConstraints)
    {
      if (activationConstraint.isActivatedForInstance())
      {
        TNode constraintNode = activationConstraint.getTNode();
        // Instance activation on a null or instance-root node means the whole dataset; on any
        // other node it means a dataset node.
        if (constraintNode == null || constraintNode.isInstanceRootNode())
        {
          res.add(EntitySelectionType.DATASET);
        }
        else
        {
          res.add(EntitySelectionType.DATASET_NODE);
        }
      }
      if (activationConstraint.isActivatedForTable())
      {
        res.add(EntitySelectionType.TABLE_VIEW);
      }
      if (activationConstraint.isActivatedForOccurrences())
      {
        // Only an occurrence count of 1 or -1 adds RECORD and HIERARCHY_NODE. For example, a count
        // of 3 adds TABLE_VIEW alone, while a count of 1 adds all three types.
        if (activationConstraint.getOccurrencesNumberActivation() == 1
            || activationConstraint.getOccurrencesNumberActivation() == -1)
        {
          res.add(EntitySelectionType.RECORD);
          res.add(EntitySelectionType.HIERARCHY_NODE);
        }
        res.add(EntitySelectionType.TABLE_VIEW);
      }
      if (activationConstraint.isActivatedForOccurrenceField())
      {
        res.add(EntitySelectionType.DATASET_NODE);
      }
    }
    return res;
  }

  @Override
  public boolean isDisplayInMenu()
  {
    return this.displayInMenu;
  }

  @Override
  public int getOrderInMenu()
  {
    return this.orderInMenu;
  }
  
  void setDisplayInMenu(boolean displayInMenu)
  {
    this.displayInMenu = displayInMenu;
  }

  public void setOrderInMenu(int orderMenu)
  {
    this.orderInMenu = orderMenu;
  }

  @Override
  public final boolean isModuleService()
  {
    return false;
  }

  @Override
  public String getResourcePath()
  {
    return resourcePath;
  }

  public boolean isActivatedForInstance()
  {
    // A service counts as activated for a dataset when the schema's root node passes the node
    // check.
    return isActivatedForNode(this.schema.getRootTNode());
  }

  private boolean isActivatedForNode(TNode tnode)
  {
    if (tnode == null)
    {
      return false;
    }

    if (activatedForPathRegexp != null)
    {
      String pathString = tnode.getPathInSchema().format();
      return activatedForPathRegexp.matcher(pathString).matches();
    }

    // Without activation constraints, only the root node is activated
    boolean isRootNode =
      tnode.isRoot() && !tnode.isTableOccurrenceNode() || tnode.isRootInCanonicalSchema();
    if (activationConstraints.isEmpty())
    {
      return isRootNode;
    }

    Iterator<UsdActivationOnDataModel> it = activationConstraints.iterator();
    while (it.hasNext())
    {
      UsdActivationOnDataModel nodeService = it.next();
      // Constraints are matched by path. A table node needs table activation and any other node
      // needs instance activation. A matching constraint that fails this test does not stop the
      // scan, so a later constraint with the same path can still return true.
      if (nodeService.getTNode().hasSamePathAs(tnode))
      {
        if (tnode.isTableNode())
        {
          if (nodeService.isActivatedForTable())
          {
            return true;
          }
        }
        else
        {
          if (nodeService.isActivatedForInstance())
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean isActivatedForOccurrences(TNode aTableOccurrenceRootNode)
  {
    if (activatedForPathRegexp != null)
    {
      String pathString = aTableOccurrenceRootNode.getPathInSchema().format();
      return activatedForPathRegexp.matcher(pathString).matches();
    }

    Iterator<UsdActivationOnDataModel> it = activationConstraints.iterator();
    while (it.hasNext())
    {
      UsdActivationOnDataModel activationConstraint = it.next();
      // A constraint on the same path with either occurrence activation or occurrence-field
      // activation is enough.
      if (activationConstraint.getTNode().hasSamePathAs(aTableOccurrenceRootNode))
      {
        if (activationConstraint.isActivatedForOccurrences())
        {
          return true;
        }
        else if (activationConstraint.isActivatedForOccurrenceField())
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Does not consult the regexp. For each constraint on the table or on its occurrence root, it
   * adds the occurrence count if occurrences are activated, then 0 if table activation is on. So
   * one constraint with count 1 and table activation gives [1, 0], and values may repeat.
   */
  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode aTable)
  {
    List<Integer> nb = new ArrayList<>();

    Iterator<UsdActivationOnDataModel> it = activationConstraints.iterator();
    while (it.hasNext())
    {
      UsdActivationOnDataModel nodeService = it.next();
      if (nodeService.getTNode().hasSamePathAs(aTable)
        || nodeService.getTNode().hasSamePathAs(aTable.getOccurrenceRootNode()))
      {
        if (nodeService.isActivatedForOccurrences())
        {
          nb.add(Integer.valueOf(nodeService.getOccurrencesNumberActivation()));
        }

        if (nodeService.isActivatedForTable())
        {
          nb.add(Integer.valueOf(0));
        }
      }
    }
    return nb;
  }

  @Override
  public boolean isActivatedOnSingleRecord(TNode aTable)
  {
    // Like getAllSelectionModeForTableView, this ignores the regexp; it returns true as soon as
    // any matching constraint activates occurrences with a count of 1 or -1.
    Iterator<UsdActivationOnDataModel> it = activationConstraints.iterator();
    while (it.hasNext())
    {
      UsdActivationOnDataModel nodeService = it.next();
      if ((nodeService.getTNode().hasSamePathAs(aTable) || nodeService.getTNode().hasSamePathAs(
        aTable.getOccurrenceRootNode())) && nodeService.isActivatedForOccurrences())
      {
        if (nodeService.getOccurrencesNumberActivation() == 1
          || nodeService.getOccurrencesNumberActivation() == -1)
        {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public Schema getSchema()
  {
    return this.schema;
  }

  @Override
  public final ModuleName getModuleName()
  {
    ModuleName moduleName = this.schema.getModuleName();
    // A schema without a module name makes this getter throw instead of returning null.
    if (moduleName == null)
    {
      throw new EbxRuntimeException(
        "Could not retreive module name for schema - Please check that all modules are not in error");
    }
    return moduleName;
  }

  public final ServicePermissionOnHome getPermissionRuleOnHome()
  {
    return null;
  }

  public boolean isActivatedForContext(ServiceInvocationContextImpl<?> aContext)
  {
    // Each selection type is mapped to the schema node it concerns before the activation check.
    EntitySelection entitySelection = aContext.getEntitySelection();
    EntitySelectionType selectionType = EntitySelectionBridge.getSelectionType(entitySelection);
    SchemaNode aNode = null;
    boolean isActivatedForTable = false;
    switch (selectionType)
    {
    case RECORD:
      aNode = ((RecordEntitySelection) entitySelection).getTable().getTableOccurrenceRootNode();
      return isActivatedForOccurrences((TNode) aNode);
    case ASSOCIATION_RECORD:
      aNode =
        ((AssociationRecordEntitySelection) entitySelection).getTable().getTableOccurrenceRootNode();
      return isActivatedForOccurrences((TNode) aNode);
    // Only a hierarchy node that is an occurrence node is checked, against its container table's
    // occurrence root; any other hierarchy node gives false.
    case HIERARCHY_NODE:
      HierarchyNode hriNode = ((HierarchyNodeEntitySelection) entitySelection).getHierarchyNode();
      if (hriNode.isOccurrenceNode())
      {
        return isActivatedForOccurrences((TNode) hriNode.getOccurrence().getContainerTable()
          .getTableOccurrenceRootNode());
      }
      return false;
    case DATASET:
      aNode = ((DatasetEntitySelection) entitySelection).getDataset().getSchemaNode();
      return isActivatedForNode((TNode) aNode);
    case DATASET_NODE:
      // The cast expects the internal implementation of the dataset-node selection.
      aNode = ((DatasetNodeEntitySelectionImpl) entitySelection).getNode();
      return isActivatedForNode((TNode) aNode);
    // Table-like selections (table view, hierarchy, association) first try table activation on the
    // table node, then fall back to occurrence activation on its occurrence root.
    case TABLE_VIEW:
      aNode = ((TableViewEntitySelection) entitySelection).getTable().getTableNode();
      isActivatedForTable = isActivatedForNode((TNode) aNode);
      if (isActivatedForTable)
        return isActivatedForTable;
      return isActivatedForOccurrences(((TNode) aNode).getOccurrenceRootNode());
    case HIERARCHY:
      aNode = ((HierarchyEntitySelection) entitySelection).getTable().getTableNode();
      isActivatedForTable = isActivatedForNode((TNode) aNode);
      if (isActivatedForTable)
        return isActivatedForTable;
      return isActivatedForOccurrences(((TNode) aNode).getOccurrenceRootNode());
    case ASSOCIATION:
      aNode = ((AssociationEntitySelection) entitySelection).getTable().getTableNode();
      isActivatedForTable = isActivatedForNode((TNode) aNode);
      if (isActivatedForTable)
        return isActivatedForTable;
      return isActivatedForOccurrences(((TNode) aNode).getOccurrenceRootNode());
    // Any selection type not listed above, and not covered by the cases, raises an exception
    // instead of returning false.
    default:
      throw new IllegalStateException("Service can not be activated for scope:" + selectionType);
    }
  }

  public ServicePermission getOldPermissionRule()
  {
    // An old permission is returned only when the global rule is the compatibility wrapper, as
    // created by the factory; any other rule gives null.
    if (getGlobalPermissionRule() instanceof ServicePermissionRuleWrapperForCompatibility)
    {
      ServicePermissionRuleWrapperForCompatibility permissionRuleWrapper =
        (ServicePermissionRuleWrapperForCompatibility) getGlobalPermissionRule();
      return permissionRuleWrapper.getOldServicePermissionOnNode();
    }
    return null;
  }

  /**
   * Package-private so the factory and other classes in this package can set the rule after
   * construction.
   */
  void setPermissionRule(ServicePermissionRule<?> aPermissionRule)
  {
    super.setGlobalPermissionRule(aPermissionRule);
  }
}
