/*
 * Flattens a target's levels into link elements, deepest first, and hands out HDimensionLink
 * objects in batches. Each batch covers a window of targetCount + 1 elements that starts where the
 * previous window ended, so neighbouring windows share one element, and each batch gets its own
 * context. next walks the current batch and loads the next one when it runs out. It returns null
 * once the window start reaches the last element.
 */
package com.valbenia.cce.view.hierarchy.dimension.build;

import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.view.hierarchy.dimension.DimensionLinkContext;

import java.util.ArrayList;
import java.util.List;

final class HLinkIterator {

	private final List<LinkElement> linkElements;
	
	private List<HDimensionLink> dimensionLinks;
	
	private final int size;
	
	/**
	 * Start of the next window in linkElements; after each batch it points at that window's last
	 * element.
	 */
	private int levelIndex;
	
	/**
	 * Position within dimensionLinks of the next link to return.
	 */
	private int currentLinkIndex;
	
	HLinkIterator(HriDimensionLevel targetLevel) {
		this.linkElements = extractLinkElements(targetLevel);
		this.size = linkElements.size();
		this.currentLinkIndex = 0;
		this.levelIndex = 0;
		this.dimensionLinks = getLinks();
	}

	HDimensionLink next() {
		// The constructor's first batch must be non-empty. After next has returned null the batch
		// is also null, so a further call throws.
		if (this.dimensionLinks == null || this.dimensionLinks.isEmpty()) {
			throw new IllegalAccessError("The dimension expression is certainly wrong !");
		}
		HDimensionLink dimensionLink = getLink(this.currentLinkIndex);
		if (dimensionLink == null) {
			this.dimensionLinks = getLinks();
			if (this.dimensionLinks == null || this.dimensionLinks.isEmpty()) return null;
			this.currentLinkIndex = 0;
			dimensionLink = getLink(this.currentLinkIndex);
		}
		this.currentLinkIndex += 1;
		return dimensionLink;
	}

	/**
	 * @param pos index of the link element in the reverse order
	 */
	LinkElement getLinkElement(int pos) {
		// An out-of-range pos throws IndexOutOfBoundsException; HDimensionBuilder passes its
		// running link index here.
		return this.linkElements.get(pos);
	}

	private List<HDimensionLink> getLinks() {
		if (this.levelIndex == (this.size - 1)) return null;
		final LinkElement current = this.linkElements.get(this.levelIndex);
		if (current == null) return null;
		// A target count of 0, which a direct element without a link reports, would make a
		// one-element window and is rejected.
		final int addcount = current.getTargetCount() + 1;
		if (addcount < 2) throw new ShouldNotBeCalledException("There should be at least one link.");
		
		final List<LinkElement> element = new ArrayList<LinkElement>();
		int n = this.levelIndex;
		
		// For example, at levelIndex 0 with target count 2, elements 0, 1 and 2 are taken and
		// levelIndex becomes 2. A window that runs past the end of the list throws
		// IndexOutOfBoundsException.
		for(int i = 0; i < addcount; i ++) {
			element.add(this.linkElements.get(n++));
		}
		this.levelIndex = n-1;
		return getDimensionLinks(element);
	}

	private List<LinkElement> extractLinkElements(HriDimensionLevel target) {
		List<LinkElement> links = new ArrayList<LinkElement>();
		// Starts at the target's last level and walks previous levels, so index 0 holds the
		// deepest level.
		HriDimensionLevel dimensionLevel = target.getLastLevel();
		while (dimensionLevel != null) {
			if (dimensionLevel.getJoinTableIfAny() == null) {
				links.add(new HLinkElement_Direct(dimensionLevel));
			} else {
				links.add(new HLinkElement_Join(dimensionLevel));
			}
			dimensionLevel = dimensionLevel.getPreviousLevel();
		}
		return links;
	}

	private List<HDimensionLink> getDimensionLinks(List<LinkElement> path) {
		List<HDimensionLink> links = new ArrayList<HDimensionLink>();
		// create the dimension link context for the path
		final DimensionLinkContext context = new HDimensionLinkContextBuilder(path).build();
		final int size = path.size();
		final boolean linkedByTargetTable = context.isLinkedByTargetTable();
		// overlapping link may need up to 3 elements
		for (int i=0; i<size-1; i++) {
			// A window of n elements yields n - 1 links, one per adjacent pair. In a directly
			// linked context, the element two ahead is passed too when it exists.
			LinkElement p = path.get(i);
			LinkElement c = (i < size-1) ? path.get(i+1) : null;
			LinkElement ext = (linkedByTargetTable && i < size-2) ? path.get(i+2) : null;
			HDimensionLink element = new HDimensionLink(p, c, ext, false, context, i);
			links.add(element);
		}
		return links;
	}

	private HDimensionLink getLink(int currentIndex) {
		// Returning null past the end of the batch is how next detects that the batch is
		// exhausted.
		if (currentIndex >= this.dimensionLinks.size()) return null;
		return this.dimensionLinks.get(currentIndex);
	}

}
