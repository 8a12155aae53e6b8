package com.valbenia.ui.selection;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Navigation state corresponding to an {@link AdaptationTable} with associations.
 * <p>
 * If you want to target a menu providing an association link, you must use this interface.
 *
 * @see EntitySelection
 * @see AssociationRecordEntitySelection
 * @see AssociationEntitySelection
 *
 */
@EBXPublicAPI
public interface AssociationTableEntitySelection extends TableEntitySelection
{
  /**
   * Returns the association which has been used to navigate to the displayed records.
   * <p>
   * As example, consider you set a button in an association management service and you want to trigger a service for a record selected in
   * an association. In this case associationNode is the node corresponding to the association, and {@link #getAssociationSourceRecord()} is
   * record selected in the service.
   *
   * @return the association, or null if the selection does not refer to an association.
   */
  public SchemaNode getAssociationNode();

  /**
   * Returns the association source record which has been used to navigate to the displayed records.
   * <p>
   * As example, consider you set a menu in an association management service and you want to trigger a service for a record selected in an
   * association. In this case sourceRecord is record selected in the service, and {@link #getAssociationNode()} the node corresponding to the
   * association.
   *
   * @return record, or null if the selection does not refer to an association.
   */
  public Adaptation getAssociationSourceRecord();

}
