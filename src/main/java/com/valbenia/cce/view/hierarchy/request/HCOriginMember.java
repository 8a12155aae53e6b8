/*
 * Classifies a member of an origin level by its role in the dimension link toward a target level:
 * root, context, intermediate or source. The constructor looks up the link from the member's level
 * to the target level and records the member's position in that link and the link's length. It
 * then sets the role flags once, and the getters only read these final values.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;

public class HCOriginMember {

	private final boolean root;

	private final boolean context;

	private final boolean intermediate;

	private final boolean source;

	private final int originIndex;

	private final int linkCount;

	public HCOriginMember(
			Member originMember,
			DimensionLevel targetLevel) {
		// level link index
		DimensionLevel originLevel = originMember.getLevel();
		// The cast requires the link returned here to be an HDimensionLink; any other type throws
		// ClassCastException.
		HDimensionLink link = (HDimensionLink) originLevel.getLinkForTargetLevel(targetLevel);
		this.originIndex = link.getLinkIndex();
		this.linkCount = link.getLinkCount();

		// A root member takes no other role, so every other flag stays false whatever its index.
		if (originMember.isRoot()) {
			this.root = true;
			this.context = false;
			this.intermediate = false;
			this.source = false;
			return;
		}

		this.root = false;
		// A link that goes through no link table and is not multi-linked makes the member the
		// source.
		if (!link.isLinkedByLinkTable()
				&& !link.isMultiLinked()) {
			this.context = false;
			this.intermediate = false;
			this.source = true;
			return;
		}
		if (link.isLinkedByLinkTable()) {
			this.intermediate = false;
			/**
			 * binary link table
			 * > context false
			 * > source true
			 */
			if (link.isBinaryLinkTable()) {
				this.context = false;
				this.source = true;
				return;
			}
			/**
			 * ternary link table
			 * > context 0
			 * > source 1
			 */
			this.context = this.originIndex == 0;
			this.source = this.originIndex == 1;
			return;
		}

		/**
		 * joint link
		 * context > index 0
		 * source > index linkCount - 1
		 */
		int contextIndex = 0;
		// Example: with linkCount 4, index 0 is context, indexes 1 and 2 are intermediate and
		// index 3 is source.
		int sourceIndex = this.linkCount - 1;
		this.context = this.originIndex == contextIndex;
		this.intermediate = this.originIndex > contextIndex && this.originIndex < sourceIndex;
		this.source = this.originIndex == sourceIndex;
	}

	public boolean isRoot() {
		return this.root;
	}

	public boolean isContext() {
		return this.context;
	}

	public boolean isIntermediate() {
		return this.intermediate;
	}

	public boolean isSource() {
		return this.source;
	}

	public boolean isDestinationSource() {
		// With linkCount 4 this holds only at index 2, the level just before the last.
		return this.originIndex == this.linkCount - 2;
	}

	public int getLinkCount() {
		return this.linkCount;
	}

	public int getOriginIndex() {
		return this.originIndex;
	}
}
