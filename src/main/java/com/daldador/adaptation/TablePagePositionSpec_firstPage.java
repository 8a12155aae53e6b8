/*
 * Moves to the first page whatever the current page is, by asking the navigator for its forward
 * first page.
 */
package com.daldador.adaptation;

final class TablePagePositionSpec_firstPage extends TablePagePositionSpec{

	protected TablePagePositionSpec_firstPage(final TablePage currentPage){
		super(currentPage);
	}

	@Override
	protected String getPerfEntryName(){
		return "positionToFirstPage";
	}

	@Override
	protected TablePage getNewPage(final TablePageNavigator aPageNavigator){

		return aPageNavigator.getPageForward_first();
	}

}
