/*
 * Turns a DmpModel into an in-memory schema together with its companion XML documents. generateXSD
 * checks the module, module path and path in module and records them in a
 * SchemaGenerationInformationBean. It then checks read and write access on the folder of the
 * target XSD file before calling generateSchema. generateSchema serializes the main model, then
 * the toolbars, user services, entity mappings and data model extensions, each decoded as UTF-8.
 * It wraps them in a SchemaVirtualName under a virtual file name built from a UUID. The
 * constructor flags set what is produced, and isForMinimalUse leaves out toolbars and extensions.
 */
package com.valbenia.dma.schema;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.dma.beans.SchemaGenerationInformationBean;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;
import com.valbenia.dma.exceptions.ModelGenerationException;
import com.valbenia.dma.exceptions.PublicationDataModelFolderPermissionException;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.instance.RepositoryId;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Export manager.
 */
public final class DataModelAnalyzer
{
  private final DmpModel model;

  /**
   * Handed unchanged to SchemaVirtualName as the persistent name of the generated schema.
   */
  private final SchemaName persistentSchemaName;

  /**
   * When true, toolbars and extensions are left out so that the main schema can be reproduced.
   */
  private final boolean isForMinimalUse;

  /**
   * Only stored here and exposed through isForLocalExport.
   */
  private final boolean isForLocalExport;

  /**
   * Only stored here and exposed through ignoreDataModelModifiers.
   */
  private final boolean ignoreDataModelModifiers;

  /**
   * Constructor.
   * 
   * @param model
   *          Model to translate to schemas
   * @param isForMinimalUse
   *          bundled schema only use for minimal
   * @param isForLocalExport
   *          export output folder is local
   * @param ignoreDataModelModifiers
   *          Ignore Data Model Modifiers.
   * @param aPersistentSchemaName
   *          Persistent name of the generated schema
   */
  public DataModelAnalyzer(DmpModel model,
                           boolean isForMinimalUse,
                           boolean isForLocalExport,
                           boolean ignoreDataModelModifiers,
                           SchemaName aPersistentSchemaName)
  {
    this.model = model;
    this.persistentSchemaName = aPersistentSchemaName;
    this.isForMinimalUse = isForMinimalUse;
    this.isForLocalExport = isForLocalExport;
    this.ignoreDataModelModifiers = ignoreDataModelModifiers;
  }

  /**
   * Protected accessors give code in this package, such as the serializer built in generateSchema,
   * access to the model and flags.
   */
  protected DmpModel getModel()
  {
    return this.model;
  }

  protected boolean isForLocalExport()
  {
    return this.isForLocalExport;
  }

  protected boolean ignoreDataModelModifiers()
  {
    return this.ignoreDataModelModifiers;
  }

  public SchemaGenerationInformationBean generateXSD(ProcedureContext aContext)
    throws Exception
  {
    final SchemaGenerationInformationBean schemaGenerationInformationBean =
      new SchemaGenerationInformationBean();

    // The module is read before any check, and a null module is rejected first.
    final com.daldador.base.repository.Module targetModule = this.model.getModuleDefinedOrNull();

    // DATA MODEL / module
    final String pathInModule = this.model.getSchemaPathInModule();

    if (targetModule == null)
    {
      throw new IllegalStateException("A module must be specified.");
    }

    final String moduleName = targetModule.getModuleName().getStringName();

    final String modulePath = this.model.getModulePath();

    // Null and empty paths are both rejected, each with its own message.
    if ((modulePath == null) || (modulePath.length() == 0))
    {
      throw new IllegalStateException("Module path is not defined or empty.");
    }
    if ((pathInModule == null) || (pathInModule.length() == 0))
    {
      throw new IllegalStateException("Path in module is not defined or empty.");
    }

    // XSD reference is stored in the bean
    schemaGenerationInformationBean.setModuleName(moduleName);
    // The bean records module name, module path and path in module before getTargetXSDFile is
    // asked for the file.
    schemaGenerationInformationBean.setModulePath(modulePath);
    schemaGenerationInformationBean.setPathInModule(pathInModule);

    // check access to module
    final File targetFile = schemaGenerationInformationBean.getTargetXSDFile();

    // A null target file means the module content cannot be reached from this server; the module
    // name is quoted in the message only when it is not empty.
    if (targetFile == null)
    {
      throw new Exception("Content of module "
                          + (StringUtils.isNotEmpty(moduleName) ? "'" + moduleName + "'" : "")
                          + " is not accessible in this application server.");
    }

    final File parentDir = targetFile.getParentFile();

    // Both read and write access are required, so a read-only folder fails; the normalized
    // canonical path is both in the message and passed as a separate argument.
    if (!(parentDir.canWrite() && parentDir.canRead()))
    {
      throw new PublicationDataModelFolderPermissionException("Content of module '"
                                                              + moduleName
                                                              + "' is not accessible in this application server. There is no read or write access on:"
                                                              + PathUtils.getNormalizedPath(parentDir.getCanonicalPath()),
                                                              PathUtils.getNormalizedPath(parentDir.getCanonicalPath()));

    }

    // The schema is generated only after every check above has passed.
    final SchemaVirtualName generatedSchema = generateSchema(aContext);

    schemaGenerationInformationBean.setVirtualSchema(generatedSchema);

    return schemaGenerationInformationBean;
  }

  /**
   * Exports the data model in an XML string. Also returns the content of the toolbar, service,
   * entity mapping and extension XML separately. Toolbars and extensions are not generated when
   * preserving the binary identity of the schema (for minimal use capture).
   * 
   * @param aContext
   *          the procedure context
   * @return The virtual name of the generated schema.
   * @throws Exception
   */
  public SchemaVirtualName generateSchema(ProcedureContext aContext)
    throws Exception
  {
    // Virtual filename for a schema in memory
    final RepositoryId repositoryId =
      this.model.mdpAdapter().getAdaptation().getHome().getRepository().getDeclaration()
        .getRepositoryId();
    // For example, a model named Orders gives "Orders_" followed by a UUID and ".xsd"; the UUID
    // comes from the current timestamp and the repository id.
    final String schemaNameTmp =
      this.model.getDataModelName().getStringName() + "_"
                            + UUID.createFromCurrentTimeStamp(repositoryId).format() + ".xsd";

    // The serializer receives this analyzer rather than only the model, so it can read the flags
    // through the accessors above.
    final DataModelSerializer serializer =
      new DataModelSerializer(this, aContext.getSession());
    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    // Exports the schema XML
    serializer.writeToStream(outputStream);
    // The module is read again here and may be null, because generateSchema can be called without
    // the checks in generateXSD.
    final com.daldador.base.repository.Module targetModule = this.model.getModuleDefinedOrNull();

    // Exports the schema XML
    final StringBuilder modelContent = new StringBuilder();
    // The main schema and every companion part below are decoded as UTF-8.
    modelContent.append(outputStream.toString("UTF-8"));

    outputStream.close();

    // Export toolbars
    StringBuilder toolbarsContent = null;

    // Reproducible schema, the toolbars can't be included in the main data
    // model definition
    if (!this.isForMinimalUse)
    {
      try
      {
        // exportToolbars returns null when the model has no toolbars.
        toolbarsContent = exportToolbars(aContext);
      }
      catch (final Exception ex)
      {
        // Every failing part is wrapped with the data model name, and the original exception is
        // kept as the cause.
        throw new ModelGenerationException("Error generating toolbars for data model ["
                                           + this.model.getDataModelName()
                                           + "]. See logs for more information.", ex);
      }
    }

    // Export user services
    StringBuilder servicesContent;

    try
    {
      // Services and entity mappings are produced even for minimal use, unlike toolbars and
      // extensions.
      servicesContent = generateServices(aContext);
    }
    catch (final Exception ex)
    {
      throw new ModelGenerationException("Error generating user services for data model ["
                                         + this.model.getDataModelName()
                                         + "]. See logs for more information.", ex);
    }

    // Export entity mappings
    StringBuilder entityMappingsContent;

    try
    {
      entityMappingsContent = generateEntityMappings(aContext);
    }
    catch (final Exception ex)
    {
      throw new ModelGenerationException("Error generating entity mappings for data model ["
                                         + this.model.getDataModelName()
                                         + "]. See logs for more information.", ex);
    }

    // Export data model extensions
    Map<DataModelExtensionKey, StringBuilder> extensions = null;

    if (!this.isForMinimalUse)
    {
      // Reproducible schema, the data model extension can't be included in the
      // main data model definition.
      try
      {
        extensions = generateExtensions(aContext);
      }
      catch (final Exception ex)
      {
        throw new ModelGenerationException("Error generating extensions for data model ["
                                           + this.model.getDataModelName()
                                           + "]. See logs for more information.", ex);
      }
    }

    // Parts that were not produced are passed as null, and a model without a module gives a null
    // module name.
    return SchemaVirtualName.forVirtualName(schemaNameTmp, (targetModule == null) ? null
                                                                             : targetModule.getModuleName()
                                                                               .getStringName(),
                                       this.persistentSchemaName, modelContent, toolbarsContent,
                                       servicesContent, entityMappingsContent, extensions);
  }

  private StringBuilder exportToolbars(ProcedureContext aContext)
    throws Exception
  {
    // Returning null means there is no toolbar document at all, rather than an empty one.
    if (!this.model.hasToolbars()) return null;

    // Unlike the other parts, the toolbar document carries the header comment built below.
    final String headerComment = getXMLHeaderComment(aContext.getSession());
    final DataModelToolbarsSerializer serializer =
      new DataModelToolbarsSerializer(this.model, headerComment);

    // The toolbar serializer runs inside the procedure context and exposes its text through
    // getXmlContent instead of a stream.
    serializer.execute(aContext);
    return serializer.getXmlContent();
  }

  private StringBuilder generateServices(ProcedureContext aContext)
    throws Exception
  {
    if (!this.model.hasServices()) return null;

    final DataModelServicesSerializer servicesSerializer =
      new DataModelServicesSerializer(this.model, aContext.getSession());

    // Services go through the same stream-to-text path as serializeToBuilder.
    return serializeToBuilder(servicesSerializer);
  }

  private StringBuilder generateEntityMappings(ProcedureContext aContext)
    throws Exception
  {
    if (!this.model.hasEntityMappings()) return null;

    final DataModelEntityMappingSerializer serializer =
      new DataModelEntityMappingSerializer(this.model, aContext.getSession());
    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    // Entity mappings are serialized the same way as in serializeToBuilder, with the steps written
    // out here.
    serializer.writeToStream(outputStream);

    final StringBuilder xmlContent = new StringBuilder();

    xmlContent.append(outputStream.toString("UTF-8"));
    outputStream.close();
    return xmlContent;
  }

  private Map<DataModelExtensionKey, StringBuilder> generateExtensions(ProcedureContext aContext)
    throws Exception
  {
    // Returns null instead of an empty map when the model has no extensions.
    if (!this.model.hasDataModelExtensions()) return null;

    final Map<DataModelExtensionKey, StringBuilder> extensions =
      new HashMap<DataModelExtensionKey, StringBuilder>();
    final List<DmeExtensionHolder> dataModelExtensions = this.model.getDataModelExtensions();

    for (final DmeExtensionHolder extension : dataModelExtensions)
    {
      final DataModelExtensionKey key = extension.getKey();

      final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      final StringBuilder xmlContent = new StringBuilder();

      // Each extension dataset is exported as indented XML without technical data or an XML
      // comment.
      final ExportSpec exportSpec = new ExportSpec();

      exportSpec.setSourceAdaptation(extension.getDataset());
      exportSpec.setContentIndented(true);
      // The stream is kept open after the export so that it can still be read below; it is closed
      // explicitly afterwards.
      exportSpec.setCloseStreamWhenFinished(false);
      exportSpec.setDestinationStream(outputStream);
      exportSpec.setIncludesTechnicalData(false);
      exportSpec.setOmitXMLComment(true);

      // The export runs inside the caller's procedure context.
      aContext.doExport(exportSpec);

      xmlContent.append(outputStream.toString("UTF-8"));
      outputStream.close();

      // This is a HashMap, so two extensions with the same key leave only the later one's content.
      extensions.put(key, xmlContent);
    }
    return extensions;
  }

  private StringBuilder serializeToBuilder(AbstractDataModelSerializer aSerializer)
    throws Exception, UnsupportedEncodingException, IOException
  {
    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    // Any serializer built on AbstractDataModelSerializer is turned into UTF-8 text this way.
    aSerializer.writeToStream(outputStream);

    final StringBuilder xmlContent = new StringBuilder();

    xmlContent.append(outputStream.toString("UTF-8"));
    outputStream.close();
    return xmlContent;
  }

  /**
   * Formats the header comment at the following format:<br/>
   * XML generated from [product] DMA instance [reference=[data model name]] on [date] by user
   * [user label].
   * 
   * @param aSession
   *          the current session
   * @return header comment in XML format
   */
  private String getXMLHeaderComment(Session aSession)
  {
    // Add DATE in header
    final Date date = DateUtils.getDateOrNull(System.currentTimeMillis());
    // The data model name is used as the reference shown in the header.
    final String adaptationReference = this.model.getDataModelName().getStringName();
    String infos =
      "XML generated from " + _ProductInfo.getProductName(For.LABEL) + " DMA instance [reference="
        + adaptationReference + "]";

    if (date != null)
    {
      // The date part is left out when getDateOrNull returns null.
      infos = infos + " on " + date.toString();
    }

    final UserReference userReference = aSession.getUserReference();

    if (userReference != null)
    {
      infos = infos + " by user [" + userReference.getLabel() + "].";
    }
    // For example, a model named Orders gives "XML generated from <product label> DMA instance
    // [reference=Orders] on <date> by user [<label>]."
    return infos;
  }
}
