/*
 * Caches rules by RuleName and hands them to compilation as Actions, Conditions, validation guards
 * or state path functions. Each typed getter goes through getRule, which tries the exact key, then
 * any stored name ending with the requested one, and finally resolves the rule class through the
 * compiling module, declares its use on the owner module and stores it. The typed getters turn a
 * rule of the wrong type into an UndefinedRuleException instead of letting the ClassCastException
 * escape.
 */
package com.daldador.base.rule;

import com.daldador.base.repository.Module;
import com.daldador.base.validation.ChildCompiler;
import com.daldador.core.fsm.Action;
import com.daldador.core.fsm.Condition;
import com.daldador.core.fsm.FSMElementCompiler;
import com.daldador.core.fsm.StatePathFunction;
import com.daldador.core.fsm.ValidationGuard;

import java.util.HashMap;
import java.util.Map;

public final class RulesLibrary
{
  /**
   * Keyed by each rule's own RuleName; adding a rule whose name is already present replaces the
   * earlier one.
   */
  protected final Map<RuleName, Rule> rules = new HashMap<>();

  public final void addRule(Rule x) throws UndefinedRuleException
  {
    this.rules.put(x.getRuleName(), x);
    
  }

  public final Action getAction(RuleName ruleName, ChildCompiler aCompilationContext)
    throws UndefinedRuleException
  {
    Action x;
    try
    {
      // A rule of another type fails this cast and is reported with a message saying it is not an
      // Action.
      x = (Action)getRule(ruleName, aCompilationContext);
    }
    catch (ClassCastException ex)
    {
      throw new UndefinedRuleException("Rule named " + ruleName + " is not an Action.");
    }
    if (x == null) {
      throw new UndefinedRuleException("Action named " + ruleName + " doesn't exist.");
    }
    return x;
  }

  public final Condition getCondition(RuleName ruleName, ChildCompiler aCompilationContext)
    throws UndefinedRuleException
  {
    Condition x;
    try
    {
      x = (Condition)getRule(ruleName, aCompilationContext);
    }
    catch (ClassCastException ex)
    {
      throw new UndefinedRuleException("Rule named " + ruleName + " is not a Condition.");
    }
    if (x == null) {
      throw new UndefinedRuleException("Condition named " + ruleName + " doesn't exist.");
    }
    return x;
  }

  public final ValidationGuard getGuard(RuleName ruleName, ChildCompiler aCompilationContext)
    throws UndefinedRuleException
  {
    ValidationGuard x;
    try
    {
      x = (ValidationGuard)getRule(ruleName, aCompilationContext);
    }
    catch (ClassCastException ex)
    {
      throw new UndefinedRuleException("Rule named " + ruleName + " is not an ValidationGuard.");
    }
    if (x == null) {
      throw new UndefinedRuleException("ValidationGuard named " + ruleName + " doesn't exist.");
    }
    return x;
  }

  public final Rule getRule(RuleName ruleName, ChildCompiler aCompilationContext)
    throws UndefinedRuleException
  {
    Rule r = this.rules.get(ruleName);
    if (r == null)
    {      
      // Suffix match: a request for "MyAction" returns the first stored rule whose name ends with
      // it, such as "com.x.MyAction" but also "com.x.OtherMyAction". HashMap iteration order
      // decides which one wins when several match. The match is returned without being stored
      // under the requested name.
      for (Map.Entry<RuleName, Rule> entry : this.rules.entrySet()) //Try to find rule by partial name
      {
        RuleName ruleNameLcl = entry.getKey();
        String ruleNameString = ruleNameLcl.getRuleName();
        if (ruleNameString.endsWith(ruleName.getRuleName()))
        {
          return entry.getValue();
        }
      }
    }
    if (r == null)
    {
      // Rules not yet in the library are resolved lazily, declared as used by their owner module and registered.
      r = ruleName.resolveRule(aCompilationContext.getModule());
      // The use is recorded on the module that the requested name resolves to from the compiling
      // module.
      Module mdOwner = ruleName.resolveToModule(aCompilationContext.getModule());
      mdOwner.getUseOfResourcesChecker().declareUseOfRule(r.getClass(), r);
      // Stored under r's own name, which resolveRule set to ruleName, so the next exact lookup for
      // this name hits the map directly.
      addRule(r);
    }
    return r;
  }

  public final StatePathFunction getStatePathFunction(RuleName ruleName, FSMElementCompiler aCompilationContext)
    throws UndefinedRuleException
  {
    StatePathFunction x;
    try
    {
      x = (StatePathFunction)getRule(ruleName, aCompilationContext);
    }
    catch (ClassCastException ex)
    {
      throw new UndefinedRuleException("Rule named " + ruleName + " is not an StatePathFunction.");
    }
    if (x == null) {
      throw new UndefinedRuleException("StatePathFunction named " + ruleName + " doesn't exist.");
    }
    return x;
  }

  @Override
  public final String toString()
  {
    // Prints the class name followed by the map's own rendering of every name and rule pair.
    return getClass().getName() + "(" + this.rules + ")";
  }
}
