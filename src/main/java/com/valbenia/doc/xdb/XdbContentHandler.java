/*
 * Receives streaming XML parse callbacks and forwards each one to an XdbDocumentBuilder that
 * assembles the chapter. The builder is created in startDocument from the target chapter, the
 * report, the current parse location and the language handler. startDocument must therefore be
 * called before any element or character callback, since every one of them goes through that
 * builder.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.daldador.org.apache.ws.commons.schema.XmlSchemaException;

/*******************************************************************
 *                                                                 *
 *                      CONTENT HANDLER                            *
 *                                                                 *
 *******************************************************************/

public final class XdbContentHandler extends AbstractContentHandler {

    /*********************************************************
     *****                      Fields                  ******
     *********************************************************/

    // Callback parameters
    private final XdbChapter document;

    /**
     * Handed to the builder at document start; XdbCompositeText appends its unknown-CSS errors to
     * the report it is given.
     */
    private final XdbGenerationReport report;

    private final XdbLanguageHandler typoHandler;

    // State parameters
    private XdbDocumentBuilder builder;

    /*********************************************************
     *****                     Methods                  ******
     *********************************************************/

    public XdbContentHandler(
            XdbGenerationReport aReport,
            XdbChapter aDocument,
            XdbLanguageHandler aTypoHandler) {

        this.report=aReport;
        this.document=aDocument;
        this.typoHandler=aTypoHandler;
    }

    @Override
    public void startDocument()
    throws XmlSchemaException {
        // The parse location is taken once here and handed to the builder together with the three
        // constructor parameters.
        this.builder=new XdbDocumentBuilder(this.document,this.report,this.getCurrentLocation(),this.typoHandler);
    }

    @Override
    public void startElement(
            ElementContext anElementContext)
    throws XmlSchemaException {
        XdbContentHandler.this.builder.handleStartElement(anElementContext);
    }

    @Override
    public void endElement(
            ElementContext anElementContext)
    throws XmlSchemaException {
        // Only the local name is passed at element end, not the full element context.
        XdbContentHandler.this.builder.handleEndElement(anElementContext.localName());
    }

    @Override
    public void characters(
            String aData)
    throws XmlSchemaException {
        XdbContentHandler.this.builder.handleCharacters(aData);
    }

}
