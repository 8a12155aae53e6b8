/*
 * Rejects deleting a dataset or record, or closing a dataspace, by throwing
 * ConstraintViolationException when something in an open dataspace depends on the target through a
 * facet in blocking validation mode. The class holds no state and is used through its single
 * instance. checkHomeClose runs the dataset check on every dataset of the dataspace in closing
 * mode and replaces the first failure with a dataspace-level message. checkRecordDelete first
 * looks for references within the record's own dataset, then in datasets registered as using a
 * dependent schema. Both record paths use checkTableRefInInstance, which searches a dataset and
 * its children recursively, either with a filtered table request or by comparing a value directly.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpInterInstanceDependents;
import com.daldador.base.schema.dependency.validation.VdpDependencyInterDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyIntraDataset;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;

import java.util.Iterator;
import java.util.List;

/**
 * <h3>Implementation details</h3>
 * 
 * This class collects various methods currently used to validate the close
 * of a dataspace/snapshot and the deletion of an occurrence or a dataset.
 */
public final class VFrImmediateCheckerOnDeleteAndClose {

    /**
     * The class has no fields and a private constructor, so this one instance serves all callers.
     */
    public static final VFrImmediateCheckerOnDeleteAndClose SINGLETON = new VFrImmediateCheckerOnDeleteAndClose();

    private VFrImmediateCheckerOnDeleteAndClose(){

    }

   
    /**
     * Checking dependencies between datasets on delete instance.
     * <p>
     * The deletion is rejected if an open dataset depends on the deleted dataset
     * through a facet in blocking validation mode.
     */
  
    public void checkInstanceDelete(final DstDataset deletedInstance,final boolean isClosingHome,final SessionImpl aSession)
    throws ConstraintViolationException
    {
        final CfCacheDependenciesRegistry dregistry = deletedInstance.getDataspace().getRepository().getDependenciesRegistry();
        final SdpInterInstanceDependents interInstanceDependents = dregistry.getInterInstanceDependents(deletedInstance);
        // A dataset that nothing depends on across datasets can be deleted without further
        // lookups.
        if (interInstanceDependents.isEmpty()) {
            return;
        }
        for (VdpDependencyInterDataset d: interInstanceDependents.getDependents()){
            RtcFacet facet = d.getFacet();
            // Dependencies whose facet is missing or not in blocking validation mode never prevent
            // deletion.
            if (facet != null && facet.isBlockingValidationMode()){
                final SchemaName dependentSchema = d.getDependentSchema();
                // Every dataset registered as using the dependent schema is a candidate, whatever
                // dataspace it lives in.
                for (CfDatasetKey datasetKey: dregistry.getDatasetsUsingSchema(dependentSchema)){
                    HomeKey targetHomekey= datasetKey.getDataspaceKey();
                    // intra-dataspace dependencies are ignored when the whole dataspace is closed
                    if (d.isInterDataspaceDependency() || (!isClosingHome && deletedInstance.getDataspace().getKey().equals(targetHomekey)) ){
                        // Reached for any inter-dataspace dependency. An intra-dataspace
                        // dependency reaches here only when the candidate is in the deleted
                        // dataset's own dataspace and the dataspace is not being closed. Other
                        // candidates are skipped.
                        final DspDataspace dependentDataspace = deletedInstance.getDataspace().getRepository().lookupHome(targetHomekey);
                        if (dependentDataspace != null && dependentDataspace.isOpen() ){
                            // Candidates in an initial version dataspace are skipped.
                            if (dependentDataspace.isInitialVersion()) {
                                continue;
                            }
                            DstDataset dependentInstance = dependentDataspace.lookupDataset(false,datasetKey.getDatasetName());
                            // A candidate that cannot be found in its dataspace does not block.
                            if (dependentInstance == null) {
                                continue;
                            }
                            // The first candidate found in an open dataspace rejects the whole
                            // deletion. No value in the candidate is inspected. The message names
                            // the deleted dataset in the session locale, and the exception carries
                            // the deleted root node and the dependent node's table-reference
                            // facet.
                            final UserMessageRef error = CompilationMessages.get_Validation_Block_Instance_Used(Severity.ERROR, deletedInstance
                            .getLabelOrName(aSession.getLocale()));
                            throw
                            new ConstraintViolationException(deletedInstance.toXPathExpressionAsString(),
                                                             error,
                                                             deletedInstance.getRootNode(),
                                                             d.getDependentNode().getFacetOnTableReference());
                        }
                    }
                }   
            }
        }

    }
    /**
     * Checking on closing a dataspace, that no instance of the dataspace is used by a dataset
     * that prevents its deletion.
     * <p>
     * The dataspace is the one mentioned in the error message.
     */
    public void checkHomeClose(final DspDataspace aHome, final SessionImpl aSession) throws ConstraintViolationException {
        for (final DstDataset instance: DstBridge.findAllDatasets(aHome)) {
            try {
                // Passing true means intra-dataspace dependencies are ignored, so only datasets in
                // other dataspaces can block the close.
                checkInstanceDelete(instance, true,aSession);
            } catch (final ConstraintViolationException ex) {
                // The dataset-level exception is discarded and replaced by one naming the
                // dataspace. Because the throw leaves the loop, only the first blocked dataset is
                // reported.
                final UserMessageRef error = CompilationMessages.get_Validation_Block_Home_Used(Severity.ERROR, aHome.getLabelOrName(aSession.getLocale()));
                throw new ConstraintViolationException(error, null);
            }
        } 
    }
  
    /**
     * Check inter instance links of a table occurrence or records in a table
     * when deleting a record.
     */
    private void checkInterInstanceTableRefConsistency(ICfContent targetOccurrence,
            TNode tableNode,
            SessionImpl aSession)
            throws ConstraintViolationException
            {
        Adaptation dataset = targetOccurrence.getAdaptationInstance();
        // Content with no containing dataset is not checked for inter-dataset references.
        if (dataset == null) {
            return;
        }
        CfContent containerInstance = AdaptationBridge.toCfContent(dataset);
        DspDataspace home = targetOccurrence.getHome();
        CfCacheDependenciesRegistry dregistry= home.getRepository().getDependenciesRegistry();
        List<VdpDependencyInterDataset> dependencies = dregistry.getInterInstanceDependents(targetOccurrence.getDataset()).getDependentsOnNode(tableNode);
        // Null means no dataset depends on this table node, so the record can be deleted.
        if (dependencies == null) {
            return;
        }
        // The key is computed once and searched for in each candidate dataset.
        PrimaryKey primaryKey = targetOccurrence.getAdaptationTable().computePrimaryKey(targetOccurrence);
        for (VdpDependencyInterDataset d: dependencies){
            RtcFacet facet = d.getFacet();
            if (facet != null && facet.isBlockingValidationMode()){
                SchemaName dependentSchema = d.getDependentSchema();
                for (CfDatasetKey dataSetKey: dregistry.getDatasetsUsingSchema(dependentSchema)){
                    HomeKey targetHomekey = dataSetKey.getDataspaceKey();
                    // There is no closing flag here, so an intra-dataspace dependency is checked
                    // whenever the candidate shares the dataspace of the record's dataset.
                    if (d.isInterDataspaceDependency() || containerInstance.getHome().getKey().equals(targetHomekey)){
                        AdaptationReference targetReference=dataSetKey.getDatasetName();
                        AdaptationHome dependentDataspace = home.getRepository().lookupHome(targetHomekey);
                        // Missing, closed and initial-version dataspaces are skipped, as in the
                        // dataset check.
                        if (dependentDataspace != null && dependentDataspace.isOpen() && !dependentDataspace.isInitialVersion()){
                            Adaptation dependentDataSet = dependentDataspace.findAdaptationOrNull(targetReference);
                            if(dependentDataSet == null){
                                continue;
                            }
                            // Only a real reference to the key blocks here, unlike
                            // checkInstanceDelete, which blocks as soon as the dependent dataset
                            // exists.
                            if (checkTableRefInInstance(primaryKey,d,AdaptationBridge.toCfContent(dependentDataSet))){
                                final String recordLabel;
                                // A CfOccurrence supplies a localized label; any other content is
                                // named by its formatted primary key.
                                if (targetOccurrence instanceof CfOccurrence){
                                    recordLabel = ((CfOccurrence) targetOccurrence).getLabelOrName(aSession.getLocale());
                                } else {
                                    recordLabel = primaryKey.format();
                                }
                                final UserMessageRef error = CompilationMessages.get_FacetTableRef_Record_Used(Severity.ERROR, recordLabel);
                                throw new ConstraintViolationException(targetOccurrence.toXPathExpressionAsString(),
                                                                       error,
                                                                       tableNode,
                                                                       d.getDependentNode().getFacetOnTableReference());
                            }
                        }
                    }
                }
            }
        }
            }
    /**
     * Check intra instance links of a table occurrence (or records in a table)
     * when deleting a record.
     */
    private void checkIntraInstanceTableRefConsistency(ICfContent targetOccurrence,TNode tableNode,SessionImpl aSession) {
        Adaptation dataset = targetOccurrence.getAdaptationInstance();
        if (dataset == null) {
            return;
        }
        CfContent containerInstance = AdaptationBridge.toCfContent(dataset);
        PrimaryKey primaryKey = targetOccurrence.getAdaptationTable().computePrimaryKey(targetOccurrence);

        // Intra-dataset dependencies are read from the table node's schema, so no registry lookup
        // is needed.
        List<VdpDependencyIntraDataset> dependencies = tableNode.getValidationDependencies().getIntraInstanceDependencies();
        for (VdpDependencyIntraDataset d: dependencies){
            RtcFacet facet = d.getFacet();
            // Only blocking facets that reference an enumeration table count here, and the search
            // runs in the record's own dataset and its children.
            if (facet != null && facet.isEnumerationTableRef() && facet.isBlockingValidationMode()){
                if (checkTableRefInInstance(primaryKey,d,containerInstance)){
                    final String recordLabel;
                    if (targetOccurrence instanceof CfOccurrence){
                        recordLabel = ((CfOccurrence) targetOccurrence).getLabelOrName(aSession.getLocale());
                    } else {
                        recordLabel = primaryKey.format();
                    }
                    final UserMessageRef error = CompilationMessages.get_FacetTableRef_Record_Used(Severity.ERROR, recordLabel);
                    throw new ConstraintViolationException(targetOccurrence.toXPathExpressionAsString(),
                                                           error,
                                                           tableNode,
                                                           d.getDependentNode().getFacetOnTableReference());
                }
            }
        }
    }

    /**
     * Checks that the record to delete is not referenced by a blocking constraint,
     * inside its dataset or from other datasets.
     */

    public void checkRecordDelete(ICfContent targetOccurrence, SessionImpl aSession){
        TNode tableNode = (TNode) targetOccurrence.getAdaptationTable().getTableNode();
        // The intra-dataset check runs first, so a reference inside the record's own dataset is
        // reported before any reference from another dataset.
        checkIntraInstanceTableRefConsistency(targetOccurrence,tableNode,aSession);
        checkInterInstanceTableRefConsistency(targetOccurrence,tableNode,aSession);
       
    }

    /**
     * Check if a table inside an instance reference the specified occurrence.
     */
    private boolean checkTableRefInInstance(final PrimaryKey aKey, final VdpDependencyLink dependency,final CfContent instance) {
        // A table occurrence node is searched with a request on the dependent table. Any other
        // node is matched when its value in the dataset equals the key's formatted string.
        if (dependency.getDependentNode().isTableOccurrenceNode()) {
            // try-with-resources closes the result even when true is returned from inside the
            // block.
            try (RequestResult result = getTableRefResult(instance, aKey, dependency)) {
                // One matching record is enough, so the result is only tested for size at least
                // one rather than counted.
                if (result.isSizeGreaterOrEqual(1)) {
                    return true;
                }
            }
        } else if (aKey.format().equals(instance.get(dependency.getDependentNode()))) {
            return true;
        }
        // If the dataset itself has no match, child datasets are searched depth-first, and the
        // first match ends the search.
        for (CfContent childInstance: instance.getChildren()){
            if (checkTableRefInInstance(aKey, dependency, childInstance)){
                return true;
            }
        }
        return false;
    }

    private RequestResult getTableRefResult(final CfContent instance, final PrimaryKey aKey, final VdpDependencyLink dependency) {
        // The request targets the dependent table at its path within the candidate dataset. It
        // filters on the property key's node being equal to the key's formatted string, and the
        // caller must close the returned result.
        final TNode tableNode = dependency.getDependentNode().getTableTNode();
        final TblTable table = instance.getTable(tableNode.getPathInAdaptation());
        final Request request = table.createRequest();
        TNode constraintNode = dependency.getPropertyKey().getNode();
        XPathPredicateFilter predicate = XPathPredicateFactory.createEqual(constraintNode,aKey.format());
        request.setSpecificFilter(predicate);
        return request.execute();
    }


}
