/*
 * Child entity built by BusinessObjectQueryResult and EntityAbstractImpl.getChildEntity, wrapping
 * one target record with the relationship that reached it.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.valbenia.service.Session;

final class ChildEntityImpl extends EntityAbstractImpl implements ChildEntity {

    private final SchemaBOMRelationship relationship;

    ChildEntityImpl(Adaptation aRecord, SchemaBOMRelationship aRelationship, Session aSessionOrNull) {
        // The relationship also serves as the container, so child lookups on this entity search
        // that relationship's own children.
        super(aRelationship, aRecord, aSessionOrNull);
        relationship = aRelationship;
    }

    @Override
    public BusinessObjectModel getBusinessObjectModel() {
        return relationship.getBusinessObjectModel();
    }

    @Override
    public BusinessObjectModelRelationship getRelationship() {
        return relationship;
    }

    @Override
    public final String toString() {
        if (getRecord() == null)
            return super.toString();
        // Describes the entity through the record's public reference.
        return "Entity wrapping the target record: " + getRecord().toPublicReference();
    }
}
