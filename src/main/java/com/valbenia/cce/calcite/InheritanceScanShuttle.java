package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.Path;
import com.valbenia.schema.metadata.MtdSystemDataModelModifier;
import com.valbenia.schema.metadata.SchemaMetadataConstants;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

/**
 * <p>
 * {@link TblTable} scan handler to handle inheritance.
 * </p>
 * <p>
 * Scanning a child TblTable implies to scan TblTable of all hierarchy.
 * </p>
 * <p>
 * To determine the records values (root and occurrences), we need to know 3 informations:
 * <ul>
 * <li>PK (to identify records)</li>
 * <li>Adaptation (to look up the resulting record)</li>
 * <li>Occult mode</li>
 * </ul>
 * The occult mode is computed using datamodel metadata property. It's not evaluated for records
 * coming from parent table (since they are known to not be occulting).
 * </p>
 * <p>
 * To determine the delta, we need another condition: the record exists in parent table, but does not exist in
 * child table (and belongs to the requested adaptation).
 * </p>
 *
 */
final class InheritanceScanShuttle extends CteTableScanShuttle {
  private final Map<Integer, RexDynamicParam> params;
  private final Map<String, Object> paramValues;
  private final boolean includeOcculting;
  private int nextId;

  private static final Path DEFINITION_MODE_FIELD_PATH =
      SchemaMetadataConstants.DEFINITION_MODE_PATH.getSubPath(1);

  InheritanceScanShuttle(
      final CteDatasetSchema aSchema,
      final Map<Integer, RexDynamicParam> params,
      final Map<String, Object> paramValues,
      final boolean includeOcculting) {
    super(aSchema);

    this.params = params;
    this.paramValues = paramValues;
    this.includeOcculting = includeOcculting;
    // Internal parameter ids continue after those already present in params.
    nextId = CteQueryHelper.getNextInternalParameterId(this.params);
  }

  @Override
  protected RelNode visit(final TableScan scan, TblTable table) {
    TblTable requestedTable = table;
    // A table in a root dataset inherits nothing, so its scan is kept as is.
    if (requestedTable.getDataset().isRoot()) {
      return scan;
    }

    final Deque<TblTable> tables = new ArrayDeque<>();
    // The requested table is pushed first and the root-most ancestor last, so popping starts at
    // the root. For example, child C with parent P and root R pushes C, P, R and pops R first.
    do {
      tables.push(table);
      // Each level's dataset is registered so the builder can scan its table.
      runtimeSchema.addSubSchema(DstDatasetWithContentType.forTable(table));
      table = table.getParentTable();
    } while (table != null);

    final CteRelBuilder builder = new CteRelBuilder(scan.getCluster(), runtimeSchema);
    final TblTable tblParent = tables.pop();
    // Aliases are tI0, tI1 and so on; the combined alias grows as tI0_tI1, then tI0_tI1_tI2.
    final String aliasPrefix = "tI";
    short aliasSuffix = 0;
    String parentAlias = aliasPrefix + aliasSuffix;

    builder.scan(tblParent).as(parentAlias);
    RexNode occultFilter = null;
    while (!tables.isEmpty()) {
      // The occult filter is built once, against the requested table, and only when there is at
      // least one child level.
      if (occultFilter == null) {
        occultFilter = makeOccultingFilterCall(builder, requestedTable);
      }

      final TblTable tblChild = tables.pop();
      boolean lastLevel = tables.isEmpty();
      aliasSuffix++;

      final String childAlias = aliasPrefix + aliasSuffix;

      builder.scan(tblChild).as(childAlias);
      // Two inputs are on the stack here, the accumulated parent rows and the child scan, hence
      // inputCount 2.
      final RexNode parent = builder.field(2, parentAlias, CteSystemColumn.PK);
      final RexNode child = builder.field(2, childAlias, CteSystemColumn.PK);
      final RexNode condition = builder.equals(parent, child);
      // Parent rows with no child row of the same PK remain; these are the inherited records.
      builder.antiJoin(condition);
      builder.scan(tblChild);
      // Intermediate levels always drop occulting records. The last level keeps them only when
      // includeOcculting is set.
      if (!lastLevel) {
        builder.filter(occultFilter);
      } else if (!includeOcculting) {
        builder.filter(occultFilter);
      }

      final String newAlias = parentAlias + "_" + childAlias;
      // union(true) keeps duplicates. The anti join already removed parent rows whose PK exists in
      // the child, so no PK appears twice.
      builder.union(true).as(newAlias);

      parentAlias = newAlias;
    }

    // Every row's adaptation is replaced by a lookup in the requested table from its PK and
    // current adaptation, so ancestor rows resolve to records of the requested table.
    builder.projectReplace(builder.field(CteSystemColumn.ADAPTATION.name),
        builder.makeLookupAdaptationCall(
            requestedTable, builder.field(CteSystemColumn.PK.name), builder.field(CteSystemColumn.ADAPTATION)));

    return builder.build();
  }

  private RexNode makeOccultingFilterCall(final CteRelBuilder builder, final TblTable table) {
    // A column filter on the definition mode is tried first. Any failure, including
    // AssertionError, is logged and falls back to the programmatic filter below.
    if (MtdSystemDataModelModifier.SINGLETON.isActivatedForSchema(table.getSchema())) {
      try {
        return builder.notEquals(
            builder.field(DEFINITION_MODE_FIELD_PATH),
            builder.literal(DefinitionMode.DEFINE_OCCULT.format()));
      } catch (Exception | AssertionError e) {
        VM.log.requestWarn(
            DEFINITION_MODE_FIELD_PATH.format()
                + " field not available in table " + table + "; occult filter will be made programmatically");
      }
    }

    // this makes the filter not cacheable
    final AdaptationFilter occultingFilter = adaptation -> !adaptation.isOccurrenceOcculting();
    final RexNode adaptationExp = builder.field(CteSystemColumn.ADAPTATION.name);
    final RelDataType filterType = builder.getTypeFactory().createJavaType(AdaptationFilter.class);

    // The filter is passed as an internal dynamic parameter and applied to the adaptation column
    // through APPLY_FILTER.
    final Pair<RexDynamicParam, Integer> res =
        CteQueryHelper.putInternalParameter(params, paramValues, nextId, occultingFilter, filterType);
    nextId = res.right;

    final RexDynamicParam filterVar = res.left;

    return builder.getRexBuilder().makeCall(
        CteOperatorTable.APPLY_FILTER,
        adaptationExp,
        filterVar);
  }

}
