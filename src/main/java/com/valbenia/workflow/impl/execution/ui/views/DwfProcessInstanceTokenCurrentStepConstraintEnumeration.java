/*
 * Turns a stored process-instance key into the label of the step where the instance's token
 * currently stands. displayOccurrence rebuilds the instance through the home's workflow repository
 * and reads its token. It then asks the workflow display policy to label the token's node within
 * the published process definition. A missing token or publication gives an empty string. A record
 * access failure is logged as a WorkflowError and also gives an empty string, so display never
 * fails on these cases.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration_NotHierarchyEnumerable;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiToken;

import java.util.List;
import java.util.Locale;

/**
 * Process definition instance, token current step enumeration.<br>
 * Displays the label of the node currently holding the token of a process instance.<br>
 */
@EBXReflection
public final class DwfProcessInstanceTokenCurrentStepConstraintEnumeration
  implements ConstraintEnumeration_NotHierarchyEnumerable<Object> {

  @Override
  public void setup(final ConstraintContext aContext) {
    // Nothing to do
    return;
  }

  @Override
  public List<Object> getValues(final ValueContext aContext) throws InvalidSchemaException {
    // Does not enumerate anything here
    return null;
  }

  @Override
  public String displayOccurrence(
    final Object aValue,
    final ValueContext aContext,
    final Locale userLocale) throws InvalidSchemaException {

    /*
     * Initial value :
     *   | process primary key
     */
    AdaptationHome home = aContext.getHome();
    {
      WorkflowRepository workflowRepository;
      {
        workflowRepository = WorkflowRepository.getRepository(home.getRepository());
      }
      WfiProcessInstance processInstance;
      {
        // The value is expected to be the serialized primary key of the process instance.
        String processInstanceKeyStr = (String) aValue;
        PrimaryKey processInstanceKey = PrimaryKey.parseString(processInstanceKeyStr);
        processInstance = workflowRepository.getProcessInstanceHelper()
            .newProcessInstanceForKey(processInstanceKey);
      }
      WfiToken token;
      {
        token = processInstance.getTokenOrNull();
        // An instance with no token is not at any step, so an empty label is shown instead of
        // null.
        if (token == null)
          return "";
      }
      // The policy is built only after a token is known to exist.
      DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(userLocale);
      WorkflowDisplayPolicy workflowPolicy;
      {
        workflowPolicy = WorkflowDisplayPolicy.getInstance(policy);
      }
      // The catch below covers the node lookup, the publication lookup and the label formatting
      // alike.
      try {
        WfsPNode currentStep = token.getPNode();
        WfiProcessPublication processPublication;
        {
          processPublication = processInstance.getProcessPublication();
          // Without a publication there is no process definition to resolve the node label
          // against.
          if (processPublication == null)
            return "";
        }
        return workflowPolicy.getNodeLabel(currentStep, processInstance,
            processPublication.getProcessDefinition());
      } catch (MdpRecordAccessException ex) {
        // The error message names the token's node string and the "PNode" kind being read; the
        // token and cause travel with it.
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_DataAccess_Read(token.getPNodeString(), "PNode"), token,
            ex);
        // Log problem
        error.log();
      }
      // Reached only after the logged access failure; the field shows empty rather than
      // propagating the exception.
      return "";
    }
  }

  @Override
  public void checkOccurrence(
    final Object aValue,
    final ValueContextForValidation aValidationContext) throws InvalidSchemaException {
    // Nothing to do
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException {
    return null;
  }
}
