/*
 * Error stating that the schema of a dataset is not defined. The two-argument constructor also
 * names the dataspace key in the log locale, while the deprecated one names only the dataset.
 */
package com.daldador.adaptation;

import com.daldador.boot.VM;

public final class UndefinedSchemaError extends AdaptationError {
  @Deprecated
  public UndefinedSchemaError(AdaptationName anAdaptationName) {
    super("Schema of adaptation " + anAdaptationName.getStringName() + " is not defined.");
  }

  public UndefinedSchemaError(AdaptationName anAdaptationName, AdaptationHome aHome) {
    super("Schema of [" + anAdaptationName.getStringName() + "] in [" + aHome.getKey().toDisplayString(VM.getLocalization().getLocaleForLog()) + "] is not defined.");
  }
}
