/*
 * Builds a resolved paragraph title from a label and an optional horizontal alignment. A missing
 * label ends resolution early with a null result. Otherwise the alignment string is mapped by
 * parseAlign, and both parameter results are merged with the title.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.ParagraphTitleCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Resolves {@link ParagraphTitleCall} for the resolution of Layouts.
 *
 */
public final class ParagraphTitleResolver
implements BuiltinResolver<ResolvedComponent.ParagraphTitle>
{
    /**
     * The class holds no instance state, so this one shared instance serves every call.
     */
    private static final ParagraphTitleResolver INSTANCE = new ParagraphTitleResolver();

    public static ParagraphTitleResolver getInstance()
    {
        return INSTANCE;
    }

    private ParagraphTitleResolver()
    {
    }

    @Override
    public Type.FunctionType getType()
    {
        return ParagraphTitleCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.ParagraphTitle> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        final ResolutionResult<String> labelResult = (ResolutionResult) ResolverUtils.getParameterString(
            aParameterMap,
            ParagraphTitleCall.PARAM_LABEL).get();
        final String label = labelResult.getValue();
        // Returning here, before the alignment is read, means that parameter is never obtained for
        // a title without a label.
        if(label == null)
        {
            return ResolutionResult.getInstance(null);
        }
        final ResolutionResult<String> horizontalAlign = (ResolutionResult) ResolverUtils.getParameterString(
            aParameterMap,
            ParagraphTitleCall.PARAM_HORIZONTAL_ALIGN).get();

        return ResolutionResult.merge(
            new ResolvedComponent.ParagraphTitle(
                label,
                parseAlign(horizontalAlign.getValue())),
            labelResult,
            horizontalAlign);
    }

    /**
     * Case-insensitive mapping to the title's own Align type: "START" gives START and "end" gives
     * END. Null or an unrecognised name such as "left" gives null, so the title has no alignment
     * set.
     */
    private static ResolvedComponent.ParagraphTitle.Align parseAlign(final String aValue)
    {
        if(aValue == null)
        {
            return null;
        }
        else if("start".equalsIgnoreCase(aValue))
        {
            return ResolvedComponent.ParagraphTitle.Align.START;
        }
        else if("end".equalsIgnoreCase(aValue))
        {
            return ResolvedComponent.ParagraphTitle.Align.END;
        }
        else if("center".equalsIgnoreCase(aValue))
        {
            return ResolvedComponent.ParagraphTitle.Align.CENTER;
        }
        else
        {
            return null;
        }
    }
}
