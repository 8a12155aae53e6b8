package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathUtils;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.ExtraInstance;
import com.valbenia.service.comparison.NodeDifference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Difference between one record on the left and one on the right; holds only their references and
 * the modified paths, and records are looked up again on each access.
 */
public final class DcsDiffOccurrence implements DifferenceBetweenOccurrences
{

	private final DcsDiffTable container;
	private final OcrReference leftRef;
	private final OcrReference rightRef;
	
	/** 
	 * Path of the modified nodes
	 */
	private final List<Path> modifiedPath = new ArrayList<>(4);
	
	/* package */ DcsDiffOccurrence(DcsDiffTable aContainer, OcrReference aLeftRef, OcrReference aRightRef)
	{
		this.container = aContainer;
		this.leftRef = aLeftRef;
		this.rightRef = aRightRef;
	}
	
	
	/**
	 * @param aNodePath a path relative to the root
	 * @see com.valbenia.service.comparison.DifferenceBetweenOccurrences#getNodeDifference(com.valbenia.schema.Path)
	 */
	@Override
	public NodeDifference getNodeDifference(Path aNodePath)
	{
		// The aNodePath is a relative value like "/NameOfTable/FieldName".
		// The root is prepended to obtain the absolute path like:
		// ---> "/root/NameOfTable/FieldName"
		aNodePath = Path.ROOT.add(aNodePath);

		// Paths that were not registered as modified give null.
		if(!this.modifiedPath.contains(aNodePath))
		{
			return null;
		}

		Adaptation left = this.getContentOnLeft();
		Adaptation right = this.getContentOnRight();

		return newNodeDiff(left, right, aNodePath);
	}

	private NodeDifference newNodeDiff(
		Adaptation left, Adaptation right, Path aNodePath)
	{
		return DcsHelper.buildNodeDifference(
				left, right, aNodePath, this.isResolvedMode());
	}

	/**
	 * @return the {@link NodeDifference} of each modified path, empty if there is none
	 * @see com.valbenia.service.comparison.DifferenceBetweenOccurrences#getNodeDifferences()
	 */
	@Override
	public List<NodeDifference> getNodeDifferences()
	{
		if(this.isEmpty())
		{
			// A shared immutable list; callers must not add to it.
			return Collections.emptyList();
		}
		// Node differences are built fresh from the current records on each call; nothing is
		// cached.
		List<NodeDifference> diff = new ArrayList<>(this.modifiedPath.size());

		this.collectNodeDifferences(diff);

		return diff;
	}

	@Override
	public int getNodeDifferencesSize() 
	{
		return this.modifiedPath.size();
	}
	
	@Override
	public void collectNodeDifferences(Collection<? super NodeDifference> aCollection) 
	{
		if(this.isEmpty())
		{
			return;
		}
		Adaptation left = this.getContentOnLeft();
		Adaptation right = this.getContentOnRight();
		for(int i=0; i<this.modifiedPath.size(); i++)
		{
			Path path = this.modifiedPath.get(i);
			NodeDifference diff = newNodeDiff(left, right, path);
			aCollection.add(diff);
		}
	}
	
	/**
	 * @see com.valbenia.service.comparison.DifferenceBetweenOccurrences#getOccurrenceOnLeft()
	 */
	@Override
	public CfOccurrence getOccurrenceOnLeft()
	{
		return this.container.lookupOccurrenceByReference(this.leftRef, DcsSide.LEFT,false);
	}

	/**
	 * @see com.valbenia.service.comparison.DifferenceBetweenOccurrences#getOccurrenceOnRight()
	 */
	@Override
	public CfOccurrence getOccurrenceOnRight()
	{
		return this.container.lookupOccurrenceByReference(this.rightRef, DcsSide.RIGHT,false);
	}
	
	@Override
	public Adaptation getContentOnLeft()
	{
		return this.getOccurrenceOnLeft();
	}
	
	@Override
	public Adaptation getContentOnRight()
	{
		return this.getOccurrenceOnRight();
	}
	
	@Override
    public NodeDifference getNodeDifferenceOnTargetChangeSet(NodeDifference nodeDifferenceOnSource,
    DifferenceBetweenHomes targetChangeSet)
	{
	  //The nodes are the same on both sides, so no path transformation is applied.
	  Adaptation occurrenceOnRight = this.getOccurrenceOnRight();
	  Path nodePath = nodeDifferenceOnSource.getRightValuePath();
	  // Requires the record to exist on the right; a null occurrence throws NullPointerException
	  // here.
	  AdaptationName instanceName = occurrenceOnRight.getContainer().getAdaptationName();
	  //Inspect the change-set
	  DifferenceBetweenInstances diffInstance = targetChangeSet.getDeltaInstance(instanceName);
	  if(diffInstance !=null)
	  {
	    //The instance has been modified in the change-set
	    return diffInstance.getNodeDifference(nodePath);
	  }

	  ExtraInstance extraInstance = targetChangeSet.getExtraInstanceOnRight(instanceName);
	  if(extraInstance == null)
	  {
	    //The instance is neither modified nor added in the change-set
	    return null;
	  }
	  
	  //The instance has been added in the change-set
	  Adaptation extra = extraInstance.getExtraInstance();
	  Object newValue = extra.getValueWithoutResolution(nodePath);
	  // A value inherited in the added instance is reported as no difference.
	  if(newValue == AdaptationValue.INHERIT_VALUE)
	  {
	    return null;
	  }

	  // For an added instance, the left value is INHERIT_VALUE and the same path is used on both
	  // sides.
	  return new NodeDifference(AdaptationValue.INHERIT_VALUE, nodePath, newValue, nodePath);
	}
    
    @Override
	public String getXPathPredicateOnLeft()
	{
		// References read from XML already carry the predicate string as their key; others are
		// converted from the table key.
		if(OcrXpathPredicate.class.isInstance(this.leftRef))
		{
			return (String)this.leftRef.getIccRecordKey();
		}
		return XPathUtils.buildXpathPredicateFromIccKey(this.container.getTableImpl(DcsSide.LEFT), this.leftRef.getIccRecordKey());
	}
	
	@Override
	public String getXPathPredicateOnRight()
	{
		if(OcrXpathPredicate.class.isInstance(this.rightRef))
		{
			return (String)this.rightRef.getIccRecordKey();
		}
		return XPathUtils.buildXpathPredicateFromIccKey(this.container.getTableImpl(DcsSide.RIGHT), this.rightRef.getIccRecordKey());
	}
	
	@Override
	public boolean isEmpty()
	{
		// Verify if there is modified nodes
		return 0 == this.getNodeDifferencesSize();
	}


	@Override
	public boolean isResolvedMode()
	{
		return this.container.isResolvedMode();
	}


	public Collection<Path> getModifiedPaths()
	{
		// Returns the internal list itself, so changes made through it alter this difference.
		return this.modifiedPath;
	}

	/*package*/ DifferenceBetweenTables getContainer()
	{
		return this.container;
	}


	/**
	 * Asserts that the path has not already been registered.
	 * @param aPath
	 */
	/* package */ void registerNodeDifference(Path aPath)
	{
		if(this.modifiedPath.contains(aPath))
		{
			// With assertions disabled the duplicate is still added and counted twice in
			// getNodeDifferencesSize.
			assert false;
		}
		this.modifiedPath.add(aPath);
	}

	/**
	 * Looks up the record referenced on the left side in the given table.
	 * @param aTableImpl the table to look up in
	 * @param aIncludeOcculting whether occulted records are included in the lookup
	 * @return the matching record, or null
	 */
	public CfOccurrence lookupRecord(TblTableInTransaction aTableImpl, boolean aIncludeOcculting)
	{
		// Uses the left reference only.
		return aTableImpl.lookupRecordByReference(this.leftRef, aIncludeOcculting);
	}
	
}
