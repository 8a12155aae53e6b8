/*
 * Declares the administration branch that stores data model publications and makes sure both that
 * branch and its single publications dataset exist. getOrCreateDataModelsPublicationsBranch looks
 * up the branch and, if it is absent, creates it under the reference branch with a system session.
 * It then always calls ensureDataModelsPublicationsInstance, so an existing branch that lacks its
 * dataset gets one too. The overrides limit the branch to that one dataset and refuse root record
 * creation in its tables.
 */
package com.valbenia.models.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

@EBXInternalAPI
public final class DmvHomeSpec extends AdministrationHomeSpec
  {
  /**
   * Key of the dedicated branch; getHomeKey returns it, and lookupHome and createHome use it to
   * find or make the branch.
   */
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-dataModels-publications");
  /**
   * Name of the single dataset in the branch; isForbiddenToCreateDataSet allows only this name
   * paired with SCHEMA_NAME.
   */
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-publications");
  public static final SchemaName SCHEMA_NAME = DmvPublicationsSchemaDefinition.SCHEMA_NAME;

  
  public static final AdaptationHome getOrCreateDataModelsPublicationsBranch( Repository aRepository ) throws OperationException
    {
    AdaptationHome theBranch = aRepository.lookupHome(  BRANCH );
    // Null means the repository has no such branch yet, so it is built here as a child of the
    // reference branch, owned by the administrator profile and started empty rather than with the
    // parent's content.
    if (theBranch == null)
      {
      // création 
      HomeCreationSpec spec = new  HomeCreationSpec( );
      spec.setKey( BRANCH );
      spec.setParent( aRepository.getReferenceBranch() );
      spec.setOwner( Profile.ADMINISTRATOR);
      HomeCreationSpecBridge.setStartWithEmptyContent( true, spec );
      
      // Creation runs under a system session, so it needs no user; the tracking info tags the
      // change with the product name.
      SessionImpl session = SessionImpl.createSessionForSystem( aRepository );
      session.setTrackingInfo( _ProductInfo.getProductName( For.LOG ) + ": Creates branch dedicated to data models publications.");
      
      try
        {
        theBranch = aRepository.createHome( spec, session);
        }
      catch (OperationException e)
        {
        // The failure is logged here and rethrown unchanged, so callers receive the original
        // exception.
        VM.log.kernelError("Unexpected error when creating data models publications dedicated branch.", e);
        throw e;
        }
      
      }
    // Runs on every call, also when the branch already existed, so a branch missing its dataset
    // gets it created.
    ensureDataModelsPublicationsInstance( theBranch);    
    return theBranch;
    }
  
  public static void ensureDataModelsPublicationsInstance( AdaptationHome aHome ) throws OperationException
    {
    // if dataSet DataModelPublications not yet there
    Adaptation dataSet = aHome.findAdaptationOrNull( INSTANCE );
    // An existing dataset means there is nothing to do; this check keeps repeated calls from
    // creating a second one.
    if (dataSet != null)
      return ;

    Procedure procedure = new Procedure()
      {
      @Override
      public void execute( ProcedureContext context ) throws Exception
        {
        // Creates the root dataset from the publications schema, activates it, and gives it a
        // localized label taken from the core messages.
        Adaptation newDataSet = context.doCreateRoot( SCHEMA_NAME, INSTANCE, Profile.ADMINISTRATOR );
        context.setInstanceActivation( newDataSet, true );
        LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales( CoreMessages.get_DataSet_DataModelPublications_Label(), null );
        ((ProcedureContextImpl)context).setLocalizedDocumentation( newDataSet, labelDescription );
        }
      };

    // UnitOfWork.execute reports failure by returning the exception instead of throwing it; null
    // means the procedure succeeded.
    OperationException exception = UnitOfWork.execute( procedure, 
                                                          _ProductInfo.getProductName( For.LOG ) + ": Creates dataset dedicated to data models publications.",
                                                         aHome); 
    if (exception == null)
      return; // ok 
    else
      {
      VM.log.kernelError("Unexpected error when creating data models publications instance.", exception);
      }
    // Reached only on failure, after logging, so the caller gets the same exception.
    throw exception;
    }
  
  @Override
  public HomeKey getHomeKey()
    {
    return BRANCH;
    }

  @Override
  public UserMessage getHomeLabel()
    {
    return CoreMessages.get_DataSet_DataModelPublications_Label();
    }

  @Override
  public UserMessage getHomeDescription()
    {
    return null;
    }
  
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
    {
    return true;
    }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
    {
    // Only the pair SCHEMA_NAME plus INSTANCE is allowed; any other schema, or this schema under
    // another name, is refused, which keeps the branch to one dataset.
    if ( SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName))
      {
      return false;
      }
    else
      {
      return true;
      }
    }  

  @Override
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable aTable)
    {
    // Any table whose dataset is named INSTANCE refuses root record creation; tables of other
    // datasets are not restricted by this method.
    if ( INSTANCE.equals( aTable.getContainerAdaptation().getAdaptationName() ) )
      {
      return true;
      }
    return false;
    }
  
  /**
   * Ce dataset technique est rangé dans la catégorie technique du module d'administration.
   */
  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
    {
    return AdministrationCategory.TECHNICAL;
    }

  }
