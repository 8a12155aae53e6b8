/*
 * Builds a view over a history table limited to the data spaces that a given transaction merged
 * into its parent. Two factories, one from an operation record and one from a UI response, look up
 * the merged child homes for the txId and return null when there are none. The constructor fixes a
 * merged-children history mode and precomputes a predicate that matches history rows with the same
 * functional primary key values as the operation row. The last-operation lookup runs a request
 * with that predicate and mode, sorted on txId, and returns the first row.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.cce.history.MergedHomesForTxId;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

public final class HvtViewOnMergedDataSpaces {

	public static HvtViewOnMergedDataSpaces createViewOrNull(Adaptation anOperation) {
		final ValueContext valueContext = anOperation.createValueContext();
		// The txId is read directly from the operation record and selects which merged child data
		// spaces the view covers.
		final int txId = anOperation.get_int(HvtSchemaConstants.TX_ID);

		final AdaptationTable table = valueContext.getAdaptationTable();

		Repository repository = valueContext.getHome().getRepository();
		final MergedHomesForTxId mergedChildrenDataSpaces=HvmHistoryBridge.getMergedChildrenDataSpacesForTxId(repository,txId);

		// A null return tells callers there is no merged view for this transaction, so they must
		// check for it.
		if(mergedChildrenDataSpaces.isEmpty() ) {
			return null;
		}

		return new HvtViewOnMergedDataSpaces(txId,mergedChildrenDataSpaces,  table, valueContext);

	}

	/**
	 * Creates a view on merged data-spaces from the given UI response context.
	 * @param aResponse UI request context
	 * @return {@code null} if there are no merged children data-spaces for the transaction, else returns
	 *         the view for the merged children home(s).
	 */
	protected static HvtViewOnMergedDataSpaces createViewOrNull(UIResponseContext aResponse) {

		final Repository repository = aResponse.getValueContext().getHome().getRepository();
		// The txId is a sibling of the response node, under its parent, and it must hold a value
		// because it is unboxed to int.
		final Integer txIdInteger = (Integer) aResponse.getValue(Path.PARENT.add(HvtSchemaConstants.TX_ID_STEP));
		final int txId = txIdInteger;
		final  MergedHomesForTxId mergedHomes=HvmHistoryBridge.getMergedChildrenDataSpacesForTxId(repository,txId);
		if(mergedHomes.isEmpty() ) {
			return null;
		}
		// The table comes from the root content holder of the UI value wrapper, not from the value
		// context.
		final CfContentHolder contentHolder = UIContextBridge.getValueWrapper(aResponse).getRootCfNodeHolder()
				.getContentHolder();
		final AdaptationTable table = contentHolder.getAdaptationTable();

		// current operation row is the grandparent of the response node
		return new HvtViewOnMergedDataSpaces(txId,mergedHomes,  table, aResponse.getValueContext(Path.PARENT.add(Path.PARENT)));

	}


    private final int txId;
	private final HvmHistoryMode mode;
	private final AdaptationTable historyTable;
	private final MergedHomesForTxId mergedChildren;
	private final ValueContext operationContext;
	private final XPathPredicateFilter xpathPredicateOnFunctionalPrimaryKey;

	private HvtViewOnMergedDataSpaces(int txId,MergedHomesForTxId mergedChildren,AdaptationTable aTable,ValueContext aContext ){
		this.txId = txId;
		this.mergedChildren=mergedChildren;
		// The mode is derived from the txId, so every request of this view is scoped to the
		// children merged by that transaction.
		this.mode=HvmHistoryMode.forMergedChildren(this.txId);
		this.historyTable=aTable;
		this.operationContext=aContext;
		// This runs last because it reads historyTable and operationContext, which must already be
		// assigned.
		this.xpathPredicateOnFunctionalPrimaryKey=computeXPathPredicateOnFunctionalPrimaryKey();
	}

	/* package */ MergedHomesForTxId getMergedChildren() {
		return this.mergedChildren;
	}

	public AdaptationTable getHistoryTable() {
		return this.historyTable;
	}

	public HvmHistoryMode getMode() {
		return this.mode;
	}

	private XPathPredicateFilter computeXPathPredicateOnFunctionalPrimaryKey() {
		final TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(this.historyTable);
		final TNodeRoot tableRootNode = tableImpl.getRootTNode();

		final CfTableFunction functionalTableFunction = Hvt_Bridge.getFunctionalTableFunction(tableImpl.getTableFunction());
		final TNode[] functionalPKNodes = functionalTableFunction.getPrimaryKeyNodes(); // ! returned nodes are schema nodes

		XPathPredicateFilter xPathForPk = null;
		for (int j = 0; j < functionalPKNodes.length; j++)
		{
			TNode functionalPkField = functionalPKNodes[j];
			// Each key path is re-anchored with SELF and resolved against the history table root,
			// so the predicate uses the history table's own field nodes.
			Path pkFieldPath = Path.SELF.add(functionalPkField.getPathInAdaptation());
			SchemaNode historyPkField = tableRootNode.getTNode(pkFieldPath);

			// The key value comes from the operation row at the same path. For example, keys id =
			// 5 and code = "x" give the atomic predicates id = 5 and code = "x".
			XPathAtomicPredicate pkFieldXPath = XPathPredicateFactory.createEqual(historyPkField,operationContext.getValue(pkFieldPath));

			// The first key starts the filter and each later key is joined with AND. With no key
			// nodes, the result stays null.
			if (xPathForPk == null)
			{
				xPathForPk = pkFieldXPath;
			}
			else
			{
				xPathForPk = XPathPredicateFactory.createAnd(xPathForPk, pkFieldXPath);
			}
		}
		return xPathForPk;

	}

	public XPathPredicateFilter getXPathPredicateOnFunctionalPrimaryKey() {
		return this.xpathPredicateOnFunctionalPrimaryKey;
	}


	protected Adaptation getLastOperationOnMergedChildrenDataSpaces_OrNull() {
		// Try-with-resources closes the result after the first row is taken. nextAdaptation yields
		// null when no row matches.
		try(RequestResult result = this.createRequestResultForMergedDataSpaces(this.xpathPredicateOnFunctionalPrimaryKey)){
			return result.nextAdaptation();
		}
	}


	private RequestResult createRequestResultForMergedDataSpaces(XPathPredicateFilter xpathPredicate){
		Request req = historyTable.createRequest();
		req.setSpecificFilter(xpathPredicate);
		RequestSortCriteria criterion = new RequestSortCriteria();
		// The sort is on TX_ID with false as the order flag (descending), so the first row
		// returned is the one taken as the last operation.
		criterion.add(HvtSchemaConstants.TX_ID,false);
		req.setSortCriteria(criterion);
		// The view's merged-children mode is attached to the request before it runs, so the query
		// applies that history mode.
		RequestBridge.setAdditionalProperty(this.mode, req);
		return req.execute();
	}

}
