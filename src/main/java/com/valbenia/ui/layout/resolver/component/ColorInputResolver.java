/*
 * Resolves a color input call into a ResolvedComponent.ColorInput that carries only the two common
 * widget parameters: the bound node and the editor-disabled flag. Both results are passed to merge
 * along with the new component.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.ColorInputCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Resolver for {@link ColorInputCall}.
 */
public final class ColorInputResolver implements BuiltinResolver<ResolvedComponent.ColorInput>
{
    // ////////
    //  CONST
    private static final ColorInputResolver INSTANCE = new ColorInputResolver();


    // ///////////////////
    //  STATIC ACCESSOR

    public static ColorInputResolver getInstance()
    {
        // Returns the single shared instance created once in the static field; the private
        // constructor keeps it the only one.
        return INSTANCE;
    }


    // /////////
    //  CONSTR

    private ColorInputResolver()
    {
        // empty constructor
    }


 // //////////////////////
    //  BUILTIN RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the color input call, taken from ColorInputCall.
        return ColorInputCall.TYPE;
    }


    /**
     * No parameter beyond the common widget ones is read, so any other entries in the map are left
     * untouched by this resolver.
     */
    @Override
    public ResolutionResult<ResolvedComponent.ColorInput> apply(
        ResolverContext aResolverContext,
        Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        // The node and flag results are kept whole and unwrapped only when the component is
        // constructed, so the same objects can go to merge.
        ResolutionResult<Node> node = ResolverUtils
            .<Node>getParameterOrNode(aParameterMap, UIWidgetCall.NODE)
            .get();
        ResolutionResult<Boolean> editorDisabled = ResolverUtils
            .getParameterBoolean(aParameterMap, UIWidgetCall.EDITOR_DISABLED)
            .get();
        return ResolutionResult.merge(
            new ResolvedComponent.ColorInput(node.getValue(), editorDisabled.getValue()),
            node,
            editorDisabled);
    }
}
