/*
 * Empty base class that joins the XML name constants with the mapper contract for concrete
 * mappers.
 */
package com.daldador.base.persistence;

abstract class AbstractJavaClassMapper implements CommonXMLConstants, PersistenceMapper {
}
