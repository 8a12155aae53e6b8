/*
 * Chooses the confirmation text for a service-bound toolbar item. No service gives no message.
 * When confirmation is enabled, the configured message or a label-based default is used; otherwise
 * the item's own default confirmation is used.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.valbenia.i18n.EbxMessages;

final class CtbBeanActionWithServiceHelper
{
    static UserMessage getConfirmationMessageFromCtbBeanActionWithService(
        CtbBeanActionWithService aCtbBeanActionWithService,
        CtbUIToolbarBuilder      aBuilder,
        String                   aButtonLabel)
    {
        CtbBeanService service = aCtbBeanActionWithService.getService();
        if (!service.isService())
        {
            return null;
        }
        if (service.isConfirmationMessageEnabled())
        {
            UserMessage message = service.getConfirmationMessage();
            if (message != null)
            {
                // The configured message is copied with the button label as its single argument.
                return UserMessageBridge.copyMessages(message, new Object[] { aButtonLabel });
            }
            return EbxMessages.get_Service_ConfirmationFromLabel(aButtonLabel);
        }
        return aCtbBeanActionWithService.getResolvedConfirmationMessage(aBuilder);

    }
}
