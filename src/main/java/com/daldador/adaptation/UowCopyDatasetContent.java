/*
 * Copies table contents from a source dataset into a target dataset, first for values tables and
 * then for rights tables, after the lock check on the dataspace. For each target table of the
 * given content type, the source table at the same path is looked up. Target tables with no source
 * counterpart are skipped and left unchanged; each of the others is recreated by copy through a
 * write handle obtained for this unit of work. Tables that exist only in the source are not
 * copied.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;

/**
 * <p>A unit of work used to copy the tables content of a source dataset
 * into a target dataset, values first, then rights.</p>
 */
@EBXInternalAPI
public final class UowCopyDatasetContent extends UnitOfWork
{

    private final CfContent targetDataset;
    private final CfContent sourceDataset;

    public UowCopyDatasetContent(CfContent targetDataSet, CfContent sourceDataSet)
    {
        targetDataset = targetDataSet;
        sourceDataset = sourceDataSet;
    }

    @Override
    public ActionPermission getActionPermission() throws NodePermissionException
    {
        // Enabled unconditionally at this level.
        return ActionPermission.getEnabled();
    }
    @Override
    protected void toStringDetail(OToString oto)
    {
          oto.appendKeyValue("Init dataset",targetDataset.getAdaptationName().getStringName()+" with existing values from another dataset.");
    }
    @Override
    public void addToPrinter(UnitOfWorkPrinter aPrinter)
    {
        aPrinter.add_CopyDatasetContent(this);
    }

    @Override
    protected void toStringDetail(StringBuilder aBuilder)
    {
        aBuilder.append("copyDatasetContent");
    }

    @Override
    protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException
    {
        // The lock check runs before either copy, so a locked dataspace leaves both content types
        // untouched.
        checkNotLockedByAnotherUser(aHome);

        // Values are copied before rights, and both calls run within this same unit of work.
        copyTableContent(CfContentType.VALUES);
        copyTableContent(CfContentType.RIGHTS);
    }

    private void copyTableContent(CfContentType aContentType) throws OperationException
    {


        final DstDataset source = sourceDataset.getDataset();
        final DstDataset target = targetDataset.getDataset();

        final TblCache targetTblCache = target.getCache().getTblCache();

        // Iterating the target's tables means the target decides which tables are copied.
        for (TblTableInTransaction table:target.getTables(aContentType))
        {
            Path tablePath = table.getTablePath();
            TblTableInTransaction sourceTable = source.getTable(tablePath,aContentType);
            // A missing source table leaves the target table as it was.
            if (sourceTable==null)
                continue;
            // The write handle is obtained for this unit of work before copying into each table.
            final TblTableForWrite tableImpl = targetTblCache.getTableForWrite(table,this);
            tableImpl.tx_createTableByCopy(sourceTable,false,this);

        }

    }

    protected final CfContent getTargetDataSet()
    {
        return targetDataset;
    }

    protected CfContent getSourceDataSet()
    {
        return sourceDataset;
    }
}
