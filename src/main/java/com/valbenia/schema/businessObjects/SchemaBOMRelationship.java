/*
 * Represents one relationship node in a business object model's tree, linked to its parent
 * relationship and to the model that owns it. It carries a flag saying whether the relationship is
 * strong or light. The target table is derived from the node's explicit relationship and is null
 * when the node has none. applyPermissions rebuilds this relationship and its strong descendants
 * for a permission-bound model. Any relationship whose link the session may not view is left out
 * together with everything below it.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.service.Session;

final class SchemaBOMRelationship extends SchemaBomAbstract implements BusinessObjectModelRelationship
{
  private final SchemaNode relationshipNode;
  /**
   * Null for a top-level relationship directly under the model.
   */
  private final SchemaBOMRelationship parent;
  private final boolean isStrongRelationship;

  private final SchemaBOM model;

  SchemaBOMRelationship(SchemaNode aRelationshipNode, SchemaBOMRelationship aParent, SchemaBOM aModel, boolean isStrongRelationship) {
    relationshipNode = aRelationshipNode;
    parent = aParent;
    this.isStrongRelationship = isStrongRelationship;
    model = aModel;
  }


  @Override
  public SchemaNodeExplicitRelationship getRelationship()
  {
    return relationshipNode.getRelationship();
  }

  @Override
  public SchemaNode getRelationshipNode() {
    return relationshipNode;
  }

  @Override
  public SchemaNode getTableNode()
  {
    // May be null; in that case getLightRelationshipsChildren on this relationship returns an
    // empty list.
    SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();
    if(relationship == null)
      return null;

    return relationship.getTableNode();
  }

  @Override
  public BusinessObjectModelRelationship getParentRelationship()
  {
    return parent;
  }

  protected BusinessObjectModelRelationship applyPermissions(SchemaBOM bomWithPermissions, Adaptation aDataset, Session aSession) {
    // Top-level entry: the copy gets a null parent because it hangs directly under the bound
    // model.
    return applyPermissions_core(bomWithPermissions, null, aDataset, aSession);
  }

  private BusinessObjectModelRelationship applyPermissions_core(SchemaBOM bomWithPermissions, SchemaBOMRelationship aParent, Adaptation aDataset, Session aSession)
  {
    // The session must be a SessionImpl; any other implementation causes a ClassCastException.
    SessionImpl sessionImpl = (SessionImpl)aSession;

    if(!sessionImpl.getPermissionsImpl().isLinkViewAllowed(getRelationship(), aDataset))
      return null;

    // The copy is created before its children so each resolved child can point to it as its
    // parent.
    final SchemaBOMRelationship resolvedRelationship = new SchemaBOMRelationship(relationshipNode, aParent, bomWithPermissions, isStrongRelationship);
    for(BusinessObjectModelRelationship child: childStrongRelationships) {
      BusinessObjectModelRelationship resolvedChild = ((SchemaBOMRelationship)child).applyPermissions_core(bomWithPermissions, resolvedRelationship, aDataset, aSession);
      if(resolvedChild == null)
        continue;

      resolvedRelationship.addChild(resolvedChild);
    }
    return resolvedRelationship;
  }


  @Override
  public boolean isStrongRelationship()
  {
    return isStrongRelationship;
  }


  @Override
  protected SchemaBOM getBusinessObjectModel() {
    return model;
  }
  



}
