/*
 * Adapts xs:boolean values, keeping Boolean objects as the internal form and writing each one as a
 * single boolean in serialized streams.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final class IccSimpleXsBoolean extends IccSimpleObject 
{
  
  protected static final IccAdapter SINGLETON=new IccSimpleXsBoolean();

  private IccSimpleXsBoolean() 
  {
    super();
  }

  @Override
  final public Object convertToInternalIccValue(final Object anExternalValue) 
  {
    // Unboxing throws NullPointerException on null input; otherwise the result is always one of
    // the two shared Boolean constants, never a fresh instance.
    if ((Boolean)anExternalValue) 
    {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  @Override
  final public Object convertToExternalValue(final Object anInternalIccValue) 
  {
    // The internal value is already a Boolean, so it is returned unchanged.
    return anInternalIccValue;
  }

  @Override
  public void createComparator(final RCpNodeAtomicFactory aFactoryContext) 
  {
    aFactoryContext.createComparatorOnBoolean();
  }

  @Override
  public boolean isSafeStringForPrimaryKey() 
  {
    return true;
  }

  @Override
  final public Object performReadValue(final ObjectInput anIn) throws IOException,ClassNotFoundException 
  {
    // Mirrors performWriteValue: reads the one boolean written there and autoboxes it.
    return anIn.readBoolean();
  }
  
  @Override
  final public void performWriteValue(final ObjectOutput anOut, final Object anObject) throws IOException 
  {
    final Boolean value=(Boolean)anObject;
    anOut.writeBoolean(value);
  }
  
}
