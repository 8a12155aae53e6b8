package com.daldador.base.schema.scripting;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.xpath.XPsConditionalSpec;
import com.daldador.adaptation.xpath.XPsExpressionSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.adaptation.xpath.XPxExpression;
import com.daldador.adaptation.xpath.jaxen.navigators.XPathNavigatorForFormulaCheckAtSchemaCompilation;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionFullySettableAtSchemaCompilation;
import com.daldador.base.schema.dependency.computedValue.ComputationRuleContextWithDependenciesImpl;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.saxpath.SAXPathException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A computation rule based on expressions valid in the context of the XPath
 * expression language.
 */
@EBXInternalAPI
public final class ScriptFunctionGeneric
        implements ComputationRuleWithDependencies, ValueFunctionFullySettableAtSchemaCompilation
{
    /**
     * The predicate stored in the beans.
     */
    private String predicate;

    /**
     * The compiled predicate expression.
     */
    private XPxExpression expression;

    @Override
    public Object getValue(ValueContext aValueContext)
    {
        // This requires that setup_stepE has compiled the expression. The expression is only set
        // once the predicate deserializes and passes isValidPredicate.
        try
        {
            return this.expression.evaluate(aValueContext);
        }
        catch (Exception ex)
        {
            // Only arithmetic failures, such as a division by zero wrapped as the cause, turn into
            // a null value. Each one is logged at debug level.
            if (ex.getCause() instanceof ArithmeticException)
            {
                VM.log.getKernelCategory().debug(
                                                 "Unable to resolve value of ["
                                                         + ((TNode) aValueContext.getNode()).toStringId() + " in "
                                                         + ((CfContent) aValueContext.getAdaptationInstance()).toFullLocationInRepository() + "] because of error "
                                                         + ex.getMessage() + ".");
                return null;
            }

            // The try block throws only unchecked exceptions, so this rethrow compiles without a
            // throws clause. Any non-arithmetic failure reaches the caller.
            throw ex;
        }
    }

    @Override
    public void setup(ComputationRuleWithDependenciesContext aContext)
    {
        SchemaNode currentNode = aContext.getSchemaNode();

        // The rule is only allowed on fields of a table record. Each check returns on its first
        // error, so at most one message is added here.
        if (!currentNode.isTableOccurrenceNode())
        {
            aContext.addMessage(CompilationMessages.get_Computation_Rule_NotTableOccurrenceNode(Severity.ERROR));
            return;
        }

        if (this.predicate == null)
        {
            aContext.addMessage(CompilationMessages.get_Computation_Rule_Predicate_Undefined(Severity.ERROR));
            return;
        }
    }

    @Override
    public void setup_stepE(SchemaNodeContext aContext)
    {
        // This assumes the compiler always passes its own context implementation, because the
        // table node and compiler are taken from it.
        ComputationRuleContextWithDependenciesImpl ctx = (ComputationRuleContextWithDependenciesImpl) aContext;
        TNode currentNode = ctx.getSchemaNode();
        SchemaCompiler schemaCompiler = ctx.getCompiler();

        try
        {
            // Predicate paths are resolved relative to the table holding the field, not to the
            // field itself.
            TNode containerNode = currentNode.getTableTNode();
            XPsSpecContext context = new XPsSpecContext(containerNode);

            // Deserialize the predicate
            XPsSpec spec = XPsConditionalSpec.deserialize(this.predicate, context);

            // Validate the predicate
            if (!isValidPredicate(spec))
            {
                // On this error the expression is not compiled, so getXPathExpression keeps
                // returning null.
                aContext.addMessage(CompilationMessages.get_Computation_Rule_Predicate_Malformed(Severity.ERROR));
                return;
            }

            // Compile the expression and validate that the paths are valid
            // with respect to the current table
            this.expression = ((XPsExpressionSpec) spec).compile(currentNode);
            // This must run after compile. checkPredicatePaths returns an empty list while the
            // expression is null.
            List<SchemaNode> referencedNodes = checkPredicatePaths(spec, ctx);

            // A final correctness check at schema compilation
            this.expression.checkAtSchemaCompilation(aContext);

            // Dependencies are registered only when the data set has no inheritance. Otherwise the
            // rule keeps no triggers.
            Schema schema = containerNode.getSchema();

            // ... the rule can only define triggers when inheritance is
            // disabled
            if (!schema.getInheritanceHolder().getDataSetInheritanceMode().isNone())
                return;

            // A result that depends on the clock changes without any referenced field changing, so
            // field dependencies are not registered.
            if (cannotDefineDependencies())
                return;

            // When here, add the prebuilt list of dependencies
            for (SchemaNode node : referencedNodes)
            {
                // Stop when the dependencies of the current node are ambiguous
                if (currentNode.getComputationRuleHolder()
                               .getDependencyType() == SdpDependencyType.UNKNOWN)
                    return;

                // If the dependency type becomes UNKNOWN partway through, nodes added before that
                // point stay registered.
                ctx.addDependencyToModify(node);
            }
        }
        catch (Exception ex)
        {
            // Unknown error.
            UserMessageRef userMessage = CompilationMessages.get_Computation_Rule_Invalid_UnknownCause(Severity.ERROR,
                                                                                   ex);
            // Any failure is logged and reported as a compilation error on the node. It is not
            // rethrown, so compilation continues.
            VM.log.kernelError("Computation rule defined on node [" + currentNode + "] is invalid.",
                               ex);
            schemaCompiler.addSpecificCompilationError(currentNode, userMessage);
        }
    }

    private boolean cannotDefineDependencies()
    {
        // This is a plain substring test on the serialized XPath text.
        String xPathExpression = expression.toXPathExpression();
        if (xPathExpression.contains("current-date()"))
            return true;
        if (xPathExpression.contains("current-dateTime()"))
            return true;
        if (xPathExpression.contains("current-time()"))
            return true;

        return false;
    }

    /**
     * Nothing is done at this step; all setup happens in setup_stepE.
     */
    @Override
    public void setup_stepG(SchemaNodeContext aContext)
    {
    }

    /**
     * Checks whether the paths in the predicate are valid.
     *
     * @param aPredicateSpec
     *            Predicate specification
     * @param aContext
     *            Context
     * @return List of referenced nodes
     * @throws SAXPathException
     *             exception
     */
    private List<SchemaNode> checkPredicatePaths(
            XPsSpec aPredicateSpec,
            SchemaNodeContext aContext) throws SAXPathException
    {
        // Without an expression, do nothing
        if (this.expression == null)
            return Collections.emptyList();

        TNode currentNode = (TNode) aContext.getSchemaNode();
        TNode containerTable = currentNode.getTableTNode();

        String xPathExpression = aPredicateSpec.toXPathExpression();

        // The expression is parsed again with a navigator meant for schema compilation, only to
        // extract its location paths.
        XPathNavigatorForFormulaCheckAtSchemaCompilation navigator = new XPathNavigatorForFormulaCheckAtSchemaCompilation();
        BaseXPath xpath = (BaseXPath) navigator.parseXPath(xPathExpression);

        // Extracting atomic paths
        List<String> atomicPaths = new ArrayList<String>();
        xpath.getPaths(atomicPaths);

        // Duplicates are removed, so a field used twice is checked and added once. Iteration
        // order, and so the order of the result, is unspecified.
        Set<String> paths = new HashSet<String>();
        paths.addAll(atomicPaths);

        // Validation
        List<SchemaNode> referencedNodes = new ArrayList<SchemaNode>();

        for (String criterion : paths)
        {
            Path atomicPath = Path.parse(criterion);
            // Paths that do not parse are skipped without a message.
            if (atomicPath == null)
                continue;

            // Find the node corresponding to the path
            SchemaNode targetNode = containerTable.getNode(atomicPath);
            // Paths that match no node of the table are skipped here without a message.
            if (targetNode == null)
                continue;

            // Check that the criterion is not targeting the current field
            if (currentNode.equals(targetNode))
            {
                // Path to the current node: error

                aContext.addMessage(CompilationMessages.get_Computation_Rule_Invalid_Field_Recursive(Severity.ERROR,
                                                                                 currentNode));

                // A self-reference reports an error and returns an empty list, so no dependency is
                // added.
                return Collections.emptyList();
            }

            // Check that we are in the same table -- sub-tables are not
            // allowed
            SchemaNode targetTableNode = targetNode.getTableNode();
            // A target with no table node passes this check. Only a different table is rejected.
            if (targetTableNode != null && !containerTable.equals(targetTableNode))
            {
                // The referenced node is outside the current table: error
                aContext.addMessage(CompilationMessages.get_Computation_Rule_Invalid_Field_OutsideTable(Severity.ERROR,
                                                                                    currentNode,
                                                                                    targetNode));

                return Collections.emptyList();
            }

            // Valid path, add it to the list
            referencedNodes.add(targetNode);
        }

        return referencedNodes;
    }

    /**
     * Performs an initial validation of the predicate.
     *
     * @param spec
     *            Predicate specification
     * @return true if the predicate is a condition, a formula or a literal
     */
    private boolean isValidPredicate(XPsSpec spec)
    {
        // Any other kind of spec, for example a bare path, is rejected as malformed.
        if (!spec.isConditionComponent() && !spec.isFormula() && !spec.isLiteral())
            return false;

        return true;
    }

    /**
     * Getter on the predicate.
     *
     * @return The predicate
     */
    public String getPredicate()
    {
        return this.predicate;
    }

    /**
     * Returns the compiled expression, or null if it is not compiled.
     *
     * @return The expression in XPath
     */
    public String getXPathExpression()
    {
        if (this.expression == null)
            return null;

        return this.expression.toXPathExpression();
    }

    /**
     * Setter on the predicate.
     *
     * @param aPredicate
     *            The predicate
     */
    public void setPredicate(String aPredicate)
    {
        this.predicate = aPredicate;
    }

    @Override
    public String getVersionTag()
    {
        // Calculate digest
        Digester digester = new Digester();
        // The tag depends only on the predicate text, not on whether it compiled.
        digester.digest(this.predicate);

        return digester.getVersionTag().toString();
    }
}
