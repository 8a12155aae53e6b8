package com.daldador.base.text;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.Schema;
import com.daldador.boot.VM;

import java.util.Locale;

/**
 * This specialization of {@link DisplayPolicy} is bound to a given session.
 */
public final class DisplayPolicyOnSpecificSession extends DisplayPolicyOnSession
{
  private final SessionImpl session;
  
  /**
   * The session is fixed for the life of this policy, and getSession always returns it.
   */
  protected DisplayPolicyOnSpecificSession(SessionImpl session)
  {
    this.session= session;
  }
  
  /**
   * @return The session corresponding to this display policy.
   */
  @Override
  public SessionImpl getSession()
  {
    return this.session;
  }

  @Override
  protected Locale[] getLocalesForSchema(Schema aSchema)
  {
    // Nothing is cached per schema here, so locales are recomputed on every call.
    return computeLocalesForSchema(aSchema);
  }

  @Override
  protected FormattingPolicy getFormattingPolicy()
  {
    return VM.moduleHome.getModuleRoot().getFrontEndFormattingPolicy(getDefaultLocale());
  }
  
}
