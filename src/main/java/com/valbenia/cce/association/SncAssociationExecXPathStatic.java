/*
 * Compiles an XPath-based association link. setup_core first requires a predicate on the link,
 * then setupPredicate resolves the target table from the path before '[', validates the bracketed
 * condition against that table and builds a contextual predicate from it. setupDependencies_core
 * later reuses the stored condition text and target table node to record dependencies, so it
 * depends on setup having run first. The getters return the stored results and ignore their record
 * arguments. Failures are reported to the compiler or context and signalled by returning false or
 * null.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.List;

/************************************************************************************************
 * Static compilation implementation of {@linkplain SncAssociationExecXPath}. Defines the behavior of a XPath-based association.
 ************************************************************************************************/

final class SncAssociationExecXPathStatic extends SncAssociationExecStatic<SncAssociationXPathLink> implements SncAssociationExecXPath
{

    /**
     * Built once during setup and shared by every source record, since getXPathPredicate hands
     * back this same instance whatever record it is given.
     */
    private XPpContextualPredicate xpathPredicate;
    /**
     * Holds only the condition inside the brackets. It is used both to build the predicate and to
     * parse atomic paths and values when dependencies are set up.
     */
    private String predicateExpression;
    /**
     * Stays null until setupDependencies_core has run.
     */
    private List<TNode> referedNodesInTargetTable;

    /************************************************************************************************
     * 
     * Constructor
     * 
     * @param aLink
     ************************************************************************************************/
    SncAssociationExecXPathStatic(SncAssociationXPathLink aLink)
    {
        super(aLink);
    }

    /************************************************************************************************
     * 
     * @see com.valbenia.cce.association.SncAssociationExecStatic#setup_core(com.valbenia.schema.SchemaNode,
     *      com.valbenia.schema.ValueFunctionContext)
     ************************************************************************************************/
    @Override
    public boolean setup_core(SchemaNode aNode, ValueFunctionContext aContext)
    {
        // The cast assumes the context is the implementation class. Any other ValueFunctionContext
        // would fail here with a ClassCastException.
        SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();

        // Predicate must be defined
        if (StringUtils.isEmpty(getAssociationLink().getPredicate()))
        {
            // The error is attached to the association's schema node so that the compilation
            // message points at it.
            compiler.addSpecificCompilationError(
                    (TNode) aNode,
                    CompilationMessages.get_Association_Error_XpathLink_Predicate_NotDefined(Severity.ERROR));

            return false;
        }


        // Each failure inside setupPredicate has already reported its own message, or flagged the
        // association function, so only the boolean is passed on.
        boolean ok = setupPredicate(aContext, compiler);

        if (!ok)
            return false;

        return true;
    }

    private boolean setupPredicate(ValueFunctionContext aContext, SchemaCompiler aCompiler)
    {
        // Find target table node
        TNode targetTableNode = (TNode) setupTargetTableNode(aContext, aCompiler);
        // The reason has already been reported by setupTargetTableNode, and the target table node
        // is left unset.
        if (targetTableNode == null)
            return false;

        // The table is stored before the predicate checks run, and setupDependencies_core later
        // reads it through getTargetTableNode.
        setTargetTableNode(targetTableNode);

        // Extract condition part from predicate ('criterion[category = 'Hot dogs']' => 'category = 'Hot dogs'')
        String rawPredicate = getAssociationLink().getPredicate();
        predicateExpression = XPathExpressionUtils.extractPredicateExpression(rawPredicate);
        // No substitution happens here, so the spec receives the same condition text as both the
        // expression and the resolved form.
        String resolvedPredicate = predicateExpression;

        // Check and generate predicate
        String xsdElement = "osd:association/xpathLink/predicate";
        // The xsdElement string names where the predicate came from, so that errors read, for
        // example, "Error in osd:association/xpathLink/predicate".
        XPathPredicateContextSpec spec = new XPathPredicateContextSpec(targetTableNode, aContext, predicateExpression, resolvedPredicate, xsdElement);
        // When the checker fails, no further message is added here.
        if (!new XPathContextualPredicateChecker(spec).check())
            return false;

        try
        {
            // The condition is compiled against the target table, with the association's own node
            // as the context for references that leave that table.
            xpathPredicate = new XPpContextualPredicate(predicateExpression, targetTableNode, this.getAssociationLink().getTNode());
        }
        catch (MalformedXPathPredicateException ex)
        {
            spec.getContext().addError("Error in " + spec.getXsdElement(), ex);
            return false;
        }

        // Check for presence of validation specific XPath functions (forbidden in associations)
        if (this.xpathPredicate.getPredicateSpec().hasValidationItemPredicate())
        {
            // This error is attached to the link's association node rather than to the node passed
            // to setup_core.
            aCompiler.addSpecificCompilationError(this.getAssociationLink().associationNode,
                    CompilationMessages.get_Xpath_ValidationSearch_Forbidden(Severity.ERROR, xsdElement));
            return false;
        }

        // Flag the association when the predicate is out of context
        if (spec.isPredicateOutOfContext())
            this.getAssociationFunction().setPredicateOutOfContext();

        // Success here means the target table is set and xpathPredicate is non-null.
        return true;
    }

    private SchemaNode setupTargetTableNode(ValueFunctionContext aContext, SchemaCompiler aCompiler)
    {
        String rawPredicate = this.getAssociationLink().getPredicate();
        // For "criterion[category = 'Hot dogs']" the index is 9, so the path parsed is
        // "criterion". A predicate without a bracket is parsed whole as the path.
        int bracketIndex = rawPredicate.indexOf('[');
        Path targetTablePath;
        if (bracketIndex == -1)
            targetTablePath = Path.parse(rawPredicate);
        else
            targetTablePath = Path.parse(rawPredicate.substring(0, bracketIndex));

        TNode startNode;
        // With no target dataset, the path is resolved from the association's own node. Otherwise
        // the compiler supplies the root node of the other dataset and dataspace.
        if (getTargetDataset(null) == null)
            startNode = this.getAssociationLink().getTNode();
        else
            startNode = aCompiler.getRootNodeForInterInstanceLink(
                    targetTablePath,
                    getTargetDataset(null),
                    getTargetDataspace(null),
                    aContext,
                    this.getAssociationFunction());
        // A missing start node only marks the association as having errors, and no message is
        // added here.
        if (startNode == null)
        {
            this.getAssociationFunction().setHasErrors();
            return null;
        }

        // Find target table, with specified name            
        List<TNode> tableNodes = startNode.selectNodes(targetTablePath, TNodeFilter.TABLE_NODE);
        // No table matched, so a second lookup with no filter tells a missing path apart from a
        // path that exists but is not a table.
        if (tableNodes.size() == 0)
        {
            // To discriminate empty node vs no node
            List<TNode> anyNodes = startNode.selectNodes(targetTablePath, TNodeFilter.ALWAYS_INCLUDE);
            // Each error message has two forms. The "Container" form is used when a target dataset
            // is set and also names that dataset.
            if (anyNodes.size() == 0)
            {
                if (getTargetDataset(null) == null)
                    aContext.addMessage(CompilationMessages.get_Association_Error_XpathLink_Path_NotExist(Severity.ERROR, targetTablePath.format()));
                else
                    aContext.addMessage(CompilationMessages.get_Association_Error_XpathLink_Path_Container_NotExist(
                            Severity.ERROR,
                            targetTablePath.format(),
                            getTargetDataset(null).getStringName()));
            }
            else
            {
                if (getTargetDataset(null) == null)
                    aContext.addMessage(CompilationMessages.get_Association_Error_XpathLink_Path_NotTable(Severity.ERROR, targetTablePath.format()));
                else
                    aContext.addMessage(CompilationMessages.get_Association_Error_XpathLink_Path_Container_NotTable(
                            Severity.ERROR,
                            targetTablePath.format(),
                            getTargetDataset(null).getStringName()));
            }
            return null;
        }
        // Several table nodes match the path, so no single target can be chosen.
        if (tableNodes.size() > 1)
        {
            if (getTargetDataset(null) == null)
                aContext.addMessage(CompilationMessages.get_Association_Error_XpathLink_Path_Ambiguous(Severity.ERROR, targetTablePath.format()));
            else
                aContext.addMessage(CompilationMessages.get_Association_Error_XpathLink_Path_Container_Ambiguous(
                        Severity.ERROR,
                        targetTablePath.format(),
                        getTargetDataset(null).getStringName()));
            return null;
        }

        // Exactly one table matched at this point, so index 0 is that table.
        return tableNodes.get(0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.valbenia.cce.association.SncAssociationExecStatic#setupDependencies_core(com.valbenia.cce.association.SncDependenciesDefinitionContext
     * )
     */
    @Override
    protected void setupDependencies_core(SncDependenciesDefinitionContext aContext)
    {
        // XPath dependency
        List<String> atomicPaths = XPathPredicateParser.getAtomicPaths(this.predicateExpression);
        // The atomic paths of the condition, such as "category" in the bracket example, are
        // resolved against the target table. The resulting nodes are kept for
        // getReferedNodesInTargetTable.
        this.referedNodesInTargetTable =
                getAssociationFunction().extractDependenciesFromNodesInTargetTable(
                        this.getAssociationLink().getContainerReference(),
                        this.getAssociationLink().getContainerHome(),
                        atomicPaths,
                        this.getTargetTableNode(),
                        aContext);

        // Local dependencies in XPath predicate
        List<String> atomicCriterionInSelectPredicate = XPathPredicateParser.getAtomicValues(this.predicateExpression);
        // The value operands of the condition are registered as dependencies on nodes of the
        // current table.
        getAssociationFunction().extractLocalDependenciesFromNodesInCurrentTable(atomicCriterionInSelectPredicate, aContext);

    }

    @Override
    protected SncSqlValidation setupSQLValidator(SchemaCompiler aCompiler)
    {
        // The compiler argument is not used, because SQL validation is built from the link and the
        // association function alone.
        return new SncSqlValidation_XPathLink(this.getAssociationLink(), this.getAssociationFunction());
    }

    /**
     * Returns the predicate associated to this link.
     * 
     * @param aSourceRecordOrNull
     *            the current record (with the source table schema)
     * @return the predicate associated to this link.
     */
    @Override
    public XPpContextualPredicate getXPathPredicate(ValueContextOnDataset aSourceRecordOrNull)
    {
        // The record argument is ignored, because the predicate is fixed at compile time. It is
        // null if setup failed before the predicate was built.
        return this.xpathPredicate;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.valbenia.cce.association.SncAssociationExecXPath#getReferedNodesInTargetTable(com.daldador.adaptation.Adaptation)
     */
    @Override
    public List<TNode> getReferedNodesInTargetTable(Adaptation aSourceRecord)
    {
        // The record is ignored here too. The result is null until setupDependencies_core has run.
        return this.referedNodesInTargetTable;
    }

}
