/*
 * Describes a business object model rooted at one table node. The model holds a name, a label, a
 * description and a tree of strong child relationships. Built with only a name and a node, it is
 * unbound, with no dataset or session. applyPermissions creates a bound copy for one dataset and
 * session. That copy keeps only the relationships the session may view, and the bound dataset and
 * session are then read when light relationships are listed. initForRead creates the main entity
 * that wraps a record of this model's table.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

@SuppressWarnings("unused")
public final class SchemaBOM extends SchemaBomAbstract implements BusinessObjectModel
{
  private final String name;
  private final SchemaNode tableNode;

  /**
   * Label and description are mutable so they can be set after construction and copied into bound
   * models.
   */
  private UserMessage label;
  private UserMessage description;

  /**
   * Null on unbound models; in that case light relationship listing skips permission checks.
   */
  private final Adaptation dataset;
  private final Session session;

  SchemaBOM(String aName, SchemaNode aTableNode) {
    this(aName, aTableNode, null, null);
  }


  SchemaBOM(String aName, SchemaNode aTableNode, Adaptation aDataset, Session aSession) {
    super();
    name = aName;
    tableNode = aTableNode;

    dataset = aDataset;
    session = aSession;
  }


  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public SchemaNode getTableNode()
  {
    return tableNode;
  }

  /**
   * Returns null rather than throwing when the session cannot see the dataset or the table node,
   * so callers must handle a missing model. The returned model is new; this one is left unchanged.
   */
  protected BusinessObjectModel applyPermissions(Adaptation aDataset, Session aSession) {

    if (aDataset == null)
      throw new IllegalArgumentException("A dataset must be specified");
    if (aSession == null)
      throw new IllegalArgumentException("A session must be specified");
    if (aDataset.hasSevereError())
      throw new IllegalStateException("Specified dataset has severe errors.");

    SessionPermissions permissions = aSession.getPermissions();
    if(permissions.getAdaptationAccessPermission(aDataset).isHidden())
      return null;
    if(permissions.getNodeAccessPermission(tableNode, aDataset).isHidden())
      return null;

    SchemaBOM bom = new SchemaBOM(name, tableNode, aDataset, aSession);
    bom.setLabel(label);
    bom.setDescription(description);
    // A child relationship that resolves to null is dropped along with its whole subtree, while
    // its siblings are kept in their original order.
    for(BusinessObjectModelRelationship relationship: childStrongRelationships) {
      BusinessObjectModelRelationship resolvedRelationship = ((SchemaBOMRelationship)relationship).applyPermissions(bom, aDataset, aSession);
      if(resolvedRelationship == null)
        continue;
      bom.addChild(resolvedRelationship);
    }
    return bom;
  }

  protected void setLabel(UserMessage aLabel)
  {
    label = aLabel;
  }

  @Override
  public UserMessage getLabel()
  {
    return label;
  }

  @Override
  public UserMessage getDescription()
  {
    return description;
  }

  protected void setDescription(UserMessage aDescription)
  {
    description = aDescription;
  }

  @Override
  public MainEntity initForRead(Adaptation aRecord, Session aSessionOrNull) {
    return new MainEntityImpl(this, aRecord, aSessionOrNull);
  }

  @Override
  protected SchemaBOM getBusinessObjectModel() {
    return this;
  }

  protected final Adaptation getDataset() {
    return dataset;
  }

  protected final Session getSession() {
    return session;
  }
}
