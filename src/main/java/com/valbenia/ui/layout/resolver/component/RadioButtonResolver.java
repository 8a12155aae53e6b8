/*
 * Resolves a single radio-button call into a ResolvedComponent.RadioButton. apply gathers the
 * node, editor-disabled flag, label-enabled flag and item index from the parameter map, along with
 * the enumeration nomenclature spec. It merges every one of these results into the returned one.
 * The label and index parameter names come from UIWidgetWithEnumerationItemCall, while node and
 * editor-disabled use the common UIWidgetCall names.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.RadioButtonCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetWithEnumerationItemCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;
import com.valbenia.ui.layout.resolver.spec.NomenclatureResolver;

import java.math.BigDecimal;
import java.util.Map;

public final class RadioButtonResolver implements BuiltinResolver<ResolvedComponent.RadioButton>
{
  private static final RadioButtonResolver INSTANCE = new RadioButtonResolver();

  public static RadioButtonResolver getInstance()
  {
    return INSTANCE;
  }

  private RadioButtonResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return RadioButtonCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedComponent.RadioButton> apply(
    ResolverContext resolverContext,
    Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    // Node
    final ResolutionResult<Node> nodeResult =
      ResolverUtils.<Node>getParameterOrNode(parameterMap, UIWidgetCall.NODE).get();
    // Only the node is unwrapped up front; the other parameters keep their ResolutionResult
    // wrappers until the constructor call, and those same wrapper objects are then handed to
    // merge.
    final Node node = nodeResult.getValue();

    // Editor disabled
    final ResolutionResult<Boolean> editorDisabled =
      ResolverUtils.getParameterBoolean(parameterMap, UIWidgetCall.EDITOR_DISABLED).get();

    // Label enabled
    final ResolutionResult<Boolean> labelEnabled =
      ResolverUtils.getParameterBoolean(parameterMap, UIWidgetWithEnumerationItemCall.LABEL_ENABLED)
        .get();

    // Index
    final ResolutionResult<BigDecimal> index =
      ResolverUtils.getParameterNumber(parameterMap, UIWidgetWithEnumerationItemCall.INDEX).get();

    // Nomenclature spec
    final ResolutionResult<?> nomenclatureSpec =
      NomenclatureResolver.getWidgetEnumerationNomenclatureSpec(parameterMap);

    // The index is a BigDecimal taken unchanged from the parameter. As in the group resolver, the
    // nomenclature spec reaches the constructor as a whole ResolutionResult, not its value.
    return ResolutionResult.merge(
      new ResolvedComponent.RadioButton(
        node,
        editorDisabled.getValue(),
        labelEnabled.getValue(),
        index.getValue(),
        nomenclatureSpec),
      nodeResult,
      editorDisabled,
      labelEnabled,
      index,
      nomenclatureSpec);
  }
}
