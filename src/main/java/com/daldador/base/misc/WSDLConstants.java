/*
 * Holds the attribute names, element names, namespace URIs and prefixes that the WSDL writers pass
 * to the stream writer. Every field is implicitly public static final, and the qualified element
 * names are constant expressions built by joining a prefix, a colon and a local name, so the
 * compiler copies their text into the classes that use them. The nested NS interface repeats the
 * short prefixes so callers can build qualified references such as wsse:Security.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * Internal constants used in WSDL generation
 * 
 */
@EBXInternalAPI
public interface WSDLConstants
{
  String ATT_BASE = "base";

  String ATT_BINDING = "binding";

  String ATT_DEFAULT = "default";

  String ATT_ELEMENT = "element";

  String ATT_FAULT_VALUE = "fault";

  String ATT_LOCATION = "location";

  String ATT_MIN_OCCURS = "minOccurs";

  String ATT_MAX_OCCURS = "maxOccurs";

  String ATT_MESSAGE = "message";

  String ATT_NAME = "name";

  String ATT_PARAMETERS_VALUE = "parameters";

  /**
   * Same text as SOAP_USE; the fault and header writers use SOAP_USE for the use attribute of
   * their soap elements.
   */
  String ATT_USE = "use";

  String ATT_TYPE = "type";

  String SERVICE_SUFFIX = "Service";

  String LITERAL_MODE = "literal";

  String SOAP_USE = "use";

  String SOAP_ACTION = "soapAction";

  String SOAP_TRANSPORT = "transport";

  String DOCUMENT_STYLE = "document";

  String SOAP_STYLE = "style";

  String BINDING_SUFFIX = "Binding";

  String HTTP_SCHEMAS_XMLSOAP_ORG_SOAP_HTTP = "http://schemas.xmlsoap.org/soap/http";

  /**
   * Same text as NS.DOC; the fault message part refers to its element as doc:StandardException
   * through this prefix.
   */
  String DOC_NS = "doc";

  /**
   * Same text as NS.IMPL; the fault port type refers to its message as impl:StandardException
   * through this prefix.
   */
  String IMPL_NS = "impl";

  String OPERATION_SUFFIX = "Operation";

  String MESSAGE_OUT_SUFFIX = "Out";

  String MESSAGE_IN_SUFFIX = "In";

  String RESPONSE_TYPE_SUFFIX = "ResponseType";

  String RESPONSE_SUFFIX = "Response";

  String REQUEST_TYPE_SUFFIX = "RequestType";

  String NAMESPACE = "namespace";

  String SCHEMA_LOCATION = "schemaLocation";

  String HTTP_SCHEMAS_XMLSOAP_ORG_WSDL_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";

  String HTTP_WWW_W3_ORG_2001_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

  String URN_EBX_SCHEMAS_COMMON_1_0 = "urn:ebx-schemas:common_1.0";

  String HTTP_SCHEMAS_XMLSOAP_ORG_WSDL_HTTP = "http://schemas.xmlsoap.org/wsdl/http/";

  String HTTP_SCHEMAS_XMLSOAP_ORG_SOAP_ENCODING =
      "http://schemas.xmlsoap.org/soap/encoding/";

  String HTTP_SCHEMAS_XMLSOAP_ORG_WSDL_MIME = "http://schemas.xmlsoap.org/wsdl/mime/";

  String HTTP_SCHEMAS_XMLSOAP_ORG_WSDL = "http://schemas.xmlsoap.org/wsdl/";

  /**
   * Unlike the string fields, the URN fields are not compile-time constants and are computed by
   * URN.createURN when the interface is first initialized.
   */
  URN URN_EBX_DATASERVICES =
      URN.createURN("urn:ebx-schemas:dataservices_1.0");

  URN URN_WSIMPL = URN.createURN("urn:ebx:ebx-dataservices");

  String XMLNS = "xmlns";

  String TARGET_NAMESPACE = "targetNamespace";


  /**
   * Prefix for the soap-qualified names below; SOAP_ADDRESS, for example, evaluates to
   * soap:address, and callers compiled against it must be rebuilt if it changes.
   */
  String SOAP = "soap";
  
  /**
   * Prefix for the wsdl-qualified names below; WSDL_FAULT, for example, evaluates to wsdl:fault.
   */
  String WSDL = "wsdl";
  
  String SOAP_ADDRESS = SOAP + ":" + "address";

  String WSDL_PORT = WSDL + ":" + "port";

  String WSDL_SERVICE = WSDL + ":" + "service";

  String SOAP_BODY = SOAP + ":" + "body";

  String SOAP_OPERATION = SOAP + ":" + "operation";

  String SOAP_BINDING = SOAP + ":" + "binding";

  String SOAP_HEADER = SOAP + ":" + "header";

  String SOAP_FAULT = SOAP + ":" + "fault";

  String WSDL_BINDING = WSDL + ":" + "binding";

  String WSDL_OUTPUT = WSDL + ":" + "output";

  String WSDL_INPUT = WSDL + ":" + "input";

  String WSDL_FAULT = WSDL + ":" + "fault";

  String WSDL_OPERATION = WSDL + ":" + "operation";

  String WSDL_DOCUMENTATION = WSDL + ":"
      + "documentation";

  String WSDL_PORT_TYPE = WSDL + ":" + "portType";

  String WSDL_PART = WSDL + ":" + "part";

  String WSDL_MESSAGE = WSDL + ":" + "message";

  String WSDL_TYPES = WSDL + ":" + "types";

  String WSDL_DEFINITIONS = WSDL + ":" + "definitions";

  String SECURITY = "Security";

  /**
   * Used by the security writer as both the default namespace and the target namespace of the
   * schema declaring Security and UsernameToken.
   */
  String HTTP_SCHEMAS_XMLSOAP_ORG_WS_SECEXT =
      "http://schemas.xmlsoap.org/ws/2002/04/secext";

  String USERNAME_TOKEN = "UsernameToken";

  String USERNAME = "Username";

  String PASSWORD = "Password";

  String SESSION = "session";
  
  String TRACKING_INFORMATION = "trackingInformation";
  
  @EBXInternalAPI
  public interface NS
  {
    public static final String SOAP = "soap";

    public static final String DOC = "doc";

    public static final String HTTP = "http";

    public static final String SOAPENC = "soapenc";

    public static final String MIME = "mime";

    public static final String IMPL = "impl";

    /**
     * Prefix of the security types, giving references such as wsse:Security and
     * wsse:UsernameToken.
     */
    public static final String WSSE = "wsse";

    public static final String OSD = "osd";

    public static final String XS = "xs";

    public static final String WSDL = "wsdl";
  }

 
}
