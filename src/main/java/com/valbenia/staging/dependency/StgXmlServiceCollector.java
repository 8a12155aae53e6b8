/*
 * Builds a weak service-selection dependency from a node's serviceParameters children. Only
 * parameters named in CtbBeanService.SELECTION_PARAMETERS are kept, and a node with none of them
 * yields null.
 */
package com.valbenia.staging.dependency;

import com.valbenia.ui.toolbar.internal.CtbBeanService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;

public final class StgXmlServiceCollector extends StgXmlNodeDependencyCollector
{

  @Override
  public StagingDependency collect(final String sourcePath, final Node node)
  {
    final Map<String, String> parameters = getParameters(node,
        CtbBeanService.SELECTION_PARAMETERS);
    if (parameters != null && !parameters.isEmpty())
    {
      final StagingDependency dependency = StagingDependencyFactory
          .fromServiceSelection(parameters, sourcePath);
      dependency.setWeak(true);
      return dependency;
    }
    return null;
  }

  /**
   * A later parameter with the same name overwrites an earlier one in the map. A parameter without
   * a value child is stored with a null value.
   */
  private static Map<String, String> getParameters(
      final Node node,
      final Set<String> authorizedParameters)
  {
    final Map<String, String> parameters = new HashMap<>();
    final List<Node> parametersNodes = getChildrenNodes(node, "serviceParameters");
    for (final Node parameter : parametersNodes)
    {
      final String name = getChildNode(parameter, "name").getFirstChild().getNodeValue();
      final Node valueNode = findChildNode(parameter, "value");
      final String value = valueNode != null ? valueNode.getFirstChild().getNodeValue() : null;
      // Names outside authorizedParameters are skipped, so other service parameters never enter
      // the dependency.
      if (authorizedParameters.contains(name))
      {
        parameters.put(name, value);
      }
    }
    return parameters;
  }

}
