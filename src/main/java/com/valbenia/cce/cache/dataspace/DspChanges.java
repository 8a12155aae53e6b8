/*
 * Kinds of dataspace change recorded in a transaction and replayed at commit. Each constant passes
 * the DspDataspaceCache to one TxChangeHandler callback and reports its TxChangeType. CREATE and
 * SHARE order changes by ascending dataspace id and PURGE by descending id; CLOSE and REOPEN
 * supply no comparator of their own. SHARE first replays CREATE and then reports dataset sharing
 * from the source home.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.transactions.TxChange;

import java.util.Comparator;

public enum DspChanges implements TxChange<DspDataspaceCache>  {
 
	CREATE {
		public void apply(TxChangeHandler aCommitProcess, DspDataspaceCache aHome) {
			aCommitProcess.handleHomeInsert(aHome); 
		}
		public TxChangeType getType() { return TxChangeType.DATASPACE_CREATE; }	
		@Override public Comparator<DspDataspaceCache> getComparatorOrNull() { return PARENT_FIRST; }
	},
	CLOSE {
		public void apply(TxChangeHandler aCommitProcess, DspDataspaceCache aHome) { 
			aCommitProcess.handleHomeClose(aHome); 
		}
		public TxChangeType getType() { return TxChangeType.DATASPACE_CLOSE; }	
	},
	PURGE {
		public void apply(TxChangeHandler aCommitProcess, DspDataspaceCache aHome) { 
			aCommitProcess.handleHomeDelete(aHome); 
		}
		public TxChangeType getType() { return TxChangeType.DATASPACE_PURGE; }	
		@Override public Comparator<DspDataspaceCache> getComparatorOrNull() { return CHILDREN_FIRST; }
	}, 
	REOPEN {
		public void apply(TxChangeHandler aCommitProcess, DspDataspaceCache aHome) {
			aCommitProcess.handleHomeReopen(aHome); 
		}
		public TxChangeType getType() { return TxChangeType.DATASPACE_REOPEN; }	
	}, 
	SHARE {
		
		public void apply(TxChangeHandler aCommitProcess, DspDataspaceCache aHome) { 
			// Register as a create first
			CREATE.apply(aCommitProcess, aHome); 
			DspDataspace dsp = aHome.getAdaptationHome(); 
			DspDataspace sourceHome = dsp.getParent();
			// handleShareDataset() expects the home that shares the data, while in branch creation, parent is version...
			if(dsp.isBranch()) {
				sourceHome = sourceHome.getParent();
			}
			// The source is the parent, or the grandparent when the new dataspace is a branch; the
			// third argument is passed as null.
			aCommitProcess.handleShareDataset(sourceHome, dsp, null);
		}
		public TxChangeType getType() { return TxChangeType.DATASPACE_SHARE; }	
		@Override public Comparator<DspDataspaceCache> getComparatorOrNull() { return PARENT_FIRST; }
	}, 	
	
	; 
	/**
	 * Ascending id order, used by CREATE and SHARE; the reversed form orders PURGE by descending
	 * id.
	 */
	private static final Comparator<DspDataspaceCache> PARENT_FIRST = Comparator.comparingLong(DspDataspaceCache::getId);
	final static Comparator<DspDataspaceCache> CHILDREN_FIRST = PARENT_FIRST.reversed(); 
}
