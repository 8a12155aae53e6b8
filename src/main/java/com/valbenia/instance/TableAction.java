package com.valbenia.instance;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

/**
 * Lists all the possible action types applied on a dataset.
 *
 */
@EBXInternalAPI
public enum TableAction
{

  /**
   * The {@link TableAction} applied on a dataset is related to the creation of an element.
   */
  CREATE(CompilationMessages.get_Action_Occurrence_Create(Severity.INFO)),
  
  /**
   * The {@link TableAction} applied on a dataset is related to an action that will result in the replacement of the previous element.
   */
  OVERWRITE(CompilationMessages.get_Action_Occurrence_Overwrite(Severity.INFO)),
  
  /**
   * The {@link TableAction} applied on a dataset is related to an action that will result in the occultation of the previous element.
   */
  OCCULT(CompilationMessages.get_Action_Occurrence_Occult(Severity.INFO)),
  
  /**
   * The {@link TableAction} applied on a dataset is related to an action that will result in the deletion of the previous element.
   */
  DELETE(CompilationMessages.get_Action_Occurrence_Delete(Severity.INFO)),
  
  /**
   * The {@link TableAction} applied on a dataset is a copy of the previous element.
   */
  DUPLICATE(CompilationMessages.get_Action_Occurrence_Duplicate(Severity.INFO));
  
  /**
   * All labels use Severity.INFO and are built once, when the enum class initializes.
   */
  private final UserMessage label;
  
  /**
   * Initializes the {@link TableAction} with the given user message.
   *
   * @param aLabel UserMessage human readable text.
   */
  private TableAction(UserMessage aLabel) {
    this.label = aLabel;
  }

  /**
   * Return the human readable message corresponding to this {@link TableAction}. 
   *
   * @return UserMessage human readable text.
   */
  public UserMessage getLabel() {
    return label;
  }
}
