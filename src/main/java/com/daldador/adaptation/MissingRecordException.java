/*
 * Builds and throws the error raised when a record position cannot be read from a table, with a
 * message naming the position, bloc, table and the table's last committed and running
 * transactions.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfTableCache;

/**
 * Exception raised when a record lookup, such as
 * {@link OcRDefined#lookupOccurrence(CfTableCache)}, cannot return the
 * asked record because it does not exist.
 * 
 * 
 */
final class MissingRecordException extends IllegalStateException {

	/* package */static MissingRecordException throwMissingBloc(CfTableCache aTable, int aBlocId, int aOccId) {
		// The return type lets callers write throw around the call so the compiler sees the path
		// end; this method itself never returns normally.
		StringBuilder sb = headerMessage(aTable, aBlocId, aOccId);
		sb.append(": No such bloc.");

		throw new MissingRecordException(sb.toString());
	}

	/* package */static MissingRecordException throwMissingRecordWithDebugInformation(String aReason,
			CfTableCache aTable, int aBlocId, int aOccId, long aReadTx) {
		StringBuilder sb = headerMessage(aTable, aBlocId, aOccId);

		// A readTx of -1 stands for no transaction id, as passed when the latest record was read,
		// and is left out of the message.
		if (-1 != aReadTx) {
			sb.append(" at transaction id=").append(aReadTx);
		}

		sb.append(": ").append(aReason);

		throw new MissingRecordException(sb.toString());
	}

	private static StringBuilder headerMessage(CfTableCache aTable, int aBlocId, int aOccId) {
		StringBuilder sb = new StringBuilder(256);
		sb.append("Cannot fetch record at position=").append(aOccId).append(" in bloc=").append(aBlocId)
				.append(" from table ").append(aTable).append(" (last committed transaction=")
				.append(aTable.getLastCommittedTransaction()).append(" running transaction=")
				.append(aTable.getRunningTransaction()).append(")");
		return sb;
	}

	private MissingRecordException(String aMessage) {
		super(aMessage);
	}
}
