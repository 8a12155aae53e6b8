/*
 * Moves one page forward from the current page through the navigator.
 */
package com.daldador.adaptation;

final class TablePagePositionSpec_nextPage extends TablePagePositionSpec{


	protected TablePagePositionSpec_nextPage(final TablePage currentPage){
		super(currentPage);
	}

	@Override
	protected String getPerfEntryName(){
		return "positionToNextPage";
	}

	@Override
	protected TablePage getNewPage(final TablePageNavigator aPageNavigator){

		final TablePage currentPage = getCurrentPage();
		
		// With no current page yet, moving next starts from the first page.
		if(currentPage == null){
			return aPageNavigator.getPageForward_first();
		}

		if(!currentPage.hasNextPage()){
			// Don't change the current page
			return currentPage;
		}

		// Otherwise the navigator builds the following page from the current one.
		return aPageNavigator.getPageForward_next(currentPage);
	}

}
