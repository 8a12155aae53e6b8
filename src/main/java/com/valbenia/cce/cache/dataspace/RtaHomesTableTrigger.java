/*
 * Guards the homes table so that a record can be created or deleted only while the current
 * procedure is an RtaAbstractHomesTableUpdate. Modifications need the same check unless every
 * changed path falls under one of the listed non-sensitive fields. After any modification, the
 * matching live dataspace receives the new record as its info cache and its cached permissions are
 * cleared.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TrgContextImpl_Generic;
import com.daldador.adaptation.TrgHelper;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

@EBXReflection
public final class RtaHomesTableTrigger
extends TableTrigger
{

    /**
     * Fields that may be edited outside a homes-table procedure; a changed path counts as
     * non-sensitive when it starts with any of them.
     */
    static final Path [] NOT_SENSITIVE_PATHS= {
            RtaRepositoryAdaptationPaths._homes_ownerPath,
            RtaRepositoryAdaptationPaths._homes_documentationPath,
            RtaRepositoryAdaptationPaths._homes_changeOwnerPath,
            RtaRepositoryAdaptationPaths._homes_changePermissionsPath,
            RtaRepositoryAdaptationPaths._homes_childMergePolicyPath,
            RtaRepositoryAdaptationPaths._homes_childSortPolicyPath
    };

    public void setup(TriggerSetupContext aContext)
    {
        // NOP
    }

    @Override
    public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext)
    throws OperationException
    {
        checkActionAllowed(aContext);
    }

    

    @Override
    public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext)
    throws OperationException
    {
        checkActionAllowed(aContext);
    }


    @Override
    public void handleBeforeModify(BeforeModifyOccurrenceContext aContext)
    throws OperationException
    {
        CfnChangeSet changeSet = TrgHelper.getChangeSet(aContext);
        // One sensitive path in the change set is enough to require the check; an empty change set
        // matches nothing and returns without checking.
        boolean isModifyingSensitiveData = changeSet.stream()
                .map(CfnChangeUnit::getTargetPath)
                .anyMatch(this::isModifyingSensitivePath);
        if(!isModifyingSensitiveData)
        {
            return;
        }
        checkActionAllowed(aContext);
    }
    

    /**
     * Each path is compared both as given and prefixed with Path.SELF, and a match in either form
     * makes it non-sensitive. For example, a change under the owner path returns false, while a
     * change to the home key path matches no entry and returns true.
     */
    private boolean isModifyingSensitivePath(Path aPathToModify)
    {
        for(int i=0; i<NOT_SENSITIVE_PATHS.length; i++)
        {
            Path path=NOT_SENSITIVE_PATHS[i];
            if(aPathToModify.startsWith(path))
            {
                return false;
            }
            if(Path.SELF.add(aPathToModify).startsWith(path))
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Updates the info cache and clears the permissions cache of the modified dataspace.
     */
    @Override
    public void handleAfterModify(AfterModifyOccurrenceContext aContext)
    throws OperationException
    {
        Adaptation modified = aContext.getAdaptationOccurrence();
        HomeKey homeKey = HomeKey.parse(modified.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
        // The dataspace must already exist in the repository; otherwise the modification fails
        // with an error naming its key.
        DspDataspace home = getRepository(aContext).lookupHome(homeKey);
        if(home == null)
        {
            throw OperationException.createError("Unable to retrieve "+homeKey.toDisplayString(VM.getLocalization().getLocaleForLog())+" in repository.");
        }
        home.getDataspaceCache(true).setInfoCache(modified);
        ((SessionImpl)aContext.getSession()).getPermissionsManager().clearCache(home);
    }


    private CfRepository getRepository(AfterModifyOccurrenceContext aContext)
    {
        return RepositoryBridge.getCfRepository(aContext.getAdaptationHome().getRepository());
    }
    


    /**
     * The assert runs only when assertions are enabled. The real check reads the procedure of the
     * current run: a null procedure fails the instanceof test, so a change made outside any
     * procedure is rejected just like one made from another procedure type.
     */
    private void checkActionAllowed(TableTriggerExecutionContext aContext)
    throws OperationException
    {
        assert(aContext.getAdaptationHome().isBranchReference()
               || RepositoryConstants.isDataSpacesBranch(aContext.getAdaptationHome().getKey()));
        // The cast assumes the framework passes a TrgContextImpl_Generic, which is the source of
        // the unit of work.
        UnitOfWork unit = ((TrgContextImpl_Generic)aContext).getUnitOfWork();
        if (!(unit.getRun().getProcedureOrNull() instanceof RtaAbstractHomesTableUpdate))
        {
            throw OperationException.createError(CompilationMessages.get_Uow_IsPrivilegeToModifyHomesTable(Severity.ERROR));
        }
    }
}
