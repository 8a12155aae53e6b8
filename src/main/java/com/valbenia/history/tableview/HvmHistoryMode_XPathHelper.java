/*
 * Builds the filters over the history transactions table that decide which dataspaces'
 * transactions a history mode shows. HvmHistoryMode hands its mode to getXPathPredicate, which
 * picks a private builder on a single stateless instance. Each dataspace's share is a conjunction
 * of an equality on the home-name column and a date bound on the timestamp column, and modes
 * spanning several dataspaces join those shares with OR. Both column nodes are looked up in the
 * repository's history instance on every call, through full paths built once from the table path
 * and the relative column paths.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.history.repository.Hvg_Bridge;
import com.valbenia.history.repository.HvmHistory_1_0;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/* package */final class HvmHistoryMode_XPathHelper
{
    private static final Path TIMESTAMP_PATH = HvmHistory_1_0._History_Transactions._Timestamp;

    private static final Path HOME_NAME_PATH = HvmHistory_1_0._History_Transactions._HomeName;

    /** path to the history transactions table, relative to the instance */
    protected static final Path TRANSACTIONS_TABLE_PATH = HvmHistory_1_0._History_Transactions.getPathInSchema();

    /** full path of {@link #TIMESTAMP_PATH} */
    private static final Path TIMESTAMP_FULL_PATH = TRANSACTIONS_TABLE_PATH.add(TIMESTAMP_PATH);

    /** full path of {@link #HOME_NAME_PATH} */
    private static final Path HOME_NAME_FULL_PATH = TRANSACTIONS_TABLE_PATH.add(HOME_NAME_PATH);

    // *****************************************************************************
    // ************************************************* API for Table Views
    // *****************************************************************************

    /**
     * @param aSelectedHome
     *            the Home for which the filter has to be created
     * @param aHistoryMode
     *            the value indicating the kind of filtering that has to be applied
     *
     * @return the filter matching the mode, or <code>null</code> when no filter applies
     */
    protected static AdaptationFilter getXPathPredicate(AdaptationHome aSelectedHome, HvmHistoryMode aHistoryMode)
    {
			// Modes are compared by identity with the predefined constants, so a mode made by
			// forMergedChildren matches none of these checks and falls through to null.
			if (aHistoryMode.isCurrentDataSpaceOnly())
			{
				return SINGLETON.getPredicateForCurrentDataSpaceOnly(aSelectedHome);
			}
			if (aHistoryMode.isAllDataSpaces())
			{
				// Only the repository is passed on, so the selected home's own key and creation
				// date play no part in this mode.
				return SINGLETON.getPredicateForAllDataSpaces(aSelectedHome.getRepository());
			}
			// When the home has no parent, this returns the current-only predicate.
			if (aHistoryMode.isCurrentDataSpaceAndAncestors())
			{
				return SINGLETON.getPredicateForCurrentDataSpaceAndAncestors(aSelectedHome);
			}
			if(aHistoryMode.isCurrentDataSpaceAndMergedChildren())
			{
				// This filter comes from a separate bridge instead of the column predicates built
				// in this class.
				return Hvg_Bridge.createFilterOnCurrentHomeAndMergedChildren(aSelectedHome);
			}
			return null;
    }

    // *****************************************************************************
    // ************************************************* Implementation
    // *****************************************************************************

    private static final HvmHistoryMode_XPathHelper SINGLETON = new HvmHistoryMode_XPathHelper();

    private HvmHistoryMode_XPathHelper()
    {
        // no contract
    }

    /** @return the predicate which includes the history of all open, non-technical dataspaces, since their creation */
    private XPathPredicateFilter getPredicateForAllDataSpaces(Repository aRepository)
    {
        XPathPredicateFilter globalXPathFilter = null;
        // The cast requires the repository to be a CfRepository, or a ClassCastException is
        // thrown.
        for( AdaptationHome home : ((CfRepository)aRepository).getAllOpenBranches())
        {
        	// Technical branches add nothing to the result.
        	if (home.isTechnicalBranch())
        	{
        		continue;
        	}
            final XPathPredicateFilter homeXPathFilter = getPredicateForCurrentDataSpaceOnly(home);
            // The first kept home seeds the filter and each later one is ORed on, so open homes A,
            // B and a technical T give (A) OR (B); with no kept home the method returns null.
            if (globalXPathFilter == null)
            {
            	globalXPathFilter = homeXPathFilter;
            }
            else
            {
                globalXPathFilter = XPathPredicateFactory.createOr(globalXPathFilter, homeXPathFilter);
            }
        }
        return globalXPathFilter;
    }

    private XPathPredicateFilter getPredicateForCurrentDataSpaceOnly(AdaptationHome aHome)
    {
        // The history instance and its schema nodes are fetched again for every home, which this
        // method's callers repeat once per home in the loop above.
        final SchemaNode schemaNode = HvmHistoryBridge.getHistoryInstance(aHome.getRepository()).getSchemaNode();
        final TNode homeNameNode = (TNode) schemaNode.getNode(HOME_NAME_FULL_PATH);
        final TNode timestampNode = (TNode) schemaNode.getNode(TIMESTAMP_FULL_PATH);

        // The home key is compared in its formatted string form, and the inclusive date bound
        // keeps a transaction stamped exactly at the home's creation.
        final XPathPredicateFilter homeNameFilter = XPathPredicateFactory.createEqual(homeNameNode, aHome.getKey().format());
        final XPathPredicateFilter timestampFilter = XPathPredicateFactory.createDateGreaterOrEqual(timestampNode, aHome.getCreationDate());
        return XPathPredicateFactory.createAnd(homeNameFilter, timestampFilter);
    }

    /** @return the predicate which merges {@link #getPredicateForCurrentDataSpaceOnly(AdaptationHome)} with the predicate for all ancestors of the current home */
    private XPathPredicateFilter getPredicateForCurrentDataSpaceAndAncestors(AdaptationHome aHome)
    {
        // The home's own window comes first; the ancestor windows, if any, are ORed onto it.
        XPathPredicateFilter globalXPathFilter = getPredicateForCurrentDataSpaceOnly(aHome);
        final SchemaNode schemaNode = HvmHistoryBridge.getHistoryInstance(aHome.getRepository()).getSchemaNode();
        final TNode homeNameNode = (TNode) schemaNode.getNode(HOME_NAME_FULL_PATH);
        final TNode timestampNode = (TNode) schemaNode.getNode(TIMESTAMP_FULL_PATH);

        final XPathPredicateFilter predicateForParent = getPredicateForParent(aHome, homeNameNode, timestampNode);
        if (predicateForParent != null)
        {
            globalXPathFilter = XPathPredicateFactory.createOr(globalXPathFilter, predicateForParent);
        }
        return globalXPathFilter;
    }

    private XPathPredicateFilter getPredicateForParent(AdaptationHome aHome, TNode homeNameNode, TNode timeStampNode)
    {
        final AdaptationHome parentHome = aHome.getParentBranch();
        // Reaching a root branch ends the recursion, and the caller then keeps only its own
        // predicate.
        if (parentHome == null)
        {
        	return null;
        }

        final XPathPredicateFilter filterForHomeName = XPathPredicateFactory.createEqual(homeNameNode, parentHome.getKey().format());
        // the parent's transactions between the parent's creation and the child's creation
        final XPathPredicateFilter filterForTimestampOnHome = XPathPredicateFactory.createDateLessOrEqual(timeStampNode, aHome.getCreationDate());
        // Together with the bound above, this keeps the parent's transactions with parentCreation
        // <= timestamp <= childCreation, both ends included.
        final XPathPredicateFilter filterForTimestampOnParentHome = XPathPredicateFactory.createDateGreaterOrEqual(timeStampNode,
            parentHome.getCreationDate());
        XPathPredicateFilter filterOnParentBranch = XPathPredicateFactory.createAnd(filterForHomeName, filterForTimestampOnHome);
        filterOnParentBranch = XPathPredicateFactory.createAnd(filterOnParentBranch, filterForTimestampOnParentHome);

        // Recursion climbs one branch per call: for a chain C under P under G it yields (P between
        // P's and C's creation) OR (G between G's and P's creation), so each ancestor adds only
        // history from before its child branched off.
        final XPathPredicateFilter filterOnParentAncestors = getPredicateForParent(parentHome, homeNameNode, timeStampNode);
        if (filterOnParentAncestors != null)
        {
            return XPathPredicateFactory.createOr(filterOnParentBranch, filterOnParentAncestors);
        }
        return filterOnParentBranch;
    }

}
