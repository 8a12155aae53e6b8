package com.daldador.base.persistence;

/**
 * This class is internal only.
 */
abstract class MapperHolder implements CommonXMLConstants {
    /** xml name */
    protected String xmlName;
    /** the mapper instance to use */
    protected PersistenceMapper mapper;
}
