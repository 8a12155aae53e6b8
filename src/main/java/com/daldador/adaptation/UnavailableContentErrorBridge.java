/*
 * Public static entry points that let other packages create an UnavailableContentError and read
 * its validation report, since the error's constructors and getter are protected. Each method only
 * forwards its arguments.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReport;

public final class UnavailableContentErrorBridge {
  /**
   * Use when the schema name and the report are already known; the overload below derives both
   * from a Schema.
   */
  public static UnavailableContentError createUnavailableContentError(AdaptationName anAdaptationName, AdaptationHome aHome, SchemaName aSchemaName, ValidationReport aValidationResult) {
    return new UnavailableContentError(anAdaptationName, aHome, aSchemaName, aValidationResult);
  }

  @EBXInternalAPI
  public static UnavailableContentError createUnavailableContentError(AdaptationName anAdaptationName, AdaptationHome aHome, Schema aSchema) {
    return new UnavailableContentError(anAdaptationName, aHome, aSchema);
  }

  @EBXInternalAPI
  public static ValidationReport getSchemaValidationResult(UnavailableContentError anError) {
    return anError.getValidationResult();
  }
}
