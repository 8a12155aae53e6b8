/*
 * Holds the page current when a move was requested; subclasses name the move and ask a navigator
 * for the resulting page.
 */
package com.daldador.adaptation;

abstract class TablePagePositionSpec{

	private final TablePage currentPage;

	protected TablePagePositionSpec(final TablePage currentPage){
		this.currentPage = currentPage;
	}

	protected final TablePage getCurrentPage(){
		return currentPage;
	}

	protected abstract String getPerfEntryName();

	protected abstract TablePage getNewPage(final TablePageNavigator aPageNavigator);

}
