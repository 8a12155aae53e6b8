/*
 * Maps each table path of an archive to the name of the file that holds that table's records.
 * ArchiveTablesIndexHelper builds it from a dataset or loads it through ArchiveTablesIndexReader,
 * and ArchiveTablesIndexWriter serializes it using the element and attribute names declared here.
 */
package com.daldador.adaptation;

import com.valbenia.schema.Path;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ArchiveTablesIndex {

    static final String ROOT_ELEMENT = "tablesIndex";
    static final String INDEX_ELEMENT = "table";
    static final String PATH_ATTRIBUTE = "path";
    static final String FILENAME_ATTRIBUTE = "filename";

    /**
     * TreeMap keeps paths in their natural order, so the writer emits table entries sorted by
     * path; an entry added again for the same path replaces the previous file name.
     */
    private final Map<Path, String> tablesIndex = new TreeMap<Path, String>();

    protected ArchiveTablesIndex() {
        
    }
    
    public String getTableFileName(Path tablePath) {
        return tablesIndex.get(tablePath);
    }
    
    void addTableEntry(Path aTablePath, String aFileName) {
        tablesIndex.put(aTablePath, aFileName);
    }

    /**
     * Derives the file name from the table's content type and numeric id.
     */
    void addTableEntry(int aTableId, Path aTablePath, CfContentType aContentType) {
        String fileName = CfNamingUtils.getNameForTable(aContentType, aTableId);
        tablesIndex.put(aTablePath, fileName);
    }
    
    Set< Path> getTablesPaths() {
        return this.tablesIndex.keySet();
    }
}
