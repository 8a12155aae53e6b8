/*
 * Lists, in sorted order, the names of variables declared as output parameters in the data context
 * of the workflow being edited. getValues passes the current dataset to
 * getOutputDataContextVariables. That method builds a process definition key from the dataset's
 * home and name, reads the definition through the repository helper and keeps only output
 * variables. Display returns the value as is, or null for null, and checkOccurrence adds no
 * messages.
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
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class OutputDataContextEnumerationConstraint implements ConstraintEnumeration<String>
{
  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    if (aValue == null)
    {
      return null;
    }
    return aValue.toString();
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    return getOutputDataContextVariables(aContext.getAdaptationInstance());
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
  
  public static List<String> getOutputDataContextVariables(Adaptation adaptation)
  {
    List<String> values = new ArrayList<String>();

    AdaptationHome home = adaptation.getHome();

    // The key is built from the current dataset itself, with no model-name lookup as in the
    // subworkflow constraint.
    ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(home.getKey(), adaptation.getAdaptationName());
    WfsProcessDefinition newProcessDefinitionForRead = WorkflowRepository.getRepository(home.getRepository()).getProcessDefinitionHelper().newProcessDefinitionForRead(key );
    
    List<WfbVariableDeclarationForProcess> variables = newProcessDefinitionForRead.getDataContextVariables();
    
    for(Iterator<WfbVariableDeclarationForProcess> it = variables.iterator(); it.hasNext();)
    {
      WfbVariableDeclarationForProcess declarationVariable = it.next();
      // Variables not flagged as output parameters are left out of the choices.
      if(declarationVariable.isOutputParameter())
      {
        values.add(declarationVariable.getName());
      }      
    }

    // Sorted so the choices appear in alphabetical order whatever the declaration order.
    Collections.sort( values );
    
    return values;
  }
}
