package com.valbenia.staging.test;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.dataspace.StgDataspaceService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Static helpers for tests that create datasets in a dataspace, either from an existing data model
 * publication or from one published on the fly.
 */
@EBXAddonAPI
public final class StagingDatasetTestHelper
{

  /**

   * Constructor of the class (only static methods).

   */
  private StagingDatasetTestHelper()
  {
    // NOP
  }

  /**
   * Creates the dataset with creating a datamodel.
   * 
   * The datamodel content are given with a map of folder where keys are the files
   * within the datamodel and values are the content of the files.
   * 
   * @param factory The processor which represents the context of execution.
   * @param parent A given dataspace.
   * @param dataModelPublicationName The name of the datamodel publication.
   * @param datamodelFolderContent The content for the datamodel.
   * @param datasetName The name of the dataset.
   * @return The dataset.
   * @throws IOException Occur when a problem is met while files are read.
   * @throws URISyntaxException Occur when a resource location is invalid.
   * @throws OperationException Occur when the publication or the dataset cannot be created.
   */
  public static Adaptation createDataset(StagingFactory factory,
                                  AdaptationHome parent,
                                  String dataModelPublicationName,
                                  Map<String, String> datamodelFolderContent,
                                  String datasetName) throws IOException, URISyntaxException, OperationException
  {
    // Create a reference
    AdaptationReference ref = AdaptationReference.forPersistentName(datasetName);

    // Create a publication
    StagingDatamodelTestHelper.createDataModelPublication(factory, dataModelPublicationName, datamodelFolderContent);

    // Create a procedure to create a dataset
    Procedure proc = new Procedure()
    {
      // The publication is created before this procedure runs, so the schema location below
      // already resolves.
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // The publication SchemaName is formatted and parsed back to obtain a SchemaLocation for
        // doCreateRoot.
        SchemaLocation schemaLocation = SchemaLocation.parse(SchemaName.forPublicationName(dataModelPublicationName).format());
        aContext.doCreateRoot(schemaLocation, ref, Profile.ADMINISTRATOR);
      }
    };

    // Execute the procedure to create the dataset
    Session adminSession = StgTestHelper.createAdminSession(factory.getRepository());
    // Runs under an admin session on the parent dataspace, not under the factory session; the
    // dataset is then looked up by the same reference.
    OperationException failure = ProgrammaticService.createForSession(adminSession, parent).execute(proc).getException();
    if (failure != null)
    {
      throw failure;
    }

    // Return the dataset
    return parent.findAdaptationOrNull(ref);
  }

  /**
   * Makes it possible to create a dataset.
   * 
   * @param factory The processor which represents the context of execution.
   * @param name A given name.
   * @param dataspaceId A given dataspace.
   * @param datamodelPublicationId A given datamodel.
   * @param profileId A profile.
   * @return The identifier of the created data set in a dataspace.
   */
  public static StagingElementId createDatasetId(StagingFactory factory,
                                                 String name,
                                                 StagingElementId dataspaceId,
                                                 StagingElementId datamodelPublicationId,
                                                 StagingElementId profileId)
  {
    // Each id is resolved through its own service and cast; an id of the wrong element type fails
    // with ClassCastException.
    return StagingDatasetTestHelper.createDatasetId(
        factory,
        name,
        (DspDataspace) factory.getService(StgDataspaceService.FUNCTION_TYPE_NAME).lookup(dataspaceId),
        (SchemaPublicationName) factory.getService("DatamodelPublication").lookup(datamodelPublicationId),
        (Profile) factory.getService("Profile").lookup(profileId));
  }

  /**
   * Makes it possible to create a dataset.
   * 
   * @param factory The processor which represents the context of execution.
   * @param name A given name.
   * @param dataspace A given dataspace.
   * @param datamodelPublication A given datamodel.
   * @param owner A given profile.
   * @return The identifier of the created data set in a dataspace.
   */
  public static StagingElementId createDatasetId(StagingFactory factory,
                                                 String name,
                                                 DspDataspace dataspace,
                                                 SchemaPublicationName datamodelPublication,
                                                 Profile owner)
  {
    Adaptation dataset = createDataset(factory, name, dataspace, datamodelPublication, owner);
    return factory.getService(StgDatasetHeaderService.FUNCTION_TYPE_NAME).getId(dataset);
  }

  /**
   * Makes it possible to create a dataset.
   * 
   * @param factory The processor which represents the context of execution.
   * @param name A given name.
   * @param dataspace A given dataspace.
   * @param datamodelPublication A given datamodel.
   * @param owner A given profile.
   * @return The created data set in a dataspace.
   */
  public static Adaptation createDataset(StagingFactory factory,
                                         String name,
                                         DspDataspace dataspace,
                                         SchemaPublicationName datamodelPublication,
                                         Profile owner)
  {
    // The dataset name is also its persistent reference, used both to create it and to find it
    // afterwards.
    AdaptationReference ref = AdaptationReference.forPersistentName(name);

    // Create a procedure to create a dataset
    Procedure proc = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // All privileges are granted inside the procedure so the root creation does not depend on
        // the rights of the given owner.
        aContext.setAllPrivileges(true);
        // The publication name is used directly as the schema location here, unlike the overload
        // that parses the formatted name.
        aContext.doCreateRoot(datamodelPublication, ref, owner);
      }
    };

    // Execute the procedure to create the dataset
    Session adminSession = StgTestHelper.createAdminSession(factory.getRepository());
    OperationException failure = ProgrammaticService.createForSession(adminSession, dataspace).execute(proc).getException();
    if (failure != null)
    {
      throw new IllegalStateException(failure);
    }

    // Return the dataset
    return dataspace.findAdaptationOrNull(ref);
  }
}
