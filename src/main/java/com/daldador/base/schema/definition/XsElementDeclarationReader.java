/*
 * Element declaration reader: all reading comes from the base class, and every type it produces is
 * marked as not an attribute declaration.
 */
package com.daldador.base.schema.definition;

final class XsElementDeclarationReader extends XsDeclarationReader
{

  public XsElementDeclarationReader(Type parentOrNull, XsSchemaReader aSchemaReader)
  {
    super(parentOrNull, aSchemaReader);
  }

  @Override
  public void setIsAttributeDeclaration(Type aType)
  {
    aType.setIsAttributeDeclaration(false);
  }
}
