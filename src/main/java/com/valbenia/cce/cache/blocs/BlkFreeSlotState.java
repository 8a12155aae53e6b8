package com.valbenia.cce.cache.blocs;

/**
 * The code is stored above bit 11 of the bloc spec trailer, so it must stay within 0 to 31.
 */
public enum BlkFreeSlotState {
	/**
	 * Placeholder until the effective state is computed.
	 */
	UNKNOWN(0) {
		@Override
		public boolean hasFreeSlot(boolean aConsiderDeletedRecord) {
			throw new IllegalStateException(
					"Compute the effective state before calling this method.");
		}
	},
	DELETED_RECORDS_ONLY(1) {
		@Override
		public boolean hasFreeSlot(boolean aConsiderDeletedRecord) {
			return aConsiderDeletedRecord;
		}
	},
	FREE_SLOTS(2) {
		@Override
		public boolean hasFreeSlot(boolean aConsiderDeletedRecord) {
			return true;
		}
	},
	FULL(3) {
		@Override
		public boolean hasFreeSlot(boolean aConsiderDeletedRecord) {
			return false;
		}
	};

	private final int code;

	private BlkFreeSlotState(int code) {
		this.code = code;
	}

	final int getCode() {
		return code;
	}

	/**
	 * @param aConsiderDeletedRecord
	 *            when true the bloc with deleted records are consider free
	 * @return true if the state of the bloc indicates that it has a free slot
	 */
	public abstract boolean hasFreeSlot(boolean aConsiderDeletedRecord);

	static BlkFreeSlotState valueOfCode(int code) {
		for (BlkFreeSlotState state : values()) if (code == state.getCode()) return state;
		// Unknown codes read back as UNKNOWN.
		return UNKNOWN;
	}
}
