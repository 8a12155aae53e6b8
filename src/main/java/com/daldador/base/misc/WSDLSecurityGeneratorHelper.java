/*
 * Writes the WS-Security declarations of a WSDL: a schema for the Security and UsernameToken
 * types, a message whose part uses the Security element, and a soap:header that refers to that
 * message. Each method adds attributes just before the element they belong to and closes every
 * element it opens. The fixed-name methods use Security for both the message and its part, and the
 * header refers to them as impl:Security and part Security, so those names must match. The methods
 * taking names let callers declare a different message and header pair, with or without a schema
 * import.
 */
package com.daldador.base.misc;

import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.service.OperationException;

/**
 * Static helpers writing the security declarations of a WSDL.
 * 
 */

public final class WSDLSecurityGeneratorHelper
{

  /**
   * Writes the schema declaring the Security and UsernameToken types.
   * 
   */
  public static void writeSecuritySchemaDeclaration(final WSDLStreamWriter serializer)
      throws OperationException
  {
    // The secext URI is both the default and the target namespace, so the unprefixed Security and
    // UsernameToken names declared below belong to it; the wsse prefix in the type references must
    // map to the same URI for them to resolve.
    serializer.addDefaultNamespace(WSDLConstants.HTTP_SCHEMAS_XMLSOAP_ORG_WS_SECEXT);
    serializer.addAttribute(WSDLConstants.TARGET_NAMESPACE,
        WSDLConstants.HTTP_SCHEMAS_XMLSOAP_ORG_WS_SECEXT);

    // For example:
    // <xs:schema
    // targetNamespace="http://schemas.xmlsoap.org/ws/2002/04/secext">
    serializer.writeStart("xs:schema", "");

    // For example:
    // <xs:element name="Security" type="wsse:Security" />
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.SECURITY);
    // Types the global Security element with the complex type of the same name declared next; in
    // XML Schema, global declarations may refer to ones that come later.
    serializer.addAttribute(WSDLConstants.ATT_TYPE, WSDLConstants.NS.WSSE +
        ":" + WSDLConstants.SECURITY);
    serializer.writeStartEnd("xs:element", "");

    // For example:
    // <xs:complexType name="Security">
    // <xs:sequence>
    // <xs:element name="UsernameToken" type="wsse:UsernameToken" />
    // </xs:sequence>
    // </xs:complexType>
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.SECURITY);
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    // Security holds exactly one UsernameToken child, typed by the complex type declared after it.
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.USERNAME_TOKEN);
    serializer.addAttribute(WSDLConstants.ATT_TYPE, WSDLConstants.NS.WSSE +
        ":" + WSDLConstants.USERNAME_TOKEN);
    serializer.writeStartEnd("xs:element", "");
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");

    // For example:
    // <xs:complexType name="UsernameToken">
    // <xs:sequence>
    // <xs:element name="Username" type="xs:string"/>
    // <xs:element name="Password" type="xs:string"/>
    // </xs:sequence>
    // </xs:complexType>
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.USERNAME_TOKEN);
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    // Username and Password are plain xs:string elements in that order, inside a sequence.
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.USERNAME);
    serializer.addAttribute(WSDLConstants.ATT_TYPE, "xs:string");
    serializer.writeStartEnd("xs:element", "");
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.PASSWORD);
    serializer.addAttribute(WSDLConstants.ATT_TYPE, "xs:string");
    serializer.writeStartEnd("xs:element", "");
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");

    // ************** Final Tag
    serializer.writeEnd("xs:schema", "");

  }

  /**
   * For example,
   * 
   * <pre>
   * <wsdl:message name="Security">
   * <wsdl:part name="Security" element="wsse:Security" />
   * </wsdl:message>
   * </pre>
   * 
   */
  public static void writeSecurityMessageDeclaration(final WSDLStreamWriter serializer)
      throws OperationException
  {
    // The message name and its part name are both Security, which is what
    // writeSecurityHeaderDeclaration expects.
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.SECURITY);
    serializer.writeStart(WSDLConstants.WSDL_MESSAGE, "");
    serializer.addAttribute(WSDLConstants.ATT_NAME, WSDLConstants.SECURITY);
    serializer.addAttribute(WSDLConstants.ATT_ELEMENT,
        WSDLConstants.NS.WSSE + ":" + WSDLConstants.SECURITY);
    serializer.writeStartEnd(WSDLConstants.WSDL_PART, "");
    serializer.writeEnd(WSDLConstants.WSDL_MESSAGE, "");
  }

  /**
   * <br/>
   * For example,
   * 
   * <pre>
   * <soap:header message="impl:Security" part="Security" use="literal" />
   * </pre>
   * 
   */
  public static void writeSecurityHeaderDeclaration(final WSDLStreamWriter serializer)
      throws OperationException
  {
    // impl:Security names the message written by writeSecurityMessageDeclaration, and the part
    // value below must equal that message's part name.
    serializer.addAttribute(WSDLConstants.ATT_MESSAGE, WSDLConstants.NS.IMPL + ":"
        + WSDLConstants.SECURITY);
    serializer.addAttribute("part", WSDLConstants.SECURITY);
    serializer.addAttribute(WSDLConstants.SOAP_USE, WSDLConstants.LITERAL_MODE);
    serializer.writeStartEnd(WSDLConstants.SOAP_HEADER, "");
  }

  /**
   * For example,
   * 
   * <pre>
   * <wsdl:message name="Security">
   * <wsdl:part name="Security" element="wsse:Security" />
   * </wsdl:message>
   * </pre>
   * 
   */
  public static void writeSpecificSecurityMessageDeclaration(final WSDLStreamWriter serializer,
      final String aMessageName, final String aPartName, final String aPrefixName, final String aType)
      throws OperationException
  {
    // Example: message "Auth", part "Token", prefix "ns" and type "TokenType" give a message named
    // Auth whose part Token has element ns:TokenType.
    serializer.addAttribute(WSDLConstants.ATT_NAME, aMessageName);
    serializer.writeStart(WSDLConstants.WSDL_MESSAGE, "");
    serializer.addAttribute(WSDLConstants.ATT_NAME, aPartName);
    serializer.addAttribute(WSDLConstants.ATT_ELEMENT, aPrefixName + ":"
        + aType);
    serializer.writeStartEnd(WSDLConstants.WSDL_PART, "");
    serializer.writeEnd(WSDLConstants.WSDL_MESSAGE, "");
  }

  /**
   * <br/>
   * For example,
   * 
   * <pre>
   * <soap:header message="impl:Security" part="Security" use="literal" />
   * </pre>
   * 
   */
  public static void writeSpecificSecurityHeaderDeclaration(final WSDLStreamWriter serializer,
      final String aMessageName, final String aPartName) throws OperationException
  {
    // The message name is always given the impl prefix, so it should match a message written by
    // writeSpecificSecurityMessageDeclaration, and aPartName should match its part.
    serializer.addAttribute(WSDLConstants.ATT_MESSAGE, WSDLConstants.NS.IMPL + ":"
        + aMessageName);
    serializer.addAttribute("part", aPartName);
    serializer.addAttribute(WSDLConstants.SOAP_USE, WSDLConstants.LITERAL_MODE);
    serializer.writeStartEnd(WSDLConstants.SOAP_HEADER, "");
  }

  /**
   * <br/>
   * For example, <xs:import namespace="http://schemas.example/code" schemaLocation="schema1.xsd"
   * />
   * 
   */
  public static void writeSpecificSecurityImportDeclaration(final WSDLStreamWriter serializer,
      final String aTargetNameSpace, final String aSchemaLocation) throws OperationException
  {
    serializer.addAttribute(WSDLConstants.NAMESPACE, aTargetNameSpace);
    // With a null location the import carries only the namespace attribute.
    if (aSchemaLocation != null)
    {
      serializer.addAttribute(WSDLConstants.SCHEMA_LOCATION, aSchemaLocation);
    }
    serializer.writeStartEnd("xs:import", "");
  }

}
