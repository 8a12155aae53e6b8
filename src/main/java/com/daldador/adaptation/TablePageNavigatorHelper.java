package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.XPpAtomicUsualComparison;
import com.daldador.adaptation.xpath.XPpConstant_False;
import com.daldador.adaptation.xpath.XPpLogicalAND;
import com.daldador.adaptation.xpath.XPpLogicalOR;
import com.daldador.adaptation.xpath.filters.PrimaryKeyAndScoreFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeValueLabellingVisitor;
import com.daldador.boot.VM;
import com.daldador.com.google.common.base.Supplier;
import com.daldador.com.google.common.base.Suppliers;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.history.tableview.HvtSchemaConstants;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stateless helper that turns a table request into a request for one page. It either completes the
 * sort to a total order and adds a positioning filter, or, for relevancy sorts, adds a filter on
 * primary key and score.
 */
public final class TablePageNavigatorHelper {

	public static final TablePageNavigatorHelper SINGLETON =
		new TablePageNavigatorHelper();

	//Constructeur par défaut forcé privé pour assurer le singleton
	private TablePageNavigatorHelper(){
	}

	public Request getRequestForFirstPage(
			final int pageSize,
			final Request originalRequest){
		// One row beyond the page is requested, e.g. 21 rows for a page size of 20. All four
		// public getters add this row; computeResultForLocalPage does not.
		return computeRequestForLocalPage(null, false, pageSize + 1, originalRequest);
	}

	public Request getRequestForLastPage(
			final int pageSize,
			final Request originalRequest){
		// A null boundary with reverse direction reads from the end of the order, so the rows come
		// back in inverted order.
		return computeRequestForLocalPage(null, true, pageSize + 1, originalRequest);
	}

	public Request getRequestForNextPage(
			final CfOccurrence rowJustBeforePage,
			final int pageSize,
			final Request originalRequest){
		return computeRequestForLocalPage(rowJustBeforePage, false, pageSize + 1, originalRequest);
	}

	public Request getRequestForPreviousPage(
			final CfOccurrence rowJustAfterPage,
			final int pageSize,
			final Request originalRequest){
		// The boundary row is the row just after the page, and the order is inverted. Rows
		// strictly before it are returned last-first.
		return computeRequestForLocalPage(rowJustAfterPage, true, pageSize + 1, originalRequest);
	}

	protected RequestResultImpl computeResultForLocalPage(
			final CfOccurrence rowJustBeforeResult,
			final boolean isReverseDirection,
			final int pageSize,
			final Request originalRequest){

		// Uses pageSize exactly as given, with no extra row.
		final Request request = computeRequestForLocalPage(rowJustBeforeResult, isReverseDirection, pageSize, originalRequest);

		return request.execute_internal();
	}

	private Request computeRequestForLocalPage(
			final CfOccurrence rowJustBeforeResult,
			final boolean isReverseDirection,
			final int pageSize,
			final Request originalRequest){

		// Every setter below applies to the clone returned by cloneRequest, not to
		// originalRequest.
		final Request request = originalRequest.cloneRequest();

		request.setFetchSize(pageSize);
		request.setMaxRows(pageSize);

		// Relevancy sorts are paged by primary key and score; other sorts by value comparisons
		// over a total order.
		if(request.isSortedByRelevancy()){
			updateRequestForScorePagination(rowJustBeforeResult, request, isReverseDirection);
		}
		else{
			updateCriteriaForTotalOrder(isReverseDirection, request);
			computeAdditionalPredicateForStartingAfterRecord(rowJustBeforeResult, request);
		}

		return request;
	}

	/*
	 * Score et recherche paginée
	 */

	/**
	 * For a request sorted by relevancy, adds a specific filter that starts the page
	 * after the given row, using its primary key and its score.
	 * @param rowJustBeforeResult Preceding element in the sort order, or null
	 * @param aRequest The request to update
	 * @param reverse Whether the sort order is inverted
	 */
	private void updateRequestForScorePagination(
			final CfOccurrence rowJustBeforeResult,
			final Request aRequest, final boolean reverse){

		if(reverse){
			final RequestSortCriteria sortCriteria = aRequest.getSortCriteria();
			aRequest.setSortCriteria(RequestSortCriteriaBridge.invertSort(sortCriteria));
		}

		if(rowJustBeforeResult == null){
			return;
		}

		// Read after any inversion, so a reversed request compares in the opposite direction.
		final boolean ascendant = aRequest.getSortCriteria().isAscendant(0);
		final PrimaryKey primaryKey = rowJustBeforeResult.getPrimaryKey();
		Score score = rowJustBeforeResult.getScore();

		// A row without a score does not fail the request; it is logged and treated as the lowest
		// score.
		if(score == null){
			VM.log.kernelWarn(
				"Trying to update request for score pagination using as rowJustBeforeResult a CfOccurrence (pk: " +
				primaryKey + ") with score null. Request: " + aRequest);
			score = Score.MIN_SCORE;
		}

		final PrimaryKeyAndScoreFilter startFilter = new PrimaryKeyAndScoreFilter(primaryKey, score, ascendant);

		// The start filter is combined with the request's existing specific filter.
		final AdaptationFilter newFilter = TablePageBoundaryFilter.of(startFilter, aRequest.getSpecificFilter());
		aRequest.setSpecificFilter(newFilter);
	}

	/*
	 * Page filter stuff
	 */
	private void updateCriteriaForTotalOrder(
			final boolean isReverseDirection,
			final Request aRequest){

		// The primary key is completed before inversion, so the added key columns are inverted
		// with the rest.
		final RequestSortCriteria sortCriteria = computeSortCriteriaForTotalOrder(aRequest);
		if(isReverseDirection){
			RequestSortCriteriaBridge.invertSort(sortCriteria);
		}
		aRequest.setSortCriteria(sortCriteria);
	}

	/*
	 * Si le tri n'est pas sur la clé primaire, on l'ajoute au tri
	 * afin d'obtenir un ordre total sur les enregistrements.
	 */
	private RequestSortCriteria computeSortCriteriaForTotalOrder(final Request aRequest){

		// With no sort, the result is the primary key alone, in ascending order.
		RequestSortCriteria sortCriteria = aRequest.getSortCriteria();
		if(sortCriteria == null){
			sortCriteria = new RequestSortCriteria();
		}

		complementsSortCriteriaForTotalOrder(sortCriteria, aRequest.getTable(), aRequest.getLocale());

		return sortCriteria;
	}
	/**
	 * Appends the primary key columns missing from the sort, so that no two rows compare equal. A
	 * key column sorted on its label counts as present only when that label is bijective.
	 * Otherwise the column is added again as a value sort.
	 */
	private void complementsSortCriteriaForTotalOrder(final RequestSortCriteria sortCriteria, final TblTable aTable, final Locale locale){
		
		final int size = sortCriteria.size();
		// Contient les champs de clé primaire déjà utilisés dans le tri
		final List<TNode> pkeysInSort = new ArrayList<TNode>(size);

		boolean ascendantSort = true;

		final TNodeRoot rootTNode = aTable.getTableOccurrenceRootTNode();

		final BijectiveLabelDetector bijectiveLabelDetector = new BijectiveLabelDetector(aTable, locale);

		for(int i = 0; i < size; i++){

			final RequestSortCriterion sortCriterion = sortCriteria.getSortCriterion(i);

			final Path path = sortCriterion.getPath();
			final TNode node = rootTNode.getTNode(path, false, true);
			
			if(node.isPrimaryKey() && (!sortCriterion.isSortOnLabel() || node.accept(bijectiveLabelDetector).booleanValue())){
				/*
				 * Ajout du champ de clé primaire
				 * si cette colonne apparait dans le tri demandé
				 */
				pkeysInSort.add(node);
				// In a history table, added key columns take the direction of the transaction id
				// criterion. In all other cases they are ascending.
				if(rootTNode.getSchema().isHistorySchema() && node.getPathInAdaptation() == HvtSchemaConstants.TX_ID){
					ascendantSort = sortCriterion.isAscendant();
				}
			}

		}

		final TNode[] primaryKeyNodes =
			rootTNode.getTableFunction().getPrimaryKeyNodes();

		// Every key column already sorts the rows, so nothing is added.
		if(pkeysInSort.size() == primaryKeyNodes.length){
			// la clé primaire est entièrement référencée dans le tri
			return;
		}

		for(final TNode pkeyNode : primaryKeyNodes){
			/*
			 * Si une des colonnes de la clé primaire n'était pas référencée
			 * dans le tri, ajout de ladite colonne afin de completer la clé primaire
			 */
			if(!pkeysInSort.contains(pkeyNode)){
				RequestSortCriteriaBridge.addFieldNodeIfValid(pkeyNode, sortCriteria, ascendantSort);
			}
		}
	}
	/**
	 * Cette classe est chargée de déterminer si la valeur affichée
	 * (label) d'un TNode permet de faire un tri de manière bije-
	 * ctive (donc biunivoque, bijective.
	 * Exemple de tri non biunivoque:
	 * - CodePays = "FR", label = "France"
	 * - CodePays = "FR2", label = "France"
	 * À titre d'exemple, trier sur une patte nom de pays fera que
	 * "France" soit classé entre "F" et "G".
	 */
	private static final class BijectiveLabelDetector implements TNodeValueLabellingVisitor<Boolean>{

		private final Locale locale;
		private final TblTable table;

		BijectiveLabelDetector(final TblTable aTable, final Locale aLocale){
			locale = aLocale;
			table = aTable;
		}

		@Override
		public Locale getLocale() {
			return locale;
		}

		@Override
		public Boolean visitStaticLabelOnEnumeration(final TNode aNode) {
			// True only if no enumerated value repeats; e.g. values A, B, A give 2 distinct of 3,
			// so false.
			final List<Object> allValues = aNode.getFacetEnumeration().getValues();
			final Set<Object> distinct = new HashSet<Object>(allValues);

			return  distinct.size() == allValues.size();
		}

		/**
		 * Constraint, dynamic and programmatic labels, and inverse links, are never treated as
		 * bijective.
		 */
		@Override
		public Boolean visitConstraintLabelOnEnumeration(final TNode aNode) {
			return Boolean.FALSE;
		}

		@Override
		public Boolean visitDynamicLabelOnEnumeration(final TNode aNode) {
			return Boolean.FALSE;
		}

		@Override
		public Boolean visitProgrammaticLabelOnTableRef(final TNode aNode) {
			return Boolean.FALSE;
		}

		@Override
		public Boolean visitPatternLabelOnTableRef(final TNode aNode, final TNode... displayNodes) {

			final SchemaFacetTableRef tableRef = aNode.getFacetOnTableReference();

			// si les nœuds affichés ne contiennent pas toutes les clés primaires
			// de la table référencée, le label n'est pas bijectif
			final Set<TNode> displayNodesSet =  new HashSet<TNode>(Arrays.asList(displayNodes));
			// The label must show every primary key column of the referenced table.
			if(!displayNodesSet.containsAll(Arrays.asList(tableRef.getTablePrimaryKeyNodes()))){
				return Boolean.FALSE;
			}

			// Each displayed column must itself sort bijectively; this is checked recursively
			// through this visitor.
			for(final TNode dNode : displayNodes){
				if(!dNode.accept(this).booleanValue()){
					return Boolean.FALSE;
				}
			}

			return Boolean.TRUE;
		}

		@Override
		public Boolean visitNoLabelOnTableRef(final TNode aNode) {
			return Boolean.TRUE;
		}

		@Override
		public Boolean visitNoLabelDefault(final TNode aNode) {
			return Boolean.TRUE;
		}

		@Override
		public Boolean visitLinkNodeByTableRefInverse(final TNode node)
		{
			return Boolean.FALSE;
		}

		@Override
		public Boolean visitLinkNodeByTableRef(final TNode node)
		{
			// The linked field is the only displayed node. The result is true only if every key
			// column of the referenced table is that linked field.
			final LinkedFieldValueFunction linkedField =
				(LinkedFieldValueFunction) node.getSchemaLinkedField();
			final TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
			final TNode linkedNode =
				linkedField.getLinkedField((ValueContext) table.getContainerAdaptation());
			// on veut vérifier que les PK concernées sur la table pointée sont
			// affichées et que ses autres colonnes peuvent être triées
			return visitPatternLabelOnTableRef(relationshipNode, linkedNode);
		}
	}

	/*
	 * Pour la page suivante d'une requête triée, on cherche les prochains
	 * enregistrements par rapport à la ligne située juste avant la page,
	 * c'est à dire tout enregistrement vérifiant les critères suivants:
	 *   critère1 > ligne.critère1
	 *     OU
	 *   critère1 = ligne.critère1 ET critère2 > ligne.critère2
	 *     OU
	 *   critère1 = ligne.critère1 ET critère2 = ligne.critère2 ET critère3 > ligne.critère3
	 *   [..]
	 */
	private void computeAdditionalPredicateForStartingAfterRecord(final CfOccurrence rowJustBeforeResult, final Request aRequest){

		// Without a boundary row there is no positioning filter; the page starts at the beginning
		// of the order.
		if(rowJustBeforeResult == null){
			return;
		}

		final TNodeRoot rootTNode = aRequest.getTable().getTableOccurrenceRootTNode();

		final RequestSortCriteria sortCriteria = aRequest.getSortCriteria();

		final int numberOfColumnsInSort = sortCriteria.size();

		/*
		 * Le placement des valeurs nulles dans l'ordre de tri doit être pris
		 * en compte pour calculer les prédicats de positionnement.
		 */
		final boolean isOrderingNullsFirst = AdaptationTableBridge.isOrderingNullsFirst(aRequest.getTable(), true);

		final Locale locale = aRequest.getLocale();
		
		// For sort (a, b, pk) and boundary row (1, x, 7), the boundaries are: a=1 AND b=x AND
		// pk>7; a=1 AND b>x; a>1. Their OR selects the rows strictly after the boundary row.
		final XPathPredicateInterface narrowestBoundary =
			computePredicateOrNull(locale, numberOfColumnsInSort, sortCriteria, rootTNode, rowJustBeforeResult, aRequest.getSpecificFilter(), isOrderingNullsFirst);

		final AdaptationFilter specificFilter = aRequest.getSpecificFilter();

		final List<AdaptationFilter> boundaries =
			new ArrayList<AdaptationFilter>(numberOfColumnsInSort);

		boundaries.add(narrowestBoundary);

		for(int i = 1; i < numberOfColumnsInSort; i++){
			final int numberOfColumnsToConsider = numberOfColumnsInSort - i;
			final XPathPredicateInterface boundary =
				computePredicateOrNull(locale, numberOfColumnsToConsider, sortCriteria, rootTNode, rowJustBeforeResult, aRequest.getSpecificFilter(), isOrderingNullsFirst);
			// Boundaries that come back null are dropped from the OR.
			if(boundary != null){
				boundaries.add(boundary);
			}
		}

		final XPathPredicateFilter positioning;
		positioning = XPpLogicalOR.build(boundaries);

		// Positioning is combined with the request's existing specific filter, not substituted for
		// it.
		final AdaptationFilter newFilter = TablePageBoundaryFilter.of(positioning, specificFilter);
		aRequest.setSpecificFilter(newFilter);

	}

	/**
	 * This method is the heart of the pagination system.
	 * @param locale The locale the request is executed in
	 * @param numberOfColumnsToConsider nombre de critères de tri pris en compte
	 * @param sortCriteria Critères de tri de la requête
	 * @param firstRecordInResult premier élément de résultat
	 * @return le prédicat: supériorité ou bien succession de supériorité + egalité
	 */
	private XPathPredicateInterface computePredicateOrNull(
			final Locale locale,
			final int numberOfColumnsToConsider,
			final RequestSortCriteria sortCriteria,
			final TNodeRoot rootTNode,
			final CfOccurrence firstRecordInResult,
			final AdaptationFilter aRequestFilter,
			final boolean isOrderingNullsFirst
			){

		/*
		 * Égalité sur tous les critères sauf le dernier,
		 * supériorité stricte sur le dernier critère.
		 */
		final XPathPredicateInterface strictInequality = computeAtomicPredicateOrNull(
			locale,
			false, /* Supériorité stricte */
			sortCriteria.getSortCriterion(numberOfColumnsToConsider - 1),/* Dernier critère */
			rootTNode,
			firstRecordInResult,
			aRequestFilter,
			isOrderingNullsFirst);

		// Simple "supériorité"
		if(numberOfColumnsToConsider == 1){
			// With one column there is no equality part; the strict comparison alone is the
			// boundary.
			return strictInequality;
		}

		// Ecriture complexe : [supériorité ET égalité]
		final AdaptationFilter[] boundary =
			new XPathPredicateInterface[numberOfColumnsToConsider];

		for(int i = 0; i < numberOfColumnsToConsider - 1; i++){
			// Egalités explicites pour tous les critères... sauf le dernier
			final XPathPredicateInterface equality = computeAtomicPredicateOrNull(
				locale,
				true /*Egalité*/,
				sortCriteria.getSortCriterion(i),
				rootTNode,
				firstRecordInResult,
				aRequestFilter,
				isOrderingNullsFirst);
			// An equality that is null or the constant false leaves its slot null.
			if(equality != null && equality != XPpConstant_False.SINGLETON){
				boundary[i] = equality;
			}

		}

		// La fin du prédicat sera toujours une supériorité stricte (voir plus haut)
		boundary[numberOfColumnsToConsider - 1] = strictInequality;

		return XPpLogicalAND.build(Arrays.asList(boundary));
	}

	/**
	 * Build a predicate for one critera.
	 * Alternative for a string formula is: (tableRef[position()=1]/PK1, label) > (firstRecord/PK1, firstRecord/label)
	 * @return simply a normal predicate containing the operator appropriate with the sort type (ascending or descending)
	 */
	private XPathPredicateInterface computeAtomicPredicateOrNull(
			final Locale aLocale,
			final boolean isEqual,
			final RequestSortCriterion sortCriterion,
			final TNodeRoot rootTNode,
			final CfOccurrence firstRecordInResult,
			final AdaptationFilter aRequestFilter,
			final boolean isOrderingNullsFirst
			){

		/*
		 * On récupère l'attribut défini par le critère de tri, et sa valeur pour le premier item
		 * Ensuite, selon la nature de l'attribut (égalité ou supériorité)
		 * Dans le cas où il s'agit d'une égalité explicite, on renvoie directement la formule
		 * Dans le cas d'une supériorité, selon l'ordre du critère on choisit ">" ou "<"
		*/
		final Path path = sortCriterion.getPath();
		final TNode node = rootTNode.getTNode(path, false, true);

		// The compared value is the boundary row's value for this sort column.
		final Object val = firstRecordInResult.getValueForTerminalNode(false, node);

		final XPathPredicateFilter filter;
		if(isEqual){
			filter = XPathPredicateFactory.createEqual(node, val);
		}
		else {
			// Choix de l'opérateur selon le type de tri
			filter =
				sortCriterion.isAscendant()
					? XPathPredicateFactory.createGreaterThan_ForTablePageView(val, node, isOrderingNullsFirst)
					: XPathPredicateFactory.createLessThan_ForTablePageView(val, node, isOrderingNullsFirst);
		}

		// Si la requête n'est pas triée sur le label, cette clause n'a pas lieu d'être
		if(!sortCriterion.isSortOnLabel()){
			return filter;
		}

		final RCpOrderingSpec orderingSpec =
			new RCpOrderingSpec(true, node, aLocale, firstRecordInResult.getTableImpl());
		// A label sort whose order is the same as the value order keeps the plain value
		// comparison.
		if(!orderingSpec.isSpecificOrderingDueToLabeling()){
			return filter;
		}

		// The label comparator is built at most once, only when a comparison first asks for it,
		// and is shared by every comparison below.
		final Supplier<RCpNodeAtomic> supplier = Suppliers.memoize(new Supplier<RCpNodeAtomic>() {

			public RCpNodeAtomic get() {
				return orderingSpec.createComparatorOnLabelsOrNull(aRequestFilter);
			}
		});

		final List<XPathPredicateFilter> predicates = XPathUtils.extractAtomicPredicates(filter, new ArrayList<XPathPredicateFilter>());

		for(final XPathPredicateFilter p : predicates){
			// Only usual comparisons receive the label ordering; other atomic predicates are left
			// as built.
			if(p instanceof XPpAtomicUsualComparison){
				XPpAtomicUsualComparison comp = (XPpAtomicUsualComparison)p;
				comp.setInternalIccComparatorOnLabelInfo(supplier, firstRecordInResult, aLocale);
			}
		}

		return filter;
	}
}
