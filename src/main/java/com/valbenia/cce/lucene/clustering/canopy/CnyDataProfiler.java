/*
 * Builds a one-pass text report on the table of a canopy spec. getReport keeps the spec nodes that
 * are not linked and scans every record through a table request. For each node it counts the
 * records with a non-null value and collects their distinct values, up to a cap. The report has a
 * header line with the record count, then one line per node.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.cache.table.TblTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Profiles the data a clustering runs on: for each criterion of the main table, how many records
 * have a value and how many distinct values there are. Criteria with few values or few distinct
 * values make poor similarity criteria.
 */
final class CnyDataProfiler {

  /**
   * Past this count, distinct values are no longer collected and the count is shown as a minimum.
   */
  private static final int MAX_DISTINCT_VALUES = 100_000;

  private CnyDataProfiler() {
    // Stops instantiation even through reflection.
    throw new IllegalStateException("Utility class");
  }

  /**
   * Reads every record of the table once. Criteria on linked tables are not profiled.
   */
  static String getReport(CnyCanopyProducerSpec aSpec) {
    final TblTable table = aSpec.getTable();
    final List<CnyCanopyProducerSpec.Node> nodes = new ArrayList<>();
    for (CnyCanopyProducerSpec.Node node : aSpec.getSpecNodes()) {
      if (!node.isLinked()) {
        nodes.add(node);
      }
    }
    // valued and distinct are indexed like nodes, so entry i always belongs to nodes.get(i).
    final long[] valued = new long[nodes.size()];
    final List<Set<Object>> distinct = new ArrayList<>(nodes.size());
    for (int i = 0; i < nodes.size(); i++) {
      distinct.add(new HashSet<>());
    }
    long recordCount = 0;
    final Request request = table.createRequest();
    // try-with-resources closes the result even when reading a record fails.
    try (RequestResult result = request.execute()) {
      for (Adaptation record; (record = result.nextAdaptation()) != null;) {
        recordCount++;
        for (int i = 0; i < nodes.size(); i++) {
          final Object value = record.get(nodes.get(i).getSchemaNode());
          if (value == null) {
            continue;
          }
          valued[i]++;
          final Set<Object> values = distinct.get(i);
          // Once a set holds MAX_DISTINCT_VALUES entries, no more values are added, which bounds
          // memory; valued still counts every non-null value.
          if (values.size() < MAX_DISTINCT_VALUES) {
            values.add(value);
          }
        }
      }
    }

    final StringBuilder report = new StringBuilder();
    report.append("Data profile of '").append(table.toPublicReference()).append("' | records: ").append(recordCount);
    for (int i = 0; i < nodes.size(); i++) {
      final int distinctCount = distinct.get(i).size();
      report.append("\n  ").append(nodes.get(i).getNodePath())
        .append(" | valued: ").append(valued[i])
        .append(String.format(" (%.2f %%)", recordCount == 0 ? 0.0 : valued[i] * 100.0 / recordCount))
        .append(" | distinct values: ").append(distinctCount < MAX_DISTINCT_VALUES ? String.valueOf(distinctCount) : ">= " + MAX_DISTINCT_VALUES);
    }
    return report.toString();
  }
}
