/*
 * Holds the cached permissions for one dataset seen through one content type. The constructor
 * computes the dataset's access once and sets up lazy caches for node permissions, internal action
 * permissions and per-table permission entries; each table entry is built on demand and gets this
 * object as its holder. Dataset access is normally the minimum of several sources: the dataspace's
 * access, the permissions resolved from the UI, and the schema's dataset access rule, with extra
 * caps for read-only users and for header and history content. A severe schema error collapses the
 * entry: access becomes read-only, node permissions become hidden, table lookups return null, and
 * action permissions remain resolvable.
 */
package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.com.google.common.base.Throwables;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.util.concurrent.UncheckedExecutionException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.dataset.extensions.DexBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.permissions.DatasetPermissions;
import com.valbenia.permissions.internal.resolvers.actions.AcrDatasetInternalActionRules;
import com.valbenia.permissions.internal.resolvers.ui.AcrDatasetUIPermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceInvocationContextFactory;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

/**
 * This class encapsulate all permission related to a given Dataset.
 */
@EBXInternalAPI
public final class AcfDatasetPermissions
  extends AcfAbstractCacheEntry<AcfDataspacePermissions, DstDatasetWithContentType, AcfDatasetPermissions>
  implements DatasetPermissions
{
  // Inner data
  private final Cache<Path, AcfTablePermissions>                                   tablePermissionCache;
  /**
   * This is the cache key itself; the dataset and content type used throughout are read from it.
   */
  private final DstDatasetWithContentType                                          instance;

  // Computed values
  final AcrDatasetUIPermissions                                                    resolvedUIPermissionsCache;
  /**
   * Computed once, in the constructor, by computeAccess; access() only returns it.
   */
  private final AccessPermission                                                   access;
  /**
   * Lazily filled by getNodePermission and keyed by path in schema, only for nodes that are
   * neither tables nor table occurrences. It is null when the dataset has a severe error.
   */
  private final Map<Path, AccessPermission>                                        datasetNodesAccessPermission;                   // Cache
  private final AcrDatasetInternalActionRules                                      internalActionRules;
  /**
   * A synchronized EnumMap, so computeIfAbsent in getActionPermission runs atomically and each
   * action is resolved at most once per entry.
   */
  private final Map<InternalAction, ActionPermission>                              datasetActionPermissions;                       // Cache
  /**
   * Null on severe error, so the access-rule helpers below must only be reached on the non-error
   * path.
   */
  private final SchemaExtensionsHolder                                             schemaExtensions;

  /**
   * Fixed at construction from dataset.hasSevereError for this content type. The guards in
   * computeAccess, getNodesDefaultPermission, getNodePermission and getTablePermissions rely on
   * it.
   */
  private final boolean                                                            hasSevereError;

  AcfDatasetPermissions(Cache<DstDatasetWithContentType, AcfDatasetPermissions> aCacheContainer,
                        DstDatasetWithContentType aKey,
                        AcfDataspacePermissions aCacheHolder,
                        SessionImpl aSession)
  {
    super(aCacheContainer, aKey, aCacheHolder, aSession);
    DstDataset dataset = aKey.getDataset();
    CfContentType contentType = aKey.getContentType();
    instance = aKey;

    // On a severe error, the fields that need a usable schema stay null. The internal action rules
    // are still built, with null UI action permissions, so that getActionPermission keeps working.
    if (dataset.hasSevereError(aKey.getContentType()))
    {
      // Severe error
      hasSevereError = true;
      access = AccessPermission.getReadOnly();
      schemaExtensions = null;
      tablePermissionCache = null;
      resolvedUIPermissionsCache = null;
      datasetNodesAccessPermission = null;
      internalActionRules = new AcrDatasetInternalActionRules(dataset, aSession, null);
      datasetActionPermissions = Collections.synchronizedMap(new EnumMap<>(InternalAction.class));
    }
    else
    {
      // When the dataspace history service or the permissions/information services are being
      // displayed, UI permissions are resolved with a system session instead of the user session.
      hasSevereError = false;
      // Read before computeAccess runs, because the dataset access rule is looked up through these
      // extensions.
      schemaExtensions = dataset.getSchema(contentType).getExtensions();
      tablePermissionCache = AcfPermissionsManager.initCache();

      SessionImpl sessionUsedToResolveUIPermissions = aSession;
      if (AcfPermissionBridge.isDisplayingDataspaceHistoryService(dataset, aSession)
          || AcfPermissionBridge.isDisplayingPermissionsOrInformation(aKey, aSession))
      {
        // Only the UI permissions use this system session. The internal action rules and
        // computeAccess still use the user session from the superclass.
        sessionUsedToResolveUIPermissions = SessionImpl.createSessionForSystem(aSession.getRepository());
      }

      resolvedUIPermissionsCache = new AcrDatasetUIPermissions(aKey, sessionUsedToResolveUIPermissions);
      // The action rules receive the UI-resolved action permissions, so the UI resolution must be
      // constructed first.
      internalActionRules = new AcrDatasetInternalActionRules(dataset, aSession, resolvedUIPermissionsCache.actionPermissions);

      // Must run after resolvedUIPermissionsCache and internalActionRules are assigned, because
      // computeAccess reads both (the header branch calls the edit-information rule directly).
      access = computeAccess();
      // Map contains max values.size() elements, so no need to increase capacity
      datasetActionPermissions = Collections.synchronizedMap(new EnumMap<>(InternalAction.class));
      datasetNodesAccessPermission = new ConcurrentHashMap<>();
    }
  }

  /**
   * Derives the dataset access for the session. A system user gets read-write. A
   * non-administrator, non-owner, or anyone on history content gets a capped value. Administrators
   * and owners on other content get the dataspace access limited only by the dataset access rule.
   */
  private AccessPermission computeAccess()
  {
    // Assume Severe error situation is handled beforehand
    if (hasSevereError)
    {
      // Sanity check
      return AccessPermission.getReadOnly();
    }

    if (getSession().isSystemUser())
    {
      // For system user, even the UI permissions should not be checked, as we do not check them
      // when computing a node permission.
      return AccessPermission.getReadWrite();
    }

    SessionImpl session = getSession();
    CfContentType contentType = instance.getContentType();
    // Since && binds tighter than ||, administrators and owners also enter this branch when the
    // content type is history.
    if (!session.isUserAdministrator() && !session.isUserOwner(instance.getDataset())
        || contentType.isHistory() // History content is read only
    )
    {
      AccessPermission access;
      if (session.isUserReadOnly())
      {
        access = AccessPermission.getReadOnly();
      }
      else if (contentType.isValues()) // Values content is read/write if the user is not read only.
      {
        access = AccessPermission.getReadWrite();
      }
      else
      {
        // Fetch the access of the related dataset
        AcfDatasetPermissions relatedDatasetPermissions = getPermissionsManager().getDatasetPermissions(instance.getDataset().getAdaptation());
        access = relatedDatasetPermissions.access;

        if (contentType.isHeader())
        {
          if (session.isSystemUser())
          {
            return AccessPermission.getReadWrite();
          }
          // Header content is writable exactly when the edit-information action is enabled;
          // otherwise it is capped at read-only. For example, related access read-write with
          // edit-information disabled gives min(read-write, read-only) = read-only.
          if (internalActionRules.getPermissionToEditInformation().isEnabled())
          {
            access = AccessPermission.getReadWrite();
          }
          else
          {
            access = access.min(AccessPermission.getReadOnly());
          }
        }
        else if (contentType.isHistory())
        {
          access = access.min(AccessPermission.getReadOnly());
        }
      }
      // Every branch above is further capped by the dataspace access, the UI-resolved dataset
      // access and the dataset access rule. For example, read-write capped by a read-only
      // dataspace yields read-only.
      access = access.min(() -> getDataspacePermissions().access())
                     .min(resolvedUIPermissionsCache::getAccess)
                     .min(this::computeAccessRuleOnDatasetIfAny);

      return access;
    }

    // Administrators and owners on non-history content skip the UI permissions entirely.
    return getDataspacePermissions().access()
                                    .min(this::computeAccessRuleOnDatasetIfAny);
  }

  @Override
  public AccessPermission access()
  {
    notifyUseOfCacheEntry();
    return access;
  }

  /**
   * Datasets of an extension schema never expand, and visible datasets always do. A hidden dataset
   * expands only if some child is expandable, checked recursively. A hidden parent therefore stays
   * reachable when a descendant is visible.
   */
  public boolean isExpandable()
  {
    if (DexBridge.isDatasetExtensionSchema(instance.getSchemaLocation()))
    {
      return false;
    }
    if (!access().isHidden())
    {
      return true;
    }

    for (DstDataset child : instance.getDataset().getChildren())
    {
      CfOccurrence adaptation = child.getAdaptation();
      if (getPermissionsManager().getDatasetPermissions(adaptation).isExpandable())
      {
        return true;
      }
    }
    return false;
  }

  public AccessPermission getNodesDefaultPermission()
  {
    notifyUseOfCacheEntry();
    if (hasSevereError)
    {
      // The UI permissions cache is null on severe error, so there is no default to return.
      throw new IllegalStateException("dataset \"" + instance.getDatasetReference() + "\" has a severe error.");
    }
    return resolvedUIPermissionsCache.nodeDefaultAccess;
  }

  @Override
  public ActionPermission getActionPermission(Action anAction)
  {
    // Maps the public Action to the InternalAction of the same name. valueOf throws
    // IllegalArgumentException if no such constant exists, which the enum's static block checks in
    // internal dev mode.
    return getActionPermission(InternalAction.valueOf(anAction.name()));
  }

  /**
   * @param anInternalAction Action to check.
   * @return the permission for the action.
   */
  public ActionPermission getActionPermission(InternalAction anInternalAction)
  {
    notifyUseOfCacheEntry();
    // Action permission does not take into account Severe Error
    return datasetActionPermissions.computeIfAbsent(anInternalAction, action -> action.resolvePermission(internalActionRules));
  }

  @Override
  public UserServicePermission getServicePermission(ServiceKey aServiceKey)
  {
    notifyUseOfCacheEntry();
    // Service permission of a dataset also checks "dynamic" service permissions.
    // No table selection is known here, so a default selection is used.
    ServiceInvocationContextImpl<DatasetEntitySelection> service =
        ServiceInvocationContextFactory.createContextForDataset(instance.getDataset().getAdaptation(), getSession(), null);
    return getPermissionsManager().getServicePermissions(service).getPermission(aServiceKey);
  }

  @Override
  public AccessPermission getNodePermission(SchemaNode aNode)
  {
    // A node from another schema is accepted only if it belongs to a core schema, which is always
    // read-write. Any other foreign node is rejected with a localized message naming both schemas.
    if (!aNode.getSchemaLocation().equals(instance.getSchemaLocation()))
    {
      if (((SchemaName) aNode.getSchemaLocation()).isCoreSchema())
      {
        return AccessPermission.getReadWrite();
      }
      throw new IllegalArgumentException(CoreMessages.get_Specified_Node_Not_In_Schema(aNode.getPathInSchema(),
                                                                                       ((TNode) aNode).getSchema().getSchemaName().format(),
                                                                                       instance.getDataset().getSchema().getSchemaName().format())
                                                     .formatMessage(getSession().getLocale()));
    }

    if (hasSevereError)
    {
      return AccessPermission.getHidden();
    }
    // For a system user the structural permission is returned directly, with no caching.
    if (getSession().isSystemUser())
    {
      // For system user, the UI permissions are not checked.
      return ((TNode) aNode).getStructuralPermission();
    }

    DstDataset dataset = instance.getDataset();
    CfContentType ct = instance.getContentType();
    // Nodes inside a table occurrence are answered by the table's permissions entry, found through
    // the table path of the node's table node.
    if (aNode.isTableOccurrenceNode())
    {
      TblTableInTransaction table = dataset.getTable(aNode.getTableNode().getPathInAdaptation(), ct);
      AcfTablePermissions tablePermissions = getTablePermissions(table.getAdaptationTable());
      return tablePermissions.getNodePermission(aNode);
    }
    // A table node's permission is the whole-table access from its table entry.
    if (aNode.isTableNode())
    {
      TblTableInTransaction tableImpl = dataset.getTable(aNode.getPathInAdaptation(), ct);
      AcfTablePermissions tablePermissions = getTablePermissions(tableImpl.getAdaptationTable());
      return tablePermissions.access();
    }

    // The result is cached per schema path for the lifetime of this entry, so later calls for the
    // same node skip the computation.
    return datasetNodesAccessPermission.computeIfAbsent(aNode.getPathInSchema(),
                                                        aPath -> {
                                                          if (getSession().isSystemUser())
                                                          {
                                                            return ((TNode) aNode).getStructuralPermission();
                                                          }
                                                          // While the permissions or information services are
                                                          // displayed, the dataset access and UI permissions
                                                          // are ignored. Only the structural permission and
                                                          // the node access rule apply.
                                                          if (AcfPermissionBridge.isDisplayingPermissionsOrInformation(instance, getSession()))
                                                          {
                                                            // In these cases, we consider every user as an administrator one (or
                                                            // close to).
                                                            return ((TNode) aNode).getStructuralPermission()
                                                                                  .min(() -> computeAccessRuleOnNodeIfAny(aNode));
                                                          }
                                                          Map<Path, AccessPermission> nodePermissionsFromUI = resolvedUIPermissionsCache.nodeAccessPermissions;
                                                          // Normal case: the minimum of the dataset access,
                                                          // the structural permission, the UI permission for
                                                          // the path and the node access rule. For example,
                                                          // read-write, read-write, read-only and read-write
                                                          // give read-only.
                                                          return access().min(((TNode) aNode)::getStructuralPermission)
                                                                         .min(() -> nodePermissionsFromUI.get(aNode.getPathInSchema()))
                                                                         .min(() -> computeAccessRuleOnNodeIfAny(aNode));
                                                        });
  }

  /**
   * Looks up the schema's access rule for the node's path and evaluates it against this dataset
   * and node through evaluateAccessRule.
   */
  private AccessPermission computeAccessRuleOnNodeIfAny(SchemaNode aNode)
  {
    AccessRule accessRuleOnNode = schemaExtensions.getAccessRuleOnNode(aNode.getPathInSchema());
    return evaluateAccessRule(accessRuleOnNode,
                              instance.asAdaptation(),
                              aNode);
  }

  /**
   * Same as the node helper, but uses the dataset-level rule, evaluated against the dataset root
   * node.
   */
  private AccessPermission computeAccessRuleOnDatasetIfAny()
  {
    AccessRule accessRuleOnDataset = schemaExtensions.getAccessRuleOnInstance();
    return evaluateAccessRule(accessRuleOnDataset,
                              instance.asAdaptation(),
                              instance.getDatasetRootNode());
  }

  @Override
  public AcfDataspacePermissions getDataspacePermissions()
  {
    // The cache holder of a dataset entry is the entry of its dataspace.
    return getCacheHolder();
  }

  /**
   * An object representing the possible internal actions on the dataset instance.
   */
  @EBXInternalAPI
  public enum InternalAction
  {
    /**
     * Each constant pairs an optional boolean path in a record, a label, and a resolver that reads
     * the matching permission from AcrDatasetInternalActionRules.
     */
    CREATE_VIEW(AccessRightsSchemaDefinition._instanceCreatePerspectivePath,
                CompilationMessages.get_Action_Instance_CreateView(Severity.INFO),
                AcrDatasetInternalActionRules::getPermissionToCreateView),
    /**
     * EDIT_INFORMATION has no record path, so getPermissionForRecord always returns enabled for
     * it.
     */
    EDIT_INFORMATION(CompilationMessages.get_Action_Instance_EditInfo(Severity.INFO),
                     AcrDatasetInternalActionRules::getPermissionToEditInformation),
    CREATE_CHILD(AccessRightsSchemaDefinition._instanceCreateChildPath,
                 CompilationMessages.get_Action_Instance_CreateChild(Severity.INFO),
                 AcrDatasetInternalActionRules::getPermissionToCreateChild),
    DUPLICATE(AccessRightsSchemaDefinition._instanceCreateDuplicatePath,
              CompilationMessages.get_Action_Instance_CreateDuplicate(Severity.INFO),
              AcrDatasetInternalActionRules::getPermissionToDuplicate),
    DELETE(AccessRightsSchemaDefinition._instanceDeletePath,
           CompilationMessages.get_Action_Instance_DeleteInstance(Severity.INFO),
           AcrDatasetInternalActionRules::getPermissionToDelete),
    ACTIVATE(AccessRightsSchemaDefinition._instanceActivatePath,
             CompilationMessages.get_Action_Instance_ActivateInstance(Severity.INFO),
             AcrDatasetInternalActionRules::getPermissionToActivate),
    ;

    // Information about computation based on records
    private final Path                                                               actionPathInRecordPermission;
    private final Function<AcrDatasetInternalActionRules, ActionPermission>          permissionResolver;
    // Documentation
    private final UserMessage                                                        label;

    /**
     * Delegates with a null record path, which getPermissionForRecord treats as always enabled.
     */
    InternalAction(UserMessage aLabel,
                   Function<AcrDatasetInternalActionRules, ActionPermission> aPermissionResolver)
    {
      this(null,
           aLabel,
           aPermissionResolver);
    }

    InternalAction(Path aActionPathInRecordPermission,
                   UserMessage aLabel,
                   Function<AcrDatasetInternalActionRules, ActionPermission> aPermissionResolver)
    {
      actionPathInRecordPermission = aActionPathInRecordPermission;
      label = aLabel;
      permissionResolver = aPermissionResolver;
    }

    /**
     * Runs only in internal dev mode. An Action without a same-named InternalAction throws
     * IllegalStateException while the class initializes, so the mismatch surfaces before
     * getActionPermission's valueOf could fail.
     */
    static
    {
      // Check consistency
      if (VM.dev.INTERNAL_DEV)
      {
        for (Action action : Action.values())
        {
          try
          {
            InternalAction.valueOf(action.name());
          }
          catch (IllegalArgumentException e)
          {
            throw new IllegalStateException("All \"" + Action.class.getSimpleName() +
                                            "\" must have an equivalent in " + InternalAction.class.getSimpleName());
          }
        }
      }
    }

    /**
     * @return The action permission for a record. 
     */
    ActionPermission getPermissionForRecord(Adaptation aRecord)
    {
      // Without a record path the action is enabled. Otherwise the record's boolean at that path
      // decides between enabled and disabled.
      if (actionPathInRecordPermission == null)
      {
        return ActionPermission.getEnabled();
      }
      boolean isActionAllowed = aRecord.get_boolean(actionPathInRecordPermission);
      return isActionAllowed ? ActionPermission.getEnabled() : ActionPermission.getDisabled();
    }

    ActionPermission resolvePermission(AcrDatasetInternalActionRules anInternalActionRules)
    {
      return permissionResolver.apply(anInternalActionRules);
    }

    UserMessage getLabel()
    {
      return label;
    }
  }

  /**
   * Returns null when the dataset has a severe error. Otherwise it returns the cached table entry
   * keyed by table path, creating it on first use after checking that the table belongs to this
   * dataset and content type.
   */
  AcfTablePermissions getTablePermissions(TblTable aTable)
  {
    Objects.requireNonNull(aTable);
    if (hasSevereError)
    {
      return null;
    }

    try
    {
      return tablePermissionCache.get(aTable.getTablePath(),
                                      () -> {
                                        checkConsistencyOrThrow(aTable, this.cacheEntryKey);
                                        return new AcfTablePermissions(tablePermissionCache,
                                                                       aTable,
                                                                       this,
                                                                       getSession());
                                      });
    }
    catch (ExecutionException | UncheckedExecutionException e)
    {
      // An unchecked cause, such as the IllegalArgumentException from the consistency check, is
      // rethrown unchanged. Only a checked cause is wrapped in IllegalStateException.
      Throwables.throwIfUnchecked(e.getCause());
      throw new IllegalStateException("Unable to compute table permissions for " + aTable.toPublicReference() + ".",
                                      e);
    }
  }

  /**
   * Rejects a table whose dataset or content type differs from the key's, so a table entry is
   * never built under the wrong dataset entry.
   */
  private void checkConsistencyOrThrow(TblTable aTable,
                                       DstDatasetWithContentType datasetWithContentType)
  {
    if (!aTable.getDataset().equals(datasetWithContentType.getDataset()))
    {
      throw new IllegalArgumentException(String.format("Specified table '%s' is not in dataset %s in dataspace %s.",
                                                       aTable.toFullLocationInRepository(),
                                                       datasetWithContentType.getDatasetReference().getStringName(),
                                                       datasetWithContentType.getDataspace().toString()));
    }
    if (!aTable.getContentType().equals(datasetWithContentType.getContentType()))
    {
      throw new IllegalArgumentException(String.format("Specified table '%s' is not of content type '%s'",
                                                       aTable.toFullLocationInRepository(),
                                                       datasetWithContentType.getContentType().format()));
    }
  }
}
