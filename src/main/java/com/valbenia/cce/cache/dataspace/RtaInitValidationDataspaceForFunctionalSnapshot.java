/*
 * Duplicates the validation dataspaces that a parent branch uses onto a newly created functional
 * snapshot, in two phases that share the snapshot field and the registration list. During the
 * procedure run, the links of the parent branch are queried. For each link whose template
 * dataspace exists and whose scope resolves in the snapshot, a new validation branch is created
 * and queued as a registration spec. Afterwards, outside the procedure, each queued home is
 * finalized, filled from its template and registered under the snapshot's parent, and repository
 * metadata is written once. Execution must therefore precede finalizeCreationOutsideProcedure,
 * which reads what execution leaves behind.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.PvrHomeCreationSpec;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.validation.persistence.PvrFunctionalValidationLinks;
import com.daldador.adaptation.validation.persistence.PvrLink;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.adaptation.validation.persistence.PvrRepositoryMetadataUpdateProcedure;
import com.daldador.base.misc.thread.LockType;
import com.daldador.boot.VM;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.service.MultiHomeProcedure;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This procedure is used when a functional snapshot must be created on an existing instance. For simulating the behavior of a real snapshot creation
 * The other validation dataspaces (associated with the validation snapshot specified as parameter) are created and registered in the validation snapshot (meaning, they are
 * entered as normally created validation scopes are).
 * 
 *
 */
final class RtaInitValidationDataspaceForFunctionalSnapshot extends RtaAbtractCreateHomeProcedure
implements MultiHomeProcedure
{
    /*****************************************************************************************
     *                       FIELDS
     ******************************************************************************************/
    private final RtaCreateHomeProcedure homeCreationProcedure;
    /**
     * Set in initValidationDataspacesForSnapshot and read in registerValidationDataspaces, so it
     * is null until the procedure has run.
     */
    private DspDataspace snapshot;
    /**
     * Filled by the procedure phase and consumed by registerValidationDataspaces; each entry
     * stands for one validation dataspace to finalize and register.
     */
    private final List<ValidationDspRegistrationSpec> validationDataspacesRequiringRegistration = new ArrayList<>();


    /**
     * Per-dataspace work item carrying everything the second phase needs: the link read from the
     * query, its scope resolved in the snapshot, the template to copy from, and the home created
     * for it.
     */
    private static final class ValidationDspRegistrationSpec
    {
        PvrLink link;
        ValidationScope scope;
        DspDataspace templateValidationDataspace;
        DspDataspace newValidationDataspace;
    }

    /*****************************************************************************************
     * 			  					CONSTRUCTORS
     ******************************************************************************************/
    RtaInitValidationDataspaceForFunctionalSnapshot(RtaCreateHomeProcedure aCreationProcedure)
    {
        // The wrapped creation procedure's id generator is handed to the base class, and
        // getIdGenerator later passes it to the nested RtaCreateHomeProcedure.
        super(aCreationProcedure.getIdGenerator());
        this.homeCreationProcedure = aCreationProcedure;
    }

    /*****************************************************************************************
     * 			  					PUBLIC METHODS
     ******************************************************************************************/
    @Override
    public Collection<DspDataspace> getAdditionalDataspacesToLock()
    {

        // The validation root branch of the created home's repository is locked as well, with the
        // READ lock type returned below, because new validation branches are created under that
        // root.
        CfRepository repository = this.homeCreationProcedure.getCreatedHome().getRepository();
        DspDataspace dspToLock = repository.lookupHome(PvrRootHomeSpec.BRANCH);
        return Collections.singletonList(dspToLock);
    }

    @Override
    public LockType getLockType()
    {
        return LockType.READ;
    }


    /**
     * Only creates the homes; finalizing, copying data and registration are left to
     * registerValidationDataspaces.
     */
    private void initValidationDataspacesForSnapshot(ProcedureContextImpl aContext) throws OperationException
    {
        final DspDataspace newHome = this.homeCreationProcedure.getCreatedHome();
        final HomeCreationSpec spec = this.homeCreationProcedure.getHomeCreationSpec();
        final DspDataspace parentBranch = (DspDataspace) spec.getParent();
        final PvrRepositoryManager pvrRepo = ValidationHelper.getRepositoryManager(newHome);
        pvrRepo.debugTechnicalTablesOfValidation();

        // A created home that is a version is itself the snapshot; otherwise its parent is taken
        // as the snapshot.
        this.snapshot = newHome.isVersion() ? newHome : newHome.getParent();


        final CfRepository repository = parentBranch.getRepository();

        // Links are read from the parent branch, the source whose validation dataspaces are being
        // duplicated, not from the new home.
        Query<Tuple> query = pvrRepo.getQueryForValidationDataspacesUsedByDataspace(parentBranch.getKey());
        try(QueryResult<Tuple> result = query.getResult()){
            for(Iterator<Tuple> functionalLinksIterator =result.iterator(); functionalLinksIterator.hasNext(); ){
                Tuple link = functionalLinksIterator.next();
                String homeKeyStr = link.get(PvrFunctionalValidationLinks.VALIDATION_DATASPACE.getAlias(), String.class);
                // This returns rather than continues, so a null key or the empty-snapshot marker
                // ends the whole scan; specs queued before it stay in the list and are still
                // registered later.
                if(homeKeyStr==null || homeKeyStr.equals(PvrRootHomeSpec.SNAPSHOT_EMPTY_REPORT.format()))
                    // Did find the special validation dataspace key for 'empty snapshot'
                    return;
                // The template is looked up in the parent branch's repository; a key with no
                // dataspace there is skipped without error.
                DspDataspace templateValidationDataspace = repository.lookupHome(HomeKey.parse(homeKeyStr));
                // check dataspace exist. If not... we go to the next one. 
                if(templateValidationDataspace==null)
                    continue;
                ValidationDspRegistrationSpec task = new ValidationDspRegistrationSpec();
                // The scope is resolved against the snapshot, not the parent branch, so the new
                // dataspace is tied to the snapshot's own validation scope.
                task.link = PvrLink.newEntity(link);
                task.scope = task.link.resolveInOtherHomeOrNull(this.snapshot);
                if (task.scope == null) {
                    // if no scope corresponding to the validation dataspace, there is a inconsistency. 
                    // We do not fail with an exception
                    continue;
                }

                // 1- Create a new validation dataspace for the scope
                DspDataspace newValidationHome = createValidationBranchForFunctionalSnapshot(templateValidationDataspace, aContext, task.scope);
                // Queued only after the home is created; skipped links never reach the
                // registration phase.
                task.newValidationDataspace = newValidationHome;
                task.templateValidationDataspace = templateValidationDataspace;
                this.validationDataspacesRequiringRegistration.add(task);

            }
        }

    }


    /**
     * Runs after the procedure phase; with an empty list it only calls updateRepositoryMetaData on
     * a procedure with nothing added.
     */
    private void registerValidationDataspaces() throws OperationException{
        final PvrRepositoryManager repositoryManager = ValidationHelper.getRepositoryManager(this.snapshot);
        // A single metadata update procedure collects every registration so that metadata is
        // written once at the end.
        PvrRepositoryMetadataUpdateProcedure repoUpdate = new PvrRepositoryMetadataUpdateProcedure(repositoryManager);
        for(ValidationDspRegistrationSpec task : this.validationDataspacesRequiringRegistration) {
            // 1- final Creation
            homeCreationProcedure.finalizeHome(task.newValidationDataspace);
            // 2- Copy data from the template
            PvrBridge.importDatasets(task.templateValidationDataspace, task.newValidationDataspace);

            // The persistence scope comes from the scope stored in the spec, which was resolved in
            // the snapshot.
            PvrAbstractPersistenceScope persistenceScope=PvrAbstractPersistenceScope.forScope(task.scope);
            // Registration is made against the snapshot's parent, so for a version snapshot this
            // is the branch that holds it.
            DspDataspace parent = this.snapshot.getParent();
            // 3- Register in the snapshot.
            persistenceScope.getDataspaceManager().initNewValidationDataspace(task.newValidationDataspace, parent, true, false, repoUpdate);  
        }  
        // Flushes the metadata gathered by all the initNewValidationDataspace calls in one step.
        repoUpdate.updateRepositoryMetaData();

    }


    /**
     * @param aValidationDataspace the template validation dataspace
     * @param aContext the current procedure context
     * @param aScope the validation scope of the new validation dataspace
     * @return the created validation dataspace
     */
    private DspDataspace createValidationBranchForFunctionalSnapshot(DspDataspace aValidationDataspace, ProcedureContextImpl aContext, ValidationScope aScope)
            throws OperationException
            {
        // The validation root is taken from the template's repository, so the new branch is
        // created alongside the template under the same root.
        CfRepository repository=aValidationDataspace.getRepository();
        DspDataspace root = repository.lookupHome(PvrRootHomeSpec.BRANCH);
        PvrHomeCreationSpec pvrSpec =new PvrHomeCreationSpec(root,PvrHomeCreationSpec.PvrHomeType.VALIDATION_BRANCH,aScope);
        UnitOfWork unitOfWork = aContext.getUnitOfWork();
        // Created inside the caller's unit of work, so it belongs to the same procedure context as
        // the rest of the execution.
        DspDataspace newValidationHome = uowCreateHome(pvrSpec,unitOfWork);

        // The new validation home receives the owner from the snapshot's creation spec, not the
        // session user.
        RtaPermissionSetter permissionSetter = RtaPermissionSetter.newPermissionSetter(newValidationHome, aContext.getSession(),this.homeCreationProcedure.getHomeCreationSpec().getOwner());
        //create occurrence in dataspace home
        RtaCreateHomeProcedure pvrCreateHome = new RtaCreateHomeProcedure(getIdGenerator(),pvrSpec);

        // A separate creation procedure built from the validation spec writes the homes-table
        // record for the new home.
        Adaptation homRec = pvrCreateHome.doCreateHomeOccurrence(newValidationHome,aContext,permissionSetter);
        // Storing the record as info cache lets the new dataspace expose its homes-table record
        // without looking it up again.
        newValidationHome.getDataspaceCache(true).setInfoCache(homRec);
        return newValidationHome;
            }

    @Override
    protected String getExecutionInformation()
    {
        return "Init validation dataspaces for  dataspace " + this.homeCreationProcedure.getCreatedHome().getLabelOrName(VM.getLocalization().getLocaleForLog()); //$NON-NLS-1$
    }

    /**
     * Only the creation phase runs here; registration waits for finalizeCreationOutsideProcedure.
     */
    @Override
    protected void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext) throws Exception
    {
        // Creates the new validation dataspaces.
        initValidationDataspacesForSnapshot(aContext);
    }

    /**
     * Relies on the list and snapshot populated during execution.
     */
    @Override
    void finalizeCreationOutsideProcedure(Session session) throws OperationException {
        registerValidationDataspaces();
    }
}
