package com.daldador.base.persistence;

/**
 * Implemented so that a business application can load an 0-->n relation
 * (interface also used by load() method of mappers).
 */
public interface PersistentRelationLoader {


	/**
	 * @param currentObject object owner of the collection.
	 * 
	 * @param itemToAdd object to add into the collection.
	 * 
	 * @see PersistenceReader#loadRelation_0n(String,PersistentRelationLoader) 
	 */
	void addObject(Object currentObject,Object itemToAdd);
}
