/*
 * Lists bare constants with no fields or methods, so each is only an identifier compared by
 * identity.
 */
package com.valbenia.cce.calcite;

public enum CalciteIssue {
  CALCITE_4244,
  CALCITE_3671,
  CALCITE_JOIN_ESTIMATION,
  CALCITE_3367,
  CALCITE_3977_RelDecorrelator_var_unresolved,
  CALCITE_3978_RelDecorrelator_wrong_field_index,
  CALCITE_3953,
  CALCITE_2885,
  CALCITE_4264,
  CALCITE_4540,
  CALCITE_4617,
  CALCITE_5559,
  CALCITE_5716,
  CALCITE_5732
}
