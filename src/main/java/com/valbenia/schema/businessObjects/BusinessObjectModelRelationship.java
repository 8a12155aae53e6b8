/*
 * Node in the tree of relationships below a business object model, giving its parent and its
 * strong and light children; EntityAbstractImpl finds a relationship by comparing
 * getRelationshipNode against a node by identity.
 */
package com.valbenia.schema.businessObjects;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

import java.util.List;

@EBXPublicAPI
public interface BusinessObjectModelRelationship {

    public SchemaNode getRelationshipNode();

    public SchemaNodeExplicitRelationship getRelationship();

    public SchemaNode getTableNode();

    public BusinessObjectModelRelationship getParentRelationship();

    public List<BusinessObjectModelRelationship> getStrongRelationshipsChildren();

    public List<BusinessObjectModelRelationship> getLightRelationshipsChildren();

    public boolean isStrongRelationship();
}
