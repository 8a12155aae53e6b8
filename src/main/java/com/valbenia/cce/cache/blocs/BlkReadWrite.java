package com.valbenia.cce.cache.blocs;

import com.daldador.boot.VM;
import com.daldador.com.google.protobuf.CodedInputStream;
import com.daldador.com.google.protobuf.CodedOutputStream;
import com.valbenia.cce.cache.LZ4;
import com.valbenia.cce.cache.records.RecordTmp;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4FastDecompressor;

/**
 * Caches the parsed spec of one bloc and one decompressed chunk. Writes change only the
 * decompressed chunk. It is compressed back into the bloc data on flush, which also runs before
 * another chunk or bloc is loaded.
 */
final class BlkReadWrite implements BlkWriter
{
    private static final LZ4Compressor COMPRESSOR = LZ4.getCompressorForBlocs();
    private static final LZ4FastDecompressor DECOMPRESSOR = LZ4.getDecompressor();
    private static final int BLOC_LOG_THRESHOLD_MIB = 50;
    /**
     * 50 * 2^20 = 52,428,800 bytes. Larger blocs are only logged, not refused.
     */
    private static final int BLOC_LOG_THRESHOLD = BLOC_LOG_THRESHOLD_MIB * (1 << 20);

    private final RecordFactory<RecordTmp> factory;
    private BlkBloc bloc;
    private byte[] blocData;

    private enum BufferType
    {
        COMPRESSED
        {
            @Override
            int getTargetSize(BlkReadWrite aRW)
            {
                int chunkSize = aRW.chunkNewSize;
                // From this chunk size on, the bound is not computed: a warning is logged and the
                // largest allocatable array size is used instead.
                if (chunkSize >= 2113929216) {
                    String msg = aRW.toStringForLog();
                    msg += " may require a compression buffer larger than what can be allocated"
                            + " in memory. Compression may fail with a LZ4Exception.";
                    VM.log.kernelWarn(msg);
                    // Return maximum Java array size, compression may still fail
                    return Integer.MAX_VALUE - 7;
                }
                return COMPRESSOR.maxCompressedLength(chunkSize);
            }
        },
        DECOMPRESSED
        {
            @Override
            int getTargetSize(BlkReadWrite aRW)
            {
                return aRW.chunkNewSize;
            }
        };

        private static final int CHUNK_LOG_THRESHOLD_MIB = 8;
        private static final int CHUNK_LOG_THRESHOLD = CHUNK_LOG_THRESHOLD_MIB * (1 << 20);
        private static final int MAX_BUFFER_SIZE = Integer.MAX_VALUE - 7;
        private static final int[] USABLE_BUFFER_SIZES = new int[10];

        static
        {
            int base = 1 << 15; // 32KiB minimum buffer size
            for (int i = 0; i < USABLE_BUFFER_SIZES.length; i++) {
                // Sizes run 32 KiB, 64 KiB, ... up to 32 KiB << 9 = 16 MiB.
                USABLE_BUFFER_SIZES[i]= base << i; // Maximum size value at 16 MiB
            }
        }

        /**
         * Rounds up to the first usable size, for example 40,000 to 65,536. Sizes above 16 MiB are
         * returned unchanged.
         */
        static int roundToNewtPowerOf2(int aSize) {
            for (int i = 0; i < USABLE_BUFFER_SIZES.length; i++) {
                int candidateSize = USABLE_BUFFER_SIZES[i];
                if (candidateSize >= aSize) return candidateSize;
            }
            return aSize;
        }

        byte[] ensureCapacity(BlkReadWrite aRW)
        {
            int chunkSize = aRW.chunkNewSize;
            // Rejects sizes no Java array can hold, including negative results of size arithmetic.
            if (chunkSize < 0 || chunkSize > MAX_BUFFER_SIZE) {
                // Weird values
                throw new IllegalArgumentException(
                        "Cannot allocate a buffer for " + aRW.toStringForLog());
            }
            if (chunkSize > CHUNK_LOG_THRESHOLD) {
                VM.log.kernelWarn(aRW.toStringForLog() + " exceeds 8MiB.");
            }
            int targetSize = roundToNewtPowerOf2(getTargetSize(aRW));
            byte[] currentBuffer = getBuffer(aRW);
            if (currentBuffer.length >= targetSize) {
                return currentBuffer;
            }
            // Arrays.copyOf keeps the current bytes. Callers grow the decompressed buffer while it
            // still holds the chunk they are about to shift.
            byte[] newBuffer = Arrays.copyOf(currentBuffer, targetSize);
            aRW.buffers.put(this, newBuffer);
            return newBuffer;
        }

        abstract int getTargetSize(BlkReadWrite aRW);

        final byte[] getBuffer(BlkReadWrite aRW)
        {
            return aRW.buffers.getOrDefault(this, BlkBloc.EMPTY_BYTE_ARRAY);
        }
    }

    /**
     * Working buffers, one per {@link BufferType}.
     *
     */
    private final Map<BufferType, byte[]> buffers = new EnumMap<>(BufferType.class);
    /**
     * -1 means no chunk is loaded, so the next readChunk always loads.
     */
    private int currentChunk = -1;
    private int compChunkSize; // size of the current compressed chunk
    /**
     * The spec is stored at the end of the bloc data; this size is needed to locate it and to move
     * the bytes before it.
     */
    private int specSize; // size of spec array
    private final BlkBlocSpec spec = new BlkBlocSpec();
    private RecordTmp recordData;
    private boolean needsFlush = false;
    /**
     * Contains the (new) size of the current decompressed chunk.
     */
    private int chunkNewSize;

    BlkReadWrite(RecordFactory<RecordTmp> aFactory)
    {
        factory = aFactory;
    }

    @Override
    public RecordTmp readRecord(int aPosition, BlkBloc aBloc, boolean aReuse) throws IOException
    {
        readBloc(aBloc);
        int recordLength = spec.getRecordLength(aPosition);
        if (0 == recordLength) return null;
        int chunkNumber = BlkBlocSpec.toChunkNumber(aPosition);
        readChunk(chunkNumber);
        int offset = spec.getRecordOffset(aPosition);
        if (null == recordData || !aReuse) {
            recordData = factory.newRecord();
        }
        CodedInputStream in = newCodedInputStream(offset, recordLength);
        // A record is a sequence of revisions, newest first, each prefixed by its length. Length 0
        // marks a deletion, followed by its bitset as a uint64.
        int revLength = in.readUInt32();
        if (revLength == 0) {
            return null; // empty revision
        }
        // The limit stops mergeFrom at the end of the latest revision, so older revisions are not
        // merged in.
        in.pushLimit(revLength);
        mergeRecord(in);
        return recordData;
    }

    private void mergeRecord(CodedInputStream in) throws IOException
    {
        recordData.mergeFrom(in);
        // Every merged record has its transaction id shifted back if it was stored with the old
        // offset.
        BlkLastFieldHelper.fixTxIdIfOldOffset(recordData);
    }

    @Override
    public RecordTmp readRecordAsOf(int aPosition, BlkBloc aBloc, long aTxTime, boolean aReuse)
            throws IOException
    {
        readBloc(aBloc);
        int recordLength = spec.getRecordLength(aPosition);
        if (0 == recordLength) return null;
        int chunkNumber = BlkBlocSpec.toChunkNumber(aPosition);
        readChunk(chunkNumber);
        int offset = spec.getRecordOffset(aPosition);
        if (null == recordData || !aReuse) {
            recordData = factory.newRecord();
        }
        CodedInputStream in = newCodedInputStream(offset, recordLength);
        /* Revisions are stored newest first: return the first one whose transaction time is not
         * newer than aTxTime, or null if that revision is a deletion or none is found.
         */
        while (! in.isAtEnd()) {
            int revLength = in.readUInt32();
            if (revLength == 0) { // deletion: stores the serialized long bitset.
                long revTime = BlkLastFieldHelper.extractTxIdMaybeFix(in.readUInt64());
                if (revTime <= aTxTime) return null;
                // otherwise, ignore and go forth
                continue;
            }
            // creation or overwrite: the first field read is the long bitset.
            int readBeforeRev = in.getTotalBytesRead();
            in.readTag();
            // The tag is skipped: the first field of a revision is read as the sint64 long bitset.
            long revTime = BlkLastFieldHelper.extractTxIdMaybeFix(in.readSInt64());
            if (revTime <= aTxTime) {
                // Reread record
                in = newCodedInputStream(offset + readBeforeRev, revLength);
                mergeRecord(in);
                return recordData;
            }
            // otherwise, ignore and go forth, skipping what remains of this revision
            int readInRev = in.getTotalBytesRead() - readBeforeRev;
            in.skipRawBytes(revLength - readInRev);
        }
        return null;
    }

    private CodedInputStream newCodedInputStream(int aOffSet, int aLength)
    {
        return CodedInputStream.newInstance(BufferType.DECOMPRESSED.getBuffer(this), aOffSet, aLength);
    }

    @Override
    public void setRecord(int aPosition, BlkBloc aBloc, RecordTmp aNewRevision) throws IOException
    {
        setRecord(aPosition, aBloc, aNewRevision, false);
    }

    @Override
    public void replaceRecord(int aPosition, BlkBloc aBloc, RecordTmp aNewRevision) throws IOException
    {
        setRecord(aPosition, aBloc, aNewRevision, true);
    }

    private void setRecord(int aPosition, BlkBloc aBloc, RecordTmp aNewRevision, boolean replace) throws IOException
    {
        // The last field holds the long bitset. The mask drops the header bits so the value
        // compares with readTransactionTime.
        long txTime = (Long) aNewRevision.getValueByIndex(aNewRevision.getFieldCount() - 1);
        txTime = txTime & 0x1FFFFFFFFFFFFFFFL;
        int newRevSize = aNewRevision.getSerializedSize();
        int newRevSizeIntSize = CodedOutputStream.computeUInt32SizeNoTag(newRevSize);
        // Checked before prepareForUpdate, which changes the stored length of this position.
        readBloc(aBloc);
        boolean isRecordInsert = ! replace && 0 == spec.getRecordLength(aPosition);
        CodedOutputStream out = prepareForUpdate(aPosition, aBloc, newRevSize + newRevSizeIntSize, txTime, replace);
        out.writeUInt32NoTag(newRevSize);
        aNewRevision.writeTo(out);
        if (isRecordInsert) {
            // Every position is scanned, since earlier ones may be free or hold deletions.
            computeAndUpdateFreeSlotState(0);
        }
    }

    @Override
    public void deleteRecord(int aPosition, BlkBloc aBloc, long aTxTime) throws IOException
    {
        // A deletion is a 1-byte zero length prefix followed by aTxTime as a varint.
        int newRevSize = CodedOutputStream.computeUInt64SizeNoTag(aTxTime);
        int newRevSizeIntSize = CodedOutputStream.computeUInt32SizeNoTag(0);
        CodedOutputStream out = prepareForUpdate(aPosition, aBloc, newRevSize + newRevSizeIntSize, aTxTime, false);
        out.writeUInt32NoTag(0); // zero length marks a deletion
        out.writeUInt64NoTag(aTxTime); // timestamp of this deletion
        // A deletion turns FULL into DELETED_RECORDS_ONLY; any other state is kept.
        if (BlkFreeSlotState.FULL == spec.getFreeSlotState()) {
            spec.setFreeSlotState(BlkFreeSlotState.DELETED_RECORDS_ONLY);
        }
    }

    /**
     *
     * @param aPosition position of the record to set
     * @param aBloc bloc data of the bloc revision
     * @param aSize size of the serialized revision + its length prefix
     * @param aTxTime timestamp of the action requested
     * @param forceReplace whether the latest revision is replaced whatever its timestamp
     * @return the appropriate {@link CodedOutputStream} to serialize either a deletion mark, or
     *         any revision in case of a revision update.
     * @throws IOException if the data format is corrupt.
     */
    private CodedOutputStream prepareForUpdate(int aPosition, BlkBloc aBloc, int aSize, long aTxTime,
            boolean forceReplace)
            throws IOException
    {
        readBloc(aBloc);
        int chunkNumber = BlkBlocSpec.toChunkNumber(aPosition);
        readChunk(chunkNumber);
        int recOldSize = spec.getRecordLength(aPosition);
        // By default the new revision is put in front and every older revision is kept, so the
        // chunk grows by aSize.
        int recShift = aSize;
        int recOffset = spec.getRecordOffset(aPosition);
        int previousRevisionOffset = recOffset;
        int chunkOldSize = spec.getChunkDeflateSize(chunkNumber);
        /* if not empty, the record starts with its latest revision, prefixed by its length. */
        if (recOldSize != 0) {
            CodedInputStream in = newCodedInputStream(recOffset, recOldSize);
            long previousRevisionTx = readTransactionTime(in);
            // On the same transaction id, or when forced, the latest revision is overwritten. Its
            // bytes are subtracted from the growth and skipped when shifting.
            if (aTxTime == previousRevisionTx || forceReplace) {
                // override latest revision induced by same txId
                // Compute size of last revision, in order to clean it
                in = newCodedInputStream(recOffset, recOldSize);
                int revLength = in.readUInt32();
                int previousRevisionSize = 0;
                if (revLength == 0) {
                    // deletion: stores the long bitset.
                    in.readUInt64();
                    // Bytes read cover the zero length prefix and the uint64 bitset.
                    previousRevisionSize = in.getTotalBytesRead();
                } else {
                    previousRevisionSize = revLength + in.getTotalBytesRead();
                }
                recShift -= previousRevisionSize;
                previousRevisionOffset += previousRevisionSize;
            }
        }
        // Example: chunk of 1000 bytes, record at 200, new revision of 50 bytes. Bytes 200..999
        // move to 250..1049 and the chunk becomes 1050. If a 30-byte latest revision is replaced,
        // bytes 230..999 move to 250..1019 and the chunk becomes 1020.
        chunkNewSize = chunkOldSize + recShift;
        // Capacity is ensured before shifting, so the shifted tail fits in the buffer.
        byte[] buffer = BufferType.DECOMPRESSED.ensureCapacity(this);
        // Shift the rest of the chunk to make room for the new revision at recOffset
        int destPos = previousRevisionOffset + recShift;
        int length = chunkOldSize - previousRevisionOffset;
        // System.arraycopy copies overlapping ranges within one array correctly in both
        // directions.
        System.arraycopy(buffer, previousRevisionOffset, buffer, destPos, length);
        CodedOutputStream out = CodedOutputStream.newInstance(buffer, recOffset, aSize);
        // update spec
        spec.setRecord(aPosition, recOldSize + recShift);
        // Compression is deferred until flushIfNeeded, so several writes to one chunk compress it
        // once.
        needsFlush = true;
        return out;
    }

    private static long readTransactionTime(CodedInputStream aRevision) throws IOException
    {
        int revLength = aRevision.readUInt32();
        if (revLength == 0) {
            // A deletion stores the value given to deleteRecord as is; a creation or overwrite is
            // masked to its 61-bit id.
            return aRevision.readUInt64();
        } else {
            aRevision.readTag();
            long multiBitSet = aRevision.readSInt64();
            return multiBitSet & 0x1FFFFFFFFFFFFFFFL;
        }
    }

    @Override
    public BlkFreeSlotState getFreeSlotState(BlkBloc aBloc) throws IOException
    {
        readBloc(aBloc);
        BlkFreeSlotState state = spec.getFreeSlotState();
        if (BlkFreeSlotState.UNKNOWN != state) return state;
        return computeAndUpdateFreeSlotState(0);
    }

    private BlkFreeSlotState computeAndUpdateFreeSlotState(int aFrom) throws IOException
    {
        // Any empty position means FREE_SLOTS, found without decompressing a chunk.
        for (int i = aFrom; i < BlkBlocSpec.RECORDS_PER_BLOC; i++) {
            if (0 == spec.getRecordLength(i)) {
                return updateAndFlushBlkFreeSlotState(BlkFreeSlotState.FREE_SLOTS);
            }
        }
        /* There is no position which has been completely freed: every position contains either
        a record or a deleted record, so the latest revisions have to be read. */
        for (int chunk = BlkBlocSpec.toChunkNumber(aFrom); chunk < BlkBlocSpec.CHUNK_COUNT; chunk++) {
            readChunk(chunk);
            int offset = spec.getRecordOffset(aFrom);
            int chunkSize = spec.getChunkDeflateSize(chunk); // offset, chunkSize
            CodedInputStream in = newCodedInputStream(offset, chunkSize - offset);
            // Each chunk holds 32 positions.
            for (; aFrom < (1 + chunk) * BlkBlocSpec.RECORDS_PER_CHUNK; aFrom++) {
                int rSize = in.readUInt32();
                if (0 == rSize) {
                    // latest revision is a deletion
                    return updateAndFlushBlkFreeSlotState(BlkFreeSlotState.DELETED_RECORDS_ONLY);
                }
                int rSizeSize = CodedOutputStream.computeUInt32SizeNoTag(rSize);
                // Skips every revision of this record, landing on the length prefix of the next
                // position's latest revision.
                in.skipRawBytes(spec.getRecordLength(aFrom) - rSizeSize);
            }
        }
        return updateAndFlushBlkFreeSlotState(BlkFreeSlotState.FULL);
    }

    private BlkFreeSlotState updateAndFlushBlkFreeSlotState(BlkFreeSlotState aState) throws IOException
    {
        if (aState == spec.getFreeSlotState()) return aState;
        spec.setFreeSlotState(aState);
        // Without at least 2 bytes of bloc data, only the in-memory spec is updated.
        if (blocData == null || blocData.length < 2) return aState;
        int dataLen = blocData.length;
        // The slot state is stored in the second to last byte of the bloc data
        int byteToUpdate = Byte.toUnsignedInt(blocData[dataLen - 2]);
        byteToUpdate &= 7; // Keep only the 3 lowest bits
        byteToUpdate |= aState.getCode() << 3;
        blocData[dataLen - 2] = (byte) byteToUpdate;
        return aState;
    }


    @Override
    public int firstFreeSlot(BlkBloc aBloc) throws IOException
    {
        readBloc(aBloc);
        int firstFreeSlot = spec.firstFreeSlot();
        if (-1 == firstFreeSlot) throw new IllegalArgumentException("The given bloc has no free Slot!");
        return firstFreeSlot;
    }

    private int compress()
    {
        // An empty chunk takes no bytes in the bloc.
        if (0 == chunkNewSize) return 0;
        byte[] src = BufferType.DECOMPRESSED.getBuffer(this);
        byte[] dst = BufferType.COMPRESSED.ensureCapacity(this);
        return COMPRESSOR.compress(src, 0, chunkNewSize, dst, 0);
    }

    /**
     *
     * Compresses the current chunk and writes it back, along with the spec, into the bloc data if
     * it was modified.
     *
     * @throws IOException if the resulting bloc exceeds the maximum size.
     */
    @Override
    public void flushIfNeeded() throws IOException
    {
        if (!needsFlush) return;
        int compSize = compress();
        // Negative when the chunk compressed smaller than before.
        int chunkShift = compSize - compChunkSize;
        int chunkOffSet = spec.getChunkOffSet(currentChunk);
        int oldNextOffset = chunkOffSet + compChunkSize;
        // update spec;
        spec.setChunk(currentChunk, compSize);
        int newSpecSize = spec.getSerializedSize();
        byte[] newBlocBytes;
        // A spec size of 0 means the bloc holds nothing, so the data becomes an empty array.
        if (0 != newSpecSize) {
            // change or set spec
            int blocSize = bloc.data.length + chunkShift - specSize + newSpecSize;
            // 2147483640 is Integer.MAX_VALUE - 7. A negative size comes from int overflow.
            if (blocSize < 0 || blocSize > 2147483640) {
                throw new IOException(
                        "Bloc revision " + bloc.getId() + " of size " + blocSize + " exceeds limits " + 2147483640);
            }
            // The new array is a separate copy, so bytes are read from bloc.data while the new
            // array is written.
            newBlocBytes = Arrays.copyOf(bloc.data, blocSize);
            if (blocSize > BLOC_LOG_THRESHOLD) {
                VM.log.kernelWarn("Bloc revision " + bloc.getId() + " of size " + blocSize
                        + " exceeds " + BLOC_LOG_THRESHOLD_MIB + "MiB.");
            }
            // Move what is after this chunk
            int copyLen = bloc.data.length - oldNextOffset - specSize;
            if (copyLen > 0) {
                System.arraycopy(bloc.data, oldNextOffset, newBlocBytes,
                        oldNextOffset + chunkShift, copyLen);
            }
            // copy new chunk data
            System.arraycopy(BufferType.COMPRESSED.getBuffer(this), 0, newBlocBytes, chunkOffSet, compSize);
            // copy the spec
            spec.writeTo(newBlocBytes, newBlocBytes.length - newSpecSize);
        } else {
            // Bloc is empty
            newBlocBytes = BlkBloc.EMPTY_BYTE_ARRAY;
        }
        BlkBloc bloc = this.bloc;
        // Both fields point to the same array, so readBloc's identity check does not parse the
        // bloc again.
        blocData = newBlocBytes;
        bloc.data = newBlocBytes;
        compChunkSize = compSize;
        specSize = newSpecSize;
        needsFlush = false;
    }

    private void readChunk(int aChunkNumber) throws IOException
    {
        // The same chunk is kept without flushing or decompressing.
        if (currentChunk == aChunkNumber) return;
        // Pending changes live in the decompressed buffer, which is about to be overwritten.
        flushIfNeeded();
        currentChunk = aChunkNumber;
        chunkNewSize = spec.getChunkDeflateSize(aChunkNumber);
        if (0 == chunkNewSize) {
            compChunkSize = 0;
            return;
        }
        byte[] buffer = BufferType.DECOMPRESSED.ensureCapacity(this);
        int offSet = spec.getChunkOffSet(aChunkNumber);
        // The return value is the number of compressed bytes read, needed later to move the bytes
        // after this chunk.
        compChunkSize = DECOMPRESSOR.decompress(bloc.data, offSet, buffer, 0, chunkNewSize);
    }

    private void readBloc(BlkBloc aBloc) throws IOException
    {
        // Compared by array identity: if the bloc's data was replaced elsewhere, the spec is
        // parsed again.
        if (aBloc == bloc && blocData == aBloc.data) return;
        flushIfNeeded();
        specSize = BlkBlocSpec.parse(aBloc.data, spec);
        currentChunk = -1;
        bloc = aBloc;
        blocData = aBloc.data;
    }

    @Override
    public BlkBloc unshareBloc(long aRevisionId, BlkBloc aBloc) throws IOException
    {
        assert aRevisionId != aBloc.getId();
        // The new bloc starts out sharing aBloc's data array; flushing it builds a new array.
        BlkBloc blk = new BlkBloc(aRevisionId, aBloc.data);
        /*
         * flush bloc being unshared
         */
        flushIfNeeded();
        /*
         * Keep only the latest revision of each record in the new bloc.
         */
        clearRevisions(blk);
        // Writes the last cleaned chunk into the new bloc.
        flushIfNeeded();
        // Records whose latest revision was a deletion are removed, so their positions are now
        // free.
        if (BlkFreeSlotState.DELETED_RECORDS_ONLY == spec.getFreeSlotState()) {
            updateAndFlushBlkFreeSlotState(BlkFreeSlotState.FREE_SLOTS);
        }
        return blk;
    }

    /**
     *
     * Removes all revisions but the latest one of each record of the given bloc. Records whose
     * latest revision is a deletion are removed completely.
     *
     * @param aBloc the bloc to clean
     * @throws IOException error reading data or during compression
     */
    private void clearRevisions(BlkBloc aBloc) throws IOException
    {
        readBloc(aBloc);
        for (int position = 0; position < BlkBlocSpec.RECORDS_PER_BLOC; position++) {
            int chunkNumber = BlkBlocSpec.toChunkNumber(position);
            readChunk(chunkNumber);
            int recOldSize = spec.getRecordLength(position);
            if (recOldSize == 0) continue; // Record is not stored
            // Find the number of bytes to remove
            int recOffset = spec.getRecordOffset(position);
            CodedInputStream in = newCodedInputStream(recOffset, recOldSize);
            int revisionSize = in.readUInt32();
            // A deletion as latest revision leaves 0 bytes; otherwise the length prefix and the
            // latest revision are kept.
            int recordNewSize = revisionSize == 0 ? 0 : (revisionSize + in.getTotalBytesRead());
            int recShift = recordNewSize - recOldSize;
            int chunkOldSize = spec.getChunkDeflateSize(chunkNumber);
            // The size never grows here. readChunk flushes each chunk once when the next one is
            // loaded.
            chunkNewSize = chunkOldSize + recShift;
            byte[] buffer = BufferType.DECOMPRESSED.ensureCapacity(this);
            int srcOffset = recOffset + recOldSize;
            int dstOffset = recOffset + recordNewSize;
            int len = chunkOldSize - srcOffset;
            // Moves the rest of the chunk left, over the older revisions.
            System.arraycopy(buffer, srcOffset, buffer, dstOffset, len);
            // update spec
            spec.setRecord(position, recOldSize + recShift);
            needsFlush = true;
        }
    }

    String toStringForLog()
    {
        return "chunk " + currentChunk + " in bloc revision " + bloc.getId() + " of size " + chunkNewSize;
    }

    @Override
    public String inspectPosition(BlkBloc aBloc, int aPosition) throws IOException
    {
        readBloc(aBloc);
        int recordLength = spec.getRecordLength(aPosition);
        if (0 == recordLength) return "no record at position " + aPosition;
        int chunkNumber = BlkBlocSpec.toChunkNumber(aPosition);
        readChunk(chunkNumber);
        int offset = spec.getRecordOffset(aPosition);
        StringBuilder log = new StringBuilder("Found the following revisions for record:\n");
        CodedInputStream in = newCodedInputStream(offset, recordLength);
        while (! in.isAtEnd()) {
            int revLength = in.readUInt32();
            long revTime;
            if (revLength == 0) { // deletion: stores the serialized long bitset.
                revTime = BlkLastFieldHelper.extractTxIdMaybeFix(in.readUInt64());
                log.append("* record deletion at transaction ").append(revTime).append("\n");
                continue;
            }
            int tag = in.readTag();
            long persistentRevTime = in.readSInt64();
            revTime = BlkLastFieldHelper.extractTxIdMaybeFix(persistentRevTime);
            log.append("* record creation or modification at transaction ").append(revTime).append("\n");
            // The bytes consumed are the encoded sizes of the tag and the bitset.
            int readInRev = CodedOutputStream.computeUInt32SizeNoTag(tag);
            readInRev += CodedOutputStream.computeSInt64SizeNoTag(persistentRevTime);
            in.skipRawBytes(revLength - readInRev);
        }
        return log.toString();
    }
}
