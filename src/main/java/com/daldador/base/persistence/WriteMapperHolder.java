/*
 * Finds and holds the mapper used to write objects of one Java class, plus the XML name under
 * which they appear. The writer-based constructor searches for a mapper class by naming
 * convention. It falls back to the generic typed-object mapper when the writer has a current
 * schema node. The other constructor takes the mapper class directly. createXMLElement later
 * records the class and the mapper so that ReadMapperHolder can resolve them when reading.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.ClassReference;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.zzMapper_AbstractTypedObject;
import com.daldador.org.jdom2.Element;

final class WriteMapperHolder extends MapperHolder
{
	private final ClassReference classReference;


	
	public WriteMapperHolder(Class<?> objectClass,PersistenceWriter writer)
	throws StoringException
	{
		classReference= new ClassReference(objectClass);
		xmlName= computeXMLName();
		
		try
		{
			mapper= basicLookupMapper(classReference,writer);
			// No mapper anywhere in the class chain: the generic mapper is allowed only when a
			// schema node was set, as buildDocument does for SpecificType objects.
			if (mapper==null)
			{
				TNode currentType = writer.getCurrentNode();
				if (currentType==null)
				{
					throw new StoringException("Unknown mapper for object of class "+objectClass.getName());
				}
				mapper= new zzMapper_AbstractTypedObject();
			}
		}
		catch (StoringException e)
		{
			throw new StoringException("A problem has appeared when looking up mapper of class : "+objectClass.getName(),e);
		}
	}

	public WriteMapperHolder(Class<?> javaClass,Class<?> mapperClass) {
		classReference= new ClassReference(javaClass);
		xmlName= computeXMLName();
		try
		{
			// A mapper that is not an AbstractJavaClassMapper also fails here and becomes a
			// RuntimeStoreException.
			mapper = (AbstractJavaClassMapper) mapperClass.newInstance();
		}
		catch (Exception ex) {
			throw new RuntimeStoreException("Problem for instantiating mapperClass "+mapperClass.getName());
		}
	}


	/**
	 * If the short name contains '$', as in Outer$Inner, the XML name becomes Outer-Inner.
	 */
	private String computeXMLName()
	{
		String name= classReference.getShortName();
		name= name.replace('$','-');
		return name;
	}


	/**
	 * Looks up the class "zzMapper_" + short name in the package of the class,
	 * then in its superclasses; returns null if none is found.
	 */
	private static PersistenceMapper basicLookupMapper(ClassReference classRef,PersistenceWriter writer)
	throws StoringException
	{
		String packageName= classRef.getPackageName();
		String shortName= classRef.getShortName();

		// For a.B extending c.D the lookups are a.zzMapper_B, then c.zzMapper_D, and so on up to
		// Object, whose missing superclass ends the search with null.
		String className= packageName+".zzMapper_"+shortName;
		
		try
		{
			// The mapper is loaded through the loader of the class being stored.
			Class mapperClass= classRef.getTheClassLoader().loadClass(className);
			return (PersistenceMapper) mapperClass.newInstance();
		}
		catch (ClassNotFoundException e)
		{
			Class superClass= classRef.getTheClass().getSuperclass();
			if (superClass==null)
			{
				return null;
			}

			ClassReference superClassRef= new ClassReference(superClass);
			return basicLookupMapper(superClassRef,writer);
		}
		catch (InstantiationException e)
		{
			throw new StoringException("Exception when trying to instantiate mapper of : "+className,e);
		}
		catch (IllegalAccessException e)
		{
			throw new StoringException("Exception when try instantiate mapper of : "+className,e);
		}
	}


	/**
	 * Attribute names here must match those read by ReadMapperHolder's constructor; version lets
	 * the reader detect a changed mapper.
	 */
	protected Element createXMLElement()
	{
		Element meta= new Element("complexType");
		meta.setAttribute("name",xmlName);
		meta.setAttribute("javaShortName",classReference.getShortName());
		meta.setAttribute("javaPackageName",classReference.getPackageName());
		meta.setAttribute("mapperName",mapper.getClass().getName());
		meta.setAttribute("version",mapper.getVersion());
		return meta;
	}


	protected void store(Object object,PersistenceWriter writer)
	throws StoringException
	{
		mapper.store(object,writer);
	}


	@Override
	public String toString()
	{
		return new OToString(this).appendKeyValue("xmlName",xmlName).finishWithHashCode();
	}
}
