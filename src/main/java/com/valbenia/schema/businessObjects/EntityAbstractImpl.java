/*
 * Shared base for entities: wraps one non-null record, an optional session and the business object
 * model element (container) whose relationships decide which children can be reached. Value and
 * node lookups go straight to the record, while child navigation first checks that a node is a
 * direct relationship of the container, then either builds a lazily run BusinessObjectQueryResult
 * or resolves a single target record. applyOnChildEntitiesRecursively walks the strong
 * relationship tree depth first.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.Session;

import java.util.List;
import java.util.function.Consumer;

abstract class EntityAbstractImpl implements Entity {

    private final Adaptation record;

    private final Session session;
    /**
     * For ChildEntityImpl this is the relationship that produced the entity; only its direct
     * strong and light children can be navigated.
     */
    private final SchemaBomAbstract container;

    EntityAbstractImpl(SchemaBomAbstract aContainer, Adaptation aRecord, Session aSessionOrNull) {
        if (aRecord == null)
            throw new IllegalArgumentException("A record must be specified.");

        record = aRecord;
        session = aSessionOrNull;
        container = aContainer;
    }

    @Override
    public final Adaptation getRecord() {
        return record;
    }

    @Override
    public final AdaptationHome getHome() {
        return record.getHome();
    }

    @Override
    public final SchemaNode getNode() {
        return record.getSchemaNode();
    }

    @Override
    public final SchemaNode getNode(Path aPath) throws PathAccessException {
        return record.getSchemaNode().getNode(aPath);
    }

    @Override
    public final Object getValue(SchemaNode aNode) {
        return record.get(aNode);
    }

    @Override
    public final Object getValue(Path aPath) throws PathAccessException {
        return record.get(aPath);
    }

    /**
     * The value of the entity as a whole is the record itself.
     */
    @Override
    public final Object getValue() throws PathAccessException {
        return getRecord();
    }

    @Override
    public final Adaptation getAdaptationInstance() {
        return record.getContainer();
    }

    @Override
    public final AdaptationTable getAdaptationTable() {
        return record.getContainerTable();
    }

    @Override
    public Session getSessionOrNull() {
        return session;
    }

    @Override
    public final QueryResult<ChildEntity> getChildEntities(SchemaNode aNode) {
        SchemaBOMRelationship childRelationship = checkNode(aNode);
        return getBusinessObjects(childRelationship);
    }

    /**
     * A null node and a node that is not a direct relationship of the container both end in
     * IllegalArgumentException, so callers always get a relationship back.
     */
    private SchemaBOMRelationship checkNode(SchemaNode aNode) {
        if (aNode == null) {
            throw new IllegalArgumentException("A node must be specified");
        }

        SchemaBOMRelationship childRelationship = getRelationship(aNode);

        if (childRelationship == null) {
            throw new IllegalArgumentException("Node '"
                    + aNode.getPathInSchema()
                    + "' is not a relationship of the business object '"
                    + getBusinessObjectModel().getName()
                    + "'.");
        }
        return childRelationship;
    }

    /**
     * Strong children are searched before light ones, and matching is by identity, so the node
     * must be the very SchemaNode instance the model holds. Grandchild relationships are not found
     * here; they are reached through the child entities.
     */
    private SchemaBOMRelationship getRelationship(SchemaNode aNode) {

        for (BusinessObjectModelRelationship rsh : container.getStrongRelationshipsChildren()) {
            if (aNode == rsh.getRelationshipNode()) {
                return (SchemaBOMRelationship) rsh;
            }
        }

        for (BusinessObjectModelRelationship rsh : container.getLightRelationshipsChildren()) {
            if (aNode == rsh.getRelationshipNode()) {
                return (SchemaBOMRelationship) rsh;
            }
        }
        return null;
    }

    @Override
    public final QueryResult<ChildEntity> getChildEntities(Path aPath) throws PathAccessException {
        if (aPath == null) {
            throw new IllegalArgumentException("A path must be specified");
        }
        // If the lookup returns null, checkNode fails with IllegalArgumentException, whereas
        // getChildEntity(Path) throws PathAccessException for the same case.
        SchemaNode node = getNode(aPath);
        return getChildEntities(node);
    }

    private QueryResult<ChildEntity> getBusinessObjects(SchemaBOMRelationship aRelationship) {
        if (aRelationship == null) {
            throw new IllegalArgumentException("A relationship must be specified");
        }
        // No query runs here; the relationship is evaluated each time the result's iterator is
        // requested.
        return new BusinessObjectQueryResult(aRelationship, record, session);
    }

    @Override
    public final ChildEntity getChildEntity(SchemaNode aRelationshipNode) {
        SchemaBOMRelationship childRelationship = checkNode(aRelationshipNode);

        // The cast requires the node's relationship to be the internal implementation, which
        // supplies getSingleResult.
        @SuppressWarnings("deprecation")
        SchemaNodeExplicitRelationshipInternal relationship =(SchemaNodeExplicitRelationshipInternal) aRelationshipNode.getRelationship();

        Adaptation singleResult = relationship.getSingleResult(record, session);

        // A missing target record yields null rather than an exception.
        if (singleResult == null) {
            return null;
        }
        return new ChildEntityImpl(singleResult, childRelationship, session);
    }

    @Override
    public final ChildEntity getChildEntity(Path aPath) throws PathAccessException {
        SchemaNode node = getNode(aPath);
        if (node == null) {
            throw new PathAccessException("Node does not exist at path '" + aPath.format() + "'.");
        }
        return getChildEntity(node);
    }

    /**
     * Visits child entities depth first in post order: for each child reached through rsh, its
     * strong child relationships are walked before the child itself goes to the consumer, and
     * light relationships below the first level are not followed. If rsh yields B1 and B2 and a
     * strong relationship of B1 yields C1, the consumer sees C1, B1, then B2. rsh must be a direct
     * relationship of this entity's container, or checkNode throws.
     */
    protected void applyOnChildEntitiesRecursively(BusinessObjectModelRelationship rsh, Consumer<Entity> aConsumer) {

        SchemaNode relationshipNode = rsh.getRelationshipNode();
        // Each level's query result is closed when that level's loop ends.
        try (QueryResult<ChildEntity> businessObjects = getChildEntities(relationshipNode);) {
            for (ChildEntity childEntity : businessObjects) {
                List<BusinessObjectModelRelationship> childRelationships = childEntity.getRelationship().getStrongRelationshipsChildren();
                for (BusinessObjectModelRelationship relaShip : childRelationships) {
                    ((EntityAbstractImpl) childEntity).applyOnChildEntitiesRecursively(relaShip, aConsumer);
                }
                aConsumer.accept(childEntity);
            }
        }
    }
}
