/*
 * Represents one table declared inside a replication unit and validates it in two passes during
 * schema compilation. setup_basicChecksAndPopulateBean links the bean to its unit, reports a
 * missing path or database name, and builds the element beans from their specs.
 * setup_checkConsistency later checks for name and replication clashes, resolves the table node,
 * and validates the table and then its elements. getRefreshPolicy reads through the linked unit
 * and getTableNode returns the node resolved in the second pass, so both depend on those passes
 * having run.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@EBXReflection
public final class RpSchemaReplicationTableBean
{
  private Path tablePath;
  private String nameInDatabase;
  private final List<JavaBeanSpecification> elementSpecs = new ArrayList<>();

  private TNode tableNode;

  private RpSchemaReplicationUnitBean replicationUnit;

  private final List<RpSchemaReplicationTableElementBean> elementDefinitions = new ArrayList<>();

  /**
   * A missing path and a missing database name are reported without stopping, so both errors can
   * appear together. hasErrors covers every error recorded so far, including this table's own. Any
   * error therefore drops the current element and all elements after it.
   */
  protected void setup_basicChecksAndPopulateBean(RpSchemaReplicationUnitBean aReplicationUnit, SchemaCompiler aCompiler)
  {
    this.replicationUnit = aReplicationUnit;
    if (this.tablePath == null)
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_Path_NotDefined(Severity.ERROR, this.replicationUnit.getName()));
    if (this.nameInDatabase == null)
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_NameInDatabase_NotDefined(Severity.ERROR, this.replicationUnit.getName(), this.tablePath == null ? null : this.tablePath
        .format()));

    for (JavaBeanSpecification spec : this.elementSpecs)
    {
      RpSchemaReplicationTableElementBean elementBean = (RpSchemaReplicationTableElementBean)spec.createBeanAndInitializeIt(aCompiler);

      if (elementBean == null)
        continue;
      elementBean.setup_basicChecksAndPopulateBean(this, aCompiler);
      if (aCompiler.hasErrors())
        break;
      this.elementDefinitions.add(elementBean);
    }
  }

  /**
   * Checks run in a fixed order, and each failure reports one error and returns. First comes a
   * database name already used by any table of any unit, then an equal replication already
   * collected, then a path that resolves to no node. Only when all of these pass are the table and
   * its elements checked.
   */
  protected void setup_checkConsistency(Set<String> namesInDataBase, List<RpSchemaReplicationTableBean> tableReplications, SchemaCompiler aCompiler)
  {
    if (namesInDataBase.contains(this.nameInDatabase))
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_NameInDatabase_Duplicated(Severity.ERROR, this.replicationUnit
        .getName(), this.nameInDatabase, this.tablePath.format()));
      return;
    }
    // The name is recorded only after the check passes, so the first table with a given name keeps
    // it and later ones get the error.
    namesInDataBase.add(this.nameInDatabase);

    for (RpSchemaReplicationTableBean tableBean : tableReplications)
    {
      if (equalsTableReplication(tableBean))
      {
        aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_Duplicated(Severity.ERROR, this.tablePath.format(), getRefreshPolicy()
          .getFlag()));
        return;
      }

    }

    TNodeRootForInstance rootTNode = aCompiler.getSchema().getRootTNode();
    this.tableNode = rootTNode.getTNodeForAbsolutePath(this.tablePath, true);

    if (this.tableNode == null)
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_NotExist(Severity.ERROR, this.replicationUnit.getName(), this.tablePath.format()));

      return;
    }

    checkTable(aCompiler);

    // A fresh set is used for each table, so element database names must be unique only within
    // this table.
    Set<String> elementNamesInDataBase = new HashSet<>();
    for (RpSchemaReplicationTableElementBean elementBean : this.elementDefinitions)
    {
      elementBean.setup_checkConsistency(elementNamesInDataBase, this.elementDefinitions, aCompiler);
      if (aCompiler.hasErrors())
        break;
    }
  }

  /**
   * A table that includes any UDA is rejected before its refresh policy is looked at. A null
   * policy skips the policy-specific checks.
   */
  private void checkTable(SchemaCompiler aCompiler)
  {
    TNodeRootForOccurrence rootNode = this.tableNode.getOccurrenceRootNode();
    if (rootNode.isIncludingAnyUDA())
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_Uda_Unsupported(Severity.ERROR, this.replicationUnit.getName(), this.tablePath
        .format()));

      return;
    }
    RpRefreshPolicy refreshPolicy = getRefreshPolicy();
    if (refreshPolicy == null) {
      return;
    }

    if (refreshPolicy.isOnCommit())
      checkTableForOnCommit(refreshPolicy, aCompiler);
  }

  /**
   * Tables refreshed on commit must not include inherited fields; this is tested on the table
   * occurrence root node.
   */
  private void checkTableForOnCommit(RpRefreshPolicy aRefreshPolicy, SchemaCompiler aCompiler)
  {
    if (((TNode) this.tableNode.getTableOccurrenceRootNode()).isIncludingAnyInheritedField(true))
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_InheritedField_Unsupported(Severity.ERROR, this.replicationUnit.getName(), this.tablePath
        .format(), aRefreshPolicy.getFlag()));
  }

  public Path getPath()
  {
    return this.tablePath;
  }

  /**
   * A null path is ignored, and any earlier path stays in place.
   */
  public void setPath(String aPath)
  {
    if (aPath == null)
      return;
    this.tablePath = Path.parse(aPath);
  }

  public String getNameInDatabase()
  {
    return this.nameInDatabase;
  }

  /**
   * Prefixing is delegated to the store of the given database.
   */
  public String getNameInDatabaseWithPrefix(DbmDatabase aDatabase)
  {
    return aDatabase.getStore().getDatabaseObjectNameWithFullPrefix(getNameInDatabase());
  }

  public void setNameInDatabase(String aNameInDatabase) {
    this.nameInDatabase = aNameInDatabase;
  }

  public void setElement(JavaBeanSpecification aSpec) {
    this.elementSpecs.add(aSpec);
  }

  public List<JavaBeanSpecification> getElementsSpecs() {
    return this.elementSpecs;
  }

  TNode getTableNode()
  {
    return this.tableNode;
  }

  public RpSchemaReplicationUnitBean getReplicationUnit()
  {
    return this.replicationUnit;
  }

  /**
   * Delegates to the unit, so it needs setup_basicChecksAndPopulateBean to have linked one first.
   */
  public final RpRefreshPolicy getRefreshPolicy()
  {
    return this.replicationUnit.getRefreshPolicy();
  }

  @Override
  public String toString()
  {
    return new OToString(this)
      .appendItem(this.tablePath.format())
      .appendItem(this.nameInDatabase)
      .finishWithHashCode();
  }

  /**
   * Two replications are equal when the table path, the refresh policy, and their units' dataspace
   * and dataset all match. The unit name is not compared, so two units that replicate the same
   * table with the same policy on one dataset count as duplicates.
   */
  private boolean equalsTableReplication(RpSchemaReplicationTableBean anOtherReplication)
  {
    if (anOtherReplication == null)
      return false;

    if (this == anOtherReplication) {
      return true;
    }
    if (!this.tablePath.equals(anOtherReplication.tablePath))
      return false;
    if (!getRefreshPolicy().equalsPolicy(anOtherReplication.getRefreshPolicy()))
      return false;
    if (!getReplicationUnit().getDataSpace().equals(anOtherReplication.getReplicationUnit().getDataSpace()))
      return false;
    if (!getReplicationUnit().getDataSet().equals(anOtherReplication.getReplicationUnit().getDataSet()))
      return false;
    return true;
  }

  public final Iterator<RpSchemaReplicationTableElementBean> getElementDefinitions()
  {
    return this.elementDefinitions.iterator();
  }
}
