package com.valbenia.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.service.Session;

/**
 * This interface extends the public relationship contract with session-bound reverse lookups and
 * target-table resolution. It is annotated as internal API, unlike the public interface it
 * extends.
 */
@EBXInternalAPI
public interface SchemaNodeExplicitRelationshipInternal extends SchemaNodeExplicitRelationship{

    /**
     * Get all referring records for this reverse relationship or <code>null</code> if at least one
     * target is not accessible.
     * <p>
     * Notice the main difference with {@link ReverseRelationshipIntraDataset#getReferringRecords(Adaptation)} is
     * the session needs be attached to the record represented by <code>aCurrent</code>. It can belong to
     * another dataspace to allow reading referenced tables across dataspaces.
     * 
     * @param aCurrent An adaptation representing the record pointed by this reverse relationship. The
     *          session should at least allow to read the current dataspace and any target dataspaces.
     * @param aSession the session used.
     * @return The result represented by this reverse relationship.
     * 
     * @see #getTableNode()
     * 
     * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships()
     * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getReverseRelationships()
     */
    ReverseRelationshipResult getReverseRelationshipResultIntraDataset(Adaptation aCurrent, Session aSession);
   
    /**
     * Returns the referring records result grouped per dataspaces.
     * <p>
     * 
     * The result is calculated on the same references as for {@link #getReverseRelationshipResultInDataset(Adaptation, Adaptation, RshReverseInterDataset)}
     * but grouped per dataspaces.
     * 
     * @param aReferencedAdaptation the referenced table or adaptation referenced by the inter-dataspace relationship.
     * @param aReverseRelationship the corresponding inter-dataspace "reverse" relationship.
     * @return the referring dataspaces results (set + data).
     */
    ReverseRelationshipResultsInterDataset getReverseRelationshipResultsInterDataset(Adaptation aReferencedAdaptation, RshReverseInterDataset aReverseRelationship);

    /**
     * This is the single-dataset counterpart of getReverseRelationshipResultsInterDataset. Its
     * referring records are limited to aDataset instead of being grouped over every accessible
     * dataset per dataspace.
     */
    ReverseRelationshipResult getReverseRelationshipResultInDataset(Adaptation aReferencedAdaptation, Adaptation aDataset, RshReverseInterDataset aReverseRelationship);

    /**
     * The target table is resolved from an adaptation context. Dynamic references need a context
     * to evaluate, as getTableNode(Adaptation) notes.
     */
    AdaptationTable getTargetTable(Adaptation aContext);
    
    /**
     * This is the same resolution as the adaptation overload, but driven by a dataset value
     * context, for callers that hold a context rather than a record.
     */
    AdaptationTable getTargetTable(ValueContextOnDataset context);
    
    /**
     * return if the association is not a table reference and if the number of selected records is one
     * @param valueContext the value context
     * @return <code>true</code> if the relationship is single-valued
     */
    boolean isSingleValuedRelationship(ValueContext valueContext);

    /**
     * Returns the current target for a source adaptation, or null if the target table is not accessible
     * @param aSource the source adaptation used for resolving the target
     * @param aSession the session used
     * @return the target record, or <code>null</code>
     */
    Adaptation getSingleResult(Adaptation aSource, Session aSession);
    
    /**
     * Returns whether this relationship crosses dataspaces.
     * 
     * @return <code>true</code> for an inter-dataspace relationship
     */
    boolean isInterDataspaceRelationship();
}
