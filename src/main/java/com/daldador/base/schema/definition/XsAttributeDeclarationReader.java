/*
 * An XsDeclarationReader that differs only in marking every type it reads as an attribute
 * declaration.
 */
package com.daldador.base.schema.definition;

/**
 * A class for reading {@link Type attribute definitions}.
 * 
 * @see Type
 */
final class XsAttributeDeclarationReader
  extends XsDeclarationReader
{

  // --------------------------------------------------------------------------
  public XsAttributeDeclarationReader(
                                      Type parentType,
                                      XsSchemaReader aSchemaReader)
  {
    super(parentType, aSchemaReader);
  }

  // --------------------------------------------------------------------------
  @Override
  public void setIsAttributeDeclaration(Type aType)
  {
    // Called by the base reader on each declared type; setting the flag is this class's only
    // behaviour.
    aType.setIsAttributeDeclaration(true);
  }

}
