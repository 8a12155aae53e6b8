package com.valbenia.cce.calcite;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeComparability;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rel.type.RelRecordType;
import com.daldador.org.apache.calcite.rel.type.StructKind;

import java.util.List;

/**
 * Foreign key type.
 *
 */
public class RelFKType extends RelRecordType {

  /** Target table node */
  private final TNode node;

  /**
   * The node must be a table node. Any other node is rejected with IllegalArgumentException.
   */
  RelFKType(TNode targetNode, StructKind kind, List<RelDataTypeField> fields, boolean nullable) {
    super(kind, fields, nullable);
    if (!targetNode.isTableNode()) {
      throw new IllegalArgumentException("RelFKType unexpected TNode, expected target table node, got: " + targetNode);
    }
    this.node = targetNode;
    // Recomputed now that node is set, so two foreign-key types with the same fields but different
    // target tables get different digests.
    this.computeDigest();
  }

  /**
   * Generate a new {@link RelFKType} of the same schema with a specified nullability.
   *
   * @param nullable whether to generate the new {@link RelFKType} with nullable values
   * @return replaced {@link RelFKType}
   */
  RelFKType createWithNullability(boolean nullable) {
    return new RelFKType(node, this.getStructKind(), this.fieldList, nullable);
  }

  /** {@inheritDoc} */
  @Override
  protected void generateTypeString(StringBuilder sb, boolean withDetail) {
    // The superclass constructor computes the digest before node is assigned, so this can run
    // while node is still null.
    if (node == null) {
      return;
    }
    sb.append("FkType(");
    sb.append(node.getPathInAdaptation().format());
    sb.append(" schema: {").append(node.getSchema().toStringId()).append("}");
    sb.append("; ");

    super.generateTypeString(sb, withDetail);
    sb.append(")");
  }

  /**
   * Returns the target table node.
   *
   * @return the target table node
   */
  public TNode getNode() {
    return node;
  }

  /** {@inheritDoc} */
  @Override
  public RelDataTypeComparability getComparability() {
    // Foreign-key records declare no comparability, so they cannot be compared or ordered as
    // values.
    return RelDataTypeComparability.NONE;
  }

}
