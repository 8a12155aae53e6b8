package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * An abstract implementation for {@link DmdStore} while creating serialization descriptors
 * 
 * Manages groups, primary key and schema evolution (for nodes) into account
 */
@EBXInternalAPI
abstract class DmdStoreAbstract
extends DmdStore
{
	/**
	 * Since *groups* can be nested it's easier to push new local descriptors and
	 * build them incrementally until they reach *endGroup()* that actually feeds
	 * the parent descriptor builder.
	 */
	private final Deque<GroupDescription> groupStack;
	/**
	 * Holds only the numbers of key fields and groups added directly under the table path.
	 */
	private final List<Integer> primaryKeyFieldNumbers;
	final TNodeRoot tableRoot;



	DmdStoreAbstract(TNodeRoot tableRoot)
	{
		this.groupStack=new ArrayDeque<GroupDescription>();
		this.primaryKeyFieldNumbers=new ArrayList<Integer>(4);

		// The bottom frame is the table root; only buildDescriptors pops it, so every startGroup
		// must be matched by endGroup before then.
		this.groupStack.addFirst(new GroupDescription(Descriptors.FieldDescriptor.newBuilder(),
						tableRoot.getPathInSchema(),
						true,
						true));

		this.tableRoot=tableRoot;
	}



	final String getSchemaForLog()
	{
		return tableRoot.getSchemaLocation().format();
	}



	protected final Set<Integer> getPrimaryKeyFieldNumbers()
	{
		// Returns a copy, so callers cannot alter the recorded numbers and duplicates collapse.
		return new HashSet<Integer>(this.primaryKeyFieldNumbers);
	}



	/**
	 * Adds field to the current group : the top of the Deque *groupStack*
	 * 
	 * @param aTNode
	 *            the node of the field
	 * @param aType
	 *            the type of the field
	 * @param isMultiValued
	 *            is multivalued
	 * @return the added field descriptor, or null
	 */
	@Override
	public final Descriptors.FieldDescriptor addField(TNode aTNode,
			Descriptors.SchemaType aType,
			boolean isMultiValued,
			boolean isValueStored)
	{
		// A non-stored value is delegated to the subclass and never reaches the compatibility
		// lookup.
		if(isValueStored)
		{
			return addField(aTNode.getPathInSchema(),
					aTNode.isPrimaryKey(),
					aType,
					isMultiValued);
		}
		return addFieldWithNonStoredValue(aTNode.getPathInSchema(),
				isMultiValued);
	}



	@Override
	public final Descriptors.FieldDescriptor addField(Path aFieldPathInSchema,
			Descriptors.SchemaType aType,
			boolean isMultiValued,
			boolean isValueStored)
	{
		if(isValueStored)
		{
			// Fields added by path are never treated as primary key fields.
			return addField(aFieldPathInSchema,
					false,
					aType,
					isMultiValued);
		}
		return addFieldWithNonStoredValue(aFieldPathInSchema,
				isMultiValued);
	}



	private Descriptors.FieldDescriptor addField(Path aFieldPathInSchema,
			boolean isPrimaryKey,
			Descriptors.SchemaType aType,
			boolean isMultiValued)
	{
		final CompatibilityInfo info=getCompatibilityInfoForField(aFieldPathInSchema,
				isPrimaryKey,
				aType,
				isMultiValued,
				false);

		// A null lookup result means the field is skipped: nothing is added and callers get null.
		if(info==null)
		{
			return null;
		}

		// Fields always go into the innermost open group.
		final Descriptors.FieldDescriptor.Builder parentBuilder=groupStack.getFirst().builder;

		if(info.conversionType!=null)
		{
			parentBuilder.addSimpleFieldWithConversion(isMultiValued,
					info.number,
					aType,
					info.conversionType,
					info.isConversionMultiValued);
		}
		else
		{
			parentBuilder.addSimpleField(isMultiValued,
					info.number,
					aType);
		}

		if(isPrimaryKey)
		{
			final CfTableFunction tableFunction=this.tableRoot.getTableFunction();
			if(tableFunction!=null)
			{
				// Key fields nested in a sub-group are not recorded here; the enclosing group is
				// recorded by endGroup instead.
				if(Objects.equals(getCurrentGroupPath(),
						tableFunction.getTablePath()))
				{
					primaryKeyFieldNumbers.add(info.number);
				}
			}
		}
		return parentBuilder.getDescriptorByNumber(info.number);
	}



	@Override
	public final void startGroup(Path groupPathInSchema,
			boolean isMultiValued,
			boolean isValueStored)
	{
		final GroupDescription group=new GroupDescription(Descriptors.FieldDescriptor.newBuilder(),
				groupPathInSchema,
				isMultiValued,
				isValueStored);

		this.groupStack.addFirst(group);
	}



	/**
	 * pops stored info of current group and adds it to the parent group
	 * 
	 * @param isPrimaryKey
	 *            if this group belongs to the primary key
	 * @param hasForeignKey
	 *            if this group has a foreign key
	 * @return the group descriptor, or null if the group value is not stored
	 */
	@Override
	public final Descriptors.FieldDescriptor endGroup(boolean isPrimaryKey,
			boolean hasForeignKey)
	{
		// The frame is popped before the stored check so that the stack stays balanced even when
		// the group is discarded.
		final boolean checkForNewDescriptor=isPrimaryKey||hasForeignKey;
		final GroupDescription currentGroup=this.groupStack.pop();
		if (!currentGroup.isValueStored)
		{
			return null;
		}

		final Descriptors.FieldDescriptor currentGroupDescriptor=currentGroup.builder.build();
		// After the pop, the top is the parent. Calling endGroup with no open group pops the root,
		// and getFirst then throws NoSuchElementException.
		final Descriptors.FieldDescriptor.Builder parentBuilder=this.groupStack.getFirst().builder;
		boolean isContentModified=currentGroup.isModified;

		// The deleted-key check runs only for key or foreign-key groups whose own content was not
		// already flagged as modified.
		if (checkForNewDescriptor && !isContentModified)
		{
			final boolean hasPKDeletion=groupHasDeletedPkField(currentGroup);
			isContentModified|=hasPKDeletion;
		}

		// A new descriptor is requested only when the content changed and the group is a key or
		// foreign-key group.
		final CompatibilityInfo info=getCompatibilityInfoForField(currentGroup.path,
				false,
				Descriptors.SchemaType.MESSAGE,
				currentGroup.isMultiValued,
				isContentModified && checkForNewDescriptor);

		parentBuilder.addGroup(currentGroup.isMultiValued,
				info.number,
				currentGroupDescriptor);

		if (isPrimaryKey)
		{
			final CfTableFunction tableFunction=this.tableRoot.getTableFunction();
			if (tableFunction != null)
			{
				// The current group is now the parent, so only groups directly under the table are
				// recorded.
				if (Objects.equals(getCurrentGroupPath(),
						tableFunction.getTablePath()))
				{
					primaryKeyFieldNumbers.add(info.number);
				}
			}
		}

		return parentBuilder.getDescriptorByNumber(info.number);
	}



	/**
	 * This can be called once only: the root frame is popped, so a second call throws
	 * NoSuchElementException.
	 */
	@Override
	public Descriptors.FieldDescriptor buildDescriptors(ProcedureContext aContext,
			final int aPkVersion)
			throws OperationException
	{
		// pop remaining locals descriptor from the stack
		final Descriptors.FieldDescriptor.Builder tableDescriptorBuilder=this.groupStack.pop().builder;

		// ensure the stack is empty indicating a correct use of 'addField', 'startGroup' or 'endGroup'
		if(!this.groupStack.isEmpty())
		{
			throw new IllegalStateException("Serialization descriptor should have been empty at this state.");
		}

		return tableDescriptorBuilder.build();
	}



	/**
	 * in case a sub group is a foreign key we need to check if the target includes a pk field that was removed.
	 * 
	 * @param currentGroup
	 *            the recently created group
	 * @return <b>true</b> if the relation is towards a table that has a removed primary key field
	 */
	private final boolean groupHasDeletedPkField(GroupDescription currentGroup)
	{
		final TNode tNode=tableRoot.getTNodeOrNull(currentGroup.path);

		// A missing node, or a node without a table reference, never counts as having a deleted
		// key field.
		if(tNode==null||tNode.getFacetOnTableReference()==null)
		{
			return false;
		}

		final TNode targetTableNode=(TNode)tNode.getFacetOnTableReference().getTableNode();
		final TNodeRootForOccurrence targetTableRootNode=targetTableNode.getOccurrenceRootNode();

		if(targetTableRootNode==null)
		{
			return false;
		}
		boolean hasDeletedPkField=false;

		final DmdPrimaryKey primaryKeyDescriptor=targetTableRootNode.getPrimaryKeyDescriptor();

		// A target whose key descriptor is already computed and reports a deleted field answers
		// true without further checks.
		if(primaryKeyDescriptor!=null)
		{
			if(primaryKeyDescriptor.hasDeletedPkField())
			{
				return true;
			}
		}

		final CfTableFunction tableFunction=this.tableRoot.getTableFunction();
		if(tableFunction!=null)
		{
			// When the current table number is not lower than the target's, the result is false
			// and the subclass check is skipped.
			if(tableFunction.getTNode().getTableNumber()>=targetTableRootNode.getTableNumber())
			{
				return hasDeletedPkField;
			}
		}

		final boolean check=checkPkForDeletedFields(targetTableRootNode);

		return check;

	}



	// return true if table contains evolving pk
	abstract boolean checkPkForDeletedFields(TNodeRootForOccurrence targetTableRootNode);



	final Path getCurrentGroupPath()
	{
		return this.groupStack.getFirst().path;
	}

	abstract CompatibilityInfo getCompatibilityInfoForField(Path aFieldPathInSchema,
			boolean isPrimaryKey,
			Descriptors.SchemaType aType,
			boolean isMultiValued,
			boolean isModifiedDescriptor);



	/**
	 * Flags the innermost open group; endGroup reads the flag when that group is closed.
	 */
	final void flagGroupAsModified()
	{
		this.groupStack.getFirst().isModified=true;
	}


	abstract Descriptors.FieldDescriptor addFieldWithNonStoredValue(
			Path aFieldPathInSchema,
			boolean isMultiValued);

}
