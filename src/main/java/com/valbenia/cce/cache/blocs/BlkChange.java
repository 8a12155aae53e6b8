/*
 * The two kinds of bloc change a transaction records: CREATE and UPDATE each pass their bloc to
 * the matching commit handler method and report their change type. WRITEABLE groups both and is
 * used to collect and count pending bloc changes.
 */
package com.valbenia.cce.cache.blocs;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.transactions.TxChange;

import java.util.EnumSet;

enum BlkChange implements TxChange<BlkBloc> {
	CREATE {

		@Override
		public void apply(TxChangeHandler aCommitProcess, BlkBloc aCreatedBlocRevision) {
			aCommitProcess.handleNewBlocRevision(aCreatedBlocRevision);
		}

		@Override
		public TxChangeType getType() {
			return TxChangeType.BLOC_CREATE;
		}
	},
	UPDATE {

		@Override
		public void apply(TxChangeHandler aCommitProcess, BlkBloc aUpdatedBlocRevision) {
			aCommitProcess.handleBlocRevisionUpdate(aUpdatedBlocRevision);
		}

		@Override
		public TxChangeType getType() {
			return TxChangeType.BLOC_UPDATE;
		}
	};

	static final Iterable<BlkChange> WRITEABLE = EnumSet.of(CREATE, UPDATE);
}
