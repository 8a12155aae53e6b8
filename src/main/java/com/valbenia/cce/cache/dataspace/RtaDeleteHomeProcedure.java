/*
 * Deletes one dataspace from inside a procedure that runs on the DataSpaces branch, together with
 * the validation dataspaces linked to it. executeWithPrivilegesOnHomesTable first checks that the
 * target has no children, that the working home is the DataSpaces branch and that the session may
 * delete the target. Only then does it remove replica content, notify the dependency registry,
 * delete linked validation dataspaces bottom-up, mark the cache DELETED and update the homes
 * tables. The target is also handed out for extra locking, and a delete event is published for it
 * afterwards.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowError;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.persistence.PvrFunctionalValidationLinks;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.boot.VM;
import com.valbenia.cce.rm.rp.RpReplicationDelete;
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class RtaDeleteHomeProcedure
extends RtaAbstractHomesTableUpdate
implements MultiHomeProcedure
{
    /**
     * The dataspace being deleted; it is also the single extra dataspace returned for locking and
     * the subject of the published event.
     */
    private final DspDataspace homeToDelete;



    RtaDeleteHomeProcedure(DspDataspace aHome)
    {
        homeToDelete = aHome;
    }



    @Override
    String getExecutionInformation()
    {
        // Formatted with the log locale, since this text describes the procedure in logs rather
        // than to a user.
        final String msg = this.homeToDelete.getKey().toDisplayString(VM.getLocalization().getLocaleForLog());
        return "Deletes dataspace [" + msg + "].";
    }
    

    
    /**
     * Updates the repository tables for one deleted dataspace, whether it is the target or a
     * validation dataspace reached by the recursive delete. The boolean passed on the last line is
     * true only for non-validation dataspaces, which are also the only ones given a deleted-table
     * entry.
     */
    private void deleteHomeFromRepositoryAdaptation(DspDataspace aHomeToDelete, ProcedureContextImpl aContext)
            throws OperationException
    {
        // Nothing to update in the tables when the dataspace to delete is an initial version
        if(aHomeToDelete.isInitialVersion())
        {
            return;
        }

        final HomeKey homeKey = aHomeToDelete.getKey();
        final Adaptation homeRecord = aHomeToDelete.getEbxDataspaceRecord();
        // Never add validation dataspaces to the deleted dataspace table
        if(!aHomeToDelete.isUsedByValidation())
        {
            // Add in deleted dataspace table
            addToDeletedHomesTable(aContext, homeKey, homeRecord);
        }
        deleteFromHomesTable(aContext, homeKey, homeRecord, !aHomeToDelete.isUsedByValidation());
    }

    
    
    /**
     * Shortcut used by the main procedure, applying the cache reset to the target held in the
     * field.
     */
    private void deleteHomeFromDatabase(ProcedureContextImpl aContext)
    throws UowError
    {
        deleteHomeFromDatabase(this.homeToDelete, aContext);
    }

    

    private void deleteHomeFromDatabase(DspDataspace aHomeToDelete, ProcedureContextImpl aContext)
    {
        final UnitOfWork uow = aContext.getUnitOfWork();
        VM.log.persistenceInfo("Deleting home [" + aHomeToDelete.toString() + "]"
                + " from cache " + aHomeToDelete.getCache().toStringHashCode() + ".");
        // Moves the in-memory home into the DELETED state, stamped with the unit of work's time,
        // so every step of one procedure shares one timestamp.
        aHomeToDelete.resetHomeCache(CfHomeState.DELETED, uow.getTimeToSet());
    }



    /**
     * All three checks come before any change, so a failing check throws before replica content,
     * caches or tables are touched. The cache reset runs before the table update, and the
     * permission cache is cleared last.
     */
    @Override
    void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext)
    throws Exception
    {
        // Only a leaf dataspace may be deleted here; children must be deleted first.
        if(!this.homeToDelete.getChildren().isEmpty())
        {
            throw new PreconditionFailure("Dataspace ["+this.homeToDelete+"] cannot be deleted, as it still has children.");
        }

        DspDataspace workingHome = aContext.getAdaptationHome();
        if(!RepositoryConstants.isDataSpacesBranch(workingHome.getKey()))
        {
            throw new IllegalStateException("The internal purge procedure can only operate on DataSpaces branch.");
        }
        

        final SessionPermissions permissions = aContext.getSession().getPermissions();
        // The cast assumes the session permissions are a SessionPermissionsImpl; any other
        // implementation raises ClassCastException.
        ActionPermission perm = ((SessionPermissionsImpl)permissions).getHomeActionPermissionToDeleteHome(this.homeToDelete);
        if(perm.isDisabled())
        {
            // The error carries the reason the delete action is disabled.
            throw OperationException.createError(perm.getDisabledReason());
        }
        
        
        final UnitOfWork uow = aContext.getUnitOfWork();
        // Replica content is removed within the same unit of work as the rest of the deletion.
        RpReplicationDelete.deleteReplicasContentForHome(this.homeToDelete, uow);
        workingHome.getRepository().getDependenciesRegistry().handleHomeDeletion(this.homeToDelete);
        // A validation dataspace being deleted gets no validation cleanup of its own, so this step
        // runs only for functional dataspaces.
        if(!this.homeToDelete.isUsedByValidation())
        {
            deleteValidationDataspace(this.homeToDelete, workingHome, aContext);
        }
        deleteHomeFromDatabase(aContext);
        deleteHomeFromRepositoryAdaptation(this.homeToDelete, aContext);
        // Cached permissions for the deleted dataspace are dropped so that later checks do not
        // reuse them.
        aContext.getSession().getPermissionsManager().clearCache(this.homeToDelete);
    }



    @Override
    public Collection<DspDataspace> getAdditionalDataspacesToLock()
    {
        return Collections.singletonList(this.homeToDelete);
    }


    /**
     * Finds the validation dataspaces linked to a functional dataspace and deletes each of them
     * recursively. Candidates are collected first and deleted only after the try-with-resources
     * block has closed the query result, so no deletion runs while the result is still open.
     */
    private void deleteValidationDataspace(
            DspDataspace aFunctionalDataspace,
            DspDataspace aWorkingHome,
            ProcedureContextImpl aContext)
    throws OperationException, SQLException
    {
        PvrRepositoryManager pvrRepositoryManager = ValidationHelper.getRepositoryManager(aContext.getAdaptationHome());
        CfRepository repository = aFunctionalDataspace.getRepository();
        List<DspDataspace> toDelete = new ArrayList<>();
        Query<Tuple> query = pvrRepositoryManager.getQueryForValidationDataspacesUsedByDataspace(aFunctionalDataspace.getKey());
        try(QueryResult<Tuple> result = query.getResult())
        {
            Iterator<Tuple> functionalLinksIterator = result.iterator();
            while(functionalLinksIterator.hasNext())
            {
                Tuple link = functionalLinksIterator.next();
                String homeKeyStr = link.get(PvrFunctionalValidationLinks.VALIDATION_DATASPACE.getAlias(), String.class);
                // A link row without a validation dataspace key is skipped.
                if(homeKeyStr == null)
                {
                    continue;
                }
                // An unknown key gives null and is skipped, as is the root or its snapshot.
                DspDataspace validationDataspace = repository.lookupHome(HomeKey.parse(homeKeyStr));
                // Should not delete root or root snapshot
                if(validationDataspace==null || PvrRootHomeSpec.isRootOrRootSnapshot(validationDataspace))
                {
                    continue;
                }
                toDelete.add(validationDataspace);
            }
        }
        for(DspDataspace t:toDelete)
        {
            // A branch is replaced by its parent, so the recursion starts one level higher and
            // reaches the branch again as one of that parent's children.
            DspDataspace dataspace = t.isBranch() ? t.getParent() : t;
            deleteValidationDataspaceRecursively(dataspace, aWorkingHome, aContext);
        }
    }


    /**
     * Deletes in post-order: children first, then the dataspace itself is closed if still open,
     * its cache is reset and its table rows are updated. A dataspace that is already deleted
     * returns at once, together with its whole subtree.
     */
    private void deleteValidationDataspaceRecursively(
            DspDataspace aValidationDataspace,
            DspDataspace aWorkingHome,
            ProcedureContextImpl aContext)
    throws OperationException, SQLException
    {
        if(aValidationDataspace.isDeleted())
        {
            return;
        }
        // Start by deleting all children
        for(DspDataspace child:aValidationDataspace.getChildren())
        {
            deleteValidationDataspaceRecursively(child, aWorkingHome, aContext);
        }
        if(aValidationDataspace.isOpen())
        {
            // An open validation dataspace is closed in the same unit of work before it is
            // deleted.
            RtaCloseHomeProcedure.uowCloseHome(aValidationDataspace, aContext.getUnitOfWork());
        }
        deleteHomeFromDatabase(aValidationDataspace, aContext);
        deleteHomeFromRepositoryAdaptation(aValidationDataspace, aContext);
    }



    @Override
    void publishEvent(Session aSession, ProcedureResult aResult, long aStart)
    {
        EvbHomePublisher evb = EvbHomePublisher.getInstance();
        // Only the target's deletion is published; validation dataspaces removed along the way
        // raise no event here.
        evb.fireDelete(this.homeToDelete, aSession, aResult, aStart);
    }
}
