/*
 * Error reported when a dataset cannot be used because its data model is in error. The message
 * names the dataset, the dataspace or snapshot key rendered in the log locale, and the schema's
 * unique name. It then lists the error-severity entries of the validation report, which is also
 * kept on the object. Code outside this package reads the stored report through
 * UnavailableContentErrorBridge.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ValidationReport;

@EBXPublicAPI
public final class UnavailableContentError extends AdaptationError {
  private final ValidationReport validationResult;

  /**
   * Reads both the schema name and the compiler report from the data model, then delegates, so the
   * message and the stored report come from the same compilation.
   */
  protected UnavailableContentError(AdaptationName aDataSet, AdaptationHome aDataSpaceOrSnapshot, Schema aDataModel) {
    this(aDataSet, aDataSpaceOrSnapshot, aDataModel.getSchemaName(), aDataModel.getSchemaCompiler().getReport());
  }

  protected UnavailableContentError(AdaptationName aDataSet, AdaptationHome aDataSpaceOrSnapshot, SchemaName aSchemaName, ValidationReport aValidationResult) {
    // Only entries of ERROR severity are rendered, and they start on a new line after the colon.
    super("Content [" + aDataSet.getStringName() + "] in [" + aDataSpaceOrSnapshot.getKey().toDisplayString(VM.getLocalization().getLocaleForLog()) + "] is not available, because data model [" + aSchemaName.getUniqueName() + "] is in a state of error:" + TextUtils.LINE_SEPARATOR + ValidationReportInternal.toDisplayForLog(aValidationResult, Severity.ERROR, "", false));
    this.validationResult = aValidationResult;
  }

  /**
   * Protected, so code outside the package gets the report through
   * UnavailableContentErrorBridge.getSchemaValidationResult.
   */
  protected ValidationReport getValidationResult() {
    return this.validationResult;
  }
}
