package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * This specification allows to "refresh" the current page.
 * The new page is chosen according to the following heuristic:<br/>
 * <br/>
 * - If the focused row is not null and still in the table:<br/>
 *   =&gt; a new page around the focused row is returned<br/>
 * <br/>
 * - Else, if the current page has a previous page:<br/>
 *   =&gt; a new page starting at the first row of the current page that is still in the table<br/>
 *   =&gt; otherwise, a new page starting by the previous row of this page is returned<br/>
 *   =&gt; otherwise, a new page ending by the next row of this page is returned<br/>
 *   =&gt; otherwise, if there was no next row, the last page of the table is returned<br/>
 *   =&gt; otherwise, the first page of the table is returned<br/>
 * <br/>
 * - Else, the first page of the table is returned.<br/>
 * <br/>
 * If the resulting page is an incomplete last page, the last page is returned instead.
 */
final class TablePagePositionSpec_refresh extends TablePagePositionSpec{


	protected TablePagePositionSpec_refresh(final TablePage currentPage){
		super(currentPage);
	}

	@Override
	protected String getPerfEntryName(){
		return "refreshPage";
	}

	@Override
	protected TablePage getNewPage(final TablePageNavigator aPageNavigator){

		final TablePage newPage = computePage(aPageNavigator);

		// An incomplete last page is replaced by a page read backward from the end. For example,
		// with a maximum of 20, an 8-row page that has a previous page but no next page becomes
		// the last 20 rows.
		if(newPage.hasPreviousPage() &&
			!newPage.hasNextPage() &&
			newPage.getRowsSize() < aPageNavigator.getPageMaxSize()){

			return aPageNavigator.getPageBackward_last();
		}
		return newPage;
	}

	/**
	 * Returns the base position for refreshing the current page according to the current table state.
	 * @return the TablePage that corresponds to the new position.
	 */
	private TablePage computePage(
			final TablePageNavigator aNavigator){

		final Request request = aNavigator.getRequest();
		final TablePage currentPage = getCurrentPage();
		final PrimaryKey focusedPrimaryKey = aNavigator.getFocusedPrimaryKey();

		// Lookup is done in the current request; a row now deleted or filtered out gives null and
		// falls through to the page rows.
		if(focusedPrimaryKey != null){
			final CfOccurrence focus = request.lookupOccurrence(focusedPrimaryKey, false);
			if(focus != null){
				// Score pagination compares by primary key and score, so the fresh occurrence
				// takes the score it had in the current page. If it was not shown there, it takes
				// the lowest score.
				if(request.isSortedByRelevancy()){
					Score score = Score.MIN_SCORE;
					if(currentPage != null){
						final int focusPos = currentPage.getPositionInPage(focusedPrimaryKey);
						if(focusPos != -1){
							final CfOccurrence oldFocus = currentPage.getRowAtPositionInPage(focusPos);
							if(oldFocus != null && oldFocus.getScore() != null){
								score = oldFocus.getScore();
							}
						}
					}
					focus.setScore(score);
				}
				// En cas de focus sur une ligne,
				// on détecte la position du focus par rapport à la page courante.
				return computePageOnFocus(focus, aNavigator);
			}
		}

		// With no current page, or when it is already the first page, refresh gives the first
		// page.
		if(currentPage == null || !currentPage.hasPreviousPage()){
			return aNavigator.getPageForward_first();
		}

		// cherche la première ligne de la page courante encore présente dans la table.
		// On génère une page avec cette ligne à sa position d'origine
		final CfOccurrence[] rows = currentPage.getRowsPage();

		// The first surviving row keeps its old index; e.g. if rows 0 and 1 are gone and row 2
		// remains, the new page has that row at position 2.
		for(int i = 0; i < rows.length; i++){
			final CfOccurrence record = rows[i];
			final CfOccurrence upToDateRecord =
				request.lookupOccurrence(record.getOccurrencePrimaryKey(), false);

			if(upToDateRecord != null){
				return aNavigator.getPageOnRow(
					i,
					transferScore(request, record, upToDateRecord),
					currentPage);
			}
		}

		// la page a entièrement disparu : on positionne la page en utilisant
		// les lignes immédiatement précédente ou suivante à la page courante
		final CfOccurrence rowBeforePage = currentPage.getRowBeforePage();

		if(rowBeforePage != null){
			final CfOccurrence newRowBeforePage =
				request.lookupOccurrence(rowBeforePage.getPrimaryKey(), false);

			if(newRowBeforePage != null){
				// The row just before the vanished page is placed at position 0 of the new page.
				return aNavigator.getPageOnRow(
					0,
					transferScore(request, rowBeforePage, newRowBeforePage),
					currentPage);
			}
		}

		final CfOccurrence rowAfterPage = currentPage.getRowAfterPage();
		if(rowAfterPage != null){
			final CfOccurrence newRowAfterPage =
				request.lookupOccurrence(rowAfterPage.getPrimaryKey(), false);

			if(newRowAfterPage != null){
				// The row just after the vanished page is placed at the last position, e.g. index
				// 19 for a maximum of 20.
				return aNavigator.getPageOnRow(
					aNavigator.getPageMaxSize() - 1,
					transferScore(request, rowAfterPage, newRowAfterPage),
					currentPage);
			}
		}

		// No row after the page means it was the last page. If that row existed but has gone too,
		// the first page is returned.
		if(rowAfterPage == null){
			return aNavigator.getPageBackward_last();
		}
		return aNavigator.getPageForward_first();
	}

	// Ce "rafraichissement" d'une page consiste à la positionner autour d'une ligne considérée,
	// en déléguant au navigateur le soin de générer la page.
	private TablePage computePageOnFocus(
			final CfOccurrence aRow,
			final TablePageNavigator aNavigator){

		final TablePage currentPage = getCurrentPage();

		if(currentPage == null){
			return aNavigator.getPageOnRow(0, aRow, null);
		}

		final int rowPosition = currentPage.getPositionInPage(aRow.getPrimaryKey());

		if(rowPosition != -1){
			// La ligne est donc déjà incluse dans la page !
			return aNavigator.getPageOnRow(rowPosition, aRow, currentPage);
		}

		// Si la ligne n'est pas dans la page courante,
		// on regarde si elle est juste avant ou juste après la page courante
		if(aRow.equalsToAdaptation(currentPage.getRowBeforePage())){
			return aNavigator.getPageBackward_previous(currentPage);
		}
		if(aRow.equalsToAdaptation(currentPage.getRowAfterPage())){
			return aNavigator.getPageForward_next(currentPage);
		}
		// Sinon, re-générer une nouvelle page avec la ligne positionnée au tiers
		// de la taille maximum de page.
		final int preferredPosition = aNavigator.getPageMaxSize() / 3;
		return aNavigator.getPageOnRow(
			preferredPosition,
			aRow,
			currentPage);
	}

	/**
	 * Copies the old score onto the fresh occurrence for relevancy sorts only, and returns the
	 * fresh occurrence in every case.
	 */
	private static CfOccurrence transferScore(
			final Request request,
			final CfOccurrence oldOccurrence,
			final CfOccurrence newOccurrence){
		if(request.isSortedByRelevancy()){
			newOccurrence.setScore(oldOccurrence.getScore());
		}
		return newOccurrence;
	}

}
