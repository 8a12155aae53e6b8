/*
 * Table-level check that no two process instances under the same parent share a subworkflow name.
 * checkTable reads every record and builds a process instance from each one. It groups the
 * non-empty subworkflow names by the parent's primary key and adds a message each time a name
 * already recorded for that parent appears again. The record-level check adds nothing, so all the
 * work is done over the whole table.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@EBXReflection
public final class ProcessExecutionConstraint implements ConstraintOnTableWithRecordLevelCheck{
  
  @Override
  public void setup(ConstraintContextOnTable aContext) {
  }

  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException {
    return null;
  }

  @Override
  public void checkRecord(ValueContextForValidationOnRecord aContext) {
  }

  @Override
  public void checkTable(ValueContextForValidationOnTable aContext) {
    WorkflowRepository workflowRepository =
    WorkflowRepository.getRepositoryForHome(aContext.getTable().getContainerAdaptation().getHome());
    // Fetches the table's records in one request; the finally block closes the result even if
    // building an instance throws.
    RequestResult requestResult = aContext.getTable().createRequest().execute();
    Adaptation adaptation = null;
    ValueContext valueContext = null;
    //Set of sub workflow names for a process :
    Map<PrimaryKey, Set<String>> mapSubWorkflowNames = new HashMap<PrimaryKey, Set<String>>();
    try {
      while ((adaptation = requestResult.nextAdaptation()) != null) {
        valueContext = adaptation.createValueContext();
        WfiProcessInstance processInstance =
        workflowRepository.getProcessInstanceHelper().newProcessInstanceForValueContext(valueContext);
        String subWorkflowName = processInstance.getSubWorkflowName();
        // Instances with a null or empty subworkflow name take no part in the uniqueness check.
        if (StringUtils.isEmpty(subWorkflowName)) {
          continue;
        }
        
        // Grouping is by parent primary key, so the same name under different parents is allowed.
        PrimaryKey parentPk = processInstance.getParent().getPrimaryKey();
        // The first name seen for a parent starts that parent's set; there is nothing to compare
        // it with yet.
        if (!mapSubWorkflowNames.containsKey(parentPk)) {
          Set<String> subWorkflowNamesByProcess = new HashSet<String>();
          subWorkflowNamesByProcess.add(subWorkflowName);
          mapSubWorkflowNames.put(parentPk, subWorkflowNamesByProcess);
          continue;
        }
        Set<String> subWorkflowNames = mapSubWorkflowNames.get(parentPk);
        // Example: three records under parent P named A, B, A give one message, on the third; a
        // fourth A gives another, since A stays in the set.
        if (subWorkflowNames.contains(subWorkflowName)) {
          aContext.addMessage(WorkflowErrorMessages.get_Ebx_SubWorkflowInvocation_SubWorkflowName_NotUnique(
          subWorkflowName, parentPk.format()));
          continue;
        }
        subWorkflowNames.add(subWorkflowName);
      }
    } finally {
      requestResult.close();
    }
  }

  
}
