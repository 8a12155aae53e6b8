/*
 * Turns a matched node's text content into an addon dependency, recorded with the fixed path
 * "addon" rather than the given XPath.
 */
package com.valbenia.staging.dependency;

import org.w3c.dom.Node;

public final class StgXmlAddonCollector extends StgXmlNodeDependencyCollector
{

  @Override
  public StagingDependency collect(final String sourcePath, final Node node)
  {
    return StagingDependencyFactory.fromAddon(node.getTextContent(), "addon");
  }

}
