/*
 * Turns one window of link elements, ordered from the deepest level toward the root, into an
 * HDimensionLinkContext. The context holds the link table, a recursion flag, and parallel arrays
 * of link fields and dimension paths. build takes the join-table form when the next-to-last
 * element links through a join table, and the direct form otherwise. Either form fills this
 * builder's arrays in place before handing them to the context.
 */
package com.valbenia.cce.view.hierarchy.dimension.build;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLinkContext;

import java.util.List;

final class HDimensionLinkContextBuilder {

	private final List<LinkElement> linkElements;
	private final TNode[] fieldNodes;
	private final String[] dimensionPaths;
	private final int count;
	
	HDimensionLinkContextBuilder(List<LinkElement> linkElements) {
		this.linkElements = linkElements;
		this.count = this.linkElements.size();
		fieldNodes = new TNode[this.count];
		dimensionPaths = new String[this.count];
	}

	public HDimensionLinkContext build() {
		// The window needs at least two elements, because build reads positions count - 1 and
		// count - 2.
		final LinkElement destination = linkElements.get(this.count - 1);
		final LinkElement thrlevel = linkElements.get(this.count - 2);
		// The link counts as recursive when the last two elements hold the same level table
		// object, compared by reference.
		final boolean thrrecursive = thrlevel.getLevelTable() == destination.getLevelTable();
		if (thrlevel.isJoinTableLink()) {
			return buildForLinkedByJoinTable(thrlevel.getJoinTable(), thrrecursive);
		}
		return buildForDirectLinked(destination.getLevelTable(), thrrecursive);
	}
	
	private HDimensionLinkContext buildForLinkedByJoinTable(AdaptationTable joinTable, boolean recursive) {
		final LinkElement destination = linkElements.get(this.count - 1);
		final LinkElement parent = linkElements.get(this.count - 2);
		LinkElement child = null;
		if (count >= 3) {
			child = linkElements.get(0);
		}
		// The next-to-last element carries both ends of the join: slot 0 gets its destination
		// field and slot 1 its origin field, alongside the paths of the last and next-to-last
		// elements. Slot 2 gets the first element's origin field and path only when there are
		// three or more elements, and any slot past 2 stays null.
		final TNode est = parent.getOriginLinkField();
		final TNode syn = parent.getDestinationLinkField();
		this.fieldNodes[0] = syn;
		this.fieldNodes[1] = est;
		this.dimensionPaths[0] = destination.getDimensionPath();
		this.dimensionPaths[1] = parent.getDimensionPath();
		if (child != null) {
			this.fieldNodes[2] = child.getOriginLinkField();
			this.dimensionPaths[2] = child.getDimensionPath();
			}	
		return new HDimensionLinkContext(joinTable, recursive, fieldNodes, dimensionPaths, false);
	}

	private HDimensionLinkContext buildForDirectLinked(AdaptationTable destinationTable, boolean recursive) {
		final int index = this.count - 1;
		int j =0;
		// Fills the arrays in reverse window order. For example, a window [A, B, C] puts the
		// origin fields and paths of C, B and A into slots 0, 1 and 2.
		for (int i = index; i >=0; --i) {
			final LinkElement link = this.linkElements.get(i);
			fieldNodes[j] = link.getOriginLinkField();
			dimensionPaths[j] = link.getDimensionPath();
			++j;
		}
		return new HDimensionLinkContext(destinationTable, recursive, fieldNodes, dimensionPaths, true);
	}
	
}
