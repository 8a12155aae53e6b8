/*
 * Parameter whose literal value must name a known rounding mode. After the base class resolves any
 * '#' reference, the literal is compared with the first entry of each row of
 * TypeBigDecimal.RoundingModesList.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.validation.OParameterCompiler;

final class OParameterRoundingMode extends OParameter {

  OParameterRoundingMode(String param) {
    super(param);
  }

  @Override
  public void setup(OParameterCompiler compiler) {
    super.setup(compiler);
    if (!this.string.startsWith(Begin)) {
      boolean ok = false;
      for (int i = 0; i < TypeBigDecimal.RoundingModesList.size(); i++) {
        // The comparison is exact and case-sensitive, and the scan stops at the first match.
        if (this.string.equals((TypeBigDecimal.RoundingModesList.get(i))[0])) {
          ok = true;
          break;
        }
      }
      if (!ok) {
        throw new InvalidModelException("parameter value '" + this.string
            + "' does not match to any known rounding mode.");
      }
    }
  }

}
