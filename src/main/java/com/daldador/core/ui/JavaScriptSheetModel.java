/*
 * Writes a script resource into the response either inline, between script tags with
 * JavaScript-commented CDATA markers, or as a script element whose src is the resource's external
 * URL.
 */
package com.daldador.core.ui;

import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceExternal;

public final class JavaScriptSheetModel extends ComponentResourceModel
{

    public JavaScriptSheetModel(OResource aResource)
    {
        super(aResource);
    }

    @Override
    public void doResponseInclude(final UIBuilder builder)
    {
        builder.add_cr().add("<script type=\"text/javascript\">//<![CDATA[").add_cr();
        resource.getResourceFile().doResponse(builder, this);
        builder.add_cr().add("//]]></script>");
    }

    @Override
    public void doResponseReference(final UIBuilder builder)
    {
        builder.add_cr().add("<script type=\"text/javaScript\" src=\"");
        // Only a resource that is an OResourceExternal can be referenced; any other kind makes
        // this cast throw ClassCastException.
        builder.add(((OResourceExternal) resource).getURLString(builder));
        builder.add("\"></script>");
    }

}
