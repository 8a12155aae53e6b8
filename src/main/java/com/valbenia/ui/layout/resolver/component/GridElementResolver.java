/*
 * Builds a resolved grid element from x, y, width and height numbers, two alignment strings and a
 * content list. All six scalar parameters and the content list are obtained first. An element with
 * empty content resolves to null. Otherwise the numbers are converted to int, the alignment
 * strings are mapped by parseAlign, and the element is merged with all seven parameter results.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.GridElementCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Resolves {@link GridElementCall} for the resolution of Layouts.
 *
 */
public final class GridElementResolver implements BuiltinResolver<ResolvedComponent.GridElement> {
    /**
     * The class holds no instance state, so this one shared instance serves every call.
     */
    private static final GridElementResolver INSTANCE = new GridElementResolver();

    public static GridElementResolver getInstance() {
        return INSTANCE;
    }

    private GridElementResolver() {}

    @Override
    public Type.FunctionType getType() {
        return GridElementCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.GridElement> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        final ResolutionResult<BigDecimal> x = (ResolutionResult) ResolverUtils.getParameterNumber(
            aParameterMap,
            GridElementCall.PARAM_X).get();
        final ResolutionResult<BigDecimal> y = (ResolutionResult) ResolverUtils.getParameterNumber(
            aParameterMap,
            GridElementCall.PARAM_Y).get();
        final ResolutionResult<BigDecimal> width = (ResolutionResult) ResolverUtils.getParameterNumber(
            aParameterMap,
            GridElementCall.PARAM_WIDTH).get();
        final ResolutionResult<BigDecimal> height = (ResolutionResult) ResolverUtils.getParameterNumber(
            aParameterMap,
            GridElementCall.PARAM_HEIGHT).get();
        final ResolutionResult<String> horizontalAlign = (ResolutionResult) ResolverUtils.getParameterString(
            aParameterMap,
            GridElementCall.PARAM_HORIZONTAL_ALIGN).get();
        final ResolutionResult<String> verticalAlign = (ResolutionResult) ResolverUtils.getParameterString(
            aParameterMap,
            GridElementCall.PARAM_VERTICAL_ALIGN).get();
        final ResolutionResult<List<ResolvedComponent>> contentResult =
            ResolverUtils.getContentList(aParameterMap, GridElementCall.PARAM_CONTENT);
        final List<ResolvedComponent> content = contentResult.getValue();
        // All parameters are already obtained when this check runs. An empty element still returns
        // a null result, and their scripts and styles are not kept.
        if(content.isEmpty())
        {
            return ResolutionResult.getInstance(null);
        }

        // BigDecimal.intValue drops any fraction, so 2.7 becomes 2, and it keeps only the low 32
        // bits of larger values. Each of the four numbers must be non-null here, or calling
        // intValue throws NullPointerException.
        final ResolvedComponent.GridElement gridElement = new ResolvedComponent.GridElement(
            x.getValue().intValue(),
            y.getValue().intValue(),
            width.getValue().intValue(),
            height.getValue().intValue(),
            parseAlign(horizontalAlign.getValue()),
            parseAlign(verticalAlign.getValue()),
            content);

        return ResolutionResult.merge(
            gridElement,
            x, y, width, height, horizontalAlign, verticalAlign, contentResult);
    }

    /**
     * Maps an alignment name to Align, ignoring case, so "Center" gives CENTER. Null or an unknown
     * name such as "middle" gives null, which leaves that alignment unset.
     */
    private static ResolvedComponent.GridElement.Align parseAlign(final String aValue)
    {
        if(aValue == null)
        {
            return null;
        }
        else if("start".equalsIgnoreCase(aValue))
        {
            return ResolvedComponent.GridElement.Align.START;
        }
        else if("end".equalsIgnoreCase(aValue))
        {
            return ResolvedComponent.GridElement.Align.END;
        }
        else if("center".equalsIgnoreCase(aValue))
        {
            return ResolvedComponent.GridElement.Align.CENTER;
        }
        else
        {
            return null;
        }
    }
}
