/*
 * Resolves a password-input call into a ResolvedComponent.PasswordInput by reading the widget's
 * node and editor-disabled parameters from the parameter map and folding their resolution results
 * into the returned one.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.PasswordInputCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

public final class PasswordInputResolver
  implements BuiltinResolver<ResolvedComponent.PasswordInput>
{
  /**
   * Single shared instance: the constructor is private, so getInstance is the only way to obtain
   * the resolver, and the class keeps no other state.
   */
  private static final PasswordInputResolver INSTANCE = new PasswordInputResolver();

  public static PasswordInputResolver getInstance()
  {
    return INSTANCE;
  }

  private PasswordInputResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return PasswordInputCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedComponent.PasswordInput> apply(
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
    // The unwrapped values go into the component, and the two parameter results are also passed to
    // merge, so anything they carry besides their value is combined into the returned result.
    return ResolutionResult.merge(
      new ResolvedComponent.PasswordInput(
        node.getValue(),
        editorDisabled.getValue()),
      node,
      editorDisabled);
  }
}
