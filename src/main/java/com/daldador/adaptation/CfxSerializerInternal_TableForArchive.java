/*
 * Writes one table's content into an archive, using the inherited value-writing code with the
 * table's content type as its schema root. writeContent first declares namespaces, then wraps the
 * table cache's output in an x:table element. The cache writes its records back through this
 * serializer. A nested table node is rejected, because the output is already inside one table.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.SchemaNode;

import java.util.List;

final class CfxSerializerInternal_TableForArchive extends CfxSerializerInternalValues
{
    private final TblTableInTransaction tableCache;

    public CfxSerializerInternal_TableForArchive (
        TblTableInTransaction aTableCache, DcsDiffInstance aDiffToExport, ArchiveGenerator anArchiveGenerator,
        List<SchemaNode> ignoredSchemaNodes, boolean isIncludeManagementAttributes)
    {
        super (
            aTableCache.getAdaptationTable ().getContentType (), aDiffToExport, anArchiveGenerator, ignoredSchemaNodes, isIncludeManagementAttributes);
        this.tableCache = aTableCache;
    }

    protected boolean isEntityWithUUIDAndLastTime ()
    {
        return true;
    }

    protected void writeContent (CfxStack notWrittenNodes)
        throws Exception
    {
        this.writeNamespaceDeclarations ();
        this.writeStartQualified ("", "x", "table");
        // The start tag must come before the records the cache writes and the end tag after them,
        // or the records would fall outside the table element.
        this.tableCache.writeTable (this, notWrittenNodes);
        this.writeEndQualified ("", "x", "table");
    }

    protected void writeTable (TNode aTableNode, CfxStack notWrittenNodes)
    {
        throw new ShouldNotBeCalledException (
            "Should not store a table node (" + aTableNode.toStringId () + "), since it is already inside one table ("
                + this.tableCache.toStringId () + ").");
    }
}
