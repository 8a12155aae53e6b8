package com.valbenia.workflow.rest.definition.json;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

final class NodeAdaptationHelper {

  private static final String STEP_KEY_PREFIX = "s";
  /**
   * String form of -1, compared against the pnode id's toString to detect the start step.
   */
  private static final String INITIAL_TRANSITION_PNODE_ID_STRING = Integer.toString(-1);

  static final String START_STEP_KEY = "start";
  static final String END_STEP_KEY = "end";

  /**
   * Step fields to retrieve.
   *
   */
  enum DocumentationField {

    /**
     * Label of the step.
     */
    TITLE,
    /**
     * Description of the step.
     */
    DESCRIPTION
  }

  /**
   * Get the pnode primary key of a step from its id: -1 for the start step, null for the end step,
   * otherwise the id without its 's' prefix.
   *
   * @param aStepId The step id.
   * @return The pnode primary key of the step.
   */

  static Integer getEbxPk(final String aStepId) {

    // Compares with the enum constant names, which equal START_STEP_KEY and END_STEP_KEY. The
    // start step maps back to -1, as in getStepId.
    if (aStepId.equals(NodeDTO.Type.start.toString())) {
      return -1;

    }

    if (aStepId.equals(NodeDTO.Type.end.toString())) {
      return null;
    }

    // "s12" gives 12. A non-numeric suffix throws NumberFormatException, itself an
    // IllegalArgumentException. A null id throws NullPointerException.
    if (aStepId.startsWith(NodeAdaptationHelper.STEP_KEY_PREFIX)) {
      return Integer.parseInt(aStepId.substring(1));
    }

    throw new IllegalArgumentException("Step id " + aStepId + " is not a valid stepId.");

  }

  /**
   * Step label and description.
   *
   *
   **/
  static String getStepLabel(final Adaptation aPNode, final Locale aLocale, final DocumentationField field) {
    // Falls back to the generic message built from the id in process when there is no
    // documentation or the requested text is null.
    final LabelDescription description = (LabelDescription) aPNode.get(WfsPaths._Pnode._Documentation);
    if (description != null) {
      if (field == DocumentationField.TITLE) {
        final String label = description.getPreferredLocalizedDocumentation(aLocale).getLabel();
        if (label != null) {
          return label;
        }
      }

      if (field == DocumentationField.DESCRIPTION) {
        final String desc = description.getPreferredLocalizedDocumentation(aLocale).getDescription();
        if (desc != null) {
          return desc;
        }
      }
    }
    final UserMessageRef label = WorkflowMessages.get_Workflow_ProcessDefinition_ElementWithoutDoc_Label(
        aPNode.get(WfsPaths._Pnode._IdInProcess));
    return label.formatMessage(aLocale);
  }


  /**
   * Get the String id of a step from its pnode primary key.
   *
   * @param aPNodeId The pnode primary key.
   * @return Return a String representing the id of a step as a String.
   */
  static String getStepId(final Object aPNodeId) {
    // -1 gives "start" and 12 gives "s12". END_STEP_KEY is never produced here.
    final String id = aPNodeId.toString();
    if (NodeAdaptationHelper.INITIAL_TRANSITION_PNODE_ID_STRING.equals(id)) {
      return START_STEP_KEY;
    }
    return STEP_KEY_PREFIX + id;
  }

  /**
   * Returns the type of step based on its task.
   *
   * @param aPNode The pnode adaptation occurrence content.
   * @return Return the type of step.
   */
  static NodeDTO.Type getStepType(final Adaptation aPNode) {

    // Checked in this order, so if several task fields are set, the first non-null one decides the
    // type.
    if (aPNode.get(WfsPaths._Pnode._UserTask) != null) {
      return NodeDTO.Type.userTask;
    }

    if (aPNode.get(WfsPaths._Pnode._ScriptTask) != null) {
      return NodeDTO.Type.script;
    }

    if (aPNode.get(WfsPaths._Pnode._Condition) != null) {
      return NodeDTO.Type.condition;
    }

    if (aPNode.get(WfsPaths._Pnode._SubWorkflowsInvocation) != null) {
      return NodeDTO.Type.subworkflow;
    }

    if (aPNode.get(WfsPaths._Pnode._WaitTask) != null) {
      return NodeDTO.Type.wait;
    }

    throw new EbxRuntimeException(
        "Unknown type for step '" + aPNode.getOccurrencePrimaryKey().format() + "'");

  }

}
