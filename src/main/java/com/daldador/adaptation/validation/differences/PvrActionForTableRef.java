/*
 * Keeps the results of a table reference constraint in step with changes to the records it points
 * at. For each created, updated or deleted target record, the handler factory finds the dependent
 * records whose reference field holds the target's primary key. Then, by plan step, it either
 * queues deletion of their stored validation items or queues new items for a filter rejection or a
 * reference to a deleted record. Queries are built lazily and cached per factory, and the
 * dependent dataset is resolved once when the factory is made.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ValueContextAbstractBridge;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.validation.PvrActionContainer;
import com.daldador.adaptation.validation.persistence.PvrActionCreateValidationItem;
import com.daldador.adaptation.validation.persistence.PvrActionDeleteValidationItem;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.VdpDependencyLink;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageSchema;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

import java.util.Collections;

final class PvrActionForTableRef
extends PvrActionForDiffValidation
{
    private final VdpDependencyLink dependency;
    private final TNode dependentNode;
    /**
     * Key of the constraint on the dependent node; it selects and labels every validation item
     * this action queues.
     */
    private final ConstraintKey constraintKey;
    private final SchemaFacetTableRef tableRef;
    private final TableRefFilter tableRefFilter;
    
    
    /**
     * The kind of change made to the referenced record; it selects the check made in handleChange.
     */
    @EBXInternalAPI
    private enum TargetRecordChange {CREATE,UPDATE,DELETE}
    
    
    PvrActionForTableRef(final VdpDependencyLink dependency,final PvrTaskPlaner.PvrStep aStep)        
    {
        // The dependency supplies the constraint holder and target node to the superclass,
        // together with the step this action runs in.
        super(dependency.getConstraintHolder(),dependency.getTargetNode(),aStep);

        this.dependency = dependency;            
        this.dependentNode = this.dependency.getDependentNode();
        this.constraintKey = this.dependency.getPropertyKey();
        // The superclass constraint must be a table reference facet; any other type makes the
        // constructor throw ClassCastException.
        this.tableRef = (SchemaFacetTableRef) this.constraint;
        // When null, a created or updated target is never rejected by a filter.
        this.tableRefFilter = RtcFacetBridge.getTableRefFilter(this.tableRef); // Can be null
    }
    
    @Override
    VdpDependencyLink getDependencyOrNull()
    {
        return this.dependency;
    }
    
    @Override
    PvrHandlerFactory getHandlerFactory(final PvrTaskInstance aTaskInstance,final PvrDifferenceVisitor aDiffVisitor)        
    {         
        // A new factory per task instance, so cached queries and the resolved dependent dataset
        // are not shared between tasks.
        return new PvrTableRefHandlerFactory(this,aTaskInstance,aDiffVisitor);
    }



    private static final class PvrTableRefHandlerFactory
    implements PvrHandlerFactory
    {
        private final PvrTaskInstance taskInstance;
        private final PvrDifferenceVisitor diffVisitor;
        private final PvrTaskPlaner.PvrStep step;
        private final VdpDependencyLink dependency;
        private final TNode dependentNode;
        private final ConstraintKey constraintKey;
        private final TableRefFilter tableRefFilter;
        /**
         * Resolved once in the constructor; null when the scope's dataset is not found in the
         * current functional snapshot.
         */
        private final Adaptation dependentDataset;
        
        /**
         * Built lazily, one per projection, and reused for every target record by resetting its
         * parameters.
         */
        private CteQuery<Tuple> pkOnlyQuery;
        private CteQuery<Tuple> recordQuery;
        
        public PvrTableRefHandlerFactory(
                final PvrActionForTableRef anAction,
                final PvrTaskInstance aTaskInstance,
                final PvrDifferenceVisitor aDiffVisitor)
        {
            super();
            
            this.taskInstance = aTaskInstance;
            this.diffVisitor = aDiffVisitor;
            this.step = anAction.step;
            this.dependency = anAction.dependency;
            this.dependentNode = anAction.dependentNode;
            this.constraintKey = anAction.constraintKey;
            this.tableRefFilter = anAction.tableRefFilter;
            this.dependentDataset = getDependentDataset(this.taskInstance, this.diffVisitor);
        }    
        
        @Override
        public RecordCreationHandler getHandlerForRecordCreation()
        {
            return new RecordCreationHandler()
            {
                @Override
                public void accept(final ExtraOccurrenceOnRight anExtra)
                {
                    // A created target may fail the dependents' filter, so it is checked the same
                    // way as an update.
                    validate(anExtra.getExtraAdaptationOnRight(),TargetRecordChange.CREATE);
                }
            };
        }

        @Override
        public AdaptationModificationHandler getHandlerForAdaptationModification()
        {
            return new AdaptationModificationHandler()
            {
                @Override
                public void accept(final DifferenceBetweenContents aDiff)
                {
                    // The right-hand content is the target after the change, which is the version
                    // the filter has to accept.
                    validate(aDiff.getContentOnRight(),TargetRecordChange.UPDATE);
                }
            };
        }

        @Override
        public RecordDeletionHandler getHandlerForRecordDeletion()
        {
            final PvrTableRefHandlerFactory factory = this;
            return new RecordDeletionHandler()
            {
                @Override
                public void accept(final ExtraOccurrenceOnLeft anExtra)
                {
                    // A deleted target leaves its dependents referring to a record that no longer
                    // exists.
                    factory.validate(anExtra.getExtraOccurrence(),TargetRecordChange.DELETE);
                }
            };
        }
        
        private void validate(final Adaptation aTargetRecord, final TargetRecordChange aChange)
        {
            final PrimaryKey aFKKey = aTargetRecord.getOccurrencePrimaryKey();
            
            final PvrActionContainer actionContainer = this.taskInstance.getActionContainer();
            
            // The dependent node sits in no table, so there are no dependent records to query; the
            // dependent dataset itself takes that role.
            if(this.dependency.getDependentNode().getTableTNode() == null)
            {
                if(this.step == PvrTaskPlaner.PvrStep.DIFF_DELETE)
                {
                    // In the delete step every stored item of this constraint is dropped, whatever
                    // the target record.
                    actionContainer.add(PvrActionDeleteValidationItem.forConstraints(
                            this.taskInstance.getPersistence(),
                            Collections.singleton(this.constraintKey)));                        
                }
                if(this.step == PvrTaskPlaner.PvrStep.DIFF_CREATE)
                {
                    this.handleChange(this.dependentDataset, aTargetRecord,aChange,aFKKey,actionContainer);
                }
                return;
            }
            
            // Without the dependent dataset there are no dependent records to query.
            if(this.dependentDataset == null)
            {
                return;
            }
            
            // Deletion only needs each dependent record's key, so a query projecting the key
            // column is used; the create step needs the full record to evaluate the filter.
            final boolean pkOnly = this.step == PvrTaskPlaner.PvrStep.DIFF_DELETE;
            
            // Try-with-resources closes the result even when queuing an action throws.
            try(final QueryResult<Tuple> result = this.getDependentRecords(aFKKey,pkOnly))
            {
                for(final Tuple t : result)
                {
                    if(this.step == PvrTaskPlaner.PvrStep.DIFF_DELETE)
                    {
                        // Column 0 holds the key as a string, parsed back into a PrimaryKey to
                        // locate that dependent record's items.
                        actionContainer.add(PvrActionDeleteValidationItem.forConstraintInRecordNode(
                                this.taskInstance.getPersistence(),
                                this.dependentNode.getTableNode(),
                                PrimaryKey.parseString((String) t.get(0)),
                                this.dependentNode,
                                this.constraintKey,
                                false));                        
                    }
                    if(this.step == PvrTaskPlaner.PvrStep.DIFF_CREATE)
                    {
                        // Here column 0 holds the whole dependent record; any step other than
                        // these two adds nothing.
                        this.handleChange((Adaptation) t.get(0),aTargetRecord,aChange,aFKKey,actionContainer);
                    }
                }
            }
        }
        
        private void handleChange(final Adaptation aDependentAdaptation,final Adaptation aTargetRecord, final TargetRecordChange aChange, final PrimaryKey aFKKey,final PvrActionContainer actionContainer)
        {
            // Creation and update both re-run the filter, because an existing target can only be
            // rejected by the filter.
            if(aChange == TargetRecordChange.UPDATE || aChange == TargetRecordChange.CREATE)
            {
                final ValueContextOnCfContent context = new ValueContextOnCfContent(aDependentAdaptation);
                // The context is positioned on the dependent node, so the filter is evaluated from
                // the dependent record's point of view.
                ValueContextAbstractBridge.setCurrentNode(this.dependentNode,context);

                // When there is no filter, or the filter accepts the target, nothing is queued.
                if(this.tableRefFilter != null && !this.tableRefFilter.accept(aTargetRecord,context))
                {
                    final UserMessage validationMessage = RtcFacetBridge.getFilterValidationMessageForNotAcceptedRecord(this.constraintKey,aFKKey.format(),aTargetRecord,context);
                    final CfContent cfContent = AdaptationBridge.toCfContent(aDependentAdaptation);
                    // The message is bound to the dependent dataset's schema, and the item's
                    // subject is the dependent node within that record.
                    final UserMessage msg = UserMessageSchema.onSchema(cfContent.getSchema(),validationMessage);
                    final ValidationReportItemSubject subject = new CfNodeRef(this.dependentNode,cfContent);
                    actionContainer.add(new PvrActionCreateValidationItem(
                            this.taskInstance.getPersistence(),
                            subject,
                            msg,
                            this.constraintKey,
                            false));
                }
            }
            else if(aChange == TargetRecordChange.DELETE)
            {
                // A deleted target always produces an undefined-record item on the dependent,
                // quoting the formatted key.
                final ValidationReportItemSubject subject = new CfNodeRef(this.dependentNode,AdaptationBridge.toCfContent(aDependentAdaptation));
                final UserMessage msg = RtcFacetBridge.getValidationMessageForUndefinedRecord(this.constraintKey,aFKKey.format());
                
                actionContainer.add(new PvrActionCreateValidationItem(
                        this.taskInstance.getPersistence(),
                        subject,
                        msg,
                        this.constraintKey,
                        false));
            }        
        }
        
        
        /**
         * Returns rows of the dependent table whose reference field, rendered as a string, equals
         * the formatted target key; for a target whose key formats as 42, every dependent record
         * whose reference formats as 42 is returned.
         */
        private QueryResult<Tuple> getDependentRecords(final PrimaryKey aFKKey, final boolean pkOnly)
        {            
            final CteQuery<Tuple> q;
            if(pkOnly)
            {
                q = this.pkOnlyQuery != null?this.pkOnlyQuery:(this.pkOnlyQuery = this.createQuery(CteSystemColumn.PK));
            }
            else
            {
                q = this.recordQuery != null?this.recordQuery:(this.recordQuery = this.createQuery(CteSystemColumn.ADAPTATION));
            }
            // Parameter 0 is the dependent node handed to FK_AS_STRING; parameter 1 is the target
            // key compared with its result.
            q.setParameter(0,this.dependency.getDependentNode());
            q.setParameter(1,aFKKey.format());
           
            return q.getResult();
        }

        private CteQuery<Tuple> createQuery(final CteSystemColumn systemColumnToProject)
        {
            // Queries run against the dependent dataset, which validate has already checked for
            // null before reaching here.
            final CteQueryBuilder qb = new CteQueryBuilder().addDefaultDataset(this.dependentDataset);
            final TNode aTableNode = this.dependency.getDependentNode().getTableTNode();
            final AdaptationTable table = this.dependentDataset.getTable(aTableNode.getPathInAdaptation());
            // The field read is the node of the constraint's property key, which is the reference
            // field.
            final TNode aTableRefNode = this.dependency.getPropertyKey().getNode();
            final CteQuery<Tuple> q = qb.buildFromLogicalPlan(b-> 
                {
                    b.scan(table);
                    final RexNode call = b.call(CteOperatorTable.FK_AS_STRING,
                            b.makeDynamicParameter(b.getTypeFactory().createJavaType(TNode.class),0),
                            b.field(aTableRefNode.getPathInAdaptation()));
                    // Both values are dynamic parameters, so one plan is built and reused with new
                    // values.
                    b.filter(b.equals(call,b.makeDynamicParameter(call.getType(),1)));
                    // Projects a single system column, the key or the adaptation, which callers
                    // read as column 0.
                    b.project(b.field(systemColumnToProject));                    
                });                
            
            return q;
        }

        private Adaptation getDependentDataset(final PvrTaskInstance aTaskInstance,final PvrDifferenceVisitor aDiffVisitor)
        {   
            // Dependents are read from the current functional snapshot, not from either side of
            // the diff.
            final AdaptationHome dependentHome = aDiffVisitor.getCurrentFunctionalSnapshot();
            final AdaptationName dsetKey = aTaskInstance.getScope().getDatasetKey();
            return dependentHome.findAdaptationOrNull(dsetKey);
        }

    }

}
