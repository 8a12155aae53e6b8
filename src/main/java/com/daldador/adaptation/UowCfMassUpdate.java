/*
 * Applies one change set to every record returned by a selection request, running one child
 * UowCfUpdate per record. Each record that is inheriting and whose definition mode is inherit is
 * first turned into a new persistent occurrence by a child create unit of work, and that
 * occurrence is what gets updated. The record's content is wrapped in an update holder, the change
 * set is applied to the holder, and the holder becomes the source content of the child update. The
 * counter then advances. A user-message error from a child is recorded, logged and rethrown as an
 * operation error naming the record's primary key, and the request result is closed in the finally
 * block.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of work used to perform a mass update over a defined selection of records.
 */
@EBXInternalAPI
public final class UowCfMassUpdate extends UnitOfWork
{
    /**
     * Request whose execution yields the records to update; when null, execution stops after the
     * action check.
     */
    private final Request                   selectedOccurrences;
    private final TblTable                  targetTable;
    private final CfnChangeSet              changeSet;
    /**
     * Errors caught during the latest execution; cleared at its start, and since the loop ends at
     * the first such error it holds at most one entry per run.
     */
    private final List<UowError>            permissionExceptions = new ArrayList<UowError>();
    /**
     * Incremented only after a child update returns normally, so a record whose update throws is
     * not counted.
     */
    private int                             numberOfUpdatedRecords = 0;

    /**
     * Creates a mass update operation with the specified content selection and the specified
     * changeSet.
     * 
     * @param selectedOccurrences
     *            provides the records to modify.
     * @param changeSet
     *            the changes to propagate to selected records.
     * @param targetTable
     *            the target table.
     */
    public UowCfMassUpdate(Request selectedOccurrences, CfnChangeSet changeSet, TblTable targetTable)
    {
        this.selectedOccurrences = selectedOccurrences;
        this.changeSet = changeSet;
        this.targetTable = targetTable;
    }

    @Override
    protected final void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException
    {
        permissionExceptions.clear();

        // The action check comes before the null-selection test, so it runs even when there is
        // nothing to update.
        checkActionAllowed();

        if (selectedOccurrences == null)
            return;

        RequestResult result = selectedOccurrences.execute();
        Adaptation record = null;
        try
        {
        	while ((record = result.nextAdaptation()) != null)
        	{
        	    // UowCfUpdate rejects targets in INHERIT mode, so such records must be replaced by
        	    // a created occurrence before the update can succeed.
        	    if (record.isOccurrenceInheriting()) // the selection may contain inheriting records, we want to modify directly their source
        	    {
        	        final CfOccurrence rec = AdaptationBridge.toCfOccurrence(record);
        	        if (rec.getDefinitionMode().isInherit())
        	        {
        	            CfOccurrence sourceRec = rec;
        	            // From here on, record refers to the newly created occurrence in the
        	            // source record's own table, not to the inheriting one.
        	            record = doCreateOccurrence(sourceRec, false, sourceRec.getAdaptationTable());
        	        }
        	    }

                UowCfUpdate uow = new UowCfUpdate();
                // The target object is passed directly, so the update skips its lookup by name;
                // the name is only used there when no target object is set.
                uow.setTargetName(record.getAdaptationName());
                uow.setTarget(record);
    
                // The holder starts from the record's current content, so fields the change set
                // does not touch keep their values; UowCfUpdate then diffs this holder against the
                // record.
                CfContentHolderForUpdate contentToApply = new CfContentHolderForUpdate(AdaptationBridge.toCfContent(record),getSession());
                changeSet.applyChangeSet(contentToApply);
    
                uow.setSourceContent(contentToApply);
                uow.executeAsChildOf(this);
                ++numberOfUpdatedRecords;
            }
        }
        catch (UowErrorWithUserMessage ex)
        {
            // The error is stored before being converted, so getPermissionExceptions still exposes
            // it after the OperationException propagates.
            permissionExceptions.add(ex);
            VM.log.kernelError(ex.getMessage(), ex);
            // record still holds the record that was being processed, which may be the occurrence
            // created for an inheriting record.
            final String primaryKey = record.getOccurrencePrimaryKey().format();
            throw OperationException.createError(CompilationMessages.get_Uow_MassUpdate_PermissionRestriction(Severity.ERROR, ex.getMessage(), primaryKey));
        }
        finally
        {
            result.close();
        }
    }

    /**
     * Obtains the write handle of the table for this unit of work, asks it for a create unit of
     * work seeded with sourceContent, runs that as a child and returns the created content;
     * sourceContent must implement ICfContent for the cast to succeed.
     */
    private Adaptation doCreateOccurrence(ValueContext sourceContent, boolean isOcculting, TblTable aTargetTable) throws OperationException
    {
        TblTableInTransaction tImpl = aTargetTable.getTableImpl();
        TblTableForWrite forWrite = getCache().getTblCache().getTableForWrite(tImpl,this);
        UowCfCreateOccurrence uow = forWrite.getUowCreateOccurrence(isOcculting, false);
        uow.setContentToApply((ICfContent) sourceContent, false);
        uow.executeAsChildOf(this);
        return uow.exec_getCreatedContent();
    }

    @Override
    public ActionPermission getActionPermission()
    {
        // Enabled unconditionally here; each child update applies its own permission checks.
        return ActionPermission.getEnabled();
    }

    /**
     * Returns the number of successful updates.
     * 
     * @return the number of successful updates.
     */
    public int getNumberOfUpdatedRecords()
    {
        return numberOfUpdatedRecords;
    }

    @Override
    public void addToPrinter(UnitOfWorkPrinter aPolicy)
    {
        aPolicy.add_MassUpdate(this);
    }

    @Override
    protected void toStringDetail(OToString oto)
    {
        oto.appendKeyValue("selection", selectedOccurrences.toStringInfo());
    }

    @Override
    protected void toStringDetail(StringBuilder aBuilder)
    {
        aBuilder.append("massUpdate");
    }

    CfnChangeSet getChangeSet()
    {
        return changeSet;
    }

    Request getRequestOnSelectedOccurrences()
    {
        return selectedOccurrences;
    }

    /**
     * The execution path uses each record's own table rather than this field.
     */
    TblTable getTargetTable()
    {
        return targetTable;
    }

    /**
     * Returns the permission exceptions raised while running the mass update operation.
     * 
     * @return the permission exceptions raised while running the mass update operation.
     */
    public List<UowError> getPermissionExceptions()
    {
        // Returns the list itself, so a later execution clearing it also empties what earlier
        // callers hold.
        return permissionExceptions;
    }
}
