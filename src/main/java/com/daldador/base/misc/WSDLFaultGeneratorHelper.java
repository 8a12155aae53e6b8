/*
 * Writes the pieces of the single StandardException fault into a WSDL: its schema element, the
 * message wrapping that element, the port-type fault naming that message, and the SOAP binding
 * fault. Each method adds the attributes of an element just before starting or writing it, then
 * closes every element it opens, so each call leaves the writer at the nesting depth it found. The
 * pieces are linked only by the shared name StandardException with the doc and impl prefixes.
 */
package com.daldador.base.misc;

import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.service.OperationException;

/**
 * Static helpers writing the standard fault declarations of a WSDL.
 * 
 */
public final class WSDLFaultGeneratorHelper
{

  static final String LABEL = "label";

  static final String CODE = "code";

  /**
   * Shared name of the schema element, message, port-type fault and binding fault; renaming it
   * changes all four together.
   */
  static final String STANDARD_EXCEPTION = "StandardException";

  /**
   * For example,<br/>
   * <wsdl:fault name="StandardException">
   * <soap:fault name="StandardException" use="literal" />
   * </wsdl:fault>
   */
  public static void writeFaultBinding(final WSDLStreamWriter serializer)
      throws OperationException
  {
    // In the example output, the name attribute ends up on the element started right after it, so
    // every addAttribute call here precedes its element.
    serializer.addAttribute(WSDLConstants.ATT_NAME, STANDARD_EXCEPTION);
    serializer.writeStart(WSDLConstants.WSDL_FAULT, "");
    serializer.addAttribute(WSDLConstants.ATT_NAME, STANDARD_EXCEPTION);
    serializer.addAttribute(WSDLConstants.SOAP_USE, WSDLConstants.LITERAL_MODE);
    serializer.writeStartEnd(WSDLConstants.SOAP_FAULT, "");
    serializer.writeEnd(WSDLConstants.WSDL_FAULT, "");
  }

  /**
   * For example,<br/>
   * <wsdl:message name="StandardException">
   * <wsdl:part name="fault" element="doc:StandardException" />
   * </wsdl:message>
   */
  public static void writeMessageDeclaration(final WSDLStreamWriter serializer)
      throws OperationException
  {
    serializer.addAttribute(WSDLConstants.ATT_NAME, STANDARD_EXCEPTION);
    serializer.writeStart(WSDLConstants.WSDL_MESSAGE, "");
    // Literal part name with the same text as ATT_FAULT_VALUE.
    serializer.addAttribute(WSDLConstants.ATT_NAME, "fault");
    final String concat = WSDLConstants.DOC_NS + ":"
        + STANDARD_EXCEPTION;
    serializer.addAttribute(WSDLConstants.ATT_ELEMENT, concat);
    serializer.writeStartEnd(WSDLConstants.WSDL_PART, "");
    serializer.writeEnd(WSDLConstants.WSDL_MESSAGE, "");
  }

  /**
   * Writes an empty wsdl:fault with name StandardException and message impl:StandardException,
   * which refers to the message written by writeMessageDeclaration.
   */
  public static void writeWSDLFaultPortType(final WSDLStreamWriter serializer)
      throws OperationException
  {
    serializer.addAttribute(WSDLConstants.ATT_NAME, STANDARD_EXCEPTION);
    final String messageValue = WSDLConstants.IMPL_NS + ":"
        + STANDARD_EXCEPTION;
    serializer.addAttribute(WSDLConstants.ATT_MESSAGE, messageValue);
    serializer.writeStartEnd(WSDLConstants.WSDL_FAULT, "");
  }

  /**
   * For example,
   * 
   * <pre>
   * <xs:element name="StandardException">
   * <xs:complexType>
   * <xs:sequence>
   * <xs:element name="code" type="xs:string" nillable="false">
   * <xs:element name="label" type="xs:string" nillable="false">
   * </xs:sequence>
   * </xs:complexType>
   * </xs:element>
   * </pre>
   */
  public static void writeSchemaDeclaration(final WSDLStreamWriter serializer)
      throws OperationException
  {
    serializer.addAttribute(WSDLConstants.ATT_NAME, STANDARD_EXCEPTION);
    // This element's name is what the message part reaches as doc:StandardException.
    serializer.writeStart("xs:element", "");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    serializer.addAttribute(WSDLConstants.ATT_NAME, CODE);
    serializer.addAttribute(WSDLConstants.ATT_TYPE, "xs:string");
    // String.valueOf(false) yields the text "false", so both child elements are declared not
    // nillable.
    serializer.addAttribute("nillable", String.valueOf(false));
    serializer.writeStartEnd("xs:element", "");
    serializer.addAttribute(WSDLConstants.ATT_NAME, LABEL);
    serializer.addAttribute(WSDLConstants.ATT_TYPE, "xs:string");
    serializer.addAttribute("nillable", String.valueOf(false));
    serializer.writeStartEnd("xs:element", "");
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
    serializer.writeEnd("xs:element", "");
  }

}
