/*
 * Builds and caches the permissions a session has on one dataspace. The constructor resolves UI
 * permissions from a chosen dataspace: the first child for an initial version, the parent for
 * other versions, and otherwise the dataspace itself. From those UI permissions and the
 * dataspace's state it derives the access level and builds the action rules. Action permissions
 * are resolved lazily, one per action, and kept in a synchronized map. Dataset permissions are
 * created on demand in a cache held by this entry, and each one receives this object. The nested
 * enum maps each public action name to a rule resolver and, for most actions, to a home action
 * used for record-level checks.
 */
package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.Dev;
import com.daldador.com.google.common.base.Throwables;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.util.concurrent.UncheckedExecutionException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.HomeAction;
import com.valbenia.cce.cache.dataspace.RtaStatusBean;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3Repository;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.DataspacePermissions;
import com.valbenia.permissions.internal.resolvers.actions.AcrDataspaceInternalActionRules;
import com.valbenia.permissions.internal.resolvers.ui.AcrDataspaceUIPermissions;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceInvocationContextFactory;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

/**
 * Cache entry keyed by the dataspace key. Most accessors report use through notifyUseOfCacheEntry
 * before answering; getDatasetPermissions, getActionPermissionToLock and
 * getPermissionToCreateRootDataset do not.
 */
@EBXInternalAPI
public final class AcfDataspacePermissions
extends AcfAbstractCacheEntry<AcfPermissionsManager, HomeKey, AcfDataspacePermissions>
implements DataspacePermissions
{
  /**
   * Dataset permissions for datasets of this dataspace, keyed by dataset with content type; each
   * entry is given this cache when it is constructed.
   */
  private final Cache<DstDatasetWithContentType, AcfDatasetPermissions> datasetPermissionCache;
  private final DspDataspace dataspace;
  /**
   * UI permissions taken from the dataspace chosen by getDataspaceHoldingUIPermissions; its access
   * and its dataspace action permissions feed both access and internalActionRules.
   */
  private final AcrDataspaceUIPermissions resolvedUIPermissionsCache;
  /**
   * Computed once in the constructor by computeDataspaceAccess and returned unchanged by access().
   */
  private final AccessPermission access;
  private final AcrDataspaceInternalActionRules internalActionRules;
  /**
   * Filled lazily by getInternalActionPermission; the synchronized wrapper runs computeIfAbsent
   * under the map's lock, so each action is resolved under that lock.
   */
  private final Map<InternalAction, ActionPermission> dataspaceActionPermissions;

  /**
   * Order matters here: resolvedUIPermissionsCache must be built first, because both the access
   * computation and the action rules read its fields.
   */
  AcfDataspacePermissions(Cache<HomeKey, AcfDataspacePermissions> aCache, DspDataspace aDataspace, AcfPermissionsManager aCacheHolder, SessionImpl aSession) {
    super(aCache, aDataspace.getKey(), aCacheHolder, aSession);
    this.dataspace = aDataspace;
    this.datasetPermissionCache = AcfPermissionsManager.initCache();
    this.resolvedUIPermissionsCache = new AcrDataspaceUIPermissions(aDataspace, getDataspaceHoldingUIPermissions(aDataspace), aSession);
    this.access = computeDataspaceAccess(aDataspace, aSession, this.resolvedUIPermissionsCache.access);
    this.internalActionRules = new AcrDataspaceInternalActionRules(aDataspace, aSession, this.resolvedUIPermissionsCache.dataspaceActionPermissions);
    this.dataspaceActionPermissions = Collections.synchronizedMap(new EnumMap<>(InternalAction.class));
  }

  /**
   * For an initial version, the assert requires at least one child and the first child is used.
   * Any other version uses its parent, and a non-version dataspace uses itself.
   */
  private static DspDataspace getDataspaceHoldingUIPermissions(DspDataspace aDataspace) {
    DspDataspace dataspaceWithUIPermissions;
    if (aDataspace.isInitialVersion()) {
      List<DspDataspace> children = aDataspace.getChildren();
      assert children != null && !children.isEmpty();
      dataspaceWithUIPermissions = children.get(0);
    } else if (aDataspace.isVersion()) {
      dataspaceWithUIPermissions = aDataspace.getParent();
    } else {
      dataspaceWithUIPermissions = aDataspace;
    }
    return dataspaceWithUIPermissions;
  }

  /**
   * Returns the cached permissions for a dataset of this dataspace and builds them on the first
   * request. A null argument fails with NullPointerException. A dataset from another dataspace
   * fails with IllegalArgumentException, with the dataspace named in the session locale.
   */
  AcfDatasetPermissions getDatasetPermissions(DstDatasetWithContentType datasetWithContentType) {
    Objects.requireNonNull(datasetWithContentType);

    if (!this.dataspace.equals(datasetWithContentType.getDataspace())) {
      throw new IllegalArgumentException("specified dataset must be in dataspace " + this.dataspace.toDisplayString(getSession().getLocale()));
    }
    try {
      return this.datasetPermissionCache.get(datasetWithContentType,
        () -> new AcfDatasetPermissions(this.datasetPermissionCache, datasetWithContentType, this, getSession()));
    } catch (ExecutionException | UncheckedExecutionException e) {
      // An unchecked cause raised while building the entry is rethrown as is; a checked cause is
      // wrapped in IllegalStateException that names the dataset reference.
      Throwables.throwIfUnchecked(e.getCause());
      throw new IllegalStateException("Unable to compute dataset permissions for "+datasetWithContentType.getDatasetReference(),e);
    }
  }

  @Override
  public AccessPermission access() {
    notifyUseOfCacheEntry();
    return this.access;
  }

  @Override
  public UserServicePermission getServicePermission(ServiceKey aServiceKey) {
    notifyUseOfCacheEntry();
    // A fresh dataspace-level invocation context is built on each call, and the permissions
    // manager computes the service permissions from it.
    ServiceInvocationContextImpl<DataspaceEntitySelection> contextForDataspace = ServiceInvocationContextFactory.createContextForDataspace(this.dataspace, getSession(), null);
    return getPermissionsManager().getServicePermissions(contextForDataspace).getPermission(aServiceKey);
  }

  @Override
  public ActionPermission getActionPermission(DataspacePermissions.Action anAction) {
    // Converts the public action to the internal constant with the same name. valueOf throws
    // IllegalArgumentException if no such constant exists; the enum's static check verifies this
    // only in internal development mode.
    return getInternalActionPermission(InternalAction.valueOf(anAction.name()));
  }
  
  public ActionPermission getInternalActionPermission(InternalAction anAction) {
    notifyUseOfCacheEntry();
    // Each action's permission is resolved at most once per entry. A null result from the resolver
    // is not stored, so that action would be resolved again on the next call.
    return this.dataspaceActionPermissions.computeIfAbsent(anAction, action -> action.resolvePermission(this.internalActionRules));
  }
  
  public ActionPermission getActionPermissionToLock() {
    // Resolved through the merge rule with true as the argument. The result is not stored in
    // dataspaceActionPermissions, so it is recomputed on every call.
    return this.internalActionRules.getPermissionToMerge(true);
  }

  UserServicePermission getUIServicePermission(ServiceKey aServiceKey) {
    notifyUseOfCacheEntry();
    // Hidden access overrides any UI service setting and returns a disabled permission.
    if (this.access.isHidden()) {
      return UserServicePermission.getDisabled();
    }
    return this.resolvedUIPermissionsCache.dataspaceServicePermissions.get(aServiceKey);
  }
  
  ActionPermission getPermissionToCreateRootDataset(SchemaName aSchemaNameOrNull) {
    return this.internalActionRules.getPermissionToCreateRootDataset(aSchemaNameOrNull);
  }
  
  /**
   * Each constant's name must equal a DataspacePermissions.Action name for the valueOf conversions
   * to work. EDIT_INFORMATION, DELETE and REOPEN_DATASPACE have no home action supplier. For those
   * three, the record permission is enabled, the label is the constant name and the path is null.
   */
  @EBXInternalAPI
  public enum InternalAction {
    CHANGE_OWNER(HomeAction.CHANGE_OWNER, AcrDataspaceInternalActionRules::getPermissionToChangeOwner),
    CHANGE_PERMISSIONS(HomeAction.CHANGE_PERMISSION, AcrDataspaceInternalActionRules::getPermissionToChangePermissions),
    EDIT_INFORMATION(AcrDataspaceInternalActionRules::getPermissionToEditInformation),
    DELETE(AcrDataspaceInternalActionRules::getPermissionToDelete),
    REOPEN_DATASPACE(AcrDataspaceInternalActionRules::getPermissionToReopen),
    CREATE_CHILD_BRANCH(HomeAction.BRANCH_CREATION, AcrDataspaceInternalActionRules::getPermissionToCreateChildBranch),
    CREATE_CHILD_VERSION(HomeAction.VERSION_CREATION, AcrDataspaceInternalActionRules::getPermissionToCreateChildVersion),
    EXPORT_ARCHIVE(HomeAction.EXPORT_BRANCH, AcrDataspaceInternalActionRules::getPermissionToExportArchive),
    IMPORT_ARCHIVE(HomeAction.IMPORT_BRANCH, AcrDataspaceInternalActionRules::getPermissionToImportArchive),
    CREATE_ROOT_DATASET(HomeAction.CREATE_ROOT_INSTANCE, AcrDataspaceInternalActionRules::getPermissionToCreateRootDataset),
    INITIALIZE_MERGE(HomeAction.MERGE_BRANCH, AcrDataspaceInternalActionRules::getPermissionToMerge),
    /**
     * CLOSE is the only constant whose home action depends on the dataspace: CLOSE_BRANCH for a
     * branch and CLOSE_VERSION otherwise.
     */
    CLOSE(dsp -> dsp.isBranch()? HomeAction.CLOSE_BRANCH : HomeAction.CLOSE_VERSION, AcrDataspaceInternalActionRules::getPermissionToClose);
    static {
      // Only in internal development mode, class initialization fails with IllegalStateException
      // when any public Action has no internal constant of the same name.
      if (Dev.INTERNAL_DEV) {
        for (DataspacePermissions.Action action : DataspacePermissions.Action.values()) {
          try {
            InternalAction.valueOf(action.name());
          } catch (IllegalArgumentException e) {
            throw new IllegalStateException("All \"" + Action.class.getSimpleName() + "\" must have an equivalent in " + InternalAction.class.getSimpleName());
          }
        }
      }
    }
    
    private final Function<DspDataspace, HomeAction> homeActionSupplier;
    private final Function<AcrDataspaceInternalActionRules, ActionPermission> permissionResolver;
    
    private InternalAction(Function<DspDataspace, HomeAction> aHomeActionSupplier, Function<AcrDataspaceInternalActionRules, ActionPermission> aPermissionResolver) {
      this.homeActionSupplier = aHomeActionSupplier;
      this.permissionResolver = aPermissionResolver;
    }
    
    private InternalAction(HomeAction aHomeAction, Function<AcrDataspaceInternalActionRules, ActionPermission> aPermissionResolver) {
      // Wraps a fixed home action in a supplier that ignores the dataspace.
      this(dsp -> aHomeAction, aPermissionResolver);
    }
    
    private InternalAction(Function<AcrDataspaceInternalActionRules, ActionPermission> aPermissionResolver) {
      this.permissionResolver = aPermissionResolver;
      this.homeActionSupplier = null;
    }
    
    /**
     * Returns ten of the twelve constants, leaving out CHANGE_OWNER and CHANGE_PERMISSIONS.
     */
    public static EnumSet<InternalAction> getActionsHandledInPermissions() {
      return EnumSet.complementOf(EnumSet.of(CHANGE_OWNER, CHANGE_PERMISSIONS));
    }
    
    ActionPermission getPermissionForRecord(DspDataspace aDataspace, Adaptation aRecord) {
      if (this.homeActionSupplier == null) {
        return ActionPermission.getEnabled();
      }
      return this.homeActionSupplier.apply(aDataspace).getPermissionForRecord(aRecord);
    }

    ActionPermission resolvePermission(AcrDataspaceInternalActionRules internalActionRules) {
      return this.permissionResolver.apply(internalActionRules);
    }

    UserMessage getLabel(DspDataspace aDataspace) {
      if (this.homeActionSupplier == null) {
        return UserMessage.createInfo(name());
      }
      return this.homeActionSupplier.apply(aDataspace).getLabel();
    }

    Path getPath(DspDataspace aDataspace) {
      if (this.homeActionSupplier == null) {
        return null;
      }
      return this.homeActionSupplier.apply(aDataspace).getPath();
    }
  }

  /**
   * Two early returns skip the UI cap: the system user gets read-write, and the initial version of
   * a technical branch is hidden. Otherwise the value starts at read-write and the first matching
   * rule lowers it to read-only. It is then combined with the UI-resolved access through min. For
   * example, an open, unlocked, non-virtual, non-D3 branch viewed by a writable user keeps
   * read-write before min.
   */
  static AccessPermission computeDataspaceAccess(DspDataspace aDataspace, SessionImpl aSession, AccessPermission uiResolvedAccess) {
    // Check for System User.
    if (aSession.isSystemUser())
    {
      // System user has always full access.
      return AccessPermission.getReadWrite();
    }
    // Check for Initial version of a Technical branch.
    if (aDataspace.isInitialVersion() && getDataspaceHoldingUIPermissions(aDataspace).isTechnicalBranch())
    {
      // Initial version of a Technical branch is always hidden.
      return AccessPermission.getHidden();
    }
    AccessPermission access = AccessPermission.getReadWrite();
    // Check if not an open branch or view as read-only. 
    if (!aDataspace.isOpenBranch() || aSession.isUserReadOnly())
    {
      // Not an open branch, or read-only view: read-only.
      access = AccessPermission.getReadOnly();
    }
    // Check for Virtual repository.
    else if (aDataspace.getRepository().isVirtual())
    {
      // Virtual repository open branch is always read only.
      access = AccessPermission.getReadOnly();
    }
    // Check for Locked branch.
    else if (aDataspace.isLockedBranch())
    {
      // Is owner of the lock ?
      if (!aSession.isUserLockOwner(aDataspace))
      {
        // Locked branch is read-only by default.
        access = AccessPermission.getReadOnly();
      } // Probably locked by merge.
      else
      {
        // Safe merge.
        RtaStatusBean status = aDataspace.getStatusBean();
        // A lock owner keeps read-write only when the status is locked with lock id
        // $SAFE_MERGE_BRANCH_PARENT$. No effective lock, or any other lock id, gives read-only.
        if (!status.isLocked() || !"$SAFE_MERGE_BRANCH_PARENT$".equals(status.getLock().getLockId()))
        {
          // Safe merge lock is not yet effective, this is a classical merge, open branch is read-only.
          access = AccessPermission.getReadOnly();
        }
      }
    }
    // d3 slave branch
    else if (D3Repository.getD3Repository().isD3SlaveBranch(aDataspace) || D3HomeSpecForSlaveReference.isDedicatedBranch(aDataspace))
    {
      // D3 slave branches and dedicated branches are read-only.
      access = AccessPermission.getReadOnly();
    }
    return access.min(uiResolvedAccess);
  }
}
