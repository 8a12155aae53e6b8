/*
 * Checks blocking constraints as soon as an update runs, outside the dataflow validation, and
 * keeps any messages it reports grouped by node path. The static checkUpdate builds the target
 * content with the change set applied, then picks a checker: the one held by the unit of work for
 * an occurrence, or a new dataset checker otherwise. It then calls one of two abstract hooks,
 * depending on whether the unit of work disables blocking constraints. addMessage,
 * hasValidationItems and collectValidationItemsToList share the identity map of nodes, and
 * resetChecker empties that map and resets the statistics.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageSchema;
import com.daldador.base.validation.ValidationItem;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to do the check during update of instances avoiding the dataflow
 * validation.
 * <p>
 * There are more check on delete and close done without using this class see the class
 * {@link VFrImmediateCheckerOnDeleteAndClose}.
 */
abstract class VFrImmediateCheckerAbstract
    extends AbstractValidationResult implements VciForDataset     {

    protected final CfContent dataset;
    private final VFrPartToCheck condition;
    /**
     * Keys are compared by reference, not by equals, so two equal Path objects that are different
     * instances get separate nodes. A caller must pass the same Path instance to find its messages
     * again.
     */
    private final Map<Path,VFrNode> items = new IdentityHashMap<>();
    /**
     * Set once in the constructor from whether the dataset's home is a version.
     */
    private boolean isOnSnapshot;
    /**
     * Needed by sub-classes to initialize the checker.
     */
    protected VFrImmediateCheckerAbstract(final CfContent aDataset) {
        // Every other method dereferences the dataset, so a null dataset is rejected at
        // construction rather than failing later.
        if (aDataset == null) {
            throw new IllegalArgumentException("A dataset must be specified.");
        }
        this.dataset = aDataset;
        this.isOnSnapshot = aDataset.getHome().isVersion();
        // This is the dataset-level part to check returned by getPartToCheck; record contexts
        // build their own.
        this.condition=new VFrPartForImmediateChecker();
    }

    @Override
    public boolean isOnSnapshot()
    {
        return this.isOnSnapshot;
    }


    @Override
    public final CfContent getDataset() {
        return this.dataset;
    }

    @Override
    public final VcvOnTable getContextOnTable(final AdaptationTable aTable)
    {
        return new VcvOnTable(this,aTable,null,false);
    }

    @Override
    public final VcvOnRecord getContextOnRecord(final CfOccurrence aRecord,final VcvOnTableFacet tableFacet)
    {
        // Each record context gets its own part to check, bound to the facet's table context and
        // wrapped with this checker. The dataset-wide condition is therefore not used for
        // per-record checks.
        VFrPartToCheck localCondition=new VFrPartForImmediateCheckerOnRecord(tableFacet.getContextOnTable());
        final VcvOnDatasetWithPartToCheck datasetContext = new VcvOnDatasetWithPartToCheck(this,localCondition);
        return new VcvOnRecord(datasetContext,aRecord,tableFacet);
    }
    @Override
    public VFrPartToCheck getPartToCheck()
    {
        return this.condition;
    }

    @Override
    public final VciContext.VciForContent getContextForContent(final CfContent content)
    {
        return new VcvOnCfContent(this,content,null);
    }

    @Override
    public final void addMessage(final ValidationReportItemSubject aSubject,
                                 final UserMessage aMessage,
                                 final Path aNodePath,
                                 final ConstraintKey aConstraint,
                                 final Exception originalException) {
        // The message is resolved against the dataset's schema before the item is built. A fatal
        // item is logged here but is still recorded below.
        final UserMessage msg = UserMessageSchema.onSchema(this.dataset.getSchema(), aMessage);
        final ValidationItem item = new ValidationItem(aSubject, msg, aConstraint);
        if (item.getSeverity().isFatal()) {
            VM.log.validationError("Fatal error encountered during validation of "
                                   + DisplayPolicyFactory.FOR_LOG.formatValue(aSubject)
                                   + " in dataset "
                                   + this.dataset.toFullLocationInRepository()
                                   + ". Message is:"
                                   + TextUtils.LINE_SEPARATOR
                                   + DisplayPolicyFactory.FOR_LOG.formatValidationItem(item));
        }
        addItemOnNode(aNodePath, item);
    }
    /**
     * Adding a message on specified node.
     */
    private void addItemOnNode(final Path aNodePath,
                               final ValidationItem anItem) {
        // A node is created on the first message for a path, and later messages for the same Path
        // instance are added to it.
        VFrNode validationResult = this.items.computeIfAbsent(aNodePath, x -> new VFrNode(this));
        validationResult.addItem(anItem);
    }
    @Override
    public final boolean hasValidationItems(final Path nodePath,final CfContent aContent)
    {
        // A path that never received a message has no node and reports false. The content argument
        // is not used.
        VFrNode node = this.items.get(nodePath);
        if (node == null) {
            return false;
        }
        return node.hasItems();
    }

    @Override
    protected void collectValidationItemsToList(List<ValidationItem> aCollector) {
        // Items come out in the map's iteration order, which IdentityHashMap does not define.
        for (Map.Entry<Path, VFrNode> entry : this.items.entrySet()) {
            VFrNode node = entry.getValue();
            node.collectValidationItemsToList(aCollector);
        }
    }
    @Override
    public final DspDataspace getHome(HomeKey aHomeKey) {
        // Resolves the key through the repository of the dataset's home; lookupHome can yield
        // null, which callers elsewhere check for.
        return this.dataset.getHome().getRepository().lookupHome(aHomeKey);
    }

    @Override
    public boolean hasTooManyMessages(final RtcFacet rtcFacet) {
      
        return false;
    }

    @Override
    public void notifyException() {
    }


    /**
     * aContent is used only to find the container dataset when the target is not an occurrence.
     */
    public static void checkUpdate(final CfContent aContent, final UowCfUpdate aUnitOfWork) throws ConstraintViolationException
    {
        CfContent targetContent = aUnitOfWork.exec_getContent();
        CfnChangeSet changeSet = aUnitOfWork.exec_getChangeSet();
        // Without a change set there is nothing to check, so no updated content or checker is
        // built.
        if (changeSet == null){
            return;
        }
        SessionImpl session = aUnitOfWork.getSession();
        // Constraints are checked against the content as it would be after the update, not against
        // the stored content.
        CfContentHolder contentWithUpdates = changeSet.newContentWithAppliedChangeSet(targetContent,session);
        VFrImmediateCheckerAbstract checker;
        if (targetContent.isOccurrence()) {
            checker = aUnitOfWork.getChecker();
        } else {
            checker = new VFrImmediateCheckerOnInstance(aContent.getContainerInstance());
        }
        // When blocking constraints are disabled, only the ignore hook runs and the change set is
        // not passed on.
        if (aUnitOfWork.isBlockingConstraintsDisabled()) {
            checker.checkUpdate_ignoreBlockingConstraints(contentWithUpdates,aUnitOfWork);
        } else {
            checker.checkUpdate_verifyBlockingConstraints(changeSet,contentWithUpdates,aUnitOfWork);
        }
    }

    protected abstract void checkUpdate_verifyBlockingConstraints(CfnChangeSet aChangeSet,CfContentHolder aContent,UowCfUpdate aUnitOfWork);
    protected abstract void checkUpdate_ignoreBlockingConstraints(CfContentHolder aContent,UowCfUpdate aUnitOfWork);
    /**
     * Drops every collected message and the statistics together, so results from a previous check
     * are not mixed with the next.
     */
    protected final void resetChecker() {
        this.items.clear();
        this.stats_reset();
    }
}
