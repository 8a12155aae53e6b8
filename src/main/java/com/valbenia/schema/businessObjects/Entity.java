package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * Provides an access to the underlying record and to the associated business object.
 * <p>
 *
 * This interface extends {@link com.valbenia.instance.ValueContext}: values may be retrieved from the entity.
 */
@EBXPublicAPI
public interface Entity extends ValueContext, ValidationReportItemSubject
{

    /**
     * Returns the underlying {@link com.daldador.adaptation.Adaptation}.
     * 
     */
    public Adaptation getRecord();

    /**
     * Returns the business object model.
     */
    public BusinessObjectModel getBusinessObjectModel();

    /**
     * Returns the collection of entities bound to a relationship.
     * <p>
     * Remember to close the query result, or enclose it in a <a href='http://docs.oracle.com/javase/7/docs/technotes/guides/language/try-with-resources.html'
     * target='_blank'><code>try-with-resources</code></a> block.
     * <p>
     *
     * @param relationshipNode
     *            the node must refer to a relationship in the business object model.
     *
     * @throws IllegalArgumentException
     *             if the specified node is not a relationship.
     * @see #getChildEntities(Path)
     */
    public QueryResult<ChildEntity> getChildEntities(SchemaNode relationshipNode);

    /**
     * Returns the collection of entities bound to the relationship at the specified path.
     * <p>
     * This method is similar to {@link #getChildEntities(com.valbenia.schema.SchemaNode)}.
     * <p>
     *
     * @param relationshipPath
     *            the path of the relationship node.
     *
     * @throws IllegalArgumentException
     *             if the specified path is not a relationship.
     *
     * @see #getChildEntities(com.valbenia.schema.SchemaNode)
     */
    public QueryResult<ChildEntity> getChildEntities(Path relationshipPath)
            throws PathAccessException;

    /**
     * Returns the entity whose record is the target of a relationship node.
     * 
     * @param node
     *            must be a relationship node.
     * 
     * @throws IllegalArgumentException
     *             if the specified node is not a relationship.
     */
    public ChildEntity getChildEntity(SchemaNode node);

    /**
     * Returns the entity whose record is the target of the relationship at the specified path.
     * <p>
     * This method is similar to {@link #getChildEntity(com.valbenia.schema.SchemaNode)}.
     * <p>
     *
     * @param node
     *            must be a relationship path.
     *
     * @throws PathAccessException
     *             if no node exists at the specified path.
     * @throws IllegalArgumentException
     *             if the specified path is not a relationship.
     */
    public ChildEntity getChildEntity(Path node)
            throws PathAccessException;

    /**
     * @return The session used to retrieve the entity; may be <tt>null</tt>.
     */
    public Session getSessionOrNull();
}
