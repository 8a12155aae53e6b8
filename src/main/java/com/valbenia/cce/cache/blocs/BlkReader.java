package com.valbenia.cce.cache.blocs;

import com.valbenia.cce.cache.records.RecordTmp;

import java.io.IOException;

/**
 * Read access to records stored in blocs, by position.
 */
public interface BlkReader
{
    /**
     * Delegates to the same factory method as BlkWriter.newWriter.
     */
    static BlkReader newReader(RecordFactory<RecordTmp> recordFactory){
        return BlkBlocAccesses.newBlocReadWrite(recordFactory);
    }

    /**
     * Read record in given bloc.
     * @param aPosition position of the record to read.
     * @param aBloc data of the bloc.
     * @param aReuse flag to tell if the latest known {@link RecordTmp} is OK to be reused.
     * @return a {@link RecordTmp} representing the last revision associated to the record, or null
     *         if there is none or it is a deletion.
     *
     * @throws IOException error reading data or during decompression
     */
    RecordTmp readRecord(int aPosition, BlkBloc aBloc, boolean aReuse) throws IOException;

    /**
     * Read a specific revision for the record in given bloc: the latest revision whose transaction
     * time is not newer than aTxTime.
     *
     * @param aPosition position of the record to read.
     * @param aBloc bloc revision containing the chunk and record to read.
     * @param aTxTime timestamp of the transaction of the record to read.
     * @param aReuse flag to tell if the latest known {@link RecordTmp} is OK to be reused.
     * @return a {@link RecordTmp} representing the matching revision of the record, or null
     *         if the record does not exist at that time.
     *
     * @throws IOException error reading data or during decompression
     */
    RecordTmp readRecordAsOf(int aPosition, BlkBloc aBloc, long aTxTime, boolean aReuse)
            throws IOException;

    /**
     * Debug method describing the revisions of the record at given position.
     */
    String inspectPosition(BlkBloc aBloc, int aPosition) throws IOException;
}
