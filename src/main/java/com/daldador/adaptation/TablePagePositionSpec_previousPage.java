/*
 * Moves one page backward from the current page through the navigator.
 */
package com.daldador.adaptation;

final class TablePagePositionSpec_previousPage extends TablePagePositionSpec{


	protected TablePagePositionSpec_previousPage(
			final TablePage currentPage){
		super(currentPage);
	}

	@Override
	protected String getPerfEntryName(){
		return "positionToPreviousPage";
	}

	@Override
	protected TablePage getNewPage(final TablePageNavigator aPageNavigator){

		// Sans page courante, on se positionne sur la première page.
		final TablePage currentPage = getCurrentPage();

		if(currentPage == null){
			return aPageNavigator.getPageForward_first();
		}

		if(!currentPage.hasPreviousPage()){
			// Don't change the current page
			return currentPage;
		}

		TablePage newPage = aPageNavigator.getPageBackward_previous(currentPage);

		// A previous page with no page before it and fewer rows than the maximum, e.g. 7 of 20
		// rows, is short, so the first page is fetched in its place.
		if(!newPage.hasPreviousPage() &&
			newPage.getRowsSize() < aPageNavigator.getPageMaxSize()){

			newPage = aPageNavigator.getPageForward_first();
		}

		return newPage;
	}

}
