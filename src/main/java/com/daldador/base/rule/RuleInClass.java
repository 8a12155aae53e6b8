package com.daldador.base.rule;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.ChildCompiler;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class RuleInClass implements Rule
{
    /* The rule name of the rule. When null, it is derived from the rule class */
  protected RuleName ruleName;
  
  /*
   * @return the name of the rule
   */
  @Override
  public final RuleName getRuleName()
  {
    // With no explicit name, each call builds a new name from the runtime class, owned by the
    // current web application.
    if (this.ruleName == null)
    {
          return RuleName.forRuleNameInWebProcess(this.getClass());
    }
    return this.ruleName;
  }
  
  public final void setRuleName(RuleName newRuleName)
  {
        this.ruleName=newRuleName;
  }
  
  public final void setupRule(final ChildCompiler compiler)
  {
  }
  
  @Override
  public final String toString()
  {
    return new OToString(this).appendBasic(this.getRuleName().toString()).finish();
  }
  
}
