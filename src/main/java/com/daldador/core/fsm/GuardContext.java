/*
 * Expression context passed to validation guard checks: it wraps a builder, records the current
 * guard as invokingRule, and reads the check-all-guards-even-error setting from the builder.
 */
package com.daldador.core.fsm;

import com.daldador.base.rule.ExpressionContext;
import com.daldador.core.session.AbstractBuilder;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class GuardContext extends ExpressionContext
  {

  protected GuardContext(AbstractBuilder aBuilder)
    {
    super(aBuilder,null);
    }

  
  

  protected void setCurrentGuard(ValidationGuard anInvokingRule)
    {
    invokingRule = anInvokingRule;
    }

  protected boolean isCheckingAllGuardsEvenError()
    {
    return basicGetBuilder().isCheckingAllGuardsEvenError();
    }
  }
