/*
 * Builds RCpNodeAtomic comparators by acting as a visitor. A static entry point creates a fresh
 * factory that holds an ordering spec and an IccAdapter, then calls the adapter's
 * createComparator(this). The adapter is expected to call back one of the visit or
 * createComparatorOn methods, which stores the matching comparator in the rcpNode field for the
 * caller to read. Complex nodes, lists, composite table references and tuples recurse through that
 * same field, so each nested result must be read from rcpNode before the next nested call
 * overwrites it.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.SimpleTypeVisitor;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.icc.Icc_Helper;

import java.util.List;

/**
 * A visitor that helps to create a {@link RCpNodeAtomic} expressing the ordering of atomic
 * values.
 */
public final class RCpNodeAtomicFactory implements SimpleTypeVisitor
{
	/**
	 * Creates a comparator for plain ICC order.
	 */
	public static RCpNodeAtomic createBasicIccComparator(IccAdapter anAdapter)
	{
		// The adapter constructor fixes raw ascending order and turns list-element mode off, so a
		// list adapter reached from here yields an RCpNodeList wrapper around the element
		// comparator.
		final RCpNodeAtomicFactory factory=new RCpNodeAtomicFactory(anAdapter);
		return factory.createComparator();
	}
		
	/**
	 * Creates a comparator for the given ordering specification.
	 */
	protected static RCpNodeAtomic createComparator(RcpAtomicOrderingSpec aOrderingSpec)
	{
		final RCpNodeAtomicFactory aFactory=new RCpNodeAtomicFactory(aOrderingSpec);
		return aFactory.createComparator();
	}
	
	/**
	 * Creates a comparator on the ICC adapter used for the list elements of the given node.
	 */
	public static RCpNodeAtomic createComparatorForNode(final TNode aNode)
	{
		// The result comes from createBasicIccComparator on the node's list-element adapter, so it
		// follows that method's raw ascending order and wraps list values.
		final RCpNodeAtomicFactory aFactory=new RCpNodeAtomicFactory(RcpAtomicOrderingSpec.RAW_ASCENDING);
		return aFactory.createBasicIccComparator(aNode.getIccAdapterForListElement());
	}
	
	/**
	 * Creates a comparator on a tuple of nodes.
	 */
	public static RCpNodeAtomic createComparatorOnTuple(final TNode node1,final TNode node2)
	{
		final RCpNodeAtomicFactory aFactory=new RCpNodeAtomicFactory(RcpAtomicOrderingSpec.RAW_ASCENDING);
		return aFactory.createComparatorOnTupleNode(node1,node2);
	}
	
	/**
	 * Creates a comparator on a list of nodes.
	 */
	public static RCpNodeAtomic createComparatorOnNodes(final List<TNode> nodes)
	{
		final RCpNodeAtomicFactory aFactory=new RCpNodeAtomicFactory(RcpAtomicOrderingSpec.RAW_ASCENDING);
		return aFactory.createComparatorOnNode(nodes);
	}
	
	/**
	 * Creates a comparator on a list of nodes.
	 * Nodes without an {@link IccAdapter} get one built for schema compilation.
	 */
	public RCpNodeAtomic createComparatorOnNode(final List<TNode> nodes)
	{
		// The comparators array is positional: entry i compares values of nodes.get(i). An empty
		// list gives a complex comparator with no children.
		final int size=nodes.size();
		final RCpNodeAtomic[] comparators=new RCpNodeAtomic[size]; 
		int i=0;
		for(TNode aNode : nodes)
		{
			IccAdapter aIccAdapter=aNode.getIccAdapter();
			if (aIccAdapter==null)
				aIccAdapter=Icc_Helper.SINGLETON.buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(aNode);
			// After the visitor callback, the child comparator is taken from the adapter's
			// getIccComparator rather than from rcpNode. The complex comparator built below then
			// replaces rcpNode.
			aIccAdapter.createComparator(this);
			comparators[i]=aIccAdapter.getIccComparator();
			i++;
		}
		rcpNode=new RCpNodeComplex(comparators,orderingSpec);
		return rcpNode;
	}
	
	private RCpNodeAtomicFactory(final RcpAtomicOrderingSpec aOrderingSpec)
	{
		// In list-element mode a list-typed node is compared by its element comparator alone; see
		// createComparatorOnList. The adapter is the spec node's list-element adapter, or null
		// when the spec carries no node.
		orderingSpec=aOrderingSpec;
		final TNode tNode=aOrderingSpec.getTNode();
		iccAdapter=tNode==null?null:tNode.getIccAdapterForListElement();
		isHandlingListElements=true;
	}
	private RCpNodeAtomicFactory(final IccAdapter anIccAdapter)
	{
		this.orderingSpec=RcpAtomicOrderingSpec.RAW_ASCENDING;
		this.iccAdapter=anIccAdapter;
		this.isHandlingListElements=false;
	}
	
	private final RcpAtomicOrderingSpec orderingSpec;
	private final IccAdapter iccAdapter;
	private final boolean isHandlingListElements;
	/**
	 * Result slot written by each visitor callback and read by the method that triggered it. Each
	 * static entry point builds its own factory, so a build never sees another build's slot.
	 */
	private RCpNodeAtomic rcpNode;
	
	private RCpNodeAtomic createComparator()
	{
		// Cleared first, so a callback that sets nothing yields null instead of a stale comparator
		// left over from an earlier build.
		rcpNode=null;
		iccAdapter.createComparator(this);
		return rcpNode;
	}
	
	@Override
	public void visitTypeXsAnyURI()
	{
		rcpNode=new RCpNodeAnyURI(orderingSpec);
	}
	@Override
	public void visitTypeOResource()
	{
		rcpNode=new RCpNodeOResource(orderingSpec);
	}

	@Override
	public void visitTypeXsDecimal()
	{
		rcpNode=new RCpNodeDecimal(orderingSpec);
	}

	@Override
	public void visitTypeXsBoolean()
	{
		// Boolean, date, time, int, locale, string and HTML values are expected to arrive through
		// the adapter-specific methods below, such as createComparatorOnBoolean. Arriving through
		// the type visitor raises ShouldNotBeCalledException.
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
	@Override
	public void visitTypeXsDate()
	{
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
	@Override
	public void visitTypeXsTime()
	{
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
	@Override
	public void visitTypeXsDateTime()
	{
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
	@Override
	public void visitTypeXsInt()
	{
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
	@Override
	public void visitTypeLocale()
	{
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
	@Override
	public void visitTypeXsString()
	{
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
	public void createComparatorOnBoolean()
	{
		rcpNode=new RCpNodeBoolean(orderingSpec);
	}
	public void createComparatorOnInt()
	{
		rcpNode=new RCpNodeInt(orderingSpec);
	}
	public void createComparatorOnInteger()
	{
		rcpNode=new RCpNodeInteger(orderingSpec);
	}
	public void createComparatorOnLocale()
	{
		rcpNode=new RCpNodeLocale(orderingSpec);
	}
	public void createComparatorOnAnyURI()
	{
		rcpNode=new RCpNodeAnyURI(orderingSpec);
	}
	public void createComparatorOnString()
	{
		rcpNode=new RCpNodeString(orderingSpec);
	}
	public void createComparatorOnDateTime()
	{
		rcpNode=new RCpNodeDateTime(orderingSpec);
	}
	public void createComparatorOnComplex(final TNode aNode)
	{
		// Builds one comparator per child, in child order. Example: a node with children code and
		// label gives RCpNodeComplex([code comparator, label comparator]).
		final TNodeChild[] children=aNode.getChildren();
		final RCpNodeAtomic[] comparators=new RCpNodeAtomic[children.length];
		for(int i=0;i<children.length;i++)
		{
			final TNodeChild child=children[i];
			IccAdapter childAdapter=child.getIccAdapter();
			if (childAdapter==null)
			{
				 // Occurs during schema bootstrap.
				childAdapter=Icc_Helper.SINGLETON.buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(child);
			}
			// The recursive call overwrites rcpNode, so its value is copied into the array at
			// once. The final assignment then replaces rcpNode with the complex comparator.
			childAdapter.createComparator(this);
			comparators[i]=rcpNode;
		}
		rcpNode=new RCpNodeComplex(comparators,orderingSpec);
	}
	
	/**
	 * Creates a comparator on a tuple composed of 2 entities (described by TNode).
	 * Nodes without an {@link IccAdapter} get one built for schema compilation.
	 */
	private RCpNodeAtomic createComparatorOnTupleNode(final TNode aNode1,final TNode aNode2)
	{
		// Slot 0 compares values of aNode1 and slot 1 compares values of aNode2, combined in one
		// complex comparator that uses this factory's ordering spec.
		final RCpNodeAtomic[] comparators=new RCpNodeAtomic[2];
		IccAdapter a1=aNode1.getIccAdapter();
		IccAdapter a2=aNode2.getIccAdapter();
		if (a1==null)
			a1=Icc_Helper.SINGLETON.buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(aNode1);
		comparators[0]=a1.getIccComparator();
		if (a2==null)
		{
			a2=Icc_Helper.SINGLETON.buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(aNode2);
		}
		a2.createComparator(this);
		comparators[1]=a2.getIccComparator();
		rcpNode=new RCpNodeComplex(comparators,orderingSpec);
		return rcpNode;
	}
	
	public void createComparatorOnList(final IccAdapter anIccAdapter)
	{
		// The element comparator is built first. It is then either kept as it is in list-element
		// mode or wrapped in an RCpNodeList.
		anIccAdapter.createComparator(this);
		final RCpNodeAtomic nodeOnListElement=rcpNode;
		
		if (isHandlingListElements)
			// When handling list elements, the comparator on the element itself is kept.
			return;

		rcpNode=new RCpNodeList(nodeOnListElement,orderingSpec);
	}

	public void createComparatorOnTableRef_Composite(final IccRecordKey[] adapters)
	{
		// Each record-key part is visited in order, and its comparator is captured before the next
		// visit reuses rcpNode.
		final RCpNodeAtomic[] comparators=new RCpNodeAtomic[adapters.length]; 
		for(int i=0;i<adapters.length;i++)
		{
			final IccRecordKey adapter=adapters[i];
			adapter.createComparator(this);
			comparators[i]=rcpNode;
		}
		rcpNode=new RCpNodeTableRef_Composite(comparators,orderingSpec);
	}
	
	public void setComparatorNoValue()
	{
		// Every node without a value receives this same shared instance.
		rcpNode=RCpNodeNoValue.SINGLETON;
	}
	
	@Override
	public void visitTypeHTML()
	{
		throw new ShouldNotBeCalledException("This should be taken into account by a specific adapter.");
	}
}
