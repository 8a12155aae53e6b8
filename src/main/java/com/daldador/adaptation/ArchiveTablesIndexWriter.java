/*
 * Serializes an ArchiveTablesIndex as an indented XML document: a root element with one empty
 * table element per path, carrying its path and filename attributes. ArchiveTablesIndexReader
 * reads the same names back.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StaxSerializer;
import com.valbenia.schema.Path;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

final class ArchiveTablesIndexWriter extends StaxSerializer {

    private final ArchiveTablesIndex tablesIndex;
    
    protected ArchiveTablesIndexWriter(ArchiveTablesIndex aTablesIndex) {
        this.tablesIndex = aTablesIndex;
    }

    @Override
    public void parse() throws IOException, XMLStreamException {
        writeStartDocument();
        writeStart(ArchiveTablesIndex.ROOT_ELEMENT, "");
        // Iterates in the index's sorted path order and looks up each path's file name.
        for (Path tablePath : tablesIndex.getTablesPaths()) {
            // Attributes are added before writeStart of the element that carries them; keep this
            // order.
            addAttribute(ArchiveTablesIndex.PATH_ATTRIBUTE, tablePath.format());
            addAttribute(ArchiveTablesIndex.FILENAME_ATTRIBUTE, tablesIndex.getTableFileName(tablePath));
            writeStart(ArchiveTablesIndex.INDEX_ELEMENT, "");
            writeEnd(ArchiveTablesIndex.INDEX_ELEMENT, "");
        }
        writeEnd(ArchiveTablesIndex.ROOT_ELEMENT, "");
        writeEndDocument();
    }

    @Override
    public boolean isContentIndented( ) {
        return true;
    }
    
}
