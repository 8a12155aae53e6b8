package com.valbenia.view;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;

import java.util.Iterator;

/**
 * 
 * Tabular presentation for a {@link Request}.
 *
 */
@EBXAddonAPI
public interface TabularView
  {

    /**
     * @return the ordered iterator on all columns.
     */
    public Iterator<Column> getColumnsIterator();

    /**
     * @return the next row in the iterator, or <code>null</code> if there is none.
     */
    public Row nextRow();

    /**
     * Closes the resources.
     */
    public void close();

    /**
     * @param path
     *          the path to get the corresponding {@link Column} for.
     * @return the {@link Column} corresponding exactly to the specified path, <code>null</code> if none.
     */
    public Column getColumnForPath(Path path);

  }
