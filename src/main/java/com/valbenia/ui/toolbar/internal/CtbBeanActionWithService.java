/*
 * Lets the confirmation helper read an item's service bean and fall back to that item's default
 * confirmation message.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;

public interface CtbBeanActionWithService
{
    public void setupService(SchemaCompiler aCompiler);

    public CtbBeanService getService();

    public UserMessage getResolvedConfirmationMessage(CtbUIToolbarBuilder builder);
}
