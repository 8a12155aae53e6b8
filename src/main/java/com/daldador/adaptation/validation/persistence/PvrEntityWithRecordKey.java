package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaColumn;

interface PvrEntityWithRecordKey {

  /**
   * The value of the record column may be an array with one occurrence field
   * instead of a single value.
   */
  <T> T get(PvrSchemaColumn aColumn);

  PvrSchemaColumn internRecordColumn();

  /**
   * Returns the first element when the record value is an array; otherwise returns the value
   * itself, null included.
   */
  default Object getRecordKey() {
    Object v = this.get(internRecordColumn());
    if (v instanceof Object[]) {
      v = ((Object[]) v)[0];
    }
    return v;
  }

}
