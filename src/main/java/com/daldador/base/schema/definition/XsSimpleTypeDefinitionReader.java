/*
 * Reads an XML Schema simpleType element into a new simple type definition registered on the
 * schema. readSimpleTypeDefinition first scans the element's attributes, then creates the type
 * from the name attribute and stores it in the inherited currentType field, which readRestriction
 * later writes to. Children are handled one by one: restriction sets the base type name and hands
 * facet reading to facetReader, annotation is read, and any other child only produces a WARNING
 * message. Facets gathered from the children are sorted once all children are read.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.SchemaCompilationError;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.text.Severity;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.DataConversionException;
import com.daldador.org.jdom2.Element;
import com.valbenia.i18n.CompilationMessages;

import java.util.Iterator;

public final class XsSimpleTypeDefinitionReader extends XsTypeReader {

  protected XsSimpleTypeDefinitionReader(XsSchemaReader aSchemaReader) {
    super(aSchemaReader);
  }

  protected final void readSimpleTypeDefinition(
    Element aSimpleTypeDefinitionElt,
    boolean isInRedefine)
    throws DataConversionException, LoadingException
  {
    // Must run before TypeName.forName, because reading the common attributes is what fills
    // attributeName.
    this.readSimpleTypeDefinitionAttributes(aSimpleTypeDefinitionElt);

    TypeName simpleTypeName = TypeName.forName(this.attributeName);
    this.currentType =
      this.getSchema().addNewSimpleTypeDefinition(simpleTypeName);

    this.loadAttributes(aSimpleTypeDefinitionElt);

    try {

      this.readSimpleTypeDefinitionChildren(simpleTypeName, aSimpleTypeDefinitionElt);

      // facets stays null when no child added any, so sorting is skipped.
      if (currentType.facets != null) {
        this.currentType.facets.sortFacets();
      }


    } catch (UnsupportedTypeException ex) {
      // Wraps the checked UnsupportedTypeException so callers only deal with LoadingException and
      // DataConversionException.
      throw new LoadingException(ex);
    }
  }

  private void readRestriction(TypeName simpleTypeName, Element anElement)
    throws DataConversionException, UnsupportedTypeException
  {
    Attribute typeAtt = XSD_ATTR_BASE.readAttribute(anElement);
    String base = typeAtt.getValue();
    // A blank or whitespace-only base stops compilation at once, naming the current type, instead
    // of producing a type with no base.
    if(base==null || base.trim().equals("")) {
      throw new SchemaCompilationError("The base of the current type [ "+this.currentType.toDisplayString()+" ] must be defined.");
    }
    // The base name is set on currentType before the facets of the same restriction element are
    // read.
    this.currentType.setBaseTypeName(TypeName.forName(base));
    this.facetReader.readTypeDefinitionRestriction(anElement);
  }

  private void readSimpleTypeDefinitionChildren(
    TypeName simpleTypeName,
    Element simpleTypeDefinitionElt)
    throws DataConversionException, UnsupportedTypeException
  {
    Iterator<Element> iter = simpleTypeDefinitionElt.getChildren().iterator();
    while (iter.hasNext()) {
      Element elt = iter.next();
      this.readSimpleTypeDefinitionChild(simpleTypeName, elt);
    }
  }

  private void readSimpleTypeDefinitionChild(
    TypeName simpleTypeName,
    Element anElement)
    throws DataConversionException, UnsupportedTypeException, SchemaCompilationError
  {
    String name = anElement.getName();
    if (name.equals("restriction")) {
      this.readRestriction(simpleTypeName, anElement);
    } else if (name.equals("annotation")) {
      this.readAnnotation(anElement);
    } else {
      this.addMessage(
        CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(
          Severity.WARNING,
          anElement,
          "simpleType",
          name));
    }
  }

  private void readSimpleTypeDefinitionAttributes(Element anElement)
    throws DataConversionException {

    Iterator<Attribute> ite = anElement.getAttributes().iterator();
    while (ite.hasNext()) {
      Attribute attribute = ite.next();
      // Attributes recognized by readCommonAttribute are skipped; any other attribute is reported
      // as dropped at INFO severity and otherwise ignored.
      if (readCommonAttribute(attribute, anElement)) {
        continue;
      }
      this.addMessage(
        CompilationMessages.get_Schema_FileLoading_Attribute_Dropped(
          Severity.INFO,
          anElement,
          attribute.getQualifiedName(),
          attribute.getValue()));
    }
  }

}
