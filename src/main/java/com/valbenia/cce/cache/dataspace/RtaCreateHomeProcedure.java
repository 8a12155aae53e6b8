/*
 * Creates a new home, either a branch or a version, under the parent given in the creation spec,
 * and records it in the repository's homes and permissions tables.
 * executeWithPrivilegesOnHomesTable does the work in order: it rejects a unit of work that already
 * has pending changes and checks the create permission on the parent. It then creates the home
 * through uowCreateHome, writes and caches the home record, writes permission records, and stores
 * the result in homeCreated. Validation dataspaces skip the permission check, the permission
 * records and the published event. finalizeCreationOutsideProcedure reads homeCreated, so it must
 * run only after that method has finished without error.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.thread.LockType;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.cce.rm.rp.RpReplicationCreate;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ActionPermissionFlag;
import com.valbenia.service.MultiHomeProcedure;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.function.LongSupplier;

@SuppressWarnings("deprecation")
final class RtaCreateHomeProcedure extends RtaAbtractCreateHomeProcedure implements MultiHomeProcedure
{
  /**
   * Drives every step: supplies the key, parent, owner, label, description, copy source and the
   * validation and safe-merge flags read through HomeCreationSpecBridge.
   */
  private final HomeCreationSpec dataspaceCreationSpec;

  /**
   * Null until executeWithPrivilegesOnHomesTable completes; if any earlier step throws, it stays
   * null and later finalization has no home to work on.
   */
  private DspDataspace homeCreated;

  RtaCreateHomeProcedure(LongSupplier aIdGenerator, HomeCreationSpec aSpec)
  {
    super(aIdGenerator);
    dataspaceCreationSpec = aSpec;
  }

  @Override
  public Collection<DspDataspace> getAdditionalDataspacesToLock()
  {
    // The parent home is locked in addition to the procedure's own lock, except when there is no
    // parent or the parent is the repository's EBX dataspace taken from its cached dataspace
    // resources.
    DspDataspace creationSrc = (DspDataspace) dataspaceCreationSpec.getParent();
    if (null != creationSrc
      && creationSrc != creationSrc.getRepository().getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources).getEbxDataspace())
    {
      return Collections.singleton(creationSrc);
    }
    //OTHERWISE
    return Collections.emptyList();
  }

  @Override
  public LockType getLockType()
  {
    return LockType.READ;
  }

  @Override
  protected String getExecutionInformation()
  {
    // Built for logs in the log locale, for example "Creates home [B2] from home [B1]."; the
    // "from" part is dropped when the parent is null or the new key is a reserved branch.
    String msg = "Creates home [";
    Locale localeForLog = VM.getLocalization().getLocaleForLog();
    msg += dataspaceCreationSpec.getKey().toDisplayString(localeForLog);

    AdaptationHome parent = dataspaceCreationSpec.getParent();
    if (null != parent && !HomeSpecs.SINGLETON.isReservedBranch(dataspaceCreationSpec.getKey()))
    {
      return msg + "] from home [" + parent.getKey().toDisplayString(localeForLog) + "].";
    }
    //OTHERWISE
    return msg + "].";
  }

  private void doCreatePermissions(
    DspDataspace newHome,
    ProcedureContextImpl aContext,
    RtaPermissionSetter permissionSetter)
    throws OperationException
  {
    // Versions get no permission record; only branches reach the copy or default case below.
    if (newHome.isVersion())
    {
      return;
    }

    // Case of copy

    DspDataspace sourceForCopy = (DspDataspace) dataspaceCreationSpec.getHomeToCopyPermissionsFrom();
    if (sourceForCopy != null)
    {
      doCreatePermissionsOccurrences_copy(newHome, sourceForCopy, aContext);
    }
    // Default case
    else
    {
      doCreatePermissionsOccurrence_default(newHome, aContext, permissionSetter);
    }
  }

  /**
   * Copies the source home's permission records onto the new home through the permissions table of
   * the new home's dataspace resources.
   */
  private void doCreatePermissionsOccurrences_copy(DspDataspace newHome, DspDataspace sourceForCopy, ProcedureContextImpl aContext)
    throws OperationException
  {
    RtaTablePermissions permsAccess = newHome.getDataspaceResources().getPermissionsTable();
    permsAccess.copy(aContext, sourceForCopy, newHome);
  }

  /**
   * Writes one permission record for the new home: the built-in owner profile with read-write
   * access, no restriction policy, and one flag for each action in DEFAULT_PERMISSIONS as chosen
   * by the permission setter.
   */
  private void doCreatePermissionsOccurrence_default(
    DspDataspace newHome,
    ProcedureContextImpl aContext,
    RtaPermissionSetter aPermissionSetter)
    throws OperationException
  {
    RtaTablePermissions permsAccess = newHome.getDataspaceResources().getPermissionsTable();
    String dspKey = newHome.getKey().format();

    RtaChildBranchPermission childBranchPermission = new RtaChildBranchPermission();
    permsAccess.createRecord(aContext, vcu -> {
      vcu.setValue(dspKey, RtaRepositoryAdaptationPaths._permissions_branchKeyPath);
      vcu.setValue(Profile.OWNER.format(), RtaRepositoryAdaptationPaths._permissions_profilePath);
      vcu.setValue(String.valueOf(AccessPermission.getReadWrite().getFlag()), RtaRepositoryAdaptationPaths._permissions_branchAccessPath);
      vcu.setValue(Boolean.FALSE, RtaRepositoryAdaptationPaths._permissions_isRestrictionPolicyPath);
      for (HomeAction action : HomeAction.DEFAULT_PERMISSIONS)
      {
        ActionPermissionFlag perm = aPermissionSetter.findActionPermissionOnChildPermission(action);
        vcu.setValue(perm.getFlag(), action.getPath());
        // The same flags are gathered into childBranchPermission, so the owner's rights on child
        // branches match the flags written to the record.
        childBranchPermission.setPermission(action, perm);
      }

      // Runs inside the record callback, after the action loop, and its result is stored both
      // inside childBranchPermission and on its own service-access path.
      AccessRightOnAllServices childAccessRightOnServices = computeChildBranchAccessRightOnServices(newHome, aContext);
      childBranchPermission.setListServicesAccess(childAccessRightOnServices);
      vcu.setValue(childBranchPermission, RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
      vcu.setValue(childAccessRightOnServices, RtaRepositoryAdaptationPaths._listServiceAccessPath);
    });
  }

  /**
   * Keeps the permission records that count when resolving service access for the new home. It
   * keeps a record when its profile is included in the new home's owner. It also keeps a built-in
   * owner record when the creating owner is included in the owner of the parent branch.
   */
  private static final class PermissionFilterByProfile implements AdaptationFilter
  {
    private final AdaptationHome newHome;
    private final DirectoryHandler directory;
    private final boolean isOwnerOfParent;

    private PermissionFilterByProfile(SessionImpl aSession, AdaptationHome aNewHome, Profile aOwner)
    {
      newHome = aNewHome;
      directory = aSession.getDirectory();

      AdaptationHome newHomeParent = newHome.getParentBranch();
      // Computed once per filter; it reads the new home's parent branch, so the home must already
      // have one.
      isOwnerOfParent = directory.isProfileIncluded(aOwner, newHomeParent.getOwner());
    }

    @Override
    public boolean accept(Adaptation aRecord)
    {
      Profile recordProfile = Profile.parse((String) aRecord.get(RtaRepositoryAdaptationPaths._permissions_profilePath));
      return (isOwnerOfParent && recordProfile.isBuiltInOwner())
        || directory.isProfileIncluded(newHome.getOwner(), recordProfile);
    }
  }

  /**
   * Resolves service access rights for a child branch: the new home's permission records that pass
   * the profile filter feed a resolver built on the session's service manager, and the resolved
   * rights are wrapped in a new AccessRightOnAllServices.
   */
  private AccessRightOnAllServices computeChildBranchAccessRightOnServices(
    DspDataspace aDsp,
    ProcedureContextImpl aContext)
  {
    SessionImpl session = aContext.getSession();
    RtaTablePermissions permsAccess = aDsp.getDataspaceResources().getPermissionsTable();
    UsdServiceManager usd = UsdServiceManager.get(session);

    AccessRightOnServiceResolver decisionResolver = new AccessRightOnServiceResolver(usd);
    AdaptationFilter filterByProfile = new PermissionFilterByProfile(session, aDsp, dataspaceCreationSpec.getOwner());
    permsAccess.feedResolver(aDsp, decisionResolver, filterByProfile);

    AccessRightOnAllServices accessRightOnAllServices = new AccessRightOnAllServices();
    accessRightOnAllServices.setServiceAccess(decisionResolver.getResolvedAccessRightOnAllServices());
    return accessRightOnAllServices;
  }

  protected Adaptation doCreateHomeOccurrence(
    DspDataspace newHome,
    ProcedureContextImpl aContext,
    RtaPermissionSetter aPermissionSetter)
    throws OperationException
  {
    // The creator column is written as null when the session has no user reference.
    UserReference userRef = aContext.getSession().getUserReference();
    RtaTableHomes homesTable = newHome.getDataspaceResources().getHomeTable();
    return homesTable.createRecord(
      aContext,
      vc -> populateNewHomeRecord(vc, newHome, aPermissionSetter, userRef));
  }

  private void populateNewHomeRecord(
    ValueContextForUpdate homeContext,
    DspDataspace newHome,
    RtaPermissionSetter aPermissionSetter,
    UserReference userReference)
  {
    // The node is used only to check whether the usedByValidation field exists in the homes
    // schema, so the value is written only when it does.
    TNode node = (TNode) homeContext.getNode();
    homeContext.setValue(newHome.getKey().format(), RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    homeContext.setValue(dataspaceCreationSpec.getOwner().format(), RtaRepositoryAdaptationPaths._homes_ownerPath);
    homeContext.setValue(userReference == null ? null : userReference.format(), RtaRepositoryAdaptationPaths._homes_creatorPath);
    if (node
      .getNode(RtaRepositoryAdaptationPaths._homes_usedByValidationPath, true, true) != null)
    {
      homeContext
        .setValue(HomeCreationSpecBridge.isUsedByValidation(dataspaceCreationSpec), RtaRepositoryAdaptationPaths._homes_usedByValidationPath);
    }
    // Core permission columns are set only for branches. A copy takes each value from the source
    // home's record. Otherwise the permission setter supplies the flags.
    if (newHome.isBranch())
    {
      // Case of copy
      AdaptationHome sourceForCopy = dataspaceCreationSpec.getHomeToCopyPermissionsFrom();
      if (sourceForCopy != null)
      {
        // The source is looked up again by key in the new home's repository, to get the
        // DspDataspace whose home record is read.
        DspDataspace dsp = newHome.getRepository().lookupHome(sourceForCopy.getKey());
        doCreatePermissionsCore_copy(dsp, homeContext);
      }
      // Default case
      else
      {
        doCreatePermissionsCore_default(aPermissionSetter, homeContext);
      }
    }
    // Label and description from the spec are stored together as one documentation bean, and every
    // new home starts with a fresh status bean.
    LabelDescription branchDocumentation = new LabelDescription();
    branchDocumentation.setLocalizedDocumentationsForEBXLocales(dataspaceCreationSpec.getLabel(), dataspaceCreationSpec.getDescription());
    homeContext.setValue(branchDocumentation, RtaRepositoryAdaptationPaths._homes_documentationPath);
    homeContext.setValue(new RtaStatusBean(), RtaRepositoryAdaptationPaths._homes_StatusPath);
    // The safe-merge branch key is written only when the spec names one.
    BranchKey branchToBeMergedSafely = HomeCreationSpecBridge.getBranchToBeMergedSafely(dataspaceCreationSpec);
    if (branchToBeMergedSafely != null)
    {
      homeContext.setValue(branchToBeMergedSafely.format(), RtaRepositoryAdaptationPaths._homes_forSafeMergePath);
    }
  }

  private void doCreatePermissionsCore_default(RtaPermissionSetter aPermSetter, ValueContextForUpdate aHomeContext)
  {
    for (HomeAction action : HomeAction.CORE_PERMISSIONS)
    {
      ActionPermissionFlag perm = aPermSetter.findActionPermissionOnChildPermission(action);
      aHomeContext.setValue(perm.getFlag(), action.getPath());
    }
  }

  /**
   * Copies the value of each CORE_PERMISSIONS column from the source home's record; a source
   * without a home record fails with IllegalStateException rather than leaving the columns unset.
   */
  private void doCreatePermissionsCore_copy(DspDataspace sourceForCopy, ValueContextForUpdate homeContext)
  {
    Adaptation ada = sourceForCopy.getEbxDataspaceRecord();
    if (ada == null)
    {
      throw new IllegalStateException(
        "No home occurrence for [" + sourceForCopy.getKey().toDisplayString(VM.getLocalization().getLocaleForLog()));
    }
    for (HomeAction action : HomeAction.CORE_PERMISSIONS)
    {
      homeContext.setValue(ada.get(action.getPath()), action.getPath());
    }
  }

  DspDataspace getCreatedHome()
  {
    return this.homeCreated;
  }

  private UserMessageRef getErrorMessage(ActionPermission perm)
  {
    // The message depends only on whether the new key is a branch, and it carries the disabled
    // reason from the permission.
    if (dataspaceCreationSpec.getKey().isBranch())
    {
      return CompilationMessages.get_Perm_Home_Create_Main_Branch(Severity.ERROR, perm.getDisabledReason());
    }
    //OTHERWISE
    return CompilationMessages.get_Perm_Home_Create_Main_Version(Severity.ERROR, perm.getDisabledReason());
  }

  @Override
  protected void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext)
    throws Exception
  {
    UnitOfWork uow = aContext.getUnitOfWork();
    // Fails unless the unit of work has nothing yet to commit in the repository, so home creation
    // is the only change in it.
    if (!uow.getRun().hasNothingToCommitInEbxRepository())
    {
      throw new IllegalStateException(
        "Home creation must be the single update in a unit of work. Other updates are not allowed.");
    }
    AdaptationHome parentBranch = this.dataspaceCreationSpec.getParent();
    boolean isValidationDataspace = HomeCreationSpecBridge.isUsedByValidation(dataspaceCreationSpec);
    // Validation dataspaces skip the check; otherwise the parent's create-child-branch or
    // create-child-version permission must be neither disabled nor hidden.
    if(!isValidationDataspace)
    {
      SessionPermissions permissions = aContext.getSession().getPermissions();
      ActionPermission perm;
      if (this.dataspaceCreationSpec.getKey().isBranch())
      {
        perm = permissions.getHomeActionPermissionToCreateChildBranch(parentBranch);
      }
      else
      {
        perm = permissions.getHomeActionPermissionToCreateChildVersion(parentBranch);
      }
      if (perm.isDisabledOrHidden())
      {
        throw OperationException.createError(getErrorMessage(perm));
      }
    }

    DspDataspace newHome = uowCreateHome(this.dataspaceCreationSpec, uow);

    RtaPermissionSetter permissionSetter =
      RtaPermissionSetter.newPermissionSetter(newHome, aContext.getSession(), dataspaceCreationSpec.getOwner());

    // Create HOME
    Adaptation homeRec = doCreateHomeOccurrence(newHome, aContext, permissionSetter);
    // The new home record is cached on the dataspace as soon as it exists, before the permission
    // records are written.
    newHome.getDataspaceCache(true).setInfoCache(homeRec);

    // Create PERMISSIONS
    if(!isValidationDataspace)
    {
      doCreatePermissions(newHome, aContext, permissionSetter);
    }

    this.homeCreated = newHome;
  }

  @Override
  void finalizeCreationOutsideProcedure(Session aSession) throws OperationException
  {
    // Finalization comes first, so the home is available and registered before replicas are
    // refreshed and the functional snapshot step runs.
    this.finalizeHome(this.homeCreated);

    RpReplicationCreate.refreshReplicasContentForHome(this.homeCreated);
    initValidationDataspaceForFunctionalSnapshotProcedure(this.homeCreated, aSession);
  }

  /**
   * Runs the functional-snapshot validation initialization only when four conditions hold: the
   * repository cache is ready, the home does not start with empty content, the parent's validation
   * reports are copied, and the home is not a validation dataspace.
   */
  private void initValidationDataspaceForFunctionalSnapshotProcedure(DspDataspace newHome, Session aSession)
    throws OperationException
  {
    CfRepository repository = newHome.getRepository();
    if (!repository.getCacheState().isReady())
    {
      // Then nothing to do with VR.
      return;
    }

    if (HomeCreationSpecBridge.isStartWithEmptyContent(this.dataspaceCreationSpec))
    {
      // Then not functional.
      return;
    }
    if (!this.dataspaceCreationSpec.isCopyParentValidationReports())
    {
      // Then not functional.
      return;
    }
    if (HomeCreationSpecBridge.isUsedByValidation(dataspaceCreationSpec))
    {
      // Validation dataspaces are not initialized.
      return;
    }
    RtaInitValidationDataspaceForFunctionalSnapshot proc = new RtaInitValidationDataspaceForFunctionalSnapshot(this);
    proc.executeRtaProcedure(repository, aSession);

  }

  /**
   * Makes the new home, and for a branch its parent too, available and registers it.
   */
  protected void finalizeHome(DspDataspace newHome)
  {
    // For a branch the parent is finalized first by recursion, which stops at the first home that
    // is not a branch; each home is then marked available and registered.
    if (newHome.isBranch())
    {
      DspDataspace newInitialVersion = newHome.getParent();
      finalizeHome(newInitialVersion);
    }
    newHome.setAvailable();

    newHome.getCache().getRepository().getDependenciesRegistry().registerDataspace(newHome);
  }

  @Override
  void publishEvent(Session aSession, ProcedureResult aResult, long aStart)
  {
    // Validation dataspaces publish no create event; every other home fires one with the session,
    // result and start time.
    HomeCreationSpec spec = getHomeCreationSpec();
    if(HomeCreationSpecBridge.isUsedByValidation(spec))
    {
      return;
    }
    
    EvbHomePublisher evb = EvbHomePublisher.getInstance();
    evb.fireCreate(this, aSession, aResult, aStart);
  }

  /**
   * @return the dataspaceCreationSpec
   */
  final HomeCreationSpec getHomeCreationSpec()
  {
    return this.dataspaceCreationSpec;
  }

}
