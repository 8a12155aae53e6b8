/*
 * Wraps one schema node of a value tree under validation. It holds the node's path, its pending
 * new value and display value, and child content picked when the wrapper is built: a list, a
 * complex map or nothing. User input enters through the preValidate methods, which parse or
 * type-check text or objects and store the result through setNewValue. checkConstraints then runs
 * the node's facets or null checks on the merged value, and setMessage records each message on the
 * wrapper and in the root wrapper's validation result. Navigation walks from the root wrapper one
 * step at a time, and resolveWith first rewrites reserved paths that start with index or table
 * keys. Subclasses supply reading, writing, parent and root lookup, and the prevalidation mode
 * flags.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.dependency.validation.VdpDependencyIntraDataset;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.schema.path.AbstractPropertyKey;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path.IndexKey;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageSchema;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueAccessException;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.Step;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;
import com.valbenia.userservice.internal.UserServiceTypedExtensionsHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *  This value wrapper is for simple, complex and list nodes.
 * 
 */
@EBXInternalAPI
public abstract class ValueWrapper implements ValidationReportItemSubjectTNodeAware {

    // ---
    // Fields
    // ---

    private final Path path;
    /**
     * Set once in the constructor; decides how children are found, reset, copied, checked and
     * displayed.
     */
    private final VlnContent content;
    private final TNode tnode;

    /**
     *  The new value to write
     */
    private Object newValue;

    /**
     *  Set if the value to display is not the DB value  
     */
    private Object newValueForDisplay;

    /**
     * Lazily filled result of basicIsDoingActualUpdates, where null means not computed yet.
     * doResetNewValue clears it, and so does resetIsDoingActualUpdatesOnMeAndAllAncestors, so a
     * new pending value is seen by this wrapper and every ancestor.
     */
    private Boolean p_isDoingActualUpdatesCache;

    /**
     * Only read back through isUpdateCloningValue; its effect lies with the callers of that
     * accessor.
     */
    private final boolean isUpdateCloningValue;

    /**
     *  Set on preValidate from unsafe methods 
     */
    private String inputString;

    /**
     * The first component given to preValidate(component, String) is kept. Its null code decides
     * which later inputs count as null, even when they come from other components.
     */
    private UIComponentChangingValue firstValidatingComponent;

    /**
     * The most severe message recorded on this wrapper. Null means no message, so isError,
     * isWarning and isInfo all return false.
     */
    private ValidationItem validationItem;

    /**
     * Filled by setUptoDateValidationReport.
     * computeValidationMessageWithHigherSeverityFromValidationReport may also fill it on the
     * record wrapper from the content's report and reuse it.
     */
    private ValidationReport validationReport;

    // ---
    // Constructor
    // ---

    protected ValueWrapper(final TNode tnode, final Path aPath, final boolean isUpdateCloningValue) {
        this.path = aPath;
        this.tnode = tnode;
        this.isUpdateCloningValue = isUpdateCloningValue;

        // Content choice: a node allowing several occurrences gets list content unless this
        // wrapper is one occurrence itself (subclasses override isOccurrenceNode). Otherwise a
        // complex node gets child content and a simple node gets none. For example, a complex node
        // with maxOccurs 3 gets list content, not complex content.
        if (this.tnode.getMaxOccurs() > 1 && !this.isOccurrenceNode()) {
            // if this node may have several values and this is not a single occurrence node, then use ValueList
            this.content = new VlnContent_List(this);
        } else if (this.tnode.isComplex()) {
            // if this node has children, create Map content
            this.content = new VlnContent_Complex(this);
        } else {
            // else nothing to do: this is a leaf node
            this.content = new VlnContent_None(this);
        }
        // Both the new value and the display value start as UNSET, the marker for "nothing
        // pending", so reads fall back to the stored value.
        doResetNewValue();
    }

    // ---
    // Messages
    // ---

    protected final void basicSetValidationItem(final ValidationItem anItemOrNull) {
        // Replaces the item directly. Unlike setMessage, it does no severity comparison and adds
        // nothing to the root validation result.
        this.validationItem = anItemOrNull;
    }

    // ---
    // Basics
    // ---

    protected void feedCopy(final ValueWrapper aCopy) {
        // Copies pending input, values and messages into a wrapper the subclass has already built.
        // Path, node, content kind and the cached update flag are not copied, so the copy keeps
        // its own. The content then copies its children through its own feedCopy.
        aCopy.firstValidatingComponent = this.firstValidatingComponent;
        aCopy.inputString = this.inputString;
        aCopy.newValue = this.newValue;
        aCopy.newValueForDisplay = this.newValueForDisplay;
        aCopy.validationItem = this.validationItem;
        aCopy.validationReport = this.validationReport;
        this.content.feedCopy(aCopy);
    }

    protected final void doResetNewValues() {
        // Clears this wrapper's values and update cache first, then asks the content to do the
        // same for its children.
        doResetNewValue();
        this.content.doResetNewValues();
    }

    // ---
    // Parent wrappers
    // ---

    protected abstract ValueWrapper getWrapperParent();

    /**
     * Used only to walk up when clearing update caches; returning null ends that walk.
     */
    protected abstract ValueWrapper getWrapperParentInWrappersHierarchy();

    // ---
    // Content (children)
    // ---

    protected final ValueWrapper getWrapperAtKey(final Step aKey) {

        // Step kinds are tried in order: self, parent, indexed step, the list-of-table shortcut,
        // and finally a plain named child.
        if (aKey.isRelativeSelf()) {
            return this;
        } else if (aKey.isRelativeParent()) {
            return getWrapperParent();
        } else if (aKey.isIndexed()) {
            // Content of multiple nodes is a list
            final AspectKey keyWithoutIndex = ((AbstractPropertyKey) aKey).getKeyWithoutIndex();
            // For a step such as item[2], the list wrapper for the name without its index is
            // fetched with the flag set to true, and its list content then yields occurrence 2.
            final ValueWrapper vwList = getContent().getWrapperOnNamedChild(keyWithoutIndex, true);
            final int index = ((IndexKey) aKey).getIndex();
            return vwList.getContent().getWrapperOnOccurrence(index);
        } else if (this.tnode.isComplex()
                && this.tnode.getMaxOccurs() > 1
                && this.tnode.isTableNode() == false
                && !getPath().getLastStep().isIndexed()) {
            // shortcut pathOfTableInContext[@cfv="xxx"]
            // pathOfTableInContext/subpath == pathOfTableInContext[1]/subpath == pathOfTableInContext[2]/subpath == ... == pathOfTableInContext[n]/subpath
            final TNode childNode = this.tnode.getTNodeOrNull(aKey);
            // The shortcut needs the step to name a schema child. Otherwise a BasicAccessException
            // is thrown, which getWrapperAtPath turns into a PathAccessException.
            if (childNode == null) {
                throw BasicAccessException.propertyNotDefinedOnNode(aKey, this.tnode);
            }
            // Collects the child from every occurrence of this list. Each element is read through
            // childNode and null results are dropped; three occurrences whose second child is null
            // give a list of two values.
            final List<?> currentValues = (List<?>) getValueWithAllUpdates_tolerant();
            final List<Object> children = new ArrayList<>();
            if (currentValues != null) {
                final Iterator<?> ite = currentValues.iterator();
                while (ite.hasNext()) {
                    final Object aValue = ite.next();
                    final Object child = executeReadInLists(aValue, childNode);
                    if (child != null) {
                        children.add(child);
                    }
                }
            }
            // A fresh constant wrapper is built on each call and is not stored in the content; its
            // parent is this wrapper's parent, not this wrapper.
            return new ValueWrapper_Constant(childNode, getWrapperParent(), (AspectKey) aKey, children);
        } else {
            // Look for the wrapper in this node's value wrapper
            return getContent().getWrapperOnNamedChild((AspectKey) aKey, true);
        }
    }

    /**
     * Recurses into nested collections and keeps their shape: [[a, b], c] becomes [[read(a),
     * read(b)], read(c)]. Null results inside nested lists are kept, unlike in the top-level loop
     * of getWrapperAtKey.
     */
    private final Object executeReadInLists(final Object value, final TNode child) {
        if (!(value instanceof Collection)) {
            return child.executeRead(value);
        } else {
            final List<Object> values = new ArrayList<>();
            for (Object item : ((Collection<?>) value)) {
                values.add(executeReadInLists(item, child));
            }
            return values;
        }
    }

    // ---
    // Paths
    // ---

    /**
     *  Resolving path based on the instance root path 
     */
    public final ValueWrapper getWrapperAtPath(final Path aPath) {
        // Public entry point; relative paths are always resolved against this wrapper's path
        // before walking.
        return getWrapperAtPath(aPath, true);
    }

    /**
     * Returns this wrapper for its own path or SELF. Otherwise it walks from the root wrapper
     * through every key of the absolute path. A failing step is rethrown as a PathAccessException
     * naming the requested path, not the resolved one. The cast needs the resolved path to be an
     * AspectPath.
     */
    protected final ValueWrapper getWrapperAtPath(final Path aPath, final boolean performPathResolution) {
        if (getPath().equals(aPath) || aPath.equals(Path.SELF)) {
            return this;
        } else {
            final Path absolutePath;
            if (performPathResolution) {
                absolutePath = resolveWith(aPath);
            } else {
                absolutePath = aPath;
            }
            final AbstractPropertyKey[] keys = ((AspectPath) absolutePath).getKeys();
            ValueWrapper current = getRootWrapper();
            for (int i = 0; i < keys.length; i++) {
                try {
                    current = current.getWrapperAtKey(keys[i]);
                } catch (final BasicAccessException ex) {
                    throw new PathAccessException(aPath, ex);
                }
            }
            return current;
        }
    }

    /**
     * Reserved paths and ROOT are returned unchanged. An ordinary current path uses plain
     * resolution, which must give an absolute path. A reserved current path is then handled on its
     * first step: an index key goes to the index-node branch, a table occurrence key to the
     * foreign-key branch, which works in schema coordinates.
     */
    public final Path resolveWith(final Path aPath) {

        // fail fast if necessary
        if (_PathServices.isReservedPath(aPath)) {
            return aPath;
        } else if (Path.ROOT.equals(aPath)) {
            return Path.ROOT;
        }

        // next portions of code aim at redirecting actual paths to index paths and points to paths based on table references for actual paths
        // Foreign keys table nodes values are the indexes on the table nodes, whereas points to foreign keys table nodes values are the values of the table of the potential node
        final Path currentPath = this.getPath();

        if (!_PathServices.isReservedPath(currentPath)) {
            // performs resolution on actual paths
            final Path resolvedPath = currentPath.resolveWith(aPath);
            // For example, a relative path with more parent steps than the current depth stays
            // relative, which is reported as unresolvable.
            if (resolvedPath.isRelative()) {
                throw newResolveException(currentPath, aPath);
            }
            return resolvedPath;
        }

        // performs resolution on reserved paths

        final Step currentFirstStep = currentPath.getFirstStep();
        // Index-node branch: a relative path may not leave the first step. When that step is a key
        // node, the step is swapped for its actual key.
        if (!_PathServices.isCfTableOccurrenceNodeForKey(currentFirstStep)) {
            // index node under a table (in WF dataset)
            if (aPath.isRelative()) {
                final Path resolvedPath = currentPath.resolveWith(aPath);
                // A relative path that climbs above the first step, for example past it with extra
                // parent steps, is rejected.
                if (!currentFirstStep.equals(resolvedPath.getFirstStep())) {
                    throw newResolveException(currentPath, aPath);
                }
                if (_PathServices.isCfNodeForKey(currentFirstStep)) {
                    // On an inherited node, targets still under the current path keep the current
                    // first step. Other targets get the actual key as first step, followed by the
                    // resolved path minus its first step.
                    if (_PathServices.isCfInheritedNode(currentFirstStep) && resolvedPath.startsWith(currentPath)) {
                        return resolvedPath;
                    }
                    // change the index node id
                    return _PathServices.getCfKeyForActual(currentFirstStep).toAbsolutePath().add(resolvedPath.getSubPath(1));
                }
                return resolvedPath;
            } else {
                // An absolute path is appended whole after the actual key when the first step is a
                // key node. Otherwise its own first step is dropped and replaced by the current
                // first step.
                if (_PathServices.isCfNodeForKey(currentFirstStep)) {
                    // change the index node id
                    return _PathServices.getCfKeyForActual(currentFirstStep).toAbsolutePath().add(aPath);
                }
                return currentFirstStep.toAbsolutePath().add(aPath.getSubPath(1));
            }
        }

        // foreign key under a table (in WF dataset)
        final Path tablePath = this.tnode.getTNodeRoot().getPathInSchema();
        final Path currentPathInSchema = tablePath.add(currentPath.getSubPath(1));

        final Path resolvedPathInSchema = (aPath.isRelative()) ? currentPathInSchema.resolveWith(aPath) : aPath;
        if (resolvedPathInSchema.isRelative()) {
            throw newResolveException(currentPath, aPath);
        }
        // Targets under the table are mapped back to record-relative paths by dropping as many
        // leading steps as the table path has, so /root/table/a/c keeps a/c behind a key.
        if (resolvedPathInSchema.startsWith(tablePath)) {
            if (aPath.isRelative()) {
                if (_PathServices.isCfInheritedNode(currentFirstStep) && resolvedPathInSchema.startsWith(currentPathInSchema)) {
                    // return root node id!
                    return currentFirstStep.toAbsolutePath().add(resolvedPathInSchema.getSubPath(tablePath.getSize()));
                }
                // change the table occurrence node id
                return _PathServices.getCfKeyForActual(currentFirstStep).toAbsolutePath().add(resolvedPathInSchema.getSubPath(tablePath.getSize()));
            } else if (resolvedPathInSchema.getSize() > tablePath.getSize()) {
                // return root node id!
                return currentFirstStep.toAbsolutePath().add(resolvedPathInSchema.getSubPath(tablePath.getSize()));
            }
        }
        // change the table occurrence node id
        return getCfKeyInstanceForActual().toAbsolutePath().add(resolvedPathInSchema);
    }

    // ---
    // Wrapper at
    // ---

    protected final ValueWrapper getWrapperAtNode(final TNode aNode) {
        // The same schema node means this very wrapper, so the path lookup from the root is
        // skipped.
        if (this.getTNode().equals(aNode)) {
            // Case of a plain node that is part of a map or a list, the tnodes are the same
            // which is not true for ValueWrapper_Constant (occurrences) and ValueWrapper_Plain (list)
            return this;
        }
        return getWrapperAtPath(aNode.getPathInSchema());
    }

    // ---
    // Constraints
    // ---

    /**
     *  The separate management (if it is enabled) of unique and min/max occurs in lists is to simplify the messages : in case the DP is changing the value, IIS no longer needs to use
     *  SingleOccurrenceValidationContext and then to replace the path of the value with the path of the list without index.
     */
    private void checkFacets(final boolean doCheckListMinMaxOccurs, final boolean doCheckXsUniqueOnList) {
        // The display value is used only outside prevalidation mode; in prevalidation only the
        // real new value or the stored value is checked.
        final Object value = getValueWithAllUpdates_tolerant(!isPrevalidationMode());//use newValueForDisplay for lov display in case of the occurrence creation on die 
        try {
            // List-level checks and all other facets run on separate paths, never both in the same
            // call.
            if (doCheckListMinMaxOccurs || doCheckXsUniqueOnList) {
                // the value is a list, we check independently uniqueness and min/max occurs, message ids are simplified, so message replacement in IIS is simple
                checkListUniqueMinMaxOccursFacets(doCheckListMinMaxOccurs, doCheckXsUniqueOnList, value);
            } else {
                checkAllFacetsExceptUniqueMinMaxOccurs(value);
            }
        } catch (final InvalidSchemaException ex) {
            // kernel warning only: this does not stop anybody :(
            VM.log.kernelWarn("Unexpected error in CheckAllFacets [" + getPath().format() + "], error: " + ex);
        } catch (final InvalidPrimaryKeyException ex) {
            setMessage(CompilationMessages.get_Type_Value_UnexpectedError(Severity.ERROR, value));
            // kernel error: could stop the user
            VM.log.kernelError("Unexpected error in CheckAllFacets [" + getPath().format() + "], error: " + ex);
        } catch (final Exception ex) {
            setMessage(CompilationMessages.get_Type_Value_UnexpectedError(Severity.ERROR, value));
            // kernel error: could stop the user
            VM.log.kernelError("Unexpected error in CheckAllFacets [" + getPath().format() + "].", ex);
        }
    }

    private void checkAllFacetsExceptUniqueMinMaxOccurs(final Object value) {

        // Encrypted values are never checked against facets.
        if (getValueType().isEncrypted()) {
            // no check on encrypted fields
            return;
        }

        final Iterator<RtcFacet> facets = getTNode().getRtcFacets();
        if (!facets.hasNext()) {
            return;
        }

        // Lets empty criteria through when the holder is a search holder.
        if (avoidCheckOnFacets(value)) {
            return;
        }

        // retrieve context
        final ValidationContext context = getValidationContext();
        // Facets find the wrapper they check through the context. The previous one is restored in
        // finally, even if a facet throws, so an outer check sees its own wrapper again.
        final ValueWrapper save = context.getCurrentWrapper();

        try {

            // set the current value wrapper
            context.setCurrentWrapper(this);

            // for each facet
            while (facets.hasNext()) {
                final RtcFacet facet = facets.next();

                // Mandatory facets are handled by the null checks, and occurrence and unique
                // facets by checkListUniqueMinMaxOccursFacets, so they are skipped here.
                if (facet.isFacetOnMandatoryField()
                        || facet.isFacetMinOccurs()
                        || facet.isFacetMaxOccurs()
                        || facet.isFacetUniqueOnList()) {
                    continue;
                }

                // Facets whose validation mode is never are skipped, except during ajax
                // prevalidation, where they are still checked.
                if (!isAjaxPrevalidation()) {
                    final SchemaFacetBlocksCommit facetValidationMode = facet.getFacetValidationMode();
                    if (facetValidationMode != null && facetValidationMode.isNever()) {
                        continue;
                    }
                }
                facet.checkInstance_externalValue(value, context);

                // Stops at the first error; warnings and infos let later facets run.
                if (isError()) {
                    return;
                }
            }
        } finally {
            context.setCurrentWrapper(save);
        }
    }

    /**
     *  Check facet uniqueOnList and minOccurs/maxOccurs on the List inner element. The list for these facets should include the occurrence under update and not be a single value integrated in a list.
     * 
     */
    private void checkListUniqueMinMaxOccursFacets(final boolean doCheckListMinMaxOccurs, final boolean doCheckXsUniqueOnList, final Object value) {

        // get iterator
        final Iterator<RtcFacet> facets = getTNode().getRtcFacets();
        if (!facets.hasNext()) {
            return;
        }

        // Converted to the internal form at most once per call, and only when some requested facet
        // needs it.
        Object internalValue = null;

        // retrieve context
        final ValidationContext context = getValidationContext();
        final ValueWrapper save = context.getCurrentWrapper();

        try {

            // set the current value wrapper
            context.setCurrentWrapper(this);

            // for each facet
            while (facets.hasNext()) {
                final RtcFacet facet = facets.next();
                final boolean isFacetUniqueOnList = facet.isFacetUniqueOnList();
                final boolean isFacetMinMaxOccurs = facet.isFacetMinOccurs() || facet.isFacetMaxOccurs();
                if (isFacetUniqueOnList || isFacetMinMaxOccurs) {
                    // Only the facet kinds the caller asked for are checked; the rest are skipped.
                    if ((isFacetUniqueOnList && !doCheckXsUniqueOnList)
                            || (isFacetMinMaxOccurs && !doCheckListMinMaxOccurs)) {
                        continue;
                    }

                    if (internalValue == null) {
                        internalValue = getTNode().getIccAdapter().convertExternalValueOrNullToInternalIccValue(value);
                    }

                    // Never-mode facets are skipped here even in ajax prevalidation, unlike in
                    // checkAllFacetsExceptUniqueMinMaxOccurs. Conversion has already happened by
                    // this point.
                    final SchemaFacetBlocksCommit facetValidationMode = facet.getFacetValidationMode();
                    if (facetValidationMode != null && facetValidationMode.isNever()) {
                        continue;
                    }

                    facet.checkOccurrence(internalValue, context);

                    if (isError()) {
                        return;
                    }
                }
            }
        } finally {
            context.setCurrentWrapper(save);
        }
    }

    /**
     * Returns true only for a simple node in a search holder whose value is null, or formats to an
     * empty string when the node tells null from empty. Any missing holder gives false, so facets
     * run.
     */
    private boolean avoidCheckOnFacets(final Object val) {

        final CfNodeHolder holder = getRootCfNodeHolder();
        if (holder == null) {
            return false;
        }
        final CfContentHolder contentHolder = holder.getContentHolder();
        if (contentHolder == null) {
            return false;
        }
        if (!contentHolder.isForSearch()) {
            return false;
        }

        final TNode node = getTNode();
        if (node.isComplex()) {
            return false;
        }

        if (val == null) {
            return true;
        }
        final String formattedValue = XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(val, node.getType());
        return node.distinguishNullFromEmptyString() && StringUtils.isEmpty(formattedValue);
    }

    /**
     * Null checks are skipped only when the root holder's content is for search; without a holder
     * they run.
     */
    private boolean avoidCheckNull() {
        final CfNodeHolder holder = getRootCfNodeHolder();
        if (holder == null) {
            return false;
        }
        final CfContentHolder contentHolder = holder.getContentHolder();
        if (contentHolder == null) {
            return false;
        }
        return contentHolder.isForSearch();
    }

    /**
     *  This method being called on root node, we are sure that we can do recursion once here instead of telling the same to each node
     */
    protected final void checkConstraintsRecursively() {
        // A wrapper already in error is not checked again and its children are not visited. An
        // error found by checkConstraints here does not stop the content's recursive check.
        if (isError()) {
            return;
        }

        checkConstraints();

        this.content.checkConstraintsRecursively();
    }

    public final void checkConstraints() {

        // Validation disabled on the node means no check at all, whatever the value.
        if (this.tnode.isValidationDisabled()) {
            //TODO: in the case of the list of elements, the VALUES (not elements, not list of values) may have misvalued errors.
            return;
        }

        final boolean doCheckListMinMaxOccurs = doCheckListMinMaxOccurs();
        final boolean doCheckXsUniqueList = doCheckXsUniqueOnList();

        // Facets run when a list-level check applies or the new value is a real non-null value.
        // Otherwise null checks run only if a new value was set, that is null or a state marker
        // other than UNSET. An unset value with no list check is not checked.
        if (doCheckListMinMaxOccurs || doCheckXsUniqueList || isNewValueNeitherSpecificNorNull()) {
            checkFacets(doCheckListMinMaxOccurs, doCheckXsUniqueList);
        } else {
            if (isNewValueSet()) {
                checkNullInput();
            }
        }
    }

    /**
     * True only outside ajax prevalidation, for multi-valued nodes on extension paths whose last
     * step names the whole list, not one indexed occurrence.
     */
    private boolean doCheckListMinMaxOccurs() {
        if (isAjaxPrevalidation()) {
            return false;
        }
        if (UserServiceTypedExtensionsHelper.isExtensionPath(this.path) && getTNode().getMaxOccurs() > 1) {
            final Step lastStep = this.path.getLastStep();
            if (lastStep == null) {
                return false;
            }
            if (lastStep.isIndexed()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * True only for multi-valued nodes addressed as a whole list (last step present and not
     * indexed) whose validation plan has a unique-on-list facet.
     */
    private boolean doCheckXsUniqueOnList() {
        if (getTNode().getMaxOccurs() <= 1) {
            return false;
        }
        final Step lastStep = this.path.getLastStep();
        if (lastStep == null) {
            return false;
        }
        if (lastStep.isIndexed()) {
            return false;
        }
        return getTNode().getFacetsValidationPlan().getFacetUniqueOnList() != null;
    }

    /**
     * Search holders skip null checks entirely. Otherwise the rules depend on whether the path is
     * a normal null validation path.
     */
    private void checkNullInput() {
        if (avoidCheckNull()) {
            return;
        }
        if (isNormalNullValidation()) {
            checkNullInputOnAdaptationOrDynamicSchemaNode();
        } else {
            checkNullInputOnOutsideAdaptationOrDynamicSchemaNode();
        }
    }

    private void checkNullInputOnAdaptationOrDynamicSchemaNode() {
        final TNode node = getTNode();
        final boolean checkNullInput = node.isCheckNullInput();
        // Null checking is skipped when the node does not ask for it, unless the node is a primary
        // key or this is ajax prevalidation.
        if (!checkNullInput && !node.isPrimaryKey() && !isAjaxPrevalidation()) {
            // check null input is not activated so the nullity of this value is not checked 
            return;
        }
        if (!node.isOptionalValue()) {
            // Terminal value nodes are not checked unless the dataset is activated; with no root
            // holder it counts as not activated.
            if (node.isTerminalValue() && !isInstanceActivated()) {
                return;
            }
            // A mandatory node gets an error directly. An optional node runs its null constraints
            // and stops at the first error.
            setMandatoryErrorMessage(); // no performConstraintOnNullCheck performed on such nodes
        } else {
            if (node.isTerminalValue() && !isInstanceActivated()) {
                return;
            }
            final List<RtcFacet> facetsOnNull = getTNode().getFacetsValidationPlan().getFacetsOnNull();
            for (final RtcFacet facet : facetsOnNull) {
                performConstraintOnNullCheck(facet.getConstraintOnNull());
                if (isError()) {
                    return;
                }
            }
        }
    }

    /**
     * Outside normal null validation paths there is no check-null flag and no activation test:
     * mandatory means an error, optional means running the null constraints.
     */
    private void checkNullInputOnOutsideAdaptationOrDynamicSchemaNode() {
        if (!getTNode().isOptionalValue()) {
            setMandatoryErrorMessage(); // no performConstraintOnNullCheck performed on such nodes
        } else {
            final List<RtcFacet> facetsOnNull = getTNode().getFacetsValidationPlan().getFacetsOnNull();
            for (final RtcFacet facet : facetsOnNull) {
                performConstraintOnNullCheck(facet.getConstraintOnNull());
                if (isError()) {
                    return;
                }
            }
        }
    }

    /**
     * A missing constraint is ignored. The constraint runs with this wrapper set as the context's
     * current wrapper, restored afterwards.
     */
    private void performConstraintOnNullCheck(final ConstraintOnNull aConstraintOnNull) {
        if (aConstraintOnNull == null) {
            return;
        }

        // retrieve context
        final ValidationContext context = getValidationContext();
        final ValueWrapper save = context.getCurrentWrapper();

        try {

            // set the current value wrapper
            context.setCurrentWrapper(this);

            aConstraintOnNull.checkNull(getValidationContext());
        } finally {
            context.setCurrentWrapper(save);
        }
    }

    /**
     *  To be used in ActionBeanForm.copyValuesFromBeanToUIF
     */
    public final boolean shallProposeNullAsPossibleValues() {
        // A primary key offers null only in a search holder whose node tells null from empty; any
        // missing holder gives false.
        if (getTNode().isPrimaryKey()) {
            final CfNodeHolder holder = getRootCfNodeHolder();
            if (holder == null) {
                return false;
            }
            final CfContentHolder contentHolder = holder.getContentHolder();
            if (contentHolder == null) {
                return false;
            }
            if (!contentHolder.isForSearch()) {
                return false;
            }
            return getTNode().distinguishNullFromEmptyString();
        }
        // Other nodes offer null only on normal null validation paths or with minOccurs 0. An
        // optional value always offers it. A mandatory terminal node offers it only while the
        // dataset is not activated, whether through the check-null flag or as a complex terminal
        // node. A mandatory node with check-null that is not terminal never offers it.
        if (isNormalNullValidation() || getTNode().getMinOccurs() <= 0) {
            if (getTNode().isOptionalValue()) {
                return true;
            } else {
                if (getTNode().isCheckNullInput()) {
                    if (getTNode().isTerminalValue()) {
                        if (isInstanceActivated()) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                } else if (getTNode().isTerminalValue() && getTNode().isComplex()) {
                    if (isInstanceActivated()) {
                        return false;
                    }
                    return true;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Needs a root holder; when one exists, its content holder is used without a null test.
     */
    private boolean isInstanceActivated() {
        final CfNodeHolder rnh = getRootCfNodeHolder();
        return rnh != null && rnh.getContentHolder().getDataset().isActivated();
    }

    /**
     * Compared by identity with UNSET, so a null new value counts as set.
     */
    protected final boolean isNewValueSet() {
        return this.newValue != VlnValueState.UNSET;
    }

    /**
     * False for any state marker and for any value the node treats as null.
     */
    private final boolean isNewValueNeitherSpecificNorNull() {
        final Object nv = getNewValueCore();
        if (nv instanceof VlnValueState || getTNode().considerValueAsNull(nv)) {
            return false;
        }
        return true;
    }

    public abstract ValidationContext getValidationContext();

    // ---
    // Value
    // ---

    public final Object getValueWithAllUpdates_tolerant() {
        // The display value stands in for an unset new value only when the module and the settings
        // allow it.
        final boolean useNewValueForDisplayIfNewValueUnset = useNewValueForDisplayIfNewValueUnset();
        return getValueWithAllUpdates_tolerant(useNewValueForDisplayIfNewValueUnset);
    }

    // useNewValueForDisplayIfNewValueUnset = false for core modules, to ensure
    // a mandatory field will never be considered instantiated when != null below
    private boolean useNewValueForDisplayIfNewValueUnset() {
        // Always false for core modules. Other modules follow the data-view setting for
        // instantiating terminal groups from the display value.
        final TNode currentNode = (TNode) getValidationContext().getNode();
        final ModuleName moduleName = currentNode.getSchema().getModule().getModuleName();
        boolean useNewValueForDisplayIfNewValueUnset = !moduleName.isCoreModule();
        if (useNewValueForDisplayIfNewValueUnset) {
            useNewValueForDisplayIfNewValueUnset = VM.getSettingsForDataViews().isTerminalGroupInstantiateValueForDisplayIfNullValue();
        }
        return useNewValueForDisplayIfNewValueUnset;
    }

    private final Object getValueWithAllUpdates_tolerant(final boolean useNewValueForDisplayIfNewValueUnset) {

        // A pending value wins. UNSET and INHERIT fall back to the stored value read tolerantly,
        // so an INHERIT new value shows the stored value.
        Object val = doReadNewValue(useNewValueForDisplayIfNewValueUnset);
        if (val == VlnValueState.UNSET || val == VlnValueState.INHERIT) {
            val = doReadValueTolerant();
        }

        // Outside prevalidation the value is returned as read, without merging pending child
        // updates.
        if (!isPrevalidationMode()) {
            return val;
        }

        /* For groups with MinOccurs==0 (hence if isCreationInitialisable returns true) we do not want to instantiate any child while the node still has "null" as value 
         * (since the content holder in creation does not contain any null / non-modified value ) so we will consider that the node as containing a new value,
         * so if one of the children has a default value the node becomes != null and is considered as instantiated in the view, hence we substitute the whole node by
         * the node for display to avoid such instantiation */
        if (!isNormalNullValidation()) {
            return val;
        }
        // Constant wrappers whose holder node is above a terminal node keep the raw value.
        if (isCfNodeAboveTerminalNode()) {
            return val;
        }

        // On the remaining paths the content merges its children's pending updates into the value
        // before it is returned.
        return getContent().doWriteValueWithAllUpdates(val, true, false);
    }

    // used to pass the value to the punPRE if there is a sub-node / attr inheritance usage (cf. ValidationContext.GetNeutralValueForIIS_Plugin)
    public final Object getContextValue() {
        // INHERIT and UNSET both fall back to a strict read, which throws a PathAccessException on
        // failure.
        final Object nv = doReadNewValue();
        if (nv == VlnValueState.UNSET || nv == VlnValueState.INHERIT) {
            return doReadValue();
        }
        return nv;
    }

    public final Object getContextValueTolerant() {
        // Only UNSET falls back to the stored value here, so an INHERIT marker is returned to the
        // caller as is.
        final Object nv = doReadNewValue();
        if (nv == VlnValueState.UNSET) {
            return doReadValueTolerant();
        }
        return nv;
    }

    public final boolean isInheritanceEnabled() {
        return isInheritanceEnabled(getCfContent(), getTNode());
    }

    public static boolean isInheritanceEnabled(final CfContent aContent, final TNode aNode) {

        // INA nodes always inherit, and no content means none. Header content or a dataset with
        // inheritance disabled also means none. Otherwise a schema instance inherits unless it is
        // the root adaptation, and an occurrence unless its definition mode is root.
        if (aNode.isINA()) {
            return true;
        } else if (aContent == null) {
            return false;
        } else {
            final boolean inheritanceDisabled = aContent.getContentType().isHeader() || aContent.getDataset().isInheritanceDisabled();
            if (aContent.isSchemaInstance()) {
                return !inheritanceDisabled && !aContent.isRootAdaptation();
            } else {
                return !inheritanceDisabled && !aContent.getOccurrenceDefinitionMode().isRoot();
            }
        }
    }

    public boolean isInheritedValue() {

        // A pending value alone decides: only INHERIT counts as inherited, and null or a plain
        // value do not. With nothing pending, the subclass's stored-value rule applies.
        final Object nv = doReadNewValue();
        if (nv != VlnValueState.UNSET) {
            return nv == VlnValueState.INHERIT;
        } else {
            return isInheritedValue_notUsingNewValue();
        }
    }

    protected boolean isInheritedValue_notUsingNewValue() {
        final Object ownValue = doReadValue();
        return ownValue == VlnValueState.INHERIT;
    }

    // ---
    // Abstract methods
    // ---

    protected abstract Object doReadValueBasic() throws BasicAccessException, Throwable;

    protected abstract Object doReadValueTolerantBasic() throws BasicAccessException, Throwable;

    // ---
    // Read
    // ---

    protected abstract SimpleContext getUnderlyingContext();

    /**
     * Builds the display value that doEnsureValueIsDefined installs.
     */
    protected abstract Object basicCreateNewValue();

    protected abstract Object basicCloneValue(Object aValue);

    /**
     *  Return the new value if defined or default value
     */
    private final Object doReadNewValue() {

        // The display value is never used in prevalidation mode.
        boolean useNewValueForDisplayIfNewValueUnset = true;
        if (isPrevalidationMode()) {
            useNewValueForDisplayIfNewValueUnset = false;
        }

        return doReadNewValue(useNewValueForDisplayIfNewValueUnset);
    }

    /**
     *  Return the new value if defined or default value
     */
    private final Object doReadNewValue(final boolean useNewValueForDisplayIfNewValueUnset) {
        // A set new value wins even when null. The display value is used only if it is set and
        // allowed; otherwise UNSET is returned.
        if (isNewValueSet()) {
            return this.newValue;
        }
        if (this.newValueForDisplay != VlnValueState.UNSET && useNewValueForDisplayIfNewValueUnset) {
            return this.newValueForDisplay;
        }
        return VlnValueState.UNSET;
    }

    /**
     * Every failure leaves as a PathAccessException carrying this wrapper's path, with the
     * original exception as cause.
     */
    protected final Object doReadValue() {
        try {
            return doReadValueBasic();
        } catch (final BasicAccessException ex) {
            throw new PathAccessException(getPath(), ex);
        } catch (final PathAccessException ex) {
            throw new PathAccessException(getPath(), "Wrapped exception", ex);
        } catch (final Throwable ex) {
            throw new PathAccessException(getPath(),
                    "Exception encountered when reading last value",
                    ex);
        }
    }

    /**
     * Same wrapping as doReadValue, except that a ValueAccessException is rethrown unchanged.
     */
    protected final Object doReadValueTolerant() {
        try {
            return doReadValueTolerantBasic();
        } catch (final BasicAccessException ex) {
            throw new PathAccessException(getPath(), ex);
        } catch (final ValueAccessException ex) {
            throw ex;
        } catch (final PathAccessException ex) {
            throw new PathAccessException(getPath(), "Wrapped exception", ex);
        } catch (final Throwable ex) {
            throw new PathAccessException(getPath(),
                    "Exception encountered when reading last value",
                    ex);
        }
    }

    // ---
    // Path
    // ---

    public final Path getPath() {
        return this.path;
    }

    // ---
    // Root
    // ---

    protected abstract ValueWrapperRoot getRootWrapper();

    /**
     * Normal null validation applies to paths in holder nodes and to user service extension paths.
     */
    private final boolean isNormalNullValidation() {
        return _PathServices.isCfNode(path) || UserServiceTypedExtensionsHelper.isExtensionPath(path);
    }

    /**
     * True only for constant wrappers on such paths whose holder's node lies above a terminal
     * node.
     */
    private final boolean isCfNodeAboveTerminalNode() {
        if (!isNormalNullValidation()) {
            return false;
        }
        if (!(this instanceof ValueWrapper_Constant)) {
            return false;
        }
        final ValueWrapper_Constant vwc = (ValueWrapper_Constant) this;
        final CfNodeHolder holder = vwc.getCfNodeHolderOrNull();
        if (holder == null) {
            return false;
        }
        return holder.getTNode().isAboveTerminalNode();
    }

    /**
     * Null for paths outside holder nodes. The first step is looked up on the root wrapper and
     * cast to a constant wrapper, whose holder may still be null.
     */
    public final CfNodeHolder getRootCfNodeHolder() {
        final Path p = getPath();
        if (!_PathServices.isCfNode(p)) {
            return null;
        }
        // assumes that the firstKey is a key
        final Step firstKey = p.getFirstStep();
        final ValueWrapper_Constant root = (ValueWrapper_Constant) getRootWrapper().getWrapperAtKey(firstKey);
        return root.getCfNodeHolderOrNull();
    }

    // ---
    // New value to be written in another context
    // ---

    /**
     *  Force the definition of the new value. 
     *  In the search case (for table occurrence node), the new values in search data are not copied to the search occurrence. It needs to be checked
     */
    public final void doEnsureValueIsDefined() {
        // Acts only when no real value and no marker is pending, and the subclass says a display
        // value is needed; by default that is when the stored tolerant value is null. Only the
        // display value is set, so isNewValueSet stays false.
        if (isNewValueNeitherSpecificNorNull()) {
            // do nothing
        } else if (isNewValueSet()) {
            // do nothing
        } else if (isNewValueForDisplayToBeCreated()) {
            this.newValueForDisplay = basicCreateNewValue();
        }
    }

    protected boolean isNewValueForDisplayToBeCreated() {
        return null == doReadValueTolerant();
    }

    public final Type getValueType() {
        return this.tnode.getType();
    }

    // ---
    // Cache
    // ---

    protected final boolean isDoingActualUpdates() {
        // Computed once and kept until a reset clears it.
        if (this.p_isDoingActualUpdatesCache == null) {
            this.p_isDoingActualUpdatesCache = basicIsDoingActualUpdates();
        }
        return this.p_isDoingActualUpdatesCache;
    }

    /**
     * Content updates mean true, and no pending value means false. A set complex or list value
     * always counts. A single value is compared with the stored one: "a" against a stored equal
     * "a" gives false. A null against a stored null gives true only when the parent's stored value
     * is also null.
     */
    protected boolean basicIsDoingActualUpdates() {
        if (this.content.isDoingActualUpdates()) {
            return true;
        }
        if (!isNewValueSet()) {
            return false;
        }

        if (getValueType().isComplexType() || getValueType().isListType()) {
            return true;
        }

        // else case of the value is single
        final Object existingValue = doReadValueTolerant();

        if (this.newValue == null) {
            if (existingValue != null) {
                return true;
            }
            if (getWrapperParent().doReadValueTolerant() == null) { // case of the new value UIBean is null but copy from the parent is null also.
                return true;
            }
            return false;
        } else if (existingValue == null) {
            return true;
        } else {
            return !this.tnode.isValueEqual(this.newValue, existingValue);
        }
    }

    protected abstract boolean isPrevalidationMode();

    protected abstract boolean isAjaxPrevalidation();

    // ---
    // Messages
    // ---

    public final boolean isError() {
        // No recorded item means no error; the same rule holds for isWarning and isInfo.
        if (this.validationItem == null) {
            return false;
        }
        return this.validationItem.isError();
    }

    public final boolean isWarning() {
        if (this.validationItem == null) {
            return false;
        }
        return this.validationItem.isWarning();
    }

    public final boolean isInfo() {
        if (this.validationItem == null) {
            return false;
        }
        return this.validationItem.isInfo();
    }

    /**
     * True if this wrapper or any wrapper reached through its content has an error.
     */
    public final boolean hasErrors() {
        // if this node has an error: true
        if (isError()) {
            return true;
        }
        // if this node has children, then check children
        return this.content.hasErrors();
    }

    // ---
    // Parse and conversion
    // ---

    protected final OFormat getFormat() {

        // The format depends on the node and on the current validation context.
        return this.tnode.lookupFormat(getValidationContext());
    }

    /**
     * The first component's null code decides whether the input is null. The format and schema
     * node come from the component passed in this call.
     */
    public final void preValidate(final UIComponentChangingValue component, final String inputString) {

        // the first component used for validation is stored and will be used for all other values if several
        if (this.firstValidatingComponent == null) {
            this.firstValidatingComponent = component;
        }
        final OFormat format = component.lookupFormat(getValidationContext());

        if (this.firstValidatingComponent.isCodeForNull(inputString)) {
            preValidate(null, component.getAssociatedTNode(), format);
        } else {
            preValidate(inputString, component.getAssociatedTNode(), format);
        }
    }

    /**
     * Uses this wrapper's own node and format.
     */
    public final void preValidate(final String newValueString) {
        final OFormat format = getFormat();
        preValidate(newValueString, this.tnode, format);
    }

    /**
     * Uses this wrapper's own node, format and optional flag.
     */
    public final void preValidateObject(final Object inputObject) {
        final OFormat format = getFormat();
        final boolean isOptional = this.tnode.isOptionalValue();
        preValidateObject(inputObject, format, isOptional);
    }

    private final void preValidate(final String inputString, final TNode node, final OFormat format) {

        // The raw input is kept before parsing so a conversion error message can echo it.
        this.inputString = inputString;
        try {
            final Object formatedValue = format.parse(this.inputString, node, getValidationContext());
            // format should already have checked the parsing from String to Object, but it won't check the inner , like the value for foreign keys tables. 
            // The check is done once here to raise the error before the user call the action to know if he can proceed without error. 
            if (formatedValue != null && node.getFacetOnTableReference() != null) {
                node.getIccAdapterForListElement().convertExternalValueOrNullToInternalIccValue(formatedValue);
            }
            // A null parse result is stored as well; mandatory errors come later from
            // checkConstraints.
            setNewValue(formatedValue);
        } catch (final ConversionException ex) {
            setConversionErrorMessage(ex, this.inputString);
        } catch (final InvalidPrimaryKeyException ex) {
            // An invalid key is wrapped in a ConversionException and reported as a conversion
            // error on the raw input.
            setConversionErrorMessage(new ConversionException("", ex), this.inputString);
        }
    }

    /**
     * A type error records a conversion message showing toString of the input, or empty text for
     * null, and stores no value. A null value is stored, and on a mandatory node also gets an
     * immediate mandatory error.
     */
    private final void preValidateObject(final Object inputObject, final OFormat format, final boolean isOptionalValue) {

        Object newValue;
        try {
            newValue = format.checkType(inputObject, getValidationContext());
        } catch (final ConversionException ex) {
            setConversionErrorMessage(ex, inputObject == null ? "" : inputObject.toString());
            return;
        }
        setNewValue(newValue);
        if (newValue == null && !isOptionalValue) {
            setMandatoryErrorMessage();
        }
    }

    /**
     * Passes a null schema node to parseArray.
     */
    public final void preValidateArray(final String[] newValueStringArray) {
        final OFormat format = getFormat();
        final boolean isOptional = this.tnode.isOptionalValue();
        preValidateArray(newValueStringArray, null, format, isOptional);
    }

    public final void preValidateArray(
            final String[] inputStringsOrNull,
            final TNode node,
            final OFormat format,
            final boolean isOptionalValue) {

        // Null input is treated like an empty list.
        List<Object> newList;
        if (inputStringsOrNull == null) {
            newList = null;
        } else {
            try {
                final ValidationContext vc = getValidationContext();
                newList = format.parseArray(inputStringsOrNull, node, vc);
            } catch (final ConversionException ex) {
                // The error echoes the inputs joined with the node's separator for the context
                // locale; ["1", "x"] becomes 1, then the separator, then x.
                final ValidationContext vc = getValidationContext();
                final String sep = this.tnode.lookupFormatListSeparator(vc.getLocale());
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < inputStringsOrNull.length; i++) {
                    if (i > 0) {
                        sb.append(sep);
                    }
                    sb.append(inputStringsOrNull[i]);
                }
                setConversionErrorMessage(ex, sb.toString());
                return;
            }
        }

        // An empty result is stored as an empty list on optional nodes. Mandatory nodes get an
        // error and keep their previous pending value.
        if (newList != null && !newList.isEmpty()) {
            setNewValue(newList);
        } else {
            if (isOptionalValue) {
                setNewValue(new ArrayList<>());
            } else {
                setMandatoryErrorMessage();
            }
        }
    }

    /**
     * Clears both values to UNSET and drops the cached update flag of this wrapper only.
     */
    private void doResetNewValue() {
        this.newValue = VlnValueState.UNSET;
        this.newValueForDisplay = VlnValueState.UNSET;
        resetIsDoingActualUpdates();
    }

    private void resetIsDoingActualUpdates() {
        this.p_isDoingActualUpdatesCache = null;
    }

    /**
     * Walks up through the hierarchy parents until one is null, because an ancestor's cached flag
     * depends on its content's updates.
     */
    protected final void resetIsDoingActualUpdatesOnMeAndAllAncestors() {
        resetIsDoingActualUpdates();
        final ValueWrapper parent = getWrapperParentInWrappersHierarchy();
        if (parent == null) {
            return;
        }
        parent.resetIsDoingActualUpdatesOnMeAndAllAncestors();
    }

    /**
     * The exception's own message is preferred. Otherwise the node's conversion message is filled
     * with the node label and the input, and forced to ERROR severity.
     */
    protected final void setConversionErrorMessage(final ConversionException ex, final String anInputString) {

        if (ex.getConversionMessage() != null) {
            setMessage(ex.getConversionMessage());
        } else {
            final UserMessage conversionErrorMessage = getTNode().getConversionErrorMessage();
            UserMessage error = UserMessageBridge.copyMessages(
                    conversionErrorMessage,
                    new Object[] { SchemaNodeLabelToDisplay.forNode(getTNode()), anInputString });
            error.setSeverity(Severity.ERROR);
            setMessage(error);
        }
    }

    protected final void setMandatoryErrorMessage() {
        setMessage(this.tnode.getMandatoryUserMessage());
    }

    public final UserMessage getMessage() {
        if (this.validationItem == null) {
            return null;
        }
        return this.validationItem.getMessage();
    }

    /**
     *  Called each time we have an error or a warning/info on this wrapper
     */
    public final void setMessage(final UserMessage aMessage) {
        if (aMessage == null) {
            return;
        }

        final UserMessage msg = UserMessageSchema.onSchemaNode(getTNode(), aMessage);
        final ValidationItem newValidationItem = new ValidationItem(this, msg);
        if (this.validationItem == null) {
            this.validationItem = newValidationItem;
        } else {
            final Severity newSeverity = newValidationItem.getSeverity();
            final Severity currentSeverity = this.validationItem.getSeverity();
            if (newSeverity != currentSeverity && newSeverity.isEqualOrMoreSevereThan(currentSeverity)) {
                this.validationItem = newValidationItem;
            }
        }
        getRootWrapper().getValidationResult().addItem(newValidationItem);
    }

    // ---
    // Write
    // ---

    protected void setNewValue(final Object aNewValue) {
        // In prevalidation the value is kept pending and caches up the chain are cleared.
        // Otherwise the subclass writes it at once and the pending value is left unchanged.
        if (isPrevalidationMode()) {
            this.newValue = aNewValue;
            resetIsDoingActualUpdatesOnMeAndAllAncestors();
        } else {
            doWriteValue(aNewValue);
        }
    }

    protected abstract void doWriteValue(Object aValue);

    // ---
    // Display
    // ---

    public final boolean shallRedisplayUserInput(final UIComponentChangingValue component, final UIBuilder builder) {
        // Input in error is always redisplayed; otherwise the builder decides.
        return isError() || builder.shallRedisplayUserInput(component);
    }

    // ---
    // Debug
    // ---

    @Override
    public final String toString() {
        // The header holds the formatted path and hash code, followed by the indented tree from
        // toDisplayString.
        final StringWriter sw = new StringWriter();
        final PrintWriter writer = new PrintWriter(sw);
        writer.println(new OToString(this)
                .appendItem(this.path == null ? "" : this.path.format())
                .finishWithHashCode());
        toDisplayString(writer, 0);
        return sw.toString();
    }

    /**
     * Prints a tab and one "> " per depth level, then the detail. It marks *updates* by computing
     * the flag directly instead of reading the cache, then lets the content print the children.
     */
    protected final void toDisplayString(final PrintWriter aWriter, final int depth) {
        aWriter.print("\t");
        for (int i = 0; i < depth; i++) {
            aWriter.print("> ");
        }
        toDisplayStringDetail(aWriter);
        if (getContent() != null && basicIsDoingActualUpdates()) {
            aWriter.print(" *updates*");
        }
        aWriter.println();

        if (getContent() != null) {
            getContent().toDisplayString(aWriter, depth);
        }
    }

    protected abstract void toDisplayStringDetail(PrintWriter aWriter);

    /**
     * The raw pending value, which may be UNSET or INHERIT.
     */
    protected final Object getNewValueCore() {
        return this.newValue;
    }

    protected final boolean isUpdateCloningValue() {
        return this.isUpdateCloningValue;
    }

    protected final VlnContent getContent() {
        return this.content;
    }

    // --- 
    // Content (children)
    // ---

    protected boolean isOccurrenceNode() {
        // Called from the constructor to choose the content kind; subclasses representing one
        // occurrence override it.
        return false;
    }

    /**
     * Only wrappers that manage occurrences override these; on all others both throw.
     */
    public OccurrenceState getOccurrenceState() {
        throw new ShouldNotBeCalledException("Multi-occurrences are not managed by this node: " + this);
    }

    public void setOccurrenceState(final OccurrenceState state) {
        throw new ShouldNotBeCalledException("Multi-occurrences are not managed by this node: " + this);
    }

    // ---
    // ValidationReportItemSubjectTNodeAware interface
    // ---

    @Override
    public final TNode getTNode() {
        return this.tnode;
    }

    @Override
    public final Path getPathInAdaptation() {
        return getPath();
    }

    // ---
    // Tables
    // ---

    protected final void collectFacetsOnTableToCheck(final Set<RtcFacet> facetsOnTable) {
        // Only table occurrence nodes take part. The table node's dependencies are used when this
        // is the table or record root, and the node's own dependencies otherwise.
        if (!getTNode().isTableOccurrenceNode()) {
            return;
        }

        final TNode modifiedNode = getTNode();
        final TNode tableNode = modifiedNode.getTableTNode();
        final List<VdpDependencyIntraDataset> dependencies;
        if (modifiedNode.isTableNode() || modifiedNode.isTableOccurrenceRootNode()) {
            dependencies = tableNode.getValidationDependencies().getIntraInstanceDependencies();
        } else {
            dependencies = modifiedNode.getValidationDependencies().getIntraInstanceDependencies();
        }

        // Keeps facets checkable at user input whose dependent node is the table itself.
        // Never-mode facets are skipped outside ajax prevalidation. The set removes duplicates,
        // and children add theirs through the content.
        for (final VdpDependencyIntraDataset dependency : dependencies) {
            final RtcFacet facet = dependency.getFacet();
            if (facet != null && facet.isFacetConstraintOnTableCheckableAtUserInput()) {
                if (!isAjaxPrevalidation()) {
                    final SchemaFacetBlocksCommit facetValidationMode = facet.getFacetValidationMode();
                    if (facetValidationMode != null && facetValidationMode.isNever()) {
                        continue;
                    }
                }
                if (dependency.getDependentNode().equals(tableNode)) {
                    facetsOnTable.add(facet);
                }
            }
        }
        this.content.collectFacetsOnTableToCheck(facetsOnTable);
    }

    // ---
    // Validation report
    // ---

    public final void setUptoDateValidationReport(final ValidationReport aReport) {
        this.validationReport = aReport;
    }

    /**
     * Messages from user input come first. A set new value without such a message gives null
     * without consulting the report. Otherwise the report is searched.
     */
    public final UserMessage computeValidationMessage() {
        // Check wrapper errors first
        final UserMessage userMessage = computeValidationMessageFromUserInput();
        if (userMessage != null) {
            return userMessage;
        }

        if (isNewValueSet()) {
            return null;
        }

        // Using the validation report to find another error
        return computeValidationMessageWithHigherSeverityFromValidationReport();
    }

    private UserMessage computeValidationMessageWithHigherSeverityFromValidationReport() {
        // Only holder nodes in update mode use a report; nodes outside a holder or in creation
        // give null.
        final CfNodeHolder rootCfNodeHolder = getRootCfNodeHolder();
        if (rootCfNodeHolder == null) {
            // If node is not on cf
            return null;
        }

        if (rootCfNodeHolder.isForCreate()) {
            return null;
        }

        // By default we use the occurrence validation report
        final CfContentHolderForUpdate recordContentHolder = (CfContentHolderForUpdate) rootCfNodeHolder.getContentHolder();
        final CfContent content = recordContentHolder.getContent();
        ValidationReport report = null;

        // For an occurrence, the record wrapper at the first step is looked up with the flag set
        // to false. Its report is filled from the content on first use and reused afterwards.
        if (content.isOccurrence()) {
            final AspectKey key = (AspectKey) this.path.getFirstStep();
            final ValueWrapper recordWrapper = getRootWrapper().getContent().getWrapperOnNamedChild(key, false);
            if (recordWrapper != null) {
                // The validation report is not updated yet, so it needs to be set.
                if (recordWrapper.validationReport == null) {
                    recordWrapper.setUptoDateValidationReport(content.getValidationReport());
                }
                report = recordWrapper.validationReport;
            }
        }

        // If the recordWrapper does not exist or is not update, we compute the validation report
        if (report == null) {
            // Otherwise an informal report is computed for the node, or for its terminal value
            // node when the node sits under a list, so the table node itself is not reported.
            TNode nodeForReport = this.tnode;
            // Do not invalide the Table node
            if (this.tnode.isUnderListInAdaptation()) {
                final TNode terminalValueNode = this.tnode.getTerminalValueNode();
                if (terminalValueNode != null) {
                    nodeForReport = terminalValueNode;
                }
            }
            report = content.vfrGetInformalReportForNode(nodeForReport);
        }

        // Getting the validation report message
        try (final ValidationReportItemIterator validationItems = report.getItemsOfSeverityOrMore(Severity.INFO)) {
            UserMessage messageWithHigherSeverity = null;
            while (validationItems.hasNext()) {
                final ValidationReportItem item = validationItems.nextItem();
                final ValidationReportItemSubject subject = item.getSubject();
                if (subject instanceof CfNodeRef) {
                    final CfNodeRef cfNodeRef = (CfNodeRef) subject;
                    // Compare with path without index (cause error is send on /node[// 5]
                    final Path cfNodeRefPath = cfNodeRef.getPathInAdaptation();
                    final Path currentPath = _PathServices.cleanCfPath(getPath());
                    if (!cfNodeRefPath.equals(currentPath)) {
                        continue;
                    }

                    final UserMessage currentMessage = item.getMessage();
                    if (currentMessage.isError()) {
                        return currentMessage;
                    } else if (messageWithHigherSeverity == null) {
                        messageWithHigherSeverity = currentMessage;
                    } else if (currentMessage.getSeverity().isEqualOrMoreSevereThan(messageWithHigherSeverity.getSeverity())) {
                        messageWithHigherSeverity = currentMessage;
                    }
                }
            }
            return messageWithHigherSeverity;
        }
    }
    
    /**
     * The wrapper's own message comes first. Otherwise, when the children have errors or the
     * wrapper is flagged warning or info, an empty message is built. Its severity setters run in
     * order error, warning, info, so the last true flag wins.
     */
    private UserMessage computeValidationMessageFromUserInput() {
        if (getMessage() != null) {
            return getMessage();
        }

        final boolean isError = hasErrors();
        final boolean isWarning = isWarning();
        final boolean isInfo = isInfo();

        if (isError || isWarning || isInfo) {
            final UserMessage userMessage = UserMessage.createError(""); // empty message
            if (isError) {
                userMessage.setSeverity(Severity.ERROR);
            }
            if (isWarning) {
                userMessage.setSeverity(Severity.WARNING);
            }
            if (isInfo) {
                userMessage.setSeverity(Severity.INFO);
            }
            return userMessage;
        }
        return null;
    }

    /**
     * Builds an instance key from the root node id of the table's content holder. Throws when this
     * path has no root holder.
     */
    public final Step getCfKeyInstanceForActual() {
        final CfNodeHolder holder = getRootCfNodeHolder();
        if (holder == null) {
            throw new PathAccessException(getPath(), "Cannot retrieve root node holder");
        }
        final CfContentHolder occurrenceContentHolder = holder.getContentHolder();
        // The table occurrence node holder is not the holder for the instance node, so it needs to be retrieved.
        final CfContentHolder instanceContentHolder = occurrenceContentHolder.getTableNode().getContentHolder();
        return _PathServices.getCfKeyWithId("@cfvA", instanceContentHolder.getRootNodeId());
    }

    /**
     * Null when there is no root holder or it is for creation; only update holders expose content.
     */
    private CfContent getCfContent() {
        final CfNodeHolder rootNode = getRootCfNodeHolder();
        if (rootNode == null) {
            return null;
        }
        if (rootNode.isForCreate()) {
            return null;
        }
        return ((CfContentHolderForUpdate) rootNode.getContentHolder()).getContent();
    }

    /**
     * The exception names the requested path and shows the reference path in its text.
     */
    private static RuntimeException newResolveException(final Path aReferencePath, final Path aPath) {
        return new PathAccessException(aPath, "Cannot resolve to value wrapper path using '" + aReferencePath.format() + "'");
    }

    /**
     * Pending values are reset before the children are reset, so the reset still reaches the
     * children that exist now.
     */
    public final void resetChildrenAndNewValues() {
        getContent().doResetNewValues();
        getContent().doResetChildren();
    }

    public ValidationReport getValidationReport() {
    	return validationReport;
    }
    
    
    /**
     * Subclasses say whether they wrap an actual value.
     */
    protected abstract boolean isActualValueWrapper() ;
    
}
