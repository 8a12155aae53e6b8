package com.valbenia.view;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.List;

/**
 * 
 * Column to be displayed on a tabular view.
 *
 */
@EBXAddonAPI
public interface Column
  {

    /**
     * @return the defined schema node.
     */
    public SchemaNode getSchemaNode();

    /**
     * @return the label as it is normally shown in a table header.
     */
    public String getHeaderLabel();

    /**
     * @param forHeader
     *          If <code>true</code> we are generating a label to be displayed on a table header. If <code>false</code> we are generating a label to be put in a specific cell.
     * @param row
     *          the {@link Row} to get the label from.
     * @param aSession
     *          the session.
     * @return the label as it will be displayed in the user's locale.
     */
    public String getLabel(boolean forHeader, Row row, Session aSession);

    /**
     * @return <code>true</code> if the provided {@link SchemaNode} is a table reference.
     */
    public boolean isTableReferenceColumn();

    /**
     * @param row
     *          the {@link Row} to get the linked {@link Adaptation} from.
     * @return The linked {@link Adaptation} to the node if it is a simple table reference. Return <code>null</code> if the linked {@link Adaptation} is <code>null</code>, or is undefined.
     * @see SchemaNode#isTableReferenceNode()
     * @see SchemaNode#getLinkedRecord(Adaptation)
     */
    public Adaptation getLinkedRecord(Row row);

    /**
     * @param row
     *          the {@link Row} to get the linked {@link Adaptation} from.
     * @return The list of linked {@linkplain Adaptation records} to the node if it is a list containing table reference. The list is never <code>null</code> but may be empty.
     * @see SchemaNode#isTableReferenceListNode()
     * @see SchemaNode#getLinkedRecords(Adaptation)
     */
    public List<Adaptation> getLinkedRecords(Row row);

    /**
     * @return the permission.
     */
    public AccessPermission getPermission();

  }
