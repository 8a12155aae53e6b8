package com.valbenia.cce.rm.rms;

import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmsStatementBuilder_SingleImage_basic;

/**
 * Single-image RMS builder; it differs from its parent only in the technical column count.
 */
final class RmsStatementBuilder extends RmsStatementBuilder_SingleImage_basic {

    //============================================================================
    //   E X P O S E D
    //============================================================================

    protected RmsStatementBuilder(final RmDatabaseTable xtfDatabaseTable) {
        super(xtfDatabaseTable);
    } // ()

    //============================================================================
    //   I N T E R F A C E
    //============================================================================

	@Override
    protected int getNbTechnicalColumns() {
        // Four technical columns come before the record values in each row. Changing this shifts
        // where every value column is read.
        return 4;
    } // getNbTechnicalColumns

} // class RmsStatementBuilder
