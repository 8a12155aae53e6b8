/*
 * Serves nodes nested below a terminal node. It resolves the terminal node and that node's getter
 * once, in the constructor. Each resolved-value method asks the terminal getter for the terminal
 * node's external value, always passing false. It then extracts this node's part through
 * Icc_HelperForUnderTerminalNodeAccess, which receives the caller's isInternalIccValue. Every
 * own-value and inherited-value variant throws IllegalArgumentException, so only resolved values
 * can be read for such a node.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.icc.Icc_HelperForUnderTerminalNodeAccess;
import com.valbenia.cce.rm.XtbTuple;

final class NcgUnderTerminalNode extends NcgNodeContentGetter {

	/**
	 * Getter of the terminal node; it is always called with terminalNode, never with the nested
	 * node.
	 */
	private final NcgNodeContentGetter terminalNodeGetter;
	private final TNode terminalNode;

	/**
	 * @param aNode The node for this NCG
	 */
	protected NcgUnderTerminalNode(final TNode aNode) {
		super();
	
		// The terminal node must be assigned first, because its getter is read from it on the next
		// line.
		this.terminalNode = aNode.getTerminalValueNode();
		
		this.terminalNodeGetter = terminalNode.getNodeContentGetter();
	}
	
	/**
	 * Returns Object only so that callers can write "return
	 * throwExceptionForOwnOrInheritedValue(...)"; it always throws.
	 */
	private Object throwExceptionForOwnOrInheritedValue(final TNode thisNode) {
		throw new IllegalArgumentException("Specified node is under a terminal adaptation node: "+thisNode.toStringId()+". It is not correct to get the 'value without resolution' for such a node.");
	}
		
	/**
	 * The helper gets both the nested node and the terminal node, so it can locate this node's
	 * part within the terminal value.
	 */
	private Object extractValue(final Object externalTerminalValue, final boolean isInternalIccValue, final TNode aNode) {
		return Icc_HelperForUnderTerminalNodeAccess.SINGLETON.extractValueForNode(isInternalIccValue, externalTerminalValue, aNode, this.terminalNode); 
	}

	@Override
	protected Object getCfContent_OwnValue(final boolean isInternalIccValue, final CfContent aContent, final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	protected Object getCfContent_InheritedValue(final boolean isInternalIccValue, final CfContent aContent, final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	protected Object getCfContent_Value(final boolean isInternalIccValue, final CfContent aContent, final TNode thisNode) {
		// Passing false makes the terminal getter return the external value. Whether the extracted
		// part is converted to internal form is decided only by the isInternalIccValue given to
		// extractValue.
		final Object externalTerminalValue=terminalNodeGetter.getCfContent_Value(false, aContent, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	protected Object getCfOccurrenceDefined_OwnValue(final boolean isInternalIccValue, final CfOccurrenceDefinedLocally aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	protected Object getCfOccurrenceDefined_InheritedValue(final boolean isInternalIccValue, final CfOccurrenceDefinedLocally aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	protected Object getCfOccurrenceDefined_Value(final boolean isInternalIccValue, final CfOccurrenceDefinedLocally aContent,
			final TNode thisNode) {
		// The same two steps apply to each context: fetch the terminal node's external value, then
		// extract this node's part.
		final Object externalTerminalValue=terminalNodeGetter.getCfOccurrenceDefined_Value(false, aContent, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	protected Object getCfOccurrenceInherited_OwnValue(final boolean isInternalIccValue, final CfOccurrenceInherited aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	protected Object getCfOccurrenceInherited_InheritedValue(final boolean isInternalIccValue, final CfOccurrenceInherited aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}
	
	@Override
	protected Object getCfOccurrenceInherited_Value(boolean isInternalIccValue, CfOccurrenceInherited aContent, TNode thisNode) {
		final Object externalTerminalValue=terminalNodeGetter.getCfOccurrenceInherited_Value(false, aContent, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	public Object getContextForCreate_OwnValue(final boolean isInternalIccValue, final CfContentHolderForCreate<?> aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	public Object getContextForCreate_InheritedValue(final boolean isInternalIccValue, final CfContentHolderForCreate<?> aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	public Object getContextForCreate_Value(final boolean isInternalIccValue, final CfContentHolderForCreate<?> aContent, final TNode thisNode) {
		final Object externalTerminalValue=terminalNodeGetter.getContextForCreate_Value(false, aContent, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	public Object getContextForUpdate_OwnValue(final boolean isInternalIccValue, final CfContentHolderForUpdate aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	public Object getContextForUpdate_InheritedValue(final boolean isInternalIccValue, final CfContentHolderForUpdate aContent,
			final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	public final Object getContextForUpdate_Value(final boolean isInternalIccValue, final CfContentHolderForUpdate aContent,
			final TNode thisNode) {
		final Object externalTerminalValue=terminalNodeGetter.getContextForUpdate_Value(false, aContent, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	public Object getOcRDefined_Value(final boolean isInternalIccValue, final CfrOccurrence thisRevision, final CfTableCache tableThatIsViewed,
			final TNode thisNode) {
		// The revision and the viewed table are forwarded unchanged; only the node is switched to
		// terminalNode.
		final Object externalTerminalValue=terminalNodeGetter.getOcRDefined_Value(false, thisRevision, tableThatIsViewed, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	public Object getOcRInherited_Value(final boolean isInternalIccValue, final CfrOccurrence thisRevision, final CfTableCache tableThatIsViewed,
			final CfTableCache tableHoldingRevision, final TNode thisNode) {
		// Both tables are forwarded in the order this method received them, with the viewed table
		// before the holding table.
		final Object externalTerminalValue=terminalNodeGetter.getOcRInherited_Value(false, thisRevision, tableThatIsViewed, tableHoldingRevision, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	public Object getXtbTuple_Value(final boolean isInternalIccValue, final XtbTuple aContent, final TNode thisNode) {
		final Object externalTerminalValue=terminalNodeGetter.getXtbTuple_Value(false, aContent, terminalNode);
		return extractValue(externalTerminalValue,isInternalIccValue,thisNode);
	}

	@Override
	public Object getXtbTuple_OwnValue(final boolean isInternalIccValue, final XtbTuple aContent, final TNode thisNode) {
		// Tuples follow the same rule as the other contexts: an own value cannot be read under a
		// terminal node.
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

	@Override
	public Object getXtbTuple_InheritedValue(final boolean isInternalIccValue, final XtbTuple aContent, final TNode thisNode) {
		return throwExceptionForOwnOrInheritedValue(thisNode);
	}

}
