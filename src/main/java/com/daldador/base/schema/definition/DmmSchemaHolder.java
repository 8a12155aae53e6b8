/*
 * Holds, for one schema, the data model modifiers and dataset extension builders that reshape the
 * schema during compilation. It also creates or deletes extension datasets when a dataset is
 * created or deleted. setup must run first: it records the built-in metadata builder when metadata
 * is activated, checks each registered modifying module and reports problems to the compiler, and
 * instantiates the schema variant's modifier bean. modifyDataModel and modifyType then apply the
 * variant modifier first and each module modifier in registration order; modifyType also adds
 * extension groups to table nodes. A missing, migrating or virtual repository stops setup,
 * modifyDataModel, the metadata step and defineAdvancedFeatures alike.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UowCfCreateInstance;
import com.daldador.adaptation.UowCfDelete;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonActivation;
import com.valbenia.addon.AddonActivationBridge;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.dataset.extensions.DatasetExtensionBuilder;
import com.valbenia.dataset.extensions.DexActivationContext;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.UDACatalogDefinition;
import com.valbenia.schema.metadata.MtdConstants;
import com.valbenia.schema.metadata.MtdSystemDataModelModifier;
import com.valbenia.schema.metadata.MtdTableMetadataGroupDefinitionContext;
import com.valbenia.schema.modifier.DataModelModifier;
import com.valbenia.schema.modifier.ModificationContextOnDataModelNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DmmSchemaHolder
{
  private final Schema schema;

  /**
   * Filled by registerModifyingModuleName, which refuses duplicates, so each name appears once and
   * list order is the order in which modifiers are applied.
   */
  private final List<ModuleName> modifyingModuleNames  = new ArrayList<ModuleName>();

  /**
   * Set only by setup when the schema name is a variant; when set, it runs before every module
   * modifier in modifyDataModel and modifyType.
   */
  private DataModelModifier modifierFromDataModelVariant;

  /**
   * Only the metadata system builder is added here, by setup, when metadata is activated for the
   * schema; these builders run before the keyed ones.
   */
  private final List<DatasetExtensionBuilder>            builtInDatasetExtensionBuilder =new ArrayList<DatasetExtensionBuilder>();
  /**
   * One builder per extension key, enforced by registerModifier; being a HashMap, the order among
   * these builders is not defined.
   */
  private final Map<DataModelExtensionKey,DatasetExtensionBuilder> datasetExtensionBuilders =new HashMap<DataModelExtensionKey,DatasetExtensionBuilder>();

  DmmSchemaHolder(Schema aSchema)
  {
    schema=aSchema;
  }

  /**
   * Returns early, leaving both the built-in list and the variant modifier empty, when there is no
   * target repository, the repository is migrating from V5 to V6, or it is virtual. A module that
   * fails its checks only produces a compiler message and is not removed from
   * modifyingModuleNames.
   */
  void setup(SchemaCompiler aCompiler)
  {
    CfRepository repository=getRepository(aCompiler);
    if (repository==null)
    {
      return;
    }
    if (CfRepositoryBridge.isMigratingV5ToV6(repository))
    {
      return;
    }
    // Virtual repositories do not support metadata.
    if (repository.isVirtual())
    {
      return;
    }


    if (MtdSystemDataModelModifier.SINGLETON.isActivatedForSchema(schema))
    {
      VM.log.kernelInfo("[Metadata] metadata activated on data model: ["+schema.toStringForLog()+"]");
      builtInDatasetExtensionBuilder.add(MtdSystemDataModelModifier.SINGLETON);
    }

    for (ModuleName moduleName: modifyingModuleNames)
    {
      setupForModifyingModule(moduleName,aCompiler);
    }

    SchemaName schemaName=schema.getSchemaName();
    if (schemaName.isSchemaVariant())
    {
      String dataModelModifier_className=((SchemaVariantName)schemaName).getDataModelModifier_className();
      JavaBeanSpecification spec=new JavaBeanSpecification(dataModelModifier_className,schema.getModuleName());

      // The cast requires the variant's bean class to implement DataModelModifier; any other class
      // fails here with ClassCastException.
      modifierFromDataModelVariant=(DataModelModifier)spec.createBeanAndInitializeIt(aCompiler);
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure, so at most one message is added per
   * module. An obsolete module gives a warning; unresolvable, non-addon, failed compilation, no
   * registered modifier or inactive addon each give an error. A module that passes adds nothing.
   */
  private void setupForModifyingModule(ModuleName aModuleName,SchemaCompiler aCompiler)
  {

    if (aModuleName.isAddonModuleObsolete())
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Addon_Obsolete(Severity.WARNING,"osd:addon",aModuleName.getStringName()));
      return;
    }
    com.daldador.base.repository.Module module;
    try
    {
      module=aModuleName.resolve();
    }
    catch (ModuleNotFoundException e)
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Addon_NotRegistered(Severity.ERROR,"osd:addon",aModuleName.getStringName()));
      return;
    }

    if (!aModuleName.isAddonModule())
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Addon_Module_NotAddon(Severity.ERROR,"osd:addon",aModuleName));
      return;
    }
    if (module.getCompiler().hasErrors())
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Addon_Module_Compilation_Error(Severity.ERROR,"osd:addon",aModuleName.getStringName()));
      return;
    }
    if (DmmModifiersRegistry.SINGLETON.getModifierForModule(aModuleName)==null)
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Addon_NoDataModelModifier(Severity.ERROR,"osd:addon",aModuleName.getStringName()));
      return;
    }
    if (!isAddonActivated(aModuleName,aCompiler))
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Addon_NotActivated(Severity.ERROR,"osd:addon",aModuleName.getStringName()));
      return;
    }
  }

  /**
   * Counts as active when there is no target repository or the addon needs no license; otherwise
   * an activation must exist for the module on that repository and be enabled.
   */
  private boolean isAddonActivated(ModuleName aModuleName,SchemaCompiler aCompiler)
  {
    CfRepository targetRepository=aCompiler.getTargetRepository();
    if (targetRepository==null)
    {
      return true;
    }
    if (!AddonModuleBridge.isLicenseRequired(aModuleName))
    {
      return true;
    }
    AddonActivation activation=AddonActivationBridge.getActivation(aModuleName,targetRepository);
    if (activation==null)
    {
      return false;
    }
    if (!activation.isEnabled())
    {
      return false;
    }
    return true;
  }

  /**
   * Returns true and leaves the list unchanged if the name is already there; returns false after
   * appending a new name.
   */
  boolean registerModifyingModuleName(ModuleName aModuleName)
  {
    if (modifyingModuleNames.contains(aModuleName))
    {
      return true;
    }
    modifyingModuleNames.add(aModuleName);
    return false;
  }

  /**
   * A second builder for the same key throws IllegalArgumentException, so the map never silently
   * replaces a builder.
   */
  public void registerModifier(DataModelExtensionKey aKey,DatasetExtensionBuilder aModifier)
  {
    if (getDatasetExtensionBuilder(aKey)!=null)
    {
      throw new IllegalArgumentException("Data model extension ["+aKey.format()+"] has already registered a metadata modifier.");
    }
    datasetExtensionBuilders.put(aKey,aModifier);
  }

  /**
   * The non-empty case returns the live list, so registering a name while a caller iterates would
   * break that loop with ConcurrentModificationException.
   */
  public Iterable<ModuleName>getModifyingModuleNames()
  {
    if (modifyingModuleNames.isEmpty())
    {
      return   Collections.emptyList();
    }
    return modifyingModuleNames;
  }

  public DatasetExtensionBuilder getDatasetExtensionBuilder(DataModelExtensionKey aKey)
  {
    return datasetExtensionBuilders.get(aKey);
  }

  // ========================================================================6
  // modifyDataModel()
  // ========================================================================
  void modifyDataModel(SchemaCompiler aCompiler)
  {
    // Minimal compilations skip all data model modification. The repository checks repeat those in
    // setup, so module modifiers are only applied under the conditions in which setup validated
    // them.
    if (aCompiler.isMinimalCompilation())
    {
      return;
    }
    CfRepository repository=getRepository(aCompiler);
    if (repository==null)
    {
      return;
    }
    if (CfRepositoryBridge.isMigratingV5ToV6(repository))
    {
      return;
    }

    if (repository.isVirtual())
    {
      return;
    }

    if (modifierFromDataModelVariant!=null)
    {
      modifyDataModel_core(aCompiler,schema.getModuleName(),modifierFromDataModelVariant);
    }
    // Obsolete modules and modules without a registered modifier were already reported by setup,
    // so they are skipped here without a second message.
    for (ModuleName mname: getModifyingModuleNames())
    {
      if (mname.isAddonModuleObsolete())
      {
        continue;
      }
      DataModelModifier modifier=DmmModifiersRegistry.SINGLETON.getModifierForModule(mname);
      if (modifier==null)
      {
        continue;
      }
      modifyDataModel_core(aCompiler,mname,modifier);
    }
  }

  private void modifyDataModel_core(SchemaCompiler aCompiler,ModuleName mname,DataModelModifier modifier)
  {
    // A new global context for each modifier attributes its changes to mname.
    DmmModificationContextOnGlobalDataModel context=new DmmModificationContextOnGlobalDataModel(mname,aCompiler);
    modifier.modifyDataModel(context);
  }

  // ========================================================================6
  // modifyType()
  // ========================================================================
  void modifyType(Type aType,SchemaCompiler aCompiler)
  {
    // Unlike modifyDataModel, there is no repository check here: module modifiers run even if
    // setup returned early, and only the variant modifier stays null in that case. Metadata groups
    // are added last, after every modifier has changed the type.
    if (aCompiler.isMinimalCompilation())
    {
      return;
    }

    if (modifierFromDataModelVariant!=null)
    {
      modifyType_core(modifierFromDataModelVariant,aType,schema.getModuleName(),aCompiler);
    }
    for (ModuleName mname: getModifyingModuleNames())
    {
      if (mname.isAddonModuleObsolete())
      {
        continue;
      }
      DataModelModifier modifier=DmmModifiersRegistry.SINGLETON.getModifierForModule(mname);
      if (modifier==null)
      {
        continue;
      }
      modifyType_core(modifier,aType,mname,aCompiler);
    }

    // Metadata
    modifyTypeForMetadata(aType,aCompiler);

  }

  /**
   * Extension groups go only on table nodes that have no JavaBean and no existing child under the
   * metadata key.
   */
  private void modifyTypeForMetadata(Type aType,SchemaCompiler aCompiler)
  {

    CfRepository repository=getRepository(aCompiler);
    if (repository==null)
    {
      return;
    }
    if (CfRepositoryBridge.isMigratingV5ToV6(repository))
    {
      return;
    }
    // Virtual repositories do not support metadata.
    if (repository.isVirtual())
    {
      return;
    }

    if (!isTableNode(aType))
    {
      return;
    }
    JavaBeanSpecification classToInstantiate=aType.getClassToInstantiate();
    if (classToInstantiate!=null)
    {
      // A table with a JavaBean gets an informational message, not an error, and is left without
      // metadata.
      aCompiler.addMessage(UserMessage.createInfo("Metadata won't be available on table "+aType.getCompiledTypePath().format()+" since it defines a JavaBean."));
      return;
    }


    try
    {
      // The lookup can return null or throw BasicAccessException when the child is absent; both
      // cases fall through to adding the groups.
      Type metadataType=((ComplexType)aType).getSubType(MtdConstants.METADATA_KEY, false);
      if (metadataType!=null)
      {
        // A metadata container already exists: keep it.
        return;
      }
    } catch (BasicAccessException e)
    {
      // No existing metadata container
    }


    // Built-in builders run before the keyed ones, and both are attributed to the root module
    // name.
    for (DatasetExtensionBuilder metadataModifier: builtInDatasetExtensionBuilder)
    {
      modifyType_core(metadataModifier,aType,ModuleName.ROOT_NAME,aCompiler);
    }
    for (DatasetExtensionBuilder metadataModifier: datasetExtensionBuilders.values())
    {
      modifyType_core(metadataModifier,aType,ModuleName.ROOT_NAME,aCompiler);
    }
  }

  void modifyType_core(DataModelModifier modifier,Type aType,ModuleName mname,SchemaCompiler aCompiler)
  {
    // The facade binds the type to this schema; the modifier edits the node only through the
    // context, which is attributed to mname.
    TypeFacade facade=new TypeFacade(schema,aType);
    ModificationContextOnDataModelNode context=new DmmModificationContextOnDataModelNode(facade,mname,aCompiler);

    modifier.modifyNode(context);
  }

  void modifyType_core(DatasetExtensionBuilder metadataModifier,Type aType,ModuleName mname,SchemaCompiler aCompiler)
  {
    TypeFacade facade=new TypeFacade(schema,aType);
    DmmModificationContextOnDataModelNode context=new DmmModificationContextOnDataModelNode(facade,mname,aCompiler);

    // The group is named by the builder's extension step and belongs to the module of the schema
    // being compiled.
    Step metadataDomainStep=metadataModifier.getExtensionName();
    DmmDataModelGroup metadataGroup=new DmmDataModelGroup(metadataDomainStep,aCompiler.getSchema().getModuleName());
    metadataGroup.setLabel(metadataModifier.getExtensionLabel());
    metadataGroup.setDescription(metadataModifier.getExtensionDescription());

    metadataModifier.defineInTableMetadataGroup(new MtdTableMetadataGroupDefinitionContext(metadataGroup,context));

    // An empty group is not attached, so a builder with nothing to define for this table leaves no
    // trace on it.
    if (!metadataGroup.getChildren().isEmpty())
    {
      context.addChild(metadataGroup,true);
    }
  }

  // ------------------------------------------------------------------------6
  // Helpers
  // ------------------------------------------------------------------------6
  private CfRepository getRepository(SchemaCompiler aCompiler)
  {
    // A null compilation context means no target repository, and every caller treats null as
    // "skip".
    SchemaCompilationContext compilationContext=aCompiler.getCompilationContext();
    if (compilationContext==null)
    {
      return null;
    }
    return compilationContext.getTargetRepository();
  }

  private boolean isTableNode(Type aType)
  {
    // A node counts as a table when its value function is CfTableFunction and its bean is not
    // UDACatalogDefinition. For example, a node with the table function but a UDACatalogDefinition
    // bean returns false, and so does any node with no value function.
    JavaBeanSpecification bean=aType.getClassToInstantiate();
    if (bean!=null)
    {
      if (UDACatalogDefinition.class.getName().equals(bean.getBeanClassName()))
      {
        return false;
      }
    }
    JavaBeanSpecification valueFunctionSpec=aType.getValueFunctionSpec();
    if (valueFunctionSpec==null)
    {
      return false;
    }

    if (CfTableFunction.class.getName().equals(valueFunctionSpec.getBeanClassName()))
    {
      return true;
    }
    return false;
  }

  /**
   * Only the keyed builders take part, not the built-in ones. An extension dataset is created only
   * for builders activated on the new dataset; the first failure stops the loop and is rethrown as
   * a unit-of-work error naming the key and the dataset location.
   */
  public void createDatasetExtensionsForNewDst(UowCfCreateInstance aUow) throws OperationException
  {
    if (datasetExtensionBuilders.isEmpty())
    {
      return;
    }

    DstDataset newDst=aUow.exec_getCreatedDataset();
    CfOccurrence dataset=newDst.getAdaptation();
    DexActivationContext dexContext = new DexActivationContext(dataset);

    ProcedureContext procContext=new ProcedureContextImpl(aUow);
    for (Map.Entry<DataModelExtensionKey, DatasetExtensionBuilder> entry : datasetExtensionBuilders.entrySet()) {
      DataModelExtensionKey key = entry.getKey();
      DatasetExtensionBuilder builder = entry.getValue();
      if (!builder.isDatasetExtensionActivatedFor(dexContext)) {
        continue;
      }
      try
      {
        DmeExtensionHelper.createExtensionDataset(dataset, key, procContext);
      }
      catch (OperationException ex)
      {
        throw UowErrorWithUserMessage.createError("Unexpected error when creating dataset extension '"+key.format()+"' for dataset "+dataset.toFullLocationInRepository(),ex);
      }
    }
  }

  /**
   * Unlike creation, deletion is attempted for every keyed extension without an activation check;
   * the first failure stops the loop and is rethrown with the key and the dataset location.
   */
  public void deletedDatasetExtensionsForDst(UowCfDelete aUow) throws OperationException
  {
    if (datasetExtensionBuilders.isEmpty())
    {
      return;
    }
    CfContent dataset=aUow.exec_getContent();

    ProcedureContext procContext=new ProcedureContextImpl(aUow);
    for (Map.Entry<DataModelExtensionKey, DatasetExtensionBuilder> entry : datasetExtensionBuilders.entrySet()) {
      DataModelExtensionKey key = entry.getKey();
      try
      {
        DmeExtensionHelper.deleteExtensionDataset(dataset, key, procContext);
      }
      catch (OperationException ex)
      {
        throw UowErrorWithUserMessage.createError("Unexpected error when deleting dataset extension '"+key.format()+"' for dataset "+dataset.toFullLocationInRepository(),ex);
      }
    }
  }

  /**
   * The repository comes from the schema's own compiler rather than a passed one. Built-in
   * builders contribute advanced features first, then the keyed ones.
   */
  protected void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
    CfRepository repository=getRepository(schema.getSchemaCompiler());
    if (repository==null)
    {
      return;
    }
    if (CfRepositoryBridge.isMigratingV5ToV6(repository))
    {
      return;
    }
    // Virtual repositories do not support metadata.
    if (repository.isVirtual())
    {
      return;
    }
    if (datasetExtensionBuilders.isEmpty()&&builtInDatasetExtensionBuilder.isEmpty())
    {
      return;
    }
    for (DatasetExtensionBuilder metadataModifier: builtInDatasetExtensionBuilder)
    {
      metadataModifier.defineAdvancedFeatures(aContext);
    }
    for (DatasetExtensionBuilder metadataModifier: datasetExtensionBuilders.values())
    {
      metadataModifier.defineAdvancedFeatures(aContext);
    }


  }

}
