package com.valbenia.dma.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SchemaCompilationError;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.DatasetValidationManager;
import com.daldador.adaptation.validation.ExtendedValidationSummary;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationSummary;
import com.daldador.adaptation.validation.ValidationSummaryImpl;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationResetSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.schema.definition.SchemaValidationProperties;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.schema.scripting.ScriptFunctionGeneric;
import com.daldador.base.text.DisplayPolicyHelper;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.FileUtils;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.addon.AddonRegistration;
import com.valbenia.addon.utils.AddonModuleUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.dma.DMAConstants;
import com.valbenia.dma.DMADataModel;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.beans.GenerateXSDProcedureBean;
import com.valbenia.dma.beans.RuleConfigurationBean;
import com.valbenia.dma.beans.SchemaConfigurationBean;
import com.valbenia.dma.beans.SchemaGenerationInformationBean;
import com.valbenia.dma.beans.SchemaInheritanceBean;
import com.valbenia.dma.datamodelextension.DmeDMAExtensionHelper;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;
import com.valbenia.dma.exceptions.ImportModelException;
import com.valbenia.dma.exceptions.ModelGenerationException;
import com.valbenia.dma.exceptions.ModelPublicationException;
import com.valbenia.dma.exceptions.ModelValidationException;
import com.valbenia.dma.exceptions.ModelVersionException;
import com.valbenia.dma.navigation.DataModelNavigationTreeBuilder;
import com.valbenia.dma.navigation.DntElementInternal;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.procedure.GenerateTmpXSDProcedure;
import com.valbenia.dma.procedure.GenerateXSDProcedure;
import com.valbenia.dma.publication.CreateDataModelVersionProcedure;
import com.valbenia.dma.publication.CreatePublicationProcedure;
import com.valbenia.dma.publication.DataModelPublicationSpec;
import com.valbenia.dma.publication.UpdatePublicationProcedure;
import com.valbenia.dma.services.convertAnonymousComplexToType.ConvertAnonymousComplexToTypeProcedure;
import com.valbenia.dma.services.convertAnonymousComplexToType.ConvertAnonymousComplexToTypeSpec;
import com.valbenia.dma.services.createComplexType.ComplexTypeCreationSpec;
import com.valbenia.dma.services.createComplexType.CreateComplexTypeProcedure;
import com.valbenia.dma.services.createElement.CreateFieldProcedure;
import com.valbenia.dma.services.createElement.CreateGroupProcedure;
import com.valbenia.dma.services.createElement.FieldCreationSpec;
import com.valbenia.dma.services.createElement.GroupCreationSpec;
import com.valbenia.dma.services.createSimpleType.CreateSimpleTypeProcedure;
import com.valbenia.dma.services.createSimpleType.SimpleTypeCreationSpec;
import com.valbenia.dma.services.deleteElement.DeleteComplexElementRecursivelyProcedure;
import com.valbenia.dma.services.deleteElement.DeleteElementProcedure;
import com.valbenia.dma.services.deleteType.DeleteTypeProcedure;
import com.valbenia.dma.services.duplicateEntity.DuplicateElementProcedure;
import com.valbenia.dma.services.duplicateEntity.DuplicateEntitySpec;
import com.valbenia.dma.services.duplicateEntity.DuplicateTypeProcedure;
import com.valbenia.dma.services.importXSD.ReverseSchemaProcedure;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.i18n.Localization;
import com.valbenia.i18n.migration.SchemaDocumentationMigrator;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryId;
import com.valbenia.modeling.extensions.DataModelExtensionContextThreadLocalHelper;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvVersion;
import com.valbenia.persistence.MdpEntityOnInstance;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.extensions.UDABeanEditor;
import com.valbenia.schema.extensions.UDACatalogDefinition;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.ValidationSpecBridge;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.UIPassword;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServlet;

/** This class represents the content of a Data Model view from an <B>EBX&trade;</B>'s Data Model Assistant Service.*/
@EBXInternalAPI
public final class DmpModel extends MdpEntityOnInstance
{
  /** Protected constructor with no arg.*/
  protected DmpModel()
  {

  }
  /** Saves the changes made on this instance.
   *  @see com.valbenia.persistence.MdpEntityOnInstance*/
  public void commitUpdates(ProcedureContext aContext) throws OperationException
  {
    // Changes set through the setters are persisted only when this is called, within the given
    // procedure context.
    mdpAdapter().doModify(aContext);
  }
  /** Returns the publication mode for this data model.*/
  public DataModelPublicationMode getPublicationMode()
  {
    // A missing schema configuration bean means embedded mode by default.
    SchemaConfigurationBean configuration = (SchemaConfigurationBean) mdpAdapter().get(MetaModel_All._Root_Schema);
    if(configuration==null)
    {
      return DataModelPublicationMode.EMBEDDED_MODE;
    }
    String rawPublicationMode = configuration.getPublicationMode();
    return DataModelPublicationMode.parseFlag(rawPublicationMode);
  }

  /** Retrieves the name of the EBX&trade; module containing the target directory to publish the schema.
   *   @return the name of the EBX&trade; module where the XML Schema will be published, <code>null</code> if the module has not been defined.
   */
  public String getModuleName()
  {
    return mdpAdapter().getString(MetaModel_All._Root_Schema_ModuleName);
  }

  /** Retrieves the full path of the EBX&trade; module containing the directory to publish the schema.
   *  @return the path of the EBX&trade; module where the schema will be published,
   *  empty string if no module is defined or accessible,
   *  <code>ERROR_MODULE_NOT_REGISTERED</code> if the module is not registered in the application server.
   */
  public String getModulePath()
  {
    try
    {
      // getModuleDefinedOrNull already turns an empty or unresolvable module name into null, which
      // yields the empty string here.
      com.daldador.base.repository.Module module = getModuleDefinedOrNull();
      if (module == null)
      {
        return "";
      }
      else
      {
        return DMAHelper.getModulePath(module);
      }
    }
    catch (ModuleNotFoundException ex)
    {
      VM.log.kernelWarn("No default module found");
      // This sentinel is matched literally in getJavaSources, so the two must change together.
      return "ERROR_MODULE_NOT_REGISTERED";
    }
  }
  /** Retrieves the validation properties for the schema to publish */
  public SchemaValidationProperties getValidationProperties()
  {
    return (SchemaValidationProperties) mdpAdapter().get(MetaModel_All._Root_Schema_ValidationProperties);
  }
  /** Gets the information whether the publication module is a core or an addon EBX&trade;'s module.*/
  public boolean isCoreOrAddOnSchema()
  {
    // An empty module name is never core or add-on, and ModuleName.forString is reached only with
    // a non-empty name.
    if (StringUtils.isEmpty(getModuleName()))
    {
      return false;
    }
    return (ModuleName.forString(getModuleName()).isCoreOrAddonModule());
  }
  /** Gets the information whether the publication module is a core EBX&trade;'s module.*/
  public boolean isCoreSchema()
  {
    if (StringUtils.isEmpty(getModuleName()))
    {
      return false;
    }
    ModuleName moduleName = ModuleName.forString(getModuleName());
    return (moduleName.isCoreModule());
  }
  /** Gets the information whether the publication module is an addon module which can be extended itself.*/
  public boolean isAddOnSchemaI18nExtendable()
  {
    String moduleNameString = getModuleName();
    if (StringUtils.isEmpty(moduleNameString))
    {
      return false;
    }
    ModuleName moduleName = ModuleName.forString(moduleNameString);
    // I18n-extendable add-on schemas exist only in the internal add-on development environment;
    // elsewhere the answer is always false.
    if(!AddonDevelopment.isInternalAddonDevelopmentEnvironment())
    {
      return false;
    }
    if (moduleName.isAddonModule())
    {
      return AddonModuleUtils.isI18nExtendable(moduleName);
    }
    return false;
  }
  /** Gets the bean associated to the schema's configuration generation part.
   *  <p>An instance of {@link SchemaConfigurationBean} can be obtained for this <i>pathInSchema</i> = '<i>/root/Schema</i>'.
   */
  public SchemaConfigurationBean getSchemaConfiguration()
  {
    return (SchemaConfigurationBean) mdpAdapter().get(MetaModel_All._Root_Schema);
  }
  /** Gets the target path of the schema to publish.
   *  @return Returned value can be <code>null</code>.*/
  public String getSchemaPathInModule()
  {
    return mdpAdapter().getString(MetaModel_All._Root_Schema_PathInModule);
  }
  /** Returns the locations for java classes of the schema.
   * <p> Returned value can be <code>null</code> or empty.
   * @return the list of relative path(s) from the module root (or an absolute one) to the java classes of a schema, <code>null</code> if not defined.*/
  public List<String> getLocationForClasses()
  {
    return  (List<String>) mdpAdapter().get(MetaModel_All._Root_Schema_LocationForClasses);
  }
  /** Gets from the schema configuration whether it had to disabled the "minOccurs" constraint check.
   */
  public boolean isDisableMinOccursCheck()
  {
    return mdpAdapter().get_boolean(MetaModel_All._Root_Schema_DisableMinOccursCheck);
  }
  /** Gets from the schema configuration whether it had to disabled the "AutoIncrement Table" check.
   */
  public boolean isDisableAutoIncrementTableCheck()
  {
    return mdpAdapter().get_boolean(MetaModel_All._Root_Schema_DisableAutoIncrementTableCheck);
  }
  /** Returns the flag stating whether the dataset inheritance is enabled for the data model.*/
  public boolean isDataSetInheritanceEnabled()
  {
    return mdpAdapter().get_boolean(MetaModel_All._Root_Schema_Inheritance_DataSetInheritance);
  }
  /** Returns the value of the flag enabling or disabling the possible to use the XSD user services in this data model.*/
  public boolean isXsdUserServicesEnabled()
  {
    return mdpAdapter().get_boolean(MetaModel_All._Root_Schema_EnableXsdUserServices);
  }
  /** Retrieves the extension of the schema to publish */
  public JBSJavaBeanSpec getExtension()
  {
    return (JBSJavaBeanSpec) mdpAdapter().get(MetaModel_All._Root_Schema_Extension);
  }
  /** Retrieves the package and the class of the extended documentation enabling to add more documentation information. Can be <code>null</code>.*/
  public JBSJavaBeanSpec getDocumentation()
  {
    return (JBSJavaBeanSpec) mdpAdapter().get(MetaModel_All._Root_Schema_Documentation);
  }
  /** Retrieves the name of the resource bundle used for the target XML Schema.
   *  @return the name of the resource bundle used <code>null</code> if the value has not been defined in the model.
   */
  public String getResourceBundle()
  {
    return (String) mdpAdapter().get(MetaModel_All._Root_Schema_ResourceBundle);
  }
  public SchemaInheritanceBean getInheritance()
  {
    return (SchemaInheritanceBean) mdpAdapter().get(MetaModel_All._Root_Schema_Inheritance);
  }
/* =================== SETTERS =======================  */
  /** Sets the schema configuration.*/
  public void setSchemaConfiguration(SchemaConfigurationBean configuration)
  {
    mdpAdapter().setValue(configuration, MetaModel_All._Root_Schema);
  }
  /** Sets the schema publication mode.*/
  public void setPublicationMode(String publicationMode)
  {
    mdpAdapter().setValue(publicationMode, MetaModel_All._Root_Schema_PublicationMode);
  }

  /** Sets the extension of the schema to publish
   *  @param anExtension the beans definition for the schema's extension
   */
  public void setExtension(JBSJavaBeanSpec anExtension)
  {
    mdpAdapter().setValue(anExtension, MetaModel_All._Root_Schema_Extension);
  }
  /** Changes the package and the class of the extended documentation enabling to add more documentation information.*/
  public void setDocumentation(JBSJavaBeanSpec anExtension)
  {
    mdpAdapter().setValue(anExtension, MetaModel_All._Root_Schema_Documentation);
  }
  /** Sets the name of the resource bundle used for the target XML Schema.*/
  public void setResourceBundle(String aResourceBundle)
  {
    mdpAdapter().setValue(aResourceBundle, MetaModel_All._Root_Schema_ResourceBundle);
  }
  /** Sets the relative path of the directory (from the EBX&trade;'s project or absolute path) to find the java classes containing the definition
   *  of the user BOs and rules of the schema to publish. */
  public void setLocationForClass(List<String> aLocation)
  {
    mdpAdapter().setValue(aLocation, MetaModel_All._Root_Schema_LocationForClasses);
  }
  /** Sets the EBX&trade; name of the module where the schema has to be published.*/
  public void setModuleName(String aModuleName)
  {
    mdpAdapter().setValue(aModuleName, MetaModel_All._Root_Schema_ModuleName);
  }
  /** Changes the target path of the schema to publish.*/
  public void setPathInModule(String pathInModule)
  {
    mdpAdapter().setValue(pathInModule, MetaModel_All._Root_Schema_PathInModule);
  }
  /** Indicates if the dataset inheritance of the current data model has to be enabled.*/
  public void setDataSetInheritance(boolean enabled)
  {
    mdpAdapter().setValue(enabled, MetaModel_All._Root_Schema_Inheritance_DataSetInheritance);
  }
  /** Sets the validation properties for the schema to publish.*/
  public void setValidationProperties(SchemaValidationProperties properties)
  {
    mdpAdapter().setValue(properties, MetaModel_All._Root_Schema_ValidationProperties);
  }
      /** Disables the check of "Autoincrement" tables.*/
  public void setDisableAutoIncrementTableCheck(boolean disabled)
  {
    mdpAdapter().setValue(disabled, MetaModel_All._Root_Schema_DisableAutoIncrementTableCheck);
  }
  /** Sets the inheritance configuration of the current data model.*/
  public void setInheritance(SchemaInheritanceBean inheritance)
  {
    mdpAdapter().setValue(inheritance, MetaModel_All._Root_Schema_Inheritance);
  }

  /** Enables the usage of the user services in the XSD. */
  public void setEnableXSDUserServices(boolean enable)
  {
    mdpAdapter().setValue(enable, MetaModel_All._Root_Schema_EnableXsdUserServices);
  }
  /** Retrieves the name of the data model (i.e. the name of its dataset).
   *  @see com.daldador.adaptation.Adaptation
   */
  public AdaptationName getDataModelName()
  {
    return mdpAdapter().getAdaptation().getAdaptationName();
  }
  /** Retrieves the <code>Adaptation</code> instance of the model view.*/
  public Adaptation getAdaptation()
  {
    return mdpAdapter().getAdaptation();
  }
  /** Gets the information whether the model has defined some extended properties
   *  (a documentation and extends values, a replication of complex types, a bound schema elements, dataSetInheritanceEnabled, Addon data model, Extended Toolbar, Data Model Extensions, Validation Rules)
   *  or all information fields are set to default value (=> normal model).*/
  public boolean hasSchemaExtendedProperties()
  {
    // Any single non-default setting makes the model "extended". Cheap field reads come first and
    // table queries after.
    JBSJavaBeanSpec documentation = getDocumentation();
    if(documentation!=null && documentation.getOsdClass()!=null)
    {
      return true;
    }
    JBSJavaBeanSpec extension = getExtension();
    if(extension!=null && extension.getOsdClass()!=null)
    {
      return true;
    }
    if(isDisableMinOccursCheck())
    {
      return true;
    }
        if(isDisableAutoIncrementTableCheck())
    {
      return true;
    }
    if(isDataSetInheritanceEnabled())
    {
      return true;
    }
    if(!getReplications().isEmpty())
    {
      return true;
    }
    if(hasSchemaBindings())
    {
      return true;
    }
    if(hasAddons())
    {
      return true;
    }
    if(hasToolbars())
    {
      return true;
    }
    // This check builds holders for every declared extension and resolves their datasets, which
    // makes it the most expensive one here.
    if (hasDataModelExtensions())
    {
      return true;
    }
    if(getValidationProperties()!=null)
    {
      return true;
    }
    return false;
  }

  /** Checks whether the data model defines some bindings. */
  private boolean hasSchemaBindings()
  {
    AdaptationTable bindings = mdpAdapter().getTable(MetaModel_All._Root_Bindings.getPathInSchema());
    // try-with-resources closes the result even if isEmpty throws.
    try (RequestResult result = bindings.createRequest().execute())
    {
      return !result.isEmpty();
    }
  }

  /** Checks whether the data model has some addons. */
  private boolean hasAddons()
  {
    AdaptationTable addons = mdpAdapter().getTable(MetaModel_All._Root_Addons.getPathInSchema());
    Request request = addons.createRequest();
    try (RequestResult result = request.execute())
    {
      // isSizeGreaterOrEqual(1) stops at the first record instead of counting the whole table.
      if(!result.isSizeGreaterOrEqual(1))
      {
        return false;
      }
    }
  return true;
  }

  /** Retrieves all addon of the Data Model, if exists. */
  public List<DmpAddon> getAddons()
  {
    List<DmpAddon> addons = new ArrayList<>();
    AdaptationTable addonsTable = mdpAdapter().getTable(MetaModel_All._Root_Addons.getPathInSchema());
    Request request = addonsTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation addon;
      while((addon=result.nextAdaptation())!=null)
      {
        addons.add(DmpFactory.newAddonForRead(addon));
      }
    }
    finally
    {
      result.close();
    }
    return addons;
  }
  /** Retrieves all data model's extensions defined in this data model.
   *  @see #getDataModelExtension(DataModelExtensionKey).*/
  public List<DmeExtensionHolder> getDataModelExtensions()
  {
    List<DmeExtensionHolder> extensions = new ArrayList<DmeExtensionHolder>();
    // Built-in extensions come first and custom ones after, which is the order callers see.
    Iterable<DataModelExtensionDeclaration> builtInExtensions = DataModelExtensionsManager.SINGLETON.getBuiltInExtensions();
    collectDataModelExtensions(builtInExtensions, extensions);
    Iterable<DataModelExtensionDeclaration> customExtensions = DataModelExtensionsManager.SINGLETON.getCustomExtensions();
    collectDataModelExtensions(customExtensions, extensions);
    return extensions;
  }
  /** Retrieves the data model's extension using its {@link DataModelExtensionKey}.
   *  @return the DMA's data model's extension for a given data model, <code>null</code> if it has not been defined.*/
  public DmeExtensionHolder getDataModelExtension(DataModelExtensionKey aKey)
  {
    // A null key is rejected rather than treated as "not found".
    if(aKey==null)
    {
      throw new IllegalArgumentException("An extension key must be specified.");
    }
    Iterable<DataModelExtensionDeclaration> extensions;
    // The key decides which registry is scanned, so a built-in key is never looked up among custom
    // extensions.
    if(aKey.isBuiltInExtension())
    {
      extensions = DataModelExtensionsManager.SINGLETON.getBuiltInExtensions();
    }
    else
    {
      extensions = DataModelExtensionsManager.SINGLETON.getCustomExtensions();
    }
    return lookupDataModelExtension(aKey, extensions);
  }
  /**
   *  @param aCollector must not be null
   */
  private void collectDataModelExtensions(Iterable<DataModelExtensionDeclaration> extensions, List<DmeExtensionHolder> aCollector)
  {
    if(extensions==null)
    {
      return;
    }

    // An extension is collected only when its key, its dataset name and its dataset in this home
    // all exist. Any missing piece skips it silently.
    AdaptationHome currentHome = getAdaptation().getHome();
    for (DataModelExtensionDeclaration extension : extensions)
    {
      DataModelExtensionKey extensionKey = extension.getExtensionKey();
      if(extensionKey==null)
      {
        continue;
      }
      AdaptationName extensionName = DmeExtensionHelper.getExtensionDatasetName(getAdaptation(), extensionKey);
      if(extensionName==null)
      {
        continue;
      }
      Adaptation extensionDataset = currentHome.findAdaptationOrNull(extensionName);
      if(extensionDataset==null)
      {
        continue;
      }
      aCollector.add(new DmeExtensionHolder(extensionDataset, extension));
    }
  }

  /**
   *  @return the DMA's data model's extension for a given data model, <code>null</code> if it has not been defined.
   */
  private DmeExtensionHolder lookupDataModelExtension(DataModelExtensionKey aKey, Iterable<DataModelExtensionDeclaration> extensions)
  {
    if(extensions==null)
    {
      return null;
    }

    AdaptationHome currentHome = getAdaptation().getHome();
    for (DataModelExtensionDeclaration extension : extensions)
    {
      DataModelExtensionKey extensionKey = extension.getExtensionKey();
      if(extensionKey==null)
      {
        continue;
      }

      // Only the matching key is considered, and the first declaration that resolves to a dataset
      // is returned.
      if(!extensionKey.equals(aKey))
      {
        continue;
      }
      AdaptationName extensionName = DmeExtensionHelper.getExtensionDatasetName(getAdaptation(), extensionKey);
      if(extensionName==null)
      {
        continue;
      }
      Adaptation extensionDataset = currentHome.findAdaptationOrNull(extensionName);
      if(extensionDataset==null)
      {
        continue;
      }
      return new DmeExtensionHolder(extensionDataset, extension);
    }
    return null;
  }
  /** Creates a new data model extension if it does not already exist.
   *  @return the adaptation corresponding to the data model extension.
   */
  public Adaptation enableExtension(final DataModelExtensionKey aKey) throws OperationException
  {
    if(aKey==null)
    {
      throw new IllegalArgumentException("A data model extension key must be specified.");
    }
    // Only an extension registered in the application server can be enabled.
    final DataModelExtensionDeclaration extensionToEnable = DataModelExtensionsManager.SINGLETON.getExtension(aKey);
    if(extensionToEnable==null)
    {
      throw new IllegalStateException("Data model extension ["+aKey.format()+"] has not been registered in the application server.");
    }
    Procedure procedure = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
       // The dataset is created inside the unit of work below, against this model instance.
       DmeDMAExtensionHelper.createExtensionDataset(extensionToEnable, DmpModel.this, aContext);
      }
    };
    Adaptation dataModelAdaptation = getAdaptation();
    CfContent dataModelInstance = AdaptationBridge.toCfContent(dataModelAdaptation);
    // UnitOfWork.execute reports failure by returning an OperationException, and null means
    // success. Only the cause is rethrown, wrapped in a new error.
    OperationException result = UnitOfWork.execute(procedure, "Enabling data model extension  ["+aKey.format()+"] on data model ["+dataModelInstance.toFullLocationInRepository()+"]", dataModelInstance.getHome());
    if(result!=null)
    {
      throw OperationException.createError(result.getCause());
    }
    // The dataset is looked up again to confirm it is now reachable through the same lookup
    // getDataModelExtension uses.
    DmeExtensionHolder dataModelExtension = getDataModelExtension(aKey);
    if(dataModelExtension==null)
    {
      throw OperationException.createError("Data model extension has not been created.");
    }
    return dataModelExtension.getDataset();
  }
  /** Checks whether the current model has some data model extensions data.*/
  public boolean hasDataModelExtensions()
  {
    return !getDataModelExtensions().isEmpty();
  }
  /** Checks if the data model has some Toolbar(s).*/
  public boolean hasToolbars()
  {
    AdaptationTable toolbars = mdpAdapter().getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    try (RequestResult result = toolbars.createRequest().execute())
    {
      return !result.isEmpty();
    }
  }

  /** Gets the information whether the model has defined some web services or not.*/
  public boolean hasServices()
  {
    return !getServices().isEmpty();
  }

  /** Gets the information whether the model has defined some entity mappings or not.*/
  public boolean hasEntityMappings()
  {
    return !getEntityMappings().isEmpty();

  }

  /** Gets the target class of a rule of the model.*/
  public String getJavaClassQualifiedName(String ruleName)
  {
    // A null or empty rule name returns null without any lookup.
    AdaptationTable ruleTable = mdpAdapter().getTable(MetaModel_All._Root_Rules.getPathInSchema());
    if(StringUtils.isEmpty(ruleName))
    {
      return null;
    }
    Adaptation rule = ruleTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(ruleName));
    if(rule==null)
    {
      return null;
    }
    else
    {
      return rule.getString(MetaModel_All._Root_Rules._Configuration_OsdClass);
    }
  }
  /** Retrieves the mdpWrapper for a given rule, no <code>null</code>.
   * @param ruleName the name of the rule to retrieve <code>null</code> for lookup. *
   *  @return <code>null</code> if the rule with the given name does not exist.*/
  public DmpComponentLibrary getRule(String ruleName)
  {
    AdaptationTable ruleTable = mdpAdapter().getTable(MetaModel_All._Root_Rules.getPathInSchema());
    // Unlike lookupBOAndRule, an empty rule name is not rejected here but passed straight to the
    // key parser.
    Adaptation rule = ruleTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(ruleName));
    if(rule==null)
    {
      return null;
    }
    else
    {
      return DmpFactory.newBOAndRuleForRead(rule);
    }
  }

  /** Gets all root nodes of the current data model (no <code>null</code>), sorted according to their order.
   */
  public List<DmpElement> getRoots()
  {
    List<DmpElement> rootElements = new ArrayList<>();
    AdaptationTable nodeRefTable = mdpAdapter().getTable(MetaModel_All._Root_NodeRef.getPathInSchema());

    Request request = nodeRefTable.createRequest();
    // Only references whose category is "root" are read. Nested element references are reached
    // through their roots.
    TNode categoryNode = (TNode)nodeRefTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._NodeCategory);
    XPathPredicateInterface predicate = XPathPredicateFactory.createEqual(categoryNode, CategoryTypeDefinition.CATEGORY_ROOT.getFlagString());
    request.setSpecificFilter(predicate);
    RequestResult roots = request.execute();
    try
    {
      Adaptation rootNodeRef;
      while((rootNodeRef = roots.nextAdaptation())!=null)
      {
        DmpElement root = DmpFactory.newElementForRead(rootNodeRef);
        rootElements.add(root);
      }
      // Sorting is done only with two or more roots and is ascending by order: orders 3, 1, 2 come
      // back as 1, 2, 3.
      if(!rootElements.isEmpty() && rootElements.size()>1)
      {
        Collections.sort(rootElements, new Comparator<DmpElement>()
            {
              public int compare(DmpElement e1, DmpElement e2)
              {
                return e1.getOrder()-e2.getOrder();
              }
            });
      }
    }
    finally
    {
      roots.close();
    }
    return rootElements;
  }
  /** Gets all bindings of the current data model.*/
  public List<DmpBinding> getBindings()
  {
    List<DmpBinding> bindings = new ArrayList<>();
    AdaptationTable bindingsTable = mdpAdapter().getTable(MetaModel_All._Root_Bindings.getPathInSchema());
    Request request = bindingsTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation binding;
      while((binding=result.nextAdaptation())!=null)
      {
        bindings.add(DmpFactory.newBindingForRead(binding));
      }
    }
    finally
    {
      result.close();
    }
    return bindings;
  }
  /** Gets all complex types definitions of the current data model which have been duplicated to create
   *  a new complex type definition with properties overridden.*/
  public List<DmpReplication> getReplications()
  {
    List<DmpReplication> replications = new ArrayList<>();
    AdaptationTable replicationsTable = mdpAdapter().getTable(MetaModel_All._Root_Replications.getPathInSchema());
    Request request = replicationsTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation replication;
      while((replication=result.nextAdaptation())!=null)
      {
        replications.add(DmpFactory.newReplicationForRead(replication));
      }
    }
    finally
    {
      result.close();
    }
    return replications;
  }
  /** Retrieves the toolbars defined in this data model, if exists.*/
  public List<CtbAdapterNode> getToolBars()
  {
    List<CtbAdapterNode> toolBars = new ArrayList<>();
    AdaptationTable toolBarsTable = mdpAdapter().getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    Request request = toolBarsTable.createRequest();
    RequestSortCriteria orderCriteria = new RequestSortCriteria();
    // Toolbar nodes are read in ascending ordering. Nodes that are not toolbars are skipped, so
    // the list keeps only toolbars, in that order.
    orderCriteria.add(MetaModel_All._Root_ToolbarNode._Ordering,true);
    request.setSortCriteria(orderCriteria);
    RequestResult result = request.execute();
    try
    {
      Adaptation toolbar;
      while((toolbar=result.nextAdaptation())!=null)
      {
        CtbAdapterNode node = new CtbAdapterNode(toolbar);
        if(! node.isToolbar() )
        {
          continue;
        }
        toolBars.add(node);
      }
    }
    finally
    {
      result.close();
    }
    return toolBars;
  }
  /** Gets all web services bound to the current data model.*/
  public List<DmpService> getServices()
  {
    List<DmpService> services = new ArrayList<>();
    AdaptationTable serviceTable = mdpAdapter().getTable(MetaModel_All._Root_Service.getPathInSchema());
    Request request = serviceTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation service;
      while((service=result.nextAdaptation())!=null)
      {
        // Services lacking a name or a resource path are left out, which also makes hasServices
        // false for them.
        if(StringUtils.isEmpty((String)service.get(MetaModel_All._Root_Service._Name)) || StringUtils.isEmpty((String) service.get(MetaModel_All._Root_Service._ResourcePath)))
        {
          continue;
        }
        services.add(DmpFactory.newServiceForRead(service));
      }
    }
    finally
    {
      result.close();
    }
    return services;
  }
  /** Gets all entity mappings bound to the current data model.*/
  public List<DmpEntityMapping> getEntityMappings()
  {
    List<DmpEntityMapping> mappings = new ArrayList<>();
    AdaptationTable entityMappingTable = mdpAdapter().getTable(MetaModel_All._Root_EntityMappings.getPathInSchema());
    Request request = entityMappingTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation record;
      while((record=result.nextAdaptation())!=null)
      {
        mappings.add(DmpFactory.newEntityMappingForRead(record));
      }
    }
    finally
    {
      result.close();
    }
    return mappings;
  }
  /** Gets all ajax components resources defined in the current data model.*/
  public List<DmpAjaxComponent> getAjaxComponents()
  {
    List<DmpAjaxComponent> components = new ArrayList<>();
    AdaptationTable ajaxComponentTable = mdpAdapter().getTable(MetaModel_All._Root_AjaxComponents.getPathInSchema());
    Request request = ajaxComponentTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation ajaxComponent;
      while((ajaxComponent=result.nextAdaptation())!=null)
      {
        components.add(DmpFactory.newAjaxComponentForRead(ajaxComponent));
      }
    }
    finally
    {
      result.close();
    }
    return components;
  }
  /** Retrieves the information about a Service.*/
  public DmpService lookupService(String serviceName)
  {
    if(StringUtils.isEmpty(serviceName))
    {
      throw new IllegalArgumentException("Service name must be defined.");
    }
    AdaptationTable servicesTable = mdpAdapter().getTable(MetaModel_All._Root_Service.getPathInSchema());
    Adaptation serviceRecord = servicesTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(serviceName));
    if(serviceRecord==null)
    {
      return null;
    }
    return DmpFactory.newServiceForRead(serviceRecord);
  }
  /** Retrieves the information about a Binding (target directory, name of the Type).
   *  @param targetDirectory is the label of the directory for that binding <code>null</code> for lookup.
   *  @param typeName is the name of the Type for that binding <code>null</code> for lookup.
   *
   *  @return <code>null</code> if the binding does not exist.*/
  public DmpBinding lookupBinding(String targetDirectory, String typeName)
  {
    AdaptationTable bindingsTable = mdpAdapter().getTable(MetaModel_All._Root_Bindings.getPathInSchema());
    // The binding key has two parts, target directory then type name, and the order must match the
    // table's key.
    PrimaryKey pks = bindingsTable.computePrimaryKey(new Object[] { targetDirectory, typeName } );
    Adaptation occurrence = bindingsTable.lookupAdaptationByPrimaryKey(pks);
    if(occurrence==null)
    {
      return null;
    }
    return DmpFactory.newBindingForRead(occurrence);
  }
  /** Retrieves the mdpWrapper for a given rule, no <code>null</code>.
   * @param ruleName the name of the rule to retrieve <code>null</code> for lookup. *
   *  @return <code>null</code> if the rule with the given name does not exist.*/
  public DmpComponentLibrary lookupBOAndRule(String ruleName)
  {
    if(StringUtils.isEmpty(ruleName))
    {
      throw new IllegalArgumentException("Rule name must be defined.");
    }

    AdaptationTable servicesTable = mdpAdapter().getTable(MetaModel_All._Root_Rules.getPathInSchema());
    Adaptation ruleRecord = servicesTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(ruleName));
    if(ruleRecord==null)
    {
      return null;
    }
    return DmpFactory.newBOAndRuleForRead(ruleRecord);
  }
  /** Retrieves all complex types actually defined on the data model.*/
  public List<DmpType> getComplexTypes()
  {
    List<DmpType> complexTypes = new ArrayList<>();
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_Node.getPathInSchema());
    TNode categoryNode = (TNode) nodeTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_Node._NodeCategory);
    XPathPredicateInterface predicate = XPathPredicateFactory.createEqual(categoryNode, CategoryTypeDefinition.CATEGORY_COMPLEX.getFlagString());
    Request request = nodeTable.createRequest();
    request.setSpecificFilter(predicate);
    RequestSortCriteria sortCriteria = new RequestSortCriteria();
    // Results are sorted by type name. Records whose type name is null or empty are skipped below.
    sortCriteria.add(MetaModel_All._Root_Node._TypeName, true);
    request.setSortCriteria(sortCriteria);
    RequestResult result = request.execute();
    try
    {
      Adaptation complexType;
      while((complexType=result.nextAdaptation())!=null)
      {
        if(complexType.get(MetaModel_All._Root_Node._TypeName)==null)
        {
          continue;
        }
        String typeName = complexType.getString(MetaModel_All._Root_Node._TypeName);
        if(StringUtils.isEmpty(typeName))
        {
          continue;
        }
        complexTypes.add(DmpFactory.newTypeForRead(complexType));
      }
    }
    finally
    {
      result.close();
    }
    return complexTypes;
  }
  /** Retrieves the information about all simple types (native and user types) used for this data model.*/
  public List<DataModelType> getSimpleTypes(Session aSession)
  {
    List<DataModelType> simpleTypes = new ArrayList<>();
    // Built-in types come first and the model's named simple types after.
    simpleTypes.addAll(getBuiltInSimpleTypes(aSession));
    simpleTypes.addAll(getNamedSimpleTypes(aSession));

    return simpleTypes;
  }
  /** Retrieves the information about all simple types defined at root level of the data model.
   *  But does <b>not</b> return the information about the simple types included via other schemas. */
  public List<DmpType> getNamedSimpleTypes(Session aSession)
  {
    List<DmpType> simpleTypes = collectSimpleTypes(aSession);
    List<DmpType> collector = new ArrayList<>();
    for(DmpType type: simpleTypes)
    {
      // Built-in types are removed, so only types defined in this model remain.
      if(type.isBuiltInType())
      {
        continue;
      }
      collector.add(type);
    }
    return collector;
  }
  /** Gets the list of the built-in simple types which are available to be used in the current data model.
   */
  public List<DmpType> getBuiltInSimpleTypes(Session aSession)
  {
    List<DmpType> types =  new ArrayList<>();
    // The order of these calls is the order of the returned list. Each type is included only if
    // the model holds it and it is available for the session.
    collectBuiltInSimpleType(SchemaTypeName.XS_STRING.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_TEXT.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_INT.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_DECIMAL.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_BOOLEAN.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_DATE.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_TIME.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_DATETIME.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_EMAIL.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_STRING_HTML.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_NAME.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.XS_ANY_URI.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_PASSWORD.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_LOCALE.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_RESOURCE.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_COLOR.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_UDA_CATALOG.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_UDA.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_DATASPACE_KEY.getNameWithoutPrefix(), aSession, types);
    collectBuiltInSimpleType(SchemaTypeName.OSD_DATASET_NAME.getNameWithoutPrefix(), aSession, types);
    return types;
  }
  /**
   *  @param aCollector must not be null
   */
  private void collectBuiltInSimpleType(String typeName, Session aSession, List<DmpType> aCollector)
  {
    DmpType type = lookupTypeFromName(typeName);
    if(type==null)
    {
      return;
    }
    if(!DMAConstants.isBuiltInTypeAvailable(typeName, aSession))
    {
      return;
    }
    aCollector.add(type);
  }
  /** Returns the list of all simple types ({@link Type.isSimpleType()}) names imported from other data models.*/
  public List<String> getIncludedSimpleTypesNames()
  {
    List<String> externalTypes = new ArrayList<>();
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());

    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation includedSchema = null;
      while((includedSchema=result.nextAdaptation())!=null)
      {
        DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(includedSchema);
        externalTypes.addAll(schema.getIncludedSimpleTypesNames());
      }
    }
    finally
    {
      result.close();
    }
    // Names from all included schemas are merged and sorted. A name defined in two schemas appears
    // twice.
    Collections.sort(externalTypes);
    return externalTypes;
  }
  /** Gets all simple types ({@link Type.isSimpleType()}) imported from other data models.*/
  public List<DataModelType> getIncludedSimpleTypes()
  {
    List<DataModelType> externalTypes = new ArrayList<>();
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());

    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation includedSchema = null;
      while((includedSchema=result.nextAdaptation())!=null)
      {
        DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(includedSchema);
        externalTypes.addAll(schema.getIncludedSimpleTypes());
      }
    }
    finally
    {
      result.close();
    }
    Collections.sort(externalTypes,new DataModelExternalType.DataModelExternalTypeComparator());
    return externalTypes;
  }
  /** Returns the flag that states if the data model imports some simple types (0 or more).*/
  public boolean hasIncludedSimpleTypes()
  {
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());

    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation includedSchema = null;
      while((includedSchema=result.nextAdaptation())!=null)
      {
        DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(includedSchema);
        List<String> simplifiedName = schema.getIncludedSimpleTypesNames();
        // The scan stops at the first included schema that contributes a simple type.
        if(simplifiedName.isEmpty())
        {
          continue;
        }
        return true;
      }
    }
    finally
    {
      result.close();
    }
    return false;
  }
  /** Returns the list of all complex types ({@link Type.isComplexType()}) names imported from other data models.*/
  public List<String> getIncludedComplexTypesNames()
  {
    List<String> externalTypes = new ArrayList<>();
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());

    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation includedSchema = null;
      while((includedSchema=result.nextAdaptation())!=null)
      {
        DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(includedSchema);
        externalTypes.addAll(schema.getIncludedComplexTypesNames());
      }
    }
    finally
    {
      result.close();
    }
    Collections.sort(externalTypes);
    return externalTypes;
  }
  /** Gets all complex types ({@link Type.isComplexType()}) imported from other data models, returns an empty list if no complex type has been bound.*/
  public List<DataModelExternalType> getIncludedComplexTypes()
  {
    List<DataModelExternalType> externalTypes = new ArrayList<>();
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());

    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation includedSchema = null;
      while((includedSchema=result.nextAdaptation())!=null)
      {
        DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(includedSchema);
        externalTypes.addAll(schema.getIncludedComplexTypes());
      }
    }
    finally
    {
      result.close();
    }
    Collections.sort(externalTypes,new DataModelExternalType.DataModelExternalTypeComparator());
    return externalTypes;
  }
  /** Returns the flag that states if the data model imports some complex types (0 or more).*/
  public boolean hasIncludedComplexTypes()
  {
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());

    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation includedSchema = null;
      while((includedSchema=result.nextAdaptation())!=null)
      {
        DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(includedSchema);
        List<String> complexName = schema.getIncludedComplexTypesNames();
        // The scan stops at the first included schema that contributes a complex type.
        if(complexName.isEmpty())
        {
          continue;
        }
        return true;
      }
    }
    finally
    {
      result.close();
    }
    return false;
  }
  /** Gets all defined types. */
  public List<DmpType> getTypes(Session aSession)
  {
    return collectTypes(aSession);
  }
  private List<DmpType> collectSimpleTypes(Session aSession)
  {
    List<DmpType> simpleTypes = new ArrayList<>();
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_Node.getPathInSchema());
    Request request = nodeTable.createRequest();
    TNode categoryNode = (TNode)nodeTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_Node._NodeCategory);

    // Only simple-category nodes are read. Anonymous types are dropped, and built-ins are kept
    // only if available for the session.
    XPathPredicateInterface predicate = XPathPredicateFactory.createEqual(categoryNode, CategoryTypeDefinition.CATEGORY_SIMPLE.getFlagString());
    RequestSortCriteria sortCriteria = new RequestSortCriteria();
    sortCriteria.add(MetaModel_All._Root_Node._TypeName, true);
    request.setSortCriteria(sortCriteria);
    request.setSpecificFilter(predicate);

    RequestResult result = request.execute();
    try
    {
      Adaptation simpleType;
      while((simpleType=result.nextAdaptation())!=null)
      {
        DmpType newTypeForRead = DmpFactory.newTypeForRead(simpleType);
        if(newTypeForRead.isAnonymousType())
        {
          continue;
        }
        String typeName = newTypeForRead.getTypeName();
        if(newTypeForRead.isBuiltInType() && !DMAConstants.isBuiltInTypeAvailable(typeName, aSession))
        {
          continue;
        }
        simpleTypes.add(newTypeForRead);
      }
    }
    finally
    {
      result.close();
    }
    return simpleTypes;
  }

  /**
   * All categories are read unsorted, with the same anonymous and availability filtering as
   * collectSimpleTypes.
   */
  private List<DmpType> collectTypes(Session aSession)
  {
    List<DmpType> types = new ArrayList<>();
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_Node.getPathInSchema());
    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation type;
      while((type=result.nextAdaptation())!=null)
      {
        DmpType newTypeForRead = DmpFactory.newTypeForRead(type);
        if(newTypeForRead.isAnonymousType())
        {
          continue;
        }
        String typeName = newTypeForRead.getTypeName();
        if(newTypeForRead.isBuiltInType() && !DMAConstants.isBuiltInTypeAvailable(typeName, aSession))
        {
          continue;
        }
        types.add(newTypeForRead);
      }
    }
    finally
    {
      result.close();
    }
    return types;
  }
  public DmpType getBuiltInTypeString()
  {
    return lookupTypeFromName(SchemaTypeName.XS_STRING.getNameWithoutPrefix());
  }
/* ============================== DMA Assistant Service methods =====================================*/
  public com.daldador.base.repository.Module getModuleDefinedOrNull()
  {
    // Returns null both when no module is set and when the module cannot be resolved; only the
    // second case is logged.
    String name = getModuleName();
    if(StringUtils.isEmpty(name))
    {
      return null;
    }
    ModuleName moduleName = ModuleName.forString(name);
    try
    {
      return moduleName.resolve();
    }
    catch (ModuleNotFoundException ex)
    {
      VM.log.kernelError("Module ["+moduleName+"] not accessible in this application server.");
      return null;
    }
  }

  public List<Locale> getDataModelLocales(Comparator<Locale> aLocalComparatorOrNull)
  {
    com.daldador.base.repository.Module module = getModuleDefinedOrNull();
    if(module==null)
    {
      // Without a declared module, the module of the dataset's own schema is used, and it may stay
      // null for the locale helper.
      Schema schema = ((TNode)getAdaptation().getSchemaNode()).getSchema();
      if(schema!=null)
      {
        module = schema.getModule();
      }
      return DisplayPolicyHelper.getAllLocalesForModuleAndSession(module, aLocalComparatorOrNull);
    }
    // In the internal add-on development environment, add-on modules use the add-on locale list
    // instead of the module's own.
    if (AddonDevelopment.isInternalAddonDevelopmentEnvironment() && module.getModuleName().isAddonModule())
    {
      return AddonModuleUtils.getAddonLocalesInDMA();
    }
    return DisplayPolicyHelper.getAllLocalesForModule(module, aLocalComparatorOrNull);
  }
  /** Retrieves the current module; if this module is not specified, it uses the root module.
   *  @return the module in which the Schema should be published  */
  public com.daldador.base.repository.Module getTargetModule()
  {
    // A blank module name falls back to the root module. Unlike getModuleDefinedOrNull, a module
    // that cannot be resolved raises an exception here.
    String module = getModuleName();
    if(module==null || module.trim().equals(""))
    {
      module=ModuleName.ROOT_NAME.getStringName();
    }
    ModuleName moduleName = ModuleName.forString(module);
    try
    {
      return moduleName.resolve();
    }
    catch (ModuleNotFoundException ex)
    {
      throw new ModuleNotFoundException("Module ["+moduleName+"] not accessible in this application server.");
    }
  }

  /** Registers the class of the JavaBeanSpecification as a BO and rule of the model, unless it is a reserved class.
   * @return the bean specification after eventual fix of Java resource
   */
   public final JBSJavaBeanSpec getOrCreateBusinessRuleIfNeeded(JavaBeanSpecification spec, ProcedureContext aContext) throws OperationException
   {
     return getOrCreateBusinessRuleIfNeeded(spec,null,aContext);
   }

    /** Registers the class of the JavaBeanSpecification as a BO and rule of the model, unless it is a reserved class.
   * If the rule already exists, its parameters are updated.
   * @return the bean specification after eventual fix of Java resource
   */
   public final JBSJavaBeanSpec getOrCreateBusinessRuleIfNeeded(JavaBeanSpecification spec, List<String> parametersToIgnore, ProcedureContext aContext) throws OperationException
   {
     // For a null spec or a reserved class the returned bean is empty and no rule record is
     // written.
     JBSJavaBeanSpec jbsBean = new JBSJavaBeanSpec();
     if(spec==null)
     {
       return jbsBean;
     }
     String className = spec.getBeanClassName();
     if(isReservedClass(spec))
     {
       return jbsBean;
     }
     AdaptationTable ruleTable = mdpAdapter().getAdaptation().getTable(MetaModel_All._Root_Rules.getPathInSchema());
     DmpComponentLibrary rule = DmpFactory.newBOAndRuleForCreate(this, aContext);
     // The rule name is the bean class name, which is what the name filter below looks up.
     String ruleName = className;
     Request request = ruleTable.createRequest();
     TNode ruleNameNode = (TNode)ruleTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_Rules._Name);
     XPathPredicateFilter predicate = XPathPredicateFactory.createEqual(ruleNameNode, ruleName);
     request.setSpecificFilter(predicate);
     try(RequestResult result = request.execute())
     {
       jbsBean.setOsdClass(ruleName);
       RuleConfigurationBean bean = new RuleConfigurationBean();
       bean.setOsdClass(className);
       // jbsBean is filled from the spec and then copied into a new configuration that skips
       // parametersToIgnore. This new configuration is used only when a rule is created.
       spec.feedJBSJavaBeanSpec(jbsBean);
       bean.feedParametersWith(jbsBean, false, parametersToIgnore);
       rule.setName(ruleName);
       rule.setConfiguration(bean);
       // An empty result means no rule exists with this class name, so a new record is created in
       // the given context.
       if(result.isEmpty())
       {
         rule.createRecord(aContext);
       }
       else
       {
         // An existing rule keeps its stored configuration and only has its parameters merged from
         // jbsBean via the two-argument feed. If several records match, only the first is updated.
         DmpComponentLibrary previousRule = DmpFactory.newBOAndRuleForUpdate(result.nextAdaptation(), aContext.getSession());
         RuleConfigurationBean previousConfiguration = previousRule.getConfiguration();
         previousConfiguration.feedParametersWith(jbsBean, true);
         previousRule.setConfiguration(previousConfiguration);
         previousRule.commitUpdates(aContext);
       }
     }
     return jbsBean;
  }
   
  /** @return the list of available {@link Locale} on this data model.*/
  public List<Locale> getAvailableLocales()
  {
    com.daldador.base.repository.Module targetModule = getModuleDefinedOrNull();
    if(targetModule==null)
    {
      // With no module the VM's locales are used, and core or add-on modules always use the
      // product default locales.
      return VM.getLocalization().getLocales();
    }
    if(targetModule.getModuleName().isCoreOrAddonModule())
    {
      return Localization.createProductDefault().getLocales();
    }
    return targetModule.getLocales();
  }
  /** Checks whether the class of the JavaBeanSpecification is a reserved class.
   * @return <code>false</code> if it's necessary to add a BO and rule to the model for the target spec
   */
  public boolean isReservedClass(JavaBeanSpecification aSpec)
  {
    String className = aSpec.getBeanClassName();
    if(className.equals(UDAAttribute.class.getName()))
    {
      return true;
    }
    if(className.equals(UDACatalogDefinition.class.getName()))
    {
      return true;
    }
    if(className.equals(UDABeanEditor.class.getName()))
    {
      return true;
    }
    if(className.equals(CfTableFunction.class.getName()))
    {
      return true;
    }
    if(className.equals(SncCfSelectFunction.class.getName()))
    {
      return true;
    }
    if(className.equals(SncCfAssociationFunction.class.getName()))
    {
      return true;
    }
    if(className.equals(ScriptFunctionGeneric.class.getName()))
    {
      return true;
    }
    // UIPassword counts as reserved only without property specs; configured with properties, it is
    // registered as a rule like any other class.
    if(className.equals(UIPassword.class.getName()))
    {
      return aSpec.getPropertySpecs()==null || aSpec.getPropertySpecs().isEmpty();
    }
    return false;
  }
  public DmpType lookupTypeFromName(String typeName)
  {
    // Lookups for xs:integer resolve to the int type name.
    if(SchemaTypeName.XS_INTEGER.getNameWithoutPrefix().equals(typeName))
    {
      typeName = SchemaTypeName.XS_INT.getNameWithoutPrefix();
    }

    // Each call scans every non-anonymous type of the model with a null session, so
    // getBuiltInSimpleTypes performs one full scan per built-in name.
    List<DmpType> types = getTypes(null);
    for(Iterator<DmpType> it = types.iterator();it.hasNext();)
    {
      DmpType type = it.next();
      String name = type.getTypeName();
      // typeName must not be null, since it is trimmed. Names are compared after trimming on both
      // sides, so " string " matches "string".
      if(typeName.trim().equals(name.trim()))
      {
        return type;
      }
    }
    return null;
  }

  /** Retrieves the information about an element or a simple type defined in this data model.
   * @param aTypeName the name of the type to lookup in the data model, cannot be <code>null</code>.
   *
   * @return <code>null</code> if the type with the given name has not been found in the data model.*/
  public DmpType lookupTypeFromName(SchemaTypeName aTypeName)
  {
    if(aTypeName==null)
    {
      throw new IllegalArgumentException("A type name must be specified.");
    }
    return lookupTypeFromName(aTypeName.getNameWithoutPrefix());
  }
  /** *Retrieves the external type from an imported data model.
   * Lookup scans the imported data model for complex and simple types.
   * @param externalTypeName the full qualified name of the lookup type.
   *
   * @return <code>null</code> if no imported data model located the lookup type.
   * @see #lookupTypeFromName(SchemaTypeName)*/
  public DataModelExternalType lookupExternalType(String externalTypeName)
  {
    if(StringUtils.isEmpty(externalTypeName))
    {
      throw new IllegalArgumentException("A type name must be specified.");
    }
    List<DmpSchemaIncluded> includedDataModels = getIncludedDataModels();
    for(DmpSchemaIncluded dmpSchema: includedDataModels)
    {
      // Included schemas that cannot be loaded are skipped. The first included schema that defines
      // the name wins.
      Schema schema = dmpSchema.loadIncludedSchema();
      if(schema==null)
      {
        continue;
      }
      Type type = schema.getTypeOrNull(TypeName.forName(externalTypeName));
      if(type!=null)
      {
        return DataModelExternalType.createType(type, this);
      }
    }
    return null;
  }
  /** Returns the list of all data models imported by the current data model (the included data models).*/
  public List<DmpSchemaIncluded> getIncludedDataModels()
  {
    List<DmpSchemaIncluded> includedDataModels = new ArrayList<>();
    AdaptationTable includedSchemasTable = mdpAdapter().getTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema());
    Request request = includedSchemasTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation includedSchema = null;
      while((includedSchema=result.nextAdaptation())!=null)
      {
        DmpSchemaIncluded dmpSchema = DmpFactory.newSchemaIncludedForRead(includedSchema);
        includedDataModels.add(dmpSchema);
      }
    }
    finally
    {
      result.close();
    }
    return includedDataModels;
  }
  /** Retrieves the information about a type defined in this data model.
   *  @param uuid is the identifier of a specific type.
   */
  public DmpType lookupTypeFromId(String uuid)
  {
    AdaptationTable nodeTable = mdpAdapter().getTable(MetaModel_All._Root_Node.getPathInSchema());
    Adaptation type = nodeTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(uuid));
    if(type==null)
    {
      return null;
    }
    return DmpFactory.newTypeForRead(type);
  }
  /** Retrieves the information about an element defined in this data model.
   *  @param uuid is a unique identifier of an element.
   */
  public DmpElement lookupElementFromId(String uuid)
  {
    AdaptationTable nodeRefTable = mdpAdapter().getTable(MetaModel_All._Root_NodeRef.getPathInSchema());
    Adaptation element = nodeRefTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(uuid));
    if(element==null)
    {
      return null;
    }
    return DmpFactory.newElementForRead(element);
  }

  /**
   *
   * @param absolutePath the absolute path of the searched element, it must not be indexed
   *
   * @return The searched element
   */
  public DataModelElement lookupElementFromAbsolutePath(Path absolutePath)
  {
    if(absolutePath==null)
    {
      return null;
    }
    // The path must be absolute and unindexed, while null simply yields null.
    if(absolutePath.isRelative())
    {
      throw new IllegalArgumentException("Target path should be absolute.");
    }
    if(absolutePath.isIndexed())
    {
      throw new IllegalArgumentException("Target path should not be indexed.");
    }
    List<DmpElement> roots = getRoots();
    if(roots.isEmpty())
    {
      return null;
    }
    
    // The first step is matched against root names, and the rest is resolved under that root. For
    // /catalog/items/price, the root "catalog" resolves "items/price".
    Step firstStep = absolutePath.getFirstStep();
    
    for(DataModelElement root : roots)
    {
      String rootName = root.getName();
      if(firstStep.format().equals(rootName))
      {
        Path subPath = absolutePath.getSubPath(1);
        if(subPath.getSize() == 0)
        {
          return root;
        }
        return root.getElementOrNull(subPath);
      }
    }
    return null;
  }
  /**
   *
   * @param currentElement the current element
   * @param targetRelativePath the path of the searched element, relative to the current element
   *
   * @return The searched element
   */
  public DataModelElement lookupElementFromRelativePath(DmpElement currentElement, Path targetRelativePath)
  {

    // An element may be referenced from several places in the navigation tree. Each occurrence's
    // absolute path is tried, and the first one that resolves the relative path wins.
    DntNode dataModelTree = getDataModelTree();
    List<DntNode> elementNodes = new ArrayList<>();
    DntHelper.getNodesReferencingElement(dataModelTree, currentElement, elementNodes);
    for(DntNode elementNode :elementNodes)
    {
      DntElementInternal node = (DntElementInternal)elementNode;
      String rawPathInModel = DntHelper.getPathInTree(node);
      Path path = Path.parse(rawPathInModel);
      // The relative path is appended to the occurrence's absolute path and resolved from the
      // roots again.
      Path absoluteTargetPath = path.add(targetRelativePath);

      DataModelElement searchedElement = lookupElementFromAbsolutePath(absoluteTargetPath);
      if(searchedElement!=null)
      {
        return searchedElement;
      }
      
    }
    return null;
  }

  public CtbAdapterNode lookupToolbar(String aToolbarName)
  {
    List<CtbAdapterNode> toolBars = getToolBars();
    for(CtbAdapterNode node :toolBars)
    {
      CtbBeanToolbar toolbar = node.getToolbar();
      if(toolbar==null)
      {
        continue;
      }
      // aToolbarName must not be null. Nodes without a toolbar bean are skipped.
      if(aToolbarName.equals(toolbar.getName()))
      {
        return node;
      }
    }
    return null;
  }

  public String getToolbarName(String aToolBarId)
  {
    AdaptationTable table = getAdaptation().getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    Adaptation toolBarRecord = table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aToolBarId));
    if(toolBarRecord==null)
    {
      // An unknown id, or a record without a toolbar bean, returns the id itself so callers always
      // get something to display.
      return aToolBarId;
    }
    CtbAdapterNode adapter = new CtbAdapterNode(toolBarRecord);
    CtbBeanToolbar toolbar = adapter.getToolbar();
    if(toolbar==null)
    {
      return aToolBarId;
    }
    return toolbar.getName();
  }

  /** Imports a data model from an existing XML Schema, the import is executed as an unit of work of a procedure by an UnitOfWork for the local repository.
   *  @throws ImportModelException if data model cannot be imported.
   */
  public void importModel(DataModelImportSpec importSpec) throws ImportModelException
  {
    if(importSpec==null)
    {
      throw new IllegalArgumentException("Import properties must be defined.");
    }
    SchemaName sourceSchema = importSpec.getSourceSchema();
    if(sourceSchema==null)
    {
      throw new IllegalArgumentException("Schema to import cannot be null");
    }
    Schema schema = sourceSchema.resolveForMinimalUse(getRepository());
    SchemaCompiler schemaCompiler = schema.getSchemaCompiler();
    // Compilation errors block the import unless all errors are ignored or the errors come only
    // from inter-instance links.
    if(!importSpec.isIgnoreAllCompilationErrors() && schemaCompiler.hasErrors() && !schemaCompiler.hasErrorsOnlyBecauseOfInterInstanceLinks())
    {
      // Unless Java components are ignored, any remaining compilation error aborts the import at
      // once.
      if(!importSpec.ignoreJavaComponents())
      {
        throw new ImportModelException("Schema ["+sourceSchema.toStringInfo(VM.getLocalization().getLocaleForLog())+"] has errors.");
      }
      boolean hasOnlyErrorsBecauseOfJavaResources = true;
      try(ValidationItemsIterator iterator = schemaCompiler.getValidationItemsIterator())
      {
          while(iterator.hasNext())
          {
            ValidationItem item = iterator.next();
            if(!item.isError())
            {
              continue;
            }
            UserMessage message = item.getMessage();
            // When Java components are ignored, missing-class errors identified by this message id
            // are tolerated. Any other error still aborts the import.
            if(message!=null && "misc.javaBeanSpec.classNotFound".equals(message.getInternalId()))
            {
              continue;
            }
            hasOnlyErrorsBecauseOfJavaResources = false;
          }
      }
      if(!hasOnlyErrorsBecauseOfJavaResources)
      {
        throw new ImportModelException("Schema ["+sourceSchema.toStringInfo(VM.getLocalization().getLocaleForLog())+"] has errors.");
      }
    }
   
    ReverseSchemaProcedure procedure = new ReverseSchemaProcedure(this, importSpec);
    // The import runs as one unit of work on the model's home, so a failure is returned instead of
    // thrown, and the partial import result is attached to the exception.
    OperationException result = UnitOfWork.execute(procedure, "Import of model ["+sourceSchema.toString()+"]", this.mdpAdapter().getAdaptation().getHome());
    if(result!=null)
    {
      throw new ImportModelException("Error during the import of schema ["+sourceSchema.toStringInfo(VM.getLocalization().getLocaleForLog())+"]: \n"+result.getLocalizedMessage(), procedure.getImportResult());
    }
    // Validation reports are reset so the next report reflects the imported content rather than a
    // cached one.
    resetValidationReport();
  }
  /** Publishes the current model in a module.
   * @param ensureModelValidation indicates whether the model must be validated or not.
   * @param aSession the EBX&trade; session holding the language to display the possible {@link ValidationReport}.
   * @throws ModelPublicationException if some exception raised during the model publication*/
  public void publishModelInModule(boolean ensureModelValidation, Session aSession) throws ModelPublicationException, ModelValidationException
  {
    // Validation is refreshed with UP_TO_DATE so publication is judged against the current content
    // of the model and its extensions.
    if(ensureModelValidation)
    {
      ValidationSpec validationSpec = new ValidationSpec();
      validationSpec.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
      DataModelValidationReport report = getValidationReport(validationSpec, aSession);
      if(report.hasErrorsBlockingPublication())
      {
        throw new ModelValidationException("Error publishing  model ["+getDataModelName()+"]. Model has validation errors.");
      }
    }
    // An i18n-extendable add-on schema needs a source location because its resource bundles are
    // written under the first one; this is checked before any file is generated.
    if(isAddOnSchemaI18nExtendable())
    {
      List<String> javaLocations = getLocationForClasses();
      if(javaLocations==null || javaLocations.isEmpty())
      {
        throw new ModelPublicationException("Java sources location must be defined for generating resource bundles.");
      }
    }
    SchemaName targetSchemaName = getTargetXsdSchemaName();
    GenerateXSDProcedureBean generateXSDProcedureBean =  GenerateXSDProcedure.generateXSD(this, false, false, false, targetSchemaName, aSession);
    SchemaGenerationInformationBean generationInformation = generateXSDProcedureBean.getSchemaGenerationInformationBean();
    SchemaVirtualName tmpVirtualSchema = generationInformation.getVirtualSchema();
    // The generated schema is fully compiled before any published file is touched, so a schema
    // with compile errors never replaces the previous files.
    Schema schema = tmpVirtualSchema.resolveByEnsuringFullVirtualCompilation(getAdaptation().getHome().getRepository());
    SchemaCompiler schemaCompiler = schema.getSchemaCompiler();
    if(schemaCompiler.hasErrors() && !schemaCompiler.hasErrorsOnlyBecauseOfInterInstanceLinks())
    {
      throw new SchemaCompilationError("Schema generated from model ["+getDataModelName()+"] has errors. See logs for more information.");
    }
    try
    {
      replacePreviousDataModelFiles(generationInformation);
    }
    catch (Exception ex)
    {
      throw new ModelPublicationException("Error replacing source schema.", ex);
    }
    // After the files are replaced, the compiled target schema is reset so the next use reads the
    // new XSD.
    SchemaCompilationResetSpec spec = new SchemaCompilationResetSpec(targetSchemaName, getRepository());
    spec.setLogger(new Logger("Resetting schema ["+targetSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog())+"] after data model publication."));
    SchemaCacheSynchronizer.resetSchemaCompilation(spec);
    // Resource bundle caches are cleared only when bundles may have been regenerated.
    if(isSchemaI18NExtendable())
    {
      XMLQuasiResourceBundle.resetCache();
    }
  }
  /**
   * Validates the datamodel alone and the datamodel extensions. For more details, see {@link com.valbenia.service.ValidationSpec.RefreshPolicy#UP_TO_DATE}
   * @param aSpec The {@link com.valbenia.service.ValidationSpec ValidationSpec}
   */
  private void validateDataModelAndExtensions(ValidationSpec aSpec, Session aSession)
  {
    List<CfContent> toValidate = new ArrayList<CfContent>();
    toValidate.add(AdaptationBridge.toCfContent(getAdaptation()));
    List<DmeExtensionHolder> extensions = getDataModelExtensions();
    // The generated schema is built only when extensions exist. It is registered on the current
    // thread so extension validation can see the data model being edited.
    Schema schemaForMinimalUse = extensions.isEmpty()?null:getSchema(false, true, aSession);
    try
    {
      if(schemaForMinimalUse!=null)
      {
        DataModelExtensionContextThreadLocalHelper.registerDataModel(new DMADataModel(schemaForMinimalUse, getAdaptation().getDatasetReference()));
      }
      for(DmeExtensionHolder extensionHolder:extensions)
      {
        Adaptation extension = extensionHolder.getDataset();
        toValidate.add(AdaptationBridge.toCfContent(extension));
      }
      ValidationHelper.validateDatasets(getAdaptation().getHome(), toValidate, aSpec);
    }
    finally
    {
      // Unregistering runs in finally even when nothing was registered, so no data model stays
      // bound to the thread after validation fails.
      DataModelExtensionContextThreadLocalHelper.unregisterDataModel();
    }
  }
  /** Retrieves the validation report for the whole data model (the data model itself, all data model extensions defined on it).*/
  public DataModelValidationReport getValidationReport(ValidationSpec aSpec, Session aSession)
  {
    // With UP_TO_DATE the model and its extensions are validated together once, then reports are
    // read with AS_IS so each dataset below is not revalidated separately.
    if(aSpec.getRefreshPolicy()==ValidationSpec.RefreshPolicy.UP_TO_DATE)
    {
      validateDataModelAndExtensions(aSpec,aSession);
      // The spec is copied before switching to AS_IS so the caller's spec keeps its original
      // refresh policy.
      aSpec = ValidationSpecBridge.copyValidationSpec(aSpec);
      aSpec.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);
    }
    // Extension reports are keyed by extension key. Two holders with the same key would leave only
    // the last report.
    Map<DataModelExtensionKey, ValidationReportInternal> extensionReports = new HashMap<>();
    for(DmeExtensionHolder extensionHolder:getDataModelExtensions())
    {
      Adaptation extension = extensionHolder.getDataset();
      DataModelExtensionKey key = extensionHolder.getKey();
      ValidationReport extensionReport = extension.getValidationReport(aSpec);
      extensionReports.put(key, (ValidationReportInternal)extensionReport);
    }
    ValidationReport mainReport = getAdaptation().getValidationReport(aSpec);
    return new DataModelValidationReport(this, (ValidationReportInternal)mainReport, extensionReports);
  }
  /** Resets the validation report for the whole data model (the data model itself, all data model extensions defined on it).*/
  public void resetValidationReport()
  {
    // Each dataset's validation report is reset individually, the model first and then each
    // extension.
    getAdaptation().resetValidationReport(false);
    for(DmeExtensionHolder extensionHolder:getDataModelExtensions())
    {
      Adaptation extension = extensionHolder.getDataset();
      extension.resetValidationReport(false);
    }
  }

  /** Retrieves the validation summary for the whole data model (i.e. the data model itself + the data model extensions defined on it).*/
  public ExtendedValidationSummary getValidationSummary()
  {
    CfContent cfContent = AdaptationBridge.toCfContent(getAdaptation());
    DatasetValidationManager validationManager = cfContent.getDataset().vfrGetValidation();
    ExtendedValidationSummary vfrSummary = validationManager.getSummaryForDataset();
    List<ValidationSummary> summaries = new ArrayList<>();
    summaries.add(vfrSummary);

    for(DmeExtensionHolder extensionHolder:getDataModelExtensions())
    {
      Adaptation extensionDataset = extensionHolder.getDataset();
      // Extensions whose dataset is null are skipped, so the summary covers only datasets that
      // exist.
      if(extensionDataset==null)
      {
        continue;
      }
      ExtendedValidationSummary summary = AdaptationBridge.getDataset(extensionDataset).vfrSummary();
      summaries.add(summary);
    }
    // The model's summary and the extension summaries are added together into one summary, which
    // is tied to the model's validation manager.
    ValidationSummary sum = ValidationSummaryImpl.sum(summaries);
    return new ExtendedValidationSummary(sum, validationManager);
  }
  /** Writes the generated model content and replaces the target files previously generated.
   *  On failure, the previous files are restored from their backups.
   */
  private void replacePreviousDataModelFiles(SchemaGenerationInformationBean schemaGenerationInformation) throws Exception
  {
    File targetXSDFile = schemaGenerationInformation.getTargetXSDFile();
    File targetToolbarsFile = schemaGenerationInformation.getTargetToolbarsFile();
    File targetServicesFile = schemaGenerationInformation.getTargetServicesFile();
    File targetEntityMappingsFile = schemaGenerationInformation.getTargetEntityMappingsFile();
    SchemaVirtualName tmpVirtualSchema = schemaGenerationInformation.getVirtualSchema();

    // Backups are taken before anything is written, so a failure in any later write can roll every
    // existing file back. A target that is null or does not exist yet gets no backup, and its
    // variable stays null.
    File backupModel = createBackupFile(targetXSDFile);
    File backupToolbars = createBackupFile(targetToolbarsFile);
    File backupServices = createBackupFile(targetServicesFile);
    File backupEntityMappings = createBackupFile(targetEntityMappingsFile);

    String moduleName = schemaGenerationInformation.getModuleName();
    // Only extension keys that have generated content are handled. The target file for a key may
    // be null; it is recorded anyway so the write loop fails for that key.
    Map<DataModelExtensionKey, StringBuilder> extensions = tmpVirtualSchema.getExtensions();
    Map<DataModelExtensionKey, File> targetExtensionsFiles = new HashMap<>();
    Map<DataModelExtensionKey, File> backupExtensionsFiles = new HashMap<>();
    for(DataModelExtensionKey key: extensions.keySet())
    {
        File targetExtensionFileOrNull = schemaGenerationInformation.getTargetExtensionFileOrNull(key);
        targetExtensionsFiles.put(key, targetExtensionFileOrNull);

        // Extension backups go into a separate map only when a backup was made, so the restore
        // loop touches only files that existed before.
        File backupExtension = createBackupFile(targetExtensionFileOrNull);
        if (backupExtension != null)
        {
          backupExtensionsFiles.put(key, backupExtension);
        }
    }

    try
    {
      // The main XSD is always written. Toolbars, services and entity mappings are written only
      // when the model has content for them.
      StringBuilder modelContent = tmpVirtualSchema.getModelContent();
      replacePreviousFile(targetXSDFile, modelContent, moduleName);
      // When a model no longer has toolbars, the previously published toolbars file is deleted so
      // the stale file is not picked up next to the new XSD.
      if(hasToolbars())
      {
        StringBuilder toolbarContent = tmpVirtualSchema.getToolbarsContent();
        replacePreviousFile(targetToolbarsFile, toolbarContent, moduleName);
      }
      else if(targetToolbarsFile.exists())
      {
        targetToolbarsFile.delete();
      }

      // hasServices ignores service records lacking a name or resource path. A model whose
      // services are all incomplete therefore loses its services file.
      if(hasServices())
      {
        StringBuilder servicesContent = tmpVirtualSchema.getServicesContent();
        replacePreviousFile(targetServicesFile, servicesContent, moduleName);
      }
      else if(targetServicesFile.exists())
      {
        targetServicesFile.delete();
      }

      if(hasEntityMappings())
      {
        StringBuilder entityMappingsContent = tmpVirtualSchema.getEntityMappingsContent();
        replacePreviousFile(targetEntityMappingsFile, entityMappingsContent, moduleName);
      }
      else if(targetEntityMappingsFile.exists())
      {
        targetEntityMappingsFile.delete();
      }

      //Generate all data model extension data models
      for(Map.Entry<DataModelExtensionKey, File> entry:targetExtensionsFiles.entrySet())
      {
        File targetFile = entry.getValue();
        StringBuilder extensionContent = extensions.get(entry.getKey());
        replacePreviousFile(targetFile, extensionContent, moduleName);
      }
    }
    catch (Exception ex)
    {
        // Rollback deletes each target that had a backup and renames the backup into its place. A
        // file that did not exist before the publication has no backup and stays as the write left
        // it.
        if (backupModel != null)
        {
          targetXSDFile.delete();
          backupModel.renameTo(targetXSDFile);
        }

        if(backupToolbars!=null)
        {
          targetToolbarsFile.delete();
          backupToolbars.renameTo(targetToolbarsFile);
        }

        if(backupServices!=null)
        {
          targetServicesFile.delete();
          backupServices.renameTo(targetServicesFile);
        }

        if(backupEntityMappings!=null)
        {
          targetEntityMappingsFile.delete();
          backupEntityMappings.renameTo(targetEntityMappingsFile);
        }

        //Restore extension files backup
       for(Map.Entry<DataModelExtensionKey, File> entry:backupExtensionsFiles.entrySet())
       {
         File targetExtensionFile = targetExtensionsFiles.get(entry.getKey());
         if(targetExtensionFile==null)
         {
           continue;
         }
         targetExtensionFile.delete();
         File extensionBackup = entry.getValue();
         extensionBackup.renameTo(targetExtensionFile);
       }

      VM.log.kernelError("Unable to replace previous data model.", ex);
      // The original exception is rethrown after restoring, so the caller sees the real write
      // failure rather than a restore problem.
      throw ex;
    }

    //delete back-up file if operations succeeded
    if (backupModel != null)
    {
      backupModel.delete();
    }
    if(backupToolbars!=null)
    {
      backupToolbars.delete();
    }
    if(backupServices!=null)
    {
      backupServices.delete();
    }
    if(backupEntityMappings!=null)
    {
      backupEntityMappings.delete();
    }
    for(Map.Entry<DataModelExtensionKey, File> entry:backupExtensionsFiles.entrySet())
    {
      entry.getValue().delete();
    }
    // The resource bundle migration runs after the backups are gone. A failure there leaves the
    // newly written files in place.
    if (isSchemaI18NExtendable())
    {
      schemaI18NMigrate(schemaGenerationInformation);
    }
  }
  private boolean isSchemaI18NExtendable()
  {
    if (isAddOnSchemaI18nExtendable())
    {
      return true;
    }
    // Core schemas can be i18n-extended only in the internal development environment.
    if (!VM.dev.isInternalDevelopmentEnvironment())
    {
      return false;
    }
    return isCoreSchema();
  }
  /** Creates a back-up copy of the file.*/
  private File createBackupFile (File aFile) throws Exception
  {
    if(aFile==null)
    {
      return null;
    }
    if (!aFile.exists())
    {
      return null;
    }
    //make a backup copy of the old model
    String targetFilePath = aFile.getAbsolutePath();
    // The UUID is built from the current timestamp and this repository's id, which keeps backup
    // names distinct between runs.
    UUID uuid = UUID.createFromCurrentTimeStamp(getRepositoryId());

    File newBackup = new File(targetFilePath + uuid.format());
    FileUtils.copyFile(aFile, newBackup);
    return newBackup;
  }
  private RepositoryId getRepositoryId()
  {
    return getRepository().getDeclaration().getRepositoryId();
  }
  private void replacePreviousFile(File aTargetFile, StringBuilder aFileContent, String aModuleName) throws Exception, LoadingException
  {
    // A null target means the module's content could not be located. This raises an exception,
    // which triggers the rollback in the caller.
    if(aTargetFile==null)
    {
      throw new Exception("Content of module '" + aModuleName + "' is not accessible in this application server.");
    }
    //write the new content
    com.daldador.base.misc.FileUtils.writeStringToFile(aFileContent.toString(), aTargetFile, "UTF-8");
  }
  /** Generates the resource bundle files of the schema documentation for core or addon data models.*/
  private void schemaI18NMigrate(SchemaGenerationInformationBean schemaGenerationInformation) throws ModelGenerationException
  {
    if(!isSchemaI18NExtendable())
    {
      return;
    }
    String moduleName = schemaGenerationInformation.getModuleName();
    File schemaFile = null;
    String xsdName;
    try
    {
      schemaFile = schemaGenerationInformation.getTargetXSDFile();
      xsdName = schemaFile.getName();
    }
    catch (Exception ex)
    {
      throw new ModelGenerationException("Content of module '" + moduleName + "' is not accessible in this application server.");
    }

    // The last four characters are taken to be the ".xsd" extension: "products.xsd" gives the
    // default bundle file name "products".
    String name = xsdName.substring(0, xsdName.length() - 4);
    ModuleName module = ModuleName.forString(schemaGenerationInformation.getModuleName());

    String bundleName;
    //Core module
    if(isCoreSchema())
    {
      // Core schemas share one fixed bundle package. A configured resource bundle name replaces
      // the file-derived name, not the package.
      bundleName = "com.valbenia.i18n.xsdSchema";
      String targetResourceBundleName = getResourceBundle();
      if(StringUtils.isNotEmpty(targetResourceBundleName))
      {
        name = targetResourceBundleName;
      }
    }
    //Addon module
    else
    {
      AddonRegistration addonModuleInfo =  AddonModuleBridge.getAddonModuleInfo(module);
      String addonName = addonModuleInfo.getAddonName();
      // Add-on bundles live under a package built from the add-on name. For an add-on named
      // "data-tools" this gives "com.valbenia.addon.data-tools.i18n.xsdSchema" before the
      // hyphen replacement below.
      String BASE_PACKAGE = "com.valbenia.addon.";
      bundleName = BASE_PACKAGE + addonName + ".i18n.xsdSchema";
    }


    // Hyphens are not valid in Java package names, so they become underscores: "data-tools" turns
    // into "data_tools".
    bundleName = bundleName.replaceAll("\\-", "_");
    String modulePath = schemaGenerationInformation.getModulePath();

    //core module
    File targetMxmlDir;
    if(isCoreSchema())
    {
      File moduleFile = new File(modulePath);
      // The root core module's path lies five directory levels below the workspace that holds the
      // _ebx project, and other core modules lie three levels below. The bundle's dots become
      // slashes under _ebx/src.
      if(module!=null && module.isCoreModule() && ModuleName.ROOT_NAME.equals(module))
      {
        targetMxmlDir = new File(moduleFile.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().getAbsolutePath()+ "/_ebx/src/"+bundleName.replaceAll("\\.", "/"));
      }
      //other core modules
      else
      {
        targetMxmlDir = new File(moduleFile.getParentFile().getParentFile().getParentFile().getAbsolutePath()+ "/_ebx/src/"+bundleName.replaceAll("\\.", "/"));
      }
      // The bundle directory is never created here. For core schemas it must already exist in the
      // _ebx project, or generation stops.
      if(!targetMxmlDir.exists())
      {
        throw new ModelGenerationException("Cannot generate mxml files for data model ["+xsdName+"] since target directory ["+targetMxmlDir.getAbsolutePath()+"] does not exist. MXML files must be generated in project _ebx (_ebx/src/com/valbenia/i18n/xsdSchema/)");
      }
    }
    //Addon
    else
    {
      List<String> srcs = getLocationForClasses();
      if(srcs==null || srcs.isEmpty())
      {
        throw new ModelGenerationException("Unable to generate resource bundle files as 'Source location' is not set in model properties.");
      }
      // Only the first configured source location receives add-on bundle files.
      // publishModelInModule checks up front that at least one is configured.
      String srcDirConfiguration = srcs.get(0);
      targetMxmlDir = new File(modulePath+"/"+srcDirConfiguration+"/"+bundleName.replaceAll("\\.", "/"));
    }

    File userServices;
    try
    {
      userServices = schemaGenerationInformation.getTargetServicesFile();
    }
    catch (Exception ex)
    {
      throw new ModelGenerationException("Content of module '" + moduleName + "' is not accessible in this application server.");
    }
    File toolbars;
    try
    {
      toolbars = schemaGenerationInformation.getTargetToolbarsFile();
    }
    catch (Exception ex)
    {
      throw new ModelGenerationException("Content of module '" + moduleName + "' is not accessible in this application server.");
    }

    // The migrator reads the just-written XSD, services and toolbars files, so it must run after
    // replacePreviousDataModelFiles has written them.
    SchemaDocumentationMigrator schemaMigrator = new SchemaDocumentationMigrator(schemaFile, userServices, toolbars, targetMxmlDir, name, bundleName, false, true);
    try
    {
      schemaMigrator.migrate();
    }
    catch (OperationException ex)
    {
      // The migration's checked OperationException is rethrown unchecked, so it escapes the
      // ModelGenerationException signature of this method.
      throw new RuntimeException(ex);
    }
  }
  /**
   * Creates a new data model version for this model.
   * @param versionName the name of the data model version to create
   * @param versionComment the description of the data model version to create
   * @return the data model version created.
   * @throws ModelValidationException thrown if some validation errors occur in the version of this data model
   * @throws ModelVersionException if some errors occur during the creation of the version of this data model
   * @throws ModelGenerationException if some errors occur during the generation of this data model
   * @see DmvVersion*/
  public DmvVersion createVersion(String versionName, String versionComment, Session aSession) throws ModelValidationException, ModelVersionException, ModelGenerationException
  {
    // Version creation, including its validation and generation checks, is delegated to the
    // procedure.
    CreateDataModelVersionProcedure proc = new CreateDataModelVersionProcedure(this, versionName, versionComment, false, null);
    return proc.execute(getRepository(), aSession);
  }
  /**
   * Creates a new publication for this data model.
   * @param aSpec the information needed for publishing this data model into a new publication.
   * @param aSession the EBX&trade; session.
   * @return the created publication.
   * @throws ModelPublicationException if some errors occur during the creation of the publication of this data model
   * @see DmvPublication*/
  public DmvPublication publishAsNewPublication (DataModelPublicationSpec aSpec, Session aSession) throws ModelPublicationException
  {
    CreatePublicationProcedure procedure = new CreatePublicationProcedure(this, aSpec);
    return procedure.publishDataModel(getRepository(), aSession);
  }
  /**
   * Updates a publication of this data model.
   * @param aSpec the information needed for updating the selected publication of this data model.
   * @param aSession the EBX&trade; session.
   * @return the updated publication.
   * @throws ModelPublicationException if some errors occur during the update the publication of this data model
   * @see DmvPublication*/
  public DmvPublication publishAndUpdatePublication (DataModelPublicationSpec aSpec, Session aSession) throws ModelPublicationException
  {
    UpdatePublicationProcedure procedure = new UpdatePublicationProcedure(this, aSpec);
    return procedure.publishDataModel(getRepository(), aSession);
  }

  /**
   * Creates a virtual schema from a DMA data model.
   * If <code>checkCompilationErrors</code> is set, the generated schema is compiled and its errors are reported.
   * @return the {@link SchemaVirtualName}
   * @throws ModelGenerationException
   */
  public SchemaVirtualName createVirtualSchema(boolean checkCompilationErrors, boolean isLocalExport, boolean ignoreDataModelModifiers, SchemaName aPersistentSchemaName, Session aSession) throws ModelGenerationException
  {
    SchemaVirtualName virtualSchema = generateTmpModel(false,isLocalExport,ignoreDataModelModifiers, aPersistentSchemaName, aSession);
    if(checkCompilationErrors)
    {
      try
      {
        Schema schema = virtualSchema.resolveByEnsuringFullVirtualCompilation(getAdaptation().getHome().getRepository());
        SchemaCompiler schemaCompiler = schema.getSchemaCompiler();
        if(schemaCompiler.hasErrors() && !schemaCompiler.hasErrorsOnlyBecauseOfInterInstanceLinks())
        {
          throw new InvalidModelException("Schema generated from model ["+getDataModelName()+"] has errors. See logs for more information.");
        }
      }
      catch (Exception ex)
      {
        throw new ModelGenerationException("Error generating model ["+getDataModelName()+"]. See logs for more information.", virtualSchema, ex);
      }
    }
    return virtualSchema;
  }

  public SchemaVirtualName createVirtualSchemaForLocalExport(SessionImpl aSession) throws ModelGenerationException
  {
    return createVirtualSchema(false, true, false,null, aSession);
  }

  /**
   * Creates a virtual schema from a DMA data model.
   * @return the {@link SchemaVirtualName}
   * @throws ModelGenerationException
   */
  public SchemaVirtualName generateTmpModel(boolean isForMinimalUse, boolean isForLocalExport, boolean ignoreDataModelModifiers, SchemaName aPersistentSchemaName, Session aSession) throws ModelGenerationException
  {
    return GenerateTmpXSDProcedure.generateTmpXsd(this, isForMinimalUse, isForLocalExport, ignoreDataModelModifiers, aPersistentSchemaName, aSession);
  }

  /**
   * This overload generates within an existing procedure context; getSchema with a
   * ProcedureContext relies on it.
   */
  private SchemaVirtualName generateTmpModel(boolean isForMinimalUse, boolean isForLocalExport, boolean ignoreDataModelModifiers, SchemaName aPersistentSchemaName, ProcedureContext aContext) throws ModelGenerationException
  {
    return GenerateTmpXSDProcedure.generateTmpXsd(this, isForMinimalUse, isForLocalExport, ignoreDataModelModifiers, aPersistentSchemaName, aContext);
  }

  public String getLabelOrName(Locale locale)
  {
    return getAdaptation().getLabelOrName(locale);
  }

  /** Lists the publications of this data model; if an error occurs, it is logged
   * and an empty list is returned.*/
   public List<DmvPublication> getDataModelPublications()
   {
    try
    {
      // Any failure is logged and becomes an empty list, so callers cannot tell an error from a
      // model with no publications.
      Repository repository = mdpAdapter().getAdaptation().getHome().getRepository();
      DmvDataModels newDataModelsPublicationsForRead = DmvDataModelsFactory.newDataModelsPublicationsForRead(repository);
      return  newDataModelsPublicationsForRead.getPublicationsOfDMAModel(getAdaptation());
    }
    catch (Exception ex)
    {
       VM.log.kernelError("Unexpected error retrieving publications of data model '"+getDataModelName().getStringName()+"'.", ex);
       return Collections.<DmvPublication>emptyList();
    }
  }

  /** Lists all versions defined on this data model.*/
  public List<DmvVersion> getDataModelVersions() throws Exception
  {
    Repository repository = mdpAdapter().getAdaptation().getHome().getRepository();
    DmvDataModels newDataModelsPublicationsForRead = DmvDataModelsFactory.newDataModelsPublicationsForRead(repository);
    return newDataModelsPublicationsForRead.getDataModelVersions(getDataModelName().getStringName());
  }

  public Repository getRepository()
  {
    return getAdaptation().getHome().getRepository();
  }

  public DmvVersion getCurrentVersionOrNull() throws Exception
  {
    List<DmvVersion> dataModelVersions = getDataModelVersions();
    for(DmvVersion version:dataModelVersions)
    {
      if(version.isCurrentVersion())
      {
        return version;
      }
    }
    return null;
  }
  /** Sets a selected version as current version.
   *  <p> If an existing version is defined as current, this version is unflagged.</p>
   *  @see #disablePreviousCurrentVersion(Session)
   ***/
  public void setCurrentVersion(DmvVersion newVersion, Session aSession) throws Exception
  {
    // The previous current version is unflagged first, so at most one version carries the current
    // flag afterwards.
    disablePreviousCurrentVersion(aSession);
    newVersion.mdpAdapter().switchToUpdate(aSession);
    newVersion.setAsCurrentVersion(true);
    newVersion.doUpdate(aSession);
  }
  /** Unflags the current version, if any.*/
  public void disablePreviousCurrentVersion(Session aSession) throws Exception, OperationException
  {
    DmvVersion currentVersionOrNull = getCurrentVersionOrNull();
    if(currentVersionOrNull != null)
    {
      currentVersionOrNull.mdpAdapter().switchToUpdate(aSession);
      currentVersionOrNull.setAsCurrentVersion(false);
      currentVersionOrNull.doUpdate(aSession);
    }
  }

   /**
   * Retrieves the version object for a specified Home Key on this data model.
   * @param homeKey Retrieves the version object for a specified Home Key, cannot be <code>null</code>.
   * @return the version object if it exists, <code>null</code> if it has not been found,*/
  public DmvVersion getMdpVersionOfHome(HomeKey homeKey)
  {
    List<DmvVersion> versions;
    try
    {
      versions = getDataModelVersions();
    }
    catch (Exception ex)
    {
       // A failure to read versions is logged and treated like "not found".
       VM.log.kernelError("Unexpected error retrieving versions of data model '"+getDataModelName().getStringName()+"'", ex);
       return null;
    }
    for(DmvVersion version:versions)
    {
      // Versions are matched by comparing their key with the formatted home key; homeKey must not
      // be null.
      if(version.getVersionKey().equals(homeKey.format()))
      {
        return version;
      }
    }
    return null;
  }
  /** Gets the target name for the schema.
   *  @return the schema name built according to the schema configuration next to the type of publication as described in the Data Model.*/
  public SchemaName getTargetXsdSchemaName()
  {
    com.daldador.base.repository.Module module = getModuleDefinedOrNull();
    // An in-module name is used only when a module is declared and the publication mode is
    // in-module; otherwise the name derives from the dataset name.
    if(module!=null && isSchemaInModuleToPublish())
    {
      return SchemaName.forPathInModule(getSchemaPathInModule(), module.getModuleName());
    }
    String schemaName = SchemaGenerationInformationBean.getSchemaFileNameForAdaptation(getDataModelName());
    return SchemaName.forFileName(schemaName);
  }

  /** Checks if the schema has to be deployed in a module for this data model.*/
  public boolean isSchemaInModuleToPublish()
  {
    return getPublicationMode().isInModule();
  }
  /** Retrieves the information about all tables defined for this data model.*/
  public List<DmpElement> getTables()
  {
    AdaptationTable nodeRefTable = getAdaptation().getTable(MetaModel_All._Root_NodeRef.getPathInSchema());
    List<DmpElement> tables = new ArrayList<>();
    Request request = nodeRefTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation occ;
      while((occ = result.nextAdaptation())!=null)
      {
        DmpElement newElementForRead = DmpFactory.newElementForRead(occ);
        if(newElementForRead.isTable())
        {
          tables.add(newElementForRead);
        }
      }
    }
    finally
    {
      result.close();
    }
    return tables;
  }
  /** Lists the whole data model as a navigation tree.
   *  @see com.valbenia.dma.navigation.DntNode*/
  public DntNode getDataModelTree()
  {
    DataModelNavigationTreeBuilder builder = new DataModelNavigationTreeBuilder(this);
    return builder.createDataModelTreeStructure();
  }
  /** Creates a simple type.*/
  public DmpType createSimpleType(SimpleTypeCreationSpec aCreationSpec, Session session) throws Exception
  {
    CreateSimpleTypeProcedure procedure = new CreateSimpleTypeProcedure(aCreationSpec, this);
    AdaptationHome home = getAdaptation().getHome();
    // Creation runs as one unit of work on the model's home. A returned OperationException is
    // rethrown as-is.
    OperationException result = UnitOfWork.execute(procedure, "Creation of simple type '"+aCreationSpec.getTypeName()+"'", home);
    if(result!=null)
    {
      throw result;
    }
    return procedure.getCreatedType();
  }
  /** Creates a complex type.*/
  public DmpType createComplexType(ComplexTypeCreationSpec aCreationSpec, Session session) throws Exception
  {
    CreateComplexTypeProcedure procedure = new CreateComplexTypeProcedure(aCreationSpec, this);
    AdaptationHome home = getAdaptation().getHome();
    OperationException result = UnitOfWork.execute(procedure, "Creation of complex type '"+aCreationSpec.getTypeName()+"'", home);
    if(result!=null)
    {
      throw result;
    }
    return procedure.getCreatedType();
  }

  /** Creates a new element from the given specs */
  public DmpElement createField(FieldCreationSpec aSpec, Session aSession) throws Exception
  {
    CreateFieldProcedure procedure = new CreateFieldProcedure(this,aSpec);
    AdaptationHome home = getAdaptation().getHome();
    OperationException result = UnitOfWork.execute(procedure, "Creation of element '"+aSpec.getElementName()+"'", home);
    if(result!=null)
    {
      throw result;
    }
    return procedure.getCreatedElement();
  }

  public DmpElement createGroup(GroupCreationSpec aCreationSpec, Session aSession) throws Exception
  {
    CreateGroupProcedure procedure = new CreateGroupProcedure(this, aCreationSpec);
    AdaptationHome home = getAdaptation().getHome();
    OperationException result = UnitOfWork.execute(procedure, "Creation of group '"+aCreationSpec.getElementName()+"'", home);
    if(result!=null)
    {
      throw result;
    }
    return procedure.getCreatedElement();
  }


  /** Converts an anonymous element to a record/complex type (data type).
   * The anonymous element to convert is contained in the {@link ConvertAnonymousComplexToTypeSpec conversion spec}.
   * @param aConversionSpec contains the specifications for the conversion.
   * @return the created data type
   * @throws Exception if an error occurs during the conversion.
   */
  public DmpType convertAnonymousComplexToType(ConvertAnonymousComplexToTypeSpec aConversionSpec, SessionImpl session) throws Exception
  {
    ConvertAnonymousComplexToTypeProcedure procedure = new ConvertAnonymousComplexToTypeProcedure(aConversionSpec);
    AdaptationHome home = getAdaptation().getHome();
    OperationException result = UnitOfWork.execute(procedure, "Creation of complex type '" + aConversionSpec.getTypeName() + "' from anonymous complex '" + aConversionSpec.getAnonymousComplexToConvert().getElementName() + "'", home);
    if(result!=null)
    {
      // Here, unlike the creation methods above, only the cause of the failure is rethrown,
      // wrapped in a new error.
      throw OperationException.createError(result.getCause());
    }
    return procedure.getCreatedType();
  }

  /** Duplicates an existing type.
   * @param aSpec contains the specification for the duplication.
   * @return the created type.
   * @throws Exception if an unexpected error occurs.
   */
  public DmpType duplicateType(DuplicateEntitySpec aSpec, Session session) throws Exception
  {
    DuplicateTypeProcedure procedure = new DuplicateTypeProcedure(aSpec);
    AdaptationHome home = getAdaptation().getHome();
    OperationException result = UnitOfWork.execute(procedure, "Duplication of type '"+aSpec.getEntityToDuplicate().getName()+"'", home);
    if(result!=null)
    {
      throw OperationException.createError(result.getCause());
    }
    return procedure.getCreatedType();
  }

  /** Deletes an existing type.
   * @param type the type to delete.
   * @return <code>true</code> if the type has been deleted.
   * @throws Exception if an unexpected error occurs.
   */
  public boolean deleteType(DmpType type, Session session) throws Exception
  {
    DeleteTypeProcedure procedure = new DeleteTypeProcedure(type);
    AdaptationHome home = getAdaptation().getHome();
    OperationException result = UnitOfWork.execute(procedure, "Deletion of type '" + type.getTypeName() + "'", home);
    if(result!=null)
    {
      throw OperationException.createError(result.getCause());
    }
    return true;
  }

  /** Duplicates an existing element.
   * @param aSpec contains the specification for the duplication.
   * @return the created element.
   * @throws Exception if an unexpected error occurs.
   */
  public DmpElement duplicateElement(DuplicateEntitySpec aSpec, Session session) throws Exception
  {
    DuplicateElementProcedure procedure = new DuplicateElementProcedure(aSpec);
    AdaptationHome home = getAdaptation().getHome();
    OperationException result = UnitOfWork.execute(procedure, "Duplication of element '"+aSpec.getEntityToDuplicate().getName()+"'", home);
    if(result!=null)
    {
      throw OperationException.createError(result.getCause());
    }
    return procedure.getCreatedElement();
  }
  /** Deletes an existing element.
   * Complex elements which do not use a named complex type are deleted recursively.
   * @param element the element to delete.
   * @return <code>true</code> if the element has been deleted.
   * @throws Exception if an unexpected error occurs.
   */
  public boolean deleteElement(DmpElement element, Session aSession) throws Exception
  {
    List<DmeExtensionHolder> extensions = getDataModelExtensions();
    boolean hasExtension = !extensions.isEmpty();
    Schema schemaForMinimalUse = null;
    if(hasExtension)
    {
      // With extensions present, the generated schema is registered on the thread during deletion
      // and is always unregistered in finally.
      schemaForMinimalUse = getSchema(false, true, aSession);
    }
    try
    {
      if(hasExtension && schemaForMinimalUse!=null)
      {
        DataModelExtensionContextThreadLocalHelper.registerDataModel(new DMADataModel(schemaForMinimalUse, getAdaptation().getDatasetReference()));
      }
      // Complex elements without a named complex type are deleted with their whole subtree; simple
      // and named-type elements use the single-element procedure.
      boolean deleteRecursively = !element.isSimple() && !element.isUsingComplexNamedType();
      Procedure deleteElementProcedure;

      if(deleteRecursively)
      {
        deleteElementProcedure = new DeleteComplexElementRecursivelyProcedure(element);
      }
      else
      {
        deleteElementProcedure = new DeleteElementProcedure(element);
      }

      AdaptationHome home = getAdaptation().getHome();
      OperationException result = UnitOfWork.execute(deleteElementProcedure, "Deletion of element '" + element.getName()+"'", home);
      if(result!=null)
      {
        throw OperationException.createError(result.getCause());
      }
      return true;
    }
    finally
    {
      DataModelExtensionContextThreadLocalHelper.unregisterDataModel();
    }
  }

  /** Retrieves the Schema instance built according to the schema configuration next to the type of publication as described in the Data Model.
   * @param isForMinimalUse must be <code>true</code> to create the schema for minimal use or <code>false</code> to create the virtual name for full virtual compilation.
   * @param ignoreDataModelModifiers indicates whether the data model modifiers must be ignored or applied.
   * @return the schema, <code>null</code> if it cannot be generated.*/
  public Schema getSchema(boolean isForMinimalUse, boolean ignoreDataModelModifiers, Session aSession)
  {
    SchemaVirtualName schemaName;

    try
    {
      SchemaName persistentSchema = null;
      if(isSchemaInModuleToPublish())
      {
        persistentSchema = getTargetXsdSchemaName();
      }
      else
      {
        // The name here is the adaptation name, which is the same value getDataModelName returns
        // in the ProcedureContext overload.
        persistentSchema = SchemaPublicationName.forPublicationName(getAdaptation().getAdaptationName().getStringName());
      }
      schemaName = generateTmpModel(isForMinimalUse, false, ignoreDataModelModifiers, persistentSchema, aSession);
    }
    catch(ModelGenerationException ex)
    {
      // A generation failure is swallowed and reported as a null schema.
      return null;
    }
    Schema schema;
    if(isForMinimalUse)
    {
      schema = schemaName.resolveForMinimalUse(getRepository());
    }
    else
    {
      schema = schemaName.resolveByEnsuringFullVirtualCompilation(getRepository());
    }
    return schema;
  }

  /** Retrieves the Schema instance built according to the schema configuration next to the type of publication as described in the Data Model.
   * @param isForMinimalUse must be <code>true</code> to create the schema for minimal use or <code>false</code> to create the virtual name for full virtual compilation.
   * @param ignoreDataModelModifiers indicates whether the data model modifiers must be ignored or applied.
   * @return the schema, <code>null</code> if it cannot be generated.*/
  public Schema getSchema(boolean isForMinimalUse, boolean ignoreDataModelModifiers, ProcedureContext aContext)
  {
    SchemaVirtualName schemaName;

    try
    {
      SchemaName persistentSchema = null;
      if(isSchemaInModuleToPublish())
      {
        persistentSchema = getTargetXsdSchemaName();
      }
      else
      {
        persistentSchema = SchemaPublicationName.forPublicationName(getDataModelName().getStringName());
      }
      schemaName = generateTmpModel(isForMinimalUse, false, ignoreDataModelModifiers, persistentSchema, aContext);
    }
    catch(ModelGenerationException ex)
    {
      return null;
    }
    Schema schema;
    if(isForMinimalUse)
    {
      schema = schemaName.resolveForMinimalUse(getRepository());
    }
    else
    {
      schema = schemaName.resolveByEnsuringFullVirtualCompilation(getRepository());
    }
    return schema;
  }

  /** Retrieves the root node of the target data model.
   * @param aSession the EBX&trade; session, cannot be <code>null</code>.
   * @return the root SchemaNode, <code>null</code> if the datamodel cannot be generated.
   * @throws IllegalStateException if the datamodel has validation errors.
   * */
  public SchemaNode getTargetDataModelRootNode(Session aSession)
  {
    if(aSession==null)
    {
      throw new IllegalArgumentException("A session must be specified.");
    }
    Adaptation dataset = getAdaptation();
    ValidationReport validationReport = dataset.getValidationReport();
    // Datasets with validation errors are refused before any schema is generated.
    if(validationReport.hasItemsOfSeverityOrMore(Severity.ERROR))
    {
      throw new IllegalStateException("Specified datamodel has validation errors.");
    }

    SchemaName persistentSchema = null;
    if(isSchemaInModuleToPublish())
    {
      persistentSchema = getTargetXsdSchemaName();
    }
    else
    {
      List<DmvPublication> dataModelPublications = getDataModelPublications();
      // A publication name is used only when exactly one publication exists; otherwise the
      // persistent name stays null.
      if(dataModelPublications.size()==1)
      {
        DmvPublication dmvPublication = dataModelPublications.get(0);
        persistentSchema = SchemaPublicationName.forPublicationName(dmvPublication.getName());
      }
    }

    SchemaVirtualName schemaName;
    try
    {
      // Data model modifiers are always ignored for this root node.
      schemaName = generateTmpModel(false, false, true, persistentSchema, aSession);
    }
    catch(ModelGenerationException ex)
    {
      return null;
    }
    Schema schema = schemaName.resolveByEnsuringFullVirtualCompilation(dataset.getHome().getRepository());
    return schema.getRootTNodeForMinimalUse();
  }

  /** Retrieves the java classes defining the BOs and custom rules associated to this data model.
   * This method first detects the location of java classes for the schema. <i>See also {@link #getLocationForClasses()}</i>*/
  public List<String> getJavaSources() throws InvalidSchemaException
  {
    List<String> locations = getLocationForClasses();
    // No configured location gives an empty list. A module class loader that cannot be obtained
    // gives null instead, so callers must handle both.
    if(locations==null || locations.isEmpty())
    {
      return Collections.emptyList();
    }

    ClassLoader aClassLoader;
    try
    {
      aClassLoader = DMAHelper.getModuleClassLoader(getAdaptation());
    }
    catch(ModuleNotFoundException ex)
    {
      VM.log.kernelError(ex.getMessage());
      return null;
    }

    if (aClassLoader == null)
    {
      return null;
    }

    List<String> collector = new ArrayList<>();
    String moduleLocation = getModulePath();
    for(String srcDir:locations)
    {
      getJavaSources(srcDir, moduleLocation, aClassLoader, collector);
    }
    return collector;
  }
  /** Retrieves recursively all java files from a directory, then collects the classes that can be loaded
   *  and instantiated successfully.
   * @param pathClass the relative path of the directory or its absolute one, cannot be <code>null</code>.
   * @param aModuleLocation the absolute location of the module on the file system, cannot be <code>null</code>.
   * @param aClassLoader the classLoader to load java class infos, cannot be <code>null</code>.
   * @param aCollector the list collecting the java classes, cannot be null.
   */
  private void getJavaSources(String pathClass, String aModuleLocation, ClassLoader aClassLoader, List<String> aCollector)
  {
    File file = new File(pathClass);
    if (!file.isAbsolute())
    {
      // A relative location needs a real module path. The empty string and the sentinel values
      // returned by getModulePath mean no such path exists, so the location is skipped.
      if (StringUtils.isEmpty(aModuleLocation) || aModuleLocation.equals("ERROR_MODULE_NOT_REGISTERED") || aModuleLocation.equals("ERROR_MODULE_NOT_FILE_SYSTEM"))
      {
        return;
      }
      file = new File(aModuleLocation, pathClass);
    }
    if (!file.exists())
    {
      return;
    }
    if (!file.isDirectory())
    {
      return;
    }
    // The resolved directory's own path becomes the root that class names are computed from.
    getJavaSources(file, file.getPath(), aClassLoader, aCollector);
  }
  /** Retrieves recursively all java files from a directory, then collects the classes that can be loaded
   *  and instantiated successfully.
   * @param file the directory where to search the java classes,cannot be <code>null</code>.
   * @param aSrcPath the path of the source directory, cannot be <code>null</code>.
   * @param aClassLoader the classLoader to load java class infos, cannot be <code>null</code>.
   * @param aCollector the list collecting the java classes, cannot be null.
   */
  private void getJavaSources(File file, String aSrcPath, ClassLoader aClassLoader, List<String> aCollector)
  {
    // Directories are walked recursively, while aSrcPath stays the original root so every class
    // name is computed relative to that root.
    if (file.isDirectory())
    {
      File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++)
      {
        getJavaSources(files[i], aSrcPath, aClassLoader, aCollector);
      }
      return;
    }
    if (!file.getName().endsWith(".java"))
    {
      return;
    }
    {
      String javaPath = file.getPath();
      // The class name is derived from the file path relative to the source root. With root
      // "/m/src" and file "/m/src/com/acme/Rule.java", the extension is cut to give
      // "/m/src/com/acme/Rule", the root and one separator are skipped to give "com/acme/Rule",
      // and separators become dots to give "com.acme.Rule".
      String filePath = javaPath.substring(0, javaPath.lastIndexOf("."));
      // Both backslashes and slashes are converted, so the derivation works on either file-system
      // separator style.
      filePath = filePath.substring(filePath.lastIndexOf(aSrcPath) + aSrcPath.length() + 1).replaceAll("\\\\", ".").replaceAll("/", ".");
      try
      {
        Class<?> currentClass = aClassLoader.loadClass(filePath);
        int classModifiers = currentClass.getModifiers();
        // Abstract classes, interfaces and servlets are excluded, since they are not meant to
        // serve as rule or business object classes.
        if (Modifier.isAbstract(classModifiers))
        {
          return;
        }
        if (Modifier.isInterface(classModifiers))
        {
          return;
        }
        if (HttpServlet.class.isAssignableFrom(currentClass))
        {
          return;
        }
        // Instantiation is a trial run: a class is collected only if its default constructor runs,
        // and anything thrown while loading or constructing leaves it out.
        JavaClassUtils.newInstanceUsingDefaultConstructor(currentClass);
        aCollector.add(filePath);
      }
      catch (Throwable t)
      {
      }
    }
  }

  /** <p>Checks if the two models are equal, by comparing their adaptations.</p>
   *  @return <code>true</code> if it equals to the specified model, <code>false</code> otherwise (including <code>null</code>).
   */
  public boolean equalsTo(DmpModel aModel)
  {
    // Identity is decided by the underlying adaptation, since all other state is read from it.
    if(aModel == null)
    {
      return false;
    }
    if (this == aModel)
    {
      return true;
    }
    // All other object properties are contained in the adaptation
    return getAdaptation().equalsToAdaptation(aModel.getAdaptation());
  }
}
