/*
 * Receives each legacy table vector from the base class and records, per TAR id, a holder with the
 * encoded vector and the id of its shared part. Shared parts are encoded separately and
 * deduplicated in a map, so equal parts get one SHR row and one id. The filled tree is the pass's
 * result.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.SQLWrappingException;
import com.valbenia.cce.cache.ctv.CtvEncoder;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.trie.CompressedPositionTree;

import java.util.HashMap;
import java.util.Map;

/**
 * Processes one by one all legacy table vectors to create the deduplicated SHR rows and
 * populate a cache tree of the TRV locations, indexed by TAR id.
 */
final class Mig56MigrateTableVectors
        extends Mig56ProcessTableVectorFromATB<CompressedPositionTree<GrsCtvHolder>>
{
    private final CompressedPositionTree<GrsCtvHolder> trvLocs = CompressedPositionTree.newCache();
    /**
     * Maps each encoded shared part to the SHR id returned by its insertion.
     */
    private final Map<Mig56GrsCtvHolder.ForInsertInShr,Long> dedup = new HashMap<>();
    private final CtvEncoder encoder = new CtvEncoder();

    Mig56MigrateTableVectors(Mig56MigrateStructures aMigration)
    {
        super(aMigration);
    }

    @Override
    String purposeForLog()
    {
        return "migration to TAR and SHR";
    }

    @Override
    void processTableVector(int aTarId, CtvTableVector aCtv) throws SQLWrappingException
    {
        byte[] loc = encoder.encodeAndCompress(aCtv, true);
        long shrId = -1L;
        int size = aCtv.getSize();
        // A shared part exists only when some entries are not local; size 10 with 10 local keeps
        // shrId at -1.
        if (aCtv.getLocalCount() < size)
            shrId = deduplicateSharedPart(aCtv);
        GrsCtvHolder locHolder = new Mig56GrsCtvHolder.ForInsertInTrv(aTarId, shrId, loc);
        trvLocs.put(aTarId, locHolder);
    }

    @Override
    CompressedPositionTree<GrsCtvHolder> getProcessedResult()
    {
        return trvLocs;
    }
    
    private long deduplicateSharedPart(CtvTableVector aCtv)
    {
        byte[] enc = encoder.encodeAndCompress(aCtv, false);
        Mig56GrsCtvHolder.ForInsertInShr toDedup = new Mig56GrsCtvHolder.ForInsertInShr(enc);
        // createShr inserts a row only for an unseen key; a repeat reuses the stored id.
        Long existing = dedup.computeIfAbsent(toDedup, this::createShr);
        return existing.longValue();
    }

    private long createShr(Mig56GrsCtvHolder.ForInsertInShr aShr)
    {
        return getMigration().insertShr(aShr);
    }
}
