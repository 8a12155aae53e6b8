/*
 * Collects datasets whose schema has compilation errors, skipping datasets on excluded schemas,
 * and groups them by schema name. Once every dataset has been passed to checkDataset,
 * throwBootExceptionIfSomeSchemasFailed aborts startup if any were collected. The exception
 * message lists the affected datasets grouped by reference and by dataspace. It then gives each
 * schema's validation report and a ready-to-paste exclusion property naming the failing schemas.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.PropertiesUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItem;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Mig56DatasetsFailureLogger {
  private final Map<SchemaName, List<DstDataset>> schemaToDatasets = new HashMap<>();

  /**
   * Each failing dataset is logged at once, and it is also kept so the final exception can list
   * all failures together.
   */
  void checkDataset(DstDataset aDst) {
    if (Mig56SchemasExcludedFromV6Migration.INSTANCE.mustExcludeDataset(aDst)) {
      return;
    }
    Schema schema = aDst.getSchema();
    if (!schema.hasErrors()) {
      return;
    }
    String msg =
        String.format("Cannot migrate %s because of compilation errors on its schema.", aDst.toString());
    VM.log.kernelError(msg);
    schemaToDatasets.computeIfAbsent(aDst.getSchemaName(), k -> new ArrayList<>()).add(aDst);
  }
  /**
   * Call this only after the last checkDataset; with nothing collected it returns normally.
   */
  void throwBootExceptionIfSomeSchemasFailed() {
    if (!schemaToDatasets.isEmpty()) {
      throw new BootException(printErrorStatement());
    }
  }

  private String printErrorStatement() {
    StringBuilder message =
        new StringBuilder(TextUtils.VISUAL_LINE_SEPARATOR)
            .append("Cannot proceed to migration as some data models contain errors.")
            .append(" The following datasets have their data model in error:")
            .append(TextUtils.VISUAL_LINE_SEPARATOR);
    for (Map.Entry<SchemaName, List<DstDataset>> entry :
     schemaToDatasets.entrySet()) {
      SchemaName schema = entry.getKey();
      // Datasets of the same schema are grouped by reference name, so a reference present in
      // several dataspaces is printed once with the count of those dataspaces.
      Map<String, List<DstDataset>> datasetsByCommonReference = entry.getValue().stream()
          .collect(Collectors.groupingBy(dst -> dst.getReference().getStringName()));
      for (Map.Entry<String, List<DstDataset>> entries : datasetsByCommonReference.entrySet()) {
        String reference = entries.getKey();
        message.append(reference);
        message.append(" on data model ");
        message.append(schema.format());
        message.append("\n");
        List<DstDataset> datasets = entries.getValue();
        int nbDataspaces = datasets.size();
        message.append("\tdefined on ").append(nbDataspaces);
        if (nbDataspaces > 1) {
          message.append(" dataspaces: ");
        } else {
          message.append(" dataspace: ");
        }
        message.append("\n");
        // At most 10 dataspaces are listed per reference. With 13, the loop prints ten names, then
        // writes "and 3 more..." and stops.
        int maxToPrint = 10;
        int datasetsSize = nbDataspaces;
        for (int i = 0; i < datasetsSize; i++) {
          if (i == maxToPrint) {
            message.append("\t\t and ").append(nbDataspaces - maxToPrint).append(" more...");
            break;
          }
          DstDataset dataset = datasets.get(i);
          message.append("\t\t");
          message.append(
              dataset.getDataspace().getKey().toDisplayString(VM.getLocalization().getLocaleForLog()));
          message.append("\n");
        }
      }
    }
    message.append("\nThe validation reports of the schemas are as follows:");
    for (Map.Entry<SchemaName, List<DstDataset>> entry :
        schemaToDatasets.entrySet()) {
      List<DstDataset> list = entry.getValue();
      if (list.isEmpty()) {
        continue;
      }
      // All datasets in a list share one schema name, so the schema of the first one is enough to
      // get the compiler report.
      Schema schema = list.get(0).getSchema();
      ValidationReport report = schema.getSchemaCompiler().getReport();
      message.append("\nschema ").append(schema.getSchemaName().format());
      try (
          ValidationReportItemIterator it = report.getItemsOfSeverityOrMore(Severity.INFO)) {
        while (it.hasNext()) {
          ValidationItem nextItem = (ValidationItem) it.nextItem();
          message.append("\n  - ").append(nextItem.toDisplayForLog());
        }
      }
    }
    message.append(
        "\n\n"
            + "You must correct the data models in error to migrate these datasets into the new repository.\n\n"
            + "In case you want to exclude some data models from the repository, please add the "
            + "following property to ebx.properties and edit it with the data models to be excluded. "
            + "Then restart the application server:\n");
    String property = "ebx.migration.5to6.excludeAllDatasetsOnDataModels";
    // The failing schema names are joined with commas and escaped as the value of the exclusion
    // property, so the message can be copied straight into a properties file.
    String schemas =
        schemaToDatasets.keySet().stream()
            .map(SchemaLocation::format)
            .collect(Collectors.joining(", "));
    schemas = PropertiesUtils.transformToPropertiesReadableFormatByEscapingSpecialChars(property, schemas);
    message.append(schemas);
    message.append(TextUtils.VISUAL_LINE_SEPARATOR);
    return message.toString();
  }
}
