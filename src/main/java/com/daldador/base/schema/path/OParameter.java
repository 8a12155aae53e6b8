package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.OParameterCompiler;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

/**
 * <p>
 * An <code>OParameter</code> object contains a value of a parameter set on a constraint on a path.
 * This value can be a litteral value or the name of another aspectPath in the schema.
 * </p>
 * <p>
 * <b>INTERNAL API - Internal for BASE applications</b>
 * </p>
 * 
 * @see OParameterCompiler
 */
public class OParameter implements CompilableObject {

  // **************************************************************************
  // JAVA
  // **************************************************************************
  /**
   * The directly positionned value: either a litteral value or, when starting with
   * {@link #Begin}, a parameter name.
   */
  protected String string;
  /**
   * Set either by the Path constructor or by setup when the string names a parameter. When it is
   * set, getString returns it in place of string.
   */
  private Path aspectPath = null;
  /**
   * The '#' marker as a String. A string starting with it names another parameter instead of
   * holding a literal.
   */
  protected static final String Begin = '#' + "";

  /**
   * The string stays null here, and setup calls startsWith on it, so setup must not be called on
   * such an instance.
   */
  OParameter(Path param) {
    this.aspectPath = param;
  }

  /**
   * Instanciate a new OParameter Object.
   * 
   * @param param
   *          the parameter to put in instance.
   */
  public OParameter(String param) {
    this.string = param;
  }

  /**
   * 
   * Special builder to create a parameter corresponding to an integer.
   * 
   * @return an OParameter instance that contains the parameter value with processing compatible with
   *         a integer.
   */
  public final OParameter createPositiveIntegerInstance() {
    // Only the string is copied, not a resolved aspect path, so setup must be called on the new
    // instance.
    return new OParameterPositiveInteger(this.string);
  }

  /**
   * 
   * Special builder to create a parameter corresponding to a rounding mode.
   * 
   * @return an OParameter instance that contains the parameter value with processing compatible with
   *         a rounding mode.
   */
  public final OParameter createRoundingModeInstance() {
    return new OParameterRoundingMode(this.string);
  }

  /**
   * Special builder to create a parameter corresponding to a Simple Date Format pattern used in
   * string parsing.
   * 
   * @return an OParameter instance that contains the parameter value with processing compatible
   *         with Simple Date Format input patterns.
   */
  public final OParameter createSimpleDateFormatPattern() {
    return new OParameterSimpleDateFormatPattern(this.string);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(Object x) {
    if (x == this) {
      return true;
    }
    if (x == null) {
      return false;
    }
    // Exact class comparison keeps a subclass instance from equaling a plain OParameter built from
    // the same string.
    if (!x.getClass().equals(this.getClass())) {
      return false;
    }
    OParameter other = (OParameter) x;
    return ((this.aspectPath == null ? other.aspectPath == null : this.aspectPath
        .equals(other.aspectPath)) && (this.string == null ? other.string == null : this.string
        .equals(other.string)));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((this.aspectPath == null) ? 0 : this.aspectPath.hashCode());
    result = prime * result + ((this.string == null) ? 0 : this.string.hashCode());
    return result;
  }

  /**
   * Return the parameter String (it can be a aspectPath value)
   * 
   * @return the parameter String
   */
  public final String getString() {
    if (this.aspectPath == null) {
      return this.string;
    } else {
      // A resolved reference is shown as its path, not as the original '#' string.
      return this.aspectPath.format();
    }
  }

  /**
   * 
   * Return the parameter string. Comparatively to {@link #getString()}, the logic is the following:
   * <ul>
   * <li>If no aspect path is referenced, then the initial string is returned (a
   * constant).</li>
   * <li>Otherwise, the value at the aspect path is returned.</li>
   * </ul>
   * 
   * @see #getString()
   */
  public final String getString(ValueContext context) {
    if (this.aspectPath == null) {
      return this.string;
    } else {
      // Precondition: the context must hold a non-null value at the path, since toString is called
      // on it.
      return context.getValue(this.aspectPath).toString();
    }
  }

  /**
   * 
   * If the parameter string starts with the {@link #Begin} character, it contains a parameter
   * name: the corresponding aspect path is resolved by the compiler and stored into this
   * <code>OParameter</code> object.
   * 
   */
  public void setup(OParameterCompiler compiler) {
    // Precondition: string is non-null. Example: "#max" is resolved through the parameter name
    // "max", with the '#' dropped.
    if (this.string.startsWith(Begin)) {
      this.aspectPath = compiler.getAspectPathFor(ParameterName.forName(this.string.substring(1)));
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String toString() {
    return new OToString(this).appendItem(this.string).appendItem(this.aspectPath).finish();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toStringForLog() {
    return toString();
  }
}
