/*
 * Entity reached through a relationship, which getRelationship reports.
 */
package com.valbenia.schema.businessObjects;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface ChildEntity extends Entity {

    public BusinessObjectModelRelationship getRelationship();
}
