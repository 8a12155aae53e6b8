package com.valbenia.staging.test;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dma.persistence.DataModelImportSpec;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.models.publication.DmvPublicationsPaths;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.staging.datamodel.StgDatamodelSchemaHelper;
import com.valbenia.staging.datamodel.StgPublicationProcedure;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;

/**
 * Static helpers for tests that create and delete data model publications and build data model
 * datasets from XSD resources.
 */
@EBXAddonAPI
public final class StagingDatamodelTestHelper
{

  /**

   * The base contructor (all static methods).

   */
  private StagingDatamodelTestHelper()
  {
    // NOP
  }

  /**
   * This method allows to create a datamodel publication.
   * 
   * The datamodel publication content are given with a map of files where keys are the
   * paths of the files in the publication and values are the content of the files.
   * 
   * @param factory The processor which will be used to perform the requested operations. 
   * @param name The name of the publication.
   * @param contentFiles The map of content files where the key is the path in the publication.
   * @return The identifier of the publication.
   * @throws OperationException Occur when an exception occurs in creating the publication.
   * @throws IOException Occur when a problem occurs in inputstreams reading.
   */
  public static StagingElementId createDataModelPublicationId(StagingFactory factory,
                                String name,
                                Map<String, String> contentFiles) throws OperationException, IOException
  {
    // The publication is created before the "DatamodelPublication" service turns its name into a
    // staging id, which deleteDataModelPublication maps back to a record key.
    SchemaPublicationName publicationName = StagingDatamodelTestHelper.createDataModelPublication(factory, name, contentFiles);
    return factory.getService("DatamodelPublication").getId(publicationName);
  }

  /**
   * This method allows to create a datamodel publication.
   * 
   * The datamodel publication content are given with a map of files where keys are the
   * paths of the files in the publication and values are the content of the files.
   * 
   * @param factory The processor which will be used to perform the requested operations. 
   * @param name The name of the publication.
   * @param contentFiles The map of content files where the key is the path in the publication.
   * @return The name of the publication.
   * @throws OperationException Occur when an exception occurs in creating the publication.
   * @throws IOException Occur when a problem occurs in inputstreams reading.
   */
  public static SchemaPublicationName createDataModelPublication(StagingFactory factory,
                                String name,
                                Map<String, String> contentFiles) throws OperationException, IOException
  {
    // Find the branch for data model publications
    AdaptationHome publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(factory.getRepository());

    // Find the extensions in the folder and format the content
    Map<DataModelExtensionKey, String> extensions = StgTestHelper.findExtensionResources(contentFiles);
    // Each extension resource is wrapped as an XML attachment and read back into a StringBuilder
    // under the same key, the form the virtual data model expects; with no extensions the map
    // stays empty.
    Map<DataModelExtensionKey, StringBuilder> extensionsByKey = new HashMap<>();
    for(Map.Entry<DataModelExtensionKey, String> entry : extensions.entrySet())
    {
      // The attachment path is only the extension name; the content always comes from the entry
      // value.
      extensionsByKey.put(entry.getKey(), StgDatamodelSchemaHelper.inputStreamToStringBuilder(StagingAttachment
          .fromString(Paths.get(entry.getKey().getExtensionName()), MediaType.APPLICATION_XML_TYPE, entry.getValue()).getInputStream()));
    }

    // Create a virtual datamodel from folder elements
    SchemaVirtualName virtualSchema = createVirtualDataModel(name, contentFiles, extensionsByKey);

    // Create the procedure for creation
    Map<String, String> filters = new HashMap<>();
    // Filter values for the "_publication.xml" resource; publicationName carries the same name
    // this method returns, so the file and the returned SchemaPublicationName agree.
    filters.put("publicationName", name);

    // Get the publication file
    Procedure procedure = new StgPublicationProcedure(factory.getRepository(), factory.getSession(), true, name, StgTestHelper.findResource(contentFiles, "_publication.xml", filters), virtualSchema);

    // Create the publication
    ProgrammaticService.createForSession(factory.getSession(), publicationsBranch).execute(procedure);

    // Return the name of the datamodel publication
    return SchemaName.forPublicationName(name);
  }

  /**
   * Makes it possible to delete a data model publication.
   * 
   * @param aFactory of the context of execution.
   * @param aPublication A given data model publication.
   * @throws OperationException Occur when an exception occurs on deleting the publication.
   */
  public static void deleteDataModelPublication(StagingFactory aFactory,
                                                SchemaPublicationName aPublication) throws OperationException
  {
    // Runs on the publications branch: it finds the publication record through its staging id and
    // deletes it with all privileges.
    Procedure deletePublicationProcedure = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // Set admin privilege.
        aContext.setAllPrivileges(true);
        
        // This dataset stores the different publications.
        DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(aFactory.getRepository());
        // The definitions dataset is opened for read only to locate the record; the delete itself
        // goes through the procedure context.
        AdaptationTable publicationsTable = publicationDefinitions.mdpAdapter().getTable(DmvPublicationsPaths.Publications._publicationsPath);
        
        // Retrieve the record in the dataset correspond a given publication.
        HierarchicalStagingService service = (HierarchicalStagingService) aFactory.getService("DatamodelPublication");
        // The staging id string of the publication is parsed as the primary key of its record in
        // the publications table.
        Adaptation publicationRecord = publicationsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(service.getId(aPublication).getId()));
        
        aContext.doDelete(publicationRecord.getAdaptationName(), true);
      }
    };
    
    // Retrieve the branch of publications.
    AdaptationHome publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(aFactory.getRepository());

    // Delete the publication.
    ProgrammaticService.createForSession(aFactory.getSession(), publicationsBranch).execute(deletePublicationProcedure);
  }

  /**
   * Creates {@link SchemaVirtualName} according to given content dedicated to the creation of a data set.
   * 
   * @param name A given name.
   * @param contentFiles The content of given files.
   * @param extensionContent A given extension content.
   * @return {@link SchemaVirtualName}.
   */
  private static SchemaVirtualName createVirtualDataModel(String name, 
                                                          Map<String, String> contentFiles,
                                                          Map<DataModelExtensionKey, StringBuilder> extensionContent)
  {
    // Get the different virtual data model entries
    String toolbar = StgTestHelper.findResource(contentFiles, "_toolbars.xml");
    // An absent optional resource stays null and is passed as null; the XSD content is always
    // wrapped, so that argument is never null.
    String services = StgTestHelper.findResource(contentFiles, "_services.xml");
    String entities = StgTestHelper.findResource(contentFiles, "_entities.xml");
    
    // Create a virtual schema name
    return SchemaName.forVirtualName(name, 
                                                                null,
                                                                null,
                                                                new StringBuilder(StgTestHelper.getResources(contentFiles, ".xsd")), 
                                                                toolbar == null ? null : new StringBuilder(toolbar),
                                                                services == null ? null : new StringBuilder(services), 
                                                                entities == null ? null : new StringBuilder(entities), 
                                                                extensionContent);
  }

  /**
   * Makes it possible to create a datamodel dataspace from a given data model publication (= modeling layer).
   * 
   * @param factory The processor which represents the context of execution.
   * @param publication A given publication.
   * @param schemaURL The URL of the schema resource.
   * @return The dataspace composed of the given URL and domain.
   * @throws OperationException Occur when an exception occurs on importing the datamodel.
   */
  public static Adaptation createDataModelFromPublicationName(StagingFactory factory,
                                                              SchemaPublicationName publication,
                                 URL schemaURL) throws OperationException
  {
    // The publication name doubles as the persistent name of the new data model dataset.
    return createDataModel(factory, publication.getPublicationName(), schemaURL);
  }

  /**
   * Makes it possible to create a datamodel dataspace.
   * 
   * @param factory The processor which represents the context of execution.
   * @param name The name of the schema.
   * @param schemaURL The URL of the schema resource.
   * @return The dataspace composed of the given URL and domain.
   * @throws OperationException Occur when an exception occurs on importing the datamodel.
   */
  public static Adaptation createDataModel(StagingFactory factory,
                                           String name,
                                           URL schemaURL) throws OperationException
  {
    DmpModel model = createDMPModel(factory, name, schemaURL);
    return model.getAdaptation();
  }

  /**
   * Makes it possible to create a datamodel dataspace.
   * 
   * @param factory The processor which represents the context of execution.
   * @param name The name of the schema.
   * @param schemaURL The URL of the schema resource.
   * @return Creates the data model.
   * @throws OperationException Occur when an exception occurs on importing the datamodel.
   */
  public static DmpModel createDMPModel(StagingFactory factory,
                                                String name, URL schemaURL) throws OperationException
  {
    // The factory repository must be a CfRepository, or the cast throws ClassCastException.
    DmpModel model = DmpFactory.createNewModel(
        AdaptationReference.forPersistentName(name),
        (CfRepository) factory.getRepository(),
        factory.getSession());
    // A null schemaURL fails here with a NullPointerException on toString.
    DataModelImportSpec spec = new DataModelImportSpec((SchemaName) SchemaLocation.forLocation(null, schemaURL.toString()));

    // Ignoring all compilation errors (Because a dependency could be missing)
    spec.setIgnoreAllCompilationErrors(true);

    // Import the model
    model.importModel(spec);
    // With compilation errors ignored, the model is returned even when the import left it
    // incomplete.
    return model;
  }

  /**

   * Ask to refresh as soon as possible the schemas of the given repository. 

   * 

   * @param factory The processor which represents the context of execution.

   */
  public static void refreshSchemas(StagingFactory factory)
  {
    factory.getRepository().refreshSchemas(true);
  }

  /**
   * Makes it possible to create a datamodel dataspace.
   * 
   * @param factory The processor which represents the context of execution.
   * @param schemaName A schema.
   * @param testClass A given Class.
   * @param folder A given folder.
   * @param persistentName A persistent name for the reference.
   * @return The dataspace composed of the given {@link SchemaName} and domain.
   * @throws OperationException Occur when an exception occurs on creating the data model.
   */
  public static Adaptation createDataModel(StagingFactory factory,
                                           String schemaName,
                                           Class<?> testClass,
                                           String folder,
                                           String persistentName) throws OperationException
  {
    // Resource names always use '/' as separator, whatever the platform
    URL url = testClass.getResource(folder + "/" + schemaName + ".xsd");
    
    // Class.getResource resolves a relative folder against the package of testClass and returns
    // null when the file is missing, which then fails in createDMPModel; for example, folder
    // "models" with schemaName "Orders" looks up "models/Orders.xsd" next to testClass.
    DmpModel model = createDMPModel(factory, persistentName, url);
    return model.getAdaptation();
  }
}
