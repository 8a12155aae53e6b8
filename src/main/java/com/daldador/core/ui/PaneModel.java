/*
 * Renders a pane by writing its resource file's content into the builder; a reference does the
 * same as an include, so a pane is always inlined, never linked by URL.
 */
package com.daldador.core.ui;

import com.daldador.base.repository.OResource;

public final class PaneModel extends ComponentResourceModel
{

    public PaneModel(OResource aResource)
    {
        super(aResource);
    }

    @Override
    public final void doResponseInclude(UIBuilder builder)
    {
        resource.getResourceFile().doResponse(builder, this);
    }

    @Override
    public void doResponseReference(UIBuilder builder)
    {
        doResponseInclude(builder);
    }

}
