/*
 * Runs XPath-link associations whose target table is found at run time rather than at compile
 * time. Compile-time setup only requires the link predicate to be non-empty. On each call, the
 * target table is found by resolving the table path taken from the link predicate inside the
 * container dataset. The predicate part is then checked and compiled against that table. Errors
 * found at run time throw InvalidSchemaException instead of being added to the schema compiler.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.RootCompiler;
import com.daldador.base.validation.SchemaNodeContextOutsideCompilation;
import com.daldador.base.validation.TestCompiler;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
final class SncAssociationExecXPathDme extends SncAssociationExecDme<SncAssociationXPathLink> implements
SncAssociationExecXPath {

  SncAssociationExecXPathDme(SncAssociationXPathLink aLink) {
    super(aLink);
  }

  @Override
  public boolean setup_core(SchemaNode aNode, ValueFunctionContext aContext) {
    SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();
    if (StringUtils.isEmpty(getAssociationLink().getPredicate())) {
      compiler.addSpecificCompilationError((TNode) aNode, CompilationMessages.get_Association_Error_XpathLink_Predicate_NotDefined(Severity.ERROR));
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("deprecation")
  public AdaptationTable getTargetTable(ValueContextOnDataset aRecordOrDataSet) {
    DstDatasetWithContentType extensionDst = getContainerDataset(aRecordOrDataSet);
    // The table path is taken from the whole link predicate and passed through resolveEntityName
    // before it is looked up. A missing table throws an exception naming the path and the
    // container dataset.
    Path targetTablePath = resolveEntityName(XPathExpressionHelper.getTablePathForXPath(getAssociationLink().getPredicate()));
    AdaptationTable targetTable = extensionDst.getTableInDataset(targetTablePath);
    if (targetTable == null) {
      throw new InvalidSchemaException(CompilationMessages.get_Association_Error_XpathLink_Path_Container_NotExist(Severity.ERROR, targetTablePath.format(), extensionDst.getDatasetReference().getStringName()));
    }
    return targetTable;
  }

  @Override
  public XPpContextualPredicate getXPathPredicate(ValueContextOnDataset aContext) {
    String predicateExpression = XPathExpressionUtils.extractPredicateExpression(getAssociationLink().getPredicate());
    String resolvedPredicate = predicateExpression;
    String xsdElement = "osd:association/xpathLink/predicate";

    AdaptationTable targetTable = getTargetTable(aContext);
    TNode targetTableNode = (TNode) targetTable.getTableNode();
    TNode node = getAssociationFunction().getTNode();
    RootCompiler compiler = new TestCompiler(node.getSchema(),predicateExpression);
    SchemaNodeContextOutsideCompilation context = new SchemaNodeContextOutsideCompilation(compiler,node);

    XPathPredicateContextSpec spec = new XPathPredicateContextSpec(targetTableNode, context, predicateExpression, resolvedPredicate, xsdElement);
    if (!new XPathContextualPredicateChecker(spec).check()) {
      throw new InvalidSchemaException(xsdElement);
    }
    XPpContextualPredicate xpathPredicate;
    try {
      xpathPredicate = new XPpContextualPredicate(predicateExpression, targetTableNode, getAssociationLink().getTNode());
    } catch (MalformedXPathPredicateException ex) {
      throw new InvalidSchemaException("Error in " + spec.getXsdElement(), ex);
    }
    if (xpathPredicate.getPredicateSpec().hasValidationItemPredicate()) {
      throw new InvalidSchemaException(CompilationMessages.get_Xpath_ValidationSearch_Forbidden(Severity.ERROR, xsdElement));
    }
    return xpathPredicate;
  }

  @Override
  protected SncSqlValidation setupSQLValidator(SchemaCompiler aCompiler) {
    return null;
  }

  @Override
  @SuppressWarnings("deprecation")
  public List<TNode> getReferedNodesInTargetTable(Adaptation aSourceRecord) {
    AdaptationTable targetTable = getTargetTable(AdaptationBridge.toCfContent(aSourceRecord));
    TNode targetTableNode = (TNode) targetTable.getTableNode();
    String predicateExpression = XPathExpressionUtils.extractPredicateExpression(getAssociationLink().getPredicate());
    List<String> atomicPaths = XPathPredicateParser.getAtomicPaths(predicateExpression);
    List<TNode> collector = new ArrayList<>();
    Iterator<String> ite = atomicPaths.iterator();
    while (ite.hasNext()) {
        String criterion = ite.next();
        Path atomicPath = Path.parse(criterion);
        TNode nodeInTargetTable = targetTableNode.getTNodeOrTableRefContainerOrNull(atomicPath);
        if (nodeInTargetTable == null) {
          continue;
        }
        collector.add(nodeInTargetTable);
    }
    return collector;
  }

}
