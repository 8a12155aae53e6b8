/*
 * Base for readers that turn an element or attribute declaration into a Type and attach it to a
 * parent. readDeclaration sets the order: read attributes into fields, build the type from ref,
 * from a named type, or from an inline anonymous type, flag it through the subclass, name it,
 * attach it, apply occurrence and default values, then read children. When no parent is given the
 * type becomes a global element declaration. Failures along the way are reported through compiler
 * messages or errors and end processing of that declaration instead of throwing.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.Severity;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.DataConversionException;
import com.daldador.org.jdom2.Element;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Iterator;

abstract class XsDeclarationReader extends XsTypeReader
{

  protected String attributeType;
  protected String attributeRef;

  protected String attributeDefault;
  /**
   * -1 means the attribute was absent; loadAttributes then leaves the type's own bounds untouched.
   */
  protected int attributeMaxOccurs = -1;
  protected int attributeMinOccurs = -1;

  /**
   * Null means a top-level declaration, which addElement registers on the schema.
   */
  private final Type parentOrNull;

  protected XsDeclarationReader(Type parentOrNull, XsSchemaReader aSchemaReader)
  {
    super(aSchemaReader);
    this.parentOrNull = parentOrNull;
  }

  /**
   * Called by readDeclaration once the type exists, letting each subclass mark whether the
   * declaration is an attribute.
   */
  public abstract void setIsAttributeDeclaration(Type aType);

  protected final void addElement()
  {
    if (this.parentOrNull == null)
    {
      getSchema().addGlobalElementDeclaration(this.currentType);
      return;
    }
    
    // Only complex types hold child elements; a simple parent gets a compilation error and the
    // element is not attached anywhere.
    if (parentOrNull.isComplexType())
      ((ComplexType) parentOrNull).addElement(this.currentType);
    else
      getSchemaCompiler().addSpecificCompilationError("Cannot add a child element to a simple type.");
  }

  /**
   * Returns on the first usable child: a simpleType restriction or a complexContent
   * restriction/extension yields the named base type, and any other first child of a complexType
   * yields a new empty ComplexType. Null comes back after an error message, e.g. for an empty
   * complexType or a forbidden restriction.
   */
  protected final Type createAnonymousTypeForElementDeclaration(Element anElement) throws UnsupportedTypeException
  {
    for (Element subElement : anElement.getChildren())
    {
      String name = subElement.getName();
      if ("simpleType".equals(name))
      {
        for (Element subSubElement : subElement.getChildren())
        {
          if ("restriction".equals(subSubElement.getName()))
          {
            Attribute typeAtt = SchemaConstants.XSD_ATTR_BASE.readAttribute(subSubElement);
            if (!isRestrictionAllowedOnType(typeAtt))
            {
              // Null here leads readDeclaration to stop at its null check; the error was already
              // reported.
              return null;
            }
            return createNamedType(typeAtt.getValue(), anElement);
          }
        }
        // The loop keeps going after this warning, so a declaration without another usable child
        // also ends in the not-type-defined error below.
        addMessage(CompilationMessages.get_Schema_FileLoading_Restriction1_Dropped(Severity.WARNING, anElement, "simpleType", "restriction"));
      }
      if ("complexType".equals(name))
      {
        for (Element element : subElement.getChildren())
        {
          if ("complexContent".equals(element.getName()))
          {
            for (Element e : element.getChildren())
            {
              if (!"restriction".equals(e.getName()) && !"extension".equals(e.getName()))
              {
                continue;
              }
              Attribute typeAtt = SchemaConstants.XSD_ATTR_BASE.readAttribute(e);
              return createNamedType(typeAtt.getValue(), anElement);
            }
            // A complexContent without restriction or extension is skipped and the next child of
            // the complexType is tried.
            continue;
          }
          // Content such as a sequence is not read here; readDeclarationChildren later fills this
          // type through its complexType branch.
          ComplexType type = new ComplexType();
          readClassToInstantiate(subElement, type);
          return type;
        }
      }

    }
    
    addMessage(CompilationMessages.get_Schema_FileLoading_ElementDeclaration_NotTypeDefined(Severity.ERROR, anElement));
    return null;
  }

  private boolean isRestrictionAllowedOnType(Attribute typeAtt)
  {
    TypeName type = TypeName.forName(typeAtt.getValue());
    // Both UDA types are rejected as restriction bases with a compilation error.
    if (SchemaTypeName.OSD_UDA.equals(type) || SchemaTypeName.OSD_UDA_CATALOG.equals(type))
    {
      getSchemaCompiler().addSpecificCompilationError("Type '" + typeAtt.getValue() + "' declared on element '" + this.attributeName + "' cannot be restricted.");
      return false;
    }
    return true;
  }

  @Override
  protected final void loadAttributes(Element anElement)
  {
    super.loadAttributes(anElement);

    // Only values actually read override the type's defaults.
    if (this.attributeMinOccurs != -1) this.currentType.setMinOccurs(this.attributeMinOccurs);
    if (this.attributeMaxOccurs != -1) this.currentType.setMaxOccurs(this.attributeMaxOccurs);
    if (this.attributeDefault != null) readDefaultValue(this.attributeDefault, anElement);
  }

  private void readClassToInstantiate(Element complexTypeElt, ComplexType aType)
  {
    Attribute classAttribute = OSD_ATTR_CLASS.readAttribute(complexTypeElt);
    if (classAttribute == null) return;
    String className = classAttribute.getValue();
    // An empty class name is an error and leaves the type without a class to instantiate.
    if (StringUtils.isEmpty(className))
    {
      getSchemaCompiler()
              .addSpecificCompilationError(getContextualMessageWithElement(complexTypeElt, "Value of attribute " + OSD_ATTR_CLASS.getName() + " cannot be empty."));
      return;
    }
    JavaBeanSpecification spec = new JavaBeanSpecification(className, getSchemaCompiler().getModuleName());
    aType.setClassToInstantiate(spec);
  }

  protected final boolean readDefaultValue(String defaultValueString, Element anElement)
  {
    // Always returns true; loadAttributes ignores the result.
    this.currentType.setDefaultValueFromString(defaultValueString);
    return true;
  }

  protected final void readDeclaration(Element anElement) throws DataConversionException
  {
    readDeclarationAttributes(anElement);
    try
    {
      createType(anElement);
    } catch (UnsupportedTypeException e)
    {
      // An unsupported type ends the declaration with an error naming the prefixed type, so
      // nothing is attached.
      this.getSchemaCompiler().addSpecificCompilationError("Type '" + getSchema().getTypeNameWithPrefix(e.getTypeName()) + "' declared on element '" + this.attributeName + "' is not supported by " + _ProductInfo.getProductName(For.LABEL) + ".");
      return;
    }

    // Null when the anonymous type could not be built; messages were already issued.
    if (this.currentType == null) return;
    setIsAttributeDeclaration(this.currentType);

    // For a ref declaration attributeName holds the ref value, so the element takes the referenced
    // name.
    this.currentType.setElementName(AspectKey.forName(this.attributeName));

    addElement();
    loadAttributes(anElement);
    readDeclarationChildren(anElement, this.currentType);
    {
      // The catalog path must be present exactly when the type attribute names the UDA type; the
      // comparison uses the raw type string, so a ref declaration never counts as UDA.
      boolean isUDA = ((TypeName) SchemaTypeName.OSD_UDA).getName().equals(attributeType);

      if (!isUDA && udaCatalogPath != null)
      {
        this.addMessage(CompilationMessages.get_Types_Uda_CatalogPath_Illegal(Severity.ERROR, anElement));
        return;
      }
      else if (isUDA && udaCatalogPath == null)
      {
        this.addMessage(CompilationMessages.get_Types_Uda_CatalogPath_Missing(Severity.ERROR, anElement));
        return;
      }
    }

  }

  private void createType(Element anElement) throws UnsupportedTypeException
  {
    // ref is checked first, so when both ref and type are given the type attribute is ignored.
    if (this.attributeRef != null)
    {
      this.currentType = createTypeReference(this.attributeRef);
      // The reference records the schema being read, used later to resolve it.
      this.currentType.getTypeSchemaInfo().setSchemaName(this.schemaReader.getSchema().getSchemaName());
    }
    else if (this.attributeType != null)
    {
      this.currentType = createNamedType(this.attributeType, anElement);
      if (this.currentType == null)
      // named type not resolved here: keep a reference to it
      {
        this.currentType = createTypeReference(this.attributeType);
      }
    }
    else
    {
      // May be null, which readDeclaration treats as nothing to add.
      this.currentType = createAnonymousTypeForElementDeclaration(anElement);
    }
  }

  protected final void readDeclarationAttributes(Element anElement) throws DataConversionException
  {

    Iterator iter = anElement.getAttributes().iterator();
    while (iter.hasNext())
    {
      Attribute attribute = (Attribute) iter.next();
      String value = attribute.getValue();
      if (readCommonAttribute(attribute, anElement)) continue;

      if (SchemaConstants.XSD_ATTR_TYPE.isThisAttribute(attribute))
      {
        this.attributeType = value;
        continue;
      }

      if (SchemaConstants.XSD_ATTR_REF.isThisAttribute(attribute))
      {
        this.attributeRef = value;
        // The ref value also becomes the declaration's name, used for the element name and error
        // messages.
        this.attributeName = this.attributeRef;
        continue;
      }
      if (SchemaConstants.XSD_ATTR_DEFAULT.isThisAttribute(attribute))
      {
        this.attributeDefault = value;
        continue;
      }

      if (SchemaConstants.XSD_ATTR_MIN_OCCURS.isThisAttribute(attribute))
      {
        // getIntValue throws DataConversionException for non-numeric text, and it propagates out
        // of readDeclaration.
        this.attributeMinOccurs = attribute.getIntValue();
        continue;
      }

      if (SchemaConstants.XSD_ATTR_MAX_OCCURS.isThisAttribute(attribute))
      {
        // unbounded is matched case-insensitively and stored as Integer.MAX_VALUE; any other value
        // must parse as an integer.
        if (value.equalsIgnoreCase("unbounded"))
          this.attributeMaxOccurs = Integer.MAX_VALUE;
        else
          this.attributeMaxOccurs = attribute.getIntValue();
        continue;
      }
      if(SchemaConstants.OSD_ATTR_UDA_CATALOG_PATH.isThisAttribute(attribute))
      {
        udaCatalogPath = value;
        continue;
      }
      addMessage(CompilationMessages.get_Schema_FileLoading_Attribute_Dropped(Severity.INFO, anElement, attribute.getQualifiedName(), attribute.getValue()));
    }
  }

  protected final void readDeclarationChild(Element aChild, Type aChildType, Element anElementDeclarationElement) throws DataConversionException
  {
    String childName = aChild.getName();
    if ("annotation".equals(childName))
    {
      readAnnotation(aChild);
      return;
    }

    // Only the children of the inline complexType are read into the declaration's existing type;
    // its class attribute was handled in createAnonymousTypeForElementDeclaration.
    if ("complexType".equals(childName))
    {
      XsComplexTypeDefinitionReader reader = new XsComplexTypeDefinitionReader(this.schemaReader);
      reader.currentType = aChildType;

      reader.readComplexTypeDefinitionChildren(aChildType, aChild);
      return;
    }

    if ("simpleType".equals(childName))
    {
      readSimpleType(aChild);
      return;
    }

    // Identity constraints are recorded against the declared type under their XSD kind name.
    if ("key".equals(childName) || "keyref".equals(childName) || "unique".equals(childName))
    {
      readIdentityConstraint(aChildType, aChild, childName);
      return;
    }

    // Unknown children are reported against the declaration element and skipped.
    addMessage(CompilationMessages.get_Schema_FileLoading_ElementDeclaration_ChildUnknown(Severity.WARNING, anElementDeclarationElement, childName));
  }

  protected final void readDeclarationChildren(Element anElementDeclarationElement, Type aType) throws DataConversionException
  {
    Iterator iter = anElementDeclarationElement.getChildren().iterator();
    while (iter.hasNext())
    {
      Element element = (Element) iter.next();
      readDeclarationChild(element, aType, anElementDeclarationElement);
    }
  }

}
