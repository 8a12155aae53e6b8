package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.List;

/**
 * A business object model defined on a table of a data model.
 * <p>
 * Use a {@link BusinessObjectModel} instance to read business objects.
 */
@EBXPublicAPI
public interface BusinessObjectModel
{

    /**
     * Returns the name of the business object model.
     */
    public String getName();

    /**
     * Returns the node of the table associated to this business object model.
     */
    public SchemaNode getTableNode();

    /**
     * Returns the strong relationships of this business object model.
     */
    public List<BusinessObjectModelRelationship> getStrongRelationshipsChildren();

    /**
     * Returns the light relationships of this business object model.
     */
    public List<BusinessObjectModelRelationship> getLightRelationshipsChildren();

    /**
     * Returns the label associated to this business object model.
     */
    public UserMessage getLabel();

    /**
     * Returns the description associated to this business object model.
     */
    public UserMessage getDescription();

    /**
     * Creates a main entity for reading the specified record, with the specified session
     * (may be <tt>null</tt>).
     */
    public MainEntity initForRead(Adaptation adaptation, Session session);
}
