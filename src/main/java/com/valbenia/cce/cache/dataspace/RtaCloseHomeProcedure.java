/*
 * Closes the dataspace named by the close spec, running inside the DataSpaces branch's procedure
 * context. The session's close permission is checked first unless constraints are disabled for
 * tests; basicClose then rejects versions holding published workflows, writes a new status record
 * in the homes table for the home and its open child versions, and finally performs the close
 * through the unit of work. uowCloseHome recurses over open child versions, linked validation
 * dataspaces and, for a branch, its initial version, resetting caches and dependency data for
 * each. The home is also locked for the procedure, and a close event is published afterwards.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.RepositoryReuseForTests;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowError;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnDeleteAndClose;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.persistence.PvrFunctionalValidationLinks;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.MultiHomeProcedure;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.function.LongSupplier;

final class RtaCloseHomeProcedure
extends RtaAbtractCreateHomeProcedure
implements MultiHomeProcedure
{
  /**
   * Source of the home to close; it is also passed unchanged to the event publisher.
   */
  private final HomeCloseSpec closeSpec;

  RtaCloseHomeProcedure(LongSupplier aSupplier, HomeCloseSpec aSpec)
  {
    // The supplier is kept by the superclass and read back through getIdGenerator when a missing
    // homes-table record has to be created.
    super(aSupplier);
    closeSpec=aSpec;
  }

  @Override
  String getExecutionInformation()
  {
    HomeKey key=getHomeToClose().getKey();
    String msg=key.toDisplayString(VM.getLocalization().getLocaleForLog());
    
    return "Closes home ["+msg+"].";
  }

  @Override
  void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext) throws Exception
  {
    SessionPermissions permissions=aContext.getSession().getPermissions();
    
    if(!RepositoryReuseForTests.DISABLE_CONSTRAINTS)
    {
      // A disabled or hidden permission aborts before anything is written, with a branch- or
      // version-specific message from getErrorMessage.
      ActionPermission permissionToClose=permissions.getHomeActionPermissionToCloseHome(getHomeToClose());
      
      if(permissionToClose.isDisabledOrHidden())
      {
        throw OperationException.createError(getErrorMessage(permissionToClose));
      }
    }
    
    basicClose(aContext);
    
  }
  
  private void basicClose(ProcedureContextImpl aContext) throws OperationException
  {
    // The homes-table records are edited through this context, so it must belong to the DataSpaces
    // branch; any other context fails before any change.
    if(!RepositoryConstants.isDataSpacesBranch(aContext.getAdaptationHome().getKey()))
    {
      throw new IllegalStateException("The internal close procedure can only operate on DataSpaces branch.");
    }
    
    AdaptationHome homeToClose=getHomeToClose();

    // A version whose parent is a workflow definition branch cannot be closed while it holds
    // published workflows; the message is formatted in the session locale.
    if(homeToClose.isVersion()
        &&RepositoryConstants.isWorkflowDefinitionBranch(getHomeToClose().getParent().getKey())
        &&
        WorkflowHelper.isPublishedWorkflowsInVersion(getHomeToClose()))
    {
      throw
      new IllegalStateException(CompilationMessages.
          get_Perm_Home_Close_Reason_WorkflowPublished(Severity.INFO).formatMessage(
              aContext.getSession().getLocale()));
    }

    // Status records are written before the unit-of-work close, so a failure while writing them
    // leaves the home still open.
    basicSetStatusOnClose(getHomeToClose(),aContext);
    uowCloseHome(getHomeToClose(),aContext.getUnitOfWork());
  }
  
  private DspDataspace getHomeToClose()
  {
    return closeSpec.getHomeToClose();
  }
  
  /**
   * Refuses reference branches and branches with an open branch child, runs the immediate close
   * checks unless blocking constraints are disabled, then closes open child versions before the
   * home itself.
   */
  static void uowCloseHome(DspDataspace aHome, UnitOfWork uow) throws UowError
  {
    if(aHome.isBranchReference())
    {
      throw new IllegalStateException("Reference branch cannot be closed.");
    }
    
    if(DspBridge.hasOpenBranchChild(aHome))
    {
      throw new IllegalStateException("Branch still has at least one branch child that is not closed.");
    }

    if(!uow.isBlockingConstraintsDisabled()&&!RepositoryReuseForTests.DISABLE_CONSTRAINTS)
    {
      VFrImmediateCheckerOnDeleteAndClose.SINGLETON.checkHomeClose(aHome,uow.getSession());
    }
    
    if(aHome.isBranch())
    {
      for(DspDataspace versionChild: aHome.getChildren())
      {
        if(versionChild.isOpen())
        {
          uowCloseHome(versionChild,uow);
        }
      }
    }
    
    // Validation dataspaces are closed only for a home that is not itself used by validation.
    if(!aHome.isUsedByValidation())
    {
      closeValidationDataspaces(aHome,uow);
    }
    
    CfRepository repo=aHome.getRepository();
    repo.getDependenciesRegistry().handleHomeClose(aHome);
    
    // Marks the cached home state CLOSED with the unit of work's timestamp before the dataspace
    // cache drops it.
    aHome.resetHomeCache(CfHomeState.CLOSED,uow.getTimeToSet());
    
    DspCache dspCache=aHome.getCache().getDspCache();
    dspCache.closeHome(aHome);
    
    // A branch's parent is its initial version, closed last through the same method; that version
    // is not a branch, so the recursion stops there.
    if(aHome.isBranch())
    {
      // Reset home severe errors cache, so that errors in initial version will
      // also be recomputed.
      repo.resetHomesSevereErrors();
      
      DspDataspace initialVersion=aHome.getParent();
      if(initialVersion==null)
      {
        throw new IllegalStateException("Branch "+aHome.getLabelOrName(VM.getLocalization().getDefaultLocale())+" has no initial version.");
      }
      uowCloseHome(initialVersion,uow);
    }
  }

  /**
   * Looks the home up in the homes table by its formatted key, creating the record if absent, then
   * stores a fresh status and recurses into open child versions, mirroring the child loop of
   * uowCloseHome.
   */
  private void basicSetStatusOnClose(DspDataspace aHome, ProcedureContextImpl aContext) 
  throws OperationException
  {
    CfRepository repo=aHome.getRepository();
    DspResources dspResource=repo.getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
    Adaptation homeOccurrence=dspResource.getHomeTable().lookupByPk(aHome.getKey().format());

    if(null==homeOccurrence)
    {
      homeOccurrence=fixHomeTableByCreatingMissingRecord(aHome, aContext);
    }
    
    ValueContextForUpdate updateContext=aContext.getContext(homeOccurrence.getAdaptationName());
    RtaStatusBean status=aHome.getInfoCache().getHomeStatus();
    RtaStatusBean newStatus=new RtaStatusBean();
    // The new status gets the current time and the acting user's reference; only the history purge
    // setting is carried over from the old status.
    newStatus.setTimestamp(new Date());
    newStatus.setProfile(aContext.getSession().getUserReference().format());
    newStatus.setHistoryPurge(status.getHistoryPurge());
    
    updateContext.setValue(newStatus,RtaRepositoryAdaptationPaths._homes_StatusPath);
    
    aContext.doModifyContent(homeOccurrence,updateContext);
    if(aHome.isBranch())
    {
      for(DspDataspace versionChild: aHome.getChildren())
      {
        if(versionChild.isOpen())
        {
          basicSetStatusOnClose(versionChild,aContext);
        }
      }
    }
  }

  /**
   * Rebuilds a missing homes-table record under the home's parent branch, with that branch's owner
   * and the home's own key; any failure is wrapped as an OperationException, and the record is
   * then read back from the home's info cache.
   */
  @SuppressWarnings("deprecation")
  private Adaptation fixHomeTableByCreatingMissingRecord(DspDataspace aHome, ProcedureContextImpl aContext) throws OperationException
  {
    HomeCreationSpec spec=new HomeCreationSpec();
    AdaptationHome parentBranch=aHome.getParentBranch();
    spec.setParent(parentBranch);
    spec.setOwner(parentBranch.getOwner());
    spec.setKey(aHome.getKey());
    final RtaCreateHomeProcedure proc=new RtaCreateHomeProcedure(this.getIdGenerator(),spec);
    try
    {
      RtaPermissionSetter permSetter=RtaPermissionSetter.newPermissionSetter(aHome,aContext.getSession(),parentBranch.getOwner());
      proc.doCreateHomeOccurrence(aHome, aContext,permSetter);
    }
    catch(Exception ex) 
    {
      throw OperationException.createError(ex);
    }
    return aHome.getInfoCache().getDataspaceRecord();
  }
  
  private UserMessageRef getErrorMessage(ActionPermission permissionToClose)
  {
    if(getHomeToClose().isBranch())
    {
      return CompilationMessages.get_Perm_Home_Close_Main_Branch(
          Severity.ERROR,
          getHomeToClose(),
          permissionToClose.getDisabledReason());
    }
    else
    {
      return CompilationMessages.get_Perm_Home_Close_Main_Version(
          Severity.ERROR,
          getHomeToClose(),
          permissionToClose.getDisabledReason());
      
    }
  }

  /**
   * Adds the home to close, as a one-element list, to the dataspaces locked for this procedure.
   */
  @Override
  public Collection<DspDataspace> getAdditionalDataspacesToLock()
  {
    DspDataspace functionalDataspace=getHomeToClose();
    return Collections.singletonList(functionalDataspace);
  }

  /**
   * Queries the validation dataspaces linked to the given functional dataspace and closes each
   * open one, with its children, unless it is a validation root or root snapshot.
   */
  private static void closeValidationDataspaces(DspDataspace aFunctionalDataspace, UnitOfWork uow)
      throws UowError
  {
    PvrRepositoryManager pvrRepositoryManager=ValidationHelper.
        getRepositoryManager(aFunctionalDataspace);
    
    CfCache cache=aFunctionalDataspace.getCache();
    CfRepository repository=aFunctionalDataspace.getRepository();

    Query<Tuple> query=pvrRepositoryManager.
        getQueryForValidationDataspacesUsedByDataspace(aFunctionalDataspace.getKey());

    try(QueryResult<Tuple> result=query.getResult())
    {
      final Iterator<Tuple> functionalLinksIterator=result.iterator();
      while(functionalLinksIterator.hasNext())
      {
        final Tuple link=functionalLinksIterator.next();
        final String homeKeyStr=link.get(PvrFunctionalValidationLinks.
            VALIDATION_DATASPACE.
            getAlias(),String.class);
        // A row without a validation dataspace key ends the loop entirely rather than skipping
        // that row.
        if(homeKeyStr==null)
        {
          break;
        }

        final DspDataspace validationDataspace=
            repository.lookupHome(HomeKey.parse(homeKeyStr));
        if(validationDataspace!=null
            &&validationDataspace.isOpen()
            &&!PvrRootHomeSpec.isRootOrRootSnapshot(validationDataspace))
        {
          closeValidationDataspacesRecursively(validationDataspace,cache,uow);
        }
      }
    }
  }

  /**
   * Depth-first: every child is closed before its parent, so uowCloseHome never meets a still-open
   * branch child here.
   */
  private static void closeValidationDataspacesRecursively(final DspDataspace aValidationDataspace,
      CfCache aCache, UnitOfWork aUow)
          throws UowError
          {
    for(DspDataspace child:aValidationDataspace.getChildren())
    {
      closeValidationDataspacesRecursively(child,aCache,aUow);
    }
    uowCloseHome(aValidationDataspace,aUow);
          }
  
  @Override
  void publishEvent(Session aSession, ProcedureResult aResult, long aStart)
  {
    EvbHomePublisher evb=EvbHomePublisher.getInstance();
    // Event carries the close spec, session, result and start time.
    evb.fireClose(closeSpec,aSession,aResult,aStart);
  }

}
