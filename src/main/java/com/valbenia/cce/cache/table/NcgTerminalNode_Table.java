/*
 * Resolves the value of a table node. For a dataset content or an update holder, it looks up the
 * table by the adaptation path captured at construction. For a record defined locally in a
 * dataset, it fetches the transactional table from that occurrence's dataset by schema path and
 * content type. Every other record-level context (own and inherited values of local occurrences,
 * inherited occurrences, create holders, revision occurrences and tuples) throws
 * IllegalStateException. The inherited value for dataset contents and update holders is always
 * null.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.rm.XtbTuple;
import com.valbenia.schema.Path;

final class NcgTerminalNode_Table extends NcgNodeContentGetter {

	/**
	 * Adaptation path of the table, read once from the node; getTable resolves it against
	 * whichever CfContent is passed in, so one getter can be used for different contents.
	 */
	private final Path tablePath;

	/**
	 * @param aTableNode the node of the table
	 */
	protected NcgTerminalNode_Table(final TNode aTableNode) {
		super();
		this.tablePath = aTableNode.getPathInAdaptation();
	}

	/**
	 * Declared to return Object only so that callers can write "return
	 * throwExceptionForRecord(...)"; it never returns normally.
	 */
	private Object throwExceptionForRecord(final TNode thisNode) {
		throw new IllegalStateException(
				"A table cannot be defined inside a record (" + thisNode.toStringId() + ").");
	}

	/**
	 * A table node has no inherited value here, so the inherited-value variants for dataset
	 * contents and update holders return null rather than throwing.
	 */
	private Object getInheritedValue() {
		return null;
	}

	private TblTable getTable(final CfContent anInstance) {
		return anInstance.getTable(this.tablePath);
	}

	@Override
	protected Object getCfContent_OwnValue(final boolean isInternalIccValue,
			final CfContent aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		// The own value is simply the table found by path; no inheritance step is involved.
		return getTable(aContent);
	}

	@Override
	protected Object getCfContent_InheritedValue(final boolean isInternalIccValue,
			final CfContent aContent,
			final TNode thisNode) {
		return getInheritedValue();
	}

	@Override
	protected Object getCfContent_Value(final boolean isInternalIccValue,
			final CfContent aContent,
			final TNode thisNode) {
		// The resolved value coincides with the own value, because the table lookup has nothing to
		// resolve.
		return getTable(aContent);
	}

	@Override
	protected Object getCfOccurrenceDefined_OwnValue(final boolean isInternalIccValue,
			final CfOccurrenceDefinedLocally aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	protected Object getCfOccurrenceDefined_InheritedValue(final boolean isInternalIccValue,
			final CfOccurrenceDefinedLocally aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	protected Object getCfOccurrenceDefined_Value(@SuppressWarnings("unused") final boolean isInternalIccValue,
			final CfOccurrenceDefinedLocally aContent,
			final TNode aNode) {
		// This lookup differs from the CfContent case, which goes by adaptation path. Here the
		// transactional table is taken from the occurrence's dataset by schema path and content
		// type, and its adaptation-facing table is returned.
		final DstDataset dst = aContent.getDataset();
		final TblTableInTransaction tblImpl = dst.getTable(aNode.getPathInSchema(),
				aContent.getContentType());
		return tblImpl.getAdaptationTable();
	}

	@Override
	protected Object getCfOccurrenceInherited_OwnValue(final boolean isInternalIccValue,
			final CfOccurrenceInherited aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	protected Object getCfOccurrenceInherited_InheritedValue(final boolean isInternalIccValue,
			final CfOccurrenceInherited aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	protected Object getCfOccurrenceInherited_Value(final boolean isInternalIccValue,
			final CfOccurrenceInherited aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getContextForCreate_OwnValue(final boolean isInternalIccValue,
			final CfContentHolderForCreate<?> aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getContextForCreate_InheritedValue(final boolean isInternalIccValue,
			final CfContentHolderForCreate<?> aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getContextForCreate_Value(final boolean isInternalIccValue,
			final CfContentHolderForCreate<?> aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getContextForUpdate_OwnValue(final boolean isInternalIccValue,
			final CfContentHolderForUpdate aContent,
			final TNode thisNode) {
		final CfContent instance;
		try
		{
			// A ClassCastException from getContent is reported as the table-inside-record error
			// instead of propagating.
			instance = aContent.getContent();
		}
		catch (ClassCastException ex) {
			return throwExceptionForRecord(thisNode);
		}
		return getTable(instance);
	}

	@Override
	public Object getContextForUpdate_InheritedValue(final boolean isInternalIccValue,
			final CfContentHolderForUpdate aContent,
			@SuppressWarnings("unused") final TNode thisNode) {
		return getInheritedValue();
	}

	@Override
	public Object getContextForUpdate_Value(final boolean isInternalIccValue,
			final CfContentHolderForUpdate aContent,
			final TNode thisNode) {
		// Same implementation for value: just call getContextForUpdate_OwnValue() ...
		return getContextForUpdate_OwnValue(isInternalIccValue, aContent, thisNode);
	}

	@Override
	public Object getOcRDefined_Value(final boolean isInternalIccValue,
			final CfrOccurrence thisRevision,
			final CfTableCache tableThatIsViewed,
			final TNode thisNode) {
		// Revision occurrences are record-level contexts, so both revision variants reject a table
		// node.
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getOcRInherited_Value(final boolean isInternalIccValue,
			final CfrOccurrence thisRevision,
			final CfTableCache tableThatIsViewed,
			final CfTableCache tableHoldingRevision,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getXtbTuple_Value(final boolean isInternalIccValue,
			final XtbTuple aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getXtbTuple_OwnValue(final boolean isInternalIccValue,
			final XtbTuple aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

	@Override
	public Object getXtbTuple_InheritedValue(final boolean isInternalIccValue,
			final XtbTuple aContent,
			final TNode thisNode) {
		return throwExceptionForRecord(thisNode);
	}

}
