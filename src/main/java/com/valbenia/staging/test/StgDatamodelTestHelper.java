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
 * Static helpers only. Every write runs under the factory's session, either through a
 * ProgrammaticService on a branch or through the model import.
 */
@EBXAddonAPI
/**
 * Helper providing common features to manipulate dma publications
 *
 */
public final class StgDatamodelTestHelper {

  /**
   * Create a data model publication snapshot and return its id.
   * 
   * @param name
   * @param contentFiles
   *          the different resources needed in order to create the data model publication snapshot.
   * 
   * @return the element id of the data model publication
   * @throws OperationException
   * @throws IOException 
   */
  public static StagingElementId createDataModelPublicationId(StagingFactory factory, String name, Map<String, String> contentFiles) throws OperationException, IOException {
    // The publication is created first. Its element id is then resolved by the
    // "DatamodelPublication" staging service from the returned name.
    SchemaPublicationName lPubName = createDataModelPublication(factory, name, contentFiles);

    return factory.getService("DatamodelPublication").getId(lPubName);
  }

  /**
   * Create a data model publication snapshot and return the associated schema name
   * 
   */
  public static SchemaPublicationName createDataModelPublication(StagingFactory factory, String name, Map<String, String> contentFiles) throws OperationException, IOException {
  
    // Publication writes execute against the publications branch. getOrCreate lets this run on a
    // fresh repository where that branch does not exist yet.
    AdaptationHome publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(factory.getRepository());

    // Only extension resources are picked out here. Each one is read back into a StringBuilder
    // keyed by its extension key for the virtual model.
    Map<DataModelExtensionKey, String> extensions = StgTestHelper.findExtensionResources(contentFiles);
    Map<DataModelExtensionKey, StringBuilder> extensionsByKey= new HashMap<>(); 
    for ( Map.Entry<DataModelExtensionKey, String> entry: extensions.entrySet()) {
     // The attachment is named after the extension and typed as XML. Only its stream content is
     // kept.
     final StringBuilder b = StgDatamodelSchemaHelper.inputStreamToStringBuilder(StagingAttachment.fromString(Paths.get(entry.getKey().getExtensionName()), MediaType.APPLICATION_XML_TYPE, entry.getValue()).getInputStream());
     extensionsByKey.put(entry.getKey(), b);
    }
    
    // The virtual model must exist before the procedure is built, because the procedure receives
    // it as an argument.
    SchemaVirtualName virtualSchema = createVirtualDataModel(name, contentFiles, extensionsByKey);

    // The same name is given as the "publicationName" filter for the "_publication.xml" resource
    // and to the procedure. This keeps the descriptor and the created publication in step.
    Map<String, String> filters = new java.util.HashMap<>();
    filters.put("publicationName", name);
    Procedure tP = new StgPublicationProcedure(factory.getRepository(),factory.getSession(), true, name,  StgTestHelper.findResource(contentFiles, "_publication.xml", filters),
        virtualSchema);
    // The procedure runs in the publications branch, and any failure surfaces as an
    // OperationException.
    ProgrammaticService.createForSession(factory.getSession(), publicationsBranch).execute(tP);

    // The returned name is derived from the input name alone, not read back from the created
    // publication.
    return SchemaName.forPublicationName(name);
  }

  /**
   * Delete a data model publication given its name.
   * 
   */
  public static void deleteDataModelPublication(final StagingFactory aFactory, final SchemaPublicationName aPublication) throws OperationException {

    // Runs inside the publications branch service, so the delete happens in that branch's
    // transaction.
    Procedure deletePublicationProcedure = new Procedure() {

      @Override
      public void execute(ProcedureContext aPContext) throws Exception {
        // All privileges are granted so the deletion does not depend on the session's permissions.
        aPContext.setAllPrivileges(true);

        // Publication definitions are only read through this view. The deletion itself goes
        // through the procedure context.
        DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(aFactory.getRepository());

        AdaptationTable publicationsTable = publicationDefinitions.mdpAdapter().getTable(DmvPublicationsPaths.Publications._publicationsPath);

        HierarchicalStagingService service = (HierarchicalStagingService) aFactory.getService("DatamodelPublication");

        // The publication must exist. Its record is found by parsing the staging element id string
        // as a primary key.
        Adaptation publicationRecord = publicationsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(service.getId(aPublication).getId()));
        aPContext.doDelete(publicationRecord.getAdaptationName(), true);
      }
    };

    // Same branch as the one used for creation, and it is created if absent.
    AdaptationHome publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(aFactory.getRepository());
    ProgrammaticService.createForSession(aFactory.getSession(), publicationsBranch).execute(deletePublicationProcedure);
  }

  /**
   * Create a virtual data model from the xsd, toolbar, service, entity and extension resources.
   * 
   * @param name
   *          the name of the virtual schema which will be in the DMA publication
   * @return the virtual schema
   */
  private static SchemaVirtualName createVirtualDataModel(String name, Map<String, String> contentFiles, Map<DataModelExtensionKey, StringBuilder> extensionContent) {
  
    // Toolbar, services and entities resources are optional. A missing one is passed as null
    // rather than as an empty builder.
    String toolbar = StgTestHelper.findResource(contentFiles, "_toolbars.xml");
    String services = StgTestHelper.findResource(contentFiles, "_services.xml");
    String entities = StgTestHelper.findResource(contentFiles, "_entities.xml");
  
    // All ".xsd" resources are gathered into the schema text.
    return SchemaName.forVirtualName(name, null, null, new StringBuilder(StgTestHelper.getResources(contentFiles, ".xsd")),
        toolbar == null ? null : new StringBuilder(toolbar),
        services == null ? null : new StringBuilder(services),
        entities == null ? null : new StringBuilder(entities),
        extensionContent);
  }

  /**
   * Create a data model from the name of it publication
   * 
   * @param factory
   *          the factory providing the connection to create the datamodel in the EBX repository
   * @param publication
   *          the schema name of the associated publication
   * @param schemaURL
   *          the URL of the data model schema
   * @return the dma adaptation
   * @throws OperationException
   */
  public static Adaptation createDataModelFromPublicationName(StagingFactory factory, SchemaPublicationName publication, URL schemaURL) throws OperationException {
    // Only the publication name is used, so the data model's persistent name equals the
    // publication name.
    return createDataModel(factory, publication.getPublicationName(), schemaURL);
  }

  /**
   * Create a data model from its name
   * 
   * @param factory
   *          the factory providing the connection to create the datamodel in the EBX repository
   * @param schemaURL
   *          the URL of the data model schema
   * @return the dma adaptation
   * @throws OperationException
   */
  public static Adaptation createDataModel(StagingFactory factory, String name, URL schemaURL) throws OperationException {
    // The repository returned by the factory must be a CfRepository, or this cast fails.
    DmpModel model = DmpFactory.createNewModel(AdaptationReference.forPersistentName(name), (CfRepository) factory.getRepository(), factory.getSession());
    // Relies on the location built from the URL, with no module, being a SchemaName.
    DataModelImportSpec spec = new DataModelImportSpec((SchemaName) SchemaLocation.forLocation(null, schemaURL.toString()));
    /*
     * We want the dma persistence service to accept schemas with compilation errors.
     */
    spec.setIgnoreAllCompilationErrors(true);
    // The adaptation is read only after the import has persisted the model.
    model.importModel(spec);
    return model.getAdaptation();
  }

  /**
   * Create a data model from a single XSD located in a folder relative to the test class
   * 
   * @param schemaName
   *          the name of the datamodel
   * @param testClass
   *          the class of the test case needed to locate the resource
   * @param folder
   *          the folder where to load the xsd
   * @param persistentName
   *          the technical name of the persisted data model
   * @return the data model adaptation
   * @throws OperationException
   */
  public static Adaptation createDataModel(StagingFactory factory, final String schemaName, Class<?> testClass, final String folder, final String persistentName) throws OperationException {
    // The path is folder + '/' + name + ".xsd"; e.g. folder "models" and name "Pub" give
    // "models/Pub.xsd". A missing file gives a null URL.
    URL url = testClass.getResource(folder + "/" + schemaName + ".xsd");
    DmpModel model = createDMPModel(factory, persistentName, url);
    return model.getAdaptation();
  }

  /**
   * Create a DMA model from its name and return its DmpModel object
   * 
   * @param factory
   *          the factory providing the connection to create the datamodel in the EBX repository
   * @param name
   *          the technical name of the model
   * @param schemaURL
   *          the URL of the data model schema
   * @return the DmpModel
   * @throws OperationException
   */
  public static DmpModel createDMPModel(StagingFactory factory, String name, URL schemaURL) throws OperationException {
    // Same steps as createDataModel, but the DmpModel is returned so callers can keep working with
    // it.
    DmpModel model = DmpFactory.createNewModel(AdaptationReference.forPersistentName(name), (CfRepository) factory.getRepository(), factory.getSession());
    DataModelImportSpec spec = new DataModelImportSpec((SchemaName) SchemaLocation.forLocation(null, schemaURL.toString()));
    /*
     * We want the dma persistence service to accept schemas with compilation errors.
     */
    spec.setIgnoreAllCompilationErrors(true);
    model.importModel(spec);
    return model;
  }

  /**
   * refresh schemas of the repository
   */
  public static void refreshSchemas(StagingFactory factory) {
    factory.getRepository().refreshSchemas(true);
  }
}
