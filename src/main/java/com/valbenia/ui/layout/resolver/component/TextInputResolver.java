/*
 * Resolves a text-input call into a ResolvedComponent.TextInput. apply reads seven parameters in
 * order: node, editor-disabled flag, height, width, multi-line flag, background and foreground,
 * forcing each Lazy value. It then passes the values to the component constructor and the results
 * to ResolutionResult.merge. Node and editor-disabled use the shared UIWidgetCall names, and the
 * rest come from TextInputCall.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.TextInputCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.math.BigDecimal;
import java.util.Map;

public final class TextInputResolver implements BuiltinResolver<ResolvedComponent.TextInput>
{
  private static final TextInputResolver INSTANCE = new TextInputResolver();

  public static TextInputResolver getInstance()
  {
    return INSTANCE;
  }

  private TextInputResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return TextInputCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedComponent.TextInput> apply(
    ResolverContext resolverContext,
    Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    final ResolutionResult<Node> node =
      ResolverUtils.<Node>getParameterOrNode(
        parameterMap,
        UIWidgetCall.NODE).get();
    final ResolutionResult<Boolean> editorDisabled =
      ResolverUtils.<Boolean>getParameterBoolean(
        parameterMap,
        UIWidgetCall.EDITOR_DISABLED).get();
    // Height and width stay as BigDecimal values with no unit conversion or bounds check here, and
    // the constructor takes height before width.
    final ResolutionResult<BigDecimal> height =
      ResolverUtils.<BigDecimal>getParameterNumber(
        parameterMap,
        TextInputCall.HEIGHT).get();
    final ResolutionResult<BigDecimal> width =
      ResolverUtils.<BigDecimal>getParameterNumber(
        parameterMap,
        TextInputCall.WIDTH).get();
    final ResolutionResult<Boolean> isMultiLine =
      ResolverUtils.<Boolean>getParameterBoolean(
        parameterMap,
        TextInputCall.IS_MULTI_LINE).get();
    // Background and foreground are plain strings that are not parsed or validated here.
    final ResolutionResult<String> background =
      ResolverUtils.<String>getParameterString(parameterMap, TextInputCall.BACKGROUND).get();
    final ResolutionResult<String> foreground =
      ResolverUtils.<String>getParameterString(parameterMap, TextInputCall.FOREGROUND).get();
    // The argument order must match the TextInput constructor: node, editorDisabled, height,
    // width, isMultiLine, background, foreground. Swapping two values of the same type, such as
    // height and width, would still compile.
    return ResolutionResult.merge(
      new ResolvedComponent.TextInput(
        node.getValue(),
        editorDisabled.getValue(),
        height.getValue(),
        width.getValue(),
        isMultiLine.getValue(),
        background.getValue(),
        foreground.getValue()),
      node,
      editorDisabled,
      height,
      width,
      isMultiLine,
      background,
      foreground);
  }
}
