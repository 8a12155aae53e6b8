package com.valbenia.dma.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationResetSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaLocalFile;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.boot.VM;
import com.valbenia.dma.beans.SchemaGenerationInformationBean;
import com.valbenia.dma.exceptions.ModelGenerationException;
import com.valbenia.dma.exceptions.ModelPublicationException;
import com.valbenia.dma.exceptions.ModelValidationException;
import com.valbenia.dma.exceptions.ModelVersionException;
import com.valbenia.dma.persistence.DataModelValidationReport;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.procedure.GenerateTmpXSDProcedure;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.instance.RepositoryId;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvPublicationsProcedure;
import com.valbenia.models.publication.DmvVersion;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationSpec;

import java.io.File;

/**
 * Base class allowing the creation and the update of a data model in the Embedded MDM Manager Data Model Versions and Publications module.
 */
abstract class AbstractPublicationProcedure implements Procedure
{
  /**
   * Model to be published.
   */
  private final DmpModel model;

  /**
   * Specification of the publication to be made.
   */
  private final DataModelPublicationSpec publicationSpec;

  /**
   * When the procedure runs through the {@link #execute(ProcedureContext)} method, this field is updated with the publication that has been executed.
   */
  private DmvPublication publication;

  /**
   * @param aModel [Mandatory] Model to publish.
   * @param aSpec [Mandatory] Specification.
   */
  public AbstractPublicationProcedure(final DmpModel aModel, final DataModelPublicationSpec aSpec)
  {
    this.model = aModel;
    this.publicationSpec = aSpec;
  }

  /*----------------------------------------------------------------------------------------------*\
   |                                    I N T E R F A C E S                                       |
  \*----------------------------------------------------------------------------------------------*/

  @Override
  public final void execute(final ProcedureContext aContext) throws Exception
  {
    // Stores the result so publishDataModel can return it once ProgrammaticService.execute has run
    // this procedure. The field stays null if publish returns null.
    this.publication = publish(aContext);
  }

  /*----------------------------------------------------------------------------------------------*\
   |                                         M E T H O D S                                        |
  \*----------------------------------------------------------------------------------------------*/

  /**
   * Launch the publication of the model.
   *
   * @param aRepository Current repository instance.
   * @param aSession Current session.
   *
   * @return Publication that has been created.
   *
   * @throws ModelPublicationException No publication could be made.
   */
  public final DmvPublication publishDataModel(final Repository aRepository, final Session aSession)
  throws ModelPublicationException
  {
    AdaptationHome publicationsBranch;
    try
    {
      // The procedure runs in a session bound to the publications branch, so that branch must
      // exist or be created first. A failure here is wrapped with its cause.
      publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(aRepository);
    }
    catch (OperationException ex)
    {
      throw new ModelPublicationException("Error publishing  model [" + model.getDataModelName() + "]", ex);
    }

    ProgrammaticService ps = ProgrammaticService.createForSession(aSession, publicationsBranch);
    // This runs execute(ProcedureContext) on the publications branch. Exceptions thrown inside do
    // not reach the caller directly; they are reported through the result.
    ProcedureResult result = ps.execute(this);

    // Checked before this.publication is read, because the field is only assigned when publish
    // completes.
    if (result.hasFailed())
    {
      throw new ModelPublicationException("Error publishing  model [" + model.getDataModelName() + "]", result.getException());
    }

    if (this.publication == null)
    {
      throw new ModelPublicationException("Error publishing  model [" + model.getDataModelName() + "]. No publication was made.");
    }

    // Force reset schema compilation
    SchemaPublicationName schemaPublication = SchemaName.forPublicationName(this.publication.getName());
    // The schema is keyed by the publication name that was just written, so any compiled copy
    // cached under that name is rebuilt on next use.
    SchemaCompilationResetSpec spec = new SchemaCompilationResetSpec(schemaPublication, model.getRepository());
    spec.setLogger(new Logger("Reseting schema [" + schemaPublication.toStringInfo(VM.getLocalization().getLocaleForLog()) + "] after data model publication."));
    SchemaCacheSynchronizer.resetSchemaCompilation(spec);

    return this.publication;
  }

  private DmvPublication publish(final ProcedureContext aContext)
  throws ModelValidationException, ModelPublicationException, ModelVersionException, ModelGenerationException
  {
    // All privileges are granted for the whole procedure, so the version, branch and publication
    // writes below do not depend on the session's own rights.
    aContext.setAllPrivileges(true);
    // Get creation parameters
    String publicationName = publicationSpec.getPublicationName();

    // A null or empty name is rejected before any lookup. Inside the procedure this surfaces as a
    // failed result, which publishDataModel wraps in a ModelPublicationException.
    if (StringUtils.isEmpty(publicationSpec.getPublicationName()))
    {
      throw new IllegalArgumentException("Requested publication name must be defined.");
    }

    // Check if data model is valid
    if (publicationSpec.validateDataModel())
    {
      // Validation is only run when the spec asks for it. UP_TO_DATE requests a refreshed report
      // instead of reusing an older one.
      ValidationSpec validationSpec = new ValidationSpec();
      validationSpec.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
      DataModelValidationReport report = model.getValidationReport(validationSpec, aContext.getSession());
      // Only errors flagged as blocking publication stop it; other validation errors are
      // tolerated.
      if (report.hasErrorsBlockingPublication())
      {
        throw new ModelValidationException("Error publishing  model [" + model.getDataModelName() + "]. Model has validation errors.");
      }
    }

    // Load publication definitions
    DmvDataModels publicationDefinitions = null;
    try
    {
      publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(model.getAdaptation().getHome().getRepository());
    }
    catch (OperationException ex)
    {
      // The cause is only logged; the thrown exception carries just the message.
      VM.log.kernelError("Error publishing model [" + model.getDataModelName() + "].", ex);
      throw new ModelPublicationException("Error publishing model [" + model.getDataModelName() + "]. See logs for more informations.");
    }

    // Check if a publication exists with this name
    DmvPublication publication = publicationDefinitions.lookupPublication(publicationName);

    // Creation requires the name to be unused, and update requires it to exist. Both cases fail
    // before any version or branch is touched.
    if (isCreationProcedure())
    {
      if (publication != null)
        throw new ModelPublicationException("Cannot publish model [" + model.getDataModelName() + "] since a publication with name '" + publicationName + "' already exists.");
    }
    else // Update
    {
      if (publication == null)
        throw new ModelPublicationException("Cannot update publication with name '" + publicationName + "' since it does not exist.");
    }

    DmvVersion mdpVersion;
    // A model on a branch needs a version record, either newly created or reused. Otherwise the
    // model's home is itself a version and is looked up directly.
    if (model.mdpAdapter().getAdaptation().getHome().isBranch())
    {
      // The publication name also names the schema used for database metadata.
      SchemaPublicationName schemaNameForDbMetaData = SchemaPublicationName.forPublicationName(publicationName);
      if(publicationSpec.createVersion())
      {
        // Version must be created on current model (!)
        CreateDataModelVersionProcedure proc = new CreateDataModelVersionProcedure(model,
                                                                                   publicationSpec.getVersionName(),
                                                                                   publicationSpec.getVersionComment(),
                                                                                   true,
                                                                                   schemaNameForDbMetaData);
        // A null version ends publish with null and nothing published.
        mdpVersion = proc.createVersion(aContext);
        if(mdpVersion == null)
        {
          return null;
        }
      }
      else
      {
        // Reuses a version found for this home or for the existing publication, and creates one
        // only when neither exists.
        mdpVersion = this.getOrCreateVersionForPublication(schemaNameForDbMetaData, publication, aContext);
        if(mdpVersion == null)
        {
          return null;
        }
      }
    }
    else
    {
      // Version must be the current model (!)
      AdaptationHome currentHome = this.model.mdpAdapter().getAdaptation().getHome();
      // Looked up by the current home key and the data model name. A null result is passed on
      // unchanged.
      mdpVersion = publicationDefinitions.lookupVersion(currentHome.getKey(), model.getDataModelName().getStringName());
    }

    // Create or update publication
    DmvPublicationsProcedure procedure = new DmvPublicationsProcedure(publicationName,
                                                                      publicationSpec.getPublicationDocumentation(),
                                                                      model.getAdaptation(),
                                                                      mdpVersion);
    try
    {
      // Runs in the same procedure context, so it shares this procedure's privileges and session.
      procedure.execute(aContext);
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Error publishing model [" + model.getDataModelName() + "].", ex);
      // Any exception from the publication procedure is logged with its cause and rethrown without
      // it.
      throw new ModelPublicationException("Error publishing  model [" + model.getDataModelName() + "]. See logs for more informations.");
    }

    // Rename the local schema file unless the schema is generated in the module
    migratesSchemaLocaleFileToPublicationIfNeeded();

    // Update data model version information if needs to be saved
    if(publicationSpec.createVersion())
    {
      // Only for a newly created version: it records the publication it was created for. This runs
      // after the publication exists so the name is valid.
      mdpVersion.mdpAdapter().switchToUpdate(aContext.getSession());
      mdpVersion.setOriginalPublication(publicationName);
      try
      {
        mdpVersion.mdpAdapter().doModify(aContext);
      }
      catch(OperationException ex)
      {
        // The failure is only logged. The publication is kept and still returned.
        VM.log.kernelError("Error updating information of data model version [" + mdpVersion.getVersionName() + "].", ex);
      }
    }

    // Looked up again after the procedure ran. For a creation, the lookup made before it returned
    // null.
    return publicationDefinitions.lookupPublication(publicationName);
  }

  /**
   * Returns the data model version that must be used to created a publication requested on current data model.
   *
   * @param aSchemaNameForDbMetaData [Mandatory] Schema to create.
   * @param aPublication [Optional] Publication to update. Can be null.
   * @param aContext Context to use.
   *
   * @return Version. Can be null.
   *
   * @throws ModelVersionException Version could not be created or retrieve on current model.
   */
  private DmvVersion getOrCreateVersionForPublication(final SchemaPublicationName aSchemaNameForDbMetaData, final DmvPublication aPublication, final ProcedureContext aContext)
  throws ModelVersionException
  {
    // Branch whose key identifies the version record, both when looking it up and when creating
    // it.
    Adaptation currentModel = this.model.getAdaptation();
    AdaptationHome currentHome = currentModel.getHome();

    DmvVersion mdpVersion = null;
    try
    {
      // Generate schema in data model
      SchemaVirtualName virtualSchema = this.createVirtualSchema(true, aSchemaNameForDbMetaData, aContext);

      // Fresh read of the publication definitions, independent of the one loaded in publish.
      DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(this.model.getRepository());

      // Get existing version
      HomeKey currentHomeKey = currentModel.getHome().getKey();
      // Lookup order: the version for this home and model, then the version of the publication
      // being updated, then a new record.
      mdpVersion = publicationDefinitions.lookupVersion(currentHomeKey,
                                                        currentModel.getAdaptationName().getStringName());
      if(mdpVersion == null && aPublication != null)
      {
        mdpVersion = aPublication.getDataModelVersion();
      }
      if(mdpVersion == null)
      {
        // Initialize it
        mdpVersion = DmvDataModelsFactory.newVersionForCreate(publicationDefinitions, aContext.getSession());
        String modelName = this.model.getDataModelName().getStringName();
        mdpVersion.setDataModelName(modelName);

        // Generates version name
        String versionName = modelName + "_" + aSchemaNameForDbMetaData.getPublicationName();
        // Example: model "My Model" published as "pub1" gives "My Model_pub1". Outside a DMA
        // branch, "_" plus the formatted branch key is appended, and the spaces are then replaced,
        // giving "My_Model_pub1_…".
        if(!RepositoryConstants.isDMABranch(currentHome.getKey()))
        {
          versionName += "_" + currentHome.getKey().format();
        }
        versionName = versionName.replaceAll(" ", "_");

        DmvVersion lookupVersion = publicationDefinitions.lookupVersion(versionName,
                                                                        this.model.getDataModelName().getStringName());
        // If the name is already taken for this model, a timestamp-based UUID suffix keeps it
        // distinct.
        if(lookupVersion != null)
        {
          versionName = versionName + "_" + UUID.createFromCurrentTimeStamp(this.getRepositoryId()).format();
        }

        // Init version info
        mdpVersion.setVersionName(versionName);
        // The key is the current branch key, which is what the lookup above matches on the next
        // publication from this branch.
        mdpVersion.setVersionKey(currentHome.getKey().format());
        // The root record must exist before switchToUpdate and the schema feed below.
        mdpVersion.mdpAdapter().doCreateRoot(aContext);
      }

      // Fill it with generated schema
      mdpVersion.mdpAdapter().switchToUpdate(aContext.getSession());
      // Existing and new versions alike are refilled with the schema generated at the start of
      // this method.
      mdpVersion.feedWithSchemaContent(virtualSchema, this.model.getModuleName(), this.model.getLocationForClasses(), aContext);

      // Save modifications
      mdpVersion.mdpAdapter().doModify(aContext);
    }
    catch (OperationException ex)
    {
      // OperationExceptions from lookup, creation or modification are all reported as a version
      // failure.
      throw new ModelVersionException("Cannot create version of current data model [" + this.model.getDataModelName() + "].", ex);
    }

    return mdpVersion;
  }

  /**
   * Returns current repository identifier.
   *
   * @return Current repository identifier.
   */
  private RepositoryId getRepositoryId()
  {
    return this.model.getRepository().getDeclaration().getRepositoryId();
  }

  /**
   * Generates a schema used to create data model and create dynamically a virtual schema file that represent the model.
   *
   * @param checkCompilationErrors check compilation errors else no.
   * @param aPersistentSchemaName name of schema to create.
   * @param aContext Context used for the generation.
   *
   * @return Schema file.
   *
   * @throws ModelGenerationException Exception while trying to generate.
   */
  public final SchemaVirtualName createVirtualSchema(final boolean checkCompilationErrors, final SchemaName aPersistentSchemaName, final ProcedureContext aContext)
  throws ModelGenerationException
  {
    // The schema is always generated; compilation is only checked when requested.
    SchemaVirtualName virtualSchema = this.generateTmpModel(aPersistentSchemaName, aContext);

    if(checkCompilationErrors)
    {
      // Check if schema is valid
      try
      {
        // Full compilation is forced so that all errors are known before they are inspected.
        Schema schema = virtualSchema.resolveByEnsuringFullVirtualCompilation(model.getAdaptation().getHome().getRepository());
        SchemaCompiler schemaCompiler = schema.getSchemaCompiler();
        // Errors caused only by inter instance links are tolerated.
        if (schemaCompiler.hasErrors() && !(schemaCompiler.hasErrorsOnlyBecauseOfInterInstanceLinks()))
          throw new InvalidModelException("Schema generated from model [" + model.getDataModelName() + "] has errors. See logs for more information.");
      }
      catch (Exception ex)
      {
        // Both a compilation error and any failure while resolving end up here, with the generated
        // schema attached.
        throw new ModelGenerationException("Error generating model [" + model.getDataModelName() + "]. See logs for more information.", virtualSchema ,ex);
      }
    }
    return virtualSchema;
  }

  /**
   * Generates a schema used to create data model and create dynamically a virtual schema file that represent the model.
   *
   * @param aPersistentSchemaName name of schema to create.
   * @param aContext Context used for the generation.
   *
   * @return Schema file.
   *
   * @throws ModelGenerationException Exception while trying to generate.
   */
  public final SchemaVirtualName generateTmpModel(final SchemaName aPersistentSchemaName, final ProcedureContext aContext)
  throws ModelGenerationException
  {
    // Delegates with all three flags false.
    return GenerateTmpXSDProcedure.generateTmpXsd(model, false, false, false, aPersistentSchemaName, aContext);
  }

  /*----------------------------------------------------------------------------------------------*\
   |                                      P R I V A T E                                           |
   |                                      M E T H O D S                                           |
  \*----------------------------------------------------------------------------------------------*/

  private void migratesSchemaLocaleFileToPublicationIfNeeded()
  {
    // A schema generated in the module is left in place.
    if(model.isSchemaInModuleToPublish())
    {
      // Do not erase schema if generated in module
      return;
    }

    String schemaName = SchemaGenerationInformationBean.getSchemaFileNameForAdaptation(model.getDataModelName());
    SchemaLocalFile repositorySchema = SchemaName.forFileName(schemaName);
    File file = repositorySchema.getFileOrNull();
    if (file != null && file.exists())
    {
      // The file is renamed rather than deleted. For example, /x/m.xsd becomes /x/m.xsd_toDelete.
      // Nothing happens when there is no file.
      String newName = file.getAbsolutePath() + "_toDelete";
      file.renameTo(new File(newName));
    }
  }

  /**
   * false means update mode: publish then requires an existing publication. Overridden to true for
   * creation.
   */
  protected boolean isCreationProcedure() { return false; }
}
