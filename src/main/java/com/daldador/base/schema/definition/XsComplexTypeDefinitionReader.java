/*
 * Reads an XML Schema complexType element into a new complex type registered on the schema, then
 * fills it from its children. readComplexTypeDefinition runs a fixed order: collect attributes
 * into fields, create the type, apply the loaded attributes, then walk the children. Children
 * dispatch by name: complexContent goes through extension or restriction into sequences, and each
 * element inside a sequence gets a fresh XsElementDeclarationReader with the current type as
 * parent. Unrecognised children raise warnings and unrecognised attributes raise info messages, so
 * reading carries on past them.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.text.Severity;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.DataConversionException;
import com.daldador.org.jdom2.Element;
import com.valbenia.i18n.CompilationMessages;

import java.util.Iterator;

final class XsComplexTypeDefinitionReader extends XsTypeReader
{

  protected XsComplexTypeDefinitionReader(XsSchemaReader aSchemaReader)
  {
    super(aSchemaReader);
  }

  /**
   * Set only by readComplexTypeDefinitionAttributes; null means no class attribute was read, so
   * readers created just to walk children leave it unset.
   */
  protected String attributeEbxClass;

  /**
   * Relies on currentType already existing, which readComplexTypeDefinition ensures by creating
   * the type before calling this.
   */
  @Override
  protected void loadAttributes(Element anElement)
  {
    super.loadAttributes(anElement);

    if (this.attributeEbxClass != null)
    {
      // The class spec is tied to the compiler's module name, so the same class name can resolve
      // differently per module.
      JavaBeanSpecification spec = new JavaBeanSpecification(this.attributeEbxClass, getSchemaCompiler().getModuleName());
      this.currentType.setClassToInstantiate(spec);
    }
  }

  private void readComplexContent(Type type, Element anElement) throws DataConversionException
  {
    Iterator<Element> iter = anElement.getChildren().iterator();
    while (iter.hasNext())
    {
      Element element = iter.next();
      readComplexContentChild(type, element);
    }
  }

  private void readComplexContentChild(Type type, Element anElement) throws DataConversionException
  {
    String name = anElement.getName();
    if (name.equals("extension"))
    {
      readComplexContentExtension(type, anElement);
      return;
    }
    if (name.equals("restriction"))
    {
      readComplexContentRestriction(type, anElement);
      return;
    }
    // Anything other than extension or restriction is skipped with a warning; its subtree is not
    // read.
    addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, anElement, "complexContent", name));
  }

  private void readComplexContentExtension(Type type, Element anElement) throws DataConversionException
  {
    Iterator<Element> iter = anElement.getChildren().iterator();
    while (iter.hasNext())
    {
      Element element = iter.next();
      readComplexContentExtensionChild(type, element);
    }
  }

  private void readComplexContentExtensionChild(Type type, Element anElement) throws DataConversionException
  {
    String name = anElement.getName();
    if (name.equals("sequence"))
    {
      readSequence(type, anElement);
      return;
    }
    // Only sequence is read under an extension, so attribute declarations placed inside an
    // extension are dropped with a warning.
    addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, anElement, "extension", name));
  }

  private void readComplexContentRestriction(Type type, Element anElement) throws DataConversionException
  {
    Iterator<Element> iter = anElement.getChildren().iterator();
    while (iter.hasNext())
    {
      Element element = iter.next();
      readComplexContentRestrictionChild(type, element);
    }
  }

  private void readComplexContentRestrictionChild(Type type, Element anElement) throws DataConversionException
  {
    String name = anElement.getName();
    if (name.equals("sequence"))
    {
      readSequence(type, anElement);
      return;
    }
    addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, anElement, "restriction", name));
  }

  protected void readComplexTypeDefinition(Element aComplexTypeDefinitionElt, boolean isInRedefine) throws DataConversionException
  {
    readComplexTypeDefinitionAttributes(aComplexTypeDefinitionElt);

    {
      // Uses attributeName as left by the attribute pass just above, so that pass must come first.
      TypeName typeName = TypeName.forName(this.attributeName);
      this.currentType = getSchema().addNewComplexTypeDefinition(typeName);
      // Inside a redefine the new definition takes its own name as base type name, pointing it at
      // the definition it replaces.
      if (isInRedefine == true) this.currentType.setBaseTypeName(typeName);
    }

    // Must follow the type creation above, because loadAttributes writes into currentType.
    loadAttributes(aComplexTypeDefinitionElt);
    readComplexTypeDefinitionChildren(this.currentType, aComplexTypeDefinitionElt);
  }

  private void readComplexTypeDefinitionAttributes(Element anElement) throws DataConversionException
  {
    Iterator<Attribute> ite = anElement.getAttributes().iterator();
    while (ite.hasNext())
    {
      Attribute attribute = ite.next();
      // readCommonAttribute returns true when it consumed the attribute, so the remaining checks
      // are skipped for it.
      if (readCommonAttribute(attribute, anElement)) continue;

      if (OSD_ATTR_CLASS.isThisAttribute(attribute))
      {
        this.attributeEbxClass = attribute.getValue();
        continue;
      }

      // Unknown attributes are only reported at INFO level and otherwise ignored.
      addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_Dropped(Severity.INFO, anElement, attribute.getQualifiedName(), attribute.getValue()));
    }
  }

  private void readComplexTypeDefinitionChild(Type type, Element anElement) throws DataConversionException
  {
    String name = anElement.getName();
    if (name.equals("annotation"))
    {
      readAnnotation(anElement);
      return;
    }
    if (name.equals("complexContent"))
    {
      readComplexContent(type, anElement);
      return;
    }
    if (name.equals("sequence"))
    {
      readSequence(type, anElement);
      return;
    }
    if (name.equals("attribute"))
    {
      readAttribute(type, anElement);
      return;
    }
    addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, anElement, "complexType", name));
  }

  /**
   * Protected so a declaration reader can fill an inline complexType's type from its children
   * without creating a named type.
   */
  protected void readComplexTypeDefinitionChildren(Type type, Element aComplexTypeDefinitionElt) throws DataConversionException
  {
    Iterator<Element> iter = aComplexTypeDefinitionElt.getChildren().iterator();
    while (iter.hasNext())
    {
      Element element = iter.next();
      readComplexTypeDefinitionChild(type, element);
    }
  }

  private void readSequence(Type type, Element anElement) throws DataConversionException
  {
    // Raw iterator, so each child is cast to Element before dispatch.
    Iterator iter = anElement.getChildren().iterator();
    while (iter.hasNext())
    {
      Element element = (Element) iter.next();
      readSequenceChild(type, element);
    }
  }

  private void readAttribute(Type type, Element anElement) throws DataConversionException
  {
    // A new reader per attribute keeps per-declaration fields from leaking between attributes; the
    // type becomes its parent.
    new XsAttributeDeclarationReader(type, this.schemaReader).readDeclaration(anElement);
  }

  private void readSequenceChild(Type type, Element element) throws DataConversionException
  {
    if (element.getName().equals("element"))
    {
      // A fresh reader per element starts with empty attribute fields; passing type as parent
      // makes addElement attach the result to this complex type.
      new XsElementDeclarationReader(type, this.schemaReader).readDeclaration(element);
      return;
    }
    // Non-element sequence children such as choice or any are dropped with a warning.
    addMessage(CompilationMessages.get_Schema_FileLoading_Element_Dropped(Severity.WARNING, element, "element"));
  }

}
