/*
 * Holds the locale and a supplier of the Cte dataset schema built by
 * CalciteRequestHelper.createSchema from the given tables. mergeSchema can later swap that
 * supplier for a merged one.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.calcite.CteDatasetSchema;

import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * A CalciteContext object contains a {@link CteDatasetSchema} and necessary data about the accessed
 * datasets
 */
public class CalciteContext {

  private Supplier<CteDatasetSchema> schema;

  private final Locale locale;

  public CalciteContext(
      List<AdaptationTable> tables, boolean withValidationDataset, Locale locale) {
    this.schema = CalciteRequestHelper.createSchema(tables, withValidationDataset);
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public Supplier<CteDatasetSchema> getCteSchema() {
    return schema;
  }

  /**
   * Replaces the held supplier instead of changing it, so suppliers already returned by
   * getCteSchema keep the unmerged schema.
   */
  public void mergeSchema(Supplier<CteDatasetSchema> anotherSchema) {
    this.schema = CalciteRequestHelper.mergeSchemas(this.schema, anotherSchema);
  }
}
