package com.valbenia.dma.publication;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;

/**
 * Will specify a data model publication.
 */
@EBXInternalAPI
public final class DataModelPublicationSpec
{
  /**
   * Name of publication.
   */
  private final String publicationName;

  /**
   * Documentation of publication.
   */
  private final LabelDescription publicationDocumentation;

  /**
   * Version name.
   */
  private final String versionName;

  /**
   * Version comment.
   */
  private final String versionComment;

  /**
   * Indicate if current model version must be created.
   */
  private final boolean createVersion;

  /**
   * Indicate if data model must be validated before running publication procedure.
   * If the model is invalid then the publication won't be done.
   */
  private final boolean validateDataModel;

  /**
   * Default constructor of the class.
   *
   * @param aBuilder [Mandatory] Builder.
   */
  protected DataModelPublicationSpec(DataModelPublicationSpecBuilder aBuilder)
  {
    // The builder's values are copied, so later builder changes do not affect a built spec. The
    // name is not checked here; it is checked when publishing.
    this.publicationName = aBuilder.publicationName;
    this.publicationDocumentation = aBuilder.publicationDocumentation;
    this.versionName = aBuilder.versionName;
    this.versionComment = aBuilder.versionComment;
    this.createVersion = aBuilder.createVersion;
    this.validateDataModel = aBuilder.validateDataModel;
  }

  /*----------------------------------------------------------------------------------------------*\
   |                                         M E T H O D S                                        |
  \*----------------------------------------------------------------------------------------------*/

  /**
   * {@link EBXInternalAPI}The class builds new specification.
   */
  @EBXInternalAPI
  public static final class DataModelPublicationSpecBuilder
  {
    /**
     * Name of publication.
     */
    private final String publicationName;

    /**
     * Documentation of publication.
     */
    private LabelDescription publicationDocumentation;

    /**
     * Version name.
     */
    private String versionName;

    /**
     * Version comment.
     */
    private String versionComment;

    /**
     * Indicate if current model version must be created.
     */
    private boolean createVersion;

    /**
     * Indicate if data model must be validated before running publication procedure.
     * If the model is invalid then the publication won't be done.
     */
    private boolean validateDataModel;

    /**
     * Default constructor.
     *
     * @param aPublicationName Name of the publication to create.
     */
    public DataModelPublicationSpecBuilder(final String aPublicationName)
    {
      // The name is mandatory for publishing, but null or empty is only rejected when the
      // publication procedure runs.
      this.publicationName = aPublicationName;
    }

    /**
     * Set the documentation of the publication to create.
     *
     * @param publicationDocumentation Documentation.
     *
     * @return Current instance (Fluent API).
     */
    public final DataModelPublicationSpecBuilder setPublicationDocumentation(final LabelDescription publicationDocumentation)
    {
      // Optional. It is passed as is to the publication procedure.
      this.publicationDocumentation = publicationDocumentation;
      return this;
    }

    /**
     * Set the version name that would be create in case of the model is snapshot.
     *
     * @param versionName Version name.
     *
     * @return Current instance (Fluent API).
     *
     * @see #setCreateVersion(boolean)
     */
    public final DataModelPublicationSpecBuilder setVersionName(final String versionName)
    {
      // Only used when setCreateVersion(true) and the model is on a branch. A null name makes the
      // created version use a timestamp-based UUID instead.
      this.versionName = versionName;
      return this;
    }

    /**
     * Set the version comment that would be create in case of the model is snapshot.
     *
     * @param versionComment Version comment.
     *
     * @return Current instance (Fluent API).
     *
     * @see #setCreateVersion(boolean)
     */
    public final DataModelPublicationSpecBuilder setVersionComment(final String versionComment)
    {
      // Same conditions as the version name. A null or empty comment sets no branch description.
      this.versionComment = versionComment;
      return this;
    }

    /**
     * If the model must create a new version.
     *
     * @param createVersion true to create a model version, else no.
     *
     * @return Current instance (Fluent API).
     */
    public final DataModelPublicationSpecBuilder setCreateVersion(final boolean createVersion)
    {
      // Defaults to false. When false on a branch, an existing version is reused or one is created
      // and named automatically.
      this.createVersion = createVersion;
      return this;
    }

    /**
     * If the model must be validated before doing publication.
     *
     * @param validate true to validate the model, else no.
     *
     * @return Current instance (Fluent API).
     */
    public final DataModelPublicationSpecBuilder setValidateDataModel(boolean validate)
    {
      // Defaults to false. When true, publishing stops on validation errors that block
      // publication.
      this.validateDataModel = validate;
      return this;
    }

    /**
     * Build the specification.
     *
     * @return Build the specification.
     */
    public final DataModelPublicationSpec buildSpec()
    {
      // Each call builds a new spec from the builder's current values.
      return new DataModelPublicationSpec(this);
    }
  }

  /**
   * Name of publication.
   *
   * @return publicationName name of publication.
   */
  public String getPublicationName()
  {
    return this.publicationName;
  }

  /**
   * Documentation of publication.
   *
   * @return publicationDocumentation documentation of publication.
   */
  public LabelDescription getPublicationDocumentation()
  {
    return this.publicationDocumentation;
  }

  /**
   * Version name.
   *
   * @return versionName version name.
   */
  public String getVersionName()
  {
    return this.versionName;
  }

  /**
   * Version comment.
   *
   * @return versionComment version comment.
   */
  public String getVersionComment()
  {
    return this.versionComment;
  }

  /**
   * Indicate if current model version must be created.
   *
   * @return createVersion indicate if current model version must be created.
   */
  public boolean createVersion()
  {
    return this.createVersion;
  }

  /**
   * Indicate if data model must be validated before running publication procedure.
   * If the model is invalid then the publication won't be done.
   *
   * @return validateDataModel indicate if data model must be validated before running publication procedure.
   */
  public boolean validateDataModel()
  {
    return this.validateDataModel;
  }
}
