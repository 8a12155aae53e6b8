/*
 * Base class for the WSDL serializers of data services. It fixes the target namespace, the "doc"
 * prefix and the built-in flag. Subclasses answer isTable, isDataSet and isRepository. The first
 * two decide whether the deployment namespace prefix and the technical-attribute import are
 * written in the definitions, the types section and the schema header. writeOperation emits one
 * SOAP binding operation with literal bodies, a security header, an optional session header and
 * the fault binding. The radix helpers build element name stems from an action and a table path.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.WSDLConstants;
import com.daldador.base.misc.WSDLFaultGeneratorHelper;
import com.daldador.base.misc.WSDLSecurityGeneratorHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.impl.DsvFactory;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

import java.io.OutputStream;

/**
 *	Superclass of built-in generated WSDL for Data Services.
 */
@EBXInternalAPI
public abstract class DsvWSDLBuiltInGenerator extends DsaWSDLGenerator {

    /**
     *	Constructs a Built-In Generator with an OutputStream.
     * 	@param anOutputStream the serialization stream
     */
    public DsvWSDLBuiltInGenerator(OutputStream anOutputStream) {
        super(anOutputStream);
    }

    /**
     * 	Returns the dataset description.
     * 	@return the dataset
     */
    public abstract Adaptation getDataset();

    @Override
    public final String getNamespaceName() {
        // The same namespace is the default and target namespace in startSchemaPrincipal and the
        // key used to look up the operation handler in writeOperation.
        return WSDLConstants.URN_EBX_DATASERVICES.format();
    }

    @Override
    public final String getNamespacePrefix() {
        return "doc";
    }

    @Override
    protected final boolean isBuiltinGenerator() {
        return true;
    }

    @Override
    protected void addWSDLDefinition() throws OperationException {
        // The ebxd prefix is declared only when isTable or isDataSet holds; otherwise the
        // definitions get no extra namespace.
        if (isTable() || isDataSet()) {
            getWriter().addPrefixedNamespace("ebxd", "urn:ebx-schemas:deployment_1.0");
        }
    }

    @Override
    protected void addWSDLTypes() throws OperationException {
        if (isTable() || isDataSet()) {
            addImportTechnicalAttributeNameSpace();
        }
    }

    /**
     * Joins the formatted form of each step with underscores and puts no separator before the
     * first step, so a path with steps a, b, c appends "a_b_c". A path of size zero appends
     * nothing.
     */
    private void appendPath(final Path aTablePath, StringBuilder aBuffer) {
        for (int i = 0; i < aTablePath.getSize(); i++) {
            if (i > 0) {
                aBuffer.append("_");
            }
            aBuffer.append(aTablePath.getStep(i).format());
        }
    }

    protected String formatPath(final Path aTablePath) {
        StringBuilder sb = new StringBuilder();
        appendPath(aTablePath, sb);
        return sb.toString();
    }

    /**
     * Starts from the action prefix. For an operation only the last step is appended; otherwise
     * the whole path is appended, underscore-joined. With steps root and customer, an operation
     * gives prefix + "customer" and any other use gives prefix + "root_customer". A null path
     * leaves just the prefix.
     */
    private String formatRadix(final String anAction, final Path aTablePath, boolean isForOperation) {
        StringBuilder sb = formatPrefixOfRadix(anAction);
        if (aTablePath != null) {
            if (isForOperation) {
                sb.append(aTablePath.getLastStep().format());
            } else {
                appendPath(aTablePath, sb);
            }
        }

        return sb.toString();
    }

    protected final String formatRadix(String anAction) {
        // A null path makes the result the bare action prefix, which is the form used for
        // path-independent actions such as "multi".
        return formatRadix(anAction, null, false);
    }

    /**
     * Each group of addAttribute calls precedes the element it decorates. So the namespaces land
     * on xs:schema, and the namespace and location land on the common xs:import.
     */
    protected void startSchemaPrincipal()throws OperationException {
        getWriter().addDefaultNamespace(getNamespaceName());
        getWriter().addAttribute("targetNamespace", getNamespaceName());
        getWriter().addAttribute("elementFormDefault", "unqualified");
        getWriter().addAttribute("attributeFormDefault", "unqualified");
        getWriter().writeStart("xs:schema", "");
        getWriter().addAttribute("namespace", "urn:ebx-schemas:common_1.0");
        getWriter().addAttribute("schemaLocation", xsdURL);
        getWriter().writeStartEnd("xs:import", "");

        if (hasSpecificSecurityDeclaration()) {
            WSDLSecurityGeneratorHelper.writeSpecificSecurityImportDeclaration(getWriter(), getSecurityDeclaration().
                    getImportSecurityHeaderSchemaTargetNameSpace(), getSecurityDeclaration().
                    getImportSecurityHeaderSchemaLocation());
        } else {
            // With no specific security declaration, a fixed WS-Security secext namespace is
            // imported with a null schema location.
            WSDLSecurityGeneratorHelper.writeSpecificSecurityImportDeclaration(getWriter(), "http://schemas.xmlsoap.org/ws/2002/04/" +
                    "secext", null);
        }

        // Data services
        if (isTable() || isDataSet()) {
            addImportTechnicalAttributeNameSpace();
        }
    }

    protected final void writeOperation(String action, String radix, String anOperationName, boolean isMulti) throws OperationException {
        // The binding operation is named with an "Operation" suffix, and soapAction carries the
        // raw action string.
        getWriter().addAttribute("name", anOperationName + "Operation");
        getWriter().writeStart("wsdl:operation", "");
        getWriter().addAttribute("soapAction", action);
        getWriter().addAttribute("style", "document");
        getWriter().writeStartEnd("soap:operation", "");

        getWriter().writeStart("wsdl:input", "");
        getWriter().addAttribute("use", "literal");
        getWriter().writeStartEnd("soap:body", "");

        // Security generator
        if (hasSpecificSecurityDeclaration()) {
            WSDLSecurityGeneratorHelper.writeSpecificSecurityHeaderDeclaration(getWriter(), getSecurityDeclaration().
                    getWSDLMessageName(), getSecurityDeclaration().getWSDLPartName());
        } else {
            WSDLSecurityGeneratorHelper.writeSecurityHeaderDeclaration(getWriter());
        }

        try {
            // The session header is declared only when the handler for this namespace and action
            // needs a context. An OperationException from the lookup is caught and ignored, so the
            // operation is still written, without that header.
            if (DsvFactory.getInstance().getOperationHandlerFrom(getNamespaceName(), action).needsContext()) {
                WSDLSessionHeaderGeneratorHelper.writeHeaderDeclaration(getWriter());
            }
        } catch (com.valbenia.service.OperationException e) {
        }
        getWriter().writeEnd("wsdl:input", "");

        getWriter().writeStart("wsdl:output", "");
        getWriter().addAttribute("use", "literal");
        getWriter().writeStartEnd("soap:body", "");
        getWriter().writeEnd("wsdl:output", "");

        // The fault binding comes after the output and before the operation element is closed.
        WSDLFaultGeneratorHelper.writeFaultBinding(getWriter());
        getWriter().writeEnd("wsdl:operation", "");
    }

    protected abstract boolean isRepository();
    
    protected abstract boolean isTable();

    protected abstract boolean isDataSet();

    protected boolean isLineageMode() {
        // The default is false; subclasses pass this flag when they build table descriptors.
        return false;
    }

}
