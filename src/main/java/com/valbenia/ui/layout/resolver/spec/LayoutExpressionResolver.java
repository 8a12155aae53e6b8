/*
 * Resolves the layout builtin call into a ResolvedLayout made of a toolbar, a list of body
 * components, an action bar and a help URL. Each part comes from its own named parameter. The four
 * parameter results are merged into the result that carries the new layout.
 */
package com.valbenia.ui.layout.resolver.spec;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.spec.LayoutCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedActionBar;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolved.ResolvedLayout;
import com.valbenia.ui.layout.resolved.ResolvedToolbar;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.List;
import java.util.Map;

/**
 * An {@link BuiltinResolver} which implements the {@link LayoutCall}.
 */
public final class LayoutExpressionResolver implements BuiltinResolver<ResolvedLayout>
{
  private static final LayoutExpressionResolver INSTANCE = new LayoutExpressionResolver();

  /**
   * @return the instance of this singleton.
   */
  public static LayoutExpressionResolver getInstance()
  {
    return INSTANCE;
  }

  private LayoutExpressionResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return LayoutCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedLayout> apply(ResolverContext context,
                                                Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    // The toolbar and action bar come from the untyped getParameter and are retyped by an
    // unchecked raw cast, so a value of another type is not caught here but only where it is used
    // as that type.
    ResolutionResult<ResolvedToolbar> toolbar = (ResolutionResult) ResolverUtils.getParameter(parameterMap, LayoutCall.PARAM_TOOLBAR).get();
    // Unlike the other parameters, the body goes through getContentList, which takes the map and
    // the parameter name and returns a result directly, with no lazy get() here.
    ResolutionResult<List<ResolvedComponent>> body = ResolverUtils.getContentList(parameterMap, LayoutCall.PARAM_BODY);
    ResolutionResult<ResolvedActionBar> actionBar = (ResolutionResult) ResolverUtils.getParameter(parameterMap, LayoutCall.PARAM_ACTION_BAR).get();
    ResolutionResult<String> helpUrl = (ResolutionResult) ResolverUtils.getParameterString(parameterMap, LayoutCall.PARAM_HELP_URL).get();

    return ResolutionResult.merge(new ResolvedLayout(toolbar.getValue(),
                                                     body.getValue(),
                                                     actionBar.getValue(),
                                                     helpUrl.getValue()),
                                  toolbar,
                                  body,
                                  actionBar,
                                  helpUrl);
  }
}
