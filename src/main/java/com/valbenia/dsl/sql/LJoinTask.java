/*
 * Holds one foreign-key join and replays it on a Calcite relation builder. The constructor
 * resolves the target table's path, primary key paths and optional external dataset from the
 * foreign key's table-reference facet. run converts the foreign key, scans the target table under
 * its alias and joins on one equality per primary key path. This assumes the source relation is
 * already on the builder stack.
 */
package com.valbenia.dsl.sql;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LJoinTask
  implements LTask
{
  private final JoinRelType joinType;
  private final LNodeImpl.FieldNode sourceTableForeignKey;
  /**
   * Null when the target table is in the source's own container; LBuilderImpl.addJoin then skips
   * addDataset.
   */
  private final LDataset targetDataset;
  private final Path targetTablePath;
  private final String targetTableAlias;
  /**
   * Primary key paths of the target table, each yielding one equality in the join condition.
   */
  private final List<Path> primaryKeyPaths;

  LJoinTask(
    JoinRelType aJoinType
  , LNodeImpl.FieldNode aSourceTableForeignKey
  , String aTargetTableAlias)
  {
    this.joinType = aJoinType;
    this.sourceTableForeignKey = aSourceTableForeignKey;

    SchemaFacetTableRef targetTableReference = aSourceTableForeignKey.getSchemaNode().getFacetOnTableReference();
    if(targetTableReference.getContainerReference() == null)
    {
      this.targetDataset = null;
    }
    else
    {
      this.targetDataset = new LDataset(
        targetTableReference.getContainerHome()
      , targetTableReference.getContainerReference());
    }
    this.targetTablePath = targetTableReference.getTableNode().getPathInSchema();
    this.targetTableAlias = aTargetTableAlias;

    // This walks the same facet as targetTableReference above to reach the target table's primary
    // key paths.
    List<Path> pkPaths = ((TNode) aSourceTableForeignKey
      .getSchemaNode()
      .getFacetOnTableReference()
      .getTableNode())
      .getTableFunction()
      .getPaths(true);
    this.primaryKeyPaths = Collections.<Path>unmodifiableList(pkPaths);
  }

  @Override
  public void run(LProjectContext aContext)
  {
    CteRelBuilder relBuilder = aContext.getRelBuilder();

    // The foreign key is converted before the scan, while the source relation is still the top
    // input.
    RexNode sourceTableForeignKeyNode = this.sourceTableForeignKey.accept(aContext);

    // Scan table
    AdaptationTable table = aContext.getTable(this.targetDataset, this.targetTablePath);
    // The scan pushes the target table onto the builder stack under targetTableAlias, so there are
    // now two inputs.
    relBuilder.scan(table).as(this.targetTableAlias);

    // Join condition
    List<RexNode> joinCondition = new ArrayList<RexNode>(this.primaryKeyPaths.size());
    for(Path primaryKeyPath:this.primaryKeyPaths)
    {
      // Reads each key path inside the foreign-key value on the source side.
      RexNode sourceField = relBuilder.field(
        sourceTableForeignKeyNode
      , primaryKeyPath);
      // Input count 2 refers to the source and the scanned target on the stack. The alias selects
      // the target. For example, a two-path key gives two equalities.
      RexNode targetField = relBuilder.field(
        2
      , this.targetTableAlias
      , primaryKeyPath);
      RexNode fieldCondition = relBuilder.equals(sourceField, targetField);
      joinCondition.add(fieldCondition);
    }
    // Joins the two top inputs with the requested type; RelBuilder combines the equalities with
    // AND.
    relBuilder.join(
        this.joinType
      , joinCondition);
  }

  LDataset getTargetDataset()
  {
    return this.targetDataset;
  }
}
