/*
 * Holds shared state and helpers for contexts that define the dependencies of one schema node
 * during schema compilation. The state is the node, two flags telling whether a local or an
 * explicit dependency type was set, a filter-out-of-context flag, and a set of computed fields
 * whose dependencies are resolved. checkComputedFieldWithDependencies decides whether a node is
 * such a field and records its terminal value node in that set. addDependenciesFromComputedField
 * forwards a computed field's local-modify links to addDependencyToModify. resolveNode finds a
 * node by path. When the path matches no node, or several, it reports an error to the compiler and
 * returns null.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.dependency.computedValue.CrdDependencyLink;
import com.daldador.base.text.Severity;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.cce.computedValue.ComputationRuleHolderBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.DependenciesDefinitionContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation common to DependencyDefinitionContext implementations.
 */
public abstract class DependenciesDefinitionContextAbstractImpl extends SchemaNodeContextAbstract implements DependenciesDefinitionContext
{
    /**
     * The node whose dependencies are being defined; getSchemaNode also returns it.
     */
    private final TNode tnode;

    /**
     * Starts true and changes only through setFilterOutOfContext.
     */
    private boolean isFilterOutOfContext = true;

    private boolean isLocalDependencyTypeSet = false;

    private boolean isExplicitDependencyTypeSet = false;

    /**
     * A set, so a computed field checked several times is kept once. Read back through
     * getUsedComputedFieldsWithDependencies.
     */
    private final Set<TNode> computedFieldsWithDependencies = new HashSet<TNode>();

    protected DependenciesDefinitionContextAbstractImpl(TNode tnode, SchemaCompiler aCompiler)
    {
        super(aCompiler);
        this.tnode = tnode;
    }

    protected final TNode getTNode()
    {
        return tnode;
    }

    @Override
    public final SchemaNode getSchemaNode()
    {
        return getTNode();
    }

    protected final boolean isFilterOutOfContext()
    {
        return isFilterOutOfContext;
    }

    protected final void setFilterOutOfContext(boolean isOut)
    {
        this.isFilterOutOfContext = isOut;
    }

    protected final void addDependenciesFromComputedField(TNode aComputedField)
    {
        ComputationRuleHolder valueFunctionHolder = aComputedField.getComputationRuleHolder();
        // Only resolved dependency links are read here.
        List<CrdDependencyLink> resolvedDependencies = ComputationRuleHolderBridge.getResolvedDependencies(valueFunctionHolder);
        if (resolvedDependencies.isEmpty())
            return;

        for (CrdDependencyLink link : resolvedDependencies)
        {
            TNode sourceNode = link.getTargetNode();

            // Only register local modify dependencies
            if (link.isDependencyToLocalModify())
            {
                // Links that are not local-modify dependencies are ignored.
                addDependencyToModify(sourceNode);
            }
        }
    }

    protected final boolean checkComputedFieldWithDependencies(TNode aNode)
    {
        // Non-computed nodes are rejected, as are table, select and association nodes below, and
        // none of them is recorded.
        if (!aNode.isValueComputed())
            return false;

        // Unvalued table nodes
        if (aNode.isTableNode())
            return false;

        // Unvalued select nodes
        if (aNode.isSelectNode())
            return false;

        // Unvalued association nodes
        if (aNode.isAssociationNode())
            return false;

        // aNode may be an Occurrence node (used in the contexte of a table)
        // Since the node only keep track of it's immediate children ac
        // cannot use it directly in order to get use dependencies
        // we need to get the node terminal value instead.
        TNode computedNode;
        if (aNode.isTerminalValue())
        {
            // Avoid useless recursive call when aNode is already a terminal value.
            computedNode = aNode;
        }
        else
        {
            // Occurrence nodes are replaced by their terminal value node, so both forms lead to
            // the same set entry.
            computedNode = aNode.getTerminalValueNode();
        }

        // The node might valued but its compiled values may be unresolved
        if (computedNode.getComputationRuleHolder().hasUnknownDependencies())
            return false;

        // Reached only when the terminal node's dependencies are all known.
        computedFieldsWithDependencies.add(computedNode);
        return true;
    }

    protected final TNode resolveTableNode(TNode startNode, Path aTablePath,
            AdaptationReference aContainerReference, HomeKey aHomeReference, SchemaCompiler aCompiler) {
        // Same as resolveNode with mustBeATableNode true, so table occurrence nodes are rejected.
        return resolveNode(startNode, aTablePath, aContainerReference, aHomeReference, aCompiler, true);
    }
    protected final TNode resolveNode(TNode startNode, Path aNodePath,
            AdaptationReference aContainerReference, HomeKey aHomeReferenceOrNull, SchemaCompiler aCompiler, boolean mustBeATableNode)
    {
        // With mustBeATableNode false, table occurrence nodes are accepted alongside table nodes.
        final List<TNode> tnodes = mustBeATableNode ? startNode.selectNodes(aNodePath, TNodeFilter.TABLE_NODE) : startNode.selectNodes(aNodePath, TNodeFilter::isTableNodeOrTableOccurrenceNode);
        if (tnodes.size() == 0)
        {
            // A second, unfiltered search separates a path that matches nothing from a path that
            // matches only nodes of the wrong kind.
            final List<TNode> anyNodes = startNode.selectNodes(aNodePath, TNodeFilter.ALWAYS_INCLUDE);
            if(anyNodes.size() == 0)
            {
                // With no home reference the intra-home message is used; otherwise the inter-home
                // message also names the home.
                if (aHomeReferenceOrNull == null)
                {
                    aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_IntraHome_Schema_NodePath_NotExist(
                            Severity.ERROR, aNodePath.format(), aContainerReference.getStringName()));
                }
                else
                {
                    aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_InterHome_Schema_NodePath_NotExist(
                            Severity.ERROR, aNodePath.format(), aContainerReference.getStringName(),
                            aHomeReferenceOrNull.getName()));
                }
            }
            else
            {
                // A "not a table" error is given only when a table node was required. Otherwise
                // the wrong-kind match is reported as a missing path.
                if(mustBeATableNode)
                {
                    if (aHomeReferenceOrNull == null)
                    {
                        aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_IntraHome_Schema_NodePath_NotTable(
                                Severity.ERROR, aNodePath.format(), aContainerReference.getStringName()));
                    }
                    else
                    {
                        aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_InterHome_Schema_NodePath_NotTable(
                                Severity.ERROR, aNodePath.format(), aContainerReference.getStringName(),
                                aHomeReferenceOrNull.getName()));
                    }
                }
                else
                {
                    if (aHomeReferenceOrNull == null)
                    {
                        aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_IntraHome_Schema_NodePath_NotExist(
                                Severity.ERROR, aNodePath.format(), aContainerReference.getStringName()));
                    }
                    else
                    {
                        aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_InterHome_Schema_NodePath_NotExist(
                                Severity.ERROR, aNodePath.format(), aContainerReference.getStringName(),
                                aHomeReferenceOrNull.getName()));
                    }
                }
            }
            // Callers get null after any error message and must check for it.
            return null;
        }
        // Example: a path matching two table nodes reports an ambiguity error and returns null
        // instead of picking one.
        if (tnodes.size() > 1)
        {
            if (aHomeReferenceOrNull == null)
            {
                aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_IntraHome_Schema_NodePath_Ambiguous(
                        Severity.ERROR, aNodePath.format(), aContainerReference.getStringName()));
            }
            else
            {
                aCompiler.addMessage(CompilationMessages.get_Facet_Dependency_InterHome_Schema_NodePath_Ambiguous(
                        Severity.ERROR, aNodePath.format(), aContainerReference.getStringName(),
                        aHomeReferenceOrNull.getName()));
            }
            return null;
        }
        // Exactly one node matched.
        return tnodes.get(0);
    }

    protected final boolean isLocalDependencyTypeSet()
    {
        return isLocalDependencyTypeSet;
    }

    protected final boolean isExplicitDependencyTypeSet()
    {
        return isExplicitDependencyTypeSet;
    }

    protected final void setLocalDependencyTypeSet(boolean isLocalDependencyTypeSet)
    {
        this.isLocalDependencyTypeSet = isLocalDependencyTypeSet;
    }

    protected final void setExplicitDependencyTypeSet(boolean isExplicitDependencyTypeSet)
    {
        this.isExplicitDependencyTypeSet = isExplicitDependencyTypeSet;
    }

    protected final Iterable<TNode> getUsedComputedFieldsWithDependencies()
    {
        return this.computedFieldsWithDependencies;
    }

    protected final SchemaNode getLocalNodeAt(Path aPath) {
        SchemaNode localNode = getTNode().getNode(aPath);
        // Throws IllegalArgumentException instead of returning null, unlike resolveNode.
        if (localNode == null)
            throw new IllegalArgumentException("Specified path is invalid: it does not refer to an existing node.");

        return localNode;
    }
}
