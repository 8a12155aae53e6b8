/*
 * Holds every data model extension declaration known to the process, split into built-in
 * declarations kept in one flat map and custom declarations grouped into one
 * DataModelExtensionRegistry per module. Registration validates a declaration and routes it by its
 * key, while lookups by key, by module, by file-name suffix or by schema location read both maps.
 * Both maps are ConcurrentHashMaps shared through the eagerly created SINGLETON, so the built-ins
 * are registered once, when the class initializes. Dataset creation and deletion units of work are
 * handed on to the schema of the affected dataset.
 */
package com.valbenia.modeling.extensions;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UowCfCreateInstance;
import com.daldador.adaptation.UowCfDelete;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.permissions.PermissionsDataModelExtensionDeclaration;
import com.valbenia.permissions.record.RecordPermissionsDataModelExtensionDeclaration;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.extension.businessObjects.DmeBomDeclaration;
import com.valbenia.schema.script.function.ScriptFunctionDataModelExtensionDeclaration;
import com.valbenia.service.OperationException;
import com.valbenia.teamup.configuration.model.TeamUpDataModelExtensionDeclaration;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.layout.datamodelextension.CustomLayoutDataModelExtensionDeclaration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@EBXInternalAPI
public final class DataModelExtensionsManager
{
  public static final DataModelExtensionsManager SINGLETON = new DataModelExtensionsManager();

  /**
   * Built-in declarations by key; registering a built-in key a second time replaces the earlier
   * entry instead of failing.
   */
  private final Map<DataModelExtensionKey, DataModelExtensionDeclaration> builtInExtensions = new ConcurrentHashMap<>();
  /**
   * One registry per module, created on that module's first custom registration and dropped whole
   * by unregisterModuleExtensions.
   */
  private final Map<ModuleName, DataModelExtensionRegistry> moduleExtensions = new ConcurrentHashMap<>();

  private DataModelExtensionsManager()
  {
    registerBuiltInExtensions();
  }

  /**
   * Registers seven declarations under ModuleName.ROOT_NAME through the public method so they pass
   * the same checks; a failing check here throws while SINGLETON is being initialized.
   */
  private void registerBuiltInExtensions()
  {
    registerDataModelExtension(DmeSearchExtensionDeclaration.SINGLETON, ModuleName.ROOT_NAME);
    registerDataModelExtension(DmeBomDeclaration.SINGLETON, ModuleName.ROOT_NAME);
    registerDataModelExtension(CustomLayoutDataModelExtensionDeclaration.SINGLETON, ModuleName.ROOT_NAME);
    registerDataModelExtension(RecordPermissionsDataModelExtensionDeclaration.SINGLETON, ModuleName.ROOT_NAME);
    registerDataModelExtension(PermissionsDataModelExtensionDeclaration.SINGLETON, ModuleName.ROOT_NAME);
    registerDataModelExtension(ScriptFunctionDataModelExtensionDeclaration.SINGLETON, ModuleName.ROOT_NAME);
    registerDataModelExtension(TeamUpDataModelExtensionDeclaration.SINGLETON, ModuleName.ROOT_NAME);
  }

  public void registerDataModelExtension(DataModelExtensionDeclaration anExtension, ModuleName aModuleName)
  {
    if (anExtension == null)
    {
      throw new IllegalArgumentException("A data model extension must be defined.");
    }
    if (aModuleName == null)
    {
      throw new IllegalArgumentException("A module must be specified.");
    }
    DataModelExtensionKey key = anExtension.getExtensionKey();
    if (key == null)
    {
      throw new IllegalArgumentException("Specified data model extension must define a key.");
    }
    if (anExtension.getDataModel() == null)
    {
      throw new IllegalArgumentException("Specified data model extension must define a data model "
          + "that describe the strucutre of its configuration.");
    }
    // Built-in keys are accepted only from a core module and go to the flat map; any other key
    // must name exactly the registering module, so a key whose module part is "a" registered with
    // module "b" is rejected.
    if (key.isBuiltInExtension())
    {
      if (aModuleName.isCoreModule() == false)
      {
        throw new IllegalArgumentException("Specified data model extension [" + key.format()
            + "] must be registered by an EBX module.");
      }
      this.builtInExtensions.put(key, anExtension);
    }
    else
    {
      if (aModuleName.getStringName().equals(key.getModuleName()) == false)
      {
        throw new IllegalArgumentException("Specified data model extension ["
            + key.format() + "] is inconsistent. " + "It must belong to module ["
            + aModuleName.getStringName() + "].");
      }
      DataModelExtensionRegistry registry = this.moduleExtensions.get(aModuleName);
      if (registry == null)
      {
        registry = new DataModelExtensionRegistry(aModuleName);
        this.moduleExtensions.put(aModuleName, registry);
      }
      registry.registerExtension(key, anExtension);
    }
  }

  /**
   * Built-in keys read the flat map directly; other keys first resolve their module, turning an
   * empty module name or an unknown module into IllegalArgumentException, and yield null when the
   * module has no registry or the key is absent.
   */
  public DataModelExtensionDeclaration getExtension(DataModelExtensionKey aKey)
  {
    if (aKey.isBuiltInExtension())
    {
      return this.builtInExtensions.get(aKey);
    }
    else
    {
      com.daldador.base.repository.Module module = null;
      String keyModuleName = aKey.getModuleName();
      if (StringUtils.isEmpty(keyModuleName))
      {
        throw new IllegalArgumentException("Data model extension key must specify a module.");
      }
      ModuleName moduleName = ModuleName.forString(keyModuleName);
      try
      {
        module = moduleName.resolve();
      }
      catch (ModuleNotFoundException ex)
      {
        throw new IllegalArgumentException("Module defined in data model extension key  [" + aKey.format()
            + "] does not exist.");
      }
      // Uses the resolved module's own name as the map key, not the ModuleName built from the
      // string.
      DataModelExtensionRegistry registry = this.moduleExtensions
          .get(module.getModuleName());
      if (registry == null)
      {
        return null;
      }
      return registry.getExtension(aKey);
    }
  }

  /**
   * Returns a copy, so callers can't alter the map and don't see later registrations.
   */
  public Iterable<DataModelExtensionDeclaration> getBuiltInExtensions()
  {
    List<DataModelExtensionDeclaration> collector = new ArrayList<>();
    collector.addAll(this.builtInExtensions.values());
    return collector;
  }

  public Iterable<DataModelExtensionDeclaration> getCustomExtensions()
  {
    List<DataModelExtensionDeclaration> collector = new ArrayList<>();
    Collection<DataModelExtensionRegistry> registries = this.moduleExtensions.values();
    for (DataModelExtensionRegistry registry : registries)
    {
      registry.collectExtensions(collector);
    }
    return collector;
  }

  public Iterable<DataModelExtensionKey> getCustomExtensionsKeys()
  {
    List<DataModelExtensionKey> collector = new ArrayList<>();
    Collection<DataModelExtensionRegistry> registries = this.moduleExtensions.values();
    for (DataModelExtensionRegistry registry : registries)
    {
      registry.collectExtensionsKeys(collector);
    }
    return collector;
  }

  /**
   * Unlike the other getters this hands back the registry's live values view, or an empty list
   * when the module never registered anything.
   */
  public Iterable<DataModelExtensionDeclaration> getModuleExtensions(ModuleName aModule)
  {
    if (aModule == null)
    {
      throw new IllegalArgumentException("A module must be specified.");
    }
    DataModelExtensionRegistry registry = this.moduleExtensions.get(aModule);
    if (registry == null)
    {
      return Collections.emptyList();
    }
    return registry.getExtensions();
  }

  public Iterable<DataModelExtensionKey> getBuiltInExtensionsKeys()
  {
    List<DataModelExtensionKey> collector = new ArrayList<>();
    collector.addAll(this.builtInExtensions.keySet());
    return collector;
  }

  public void unregisterModuleExtensions(ModuleName aModuleName)
  {
    this.moduleExtensions.remove(aModuleName);
  }

  /**
   * Built-in keys are tried before custom ones, so a file name matching both resolves to the
   * built-in key; null when nothing matches.
   */
  public DataModelExtensionKey getExtensionMatchingFileName(String aFileName)
  {
    if (StringUtils.isEmpty(aFileName))
    {
      throw new IllegalArgumentException("A file name must be specified.");
    }
    Iterable<DataModelExtensionKey> builtInExtensions = getBuiltInExtensionsKeys();
    DataModelExtensionKey key = getMatchingExtension(aFileName, builtInExtensions);
    if (key != null)
    {
      return key;
    }
    Iterable<DataModelExtensionKey> customExtensionsKeys = getCustomExtensionsKeys();
    return getMatchingExtension(aFileName, customExtensionsKeys);
  }

  /**
   * A key matches when the file name ends with its formatted name plus ".xml": with format()
   * giving "k", "dir/k.xml" and "dirk.xml" match but "k.xsd" does not. Keys without a declaration
   * are skipped, and for custom keys getExtension resolves the module, so it can throw if that
   * module no longer exists.
   */
  private DataModelExtensionKey getMatchingExtension(String aFileName,
      Iterable<DataModelExtensionKey> extensions)
  {
    for (DataModelExtensionKey key : extensions)
    {
      DataModelExtensionDeclaration extension = getExtension(key);
      if (extension == null)
      {
        continue;
      }
      String documentSuffix = key.format();
      if (aFileName.endsWith(documentSuffix + ".xml"))
      {
        return key;
      }
    }
    return null;
  }

  /**
   * True when the location equals the data model of any built-in or custom declaration; aSchema
   * must be non-null.
   */
  public boolean isExtensionSchema(SchemaLocation aSchema)
  {
    for (DataModelExtensionDeclaration ext : this.builtInExtensions.values())
    {
      if (aSchema.equals(ext.getDataModel()))
      {
        return true;
      }
    }
    for (DataModelExtensionRegistry reg : this.moduleExtensions.values())
    {
      if (reg.isExtensionSchema(aSchema))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Lets the newly created dataset's schema create its dataset extensions through its data model
   * modifier holder, propagating any OperationException.
   */
  public void createDatasetExtensionsForNewDst(UowCfCreateInstance anUow) throws OperationException
  {
    DstDataset newDst = anUow.exec_getCreatedDataset();
    newDst.getSchema().getSchemaDataModelModifierHolder().createDatasetExtensionsForNewDst(anUow);
  }

  /**
   * Same hand-off for deletion, using the schema of the content being deleted.
   */
  public void deleteDatasetExtensionsForDst(UowCfDelete anUow) throws OperationException
  {
    CfContent deletedContent = anUow.exec_getContent();
    deletedContent.getSchema().getSchemaDataModelModifierHolder().deletedDatasetExtensionsForDst(anUow);
  }
}
