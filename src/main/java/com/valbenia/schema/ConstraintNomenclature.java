package com.valbenia.schema;

import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;

/**
 * Deprecated; it extends the raw Constraint type, so checked values are typed as Object.
 */
@Deprecated
@EBXPublicAPI
public interface ConstraintNomenclature extends Constraint {
  /**
   * Returns the nomenclature which defines the possible values.
   *
   * @return the possible values.
   */
  Nomenclature getNomenclature(ValueContext aContext)
      throws InvalidSchemaException;
}
