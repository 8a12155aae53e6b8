/*
 * Describes one type declared in a document's metaRoot and turns it into objects on demand. The
 * constructor only copies the element's attributes. The Java class and the mapper are resolved on
 * first use and then cached, so a type that is declared but never used doesn't need its classes
 * present. PersistenceReader calls createObject and then loadObject for each element, and both use
 * the reader's current state.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.ClassReference;
import com.daldador.base.misc.OToString;
import com.daldador.org.jdom2.Element;

/**
 * This class:
 * <ul>
 * <li>reads all mapper information from the current XML file
 * when the document is loaded. Mappers will be completely
 * loaded later, upon user request.
 * <li>Gets an instance of the mapper when its information is
 * needed.
 * <li>Lookup for compatibility mappers if the stored mapper
 * does not exist.
 * </ul>
 */
final class ReadMapperHolder extends MapperHolder
{
	/**
	 * Supplies the mappers class loader and is passed to the mapper on every create and load.
	 */
	private final PersistenceReader persistenceReader;
	
	private final String shortName;
	private final String packageName;
	private final String persistedMapperClassName;
	
	/**
	 * Mapper version recorded at write time, compared with the version of the mapper found now.
	 */
	private final String persistedVersion;
	
	/**
	 * Cached by getClassToInstantiate; null until the first object of this type is created.
	 */
	private Class classToInstantiate;



	public ReadMapperHolder(Element meta,PersistenceReader aReader)
	throws LoadingException
	{
		persistenceReader= aReader;
		
		xmlName= meta.getAttributeValue("name");
		shortName= meta.getAttributeValue("javaShortName");
		packageName= meta.getAttributeValue("javaPackageName");
		persistedMapperClassName= meta.getAttributeValue("mapperName");
		persistedVersion= meta.getAttributeValue("version");
	}


	/**
	 * Loads packageName.shortName with the reader's loader; when that class can't be found,
	 * MapperHome's compatibility class for the same names is used instead.
	 */
	private Class basicFindClassToInstantiate()
	{
		ClassReference classReference;
		try
		{
			classReference= new ClassReference(packageName,shortName,
				persistenceReader.getMappersClassLoader());
		}
		catch (ClassNotFoundException ex)
		{
			return MapperHome.getSingleton().getCompatibilityClass(packageName,shortName);
		}
		return classReference.getTheClass();
	}


	/**
	 * The type is checked before newInstance so an unrelated class is reported as such instead of
	 * failing on the cast.
	 */
	private PersistenceMapper basicInstantiateMapper(Class mapperClass) throws LoadingException
	{
		if (!PersistenceMapper.class.isAssignableFrom(mapperClass))
		{
			throw new LoadingException("Class "+mapperClass.getName()+" is not a persistence mapper.");
		}
		try
		{
			return (PersistenceMapper) mapperClass.newInstance();
		}
		catch (InstantiationException e)
		{
			throw new LoadingException("Problem when instantiating "+mapperClass.getName(),e);
		}
		catch (IllegalAccessException e)
		{
			throw new LoadingException("Problem when instantiating "+mapperClass.getName(),e);
		}
	}


	/**
	 * If the found mapper's version equals the stored one it is used. Otherwise a version-specific
	 * class is looked up: for mapperName x.zzMapper_Foo and stored version 1.2 the second lookup
	 * is x.zzMapper_Foo_1$2, since dots become '$'.
	 */
	private PersistenceMapper basicLookupMapper() throws LoadingException
	{
		Class mapperClass= basicLookupMapperClass(persistedMapperClassName);
		PersistenceMapper mapper= basicInstantiateMapper(mapperClass);
		if (mapper.getVersion().equals(persistedVersion))
		{
			return mapper;
		}
		else
		{
			Class mapperClassWithVersion= basicLookupMapperClass(persistedMapperClassName+"_"+persistedVersion.replace('.','$'));
			return basicInstantiateMapper(mapperClassWithVersion);
		}
	}


	/**
	 * Returns a class or throws; null never escapes, even when no compatibility mapper is
	 * registered.
	 */
	private Class basicLookupMapperClass(String mapperClassName)
	throws UnknownMapperAtReadException
	{
		try
		{
			return persistenceReader.getMappersClassLoader().loadClass(mapperClassName);
		}
		catch (ClassNotFoundException e)
		{
			// The stored mapper class is unknown: fall back to a compatibility mapper registered under this name.
			Class mapperClass= MapperHome.getSingleton().getCompatibilityMapperClass(mapperClassName);
			if (mapperClass==null)
			{
				throw new UnknownMapperAtReadException("Unknown mapper '"+mapperClassName+"' (you should define a compatibility mapper!).");
			}
			return mapperClass;
		}
	}



	
	/**
	 * The parent lets the mapper build or attach the new object within its container.
	 */
	public Object createObject(Object parentObject)
	throws LoadingException
	{
		return getPersistenceMapper().create(getClassToInstantiate(),parentObject,persistenceReader);
	}

	private Class getClassToInstantiate()
	{
		if (classToInstantiate==null)
		{
			classToInstantiate= basicFindClassToInstantiate();
		}
		return classToInstantiate;
	}




	/**
	 * The inherited mapper field is resolved once and reused for every element of this type.
	 */
	private PersistenceMapper getPersistenceMapper() throws LoadingException
	{
		if (mapper==null)
		{
			mapper= basicLookupMapper();
		}
		return mapper;
	}
	
	
	public void loadObject(Object currentObject) throws LoadingException 
	{
		getPersistenceMapper().load(currentObject,persistenceReader);
	}



	@Override
	public String toString()
	{
		return new OToString(this).appendKeyValue("xmlName",xmlName).finishWithHashCode();
	}

}
