package com.valbenia.dma.persistence;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.schema.SchemaTypeName;

import java.net.URI;

/**
 * A type within a data model. Its table, complex and simple checks are redeclared from
 * DataModelEntity.
 */
@EBXInternalAPI
public interface DataModelType extends DataModelEntity {

	@Override
	public boolean isTable();
	
	public boolean isHistorizedTable();
	
	public String getTypeName();
	
	public boolean isNamedType();
	
	public boolean isAnonymousType();
	
	@Override
	public boolean isComplex();
	
	@Override
	public boolean isSimple();
	
	public boolean isBuiltInType();

	
	
	
	public boolean isSameType(DataModelType aType);
	

	
	public boolean hasChilrenOfType(DataModelType aType);
	
	@Override
	public SchemaTypeName getSchemaTypeName();
	
	public boolean isOfType(final SchemaTypeName aTypeName);
	
	
	
	
	public URI getNamespace();
	
	public String getNodeCategory();
	
	
	
	
	
	
	/**
	 * Indicates whether this type is a type defined on a string. Not a Node
	 */
	public boolean isSubTypeString();
	
	/**
	 * Indicates whether this type is a string. Not a Node or a subType of string.
	 */
	public boolean isStringOrSubTypeString();
	
	
	
	public String getId();
	
	
	
	/**
	 * This method returns a table ref bean that represents all the reference between the tables and the shared keys in order to help to create
	 * a database style query for this Node in XPath.
	 */
	public TableRefBean getInheritedTableRefBean();
}
