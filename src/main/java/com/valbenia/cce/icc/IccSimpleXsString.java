/*
 * Provides the shared behaviour for xs:string adapters: string comparison, UTF serialization, and
 * a check that rejects characters not allowed in XML. A flag chosen at construction decides
 * whether an empty internal string is exposed as null. On read, each string goes through the
 * subclass's internalizeStringValue.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.XmlUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

abstract class IccSimpleXsString extends IccSimpleObject 
{
	
	/**
	 * When false, "" and null are treated as the same empty value on the way out.
	 */
	protected final boolean distinguishEmptyFromNull;
	
	protected IccSimpleXsString(final boolean isDistinguishEmptyFromNull) 
	{
		this.distinguishEmptyFromNull=isDistinguishEmptyFromNull;
	}
	
	/**
	 * Called by performReadValue with each string read from a stream; the returned object becomes
	 * the internal value.
	 */
	protected abstract Object internalizeStringValue(final String anExternalValue);
	
	@Override
	final public Object convertToExternalValue(final Object anInternalIccValue)
	{
		if (distinguishEmptyFromNull)
	    {
			return anInternalIccValue;
	    }
		if (anInternalIccValue==null || "".equals(anInternalIccValue)) // An empty string is exposed as null when empty and null are not distinguished.
	    {
			return null;
	    }
		return anInternalIccValue;
	}
	
	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext) 
	{
		aFactoryContext.createComparatorOnString();
	}
	
	@Override
	public boolean isSafeStringForPrimaryKey() 
	{
		return false;
	}
	
	@Override
	public boolean isAcceptingPartialStringRepresentation() 
	{
		// Reports true for string values.
		return true;
	}
	
	@Override
	final public Object performReadValue(final ObjectInput anIn) throws IOException,ClassNotFoundException 
	{
		return internalizeStringValue(anIn.readUTF());
	}
	
	@Override
	final public void performWriteValue(final ObjectOutput anOut, final Object anObject) throws IOException 
	{
		// writeUTF throws UTFDataFormatException when the modified UTF-8 encoding exceeds 65535
		// bytes, and NullPointerException on null.
		anOut.writeUTF((String)anObject);
	}
	
	@Override
	public void checkExternalValue(final Object anExternalValue,final TNode aContext,final boolean isListElement) 
	{
	    final String value=(String)anExternalValue; // Note: a non-String external value fails here with a ClassCastException.

	    // The exception message names the node and includes the content with the invalid
	    // characters marked by XmlUtils.
	    if (XmlUtils.isInvalidXML(value))
	    {
	      throw new IllegalArgumentException("String contains invalid XML characters at node "+aContext.toStringId()+" with content "+XmlUtils.highlightInvalidXMLString(value));
	    }

	}

}
