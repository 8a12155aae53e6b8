/*
 * Lists the descriptor tables and gives each one three paths: the table inside the dataset, the
 * foreign key field used to select its records, and an optional field that must be null for a
 * record to count. newDataModelTable resolves the table in a given dataset and pairs it with its
 * constant in a DmdTable. That DmdTable reads the two criterion paths back when it builds its
 * filter query. A constant with a null criterion path gets no null filter, so every row that
 * matches on the foreign key is returned.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;

/**
 * Tables of the data model descriptor dataset, each with the path of the foreign key used to
 * select its records and, optionally, the path that must be null for a record to be selected.
 */
public enum DmdTableDefinition {
  /**
   * Three constants (localized message, facet descriptor and severity) use a validity end date as
   * the null criterion, so only rows that are not yet closed are selected. VALIDATION_MESSAGE is
   * selected by facet alone, the facet descriptor table is keyed by serialization mapping, and
   * SERIALIZATION_MAPPING carries no criterion paths.
   */
  SERIALIZATION_MAPPING(DmdSchemaBuilder.SERIALIZATION_MAPPING, null, null), LOCALIZED_MESSAGE(DmdSchemaBuilder.LOCALIZED_MESSAGE,
                                                                                               DmdPaths._LocalizedMessage.ValidationMessage_Path,
                                                                                               DmdPaths._LocalizedMessage.validityEndDate_Path), CONSTRAINT_DEF(
                                                                                                                                                       DmdSchemaBuilder.FACETS_DESCRIPTOR,
                                                                                                                                                       DmdPaths._FacetDescriptor.SerializationMapping_Path,
                                                                                                                                                       DmdPaths._FacetDescriptor.validityEndDate_Path), VALIDATION_MESSAGE(
                                                                                                                                                                                                                  DmdSchemaBuilder.VALIDATION_MESSAGE_DEFINITION,
                                                                                                                                                                                                                  DmdPaths._ValidationMessage.facet_Path,
                                                                                                                                                                                                                  null), VALIDATION_MESSAGE_SEVERITY(
                                                                                                                                                                                                                                                     DmdSchemaBuilder.VALIDATION_MESSAGE_SEVERITY,
                                                                                                                                                                                                                                                     DmdPaths._ValidationMessageSeverity.ValidationMessage_Path,
                                                                                                                                                                                                                                                     DmdPaths._ValidationMessageSeverity.validityEndDate_Path);

  /**
   * Path of the table inside the descriptor dataset, resolved in newDataModelTable.
   */
  private final Path tablePath;
  /**
   * Foreign key field whose string form is compared with the requested record ids.
   */
  private final Path pathForEqualsCriterion;
  /**
   * Field that must be null for a row to be selected; null here means no such filter is added.
   */
  private final Path pathForNullCriterion;

  DmdTableDefinition(Path aFunctionalTablePath, Path aPathForEqualsCriterion, Path aPathForNullCriterion) {
    tablePath = aFunctionalTablePath;
    pathForEqualsCriterion = aPathForEqualsCriterion;
    pathForNullCriterion = aPathForNullCriterion;
  }

  DmdTable newDataModelTable(DstDataset aDataset) {
    // Each call builds a new DmdTable, so each result has its own id counter, which starts
    // unseeded.
    final AdaptationTable table = aDataset.getTable(this.tablePath).getAdaptationTable();
    return new DmdTable(table, this);
  }

  Path getPathForEqualsCriterion() {
    return pathForEqualsCriterion;
  }

  Path getPathForNullCriterion() {
    return pathForNullCriterion;
  }
}
