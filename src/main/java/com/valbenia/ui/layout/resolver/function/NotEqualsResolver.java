/*
 * Resolves the not-equals builtin call by running EqualsResolver on the same context and
 * parameters and negating its Boolean with BooleanUtils.not. Both calls therefore share one
 * parameter contract and one comparison rule.
 */
package com.valbenia.ui.layout.resolver.function;

import com.daldador.base.misc.BooleanUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.NotEqualsCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;

import java.util.Map;

/**
 * An {@link BuiltinResolver} which implements the {@link NotEqualsCall}.
 */
public final class NotEqualsResolver implements BuiltinResolver<Boolean>
{
  private static final NotEqualsResolver INSTANCE = new NotEqualsResolver();

  /**
   * @return the instance of this singleton.
   */
  public static NotEqualsResolver getInstance()
  {
    return INSTANCE;
  }

  private NotEqualsResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return NotEqualsCall.TYPE;
  }

  @Override
  public ResolutionResult<Boolean> apply(ResolverContext resolverContext,
                                         Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    // Because this delegates, any change to how EqualsResolver compares shows up here too; its
    // result is merged into the negated one.
    ResolutionResult<Boolean> equalsResult = EqualsResolver.getInstance().apply(resolverContext, parameterMap);
    return ResolutionResult.merge(BooleanUtils.not(equalsResult.getValue()), equalsResult);
  }
}
