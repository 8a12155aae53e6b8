/*
 * Reopens a closed dataspace after checking the session's reopen permission. The status record is
 * rewritten first. The unit of work then makes the dataspace available again: it resets the cache
 * state, informs the dataspace cache and the dependency registry, and cascades to linked
 * validation dataspaces, to a branch's initial version and to its validation versions.
 * publishEvent then announces the reopen.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowError;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.persistence.PvrFunctionalValidationLinks;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.Iterator;

final class RtaReopenHomeProcedure extends RtaAbstractHomesTableUpdate
{
  private final DspDataspace homeToReopen;

  RtaReopenHomeProcedure(DspDataspace aDataspace)
  {
    homeToReopen = aDataspace;
  }
  
  @Override
  String getExecutionInformation()
  {
    HomeKey key = homeToReopen.getKey();
    String msg = key.toDisplayString(VM.getLocalization().getLocaleForLog());
    return "Reopens home ["+msg+"].";
  }

  @Override
  void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext) throws Exception
  {
    SessionPermissionsImpl perms = aContext.getSession().getPermissions();
    ActionPermission permissionToReopen = perms.getHomeActionPermissionToReopenHome(homeToReopen);
    
    // A disabled or a hidden permission both refuse the reopen; the error message differs for a
    // branch and a version and carries the permission's disabled reason.
    if (permissionToReopen.isDisabledOrHidden())
      throw OperationException.createError(this.getErrorMessage(permissionToReopen));
    
    this.basicReopen(aContext);
  }


  private void basicReopen(ProcedureContextImpl aContext) throws OperationException
  {
    this.basicSetStatusOnReopen(this.homeToReopen,aContext);
    this.uowReopenHome(this.homeToReopen,aContext.getUnitOfWork());
  }


  private void uowReopenHome(DspDataspace aHome,UnitOfWork uow) throws UowError
  {
    // A dataspace whose parent branch is still closed cannot be reopened, and the unchecked
    // exception stops the whole cascade.
    if (DspBridge.hasClosedParentBranch(aHome))
      throw new IllegalStateException("Branch's parent is still closed, cann.");

    // Dataspaces that are themselves used by validation skip this step, so reopening a validation
    // dataspace never looks up further linked ones.
    if(!aHome.isUsedByValidation())
      this.reopenValidationDataspaces(aHome, uow);

    // The dataspace becomes AVAILABLE at the unit of work's time, and the returned cache object is
    // what the dataspace cache reopens.
    DspDataspaceCache txDsp = aHome.resetHomeCache(CfHomeState.AVAILABLE,uow.getTimeToSet());
    CfRepository repository = uow.getHome().getRepository();
    
    repository.getCache().getDspCache().reopen(txDsp);
    repository.getDependenciesRegistry().handleDataspaceReopen(aHome);

    // Reopening a branch also reopens the version it was created from, which must exist, and then
    // each child that is a validation version other than the initial version.
    if (aHome.isBranch())
    {
      DspDataspace initialVersion = aHome.getParent();
      if (initialVersion==null)
        throw new IllegalStateException("Branch "+aHome.getLabelOrName(VM.getLocalization().getDefaultLocale())+" has no initial version.");
      this.uowReopenHome(initialVersion,uow);
      // Cascade on Validation versions
      for (DspDataspace child : aHome.getChildren())
      {
        if (child.isUsedByValidation() && child.isVersion() && !child.isInitialVersion())
          this.uowReopenHome(child,uow);
      }
    }
  }
  
  private void basicSetStatusOnReopen(DspDataspace aHome,ProcedureContext aContext) throws OperationException
  {
    // The status is replaced by a new bean stamped with the current time and the session user's
    // formatted profile. Only the history-purge setting is copied from the old status.
    Adaptation homeOccurrence = aHome.getInfoCache().getDataspaceRecord();
    ValueContextForUpdate updateContext =
      aContext.getContext(homeOccurrence.getAdaptationName());
    RtaStatusBean status = aHome.getStatusBean();
    RtaStatusBean newStatus = new RtaStatusBean();
    newStatus.setTimestamp(new Date());
    newStatus.setProfile(aContext.getSession().getUserReference().format());
    newStatus.setHistoryPurge(status.getHistoryPurge());
    updateContext.setValue(newStatus, RtaRepositoryAdaptationPaths._homes_StatusPath);
    aContext.doModifyContent(homeOccurrence, updateContext);
  }

  private UserMessageRef getErrorMessage(ActionPermission permissionToClose)
  {
    if (this.homeToReopen.isBranch())
      return CompilationMessages.get_Perm_Home_Reopen_Main_Branch(Severity.ERROR, this.homeToReopen, permissionToClose.getDisabledReason());

    return CompilationMessages.get_Perm_Home_Reopen_Main_Version(Severity.ERROR, this.homeToReopen, permissionToClose.getDisabledReason());
  }

  private void reopenValidationDataspaces(DspDataspace aFunctionalDataspace,UnitOfWork uow) throws UowError
  {
    final PvrRepositoryManager pvrRepositoryManager = ValidationHelper.getRepositoryManager(aFunctionalDataspace);
    final HomeKey key = aFunctionalDataspace.getKey();
    final CfRepository repository = aFunctionalDataspace.getRepository();
    // The query lists the validation dataspaces linked to this dataspace, and try-with-resources
    // closes its result.
    final Query<Tuple> query = pvrRepositoryManager.getQueryForValidationDataspacesUsedByDataspace(key);
    // Reopen all linked validation dataspaces
	try(QueryResult<Tuple> result = query.getResult()) {
		Iterator<Tuple> functionalLinksIterator = result.iterator();
		while (functionalLinksIterator.hasNext()) {
			Tuple link = functionalLinksIterator.next();
			String homeKeyStr = (String) link.get(PvrFunctionalValidationLinks.VALIDATION_DATASPACE.getAlias());
			// A link without a validation dataspace key ends the loop, so the links after it are
			// not visited.
			if (homeKeyStr == null)
				break;

			final DspDataspace validationDataspace = repository.lookupHome(HomeKey.parse(homeKeyStr));
			// Unknown keys and dataspaces that are already open are skipped; the rest go through
			// the full reopen, including the parent-branch check.
			if (validationDataspace != null && !validationDataspace.isOpen())
				this.uowReopenHome(validationDataspace, uow);
		}

	}
  }
  
  @Override
  void publishEvent(Session aProgrammaticService,ProcedureResult aProcedureResult,long start)
  {
    EvbHomePublisher evb = EvbHomePublisher.getInstance();
    evb.fireReopen(this.homeToReopen,aProgrammaticService,aProcedureResult,start);
  }

}
