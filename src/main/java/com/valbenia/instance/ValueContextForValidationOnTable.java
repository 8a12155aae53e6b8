package com.valbenia.instance;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * <p>
 * This interface encapsulates the <i>context</i> on a table occurrence that is needed for applying a user constraint
 * to this occurrence. See {@link TableRef#createIntegrityConstraint(String, CompliantRootNode)} and
 * {@link TableRef#createIntegrityConstraint(String, IntegrityConstraint)}.
 * </p>
 * 
 * @see TableRef#createIntegrityConstraint(String, CompliantRootNode)
 * @see TableRef#createIntegrityConstraint(String, IntegrityConstraint)
 */
@EBXPublicAPI
public interface ValueContextForValidationOnTable {

  /**
   * @return An {@link AdaptationTable} containing the table to be controlled.
   */
  public AdaptationTable getTable();

  /**
   * @return The {@link AdaptationHome} of the current DataSpace in the current user session. This value is the functional
   *         data space for workflow enabled repository, or else the current data space.
   */
  public AdaptationHome getFunctionalDataspace();

  /**
   * Adds a message related to the given path in the data source.
   * 
   * @param pathInDataSource
   *          the path the message relates to.
   * @param message
   *          the message to be added.
   */
  void addMessage(String pathInDataSource, UserMessage message);

  /**
   * Adds a message to each record of the given list.
   * 
   * @param records
   *          the records the message is attached to.
   * @param message
   *          the message to be added.
   */
  public void addMessage(List<Adaptation> records, UserMessage message);

  /**
   * Adds a message to a record.
   * 
   * @param record
   *          the record the message is attached to.
   * @param message
   *          the message to be added.
   */
  public void addMessage(Adaptation record, UserMessage message);

  /**
   * Adds a message to a node of a record.
   * 
   * @param record
   *          the record the message is attached to.
   * @param node
   *          the node of the record the message relates to.
   * @param message
   *          the message to be added.
   */
  public void addMessage(Adaptation record, SchemaNode node, UserMessage message);

  /**
   * Adds a message at the table level.
   * 
   * @param message
   *          the message to be added.
   */
  public void addMessage(UserMessage message);

}
