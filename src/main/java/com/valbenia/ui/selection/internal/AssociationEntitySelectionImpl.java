/*
 * Represents the records reached by following an association from one source record, built on the
 * table-view selection it extends. The constructors pass the table, the two requests and the
 * columns to the table-view base and keep the association node and source record. getAllRecords
 * builds the full record set from the association link instead of the whole table. The conversion
 * method maps the selection to an association-record, record or plain table-view selection.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdService;

import java.util.List;

@SuppressWarnings("deprecation")
public final class AssociationEntitySelectionImpl extends TableViewEntitySelectionImpl implements AssociationEntitySelection
{

    /**
     * The association's schema node; getAllRecords casts and queries its link, and it is carried
     * over unchanged into an association-record selection.
     */
    private final SchemaNode associationNode;
    private final Adaptation associationSourceRecord;

    /**
     * The column nodes go to the base, which turns null into an empty displayed-column list.
     */
    public AssociationEntitySelectionImpl(AdaptationTable aTable,
                                          Request aRequestOnTableView,
                                          Request aRequestOnSelectedRecords,
                                          SchemaNode anAssociationNode,
                                          Adaptation anAssociationSourceRecord,
                                          List<TNode> aColumnNodes)
    {
        super(EntitySelectionType.ASSOCIATION,
              aTable,
              aRequestOnTableView,
              aRequestOnSelectedRecords,
              aColumnNodes);

        this.associationNode = anAssociationNode;
        this.associationSourceRecord = anAssociationSourceRecord;
    }
    public AssociationEntitySelectionImpl(AdaptationTable aTable,
                                          Request aRequestOnTableView,
                                          Request aRequestOnSelectedRecords,
                                          SchemaNode anAssociationNode,
                                          Adaptation anAssociationSourceRecord)
    {
        this(aTable,
             aRequestOnTableView,
             aRequestOnSelectedRecords,
             anAssociationNode,
             anAssociationSourceRecord,
             null);
    }
    
    /**
     * Overrides the base version, which returns a request over the whole table, so that all
     * records means only those linked to the source record. The cast requires the node's
     * association link to be an SncAssociationAbstractImpl; any other link type throws
     * ClassCastException.
     */
    @Override
    public Request getAllRecords()
    {
        return ((SncAssociationAbstractImpl)getAssociationNode().getAssociationLink()).getRequest(
                getAssociationSourceRecord(),
                null);
    }
    @Override
    public SchemaNode getAssociationNode()
    {
        return this.associationNode;
    }
    @Override
    public Adaptation getAssociationSourceRecord()
    {
        return this.associationSourceRecord;
    }

    @Override
    public DatasetEntitySelection asEquivalentEntitySelectionOfType(EntitySelectionType equivalentType, UsdService service) throws IllegalArgumentException
    {
        // The inherited call runs first and its result is discarded; if it throws, no conversion
        // happens.
        super.asEquivalentEntitySelectionOfType(equivalentType, service);
        
        switch (equivalentType)
        {
            // Both single-record targets return null unless the service is activated on single
            // records of this table, and the selections they build name the table but hold no
            // record.
            case ASSOCIATION_RECORD:
            if (!service.isActivatedOnSingleRecord((TNode) getTable().getTableNode()))
                return null;
            return new AssociationRecordEntitySelectionImpl(getTable(),
                                                            getAssociationNode(),
                                                            getAssociationSourceRecord());
            case RECORD:
            if (!service.isActivatedOnSingleRecord((TNode) getTable().getTableNode()))
                return null;
            return new RecordEntitySelectionImpl(getTable());
            // Keeps the filtered and selected requests but drops the association data and the
            // displayed columns, because the three-argument constructor passes null columns.
            case TABLE_VIEW:
            return new TableViewEntitySelectionImpl(getTable(),
                                                    getFilteredRecords(),
                                                    getSelectedRecords());
            default:
            return null;
        }
    }   

}
