/*
 * Static helpers that reach from the public Adaptation and AdaptationHome types to the internal
 * cache objects behind them. Most methods cast an Adaptation to CfContent or CfOccurrence, or a
 * home to DspDataspace. They then read a record key, a resolved node value, the owning dataset,
 * its schema, a revision, or another adaptation of the same dataset such as its header, history or
 * rights content. A cast throws ClassCastException when given an implementation that is not one of
 * those internal types.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceInherited;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;

import java.util.Objects;

@EBXInternalAPI
public final class AdaptationBridge {

    /**
     * Delegates to the occurrence, so the record must be a CfOccurrence.
     */
    public static Object getIccRecordKey(Adaptation aRecord) {
        return toCfOccurrence(aRecord).getIccRecordKey();
    }

    /**
     * Reads the node value with full resolution, passing true as the first flag; the equality
     * check below uses it to get the internal form of each side.
     */
    public static Object getInternalIccValueForNode(TNode aNode, Adaptation aRecord) {
        return toCfContent(aRecord).getValueForNodeWithFullResolution(true, aNode);
    }
    /**
     * Computes the record key using the table function of the given table.
     */
    public static Object getIccRecordKey(final PrimaryKey aPrimaryKey, final AdaptationTable aTable) {
        // The table function is fetched through AdaptationTableBridge on each call and handed to
        // the key, which does the conversion.
        return aPrimaryKey.getIccRecordKey(AdaptationTableBridge.getTableFunction(aTable));
    }

    static OcRDefined getOcRReference(final Adaptation aRecord) {
        return toCfOccurrence(aRecord).getOcRReference();
    }

    public static DstDataset getDataset(final Adaptation anAdaptation) {
        return toCfContent(anAdaptation).getDataset();
    }

    public static Schema getSchema(Adaptation anAdaptation) {
        CfContent cfContent = toCfContent(anAdaptation);
        // The content type is passed along with the dataset, so the schema returned is the one the
        // dataset gives for that kind of content.
        return cfContent.getDataset().getSchema(cfContent.getContentType());
    }

    public static CfContent toCfContent(final Adaptation anAdaptation) {
        return (CfContent) anAdaptation;
    }

    public static CfOccurrence toCfOccurrence(final Adaptation anAdaptation) {
        return (CfOccurrence) anAdaptation;
    }

    public static CfrEntity getRevision(final CfContent anAdaptation) {
        final CfrEntity rev = anAdaptation.getRevisionEntity();
        if (null != rev)
            return rev;
        // With no revision of its own, an instance whose content type is not the header takes the
        // revision of the header adaptation of its table's container. Header content, or content
        // that is not an instance, yields null.
        if (anAdaptation.isInstance() && !anAdaptation.getContentType().isHeader()) {
            return anAdaptation.getTableImpl().getContainer().getAdaptation(CfContentType.HEADER).getRevisionEntity();
        }

        return null;
    }

    public static SchemaLocation getSchemaLocationAsPersisted(final Adaptation anAdaptation) throws Exception {

        return getDataset(anAdaptation).getSchemaName();
    }

    public static AdaptationReference generateFreeNameFromParent(final AdaptationReference parentAdaptationName, final DspDataspace home) {

        // Counts attempts and passes the count to the name generator on each try.
        int tryCount = 0;

        // The dataspace is loaded before any candidate is checked against its datasets.
        home.ensureLoaded();

        // Loops with no limit until a candidate passes both checks.
        for (;;) {

            tryCount++;

            final String name = home.npa_generateRandomNameFromParent(parentAdaptationName, tryCount);

            final AdaptationReference pname = AdaptationReference.forPersistentName(name);

            // A name is free only if no dataset of this dataspace has it and the repository's raw
            // cache does not report the reference as used.
            if (home.lookupDataset(pname) == null && !home.getRepository().getCache().getRawCache().isReferenceUsed(pname)) {
                return pname;
            }
        }
    }

    public static boolean isEqualTerminalNodeOfRecords(final Path aTerminalNodePath, final Adaptation aRecordOnLeft, final Adaptation aRecordOnRight) {

        // The assert runs only when assertions are enabled; otherwise a null record fails with a
        // NullPointerException on the next line.
        assert (aRecordOnLeft != null && aRecordOnRight != null);
        // The same path is resolved separately in each record's schema node, and each result is
        // cast to TNode.
        TNode leftNode= (TNode) aRecordOnLeft.getSchemaNode().getNode(aTerminalNodePath, true, true);
        TNode rightNode= (TNode) aRecordOnRight.getSchemaNode().getNode(aTerminalNodePath, true, true);
        
        final Object internalIccValueOnLeft = getInternalIccValueForNode(leftNode, aRecordOnLeft);
        final Object internalIccValueOnRight = getInternalIccValueForNode(rightNode, aRecordOnRight);

        // Two null internal values count as equal.
        if (internalIccValueOnLeft == null && internalIccValueOnRight == null)
            return true;

        // When exactly one side is null, the check falls back to the values returned by get,
        // compared with the right node's isInstanceEqual.
        if (internalIccValueOnLeft == null || internalIccValueOnRight == null)
            return rightNode.isInstanceEqual(aRecordOnLeft.get(aTerminalNodePath), aRecordOnRight.get(aTerminalNodePath));

        // Both values are present, and only the left node's comparator is used to compare them.
        return leftNode.getIccComparator().isEqualForBasicDefinedValues(internalIccValueOnLeft, internalIccValueOnRight);
    }

    public static boolean isInheritedAndOcculting(final Adaptation anAdaptation) {
        // Records that do not inherit return false before the cast below is reached.
        if (!anAdaptation.isOccurrenceInheriting())
            return false;

        // the following cast is possible as occurrenceInheriting means
        // that adaptation is inherited.
        final CfOccurrenceInherited occ = (CfOccurrenceInherited) anAdaptation;
        // The result is whether the revision being inherited occults.
        return occ.getRevisionBeingInherited().isOcculting();
    }

    public static AdaptationFilter getRecordFilter(final CfNodeRef aCfNodeRef) {

        return aCfNodeRef.getRecordFilter();
    }

   
    public static Adaptation getInstanceHeader(final Adaptation targetInstance) {
        // Header, history and rights content are each fetched from the record's dataset by content
        // type.
        return getDataset(targetInstance).getAdaptation(CfContentType.HEADER);
    }
    
    public static CfContent getInstanceHistory(final Adaptation instanceToBeUsed) {
        return toCfContent(instanceToBeUsed).getDataset().getAdaptation(CfContentType.HISTORY);
    }


    public static Adaptation getInstanceAccessRights(final Adaptation currentInstance) {
        return toCfContent(currentInstance).getDataset().getAdaptation(CfContentType.RIGHTS);
    }

    

    public static CfCacheSchemaCompilation getSchemaCompilationCache (final AdaptationHome dataspace) {
        // A null home fails here; a home that is not a DspDataspace fails at the cast with
        // ClassCastException.
        Objects.requireNonNull(dataspace);
        return ((DspDataspace) dataspace).getRepository().getSchemaCompilation();
    }
}
