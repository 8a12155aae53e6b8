/*
 * Renders a stylesheet resource either inline inside a style element or as a link element to its
 * external URL, in both forms adding an optional media attribute built from the target media list.
 */
package com.daldador.core.ui;

import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceExternal;
import com.valbenia.build.EBXInternalAPI;

import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class StyleSheetModel extends ComponentResourceModel
{

    /**
     * May be null or empty, in which case no media attribute is written.
     */
    private final List<String> targetMediaList;

    public StyleSheetModel(OResource aResource, List<String> aTargetMediaList)
    {
        super(aResource);
        targetMediaList = aTargetMediaList;
    }

    @Override
    public void doResponseInclude(final UIBuilder builder)
    {
        builder.add_cr().add("<style type=\"text/css\"");
        addStyleTargetMedia(builder);
        builder.add("> ").add_cr();
        resource.getResourceFile().doResponse(builder, this);
        builder.add_cr().add("</style>");
    }

    @Override
    public void doResponseReference(final UIBuilder builder)
    {
        builder.add_cr().add("<link rel=\"stylesheet\" type=\"text/css\"");
        addStyleTargetMedia(builder);
        builder.add(" href=\"");
        builder.add(((OResourceExternal) resource).getURLString(builder));
        builder.add("\" />");
    }

    /**
     * Writes the media names comma-separated, e.g. ["screen", "print"] gives media="screen,print"
     * preceded by a space.
     */
    private void addStyleTargetMedia(final UIBuilder builder)
    {
        if (targetMediaList == null)
        {
            return;
        }
        if (targetMediaList.size() == 0)
        {
            return;
        }
        builder.add(" media=\"").add(targetMediaList.get(0).toString());

        // the first medium is already written
        for (Iterator<String> iter = targetMediaList.listIterator(1); iter.hasNext();)
        {
            final String medium = iter.next();
            builder.add(",").add(medium);
        }
        builder.add("\"");
    }

}
