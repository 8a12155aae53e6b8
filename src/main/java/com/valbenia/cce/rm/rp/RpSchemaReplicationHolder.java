/*
 * Collects the replication unit declarations of one schema, turns them into unit beans during
 * schema compilation, and then answers lookups about them. Specs are added with
 * addReplicationSpec. setup_populateUnitBeans builds one bean per spec, keyed by unit name.
 * setup_checkConsistency then validates every unit against name and table collections that are
 * shared across all units. After these steps the unit map serves queries by dataset, refresh
 * policy, unit name and table, and drives refreshes at data model compilation.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaCompilation;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.extensions.ReplicationUnit;
import com.valbenia.service.extensions.ReplicationUnitBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RpSchemaReplicationHolder
{
  /**
   * Holds the raw unit declarations in the order they were added; they become beans only when
   * setup_populateUnitBeans runs.
   */
  private final List<JavaBeanSpecification> _replicationSpecs;
  /**
   * Maps each unit name to its bean. It is a HashMap, so the loops over its values follow no
   * declared order.
   */
  private final Map<String, RpSchemaReplicationUnitBean> _replicationUnits;
  /**
   * Used only to find, by schema name, the datasets that use this schema.
   */
  private final Schema _schema;
  public RpSchemaReplicationHolder(Schema aSchema)
  {
    _replicationSpecs = new ArrayList<>();
    _replicationUnits = new HashMap<>();
    _schema = aSchema;
  }

  /**
   * Builds a bean from each spec in order and skips specs that yield null. Each bean is populated
   * before its name is checked, so a duplicate is still populated, then discarded with an error.
   * For units A, B, A, only the first A is registered.
   */
  public void setup_populateUnitBeans(SchemaCompiler aCompiler)
  {
    for (JavaBeanSpecification spec : _replicationSpecs)
    {
      RpSchemaReplicationUnitBean unit = (RpSchemaReplicationUnitBean)spec.createBeanAndInitializeIt(aCompiler);
      if (unit == null)
        continue;
      unit.setup_populateBeans(aCompiler);
      if (_replicationUnits.containsKey(unit.getName()))
      {
        aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Name_Duplicated(Severity.ERROR, unit.
          getName()));
        continue;
      }
      _replicationUnits.put(unit.getName(), unit);
    }
  }

  /**
   * Does nothing when there are no units, so a schema without replication compiles without a
   * repository. Otherwise it needs both a compilation context and a target repository, and throws
   * IllegalStateException if either is missing. The two collections are shared by all units, so
   * database names and table replications are checked for clashes across the whole schema, not per
   * unit.
   */
  public void setup_checkConsistency(SchemaCompiler aCompiler)
  {
    if (_replicationUnits.isEmpty())
      return;
    SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
    if (compilationContext == null)
      throw new IllegalStateException(
        "A schema compiled outside repository cannot define replication units.");
    CfRepository repository = aCompiler.getTargetRepository();
    if (repository == null)
      throw new IllegalStateException(
        "A schema compiled outside repository cannot define replication units.");
    Set<String> namesInDataBase = new HashSet<>();
    List<RpSchemaReplicationTableBean> tableReplications = new ArrayList<>();
    for (RpSchemaReplicationUnitBean bean : _replicationUnits.values())
    {
      bean.setup_checkConsistency(namesInDataBase, tableReplications, aCompiler);
    }
    // When isMigratingV5ToV6 holds for the target repository, the units are dropped after being
    // checked, and every later lookup on this holder finds none.
    CfRepository targetRepository = aCompiler.getTargetRepository();
    if ((targetRepository != null) && 
      (CfRepositoryBridge.isMigratingV5ToV6(targetRepository)))
      _replicationUnits.clear();
  }

  /**
   * Marks the named unit to refresh the given table at data model compilation. An unknown or empty
   * name throws IllegalStateException, because getReplicationUnit returns null for both.
   */
  public void addTableToBeRefreshed(TsdTableReplication aTableReplication, DbmDatabase aDatabase)
  {
    String unitName = aTableReplication.getReplicationName();
    RpSchemaReplicationUnitBean replicationUnit = getReplicationUnit(unitName);
    if (replicationUnit == null)
      throw new IllegalStateException("Replication unit '" + unitName + "' not found.");
    replicationUnit.setMustBeRefreshedAtDataModelCompilation(aTableReplication, aDatabase);
  }

  /**
   * Before comparing, the dataset's dataspace is mapped through
   * ReplicationUnitBridge.getTargetBranch, so units are matched against the key of that target
   * branch. Units must also match the dataset reference.
   */
  public List<RpSchemaReplicationUnitBean> getReplicationUnitsForDataSet(DstDataset aDataSet)
  {
    AdaptationHome home = aDataSet.getDataspace();
    home = ReplicationUnitBridge.getTargetBranch(home);
    HomeKey dataSpaceKey = home.getKey();
    AdaptationReference dataSetReference = aDataSet.getReference();
    List<RpSchemaReplicationUnitBean> replications = new ArrayList<>();
    for (RpSchemaReplicationUnitBean replicationUnit : _replicationUnits.values())
    {
      if ((!replicationUnit.getDataSpace().equals(dataSpaceKey)) || 
        (!replicationUnit.getDataSet().equals(dataSetReference)))
        continue;
      replications.add(replicationUnit);
    }
    return replications;
  }

  /**
   * Matches on dataspace, dataset and an equal refresh policy, but takes the dataspace key from
   * the content's home directly, with no target-branch mapping. It returns unit names, or an empty
   * list when nothing matches.
   */
  public List<String> getReplicationUnitNamesForRefresh(CfContent aDataSet, RpRefreshPolicy aRefreshPolicy)
  {
    HomeKey dataSpaceKey = aDataSet.getHome().getKey();
    AdaptationReference dataSetReference = aDataSet.getDatasetReference();
    List<String> replicationUnits = new ArrayList<>();
    Iterator<RpSchemaReplicationUnitBean> ite = getReplicationUnits();
    while (ite.hasNext())
    {
      RpSchemaReplicationUnitBean replicationUnit = ite.next();
      if ((!replicationUnit.getDataSpace().equals(dataSpaceKey)) || 
        (!replicationUnit.getDataSet().equals(dataSetReference)) || 
        (!replicationUnit.getRefreshPolicy().equalsPolicy(aRefreshPolicy)))
        continue;
      replicationUnits.add(replicationUnit.getName());
    }
    return replicationUnits;
  }

  /**
   * Checks the compiler for errors before each unit. Any error already recorded, or raised by one
   * unit's refresh, stops the remaining units from being refreshed.
   */
  public void performReplicationUnitsRefreshAtDataModelCompilation(SchemaCompiler aCompiler, DbmDatabase aDatabase, SqsSchemaCompilation aSchemaCompilation)
  {
    Iterator<RpSchemaReplicationUnitBean> ite = getReplicationUnits();
    while (ite.hasNext())
    {
      if (aCompiler.hasErrors())
        break;
      RpSchemaReplicationUnitBean replicationUnit = ite.next();
      replicationUnit.performRefreshAtDataModelCompilation(aCompiler, aDatabase, aSchemaCompilation);
    }
  }

  public void addReplicationSpec(JavaBeanSpecification aSpec) {
    _replicationSpecs.add(aSpec);
  }
  private Iterator<RpSchemaReplicationUnitBean> getReplicationUnits() { return _replicationUnits.values().iterator(); }

  /**
   * Null or empty names return null without reading the map.
   */
  public RpSchemaReplicationUnitBean getReplicationUnit(String aReplicationName)
  {
    if (StringUtils.isEmpty(aReplicationName))
      return null;
    return _replicationUnits.get(aReplicationName);
  }

  public List<RpSchemaReplicationTableBean> getTablesForReplicationUnit(String aReplicationName)
  {
    RpSchemaReplicationUnitBean replicationUnit = getReplicationUnit(aReplicationName);
    List<RpSchemaReplicationTableBean> tables = new ArrayList<>();
    Iterator<RpSchemaReplicationTableBean> ite = replicationUnit.getTableDefinitions();
    while (ite.hasNext())
    {
      RpSchemaReplicationTableBean tableBean = ite.next();
      if (tableBean != null)
        tables.add(tableBean);
    }
    return tables;
  }

  public Iterator<JavaBeanSpecification> getReplicationSpecs() {
    return _replicationSpecs.iterator();
  }

  /**
   * Passes the table function's replication collector to every unit in turn.
   */
  public void feedReplicationUnitsForTable(CfTableFunction aTableFunction)
  {
    RpDatabaseTables collector = aTableFunction.getDatabaseDelegateForReplications();
    Iterator<RpSchemaReplicationUnitBean> ite = getReplicationUnits();
    while (ite.hasNext())
    {
      RpSchemaReplicationUnitBean replicationUnit = ite.next();
      replicationUnit.feedReplicationBeans(collector);
    }
  }

  /**
   * Returns an empty list at once when no spec was ever added, or when no dataset uses this schema
   * name; aRepository must be a CfRepository for the cast to succeed. Datasets in a version
   * dataspace are skipped. For each other dataset, one RpReplicationUnit is added per matching
   * unit that defines this table node, so a table replicated by two units on one dataset yields
   * two entries.
   */
  public List<ReplicationUnit> getReplicationUnitsForTable(TNode aTableNode, Repository aRepository)
  {
    if (!getReplicationSpecs().hasNext()) {
      return Collections.emptyList();
    }
    List<DstDataset> datasetsUsingSchema = ((CfRepository)aRepository).getAllDatasetsUsingSchema(this._schema.getSchemaName());
    if (datasetsUsingSchema.isEmpty()) {
      return Collections.emptyList();
    }
    List<ReplicationUnit> replications = new ArrayList<>();
    for (DstDataset dataset : datasetsUsingSchema) {
      AdaptationHome home = dataset.getDataspace();
      if (home.isVersion())
        continue;
      List<RpSchemaReplicationUnitBean> replicationUnitsForDataSet = getReplicationUnitsForDataSet(dataset);
      for (RpSchemaReplicationUnitBean rpUnitBean : replicationUnitsForDataSet)
      {
        RpSchemaReplicationTableBean tableDefinitions = rpUnitBean.getTableDefinition(aTableNode);
        if (tableDefinitions == null)
          continue;
        RpReplicationUnit rpu = new RpReplicationUnit(rpUnitBean.getRefreshPolicy(), rpUnitBean.getUnitKey(), dataset);
        replications.add(rpu);
      }
    }
    return replications;
  }
}
