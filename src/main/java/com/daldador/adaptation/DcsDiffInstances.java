/*
 * Collects the differences between two homes for one content type: modified instances keyed by
 * their left-side name, plus lists of added and removed instance references. Modified instances
 * take this object's container and content type when added, and setContainer and setContentType
 * push new values down to them. The added and removed lists are sorted by dataset depth each time
 * their getter runs, but only if the container's matching home is known. Restricted copies and
 * merges share the same instance objects.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.service.comparison.DifferenceBetweenInstances;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DcsDiffInstances
{
	private DcsDiffHome container;	
	private CfContentType contentType;
	
	/**
	 * Leaves container and content type null, so the getters for added and removed instances
	 * return them unsorted until setContainer is called.
	 */
	public DcsDiffInstances()
	{

	}

	/* package */ DcsDiffInstances(CfContentType aContentType, DcsDiffHome aContainer)
	{
		this.container = aContainer;
		this.contentType = aContentType;
	}
	

	/**
	 * Key is the adaptationName
	 */
	private final Map<String, DcsDiffInstance> diffInstances = new LinkedHashMap<>();
	private final List<AdaptationReference> addedInstances = new ArrayList<>();
	private final List<AdaptationReference> removedInstances = new ArrayList<>();
	
	/* package */ void addDiffInstance(DcsDiffInstance diff)
	{
		if(diff == null){  return;  }
		diff.setContainer(this.container);
		diff.setContentType(this.contentType);
		// The key is the left-side name as a string, so a second diff with the same left name
		// replaces the first and keeps the first one's position in the map.
		this.diffInstances.put(diff.getAdaptationNameOnLeft().getStringName(), diff);
	}
	void addDiffInstance(DifferenceBetweenInstances diff)
	{
		// Class.isInstance is false for null, so unlike the other overload a null argument throws
		// here, with null in the message.
		if(!DcsDiffInstance.class.isInstance(diff)){  throw new IllegalArgumentException("Unknown class implementing DifferenceBetweenInstances "+(diff!=null?diff.getClass().toString():"null"));  }
		addDiffInstance((DcsDiffInstance)diff);
	}
	/**
	 * Looks up by the string form of the name, matching how addDiffInstance builds keys; returns
	 * null when the instance was not modified.
	 */
	public DcsDiffInstance getDiffInstance(AdaptationName name){  return this.diffInstances.get(name.getStringName());  }
	public Collection<DcsDiffInstance> getModifiedInstances(){  return this.diffInstances.values();  }

	/** Added instances, sorted by increasing depth when the right home is known. */
	public Collection<AdaptationReference> getAddedInstanceNames()
	{
		if(this.container!=null && this.container.getHomeOnRight()!=null){
			InstanceComparatorByDepth comparator = new InstanceComparatorByDepth(this.container.getHomeOnRight());
			// Sorts the stored list in place, ascending depth, so shallower datasets come first;
			// names not found in the right home sort first.
			this.addedInstances.sort(comparator);
		}
		// The sort mutates the field itself, so each call reorders the stored list and the caller
		// gets that same list.
		return this.addedInstances;
	}
	
	protected DcsDiffInstances getDiffRestrictedOnInstance(AdaptationName aName)
	{
		// The copy holds at most the one named instance, which re-adding stamps with the same
		// container and content type.
		DcsDiffInstances diff = new DcsDiffInstances(this.getContentType(), this.getContainer());
		DcsDiffInstance diffInstance = this.getDiffInstance(aName);
		if(diffInstance!=null){  diff.addDiffInstance(diffInstance);  }
		return diff;
	}
	protected DcsDiffInstances getDiffRestrictedOnAddedAndRemoved()
	{
		DcsDiffInstances diff = new DcsDiffInstances(this.getContentType(), this.getContainer());
		// Only the lists are copied; modified instances are left out, so the result answers
		// isModifiedInstance with false for every name.
		diff.addedInstances.addAll(this.addedInstances);
		diff.removedInstances.addAll(this.removedInstances);
		return diff;
	}

	/** Removed instances, sorted by decreasing depth when the left home is known. */
	public Collection<AdaptationReference> getRemovedInstanceNames()
	{
		if(this.container!=null && this.container.getHomeOnLeft()!=null){
			InstanceComparatorByDepth comparator = new InstanceComparatorByDepth(this.container.getHomeOnLeft());
			this.removedInstances.sort(comparator);
			// Reversing the ascending sort puts the deepest datasets first and names not found in
			// the left home last; for depths 1, 3 and 2 the order becomes 3, 2, 1.
			Collections.reverse(this.removedInstances);
		}
		return this.removedInstances;
	}

	/*package*/ void addAddedInstance(AdaptationReference instanceName)
	{
		this.addedInstances.add(instanceName);
	}

	/*package*/ void addRemovedInstance(AdaptationReference instanceName)
	{
		this.removedInstances.add(instanceName);
	}
	
	/* package */void addDiff(DcsDiffInstances subdiff)
	{
		//Merge content from subdiff, excluding container and content type.
		this.addedInstances.addAll(subdiff.addedInstances);
		this.removedInstances.addAll(subdiff.removedInstances);
		// Same-name entries from the subdiff overwrite existing ones, and merged entries keep
		// whatever container and content type they already had.
		this.diffInstances.putAll(subdiff.diffInstances);
	}

	public boolean isEmpty()
	{
		return this.diffInstances.isEmpty()&&this.addedInstances.isEmpty()&&this.removedInstances.isEmpty();
	}

	/*package*/ boolean isAddedInstance(AdaptationName instanceName)
	{
		return this.addedInstances.contains(instanceName);
	}
	
	/*package*/ boolean isRemovedInstance(AdaptationName instanceName)
	{
		return this.removedInstances.contains(instanceName);
	}

	/*package*/ boolean isModifiedInstance(AdaptationName instanceName)
	{
		return this.diffInstances.containsKey(instanceName.getStringName());
	}
	
	/*package*/ void setContainer(DcsDiffHome container)
	{
		this.container = container;
		for(DcsDiffInstance diffInstance:this.diffInstances.values()){
			diffInstance.setContainer(container);
		}
	}

	private DcsDiffHome getContainer()
	{
		return this.container;
	}
	
	protected CfContentType getContentType()
	{
		return this.contentType;
	}
	protected void setContentType(CfContentType aContentType)
	{
		this.contentType = aContentType;
		for(DcsDiffInstance diffInstance:this.diffInstances.values()){
			diffInstance.setContentType(aContentType);
		}
	}
	
	@Override
	public String toString()
	{
		OToString oto = new OToString (this);
		oto.appendKeyValue("added", this.addedInstances);
		oto.appendKeyValue("diff", this.diffInstances);
		oto.appendKeyValue("removed", this.removedInstances);
		return oto.finishWithHashCode();
	}	
	

    /** Sorter class for AdaptationName  */
    private static final class InstanceComparatorByDepth implements Comparator<AdaptationName>
    {        
        private final AdaptationHome home;
        public InstanceComparatorByDepth(AdaptationHome home){
            if(home==null){  throw new IllegalArgumentException();  }
            this.home = home;
        }
        
        @Override
		public int compare(AdaptationName first, AdaptationName second)
        {
            // Nulls are rejected here, while names unknown to the home resolve to null content and
            // are handled below.
            if(first==null||second==null){  throw new IllegalArgumentException("Cannot compare with null difference");  }
            CfContent firstContent = AdaptationBridge.toCfContent(this.home.findAdaptationOrNull(first));
			CfContent secondContent = AdaptationBridge.toCfContent(this.home.findAdaptationOrNull(second));

            // Unknown names compare equal to each other and sort before any known one.
            if(firstContent==null){  return secondContent==null?0:-1;  }
            if(secondContent==null){  return 1;  }

            // Ascending depth by subtraction: depths 2 and 5 give -3, so the depth-2 dataset comes
            // first.
            return firstContent.getDataset().getDepth() - secondContent.getDataset().getDepth();                   
        }        
    }
}
