/*
 * Wraps one record of the business object models table and reads its name, main table and id
 * fields by schema path, casting each value to its stored type. Child relationships are found
 * through the relationship declared on the record's relationships node.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

final class DmeBom extends DmeBomEntity
{
	DmeBom(Adaptation aRecord)
	{		
		super(aRecord);
	}
	
	String getName()
	{
		return (String)this.record.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Name);
	}
	
	String getMainTable()
	{
		return (String)this.record.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_MainTable);
	}
	
	Integer getId()
	{
		return (Integer)this.record.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Id);
	}

	@Override
	SchemaNodeExplicitRelationship getRelationshipForChildEntities()
	{
		// Uses the schema node of the record's relationships field, so child lookup follows
		// whatever relationship that node defines.
		return getRecord().getSchemaNode().getNode(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships).getRelationship();
	}

	@Override
	boolean isBOM()
	{
		return true;
	}
}
