package com.valbenia.cce.cache.blocs;

import com.daldador.com.google.protobuf.RecordData;
import com.valbenia.cce.cache.schema.descriptors.DmdStore;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;

import java.util.GregorianCalendar;

/**
 * Static helpers for the long bitset kept in the last transaction id field: 3 header bits above a
 * 61-bit transaction id.
 */
public final class BlkLastFieldHelper
{

    /**
     * Transaction id the clock gives for the calendar day built here. Masked ids at or above it
     * are read as stored with the old offset, 5 bits too high.
     */
    private static final long MAX_TX_ID = TxmTransactionManager.getClock()
            .timestampToId(new GregorianCalendar(2999, 11, 31).getTimeInMillis());
    /**
     * Equals 2^61 - 1: keeps the low 61 bits and clears the 3 header bits.
     */
    private static final long LAST_MODIFICATION_TIMESTAMP_MASK = 2305843009213693951L;
    private static final long OLD_VERSION_TIMESTAMP_MASK_OFFSET = 5L;

    private BlkLastFieldHelper()
    {
        throw new UnsupportedOperationException("Do not instantiate");
    }

    /**
     * Reads the long bitset stored in the last transaction id field of a record. The 3 highest
     * bits store header information about the record and the lower 61 bits store the transaction
     * id itself.
     * 
     * @param aData the record to read
     * @return the long bitset, or 0 if the field is not set
     */
    public static long getMultiValueBitSet(RecordData aData)
    {
        // A record whose field was never set reads as 0, so it has no header bits and transaction
        // id 0.
        Long bs = (Long) aData.getValueByIndex(
                DmdStore.MetaDataFields.LAST_TRANSACTION_ID.getIndex(aData));
        if (null == bs) return 0;
        return bs;
    }

    /**
     * Writes the long bitset into the last transaction id field of a record.
     * 
     * @param aData the record to update
     * @param aBitset the long bitset to store
     */
    public static void setMultiValueBitSet(RecordData aData, long aBitset)
    {
        aData.setValueByIndex(DmdStore.MetaDataFields.LAST_TRANSACTION_ID.getIndex(aData), aBitset);
    }

    /**
     * 
     * @return the createdOrLastModifiedTimestamp for the given long bitset ignoring any header
     *         data.
     * 
     */
    public static long extractTxId(long aLongBitset)
    {
        return LAST_MODIFICATION_TIMESTAMP_MASK & aLongBitset;
    }

    /**
     * 
     * @return the createdOrLastModifiedTimestamp for the given long bitset ignoring any header
     *         data. Transaction ids stored with the old offset are shifted back.
     *
     */
    static long extractTxIdMaybeFix(long aLongBitset)
    {
        long txId = extractTxId(aLongBitset);
        // Ids below the bound are returned as they are; only ids at or above it are shifted back.
        if (txId < MAX_TX_ID) {
            return txId;
        }
        return fixTxId(txId);
    }

    private static long fixTxId(long aTxId)
    {
        // The id is non-negative after masking, so the signed shift fills with zeros.
        return aTxId >> OLD_VERSION_TIMESTAMP_MASK_OFFSET;
    }

    /**
     * Records whose transaction id was stored with the old offset are rewritten in place with the
     * shifted transaction id, keeping the header bits.
     *
     * @param recordData the record to fix
     */
    static void fixTxIdIfOldOffset(RecordData recordData)
    {
        long longBitset = getMultiValueBitSet(recordData);
        long txId = extractTxId(longBitset);
        if (txId < MAX_TX_ID) {
            return;
        }
        txId = fixTxId(txId);
        // 0xE000000000000000L is the complement of the 61-bit mask, so the header bits are kept as
        // they were.
        longBitset = txId | (longBitset & 0xE000000000000000L);
        setMultiValueBitSet(recordData, longBitset);
    }
}
