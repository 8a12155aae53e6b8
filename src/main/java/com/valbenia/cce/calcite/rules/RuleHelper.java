package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;

/**
 * Static helpers for rules that check which Join input a set of field indexes refers to.
 */
final class RuleHelper {

  private RuleHelper() {
  }

  /**
   * Returns whether the expressions from the given Project only use fields from the left Join input.
   */
  static boolean projectsFieldsFromLeftOnly(Project project, Join join) {
    final ImmutableBitSet projectBits = RelOptUtil.InputFinder.bits(project.getProjects(), null);
    return usesFieldsFromLeftOnly(projectBits, join);
  }

  /**
   * Returns whether the given Sort only use fields from the left Join input.
   */
  static boolean sortsFieldsFromLeftOnly(final Sort sort, final Join join) {

    // Collation field indexes refer to the sort input's columns, here taken as the join's output
    // row.
    final ImmutableBitSet.Builder b = ImmutableBitSet.builder();
    for (final RelFieldCollation f :
        sort.getCollation().getFieldCollations()) {
      b.set(f.getFieldIndex());
    }

    return usesFieldsFromLeftOnly(b.build(), join);
  }

  /**
   * Returns whether the columns pointed by the given ImmutableBitSet only use fields from the left Join input.
   */
  static boolean usesFieldsFromLeftOnly(ImmutableBitSet bitSet, final Join join) {
    // Right input fields occupy indexes from the left field count up to the join field count.
    // Example: left with 3 fields and join with 5 fields gives right bits {3, 4}.
    final ImmutableBitSet rightBits =
        ImmutableBitSet.range(
            join.getLeft().getRowType().getFieldCount(),
            join.getRowType().getFieldCount());

    return !bitSet.intersects(rightBits);
  }

  /**
   * Positive ids are negated and 0 becomes Integer.MIN_VALUE, so the result is never zero or
   * positive. Example: 42 gives -42, and -7 stays -7.
   */
  static int getNegativeId(RelNode rel) {
    int id = rel.getId();
    return id > 0 ? -id : (id == 0 ? Integer.MIN_VALUE : id);
  }
}
