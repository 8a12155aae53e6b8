/*
 * Parse handler that rebuilds an ArchiveTablesIndex from an index file by adding one entry for
 * each table element, taking its path and filename attributes. startDocument creates the index,
 * and getArchiveTablesIndex returns it once parsing ends.
 */
package com.daldador.adaptation;

import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.schema.Path;

import javax.xml.stream.XMLStreamException;

final class ArchiveTablesIndexReader extends AbstractContentHandler {

    private ArchiveTablesIndex index;
    
    protected ArchiveTablesIndexReader() {
        
    }

    @Override
    public void startElement(ElementContext anElementContext) {
        // Matches on either the local name or the qualified name, so both prefixed and unprefixed
        // table elements are taken.
        if (ArchiveTablesIndex.INDEX_ELEMENT.equals(anElementContext.localName()) || ArchiveTablesIndex.INDEX_ELEMENT.equals(anElementContext.qName())) {
            // Path.parse reads the path text as ArchiveTablesIndexWriter wrote it with
            // Path.format.
            index.addTableEntry(Path.parse(anElementContext.attributeValue(ArchiveTablesIndex.PATH_ATTRIBUTE)),
                                anElementContext.attributeValue(ArchiveTablesIndex.FILENAME_ATTRIBUTE));
        }
    }
    
    /**
     * Null before any parse, since the index is created only in startDocument.
     */
    public ArchiveTablesIndex getArchiveTablesIndex () {
        return this.index;
    }

    @Override
    public void startDocument() throws XMLStreamException {
        super.startDocument();
        // A fresh index for each document, so reusing the handler never mixes entries from two
        // files.
        this.index = new ArchiveTablesIndex();
    }
    
    
}
