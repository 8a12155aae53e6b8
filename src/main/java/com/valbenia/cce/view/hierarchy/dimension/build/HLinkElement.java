/*
 * Base link element that wraps one hierarchy level and captures its recursion flag, link, level
 * table and link-origin field once, at construction. Its defaults describe a link with no join
 * table, no destination field and a target count of 2, which the subclasses override where they
 * differ.
 */
package com.valbenia.cce.view.hierarchy.dimension.build;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.daldador.base.schema.definition.TNode;

abstract class HLinkElement implements LinkElement {

	private final HriDimensionLevel coreLevel;
	
	final HrsDimensionLink link;
	
	private final AdaptationTable levelTable;
	
	private final TNode originLinkField;
	
	private final boolean recursive;
	
	HLinkElement(HriDimensionLevel core) {
	this.coreLevel = core;
	this.recursive = core.isRecursive();
	this.link = core.getLink();
	this.levelTable = core.getTable();
	// A level without a link gets a null origin field instead of failing here.
	this.originLinkField = (link == null) ? null : link.getLinkNode();
	}
	
	@Override
	public String getDimensionPath() {
		// The level path is formatted again on every call.
		return this.coreLevel.getPath().format();
	}
	
	@Override
	public HrsDimensionLink getLink() {
		return this.link;
	}
	
	@Override
	public AdaptationTable getLevelTable() {
		return this.levelTable;
	}
	
	@Override
	public final boolean isRecursive() {
		return this.recursive;
	}
	
	@Override
	public TNode getOriginLinkField() {
		return this.originLinkField;
	}
	
	@Override
	public AdaptationTable getJoinTable() {
		return null;
	}
	
	@Override
	public boolean isJoinTableLink() {
		// This is derived from getJoinTable, so a subclass that returns a join table also reports
		// a join-table link.
		return getJoinTable() != null;
	}
	
	@Override
	public TNode getDestinationLinkField() {
		return null;
	}
	
	@Override
	public int getTargetCount() {
		return 2;
	}

	public final HriDimensionLevel getCoreLevel() {
		return coreLevel;
	}
	

}
