/*
 * Derives a field's value by following a single-valued relationship from the current record to one
 * record of another table and reading one field there. During schema compilation, setup first
 * checks the occurrence bounds of the computed node. setup_stepF then walks the configured path
 * until it reaches a node with a relationship, keeps the rest of the path as the field path in the
 * target table, and validates that field. setup_stepJ runs afterwards and checks that the
 * relationship is single-valued. setLinkedField must be called before setup_stepF, because the
 * path is read there. For a dynamic association, resolving and checking the field waits until
 * getLinkedField is called with a record.
 */
package com.valbenia.schema.linkedField;

import static com.daldador.base.schema.definition.SchemaConstants.OSD_ATTR_LINKEDFIELD;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.definition.ValueFunctionFullySettableAtSchemaCompilation;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.SchemaNodeContextOutsideCompilation;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.Step;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.SchemaLinkedField;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;

/**
 * Computes the value of a field given the value of an "n-to-one" relationship to another table.
 */
@EBXReflection
public final class LinkedFieldValueFunction
        implements ValueFunction, ValueFunctionFullySettableAtSchemaCompilation, SchemaLinkedField
{

    /**
     * The first node along the configured path that has a relationship; it stays null until
     * setupLinkedField finds one.
     */
    private TNode relationshipNode;
    private SchemaNodeExplicitRelationshipInternal relationship;
    /**
     * The part of the configured path after the relationship step, resolved from the target table
     * node.
     */
    private Path fieldPathInTargetTable;
    /**
     * The statically resolved target field; it stays null for dynamic relationships or when a
     * check fails, and then getLinkedField(ValueContext) takes the runtime branch.
     */
    private TNode linkedNode;
    /**
     * The computed node itself, kept so that runtime checks for dynamic relationships can report
     * against it.
     */
    private TNode node;
    private boolean isUsingDynamicRelationship;

    /**
     * Returns null when the relationship yields no target record; otherwise reads the resolved
     * field from that record.
     */
    @Override
    public Object getValue(Adaptation dataSetOrRecord)
    {
        Adaptation linkedRecord = this.getTargetAdaptation(dataSetOrRecord);
        if (linkedRecord == null)
        {
            return null;
        }
        // For a dynamic relationship, this resolves the field against this record's actual target
        // table and can throw InvalidSchemaException.
        TNode field = this.getLinkedField(dataSetOrRecord);
        return linkedRecord.get(field);
    }

    @Override
    public void setup(ValueFunctionContext context)
    {
        // check cardinality
        this.node = (TNode) context.getSchemaNode();
        // Both bounds must be zero; any other value for either one adds a compilation error, but
        // setup does not stop.
        if (this.node.getMinOccurs() != 0 || this.node.getMaxOccurs() != 0)
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_Cardinality(Severity.ERROR));
        }
    }

    @Override
    public void setup_stepF(SchemaNodeContext context)
    {
        SchemaNode currentNode = context.getSchemaNode();
        // Path resolution only makes sense under a table occurrence, so any other node gets an
        // error and is not resolved further.
        if (!currentNode.isTableOccurrenceNode())
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_NotUnderTable(Severity.ERROR));
            return;
        }
        setupLinkedField(context);
    }

    @Override
    public void setup_stepJ(SchemaNodeContext context)
    {
        SchemaCompiler compiler = ((ValueFunctionContextImpl) context).getCompiler();
        // The relationship is assigned only after several checks in setupLinkedField succeed, so
        // when errors exist it may still be null and must not be used here.
        if (compiler.hasErrors())
        {
            return;
        }

        // Dynamic relationships are checked for single-valuedness per record in getLinkedField
        // instead.
        if (this.isUsingDynamicRelationship)
        {
            return;
        }
        // A null argument asks for the static answer, with no record context.
        if (!this.relationship.isSingleValuedRelationship(null))
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_NotSingleRelationship(Severity.ERROR));
        }
    }

    private void setupLinkedField(SchemaNodeContext context)
    {
        TNode currentNode = (TNode) context.getSchemaNode();

        // current scope (absolute path or relative path)
        SchemaNode startNode;
        // A relative path starts from the computed node; an absolute path starts from the table
        // occurrence root.
        if (this.linkedFieldPath.isRelative())
        {
            startNode = currentNode;
        }
        else
        {
            startNode = currentNode.getTableNode().getTableOccurrenceRootNode(); // in getNode(path), '/root' refers to the table occurence root
        }

        // find relationship occurence
        this.fieldPathInTargetTable = null;
        // Counts the steps consumed so far; after the increment it is 1-based, and it splits the
        // path into the prefix used in error messages and the remainder used as the target field
        // path.
        int position = 0;
        for (Step step : this.linkedFieldPath.getSteps())
        {
            position = position + 1;
            // Each step moves one level from the current node, and the walk stops at the first
            // node with a relationship, so any later relationship steps belong to the target field
            // path.
            startNode = startNode.getNode(step.toSelfPath());
            // The error names the path up to and including the failing step; for steps a, b, c
            // with b missing, that prefix is a/b.
            if (startNode == null)
            {
                context.addMessage(
                        CompilationMessages.get_Schema_Property_LinkedField_Error_Step_NotExist(Severity.ERROR, this.linkedFieldPath.getSubPath(0, position).format(), OSD_ATTR_LINKEDFIELD.getName()));
                return;
            }
            if (startNode.getRelationship() != null)
            {
                this.relationshipNode = (TNode) startNode;
                this.fieldPathInTargetTable = this.linkedFieldPath.getSubPath(position);
                break;
            }
        }
        // No step along the path carried a relationship.
        if (this.relationshipNode == null)
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_Relationship_NotDefined(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.linkedFieldPath));
            return;
        }

        // A relationship node that is itself a linked field is rejected, so linked fields are
        // never chained through relationships.
        if (this.relationshipNode.isLinkedNode())
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_Relationship_LinkedField(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.relationshipNode.getPathInAdaptation()));
            return;
        }

        this.relationship = (SchemaNodeExplicitRelationshipInternal) this.relationshipNode.getRelationship();

        // ROOT means the path ends on the relationship step, which leaves no field to read in the
        // target table.
        if (this.fieldPathInTargetTable == null || Path.ROOT.equals(this.fieldPathInTargetTable))
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_NotDefined(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.linkedFieldPath));
            return;
        }

        // The cast is only reached after isAssociationLink returns true.
        this.isUsingDynamicRelationship = this.relationship.isAssociationLink() && ((SncAssociationAbstractImpl) this.relationship).isDynamic();
        if (this.isUsingDynamicRelationship)
        {
            // If relationship is dynamic deferred the linkednode discovery to runtime
            return;
        }

        // get target table
        SchemaNode targetTable = this.relationship.getTableNode();

        // check linked field
        this.linkedNode = this.checkLinkedField(context, targetTable);
    }

    /**
     * Shared by compilation and by the runtime path, which passes an outside-compilation context.
     * Checks run in order: target table exists, field exists, field lies in that table and not in
     * a nested one, is not complex, is not under a list, is terminal, has a compatible type, and
     * is not itself a linked field. The first failure adds one error and returns null.
     */
    private TNode checkLinkedField(SchemaNodeContext context, SchemaNode targetTableNode)
    {
        TNode currentNode = (TNode) context.getSchemaNode();
        if (targetTableNode == null)
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_Relationship_TargetTable_NotExist(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName()));
            return null;
        }

        TNode node = (TNode) targetTableNode.getNode(Path.SELF.add(this.fieldPathInTargetTable));
        if (node == null)
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_NotExist(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.fieldPathInTargetTable, targetTableNode));
            return null;
        }

        // A path that crosses into another table node still resolves, but that field does not
        // belong to the target table.
        if (!targetTableNode.equals(node.getTableNode()))
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_NotInTargetTable(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.fieldPathInTargetTable, targetTableNode));
            return null;
        }

        if (node.isComplex())
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_NotField(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.linkedFieldPath));
            return null;
        }

        if (node.isAncestorOrSelfMultiOccurrenced())
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_List(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.linkedFieldPath));
            return null;
        }

        if (!node.isTerminalValue())
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_NotTerminal(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.linkedFieldPath));
            return null;
        }

        if (!TypeBridge.haveCompatibleTypes(currentNode, node))
        {
            UserMessage nodeTypeName = TypeBridge.getSimpleTypeLabel(currentNode);
            // Falls back to the XML Schema type name when the type has no simple label.
            if (nodeTypeName == null)
            {
                nodeTypeName = UserMessage.createError(currentNode.getXsTypeName().getNameWithoutPrefix());
            }
            // The type label is formatted in the default locale of the VM, not in the user's
            // locale.
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_TypeIncompatible(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), nodeTypeName.formatMessage(VM.getLocalization().getDefaultLocale()), this.linkedFieldPath));
            return null;
        }

        if (node.isLinkedNode())
        {
            context.addMessage(CompilationMessages.get_Schema_Property_LinkedField_Error_TargetField_LinkedField(Severity.ERROR, OSD_ATTR_LINKEDFIELD.getName(), this.linkedFieldPath));
            return null;
        }
        return node;
    }

    private Path linkedFieldPath;

    /**
     * Sets the path of the fields to be fetched in any record of the target table.
     * <p>
     * It is the path of a terminal value in the (target) linked table.
     */
    public void setLinkedField(String path)
    {
        // Null and empty paths are both rejected before parsing.
        if (StringUtils.isEmpty(path))
        {
            throw new IllegalArgumentException("A path must be defined.");
        }
        this.linkedFieldPath = Path.parse(path);
    }

    /**
     * Returns the node of the field to be fetched in any record of the target table.
     *
     * @param record
     *            the working record or dataset
     */
    public TNode getLinkedField(Adaptation record)
    {
        // Delegates after treating the Adaptation as a ValueContext.
        return getLinkedField((ValueContext) record);
    }

    /**
     * Returns the node of the field to be fetched in any record of the target table.
     *
     * @param record
     *            the working record or dataset
     */
    public TNode getLinkedField(ValueContext record)
    {
        // A field resolved at compilation always takes priority; runtime resolution only happens
        // when none was stored.
        if (this.linkedNode != null)
        {
            return this.linkedNode;
        }
        // Null when setupLinkedField stopped before assigning the relationship.
        if (this.relationship == null)
        {
            return null;
        }
        if (this.relationship.isAssociationLink() && ((SncAssociationAbstractImpl) this.relationship).isDynamic())
        {
            SncAssociationAbstractImpl association = (SncAssociationAbstractImpl) this.relationship;
            // The target table of a dynamic association depends on the dataset that holds the
            // record, so it is looked up on each call.
            AdaptationTable targetTable = association.getTargetTable(record.getAdaptationInstance());
            SchemaNodeContextOutsideCompilation context = new SchemaNodeContextOutsideCompilation(this.node,
                    "Linked fied: " + this.linkedFieldPath.format());
            TNode field = this.checkLinkedField(context, targetTable.getTableNode());
            // The first error item found becomes an InvalidSchemaException; warnings are ignored.
            if (context.hasErrors())
            {
                try (ValidationItemsIterator iter = context.getCompiler().getValidationItemsIterator())
                {
                    while (iter.hasNext())
                    {
                        ValidationItem item = iter.next();
                        if (item.isError())
                        {
                            throw new InvalidSchemaException(item.getMessage());
                        }
                    }
                }
            }
            if (field == null)
            {
                return null;
            }
            // Single-valuedness is checked against this record, which replaces the check skipped
            // in setup_stepJ.
            if (!this.relationship.isSingleValuedRelationship(record))
            {
                throw new InvalidSchemaException(CompilationMessages.get_Schema_Property_LinkedField_Error_NotSingleRelationship(Severity.ERROR));
            }
            return field;
        }
        // A non-dynamic relationship whose field failed the compilation checks yields null.
        return null;

    }

    /**
     * @see SchemaLinkedField#getLinkedField()
     */
    @Override
    public SchemaNode getLinkedField()
    {
        // Only the statically resolved field; it is null for dynamic relationships.
        return this.linkedNode;
    }

    /**
     * @see SchemaLinkedField#getRelationshipNode()
     */
    @Override
    public SchemaNode getRelationshipNode()
    {
        return this.relationshipNode;
    }

    /***
     * Is using dynamic association relationship.
     */
    public boolean isUsingDynamicRelationship()
    {
        return this.isUsingDynamicRelationship;
    }

    /**
     * Accepts only table records, not datasets, and asks the relationship for its single target
     * record; null means there is none.
     */
    protected Adaptation getTargetAdaptation(Adaptation record)
    {
        if (record == null)
        {
            throw new IllegalArgumentException("A record must be specified.");
        }
        if (!record.isTableOccurrence())
        {
            throw new IllegalArgumentException("Specified Adaptation must be a record.");
        }
        return this.relationship.getSingleResult(record, null);
    }

}
