/*
 * Writes the WSDL parts of the SOAP session header and reads input parameters back from a received
 * header. The schema part declares a session element holding trackingInformation and an optional
 * list of name and value pairs; writeMessageDeclaration wraps that element in a session message,
 * and writeHeaderDeclaration binds that message as a literal SOAP header, so the three are meant
 * to be used together. A deprecated variant writes and reads the same list under the element name
 * parameters instead of inputParameters.
 */
package com.valbenia.dataservices.util.wsdl;

import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.service.OperationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPElement;

public final class WSDLSessionHeaderGeneratorHelper
{

    public static final String DEPRECATED_ELEMENT_PARAMETERS = "parameters";

    public static final String ELEMENT_INPUT_PARAMETERS = "inputParameters";

    public static final String ELEMENT_PARAMETER = "parameter";

    public static final String ELEMENT_PARAMETER_NAME = "name";

    public static final String ELEMENT_PARAMETER_VALUE = "value";

    /**
     * Private constructor: the class offers only static methods.
     */
    private WSDLSessionHeaderGeneratorHelper()
    {

        super();
    }

    public static void writeSchemaDeclaration(WSDLStreamWriter aWriter) throws OperationException
    {

        aWriter.addAttribute("name", "session");
        aWriter.writeStart("xs:element", "");
        {
            aWriter.writeStart("xs:complexType", "");
            {
                aWriter.writeStart("xs:sequence", "");
                {
                    DsaOperationHandler.writeSimpleElement(
                        aWriter,
                        "trackingInformation",
                        false,
                        null,
                        "xs:string",
                        null);
                    // Inside the session element the current list name, inputParameters, is used.
                    WSDLSessionHeaderGeneratorHelper.writeInputParametersType(aWriter, false);

                }
                aWriter.writeEnd("xs:sequence", "");
            }
            aWriter.writeEnd("xs:complexType", "");
        }
        aWriter.writeEnd("xs:element", "");
    }

    @Deprecated
    public static void writeParametersType(WSDLStreamWriter aWriter)
        throws OperationException
    {

        // The deprecated type is the same structure written under the element name parameters,
        // preceded by a deprecation comment in the output.
        WSDLSessionHeaderGeneratorHelper.writeInputParametersType(
            aWriter,
            true);
    }

    private static String getElementNameForInputParameters(boolean isUsedDeprecated)
    {

        if (isUsedDeprecated)
        {
            return DEPRECATED_ELEMENT_PARAMETERS;
        }
        return ELEMENT_INPUT_PARAMETERS;
    }

    private static void writeInputParametersType(
        WSDLStreamWriter aWriter,
        boolean isUsedDeprecated)
        throws OperationException
    {

        String inputParameters = getElementNameForInputParameters(isUsedDeprecated);

        // Only the deprecated form writes an XML comment before the element.
        if (isUsedDeprecated)
        {
            aWriter
                .writeComment("Deprecated since 5.7.0: Replaced by session / header SOAP part, with "
                    + "inputParameters element.");
        }

        // ** <parameters> **
        aWriter.addAttribute("name", inputParameters);
        // The outer list element is optional and single (0..1), while each parameter inside may
        // repeat without limit (0..unbounded); each parameter holds name then value, both
        // xs:string.
        aWriter.addAttribute("minOccurs", "0");
        aWriter.addAttribute("maxOccurs", "1");
        aWriter.writeStart("xs:element", "");
        {
            aWriter.writeStart("xs:complexType", "");
            {
                aWriter.writeStart("xs:sequence", "");
                {
                    // ** <parameter> **
                    aWriter.addAttribute("name", ELEMENT_PARAMETER);
                    aWriter.addAttribute("minOccurs", "0");
                    aWriter.addAttribute("maxOccurs", "unbounded");
                    aWriter.writeStart("xs:element", "");
                    {
                        aWriter.writeStart("xs:complexType", "");
                        {
                            aWriter.writeStart("xs:sequence", "");
                            {
                                DsaOperationHandler.writeSimpleElement(
                                    aWriter,
                                    ELEMENT_PARAMETER_NAME,
                                    true,
                                    null,
                                    "xs:string",
                                    null);
                                DsaOperationHandler.writeSimpleElement(
                                    aWriter,
                                    ELEMENT_PARAMETER_VALUE,
                                    true,
                                    null,
                                    "xs:string",
                                    null);
                            }
                            aWriter.writeEnd("xs:sequence", "");
                        }
                        aWriter.writeEnd("xs:complexType", "");
                    }
                    aWriter.writeEnd("xs:element", "");
                }
                aWriter.writeEnd("xs:sequence", "");
            }
            aWriter.writeEnd("xs:complexType", "");
        }
        aWriter.writeEnd("xs:element", "");
    }

    public static Map<String, String> extractInputParameters(SOAPElement anElement)
    {

        return WSDLSessionHeaderGeneratorHelper.extractInputParameters(
            anElement,
            false);
    }

    /**
     * Reads the old parameters element instead of inputParameters, with the same null and
     * duplicate rules.
     */
    @Deprecated
    public static Map<String, String> extractParameters(SOAPElement anElement)
    {

        return WSDLSessionHeaderGeneratorHelper.extractInputParameters(
            anElement,
            true);
    }

    private static Map<String, String> extractInputParameters(
        SOAPElement anElement,
        boolean isUsedDeprecated)
    {

        String inputParameters = getElementNameForInputParameters(isUsedDeprecated);

        // ** <parameters> **
        SOAPElement inputParametersElt =
            DsaOperationHandlerHelper.getChildElement(anElement, inputParameters);
        // A missing list element yields null, not an empty map.
        if (inputParametersElt == null)
        {
            return null;
        }

        // ** <parameter> list **
        List<SOAPElement> parametersList =
            DsaOperationHandlerHelper.extractList(inputParametersElt, ELEMENT_PARAMETER);
        // An empty list also yields null, so callers get a map only when at least one parameter
        // was sent.
        if (parametersList == null || parametersList.size() == 0)
        {
            return null;
        }

        // Duplicate names overwrite: parameters (a,1) then (a,2) end as {a=2}; being a HashMap,
        // the result keeps no order.
        Map<String, String> parameters = new HashMap<>();
        for (SOAPElement parameter : parametersList)
        {
            // Name and value are read with different last flags passed to extractDataFromHeader;
            // each parameter contributes one map entry.
            String name =
                DsaOperationHandlerHelper.extractDataFromHeader(
                    parameter,
                    ELEMENT_PARAMETER_NAME,
                    true,
                    true);
            String value =
                DsaOperationHandlerHelper.extractDataFromHeader(
                    parameter,
                    ELEMENT_PARAMETER_VALUE,
                    true,
                    false);
            parameters.put(name, value);
        }
        return parameters;
    }

    public static void writeMessageDeclaration(WSDLStreamWriter aWriter) throws OperationException
    {

        aWriter.addAttribute("name", "session");
        aWriter.writeStart("wsdl:message", "");
        {
            aWriter.addAttribute("name", "session");
            // The part points at doc:session, the element that writeSchemaDeclaration declares
            // under the name session.
            aWriter.addAttribute("element", "doc:session");
            aWriter.writeStartEnd("wsdl:part", "");
        }
        aWriter.writeEnd("wsdl:message", "");
    }

    public static void writeHeaderDeclaration(WSDLStreamWriter aWriter) throws OperationException
    {

        // References, through the impl prefix, the message from writeMessageDeclaration and its
        // part named session.
        aWriter.addAttribute("message", "impl:session");
        aWriter.addAttribute("part", "session");
        aWriter.addAttribute("use", "literal");
        aWriter.writeStartEnd("soap:header", "");
    }

}
