/*
 * Defines the catalog of user-defined attributes as a table type and reads that catalog at run
 * time. osdDefineType registers a table keyed by name, whose records hold a name, a type string
 * limited by UDATypesConstraintEnumeration, and optional documentation; the bean getters and
 * setters carry these same three fields. getTypeName and getNames both reach the catalog through
 * the table-reference facet of the attribute node they are given. getTypeName looks up one record
 * by key, while getNames queries every record with a given type. Both need that facet on the node,
 * or getCatalogFacetTableRef throws.
 */
package com.valbenia.schema.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.TypeXMLName;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.UILabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
@EBXReflection
public final class UDACatalogDefinition
{
  /**
   * Aspect keys for the three record fields built by osdDefineType; _Name also forms the table's
   * primary key path.
   */
  public static final AspectKey _Name = AspectKey.forName("name");
  public static final AspectKey _Type = AspectKey.forName("type");
  public static final AspectKey _Documentation = AspectKey.forName("documentation");
  public static final AspectKey _udaCatalog = AspectKey.forName("udaCatalog");
  
  private String name;
  private String type;
  private LabelDescription documentation;
  
  /**
   * Fourteen type names in the same order as KEYS, so an index picks matching entries in both,
   * e.g. XS_DECIMAL and UDAAttributeValue._decimal both sit at index 2.
   */
  public static final SchemaTypeName[] SUPPORTED_TYPE_NAMES = {
    SchemaTypeName.XS_STRING,
    SchemaTypeName.XS_BOOLEAN,
    SchemaTypeName.XS_DECIMAL,
    SchemaTypeName.XS_DATETIME,
    SchemaTypeName.XS_TIME,
    SchemaTypeName.XS_DATE,
    SchemaTypeName.XS_ANY_URI,
    SchemaTypeName.XS_NAME,
    SchemaTypeName.XS_INT,
    SchemaTypeName.OSD_TEXT,
    SchemaTypeName.OSD_STRING_HTML,
    SchemaTypeName.OSD_EMAIL,
    SchemaTypeName.OSD_LOCALE,
    SchemaTypeName.OSD_PASSWORD, 
  };
  
  /**
   * Value keys listed in the same order as SUPPORTED_TYPE_NAMES, fourteen entries each.
   */
  public static final AspectKey[] KEYS = {
    UDAAttributeValue._string,
    UDAAttributeValue._boolean,
    UDAAttributeValue._decimal,
    UDAAttributeValue._dateTime,
    UDAAttributeValue._time,
    UDAAttributeValue._date,
    UDAAttributeValue._anyURI,
    UDAAttributeValue._name,
    UDAAttributeValue._int,
    UDAAttributeValue._text,
    UDAAttributeValue._html,
    UDAAttributeValue._email,
    UDAAttributeValue._locale,
    UDAAttributeValue._password
  };
  
  /**
   * Type names handed to the schema dictionary when UDATypesConstraintEnumeration builds its value
   * list. That list is computed once, when that class initialises, so entries added here after
   * that point do not reach it.
   */
  public static final List<SchemaTypeName> FILTER = new ArrayList<SchemaTypeName>();
  static
  {
    FILTER.add(SchemaTypeName.OSD_RESOURCE);
    FILTER.add(SchemaTypeName.XS_NMTOKEN);
    FILTER.add(SchemaTypeName.XS_NMTOKENS);
    FILTER.add(SchemaTypeName.XS_INTEGER);
  }
  
  // GETTERS / SETTERS
  
  public String getName(
  )
  {
    return this.name;
  }
  
  public void setName(
    final String value
  )
  {
    this.name = value;
  }
  
  public String getType(
  )
  {
    return this.type;
  }
  
  public void setType(
    final String value
  )
  {
    this.type = value;
  }
  
  public LabelDescription getDocumentation(
  )
  {
    return this.documentation;
  }
  
  public void setDocumentation(
    final LabelDescription value
  )
  {
    this.documentation = value;
  }
  
  /**
   * Resolves an attribute name to the type stored in its catalog record. Returns null when the
   * name is null, when no record has that key, or when the record's type is null or empty;
   * otherwise the stored string goes through TypeName.forName.
   */
  public static TypeName getTypeName (
    final String attribute, 
    final TNode attributeNode,
    final ValueContext valueContext)
  {
    if (attribute == null)
    {
      return null;
    }
    
    SchemaFacetTableRef facetTableRef = getCatalogFacetTableRef(attributeNode);
    Adaptation occurrence = FacetBridge.lookupRecordByTableRefValue(facetTableRef, attribute, valueContext);
    
    if (occurrence == null)
    {
      return null;
    }
    
    // The path is parsed again on every call.
    String type = occurrence.getString(com.valbenia.schema.Path.parse("./type"));
    if (StringUtils.isEmpty(type)) return null;
    return TypeName.forName(type);
  }
  
  /**
   * Collects the name value of every catalog record whose type equals the given string, in the
   * order the request returns them; the list is empty when nothing matches.
   */
  public static List<Object> getNames (
    final ValueContext valueContext, final String type,
    final TNode attributeNode)
  {
    List<Object> names = new ArrayList<Object>();

    SchemaFacetTableRef facetTableRef = getCatalogFacetTableRef(attributeNode);
    Request request = FacetBridge.getRequest(facetTableRef, valueContext);
    // The type goes between single quotes inside the XPath predicate, so it is compared as a
    // literal string against each record's type field.
    request.setXPathFilter("./type = '" + type + "'");
    RequestResult result = request.execute();
    
    // The finally block closes the result even when reading a record throws.
    try
    {
      Adaptation adaptation = null;
      while ((adaptation = result.nextAdaptation()) != null)
      {
        names.add(adaptation.get(com.valbenia.schema.Path.parse("./name")));
      }
    }
    finally
    {
      result.close();
    }

    return names;
  }  
  
  /**
   * Reads the table-reference facet from the node's validation plan. A null facet raises
   * PreconditionFailure, and a non-null facet of another SchemaFacetEnumeration kind fails the
   * cast with ClassCastException.
   */
  private static SchemaFacetTableRef getCatalogFacetTableRef(TNode attributeNode)
  {
    SchemaFacetEnumeration facetEnum = attributeNode.getFacetsValidationPlan().getFacetTableRef();
    if (facetEnum == null)
    {
      throw new PreconditionFailure("facetEnum should not be null !");
    }
    
    return (SchemaFacetTableRef) facetEnum;
  }
  
  // SCHEMA FOR PERSISTENCE
  
  public static void osdDefineType (
    final Schema aSchema)
  {
    // Builds the catalog table type and its three fields in one facade; the calls run in order and
    // depend on it.
    final TypeFacade facade = aSchema.createTypeFacade(TypeName.forName(SchemaTypeName.OSD_UDA_CATALOG.getNameWithoutPrefix()));
    facade.setLabel(CoreSchemasMessages.get_UDACatalogDefinition_Label());
    facade.setClassToInstantiate(UDACatalogDefinition.class);
    // The name field path is the only key, so no two records can share a name.
    ArrayList<Path> keys = new ArrayList<Path>();
    keys.add(Path.ROOT.add(_Name)); // _Name
    @SuppressWarnings("unchecked")
    JavaBeanSpecification spec = facade.setTypeAsTable(keys);
    spec.addProperty("mayCreateOcculting", "always");
    spec.addProperty("mayCreateOverwriting", "always");
    spec.addProperty("mayCreateRootChild", "always");
    spec.addProperty("mayDelete", "always");
    spec.addProperty("mayDuplicate", "always");
    
    // Each createSubType is followed by the setters written for that field; keep new setters with
    // their field, because the facade calls after it do not name the field again.
    facade.createSubType(_Name, new TypeXMLName());
    facade.setLabel(CoreSchemasMessages.get_UDACatalogDefinition_Name_Label());
    
    facade.createSubType(_Type, new TypeString());
    facade.setLabel(CoreSchemasMessages.get_UDACatalogDefinition_Type_Label());
    // The type field rejects null input, accepts only the values of UDATypesConstraintEnumeration,
    // and is edited through UDACatalogTypeBeanEditor.
    facade.setCheckNullInput(true);
    facade.addFacetGenericOnEnumeration(UDATypesConstraintEnumeration.class.getName());
    facade.setUIBean(com.valbenia.schema.extensions.UDACatalogTypeBeanEditor.class.getName());
    
    // LabelDescription's own type is defined in the same schema before the documentation field
    // refers to it by class.
    LabelDescription.osdDefineType(aSchema);
    facade.createSubType(_Documentation, LabelDescription.class);
    facade.setLabel(CoreSchemasMessages.get_UDACatalogDefinition_Documentation_Label());
    facade.setValueAccessSpecString("RW:--:--");
    // Documentation is the only optional field; name and type carry no such call.
    facade.setIsOptionalValue(true); 
    facade.setUIBean(UILabelDescription.class.getName());
  }
}
