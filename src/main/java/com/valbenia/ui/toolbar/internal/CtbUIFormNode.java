/*
 * Picks the record form's content, bottom-bar buttons and validation for toolbar nodes from the
 * context's creating and duplicating flags. A fresh creation (creating but not duplicating) gets
 * the create pane for both its body and its validation. Every other case gets the modify pane and
 * the inherited validation. The bottom bar has three branches: a duplicate gets a single duplicate
 * submit button, and an insertion flagged on the parent session's data-model toolbar context gets
 * save-and-stay, save-and-close and close actions. Any other form keeps the inherited bar.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.SessionImpl;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.UserSession;
import com.daldador.core.ui.AbstractDataModelToolbarContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormBottomBar;
import com.valbenia.ui.form.UIFormBottomBarExtended;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstract;
import com.valbenia.ui.form.UIFormContextAbstractBridge;

@EBXReflection
public final class CtbUIFormNode extends UIForm
{
    @Override
    public void defineBody(
        UIFormBody aBody,
        UIFormContext aContext)
    {
        // Only a creation that is not a duplication gets the create pane. Duplicating and
        // modifying both fall to the modify pane, and validateForm applies the same test.
        if(aContext.isCreatingRecord() && !aContext.isDuplicatingRecord())
        {
            aBody.setContent(new CtbUIFormPaneNodeCreate());
        }
        else
        {
            aBody.setContent(new CtbUIFormPaneNodeModify());
        }
    }

    @Override
    public void defineBottomBar(
        UIFormBottomBar aBottomBar,
        UIFormContext aContext)
    {
        // Duplication is tested first, so a duplicated record never gets the insert-node buttons,
        // whatever the parent toolbar context says.
        if(!aContext.isDuplicatingRecord())
        {
            final boolean isInsertingNode = this.isInsertingNode(aContext);
            if(isInsertingNode)
            {
                // The cast requires the framework to pass an extended bottom bar here. Any other
                // implementation fails with a ClassCastException.
                this.displayInsertBottomBar((UIFormBottomBarExtended) aBottomBar, aContext);
            }
            else
            {
                super.defineBottomBar(aBottomBar, aContext);
            }
        }
        else
        {
            // The duplicate event is the only submit action on this bar. The built-in submit and
            // submit-and-close buttons are hidden below, and the close button is relabelled
            // Cancel.
            final UIButtonSpecSubmit duplicateButton =
                UIButtonSpecBridge.newUIButtonSpecSubmit(
                        UiMessages.get_UICommon_Button_Duplicate(),
                        CtbEventNames.dataModel_duplicate_toolbarNode_execute);
            duplicateButton.setDefaultButton(true);
            ((UIFormBottomBarExtended) aBottomBar).addActionBack(duplicateButton);
            aBottomBar.setSubmitAndCloseButtonDisplayable(false);
            aBottomBar.setSubmitButtonDisplayable(false);
            aBottomBar.setCloseButtonLabel(UiMessages.get_UICommon_Button_Cancel());
        }
    }

    /**
     * Walks from the form's builder to its session's parent session, then to that session's
     * user-session context and finally to the data-model toolbar context. It returns false as soon
     * as the parent session, the manager context or the toolbar context is null, so a form opened
     * without a parent session shows the normal bar.
     */
    private boolean isInsertingNode(
        UIFormContext aContext)
    {
        final UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract) aContext);
        final SessionImpl parentSession = builder.getManagerContext().getSession().getParentSession();
        if(parentSession == null)
        {
            return false;
        }
        final UserSession userSession = parentSession.getUserSession();
        final AbstractManagerContext parentManagerContext = (AbstractManagerContext) userSession.getSessionContext();
        if(parentManagerContext == null)
        {
            return false;
        }
        final AbstractDataModelToolbarContext dataModelToolbarContext = parentManagerContext.getAbstractDataModelContext().getDataModelToolbarContext();
        if(dataModelToolbarContext == null)
        {
            return false;
        }
        return dataModelToolbarContext.isInsertingNode();
    }

    private void displayInsertBottomBar(
        UIFormBottomBarExtended aBottomBar,
        UIFormContext aContext)
    {
        // Save-and-stay is added first and marked as the default, then save-and-close, then a
        // close link, all with toolbar-node events. The built-in submit, submit-and-close and
        // close buttons are hidden so these three actions replace them.
        final UIButtonSpecSubmit saveButton =
            UIButtonSpecBridge
                .newUIButtonSpecSubmit(
                        UiMessages.get_UIRecordForm_Button_SaveAndStay(),
                        CtbEventNames.dataModel_insert_toolbarNode_execute);
        saveButton.setDefaultButton(true);
        aBottomBar.addActionBack(saveButton);
        final UIButtonSpecSubmit saveAndCloseButton =
            UIButtonSpecBridge
                .newUIButtonSpecSubmit(
                        UiMessages.get_UIRecordForm_Button_SaveAndClose(),
                        CtbEventNames.dataModel_insert_toolbarNode_execute_and_close);
        aBottomBar.addActionBack(saveAndCloseButton);
        final UIButtonSpecLink close =
            new UIButtonSpecLink(
                    UiMessages.get_UICommon_Button_Close(),
                    CtbEventNames.dataModel_toolbarNode_closeForm);
        aBottomBar.addActionBack(close);
        aBottomBar.setSubmitAndCloseButtonDisplayable(false);
        aBottomBar.setSubmitButtonDisplayable(false);
        aBottomBar.setCloseButtonDisplayable(false);
        aBottomBar.setCloseButtonLabel(UiMessages.get_UICommon_Button_Cancel());
    }

    /**
     * Returning true unconditionally means validateForm runs for every submission of this form.
     */
    @Override
    public boolean shallValidateForm(
        UIFormContext aContext)
    {
        return true;
    }

    @Override
    public void validateForm(
        UIFormRequestContext aContext)
    {
        if(aContext.isCreatingRecord() && !aContext.isDuplicatingRecord())
        {
            // A new create pane is built only to run its validation. This keeps the create rules
            // aligned with the pane defineBody shows for the same condition.
            new CtbUIFormPaneNodeCreate().validateForm(aContext);
        }
        else
        {
            super.validateForm(aContext);
        }
    }
}
