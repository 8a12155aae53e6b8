/*
 * Replays an already-built descriptor instead of building one: each addField or startGroup call
 * returns the next field of the current group by position, ignoring its arguments. Two parallel
 * stacks track position, so calls must arrive in the same order as the descriptor's fields.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * An implementation for {@link DmdStore} which relies on a predefined serialization handled in the Java schema.
 */
@EBXInternalAPI
final class DmdStoreForPrebuiltDescriptor
extends DmdStore
{
	private final Descriptors.FieldDescriptor descriptor;
	/**
	 * Top is the descriptor of the group currently being walked; it starts with the table
	 * descriptor itself.
	 */
	private final Deque<Descriptors.FieldDescriptor> groups;
	/**
	 * Top is the index of the next field in the top group; kept at the same depth as groups.
	 */
	private final Deque<Integer> groupsPointer;



	DmdStoreForPrebuiltDescriptor(Descriptors.FieldDescriptor aPrebuiltFieldDescriptor)
	{
		this.descriptor=aPrebuiltFieldDescriptor;
		this.groups=new ArrayDeque<Descriptors.FieldDescriptor>();
		this.groups.add(this.descriptor);

		this.groupsPointer=new ArrayDeque<>();
		this.groupsPointer.add(0);
	}



	/**
	 * Integer is immutable, so the top cursor is popped, incremented and pushed back.
	 */
	private void incrementCurrentPointer()
	{
		Integer pointer=this.groupsPointer.pop();
		pointer+=1;
		this.groupsPointer.push(pointer);
	}



	@Override
	public Descriptors.FieldDescriptor addField(TNode aTNode,
			Descriptors.SchemaType aType,
			boolean isMultiValued,
			boolean isValueStored)
	{
		// Matching is purely positional: after two fields in a group the cursor is 2, so the third
		// call returns getFields()[2] and moves the cursor to 3.
		final int current=this.groupsPointer.peek();
		incrementCurrentPointer();
		return this.groups.peek().getFields()[current];
	}



	@Override
	public Descriptors.FieldDescriptor addField(Path aFieldPathInSchema,
			Descriptors.SchemaType aType,
			boolean isMultiValued,
			boolean isValueStored)
	{
		// Ignore. *addField*(TNode,...) should be called instead
		return null;
	}



	@Override
	public void startGroup(Path groupPathInSchema,
			boolean isMultiValued,
			boolean isValueStored)
	{
		// The group occupies a slot in its parent, so its field is taken at the parent's cursor,
		// the parent cursor advances past it, and a fresh cursor at 0 walks the group's own
		// fields.
		final Descriptors.FieldDescriptor group=this.groups.peek().getFields()[this.groupsPointer.peek()];

		this.groups.push(group);
		incrementCurrentPointer();
		this.groupsPointer.push(0);
	}



	@Override
	public Descriptors.FieldDescriptor endGroup(boolean isPrimaryKey,
			boolean hasForeignKey)
	{
		// Only the group's cursor is dropped; the parent cursor already moved past the group in
		// startGroup.
		this.groupsPointer.pop();
		return this.groups.pop();
	}



	@Override
	public DmdPrimaryKey computePkVersionHandlingEvolution()
	{
		return DmdPrimaryKey.DEFAULT;
	}



	@Override
	public Descriptors.FieldDescriptor buildDescriptors(ProcedureContext aContext,
			final int aPkVersion)
			throws OperationException
	{
		// nothing to add on top
		return this.descriptor;
	}
}
