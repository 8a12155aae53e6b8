package com.daldador.adaptation.uifacade;

import com.daldador.adaptation.AdaptationValue;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.instance.SpecificAccess;
import com.daldador.base.schema.path.AbstractPropertyKey;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path._PathServices;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one schema node to a content holder and reads and writes that node's values through the
 * holder. Child holders are built lazily and cached, so repeated calls return the same instances.
 */
@EBXInternalAPI
public abstract class CfNodeHolder implements SpecificAccess, ValidationReportItemSubjectTNodeAware
{
	protected CfNodeHolder(CfContentHolder aContentHolder, TNode aTNode)
	{
		this.tnode = aTNode;
		this.contentHolder = aContentHolder;		
		// Non-complex types get the shared empty array at once, so getChildren never walks their
		// schema node.
		if (!getType().isComplexType())
		{
			this.allChildren = NO_CHILDREN;
			this.childrenExcludingMetadata = NO_CHILDREN;
		}
	}
	
	
	private Object lowLevelLock()
	{
		return this;
	}
	


	private Path getPathForKey(String aKey)
	{
		return _PathServices.getCfPathFor(aKey, getRootNodeId(), getPathInAdaptation());
	}

	

	/**
	 *  The absolute path to the value of the content field this node corresponds to.
	 *   <br>
	 * @return a non-null Path
	 * @see {@linkplain #getPathInAdaptation()}
	 */
	public final Path getAbsolutePathToActualValue()
	{
		return getPathForKey(_actualValueKey);
	}
	

	// ---------------------------------------------------------------------------
	//  RELATIONSHIPS
	// ---------------------------------------------------------------------------

	// Fast methods returning the container, if any
	public abstract CfNodeHolder getContainer();
	
	public final CfNodeHolder getHorizontalParent() 
	{
		return getContainer();
	}


	/**
	 * The module of the schema of the dataset held by the content holder.
	 */
	public final com.daldador.base.repository.Module getModule()
	{
		return getContentHolder().getDataset().getSchema().getModule();
	}


	public final CfNodeHolder getNodeHolder(Path aPath)
	{
		return getHorizontalNode(aPath, false);
	}


	public final CfNodeHolder getNodeHolderOrNull(Path aPath)
	{
		return getHorizontalNode(aPath, true);
	}


	// ---------------------------------------------------------------------------
	//  Children
	// ---------------------------------------------------------------------------

	public int getSubNodesQty()
	{
		return getChildren().length;
	}


	public final CfNodeHolder getSubNodeOrNull(AbstractPropertyKey key)
	{
		return getHorizontalChildAtKey(key);
	}
	

	protected final CfNodeHolder[] getChildren(boolean includeMetadata)
	{
		// First check under the lock. The children are then built outside it, so _createChildNode
		// runs without holding this monitor.
		synchronized (lowLevelLock())
		{
			if (includeMetadata)
			{
				if (this.allChildren!=null)
					return allChildren;
			}
			else
			{
				if (this.childrenExcludingMetadata!=null)
					return childrenExcludingMetadata;
			}
		}
		// Both lists are built in one pass, so a single build fills both caches.
		TNodeChild[] tchildren=getTNode().getChildren(true);
		List<CfNodeHolder> allChildrenList=new ArrayList<CfNodeHolder>(tchildren.length);
		List<CfNodeHolder> childrenExcludingMetadataList=new ArrayList<CfNodeHolder>(tchildren.length);
		for (int i=0;i<tchildren.length;i++)
		{
			TNodeChild tchild=tchildren[i];
			// Only adaptation nodes get a holder; other schema children are skipped.
			if (tchild.isAdaptationNode())
			{
				CfNodeHolder childHolder=_createChildNode(tchild);
				allChildrenList.add(childHolder);
				if (!childHolder.getTNode().isMetadata())
					childrenExcludingMetadataList.add(childHolder);
			}				
		}
		// Checked again because another thread may have published arrays meanwhile. Its arrays win
		// and ours are dropped, so every caller sees the same child instances.
		synchronized (lowLevelLock())
		{
			if (includeMetadata)
			{
				if (this.allChildren!=null)
					return allChildren;
			}
			else
			{
				if (this.childrenExcludingMetadata!=null)
					return childrenExcludingMetadata;
			}
			// Both arrays are assigned together, so after this they are both non-null.
			this.allChildren=new CfNodeHolder[allChildrenList.size()];
			allChildrenList.toArray(this.allChildren);
			this.childrenExcludingMetadata=new CfNodeHolder[childrenExcludingMetadataList.size()];
			childrenExcludingMetadataList.toArray(this.childrenExcludingMetadata);
			return includeMetadata?this.allChildren:this.childrenExcludingMetadata;
		}
	}

	/**
	 * direct access to the (meta excluded) children set, calculate it if needed
	 * @return a non-null array of CFNodeholder, may be empty if this.getTNode().hasChildren(false)==false
	 */
	protected final CfNodeHolder[] getChildren()
	{
		return getChildren(false);
	}



	protected abstract CfNodeHolder _createChildNode(TNode aTNodeChild);





	public final  CfNodeHolderChildrenIterator getChildrenIterator(boolean includeMetadata)
	{
		return new CfNodeHolderChildrenIterator(this, includeMetadata);
	}
	
	// ---------------------------------------------------------------------------
	//  GENERIC ITERATION / GETTERS TOOLS
	// ---------------------------------------------------------------------------

	/**
	 * @see CfNodeHolderChildrenIterator#CfNodeHolderChildrenIterator(CfNodeHolder, boolean)
	 */
	public final CfNodeHolderChildrenIterator getChildrenIterator()
	{
		return getChildrenIterator(false);
	}

	// ---------------------------------------------------------------------------
	//  Getters
	// ---------------------------------------------------------------------------


	public boolean isForCreate() 
	{
		return false;
	}

	
	public final String getRootNodeId()
	{
		return contentHolder.getRootNodeId();		
	}

	
	// ---------------------------------------------------------------------------
	//  GETTERS (META)
	// ---------------------------------------------------------------------------

	/**
	 * 
	 * On terminal value nodes, with the special aspect keys "@cfvA" and "@cfvI", the property value is the actual value (own value, or inherited value if no own value is present) 
	 * and respectively the inherited value.
	 * <br>The "@cfvS" property returns the own value status: {@link #ABSENT}, {@link #PRESENT_AND_NULL} or {@link #PRESENT_NOT_NULL}.
	 * <br>Any other key, or any key on a non-terminal node, throws an exception.
	 * 
	 */
	@Override
	public final Object metaGet(AspectKey aKey) throws BasicAccessException
	{
		// The key is compared without its id part, so the same "@cfvA", "@cfvI" or "@cfvS" key
		// matches whatever node it came from.
		String key=_PathServices.getCfKeyWithoutId(aKey);
		// On non-terminal nodes every key falls through to propertyNotDefined.
		if (isTerminalValue())
		{
			if (key.equals(_actualValueKey))
				return lookupActualValue();
			if (key.equals(_inheritedValueKey))
				return getInheritedValue();
			if (key.equals(_ownValueStatusKey))
				return getOwnValueStatus();
		}
		throw BasicAccessException.propertyNotDefined(aKey, this);
	}

	/**
	 * metaSet compares these status values by reference. Only these constants match; an equal
	 * string built elsewhere does not.
	 */
	public static final String PRESENT_AND_NULL="PRESENT_AND_NULL";

	public static final String PRESENT_NOT_NULL="PRESENT_NOT_NULL";

	public static final String ABSENT="ABSENT";


	public final Object getOwnValueStatus() 
	{
		if (!isOwnValuePresent())
			return ABSENT;
		if (isOwnValuePresentAndNull())
			return PRESENT_AND_NULL;
		return PRESENT_NOT_NULL;
	}
	


	// ---------------------------------------------------------------------------
	//  SETTERS (META)
	// ---------------------------------------------------------------------------

	/**
	 * With the special aspect key "@cfvA", the own value is set to the given value (cf {@link #setOwnValue(Object)}).<br>
	 * With the special aspect key "@cfvS", the constant {@link #PRESENT_AND_NULL} sets the own value to null and {@link #ABSENT}
	 * sets it to inherit; any other value creates an empty list on a list node whose own value is null or inherited.
	 * <br>
	 * The special aspect key "@cfvI" is not writable; any other key is not defined.
	 */
	@Override
	public final void metaSet(AspectKey aKey, Object aValue) throws BasicAccessException
	{
		String key=_PathServices.getCfKeyWithoutId(aKey);
		if (key.equals(_ownValueStatusKey))
		{
			// Identity comparison: a copy of the string "PRESENT_AND_NULL" does not reach this
			// branch.
			if (aValue==PRESENT_AND_NULL)
			{
				setOwnValue(null);
				return;
			}
			if (aValue==ABSENT)
			{				
				setOwnValue(AdaptationValue.INHERIT_VALUE);
				return;
			}
			// Any other status value only acts on a list whose own value is null or inherited,
			// which gets an empty list. In every other case nothing changes and nothing is thrown.
			if (isList() && (getOwnValue()==null || getOwnValue()==AdaptationValue.INHERIT_VALUE))
				setOwnValue(new ArrayList<>());
			return;
		}
		else
			if (key.equals(_actualValueKey))
			{
				setOwnValue(aValue);
				return;
			}
		// The inherited value is read-only; every remaining key is undefined.
		if (key.equals(_inheritedValueKey))
		{
			throw BasicAccessException.propertyNotWritable(aKey, this);
		}
		throw BasicAccessException.propertyNotDefined(aKey, this);
	}


	/**
	 * Sets the own value of this node in the content holder, at the path of this node.<br> 
	 * The value given has to be an instance of the type of this node, or null.
	 * 
	 * @see XsFormats#parseString(String, Type)
	 */
	public final void setOwnValue(Object aValue)
	{
		contentHolder.setValue(aValue, getPathInAdaptation());
	}
	
	
	/**
	 * Parses the given String according to the type of this node, then sets the result as own value.
	 * 
	 * @param aString the string value to set
	 * @see #setOwnValue(Object)
	 */
	public void setOwnValueFromString(String aString) throws PathAccessException
	{
		Type nodeType = getType();
		setOwnValue(XsFormats.SINGLETON.parseString(aString, nodeType));
	}
	
	// ---------------------------------------------------------------------------
	//  TOSTRING
	// ---------------------------------------------------------------------------

	@Override
	public final String toString() 
	{
		OToString oto=new OToString(this);
		oto.appendItem(toStringDetail());
		return oto.finishWithHashCode();
	}

	
	public final String toStringDetail() 
	{
		return getPathInAdaptation().format();
	}	



	// ---------------------------------------------------------------------------
	//  Implemented methods
	// ---------------------------------------------------------------------------
	public final  int getIndexInTree()
	{
		return this.tnode.getIndexInTree();
	}

	public final CfNodeHolder getTableNode() 
	{
		return getContentHolder().getTableNode();
	}

	// ---------------------------------------------------------------------------
	//  Internal
	// ---------------------------------------------------------------------------

	private final TNode tnode;
	@Override
	public final TNode getTNode()
	{
		return tnode;
	}
	
	public final SchemaNode getSchemaNode()
	{
		return tnode;
	}

	public final Type getType() 
	{
		return tnode.getType();
	}


	public final CfContentHolder getContentHolder() 
	{
		return contentHolder;
	}	

	private final CfContentHolder contentHolder;

	@Override
	public final Path getPathInAdaptation() 
	{
		return getTNode().getPathInAdaptation();
	}

	public final AspectKey getAspectKey() 
	{
		return getTNode().getPathLastKey();		
	}
	

	/**
	 * @return the value inherited for this terminal node, looked up in the content holder
	 */
	public final Object getInheritedValue()
	{
		return contentHolder.getInheritedValueForTerminalNode(false, getTNode());
	}






	// ---------------------------------------------------------------------------
	//  Implementation based on TNode or on AbstractPathKey more than ContentHolder
	// ---------------------------------------------------------------------------


	//	 if aPath is absolute, must start at root (no self,root anchor passed to the method)
	public final CfNodeHolder getHorizontalNode(Path aPath, boolean isTolerantRead) throws PathAccessException
	{
		// An absolute path given to a non-root node is restarted from the horizontal root.
		if (!aPath.isRelative() && !isRootInAdaptation())
		{
			return getHorizontalRoot().getHorizontalNode(aPath, isTolerantRead);
		}
		//default implementation may not be very fast, refactor if needed
		AbstractPropertyKey[] keys=((AspectPath)aPath).getKeys();
		int keyMaxIndex=keys.length;
		CfNodeHolder currentNode=this;
		for (int i=0;i<keyMaxIndex;i++)
		{
			AbstractPropertyKey key=keys[i];
			// A real child, metadata included, is tried before the special keys. Parent, self and
			// index handling apply only when no child matches.
			CfNodeHolder nextNode=currentNode.getHorizontalChildAtKey(key);
			if (nextNode==null)
			{
				if (key.isRelativeParent())
				{
					nextNode=currentNode.getHorizontalParent();
					if (nextNode==null)
					{
						// At the top of the container chain, ".." climbs on from the table node's
						// parent.
						CfNodeHolder tableNode=currentNode.getTableNode();
						if (tableNode!=null)
						{
							nextNode=tableNode.getHorizontalParent();
						}
						if (nextNode==null)
						{
							// i is zero-based: for "../../a" from a root, the error reports key 0.
							throw new PathAccessException(aPath, "Specifies a relative parent at key "+i+", but current node is root.");
						}
					}
				}
				else if (key.isRelativeSelf())
				{
					nextNode=currentNode;
				}
				else if (key.isIndexed())
				{
					throw new PathAccessException(aPath, "Indexed keys are not supported ("+key.format()+").");
				}
				else if (isTolerantRead)
					return null;
				else
					throw new PathAccessException(aPath, "Node does not exist at key ["+key.format()+"].");
			}
			currentNode=nextNode;
		}
		return currentNode;
	}


	/**
	 * Recursive: the depth equals the length of the container chain.
	 */
	protected final CfNodeHolder getHorizontalRoot()
	{
		if (getHorizontalParent()==null)
			return this;
		else
			return getHorizontalParent().getHorizontalRoot();
	}


	/**
	 * @return the own value of this node, which may be null or {@link AdaptationValue#INHERIT_VALUE}
	 */
	public final Object getOwnValue() 
	{
		return contentHolder.getOwnValueForTerminalNode(getTNode());
	}


	private static final CfNodeHolder[] NO_CHILDREN=new CfNodeHolder[0];


	/// receives a key and returns the child (metadata included) having this key, or null
	protected final CfNodeHolder getHorizontalChildAtKey(AbstractPropertyKey key)
	{
		CfNodeHolder[] fast=getChildren(true);
		for (int i=0;i<fast.length;i++)
		{
			CfNodeHolder child=fast[i];				
			if (key.equals(child.getAspectKey()))
				return child;
		}
		return null;
	}


	public final boolean isTerminalValue() 
	{
		return tnode.isTerminalValue();
	}


	public final boolean isAdaptationRead()
	{
		return getTNode().isAdaptationRead();
	}


	public final boolean isAdaptationWrite() 
	{
		return getTNode().isAdaptationWrite();
	}


	public final boolean isComplex() 
	{
		return getType().isComplexType();
	}


	public final boolean isRootInAdaptation() 
	{
		return getHorizontalParent()==null;
	}


	public final boolean isList() 
	{
		return getType().isListType();
	}


	/**
	 * A null own value counts as present; only INHERIT_VALUE means absent.
	 */
	public final boolean isOwnValuePresent()
	{
		return getOwnValue()!=AdaptationValue.INHERIT_VALUE;
	}


	public final boolean isOwnValuePresentAndNotNull() 
	{
		Object v=getOwnValue();
		return v!=AdaptationValue.INHERIT_VALUE && v!= null;
	}


	/**
	 * True only for an explicit null. An inherited value gives false, since INHERIT_VALUE is not
	 * null.
	 */
	public final boolean isOwnValuePresentAndNull() 
	{
		return getOwnValue()==null;
	}


	public final boolean isSimple() 
	{
		return getType().isSimpleType();
	}	


	/**
	 * The own value wins, even when it is null. The inherited value is used only when the own
	 * value is INHERIT_VALUE.
	 */
	private Object lookupActualValue()
	{
		Object v=getOwnValue();
		if (v==AdaptationValue.INHERIT_VALUE)
			return getInheritedValue();
		else
			return v;
	}

	
	/**
	 *  The absolute path to the inherited value of the content field this node corresponds to.
	 * @return a non-null Path
	 * @see #getPathInAdaptation()
	 */
	public final Path getAbsolutePathToInheritedValue()
	{
		return getPathForKey(_inheritedValueKey);
	}
	

	private CfNodeHolder[] allChildren;
	private CfNodeHolder[] childrenExcludingMetadata;

	private static final String CFV = "@cfv";


	public static final 
	String _actualValueKey = CFV + "A";// = "@cfvA";

	public static final 
	String _inheritedValueKey = CFV + "I";// = "@cfvI";

	public static final 
	String _ownValueStatusKey = CFV + "S";// = "@cfvS";

	public static final 
	int _keyLength = CFV.length() + 1;

}
