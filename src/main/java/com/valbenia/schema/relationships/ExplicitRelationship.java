package com.valbenia.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.schema.SchemaNode;

/**
 * Represents an explicit relationship defined on a node in a datamodel.
 * 
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getExplicitRelationships(boolean)
 * @see com.valbenia.schema.relationships.SchemaNodeRelationships#getReverseRelationships
 */
@EBXPublicAPI
public interface ExplicitRelationship extends Relationship
{
  /**
   * Returns the node defining this explicit relationship (the "owner" node).
   * 
   * @return The owner node.
   */
  SchemaNode getOwnerNode();

  /**
   * For a given adaptation, of the table defining this relationship, returns the target of this
   * relationship.
   * <p>
   * Notice that if the distance ('..' and '../..' selectors) used by the relationship is too big,
   * then the target table can not be computed. In that case, this method will fail by returning
   * <code>null</code>. However, this does not tell anything about how many records are accessible.
   * 
   * @param aSource
   *          An adaptation in the table defining the relationship. A runtime exception will be
   *          thrown if the table of this adaptation is not the table defining the relationship.
   *          
   * @return The request result, or <code>null</code> if the path to the target table (obtained
   *         by resolving the specified source) cannot be computed.
   * 
   * @throws QueryPermissionException
   *           If this method is called with a user session, and if the user does not have the
   *           permission of reading the relationship definition node (the "owner" node).
   */
  RequestResult getResult(Adaptation aSource) throws QueryPermissionException;
  
  /**
   * Returns the schema node representing this explicit relationship in other terms.
   *
   * @return the representation of by this explicit relationship in other terms.
   * 
   */
  SchemaNodeExplicitRelationship getSchemaNodeExplicitRelationship();
}
