/*
 * Forwards header, body and bottom bar rendering to the work item layout form held by the current
 * session's workflow context, and renders nothing in any section when called from the admin
 * context. Each section repeats the context check and the layout lookup, so the three calls don't
 * depend on each other's order.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormBottomBar;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormHeader;
import com.valbenia.workflow.impl.ui.AbstractManagerEnablingWorkflowContext;

@EBXReflection
public final class WorkItemLayoutFacade extends UIForm {

    @Override
    public void defineHeader(UIFormHeader aHeader, UIFormContext aContext) {
      if (aContext.isCalledFromAdminContext()) {
         return;
      }
      getWorkItemLayout(aContext).defineHeader(aHeader, aContext);
    }

    @Override
    public void defineBody(UIFormBody aBody, UIFormContext aContext) {
      if (aContext.isCalledFromAdminContext()) {
         return;
      }
      getWorkItemLayout(aContext).defineBody(aBody, aContext);
    }

    @Override
    public void defineBottomBar(UIFormBottomBar aBottomBar, UIFormContext aContext) {
      if (aContext.isCalledFromAdminContext()) {
         return;
      }
      getWorkItemLayout(aContext).defineBottomBar(aBottomBar, aContext);
    }

    private UIForm getWorkItemLayout(UIFormContext aContext) {
        // The session must be a SessionImpl, or the cast throws ClassCastException; the workflow
        // context is looked up again from that session on every call.
        final AbstractManagerEnablingWorkflowContext managerEnablingWorkflowContext = AbstractManagerEnablingWorkflowContext.getAbstractManagerEnablingWorkflowContext((SessionImpl)aContext.getSession());
        return managerEnablingWorkflowContext.getAbstractWorkflowContext().getWorkItemLayout();
    }
}
