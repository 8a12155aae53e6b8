/*
 * A state-machine condition evaluated anew on each call, so it follows the user's activation at
 * that moment rather than at session start.
 */
package com.valbenia.manager.wizard;

import com.daldador.core.fsm.ConditionContext;
import com.daldador.core.fsm.ConditionInClass;
import com.daldador.core.session.SessionContext;
import com.valbenia.build.EBXInternalAPI;

/**
 * True when the activation of the session is in the transient repository of the installation
 * wizard.
 */
@EBXInternalAPI
public final class InstallationWizardCondition extends ConditionInClass
{
  @Override
  public boolean execute(final ConditionContext aContext)
  {
    // The context entry must hold a SessionContext; any other value fails with ClassCastException,
    // and a missing one with NullPointerException on the next line.
    final SessionContext sessionContext = (SessionContext) aContext.get(SessionContext.SESSION_CONTEXT_PATH);
    return sessionContext.getSession().getUserSession().getActivation().getDataspace().getRepository().isInstallationWizard();
  }
}
