/*
 * Assembles an action bar from three button-list parameters (start, middle and end), reading them
 * in that order. getButtonList walks the children of one parameter through
 * ResolverUtils.forEachChild. It collects each child's value as a ResolvedButton and pools the
 * child's scripts and styles into sets. apply hands the new ResolvedActionBar and the three list
 * results to ResolutionResult.merge. The shared instance keeps no per-call state, so it can serve
 * every resolution.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionBarCustomCall;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedActionBar;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Resolver of the custom ActionBar builtin.
 *
 */
public final class ActionBarCustomResolver
  implements BuiltinResolver<ResolvedActionBar>
{

  public static ActionBarCustomResolver getInstance()
  { return INSTANCE; }
  
  private static final ActionBarCustomResolver INSTANCE = new ActionBarCustomResolver();
  
  private ActionBarCustomResolver()
  { }
  
  @Override
  public Type.FunctionType getType()
  { return ActionBarCustomCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedActionBar> apply(ResolverContext aResolverContext,
                                                   Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    final ResolutionResult<List<ResolvedButton>> startResult = getButtonList(aParameterMap, ActionBarCustomCall.PARAM_START);
    final List<ResolvedButton> start = startResult.getValue();
    final ResolutionResult<List<ResolvedButton>> middleResult = getButtonList(aParameterMap, ActionBarCustomCall.PARAM_MIDDLE);
    final List<ResolvedButton> middle = middleResult.getValue();
    final ResolutionResult<List<ResolvedButton>> endResult = getButtonList(aParameterMap, ActionBarCustomCall.PARAM_END);
    final List<ResolvedButton> end = endResult.getValue();
    
    // Each visited child adds exactly one button, so three empty lists mean no child was visited
    // and no scripts or styles were gathered either. In that case the method returns null instead
    // of an empty bar, and callers must handle the null.
    if(start.isEmpty() && middle.isEmpty() && end.isEmpty())
    {
      return null;
    }

    return ResolutionResult.merge(
      new ResolvedActionBar(start, middle, end),
      startResult, middleResult, endResult);
  }

  /**
   * Every child must resolve to a ResolvedButton, or the cast throws ClassCastException. The list
   * keeps the order in which children are visited, while the sets drop repeats: two buttons that
   * share one script give a single entry.
   */
  private static ResolutionResult<List<ResolvedButton>> getButtonList(Map<String, Lazy<ResolutionResult<?>>> aParameterMap, ParameterDeclaration aParameterDeclaration)
  {
    final List<ResolvedButton> result = new ArrayList<>();
    final Set<String> scripts = new HashSet<>();
    final Set<String> styles = new HashSet<>();
    ResolverUtils.forEachChild(aParameterMap, aParameterDeclaration, child -> {
      result.add((ResolvedButton) child.getValue());
      scripts.addAll(child.getScripts());
      styles.addAll(child.getStyles());
    });

    // The result carries this parameter's buttons plus the union of their scripts and styles,
    // ready to be merged in apply.
    return ResolutionResult.getInstance(result, scripts, styles);
  }
}
