package com.valbenia.ui;

import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;

/**
 * An ajax response context.
 */
final class UIAjaxContextUserService extends UIAjaxContextUIForm {

    /**
     * Builds an instance, used with an ajax HTML response.
     *
     * @param oBuilder        the current builder.
     * @param managerContext  the Manager Context.
     * @param responseBuilder the response builder.
     * @param currentModule   the current module.
     */
    public UIAjaxContextUserService(UIBuilder oBuilder,
                                    AbstractManagerContext managerContext,
                                    AjaxResponseDocumentBuilder responseBuilder,
                                    com.daldador.base.repository.Module currentModule) {
        // This class adds no behaviour. All lookups, including isCalledFromUIService returning
        // false, come from UIAjaxContextUIForm.
        super(oBuilder, managerContext, responseBuilder, currentModule);
    }

}
