/*
 * Identifies a table by its path in the schema, for use when no compiled root node is at hand. It
 * reports no root node, no record factory and pk version 0, so its cache id holds only the schema
 * id and content type. Asking it for a primary key comparator fails.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.RCpNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.blocs.RecordFactory;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.schema.Path;

public final class TblHeaderOnPath extends TblHeader
{

    private final Path path;

    public TblHeaderOnPath(
            SchPersistentLocation aSchLoc,
            Path aPath,
            CfContentType aContentType)
    {
        // -1 is the id until withId supplies a real one.
        this(-1, aSchLoc, aPath, aContentType);
    }

    private TblHeaderOnPath(long aId, SchPersistentLocation aSchLoc, Path aPath, CfContentType aContentType)
    {
        super(aId, aContentType, aSchLoc);
        this.path = aPath;
    }

    @Override
    public TNodeRoot getRootOrNullNode()
    {
        return null;
    }

    @Override
    RCpNode getComparatorForPrimaryKey()
    {
        // Without a compiled schema there are no primary key nodes to build a comparator from.
        throw new IllegalStateException("Schema is not compiled");
    }

    @Override
    public RecordFactory<RecordTmp> getRecordFactory()
    {
        return null;
    }

    @Override
    public Path getPathInSchema()
    {
        return path;
    }

    @Override
    public int getPkVersion()
    {
        // A fixed 0 keeps the three low bits of the cache id clear for every path-based header.
        return 0;
    }

    @Override
    public TblHeader withId(long aId)
    {
        return new TblHeaderOnPath(aId, getSchemaLocation(), path, getContentType());
    }
    
    
}
