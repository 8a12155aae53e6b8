package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaColumn;

interface PvrEntityWithItemKey {

  /**
   * The value of the item column may be an array with one occurrence field
   * instead of a single value.
   */
  <T> T get(PvrSchemaColumn aColumn);

  PvrSchemaColumn internItemColumn();

  /**
   * Returns the first element when the item value is an array; otherwise returns the value itself,
   * null included.
   */
  default Object getItemKey() {
    Object v = this.get(internItemColumn());
    if (v instanceof Object[]) {
      v = ((Object[]) v)[0];
    }
    return v;
  }

}
