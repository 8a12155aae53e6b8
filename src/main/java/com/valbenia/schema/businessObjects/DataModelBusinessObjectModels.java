package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.List;

/**
 * A holder of the business object models defined in a data model.
 */
@EBXPublicAPI
public interface DataModelBusinessObjectModels {

    /**
     * Returns the business object model associated to the specified table node.
     * 
     * @param node
     *            the table node.
     * @param adaptation
     *            the adaptation instance.
     * @param aSession
     *            the session; may be <tt>null</tt>.
     * 
     * @see #getBusinessObjectModels
     */
    public abstract BusinessObjectModel getBusinessObjetModelForTable(SchemaNode node, Adaptation adaptation, Session aSession);

    /**
     * Returns the business object model associated to the specified table node.
     * 
     * @param node
     *            the table node.
     * 
     * @see #getBusinessObjectModels
     */
    public abstract BusinessObjectModel getBusinessObjetModelForTable(SchemaNode node);

    /**
     * Returns the business object models defined in the data model.
     * 
     * @param adaptation
     *            the adaptation instance.
     * @param session
     *            the session; may be <tt>null</tt>.
     *
     * @see #getBusinessObjetModelForTable(com.valbenia.schema.SchemaNode, com.daldador.adaptation.Adaptation, com.valbenia.service.Session)
     */
    public abstract List<BusinessObjectModel> getBusinessObjectModels(Adaptation adaptation, Session session);

    /**
     * Returns the business object models defined in the data model.
     *
     * @see #getBusinessObjetModelForTable(com.valbenia.schema.SchemaNode)
     */
    public abstract List<BusinessObjectModel> getBusinessObjectModels();

    /**
     * Looks up a business object model by name.
     *
     * @param role
     *            the name of the business object model to look for.
     * @param adaptation
     *            the adaptation instance.
     * @param session
     *            the session; may be <tt>null</tt>.
     */
    public abstract BusinessObjectModel lookupBusinessObjectModel(String role, Adaptation adaptation, Session session);

    /**
     * Looks up a business object model by name.
     *
     * @param role
     *            the name of the business object model to look for.
     */
    public abstract BusinessObjectModel lookupBusinessObjectModel(String role);
}
