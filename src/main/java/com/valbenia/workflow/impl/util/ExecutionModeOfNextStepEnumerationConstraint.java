/*
 * Supplies the choices and labels for a step's next-step execution mode, shaped by a configurable
 * evaluation mode string. getValues always offers synchronous and asynchronous. It adds the two
 * conditional synchronous modes when the mode is allValues, or when it is dynamic and the sibling
 * condition field holds a value. displayOccurrence reads the same sibling condition in dynamic
 * mode to choose between the plain label and the condition label. Both methods go through
 * getEvaluationModeObject, so the evaluationMode string must match an EvaluationMode constant name
 * exactly.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class ExecutionModeOfNextStepEnumerationConstraint implements ConstraintEnumeration<Object>
{
  /**
   * Defaults to valuesWithoutCriteria, in which the condition is never read and only the two
   * unconditional modes are listed; it is kept as a string so the setter can assign it by name.
   */
  public String evaluationMode = EvaluationMode.valuesWithoutCriteria.name();
  
  @Override
  public void checkOccurrence(Object aValue, ValueContextForValidation aContext) throws InvalidSchemaException {
  }

  @Override
  public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale)
  throws InvalidSchemaException
  {
	Object condition = null;
	EvaluationMode evaluationModeObject = getEvaluationModeObject();
	// Only dynamic mode looks at the condition; in the other modes condition stays null and the
	// plain label is used.
	if (evaluationModeObject == EvaluationMode.dynamic)
	{
		// The condition is a sibling of the constrained field, reached by going up to the parent.
		condition = aContext.getValue(Path.PARENT.add(WfsPaths._Pnode._Condition));
	}
    
    DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    String code = (String) aValue;
    // The value is expected to be a code string that parse maps back to its execution mode
    // constant.
    WfsPNode.ExecutionModeOfNextStep executionMode = WfsPNode.ExecutionModeOfNextStep.parse(code);
    if(condition == null)
    {
      return policy.formatUserMessage(executionMode.getLabel());
    }
    
    // A condition is present, so the label worded for a condition is shown instead.
    return policy.formatUserMessage(executionMode.getLabelForCondition());
  }

  @Override
  public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<Object> result = new ArrayList<>();
    
    Object condition = null;
    EvaluationMode evaluationModeObject = getEvaluationModeObject();
    if (evaluationModeObject == EvaluationMode.dynamic)
    {
    	condition = aContext.getValue(Path.PARENT.add(WfsPaths._Pnode._Condition));
    }
    
    result.add(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS.format());
    result.add(WfsPNode.ExecutionModeOfNextStep.ASYNCHRONOUS.format());
    
    // Example: in dynamic mode with no condition the list holds two codes, and once a condition is
    // set it holds four; allValues gives four whatever the condition.
    if(evaluationModeObject == EvaluationMode.allValues || condition != null)
    {
      result.add(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS_IF_TRUE.format());
      result.add(WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS_IF_FALSE.format());      
    }
    return result;
  }

  @Override
  public void setup(ConstraintContext aContext) {
  }

  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException {
    return null;
  }
  
  public static enum EvaluationMode {
    dynamic,
    allValues,
    valuesWithoutCriteria
  }
  
  public final String getEvaluationMode()
  {
	  return evaluationMode;
  }
  
  public final void setEvaluationMode(String evaluationMode)
  {
	  this.evaluationMode = evaluationMode;
  }
  
  /**
   * Enum valueOf throws IllegalArgumentException for any string that is not exactly a constant
   * name, letter case included, and NullPointerException for null.
   */
  public final EvaluationMode getEvaluationModeObject()
  {
	  return EvaluationMode.valueOf(this.evaluationMode);
  }
}
