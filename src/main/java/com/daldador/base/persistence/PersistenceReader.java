/*
 * Rebuilds an object graph from a persistence XML document whose root holds a metaRoot of type
 * declarations and a dataRoot holding one object element. loadComponentForDocument first registers
 * a ReadMapperHolder for each metaRoot child, keyed by its XML name, then loads the data element.
 * Each element's name selects the holder; for unary relations its daldadorType attribute does. The
 * holder creates the object and lets its mapper pull values back through the getAttribute, getText
 * and relation methods. Those methods all read the cursor fields current, currentObject and
 * parentObject, which basicLoadObject moves down for each nested object and restores afterwards,
 * so they only make sense while a mapper is loading.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.OToString;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * the XML reader.
 */
public final class PersistenceReader
extends AbstractPersistenceService
{
	/**
	 * Cursor: the element whose attributes, text and child relations the accessor methods read.
	 */
	private Element current;
	/**
	 * Object built for current; relation loaders receive it as the owner of each loaded item.
	 */
	private Object currentObject;
	/**
	 * Object that was current when the present one began loading, returned by getContainerObject;
	 * null for the top-level object of a fresh reader.
	 */
	private Object parentObject;
	
	/**
	 * Set by XmlToJavaReader only for file loads; otherwise it keeps whatever was last set.
	 */
	private String documentLocation;
	

	
	/**
	 * Loader used to find both persisted classes and mapper classes; it defaults to the loader of
	 * this class and can be replaced with setMappersClassLoader before loading.
	 */
	private ClassLoader mappersClassLoader= getClass().getClassLoader();

	
	
	/**
	 * An element name that was never declared in metaRoot is a schema error, not a null result.
	 */
	private ReadMapperHolder basicGetMapperHolder(String xmlName) throws InvalidLoadingSchemaException
	{
		ReadMapperHolder result = (ReadMapperHolder) usedMappersHolder.get(xmlName);
		if (result==null)
		{
			throw new InvalidLoadingSchemaException("In XML file, name "+xmlName+" has no associated declared mapper.");
		}
		return result;
	}
	
	private void basicLoadAllMapperHolders(Element metaRootElement)
	throws LoadingException 
	{
		// Every declaration is registered before any data is read, so data elements may refer to
		// declared types in any order.
		for (Iterator i = metaRootElement.getChildren().iterator(); i.hasNext();)
		{
			Element meta = (Element) i.next();
			ReadMapperHolder info = new ReadMapperHolder(meta,this);
			usedMappersHolder.put(info.xmlName,info);
		}
	}



	protected final Object basicLoadObject(Element element) throws LoadingException
	{
		String name= element.getName();
		// The writer stores a null item as an element named null, so it maps back to null without
		// any mapper.
		if (name.equals("null"))
		{
			return null;
		}
		
		ReadMapperHolder mapper= basicGetMapperHolder(name);
		return basicLoadObject(element,mapper);
	}
	
	/**
	 * Saves the cursor, makes the new element current and the old current object its parent,
	 * creates and then loads the object, and restores the cursor so the calling mapper continues
	 * with its own element after a nested load.
	 */
	private Object basicLoadObject(Element element, ReadMapperHolder mapper) throws LoadingException
	{
		Element rememberElement= current;
		Object rememberObject= currentObject;
		Object rememberParent= parentObject;
		
		current= element;
		parentObject= currentObject;
		// Creation precedes load so the mapper gets the parent to build against, and the new
		// object is already currentObject while its fields and relations are read.
		setCurrentObject(mapper.createObject(parentObject));
		
		mapper.loadObject(currentObject);
		
		// Read after loading: if the mapper called setCurrentObject during load, that replacement
		// is what gets returned.
		Object newObject= currentObject;
		current= rememberElement;
		currentObject= rememberObject;
		parentObject= rememberParent;
		return newObject;
	}


	public boolean getAttribute_boolean(String requiredName)
	throws InvalidLoadingSchemaException
	{
		String value= current.getAttributeValue(requiredName);
		if (value==null)
		{
			throw new InvalidLoadingSchemaException("Attribute '"+requiredName+"' of type boolean cannot be null.");
		}
		// Any value other than "true", ignoring case, yields false rather than an error.
		return Boolean.valueOf(value);
	}

	/**
	 * Optional variant: a missing attribute returns defaultValue, so a missing flag with default
	 * true gives true.
	 */
	public boolean getAttribute_boolean(String optionalName,boolean defaultValue)
	throws InvalidLoadingSchemaException
	{
		String value= current.getAttributeValue(optionalName);
		if (value==null)
		{
			return defaultValue;
		}
		return Boolean.valueOf(value);
	}

	/**
	 * A missing attribute is a schema error; present but non-numeric text such as "12a" fails with
	 * a LoadingException instead.
	 */
	public int getAttribute_int(String requiredName)
	throws LoadingException
	{
		String value= current.getAttributeValue(requiredName);
		if (value==null)
		{
			throw new InvalidLoadingSchemaException("Attribute '"+requiredName+"' of type int cannot be null.");
		}
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException ex)
		{
			throw new LoadingException("int expected for '"+requiredName+"' but string is '"+value);
		}
	}


	/**
	 * Same rules as getAttribute_int, parsed as a long.
	 */
	public long getAttribute_long(String requiredName)
	throws LoadingException
	{
		String value= current.getAttributeValue(requiredName);
		if (value==null)
		{
			throw new InvalidLoadingSchemaException("Attribute '"+requiredName+"' of type long cannot be null.");
		}
		try
		{
			return Long.parseLong(value);
		}
		catch (NumberFormatException ex)
		{
			throw new LoadingException("long expected for '"+requiredName+"' but string is '"+value);
		}
	}


	/**
	 * Returns a persistent String value stored in a XML attribute.
	 * 
	 * @param name name of the attribute.
	 * 
	 * @return the String value or null.
	 * 
	 * @see PersistenceWriter#storeAttributeString
	 */
	public final String getAttributeString(String name)
	{
		return current.getAttributeValue(name);
	}
	
	public Object getContainerObject()
	{
		return parentObject;
	}

	protected final ClassLoader getMappersClassLoader()
	{
		return mappersClassLoader;
	}


	/**
	 * @param nom 
	 * Key of the relation. To have the exact format, please store a dummy composition and
	 * look at the resulting XML document.
	 */
	public List<Object> getRelation_0nList(String nom)
	throws LoadingException
	{
		// A missing relation element gives null, which callers can tell apart from the empty list
		// returned for an element with no children.
		Element node= current.getChild(nom);
		if (node==null)
		{
			return null;
		}
		
		// Children are loaded as objects in document order; null elements become null entries.
		RelationReaderIterator iterator= new RelationReaderIterator(node,this);
		
		List<Object> result= new ArrayList<>();
		while (iterator.hasNext())
		{
			result.add(iterator.next());
		}
		return result;
	}

	/**
	 * Returns the text content of current element, also defined by the method
	 * {@link com.daldador.org.jdom2.Element#getTextTrim()}.
	 *
	 */
	public final String getText()
	{
		return current.getTextTrim();
	}


	protected final Object loadComponentForDocument(Document aDocument, long aTime0)
	throws LoadingException
	{
		Element rootElement= aDocument.getRootElement();
		// Mappers are read first so that every data element name can be resolved; the first child
		// of dataRoot is the stored top object.
		basicLoadAllMapperHolders(rootElement.getChild("metaRoot"));
		current= rootElement.getChild("dataRoot");
		current= current.getChildren().get(0);
		return basicLoadObject(current);
	}
	

	/**
	 * See {@link PersistenceReader#loadRelation_0n}.
	 * @param nom Name of the relation. 
	 * 
	 * @return the referenced object or null.
	 */
	public final Object loadRelation_01(String nom)
	throws LoadingException
	{
		// Optional: a missing relation element gives null instead of an error.
		return loadUnaryRelation(nom,true);
	}
	
	/**
	 * Iterates the children of the current element itself rather than a named child, handing each
	 * loaded object to the loader with currentObject as owner.
	 */
	final void loadRelation_0n(PersistentRelationLoader relationLoader) throws LoadingException
	{
		RelationReaderIterator iterator= new RelationReaderIterator(current,this);
		while (iterator.hasNext())
		{
			Object x= iterator.next();
			relationLoader.addObject(currentObject,x);
		}
	}


	/**
	 * Loads all the objects of a collection like 0-->n relation.
	 *  
	 * @param nom Name of the relation 0-->n. 
	 * @param relationLoader Interface implemented by the user that knows how to add an object to this collection. In
	 * particular, the implementation may filter non desired objects.
	 */
	public final void loadRelation_0n(String nom,PersistentRelationLoader relationLoader)
	throws LoadingException
	{
		// An absent relation leaves the loader untouched.
		Element node= current.getChild(nom);
		if (node==null)
		{
			return;
		}
		RelationReaderIterator iterator= new RelationReaderIterator(node,this);
		while (iterator.hasNext())
		{
			Object x= iterator.next();
			relationLoader.addObject(currentObject,x);
		}
	}
	
	/**
	 * A unary relation is stored as an element named after the relation, carrying a daldadorType
	 * attribute with the type's XML name; that attribute, not the element name, selects the
	 * holder.
	 */
	private Object loadUnaryRelation(String nom,boolean optional)
	throws LoadingException
	{
		Element element= current.getChild(nom);
		if (element==null)
		{
			if (optional)
			{
				return null;
			}
			else
			{
				throw new InvalidLoadingSchemaException("The relation "+nom+" is not defined but it should!");
			}
		}
		ReadMapperHolder mapper= basicGetMapperHolder(element.getAttributeValue("daldadorType"));
		return basicLoadObject(element,mapper);
	}
	

	public final void setMappersClassLoader(ClassLoader aMappersClassLoader)
	{
		mappersClassLoader= aMappersClassLoader;
	}


	@Override
	public final String toString()
	{
		return new OToString(this).finish();
	}


	/**
	 * Public so a mapper can swap the object being loaded; basicLoadObject returns whatever is set
	 * here when load finishes.
	 */
	public final void setCurrentObject(Object object)
	{
		currentObject= object;
	}

	public String getDocumentLocation() {
		return documentLocation;
	}

	public final void setDocumentLocation(String location) {
		this.documentLocation = location;
	}
	
}
