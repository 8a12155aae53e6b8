package com.valbenia.instance;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * This interface encapsulates the <i>context</i> on a table occurrence that is needed for applying
 * a integrity rule to this occurrence. See
 * {@link TableRef#createIntegrityConstraint(String, CompliantRootNode)} and
 * {@link TableRef#createIntegrityConstraint(String, IntegrityConstraint)}.
 * 
 *
 */
@EBXPublicAPI
public interface ValueContextForValidationOnRecord
{

  /**
   * @return The {@link AdaptationTable} containing the record to be controlled <br>
   *         <b>null</b> if the record does not belong to a table, during a compilation validation
   */
  AdaptationTable getTable();

  /**
   * @return The {@link ValueContext} describing the context of a record, during input controls, or compilation validation.
   */
  ValueContext getRecord();

  /**
   * This method adds a message to the content of the given node.
   * 
   * @param node
   *          The node the message relates to.
   * @param message
   *          The message.
   */
  void addMessage(SchemaNode node, UserMessage message);

  /**
   * This method adds a message to the content of the current node.
   * 
   * @param message
   *          The message.
   */
  void addMessage(UserMessage message);

  /**
   * This method is used to remove a record from any messages associated with that record.
   * @param record
   */
  @Deprecated
  void removeRecordFromMessages(ValueContext record);
  
  
  /**
   * <p>
   * Indicates if the integrity constraint is evaluated on user input.
   * </p>
   * <p>
   * If user input, it is possible to modify a filed of the record on which the constraint is evaluated.
   * </p>
   * <p>
   * Getting back the value of these fields with the command {@link ValueContext#getValue(Path)} gives access to
   * the current value of the field, which may be the one entered by the user in the field and thus differ from
   * the one saved in the content of the value context.
   * </p>
   * <p>
   * In data import or in WebService, user input is not involved.
   * </p>
   * @return {@code true} if the record is being checked during a user entry. Thereby, certain data fields have been modified.
   */
  boolean isCheckOnUserInput();
  
  /**
   * <p>Indicates if the integrity constraint is evaluated on a record that is being created.
   * </p>
   * @return {@code true} if the record being checked is being created.
   */
  boolean isRecordCreation();
}
