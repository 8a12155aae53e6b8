package com.daldador.core.ui.component;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.PaneInclusion;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIComponentCompiler;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.i18n.CompilationMessages;

/**
 * A component used when at the compilation phase, we discover that the
 * Tag is in fact a pane inclusion
 */
public final class UIPaneInclusionComponent extends UIComponent
{
    /**
     * Taken from the parser once at construction. The same instance is set up at compile time and
     * executed on every response.
     */
    protected final PaneInclusion paneInclusion;

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UIPaneInclusionComponent(TagParser parser)
    {
        // The parser must already hold the pane inclusion. Its value is stored as returned.
        paneInclusion = parser.getPaneInclusion();
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void doResponse(UIBuilder builder, ActiveComponentModel container)
    {
       // The container is not used: the inclusion writes straight into the builder.
       paneInclusion.execute(builder);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // The response is produced by doResponse(UIBuilder, ActiveComponentModel)
        throw new ShouldNotBeCalledException("The first doResponse is overwritten");
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    public final PaneInclusion getPaneInclusion()
    {
        return paneInclusion;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public boolean isPaneComponent()
    {
        return true;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    protected void setupInternal(UIComponentCompiler compiler) throws OCompilationError
    {
        // Base setup runs before the inclusion's own setup.
        super.setupInternal(compiler);
        try {
            // Only OCompilationError is rewrapped. Any other exception passes through unchanged.
            paneInclusion.setupPaneInclusion(compiler);
        } catch (OCompilationError ex) {
            // The new error wraps the original error together with the inclusion, so the message
            // points at the failing pane inclusion.
            throw new OCompilationError(CompilationMessages.get_UiComponent_PaneInclusion_Failure(ex, paneInclusion));
        }
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    protected void toStringDetail(OToString anOToString)
    {
        super.toStringDetail(anOToString);
        // The inclusion is appended after the base details.
        anOToString.appendItem(paneInclusion);
    }
}
