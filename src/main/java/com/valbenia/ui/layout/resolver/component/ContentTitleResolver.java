/*
 * Resolves a content title call into a ResolvedComponent.ContentTitle made of a label and an
 * optional horizontal alignment. A null label ends resolution early with a result holding null.
 * Otherwise parseAlign maps the alignment string to an Align constant, and the title is merged
 * with both parameter results.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.ContentTitleCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Resolver for {@link ContentTitleCall}.
 */
public final class ContentTitleResolver implements BuiltinResolver<ResolvedComponent.ContentTitle>
{

    // ///////////
    //  CONSTANTS

    private static final ContentTitleResolver INSTANCE = new ContentTitleResolver();

    // ///////////////////
    //  STATIC ACCESSOR

    public static ContentTitleResolver getInstance()
    {
        // Returns the single shared, stateless instance.
        return INSTANCE;
    }

    private ContentTitleResolver()
    {
        // empty constructor
    }

    // ////////////////////////////
    //  RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the content title call, taken from ContentTitleCall.
        return ContentTitleCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.ContentTitle> apply(ResolverContext aResolverContext, Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        ResolutionResult<String> labelResult = ResolverUtils.getParameterString(aParameterMap, ContentTitleCall.PARAM_LABEL).get();
        String label = labelResult.getValue();

        // A null label yields a result holding null; the alignment entry is then never resolved,
        // and the label result is not merged into what is returned.
        if (label == null)
        {
            return ResolutionResult.getInstance(null);
        }

        // The alignment is read only after the label check, so its lazy entry is forced only when
        // a title is actually built.
        ResolutionResult<String> horizontalAlign = ResolverUtils.getParameterString(aParameterMap, ContentTitleCall.PARAM_HORIZONTAL_ALIGN).get();

        return ResolutionResult.merge(
                new ResolvedComponent.ContentTitle(label, parseAlign(horizontalAlign.getValue())),
                labelResult, horizontalAlign);
    }

    /**
     * Maps an alignment word to an Align constant, ignoring case: "Center" and "CENTER" both give
     * CENTER, while null or an unknown word such as "middle" gives null, and that null is passed
     * to the ContentTitle constructor.
     */
    private static ResolvedComponent.ContentTitle.Align parseAlign(String s)
    {
        if (s == null)
        {
            return null;
        }

        if ("start".equalsIgnoreCase(s))
        {
            return ResolvedComponent.ContentTitle.Align.START;
        }
        else if ("end".equalsIgnoreCase(s))
        {
            return ResolvedComponent.ContentTitle.Align.END;
        }
        else if ("center".equalsIgnoreCase(s))
        {
            return ResolvedComponent.ContentTitle.Align.CENTER;
        }
        return null;
    }
}
