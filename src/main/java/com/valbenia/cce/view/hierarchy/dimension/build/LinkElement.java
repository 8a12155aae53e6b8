/*
 * Read-only view of one hierarchy level as a step in a link chain: its path, link, tables, link
 * fields, recursion flag and how many following elements its link window spans.
 */
package com.valbenia.cce.view.hierarchy.dimension.build;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.daldador.base.schema.definition.TNode;

public interface LinkElement {

	String getDimensionPath();
	
	HrsDimensionLink getLink();

	AdaptationTable getJoinTable();
	
	AdaptationTable getLevelTable();
	
	TNode getOriginLinkField();
	
	TNode getDestinationLinkField();
	
	boolean isJoinTableLink();
	
	boolean isRecursive();
	
	int getTargetCount();
	
}
