/*
 * Builds a weak URL dependency from an icon node whose type child reads url, taking the URL from
 * the reference child's text. Any other node yields null.
 */
package com.valbenia.staging.dependency;

import org.w3c.dom.Node;

public final class StgXmlIconDependencyCollector extends StgXmlNodeDependencyCollector
{

  @Override
  public StagingDependency collect(final String sourcePath, final Node node)
  {
    final Node typeNode = findChildNode(node, "type");
    if (typeNode == null)
    {
      return null;
    }
    // Only the first child's value is compared, so the type text must be exactly "url", with no
    // surrounding whitespace.
    if (!"url".equals(typeNode.getFirstChild().getNodeValue()))
    {
      return null;
    }
    final Node referenceNode = findChildNode(node, "reference");
    if (referenceNode == null)
    {
      return null;
    }
    final String url = referenceNode.getFirstChild().getNodeValue();
    final StagingDependency dependency = StagingDependencyFactory.fromURL(
        url, sourcePath);
    dependency.setWeak(true);
    return dependency;
  }

}
