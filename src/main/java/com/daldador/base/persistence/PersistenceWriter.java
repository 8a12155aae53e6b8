/*
 * Turns an object graph into a persistence XML document. buildDocument creates the
 * orchestraPersistence root with an empty metaRoot and a dataRoot, stores the top object, and then
 * fills metaRoot with one complexType description for each class it met. Each class gets a
 * WriteMapperHolder, found once and cached, whose mapper calls back the storeAttribute, setText
 * and storeRelation methods. These write into currentElement, which each nested store moves to a
 * new child element and restores afterwards, so they only apply while a mapper is storing. The
 * layout is the one PersistenceReader reads back.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.SpecificType;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.org.jdom2.Comment;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;

import java.util.Collection;
import java.util.Iterator;

public final class PersistenceWriter
extends AbstractPersistenceService
{
	/**
	 * Element the store methods write into; it starts as dataRoot and points back to the caller's
	 * element once a nested store returns.
	 */
	private Element currentElement;

	

	
	/**
	 * Holders are cached per concrete class, so MapperHome is asked once per class per writer;
	 * this cache is also what basicStoreAllMappers writes out.
	 */
	private WriteMapperHolder basicGetMapper(Object object) throws StoringException 
	{
		Class objectClass= object.getClass();
		
		WriteMapperHolder mapper= (WriteMapperHolder) usedMappersHolder.get(objectClass);
		
		if (mapper==null)
		{
			mapper= MapperHome.getSingleton().getWriteMapperHolder(objectClass,this);
			usedMappersHolder.put(object.getClass(),mapper);
		}

		return mapper;
	}
	
	/**
	 * A null item becomes an empty element named null, which the reader turns back into null.
	 */
	protected void basicSaveItem(Object po) throws StoringException 
	{
		if (po==null)
		{
			basicStoreNull();
		}
		else
		{
			basicStoreObject(po);
		}
	}

	/**
	 * Writes one description for every cached holder, carrying what ReadMapperHolder needs to find
	 * the class and the mapper again.
	 */
	private void basicStoreAllMappers(Element metaRootElement)
	{
		for (Iterator i = usedMappersHolder.values().iterator(); i.hasNext();)
		{
			WriteMapperHolder info = (WriteMapperHolder) i.next();
			metaRootElement.addContent(info.createXMLElement());
		}
	}

	/**
	 * NO public !
	 * @param name attribute name.
	 * @param value never null.
	 */
	private void basicStoreAttribute(String name, String value)
	{
		currentElement.setAttribute(name,value);
	}
	

	private void basicStoreNull()
	throws StoringException
	{
		currentElement.addContent(new Element("null"));
	}


	/**
	 * Appends an element named after the type's XML name, lets the mapper fill it, then restores
	 * the parent so that siblings are appended at the same level.
	 */
	private void basicStoreObject(Object object) throws StoringException
	{
		WriteMapperHolder mapper=basicGetMapper(object);
	
		Element parent= currentElement;
		currentElement= new Element(mapper.xmlName);
		parent.addContent(currentElement);
		mapper.store(object,this);
		currentElement= parent;
	}

	/**
	 * Unlike basicStoreObject, the element is named after the relation and the type goes into
	 * daldadorType. A null optional relation writes nothing, so the reader sees it as absent.
	 */
	private void basicStoreUnaryRelation(String name, Object object, boolean optional)
	throws StoringException
	{
		if (object==null)
		{
			if (optional)
			{
				return;
			}
			else
			{
				throw new InvalidStoringSchemaException("Relation '"+name+"' should be defined, not null.");
			}
		}
		WriteMapperHolder mapper= basicGetMapper(object);
		Element parent= currentElement;
		currentElement= new Element(name);
		parent.addContent(currentElement);
		basicStoreAttribute("daldadorType",mapper.xmlName);
		mapper.store(object,this);
		currentElement= parent;

	}


	protected Document buildDocument(Object objectToPersist) throws StoringException
	{
		Element rootElement = new Element("orchestraPersistence");

		Document document = new Document(rootElement);
		
		document.addContent(new Comment(" "+_ProductInfo.getGeneratedByLabelAndTime()+" "));
		rootElement.setAttribute("version","1.0");
		// metaRoot is attached before dataRoot but filled only after storing, because the set of
		// used classes is known only then.
		Element metaRootElement = new Element("metaRoot");
		rootElement.addContent(metaRootElement);
		
		currentElement= new Element("dataRoot");
		rootElement.addContent(currentElement);
		
		// For a SpecificType its metaInfo becomes the current node, which WriteMapperHolder needs
		// before it falls back to the typed-object mapper for a class with no mapper of its own.
		if (objectToPersist instanceof SpecificType)
		{
			setCurrentNode(((SpecificType) objectToPersist).metaInfo());
		}
		
		try
		{
			long time0= System.currentTimeMillis();
			basicStoreObject(objectToPersist);
			long time1= System.currentTimeMillis();
			// Only stores slower than 300 ms are logged; a store taking 420 ms logs "Saved ... in
			// 420 ms.".
			if (time1-time0>300)
			{
				VM.log.persistenceInfo("Saved "+objectToPersist+" in "+(time1-time0)+" ms.");
			}
		}
		catch (StoringException ex)
		{
			throw ex;
		}
		catch (Throwable ex)
		{
			throw new StoringException("Unexpected failure.",ex);
		}
		
		basicStoreAllMappers(metaRootElement);
		
		return document;
	}	


	/**
	 * Sets the text content of the current element; unlike storeAttributeString, a null value is not skipped.
	 */
	public void setText(String value)
	{
		currentElement.setText(value);
	}
	
	/**
	 * Store the boolean value as a positioned XML attribute (internal format: "true" or "false").
	 * 
	 * @param name name of the XML attribute.
	 * 
	 */
	public void storeAttribute_boolean(String name, boolean value)
	{
		// These literals are what Boolean.valueOf in the reader turns back into the same value.
		basicStoreAttribute(name,value?"true":"false");
	}

	/**
	 * Store a floating point value in a positioned XML attribute. 
	 * 
	 * @param name name of the XML attribute.
	 */
	public void storeAttribute_float(String name, float value)
	{
		basicStoreAttribute(name, Float.toString(value));
	}
	

	/**
	 * Store an integer value in a positioned XML attribute. 
	 * 
	 * @param name name of the XML attribute.
	 * 
	 * @see PersistenceReader#getAttribute_int
	 */
	public void storeAttribute_int(String name, int value)
	{
		basicStoreAttribute(name, Integer.toString(value));
	}


	/**
	 * Store a long value in a positioned XML attribute.
	 * 
	 * @param name name of the XML attribute.
	 * 
	 * @see PersistenceReader#getAttribute_long
	 */
	public void storeAttribute_long(String name, long value)
	{
		basicStoreAttribute(name, Long.toString(value));
	}


	/** 
	 * Stores a text in a positioned XML attribute if it is not null.
	 * 
	 * @param name name of the XML attribute.
	 * 
	 * @see PersistenceReader#getAttributeString
	 * @see #setText
	 */
	public void storeAttributeString(String name, String value)
	{
		// Skipping null leaves the attribute absent, so the reader's getAttributeString gives null
		// back.
		if (value!=null)
		{
			basicStoreAttribute(name,value);
		}
	}




	public void storeRelation_01(String nom,Object object)
	throws StoringException
	{
		basicStoreUnaryRelation(nom,object,true);
	}



	/**
	 * The relation element is written even for an empty array, so the reader returns an empty list
	 * rather than null; null entries are kept as null elements, which preserves positions.
	 */
	public void storeRelation_0n(String nom, Object[] aTable)
	throws StoringException 
	{
		Element parent= currentElement;
		currentElement= new Element(nom);
		parent.addContent(currentElement);
		
		for (int i=0; i < aTable.length; i++) 
		{
			basicSaveItem(aTable[i]);
		}

		currentElement= parent;
	}
	

	/**
	 * Same layout as the array variant, with items in the collection's iteration order.
	 */
	public void storeRelation_0n(String nom, Collection<?> collection)
	throws StoringException 
	{
		Element parent= currentElement;
		currentElement= new Element(nom);
		parent.addContent(currentElement);

		for (Iterator iterator=collection.iterator(); iterator.hasNext();)
		{
			Object item= iterator.next();
			basicSaveItem(item);
		}

		currentElement= parent;
	}


	/**
	 * Mandatory variant: a null object raises InvalidStoringSchemaException instead of being
	 * omitted.
	 */
	public void storeRelation_1(String nom,Object object)
	throws StoringException
	{
		basicStoreUnaryRelation(nom,object,false);
	}
	

	@Override
	public String toString() {
		OToString oto = new OToString(this);
		return oto.finish();
	}
	

}
