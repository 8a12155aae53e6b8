/*
 * Tracks which datasets use each schema, and which inter-dataset dependencies and reverse links
 * are recorded against each container dataset, all guarded by one lock. Dependencies and links are
 * split into two kinds. Those added with no container home key are keyed by dataset reference
 * alone. Those added with a home key are keyed by a CfDatasetKey that pairs the reference with
 * that home. Datasets enter the schema index when registered or reopened, and leave it on close or
 * home deletion. resetRegistry clears entries either wholesale or per refreshed schema, and
 * queries return snapshots or new wrapper objects built under the lock.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.Lock;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.dependency.validation.SdpInterInstanceDependencies;
import com.daldador.base.schema.dependency.validation.SdpInterInstanceDependents;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.schema.relationships.DatasetInterInstanceRelationships;
import com.daldador.base.schema.relationships.InterInstanceRelationships;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@EBXInternalAPI
public final class CfCacheDependenciesRegistry
{
  /**
   * Schema entries stay even once their set is empty, so getUsedSchemas can list a schema that no
   * registered dataset uses any more.
   */
  private final HashMap<SchemaName, Set<CfDatasetKey>> datasetKeysBySchema = new HashMap<>();
  /**
   * Keyed by reference alone, so one entry is shared by every dataspace holding a container with
   * that reference.
   */
  private final Map<AdaptationReference, SdpInterInstanceDependencies> intraHomeDependencies;
  private final Map<CfDatasetKey, SdpInterInstanceDependencies> interHomeDependencies;
  /**
   * Each dependency is appended under its dependent schema, so per-schema resets can drop the
   * whole list in one removal.
   */
  private final Map<SchemaName, List<VdpDependencyInterDataset>> intraHomeSchemaDependencies;
  private final Map<SchemaName, List<VdpDependencyInterDataset>> interHomeSchemaDependencies;
  private final Map<CfDatasetKey, InterInstanceRelationships> interHomeLinks;
  private final Map<AdaptationReference, InterInstanceRelationships> intraHomeLinks;
  /**
   * Every map above is a plain HashMap, so all reads and writes to them must happen inside this
   * monitor. Synchronized blocks are reentrant, so methods here may nest them.
   */
  private final Object ccy_lock = new Lock("DependenciesRegistryLock");




  protected CfCacheDependenciesRegistry() {
    this.intraHomeDependencies = new HashMap<>();
    this.interHomeDependencies = new HashMap<>();
    this.intraHomeSchemaDependencies = new HashMap<>();
    this.interHomeSchemaDependencies = new HashMap<>();
    this.interHomeLinks = new HashMap<>();
    this.intraHomeLinks = new HashMap<>();
  }












  
  /**
   * Only forces loading, and registers no dataset in the schema index.
   */
  public void registerDataspace(DspDataspace aDataspace) {
    aDataspace.ensureLoaded();
  }

  
  public void registerDataset(DstDataset aDataSet) {
    synchronized (this.ccy_lock) {
      SchemaName schemaName = aDataSet.getSchemaName();
      // The set is created on the first dataset of a schema, and adding an equal key again leaves
      // it unchanged.
      Set<CfDatasetKey> dataSetKeys = this.datasetKeysBySchema.computeIfAbsent(schemaName, sn -> new HashSet<>());
      dataSetKeys.add(CfDatasetKey.forDataset(aDataSet));
    } 
  }

  
  /**
   * Takes no lock itself; its only caller, unregisterDataset, already holds it.
   */
  private void unregisterDatasetFromSchema(DstDataset aDataset) {
    SchemaName schemaName = aDataset.getSchemaName();
    Set<CfDatasetKey> datasetKeys = this.datasetKeysBySchema.get(schemaName);
    if (datasetKeys == null) {
      return;
    }
    datasetKeys.remove(CfDatasetKey.forDataset(aDataset));
  }

  
  public Collection<CfDatasetKey> getDatasetsUsingSchema(SchemaName aSchema) {
    synchronized (this.ccy_lock) {
      Set<CfDatasetKey> datasets = this.datasetKeysBySchema.get(aSchema);
      if (datasets == null) {
        return Collections.emptyList();
      }
      // The copy is taken under the lock, so callers can iterate it unlocked while the live set
      // keeps changing.
      List<CfDatasetKey> datasetsUsingSchema = new ArrayList<>(datasets);
      return Collections.unmodifiableCollection(datasetsUsingSchema);
    } 
  }

  
  /**
   * Walks a snapshot and returns the first key whose dataspace is the current home or is an open
   * home in the repository, or null if there is none. With HashSet iteration order, which
   * qualifying dataset wins is unspecified.
   */
  public CfDatasetKey getNextValidDatasetForHomeUsingSchema(SchemaName sourceSchema, AdaptationHome currentHome) {
    Iterable<CfDatasetKey> datasetsUsingSchema = getDatasetsUsingSchema(sourceSchema);
    for (CfDatasetKey dataset : datasetsUsingSchema) {
      HomeKey dataspaceKey = dataset.getDataspaceKey();
      // This is an identity comparison of the two key objects.
      if (currentHome.getKey() == dataspaceKey) {
        return dataset;
      }
      
      AdaptationHome lookupHome = currentHome.getRepository().lookupHome(dataspaceKey);
      if (lookupHome != null && lookupHome.isOpen()) {
        return dataset;
      }
    } 
    return null;
  }


  
  /**
   * A dataspace holding several datasets of the schema is added once per dataset. The list is then
   * sorted with the shared homes comparator.
   */
  public Iterable<DspDataspace> getDataspacesUsingSchema(SchemaName aSchema, CfRepository aRepository) {
    Iterable<CfDatasetKey> datasetsUsingSchema = getDatasetsUsingSchema(aSchema);
    List<DspDataspace> openedHomesUsingSchema = new ArrayList<>();
    for (CfDatasetKey datasetKey : datasetsUsingSchema) {
      DspDataspace dataspace = aRepository.lookupHome(datasetKey.getDataspaceKey());
      if (dataspace != null && dataspace.isOpen()) {
        openedHomesUsingSchema.add(dataspace);
      }
    } 
    Collections.sort(openedHomesUsingSchema, CfCache_HomesComparator.SINGLETON);
    return openedHomesUsingSchema;
  }



  
  public Iterable<SchemaName> getUsedSchemas() {
    synchronized (this.ccy_lock) {
      List<SchemaName> schemas = new ArrayList<>();
      schemas.addAll(this.datasetKeysBySchema.keySet());
      return Collections.unmodifiableCollection(schemas);
    } 
  }




  
  /**
   * Walks every dataset tree from its roots and registers parents before their children.
   */
  public void handleDataspaceReopen(DspDataspace aDataspace) {
    for (DstDataset root : aDataspace._findAllRootDatasets()) {
      handleDatasetReopenRecursively(root);
    }
  }

  
  private void handleDatasetReopenRecursively(DstDataset aDataSet) {
    registerDataset(aDataSet);
    for (DstDataset childInstance : aDataSet.getChildren()) {
      handleDatasetReopenRecursively(childInstance);
    }
  }

  
  /**
   * Scans every schema's set and drops keys whose dataspace key equals the deleted home's key.
   * Dependency and link maps are not touched here.
   */
  public void handleHomeDeletion(AdaptationHome aDataspace) {
    synchronized (this.ccy_lock) {
      Set<Map.Entry<SchemaName, Set<CfDatasetKey>>> entrySet = this.datasetKeysBySchema.entrySet();
      HomeKey dataSpaceKey = aDataspace.getKey();
      for (Map.Entry<SchemaName, Set<CfDatasetKey>> entry : entrySet) {
        Set<CfDatasetKey> datasets = entry.getValue();
        
        Iterator<CfDatasetKey> it = datasets.iterator();
        while (it.hasNext()) {
          CfDatasetKey datasetKey = it.next();
          if (dataSpaceKey.equals(datasetKey.getDataspaceKey())) {
            it.remove();
          }
        } 
      } 
    } 
  }



  
  /**
   * Unregisters each dataset tree bottom-up, so children leave the registry before their parent.
   */
  public void handleHomeClose(DspDataspace aDataspace) {
    for (DstDataset root : aDataspace._findAllRootDatasets()) {
      handleDatasetCloseRecursively(root);
    }
  }

  
  private void handleDatasetCloseRecursively(DstDataset aDataSet) {
    for (DstDataset childInstance : aDataSet.getChildren()) {
      handleDatasetCloseRecursively(childInstance);
    }
    unregisterDataset(aDataSet);
  }




  
  /**
   * Clears the schema index entry and the home-qualified dependency and link entries.
   * Reference-keyed entries remain, because they are not tied to one dataspace.
   */
  protected void unregisterDataset(DstDataset aDataSet) {
    synchronized (this.ccy_lock) {
      unregisterDatasetFromSchema(aDataSet);
      
      unregisterDataSetDependenciesAndLinks(aDataSet);
    } 
  }

  
  /**
   * A null container home key sends the dependency to the reference-keyed maps. Otherwise it is
   * filed under the reference paired with that home key.
   */
  public void addInterInstanceDependency(VdpDependencyInterDataset dependency) {
    HomeKey dataspace = dependency.getContainerHomeKey();
    AdaptationReference dataset = dependency.getContainer();
    synchronized (this.ccy_lock) {
      if (dataspace == null) {
        addIntraHomeDependency(dataset, dependency);
      } else {
        addInterHomeDependency(dataspace, dataset, dependency);
      } 
    } 
  }

  
  private void addIntraHomeDependency(AdaptationReference aContainerReference, VdpDependencyInterDataset dependency) {
    synchronized (this.ccy_lock) {
      // Creates the container's dependency holder on first use. The same dependency is also
      // appended to the per-schema list.
      SdpInterInstanceDependencies dependents = this.intraHomeDependencies.computeIfAbsent(aContainerReference, x -> new SdpInterInstanceDependencies());
      
      dependents.addInterInstanceDependency(dependency);
      SchemaName dependentSchema = dependency.getDependentSchema();
      List<VdpDependencyInterDataset> schemaDependencies = this.intraHomeSchemaDependencies.computeIfAbsent(dependentSchema, x -> new ArrayList<>());
      schemaDependencies.add(dependency);
    } 
  }

  
  private void addInterHomeDependency(HomeKey aContainerHomeKey, AdaptationReference aContainerReference, VdpDependencyInterDataset dependency) {
    synchronized (this.ccy_lock) {
      // Builds the same kind of key that forDataset gives for the container dataset, so
      // getInterInstanceDependents and unregistering can find the entry.
      CfDatasetKey dataSetKey = CfDatasetKey.forDatasetNameInDataspace(aContainerReference, aContainerHomeKey);
      SdpInterInstanceDependencies dependents = this.interHomeDependencies.computeIfAbsent(dataSetKey, x -> new SdpInterInstanceDependencies());
      
      dependents.addInterInstanceDependency(dependency);
      SchemaName dependentSchema = dependency.getDependentSchema();
      List<VdpDependencyInterDataset> schemaDependencies = this.interHomeSchemaDependencies.computeIfAbsent(dependentSchema, x -> new ArrayList<>());
      schemaDependencies.add(dependency);
    } 
  }

  
  /**
   * Either lookup may return null. Both results are handed to the wrapper, which combines the
   * reference-keyed and home-qualified links.
   */
  public DatasetInterInstanceRelationships getInterInstanceLinks(CfDatasetKey aDataSetKey) {
    synchronized (this.ccy_lock) {
      InterInstanceRelationships intraHomeDeps = this.intraHomeLinks.get(aDataSetKey.getDatasetName());
      InterInstanceRelationships interHomeDeps = this.interHomeLinks.get(aDataSetKey);
      return new DatasetInterInstanceRelationships(intraHomeDeps, interHomeDeps);
    } 
  }

  
  /**
   * Looks up the dataset both by bare reference and by its home-qualified key, so dependencies
   * registered either way are returned together.
   */
  public SdpInterInstanceDependents getInterInstanceDependents(DstDataset aDst) {
    synchronized (this.ccy_lock) {
      SdpInterInstanceDependencies intraHomeDeps = this.intraHomeDependencies.get(aDst.getReference());
      SdpInterInstanceDependencies interHomeDeps = this.interHomeDependencies.get(CfDatasetKey.forDataset(aDst));
      return new SdpInterInstanceDependents(intraHomeDeps, interHomeDeps);
    } 
  }

  
  /**
   * Only home-qualified entries are removed, since reference-keyed ones can belong to datasets in
   * other dataspaces.
   */
  private void unregisterDataSetDependenciesAndLinks(DstDataset aDataSet) {
    CfDatasetKey dstKey = CfDatasetKey.forDataset(aDataSet);
    synchronized (this.ccy_lock) {
      this.interHomeDependencies.remove(dstKey);
      this.interHomeLinks.remove(dstKey);
    } 
  }

  
  protected void resetRegistry(SchemaCacheSynchronizer aSynchronizer) {
    synchronized (this.ccy_lock) {
      // A full refresh empties all six dependency and link maps and returns, but the
      // schema-to-dataset index is kept.
      if (aSynchronizer.isFullRefresh()) {
        this.interHomeDependencies.clear();
        this.intraHomeDependencies.clear();
        this.interHomeLinks.clear();
        this.intraHomeLinks.clear();
        this.intraHomeSchemaDependencies.clear();
        this.interHomeSchemaDependencies.clear();
        return;
      } 
      // Per refreshed schema, it first drops the home-qualified entries of every dataset using
      // that schema. It then strips the schema's dependencies and links from all remaining
      // entries.
      for (SchemaName schemaName : aSynchronizer.getSchemasToBeActuallyRefreshed()) {
        
        // getDatasetsUsingSchema takes the same lock again, which is allowed because the monitor
        // is reentrant.
        for (CfDatasetKey dataSetKey : getDatasetsUsingSchema(schemaName)) {
          this.interHomeDependencies.remove(dataSetKey);
          this.interHomeLinks.remove(dataSetKey);
        } 
        
        resetSchemaDependencies(schemaName);
        resetSchemaLinks(schemaName);
      } 
    } 
  }

  
  /**
   * Runs without the registry lock apart from the snapshot reads. Datasets whose home or dataset
   * can no longer be found are skipped.
   */
  protected void resetValidation(SchemaCacheSynchronizer aSynchronizer, CfRepository aRepository) {
    for (SchemaName schemaName : aSynchronizer.getSchemasToBeActuallyRefreshed()) {
      
      for (CfDatasetKey dataSetKey : getDatasetsUsingSchema(schemaName)) {
        HomeKey dataspaceKey = dataSetKey.getDataspaceKey();
        AdaptationHome dataspace = aRepository.lookupHome(dataspaceKey);
        if (dataspace == null) {
          continue;
        }
        Adaptation dataset = dataspace.findAdaptationOrNull(dataSetKey.getDatasetName());
        if (dataset != null)
          dataset.resetValidationReport(false); 
      } 
    } 
  }

  
  /**
   * Removes the schema's dependencies from every container entry, but leaves emptied entries in
   * the maps. It then drops both per-schema lists.
   */
  private void resetSchemaDependencies(SchemaName aSchema) {
    Iterator<Map.Entry<AdaptationReference, SdpInterInstanceDependencies>> it = this.intraHomeDependencies.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<AdaptationReference, SdpInterInstanceDependencies> entry = it.next();
      SdpInterInstanceDependencies dependencies = entry.getValue();
      if (dependencies == null) {
        continue;
      }
      dependencies.removeDependencyForSchema(aSchema);
    } 
    Iterator<Map.Entry<CfDatasetKey, SdpInterInstanceDependencies>> it1 = this.interHomeDependencies.entrySet().iterator();
    while (it1.hasNext()) {
      Map.Entry<CfDatasetKey, SdpInterInstanceDependencies> entry = it1.next();
      SdpInterInstanceDependencies dependencies = entry.getValue();
      if (dependencies == null) {
        continue;
      }
      dependencies.removeDependencyForSchema(aSchema);
    } 
    
    this.intraHomeSchemaDependencies.remove(aSchema);
    this.interHomeSchemaDependencies.remove(aSchema);
  }


  
  /**
   * Removes the schema's relationships from every link entry in both maps. Links have no
   * per-schema list to drop.
   */
  private void resetSchemaLinks(SchemaName aSchema) {
    Iterator<Map.Entry<AdaptationReference, InterInstanceRelationships>> it = this.intraHomeLinks.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<AdaptationReference, InterInstanceRelationships> entry = it.next();
      InterInstanceRelationships links = entry.getValue();
      if (links == null) {
        continue;
      }
      links.removeRelationshipForSchema(aSchema);
    } 
    Iterator<Map.Entry<CfDatasetKey, InterInstanceRelationships>> it1 = this.interHomeLinks.entrySet().iterator();
    while (it1.hasNext()) {
      Map.Entry<CfDatasetKey, InterInstanceRelationships> entry = it1.next();
      InterInstanceRelationships links = entry.getValue();
      if (links == null) {
        continue;
      }
      
      links.removeRelationshipForSchema(aSchema);
    } 
  }

  
  /**
   * A link whose source schema is virtual is never recorded. A null container home key files it
   * under the bare reference, otherwise under the home-qualified key.
   */
  public void addInterInstanceLink(HomeKey aContainerHomeKey, AdaptationReference aContainerReference, RshReverseInterDataset aLink) {
    if (aLink.getSourceSchema().isVirtual())
    {
      return;
    }
    synchronized (this.ccy_lock) {
      if (aContainerHomeKey == null) {
        addIntraHomeLink(aContainerReference, aLink);
        return;
      } 
      addInterHomeLink(aContainerHomeKey, aContainerReference, aLink);
    } 
  }


  
  private void addInterHomeLink(HomeKey aContainerHomeKey, AdaptationReference aContainerReference, RshReverseInterDataset aLink) {
    if (aLink.getSourceSchema().isVirtual())
    {
      return;
    }
    synchronized (this.ccy_lock) {
      CfDatasetKey dataSetKey = CfDatasetKey.forDatasetNameInDataspace(aContainerReference, aContainerHomeKey);
      // Get-or-create: the put afterwards stores a newly created holder and simply rewrites an
      // existing one.
      InterInstanceRelationships links = this.interHomeLinks.get(dataSetKey);
      if (links == null) {
        links = new InterInstanceRelationships();
      }
      links.addInterInstanceLink(aLink);
      this.interHomeLinks.put(dataSetKey, links);
    } 
  }

  
  private void addIntraHomeLink(AdaptationReference aContainerReference, RshReverseInterDataset aLink) {
    synchronized (this.ccy_lock) {
      // Same get-or-create-then-put pattern as the home-qualified case. The virtual-schema filter
      // here comes only from addInterInstanceLink.
      InterInstanceRelationships links = this.intraHomeLinks.get(aContainerReference);
      if (links == null) {
        links = new InterInstanceRelationships();
      }
      links.addInterInstanceLink(aLink);
      this.intraHomeLinks.put(aContainerReference, links);
    } 
  }
}
