/*
 * Base for single-value widgets that adds an optional JavaScript call to run after the value
 * changes.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UIAtomicWidget;

@EBXInternalAPI
public abstract class MdwAtomicWidget extends MdwWidget implements UIAtomicWidget {

    private JsFunctionCall afterValueChanged ;

    protected MdwAtomicWidget(Path aPrefixedNodePath)
    {
        super(aPrefixedNodePath);
    }

    @Override
    public final JsFunctionCall getActionOnAfterValueChanged()
    {
        return afterValueChanged;
    }

    /**
     * Sets the action to call after the value changed; the node's form becomes dynamic.
     */
    @Override
    public final void setActionOnAfterValueChanged(JsFunctionCall aFunctionToBeCalled)
    {
        this.afterValueChanged = aFunctionToBeCalled;
        // Registering the call always enables the JS form node, even when the call passed in is
        // null.
        setJSFormNodeEnabled(true);
    }


}
