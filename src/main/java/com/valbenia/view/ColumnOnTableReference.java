package com.valbenia.view;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Iterator;

/**
 * 
 * {@link Column} of type {@link SchemaNode#isTableReferenceNode() single table reference node} or {@link SchemaNode#isTableReferenceListNode() table reference list node}.
 *
 */
@EBXAddonAPI
public interface ColumnOnTableReference extends Column
  {
    
    /**
     * @return an iterator over sub-columns.
     */
    public Iterator<Column> getTableReferenceParts();

    /**
     * @return <code>true</code> if the {@link SchemaNode schema node} is a {@link SchemaNode#isTableReferenceListNode() table reference list node}.
     */
    public boolean isList();

    /**
     * @return the defined table reference.
     */
    public SchemaFacetTableRef getTableReference();
    
  }
