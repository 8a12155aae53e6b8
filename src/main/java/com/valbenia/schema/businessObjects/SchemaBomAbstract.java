/*
 * Serves as the shared base for business object models and their relationships. It holds the
 * ordered list of strong child relationships, which subclasses fill through addChild and which
 * callers see only as a read-only view. Light relationships are not stored. Each call derives them
 * from the table node's explicit relationships, skipping any that are already strong children.
 * When the owning model is bound to a session and a dataset, it also skips those whose link the
 * session may not view.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.SchemaNodeRelationships;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class SchemaBomAbstract
{
  protected final List<BusinessObjectModelRelationship> childStrongRelationships = new ArrayList<>();

  public final List<BusinessObjectModelRelationship> getStrongRelationshipsChildren()
  {
    // A read-only view of the live list, so later addChild calls show through it.
    return Collections.unmodifiableList(childStrongRelationships);
  }

  protected final boolean addChild(BusinessObjectModelRelationship aRelationship) {
    if(aRelationship == null)
      throw new IllegalArgumentException("A relationship must be specified.");

    return childStrongRelationships.add(aRelationship);
  }
  protected final BusinessObjectModelRelationship getStrongRelationship(SchemaNode aNode) {

    if(aNode == null)
      throw new IllegalArgumentException("A node must be specified.");

    // Matches by node identity and returns the first match; null means the node is not a strong
    // child here.
    for(BusinessObjectModelRelationship rsh: childStrongRelationships)
      if(aNode == rsh.getRelationshipNode())
        return rsh;

    return null;
  }


  protected abstract SchemaNode getTableNode();


  public final List<BusinessObjectModelRelationship> getLightRelationshipsChildren()
  {
    final SchemaNode tableNode = getTableNode();
    // Zero table node means zero light relationships, such as a relationship whose node has no
    // explicit relationship.
    if(tableNode == null)
      return Collections.emptyList();


    final List<BusinessObjectModelRelationship> collector = new ArrayList<>();
    final SchemaNodeRelationships relationships = tableNode.getRelationships();
    SchemaBOM businessObjectModel = getBusinessObjectModel();
    SessionImpl session = (SessionImpl)businessObjectModel.getSession();
    Adaptation dataset = businessObjectModel.getDataset();
    for(ExplicitRelationship rsh: relationships.getExplicitRelationships()) {

      SchemaNode relationshipNode = rsh.getOwnerNode();
      if(getStrongRelationship(relationshipNode) != null)
        continue;

      // On an unbound model, where the session or dataset is null, every non-strong relationship
      // is listed without a permission check.
      if (session != null && dataset != null)
        if(!session.getPermissionsImpl().isLinkViewAllowed(rsh.getSchemaNodeExplicitRelationship(), dataset))
          continue;

      // Each call creates fresh objects that are not added to the strong list. The parent is this
      // object only when it is a relationship; a model's light relationships get a null parent.
      SchemaBOMRelationship relationship = new SchemaBOMRelationship(relationshipNode, this instanceof SchemaBOMRelationship ? (SchemaBOMRelationship)this : null, businessObjectModel, false);
      collector.add(relationship);
    }
    return collector;
  }


  protected abstract SchemaBOM getBusinessObjectModel();



}
