package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.filters.FilterException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/** Path expression part specification.<br>
 * This class provides the specification for a path expression include in a XPath expression.
 */
@EBXInternalAPI
public final class XPsPathSpec extends XPsExpressionSpec
{
  private final Path path;
  private final SchemaTypeName schemaTypeName;
  private final boolean predicateOnLabel;
  private final TNode contextTableNode;


  /** Creates a path expression specification without table context specified.
   *
   * @param path
   *          The path of the expression, not <code>null</code>.
   * @param schemaTypeName
   *          The schemaTypeName of the path.
   * @param predicateOnLabel
   *          true if we want to compare label and not the value.
   */
  public XPsPathSpec(Path path,
                     SchemaTypeName schemaTypeName,
                     boolean predicateOnLabel)
  {
    // The stored path is Path.SELF with the given path added. copy() passes this stored path back
    // through this constructor.
    this.path = Path.SELF.add(path);
    this.schemaTypeName = schemaTypeName;
    this.predicateOnLabel = predicateOnLabel;
    this.contextTableNode = null;
  }


  /** Creates a path expression specification with a table context specified.
   *
   * @param path
   *          The path of the expression, not <code>null</code>.
   * @param schemaTypeName
   *          The schemaTypeName of the path.
   * @param contextTableNode
   *          The table node context to use.
   * @param predicateOnLabel
   *          true if we want to compare label and not the value.
   */
  public XPsPathSpec(Path path,
                     SchemaTypeName schemaTypeName,
                     TNode contextTableNode,
                     boolean predicateOnLabel)
  {
    this.path = Path.SELF.add(path);
    this.schemaTypeName = schemaTypeName;
    this.predicateOnLabel = predicateOnLabel;
    // Only this constructor sets contextTableNode. compile resolves against its own tableNode
    // argument, not this field.
    this.contextTableNode = contextTableNode;
  }


  @Override
  public XPxExpression compile(TNode tableNode)
  {
    // The table-reference accessor is resolved first, so the criterion node can be looked up
    // through that reference.
    XPpTableReferenceAccessor accessor = getAccessorIfAny(tableNode);
    TNode criterionNode = getCriterionNode(tableNode, accessor);

    // A path that resolves to no node fails here with FilterException, so it does not fail later
    // during filtering.
    if (criterionNode == null)
    {
      throw new FilterException("No node in path:"+this.toXPathExpression());
    }

    return new XPxPath(this,accessor,criterionNode);
 }


  XPpTableReferenceAccessor getAccessorIfAny(TNode containerNode)
  {
    return XPsHelper.getAccessorIfAny(containerNode, this.path);
  }

  TNode getCriterionNode(TNode containerNode, XPpTableReferenceAccessor accessor)
  {
    return XPsHelper.getCriterionNode(containerNode, accessor, this.path);
  }

  public boolean isPredicateOnLabel()
  {
    return this.predicateOnLabel;
  }


  public SchemaTypeName getSchemaTypeName()
  {
    // A type that XPoAtomic does not support is reported as xs:string, so it is compared as a
    // string.
    if (!XPoAtomic.isSupportedType(this.schemaTypeName))
    {
      return SchemaTypeName.XS_STRING;
    }

    return this.schemaTypeName;
  }


  public boolean isList(TNode tableNode)
  {
    // A missing table node or path gives false instead of an exception.
    if ((tableNode == null) || (this.path == null)) {
      return false;
    }

    // This is a direct lookup on tableNode. Unlike compile, it does not follow table references.
    TNode node = (TNode) tableNode.getNode(this.path);

    if (node == null) {
      return false;
    }

    return node.isList();
  }


  /** Gets the XPath path.
   *
   * @return The path of the expression, not <code>null</code>.
   */
  public Path getPath()
  {
    return this.path;
  }


  public TNode getContextTableNode()
  {
    return contextTableNode;
  }


  @Override
  public XPsSpec copy()
  {
    // The copy drops contextTableNode, so it behaves as if built with the constructor that sets no
    // table context.
    return
      new XPsPathSpec(this.path,
                      this.schemaTypeName,
                      this.predicateOnLabel);
  }


  /**
   * Gives the equivalent XPath expression for this path part.
   *
   * @return The equivalent XPath expression.
   */
  @Override
  public String toXPathExpression()
  {
    // With predicateOnLabel set, the path is wrapped in osd:label(...), so the label is compared
    // instead of the raw value.
    return
      isPredicateOnLabel() ? "osd:label(" + this.path.format() + ")"
                           : this.path.format();
  }


  /**
   * Test if this expression is a terminal expression or not.
   *
   * @return <code>true</code>, a path expression is terminal.
   */
  @Override
  public boolean isTerminal()
  {
    return true;
  }
}
