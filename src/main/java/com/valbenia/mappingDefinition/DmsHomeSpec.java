/*
 * Sets up a reserved administration dataspace keyed "ebx-dms" that holds a single dataset built
 * from the mapping schema, and creates both when they are missing. The public initializeInstance
 * returns at once if relational mode is disabled. Otherwise it looks up the branch or creates it
 * as a child of the repository's reference branch, then creates the dataset in a unit of work
 * unless it is already there. The overridden predicates lock the dataspace down: only the one
 * schema and name pair may be created, and archive import, root occurrence creation, occulting,
 * overwriting and dataset deletion are refused. Failures are logged and rethrown up to the public
 * entry, which logs them again and returns normally.
 */
package com.valbenia.mappingDefinition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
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
public final class DmsHomeSpec extends AdministrationHomeSpec
{
  /**
   * Key of the dedicated dataspace; getHomeKey, isMappingDefinitionBranch and getOrCreateBranch
   * all rely on this one value.
   */
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-dms");
  /**
   * Persistent name of the single dataset; the creation check, the existence test and the creation
   * procedure all compare against it.
   */
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-dms");
  public static final SchemaName SCHEMA_NAME = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/dataMapping_1.0.xsd", ModuleName.ROOT_NAME);

  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }
  
  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_DataSet_MappingDefinition_Label();
  }
  
  public static final boolean isMappingDefinitionBranch(HomeKey aHomeKey) {
    return BRANCH.equals(aHomeKey);
  }

  public static final boolean isMappingDefinitionAdaptation(AdaptationReference aReference) {
    return INSTANCE.equals(aReference);
  }
  
  @Override
  public UserMessage getHomeDescription() {
    return null;
  }
  
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName) {
    // Creation is allowed only when both the schema and the name match the constants; the right
    // schema under any other name is still forbidden.
    if (SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName)) {
      return false;
    } else {
      return true;
    }
  }
  
  @Override
  public boolean isForbiddenToImportArchive() {
    return true;
  }
  
  @Override
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable aTable) {
    return true;
  }
  
  @Override
  public boolean isForbiddenToOccultOccurrence(AdaptationTable aTable) {
    return true;
  }
  
  @Override
  public boolean isForbiddenToOverWriteOccurrence(AdaptationTable aTable) {
    return true;
  }
  
  @Override
  public boolean isForbiddenToDeleteInstance(DstDataset anInstance) {
    return true;
  }
  
  public static void initializeInstance(CfRepository aRepository) {
    // Returns before touching the repository, so with relational mode disabled neither the branch
    // nor the dataset is created.
    if(VM.getFeaturesActivation().getRelationalModeActivation().isDisabled())
      return;
    try {
      // The branch must exist before the dataset can be looked up or created in it, hence this
      // order.
      AdaptationHome branch = getOrCreateBranch(aRepository);      
      initializeInstance(branch);
    } catch (OperationException ex) {
      VM.log.kernelError("Unable to initialize perspectives", ex);
    }
  }

  private static void initializeInstance(AdaptationHome aHome) throws OperationException {
    Adaptation adaptation = aHome.findAdaptationOrNull(INSTANCE);
    // An existing dataset is left as it is, so repeated calls at start-up create nothing new.
    if (adaptation != null) {
      return;
    }
    
    Procedure  createInstance = new Procedure() {
      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        // Creates the dataset as a root owned by the administrator profile, then activates it and
        // gives it the same localized label as the dataspace.
        Adaptation instance = aContext.doCreateRoot(SCHEMA_NAME, INSTANCE, Profile.ADMINISTRATOR);
        aContext.setInstanceActivation(instance, true);
        LabelDescription labelDescription =  new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_MappingDefinition_Label(), null);;
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(instance, labelDescription);
      }
    };
    
    // UnitOfWork.execute reports failure through its return value rather than by throwing; null
    // means the procedure completed.
    OperationException operationException = UnitOfWork.execute(createInstance, _ProductInfo.getProductName(For.LOG) + ": Creates mapping definition dataset.", aHome);
    if (operationException != null) {
      VM.log.kernelError("Unexpected error when creating mapping definition dataset.", operationException);
      // Rethrown so the public initializeInstance sees the failure and logs it.
      throw operationException;
    }
  }
  
  private static final AdaptationHome getOrCreateBranch(Repository aRepository) throws OperationException
  {
    // A null lookup result is the only case in which a new branch is created.
    AdaptationHome result = aRepository.lookupHome(BRANCH);
    if (result != null) {
      return result;
    } else {
      HomeCreationSpec spec = new HomeCreationSpec();
      spec.setKey(BRANCH);
      // The new dataspace is a child of the repository's reference branch and starts with empty
      // content instead of a copy of it.
      spec.setParent(aRepository.getReferenceBranch());
      spec.setOwner(Profile.ADMINISTRATOR);
      spec.setLabel(CoreMessages.get_DataSet_MappingDefinition_Label());
      HomeCreationSpecBridge.setStartWithEmptyContent(true,spec);
      // A system session is used, with tracking info that records why the branch was created.
      SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
      session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": Creates branch dedicated to mapping definition.");
      try {
        result = aRepository.createHome(spec, session);
      } catch (OperationException ex) {
        VM.log.kernelError("Unexpected error when creating data definition dedicated branch.", ex);
        throw ex;
      }
      return result;
    }
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    // Lists this dataspace under the repository administration category.
    return AdministrationCategory.REPOSITORY;
  }
  
}
