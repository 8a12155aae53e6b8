/*
 * Holds the identity of one table in a schema location: its persistent id, its content type and
 * the schema location it belongs to. Subclasses supply the schema-dependent parts: root node,
 * primary key comparator, record factory, path and pk version. getCacheId packs these into one
 * long that TblHeaderCache uses as its ordering key, and withId yields a copy carrying a newly
 * assigned id.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.RCpNode;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.DBPersistent;
import com.valbenia.cce.cache.blocs.RecordFactory;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;

@EBXInternalAPI
public abstract class TblHeader implements DBPersistent<TblHeader>
{
    private final long id;
    private final CfContentType contentType;
    private final SchPersistentLocation schemaLocation;

    protected TblHeader(long id, CfContentType contentType, SchPersistentLocation schemaLocation)
    {
        super();
        this.id = id;
        this.contentType = contentType;
        this.schemaLocation = schemaLocation;
    }

    public final CfContentType getContentType()
    {
        return contentType;
    }

    /**
     * A null result means no compiled root node; getCacheId then leaves the table-number field at
     * zero.
     */
    public abstract TNodeRoot getRootOrNullNode();

    abstract RCpNode getComparatorForPrimaryKey();

    @Override
    public final long getId()
    {
        return id;
    }

    /**
     * Packs the key as schema id from bit 45 up, table number in bits 24–44, content type ordinal
     * in bits 3–23 and pk version in bits 0–2. The fields are ORed in without masking, so a table
     * number must fit 21 bits and a pk version must be 0–7 to keep the fields apart. For example,
     * schema id 2, no root node, ordinal 1 and pk version 0 give (2 << 45) | (1 << 3).
     */
    final long getCacheId()
    {
        long cid = schemaLocation.getId();
        cid <<= 21;
        final TNodeRoot rn = getRootOrNullNode();
        if (null != rn)
        {
            cid |= rn.getTableNumber();
        }
        cid <<= 21;
        cid |= contentType.ordinal();
        cid <<= 3;
        cid |= this.getPkVersion();
        return cid;
    }

    public abstract Path getPathInSchema();

    public abstract int getPkVersion();

    public abstract RecordFactory<RecordTmp> getRecordFactory();

    @Override
    public final TblHeader get()
    {
        return this;
    }

    public final SchPersistentLocation getSchemaLocation()
    {
        return schemaLocation;
    }

    final boolean isFromSchema(SchemaLocation aLocation)
    {
        return schemaLocation.getSchemaLocation().equals(aLocation);
    }

    public String toStringId()
    {
        final String tablePath = getPathInSchema().format();
        final String schName = getSchemaLocation().getSchemaLocation().format();
        return tablePath + " of content type " + contentType + " in schema " + schName;
    }

    @Override
    public final String toString()
    {
        final OToString builder = new OToString(this);

        builder.appendKeyValue("id", id);
        builder.appendKeyValue("schema", schemaLocation.toStringId());
        builder.appendKeyValue("path", getPathInSchema());

        return builder.finishWithHashCode();
    }
    
    /**
     * Returns a header of the same concrete kind with the same schema location and content type
     * and the given id. TblHeaderCache relies on it to attach ids.
     */
    public abstract TblHeader withId(long aId);
}
