/*
 * Groups the per-schema holders for a data model: toolbar, services, extensions, inheritance,
 * relational mode, replication, modifiers, documentation, entity mappings, data model extensions
 * and business object models. The constructor builds each holder once, most of them bound to the
 * given schema, and the protected getters return those same instances. The resource bundle holder
 * is the only field that can be replaced after construction. It starts as NOT_DEFINED and
 * setRessourceBundleHolder swaps it.
 */
package com.daldador.base.schema.definition;

import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.epm.entitymapping.JpmBundleEntityRegistry;
import com.valbenia.schema.businessObjects.SchemaBusinessObjectModelHolder;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelService;
import com.valbenia.ui.service.definition.dataModel.UsdRegistryOnDataModel;

import java.util.Collection;
import java.util.Collections;

public final class DataModelBundle
{

  private final Schema schema;
  /**
   * Starts as NOT_DEFINED, so getResourceBundleHolder never returns null even before a bundle base
   * name is set.
   */
  private SchemaResourceBundleHolder resourceBundleHolderHolder = SchemaResourceBundleHolder.NOT_DEFINED;
  private final SchemaToolbarHolder toolbarHolder;
  private final UsdRegistryOnDataModel serviceRegistry;
  private final SchemaExtensionsHolder extensionsHolder;
  private final SchemaInheritanceHolder inheritanceHolder;
  private final SchemaRelationalModeHolder relationalModeHolder;
  private final RpSchemaReplicationHolder replicationHolder;
  private final DmmSchemaHolder addonHolder;
  private final SchemaDocumentationHolder documentationHolder;
  private final JpmBundleEntityRegistry entityRegistry;
  private final SchemaDataModelExtensionHolder dataModelExtensionHolder;
  private final SchemaBusinessObjectModelHolder bomHolder;

  /**
   * Every holder is created here and shared for the bundle's lifetime. Callers that get a holder
   * receive the live instance, not a copy.
   */
  protected DataModelBundle(Schema aSchema)
  {
    this.schema = aSchema;
    this.resourceBundleHolderHolder = SchemaResourceBundleHolder.NOT_DEFINED;
    this.toolbarHolder = new SchemaToolbarHolder(this.schema);
    this.serviceRegistry = new UsdRegistryOnDataModel();
    this.extensionsHolder = new SchemaExtensionsHolder(this.schema);
    this.inheritanceHolder = new SchemaInheritanceHolder();
    this.relationalModeHolder = new SchemaRelationalModeHolder(this.schema);
    this.replicationHolder = new RpSchemaReplicationHolder(this.schema);
    this.addonHolder = new DmmSchemaHolder(this.schema);
    this.documentationHolder = new SchemaDocumentationHolder(this.schema);
    this.entityRegistry = new JpmBundleEntityRegistry();
    this.dataModelExtensionHolder = new SchemaDataModelExtensionHolder(this.schema);
    this.bomHolder = new SchemaBusinessObjectModelHolder(this.schema);
  }

  protected UsdRegistryOnDataModel getServiceRegistry()
  {
    return this.serviceRegistry;
  }

  protected Collection<UsdDataModelService> getAllServices()
  {
    // Returns an empty set when there is no registry; otherwise returns every service definition
    // the registry holds.
    if (this.serviceRegistry == null)
    {
      return Collections.emptySet();
    }
    return this.serviceRegistry.getAllServiceDefinitions();
  }

  protected SchemaExtensionsHolder getExtensions()
  {
    return this.extensionsHolder;
  }

  protected SchemaInheritanceHolder getInheritanceHolder()
  {
    return this.inheritanceHolder;
  }

  protected SchemaResourceBundleHolder getResourceBundleHolder()
  {
    return this.resourceBundleHolderHolder;
  }

  protected SchemaRelationalModeHolder getRelationalModeHolder()
  {
    return this.relationalModeHolder;
  }

  protected SchemaDocumentationHolder getSchemaDocumentationHolder()
  {
    return this.documentationHolder;
  }

  protected DmmSchemaHolder getSchemaDataModelModifierHolder()
  {
    return this.addonHolder;
  }

  protected RpSchemaReplicationHolder getReplicationHolder()
  {
    return this.replicationHolder;
  }

  protected SchemaToolbarHolder getToolbarHolder()
  {
    return this.toolbarHolder;
  }

  protected SchemaDataModelExtensionHolder getSchemaDataModelExtensionHolder()
  {
    return this.dataModelExtensionHolder;
  }

  protected void setRessourceBundleHolder(String aBundleBaseName)
  {
    // Replaces the NOT_DEFINED holder. The bundle is resolved through the class loader of the
    // schema's module, so the schema must already have its module set.
    this.resourceBundleHolderHolder = new SchemaResourceBundleHolder(this.schema.getModule().getModuleClassLoader(), aBundleBaseName);
  }

  protected JpmBundleEntityRegistry getEntityRegistry()
  {
    return this.entityRegistry;
  }

  public SchemaBusinessObjectModelHolder getSchemaBusinessObjectModelsHolder()
  {
    return this.bomHolder;
  }

}
