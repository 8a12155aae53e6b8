package com.valbenia.dma.publication;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.UserMessage;
import com.valbenia.dma.exceptions.ModelGenerationException;
import com.valbenia.dma.exceptions.ModelValidationException;
import com.valbenia.dma.exceptions.ModelVersionException;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.models.publication.DmvVersion;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.Date;

/**
 * This procedure creates a version of the model under the current model: a child branch of the model
 * and a version record in the Data Model Versions and Publications module.
 */
public final class CreateDataModelVersionProcedure implements Procedure
{
  /**
   * Model on which the procedure is run.
   */
  private final DmpModel model;

  /**
   * Version name.
   */
  private final String name;

  /**
   * Version documentation.
   */
  private final String comment;

  /**
   * Indicate if current procedure must store current version as snapshot.
   */
  private final boolean setAsSnapshot;

  /**
   * Passed to schema generation; only used when setAsSnapshot is true.
   */
  private final SchemaName schemaNameForDbMetaData;

  /**
   * Result of the last createVersion call. It is null until one succeeds.
   */
  private DmvVersion exec_createdVersion;

  /**
   * Default constructor for the class.
   *
   * @param aModel [Mandatory] Model on which the procedure is run.
   * @param aVersionName [Optional]
   * @param aVersionComment [Optional] Comment of version. Can be null or empty.
   */
  public CreateDataModelVersionProcedure(final DmpModel aModel, final String aVersionName, final String aVersionComment, final boolean setAsSnapshot, final SchemaName schemaNameForDbMetaData)
  {
    this.model = aModel;
    this.name = aVersionName;
    this.comment = aVersionComment;
    this.setAsSnapshot = setAsSnapshot;
    this.schemaNameForDbMetaData = schemaNameForDbMetaData;
  }

  /*----------------------------------------------------------------------------------------------*\
   |                                      I N T E R F A C E S                                       |
  \*----------------------------------------------------------------------------------------------*/

  /**
   * @see com.valbenia.service.Procedure#execute(com.valbenia.service.ProcedureContext)
   */
  @Override
  public void execute(final ProcedureContext aContext)
  throws ModelValidationException, ModelVersionException, ModelGenerationException
  {
    exec_createdVersion = this.createVersion(aContext);
  }

  /*----------------------------------------------------------------------------------------------*\
   |                                        M E T H O D S                                         |
  \*----------------------------------------------------------------------------------------------*/

  /**
   * Create version on current model.
   *
   * @param aContext The end-user context (UI-session and labels)
   *
   * @return new version.
   *
   * @throws ModelValidationException The model is invalid so no version can be created.
   * @throws ModelVersionException Technical exception.
   * @throws ModelGenerationException
   */
  protected DmvVersion createVersion(final ProcedureContext aContext)
  throws ModelValidationException, ModelVersionException, ModelGenerationException
  {
    // Privileges are raised for the branch and record creation that follows.
    aContext.setAllPrivileges(true);
    // Generate model version in model
    SchemaVirtualName virtualSchema = null;
    // Without a snapshot, virtualSchema stays null and is never fed into the version.
    if(this.setAsSnapshot)
    {
      virtualSchema = this.model.createVirtualSchema(true, false, false, this.schemaNameForDbMetaData, aContext.getSession());
    }

    // Create branch and copy snapshot
    BranchKey versionKey = HomeKey.forBranchName("DMA_" + XsFormats.SINGLETON.formatDateTime(new Date()));
    HomeCreationSpec spec = new HomeCreationSpec();

    spec.setKey(versionKey);
    // The new branch is a child of the model's home and copies its permissions. It is owned by
    // everyone.
    spec.setParent(model.mdpAdapter().getAdaptation().getHome());
    spec.setOwner(Profile.EVERYONE);
    spec.setHomeToCopyPermissionsFrom(model.mdpAdapter().getAdaptation().getHome());
    // Label and description are only set when non-empty.
    if(StringUtils.isNotEmpty(name))
    {
      spec.setLabel(UserMessage.createInfo(name));
    }
    if(StringUtils.isNotEmpty(comment))
    {
      spec.setDescription(UserMessage.createInfo(comment));
    }

    DmvVersion mdpVersion;
    try
    {
      AdaptationHome versionHome = model.mdpAdapter().getAdaptation().getHome().getRepository().createHome(spec, aContext.getSession());
      DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(model.getRepository());
      mdpVersion = DmvDataModelsFactory.newVersionForCreate(publicationDefinitions, aContext.getSession());
      mdpVersion.setDataModelName(model.getDataModelName().getStringName());
      // Only null triggers a generated name. An empty string is kept as the version name even
      // though no label is set for it.
      if(name == null)
      {
        mdpVersion.setVersionName(UUID.createFromCurrentTimeStamp(model.getRepository().getDeclaration().getRepositoryId()).format());
      }
      else
      {
        mdpVersion.setVersionName(name);
      }
      mdpVersion.setComments(comment);
      if(this.setAsSnapshot)
      {
        // A snapshot version points at the model's own home, the parent of the new branch.
        // Otherwise it points at the new branch.
        mdpVersion.setVersionKey(versionHome.getParent().getKey().format());
      }
      else
      {
        mdpVersion.setVersionKey(versionHome.getKey().format());
      }
      mdpVersion.setModuleName(model.getModuleName());
      mdpVersion.setSrcPath(model.getLocationForClasses());

      // The root record must exist before it can be switched to update and filled.
      mdpVersion.mdpAdapter().doCreateRoot(aContext);

      // Fill-in virtual schema in new version
      if(this.setAsSnapshot)
      {
        mdpVersion.mdpAdapter().switchToUpdate(aContext.getSession());
        mdpVersion.feedWithSchemaContent(virtualSchema, model.getModuleName(), model.getLocationForClasses(), aContext);

        // Modifies version
        mdpVersion.mdpAdapter().doModify(aContext);
      }
    }
    catch (OperationException ex)
    {
      throw new ModelVersionException("Cannot create version of current data model [" + model.getDataModelName() + "] because of unexpected error.", ex);
    }

    // Kept so getCreatedVersion and execute(Repository, Session) can return it.
    this.exec_createdVersion = mdpVersion;
    return this.exec_createdVersion;
  }

  public DmvVersion getCreatedVersion()
  {
    return exec_createdVersion;
  }

  /**
   * Create a version for the model based on current repository.
   *
   * @param aRepository Current repository instance.
   * @param aSession Current session.
   *
   * @return Version that has been created.
   *
   * @throws ModelValidationException The model is invalid so no version can be created.
   * @throws ModelVersionException Technical exception.
   * @throws ModelGenerationException
   */
  public DmvVersion execute(final Repository aRepository, final Session aSession)
  throws ModelValidationException, ModelVersionException, ModelGenerationException
  {
    AdaptationHome publicationsBranch = null;
    try
    {
      publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(aRepository);
    }
    catch (OperationException ex)
    {
      throw new ModelVersionException("Error creating version of data model [" + model.getDataModelName() + "]", ex);
    }

    ProgrammaticService ps = ProgrammaticService.createForSession(aSession, publicationsBranch);
    // A failed procedure is reported as an exception rather than returning a previous value.
    ProcedureResult result = ps.execute(this);
    if(result.hasFailed())
    {
      throw new ModelVersionException("Error creating version of data model [" + model.getDataModelName() + "]", result.getException());
    }

    return this.exec_createdVersion;
  }
}
