/*
 * Describes the administration branch that holds validation results and installs it on demand.
 * initializeInstance creates the branch under the repository's reference branch when the lookup
 * finds none. It then creates the results data set inside that branch unless the data set already
 * exists, so repeated calls leave an existing installation untouched. isForbiddenToCreateDataSet
 * limits the branch to that one data set, and the other overrides return fixed values.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;

/**
 * For EBX technical data managing validation results.
 */
public final class PvrAdministrationHomeSpec extends AdministrationHomeSpec
{
    /**
     * Use this key to name the branch.
     */
    public static final HomeKey BRANCH = HomeKey.forBranchName("ebx-validation") ;

    /**
     * Use this reference to name the data set where validation results are stored.
     */
    public static final AdaptationReference DATASET = AdaptationReference.forPersistentName("ebx-validation-metadata") ;

    /**
     * Taken from the schema builder singleton, so the check in isForbiddenToCreateDataSet and the
     * root creation in installAdministrationBranch refer to the same schema.
     */
    public static final SchemaName SCHEMA_NAME = PvrSchemaBuilderForRepositoryMetadata.SINGLETON.schemaName ;

    /** 
     * Returns {@link #BRANCH}'s key.
     */
    @Override
    public HomeKey getHomeKey()
    {
        return BRANCH ;
    }

    /** 
     * Returns <code>null</code>.
     */
    @Override
    public UserMessage getHomeLabel()
    {
        return null ; // Nothing specific developed here
    }

    /**
     * Returns <code>null</code>.
     */
    @Override
    public UserMessage getHomeDescription()
    {
        return null ; // Nothing specific developed here
    }

    /**
     * Returns <code>false</code>.
     */
    @Override
    public boolean isLoadingStrategyToPreloadAndValidate()
    {
        return false ;
    }

    /**
     * Returns <code>false</code> only if the given schema and data set names
     * correspond to the data set managed by this branch.
     */
    @Override
    public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
    {
        // Both names must match: a data set named DATASET on another schema is refused, and so is
        // this schema under another name.
        if( SCHEMA_NAME.equals(aSchemaName) && DATASET.equals(anInstanceName) )
        {
            return false ;
        }
        return true ;
    }

    /**
     * (internal use).
     */
    public static void initializeInstance(CfRepository aRepository)
    {
        try
        {
        	installAdministrationBranch(aRepository) ;
        }
        catch (OperationException ex)
        {
            // Wraps the checked OperationException as the cause of an unchecked
            // RuntimeStoreException, so callers of initialization need no throws clause.
            throw new RuntimeStoreException("Could not initialize validation administration branch.", ex) ;
        }
    }

    private static void installAdministrationBranch(CfRepository aRepository)
    throws OperationException
    {
        AdaptationHome referenceBranch = aRepository.getReferenceBranch() ;

        DspDataspace adminDataspace = aRepository.lookupHome(BRANCH) ;

        SessionImpl session = SessionImpl.createSessionForSystem(aRepository) ;
            
        // A null lookup means the branch does not exist yet. It is then created as a child of the
        // reference branch, owned by the administrator profile, and started with empty content
        // instead of the parent's data sets.
        if( adminDataspace == null )
        {
            HomeCreationSpec spec = new HomeCreationSpec() ;
            spec.setKey(BRANCH) ;
            spec.setParent(referenceBranch) ;
            spec.setOwner(Profile.ADMINISTRATOR) ;
            HomeCreationSpecBridge.setStartWithEmptyContent(true, spec) ;
            adminDataspace = aRepository.createHome(spec, session) ;
        }

        // Returning here makes installation idempotent: when the data set is already present,
        // nothing is created again.
        if( adminDataspace.findAdaptationOrNull(DATASET) != null )
        {
            return ;
        }
        
        Procedure proc = ctx -> ctx.doCreateRoot(SCHEMA_NAME, DATASET, Profile.ADMINISTRATOR) ;
        String info = "Installs new repository technical dataset managing validation reports." ;
        // UnitOfWork.execute reports failure by returning the exception rather than throwing it,
        // so the result is checked and rethrown below; a null result means the root was created.
        OperationException exception = UnitOfWork.execute(proc, info, adminDataspace) ;

        if(exception != null)
        {
            throw exception ;
        }
        
    }

    /** 
     * Returns <code>AdministrationCategory.REPOSITORY</code>.
     */
    @Override
    public AdministrationCategory getAdministrationCategoryOrNull()
    {
        return AdministrationCategory.REPOSITORY ;
    }

}
