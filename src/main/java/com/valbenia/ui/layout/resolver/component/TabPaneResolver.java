/*
 * Builds a ResolvedComponent.TabPane from the children of the content parameter, turning each
 * child into a Tab. Existing Tabs are kept, Nodes and Widgets are wrapped, and anything else goes
 * into a Tab titled "?". Scripts and styles of every child are gathered into sets and attached to
 * the pane's result. When there are no children, the result holds null.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.TabPaneCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TabPaneResolver implements BuiltinResolver<ResolvedComponent.TabPane>
{
  private static final TabPaneResolver INSTANCE = new TabPaneResolver();

  public static TabPaneResolver getInstance()
  {
    return INSTANCE;
  }

  private TabPaneResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return TabPaneCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedComponent.TabPane> apply(
    ResolverContext resolverContext,
    Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    final List<ResolvedComponent.Tab> content = new ArrayList<>();
    // HashSet drops scripts and styles that several children share and does not keep their order.
    final Set<String> scripts = new HashSet<>();
    final Set<String> styles = new HashSet<>();
    ResolverUtils.<Object>forEachChild(
      parameterMap,
      TabPaneCall.PARAM_CONTENT,
      childResult -> {
        final Object child = childResult.getValue();
        if (child instanceof ResolvedComponent.Tab)
        {
          content.add((ResolvedComponent.Tab) child);
        }
        else if (child instanceof Node)
        {
          // A bare Node becomes a Tab with that node and no title, description or content.
          content.add(new ResolvedComponent.Tab((Node) child, null, null, null));
        }
        else if (child instanceof ResolvedComponent.Widget)
        {
          // A widget is wrapped together with its own node, so the Tab carries both that node and
          // a one-element content list.
          final ResolvedComponent.Widget widget = (ResolvedComponent.Widget) child;
          final Node node = widget.getNode();
          content.add(
            new ResolvedComponent.Tab(node, null, null, Collections.singletonList(widget)));
        }
        else
        {
          // Fallback: no node, the literal title "?", and the child's content obtained through
          // ResolverUtils.getContent.
          content.add(
            new ResolvedComponent.Tab(
              null,
              "?",
              null,
              Collections.singletonList(
                ResolverUtils.getContent(childResult).getValue())));
        }
        scripts.addAll(childResult.getScripts());
        styles.addAll(childResult.getStyles());
      });
    // With no children, a result holding null is returned instead of a TabPane with no tabs.
    if (content.isEmpty())
    {
      return ResolutionResult.getInstance(null);
    }
    return ResolutionResult.getInstance(new ResolvedComponent.TabPane(content), scripts, styles);
  }
}
