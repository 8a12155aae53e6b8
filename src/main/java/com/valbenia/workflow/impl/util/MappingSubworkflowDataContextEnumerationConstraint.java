/*
 * Lists the names of input parameters declared in the data context of the subworkflow model chosen
 * by an enclosing static subworkflow invocation. getValues reads the invocation two levels up and
 * passes its model to getInputDataContextVariables. That method resolves the model to a process
 * definition in the same home, keeps only input variables and sorts their names. Values are
 * displayed unchanged and checkOccurrence adds no messages. The static helper is public, so the
 * same list can be built outside this constraint.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbStaticSubWorkflowInvocation;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@EBXReflection
public final class MappingSubworkflowDataContextEnumerationConstraint implements ConstraintEnumeration<String>
{
  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    return aValue;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // The invocation value sits two levels above the constrained field; when it is absent, no
    // choices are offered.
    WfbStaticSubWorkflowInvocation value = (WfbStaticSubWorkflowInvocation) aContext.getValue(Path.parse("../.."));
    if(Objects.isNull(value))
    {
      return new ArrayList<>();
    }

    return getInputDataContextVariables(aContext.getAdaptationInstance(), value.getModel());
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    
  }

  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }
  
  /**
   * Finds the subworkflow's dataset from its model name through the repository's process
   * definition helper. It then builds a key from the current home and that dataset's name, so the
   * subworkflow definition is read from the same home as the calling workflow.
   */
  private static WfsProcessDefinition getSubworkflowDefinition(AdaptationHome home,String modelName)
  {
    Adaptation subworkflowAdaptation = WorkflowRepository.getRepository(home.getRepository()).getProcessDefinitionHelper().getAdaptationFromModel(modelName);
    
    ProcessDefinitionKey subworkflowKey = ProcessDefinitionKey.forHomeKeyAndAdaptationName(home.getKey(), subworkflowAdaptation.getAdaptationName());
    WfsProcessDefinition newProcessDefinitionForRead = WorkflowRepository.getRepository(home.getRepository()).getProcessDefinitionHelper().newProcessDefinitionForRead(subworkflowKey );
    
    return newProcessDefinitionForRead;
  }
  
  public static List<String> getInputDataContextVariables(Adaptation adaptation, String modelName)
  {
    List<String> values = new ArrayList<String>();

    AdaptationHome home = adaptation.getHome();
    
    WfsProcessDefinition newProcessDefinitionForRead = getSubworkflowDefinition(home, modelName);
    
    // Only variables flagged as input parameters can receive mapped values, so all others are
    // dropped.
    List<WfbVariableDeclarationForProcess> variables = newProcessDefinitionForRead.getDataContextVariables();
    
    for(WfbVariableDeclarationForProcess declarationVariable : variables)
    {
      if(declarationVariable.isInputParameter())
      {
        values.add(declarationVariable.getName());
      }      
    }
   
    // Natural string order, so names are offered alphabetically and case-sensitively, with
    // uppercase letters before lowercase.
    Collections.sort( values );
    return values;
  }
}
