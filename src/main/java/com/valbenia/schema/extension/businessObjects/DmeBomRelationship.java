/*
 * Wraps one record of the Relationships table, reading its fields through the relative paths in
 * DmeBomPaths and answering true to isRelationship.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

final class DmeBomRelationship extends DmeBomEntity
{
    DmeBomRelationship(final Adaptation aRecord)
    {
        super(aRecord);
    }

    /*
     * Getters
     */

    Integer getId()
    {
        // The cast throws ClassCastException if the id field holds something other than an
        // Integer.
        return (Integer) this.record.get(DmeBomPaths._Root_Relationships._Root_Relationships_Id);
    }

    String getRelationshipPath()
    {
        return (String) this.record.get(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);
    }

    @Override
    SchemaNodeExplicitRelationship getRelationshipForChildEntities()
    {
        // Reads from the record's schema node rather than its data, so it returns the relationship
        // declared on the childRelationships field.
        return this.getRecord().getSchemaNode().getNode(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships).getRelationship();
    }

    @Override
    boolean isRelationship()
    {
        return true;
    }
}
