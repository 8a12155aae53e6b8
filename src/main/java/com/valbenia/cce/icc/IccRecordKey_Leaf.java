/*
 * Single-field primary key that joins a schema node with an IccAdapter. Text is parsed with the
 * node's parseXsString and then turned into the adapter's internal value. Formatting does the
 * reverse, escaping '|' and '\' with a backslash unless isSafeString is set. Inside a composite
 * key it reads its field from a shared position and returns the position of the next field, or -1
 * once the string is used up.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.List;

final class IccRecordKey_Leaf extends IccRecordKey
{

	private final TNode underlyingTNode;
	private final IccAdapter underlyingAdapter;
	/**
	 * When true, field text is assumed to contain no '|' or '\', so parsing skips unescaping and
	 * formatting skips escaping.
	 */
	private final boolean isSafeString;

	protected IccRecordKey_Leaf(final boolean isSafeString, final IccAdapter underlyingAdapter, final TNode underlyingTNode)
	{
		this.underlyingTNode=underlyingTNode;
		this.underlyingAdapter=underlyingAdapter;
		this.isSafeString = isSafeString;
	}

	@Override
	public Object buildIccRecordKeyFromString(final String aPrimaryKeyString) throws InvalidPrimaryKeyException
	{
		// An empty string gives a null key only when the node treats empty and null alike;
		// otherwise "" is parsed like any other value.
		if ("".equals(aPrimaryKeyString) && !this.underlyingTNode.distinguishNullFromEmptyString())
		{
			return null;
		}
		return convertCleanStringToInternalIccValue(aPrimaryKeyString);
	}

	private Object convertCleanStringToInternalIccValue(final String aPrimaryKeyString)
	{
		final Object externalValue=this.underlyingTNode.parseXsString(aPrimaryKeyString);
		final Object iccValue=this.underlyingAdapter.convertExternalValueOrNullToInternalIccValue_safe(externalValue,this.underlyingTNode);
		// A field whose text converts to null is rejected, so a parsed key never holds a null
		// field.
		if (iccValue==null)
			throw new InvalidPrimaryKeyException("Incorrect primary key format: void field is not accepted since it is converted to null value.");
		return iccValue;
	}

	@Override
	public Object toInternalValue(final TNode aNode, final Object aValue)
	{
		return aValue;
	}

	@Override
	protected int internalizeNextPrimaryKeyValue(
			final int elementToSetInContainer,
			final Object[] containerToSet,
			final int beginParseIndex,
			final String tableRefString) {
		final int separatorIndex=tableRefString.indexOf('|',beginParseIndex);
		if (this.isSafeString)
			{
				return internalizeNextPrimaryKeyValue_NoEscape(elementToSetInContainer, containerToSet, beginParseIndex, tableRefString,
						separatorIndex);
			}
		final int escapeIndex=tableRefString.indexOf('\\',beginParseIndex);
		// The slower unescaping path is taken only when a backslash comes before the next
		// separator or there is no separator at all. Read from position 0, "a\|b|c" has its
		// separator at 2 and its backslash at 1, so it is unescaped. "ab|c\\d" has its separator
		// at 2 and its backslash at 4, so "ab" is taken directly.
		if (escapeIndex!=-1 && (separatorIndex==-1 || separatorIndex>=escapeIndex))
			{
				// there is an escape sequence, so let's do the full array copy.
				final StringBuilder writer=new StringBuilder(tableRefString.length()-beginParseIndex);
				// newPos is the position after the ending '|', or -1 when the field runs to the
				// end of the string.
				final int newPos=rewritePrimaryKeyString(tableRefString,beginParseIndex,writer);
				final Object simpleValue=convertCleanStringToInternalIccValue(writer.toString());
				containerToSet[elementToSetInContainer]=simpleValue;
				return newPos;
			}
		return internalizeNextPrimaryKeyValue_NoEscape(
				elementToSetInContainer, containerToSet, beginParseIndex, tableRefString, separatorIndex);
	}

	private int internalizeNextPrimaryKeyValue_NoEscape(
			final int elementToSetInContainer,
			final Object[] containerToSet,
			final int beginParseIndex,
			final String tableRefString,
			final int separatorIndex)
	{
		// With no separator left, the rest of the string is the last field and -1 marks the end.
		if (separatorIndex==-1)
			{
				final String str=tableRefString.substring(beginParseIndex);
				final Object simpleValue=convertCleanStringToInternalIccValue(str);
				containerToSet[elementToSetInContainer]=simpleValue;
				return -1;
			}
		final String str=tableRefString.substring(beginParseIndex,separatorIndex);
		final Object simpleValue=convertCleanStringToInternalIccValue(str);
		containerToSet[elementToSetInContainer]=simpleValue;
		// Skips past the '|' so the next field starts on its first character.
		return separatorIndex+1;
	}

	/**
	 * Copies characters into writer, unescaping '\|' and '\\', up to the first '|' that is not
	 * escaped. It returns the position after that '|', or -1 at the end of the string. For
	 * "a\|b|c" from 0 it writes "a|b" and returns 5. A lone backslash at the very end also returns
	 * -1, and whatever text was collected before it is then converted.
	 */
	private int rewritePrimaryKeyString(
			final String aPrimaryKeyFieldValue, final int beginParseIndex, final StringBuilder writer) {
		final int keyLength=aPrimaryKeyFieldValue.length();
		int pos=beginParseIndex;
		while (pos<keyLength)
			{
				final char c=aPrimaryKeyFieldValue.charAt(pos);
				if (c=='|') // is a separator ?
					{
						return pos+1;
					}
				if (c=='\\') // is an escaped value ?
					{
						if (pos==keyLength-1) // incomplete key?
							{
								return -1;
							}
						pos++;
						final char followingChar=aPrimaryKeyFieldValue.charAt(pos);
						// Only '|' and '\' may follow a backslash; anything else throws
						// IllegalArgumentException.
						if (followingChar!='|' && followingChar!='\\')
							throw new IllegalArgumentException("Incorrect primary key format: the anti-slash '\\' character must be either followed by a pipe '|' or another another anti-slash. Value is: ["+aPrimaryKeyFieldValue+"].");
						// else: we use this character bellow.
						writer.append(followingChar);
					}
				else
					{
						writer.append(c);
					}
				pos++;
			}
		return -1;
	}

	@Override
	public boolean isAcceptingEmptyStringRepresentation()
	{
		return false;
	}

	@Override
	public String convertToExternalPrimaryKeyString(final Object anInternalIccValue)
	{
		// This stand-alone form gives the field text without escaping; only the writer variant
		// below escapes it.
		final Object externalValue = this.underlyingAdapter.convertToExternalValue(anInternalIccValue);
		return this.underlyingTNode.formatToXsString(externalValue);
	}

	@Override
	protected void convertToExternalPrimaryKeyString(final Object anInternalIccValue, final StringBuilder aWriter)
	{
		final Object externalValue = this.underlyingAdapter.convertToExternalValue(anInternalIccValue);
		final String fieldString = this.underlyingTNode.formatToXsString(externalValue);
		if (this.isSafeString)
		{
			aWriter.append(fieldString);
			return;
		}
		// Text without '|' or '\' is written as is, so escaping applies only when one of them is
		// present.
		if (fieldString.indexOf('|')==-1 && fieldString.indexOf('\\')==-1)
		{
			aWriter.append(fieldString);
		}
		else
		{
			PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(fieldString, aWriter);
		}
	}

	@Override
	public boolean isSafeStringForPrimaryKey()
	{
		// Always throws, naming the node.
		throw new IllegalStateException("For node: "+this.underlyingTNode.toStringId());
	}

	@Override
	public boolean isAcceptingPartialStringRepresentation()
	{
		return this.underlyingAdapter.isAcceptingPartialStringRepresentation();
	}

	@Override
	public Object performReadValue(final ObjectInput in) throws IOException, ClassNotFoundException
	{
		return this.underlyingAdapter.performReadValue(in);
	}

	@Override
	public void performWriteValue(
			final ObjectOutput out,
			final Object object)
					throws IOException
	{
		this.underlyingAdapter.performWriteValue(out,object);
	}

	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext)
	{
		this.underlyingAdapter.createComparator(aFactoryContext);
	}

	@Override
	protected void getRecordKeyPaths_collect(final IccRecordKeyPaths aCollector)
	{
		aCollector.addFinalNode(this.underlyingTNode);
	}

	@Override
	public IccRecordKey getIccRecordKeyNodeForPath(final Path aPath)
	{
		// A leaf has no fields below it, so no path resolves to a child.
		return null;
	}

	@Override
	public IccRecordKey[] getChildren()
	{
		return null;
	}

	@Override
	public TNode getUnderlyingTNodeIfLeaf()
	{
		return this.underlyingTNode;
	}

	@Override
	public List<Object> flattenInternalIccValue(final Object anInternalIccValue)
	{
		// A leaf flattens to a one-element list holding its own value.
		return Collections.singletonList(anInternalIccValue);
	}

	@Override
	protected String toStringId()
	{
		final StringBuilder sb=new StringBuilder();
		appendAsShortString(sb,this.underlyingTNode);
		return sb.toString();
	}

}
