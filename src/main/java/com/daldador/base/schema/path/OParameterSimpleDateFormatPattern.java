/*
 * Date-format parameter whose literal pattern is checked during setup, after any '#' reference is
 * resolved. A bad pattern surfaces as SimpleDateFormat's IllegalArgumentException, not
 * InvalidModelException.
 */
package com.daldador.base.schema.path;

import com.daldador.base.validation.OParameterCompiler;

import java.text.SimpleDateFormat;

final class OParameterSimpleDateFormatPattern extends OParameter {

  OParameterSimpleDateFormatPattern(String param) {
    super(param);
  }

  @Override
  public void setup(OParameterCompiler compiler) {
    super.setup(compiler);
    if (!this.string.startsWith(Begin)) {
      // building the format rejects an invalid pattern
      new SimpleDateFormat(this.string);
    }
  }

}
