/*
 * A facet whose bound is taken from another node's value, reached through a configured path.
 * During setupLastFeatures_stepB the path is resolved to a referred node and a relative path. The
 * target is rejected with a compile error if it is the node itself, a list, a complex node, in
 * another table, a table node seen from an instance node, or under a list outside the current
 * occurrence. Type checks follow. At validation, subclasses read the bound through
 * getReferredValue. setupDependencies_core registers the matching dependency, and digestFacet
 * digests the path before the subclass part.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.FacetDynamic;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetDynamic;

abstract class RtcFacetDynamic extends RtcFacet implements SchemaFacetDynamic {
    private Path valuePathOriginal = null;          // avec "self::"
    private Path relativePathToValue = null;        // c'est toujours un chemin relatif
    private TNode referredNode;
    
    protected RtcFacetDynamic(FacetDynamic facet, TNode aNode) {
        super(facet, aNode);
        valuePathOriginal = facet.getValuePathOriginal();
    }
 
    @Override
    protected void setupLastFeatures_stepB(SchemaCompiler aCompiler) {
   	 	super.setupLastFeatures_stepB(aCompiler);
        TNode tnode = getTNode();

        // With no path, referredNode and relativePathToValue stay null, so getReferredValue
        // returns null and no dependency is registered.
        if (valuePathOriginal == null) {
            return;
        }
        referredNode = tnode.getTNode(valuePathOriginal);

        if (valuePathOriginal.isRelative()) {
            relativePathToValue = valuePathOriginal;
        } else {
            // An absolute path is turned into a path relative to this node, which getReferredValue
            // uses for targets under lists.
            relativePathToValue = PathUtils.getRelativePathBetweenNode(tnode, referredNode);
        }

        // Each check stops at its first error, so a misconfigured path reports only one message.
        if (tnode.equals(referredNode)) {
            aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_Self(Severity.ERROR));
            return;
        }
        if (referredNode.isList()) {
            aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_List(Severity.ERROR, valuePathOriginal));
            return;
        }
        if (referredNode.isComplex()) {
            aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_Complex(Severity.ERROR, valuePathOriginal));
            return;
        }
        // When both nodes are in table records they must belong to the same table. A table-record
        // target seen from a non-table node is refused.
        if (tnode.isTableOccurrenceNode() && referredNode.isTableOccurrenceNode()) {
            if (!tnode.getTableNode().equals(referredNode.getTableNode())) {
                aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_NotSameTable(Severity.ERROR, valuePathOriginal));
                return;
            }
        } else if (referredNode.isTableOccurrenceNode()) {
            aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_InstanceNodeToTable(Severity.ERROR, valuePathOriginal));
            return;
        }
        if (referredNode.isUnderListInAdaptation() && !SchemaFacetDynamicCompilationHelper.isTargetNodeInSameOrParentOccurrence(tnode, referredNode)) {
            aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_AncestorList(Severity.ERROR, valuePathOriginal));
            return;
        }
        // Length facets need an integer target. Every other facet instead checks that the target
        // type is compatible with this node.
        if (this.isFacetLength() || this.isFacetMaxLength() || this.isFacetMinLength()) {
            Type targetType = referredNode.getType();
            if (!targetType.isSimpleType_Integer()) {
                aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Value_InvalidIntegerType(Severity.ERROR, valuePathOriginal));
            }
        } else {
            aCompiler.resolvePathAndCheckTypeCompatibility(tnode, valuePathOriginal);
        }
    }
    
    public final Path getPath() {
        return valuePathOriginal;
    }

    /**
     * A target under a list is read through the relative path from the given context, so the value
     * comes from the occurrence that context points at. Other targets are read directly by node.
     */
    protected final Object getReferredValue(ValueContext aContext) {
        if (referredNode == null) {
            return null;
        }
        if (referredNode.isUnderListInAdaptation()) {
            return aContext.getValue(relativePathToValue);
        }
        return aContext.getValue(referredNode);
    }

    protected final TNode getReferredNode() {
        return referredNode;
    }

    /**
     * Falls back to the raw path text when the path did not resolve to a node.
     */
    protected final String toDisplayStringOfReferredNode(DisplayPolicyImpl policy, ValueContextAbstract context) {
        if (referredNode == null) {
            return valuePathOriginal.format();
        }
        return policy.getSchemaNodeLabelOrName(referredNode);
    }

    @Override
    public Path getRelativePathToValue() {
        return relativePathToValue;
    }

    @Override
    protected void setupDependencies_core(SchemaCompiler aCompiler) {
        if(referredNode == null){
            return;
        }
        // For a computed target, the dependencies of the computation are registered instead of the
        // target itself.
        if (referredNode.isValueComputed()) {
            addDependenciesFromComputedField(referredNode);
            return;
        }
        // A target in another table needs a global-modify dependency; one in the same table only
        // needs a local one.
        if (this.getTNode().getTableTNode() != referredNode.getTableTNode()) {
            addDependencyToGlobalModify(referredNode);
        } else {
            addDependencyToLocalModify(this.getTNode(), referredNode);
        }
    }
    
    @Override
    protected final void digestFacet(Digester aDigester){
        // The formatted path is digested first, then whatever the subclass adds through
        // digestFacet_core.
        if (valuePathOriginal != null) {
            aDigester.digest(valuePathOriginal.format());
        }
        digestFacet_core(aDigester);
    }
    protected abstract void digestFacet_core(Digester aDigester);
}
