/*
 * Loads an archive's table index from disk or builds one from a dataset's tables. Loading looks
 * for the index file in the given directory and then in its parent, and parses it with
 * ArchiveTablesIndexReader.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.core.xml.stax.XmlFactory;
import com.valbenia.cce.cache.dataset.DstDataset;

import java.io.File;

public final class ArchiveTablesIndexHelper {
    
    private ArchiveTablesIndexHelper() {
        
    }

    public static ArchiveTablesIndex loadArchiveTablesIndex(File aDirectory) {
        File indexFile = new File(aDirectory, "t_index_v.xml");
        
        // Falls back to the parent directory when the given directory has no index file.
        if (!indexFile.exists()) {
            indexFile = new File(aDirectory.getParentFile(), "t_index_v.xml");
        }
        if (!indexFile.exists()) {
            // Null, not an empty index, when neither location has the file, so callers must test
            // for it.
            return null;
        }
        ArchiveTablesIndex lResult = null;
        try {
            ArchiveTablesIndexReader contentHandler = new ArchiveTablesIndexReader();
            XmlFactory.newXmlReader(contentHandler).parse(indexFile);
            lResult = contentHandler.getArchiveTablesIndex();
        } catch (Exception anException) {
            // Any parse or I/O failure is rethrown unchecked, wrapped with its cause.
            throw new EbxRuntimeException(anException);
        }
        return lResult;
    }
    
    static ArchiveTablesIndex createArchiveTableEntries(DstDataset anInstance) {
        ArchiveTablesIndex lResult = new ArchiveTablesIndex();
        // One entry per table of the dataset, each named from its table id and content type.
        anInstance.getTables().forEach(aTable-> lResult.addTableEntry(aTable.getTableId(), aTable.getTablePath(), aTable.getAdaptationTable().getContentType()));
        return lResult;
    }
}
