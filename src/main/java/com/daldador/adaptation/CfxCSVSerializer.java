/*
 * Writes the rows of a tabular view built from a table request as CSV. The constructor builds the
 * view, dropping permission checks when the export context says to ignore them, and fixes the
 * exported column list once. writeHeader and writeRow both walk that same list, so header fields
 * and row fields line up. writeRecords closes the view once its rows are written.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.CSVWriter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.TviRowBridge;
import com.valbenia.cce.view.TviViewSpec;
import com.valbenia.cce.view.Tvi_Bridge;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.Session;
import com.valbenia.view.Column;
import com.valbenia.view.Row;
import com.valbenia.view.TabularView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** serialize the content of a data set node into a CSV format  */
@EBXInternalAPI
final class CfxCSVSerializer
extends CfxCSVAbstractSerializer {
    private final TabularView tabularView;
    private final List<Column> columnsToExport;
    
    protected CfxCSVSerializer( Request tableRequest, ExportSpec exportSpec, CfxExportContext exportContext ) {
        super(exportSpec, exportContext);
        // A null session given to the view spec is how permissions are skipped. The tabular view
        // itself is still created with the real session.
        Session session= exportContext.shouldIgnorePermissions(exportSpec)?null:exportContext.getSession();
        TviViewSpec spec= new TviViewSpec(exportSpec, session, false, false);
        this.tabularView= spec.createTabularView(tableRequest, exportContext.getSession());
        columnsToExport= computeColumnsToExport();
    }
    
    /**
     * Keeps, in view order, each column whose schema node is absent or is not metadata.
     */
    private List<Column> computeColumnsToExport() {
        List<Column> columns = new ArrayList<>();
        Iterator<Column> it = this.tabularView.getColumnsIterator();
        while(it.hasNext()){
            Column column= it.next();
            TNode node= (TNode)column.getSchemaNode();
            if(node==null || !node.isMetadata()){
                columns.add(column);
            }
        }
        return columns;
    }
    
    @Override
    protected ExportSpec getExportSpec( ) {
        return exportSpec;
    }
    
    @Override
    protected void writeRecords( final CSVWriter aWriter )
    throws IOException {
        try{
            Row row= null;
            // Rows are pulled until nextRow returns null. The finally block closes the view even
            // when writing a row throws IOException.
            while( true ) {
                row= tabularView.nextRow();
                if( row == null ) {
                    break;
                }
                writeRow( aWriter, row );
            }
        } finally {
            tabularView.close();
        }
    }

    @Override
    protected void writeHeader( final CSVWriter aWriter )
    throws IOException {
        // A separator goes before each field except the first, so three columns give two
        // separators and then one end of line.
        boolean isFirst= true;
        for( Column column: columnsToExport ) {
            if( isFirst ) {
                isFirst= false;
            } else {
                aWriter.writeFieldSeparator();
            }
            writeHeaderField( column, aWriter );
        }
        aWriter.writeEndOfLine();
    }

    private void writeHeaderField( final Column column, final CSVWriter aWriter )
    throws IOException {
        // In label header mode, column labels are written. Otherwise the node's path is written,
        // falling back to the label when a column has no schema node.
        if( Tvi_Bridge.getViewSpec( tabularView ).getHeader().isLabel() ) {
            aWriter.writeField( column.getHeaderLabel() );
        } else {
            final SchemaNode schemaNode = column.getSchemaNode();
            if( schemaNode == null ) {
                aWriter.writeField( column.getHeaderLabel() );
            } else {
                aWriter.writeField( schemaNode.getPathInAdaptation().format() );
            }
        }
    }

    private void writeRow( final CSVWriter aWriter, final Row row )
    throws IOException {
        boolean isFirst= true;
        for( Column column: columnsToExport ) {
            if( isFirst ) {
                isFirst= false;
            } else {
                aWriter.writeFieldSeparator();
            }
            // TviRowBridge formats each value for CSV, one per exported column, in header order.
            aWriter.writeField( TviRowBridge.formatValueToCSV( row, column ) );
        }
        aWriter.writeEndOfLine();
    }
}
