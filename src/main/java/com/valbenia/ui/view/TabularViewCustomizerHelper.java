package com.valbenia.ui.view;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.preferences.TabularViewOnSingleTableDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 *  The Helper associated to {@link TabularViewCustomizer} class
 */
@EBXInternalAPI
public final class TabularViewCustomizerHelper
{
	/**
	 * Public entry point for building a context, because the context constructor is protected.
	 */
	public static TabularViewCustomizerContext getContext(com.valbenia.ui.view.TabularViewCustomizerKey tabularViewCustomizerKey, com.daldador.adaptation.AdaptationTable aTable, RequestSortCriteria defaultRequestSortCriteria, TabularViewOnSingleTableDefinition customView, Repository aRepository,DisplayPolicy aDisplayPolicy, SessionImpl aSession)
	{
		return new TabularViewCustomizerContext(tabularViewCustomizerKey,aTable,defaultRequestSortCriteria,customView,aRepository,aDisplayPolicy,aSession);
	}

	/**
	 * Compute and return a default ordered list containing the paths of all displayable columns.
	 *
	 * @param aTableNode Root node of the table occurrence
	 * 
	 * @return List of column paths in simple format
	 */
	public static List<String> initSelectedColumnDefault(TNode aTableNode)
	{
		// Returns a new list on each call. Paths are in depth-first preorder of the schema: a
		// group comes before its own children.
		List<String> columnsList = new ArrayList<String>();
		getSelectedColumnDefault(columnsList, aTableNode);
		return columnsList;
	}

	/**
	 * Append default column set in the list 'selectedColumnList'
	 *
	 * @param selectedColumnList output List in which column paths are appended
	 * @param aTableNode TNode
	 */
	private static void getSelectedColumnDefault(List<String> selectedColumnList, TNode aTableNode)
	{
		TNodeChild[] children;
		children = aTableNode.getChildren();
		// Starts from the table node's children; the table node itself is never added.
		for (int i = 0; i < children.length; i++)
			recurseAddAllDisplayableAndSortableFields(children[i], selectedColumnList);
	}

	/**
	 * Adds the path of the given node, then recursively of its children, to the list.
	 * Columns are added if and only if not hidden and able to be displayed.
	 *
	 * @param childToTest currently tested field
	 */
	private static void recurseAddAllDisplayableAndSortableFields(TNode childToTest, List<String> selectedColumnList)
	{
		// Ignore Select nodes
		if (childToTest.isSelectNode())
			return;

		// Ignore Association nodes
		if(childToTest.isAssociationNode())
		{
			// Association nodes are dropped together with their whole subtree, since recursion
			// only happens after the add below.
			return;
		}
		
		// Ignore nodes with hidden view properties
		if ((childToTest.getDefaultViewProperties().isHidden()))
			return;

		// Ignore nodes hidden in views
		if ((childToTest.getDefaultViewProperties().getHiddenInViewsPolicy().isAlwaysHiddenInViews()))
			return;

		// Ignore hidden nodes
		if ( childToTest.isOfCategory("Hidden"))
			return;

		// adding node to the returned collection
		selectedColumnList.add(childToTest.getPathInAdaptation().format());

		// Recursive children retrieval if node is not terminal
		if (!(childToTest.isTerminalValue()))
		{
			// Children are visited only when the parent passed every exclusion above, so a hidden
			// group hides its whole subtree. For example, a group /a with child /a/b gives "/a"
			// then "/a/b".
			TNode child;
			TNodeChild[] children = childToTest.getChildren();
			for (int i = 0; i < children.length; i++)
			{
				child = children[i];
				recurseAddAllDisplayableAndSortableFields(child, selectedColumnList);
			}
		}
	}
	
	/**
	 * Exposes the protected getSpec to callers outside this package.
	 */
	public static TabularViewCustomizationSpec getTabularViewCustomizerSpec(TabularViewCustomizerContext tabularViewCustomizerContext) 
	{
		return tabularViewCustomizerContext.getSpec();	
	}
}
