/*
 * Indexes DcsDiffOccurrence values by record key in an IdxTree treated as a primary-key index,
 * offering lookup, insertion, a count of insertions and an iterator that walks the stored values
 * through a scan of the root. Adding or removing references is refused with
 * UnsupportedOperationException.
 */
package com.daldador.adaptation;

import com.valbenia.cce.indexing.IdxScanNode;
import com.valbenia.cce.indexing.IdxTree;

import java.util.Iterator;

// CHECKSTYLE:OFF

final class DcsTreeForModifiedOccurrence extends IdxTree
// CHECKSTYLE:ON
{
    private int size;

    DcsTreeForModifiedOccurrence(RCpNode aComparator)
    {
        super(aComparator);
    }

    int getSize()
    {
        return size;
    }

    @Override
    protected boolean isPrimaryKeyIndex()
    {
        return true;
    }

    DcsDiffOccurrence getDeltaOccurrence(Object IccRecordKey)
    {
        return (DcsDiffOccurrence) getValueForKey_synched(IccRecordKey);
    }

    void addDeltaOccurrence(Object aKey, DcsDiffOccurrence aDiff)
    {
    	doInsertEntry(aKey, aDiff, true);
        // The counter is bumped after every insert that returns normally, with no check of whether
        // the key was already in the tree.
        size++;
    }

    Iterator<DcsDiffOccurrence> iterator()
    {
        return new Iterator<DcsDiffOccurrence>()
        {
            // The scan is created once per iterator, so each iterator walks the tree on its own;
            // next and hasNext both delegate to it.
            private final IdxScanNode scan = DcsTreeForModifiedOccurrence.this.wrapRoot();

            @Override
            public DcsDiffOccurrence next()
            {
                return (DcsDiffOccurrence) scan.nextValue();
            }

            @Override
            public boolean hasNext()
            {
                return this.scan.hasNext();
            }


        };
    }

	@Override
	public void addReference(Object key, OcrReference aReference, boolean canOverride) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeReference(Object aKey, OcRDefined aReference, boolean failIfAbsent) {
		throw new UnsupportedOperationException();
	}

}
