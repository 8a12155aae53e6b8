/*
 * Adds row-level access filtering to a relational plan by rewriting table scans. When a scanned
 * table occurrence has an access rule, the scan is wrapped in a filter over its adaptation system
 * column. That filter reads a dynamic parameter whose value is a lambda asking the rule, per
 * adaptation and for this session, whether the record is hidden. Each such lambda is registered in
 * the shared params and paramValues maps under a fresh internal index.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.util.Map;

final class AccessRuleOnRecordRelShuttle extends CteTableScanShuttle {
  private final Session session;
  private final Map<Integer, RexDynamicParam> params;
  private final Map<String, Object> paramValues;
  /**
   * Next free internal parameter index; it is advanced after each registration so that several
   * filtered scans in one plan get distinct parameters.
   */
  private int nextIdx;

  AccessRuleOnRecordRelShuttle(
      final Session aSession,
      final CteDatasetSchema aSchema,
      final Map<Integer, RexDynamicParam> params,
      final Map<String, Object> paramValues) {
    super(aSchema);
    this.session = aSession;
    this.params = params;
    this.paramValues = paramValues;
    this.nextIdx = CteQueryHelper.getNextInternalParameterId(this.params);
  }

  @Override
  protected RelNode visit(TableScan scan, TblTable table) {
    final AccessRule accessRule =
        table.getSchema().getExtensions().getAccessRuleOnTableOccurrence(table.getTablePath());
    if (accessRule == null) {
      // A table without a rule keeps its plain scan and consumes no parameter index.
      return scan;
    }
    final CteRelBuilder relBuilder = new CteRelBuilder(scan.getCluster(), this.runtimeSchema);
    // The scan must be on the builder's stack so that field() resolves the adaptation column
    // against the scan's row type.
    relBuilder.push(scan);
    final RexNode adaptationExpr = relBuilder.field(CteSystemColumn.ADAPTATION);

    final AdaptationFilter adaptationFilter =
        adaptation -> {
          final AccessPermission rulePermission =
              accessRule.getPermission(adaptation, session, table.getTableOccurrenceRootNode());
          return !rulePermission.isHidden();
        };

    final RelDataType filterType =
        relBuilder.getTypeFactory().createJavaType(AdaptationFilter.class);

    final Pair<RexDynamicParam, Integer> res =
        CteQueryHelper.putInternalParameter(
            params, paramValues, nextIdx, adaptationFilter, filterType);
    final RexDynamicParam filterParam = res.left;
    nextIdx = res.right;

    final RexNode call = relBuilder.makeApplyFilterCall(adaptationExpr, filterParam, null);
    relBuilder.filter(call);
    return relBuilder.build();
  }
}
