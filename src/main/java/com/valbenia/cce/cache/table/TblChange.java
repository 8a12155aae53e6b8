/*
 * Enumerates the kinds of change a transaction can record against a table. Each constant carries
 * its own apply, which routes the table to one matching TxChangeHandler callback, and its own
 * getType, which names the matching TxChangeType, so a new constant must supply both.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.transactions.TxChange;

import java.util.EnumSet;

enum TblChange implements TxChange<TblTable>
{
    CREATE
    {
        @Override
        public void apply(TxChangeHandler aTxHandler, TblTable aTable)
        {
            aTxHandler.handleNewTable(aTable);
        }

        @Override
        public TxChangeType getType()
        {
            return TxChangeType.TABLE_CREATE;
        }
    },
    UPDATE
    {
        @Override
        public void apply(TxChangeHandler aTxHandler, TblTable aTable)
        {
            // Unlike the other constants, UPDATE hands the handler the table's getTableImpl object
            // rather than the TblTable itself.
            aTxHandler.handleTableUpdate(aTable.getTableImpl());
        }

        @Override
        public TxChangeType getType()
        {
            return TxChangeType.TABLE_UPDATE;
        }
    },
    NEW_REVISION
    {
        @Override
        public TxChangeType getType()
        {
            return TxChangeType.TABLE_REVISION_CREATE;
        }

        @Override
        public void apply(TxChangeHandler aCommitProcess, TblTable aTable)
        {
            aCommitProcess.handleNewTableRevision(aTable);
        }
    },
    UPDATE_REVISION
    {
        @Override
        public TxChangeType getType()
        {
            return TxChangeType.TABLE_REVISION_UPDATE;
        }

        @Override
        public void apply(TxChangeHandler aCommitProcess, TblTable aTable)
        {
            aCommitProcess.handleTableRevisionUpdate(aTable);
        }
    }
    ;
    
    
    /**
     * Holds every constant in declaration order, since EnumSet iterates by ordinal; it is typed as
     * Iterable so callers only get iteration.
     */
    static final Iterable<TblChange> ALL = EnumSet.allOf(TblChange.class);
}
