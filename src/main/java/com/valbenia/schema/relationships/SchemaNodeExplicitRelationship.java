package com.valbenia.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaNodeBreadcrumbProperties;
import com.valbenia.service.Session;

/**
 * Represents an association based on a link table or an association based on a foreign key or a
 * reference to a UIDataset.
 */
@EBXPublicAPI
public interface SchemaNodeExplicitRelationship
{
  /**
   * Indicates whether this explicit relationship represents a reference to a UIDataset in the same
   * dataspace or to a dataset in another dataspace.
   * 
   * @return <code>true</code> when this explicit relationship represents a reference to a
   *         UIDataset, <code>false</code> otherwise.
   */
  boolean isTableRefLink();

  /**
   * Indicates whether this explicit relationship represents an association.
   * 
   * @return <code>true</code> when this explicit relationship represents an association,
   *         <code>false</code> otherwise.
   */
  boolean isAssociationLink();

  /**
   * <code>true</code> if the link is based on a xpath predicate, false otherwise.
   * 
   * @return true if it's a selection link
   */
  boolean isSelectionLink();

  /**
   * Returns the node defining this explicit relationship (the "owner" node).
   * 
   * @return the node defining this explicit relationship (the "owner" node) and
   *         <code>null</code> if no explicit relationship is defined on the node.
   */
  SchemaNode getOwnerNode();

  // Returns the explicit relationship defined in the specified context.
  ExplicitRelationship getExplicitRelationship(Adaptation aRecord, Session aSession);
  
  /**
   * Returns the explicit relationship defined in the specified context.
   * <p>
   * Note that instance should only be used in the same schema extension as the 
   * explicit relationship defining the relationship is located.
   * <p>
   * 
   * @return the explicit relationship defined in the specified context and
   *         <code>null</code> if no explicit relationship is defined.
   * 
   */
  ExplicitRelationship getExplicitRelationship();

  /**
   * Returns the explicitrelationship request result for a specified record. (refer also to
   * {@link ExplicitRelationship#getResult(Adaptation)}).
   * <p>
   * It is not possible that this method returns <code>null</code>.
   * 
   * @param aRecord The source record targeting the reference. Must not be <code>null</code>, must
   *          be a record and must not a view that is related to the runtime context.
   * @param aSession The session on which the result is executed. Must not be <code>null</code>.
   * 
   * @return the result returned by the relationship defined in specified record relationship.
   * 
   * @throws QueryPermissionException when requesting of the underlying ExplicitRelationship fails
   *           due to permission.
   * 
   * @throws IllegalArgumentException when <code>aRecord</code> or <code>aSession</code> are
   *           <code>null</code>, when the specified record is not a record table, or when the
   *           specified table does not define an explicit relationship.
   * 
   * @see #getExplicitRelationship(Adaptation, Session)
   * @see ExplicitRelationship#getResult(Adaptation)
   */
  RequestResult getResult(Adaptation aRecord, Session aSession) throws QueryPermissionException;

  /**
   * Returns the container reference in a specified datadomain context or <code>null</code> when
   * this association does not define dataspace.
   * 
   * @return the container reference.
   */
  AdaptationReference getContainerReference();
  
  /**
   * Returns the dataspace key associated to an association or <code>null</code> when
   * this association does not define dataspace.
   * 
   * @return the dataspace key.
   */
  HomeKey getContainerHome();
  
  /**
   * Returns the table node reference when this is applicable.
   * <p>
   * It is possible when the relationship is static this returns <code>null</code>, case where
   * the method {@link #getTableNode(Adaptation)} should be rather returned.
   * <p>
   * It is also possible that it is not related to the table where this one is defined but an
   * ancestor of a parent table whenever this one is part of a group.
   * 
   * @return the table node reference.
   */
  SchemaNode getTableNode();
  
  /**
   * Returns the table node reference considering the current record when this is applicable.
   * 
   * @param aCurrentRecord the current record on which the dynamic table reference should be
   *          evaluated. The call likely fails when no context is associated to the record while a
   *          dynamic table reference is defined to check that contextual values are originally
   *          valued. In such a case, consider rather to call {@link #getTableNode()}.
   * 
   * @return the table node reference.
   */
  SchemaNode getTableNode(Adaptation aCurrentRecord);

  /**
   * Returns <code>true</code> when this is a dynamic explicit relationship.
   * 
   * @return returns <code>true</code> when this is a dynamic explicit relationship.
   * 
   * @see #getTableNode(Adaptation)
   */
  boolean isDynamic();
  
  /**
   * Returns the breadcrumb properties of the node defining the explicit relationship (the "owner" node). 
   * @return The breadcrumb properties of the owner node, or <code>null</code> if not breadcrumbable.
   */
  SchemaNodeBreadcrumbProperties getBreadcrumbProperties();
}
