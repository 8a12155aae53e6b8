package com.valbenia.cce.rm.rms;

import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmExternalizationSpec_GeneratedTable;
import com.valbenia.cce.rm.RmStatementBuilder;

/**
 * Externalization spec of RMS generated tables; creates the RMS statement builders.
 */
public final class RmsExternalizationSpec extends RmExternalizationSpec_GeneratedTable {

    //============================================================================
    //   S I N G L E T O N
    //============================================================================

    public static final RmsExternalizationSpec INSTANCE = new RmsExternalizationSpec();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private RmsExternalizationSpec() {
        super();
    } // ()

	@Override
    public boolean isRMS() {
        return true;
    }

    /**
     * Each table delegate gets its own RMS builder, which reads four technical columns.
     */
    @Override
    protected RmStatementBuilder createStatementBuilder(
        final RmDatabaseTable aDatabaseDelegate) {
        return new RmsStatementBuilder(aDatabaseDelegate);
    } // createStatementBuilder

} // class RmsExternalizationSpec
