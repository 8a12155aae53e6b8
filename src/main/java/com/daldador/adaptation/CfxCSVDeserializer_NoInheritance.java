/*
 * Reads CSV records into a selection with inheritance switched off. The selection sets the
 * expected field count and does the header matching. Each record's columns are then written one by
 * one through the superclass's per-column node writers.
 */
package com.daldador.adaptation;

import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

import java.util.List;

final class CfxCSVDeserializer_NoInheritance
extends CfxCSVDeserializer {

    CfxCSVDeserializer_NoInheritance( final ImportSpec anImportSpec,
                                      final ImportResult anImportResult,
                                      final ProcedureContextImpl aContext ) {
        super( anImportSpec, anImportResult, aContext );
    }
    
    @Override
    @SuppressWarnings("deprecation")
    protected int getExpectedFieldsNumber() {
        // The expected field count is the selection's count.
        return getSelection().count();
    }
    
    @Override
    boolean isInheritanceActivated() {
        return false;
    }

    @Override
    void matchHeader( List<String> fields, ExportImportCSVSpec anExportImportCSVSpec )
    throws OperationException {
        // The inheritance flag passed on comes from the CSV spec, not from isInheritanceActivated,
        // which returns false here.
        getSelection().matchWith(
            fields, getDisplayPolicy(), anExportImportCSVSpec.getHeader(), anExportImportCSVSpec.isInheritanceEnabled() );
    }

    @Override
    ReadState readRecord_core( final int row,
                               final ValueContextForUpdate vc,
                               final List<String> fields )
    throws OperationException {
        // Fields are matched to node writers by position. A failure on one field goes to
        // handleException with its row, column, value and node. If that call returns, the next
        // column is still read.
        for( int col = 0; col < fields.size(); ++ col ) {
            final String fieldValue = fields.get( col );
            final CfxCsvNodeValueWriter nodeHandler = super.getNodeWriter( col );
            try {
                readRecordField( fieldValue, nodeHandler, vc );
            } catch( final Exception ex ) {
                handleException( row, col, fieldValue, nodeHandler.getNode(), ex );
            }
        }
        return ReadState.COMPLETED;
    }
}
