/*
 * Resolves record positions to record revisions inside a transaction context: each lookup loads
 * the table's revision from the context's table cache, takes its vector, fetches the bloc, then
 * reads the record either as its latest version or as of the transaction time. Callers choose
 * between null and MissingRecordException for a missing bloc or record. Long references pack the
 * bloc id above an 8-bit occurrence position; asIndexableRef builds them and the long overloads
 * unpack them before the same lookup. inspectPosition follows the same path but only logs what it
 * finds.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.transactions.TxTransactionContext;

import java.io.IOException;

/**
 * Bridge visibility implementation
 * 
 */
public final class OcRDefinedBridge {
    private OcRDefinedBridge() {
        // Throwing here keeps the class static-only, even against reflective construction.
        throw new ShouldNotBeCalledException("Do not instantiate");
    }

    /* package */static final CfrOccurrence lookupOccurrence(TxTransactionContext aTxContext,
            CfTableCache aTable, int aBlocId, int aOccId, boolean throwIfMissing) {
        // Vector
        final TblCache tblCache = aTxContext.getTables();
        // The revision is loaded through the transaction context, so the vector is the one that
        // context sees rather than the table cache's own.
        final TblRevision tableRevision = tblCache.getOrLoadTableRevision(
                aTable.getId(), aTable.getTableHeader());
        final CtvTableVector ctv = tableRevision.getTableVector();

        // Bloc
        final BlkCache blocCache = aTxContext.getBlocs();
        final BlkBloc bloc = ctv.getBloc(aBlocId, blocCache);

        // Stays -1 on the latest-record path, which MissingRecordException takes as no transaction
        // id to report.
        long readTx = -1L;

        if (null == bloc) {
            if (throwIfMissing) {
                // The throw method never returns; the throw keyword here only tells the compiler
                // this branch ends.
                throw MissingRecordException.throwMissingBloc(aTable, aBlocId, aOccId);
            }

            return null;
        }

        // Record
        final BlkReader blocReader = blocCache.getBlocReader(aTable.getAdaptationTable());

        final CfTableFunction tableFunction = aTable.getTableFunction(); // can be null

        try {
            CfrOccurrence result = null;

            // Statically check if we ever need to read last record
            if (aTable.mustReadLastRecord()) {
                result = extractRecordRevison(tableFunction, bloc, aBlocId, aOccId, blocReader);
            } else {
                // ... read at transaction id
                readTx = aTxContext.getTransactionTime();
                // Reads the version visible at the context's transaction time, which is also kept
                // for the error message.
                result = extractRecordRevisonByTxId(tableFunction, bloc, aBlocId, aOccId, blocReader, readTx);
            }

            if ((null == result) && throwIfMissing) {
                // Debug text from the bloc reader is fetched only when an exception will be
                // thrown, so a plain null result costs no extra read.
                final String debugInfo = blocReader.inspectPosition(bloc, aOccId);

                throw MissingRecordException.throwMissingRecordWithDebugInformation(debugInfo, aTable, aBlocId,
                        aOccId, readTx);
            }

            return result;
        } catch (IOException ex) {
            // Checked I/O failures inside the try, such as from the debug inspection, are rethrown
            // through ExceptionUtils without a checked exception in the signature.
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    public static void inspectPosition(
            TxTransactionContext aTxContext,
            CfTableCache aTable,
            int aBlocId,
            int aOccId) {
        // Vector
        final TblCache tblCache = aTxContext.getTables();
        final TblRevision tableRevision = tblCache.getOrLoadTableRevision(
                aTable.getId(), aTable.getTableHeader());
        final CtvTableVector ctv = tableRevision.getTableVector();

        // Bloc
        final BlkCache blocCache = aTxContext.getBlocs();
        final BlkBloc bloc = ctv.getBloc(aBlocId, blocCache);

        if (null == bloc) {

            // A missing bloc is only logged; no exception is raised.
            VM.log.kernelError("Missing bloc" + aBlocId);
            return;
        }

        // Record
        final BlkReader blocReader = blocCache.getBlocReader(aTable.getAdaptationTable());

        try {
            final String debugInfo = blocReader.inspectPosition(bloc, aOccId);

            VM.log.kernelError("Bloc position details: " + debugInfo);
        } catch (IOException ex) {
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    public static CfrOccurrence extractRecordRevison(
            CfTableFunction aTableFunctionOrNull,
            BlkBloc bloc,
            int aBlocPosInVector,
            int aOccPosInBloc,
            BlkReader aReader) {
        try {
            final RecordTmp tmp = aReader.readRecord(aOccPosInBloc, bloc, false);

            // A null from the reader means no record at that position and is passed on as null.
            if (null == tmp)
                return null;

            return new CfrOccurrence(aTableFunctionOrNull, aBlocPosInVector, aOccPosInBloc, tmp);
        } catch (IOException ex) {
            // I/O failures become ReadRecordException carrying the bloc's own id and the position
            // for diagnosis.
            throw ReadRecordException.throwReadRecordWithDebugInformation(aTableFunctionOrNull, bloc.getId(),
                    aOccPosInBloc, ex);
        }
    }

    public static CfrOccurrence extractRecordRevisonByTxId(
            CfTableFunction aTableFunctionOrNull,
            BlkBloc bloc,
            int aBlocPosInVector,
            int aOccPosInBloc,
            BlkReader aBlocReader,
            long aTxId) {
        try {
            // Same as extractRecordRevison, except the reader returns the version as of the given
            // transaction id.
            final RecordTmp tmp = aBlocReader.readRecordAsOf(aOccPosInBloc, bloc, aTxId, false);

            if (null == tmp)
                return null;

            return new CfrOccurrence(aTableFunctionOrNull, aBlocPosInVector, aOccPosInBloc, tmp);
        } catch (IOException ex) {
            throw ReadRecordException.throwReadRecordWithDebugInformation(aTableFunctionOrNull, bloc.getId(),
                    aOccPosInBloc, ex);
        }
    }

    public static CfOccurrence lookupOccurrence(CfTableCache aTable, long longRef) {
        // 'transaction context sensitive'.
        CfrOccurrence cfr = lookupRecordRevision(
                aTable.getCache().getTransactionContext(),
                aTable,
                longRef);

        if (cfr == null)
            return null;

        return cfr.newRecord(aTable);
    }

    public static CfOccurrence lookupOccurrence(
            TxTransactionContext aTxContext,
            CfTableCache aTable,
            long longRef) {
        // Defaults to returning null when the bloc or record is missing.
        return lookupOccurrence(aTxContext, aTable, longRef, false);
    }

    public static CfOccurrence lookupOccurrence(
            TxTransactionContext aTxContext,
            CfTableCache aTable,
            long aRef,
            boolean throwIfMissing) {
        CfrOccurrence cfr = lookupRecordRevision(aTxContext, aTable, aRef, throwIfMissing);

        if (cfr == null)
            return null;

        return cfr.newRecord(aTable);
    }

    /**
     * The reference packs the occurrence id in its lowest 8 bits and the bloc
     * id in the remaining upper bits.
     */
    private static CfrOccurrence lookupRecordRevision(
            TxTransactionContext aTxContext,
            CfTableCache aTable,
            final long aRef,
            boolean throwIfMissing) {
        // For a reference of 1283, the low byte gives occurrence 3 and the shift by 8 gives bloc
        // 5.
        final int occId = (int) (aRef & 0xff);
        final int blocId = (int) (aRef >> 8);

        return lookupOccurrence(aTxContext, aTable, blocId, occId, throwIfMissing);
    }

    public static CfrOccurrence lookupRecordRevision(TxTransactionContext aTxContext,
                                                          CfTableCache aTable,
                                                          long aRef) {
        return lookupRecordRevision(aTxContext, aTable, aRef, false);
    }

    public static long asIndexableRef(OcRDefined aRef) {
        // Inverse of the unpacking in lookupRecordRevision: bloc 5 and occurrence 3 give 5 << 8 =
        // 1280, ORed with 3 to 1283.
        final long ref = ((long) aRef.getBlocId()) << 8;

        return (ref | aRef.getOccurrenceId());
    }
}
