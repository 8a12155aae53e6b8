/*
 * Resolves a radio-button-group call into a ResolvedComponent.RadioButtonGroup. apply reads the
 * node, editor-disabled flag and column count through ResolverUtils, forcing each Lazy parameter
 * with get(). It takes the enumeration nomenclature spec from NomenclatureResolver and merges all
 * four results into the one it returns. The resolver is a stateless singleton reached through
 * getInstance.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.RadioButtonGroupCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;
import com.valbenia.ui.layout.resolver.spec.NomenclatureResolver;

import java.math.BigDecimal;
import java.util.Map;

public final class RadioButtonGroupResolver
  implements BuiltinResolver<ResolvedComponent.RadioButtonGroup>
{
  private static final RadioButtonGroupResolver INSTANCE = new RadioButtonGroupResolver();

  public static RadioButtonGroupResolver getInstance()
  {
    return INSTANCE;
  }

  private RadioButtonGroupResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return RadioButtonGroupCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedComponent.RadioButtonGroup> apply(
    ResolverContext resolverContext,
    Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    // Node
    final ResolutionResult<Node> nodeResult =
      ResolverUtils.<Node>getParameterOrNode(parameterMap, UIWidgetCall.NODE).get();
    final Node node = nodeResult.getValue();

    // Editor disabled
    final ResolutionResult<Boolean> editorDisabledResult =
      ResolverUtils.getParameterBoolean(parameterMap, UIWidgetCall.EDITOR_DISABLED).get();
    final Boolean editorDisabled = editorDisabledResult.getValue();

    // Columns number
    final ResolutionResult<BigDecimal> columnsNumberResult =
      ResolverUtils.getParameterNumber(parameterMap, RadioButtonGroupCall.COLUMNS_NUMBER).get();
    // The column count stays the BigDecimal that getParameterNumber delivers, with no range check
    // or integer conversion here, so a value such as 2.5 or 0 is passed to the component as is.
    final BigDecimal columnsNumber = columnsNumberResult.getValue();

    // Nomenclature spec
    final ResolutionResult<?> nomenclatureSpec =
      NomenclatureResolver.getWidgetEnumerationNomenclatureSpec(parameterMap);

    // Unlike the other three parameters, the nomenclature spec goes to the constructor as the
    // whole ResolutionResult rather than its value, and it is also one of the merged results.
    return ResolutionResult.merge(
      new ResolvedComponent.RadioButtonGroup(node, editorDisabled, columnsNumber, nomenclatureSpec),
      nodeResult,
      editorDisabledResult,
      columnsNumberResult,
      nomenclatureSpec);
  }
}
