/*
 * Reaches the package-private field-access constructor from project code by living in the
 * library's package.
 */
package com.daldador.org.apache.calcite.rex;

import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;

/**
 * Project class placed in the package of the library: it reaches the members that the library
 * keeps to its package.
 */
public final class RexBridge
{
  private RexBridge()
  {
  }

  /**
   * Creates the access to the field of a record expression with the given field, for a record whose
   * type was rewritten: the library builder would look the field up again in the type of the
   * expression.
   *
   * @param anExpression the record expression
   * @param aField the field, whose index and type are those of the field in the record
   * @return the field access
   */
  public static RexFieldAccess makeFieldAccess(final RexNode anExpression, final RelDataTypeField aField)
  {
    // No lookup or check is made: the access takes exactly the given field.
    return new RexFieldAccess(anExpression, aField);
  }
}
