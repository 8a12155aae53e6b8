/*
 * Renders a process instance's description in a form, reusing the static formatter of the
 * description enumeration. It reads the parent node as the process-instance record, takes its
 * primary key and the home from the value context, and picks a display policy from the user's
 * session.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class DwfProcessInstanceDescriptionImplBeanEditor extends DwfDescriptionBeanEditor {

  @Override
  public String getDescription(final UIResponseContext aResponse) {
    ValueContext valueContext;
    {
      valueContext = aResponse.getValueContext();
    }
    Adaptation adaptation;
    {
      // The edited field sits directly under the process-instance record, so Path.PARENT yields
      // that record as an Adaptation.
      adaptation = (Adaptation) aResponse.getValue(Path.PARENT);
    }
    DisplayPolicyImpl policy;
    {
      // Here the session, not an explicit locale, picks the policy, unlike the enumeration path.
      policy = DisplayPolicyFactory.getPolicyForSession(aResponse.getSession());
    }
    AdaptationHome home;
    {
      home = valueContext.getHome();
    }
    PrimaryKey processInstanceKey;
    {
      processInstanceKey = adaptation.getOccurrencePrimaryKey();
    }
    String description;
    {
      description = DwfProcessInstanceDescriptionConstraintEnumeration.getDescription(home,
          processInstanceKey, policy);
    }
    return description;
  }
}
