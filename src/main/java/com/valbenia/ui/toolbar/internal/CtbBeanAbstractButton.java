/*
 * Gives toolbar buttons a shared display settings bean and fixes the order of node setup: display
 * settings first, then the subclass's button-specific properties. Building from defaults replaces
 * any existing display with a fresh bean filled from the node's display child.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.paths.MetaModel_All;

@EBXInternalAPI
public abstract class CtbBeanAbstractButton extends CtbBeanAbstract
{
    private CtbBeanButtonDisplay display;

    public final CtbBeanButtonDisplay getDisplay()
    {
        return display;
    }

    public final void setDisplay(CtbBeanButtonDisplay display)
    {
        this.display = display;
    }

    @Override
    protected final void setupNodeProperties(SchemaCompiler aCompiler)
    {
        // Display setup runs before the subclass hook, and a null display is skipped without any
        // message.
        setupDisplay(aCompiler);
        setupButtonProperties(aCompiler);
    }

    /**
     * @param aCompiler           A compiler
     */
    protected abstract void setupButtonProperties(SchemaCompiler aCompiler);

    private final void setupDisplay(SchemaCompiler aCompiler)
    {
        if (display == null)
        {
            return;
        }
        display.setup(aCompiler, this);
    }

    @Override
    public final CtbBeanAbstractButton initBeanWithDefaultValues(TNode aNode)
    {
        // Any display already set is discarded; returning this lets callers chain the call.
        display = new CtbBeanButtonDisplay();
        display.initBeanWithDefaultValues(
                aNode.getNode(MetaModel_All._Root_ToolbarNode._ActionButton_Display.getLastStep().toSelfPath()));
        return this;
    }
}
