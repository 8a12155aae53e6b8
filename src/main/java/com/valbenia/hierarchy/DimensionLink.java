package com.valbenia.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;

/**
 * This interface defines a dimension link between a parent and a child level.
 *
 *
 */
@EBXAddonAPI
public interface DimensionLink
{
   /** Indicates if the link is managed by a join table that defined more than once the link in the join table (1-N-1 relationship) */
    public boolean isMultiLinked();

    /** Indicates if the link is managed by a join table that defined more than once the link in the join table (1-N-1 relationship) */
    public boolean isBiLinked();

    /** Indicates if the link is managed by a join table that defined more than once the link in the join table (N links, N+1 tables relationship) */
    public boolean isTriLinkedOrMore();

    /**
     * Per getOriginTable, when this is true the origin table's foreign key points to the link
     * table rather than to the target tables.
     */
    public boolean isLinkedByTargetTable();

    /**
     * When this is true, getLinkTable may return a nested dataset rather than a separate table, as
     * its description allows.
     */
    public boolean isLinkedByNestedColumn();

    /**
     * Read together with getLinkTable, which returns the relational representation of the links.
     */
    public boolean isLinkedByLinkTable();

    /** Indicates if the link is based on a enumerated element. */
    public boolean isLinkedByEnumerable();


    /** Indicates if the link is manged by a foreign key (one-to one relationship). */
    public boolean isLinkedByForeignKey();

    /**
     * The link concerns only one table, by definition, the child or source is
     * located on a table child of the table associated to the parent or target
     *
     * @return true if the child table definition of the dimension is set as child of the parent table
     */
    public boolean isRecursive();

    /**
     * Return the origin table of the link, i.e. the table/dataset which contains the foreign key
     * pointing to the link table (when @isLinkedByTargetTable==true) or pointing to the target tables
     *
     * @return the origin table of the link between the dataset
     */
    public AdaptationTable getOriginTable();

    /**
     * Return the destination table of the link
     *
     * @return the destination table of the link
     */
    public AdaptationTable getDestinationTable();

    /**
     * Return the link table or nested dataset of the link. This table is a representation of the links
     * as a relational table.
     *
     * @return destination adaptation table of the link
     */
    public AdaptationTable getLinkTable();

    /**
     * Returns the path identifying the field linked to the origin table
     *
     * @return the child link field path
     */
    public SchemaNode getOriginLinkField();

    /**
     * Returns the path identifying the field linked to the destination table
     *
     * @return the parent link field path
     */
    public SchemaNode getDestinationLinkField();

}
