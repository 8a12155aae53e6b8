/*
 * Indexes the dataspaces of one cache in two compressed position trees and records their lifecycle
 * changes for the transaction. byKey maps the cache id derived from a home key to its
 * DspDataspace; byParent maps a composite id, parent id in the high 32 bits and own id in the low
 * bits, to the DspDataspaceCache, so all children of a parent share one contiguous range.
 * registerDataspace writes both trees and records a DspChanges entry when one is given, while
 * remove writes null into both and records PURGE. The copy constructor takes snapshot() of both
 * trees, and a key with no entry counts as deleted.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCache_HomesComparator;
import com.valbenia.cce.cache.transactions.CacheAbstract;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeKeyBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public  final class DspCache extends CacheAbstract {

	private final CompressedPositionTree<DspDataspace> byKey; 
	private final CompressedPositionTree<DspDataspaceCache> byParent; 
	/**
	 * May be null, since it comes from newInstanceOrNull.
	 */
	private final RtaAutoIncrementAdaptation autoIncrements;
	
	RtaAutoIncrementAdaptation getAutoIncrements() {
		return this.autoIncrements;
	}

	public DspCache(CfCache aCache) { 
		super(aCache);
		this.byKey = CompressedPositionTree.newCache(); 
		this.byParent = CompressedPositionTree.newCache();
		this.autoIncrements = RtaAutoIncrementAdaptation.newInstanceOrNull(aCache);
	}
	
	public DspCache(DspCache another) {  // copy constructor (cloning)
		super(another);
		this.byKey = another.byKey.snapshot(); 
		this.byParent = another.byParent.snapshot(); 
		// Reuses the source's instance when present, otherwise tries to build one again from the
		// source's cache.
		this.autoIncrements = (null != another.autoIncrements) ? another.autoIncrements : RtaAutoIncrementAdaptation.newInstanceOrNull(another.getCache());

	}
	
	
	DspDataspaceCache getDataspace(DspDataspace adaptationHome) { 
		return this.byParent.get(getIdInByParent(adaptationHome)); 
	}
	
	
	public DspDataspace getDataspace(HomeKey aKey) { 
		return getDataspace(HomeKeyBridge.getCacheId(aKey)); 
	}
	
	DspDataspace getDataspace(long cacheId) { 
		return this.byKey.get(cacheId); 
	}

	
	public void remove(TxTransactionContext aTxContext, DspDataspace aHome, boolean aRegisterChange) {
		// Tables and datasets of the home are removed through the transaction context before its
		// own entries are cleared.
		aTxContext.getTables().removeAllTables(aHome);
		aTxContext.getDatasets().removeAllDatasets(aTxContext, aHome);
		long idInByParent = getIdInByParent(aHome);
		// The old cache entry is read before being overwritten with null so the PURGE change can
		// carry it.
		DspDataspaceCache old = this.byParent.get(idInByParent);
		this.byParent.put(idInByParent, null);
		long cacheId = getCacheId(aHome);
		this.byKey.put(cacheId, null);
		if (aRegisterChange) {
			registerChange(DspChanges.PURGE, old);
		}
	}
	
	public Iterable<DspDataspace> getAllOpenBranches() { 
		return collectOpen(false);
	}

	public Iterable<DspDataspace> getAllOpenVersions() { 
		return collectOpen(true);
	}

	private Iterable<DspDataspace> collectOpen(boolean aIsVersion) { 
		Predicate<DspDataspace> predicate = dsp->(dsp.isVersion()==aIsVersion);
		predicate = predicate.and(DspDataspace::isOpen);
		// Scans the whole key range and keeps open homes whose version flag matches aIsVersion.
		return this.byKey.collectRange(HomeKeyBridge.getMinKey(), HomeKeyBridge.getMaxKey(), predicate);
	}
	

	public Iterable<DspDataspace> getAllLoadedHomes(final boolean forceLoadingIfOpen) {
		List<DspDataspace> result = this.byKey.collectRange(
				HomeKeyBridge.getMinKey(), HomeKeyBridge.getMaxKey(), d->(d._isLoaded() || (forceLoadingIfOpen && d.isOpen())));
		result.sort(CfCache_HomesComparator.SINGLETON);
		return result;
	}

	List<DspDataspace> getChildren(DspDataspace aHome) { 
		List<DspDataspace> r = new ArrayList<DspDataspace>(); 
		// Children range over composite ids: for home id 5, min is 5<<32 = 21474836480 and max is
		// min | 0xFFFFFFFF = 25769803775. The filter drops the home's own DspDataspaceCache should
		// it fall inside that range.
		long min = aHome.getId()<<32; 
		long max = min | Integer.toUnsignedLong(-1); 
		DspDataspaceCache dataspaceCache = aHome.getDataspaceCache(false);
		this.byParent.collectRange(r, min, max, t->(t!=dataspaceCache), DspDataspaceCache::getAdaptationHome); 
		return r; 
	}
	
	
	public DspDataspace loadDataspace(long aId, HomeKey aKey, DspDataspace aParent, long aCreation, long aTermination) { 
		return newDataspace(aId, aKey, aParent, aCreation, aTermination, null); // null means not to register as 'create'!!!
	}
	
	DspDataspace createDataspace(long aId, HomeKey aKey, DspDataspace aParent, long aCreation, long aTermination, boolean startWithEmptyContent) {
		// An empty start records CREATE; otherwise SHARE is recorded and all datasets are shared
		// into the new dataspace.
		DspChanges change = startWithEmptyContent ? DspChanges.CREATE : DspChanges.SHARE;
		DspDataspace newDataspace = newDataspace(aId, aKey, aParent, aCreation, aTermination, change);
		if (!startWithEmptyContent) {
			this.getCache().getDstCache().shareAllDatasets(newDataspace, this.getCache().getTblCache());
		}
		return newDataspace;
	}
	
	private DspDataspace newDataspace(long aId, HomeKey aKey, DspDataspace aParent, long aCreation, long aTermination, DspChanges aChange) {
		DspDataspace dsp = new DspDataspace(this.getCache(), aId, aKey, aParent);
		DspDataspaceCache cfHome = new DspDataspaceCache(dsp, aCreation, aTermination);
		registerDataspace(dsp, cfHome, aChange);
		return dsp;
	}
	
	public void registerDataspace(DspDataspace dsp, DspDataspaceCache cfHome, DspChanges aChange) { 
		this.byKey.put(getCacheId(dsp), dsp); 
		this.byParent.put(getIdInByParent(dsp), cfHome); 
		if (null != aChange) {
			registerChange(aChange, cfHome);			
		}
	}	
	
	void closeHome(DspDataspace aHome) {
		// Re-registers the home with its dataspace cache and a CLOSE change, then drops its tables
		// from the table cache.
		registerDataspace(aHome, aHome.getDataspaceCache(true), DspChanges.CLOSE);
		this.getCache().getTblCache().removeAllTables(aHome);
	}
	
	private static long getIdInByParent(DspDataspace dsp) {
		DspDataspace parent = dsp.getParent();
		// A root gets 0 in the high part. For parent id 5 and own id 7 the result is (5<<32)|7 =
		// 21474836487. Own ids must fit in 32 bits, or ranges of different parents overlap.
		long id = (null == parent) ? 0L  : (parent.getId()<<32);
		return id | dsp.getId();
	}
	
	private static long getCacheId(DspDataspace dsp) { 
		return HomeKeyBridge.getCacheId(dsp.getKey());
	}
	
	void reopen(DspDataspaceCache aHome) {
		registerChange(DspChanges.REOPEN, aHome);
	}
	
	boolean isDeleted(DspDataspace aDsp) {
		// A home is deleted when its key no longer maps to a dataspace, for example after remove
		// wrote null for it.
		return (null == this.getDataspace(aDsp.getKey()));
	}
	

}
