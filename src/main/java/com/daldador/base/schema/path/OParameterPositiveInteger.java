/*
 * Parameter whose literal value must be a non-negative decimal int. setup first lets the base
 * class resolve a '#'-prefixed name, then checks literals and reports failures as
 * InvalidModelException.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.validation.OParameterCompiler;

final class OParameterPositiveInteger extends OParameter {

  OParameterPositiveInteger(String param) {
    super(param);
  }

  @Override
  public void setup(OParameterCompiler compiler) {
    super.setup(compiler);
    if (!this.string.startsWith(Begin)) {
      int testResult = 0;
      try {
        // For example, "12" passes, "-1" fails the sign test below, and "1.5" or a number beyond
        // the int range fails here.
        testResult = Integer.parseInt(this.string);
      } catch (NumberFormatException ex) {
        throw new InvalidModelException("parameter value '" + this.string
            + "' is not an integer");
      }
      if (testResult < 0) {
        throw new InvalidModelException("parameter value '" + this.string
            + "' must be a positive integer (>=0)");
      }
    }
  }

}
