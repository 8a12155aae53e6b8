/*
 * Composite primary key built from several child keys, each handling one field of a '|'-separated
 * key string. Parsing passes a shared read position from child to child: each child reads its
 * field, stores it in an Object[] slot and returns where the next field starts, or -1 at the end
 * of the string. Formatting goes the other way, writing each child's text and putting '|' between
 * them. Serialization, flattening and path lookup also delegate to the children in index order,
 * with adapters and primaryKeyNodes read as parallel arrays where slot i of one matches slot i of
 * the other.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.ConversionException;
import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.com.google.protobuf.RecordData;
import com.valbenia.cce.cache.records.RecordTmp;
import com.valbenia.schema.Path;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

final class IccRecordKey_Composite extends IccRecordKey
{

	/**
	 * Number of fields in the key; it sets the size of every Object[] value this class builds and
	 * reads.
	 */
	private final int cardinality;
	private final IccRecordKey[] adapters;
	/**
	 * Parallel to adapters: slot i is the schema node of field i, used for path lookup, for
	 * toStringId and, through slot 0's parent, for getUnderlying.
	 */
	private final TNode[] primaryKeyNodes;

	protected IccRecordKey_Composite(final IccRecordKey[] adapters,
			final TNode[] primaryKeyNodes)
	{
		this.cardinality = adapters.length;
		this.adapters = adapters;
		this.primaryKeyNodes = primaryKeyNodes;
	}

	@Override
	public Object buildIccRecordKeyFromString(
			final String aPrimaryKeyString) throws InvalidPrimaryKeyException
	{
		// An empty string means no key at all, so no fields are parsed.
		if ("".equals(aPrimaryKeyString))
		{
			return null;
		}
		final Object [] result=new Object[cardinality];
		int fieldBeginParseIndex=0;
		final int maxIndex=cardinality-1;
		// Each child returns the next read position, or -1 once it has reached the end of the
		// string. Only the last child may return -1. For a two-field key, "a|b" gives 2 and then
		// -1, which is accepted. "a" gives -1 at the first field, which is rejected as too few
		// fields. "a|b|c" leaves 4 after the second field and fails below.
		for(int i=0;;)
			{
				final IccRecordKey adapter=this.adapters[i];
				fieldBeginParseIndex = adapter.internalizeNextPrimaryKeyValue(i,result,fieldBeginParseIndex,aPrimaryKeyString);
				if (i==maxIndex)
					break;
				if (fieldBeginParseIndex==-1)
					throw new InvalidPrimaryKeyException("Incorrect primary key format for '"+aPrimaryKeyString+"'.");
				i++;
			}
		// After the last field the whole string must have been used up, so any leftover separator
		// means extra fields.
		if (fieldBeginParseIndex!=-1)
			throw new InvalidPrimaryKeyException("Incorrect primary key format for '"+aPrimaryKeyString+"': too many '|' characters.");
		return result;
	}

	@Override
	public Object toInternalValue(final TNode aNode, final Object aValue)
	{
		// Values of a history schema are returned as given, without converting them to a record.
		if (aNode.getSchema().isHistorySchema())
			return aValue;
		final Descriptors.FieldDescriptor descriptor=aNode.getSerializationDescriptor();
		if (descriptor==null)
			throw new IllegalStateException("Null descriptor for node: "+aNode+".");
		return toInternalValue(descriptor,aValue);
	}

	/**
	 * Recursively turns a nested Object[] into a RecordTmp that follows the descriptor's field
	 * order. Fields of MESSAGE type are converted in turn, and all others are copied as they are.
	 * A null value, at any depth, stays null.
	 */
	private static Object toInternalValue(final Descriptors.FieldDescriptor aDescriptor, final Object aValue)
	{
		if (aValue==null)
			return null;
		final RecordTmp tmp=new RecordTmp(aDescriptor);
		final Object [] valArray=(Object[])aValue;
		for(int i=0;i<aDescriptor.getFields().length;i++)
			{
				final Descriptors.FieldDescriptor child=aDescriptor.getFields()[i];
				if (child.getType()==Descriptors.SchemaType.MESSAGE)
					tmp.setValueByIndex(i,toInternalValue(child,valArray[i]));
				else
					tmp.setValueByIndex(i,valArray[i]);
			}
		return tmp;
	}

	@Override
	protected int internalizeNextPrimaryKeyValue(
			final int elementToSetInContainer,
			final Object[] containerToSet,
			final int beginParseIndex,
			final String tableRefString) {
		// Used when this composite is itself a field of a parent key: its fields go into a new
		// array placed in the parent's slot. It returns the position after its last field (or -1),
		// so the parent can go on reading. Unlike buildIccRecordKeyFromString, it does not check
		// for leftover input.
		final Object [] result=new Object[cardinality];
		int fieldBeginParseIndex=beginParseIndex;
		final int maxIndex=cardinality-1;
		for(int i=0;;)
			{
				final IccRecordKey adapter=this.adapters[i];
				fieldBeginParseIndex = adapter.internalizeNextPrimaryKeyValue(i,result,fieldBeginParseIndex,tableRefString);
				if (i==maxIndex)
					break;
				if (fieldBeginParseIndex==-1)
					throw new InvalidPrimaryKeyException("Incorrect primary key format for '"+tableRefString+"'.");
				i++;
			}
		containerToSet[elementToSetInContainer]=result;
		return fieldBeginParseIndex;
	}

	@Override
	public boolean isAcceptingEmptyStringRepresentation()
	{
		return false;
	}

	@Override
	public String convertToExternalPrimaryKeyString(final Object anInternalIccValue)
	{
		final StringBuilder writer=new StringBuilder();
		convertToExternalPrimaryKeyString(anInternalIccValue, writer);
		return writer.toString();
	}

	@Override
	protected void convertToExternalPrimaryKeyString(
			final Object anInternalIccValue,
			final StringBuilder aWriter)
	{
		// Every field of a key must have a value, so a null at this level (or in a child) stops
		// formatting.
		if (anInternalIccValue==null)
			throw new ConversionException("Incomplete key: null value for adapter ["+this.toStringId()+"].");
		// Accepts both a record object and the raw Object[] that the parsing methods produce, and
		// reads fields by index in both.
		if (anInternalIccValue instanceof RecordData)
			{
				fromRecordToExternalValue((RecordData)anInternalIccValue,aWriter);
			}
		else
			fromArrayToExternalValue((Object[])anInternalIccValue,aWriter);
	}

	private void fromRecordToExternalValue(final RecordData values, final StringBuilder aWriter)
	{
		for(int i=0;i<this.cardinality;i++)
			{
				// The separator goes between fields only, never before the first one. Each child
				// escapes its own text, so ["a","b"] becomes "a|b".
				if (i>0)
					aWriter.append('|');
				final IccRecordKey adapter=this.adapters[i];
				final Object value=values.getValueByIndex(i);
				adapter.convertToExternalPrimaryKeyString(value,aWriter);
			}
	}

	private void fromArrayToExternalValue(final Object[] values, final StringBuilder aWriter)
	{
		for(int i=0;i<this.cardinality;i++)
			{
				if (i>0)
					aWriter.append('|');
				final IccRecordKey adapter=this.adapters[i];
				final Object value=values[i];
				adapter.convertToExternalPrimaryKeyString(value,aWriter);
			}
	}

	@Override
	public boolean isSafeStringForPrimaryKey()
	{
		// Always throws; the question is not answered for a composite.
		throw new IllegalStateException("Cannot be under a leaf, for: "+this);
	}

	@Override
	public Object performReadValue(final ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Reads the fields in the same adapter order that performWriteValue writes them; the two
		// must stay in step.
		final Object [] result=new Object[cardinality];
		for(int i=0;i<cardinality;i++)
			{
				final IccRecordKey adapter=this.adapters[i];
				result[i]=adapter.performReadValue(in);
			}
		return result;
	}

	@Override
	public void performWriteValue(
			final ObjectOutput out,
			final Object object)
					throws IOException
	{
		final Object [] keys=(Object[])object;
		for(int i=0;i<cardinality;i++)
			{
				final IccRecordKey adapter=this.adapters[i];
				adapter.performWriteValue(out,keys[i]);
			}
	}

	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext)
	{
		aFactoryContext.createComparatorOnTableRef_Composite(this.adapters);
	}

	@Override
	protected void getRecordKeyPaths_collect(
			final IccRecordKeyPaths aCollector)
	{
		for(int i=0;i<cardinality;i++)
			{
				final IccRecordKey adapter=this.adapters[i];
				final TNode pkeyNode=this.primaryKeyNodes[i];
				// Each child's paths are computed against the same table-reference node and
				// recorded under this field's primary key node.
				final IccRecordKeyPaths adapterPaths=adapter.getRecordKeyPaths(aCollector.getTableRefNode());
				aCollector.addPaths(adapterPaths,pkeyNode);
			}
	}

	@Override
	public IccRecordKey getIccRecordKeyNodeForPath(
			final Path aPath)
	{
		// Linear search comparing the path with each field node's path in the adaptation; throws
		// when no field matches.
		for(int i=0;i<cardinality;i++) // PERF: optimize when many children!
			{
				final TNode pkeyNode=this.primaryKeyNodes[i];
				if (aPath.equals(pkeyNode.getPathInAdaptation()))
					return this.adapters[i];
			}
		throw new IllegalArgumentException("Child not found for path: "+aPath.format()+".");
	}

	@Override
	public IccRecordKey[] getChildren()
	{
		return this.adapters;
	}

	@Override
	public TNode getUnderlyingTNodeIfLeaf()
	{
		return null;
	}

	@Override
	public List<Object> flattenInternalIccValue(final Object anInternalIccValue)
	{
		// Concatenates the children's flattened values in order, so a nested key [[x,y],z] becomes
		// [x,y,z].
		final Object [] iccValue=(Object[])anInternalIccValue;
		final List<Object> list=new ArrayList<Object>();
		for(int i=0;i<this.adapters.length;i++)
			{
				final IccRecordKey adapter=this.adapters[i];
				list.addAll(adapter.flattenInternalIccValue(iccValue[i]));
			}
		return list;
	}

	@Override
	protected String toStringId()
	{
		final StringBuilder sb=new StringBuilder();
		// Writes one line per key node, each one starting with a line separator.
		for(int i=0;i<this.primaryKeyNodes.length;i++)
			{
				sb.append(TextUtils.LINE_SEPARATOR);
				final TNode tNode = this.primaryKeyNodes[i];
				appendAsShortString(sb,tNode);
			}
		return sb.toString();
	}

	public TNode getUnderlying()
	{
		// Relies on at least one primary key node; the parent of the first one is returned.
		return this.primaryKeyNodes[0].getParent();
	}

}
