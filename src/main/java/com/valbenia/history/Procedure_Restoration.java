/*
 * Restores one record of a functional table from one of its history records, as a built-in
 * procedure reported under the restore-from-history action type. execute marks the context as a
 * history restore and derives the functional primary key from the history record. It then looks
 * that key up in the functional table: a missing record is created again from the history values,
 * and an existing one is modified with them. Both paths switch off all-privileges mode and history
 * activation on the shared context before the values are built, and nothing in this class switches
 * them back.
 */
package com.valbenia.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.ActionType;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Procedure_BuiltIn;
import com.valbenia.service.ValueContextForUpdate;

@EBXInternalAPI
public final class Procedure_Restoration implements Procedure_BuiltIn
{

    /**
     * Both references are kept for one execution: the history record supplies the values and the
     * primary key, and the table is where the record is looked up and written.
     */
    public Procedure_Restoration(Adaptation aHistoryRecord, AdaptationTable aFunctionalTable)
    {
        historyRecord = aHistoryRecord;
        functionalTable = aFunctionalTable;
    }

    @Override
    public ActionType getBuiltInActionName()
    {
        return ActionType.getRestoreFromHistory();
    }

    @Override
    public void execute(ProcedureContext aContext) throws Exception
    {
    	// The cast requires the platform to pass its own implementation; any other
    	// ProcedureContext makes this throw a ClassCastException before anything is written.
    	ProcedureContextImpl context = (ProcedureContextImpl) aContext;
    	context.setHistoryRestore( true ); // Mark this context as a history restore context.
    	
        
        // Look for record
        Adaptation functionalRecord = lookupRecordFromFunctionalTable(historyRecord);
        // A null lookup result is taken to mean the record was deleted since the history entry, so
        // it is recreated rather than updated.
        if (functionalRecord == null)
        {
            // The record doesn't exist in the functional table (it has been deleted): create it.
            doCreateRecordUsingHistory(historyRecord, context);
        }
        else
        {
            // The record exists in the functional table: update it.
            doUpdateRecordUsingHistory(functionalRecord, historyRecord, context);
        }
    }

    /**************************************************
     * PRIVATE *
     **************************************************/

    
    private Adaptation lookupRecordFromFunctionalTable(Adaptation hvRecord)
    {
    	// The key comes from the history record's copy of the functional primary key, so the
    	// lookup finds the record even when its other fields have changed since.
    	PrimaryKey pk = Hvt_Bridge.getFunctionalPKFromHistoryRecord( hvRecord );
    	
    	return functionalTable.lookupAdaptationByPrimaryKey( pk);  
    }

    
    private void doCreateRecordUsingHistory(Adaptation aHistoryRecord, ProcedureContextImpl aContext) throws ConstraintViolationException, OperationException
    {
    	// These flags are set before the value context is built so that both the building step and
    	// the create call run under them.
    	aContext.setAllPrivileges(false);
    	
        // History feature activated validations must be omitted
    	aContext.setHistoryActivation(false);
    	
    	
    	// The values are taken from the history record but built against the functional table,
    	// which is the table the create call writes to.
    	ValueContextForUpdate values = aContext.getContextForNewOccurrence(aHistoryRecord, this.functionalTable, true);
    	aContext.doCreateOccurrence( values, this.functionalTable); 
    }
    
    
    /**
     * Same preparation as the create path; only the final write differs, modifying the existing
     * record in place.
     */
    private void doUpdateRecordUsingHistory(Adaptation aFunctionalRecord, Adaptation aHistoryRecord, ProcedureContextImpl aContext) throws ConstraintViolationException, OperationException
    {
    	aContext.setAllPrivileges(false);
    	
        // History feature activated validations must be omitted
    	aContext.setHistoryActivation(false);
    	
    	ValueContextForUpdate values = aContext.getContextForNewOccurrence(aHistoryRecord, this.functionalTable, true);
    	aContext.doModifyContent( aFunctionalRecord, values );
    }
    

    
    
    /**
     * Final fields set once by the constructor; each instance restores exactly one history record
     * into one table.
     */
    private final Adaptation historyRecord;
    private final AdaptationTable functionalTable;

}
