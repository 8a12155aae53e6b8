/*
 * Declares the administration home that stores scripting logs and creates it on demand. The static
 * constants name the branch, the single log dataset and its schema. The overrides place the home
 * under the repository category, give it a label and no description, skip preloading and
 * validation, block archive import and restrict dataset creation. initializeInstance is the entry
 * point: it finds or creates the branch through getOrCreateBranch, then creates the log dataset
 * inside it unless it already exists, so repeated calls leave existing content in place. Any
 * creation failure is logged as a kernel error and rethrown as a BootException.
 */
package com.valbenia.dsl.log.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXReflection;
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

@EBXReflection
public final class ScriptLogSpec extends AdministrationHomeSpec {

  /** Declaration of the branch hold by the home */
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-scripting-log");
  /**
   * Declaration of the dataset within the branch that stores the scripting logs, called
   * "log"
   */
  public static final AdaptationReference INSTANCE =
      AdaptationReference.forPersistentName("log");

  /**
   * Declaration of schema used to manage the scripting logs.
   */
  public static final SchemaName SCHEMA_NAME =
      SchemaName.forPathInModule("/WEB-INF/ebx/schemas/scriptLog_1.0.xsd", ModuleName.ROOT_NAME);

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.REPOSITORY;
  }

  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_Scripting_Log_Branch_Label();
  }

  @Override
  public UserMessage getHomeDescription() {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return false;
  }

  @Override
  public boolean isForbiddenToImportArchive() {
    return true;
  }

  /**
   * Returns false only when instanceName equals INSTANCE and schemaName equals SCHEMA_NAME. For
   * example, a dataset named log on another schema, or any other name on this schema, is
   * forbidden.
   */
  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName schemaName, AdaptationName instanceName) {
    return !INSTANCE.equals(instanceName) || !SCHEMA_NAME.equals(schemaName);
  }

  public static void initializeInstance(Repository repository) {
           
    AdaptationHome branch = getOrCreateBranch(repository);
    
    // Check if the dataset already exists
    Adaptation adaptation = branch.findAdaptationOrNull(INSTANCE);
    // An existing dataset is left untouched, so no procedure runs on later calls.
    if (adaptation != null) {
      return;
    }

    // Creates the dataset as a root on SCHEMA_NAME owned by the administrator profile, activates
    // it, and attaches the localized dataset label. The cast expects the procedure context to be a
    // ProcedureContextImpl.
    Procedure createInstance = new Procedure() {
      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        Adaptation instance = aContext.doCreateRoot(SCHEMA_NAME, INSTANCE, Profile.ADMINISTRATOR);

        aContext.setInstanceActivation(instance, true);
        
        LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales(
            CoreMessages.get_Scripting_Log_Dataset_Label(), null);
        
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(instance, labelDescription);
      }
    };
    // Runs the procedure as one unit of work on the branch, with a tracking text built from the
    // product name; a non-null result means it failed.
    OperationException operationException = UnitOfWork.execute(createInstance, _ProductInfo.getProductName(For.LOG)+": Creates dataset for scripting logs.", branch);
    if (operationException != null) {
      String message = "Unexpected error when creating dataset for scripting logs.";
      VM.log.kernelError(message, operationException);
      throw new BootException(message, operationException);
    }
  }

  /**
   * Returns the existing branch when lookupHome finds one. Otherwise it builds a spec for an empty
   * child of the reference branch owned by the administrator, and creates it under a system
   * session carrying a tracking text. A creation error is logged and rethrown as BootException.
   */
  private static AdaptationHome getOrCreateBranch(Repository repository) {
    // Check if the branch already exists. If true, the branch is returned.
    AdaptationHome branch = repository.lookupHome(BRANCH);
    
    if (branch != null) {
      return branch;
    }
    
    // Create branch creation specification
    HomeCreationSpec spec = new HomeCreationSpec(); 
    spec.setKey(BRANCH);
    spec.setParent(repository.getReferenceBranch());
    spec.setOwner(Profile.ADMINISTRATOR);
    spec.setLabel(CoreMessages.get_Scripting_Log_Branch_Label());
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    
    SessionImpl session = SessionImpl.createSessionForSystem(repository);
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": Creates branch for scripting logs.");
    try {
      return repository.createHome(spec, session);
    } catch (OperationException e) {
      String message = "Unexpected error when creating the dedicated branch for scripting logs.";
      VM.log.kernelError(message, e);
      throw new BootException(message, e);
    }
  }
}
