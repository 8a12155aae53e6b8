package com.valbenia.dataservices.serializer;

import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.service.OperationException;

import java.io.OutputStream;

/**
 * Writes a SOAP response in this order: writeHeaderSOAPMessage, writeStartOperationResponse, the
 * content, writeEndOperationResponse, writeFooterSOAPMessage. Each start and end pair must get the
 * same arguments so the tags match.
 */
public class XMLStreamResponseWriterImpl {

    private final static String XMLNS_SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/"; //$NON-NLS-1$

    private final static String XMLNS_XSD = "http://www.w3.org/2001/XMLSchema"; //$NON-NLS-1$

    private final static String XMLNS_XSI =
            "http://www.w3.org/2001/XMLSchema-instance"; //$NON-NLS-1$

    public static final String STATUS_ELEMENT = "status";

    // /////////////////////////////////////////////////////////////////////////
    // //
    // Data members //
    // //
    // /////////////////////////////////////////////////////////////////////////
    private final DsaOperationHandler operationHandler;

    protected final XMLStreamWriterImpl writer;

    private final OutputStream outputStream;

    // /////////////////////////////////////////////////////////////////////////
    // //
    // Constructors //
    // //
    // /////////////////////////////////////////////////////////////////////////
    public XMLStreamResponseWriterImpl(OutputStream anOutputStream,
                                       DsaOperationHandler anOperationHandler) {
        // getOutputStream returns this same stream that the writer writes to.
        this.writer = new XMLStreamWriterImpl(anOutputStream);
        this.outputStream = anOutputStream;
        this.operationHandler = anOperationHandler;
    }

    /**
     * Close the current operation response. <br>
     * <br>
     *
     * @param anOperationName
     *            Operation name (without namespace prefix)
     * @param aTableOrSchemaName
     *            If not <code>null</code> add a suffix to element
     * @throws OperationException
     *             error during writing the response
     */
    public final void writeEndOperationResponse(final String anOperationName,
                                                final String aTableOrSchemaName)
            throws OperationException {
        // The name-based overloads always use the single, prefixed form.
        this.writeEndOperationResponse(false, anOperationName, aTableOrSchemaName);
    }

    private void writeEndOperationResponse(final boolean isMulti,
                                           final String anOperationName,
                                           final String aTableOrSchemaName)
            throws OperationException {
        // With no table the element is op_Response; with a table there is no underscore before
        // Response. For example, op "select" gives select_Response, and table "Product" gives
        // select_ProductResponse.
        if (aTableOrSchemaName == null) {
            this.writer.writeEnd(anOperationName + "_Response",
                    this.operationHandler.getNamespacePrefix());
        } else {
            // The multi branch uses an empty prefix because the start method declares no handler
            // namespace in that mode. This must mirror writeStartOperationResponse exactly.
            if (isMulti) {
                this.writer.writeEnd(anOperationName + "_" + aTableOrSchemaName + "Response", "");
            } else {
                this.writer.writeEnd(anOperationName + "_" + aTableOrSchemaName + "Response",
                        this.operationHandler.getNamespacePrefix());
            }
        }
    }

    /**
     * Close the current operation response. <br>
     * <br>
     *
     * @param aContextForRequest
     *            the current context
     * @throws OperationException
     *             error during writing the response
     */
    public final void writeEndOperationResponse(final DsaContextForRequest aContextForRequest)
            throws OperationException {
        // Uses the same three values from the context as
        // writeStartOperationResponse(DsaContextForRequest), so the names match.
        this.writeEndOperationResponse(aContextForRequest.getSOAPContextForOperation().isMulti(),
                aContextForRequest.getOperationHandler().getOperationName(),
                aContextForRequest.getSOAPTableName());
    }

    /**
     * Write end of the SOAP message.
     * <p>
     * Close node SOAP <code>Body</code> and <code>Envelope</code>
     * </p>
     *
     * @throws OperationException
     *             error during writing the footer
     */
    public final void writeFooterSOAPMessage() throws OperationException {
        // The names already carry the soapenv prefix, hence null. Body closes before Envelope, the
        // reverse of the opening order.
        this.writer.writeEnd("soapenv:Body", null);
        this.writer.writeEnd("soapenv:Envelope", null);
    }

    /**
     * Write begin of SOAP message: XML declaration, opened <code>Envelope</code> and opened <code>Body</code>
     *
     * @throws OperationException
     *             error during writing the header
     */
    public final void writeHeaderSOAPMessage() throws OperationException {
        this.writer.writeProcessingInstruction("xml", "version=\"1.0\" encoding=\"UTF-8\"");
        // Namespaces are added before the Envelope start tag so they are declared on Envelope.
        this.writer.addPrefixedNamespace("soapenv", XMLNS_SOAPENV);
        this.writer.addPrefixedNamespace("xsd", XMLNS_XSD);
        this.writer.addPrefixedNamespace("xsi", XMLNS_XSI);

        this.writer.writeStart("soapenv:Envelope", null);
        this.writer.writeStart("soapenv:Body", null);
    }

    /**
     * Write the start of the operation response. <br>
     * <br>
     *
     * @param anOperationName
     *            Operation name (without namespace prefix)
     * @param aTableOrSchemaName
     *            If not <code>null</code> add a suffix to element
     * @throws OperationException
     *             error during writing the response
     */
    private void writeStartOperationResponse(final boolean isMulti,
                                             final String anOperationName,
                                             final String aTableOrSchemaName)
            throws OperationException {
        // Only in single mode is the handler's prefixed namespace declared on the response
        // element. In multi mode nothing is declared here and the element is unprefixed.
        if (!isMulti) {
            this.writer.addPrefixedNamespace(this.operationHandler.getNamespacePrefix(),
                    this.operationHandler.getNamespaceName());
        }
        if (aTableOrSchemaName == null) {
            this.writer.writeStart(anOperationName + "_Response",
                    this.operationHandler.getNamespacePrefix());
        } else {
            if (isMulti) {
                this.writer.writeStart(anOperationName + "_" + aTableOrSchemaName + "Response", "");
            } else {
                this.writer.writeStart(anOperationName + "_" + aTableOrSchemaName + "Response",
                        this.operationHandler.getNamespacePrefix());
            }
        }
    }

    /**
     * Write the start of the operation response. <br>
     * <br>
     *
     * @param aContextForRequest
     *            the current context
     * @throws OperationException
     *             error during writing the response
     */
    public final void writeStartOperationResponse(final DsaContextForRequest aContextForRequest)
            throws OperationException {
        this.writeStartOperationResponse(aContextForRequest.getSOAPContextForOperation().isMulti(),
                aContextForRequest.getOperationHandler().getOperationName(),
                aContextForRequest.getSOAPTableName());
    }

    /**
     * Open the current operation response. <br>
     * <br>
     *
     * @param anOperationName
     *            Operation name (without namespace prefix)
     * @param aTableOrSchemaName
     *            If not <code>null</code> add a suffix to element
     * @throws OperationException
     *             error during writing the response
     */
    public final void writeStartOperationResponse(final String anOperationName,
                                                  final String aTableOrSchemaName)
            throws OperationException {
        this.writeStartOperationResponse(false, anOperationName, aTableOrSchemaName);
    }

    /**
     * Get the underlying {@link XMLStreamWriterImpl}.
     *
     * @return the underlying {@link XMLStreamWriterImpl}
     */
    public final XMLStreamWriterImpl getWriter() {
        return this.writer;
    }

    /**
     * Write the status element with the given code as text.
     *
     * @param aCode
     *            code
     * @throws OperationException
     *             error during writing the response
     */
    public final void writeStatus(final String aCode) throws OperationException {
        // Written with a null prefix, like the SOAP envelope elements.
        this.writer.writeText(STATUS_ELEMENT, null, aCode);
    }

    /**
     * @return the outputStream
     */
    public final OutputStream getOutputStream() {
        return this.outputStream;
    }
}
