package com.valbenia.schema.extensions;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.bean.TableRefDisplayLocalizedLabel;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.SchemaTypeName;

/**
 * Bean class for the definition of an UDA value: an attribute name and its value.
 */
@EBXReflection
public final class UDAAttribute implements UDAAccessor
{

  private final static String PATH_TO_DOCUMENTATION_PROPERTY = "pathToDocumentation";
  /**
   * These keys name the two child fields. The helper also uses them to reach the attribute node.
   */
  public final static AspectKey _attribute = AspectKey.forName("attribute");
  public final static AspectKey _value     = AspectKey.forName("value");

  // ==========================================
  // PROPERTIES
  // ==========================================

  private String               attribute;
  private UDAAttributeValue    value;

  // ==========================================
  // LOCAL METHODS
  // ==========================================

  public static void osdDefineType(Schema aSchema)
  {
    // Create the facade
    TypeFacade facade = aSchema.createTypeFacade(TypeName.forName(SchemaTypeName.OSD_UDA.getNameWithoutPrefix()));

    // Properties
    facade.setClassToInstantiate(UDAAttribute.class);
    facade.setValueAccessSpecString("RW:--:--");
    facade.setUIBean(UDABeanEditor.class.getName());

    // === Children ===
    // Attribute
    facade.createSubType(_attribute, new TypeString());
    // These calls follow createSubType and configure the child it just created, so they must stay
    // after it.
    facade.setLabel(CoreSchemasMessages.get_UDAAttribute_Name_Label());
    facade.setMandatoryErrorMessage(UiMessages.get_Field_Mandatory_Error_Message());
    facade.setTypeAsUnderUDA();
    // Value
    UDAAttributeValue.osdDefineType(aSchema);
    facade.createSubType(_value, UDAAttributeValue.class);
    facade.setLabel(CoreSchemasMessages.get_UDAAttribute_Value_Label());
    facade.setTypeAsUnderUDA();
  }

  /** Attribute of the UDA value.
   * @see	UDAAccessor#getAttributeName()
   */
  @Override
  public String getAttributeName()
  {
    return getAttribute();
  }


  public String getAttribute()
  {
    return this.attribute;
  }

  public void setAttribute(String attribute)
  {
    this.attribute = attribute;
  }

  public UDAAttributeValue getValue()
  {
    return this.value;
  }

  public void setValue(UDAAttributeValue value)
  {
    this.value = value;
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendKeyValue(_attribute.format(), getAttribute());
    oto.appendKeyValue(_value.format(), getAttributeValue());
    return oto.finishWithHashCode();
  }


  /**
   * method that add a facet of type FacetOnTableReference to a simple type 
   * 
   * @param udaCatalogPath : the path of the UDA catalog
   * @param aType : the simple type
   * @param aCompiler 
   * 
   */
  public static void addFacetOnType(final String udaCatalogPath, final SimpleType aType, SchemaCompiler aCompiler)
  {
    // 1) define the FacetOnTableReference
    final FacetOnTableReference facet = new FacetOnTableReference(udaCatalogPath, aCompiler);

    // 2) define properties of JavaBeanSpecification :
    //    - Class to instantiate 
    //    - Value of PATH_TO_DOCUMENTATION_PROPERTY
    final JavaBeanSpecification tableRefDisplay = new JavaBeanSpecification(TableRefDisplayLocalizedLabel.class.getName(),
        aCompiler.getModuleName());
    // Records where the catalog keeps documentation, as the formatted self path of its
    // documentation field.
    tableRefDisplay.addProperty(PATH_TO_DOCUMENTATION_PROPERTY, UDACatalogDefinition._Documentation.toSelfPath().format());

    // 3) Associate the javaBeanSpecification to the TableRefFacetProperty of the facetOnTableReference
    facet.getJavaBeanSpecificationOrNull().addProperty(SchemaConstants.OSD_ATTR_DISPLAY.getName(), tableRefDisplay);

    // 4) add the facet on the type
    facet.setBuiltInFacetOnType();
    // The facet is marked built-in before it is attached to the type.
    TypeBridge.addFacet(facet, aType, aCompiler);

    // 5) Associate the type to the catalog
    aType.setUDACatalogPath(udaCatalogPath);

  }

  @Override
  public Object getAttributeValue()
  {
    // Null when no value is set; otherwise the typed value held by UDAAttributeValue.
    if (this.value == null)
    {
      return null;
    }
    return this.value.getValue();
  }


}
