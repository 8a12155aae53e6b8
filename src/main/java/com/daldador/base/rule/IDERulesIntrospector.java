package com.daldador.base.rule;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.repository.Module;
import com.daldador.boot.VM;
import com.daldador.core.fsm.ActionInClass;
import com.daldador.core.fsm.ConditionInClass;
import com.daldador.core.fsm.StatePathFunctionInClass;
import com.daldador.core.fsm.ValidationGuardInClass;
import com.daldador.tools.IDEAdaptor;
import com.daldador.tools.IDEAdaptorException;
import com.daldador.tools.Toolkits;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * This class enumerates all the existing rules in view of providing them to a modeling IDE.
 */
public final class IDERulesIntrospector
{

  /* The module of reference for scanning and compilation */
  private final Module module;
  
  /* Constructor */
  public IDERulesIntrospector(Module aModule)
  {
    module = aModule;
  }
  
  /**
   * Returns true only when the named class loads, is a subtype of the given category, is not
   * abstract (interfaces count as abstract), and a no-arg instance can actually be built. Every
   * failure is logged and yields false, so one broken class never aborts the listing.
   */
  private boolean checkRuleConcreteMemberOf(String lclName, Class<?> aRuleClassCategory)
  {
    Class<?> lclClass = null;
    try
    {
      // Loaded through the module's class loader, as rule resolution does; names it cannot see
      // are logged and skipped.
      lclClass = module.findClass(lclName);     
    } catch (ClassNotFoundException ex) {
      VM.log.kernelError("Class "+lclName+" lookup exception = "+ex);
      return false;
    }
    if (!aRuleClassCategory.isAssignableFrom(lclClass))
            return false;
    if (Modifier.isAbstract(lclClass.getModifiers()))
            return false;
    try
    {
      // The instance is discarded. The constructor runs only to prove the class can be
      // instantiated the way rule resolution does it.
      JavaClassUtils.newInstanceUsingDefaultConstructor(lclClass);
    } catch (InstantiationException ex) 
    { 
      VM.log.kernelWarn("Rule Class "+lclName+" cannot be instantiated and it is not abstract.");
      return false;
    }  catch (IllegalAccessException | NoSuchMethodException | SecurityException | IllegalArgumentException | InvocationTargetException ex) { 
      VM.log.kernelWarn("Rule Class "+lclName+" cannot be instantiated: "+ex);
      return false;
    }
    return true;
  }
  
  /**
   * Returns all the non-abstract Action rule classes of the module.
   */
  public final List<String> getAllActionRuleClassNames() throws IDEAdaptorException
  {
    // Each call asks a fresh adaptor for the full list again, and nothing is cached between the
    // four category queries.
    List<String> allRuleClassNames = getAllRuleQualifiedClassNames();
    List<String> ruleClassNames = new ArrayList<>();
    for (String lclName : allRuleClassNames)
    {
      if (this.checkRuleConcreteMemberOf(lclName, ActionInClass.class))
              ruleClassNames.add(lclName);      
    }
    return ruleClassNames;
  }
  
  /**
   * Returns all the non-abstract Condition rule classes of the module.
   */
  public final List<String> getAllConditionRuleClassNames() throws IDEAdaptorException
  {
    List<String> allRuleClassNames = getAllRuleQualifiedClassNames();
    List<String> ruleClassNames = new ArrayList<>();
    for (String lclName : allRuleClassNames)
    {
      if (this.checkRuleConcreteMemberOf(lclName, ConditionInClass.class))
              ruleClassNames.add(lclName);      
    }
    return ruleClassNames;
  }
  
  /**
   * Returns all the non-abstract Dynamic rule classes of the module.
   */
  public final List<String> getAllDynamicRuleClassNames() throws IDEAdaptorException
  {
    List<String> allRuleClassNames = getAllRuleQualifiedClassNames();
    List<String> ruleClassNames = new ArrayList<>();
    for (String lclName : allRuleClassNames)
    {
      if (this.checkRuleConcreteMemberOf(lclName, StatePathFunctionInClass.class))
              ruleClassNames.add(lclName);      
    }
    return ruleClassNames;
  }
  
  /**
   * Returns all the rule classes of the module including interfaces and abstract classes.
   */
  public final List<String> getAllRuleQualifiedClassNames() throws IDEAdaptorException
  {
    IDEAdaptor adaptor=Toolkits.createIDEAdaptor();
    return adaptor.getAllRuleNames(module);
  }
  
  /**
   * Returns all the non-abstract Validation rule classes of the module.
   */
  public final List<String> getAllValidationRuleClassNames() throws IDEAdaptorException
  {
    List<String> allRuleClassNames = getAllRuleQualifiedClassNames();
    List<String> ruleClassNames = new ArrayList<>();
    for (String lclName : allRuleClassNames)
    {
      if (this.checkRuleConcreteMemberOf(lclName, ValidationGuardInClass.class))
              ruleClassNames.add(lclName);      
    }
    return ruleClassNames;
  }
  
}
