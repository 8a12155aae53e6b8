/*
 * Holds the compiled validation plan of one schema node: an ordered list of runtime facets built
 * from the node's type and occurrence bounds, plus flags derived from that list. setup_stepA fills
 * the list, and the later setup_step methods only act on what it produced: each lets error-free
 * facets finish their setup and then drops any facet carrying compilation errors. setup_stepJ also
 * sorts table constraints, computes the blocking flags and pushes set-level constraints into the
 * enclosing table node's plan. At runtime, lookups return the first facet of a kind, blocking
 * checks walk the value and its children and throw on the first error, and per-mode validator
 * needs are answered from precomputed flags. Plans of children and of the table node are reached
 * through getFacetsValidationPlan, so several results depend on those plans having been set up
 * first.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.VFrValidatorMode;
import com.daldador.base.misc.CollectionUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.FacetMaxLength;
import com.daldador.base.schema.definition.FacetMaxOccurs;
import com.daldador.base.schema.definition.FacetMinOccurs;
import com.daldador.base.schema.definition.FacetOnMandatoryField;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageWithDefault;
import com.daldador.base.validation.VlnValueState;
import com.daldador.test.TestExecutionMode;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncValidationSpec;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetLength;
import com.valbenia.schema.info.UniquenessConstraint;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps the single TNode given at construction; every branch below depends on that node's kind
 * (root, list, table node, table occurrence, linked, association, complex).
 */
public final class TNodeFacets {

    /**
     * Node whose facets and flags this plan holds.
     */
    private final TNode tnode;

    /**
     * Sorted by RtcFacetComparator in setup_stepA and pruned of facets with compilation errors
     * after each setup step. Every lookup scans it in that order, so "first match" follows the
     * comparator; setupLinkedFieldFacets appends clones without re-sorting.
     */
    private final List<RtcFacet> schemaFacets = new ArrayList<RtcFacet>();

    /**
     * Filled only on table nodes, through addRcsConstraint, by the plans of fields and association
     * nodes during their setup_stepJ; appended after the table's own facets in
     * computeFacetsOnTableContainer.
     */
    private final List<RtcConstraintOnTableContainer> tableNodeRcsFacets = new ArrayList<RtcConstraintOnTableContainer>(); 
    /**
     * Filled in setup_stepJ with facets whose table constraint is not a
     * ConstraintOnTableWithRecordLevelCheck.
     */
    private final List<RtcFacetOnTableContainer> constraintsOnTableWithoutRecordLevelCheck = new ArrayList<RtcFacetOnTableContainer>(); 
    /**
     * Filled in setup_stepJ with facets whose table constraint is a
     * ConstraintOnTableWithRecordLevelCheck.
     */
    private final List<RtcFacetOnTableContainer> constraintsOnTableWithRecordLevelCheck = new ArrayList<RtcFacetOnTableContainer>(); 

    /**
     * One flag per validation mode, all false until setup_needsPerValueValidator runs;
     * needsPerValueValidator(mode) only reads them.
     */
    private boolean needsPerValueValidator;
    private boolean needsPerValueValidatorOnTheFly;
    private boolean needsPerValueValidatorOnStructuralConstraints;
    private boolean needsPerValueValidatorOnBlockingConstraints;
    private boolean needsPerValueValidatorOnUserInputs;
    private boolean needsPerValueValidatorOnTransientValidation;

    /**
     * True when at least one facet of this node runs in blocking validation mode; set in
     * setup_stepJ after pruning.
     */
    private boolean hasBlockingConstraintsLocally;
    /**
     * On a table node, true when a blocking table constraint is checkable at user input; a table
     * occurrence node copies the table node's value.
     */
    private boolean hasBlockingTableConstraintsWithRecordLevelCheck;
    /**
     * True only on a table node holding at least one table-constraint facet; set last in
     * setup_stepJ.
     */
    private boolean hasConstraintsOnTable;

    /**
     * The plan is empty until setup_stepA runs.
     */
    public TNodeFacets(TNode aNode) {
        tnode = aNode;
    }

    /**
     * Returns the iterator of the internal list itself, so callers see the current sorted and
     * pruned order.
     */
    public final java.util.Iterator<RtcFacet> getFacets() {
        return schemaFacets.iterator();
    }

    /**
     * Exposes the same facets typed as SchemaFacet, through the list returned by
     * CollectionUtils.unmodifiableListOrNull.
     */
    public final java.util.Iterator<SchemaFacet> getSchemaFacets() {
        List<SchemaFacet> facets = CollectionUtils.unmodifiableListOrNull(schemaFacets);
        return facets.iterator();
    }

    /**
     * Like the lookups that follow, scans the plan in order and returns the first facet whose type
     * predicate holds, cast to its concrete class, or null when none matches.
     */
    public RtcFacetBoundary getFacetBoundaryMaxExclusive() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetBoundaryMaxExclusive()) {
                return (RtcFacetBoundary) facet;
            }
        }
        return null;
    }

    public RtcFacetBoundary getFacetBoundaryMaxInclusive() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetBoundaryMaxInclusive()) {
                return (RtcFacetBoundary) facet;
            }
        }
        return null;
    }

    public RtcFacetBoundary getFacetBoundaryMinExclusive() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetBoundaryMinExclusive()) {
                return (RtcFacetBoundary) facet;
            }
        }
        return null;
    }

    public RtcFacetBoundary getFacetBoundaryMinInclusive() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetBoundaryMinInclusive()) {
                return (RtcFacetBoundary) facet;
            }
        }
        return null;
    }

    public RtcFacetPattern getFacetPattern() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetPattern()) {
                return (RtcFacetPattern) facet;
            }
        }
        return null;
    }

    public RtcFacetPatternEmail getFacetPatternEmail() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetPatternEmail()) {
                return (RtcFacetPatternEmail) facet;
            }
        }
        return null;
    }

    public RtcFacetEnumeration getFacetEnumeration() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetEnumeration()) {
                return (RtcFacetEnumeration) facet;
            }
        }
        return null;
    }

    /**
     * Returns the matching facet typed as SchemaFacet, without a cast to a concrete class.
     */
    public SchemaFacet getFacetNomenclature() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isEnumerationNomenclature()) {
                return facet;
            }
        }
        return null;
    }

    /**
     * Matches on the runtime class rather than a predicate and returns the enumeration constraint
     * held by the first RtcFacetGenericOnEnumeration, not the facet itself.
     */
    public <T> ConstraintEnumeration<T> getFacetEnumerationConstraint() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet instanceof RtcFacetGenericOnEnumeration) {
                return ((RtcFacetGenericOnEnumeration) facet).getConstraintEnumeration();
            }
        }
        return null;
    }

    public RtcFacetExcludeSegment getFacetExcludeSegment() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetExcludeSegment()) {
                return (RtcFacetExcludeSegment) facet;
            }
        }
        return null;
    }

    public RtcFacetExcludeValue getFacetExcludeValue() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetExcludeValue()) {
                return (RtcFacetExcludeValue) facet;
            }
        }
        return null;
    }

    public RtcFacetFractionDigits getFacetFractionDigits() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetFractionDigits()) {
                return (RtcFacetFractionDigits) facet;
            }
        }
        return null;
    }

    /**
     * @return an OSD or an XS Facet Length.
     */
    public RtcFacetLengthBound getFacetLength() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetLength()) {
                return (RtcFacetLengthBound) facet;
            }
        }
        return null;
    }

    /**
     * The XS length facet, declared in the XS schema!
     * @return an XSD Facet Length only, or null.
     */
    public SchemaFacetLength getFacetXsLength() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            // Differs from getFacetLength only by skipping facets whose definition is flagged
            // isOSDExtension.
            if (facet.isFacetLength() && !facet.getFacetDefinition().isOSDExtension()) {
                return (RtcFacetLengthBound) facet;
            }
        }
        return null;
    }

    /**
     * @return an OSD or an XS Facet MaxLength.
     */
    public RtcFacetLengthBound getFacetMaxLength() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetMaxLength()) {
                return (RtcFacetLengthBound) facet;
            }
        }
        return null;
    }

    /**
     * @return an XS Facet MaxLength declared in the XS schema.
     */
    public RtcFacetLengthBound getFacetXsMaxLength() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            // Same filter as getFacetXsLength: a maxLength facet whose definition is flagged
            // isOSDExtension is passed over in favour of a later one.
            if (facet.isFacetMaxLength() && !facet.getFacetDefinition().isOSDExtension()) {
                return (RtcFacetLengthBound) facet;
            }
        }
        return null;
    }

    /**
     * @return an OSD or an XS Facet MinLength.
     */
    public RtcFacetLengthBound getFacetMinLength() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetMinLength()) {
                return (RtcFacetLengthBound) facet;
            }
        }
        return null;
    }

    /**
     * Collects every facet exposing a non-null ConstraintOnNull into a fresh list, which is empty
     * rather than null when none match.
     */
    public List<RtcFacet> getFacetsOnNull() {
        List<RtcFacet> facets = new ArrayList<RtcFacet>();
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            ConstraintOnNull constraintOnNull = facet.getConstraintOnNull();
            if (constraintOnNull != null) {
                facets.add(facet);
            }
        }
        return facets;
    }

    public RtcFacetOResource getFacetOResource() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetOResource()) {
                return (RtcFacetOResource) facet;
            }
        }
        return null;
    }

    public RtcFacetOnMandatoryField getFacetOnMandatoryField() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetOnMandatoryField()) {
                return (RtcFacetOnMandatoryField) facet;
            }
        }
        return null;
    }

    public RtcFacetMinOccurs getFacetMinOccurs() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetMinOccurs()) {
                return (RtcFacetMinOccurs) facet;
            }
        }
        return null;
    }

    public RtcFacetMaxOccurs getFacetMaxOccurs() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetMaxOccurs()) {
                return (RtcFacetMaxOccurs) facet;
            }
        }
        return null;
    }

    public RtcFacetOnTableReference getFacetTableRef() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isEnumerationTableRef()) {
                return (RtcFacetOnTableReference) facet;
            }
        }
        return null;
    }

    public RtcFacetTotalDigits getFacetTotalDigits() {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetTotalDigits()) {
                return (RtcFacetTotalDigits) facet;
            }
        }
        return null;
    }

    /**
     * Returns every RtcFacetGeneric instance in plan order; the list is new on each call and may
     * be empty.
     */
    public List<RtcFacet> getFacetsGeneric() {
        List<RtcFacet> facets = new ArrayList<RtcFacet>();
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet instanceof RtcFacetGeneric) {
                facets.add(facet);
            }
        }
        return facets;
    }

    /**
     * Answers null on non-list nodes even if such a facet is present in the plan.
     */
    public RtcFacetUniqueOnList getFacetUniqueOnList() {
        if (!tnode.isList()) {
            return null;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet instanceof RtcFacetUniqueOnList) {
                return (RtcFacetUniqueOnList) facet;
            }
        }
        return null;
    }

    /**
     * Returns null, never an empty list, when the node is neither a table node nor an aggregated
     * list, or when nothing qualifies. A unique-on-list facet counts as a constraint itself, while
     * a table-constraint facet contributes only its uniqueness constraint, if it has one. Example:
     * one unique-on-list facet plus two table constraints, one of them without uniqueness, gives a
     * read-only list of two.
     */
    public List<UniquenessConstraint> getUniquenessConstraints() {
        if (!tnode.isTableNode() && !tnode.isAggregatedList()) {
            return null;
        }
        List<UniquenessConstraint> constraints = new ArrayList<UniquenessConstraint>();
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (!facet.isFacetConstraintOnTable() && !facet.isFacetUniqueOnList()) {
                continue;
            }
            if (facet.isFacetUniqueOnList()) {
                RtcFacetUniqueOnList facetUnique = (RtcFacetUniqueOnList) facet;
                constraints.add(facetUnique);
                continue;
            }
            // Facets flagged as table constraints are handled here as RtcFacetGeneric to reach
            // their uniqueness part.
            RtcFacetGeneric facetGeneric = (RtcFacetGeneric) facet;
            RtcFacetUniqueOnTable uniquenessConstraint = facetGeneric.getUniquenessConstraint();
            if (uniquenessConstraint == null) {
                continue;
            }
            constraints.add(uniquenessConstraint);
        }
        if (constraints.isEmpty()) {
            return null;
        }
        return Collections.unmodifiableList(constraints);
    }

    /**
     * Applies the same selection as getUniquenessConstraints but stops at the first hit, so it is
     * true exactly when that method would return a non-null list.
     */
    public boolean hasUniquenessConstraint() {
        if (!tnode.isTableNode() && !tnode.isAggregatedList()) {
            return false;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (!facet.isFacetConstraintOnTable() && !facet.isFacetUniqueOnList()) {
                continue;
            }
            if (facet.isFacetUniqueOnList()) {
                return true;
            }
            RtcFacetGeneric facetGeneric = (RtcFacetGeneric) facet;
            RtcFacetUniqueOnTable uniquenessConstraint = facetGeneric.getUniquenessConstraint();
            if (null != uniquenessConstraint) {
                return true;
            }
        }
        return false;
    }

    public int getFacetsQuantity() {
        return schemaFacets.size();
    }

    public boolean hasSchemaFacets() {
        return !schemaFacets.isEmpty();
    }

    /*   S E T U P   */

    private void setupHasBlockingConstraintsLocally() {
        // Reset first, so a repeated call reflects the current pruned plan; the loop stops at the
        // first blocking facet.
        hasBlockingConstraintsLocally = false;
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isBlockingValidationMode()) {
                hasBlockingConstraintsLocally = true;
                break;
            }
        }
    }

    /**
     * Only table nodes can have this flag set; other nodes reset it without scanning.
     */
    private void setupHasConstraintsOnTable() {
        if (!tnode.isTableNode()) {
            hasConstraintsOnTable = false;
            return;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetConstraintOnTable()) {
                hasConstraintsOnTable = true;
                return;
            }
        }
        hasConstraintsOnTable = false;
    }

    /**
     * A table occurrence node reads the table node's field as it stands, so the value is only
     * meaningful if that table plan's setup_stepJ has already run.
     */
    private void setupHasBlockingTableConstraintsWithRecordLevelCheck() {
        hasBlockingTableConstraintsWithRecordLevelCheck = false;
        if (tnode.isTableOccurrenceNode()) {
            TNodeFacets tableValidationPlan = tnode.getTableNode().getFacetsValidationPlan();
            hasBlockingTableConstraintsWithRecordLevelCheck = tableValidationPlan.hasBlockingTableConstraintsWithRecordLevelCheck;
            return;
        }
        if (!tnode.isTableNode()) {
            return;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            // Counts only a facet that is both a table constraint and checkable at user input, and
            // that is also in blocking mode.
            if (facet.isFacetConstraintOnTable() && facet.isFacetConstraintOnTableCheckableAtUserInput()) {
                if (facet.isBlockingValidationMode()) {
                    hasBlockingTableConstraintsWithRecordLevelCheck = true;
                    break;
                }
            }
        }
    }

    /**
     * Checks this node's local flag, then the local flags of direct children only; for a table
     * node the children are those of the occurrence root. Deeper descendants are reached by the
     * recursion in checkBlockingConstraintsOnNewValueSet_single, since each level calls this
     * method on its own children.
     */
    public boolean hasBlockingConstraints() {
        if (hasBlockingConstraintsLocally) {
            return true;
        }
        TNode[] children;
        if (tnode.isTableNode()) {
            children = ((TNode) tnode.getTableOccurrenceRootNode()).getChildren();
        } else {
            children = tnode.getChildren();
        }
        if (children == null) {
            return false;
        }
        for (int i = 0; i < children.length; i++) {
            TNode childNode = children[i];
            TNodeFacets childFacets = childNode.getFacetsValidationPlan();
            if (childFacets.hasBlockingConstraintsLocally) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBlockingTableConstraintsWithRecordLevelCheck() {
        return hasBlockingTableConstraintsWithRecordLevelCheck;
    }

    public boolean hasConstraintsOnTable() {
        return hasConstraintsOnTable;
    }

    /**
     * Entry point for checking blocking constraints on a value about to be set. Null values and
     * VlnValueState markers are not checked. The value is checked against the node's type before
     * any facet runs, and the caller's context is wrapped for this node; each child level wraps it
     * again for its own node.
     */
    final public void checkBlockingConstraintsOnNewValueSet(Object aValue, ValueContextAbstract aContext)
    throws ConstraintViolationException {
        if (aValue == null) {
            return;
        }
        if (aValue instanceof VlnValueState) {
            return;
        }
        tnode.checkCompatibleTypeInstance(aValue);
        ValueContextForValidationOnValueContext validationContext = new ValueContextForValidationOnValueContext(aContext, tnode);
        // A list value is checked element by element, with one shared wrapped context.
        if (tnode.isList()) {
            checkBlockingConstraintsOnNewValueSet_list((List<?>) aValue, validationContext);
        } else {
            checkBlockingConstraintsOnNewValueSet_single(aValue, validationContext);
        }
    }

    private void checkBlockingConstraintsOnNewValueSet_list(List<?> aList, ValueContextForValidationOnValueContext validationContext)
    throws ConstraintViolationException {
        java.util.Iterator<?> it = aList.iterator();
        while (it.hasNext()) {
            checkBlockingConstraintsOnNewValueSet_single(it.next(), validationContext);
        }
    }

    /**
     * Runs the local blocking facets first, then descends. Only children whose plan reports
     * blocking constraints are read, with executeRead taking this value as the parent.
     */
    private void checkBlockingConstraintsOnNewValueSet_single(Object aValue, ValueContextForValidationOnValueContext validationContext)
    throws ConstraintViolationException {
        checkBlockingConstraintsOnNewValueSet_local(aValue, validationContext);
        TNode[] children = tnode.getChildren();
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            TNode childNode = children[i];
            TNodeFacets childFacets = childNode.getFacetsValidationPlan();
            if (childFacets.hasBlockingConstraints()) {
                Object childValue = childNode.executeRead(aValue);
                // The child's public entry point is used, so it repeats the null and VlnValueState
                // skip and the type check for the child value.
                childFacets.checkBlockingConstraintsOnNewValueSet(childValue, validationContext);
            }
        }
    }

    /**
     * Stops at the first facet that leaves errors on the node: the message of the first ERROR item
     * becomes a ConstraintViolationException naming this node and that facet, and later facets are
     * not run.
     */
    private void checkBlockingConstraintsOnNewValueSet_local(Object aValue, ValueContextForValidationOnValueContext validationContext)
    throws ConstraintViolationException {
        if (! hasBlockingConstraintsLocally) {
            return;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (! facet.isBlockingValidationMode()) {
                continue;
            }
            if (facet.isWorkingOnInternalIccValue()) {
                // Facets working on internal values get the value converted through the
                // list-element adapter, so for list nodes each element is converted separately.
                Object internalIccValue = tnode.getIccAdapterForListElement().convertExternalValueOrNullToInternalIccValue(aValue);
                facet.checkOccurrence(internalIccValue, validationContext);
            } else {
                facet.checkOccurrence(aValue, validationContext);
            }
            if (validationContext.hasErrorsOnNode()) {
                ValidationReport result = validationContext.getValidationResult();
                // The try-with-resources block closes the iterator while the exception built
                // inside it propagates.
                try (ValidationReportItemIterator iterator = result.getItemsOfSeverity(Severity.ERROR);) {
                    throw new ConstraintViolationException(iterator.nextItem().getMessage(), tnode, facet);
                }
            }
        }
    }

    /**
     * Valid only on a table node and throws IllegalStateException otherwise. Each qualifying
     * facet, meaning one checkable at user input and in blocking mode, gets a fresh record
     * context, so errors found by one facet are never attributed to another; the first error
     * raises a ConstraintViolationException.
     */
    public void checkBlockingTableConstraintsWithRecordLevelCheck(ValueContext aContext) {
        if (!tnode.isTableNode()) {
            throw new java.lang.IllegalStateException("This method must be called only on a table  node.");
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (!facet.isFacetConstraintOnTableCheckableAtUserInput()) {
                continue;
            }
            if (!facet.isBlockingValidationMode()) {
                continue;
            }
            // A facet checkable at user input is handled here as RtcFacetGeneric to run
            // checkRecord.
            RtcFacetGeneric constraintOnTable = (RtcFacetGeneric) facet;
            ValueContextForValidationOnRecordValueContext recordContext = new ValueContextForValidationOnRecordValueContext(aContext);
            constraintOnTable.checkRecord(recordContext);
            if (recordContext.hasErrors()) {
                ValidationReport result = recordContext.getValidationResult();
                try (ValidationReportItemIterator iterator = result.getItemsOfSeverity(Severity.ERROR);) {
                    throw new ConstraintViolationException(iterator.nextItem().getMessage(), tnode, facet);
                }
            }
        }
    }

    /**
     * First setup step: turns the type's facet definitions into runtime facets. Any early return
     * leaves schemaFacets unchanged, which means empty on a first run. Selection and association
     * nodes declaring facets get a warning and no facets. The special key, name and color types
     * accept only built-in or generic facets. At most one enumeration and one unique-on-list facet
     * are allowed. Linked nodes get a warning and no facets at all when they declare non-built-in
     * facets.
     */
    public void setup_stepA(SchemaCompiler aCompiler) {
        Type type = tnode.getType();
        List<RtcFacet> facetsInPlan = new ArrayList<RtcFacet>();
        RtcFacetFactory factory = new RtcFacetFactory(tnode, aCompiler);
        java.util.Iterator<Facet> facetsIterator = TypeBridge.getFacetsIterator(type);
        // The warning is only emitted when the type actually declares facets.
        if (facetsIterator.hasNext()) {
            // Facets are ignored on selection and association nodes.
            if (tnode.isSelectNode() || tnode.isAssociationNode()) {
                aCompiler.addMessage(tnode, CompilationMessages.get_Facet_Ignored_SelectionOrAssociationNode(Severity.WARNING));
                return;
            }
        }
        boolean isLinkedNodeWithFacets = false;
        int enumerationQuantity = 0;
        int uniqueQuantity = 0;
        while (facetsIterator.hasNext()) {
            Facet facet = facetsIterator.next();

            // The first disallowed facet on these types produces an error and aborts the whole
            // step.
            if (type.isSimpleType_DataspaceKey() || type.isSimpleType_DatasetName() || type.isSimpleType_Color()) {
                if (!facet.isBuiltInFacetOnType() && !facet.isFacetGeneric()) {
                    aCompiler.addMessage(tnode, CompilationMessages.get_Type_Property_Facets_NotAllowedOnType(Severity.ERROR, "osd:" + tnode.getXsTypeName().getNameWithoutPrefix()));
                    return;
                }
            }
            // Example: the second enumeration met brings the count to 2, which reports an error
            // and aborts the step.
            if (facet.isFacetEnumeration()) {
                enumerationQuantity++;
                if (enumerationQuantity > 1) {
                    aCompiler.addMessage(tnode, CompilationMessages.get_FacetEnum_Definition_Many_Error(Severity.ERROR));
                    return;
                }
            }

            if (facet.isFacetUniqueOnList()) {
                uniqueQuantity++;
                if (uniqueQuantity > 1) {
                    aCompiler.addMessage(tnode, CompilationMessages.get_FacetUniqueInList_Declaration_Duplicated(Severity.ERROR));
                    return;
                }
            }

            // The facet is skipped but the loop continues, so duplicate enumeration or uniqueness
            // declarations are still detected on linked nodes.
            if (tnode.isLinkedNode() && ! facet.isBuiltInFacetOnType()) {
                isLinkedNodeWithFacets = true;
                continue;
            }
            addFacet(facet, factory, facetsInPlan, aCompiler);
        }

        // The return comes before the copy into schemaFacets, so built-in facets already added for
        // a linked node are discarded too.
        if (isLinkedNodeWithFacets) {
            aCompiler.addMessage(tnode, CompilationMessages.get_Facet_Ignored_LinkedField(Severity.WARNING));
            return;
        }

        addDefaultMaxLengthForHVForced(aCompiler, type, facetsInPlan, factory);

        // Min/Max occurs are not considered on the Root node.
        convertMinMaxOccursToFacets(facetsInPlan, factory, aCompiler);
        // An empty result keeps the previous content of schemaFacets.
        if (facetsInPlan.isEmpty()) {
            return;
        }
        // The sort fixes the order that every lookup and check later follows.
        java.util.Collections.sort(facetsInPlan, RtcFacetComparator.SINGLETON);
        schemaFacets.clear();
        schemaFacets.addAll(facetsInPlan);
    }

    /**
     * Adds a default max length on strings and URIs without an XS length or max length,
     * when HV mode is forced for the schema.
     */
    private void addDefaultMaxLengthForHVForced(SchemaCompiler aCompiler, Type type, List<RtcFacet> facetsInPlan, RtcFacetFactory factory) {
        // Runs only when TestExecutionMode reports HV for the schema, the node's value is not
        // computed, and the type is a string or anyURI with neither an XS maxLength nor an XS
        // length. The default limit is 256; text types use the smaller of 2048 and the database's
        // maximum varchar length. Example: a limit of 4000 gives 2048, and a limit of 1000 gives
        // 1000.
        if (!com.daldador.test.TestExecutionMode.isHV_ForSchema(aCompiler.getSchema())) {
            return;
        }
        if (tnode.isValueComputed()) {
            return;
        }
        // The empty branch lets string and anyURI types through and returns for all other types.
        if (type.isSimpleType_String() || type.isSimpleType_AnyURI()) {
            //
        } else {
            return;
        }
        if (null != TypeBridge.getFacetXsMaxLength(type)) {
            return;
        }
        if (null != TypeBridge.getFacetXsLength(type)) {
            return;
        }
        Integer maxLength = 256;
        if (type.isSimpleType_Text()) {
            int maxVarcharLength = aCompiler.getTargetRepository().getCache().getStorage().getRdbStoreOrNull().getDatabasePolicy().getMaxVarcharLength();
            maxLength = Math.min(2048, maxVarcharLength);
        }
        FacetMaxLength facet = FacetBridge.createFacetMaxLength(type, maxLength);
        addFacet(facet, factory, facetsInPlan, aCompiler);
    }

    /**
     * Turns occurrence bounds into facets, except on the root or when min-occurs checking is
     * disabled in the schema's validation properties. A single-valued node gets a mandatory-field
     * facet only when minOccurs is exactly 1. Lists and tables get a minOccurs facet when
     * minOccurs is above 0, and a maxOccurs facet only for bounds from 2 to Integer.MAX_VALUE
     * minus 1. Example: maxOccurs 5 yields a facet whose message carries 5, while 1 or unbounded
     * yields none.
     */
    private void convertMinMaxOccursToFacets(List<RtcFacet> facetsInPlan, RtcFacetFactory factory, SchemaCompiler aCompiler) {
        if (tnode.isRoot()) {
            return;
        }
        if (tnode.getSchema().getValidationProperties().isDisableMinOccursCheck()) {
            return;
        }
        if (!tnode.isList() && !tnode.isTableNode()) {
            if (tnode.getMinOccurs() == 1) {
                Facet facet = new FacetOnMandatoryField(tnode.getType().getMandatoryErrorMessage());
                addFacet(facet, factory, facetsInPlan, aCompiler);
            }
            return;
        }
        if (tnode.getMinOccurs() > 0) {
            // The minOccurs value is formatted with formatMaxOccursValue for the message.
            UserMessageRef userMessageRef = CompilationMessages.get_Type_Value_MinOccurs_LessThan(Severity.ERROR, XsFormats.SINGLETON.formatMaxOccursValue(tnode.getMinOccurs()));
            Facet facet = new FacetMinOccurs(new UserMessageWithDefault(userMessageRef));
            addFacet(facet, factory, facetsInPlan, aCompiler);
        }
        int maxOccurs = tnode.getMaxOccurs();
        if (maxOccurs <= 1) {
            return;
        }
        // Integer.MAX_VALUE is the unbounded case, which has no upper limit to check.
        if (maxOccurs == Integer.MAX_VALUE) {
            return;
        }
        UserMessageRef userMessageRef = CompilationMessages.get_Type_Value_MaxOccurs_MoreThan(Severity.ERROR, XsFormats.SINGLETON.formatMaxOccursValue(maxOccurs));
        Facet facet = new FacetMaxOccurs(new UserMessageWithDefault(userMessageRef));
        addFacet(facet, factory, facetsInPlan, aCompiler);
    }

    /**
     * Binds the definition to this node before the factory visits it. The factory holds the result
     * of its latest visit, so getRtcFacet must be read right after accept, before the same factory
     * handles another facet.
     */
    private void addFacet(Facet aFacet, RtcFacetFactory aFactory, List<RtcFacet> facetsInPlan, SchemaCompiler aCompiler) {
        aFacet.setup_basic(tnode, aCompiler);
        aFacet.accept(aFactory);
        facetsInPlan.add(aFactory.getRtcFacet());
    }

    /**
     * Checks the resource facet, then, for each error-free facet, binds the runtime facet to this
     * node and runs its step-B setup, and finally drops facets that now carry errors.
     */
    public void setup_stepB(SchemaCompiler aCompiler) {
        checkResourceFacet(aCompiler);
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.hasCompilationErrors()) {
                continue;
            }
            facet.setup_basic(tnode, aCompiler);
            facet.setupLastFeatures_stepB(aCompiler);
        }
        cleanUpValidationPlan(aCompiler);
    }

    /**
     * This step only prunes facets that carry compilation errors.
     */
    public void setup_stepE(SchemaCompiler aCompiler) {
        cleanUpValidationPlan(aCompiler);
    }

    /**
     * A non-linked node of external resource type must carry an OResource facet; if it lacks one,
     * an error is reported and the plan is left unchanged.
     */
    private void checkResourceFacet(SchemaCompiler aCompiler) {
        if (tnode.getType().isSimpleType_ResourceExternal()) {
            if (!tnode.isLinkedNode()) {
                if (getFacetOResource() == null) {
                    aCompiler.addMessage(CompilationMessages.get_Type_Resource_FacetMissing(Severity.ERROR));
                }
            }
        }
    }

    /**
     * Removes the built-in total digits facets on BigDecimal types,
     * except on a field of a mapped table.
     */
    private void cleanUpDefaultFacetTotalDigitsForSemanticMode(SchemaCompiler aCompiler) {
        // Applies to BigDecimal types only. The facets are kept on a table-occurrence field whose
        // value is not terminal-computed and whose table mapping defines a mapped table. Otherwise
        // every facet whose definition is both built-in and a total-digits facet is removed, and
        // other facets keep their order.
        if (!tnode.getType().isSimpleType_BigDecimal()) {
            return;
        }
        if (tnode.isTableOccurrenceNode()) {
            if (!tnode.isTerminalValueComputed()) {
                SqsTableMapping tableMapping = tnode.getTableMapping();
                if (tableMapping.isDefiningMappedTable()) {
                    return;
                }
            }
        }
        List<RtcFacet> tmpFacets = new ArrayList<RtcFacet>(schemaFacets.size());
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            Facet facetDefinition = facet.getFacetDefinition();
            if (facetDefinition.isBuiltInFacetOnType() && facetDefinition.isFacetTotalDigits()) {
                continue;
            }
            tmpFacets.add(facet);
        }
        // Both branches leave schemaFacets holding exactly the kept facets.
        if (tmpFacets.isEmpty()) {
            schemaFacets.clear();
        } else {
            schemaFacets.clear();
            schemaFacets.addAll(tmpFacets);
        }
    }

    /**
     * The total-digits cleanup and the linked-field enumeration clones come first, so the clones
     * also receive their step-G setup in the loop; the plan is pruned at the end.
     */
    public void setup_stepG(SchemaCompiler aCompiler) {
        cleanUpDefaultFacetTotalDigitsForSemanticMode(aCompiler);
        setupLinkedFieldFacets(aCompiler);
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.hasCompilationErrors()) {
                continue;
            }
            facet.setupLastFeatures_stepG(aCompiler);
        }
        cleanUpValidationPlan(aCompiler);
    }

    /**
     * Runs step-H setup on error-free facets, then prunes facets that gained errors.
     */
    public void setup_stepH(SchemaCompiler aCompiler) {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.hasCompilationErrors()) {
                continue;
            }
            facet.setupLastFeatures_stepH(aCompiler);
        }
        cleanUpValidationPlan(aCompiler);
    }

    /**
     * Final setup step. Each error-free facet completes step-J setup and, if it exposes a table
     * constraint, is sorted into the record-level or plain list. Pruning follows, so the blocking
     * flags computed next reflect only error-free facets. The plan then pushes set-level
     * constraints to the table node's plan, handles association nodes, and sets the
     * table-constraint flag.
     */
    public void setup_stepJ(SchemaCompiler aCompiler) {
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.hasCompilationErrors()) {
                continue;
            }
            facet.setupLastFeatures_stepJ(aCompiler);
            ConstraintOnTable constraintOnTable = facet.getConstraintOnTable();
            if (constraintOnTable == null) {
                continue;
            }
            // A facet with a table constraint is added to either list as an
            // RtcFacetOnTableContainer.
            if (constraintOnTable instanceof ConstraintOnTableWithRecordLevelCheck) {
                constraintsOnTableWithRecordLevelCheck.add((RtcFacetOnTableContainer) facet);
            } else {
                constraintsOnTableWithoutRecordLevelCheck.add((RtcFacetOnTableContainer) facet);
            }
        }
        cleanUpValidationPlan(aCompiler);
        setupHasBlockingConstraintsLocally();
        setupHasBlockingTableConstraintsWithRecordLevelCheck();
        setupRcsFacets(aCompiler);
        setupRcsAssociation(aCompiler);
        setupHasConstraintsOnTable();
    }

    /**
     * Keeps only facets without compilation errors, preserving their sorted order.
     */
    private void cleanUpValidationPlan(SchemaCompiler aCompiler) {
        if (schemaFacets.isEmpty()) {
            return;
        }
        List<RtcFacet> tmpFacets = new ArrayList<RtcFacet>(schemaFacets.size());
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.hasCompilationErrors()) {
                continue;
            }
            tmpFacets.add(facet);
        }
        if (tmpFacets.isEmpty()) {
            schemaFacets.clear();
        } else {
            schemaFacets.clear();
            schemaFacets.addAll(tmpFacets);
        }
    }

    /**
     * For eligible fields, list nodes offer only their unique-on-list facet for conversion, while
     * other nodes offer every facet. A facet whose conversion returns null stays purely per value.
     * Converted facets are marked convertible, and the set constraint joins the table node's plan,
     * whose addRcsConstraint throws unless that node is a table node.
     */
    private void setupRcsFacets(SchemaCompiler aCompiler) {
        if (!mayConvertFacetsToFacetsOnSet()) {
            return;
        }
        TNodeFacets tableNodeFacets = tnode.getTableTNode().getFacetsValidationPlan();
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if ((tnode.isList())) {
                if (!facet.isFacetUniqueOnList()) {
                    continue;
                }
            }
            RcsFacet rcsFacet = facet.convertToFacetOnSet(aCompiler);
            if (rcsFacet == null) {
                continue;
            }
            facet.setConvertibleToFacetOnSet();
            tableNodeFacets.addRcsConstraint(rcsFacet);
        }
    }

    /**
     * Applies only to association nodes. No set constraint is produced when the link has a
     * non-empty dataset extension, when an XPath link is not SQL compatible, or when a
     * table-ref-inverse link's source field is a list. Otherwise the association converts itself;
     * a null result adds nothing, and any other result is flagged convertible and registered on
     * the table node's plan.
     */
    private void setupRcsAssociation(SchemaCompiler aCompiler) {
        if (!tnode.isAssociationNode()) {
            return;
        }
        TNodeFacets tableNodeFacets = tnode.getTableTNode().getFacetsValidationPlan();
        SncCfAssociationFunction association = (SncCfAssociationFunction) tnode.getValueFunction();
        SncAssociationAbstractImpl associationLink = association.getAssociationLink();
        if (StringUtils.isNotEmpty(associationLink.getDatasetExtension())) {
            return;
        }
        if (associationLink.isXPathLink()) {
            if (!SncValidationSpec.isSQLCompatible(association)) {
                return;
            }
        }
        if (associationLink.isTableRefInverse()) {
            TNode fieldToSourceNode = ((SncAssociationTableRefInverse) associationLink).getFieldToSourceNodeOrNull(null);
            if (fieldToSourceNode.isList()) {
                return;
            }
        }
        RcsConstraint constraintOnSet = association.convertToConstraintOnSet(aCompiler);
        if (constraintOnSet == null) {
            return;
        }
        association.setConvertibleOnConstraintOnSet(true);
        tableNodeFacets.addRcsConstraint(constraintOnSet);
    }

    /**
     * Eligible only for a node under a table that is not complex, not under a list in the
     * adaptation, and not value-computed.
     */
    private boolean mayConvertFacetsToFacetsOnSet() {
        TNode tableNode = tnode.getTableTNode();
        if (tableNode == null) {
            return false;
        }
        if (tnode.isComplex()) {
            return false;
        }
        if (tnode.isUnderListInAdaptation()) {
            return false;
        }
        if (tnode.isValueComputed()) {
            return false;
        }
        return true;
    }

    /**
     * Only a table node's plan collects constraints pushed up from its fields; any other node
     * throws IllegalStateException.
     */
    private void addRcsConstraint(RcsConstraint aRcsConstraint) {
        if (!tnode.isTableNode()) {
            throw new java.lang.IllegalStateException("Only for a table node");
        }
        tableNodeRcsFacets.add(aRcsConstraint);
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<RtcConstraintOnTableContainer> getTableNodeRcsFacets() { return tableNodeRcsFacets; }

    /**
     * Valid only on table nodes. The result holds the table's own table-constraint facets in plan
     * order, followed by the constraints pushed up by fields and associations; a zero-length array
     * stands for none.
     */
    public RtcConstraintOnTableContainer[] computeFacetsOnTableContainer() {
        if (!tnode.isTableNode()) {
            throw new java.lang.IllegalStateException("Only for a table node");
        }
        List<RtcConstraintOnTableContainer> accu = new ArrayList<RtcConstraintOnTableContainer>();
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.isFacetConstraintOnTable()) {
                accu.add((RtcConstraintOnTableContainer) facet);
            }
        }
        accu.addAll(tableNodeRcsFacets);
        if (accu.isEmpty()) {
            return new RtcFacetOnTableContainer[0];
        }
        RtcConstraintOnTableContainer[] result = new RtcConstraintOnTableContainer[accu.size()];
        accu.toArray(result);
        return result;
    }

    /**
     * For a linked node without a dynamic relationship, each enumeration facet of the target node
     * is cloned for this node and appended to the end of the plan without re-sorting. The target's
     * facets are read as they stand when this runs.
     */
    private void setupLinkedFieldFacets(SchemaCompiler aCompiler) {
        if (tnode.isLinkedNode()) {
            if (((LinkedFieldValueFunction)tnode.getSchemaLinkedField()).isUsingDynamicRelationship()) {
                return;
            }
            TNode targetNode = (TNode) tnode.getSchemaLinkedField().getLinkedField();
            java.util.Iterator<SchemaFacet> it = targetNode.getFacets();
            while (it.hasNext()) {
                RtcFacet facet = (RtcFacet) it.next();
                if (facet.isFacetEnumeration()) {
                    RtcFacetEnumeration facetEnumeration = (RtcFacetEnumeration) facet;
                    schemaFacets.add(facetEnumeration.cloneForLinkedField(tnode, aCompiler));
                }
            }
        }
    }

    /**
     * Linked nodes and nodes without facets get an empty array. Otherwise the result is the facets
     * that report a per-value validator need for the mode, in plan order.
     */
    public RtcFacet[] computeFacetsForPerValueValidator(VFrValidatorMode aValidationMode) {
        if (hasSchemaFacets() && !tnode.isLinkedNode()) {
            List<RtcFacet> accu = new ArrayList<RtcFacet>();
            java.util.Iterator<RtcFacet> it = getFacets();
            while (it.hasNext()) {
                RtcFacet facet = it.next();
                if (facet.needsPerValueValidator(aValidationMode)) {
                    accu.add(facet);
                }
            }
            RtcFacet[] result = new RtcFacet[accu.size()];
            accu.toArray(result);
            return result;
        }
        return new RtcFacet[0];
    }

    /**
     * Returns the list filled in setup_stepJ, not a copy.
     */
    public final List<RtcFacetOnTableContainer> getConstraintsOnTableWithoutRecordLevelCheck() {
        return constraintsOnTableWithoutRecordLevelCheck;
    }

    public final List<RtcFacetOnTableContainer> getConstraintsOnTableWithRecordLevelCheck() {
        return constraintsOnTableWithRecordLevelCheck;
    }

    /**
     * Only table nodes answer; the first RtcFacetMinOccursOnTable in plan order is returned.
     */
    public SchemaFacetTableCardinality getTableMinOccursFacet() {
        if (!tnode.isTableNode()) {
            return null;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet instanceof RtcFacetMinOccursOnTable) {
                return (SchemaFacetTableCardinality) facet;
            }
        }
        return null;
    }

    /**
     * Same as the minOccurs lookup but for RtcFacetMaxOccursOnTable.
     */
    public SchemaFacetTableCardinality getTableMaxOccursFacet() {
        if (!tnode.isTableNode()) {
            return null;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet instanceof RtcFacetMaxOccursOnTable) {
                return (SchemaFacetTableCardinality) facet;
            }
        }
        return null;
    }

    /**
     * Returns the flag precomputed for the mode. The checks run in a fixed order and the first
     * predicate that holds decides; a mode matching none of them raises IllegalArgumentException
     * naming its label.
     */
    public boolean needsPerValueValidator(VFrValidatorMode mode) {
        if (mode.isOnTheFlyValidation()) {
            return needsPerValueValidatorOnTheFly;
        }
        if (mode.isExplicitValidation()) {
            return needsPerValueValidator;
        }
        if (mode.isStructuralValidation()) {
            return needsPerValueValidatorOnStructuralConstraints;
        }
        if (mode.isBlockingValidation()) {
            return needsPerValueValidatorOnBlockingConstraints;
        }
        if (mode.isUserInputsValidation()) {
            return needsPerValueValidatorOnUserInputs;
        }
        if (mode.isValidationOnTransientContent()) {
            return  needsPerValueValidatorOnTransientValidation;
        }
        throw new IllegalArgumentException("Unknown validation mode '" + mode.getLabel() + "'");
    }

    /**
     * Children are processed first, so that the local computation below can read their flags
     * through needsPerValueValidator. Example: a group whose only child is mandatory becomes true
     * in explicit mode because the child is already true when the group is computed.
     */
    public final void setup_needsPerValueValidator() {
        TNodeChild[] nodeChildren = tnode.getChildren();
        for (int i = 0; i < nodeChildren.length; i++) {
            TNode child = nodeChildren[i];
            child.getFacetsValidationPlan().setup_needsPerValueValidator();
        }
        needsPerValueValidator = setup_needsPerValueValidator_local(VFrValidatorMode.getExplicitValidation());
        needsPerValueValidatorOnTheFly = setup_needsPerValueValidator_local(VFrValidatorMode.getOnTheFlyValidation());
        needsPerValueValidatorOnStructuralConstraints = setup_needsPerValueValidator_local(VFrValidatorMode.getStructuralValidation());
        needsPerValueValidatorOnBlockingConstraints = setup_needsPerValueValidator_local(VFrValidatorMode.getBlockingValidation());
        needsPerValueValidatorOnUserInputs = setup_needsPerValueValidator_local(VFrValidatorMode.getUserInputsValidation());
        needsPerValueValidatorOnTransientValidation = setup_needsPerValueValidator_local(VFrValidatorMode.getTransientValidation());
    }

    /**
     * Works through a fixed sequence of rules and returns on the first one that applies. Nodes
     * with validation disabled never need a validator. In structural mode, a table node needs a
     * defining mapped table, and a non-table node must not be terminal-computed. Non-structural,
     * non-blocking modes need one for minOccurs above 1 or a bounded maxOccurs above 1. A complex
     * node needs one if any child does.
     */
    private boolean setup_needsPerValueValidator_local(VFrValidatorMode aValidationMode) {
        if (tnode.isValidationDisabled()) {
            return false;
        }
        if (aValidationMode.isStructuralValidation()) {
            if (tnode.isTableNode()) {
                if (! tnode.getTableMapping().isDefiningMappedTable()) {
                    return false;
                }
            } else {
                if (tnode.isTerminalValueComputed()) {
                    return false;
                }
            }
        }
        if ((!aValidationMode.isStructuralValidation()) && (!aValidationMode.isBlockingValidation())) {
            // Considers minOccurs and maxOccurs (list or table).
            if (tnode.getMinOccurs() > 1) {
                return true;
            }
            int maxOccurs = tnode.getMaxOccurs();
            if (maxOccurs > 1 && maxOccurs != Integer.MAX_VALUE) {
                return true;
            }
        }
        if (tnode.isComplex()) {
            TNode complexNode = tnode;
            if (tnode.isTableNode()) {
                complexNode = (TNode) tnode.getTableOccurrenceRootNode();
            }
            TNode[] children = complexNode.getChildren();
            for (int i = 0; i < children.length; i++) {
                TNode child = children[i];
                if ( child.getFacetsValidationPlan().needsPerValueValidator(aValidationMode)) {
                    return true;
                }
            }
        }
        // Without facets, structural and blocking modes need nothing. A node with minOccurs 1
        // needs a validator in user-input mode only when it checks null input, and in other modes
        // always. Example: an optional field without facets gives false in every mode.
        if (!hasSchemaFacets()) {
            if (aValidationMode.isStructuralValidation() || aValidationMode.isBlockingValidation()) {
                return false;
            }
            if (tnode.getMinOccurs() == 1) {
                if (aValidationMode.isUserInputsValidation()) {
                    return tnode.isCheckNullInput();
                }
                return true;
            }
            return false;
        }
        // A node with facets outside any table always needs a per-value validator; inside a table,
        // only if one of its facets asks for it in this mode.
        TNode tableNode = tnode.getTableNode();
        if (tableNode == null) {
            return true;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.needsPerValueValidator(aValidationMode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first error-free facet that supplies a layout decides; NO_LABELING is returned when
     * there is no facet or none supplies one.
     */
    public OLayout getLayout() {
        if (!hasSchemaFacets()) {
            return OLayout.NO_LABELING;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.hasCompilationErrors()) {
                continue;
            }
            OLayout layout = facet.getLayout();
            if (layout != null) {
                return layout;
            }
        }
        return OLayout.NO_LABELING;
    }

    /**
     * Same scan as getLayout, returning the first non-null cursor from an error-free facet, or
     * null.
     */
    final public <T> DisplayCursor<T> getLayout_NewCursor(OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
        if (!hasSchemaFacets()) {
            return null;
        }
        java.util.Iterator<RtcFacet> it = getFacets();
        while (it.hasNext()) {
            RtcFacet facet = it.next();
            if (facet.hasCompilationErrors()) {
                continue;
            }
            DisplayCursor<T> cursor = facet.getLayout_NewCursor(aFormat, aContext, displayPolicy);
            if (cursor != null) {
                return cursor;
            }
        }
        return null;
    }

}
