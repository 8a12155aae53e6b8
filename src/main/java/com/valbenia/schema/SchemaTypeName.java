package com.valbenia.schema;

import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.definition.TypeBigDecimal;
import com.daldador.base.schema.definition.TypeColor;
import com.daldador.base.schema.definition.TypeDatasetName;
import com.daldador.base.schema.definition.TypeDataspaceKey;
import com.daldador.base.schema.definition.TypeDate;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeEmail;
import com.daldador.base.schema.definition.TypeHTML;
import com.daldador.base.schema.definition.TypeInteger;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeNmToken;
import com.daldador.base.schema.definition.TypeNmTokens;
import com.daldador.base.schema.definition.TypeOResource;
import com.daldador.base.schema.definition.TypePassword;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.TypeText;
import com.daldador.base.schema.definition.TypeTime;
import com.daldador.base.schema.definition.TypeXMLName;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
Represents the data types in XML Schema.
<p>
  It defines the name of the type including its namespace prefix.
</p>
*/
@EBXPublicAPI
public interface SchemaTypeName
{

  /**
  Constant of type <code>SchemaTypeName</code> used to compare two types of data.
  */
  public static final SchemaTypeName XS_STRING=TypeName.forNamespacePrefixAndLocalName("xs:","string",new TypeString());
  /**
   * Each constant is built once, when the interface is initialized, and holds its own new type
   * instance. Local names are case-sensitive and must match XML Schema spelling exactly.
   */
  public static final SchemaTypeName XS_BOOLEAN=TypeName.forNamespacePrefixAndLocalName("xs:","boolean",new Type_boolean());
  /**
   * Decimal values are backed by a BigDecimal-based type, so precision is not limited to a double.
   */
  public static final SchemaTypeName XS_DECIMAL=TypeName.forNamespacePrefixAndLocalName("xs:","decimal",new TypeBigDecimal());
  /**
   * The local name is "dateTime" with a capital T. This is distinct from XS_DATE and XS_TIME,
   * which carry only one part.
   */
  public static final SchemaTypeName XS_DATETIME=TypeName.forNamespacePrefixAndLocalName("xs:","dateTime", new TypeDateTime());

  /**
   * Time of day only, with no date part.
   */
  public static final SchemaTypeName XS_TIME=TypeName.forNamespacePrefixAndLocalName("xs:","time",new TypeTime());
  /**
   * Calendar date only, with no time part.
   */
  public static final SchemaTypeName XS_DATE=TypeName.forNamespacePrefixAndLocalName("xs:","date",new TypeDate());
  /**
   * The local name is "anyURI", capitalized as in XML Schema.
   */
  public static final SchemaTypeName XS_ANY_URI=TypeName.forNamespacePrefixAndLocalName("xs:","anyURI",new TypeAnyURI());

  /**
  Type for XML names.
  */
  public static final SchemaTypeName XS_NAME=TypeName.forNamespacePrefixAndLocalName("xs:","Name",new TypeXMLName());
  /**
  Type for NMTOKEN values.
  @deprecated
  */
  @Deprecated
  public static final SchemaTypeName XS_NMTOKEN=TypeName.forNamespacePrefixAndLocalName("xs:","NMTOKEN",new TypeNmToken());

  /**
  Type for NMTOKENS values.
  @deprecated
  */
  @Deprecated
  public static final SchemaTypeName XS_NMTOKENS=TypeName.forNamespacePrefixAndLocalName("xs:","NMTOKENS",new TypeNmTokens());
  /**
   * In XML Schema, xs:int is bounded to 32-bit signed range, unlike xs:integer below. The two
   * names must not be interchanged.
   */
  public static final SchemaTypeName XS_INT=TypeName.forNamespacePrefixAndLocalName("xs:","int",new Type_int());
  /**
   * In XML Schema, xs:integer is unbounded, so values may exceed int range. Its type class differs
   * from the one used for xs:int.
   */
  public static final SchemaTypeName XS_INTEGER=TypeName.forNamespacePrefixAndLocalName("xs:","integer",new TypeInteger());

  /**
  Type for texts.
  */
  public static final SchemaTypeName OSD_TEXT=TypeName.forNamespacePrefixAndLocalName("osd:","text",new TypeText());

  /**
  Type for strings with HTML content.
  */
  public static final SchemaTypeName OSD_STRING_HTML=TypeName.forNamespacePrefixAndLocalName("osd:","html",new TypeHTML());

  /**
  Type for email addresses.
  */
  public static final SchemaTypeName OSD_EMAIL=TypeName.forNamespacePrefixAndLocalName("osd:","email",new TypeEmail());

  /**
  Type for passwords.
  */
  public static final SchemaTypeName OSD_PASSWORD=TypeName.forNamespacePrefixAndLocalName("osd:","password",new TypePassword());

  /**
  Type for locales.
  */
 public static final SchemaTypeName OSD_LOCALE=TypeName.forNamespacePrefixAndLocalName("osd:","locale",new TypeLocale());

 /**
 Type for colors.
 */
public static final SchemaTypeName OSD_COLOR=TypeName.forNamespacePrefixAndLocalName("osd:","color",new TypeColor());

 /**
 Type for the OResource.
 */
public static final SchemaTypeName OSD_RESOURCE=TypeName.forNamespacePrefixAndLocalName("osd:","resource",new TypeOResource());

 /**
 Type for the dataspace key.
  */
public static final SchemaTypeName OSD_DATASPACE_KEY=TypeName.forNamespacePrefixAndLocalName("osd:","dataspaceKey",new TypeDataspaceKey());

  /**
  Type for the dataset name.
   */
 public static final SchemaTypeName OSD_DATASET_NAME=TypeName.forNamespacePrefixAndLocalName("osd:","datasetName",new TypeDatasetName());

 /**
  * Type for the user defined attributes.
  */
 public static final SchemaTypeName OSD_UDA=TypeName.forNamespacePrefixAndLocalName("osd:","UDA");

 /**
  * Type for the user defined attributes catalog.
  */
 public static final SchemaTypeName OSD_UDA_CATALOG=TypeName.forNamespacePrefixAndLocalName("osd:","UDACatalog");

 /**
 Returns the name of the type without its prefix: "string" for xs:string, "text" for osd:text, etc.
 */
public  String getNameWithoutPrefix();


/**
Indicates if this type is a built-in type of the XML Schema specification.
*/
public  boolean isXSDBuiltInDatatype();


/**
Indicates if this type is a datatype without namespace.
*/
public  boolean isNoNamespaceDatatype();


/**
Indicates if this type is a built-in type of the OSD specification.
*/
public  boolean isOSDDatatype();


/**
Returns the label of this built-in type.
*/
public  UserMessage getBuiltInTypeLabel();

}
