package com.daldador.base.persistence;

/**
 * Mappers to store and load Java objects to XML
 * 
 */
public interface PersistenceMapper {

    /**
     * Instantiates an object for the reader's current node, whose class is the
     * parameter.
     * 
     * @param objectClass
     *            the class of created object.
     * @param containerObject
     *            the object containing the created object, or null.
     * @param reader
     *            the reader which has dispatched the creation call
     * @return the newly created object.
     * @throws LoadingException
     *             when an error has occurred.
     */
    Object create(Class<?> objectClass, Object containerObject, PersistenceReader reader) throws LoadingException;

    /**
     * Current version of this mapper.
     * 
     * @return a String representation of this version.
     */
    String getVersion();

    /**
     * Load the object content. The reader is positioned on the node of the
     * created object.
     * <p>
     * Reader methods to use are for example: <br>
     * <ul>
     * <li>{@link PersistenceReader#loadRelation_0n(PersistentRelationLoader)} to
     * get sub-objects from this object
     * <li>{@link PersistenceReader#getAttributeString(String)} to get the
     * attributes of this object
     * <li>{@link PersistenceReader#getText()} to get the text of this object
     * </ul>
     * 
     * @param currentObject
     *            the object being loaded.
     * @param reader
     *            the reader holding XML document current position.
     * @throws LoadingException
     *             when an error occurs.
     */
    void load(Object currentObject, PersistenceReader reader) throws LoadingException;

    /**
     * Store the object content. The element containing this object has been
     * already created.<br>
     * The parameter writer could be used like:
     * <ul>
     * <li>{@link PersistenceWriter#basicSaveItem(Object)} to write
     * sub-objects of the actual object
     * <li>{@link PersistenceWriter#setText(String)} to set the text of the
     * element
     * <li>{@link PersistenceWriter#storeAttributeString(String, String)} to
     * write an attribute for this element
     * </ul>
     * Implement this method to store your object.
     * 
     * @param object
     *            the object to store.
     * @param writer
     *            the visitor for storing.
     * @throws StoringException
     *             when an error occurs.
     */
    void store(Object object, PersistenceWriter writer) throws StoringException;

}
