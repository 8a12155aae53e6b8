/*
 * Builds a non-weak Java class dependency from a node's class attribute. Its path is the chain of
 * enclosing xs:element names, not the given XPath.
 */
package com.valbenia.staging.dependency;

import org.w3c.dom.Node;

public final class StgXmlJavaClassDependencyCollector extends StgXmlNodeDependencyCollector
{

  @Override
  public StagingDependency collect(final String sourcePath, final Node node)
  {
    // The unprefixed class attribute wins, and osd:class is read only when class is absent.
    final String className = node.getAttributes().getNamedItem("class") == null
        ? String.valueOf(node.getAttributes().getNamedItem("osd:class").getNodeValue())
        : String.valueOf(node.getAttributes().getNamedItem("class").getNodeValue());

    // Walking upward and inserting at the front keeps outer names first. Inside xs:element
    // name="root" and then name="item", the path is "/root/item", and with no xs:element ancestor
    // it becomes "schema".
    Node ancestor = node.getParentNode();
    final StringBuilder builder = new StringBuilder();
    while (ancestor != null)
    {
      if ("xs:element".equals(ancestor.getNodeName()))
      {
        final String currentStep =  String.valueOf(ancestor.getAttributes().getNamedItem("name").getNodeValue());
        builder.insert(0, "/" + currentStep);
      }
      ancestor = ancestor.getParentNode();
    }

    final String completePath = builder.length() == 0 ? "schema" : builder.toString();

    final StagingDependency dependency = StagingDependencyFactory.fromJava(null,
        className, completePath);
    dependency.setWeak(false);
    return dependency;
  }

}
