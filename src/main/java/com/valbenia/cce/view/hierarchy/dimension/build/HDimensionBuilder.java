package com.valbenia.cce.view.hierarchy.dimension.build;

import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLink;

/**
 * Builds the chain of HDimensionLevel objects for one dimension, starting at its last level and
 * pairing each level with the next link from HLinkIterator.
 */
public final class HDimensionBuilder {

	private final HriDimensionLevel dimension;

	private final HLinkIterator links;
	
	public HDimensionBuilder(HriDimensionLevel dimension) {
		this.dimension = dimension;
		links = new HLinkIterator(dimension);

	}

	/**
	 * Returns the deepest level built, which is created with a null link once the iterator runs
	 * out. The iterator throws IllegalAccessError when the dimension yields no link at all.
	 */
	public HDimensionLevel build() {
		HDimensionLevel parent;
		// construct the first pair, root+child...
		final HDimensionLink rootlink = this.links.next();
		final HDimensionLevel root = HDimensionLevel.buildRoot(this.dimension.getLastLevel(), rootlink);
		int linkIndex = 0;
		int levelIndex = 0;
		// link index is used to identify the fields to get
		parent = buildLevel(rootlink, root, linkIndex, levelIndex);
		// construct the remaining pairs
		while (true) {
			// get the child link
			HDimensionLink link = this.links.next();
			linkIndex = linkIndex + 1;
			// a recursive level keeps the same level index
			if (!parent.isRecursive()) levelIndex = levelIndex + 1;
			// linkIndex advances on every step, recursive or not, because it picks the link
			// element by position from the last level.
			HDimensionLevel child = buildLevel(link, parent, linkIndex, levelIndex);
			if (link == null) {
				// return the latest child constructed
				return child;
			}
			parent = child;
		}
	}

	private HDimensionLevel buildLevel(DimensionLink link, HDimensionLevel level, int linkIndex, int levelIndex) {
		final HLinkElement child = (HLinkElement) this.links.getLinkElement(linkIndex);
		HDimensionLevel ll = new HDimensionLevel(child.getCoreLevel(), child.getCoreLevel().getPath(), level, link, levelIndex, child.isRecursive());
		level.setChild(ll);
		return ll;
	}

}
