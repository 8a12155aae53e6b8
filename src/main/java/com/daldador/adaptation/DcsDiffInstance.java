/*
 * Records the differences between two versions of one dataset: changed values by path, plus one
 * delta per table keyed by the left table's schema path. Constructors fix the two sides, the
 * home-level container, the spec, an optional filter and an optional transaction range. The
 * compute methods then walk the right schema tree and match each node to its left counterpart,
 * recording paths through registerNodeDifference. Tables are sent to a join, a raw unresolved
 * comparison or a transaction-id visitor. Getters rebuild full NodeDifference objects on demand
 * from the contents now found in the two homes, so results follow the homes' current state.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CtvCompareByTxId;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.join.JoinAction;
import com.valbenia.cce.join.JoinRequest;
import com.valbenia.cce.rm.XtbTableImpl;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.ExtraInstance;
import com.valbenia.service.comparison.ExtraInstanceOnLeft;
import com.valbenia.service.comparison.ExtraInstanceOnRight;
import com.valbenia.service.comparison.NodeDifference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Default implementation of {@link DifferenceBetweenInstances}. This implementation is not final
 * and allows extension.
 */
public class DcsDiffInstance extends DcsDifferenceImpl implements DifferenceBetweenInstances
{
	/**
	 * Content type used to pick which content of the dataset found in the left home is returned by
	 * getContentOnLeft; setContentType overwrites it together with the right one.
	 */
	private CfContentType contentTypeOnLeft;

	private CfContentType contentTypeOnRight;


	/**
	 * Home-level difference that supplies the two homes in which the dataset is looked up by name;
	 * it is created from the datasets' homes when none is passed.
	 */
	private DcsDiffHome container;

	/**
	 * Forced to false in unresolved mode, so detailed walks run only on resolved values.
	 */
	private final boolean showDetails;

	private final DcsDiffSpec spec;

	private final AdaptationReference adaptationNameOnLeft;

	/**
	 * Null in the reference-only constructor; getAdaptationNameOnRight then falls back to the left
	 * name.
	 */
	private final AdaptationName adaptationNameOnRight;

	/**
	 * Set from the right dataset's last modification time; when null, getOriginTime returns the
	 * current time on each call.
	 */
	private Date originTime;
	/**
	 * Narrows a table implementation to XtbTableImpl, throwing IllegalArgumentException for any
	 * other kind instead of letting a ClassCastException escape.
	 */
	static public XtbTableImpl castAsMappedTable(TblTableInTransaction aTableImpl)
	{
		
		if( !(aTableImpl instanceof XtbTableImpl) )throw new IllegalArgumentException( "Should have been redirected by isResolvedComputationNeededForTables" );
		return (XtbTableImpl)aTableImpl;
	}

	// paths of the nodes whose values differ
	private final Set<Path> valuesPaths = new HashSet<>();

	/**
	 * One delta per compared table, keyed by the left table path; an entry may exist and still be
	 * empty, which isTableModified and isEmpty treat differently.
	 */
	private final Map<Path, DcsDiffTable> diffTables = new HashMap<>();

	/* cache of calculation */
	private final Map<TNode, Boolean> nodesMustBeIgnored = new HashMap<>();

	/**
	 * Optional; when null, only the spec decides whether a node is skipped.
	 */
	private final DcsFilter differenceFilter;

	/**
	 * Transaction bounds; when both are set, newDiffTable builds table sides that read the left
	 * table at startTx and the right at endTx.
	 */
	private final Long startTx;

	private final Long endTx;

	DcsDiffInstance(
		Adaptation left,
		Adaptation right,
		boolean isResolvedMode,
		boolean showDetails,
		DcsDiffSpec spec,
		DcsDiffHome aContainer)
	{
		this(left, right, null, isResolvedMode, showDetails, spec, aContainer);
	}

	DcsDiffInstance(
		Adaptation left,
		Adaptation right,
		DcsFilter aDifferenceFilter,
		boolean isResolvedMode,
		boolean showDetails,
		DcsDiffSpec spec,
		DcsDiffHome aContainer)
	{
		this(
			left,
			right,
			aDifferenceFilter,
			isResolvedMode,
			showDetails,
			spec,
			aContainer,
			null,
			null);
	}

	/**
	 * Occurrence-level inputs are lifted to their containing datasets, so the comparison always
	 * runs at dataset level. A left occurrence with a non-occurrence right side is rejected. A
	 * right occurrence with a non-occurrence left side is not converted.
	 */
	DcsDiffInstance(
		Adaptation left,
		Adaptation right,
		DcsFilter aDifferenceFilter,
		boolean isResolvedMode,
		boolean showDetails,
		DcsDiffSpec spec,
		DcsDiffHome aContainer,
		Long aStartTx,
		Long anEndTx)
	{
		super(isResolvedMode);
		if (left.isTableOccurrence())
		{
			if (right.isTableOccurrence())
			{
				left = left.getContainer();
				right = right.getContainer();
			}
			else 
				throw new IllegalArgumentException("");
		}
		
		// Checked after the lift because getContainer may yield null.
		if (left == null)
		{
			throw new IllegalArgumentException("Undefined on left.");
		}
		if (right == null)
		{
			throw new IllegalArgumentException("Undefined on right.");
		}
		adaptationNameOnLeft = left.getDatasetReference();
		this.contentTypeOnLeft = AdaptationBridge.toCfContent(left).getContentType();
		adaptationNameOnRight = right.getAdaptationName();
		this.contentTypeOnRight = AdaptationBridge.toCfContent(right).getContentType();
		// The right side is the newer state, so its modification time becomes the origin time of
		// this difference.
		setOriginTime(right.getTimeOfLastModification());
		if (null != aContainer)
			container = aContainer;
		else
		{
			container =
				new DcsDiffHome(left.getHome(), right.getHome(), isResolvedMode, false);
		}
		// Details depend on resolved values, so they are turned off when comparing raw data.
		if (!isResolvedMode())
		{
			showDetails = false;
		}
		this.showDetails = showDetails;
		this.spec = spec;
		this.differenceFilter = aDifferenceFilter;
		this.startTx = aStartTx;
		this.endTx = anEndTx;
	}

	/**
	 * Builds a difference known only by a persistent dataset name, for example when it is restored
	 * rather than computed.
	 */
	DcsDiffInstance(String anAdaptationRef)
	{
		this(AdaptationReference.forPersistentName(anAdaptationRef));
	}

	/**
	 * Only the left name is set. Container and content types stay unset, so setContainer and
	 * setContentType must be called before contents are looked up. The right name falls back to
	 * the left one.
	 */
	DcsDiffInstance(AdaptationReference anAdaptationRef)
	{
		super(false);
		this.adaptationNameOnLeft = anAdaptationRef;
		this.adaptationNameOnRight = null;
		this.showDetails = false;
		this.differenceFilter = null;
		this.spec = DcsDiffSpec.getDefaultInstance();
		this.endTx = null;
		this.startTx = null;
	}

	/**
	 * Compares a dataset with itself over a transaction range, unresolved and without details,
	 * using the default spec.
	 */
	DcsDiffInstance(
		Adaptation adaptationToCompare,
		DcsDiffHome aContainer,
		long aStartTx,
		long anEndTx)
	{
		this(
			adaptationToCompare,
			adaptationToCompare,
			null,
			false,
			false,
			DcsDiffSpec.getDefaultInstance(),
			aContainer,
			aStartTx,
			anEndTx);
	}



	public final Iterator<DcsDiffTable> diffTablesIterator()
	{
		return diffTablesIterable().iterator();
	}

	final Iterable<DcsDiffTable> diffTablesIterable()
	{
		return diffTables.values();
	}

	public final AdaptationReference getAdaptationNameOnLeft()
	{
		return adaptationNameOnLeft;
	}

	/**
	 * Never returns null: without a stored time it yields a fresh Date.
	 */
	final Date getOriginTime()
	{
		if (originTime != null)
			return originTime;
		return new Date();
	}

	final void setOriginTime(Date originTime)
	{
		this.originTime = originTime;
	}

	/**
	 * Returns the internal set itself, so paths added later through addValue show up in
	 * collections already handed out.
	 */
	public final Collection<Path> getValuePaths()
	{
		return valuesPaths;
	}

	final void addValue(Path valuePath)
	{
		valuesPaths.add(valuePath);
	}

	@Override
	public final boolean isEmpty()
	{
		// Counts a table entry even when that entry holds no differences; use isTableModified for
		// a per-table check.
		return valuesPaths.isEmpty() && diffTables.isEmpty();
	}

	final boolean isTableModified(Path path)
	{
		DcsDiffTable diffT = diffTables.get(path);
		// False both when the table was never compared and when its delta stayed empty.
		return (null != diffT && !diffT.isEmpty());
	}

	/**
	 * Return <code>null</code> if the adaptation is not found in the home on left.
	 */
	@Override
	public final Adaptation getContentOnLeft()
	{
		AdaptationName nameOnLeft = getAdaptationNameOnLeft();
		// The dataset is found again by name in the home on each call, so the result follows the
		// home's current state.
		Adaptation adaptation = container.getHomeOnLeft().findAdaptationOrNull(nameOnLeft);
		if (adaptation == null)
		{
			return null;
		}
		return AdaptationBridge.getDataset(adaptation).getAdaptation(contentTypeOnLeft);
	}

	/**
	 * Return <code>null</code> if the adaptation is not found in the home on right.
	 */
	@Override
	public final Adaptation getContentOnRight()
	{
		Adaptation adaptation =
			container.getHomeOnRight().findAdaptationOrNull(getAdaptationNameOnRight());
		if (adaptation == null)
		{
			return null;
		}
		return AdaptationBridge.getDataset(adaptation).getAdaptation(contentTypeOnRight);
	}

	@Override
	public final DcsDiffTable getDeltaTable(Path tablePath)
	{
		return diffTables.get(tablePath);
	}

	final DcsFilter getDifferenceFilter()
	{
		return differenceFilter;
	}

	@Override
	public final List<DifferenceBetweenTables> getDeltaTables()
	{
		// A new list on each call; changes to it do not affect the stored deltas.
		return new ArrayList<DifferenceBetweenTables>(diffTables.values());
	}

	@Override
	public final int getDeltaTablesSize()
	{
		// Copies every table delta just to count them.
		return getDeltaTables().size();
	}

	/**
	 * Return <code>null</code> if the instance is not found in the home on left.
	 */
	@Override
	public final Adaptation getInstanceOnLeft()
	{
		return getContentOnLeft();
	}

	/**
	 * Return <code>null</code> if the instance is not found in the home on right.
	 */
	@Override
	public final Adaptation getInstanceOnRight()
	{
		return getContentOnRight();
	}

	@Override
	public final AdaptationName getInstanceOnRightName()
	{
		return getAdaptationNameOnRight();
	}

	/**
	 * Get the node difference between the instance on left and on right
	 * 
	 * @return <b>null</b> if the node of the path has no difference
	 */
	@Override
	public final NodeDifference getNodeDifference(Path nodePath)
	{
		// Linear scan over the recorded paths; only the path is stored, so the difference is
		// rebuilt from both current contents when a match is found.
		for (Path nodePathIt : this.valuesPaths)
		{
			if (nodePathIt.equals(nodePath))
			{
				return DcsHelper.buildNodeDifference(
					getContentOnLeft(),
					getContentOnRight(),
					nodePath,
					isResolvedMode());
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public final List<NodeDifference> getNodeDifferences()
	{
		// Values are not kept at registration time; each call reads both sides again through
		// DcsHelper.buildNodeDifference and drops paths for which it yields null.
		List<NodeDifference> differencesBetweenValues = new ArrayList<>();

		for (Path nodePath : valuesPaths)
		{
			NodeDifference diff =
				DcsHelper.buildNodeDifference(
					getContentOnLeft(),
					getContentOnRight(),
					nodePath,
					isResolvedMode());
			if (diff != null)
			{
				differencesBetweenValues.add(diff);
			}
		}

		return differencesBetweenValues;
	}

	@Override
	public final int getNodeDifferencesSize()
	{
		// Builds every difference in full before counting, so it costs as much as
		// getNodeDifferences.
		return getNodeDifferences().size();
	}

	final void setContainer(DcsDiffHome container)
	{
		this.container = container;
	}

	/**
	 * Both sides are given the same type, so left and right lookups then select matching content.
	 */
	final void setContentType(CfContentType aContentType)
	{
		this.contentTypeOnLeft = aContentType;
		this.contentTypeOnRight = aContentType;
	}

	/**
	 * Compares the contents of both adaptations using the spec of this instance.
	 */
	public final void computeDifferenceBetweenContents(
		Adaptation contentOnLeft,
		Adaptation contentOnRight)
	{
		CfContent leftContent = AdaptationBridge.toCfContent(contentOnLeft);
		CfContent rightContent = AdaptationBridge.toCfContent(contentOnRight);
		computeDifferenceBetweenContents(leftContent, rightContent, this.spec);
	}

	final void computeDifferenceBetweenContents(
		CfContent leftContent,
		CfContent rightContent,
		DcsDiffSpec spec)
	{
		// In unresolved mode, two contents sharing the same revision entity object hold the same
		// raw data, so nothing is recorded. Resolved values can still differ through inheritance,
		// so the shortcut is skipped in resolved mode.
		if (!isResolvedMode())
		{
			boolean sameRevision =
				leftContent.getRevisionEntity() == rightContent.getRevisionEntity();
			if (sameRevision)
			{
				return;
			}
		}
		// Chooses the detailed walk, which goes into complex and list values, or the plain walk,
		// which compares whole terminal values.
		if (showDetails)
		{
			computeNodeDiffsWithDetails(
				leftContent,
				leftContent.getTNode(),
				rightContent,
				rightContent.getTNode(),
				spec);
		}
		else
		{
			computeNodeDiffs(spec, leftContent, leftContent.getTNode(), rightContent, rightContent.getTNode());
		}
	}

	/**
	 * Pairs tables by schema path, driven by the right schema. Right tables with no table node at
	 * the same path on the left are skipped. Left-only tables are never visited. Each matching
	 * pair is wrapped in a table spec carrying this instance's spec and handed to the given
	 * function.
	 */
	final void computeDifferenceBetweenTables(
		Adaptation leftAdaptation,
		TNodeRootForInstance leftNode,
		Adaptation rightAdaptation,
		TNodeRootForInstance rightNode,
		Consumer<DcsDiffTableSpec> differenceFunction)
	{
		// Nothing to pair when either side has no instance schema root.
		if (leftNode == null || rightNode == null)
		{
			return;
		}
		List<TNodeRootForOccurrence> rightTableNodes = rightNode.getTableRoots();
		for (TNodeRootForOccurrence rightTableNode : rightTableNodes)
		{
			Path path = rightTableNode.getPathInSchema();
			SchemaNode leftTableNode = leftNode.getNode(path, true, false);
			if (leftTableNode != null && leftTableNode.isTableNode())
			{
				DcsDiffTableSpec spec =
					new DcsDiffTableSpec(
						leftAdaptation.getTable(path),
						rightAdaptation.getTable(path),
						this.spec);
				differenceFunction.accept(spec);
			}
		}
	}

	/**
	 * Table differences are computed accordingly to resolution/unresolution mode
	 */
	protected final void computeDifferenceBetweenTables(
		Adaptation leftAdaptation,
		Adaptation rightAdaptation)
	{
		// The schema nodes are cast to instance roots; this needs dataset-level adaptations.
		computeDifferenceBetweenTables(
			leftAdaptation,
			(TNodeRootForInstance) leftAdaptation.getSchemaNode(),
			rightAdaptation,
			(TNodeRootForInstance) rightAdaptation.getSchemaNode(),
			this::computeDifferenceBetweenTablesByContent);
	}

	protected final void computeDifferenceBetweenTablesByContent(DcsDiffTableSpec aSpec)
	{
		// Tables whose values must be resolved go through a join. Otherwise the left table
		// implementation compares raw data against the right one and records results into this
		// instance.
		if (isResolvedComputationNeeded(aSpec))
		{
			computeDifferencesInResolvedMode(aSpec);
			return;
		} else
		{
			TblTableInTransaction leftTableImpl = AdaptationTableBridge.getTableImpl(aSpec.getLeftTable());
			TblTableInTransaction rightTableImpl = AdaptationTableBridge.getTableImpl(aSpec.getRightTable());
			
			leftTableImpl.computeDifferenceInUnresolvedMode(this, rightTableImpl);
		}
	}

	/**
	 * Table differences of the adaptation are computed by transaction id
	 */
	protected final void computeDifferenceBetweenTablesByTxId(Adaptation leftAdaptation )
	{
		TNodeRootForInstance leftNode = (TNodeRootForInstance) leftAdaptation.getSchemaNode();
		// Passing the same dataset twice pairs each table with itself; the transaction range then
		// tells the two states apart.
		computeDifferenceBetweenTables(leftAdaptation, leftNode, leftAdaptation, leftNode, this::computeDifferenceByTxId);
	}

	/**
	 * Drops a delta entry that a comparison created but never filled, so isEmpty and
	 * getDeltaTables see only real changes.
	 */
	private void removeEmptyEntriesFromDiffTables(Path aComparedTablePath)
	{
		DcsDiffTable difference = diffTables.get(aComparedTablePath);
		if (difference != null && difference.isEmpty()) {
			diffTables.remove(aComparedTablePath);
		}
	}

	protected final void computeDifferenceByTxId(DcsDiffTableSpec aSpec)
	{
		TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(aSpec.getLeftTable());
		// The visitor records changes into this instance between the stored transaction ids.
		CtvCompareByTxId visitor = new CtvCompareByTxId(this, tableImpl);
		visitor.compare();
		removeEmptyEntriesFromDiffTables(aSpec.getLeftTable().getTablePath());
	}

	/**
	 * The join action records matched, added and removed records into this instance, following the
	 * table spec.
	 */
	public final void computeDifferencesInResolvedMode(DcsDiffTableSpec aSpec)
	{
		AdaptationTable leftTable = aSpec.getLeftTable();
		AdaptationTable rightTable = aSpec.getRightTable();
		JoinAction action = new DcsDiffJoinAction(this, aSpec);
		JoinRequest jrq = new JoinRequest(action);
		
		TblTableInTransaction leftTableImpl = AdaptationTableBridge.getTableImpl(leftTable);
		TblTableInTransaction rightTableImpl = AdaptationTableBridge.getTableImpl(rightTable);
		
		jrq.performJoin(leftTableImpl, rightTableImpl);
	}


	/**
	 * Tells whether the tables must be compared on resolved values rather than on raw data.
	 */
	private boolean isResolvedComputationNeeded(DcsDiffTableSpec aTableSpec)
	{
		// Checks run in order and the first match decides. Example: left backed by CfTableCache
		// and right by XtbTableImpl gives true even in unresolved mode. Both backed by the same
		// kind in unresolved mode gives false. In resolved mode the answer is false only when not
		// replicating, both tables share one root node, no non-ignored computed field or inherited
		// field exists, and both datasets are roots.
		TblTable leftTable = aTableSpec.getLeftTable();
		TblTable rightTable = aTableSpec.getRightTable();
		TblTableInTransaction leftTableImpl = leftTable.getTableImpl();
		TblTableInTransaction rightTableImpl = rightTable.getTableImpl();
		TableImpl unwrap = leftTableImpl.unwrap();

		if( unwrap instanceof CfTableCache && rightTableImpl instanceof XtbTableImpl )return true;
		if( unwrap instanceof XtbTableImpl && rightTableImpl instanceof CfTableCache )return true;
		// Raw data comparison is valid only when values are not resolved.
		if( !isResolvedMode() )return false; // if not on rm we can compare unresolved data
		if( aTableSpec.getDiffSpec().forReplication )return true;

		TNodeRoot leftRootNode = leftTable.getTableOccurrenceRootTNode();
		TNodeRoot rightRootNode = rightTable.getTableOccurrenceRootTNode();
		// Reference comparison: different root schema nodes mean the raw records may not line up,
		// so resolved values are compared.
		if (leftRootNode != rightRootNode)
			return true;
	
		if (isIncludingAnyFunction(rightRootNode,aTableSpec.getDiffSpec()))
			return true;
		if (rightRootNode.isIncludingAnyInheritedField(false))
			return true;
		// A child dataset inherits values from its parent, so its raw data differs from what it
		// shows.
		if( ! leftTable.getDataset().isRoot() )
			return true;
		return ! rightTable.getDataset().isRoot();
	}

	/**
	 * A pair is skipped when either side is ignored; a right child missing on the left comes in as
	 * a null node and is therefore skipped.
	 */
	private boolean mustNodesBeIgnored(TNode leftNode, TNode rightNode, DcsDiffSpec spec)
	{
		if (mustNodeBeIgnored(leftNode,  spec))
		{
			return true;
		}
		return mustNodeBeIgnored(rightNode,  spec);
	}

	private boolean mustNodeBeIgnored(TNode aNode, DcsDiffSpec aSpec)
	{
		// The cache is cleared on each call whose spec object is not this instance's own spec, so
		// cached answers are reused only for repeated calls with that spec.
		if (this.spec != aSpec)
		{
			nodesMustBeIgnored.clear();
		}
		// A null node counts as ignored and is not cached, since a HashMap key of null would
		// collide across calls.
		if (aNode == null)
			return true;
		
		// Results are memoized per node. In validation mode only listed nodes are compared.
		// Otherwise a node is ignored when replication is disabled on it (replication) or its
		// comparison mode is ignored (other cases), and finally when the filter rejects it.
		return nodesMustBeIgnored.computeIfAbsent(aNode, k ->{
			if ( spec.forValidation )
			{
				return ! spec.nodesToCompareForValidation.contains(aNode);
			}
			
			if ( spec.forReplication )
			{
				if (aNode.isReplicationDisabled())
				{
					return Boolean.TRUE;
				}
			}
			else
			{
				if (aNode.getComparisonMode().isIgnoredMode())
				{
					return Boolean.TRUE;
				}
			}
			
			boolean mustBeIgnored = differenceFilter != null && differenceFilter.ignoreNode(aNode);
			return mustBeIgnored;
			
		});
	}

	/**
	 * Walks the right tree recursively and finds each left child by the right child's last path
	 * step. Children present only on the left are never visited. Terminal values are compared as a
	 * whole, and tables are left to the table comparison.
	 */
	private void computeNodeDiffs(
			DcsDiffSpec spec,
		CfContent leftAdaptation,
		TNode leftNode,
		CfContent rightAdaptation,
		TNode rightNode)
	{
		if (mustNodesBeIgnored(leftNode, rightNode, spec))
		{
			return;
		}
		if (!leftNode.isAdaptationNode() || !rightNode.isAdaptationNode())
		{
			return;
		}
		// Tables are compared record by record by the table methods, not as node values.
		if (leftNode.isTableNode() && rightNode.isTableNode())
		{
			return;
		}

		// A computed terminal has no stored value to compare in unresolved mode.
		if (!isResolvedMode()
			&& (leftNode.isTerminalValueComputed() || rightNode.isTerminalValueComputed()))
		{
			return;
		}
		Path rightPath = rightNode.getPathInAdaptation();
		Path leftPath = leftNode.getPathInAdaptation();

		if (rightNode.isTerminalValue())
		{
			Object leftValue = getValue(leftAdaptation, leftPath);
			Object rightValue = getValue(rightAdaptation, rightPath);
			// Equality is decided by the right node, so the right schema's rules apply to both
			// values.
			if (!rightNode.isInstanceEqual(leftValue, rightValue))
			{
				registerNodeDifference(
					leftValue,
					leftPath,
					leftAdaptation,
					rightValue,
					rightPath,
					rightAdaptation);
			}
			return;
		}
		TNode[] rightChildren = rightNode.getChildren();
		for (int i = 0; i < rightChildren.length; i++)
		{
			TNode rightChild = rightChildren[i];

			Step lastStep = rightChild.getPathInAdaptation().getLastStep();
			TNode leftChild = leftNode.getTNodeOrNull(lastStep.toSelfPath());
			computeNodeDiffs(spec, leftAdaptation, leftChild, rightAdaptation, rightChild);
		}
	}

	/**
	 * Like computeNodeDiffs but without the adaptation-node check. It goes into complex values
	 * field by field, and in replication pairs the elements of lists of complex values by index.
	 */
	private void computeNodeDiffsWithDetails(
		CfContent leftAdaptation,
		TNode leftNode,
		CfContent rightAdaptation,
		TNode rightNode,
		DcsDiffSpec spec)
	{
		if (mustNodesBeIgnored(leftNode, rightNode, spec))
		{
			return;
		}
		
		if (leftNode.isTableNode() && rightNode.isTableNode())
		{
			return;
		}
		if (!isResolvedMode()
			&& (leftNode.isTerminalValueComputed() || rightNode.isTerminalValueComputed()))
		{
			return;
		}
		Path rightPath = rightNode.getPathInAdaptation();
		Path leftPath = leftNode.getPathInAdaptation();
		if (spec.forReplication)
		{
			// Replication compares each element of a list of complex values separately instead of
			// the list as a whole.
			if (rightNode.isTerminalValue() && rightNode.isComplex() && rightNode.isList())
			{
				TNodeChild[] leftChildren = leftNode.getChildren();
				TNodeChild[] rightChildren = rightNode.getChildren();
				// Supposes that children are in the same order
				for (int i = 0; i < rightChildren.length; i++)
					computeNodeDiffsWithDetails(
						leftAdaptation,
						leftChildren[i],
						rightAdaptation,
						rightChildren[i],
						spec);
				return;
			}
		}
		// Plain terminal values are compared directly and end the branch.
		if ((rightNode.isTerminalValue() && !rightNode.isComplex()))
		{
			Object leftValue = getValue(leftAdaptation, leftPath);
			Object rightValue = getValue(rightAdaptation, rightPath);
			if (!rightNode.isInstanceEqual(leftValue, rightValue))
			{
				registerNodeDifference(
					leftValue,
					leftPath,
					leftAdaptation,
					rightValue,
					rightPath,
					rightAdaptation);
			}
			return;
			
		}
		// Lists holding terminal values, directly or under a terminal value node, are compared as
		// whole list values.
		if ((rightNode.isList() && (rightNode.isTerminalValue() || null != rightNode.getTerminalValueNode())))
		{
			
			Object leftValue = getValue(leftAdaptation, leftPath);
			Object rightValue = getValue(rightAdaptation, rightPath);
			
			if (!rightNode.isInstanceEqual(leftValue, rightValue))
			{
				registerNodeDifference(
					leftValue,
					leftPath,
					leftAdaptation,
					rightValue,
					rightPath,
					rightAdaptation);
			}
			return;
		}
		else if (rightNode.isTerminalValue() && rightNode.isComplex())
		{
			// The complex value's fields are compared here, and the walk then continues into the
			// node's children below.
			computeDifferencesBetweenComplexWithDetails(leftAdaptation, rightAdaptation, rightNode);
		}
		
		TNode[] rightChildren = rightNode.getChildren();
		if (rightChildren.length == 0)
		{
			return;
		}
		for (int i = 0; i < rightChildren.length; i++)
		{
			TNode rightChild = rightChildren[i];

			Step lastStep = rightChild.getPathInAdaptation().getLastStep();
			TNode leftChild = leftNode.getTNodeOrNull(lastStep.toSelfPath());
			computeNodeDiffsWithDetails(
				leftAdaptation,
				leftChild,
				rightAdaptation,
				rightChild,
				spec);
		}
	}

	/**
	 * Compares each field of a complex value at the same path on both sides. Fields empty on both
	 * sides and list fields are skipped. Nested complex fields recurse, and leaf fields are
	 * checked with the child node's equality.
	 */
	private void computeDifferencesBetweenComplexWithDetails(
		CfContent leftAdaptation,
		CfContent rightAdaptation,
		TNode rightNode)
	{
		// Honours the ignored comparison mode, since this method is also called without going
		// through mustNodeBeIgnored.
		if (rightNode.getComparisonMode().isIgnoredMode())
		{
			return;
		}
		TNodeChild[] tchildren = rightNode.getChildren();
		for (int i = 0; i < tchildren.length; i++)
		{
			TNodeChild rightChildNode = tchildren[i];
			Path path = rightChildNode.getPathInAdaptation();
			Object rightChildValue = getValue(rightAdaptation, path);
			Object leftChildValue = getValue(leftAdaptation, path);
			if (rightChildValue == null && leftChildValue == null)
			{
				continue;
			}
			if (rightChildNode.isList())
			{
				continue;
			}
			if (rightChildNode.isComplex())
			{
				computeDifferencesBetweenComplexWithDetails(
					leftAdaptation,
					rightAdaptation,
					rightChildNode);
			}
			else
			{
				if (rightChildNode.isInstanceEqual(rightChildValue, leftChildValue))
				{
					continue;
				}
				registerNodeDifference(
					leftChildValue,
					path,
					leftAdaptation,
					rightChildValue,
					path,
					rightAdaptation);
			}
		}
	}

	

	/**
	 * Finds what the target change set did to the same node. A delta for the same dataset name
	 * gives its recorded difference. A dataset added on the target's right gives a difference from
	 * the inherit marker to its raw value, unless that value is itself inherited. Otherwise there
	 * is none.
	 */
	private NodeDifference getInstanceNodeDifference(
		Path nodePath,
		AdaptationName instanceName,
		DifferenceBetweenHomes targetChangeSet)
	{
		// The cast needs the target change set to be a DcsDiffHome.
		DcsDiffInstance diffInstance =
			((DcsDiffHome) targetChangeSet).getDeltaInstanceImpl(instanceName);
		if (diffInstance != null)
		{
			return diffInstance.getNodeDifference(nodePath);
		}
		ExtraInstance extraInstance = targetChangeSet.getExtraInstanceOnRight(instanceName);
		if (extraInstance != null)
		{
			Adaptation extra = extraInstance.getExtraInstance();
			Object newValue = extra.getValueWithoutResolution(nodePath);
			if (newValue == AdaptationValue.INHERIT_VALUE)
			{
				return null;
			}
			return new NodeDifference(AdaptationValue.INHERIT_VALUE, nodePath, newValue, nodePath);
		}

		return null;
	}

	@Override
	public final NodeDifference getNodeDifferenceOnTargetChangeSet(
		NodeDifference nodeDifferenceOnSource,
		DifferenceBetweenHomes targetChangeSet)
	{
		// Without a right content there is no name to look up in the target.
		Adaptation contentOnRight = getContentOnRight();
		if (contentOnRight == null)
		{
			return null;
		}
		return getInstanceNodeDifference(
			nodeDifferenceOnSource.getRightValuePath(),
			contentOnRight.getAdaptationName(),
			targetChangeSet);
	}

	/**
	 * Get the occurrence difference from its table difference or create it if absent.
	 * 
	 * @param leftOccurrence
	 *            The occurrence on left
	 * @param rightOccurrence
	 *            The occurrence on right
	 * @return a <b>DcsDiffOccurrence</b> instance that represents the difference between
	 *         occurrences on left and on right
	 */
	private DcsDiffOccurrence getOrCreateDeltaOccurrence(
		CfContent leftOccurrence,
		CfContent rightOccurrence)
	{
		// Both occurrences are matched through their containing tables' deltas, keyed by the left
		// table path.
		TblTableInTransaction leftTable = leftOccurrence.getContainerTable().getTableImpl();
		TblTableInTransaction rightTable = rightOccurrence.getContainerTable().getTableImpl();
		
		DcsDiffTable deltaTable = getOrCreateDeltaTable(leftTable,
			rightTable);
		// The record key comes from the left occurrence, so repeated field differences on one
		// record land in a single occurrence delta.
		Object iccKey = AdaptationBridge.getIccRecordKey(leftOccurrence);
		DcsDiffOccurrence deltaOccurrence = (DcsDiffOccurrence)deltaTable.getDelta(iccKey);
		if (deltaOccurrence != null)
		{
			return deltaOccurrence;
		}

		return deltaTable.addModifiedOccurrence(leftOccurrence, rightOccurrence);
	}

	/**
	 * Creates the delta on the first request for a left table path and reuses it afterwards; when
	 * the mapping function yields null, computeIfAbsent stores nothing and returns null.
	 */
	public final DcsDiffTable getOrCreateDeltaTable(TblTableInTransaction aLeft, TblTableInTransaction aRight)
	{
		Path leftPath = aLeft.getTablePath();
		return diffTables.computeIfAbsent(leftPath, 
			k->(k != Path.parse("/")) ? newDiffTable(aLeft, aRight) : null);
	}

	final void addDiffTables(DcsDiffTable aDiffTable)
	{
		// Replaces any delta already stored under the same left path.
		this.diffTables.put(aDiffTable.getPathOnLeft(), aDiffTable);
	}

	DcsDiffTable newDiffTable(TblTableInTransaction aLeftTable, TblTableInTransaction aRightTable)
	{
		Function<DcsDiffTable, DcsDiffTableSide> leftFactory;
		Function<DcsDiffTable, DcsDiffTableSide> rightFactory;
		// Both bounds are needed for transaction-based sides; with one or none, the sides read the
		// tables directly.
		if( startTx != null && endTx != null )
		{
			leftFactory = d -> new DcsDiffTableSide.DcsDiffTableSideOnTxId(d, aLeftTable, startTx);
			rightFactory = d -> new DcsDiffTableSide.DcsDiffTableSideOnTxId(d, aRightTable, endTx);
		}
		else
		{
			leftFactory = d -> new DcsDiffTableSide.DcsDiffTableSideOnTable(d, aLeftTable);
			rightFactory = d -> new DcsDiffTableSide.DcsDiffTableSideOnTable(d, aRightTable);
		}
		
		
		return new DcsDiffTable(this, leftFactory, rightFactory);
	}

	/**
	 * @param anAdaptation
	 * @param aPath
	 * @return the node value
	 */
	private Object getValue(Adaptation anAdaptation, Path aPath)
	{
		// Resolved mode reads inherited and computed values; otherwise the raw stored value, which
		// may be the inherit marker.
		if (isResolvedMode())
		{
			return anAdaptation.get(aPath);
		}
		return anAdaptation.getValueWithoutResolution(aPath);
	}

	/**
	 * Classifies how the target change set touched the dataset this difference modified, so a
	 * source modification can be reconciled with it. The checks for value content run in order:
	 * added on the target, removed on the target, modified on the target. Header and rights
	 * content use the helper lookups. Any unmatched case yields the void reconciliation.
	 */
	final DcsReconciliationSourceModification reconciliateWithTargetChangeSet(
		DifferenceBetweenHomes targetChangeSet)
	{
		if (targetChangeSet == null)
		{
			return new DcsReconciliation_Modify_Void(this);
		}
		Adaptation instanceOnRight = getInstanceOnRight();
		AdaptationName modifiedOnSource = instanceOnRight.getAdaptationName();

		CfContent instance = AdaptationBridge.toCfContent(instanceOnRight).toInstance();
		// Defaults to value content when the right content has no instance form.
		CfContentType cType = CfContentType.VALUES;
		if (instance != null)
		{
			cType = instance.getContentType();
		}
		if (cType.isValues())
		{
			ExtraInstanceOnRight extraOnRight =
				targetChangeSet.getExtraInstanceOnRight(modifiedOnSource);
			if (extraOnRight != null)
			{
				return new DcsReconciliation_Modify_Add(this, extraOnRight);
			}
			ExtraInstanceOnLeft extraOnLeft =
				targetChangeSet.getExtraInstanceOnLeft(modifiedOnSource);
			if (extraOnLeft != null)
			{
				return new DcsReconciliation_Modify_Remove(this, extraOnLeft);
			}
			DcsDiffInstance delta =
				((DcsDiffHome) targetChangeSet).getDeltaInstanceImpl(modifiedOnSource);
			if (delta != null)
			{
				return new DcsReconciliation_Modify_Modify(this, delta);
			}
		}
		else if (cType.isHeader())
		{
			DifferenceBetweenInstances deltaInstanceForHeader =
				DcsHelper.getDeltaInstanceForHeader(modifiedOnSource, targetChangeSet);
			if (deltaInstanceForHeader != null)
			{
				return new DcsReconciliation_Modify_Modify(this, deltaInstanceForHeader);
			}
		}
		else if (cType.isRights())
		{
			DifferenceBetweenInstances deltaInstanceForPermission =
				DcsHelper.getDeltaInstanceForPermissions(modifiedOnSource, targetChangeSet);
			if (deltaInstanceForPermission != null)
			{
				return new DcsReconciliation_Modify_Modify(this, deltaInstanceForPermission);
			}
		}
		return new DcsReconciliation_Modify_Void(this);
	}

	/**
	 * Header uuid and creator differences are never recorded. A change inside a table record goes
	 * to that record's occurrence delta. Any other change records only its path.
	 */
	private void registerNodeDifference(
		Object leftValue,
		Path leftPath,
		CfContent leftAdaptation,
		Object rightValue,
		Path rightPath,
		CfContent rightAdaptation)
	{

		if (rightPath.equals(HeaderSchemaDefinition._uuidPath)
			|| leftPath.equals(HeaderSchemaDefinition._uuidPath))
		{
			return;
		}
		if (rightPath.equals(HeaderSchemaDefinition._creatorPath)
			|| leftPath.equals(HeaderSchemaDefinition._creatorPath))
		{
			return;
		}

		if (leftAdaptation.isTableOccurrence())
		{
			DcsDiffOccurrence deltaOccurrence = getOrCreateDeltaOccurrence(leftAdaptation, rightAdaptation);
			// Only the right path is passed to the occurrence delta.
			deltaOccurrence.registerNodeDifference(rightPath);
		} else
		{
			NodeDifference nodeDiff = new NodeDifference(leftValue, leftPath, rightValue, rightPath);
			registerNodeDifference(nodeDiff);
		}
	}

	public long getStartTx()
	{
		// The boxed field is unboxed here, so a transaction id must have been given to the
		// constructor.
		return startTx;
	}

	public long getEndTx()
	{
		return endTx;
	}

	/**
	 * Falls back to the left name when both sides carry one name, as in the reference constructor.
	 */
	private AdaptationName getAdaptationNameOnRight()
	{
		if( this.adaptationNameOnRight != null )return this.adaptationNameOnRight;
		return this.getAdaptationNameOnLeft();
	}

	@Override
	public final void collectNodeDifferences(Collection<? super NodeDifference> collection)
	{
		// Adds freshly rebuilt differences, so values reflect the homes at call time.
		collection.addAll(this.getNodeDifferences());
	}

	/**
	 * Register the left value path of a difference into the value paths
	 * 
	 * @param delta
	 *            the delta previously calculated
	 */
	private void registerNodeDifference(NodeDifference delta)
	{
		// Only the left path is kept; getNodeDifference later looks it up by equality and rebuilds
		// both values.
		addValue(delta.getLeftValuePath());
	};

	public DcsDiffSpec getSpec()
	{
		return spec;
	}

	/**
	 * Depth-first: any non-ignored node in the subtree with a computation rule makes raw data
	 * unreliable for comparison. Children are checked before the node itself.
	 */
	private boolean isIncludingAnyFunction(TNode aNode, DcsDiffSpec aSpec)
	{
		TNodeChild[] children = aNode.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			TNodeChild child = children[i];
			if (isIncludingAnyFunction(child,aSpec))
				return true;
		}
		return aNode.getComputationRuleHolder() != null
			&& !mustNodeBeIgnored(aNode, aSpec);
	}
	

	@Override
	public final String toString()
	{
		// The right name falls back to the left one, so a reference-only difference prints the
		// same name twice.
		return new OToString(this)
			.appendKeyValue("left", getAdaptationNameOnLeft().getStringName())
			.appendKeyValue("right",getAdaptationNameOnRight().getStringName())
			.finishWithHashCode();
	}

}
