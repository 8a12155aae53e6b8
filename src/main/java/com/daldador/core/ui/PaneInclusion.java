/*
 * Base type for rules that pick the pane a tag includes: subclasses render through execute,
 * describe themselves as indented text at a nesting level, and report the component that changes a
 * given parameter. setupPaneInclusion, given the compiler, records its current locale in
 * localeAssociated, which stays null until then.
 */
package com.daldador.core.ui;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.core.ui.component.UIComponent;

import java.util.Locale;

public abstract class PaneInclusion
{

    protected static final String Indentation = "	";

    protected Locale localeAssociated;

    public abstract void execute(UIBuilder builder);

    public final void debug(final UIBuilder builder)
    {
        // Checked first so the message string is only built when debug logging is on.
        if (VM.log.fsmIsDebug())
        {
            VM.log.fsmDebugExpression(toString(), builder);
        }
    }

    public final void debug(final UIBuilder builder, final String extraMsg)
    {
        if (VM.log.fsmIsDebug())
        {
            VM.log.fsmDebugExpression(this + extraMsg, builder);
        }
    }
    
    /**
     * Returns level copies of the tab indent, e.g. level 2 gives two tabs, and level 0 or below
     * gives the empty string.
     */
    protected final String getIndentation(int level)
    {
        final StringBuilder buf = new StringBuilder();
        for (int i = 0; i < level; ++i)
        {
            buf.append(Indentation);
        }
        return buf.toString();
    }

    public abstract UIComponent getUIComponentChangingValue(ParameterName name, Locale locale);

    protected abstract boolean isDynamic();

    public String prettyPrint()
    {
        return prettyPrint(0);
    }

    protected abstract String prettyPrint(int level);

    public void setupPaneInclusion(UIComponentCompiler compiler) throws OCompilationError
    {
        localeAssociated = compiler.getCurrentLocale();
    }

    public final String toDisplayString()
    {
        return toDisplayString(0);
    }

    protected abstract String toDisplayString(int level);
}
