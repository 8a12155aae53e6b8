/*
 * Positions the view on one row, keeping the current page when it already shows that row where
 * required and otherwise asking the navigator for a page on the row at position 0.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;

final class TablePagePositionSpec_onRow extends TablePagePositionSpec{

	private final boolean firstPosition;
	private final CfOccurrence row;

	protected TablePagePositionSpec_onRow(
			final boolean firstPosition,
			final CfOccurrence aRow,
			final TablePage currentPage){

		super(currentPage);

		this.firstPosition = firstPosition;
		row = aRow;

		if(row == null){
			hashCode();
		}
	}

	@Override
	protected String getPerfEntryName(){
		return "positionOnRow";
	}

	@Override
	protected TablePage getNewPage(final TablePageNavigator aPageNavigator){

		final TablePage currentPage = getCurrentPage();

		if(currentPage == null){
			return aPageNavigator.getPageOnRow(0, row, null);
		}

		if(!mustRecomputePage(currentPage)){
			// The current page contains indeed the row
			return currentPage;
		}

		return aPageNavigator.getPageOnRow(0, row, currentPage);
	}

	private boolean mustRecomputePage(
			final TablePage aPage){

		assert(row != null);

		// A position of -1 means the key is absent from the page; with firstPosition only index 0
		// is accepted, so a row found at index 2 still forces a rebuild.
		final int positionInPage = aPage.getPositionInPage(row.getPrimaryKey());
		if(firstPosition){
			return positionInPage != 0;
		}
		return positionInPage == -1;
	}

	protected CfOccurrence getRow(){
		return row;
	}

}
