/*
 * Tracks the next auto-increment values for the tables of one dataset and writes them into the
 * repository sequence table. setId works out, per table and on first use, the largest existing key
 * plus one, and then hands out increasing ids on each call. save stores the last value handed out
 * for those tables, and the current maximum for every other table with a single auto-increment
 * key. It keeps any stored value that is already at least as large. save reads the cache as it
 * stands, so ids assigned after it are not recorded.
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache to store all the next values of the auto-increment.
 */
final class WfiAutoIncrementCache {

  /**
   * Per-table state: isValid false marks a table whose ids are never set, and nextValue is the id
   * to hand out next.
   */
  private static final class AutoIncrement {
    boolean isValid;
    Path fieldPath;
    int nextValue;
  }

  private final Adaptation dataSet;
  /**
   * Keyed by the formatted table path; invalid entries are cached too, so each table is examined
   * only once.
   */
  private final Map<String, AutoIncrement> cache = new HashMap<>();

  public WfiAutoIncrementCache(Adaptation aDataSet) {
    this.dataSet = aDataSet;
  }

  /**
   * Example: if the table's largest key is 41, the first call sets 42 and the second 43, leaving
   * nextValue at 44. For an invalid table, the record's field is left as it was.
   */
  public void setId(ValueContextForUpdate aRecordContext, AdaptationTable aTable)
      throws OperationException {
    String key = aTable.getTablePath().format();
    AutoIncrement autoIncrement = this.cache.get(key);
    if (autoIncrement == null) {
      autoIncrement = newAutoIncrement(aTable);
      this.cache.put(key, autoIncrement);
    }

    if (autoIncrement.isValid) {
      aRecordContext.setValue(autoIncrement.nextValue++, autoIncrement.fieldPath);
    }
  }

  public void save(ProcedureContext aContext) throws OperationException {
    Adaptation autoIncrementDataSet =
        aContext.getAdaptationHome().findAdaptationOrNull(RtaAutoIncrementHomeSpec.INSTANCE);
    if (autoIncrementDataSet == null) {
      throw OperationException.createError(
          "Cannot find dataset '"
              + RtaAutoIncrementHomeSpec.INSTANCE.getStringName()
              + "'");
    }

    AdaptationTable autoIncrementTable =
        autoIncrementDataSet.getTable(RtaRepositoryAdaptationPaths._sequencesPath);

    // Canonical schema name; together with the field path it forms the key of a sequence row.
    String schemaKey = ((TNode) this.dataSet.getSchemaNode()).getSchema().getSchemaName().getCanonicalUniqueName();

    for (SchemaNode table : getTables()) {
      String fieldPath = null;
      Integer value = null;

      // Tables seen by setId use the cached counter, and all others are read from the data.
      AutoIncrement autoIncrement = this.cache.get(table.getPathInAdaptation().format());
      if (autoIncrement != null) {
        if (autoIncrement.isValid) {
          fieldPath = table.getPathInSchema().add(autoIncrement.fieldPath).format();
          // The last id handed out: with nextValue 44, the sequence is set to 43.
          value = autoIncrement.nextValue - 1;
        }
      } else {
        // Only a single-field primary key flagged as auto-increment gets a sequence; composite
        // keys and empty tables leave value null and are skipped.
        SchemaNode[] primaryKeyNodes = table.getTablePrimaryKeyNodes();
        if (primaryKeyNodes.length == 1) {
          SchemaNode fieldNode = primaryKeyNodes[0];
          if (fieldNode.isAutoIncrement()) {
            fieldPath = fieldNode.getPathInSchema().format();
            value =
                getMaxValueFromTable(
                    this.dataSet.getTable(table.getPathInAdaptation()),
                    Path.SELF.add(fieldNode.getPathInAdaptation()));
          }
        }
      }

      if (value != null) {
        Object[] pKeys = {schemaKey, fieldPath};
        PrimaryKey primaryKey = autoIncrementTable.computePrimaryKey(pKeys);

        Adaptation record = autoIncrementTable.lookupAdaptationByPrimaryKey(primaryKey);
        if (record != null) {
          Integer oldValue =
              (Integer)
                  record.get(RtaRepositoryAdaptationPaths._sequences_currentValuePath);
          // Never lowers a stored counter: an existing 50 stays when the computed value is 43.
          if (oldValue != null && oldValue >= value) {
            // Already a more recent value in the table
            continue;
          }

          ValueContextForUpdate recordContext = aContext.getContext(record.getAdaptationName());
          recordContext.setValue(
              value,
              RtaRepositoryAdaptationPaths._sequences_currentValuePath);

          aContext.doModifyContent(record, recordContext);
        } else {
          // No sequence row exists yet, so one is created with the schema, field path and value.
          ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(autoIncrementTable);
          recordContext.setValue(schemaKey, RtaRepositoryAdaptationPaths._sequences_schemaPath);
          recordContext.setValue(fieldPath, RtaRepositoryAdaptationPaths._sequences_pathPath);
          recordContext.setValue(value, RtaRepositoryAdaptationPaths._sequences_currentValuePath);

          aContext.doCreateOccurrence(recordContext, autoIncrementTable);
        }
      }
    }
  }

  private AutoIncrement newAutoIncrement(AdaptationTable aTable) throws OperationException {
    AutoIncrement autoIncrement = new AutoIncrement();
    // A table from another dataset is logged and cached as invalid, so setId never assigns ids to
    // it.
    if (!aTable.getContainerAdaptation().equals(this.dataSet)) {
      VM.log.kernelWarn(
          "Table '"
              + aTable.getTablePath().format()
              + "' is not from dataset '"
              + this.dataSet.getAdaptationName().getStringName()
              + "'");

    } else {
      Path[] primaryKeyPaths = aTable.getPrimaryKeySpec();
      if (primaryKeyPaths.length == 1) {
        Path fieldPath = Path.SELF.add(primaryKeyPaths[0]);
        SchemaNode fieldNode = aTable.getTableNode().getNode(fieldPath);
        if (fieldNode.isAutoIncrement()) {
          Integer maxValue = getMaxValueFromTable(aTable, fieldPath);
          // An empty table starts at 1.
          autoIncrement.nextValue = maxValue == null ? 1 : maxValue + 1;
          autoIncrement.fieldPath = fieldPath;
          autoIncrement.isValid = true;

          return autoIncrement;
        }
      }
    }

    autoIncrement.isValid = false;
    return autoIncrement;
  }

  /**
   * Sorts on the field, fetches one row and takes the first record as the maximum. Returns null
   * for an empty table and fails if that record's value is null.
   */
  private Integer getMaxValueFromTable(AdaptationTable aTable, Path aFieldPath)
      throws OperationException {
    Request request = aTable.createRequest();
    RequestSortCriteria sortCriteria = new RequestSortCriteria();
    sortCriteria.add(aFieldPath, false);
    request.setSortCriteria(sortCriteria);
    request.setFetchSize(1);

    RequestResult result = request.execute();
    try {
      if (result.isEmpty()) {
        return null;
      }

      Adaptation adaptation = result.nextAdaptation();
      Integer value = (Integer) adaptation.get(aFieldPath);
      if (value == null) {
        throw OperationException.createError(
            "Field '"
                + aFieldPath.format()
                + "' of table '"
                + aTable.getTablePath().format()
                + "' should not be null");
      }

      return value;
    } finally {
      result.close();
    }
  }

  private List<SchemaNode> getTables() {
    List<SchemaNode> tables = new ArrayList<>();
    addTables(tables, this.dataSet.getSchemaNode());

    return tables;
  }

  /**
   * Depth-first walk that collects table nodes; it does not descend into a table's own children.
   */
  private static void addTables(List<SchemaNode> tables, SchemaNode aNode) {
    if (aNode.isTableNode()) {
      tables.add(aNode);
    } else {
      for (SchemaNode nodeChild : aNode.getNodeChildren()) {
        addTables(tables, nodeChild);
      }
    }
  }
}
