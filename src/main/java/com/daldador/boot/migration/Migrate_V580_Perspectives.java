/*
 * Makes sure the perspectives preferences dataspace and its root dataset exist at boot, creating
 * whichever is missing. migrate skips all work in the serverless external-test VM mode. Otherwise
 * doMigrate looks up the dataspace and creates it through the installation helper if it is absent,
 * then looks up the dataset and creates it inside a unit of work through a nested procedure. A
 * per-instance started flag pairs the begin and end log messages so they appear only when
 * something was created. Operation failures are logged as kernel errors, not thrown.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryInstallation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

public final class Migrate_V580_Perspectives
{

  /**
   * The dataspace key and the root dataset reference are built from the same persistent name.
   */
  public static final BranchKey TARGET_BRANCH = HomeKey.forBranchName("ebx-perspectivesPreferences");
  private static final AdaptationReference TARGET_ROOT_INSTANCE = AdaptationReference.forPersistentName("ebx-perspectivesPreferences");
  private static final SchemaName TARGET_SCHEMA_NAME = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/perspectivesPreferences_5.8.xsd", ModuleName.ROOT_NAME);

  private static final String trackingInfo;

  static
  {
    // Built once when the class loads and shared by the system session and the unit of work this
    // class runs.
    trackingInfo = _ProductInfo.getProductName(For.LOG) + ": creation of new perspectives preferences";
  }

  private final CfRepository repository;
  private final SessionImpl session;
  /**
   * Set by logStart and read by logEnd, so the end message is written only if a start message was.
   * It starts fresh for each instance, since getInstance constructs a new object on every call.
   */
  private boolean started = false;

  private Migrate_V580_Perspectives(CfRepository aRepository)
  {
    // This system session, tagged with the tracking info, is the one used when the dataspace is
    // created.
    session = SessionImpl.createSessionForSystem(aRepository);
    session.setTrackingInfo(trackingInfo);
    repository = aRepository;
  }

  
  public static Migrate_V580_Perspectives getInstance(CfRepository aRepository)
  {
    return new Migrate_V580_Perspectives(aRepository);
  }

  public void migrate() throws BootException
  {
    if (VM.getMode().isServerless_TestExternal())
    {
      return;
    }
    doMigrate();
  }

  private void doMigrate() throws BootException
  {
    try
    {
      AdaptationHome dataSpace = repository.lookupHome(TARGET_BRANCH);
      if(dataSpace == null)
        {
          dataSpace = doCreateDataSpace();
        }
      
      Adaptation dataSet = dataSpace.findAdaptationOrNull(TARGET_ROOT_INSTANCE);
      if(dataSet == null)
        {
          // A null result means the procedure failed and its error has already been logged, so the
          // end message is skipped.
          if (doCreateDataSet(dataSpace) == null)
          {
            return;
          }
        }
      
      // Reached when both already existed or were just created; in the first case logEnd writes
      // nothing because logStart never ran.
      logEnd();
    }
    catch (OperationException ex)
    {
      // Failures from the lookup or from dataspace creation end the migration here without
      // propagating to the caller.
      VM.log.kernelError("Error during creation of new perspectives preferences", ex);
    }
  }

  private void logStart()
  {
    // Both creation paths call this, so when the dataspace and the dataset are both created, the
    // start message still appears once.
    if (started) // Logguer au plus une fois
    {
      return;
    }
    VM.log.kernelInfo("Beginning creation of new perspectives preferences");
    started = true;
  }

  private void logEnd()
  {
    if (!started) // Logguer si l'on a loggué le début
    {
      return;
    }
    VM.log.kernelInfo("End of creation of new perspectives preferences");
  }
  
  private AdaptationHome doCreateDataSpace() throws OperationException
  {
    logStart();
    return CfRepositoryInstallation.getOrCreateHome(repository,
                                                    TARGET_BRANCH,
                                                    Profile.ADMINISTRATOR,
                                                    PpvMessages.get_PerspectivesPreferences_Branch_Label(),
                                                    PpvMessages.get_PerspectivesPreferences_Branch_Description(),
                                                    session);
  }  
  
  private Adaptation doCreateDataSet(AdaptationHome dataSpace)
  {
    logStart();
    
    CreateDataSetProcedure procedure = new CreateDataSetProcedure();
    
    // A non-null result is the failure; on success the dataset is read back from the procedure.
    OperationException error = executeProcedure(procedure, dataSpace);
    if (error != null)
    {
      VM.log.kernelError("Error during creation of new perspectives preferences", error);
      return null;
    }
    
    return procedure.getCreatedDataSet();
  }
  
  private static final class CreateDataSetProcedure implements Procedure
  {
    private Adaptation createdDataSet;
    
    @Override
    public void execute(ProcedureContext aContext) throws Exception
    {
      // Creates the root dataset under the administrator profile and activates it, then gives it
      // the localized label with no description; the cast requires the context to be a
      // ProcedureContextImpl.
      createdDataSet = aContext.doCreateRoot(TARGET_SCHEMA_NAME, TARGET_ROOT_INSTANCE, Profile.ADMINISTRATOR);
      aContext.setInstanceActivation(createdDataSet, true);
      
      LabelDescription labelDescription = new LabelDescription();
      labelDescription.setLocalizedDocumentationsForEBXLocales(PpvMessages.get_PerspectivesPreferences_DataSet_Label(), null);      
      ((ProcedureContextImpl) aContext).setLocalizedDocumentation(createdDataSet, labelDescription);
    }
    
    public final Adaptation getCreatedDataSet()
    {
      return createdDataSet;
    }
    
  }


  /**
   * The cast requires the dataspace to be a DspDataspace, and the shared tracking info labels the
   * unit of work.
   */
  private OperationException executeProcedure(Procedure procedure, AdaptationHome aDataSpace)
  {
    return UnitOfWork.execute(procedure,
                              trackingInfo,
                              (DspDataspace)aDataSpace);
  }


}
