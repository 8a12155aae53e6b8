/*
 * Represents one list element of a replicated table, which has its own name in the database. It is
 * validated in the same two compilation passes as its containing table bean. The first pass checks
 * the raw path text and the database name. The second checks for clashes among the table's
 * elements, resolves the node beneath the table's node, and checks that the node is a list in an
 * allowed position. Each failed check reports one error and ends its pass.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

@EBXReflection
public final class RpSchemaReplicationTableElementBean
{
  /**
   * Parsed form of rawPath, set by the first pass or by the node constructor.
   */
  private Path elementPath;
  private String rawPath;
  private String nameInDatabase;
  private RpSchemaReplicationTableBean tableBean;
  /**
   * Set only by the second pass, or given directly by the node constructor.
   */
  private TNode elementNode;

  /**
   * Leaves every field unset; the first pass then works from rawPath and nameInDatabase.
   */
  public RpSchemaReplicationTableElementBean()
  {
  }

  /**
   * Builds an element directly from an already resolved node, taking path, raw path and node from
   * it, so no parsing or lookup is needed.
   */
  protected RpSchemaReplicationTableElementBean(TNode aListNode, String aTableNameInDB, RpSchemaReplicationTableBean aContainerTableBean)
  {
    this.elementPath = aListNode.getPathInAdaptation();
    this.rawPath = aListNode.getPathInAdaptation().format();
    this.nameInDatabase = aTableNameInDB;
    this.elementNode = aListNode;
    this.tableBean = aContainerTableBean;
  }

  /**
   * Checks, in order, that the raw path is present, the parsed path is absolute, no step is
   * relative, the path is not indexed, and a database name is set. The first failure reports its
   * error and returns.
   */
  protected void setup_basicChecksAndPopulateBean(RpSchemaReplicationTableBean aContainer, SchemaCompiler aCompiler)
  {
    this.tableBean = aContainer;
    RpSchemaReplicationUnitBean replicationUnit = this.tableBean.getReplicationUnit();

    if (StringUtils.isEmpty(this.rawPath))
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_Path_NotDefined(Severity.ERROR, replicationUnit
        .getName(), this.tableBean
        .getPath().format()));

      return;
    }
    this.elementPath = Path.parse(this.rawPath);
    if (this.elementPath.isRelative())
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_Path_NotAbsolute(Severity.ERROR, replicationUnit
        .getName(), this.elementPath
        .format(), this.tableBean.getPath().format()));

      return;
    }

    // Each step is parsed as well, because a path that is absolute as a whole can still contain a
    // relative step. Empty pieces from the split are skipped rather than parsed.
    String[] steps = StringUtils.splitByStringSeparator(this.rawPath, "/");
    for (int i = 0; i < steps.length; i++)
    {
      String rawStep = steps[i];
      if (StringUtils.isEmpty(rawStep))
        continue;
      Step step = Step.parse(rawStep);
      if (step.isRelative())
      {
        aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_Path_NotAbsolute(Severity.ERROR, replicationUnit
          .getName(), this.elementPath.format(), this.tableBean.getPath().format()));

        return;
      }
    }

    if (this.elementPath.isIndexed()) {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_Path_Indexed(Severity.ERROR, replicationUnit
        .getName(), this.elementPath
        .format(), this.tableBean.getPath().format()));

      return;
    }

    if (this.nameInDatabase == null)
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_NameInDatabase_NotDefined(Severity.ERROR, replicationUnit
        .getName(), this.elementPath
        .format(), this.tableBean.getPath().format()));

      return;
    }
  }

  public final String getPath()
  {
    return this.rawPath;
  }

  public final void setPath(String aPath) {
    this.rawPath = aPath;
  }

  public final String getNameInDatabase() {
    return this.nameInDatabase;
  }

  public final String getNameInDatabaseWithPrefix(DbmDatabase aDatabase)
  {
    return aDatabase.getStore().getDatabaseObjectNameWithFullPrefix(getNameInDatabase());
  }

  public final void setNameInDatabase(String nameInDatabase)
  {
    this.nameInDatabase = nameInDatabase;
  }

  /**
   * Database names are compared only against elements of the same table. The first element to use
   * a name keeps it.
   */
  protected void setup_checkConsistency(Set<String> elementTableNamesInDataBase, List<RpSchemaReplicationTableElementBean> aggregatedListDefinitions, SchemaCompiler aCompiler)
  {
    if (elementTableNamesInDataBase.contains(this.nameInDatabase))
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_NameInDatabase_Duplicated(Severity.ERROR, this.tableBean
        .getReplicationUnit().getName(), this.nameInDatabase, this.elementPath
        .format(), this.tableBean.getPath().format()));
      return;
    }
    elementTableNamesInDataBase.add(this.nameInDatabase);

    // The list includes this bean, and equalsElementReplication is true for itself, so the count
    // reaches 1 on its own. A second element with the same path raises it to 2 and reports a
    // duplicate. With paths /a, /b, /a, the first /a reaches 2 at the third entry.
    int sameDefinitions = 0;
    Iterator<RpSchemaReplicationTableElementBean> it = aggregatedListDefinitions.iterator();
    while (it.hasNext())
    {
      RpSchemaReplicationTableElementBean listBean = it.next();
      if (equalsElementReplication(listBean)) {
        sameDefinitions++;
      }
      if (sameDefinitions <= 1)
        continue;
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_Duplicated(Severity.ERROR, this.elementPath.format(), this.tableBean
        .getPath()
        .format(), this.tableBean.getRefreshPolicy().getFlag()));

      return;
    }

    // The table's own second pass must already have resolved its node. The element is looked up
    // under that node's path in the adaptation combined with the element path, not from the schema
    // root.
    TNode tableNode = this.tableBean.getTableNode();
    TNodeRootForInstance rootTNode = aCompiler.getSchema().getRootTNode();
    this.elementNode = rootTNode.getTNodeForAbsolutePath(tableNode.getPathInAdaptation().add(this.elementPath), true);
    if (this.elementNode == null)
    {
      aCompiler
        .addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_NotExist(Severity.ERROR, this.tableBean
        .getReplicationUnit()
        .getName(), this.elementPath
        .format(), this.tableBean
        .getPath()
        .format()));
      return;
    }

    checkAggregatedList(aCompiler);
  }

  private boolean equalsElementReplication(RpSchemaReplicationTableElementBean otherReplication)
  {
    if (otherReplication == null)
      return false;
    if (this == otherReplication)
      return true;
    if (this.elementPath == null) {
      return false;
    }
    return this.elementPath.equals(otherReplication.elementPath);
  }

  /**
   * The node must be a list, must not be under another list or below a terminal value, and must
   * have no child for which isListOrAboveOnlyLists holds. The first rule that fails reports its
   * error and ends the check.
   */
  private void checkAggregatedList(SchemaCompiler aCompiler)
  {
    if (!this.elementNode.isList())
    {
      aCompiler
        .addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_NotList(Severity.ERROR, this.tableBean
        .getReplicationUnit()
        .getName(), this.elementPath.format(), this.tableBean.getPath().format()));

      return;
    }

    if (this.elementNode.isUnderListInAdaptation())
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_UnderList(Severity.ERROR, this.tableBean
        .getReplicationUnit().getName(), this.elementPath
        .format(), this.tableBean
        .getPath().format()));

      return;
    }

    if (this.elementNode.isTerminalValueDescendant())
    {
      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_UnderTerminal(Severity.ERROR, this.tableBean
        .getReplicationUnit().getName(), this.elementPath
        .format(), this.tableBean
        .getPath().format()));

      return;
    }

    TNodeChild[] children = this.elementNode.getChildren();

    for (int i = 0; i < children.length; i++)
    {
      TNodeChild child = children[i];
      if (!child.isListOrAboveOnlyLists()) {
        continue;
      }

      aCompiler.addMessage(CompilationMessages.get_Schema_Property_Replication_Table_AggregatedList_Embedded(Severity.ERROR, this.tableBean
        .getReplicationUnit()
        .getName(), this.elementPath.format(), this.tableBean.getPath().format()));

      return;
    }
  }

  final TNode getElementNode()
  {
    return this.elementNode;
  }
}
