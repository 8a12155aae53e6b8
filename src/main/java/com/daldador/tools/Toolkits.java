/*
 * Creates the IDE adaptor by loading its class by name and calling its default constructor. It
 * picks a VisualAge-specific class when the VM name contains "VisualAge" after its first
 * character, and a default class otherwise. Any loading or construction failure becomes an
 * IDEAdaptorException naming the class.
 */
package com.daldador.tools;

import com.daldador.base.misc.JavaClassUtils;

public final class Toolkits
{
	/** Returns a new IDE adaptor. */
	public static IDEAdaptor createIDEAdaptor()
	throws IDEAdaptorException
	{
		String qualifiedClassName; 
		Class<?> c; 
		
		if(System.getProperty("java.vm.name").indexOf("VisualAge")>0)
		{
			qualifiedClassName="com.daldador.tools.vaj.VisualAgeIDEAdaptor";
			try
			{
				c=Class.forName(qualifiedClassName); 
				return (IDEAdaptor)JavaClassUtils.newInstanceUsingDefaultConstructor(c);
			}
			catch(Exception ex)
			{
				throw new IDEAdaptorException("IDE Adaptor can not be instantiated (class "+qualifiedClassName+"), exception="+ex);
			}		
		}
		
		qualifiedClassName="com.daldador.tools.DefaultIDEAdaptor";
		try
		{
			c=Class.forName(qualifiedClassName); 
			return (IDEAdaptor)JavaClassUtils.newInstanceUsingDefaultConstructor(c);
		}
		catch(Exception ex)
		{
			throw new IDEAdaptorException("IDE Adaptor can not be instantiated (class "+qualifiedClassName+"), exception="+ex);
		}		
	}
}
