/*
 * Moves to the last page, ignoring the current page, through the navigator's backward last page.
 */
package com.daldador.adaptation;

final class TablePagePositionSpec_lastPage extends TablePagePositionSpec{


	protected TablePagePositionSpec_lastPage(final TablePage currentPage){
		super(currentPage);
	}

	@Override
	protected String getPerfEntryName(){
		return "positionToLastPage";
	}

	@Override
	protected TablePage getNewPage(final TablePageNavigator aPageNavigator){

		return aPageNavigator.getPageBackward_last();
	}

}
