package com.valbenia.cce.cache.blocs;

import com.valbenia.cce.cache.records.RecordTmp;

import java.io.IOException;

/**
 * Write access to blocs. Changes may stay buffered until flushIfNeeded is called, or until another
 * chunk or bloc is accessed.
 */
public interface BlkWriter extends BlkReader
{
    /**
     * Delegates to the same factory method as BlkReader.newReader.
     */
    static BlkWriter newWriter(RecordFactory<RecordTmp> recordFactory){
        return BlkBlocAccesses.newBlocReadWrite(recordFactory);
    }

    /**
     * Puts aNewRevision in front as the latest revision of the record. The transaction id comes
     * from its last field, with the header bits ignored. If the latest stored revision has the
     * same transaction id, it is overwritten instead of kept. Inserting into an empty position
     * updates the free slot state.
     */
    void setRecord(int aPosition, BlkBloc aBloc, RecordTmp aNewRevision) throws IOException;

    /**
     * Delete a record in given bloc.
     * @param aPosition position of the record to delete.
     * @param aBloc bloc revision containing the chunk and record to delete.
     * @param aTxTime timestamp of the transaction performing the deletion.
     *
     * @throws IOException error reading data or during compression
     */
    void deleteRecord(int aPosition, BlkBloc aBloc, long aTxTime) throws IOException;

    /**
     * Returns the first free slot in given bloc.
     * @param aBloc bloc revision containing the chunk and records data.
     * @return position of free slot in given bloc.
     * @throws IllegalArgumentException if no free slot is found
     * @throws IOException error reading data or during compression
     */
    int firstFreeSlot(BlkBloc aBloc) throws IOException;

    /**
     * Replaces the latest revision of the record given by aPosition in given chunk with the new
     * revision.
     * @param aPosition position of the record to set.
     * @param aBloc bloc revision containing the chunk and record to set.
     * @param aNewRevision record's revision to set in given position.
     *
     * @throws IOException error reading data or during compression
     */
    void replaceRecord(int aPosition, BlkBloc aBloc, RecordTmp aNewRevision) throws IOException;

    /**
     * Compress and update serialized data if any modification was done since the last flush
     *
     * @throws IOException error reading data or during compression
     */
    void flushIfNeeded() throws IOException;

    /**
     * Unshare aBloc to reference aRevisionId. The returned bloc keeps only the latest revision of
     * each record and can be modified independently of aBloc.
     *
     * @param aRevisionId the number used for the returned reference
     * @param aBloc the reference to be used as source data
     * @return a duplicate bloc of aBloc that can be modified independently
     * @throws IOException error reading data or during compression
     */
    BlkBloc unshareBloc(long aRevisionId, BlkBloc aBloc) throws IOException;

    /**
     * Returns state of free slots of given bloc.
     * @param aBloc data of bloc to check.
     * @return state of free slots of given bloc.
     * @throws IOException error reading data or during compression
     */
    BlkFreeSlotState getFreeSlotState(BlkBloc aBloc) throws IOException;
}
