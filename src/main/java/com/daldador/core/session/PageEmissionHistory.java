/*
 * Keeps an ordered history of emitted pages, oldest first, and answers which page is active now,
 * which other page is still active, and which page matches an index string. allocateNewPage
 * appends a page for each top-level event, while sub-pane events are routed to a sub page of the
 * event's origin page and are not appended here. setOldPagesAsObsoleteAndClean marks the other
 * top-level pages obsolete and frees the component lists of older ones; checkOnlyOneActivePage
 * then checks, in the internal development environment, that at most one non-"U" page stays
 * active. Every method that touches the list is synchronized on this instance.
 */
package com.daldador.core.session;

import com.daldador.boot.VM;
import com.daldador.core.fsm.EventInstance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PageEmissionHistory {

	/**
	 * Entries are in allocation order, so every lookup scans from the end and the newest matching
	 * entry wins.
	 */
	private final List<PageEmission> pages = new ArrayList<>();

	protected synchronized int getPageHistorySize() {
		return this.pages.size();
	}

	protected synchronized Iterator<PageEmission> getPageEmissionIterator() {
		// Returns an iterator over a copy of the list, so a caller can iterate while other threads
		// append pages without a ConcurrentModificationException.
		return (new ArrayList<>(this.pages)).iterator();
	}
	// ******************** PAGE HISTORY ********************
	/**
	 * Create a new page, or a sub page for a sub pane event.
	 */
	protected synchronized PageEmission allocateNewPage(
		final AbstractBuilder aBuilder,
		final EventInstance anEvent) {
		// A sub-pane event yields a sub page and leaves the history size unchanged.
		if (anEvent.getEvent().isSubPaneEvent()) {
			return this.allocateNewSubPage(aBuilder,anEvent);
		}
		final PageEmission page = new PageEmission(anEvent);
		this.pages.add(page);
		return page;

	}

	protected final synchronized PageEmission getCurrentActivePage() {
		// Scans newest first; if the list is empty or every page is obsolete, this returns the
		// UndefinedPageEmission sentinel, not null.
		for (int i = this.getPageHistorySize() - 1; i >= 0; i--) {
			final PageEmission pageFromHistory = this.pages.get(i);
			if (!pageFromHistory.isObsolete()) {
				return pageFromHistory;
			}
		}
		return PageEmission.UndefinedPageEmission;
	}

	protected final synchronized void setOldPagesAsObsoleteAndClean() {
		// The current index is read before any page is marked, so the active page, and any other
		// entry with the same index, is skipped and stays active.
		final String currentPageIndex=this.getCurrentActivePage().getIndex();
		final int historySize = this.getPageHistorySize();
		for (int i = historySize - 1; i >= 0; i--) {
			final PageEmission pageFromHistory = this.pages.get(i);
			final String pageFromHistoryIndex=pageFromHistory.getIndex();
			if (pageFromHistoryIndex.equals(currentPageIndex)) {
				continue;
			}
			if (pageFromHistoryIndex.equals("U")) {
				continue;
			}
			if (pageFromHistory.isSubPage()) {
				continue;
			}
			if (!pageFromHistory.isObsolete()) {
				pageFromHistory.setObsolete(true);
			}
			// Only entries at least three places from the end are cleaned; with 5 entries, indices
			// 0 to 2 lose their component lists while 3 and 4 are only marked obsolete.
			// hasBeenCleaned stops a page from being cleaned twice.
			if (i <= historySize -3 && !pageFromHistory.hasBeenCleaned())  {
				pageFromHistory.cleanComponentLists();
			}
		}
	}

	protected final synchronized PageEmission getPreviousActivePage() {
		final String currentPageIndex=this.getCurrentActivePage().getIndex();
		// Unlike getCurrentActivePage, this returns null, not the sentinel, when no other
		// non-obsolete page is found.
		for (int i = this.getPageHistorySize() - 1; i >= 0; i--) {
			final PageEmission pageFromHistory = this.pages.get(i);
			final String pageFromHistoryIndex=pageFromHistory.getIndex();
			if (pageFromHistoryIndex.equals(currentPageIndex)) {
				continue;
			}
			if (pageFromHistoryIndex.equals("U")) {
				continue;
			}
			if (!pageFromHistory.isObsolete()) {
				return pageFromHistory;
			}
		}
		return null;
	}

	/** For debugging purpose */
	protected synchronized void checkOnlyOneActivePage() {
		// Outside the internal development environment the check is skipped entirely.
		if (!VM.dev.isInternalDevelopmentEnvironment()) return;
		int cmp = 0;
		final Iterator<PageEmission> iterator=this.getPageEmissionIterator();
		while (iterator.hasNext()) {
			final PageEmission page =iterator.next();
			final String pageFromHistoryIndex=page.getIndex();
			if (pageFromHistoryIndex.equals("U")) {
				continue;
			}
			if (!page.isObsolete()) {
				cmp++;
			}
			// Fails as soon as a second non-obsolete page other than "U" is counted.
			if (cmp > 1) {
				throw new IllegalStateException("There is more than one active page in page history.");
			}
		}
	}

	private PageEmission allocateNewSubPage(
		final AbstractBuilder builder,
		final EventInstance anEvent) {
			// If the origin page is already a sub page it is reused, so sub pages are never
			// created from sub pages here.
			final PageEmission currentPage = anEvent.getOriginPage();
			if (currentPage.isSubPage()) {
				return currentPage;
			}
			return currentPage.createNewSubPage(anEvent);
	}



	protected synchronized PageEmission getPageFromHistory(
		String pageIndex) {
		String targetPageIndex=pageIndex;
		// Strips the "_subPage" marker and anything after it; for example "abc_subPage" looks up
		// page "abc" and returns its sub page, while "abc" returns the page itself.
		int subPage=pageIndex.indexOf("_subPage");
		if (subPage!=-1) {
			targetPageIndex=pageIndex.substring(0,subPage);
		}
		PageEmission pageEmission = null;
		for (int i = this.pages.size() - 1; i >= 0; i--) {
			final PageEmission page = this.pages.get(i);
			if (page.getIndex().equals(targetPageIndex)) {
				pageEmission = page;
				break;
				/* some pages may have same id, we choose the latest */
			}
		}
		// An unknown index gives the UndefinedPageEmission sentinel rather than null.
		if (pageEmission==null) {return PageEmission.UndefinedPageEmission;}
		if (subPage==-1) {return pageEmission;}
		return pageEmission.getSubPage();
	}

	protected synchronized String getHtmlDebugPageHistory() {
		final String tdOpenWithStyle="<td style=\"font-family: verdana; font-size: 8pt; color: navy; border: 1px solid silver;\">";
		final String tdOpenWithStyleCentered="<td align=\"center\" style=\"font-family: verdana; font-size: 8pt; color: navy; border: 1px solid silver;\">";
		final StringBuilder lclResult = new StringBuilder();
		for (PageEmission pageHistory : pages) {
			lclResult.append("<tr style=\"border: 1px solid silver;\">");
			// "I" is shown when the event that produced the page has no origin page.
			String previousPageIndex="I";
			if (pageHistory.getResultingFrom().getOriginPage() != null) {
				previousPageIndex=pageHistory.getResultingFrom().getOriginPage().getIndex();
			}
			// Each row holds the index, state path, pane id, event name, error, warning and info
			// counts, and the previous page index; only rows are built, so the caller must supply
			// the surrounding table.
			lclResult.append(tdOpenWithStyle+pageHistory.getIndex()+"</td>"+
					tdOpenWithStyle+pageHistory.getStateVertex().getStatePath().getPathString()+"</td>"+
					tdOpenWithStyle+pageHistory.getPane().getPaneInternalId()+"</td>"+
				    tdOpenWithStyle+pageHistory.getResultingFrom().getEvent().getEventName()+"</td>"+
					tdOpenWithStyleCentered+pageHistory.getErrorQty()+"</td>"+
					tdOpenWithStyleCentered+pageHistory.getWarningQty()+"</td>"+
					tdOpenWithStyleCentered+pageHistory.getInfoQty()+"</td>"+
					tdOpenWithStyleCentered+previousPageIndex+"</td>");
			lclResult.append("</tr>");
		}
		return lclResult.toString();
	}

}
