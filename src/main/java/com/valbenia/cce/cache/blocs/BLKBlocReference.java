/*
 * Soft reference to a BlkBloc that keeps the bloc's id, so that after the collector clears it the
 * repository's last-committed bloc cache can be told which entry went away.
 */
package com.valbenia.cce.cache.blocs;

import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.memory.MemBreakable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

final class BLKBlocReference extends SoftReference<BlkBloc> implements MemBreakable<BlkBloc> {
	private final long id;

	BLKBlocReference(BlkBloc aReferent, ReferenceQueue<Object> aQueue) {
		super(aReferent, aQueue);
		id = aReferent.getId();
	}

	@Override
	public void onReferenceBreak(CfRepository aRepository) {
		if (null == aRepository) return;
		aRepository.getCache().getLastCommittedBlocs().onBlocReferenceCleared(id);
	}

}
