/*
 * Enumerates and validates bean keys for a script-task or condition field of a workflow node,
 * taking candidates from bean declarations in all modules. getType decides from the node's path
 * whether script-task beans or condition beans are wanted, and getValues collects the formatted
 * key of each matching declaration. displayOccurrence and checkOccurrence both depend on the
 * sibling library flag. Only when that flag is true is the value shown by its bean label and
 * required to be one of the listed keys. Otherwise the value is free text, displayed as typed and
 * not checked against the list.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSBeanDeclaration;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.workflow.ConditionBean;
import com.valbenia.workflow.ScriptTaskBean;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class JavaClassEnumerationConstraint implements ConstraintEnumeration<Object>
{
  @Override
  public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    // The library flag is a sibling field, found by adding the last step of its path to the parent
    // path; a missing value counts as false.
    Boolean library = (Boolean) aContext.getValue(Path.PARENT.add(WfsPaths._Pnode._ScriptTask_Bean_Library.getLastStep()));
    if (Boolean.TRUE.equals(library))
    {
      String classNameFormat = (String) aValue;
      JBSBeanKey beanKeyForLookup = JBSBeanKey.parse(classNameFormat);
      
      JBSBeanDeclaration beanDeclaration = JBSHelper.lookUpBeanDeclarationInAllModules(beanKeyForLookup);
      if(beanDeclaration == null)
      {
        // An unknown key falls back to the raw stored string, so display does not fail when no
        // declaration matches.
        return classNameFormat;
      }
      
      return policy.getBeanLabel(beanDeclaration);
    }
    
      return (String) aValue;    
  }

  @Override
  public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<Object> items = new ArrayList<Object>();

    Class<?> type = getType(aContext);
    // A node whose path names neither a script task nor a condition gets an empty list.
    if(type == null)
    {
      return items;
    }
    
    List<JBSBeanDeclaration> listBeanDeclarationOfType = new ArrayList<>();
    JBSHelper.addAllBeanDeclarationsFromModulesOfType(type, listBeanDeclarationOfType);
    if(listBeanDeclarationOfType.isEmpty())
    {
      return items;
    }
    
    Iterator<JBSBeanDeclaration> itBeanDeclaration = listBeanDeclarationOfType.iterator();
    while(itBeanDeclaration.hasNext())
    {
      JBSBeanDeclaration beanDeclaration = itBeanDeclaration.next();
      JBSBeanKey beanKey = beanDeclaration.getBeanKey();
      // Declarations without a key cannot be offered as a choice and are skipped.
      if(beanKey == null)
      {
        continue;
      }
      
      items.add(beanKey.format());
    }
    return items;
  }

  /**
   * Matches on the formatted path text, testing the script-task step first, so a path containing
   * both steps resolves to ScriptTaskBean. Because indexOf must be greater than 0, a step found
   * only at the first character counts the same as no match.
   */
  private Class<?> getType(ValueContext aContext)
  {
    if(aContext.getNode().getPathInAdaptation().format().indexOf(WfsPaths._Pnode._ScriptTask.getLastStep().format())>0)
    {
      return ScriptTaskBean.class;
    }
    if(aContext.getNode().getPathInAdaptation().format().indexOf(WfsPaths._Pnode._Condition.getLastStep().format())>0)
    {
      return ConditionBean.class;
    }
    return null;
  }

  @Override
  public void checkOccurrence(Object aValue, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // Null, empty and whitespace-only values pass without a message.
    if (aValue == null)
    {
      return;
    }

    String sValue = aValue.toString();
    if (StringUtils.isEmpty(sValue.trim()))
    {
      return;
    }
    
    Boolean library = (Boolean) aContext.getValue(Path.PARENT.add(WfsPaths._Pnode._ScriptTask_Bean_Library.getLastStep()));
    if (Boolean.TRUE.equals(library))
    {
      // Rebuilds the full list on each check, so validation follows the same type and module rules
      // as the enumeration; contains needs the value to equal one of the formatted key strings.
      List<Object> values = getValues(aContext);
      if(!values.contains(aValue))
      {
        // Reports through a validation message rather than an exception, so validation of other
        // fields goes on.
        aContext.addMessage(WorkflowErrorMessages.get_Workflow_Class_NotInEnumeration(aValue));
      }
    }
  }

  @Override
  public void setup(ConstraintContext aContext) {
  }

  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException {
    return null;
  }
}
