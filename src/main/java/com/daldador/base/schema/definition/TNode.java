/*
 * Models one node of a compiled schema tree and serves both the schema compiler and runtime data
 * access. The constructors build the whole tree eagerly and depth-first: each node derives its
 * paths, tree index and cached flags (terminal, computed, table, list, metadata) from its Type,
 * its access spec and its already-built parent, then creates its children. The compiler then
 * drives ordered setup passes, steps A through J, in which each node resolves attributes such as
 * defaults, trim policy, UI beans, triggers and function rules, and reports problems to the
 * compiler instead of throwing. Later steps read state filled by earlier ones: adapters built at
 * step D serve default conversion, and linked fields copy their target's adapters at step G. At
 * runtime nodes resolve keys and paths, with table nodes forwarding lookups to their occurrence
 * root; they also compare and clone values, create new instances, and read or write values through
 * a per-node object accessor.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AbstractRecordFormHolder;
import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.TrgTriggerDefinitions;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.perspective.hierarchy.HierarchyUtils;
import com.daldador.adaptation.validation.VFrValidator;
import com.daldador.adaptation.validation.VFrValidatorMode;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessorHelper;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.persistence.JavaToXmlWriter;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.persistence.XmlToJavaReader;
import com.daldador.base.schema.applyLastModification.ApplyLastModificationPolicy;
import com.daldador.base.schema.comparison.NodeComparisonMode;
import com.daldador.base.schema.dependency.ReverseDependenciesHolder;
import com.daldador.base.schema.dependency.SdpIntraDatasetDependenciesHolder;
import com.daldador.base.schema.dependency.computedValue.CrdIntraDatasetDependencies;
import com.daldador.base.schema.dependency.validation.VdpIntraDatasetDependencies;
import com.daldador.base.schema.instance.GenericComplexObject;
import com.daldador.base.schema.instance.SpecificInitialization;
import com.daldador.base.schema.instance.TNodeCloneable;
import com.daldador.base.schema.path.AbstractPropertyKey;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path.DescendantOrSelfPath;
import com.daldador.base.schema.relationships.RshTNodeRelationships;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.daldador.base.schema.view.NodeDisplayMode;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnNomenclature;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageSchema;
import com.daldador.base.validation.RootCompiler;
import com.daldador.base.validation.TestCompiler;
import com.daldador.base.validation.VlnValueState;
import com.daldador.boot.VM;
import com.daldador.com.google.common.base.Converter;
import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.org.jdom2.Element;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.schema.descriptors.DmdStore;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.NcgHelper;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.cce.icc.IccCteConverterFactory;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.icc.Icc_Helper;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptorBuilder;
import com.valbenia.cce.lucene.model.LdxTNodeMapper;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnTable;
import com.valbenia.cce.validation.constraint.TNodeFacets;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.permissions.PermissionsConfigurationManager;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.businessObjects.BusinessObjectModel;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.extensions.UDABeanEditor;
import com.valbenia.schema.extensions.UDACatalogDefinition;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxExclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxInclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinExclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinInclusive;
import com.valbenia.schema.info.SchemaFacetDatasetSet;
import com.valbenia.schema.info.SchemaFacetDataspaceSet;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetExcludeSegment;
import com.valbenia.schema.info.SchemaFacetExcludeValue;
import com.valbenia.schema.info.SchemaFacetFractionDigits;
import com.valbenia.schema.info.SchemaFacetLength;
import com.valbenia.schema.info.SchemaFacetMaxLength;
import com.valbenia.schema.info.SchemaFacetMinLength;
import com.valbenia.schema.info.SchemaFacetOResource;
import com.valbenia.schema.info.SchemaFacetOnMandatoryField;
import com.valbenia.schema.info.SchemaFacetPattern;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.SchemaFacetTotalDigits;
import com.valbenia.schema.info.SchemaInheritanceProperties;
import com.valbenia.schema.info.SchemaLinkedField;
import com.valbenia.schema.info.SchemaNodeInformation;
import com.valbenia.schema.info.SelectionLink;
import com.valbenia.schema.info.UniquenessConstraint;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.metadata.MtdConstants;
import com.valbenia.schema.metadata.SchemaMetadataConstants;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.NodeDataTransformer;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIBeanMessage;
import com.valbenia.ui.UIPassword;
import com.valbenia.ui.UITableFilter;
import com.valbenia.ui.form.UIForm;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Represents a basic node in the 'typed schema' world. Each XSTree element
 * generates one TNode object plus some children. All TNodes are organised in
 * tree, which mirrors the tree of XML Schema elements.
 *
 * Note: This class is public at compile time but will change from one version
 * to another.
 *
 */
@EBXInternalAPI
public abstract class TNode implements SchemaNode, ValidationReportItemSubjectTNodeAware {

    public static boolean singleCallMode;

    /**
     * Builds the root of a tree: it has no parent, treats itself as the TNodeRoot (so only a
     * TNodeRoot subclass may call this constructor), and starts its adaptation path at the root
     * path while its schema path is the one supplied.
     */
    protected TNode(final Type rootType, final Path schemaPath, final SchemaCompiler compiler) {
        this.parent = null;
        this.type = rootType;
        this.root = (TNodeRoot) this;
        this.pathInAdaptation = Path.ROOT;
        this.pathInSchema = schemaPath;
        // Resetting the counter before taking the first value restarts tree indexes for each new
        // tree, so the root takes the first index and every descendant created below it takes the
        // following ones in creation order.
        compiler.counterInTree_reset();
        this.indexInTree = compiler.counterInTree_next();
        this.isMetadata = rootType.isMetadataType();
        this.isInternal = false;
        // The access spec comes first because the computation rule and the terminal-value flag are
        // both derived from it, and the flags on the next lines depend on those two.
        this.accessSpec = ValueAccessSpec.createOnRoot(compiler);
        this.computationRuleHolder = this.accessSpec.setupComputationRule(this, compiler);
        this.isTerminalValue = this.accessSpec.setupTerminalValueProperty(this, compiler);
        // A terminal value counts as computed only when a computation rule holder exists for it.
        this.isTerminalValueComputed = isTerminalValue() && this.computationRuleHolder != null;
        // Always null for the root, since the search for the nearest terminal ancestor starts at
        // the parent.
        this.terminalValueNode = computeTerminalValueNode();
        // On the root a table needs a computed terminal value whose rule is a table function; the
        // child constructor only asks for a table-function rule.
        this.isTable = isTerminalValueComputed() && this.computationRuleHolder.isTableFunction();
        // Tables carry a rule but are not flagged as computed values.
        this.isValueComputed = !this.isTable && this.computationRuleHolder != null;
        this.isList = this.type.isListType();
        // Both values are derived from this node and its ancestors; for the root they reduce to
        // one or zero lists and no list ancestor.
        this.numberOfEmbeddedListsInAdaptation = computeNumberOfEmbeddedListsInAdaptation();
        this.firstListAncestorInAdaptation = computeFirstListAncestorInAdaptation();
        // The compiler assigns this node's slot among stored terminal values; the getter documents
        // it as -1 for nodes that are not terminal.
        this.indexOfStoredTerminalValue = compiler.storedTerminalValueNodes_add(this);
        // Children are created last because each child constructor reads this node's type, paths,
        // metadata flag and computed flag through its container argument.
        this.children = _createNodeChildren(compiler);
        this.childrenByKey = createFastAccessToChildren(this.children);
    }

    protected TNode(final TNode container, final AspectKey containedPropertyName, final SchemaCompiler compiler) {

        // used to instantiate child node (thisNode)
        // inside the parent container (container)
        // at property name (containedPropertyName)

        this.parent = container;

        // Type
        this.type = container.getType().getSubType(containedPropertyName);
        // Every node of a tree shares the container's root reference.
        this.root = container.getTNodeRoot();
        // Both paths extend the container's paths by the same key; isTableOccurrenceNode later
        // compares the two fields by reference, not by value.
        this.pathInAdaptation = container.getPathInAdaptation().add(containedPropertyName);
        this.pathInSchema = container.getPathInSchema().add(containedPropertyName);
        // Taking the next counter value before building children gives a pre-order numbering: for
        // a root with children a and b, where a has child c, the indexes run root, a, c, b.
        this.indexInTree = compiler.counterInTree_next();
        // Metadata status is inherited: once a container is metadata, every node beneath it is
        // metadata too.
        this.isMetadata = container.isMetadata || this.type.isMetadataType();
        // Only metadata nodes can be internal, and only when their adaptation path equals
        // getSubPath(1) of the definition-mode path or of the UUID path.
        this.isInternal = this.isMetadata && (this.pathInAdaptation.equals(SchemaMetadataConstants.DEFINITION_MODE_PATH.getSubPath(1)) || this.pathInAdaptation.equals(SchemaMetadataConstants.UUID_PATH.getSubPath(1)));

        // The child's access spec is built from its own sub-type, whereas the root uses the root
        // factory.
        this.accessSpec = ValueAccessSpec.createOnElement(this, getType(), compiler);
        this.computationRuleHolder = this.accessSpec.setupComputationRule(this, compiler);
        this.isTerminalValue = this.accessSpec.setupTerminalValueProperty(this, compiler);

        this.isTerminalValueComputed = isTerminalValue() && this.computationRuleHolder != null;
        this.terminalValueNode = computeTerminalValueNode();

        // Unlike the root, a child is a table whenever its rule is a table function, terminal or
        // not.
        this.isTable = this.computationRuleHolder != null && this.computationRuleHolder.isTableFunction();
        // Computed status flows down: a node under a computed container is computed even without
        // its own rule, except when it is a table.
        this.isValueComputed = !this.isTable && (this.computationRuleHolder != null || container.isValueComputed);

        this.isList = this.type.isListType();
        this.numberOfEmbeddedListsInAdaptation = computeNumberOfEmbeddedListsInAdaptation();
        this.firstListAncestorInAdaptation = computeFirstListAncestorInAdaptation();
        this.indexOfStoredTerminalValue = compiler.storedTerminalValueNodes_add(this);

        // Childs
        this.children = _createNodeChildren(compiler);
        // The child map is built from getChildren(true), which subclasses may override to include
        // a metadata child, whereas the root constructor maps the raw array.
        this.childrenByKey = createFastAccessToChildren(getChildren(true));

    }

    /**
     * Simple nodes and table nodes get the shared empty array; a table node's record fields live
     * under its occurrence root, which lookups, searches and visitors reach separately.
     */
    private final TNodeChild[] _createNodeChildren(final SchemaCompiler compiler) {

        if (!isComplex()) {
            return NO_CHILDREN;
        }
        if (isTableNode()) {
            return NO_CHILDREN;
        }
        return _createNodeChildren_core(compiler);
    }

    /**
     * Creates one TNodeChild per sub-type of the complex type, in declaration order, passing the
     * position as the child's index in its parent. Each child builds its own subtree in its
     * constructor, so this single call builds the whole subtree depth-first. Subclasses may
     * override it.
     */
    protected TNodeChild[] _createNodeChildren_core(final SchemaCompiler compiler) {
        final ComplexType type = (ComplexType) getType();
        final List<Type> children = type.subTypes;
        final int childrenQuantity = children.size();
        final TNodeChild[] subNodes = new TNodeChild[childrenQuantity];

        for (int idx = 0;idx < childrenQuantity;idx++) {
            final Type subType = children.get(idx);
            final AspectKey key = subType.getElementName();
            final TNodeChild subNode =
                    new TNodeChild(this, key, idx, compiler);
            subNodes[idx] = subNode;
        }
        return subNodes;

    }

    /**
     * The map compares keys by reference, so a lookup only finds a child when given the same
     * AspectKey instance the child holds as its last path step; an equal but separate key object
     * misses. The length times two is only a size hint, and zero children give an empty map.
     */
    private static Map<AspectKey, TNodeChild> createFastAccessToChildren(
            final TNodeChild[] children) {

        final Map<AspectKey, TNodeChild> map = new IdentityHashMap<AspectKey, TNodeChild>(
                children.length * 2);

        for (final TNodeChild child : children) {
            map.put(child.getPathLastKey(), child);
        }
        return map;
    }

    // ================================================================
    // SETUP, PASS 1
    // ================================================================

    protected final void setup_registerTableRoots(final SchemaCompiler compiler,
            boolean isAlreadyInTable) {

        // Walks the tree depth-first, carrying whether an ancestor already defines a table. A
        // nested table is reported as an error; the first table on a branch registers with the
        // container root and receives its occurrence root node, which later forwards its child
        // lookups and is handed to the table rule's setup.
        if (isTableNode()) {
            if (isAlreadyInTable) {
                compiler.addSpecificCompilationError(this,
                        "This element defines a table; however, an ancestor element already defines one (tables cannot be nested).");
            } else {
                this.occurrenceRootNode = getTNodeRoot().getTNodeContainerRoot()
                        .registerTableNodeForSetup(this, compiler);
            }
            // The flag is set even after an error, so every deeper table on the branch is also
            // reported.
            isAlreadyInTable = true;
        }

        for (int i = 0; i < this.children.length; i++) {
            final TNode child = this.children[i];
            child.setup_registerTableRoots(compiler, isAlreadyInTable);
        }
    }

    // ================================================================
    // SETUP, PASS 1
    // ================================================================

    protected final void setupXsProperties(final SchemaCompiler compiler) {
        // Checks occurrence bounds first, then parses the schema default, which only applies to
        // simple nodes and to nodes at or beneath a terminal value; complex groups above terminals
        // get no default here.
        setupMinMaxOccurs(compiler);

        if (!isAboveTerminalNode()) {
            setupDefaultValue(compiler);
        }
    }

    // ================================================================
    // SETUP, PASS 1
    // ================================================================

    /**
     * Note: terminal values can be unknown at time this method is called.
     */
    protected final void setupOtherExtensions(final SchemaCompiler compiler) {
        // Runs the pass 1 extensions in a fixed order. Comparison mode and last-modification
        // policy copy the parent's resolved value when the type leaves them unset, so a parent
        // must go through this method before its children. The facet plan's own step A runs last,
        // after value labeling has read the plan's layout.
        setupClassToInstantiate(compiler);
        setupUIBean(compiler);
        setupUIForm(compiler);
        setupUITableFilters(compiler);
        setupValueLabeling(compiler);
        setupDefaultView_stepA(compiler);
        setupComparisonMode(compiler);
        setupApplyLastModificationPolicy(compiler);
        setupI18n(compiler);
        getFacetsValidationPlan().setup_stepA(compiler);
    }

    private I18nFormat i18nFormat;

    /**
     * Uses the type's own format when it has one, otherwise builds one from the type; either way
     * it is set up against this node, so getConversionErrorMessage returns a message only after
     * this step.
     */
    private void setupI18n(SchemaCompiler compiler) {
        this.i18nFormat = this.type.getI18nFormat();
        if (this.i18nFormat == null) {
            this.i18nFormat = new I18nFormat(this.type);
        }
        this.i18nFormat.setup(this, compiler);
    }

    public final I18nFormat getI18nFormat() {
        return this.i18nFormat;
    }

    // ================================================================
    // SETUP, PASS 1
    // ================================================================

    private void setupConstraintOnNull(final SchemaCompiler compiler) {
        final boolean isCheckNullInput = isCheckNullInput();
        final List<RtcFacet> facets = getFacetsValidationPlan().getFacetsOnNull();
        if (isCheckNullInput && getMaxOccurs() > 1) {
            compiler.addMessage(this,
                    CompilationMessages.get_CheckNullInput_TypeList(Severity.INFO));
        }

        if (facets.isEmpty() && !isCheckNullInput) {
            return;
        }
        final boolean isOptionalValue = isOptionalValue();

        if (isCheckNullInput && isOptionalValue) {
            if (facets.isEmpty()) {
                compiler.addMessage(this,
                        CompilationMessages.get_FacetConstraintOnNull_NotDefinedButCheckNullInput(Severity.ERROR));
                return;
            }
        }

        for (final RtcFacet facetOnNull : facets) {
            if (getMaxOccurs() > 1) {
                compiler.addMessage(this,
                        facetOnNull,
                        CompilationMessages.get_FacetConstraintOnNull_TypeList(Severity.ERROR));
                return;
            }

            if (!isOptionalValue) {
                compiler.addMessage(
                        this,
                        facetOnNull,
                        CompilationMessages
                                .get_FacetConstraintOnNull_TypeMandatory(Severity.ERROR));
                return;
            }
        }

    }

    /**
     * Only reports: minOccurs 2 with maxOccurs 1 adds an error, but compilation goes on with the
     * other checks.
     */
    private void setupMinMaxOccurs(final SchemaCompiler compiler) {
        if (getMaxOccurs() < getMinOccurs()) {
            compiler.addMessage(this,
                    CompilationMessages.get_Type_MinOccurs_GreaterThanMaxOccurs(Severity.ERROR));
        }
    }

    // ================================================================
    // SETUP, PASS 2
    // ================================================================

    final void applyToThisAndRecursivelyOnChildren(final Consumer<TNode> consumer) {
        // Pre-order: the consumer sees a node before any of its descendants, so it can rely on the
        // parent having been handled; getChildren(true) includes a metadata child where a subclass
        // provides one.
        consumer.accept(this);

        final TNodeChild[] children = getChildren(true);
        for (int i = 0, length = children.length; i < length; i++) {
            final TNode child = children[i];
            child.applyToThisAndRecursivelyOnChildren(consumer);
        }
    }

    // ================================================================
    // SETUP, PASS 2 STEP B
    // ================================================================

    final void setup_stepB(final SchemaCompiler compiler) {
        // Delegates to the facet plan; this node has no step B work of its own.
        this.facets.setup_stepB(compiler);
    }

    // ================================================================
    // SETUP, PASS 2 STEP C
    // ================================================================

    final void setup_stepC(final SchemaCompiler compiler) {
        // The distinction between null and "" is resolved here from pattern and enumeration facets
        // prepared in earlier steps, and the trim policy right after.
        setupDefaultView_stepC(compiler);
        setupDistinguishNullFromEmptyString();
        setupTrimPolicy(compiler);
    }

    // ================================================================
    // SETUP, PASS 2 STEP D
    // ================================================================

    final void setup_stepD(final SchemaCompiler compiler) {
        // Asserts that the compiler is at step D. Adapters are built before the default is
        // converted, because that conversion uses the adapter. If the compiler holds errors after
        // inheritance setup, the method returns and the content getter stays null.
        compiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_D);
        setupIccFeatures();

        if (!isAboveTerminalNode()) {
            setupDefaultValueInternal(compiler);
        }

        final InheritanceSpec inheritanceSpec = getInheritanceSpec();

        if (inheritanceSpec != null) {
            inheritanceSpec.setupInheritanceSpec_step1(this, compiler);
            if (compiler.hasErrors()) {
                return;
            }
        }
        this.nodeContentGetter = NcgHelper.getNodeContentGetter(this, compiler);
    }

    // ================================================================
    // SETUP, PASS 2 STEP E
    // ================================================================

    final void setup_stepE(final SchemaCompiler compiler) {
        // History and replication checks read the primary-key flag, so keys must be marked before
        // this step; the node's own function setup precedes the rule holder's step E, and facets
        // finish last.
        setupNodeDataTransformer(compiler);
        setupHistory(compiler);
        setupReplication(compiler);
        setupTriggers(compiler);
        setupFunction(compiler);
        setupDisableValidation(compiler);

        if (this.computationRuleHolder != null) {
            this.computationRuleHolder.setup_stepE(this, compiler);
        }
        setupDefaultView_stepE(compiler);
        this.facets.setup_stepE(compiler);
    }

    // ================================================================
    // SETUP, PASS 2 STEP F
    // ================================================================

    final void setup_stepF(final SchemaCompiler compiler) {
        // Only nodes carrying a computation rule have step F work.
        if (this.computationRuleHolder != null) {
            this.computationRuleHolder.setup_stepF(this, compiler);
        }
    }

    // ================================================================
    // SETUP, PASS 2 STEP D
    // ================================================================

    private void setupIccFeatures() {
        // A table node first lets its table function set up its own adapter features. Then the
        // node's adapter is built, the list-element adapter is derived from it, each comparator is
        // taken from its adapter, and a converter is stored under ICC_CALCITE. Linked fields may
        // later replace all of these with their target's.
        if (isTableNode()) {
            getTableFunction().setupIccFeatures();
        }
        this.iccAdapter = Icc_Helper.SINGLETON.buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(this);
        this.iccAdapterForListElement = Icc_Helper.SINGLETON.buildIccAdapterForListElement_toBeUsedOnlyDuringSchemaCompilation(this.iccAdapter);
        this.iccComparator = this.iccAdapter.getIccComparator();
        this.iccComparatorForListElement = this.iccAdapterForListElement.getIccComparator();
        this.converters.put(ConverterKey.ICC_CALCITE, IccCteConverterFactory.INSTANCE.create(this));
    }

    /**
     * Makes a linked field share its target's adapters, comparators and converters, so its values
     * compare and convert as the target's do. It runs at step G, after nodes built their own at
     * step D, and replaces this node's converters wholesale. Calling it on a node that is not
     * linked throws.
     */
    private void setupIccFeaturesForLinkedNode() {

        if (!isLinkedNode()) {
            throw new IllegalStateException("This should be called only with linked field.");
        }

        if (((LinkedFieldValueFunction) getSchemaLinkedField()).isUsingDynamicRelationship()) {
            // Dynamic relationships keep their own ICC features.
            return;
        }
        final TNode targetNode = (TNode) getSchemaLinkedField().getLinkedField();
        this.iccAdapter = targetNode.getIccAdapter();
        this.iccAdapterForListElement = targetNode.getIccAdapterForListElement();
        this.iccComparator = targetNode.getIccComparator();
        this.iccComparatorForListElement = targetNode.getIccComparatorForListElement();
        this.converters.clear();
        this.converters.putAll(targetNode.converters);
    }

    /**
     * External form of the default, parsed from the schema string or taken from the type; for list
     * nodes it is a List.
     */
    private Object defaultValue;
    /**
     * Internal form of the default, converted at step D; stays null when there is no default or
     * conversion fails.
     */
    private Object defaultValue_internalIccValue;

    /**
     * A default string from the schema takes precedence over a default object on the type. For a
     * list node the parsed value is wrapped in a one-element list: a list of integers with default
     * "5" gets [5]. A parse failure is reported and leaves the default unset.
     */
    private void setupDefaultValue(SchemaCompiler compiler) {
        final String rawDefaultValue = getType().getDefaultValueFromSchema();
        if (rawDefaultValue != null) {
            try {
                if (isList()) {
                    List<Object> defaultList = new ArrayList<Object>();
                    defaultList.add(
                            XsFormats.SINGLETON.parseOccurrence(rawDefaultValue, getType()));
                    this.defaultValue = defaultList;
                } else {
                    this.defaultValue = XsFormats.SINGLETON.parseOccurrence(rawDefaultValue, getType());
                }
            } catch (final ConversionException ex) {
                compiler.addMessage(this,
                        CompilationMessages
                                .get_Type_DefaultValue_Incompatible(Severity.ERROR,
                                        rawDefaultValue, getType()));
            }
            // Returning here keeps the type's object default from overriding the string default,
            // even when the string failed to parse.
            return;
        }

        final Object defaultValueObject = this.type.getDefaultValue();
        if (defaultValueObject == null) {
            return;
        }

        // Assigned before the compatibility check, so an incompatible object stays stored while
        // the error is reported; the message depends on whether the node is complex and declares a
        // class.
        this.defaultValue = defaultValueObject;
        if (getType().isCompatibleInstance(defaultValueObject, true)) {
            return;
        }

        if (isComplex()) {
            if (getClassToInstantiateName() != null) {
                compiler.addMessage(this,
                        CompilationMessages.get_Type_DefaultValue_Incompatible(Severity.ERROR, defaultValueObject, getClassToInstantiateName()));
            } else {
                compiler.addMessage(this,
                        CompilationMessages.get_ComplexType_DefaultValue_NotSupported(Severity.ERROR, defaultValueObject));
            }
        } else {
            compiler.addMessage(this,
                    CompilationMessages.get_Type_DefaultValue_Incompatible(Severity.ERROR, defaultValueObject, getType()));
        }
    }

    /**
     * Converts the external default to its internal form with this node's adapter, so it must run
     * after setupIccFeatures at step D. A failure becomes a compilation error on this node and
     * leaves the internal value null.
     */
    private void setupDefaultValueInternal(SchemaCompiler compiler) {
        if (this.defaultValue == null) {
            return;
        }
        try {
            this.defaultValue_internalIccValue = getIccAdapter().convertExternalValueOrNullToInternalIccValue_safe(this.defaultValue, this);
        } catch (final Exception ex) {
            final String errorMessage = "The specified default value (" + SchemaConstants.XSD_ATTR_DEFAULT.getName() + "='" + this.defaultValue + "') is apparently invalid.";
            compiler.addSpecificCompilationError(this, errorMessage + " It does not conform to the current node.");
            VM.log.kernelError(errorMessage + " Exception: ",ex);
        }
    }

    // ================================================================
    // SETUP, PASS 2 STEP G
    // ================================================================

    final void setup_stepG(final SchemaCompiler compiler) {
        // Facet step G comes before the null-constraint check because that check reads the facets
        // on null. Linked fields copy their target's adapters only here, once targets have
        // finished step D, and before the rule holder and inheritance step 3 run.
        this.facets.setup_stepG(compiler);
        setupConstraintOnNull(compiler);

        final SncCfSelectFunction selector = getSelector();
        if (selector != null) {
            selector.setupLastFeatures3(new ValueFunctionContextImpl(this, compiler));
        }

        if (isLinkedNode()) {
            setupIccFeaturesForLinkedNode();
        }

        if (this.computationRuleHolder != null) {
            this.computationRuleHolder.setup_stepG(this, compiler);
        }

        final InheritanceSpec inheritanceSpec = getInheritanceSpec();

        if (inheritanceSpec != null) {
            inheritanceSpec.setupInheritanceSpec_step3(this, compiler);
        }
    }

    // ================================================================
    // SETUP, PASS 2 STEP H
    // ================================================================

    final void setup_stepH(final SchemaCompiler compiler) {
        // Facets finish their step H before the computation rule's.
        this.facets.setup_stepH(compiler);

        if (this.computationRuleHolder != null) {
            this.computationRuleHolder.setup_stepH(this, compiler);
        }
    }

    // ================================================================
    // SETUP, PASS 2 STEP J
    // ================================================================

    protected final void setup_stepJ(final SchemaCompiler compiler) {
        // Confidentiality is resolved here, at step J, through the schema's permissions
        // configuration.
        this.facets.setup_stepJ(compiler);
        setupIsConfidential(compiler);
        if (this.computationRuleHolder != null) {
            this.computationRuleHolder.setup_stepJ(this, compiler);
        }
    }

    // ================================================================
    // LUCENE INDEX
    // ================================================================

    protected final void setupLuceneIndexRecursively(final LxdIndexDescriptorBuilder builder) {
        // Post-order: children are handled before this node, and the walk stops as soon as the
        // compiler holds any error, skipping this node's own fields.
        final TNodeChild[] children = getChildren(true);

        for (int i = 0, length = children.length; i < length; i++) {
            final TNode child = children[i];

            child.setupLuceneIndexRecursively(builder);
            if (builder.getCompiler().hasErrors())
                return;
        }

        LdxTNodeMapper.createIndexedFields(this, builder);
    }

    // ================================================================
    // SERIALIZATION DESCRIPTORS
    // ================================================================

    final void setupDescriptorsRecursively(final DmdStore aStore) {
        // Builds this node's field descriptor and stores it; any failure is rethrown as a runtime
        // exception naming the node's schema path and the schema id.
        try {
            final Descriptors.FieldDescriptor d = TNodeFieldDescriptorBuilder.build(this, aStore);
            setSerializationDescriptor(d);
        } catch (final Exception ex) {
            throw new EbxRuntimeException("Error while building descriptor for node: {"
                    + getPathInSchema() + "} in schema: {" + getSchema().toStringId() + "}.", ex);
        }
    }

    /**
     * Serialization field descriptor, null until setupDescriptorsRecursively or the setter has
     * run.
     */
    private Descriptors.FieldDescriptor serializationDescriptor;

    final void setSerializationDescriptor(final Descriptors.FieldDescriptor aSerializationDescriptor) {
        this.serializationDescriptor = aSerializationDescriptor;
    }

    public final Descriptors.FieldDescriptor getSerializationDescriptor() {
        return this.serializationDescriptor;
    }

    // ================================================================

    private void setupDistinguishNullFromEmptyString() {
        this.distinguishNullFromEmptyString = resolveDistinguishNullFromEmptySting();
    }

    /**
     * Decides whether "" is a value distinct from null. Non-string nodes never distinguish; a
     * primary key whose pattern matches "" does. Without an enumeration the type decides. With a
     * table-reference enumeration, a referenced table with exactly one key field that
     * distinguishes makes this node distinguish. An enumerated "" value, or an enumeration node
     * that distinguishes, also does; otherwise the type decides. Recursion calls this method on
     * other nodes rather than reading their stored flag, so setup order does not matter.
     */
    private boolean resolveDistinguishNullFromEmptySting() {
        if (!getType().isSimpleType_String()) {
            return false;
        }
        if (isPrimaryKey()) {
            final SchemaFacetPattern facetPattern = getFacetPattern();
            if (facetPattern != null) {
                final Pattern pattern = RtcFacetBridge.getPattern(facetPattern);
                // For instance, a pattern such as ".*" matches "", so the key can hold an empty
                // string.
                if (pattern.matcher("").matches()) {
                    // The "" PK is accepted (example: a constant PK).
                    return true;
                }

            }
        }
        final SchemaFacetEnumeration facetEnumeration = getFacetEnumeration();
        if (facetEnumeration == null) {
            return getType().distinguishNullFromEmptyString();
        }
        if (facetEnumeration.isEnumerationTableRef()) {
            final TNode tableNode = (TNode) ((SchemaFacetTableRef) facetEnumeration).getTableNode();
            if (tableNode == null) {
                // A table-reference enumeration is expected to resolve its table node by this
                // step; otherwise this throws.
                throw new IllegalStateException();
            }
            final SchemaNode[] tablePrimaryKeyNodes = tableNode.getTablePrimaryKeyNodes();
            // Composite keys are skipped: with two or more key fields the referenced table does
            // not make this node distinguish.
            if (tablePrimaryKeyNodes.length == 1) {
                final TNode pkNode = (TNode) tablePrimaryKeyNodes[0];
                if (pkNode.resolveDistinguishNullFromEmptySting()) {
                    return true;
                }

            }
        }
        final List<?> values = facetEnumeration.getValues();
        if (values != null) {
            // The values are read as strings, matching the string type checked at the top; an
            // empty one means "" is a legal value.
            for (final String value : (List<String>)values) {
                if (StringUtils.isEmpty(value)) {
                    return true;
                }

            }
        }
        final TNode enumerationNode = (TNode) facetEnumeration.getEnumerationNode();
        if (enumerationNode != null) {
            if (enumerationNode.resolveDistinguishNullFromEmptySting()) {
                // Note: if '' is already enumerated, the enumeration prevails on the type.
                return true;
            }
        }

        return getType().distinguishNullFromEmptyString();
    }

    // ================================================================

    private void setupTrimPolicy(final SchemaCompiler compiler) {
        this.trimPolicy = resolveTrimPolicy(compiler);
    }

    /**
     * Resolves the trim policy with this precedence: encrypted values, foreign keys and computed
     * fields reject an explicit trim attribute and otherwise get DISABLE; an unset attribute
     * elsewhere means USER_INPUT; an explicit attribute is kept only on the XS_STRING, OSD_TEXT
     * and OSD_STRING_HTML type names. Example: an xs:int field with a trim attribute gets an error
     * and USER_INPUT.
     */
    private TrimPolicy resolveTrimPolicy(final SchemaCompiler compiler) {
        final TrimPolicy policy = getType().getTrim();
        if (getType().isEncrypted()) {
            if (policy != null) {
                compiler.addSpecificCompilationError(this,
                        "Attribute '" + SchemaConstants.OSD_ATTR_TRIM.getName() + "' cannot be defined on element of type 'password'.");
                return policy;
            }
            return TrimPolicy.DISABLE;
        }
        if (getFacetOnTableReference() != null) {
            if (policy != null) {
                compiler.addSpecificCompilationError(this,
                        "Attribute '" + SchemaConstants.OSD_ATTR_TRIM.getName() + "' cannot be defined on foreign keys.");
                return TrimPolicy.DISABLE;
            }
            return TrimPolicy.DISABLE;
        }
        if (this.isTerminalValueComputed) {
            if (policy != null) {
                compiler.addSpecificCompilationError(this,
                        "Attribute '" + SchemaConstants.OSD_ATTR_TRIM.getName() + "' cannot be defined on computed fields.");
                return TrimPolicy.DISABLE;
            }
            return TrimPolicy.DISABLE;
        }
        if (policy == null) {
            return TrimPolicy.USER_INPUT;
        }
        final SchemaTypeName typeName = getXsTypeName();
        if (!SchemaTypeName.XS_STRING.equals(typeName) && !SchemaTypeName.OSD_TEXT.equals(typeName) && !SchemaTypeName.OSD_STRING_HTML.equals(typeName)) {
            compiler.addSpecificCompilationError(this,
                    "Attribute '" + SchemaConstants.OSD_ATTR_TRIM.getName() + "' cannot be defined on element of type '" + ((TypeName) typeName).getName() + "'.");
            return TrimPolicy.USER_INPUT;
        }
        return policy;
    }

    // ================================================================

    /**
     * Note: called at step J
     */
    private void setupIsConfidential(final SchemaCompiler compiler) {
        // The manager is looked up for the compiler's schema and decides this node's
        // confidentiality.
        final PermissionsConfigurationManager manager = PermissionsConfigurationManager.get(compiler.getSchema());
        this.isConfidential = manager.getNodeConfidentiality(this);
    }

    // ================================================================

    private void setupDisableValidation(final SchemaCompiler compiler) {
        this.disableValidation = resolveDisableValidation(compiler);
    }

    /**
     * When the type leaves validation disabling unset, only linked fields are disabled. A linked
     * field with an explicit setting gets a warning and stays disabled. Otherwise the explicit
     * setting is honoured only on a computed node that is not a table, select or association;
     * anywhere else it is an error and validation stays enabled.
     */
    private boolean resolveDisableValidation(final SchemaCompiler compiler) {

        final Boolean disable = getType().isDisableValidation();
        if (disable == null) {
            return isLinkedNode();
        }
        if (isLinkedNode()) {
            compiler.addSpecificCompilationError(this, CompilationMessages.get_Facet_LinkedField_DisabledValidation(Severity.WARNING,getPathInSchema()));
            return true;
        }
        if (this.computationRuleHolder != null && !isTableNode() && !isSelectNode() && !isAssociationNode()) {
            return disable;
        }
        compiler.addSpecificCompilationError(this, CompilationMessages.get_Type_DisableValidation_Incompatible(Severity.ERROR, "osd:" + SchemaConstants.OSD_ATTR_DISABLE_VALIDATION.getName()));
        return false;
    }

    // ================================================================

    public final InheritanceSpec getInheritanceSpec() {
        return getType().getInheritanceSpec();
    }

    @Override
    public final SchemaInheritanceProperties getInheritanceProperties() {
        return getInheritanceSpec();
    }

    /**
     * True when the type carries an inheritance spec.
     */
    public final boolean isINA() {
        return getInheritanceSpec() != null;

    }

    /**
     * Checks recursively that another node can serve as an inheritance source: compatible types,
     * the same list cardinality, the same UDA catalog path (both null or equal), and children that
     * match by last step. Type, cardinality and catalog mismatches are reported; a differing child
     * count or a missing child returns false with no message of its own.
     */
    final boolean isStructureCompatibleWith(final TNode anotherNode,
            final SchemaCompiler compiler) {
        if (!getType().isCompatibleType(anotherNode.getType())) {
            compiler.addSpecificCompilationError(this,
                    "Incompatible type of source element with inheritance. Source node: " + anotherNode.getPathInSchema().format());
            return false;
        }
        if (this.isList && !anotherNode.isList) {
            compiler.addSpecificCompilationError(this, "Incompatible cardinalities of target element with inheritance. Source node : " + anotherNode.getPathInSchema().format() + " is not a list.");
            return false;
        }
        if (!this.isList && anotherNode.isList) {
            compiler.addSpecificCompilationError(this, "Incompatible cardinalities of target element with inheritance. Source node: " + anotherNode.getPathInSchema().format() + " is a list.");
            return false;
        }
        if (getType().getUDACatalogPath() == null) {
            if (anotherNode.getType().getUDACatalogPath() != null) {
                compiler.addSpecificCompilationError(this, "Incompatible UDA catalog path of target element with inheritance. Source node: " + anotherNode.getPathInSchema().format());
                return false;
            }
        } else {
            if (!getType().getUDACatalogPath().equals(
                    anotherNode.getType().getUDACatalogPath())) {
                compiler.addSpecificCompilationError(this, "Incompatible UDA catalog path of target element with inheritance. Source node: " + anotherNode.getPathInSchema().format());
                return false;
            }
        }
        // Counts the raw children arrays, so a metadata child added only by getChildren(true)
        // takes no part.
        if (this.children.length != anotherNode.children.length) {
            return false;
        }
        for (int i = 0; i < this.children.length; i++) {
            final TNode child = this.children[i];
            // The other node's child is found by this child's last adaptation step, so matching
            // children may sit at different positions in the two nodes.
            final TNode otherChild = anotherNode.getTNodeOrNull(child
                    .getPathInAdaptation().getLastStep());

            if (otherChild == null) {
                return false;
            }
            if (!child.isStructureCompatibleWith(otherChild, compiler)) { // recursive
                return false;
            }
        }
        return true;
    }

    // ================================================================
    // VALIDATION CHECKS FOR INSTANCES
    // ================================================================

    /**
     * It converts the specified value to an internal ICC value.
     * @return the converted value.
     * @throws IllegalArgumentException if the specified value is not compatible with the current type or null.
     */
    public final Object checkExternalNotNullValueAndConvertItToInternalIccValue(final Object aValue) {

        // Validates first, so an incompatible value fails with an IllegalArgumentException naming
        // this node before any conversion is tried.
        checkCompatibleTypeInstance(aValue);
        return getIccAdapter().convertToInternalIccValue_safe(aValue, this);

    }

    /**
     * @throws IllegalArgumentException if the specified value is not compatible with the current type.
     */
    public final void checkCompatibleTypeInstance(final Object aValue) {

        // A single-valued node checks the value itself; a list node needs a List whose elements
        // are each checked, so an empty list passes and a null value fails either way.
        if (!isList()) {
            checkCompatibleTypeOccurrence(aValue);
            return;
        }
        if (!(aValue instanceof List)) {
            throw new IllegalArgumentException("[" + toStringId()
                    + "]: Expected value should be a List, since 'maxOccurs > 1'.");
        }
        // Check all elements:
        final List<?> values = (List) aValue;
        final int size = values.size();
        for (int i = 0; i < size; i++) {
            final Object elt = values.get(i);
            checkCompatibleTypeOccurrence(elt);
        }
    }

    /**
     * Note: the specified value cannot be null.
     */
    private void checkCompatibleTypeOccurrence(final Object aValue) {
        if (aValue == null) {
            throw new IllegalArgumentException("[" + toStringId()
                    + "]: The specified list has a null element; this is not supported.");
        }
        // Any instance of the expected Java class, subclasses included, is accepted; the rest of
        // the method only builds the error message.
        if (getOccurrencesJavaClass().isInstance(aValue)) {
            return; // Fine
        }
        final String message;
        if (isComplex()) {
            final String className = getClassToInstantiateName();
            // A class name equal to the default complex class is treated like no declared class.
            if (className != null && !className.equals(ComplexType.DEFAULT_CLASS_NAME)) {
                message = "The value is not compatible with the Java type expected (" + getClassToInstantiateName() + "). "
                            + "Its current Java type is actually '" + aValue.getClass().getName() + "'. ";
            } else {
                message = "Incompatible value " + aValue.getClass() + " of type xs:complexType";
            }
        } else {
            message = "Incompatible value " + aValue.getClass() + " of type "
                    + getType().toDisplayString();
        }
        throw new IllegalArgumentException("[" + toStringId() + "]: " + message);

    }

    // ================================================================
    // EXTENSIONS
    // ================================================================

    // --------------------
    // FUNCTIONS
    // --------------------

    protected final void setupTableAndSelectFunctions(final SchemaCompiler compiler) {

        // Sets up only table and select rules, which come with checks on their position in the
        // tree. A table may not be under an aggregated list, under a terminal node or inside a
        // table occurrence; its rule is set up against the occurrence root registered in pass 1. A
        // select may not be under a terminal node or on a foreign key. Any exception during setup
        // becomes a compilation failure message.
        if (this.computationRuleHolder == null) {
            return;
        }

        if (!isTableNode() && !isSelectNode()) {
            return;
        }
        try {
            if (isTableNode()) {
                if (isUnderListInAdaptation()) {
                    compiler.addSpecificCompilationError(this,
                            "An 'osd:table' cannot be declared under an aggregated list.");
                    return;
                }

                if (isTerminalValueDescendant()) {
                    compiler.addSpecificCompilationError(this,
                            "An 'osd:table' cannot be declared under a terminal node.");
                    return;
                }

                if (isTableOccurrenceNode()) {
                    compiler.addSpecificCompilationError(this,
                            "An 'osd:table' is declared; but it is already inside a table (tables cannot be embedded).");
                    return;
                }
                this.computationRuleHolder.setup(this.occurrenceRootNode, compiler);
                return;
            }

            if (isTerminalValueDescendant()) {
                compiler.addSpecificCompilationError(this,
                        "An 'osd:select' cannot be defined under a terminal node.");
                return;
            }
            if (getType().getFacetTableRef() == null) {
                this.computationRuleHolder.setup(this, compiler);
                return;
            }
            compiler.addSpecificCompilationError(this,
                    "An 'osd:select' cannot be defined on a foreign key field.");
            return;

        } catch (final Exception ex) {
            compiler.addMessage(this, CompilationMessages.get_Compilation_Failure(ex));
        }
    }

    /** Called at compilation step E. */
    private void setupFunction(final SchemaCompiler compiler) {

        // Handles every other kind of rule at step E. Association rules are allowed under a
        // terminal node while other value functions are not, and UDA nodes cannot carry a rule at
        // all; exceptions become compilation failure messages.
        if (this.computationRuleHolder == null) {
            return;
        }

        if (isTableNode()) {
            // Handled by setupTableAndSelectFunctions()
            return;
        }
        if (isSelectNode()) {
            // Handled by setupTableAndSelectFunctions()
            return;
        }
        try {
            if (isTerminalValueDescendant() && !isAssociationNode()) {
                compiler.addSpecificCompilationError(this,
                        "A value function cannot be defined under a terminal node.");
                return;
            }
            if (isUDA()) {
                compiler
                        .addSpecificCompilationError(this,
                                "A value function (osd:function) cannot be defined on a User Defined Attribute (osd:UDA) node.");
                return;
            }
            this.computationRuleHolder.setup(this, compiler);

        } catch (final Exception ex) {
            compiler.addMessage(this, CompilationMessages.get_Compilation_Failure(ex));
        }

    }

    // --------------------
    // IDENTITY CONSTRAINTS
    // --------------------
    
    protected final void setupIdentityConstraints(final boolean isInInstance,
            final SchemaCompiler compiler) {

        // When isInInstance is true, a table node is skipped along with everything below it;
        // otherwise each of the type's identity constraint definitions is set up on this node
        // before recursing into the children, a metadata child included.
        if (isInInstance && isTableNode()) {
            return;
        }

        for (final Iterator<IdentityConstraintDefinition> ite = this.type
                .getIdentityConstraintsIterator(); ite.hasNext();) {
            final IdentityConstraintDefinition def = ite.next();
            def.setupIdentityConstraint(this, compiler);
        }

        final TNodeChild[] children = getChildren(true);

        for (int i = 0, length = children.length; i < length; i++) {
            final TNode child = children[i];
            child.setupIdentityConstraints(isInInstance, compiler);
        }
    }

    // --------------------
    // UIBEAN
    // --------------------

    private void setupUIBean(final SchemaCompiler compiler) {
        // Without an explicit spec the editor is derived from the occurrence class's bean info or
        // from the password type. An explicit osd:uiBean requires this node, or an ancestor, to be
        // terminal or context-terminal; otherwise it is an error and no bean is created.
        final JavaBeanSpecification spec = this.type.getUIBeanSpec();
        if (spec == null) {
            setupUIBeanSpecByAskingToBeanInfo(compiler);
        } else {
            if (!isTerminalValue() && !isTerminalValueDescendant() && !isContextTerminal()
                    && !isContextTerminalDescendant()) {
                compiler.addSpecificCompilationError(this, "The attribute osd:uiBean requires declaring the current element (or an ancestor element) as terminal (for example, by adding the attribute osd:access=\"RW\").");
                return;
            }
            setupUIBeanSpecDefined(spec, compiler);
        }
    }

    // --------------------
    // UI FORM
    // --------------------

    private void setupUIForm(final SchemaCompiler compiler) {
        // The bean is instantiated only to check that it extends UIForm; it is not stored here.
        final JavaBeanSpecification spec = this.type.getUIFormSpec();
        if (spec == null) {
            return;
        }
        // The error is reported, yet the bean is still created and checked below.
        if (isTerminalValue() && !isTableNode()) {
            compiler.addSpecificCompilationError(this, "The attribute osd:uiForm requires declaring the current element as non-terminal.");
        }
        final Object bean = spec.createBeanAndInitializeIt(compiler);
        if (bean == null) {
            return;
        }
        if (!(bean instanceof UIForm)) {
            compiler.addSpecificCompilationError(this, "Class  " + spec.getBeanClassName() + " does not extend " + UIForm.class.getName() + ".");
            return;
        }
    }

    // --------------------
    // VALUE LABELING
    // --------------------

    private OLayout valueLabeling;

    /**
     * Installs a custom OLayout for a simple node. Groups are refused, and so is any node whose
     * facets already define a layout. The bean is stored only when it implements OLayout;
     * getLayout then falls back to it after the boolean and locale layouts.
     */
    private void setupValueLabeling(final SchemaCompiler compiler) {

        final JavaBeanSpecification spec = this.type.getValueLabeling();
        if (spec == null) {
            return;
        }
        if (isComplex()) {
            compiler.addSpecificCompilationError(this, "Custom value labeling cannot be defined on groups.");
            return;
        }
        final OLayout layout = getFacetsValidationPlan().getLayout();

        if (!OLayout.NO_LABELING.equals(layout)) {
            compiler.addSpecificCompilationError(this, "Value labeling of this field cannot be overridden. Layout " + layout + " is already defined.");
            return;
        }

        final Object bean = spec.createBeanAndInitializeIt(compiler);
        if (bean == null) {
            return;
        }
        if (!(bean instanceof OLayout)) {
            compiler.addSpecificCompilationError(this, "Class  " + spec.getBeanClassName() + " does not implement " + OLayout.class.getName() + ".");
            return;
        }
        this.valueLabeling = (OLayout) bean;
    }

    // --------------------
    // DEFAULT VIEW
    // --------------------

    private DefaultViewProperties defaultViewProperties;

    /**
     * With no spec the node gets fresh default properties. If the bean cannot be created the field
     * stays null, and the later default-view steps then do nothing.
     */
    private void setupDefaultView_stepA(final SchemaCompiler compiler) {
        final JavaBeanSpecification spec = this.type.getDefaultViewProperties();

        if (spec == null) {
            this.defaultViewProperties = new DefaultViewProperties();
            return;
        }
        final Object bean = spec.createBeanAndInitializeIt(compiler);
        if (bean == null) {
            return;
        }
        this.defaultViewProperties = (DefaultViewProperties) bean;
        this.defaultViewProperties.setupDefaultView_stepA(this, compiler);
    }

    private void setupDefaultView_stepC(final SchemaCompiler compiler) {
        if (this.defaultViewProperties == null) {
            return;
        }
        this.defaultViewProperties.setupDefaultView_stepB(this, compiler);
    }

    private void setupDefaultView_stepE(final SchemaCompiler compiler) {
        if (this.defaultViewProperties == null) {
            return;
        }
        this.defaultViewProperties.setupDefaultView_stepE(this, compiler);
    }

    // --------------------
    // NODE COMPARISON MODE
    // --------------------

    private NodeComparisonMode comparisonMode = NodeComparisonMode.DEFAULT;

    /**
     * An unset mode is inherited from the parent's resolved mode, so parents must be processed
     * first; the root falls back to DEFAULT. Primary keys may only use a default mode, and an
     * explicit mode needs a terminal node or a table occurrence root. After either error the field
     * keeps its initial DEFAULT rather than the parent's mode.
     */
    private void setupComparisonMode(final SchemaCompiler compiler) {
        final NodeComparisonMode typeComparisonMode = this.type.getComparisonMode();
        final TNode parentNode = getParent();
        if (typeComparisonMode == null) {
            if (parentNode == null) {
                this.comparisonMode = NodeComparisonMode.DEFAULT;
            } else {
                this.comparisonMode = parentNode.comparisonMode;
            }
            return;
        }
        if (this.isPrimaryKey && !typeComparisonMode.isDefaultMode()) {
            final UserMessageRef msg = CompilationMessages.get_Schema_Property_Comparison_NotAllowed_PrimaryKey(Severity.ERROR);
            compiler.addSpecificCompilationError(this,msg);
            return;
        }
        if (!isTerminalValue() && !isTableOccurrenceRootNode()) {
            compiler.addSpecificCompilationError(this,
                    CompilationMessages.get_Schema_Property_NotAllowed_NotTerminal(Severity.ERROR,"osd:"+SchemaConstants.OSD_ATTR_COMPARISON.getName()));
            return;
        }
        this.comparisonMode = typeComparisonMode;
    }

    // --------------------
    // APPLY_LAST_MODIFICATION_POLICY
    // --------------------

    private ApplyLastModificationPolicy applyLastModificationPolicy = ApplyLastModificationPolicy.DEFAULT;

    /**
     * Resolved like the comparison mode: unset means the parent's policy (DEFAULT at the root),
     * and an explicit policy needs a terminal node or a table occurrence root; on error the field
     * keeps DEFAULT.
     */
    private void setupApplyLastModificationPolicy(final SchemaCompiler compiler) {
        final ApplyLastModificationPolicy policy = this.type.getApplyLastModificationPolicy();
        if (policy == null) {
            final TNode parentNode = getParent();
            if (parentNode == null) {
                this.applyLastModificationPolicy = ApplyLastModificationPolicy.DEFAULT;
            } else {
                this.applyLastModificationPolicy = parentNode.getApplyLastModificationPolicy();
            }
            return;
        }
        if (!isTerminalValue() && !isTableOccurrenceRootNode()) {
            compiler.addSpecificCompilationError(this,
                    CompilationMessages.get_Schema_Property_NotAllowed_NotTerminal(Severity.ERROR,"osd:"+SchemaConstants.OSD_ATTR_APPLY_LAST_MODIFICATION.getName()));
            return;
        }
        this.applyLastModificationPolicy = policy;
    }

    public final ApplyLastModificationPolicy getApplyLastModificationPolicy() {
        return this.applyLastModificationPolicy;
    }

    // --------------------
    // CLASS TO INSTANTIATE
    // --------------------

    private void setupClassToInstantiate(final SchemaCompiler compiler) {

        // Checks where osd:class is declared. The remaining checks run only while the module
        // reports isLoadingXs; there, a non-terminal node outside any terminal gets a warning
        // unless it is a list.
        final String classToInstantiateName = getClassToInstantiateName();
        if (classToInstantiateName == null) {
            return;
        }
        // On a table node the attribute is ignored with a warning, unless it names the UDA catalog
        // class.
        if (!isUDACatalog() && isTableNode()) {
            compiler.addSpecificCompilationWarning(this,
                    "The attribute '"
                            + "osd:" + SchemaConstants.OSD_ATTR_CLASS.getName()
                            + "' cannot be used on table nodes, it will be ignored.");

        }
        // Only complex content may name a class to instantiate; a simple type gets an error.
        if (!isComplex()) {
            compiler.addSpecificCompilationError(
                    this,
                    "The attribute '"
                    + "osd:" + SchemaConstants.OSD_ATTR_CLASS
                            + "' must be declared only on a complex content, not for a simple type.");
        }

        if (!compiler.getSchema().getModule().isLoadingXs()) {
            return;
        }
        if (!isTerminalValue()) {
            if (isTerminalValueDescendant()) {
                if (!isList()) {
                    getClassToInstantiateName_firstInAncestors();
                }
            } else {
                // Lists outside any terminal may keep the attribute without a warning.
                if (isList()) {
                    return;
                }
                compiler.addSpecificCompilationWarning(this, "The attribute '"
                        + "osd:" + SchemaConstants.OSD_ATTR_CLASS.getName()
                        + "' requires declaring the element as terminal (for example, by adding the attribute '"
                        + "osd:" + SchemaConstants.OSD_ATTR_VALUE_ACCESS.getName() + "'=\"RW\").");
            }
        }
    }

    // --------------------
    // NODE DATA TRANSFORMER
    // --------------------

    private NodeDataTransformer transformer;

    public final NodeDataTransformer getNodeDataTransformer() {
        return this.transformer;
    }

    /**
     * Accepts an osd:transform bean only if it extends NodeDataTransformer and the node is
     * terminal, not a table and not computed; the first failed check reports an error and leaves
     * the transformer null.
     */
    private void setupNodeDataTransformer(final SchemaCompiler compiler) {
        final JavaBeanSpecification spec = getType().getNodeDataTransformerSpec();
        if (spec == null) {
            return;
        }
        final Object bean = spec.createBeanAndInitializeIt(compiler);
        if (bean == null) {
            return;
        }
        if (!NodeDataTransformer.class.isAssignableFrom(bean.getClass())) {
            compiler.addSpecificCompilationError(this, "Element 'osd:transform', the class  "
                    + bean.getClass().getName() + " must extend "
                    + NodeDataTransformer.class.getName() + ".");
            return;
        }
        if (!isTerminalValue()) {
            compiler.addSpecificCompilationError(this,
                    "Element 'osd:transform' must only be defined on terminal nodes.");
            return;
        }
        if (isTableNode()) {
            compiler
                    .addSpecificCompilationError(this,
                            "Element 'osd:transform' cannot be defined on tables.");
            return;
        }
        if (this.computationRuleHolder != null) {
            compiler
                    .addSpecificCompilationError(this,
                            "Element 'osd:transform' cannot be defined on a computed value node.");
            return;
        }
        this.transformer = (NodeDataTransformer) bean;
    }

    // --------------------
    // TRIGGERS
    // --------------------

    private void setupTriggers(final SchemaCompiler compiler) {
        // Trigger definitions, when the type has any, set themselves up on this node.
        final TrgTriggerDefinitions defs = getType().getTriggerDefinitions(false);
        if (defs == null) {
            return;
        }
        defs.setupTriggers(this, compiler);
    }

    /**
     * An AutoIncrement trigger marks this node, and isAutoIncrement then reports it even when the
     * type's own definitions do not.
     */
    public final void setupForTableTrigger(final TableTrigger aTableTrigger,
            final SchemaCompiler compiler) {
        if (aTableTrigger instanceof AutoIncrement) {
            this.isAutoIncrement = true;
        }

    }

    // --------------------
    // SEARCH STRATEGY
    // --------------------

    protected final void setupSearchStrategies(final SchemaCompiler compiler) {
        // Must run at step G; children get their strategies before their parent, and
        // setupSearchStrategy_Finalize at step H expects every node to have one.
        compiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_G);
        setupSearchStrategyRecursively(compiler);
    }

    private void setupSearchStrategyRecursively(final SchemaCompiler compiler) {
        final TNodeChild[] children = getChildren(true);
        for (int i = 0, length = children.length; i < length; i++) {
            final TNode child = children[i];
            child.setupSearchStrategyRecursively(compiler);
        }
        this.searchStrategies = SchemaNodeSearchStrategies_Internal.createForNode(this, compiler);
    }

    protected final void setupSearchStrategy_Finalize(final SchemaCompiler compiler) {
        compiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_H);
        setupSearchStrategyRecursively_Finalize(compiler);
    }

    private void setupSearchStrategyRecursively_Finalize(final SchemaCompiler compiler) {
        final TNodeChild[] children = getChildren(true);
        for (int i = 0, length = children.length; i < length; i++) {
            final TNode child = children[i];
            child.setupSearchStrategyRecursively_Finalize(compiler);
        }
        this.searchStrategies.setup_finalize(compiler);
    }

    // --------------------
    // TABLES
    // --------------------

    /** Can be null. */
    public final CfTableFunction getTableFunction() {
        // A table node returns its own function, a node inside a table occurrence returns its
        // table node's, and any other node gets null.
        final TNode tableNode = getTableTNode();
        if (tableNode == null) {
            return null;
        }
        return (CfTableFunction) tableNode.getValueFunction();
    }

    /**
     * Returns the mapping of the table or null.
     */
    public final SqsTableMapping getTableMapping() {
        final CfTableFunction tableFunction = getTableFunction();
        if (tableFunction == null) {
            return null;
        }
        return tableFunction.getMapping();
    }

    @Override
    public final String getTableEntityName() {
        // Only table nodes have an entity name, looked up in the schema's entity registry, which
        // may still give null.
        if (!isTableNode()) {
            return null;
        }
        return getSchema().getEntityRegistry().getEntityNameOrNull(this);
    }

    @Override
    public final TNode getTableNode() {
        return getTableTNode();
    }

    @Override
    public final SchemaNode[] getTablePrimaryKeyNodes() {
        // Returns null for nodes other than the table node itself, record fields included; the
        // array is cloned so callers cannot alter the function's own key array.
        if (!isTableNode()) {
            return null;
        }
        final CfTableFunction function = getTableFunction();
        final TNode[] pkNodes = function.getPrimaryKeyNodes();
        return pkNodes.clone();
    }

    /**
     * Turns a formatted record key into one external value per key field. The string becomes the
     * table's internal record key; with one key field that internal value belongs to the sole
     * field, and with several it is an array aligned with the key nodes, so element i is converted
     * by key node i. Example: two key fields give an internal array of length 2 and a result of
     * length 2. A part that converts to null raises InvalidPrimaryKeyException.
     */
    @Override
    public final Object[] getTablePrimaryKeyValues(
            final String aTableRefValue) throws InvalidPrimaryKeyException, IllegalArgumentException {
        if (aTableRefValue == null) {
            throw new IllegalArgumentException("Specified value is null.");
        }
        final TNode[] pkeyNodes = (TNode[]) getTablePrimaryKeyNodes();
        // Only a table node passes this check; any other node gets IllegalStateException.
        if (pkeyNodes == null) {
            throw new IllegalStateException("Current node is not a table node: " + toStringId() + ".");
        }
        // The record key adapter comes from the table function, so the whole key string is
        // converted at once before the per-field conversion below.
        final IccRecordKey iccAdapter = getTableTNode().getTableFunction().getIccRecordKeyAdapter();

        final Object iccRecordKey = iccAdapter.convertToInternalIccValue(aTableRefValue);
        final Object[] values = new Object[pkeyNodes.length];

        // A single key's internal value is not wrapped in an array, hence the separate branch.
        if (pkeyNodes.length == 1) {
            final TNode pkeyNode = pkeyNodes[0];
            final Object pkeyValue = pkeyNode.getIccAdapter().convertToExternalValue(iccRecordKey);
            if (pkeyValue == null) {
                throw new InvalidPrimaryKeyException("Value [" + aTableRefValue + "] is converted to a null value for node " + pkeyNode.toStringId() + ".");
            }
            values[0] = pkeyValue;

        } else {
            final Object[] iccRecordKeys = (Object[]) iccRecordKey;

            for (int i = 0; i < pkeyNodes.length; i++) {
                final TNode pkeyNode = pkeyNodes[i];

                final Object iccValue = iccRecordKeys[i];
                final Object pkeyValue = pkeyNode.getIccAdapter().convertToExternalValue(iccValue);

                if (pkeyValue == null) {
                    throw new InvalidPrimaryKeyException("Value [" + aTableRefValue + "] is converted to a null value for node " + pkeyNode.toStringId() + ".");
                }
                values[i] = pkeyValue;
            }
        }
        return values;
    }

    @Override
    public final Object[] getTablePrimaryKeyValues(final PrimaryKey aPrimaryKey) throws InvalidPrimaryKeyException, IllegalArgumentException {
        // Goes through the key's formatted string, so both overloads share one conversion path.
        return getTablePrimaryKeyValues(aPrimaryKey.format());
    }

    /**
     * Inside a table occurrence the tree root is a TNodeRootForOccurrence whose container is the
     * table node.
     */
    public final TNode getTableTNode() {
        if (isTableNode()) {
            return this;
        }
        if (isTableOccurrenceNode()) {
            return ((TNodeRootForOccurrence) this.root).getTNodeContainer();
        }
        return null;
    }

    @Override
    public final List<UniquenessConstraint> getUniquenessConstraints() {
        return this.facets.getUniquenessConstraints();
    }


    /**
     * Note: terminal values can be unknown at time this method is called.
     */
    private void setupUIBeanSpecByAskingToBeanInfo(final SchemaCompiler compiler) {

        // Chooses a UI bean when none is declared. For simple types only passwords receive the
        // password editor. For complex types the occurrence class is introspected with java.beans;
        // if its bean descriptor names a customizer class, that class becomes the UI bean spec on
        // the type and is instantiated. An unknown class or an introspection failure leaves no
        // editor, the latter with an error.
        if (!isComplex()) {
            if (getType() instanceof TypePassword) {
                if (getUIBeanEditor() == null) {
                    final JavaBeanSpecification specs = new JavaBeanSpecification(UIPassword.class.getName(), compiler.getModuleName());
                    getType().setUIBeanSpec(specs);
                    setupUIBeanSpecDefined(specs, compiler);
                }
            }
            return;
        }

        final Class<?> classToInstantiate = this.type.getOccurrencesJavaClass();
        if (classToInstantiate == null) {
            return; // unknown at this time
        }

        final BeanInfo info;

        try {
            info = Introspector.getBeanInfo(classToInstantiate);
        } catch (final IntrospectionException ex) {
            compiler.addSpecificCompilationError(this,
                    "Cannot instrospect  " + classToInstantiate.getName() + ": " + ex);
            return;
        }
        final Class<?> uiBeanClass = info.getBeanDescriptor().getCustomizerClass();
        if (uiBeanClass == null) {
            if (getType() instanceof TypePassword) {
                final JavaBeanSpecification specs = new JavaBeanSpecification(UIPassword.class.getName(), compiler.getModuleName());
                getType().setUIBeanSpec(specs);
                setupUIBeanSpecDefined(specs, compiler);
            }
            return;
        }
        final JavaBeanSpecification spec = new JavaBeanSpecification(uiBeanClass.getName(), compiler.getModuleName());
        this.type.setUIBeanSpec(spec);
        setupUIBeanSpecDefined(spec, compiler);
        return;
    }

    private void setupUIBeanSpecDefined(final JavaBeanSpecification spec,
            final SchemaCompiler compiler) {
        // Instantiates the bean to check it: it must extend UIBeanEditor, and on a UDA node it
        // must also be a UDABeanEditor; both errors can be reported for one bean.
        final Object bean = spec.createBeanAndInitializeIt(compiler);
        if (bean == null) {
            return;
        }
        if (!(bean instanceof UIBeanEditor)) {
            compiler.addSpecificCompilationError(this,
                    "Class  " + spec.getBeanClassName() + " does not extend " + UIBeanEditor.class.getName() + ".");
        }
        if (isUDA() && !UDABeanEditor.class.isInstance(bean)) {
            compiler.addSpecificCompilationError(this,
                    "A UIBean editor (osd:uiBean) cannot be defined on a User Defined Attribute (osd:UDA) node.");
        }

    }

    // --------------------
    // DATA FINALIZATION & VALIDATION
    // --------------------

    private final TNodeValidator validator = new TNodeValidator(this);

    public final void setupValidator(final VFrValidator aValidator,
            final VFrValidatorMode aValidationMode) {
        this.validator.setupValidator(aValidator, aValidationMode);
    }

    public final TNodeValidator getValidator() {
        return this.validator;
    }

    // --------------------
    // NAVIGATION AND COMPARISON
    // --------------------

    public final boolean hasSamePathAs(final TNode x) {
        // Same instance, or equal adaptation and schema paths; the schemas are not compared,
        // unlike in isEqualTo.
        if (x == this) {
            return true;
        }
        if (!x.pathInAdaptation.equals(this.pathInAdaptation)) {
            return false;
        }
        return x.pathInSchema.equals(this.pathInSchema);
    }

    /**
     * Compares this (nodeA) with nodeB. Returns true if the two nodes are the
     * same. The nodes are deemed to be the same if they have same location and
     * path.
     * 
     * Note: Two nodes can be similar (same path in schema), but located in
     * different schemas. Virtual schema names are resolved to their persistent
     * schema names before comparison.
     */
    public final boolean isEqualTo(final TNode anotherNode) {
        // Equal when both nodes live in the same schema, after mapping virtual schema names to
        // their persistent names, and have equal schema paths. A virtual name without a persistent
        // name makes the nodes unequal. Adaptation paths are not compared.
        if (anotherNode == null) {
            return false;
        }
        if (this == anotherNode) {
            return true;
        }
        final SchemaName currentSchemaLocation = getSchemaLocation();
        final SchemaName anotherSchemaLocation = anotherNode.getSchemaLocation();

        if (!currentSchemaLocation.equals(anotherSchemaLocation)) {
            SchemaName currentPersistentSchemaName = currentSchemaLocation;
            SchemaName otherPersistentSchemaName = anotherSchemaLocation;

            if (currentPersistentSchemaName.isVirtual()) {
                currentPersistentSchemaName = currentPersistentSchemaName
                        .getPersistentSchemaNameInCaseOfVirtualName();
                if (currentPersistentSchemaName == null) {
                    return false;
                }
            }
            if (otherPersistentSchemaName.isVirtual()) {
                otherPersistentSchemaName = otherPersistentSchemaName
                        .getPersistentSchemaNameInCaseOfVirtualName();
                if (otherPersistentSchemaName == null) {
                    return false;
                }
            }
            if (!currentPersistentSchemaName.equals(otherPersistentSchemaName)) {
                return false;
            }
        }
        return getPathInSchema().equals(anotherNode.getPathInSchema());
    }

    @Override
    public final Path getPathInAdaptation() {
        return this.pathInAdaptation;
    }

    @Override
    public final Path getPathInSchema() {
        return this.pathInSchema;
    }

    /** Returns true if this node belongs to a table occurrence. */
    @Override
    public final boolean isTableOccurrenceNode() {
        // A node counts as inside a table occurrence when its two path fields are different
        // objects; equal but distinct path objects still count as different.
        return this.pathInAdaptation != this.pathInSchema;
    }

    /**
     * Prefer using {@link #getMinOccurs()}.
     */
    public final boolean isOptionalValue() {
        // A minimum of zero occurrences makes the value optional.
        return getMinOccurs() == 0;
    }

    @Override
    public final boolean isCheckNullInput() {
        return getType().isCheckNullInput();
    }

    private boolean distinguishNullFromEmptyString;

    /**
     * Returns true if empty strings "" can exist and be distinguished from null.
     * Returns false if an empty string "" is null and equivalent to it.
     */
    public final boolean distinguishNullFromEmptyString() {
        return this.distinguishNullFromEmptyString;
    }

    /**
     * Returns true if the model can provide "null" as GUI field possible value.
     */
    public final boolean shallProposeNullAsPossibleValues() {
        // Only single values may offer null. A plain xs:string without an enumeration does when it
        // distinguishes "" from null, since null is then a separate choice. Complex terminal or
        // context-terminal nodes do as well. The type name is compared by reference.
        if (isList()) {
            // Not supported
            return false;
        }
        if (getXsTypeName() == SchemaTypeName.XS_STRING && getFacetEnumeration() == null && distinguishNullFromEmptyString()) {
            return true;
        }
        if (isComplex() && (isTerminalValue() || isContextTerminal())) {
            // Complex are implicit as null; so selecting null from the enum is as selecting one element.
            return true;
        }
        return false;
    }

    /**
     * Returns true if the value is null, or is "" while empty strings are not
     * distinguished from null.
     */
    public final boolean considerValueAsNull(final Object aValue) {
        // Example: with the distinction off, "" counts as null; with it on, only null does.
        if (aValue == null) {
            return true;
        }
        return "".equals(aValue) && !distinguishNullFromEmptyString();
    }

    /** The ICC adapter enables getting ICC adapters, comparator, order, objects definition, etc. for this type. */
    private IccAdapter iccAdapter;
    /**
     * Adapter for individual list elements, derived from the node adapter at step D or copied from
     * a linked target.
     */
    private IccAdapter iccAdapterForListElement;
    /**
     * Comparators taken from the two adapters whenever those are built or copied.
     */
    private RCpNodeAtomic iccComparator;
    private RCpNodeAtomic iccComparatorForListElement;

    public final IccAdapter getIccAdapter() {
        return this.iccAdapter;
    }

    public final IccAdapter getIccAdapterForListElement() {
        return this.iccAdapterForListElement;
    }

    public final RCpNodeAtomic getIccComparator() {
        return this.iccComparator;
    }

    public final RCpNodeAtomic getIccComparatorForListElement() {
        return this.iccComparatorForListElement;
    }

    // --------------------
    // Terminal value properties
    // --------------------

    public final boolean isInstanceEqual(final Object aFirstValue,
            final Object aSecondValue) {
        // Compares two full values, lists included. Identical references are equal and a single
        // null is not. The INHERIT marker does not equal another object, though INHERIT with
        // itself passes the first test. Lists must have equal size and pairwise equal elements in
        // order, so [a, b] and [b, a] differ.
        if (aFirstValue == aSecondValue) {
            return true;
        }
        if (aFirstValue == null || aSecondValue == null) {
            return false;
        }
        if ((aFirstValue == VlnValueState.INHERIT) || (aSecondValue == VlnValueState.INHERIT)) {
            return false;
        }
        if (aFirstValue instanceof List && aSecondValue instanceof List) {
            final List<?> list1 = (List) aFirstValue;
            final List<?> list2 = (List) aSecondValue;

            if (list1.size() != list2.size()) {
                return false;
            }
            final Iterator<?> e1 = list1.iterator();
            final Iterator<?> e2 = list2.iterator();
            while (e1.hasNext() && e2.hasNext()) {
                if (!isValueEqual(e1.next(), e2.next())) {
                    return false;
                }
            }
            return true;
        }
        return isValueEqual(aFirstValue, aSecondValue);
    }

    // --------------------
    // Type properties
    // --------------------

    /**
     * Sorts two values.
     * 
     * @param aFirstValue  a valid occurrence
     * @param aSecondValue a valid occurrence
     * @return true if aFirstValue is strictly less than aSecondValue
     */
    @Override
    public final boolean isValueStrictlyLessThan(final Object aFirstValue,
            final Object aSecondValue) throws UnsupportedOperationException, ClassCastException {

        return getType().isValueStrictlyLessThan(aFirstValue, aSecondValue);
    }

    /**
     * Compares two occurrences; complex occurrences are compared child by child.
     */
    @Override
    public final boolean isValueEqual(final Object aFirstOccurrence,
            final Object aSecondOccurrence) throws ClassCastException {
        // Occurrences of different runtime classes are not equal, such as an Integer and a Long.
        // Simple types compare through the type, generic complex objects through equals, and other
        // complex objects child by child, reading each child from both and comparing with
        // isInstanceEqual so that list children work too.
        if (aFirstOccurrence == aSecondOccurrence) {
            return true;
        }
        if (aFirstOccurrence == null || aSecondOccurrence == null) {
            return false;
        }
        if (!aFirstOccurrence.getClass().equals(aSecondOccurrence.getClass())) {
            return false;
        }
        if (getType().isSimpleType()) {
            return isValueEqualForSimpleTypeAndDefinedValues(aFirstOccurrence, aSecondOccurrence);
        }
        if (aFirstOccurrence instanceof GenericComplexObject &&
                aSecondOccurrence instanceof GenericComplexObject) {
            return aFirstOccurrence.equals(aSecondOccurrence);
        }

        final TNodeChild[] fast = this.children;

        for (int i = 0, length = fast.length; i < length; i++) {
            final TNodeChild child = fast[i];

            final Object ov1 = child.executeRead(aFirstOccurrence);
            final Object ov2 = child.executeRead(aSecondOccurrence);

            if (!child.isInstanceEqual(ov1, ov2)) {
                return false;
            }
        }
        return true;
    }

    private final boolean isValueEqualForSimpleTypeAndDefinedValues(
            final Object aFirstOccurrence, final Object aSecondOccurrence) {
        return getType().isValueEqual(aFirstOccurrence, aSecondOccurrence);

    }

    /**
     * Compares two values.
     * 
     * @param aFirstValue  A valid occurrence
     * @param aSecondValue A valid occurrence
     * @return true if aFirstValue is less than or equal to aSecondValue
     */
    @Override
    public final boolean isValueLessOrEqualTo(final Object aFirstValue,
            final Object aSecondValue) throws UnsupportedOperationException, ClassCastException {

        return getType().isValueLessOrEqualTo(aFirstValue, aSecondValue);
    }

    // --------------------
    // Node Properties
    // --------------------

    public abstract boolean isRoot();

    protected boolean isRootMetadata() {
        return false;
    }

    /**
     * Returns true if this node is a direct child of the root node and the
     * root node has no other child.
     */
    public final boolean isRootInCanonicalSchema() {

        // True only for a node whose parent is the root and has no other children in its plain
        // children array; the root itself gives false.
        if (this.isRoot()) {
            return false;
        }

        if (!this.getParent().isRoot()) {
            return false;
        }

        if (getParent().getChildren().length > 1) {
            return false;
        }

        return true;
    }

    @Override
    public final String toString() {

        // Lists the node id, the schema id and each child's index and last key on separate lines.
        final OToString oto = new OToString(this);
        oto.appendItem(toStringId());

        final String basic = oto.finishWithHashCode();
        final StringBuilder sb = new StringBuilder(basic);
        sb.append(TextUtils.LINE_SEPARATOR);
        sb.append("schema: {" + getSchema().toStringId() + "}");

        if (this.children != null) {
            for (int i = 0; i < this.children.length; i++) {
                final TNodeChild child = this.children[i];
                sb.append(TextUtils.LINE_SEPARATOR);
                sb.append("\t");
                sb.append(child.getIndexInParent());
                sb.append(". ");
                sb.append(child.getPathLastKey().format());

            }
        }

        return sb.toString();
    }
    
    /**
     * Nodes inside a table occurrence are prefixed with the occurrence root's schema path and
     * "[*]", so fields of different tables that share an adaptation path stay distinguishable.
     */
    public final String toStringId() {
        final String pathInAdap = getPathInAdaptation().format();
        if (isTableOccurrenceNode()) {
            return getTNodeRoot().getPathInSchema().format() + "[*]" + pathInAdap;
        }

        return pathInAdap;
    }

    /**
     * Wraps the adaptation id and this node's id in brackets ahead of the message.
     */
    public final String toFullMessage(final String adaptationId, final String aMessage) {
        return "[" + adaptationId + ":" + toStringId() + "]: " + aMessage;
    }

    // --------------------
    // Links with other model objects
    // --------------------

    private final Type type;

    public final Type getType() {
        return this.type;
    }

    /**
     * The last segment of the relative path in schema.
     * 
     * @return the path key (name of the current node in parent tree)
     */
    public final AspectKey getPathLastKey() {
        // The cast assumes the last step of a schema path is an AspectKey.
        return (AspectKey) this.pathInSchema.getLastStep();
    }

    // --------------------
    // OTHER PUBLIC METHODS
    // --------------------

    @Override
    public final TNode getParent() {
        return this.parent;
    }

    private final TNode parent;

    public final TNodeRoot getTNodeRoot() {
        return this.root;
    }

    public final TNodeRootForInstance getTNodeRootForInstance() {
        return getTNodeRoot().getTNodeContainerRoot();
    }

    private final TNodeRoot root;
    private final Path pathInAdaptation;
    private final Path pathInSchema;
    /**
     * Pre-order position in its tree, taken from the compiler's counter during construction.
     */
    private final int indexInTree;
    private final int indexOfStoredTerminalValue;
    private final TNodeChild[] children;
    /**
     * Identity map from each child's last key to the child; table nodes instead answer lookups
     * through occurrenceRootNode.
     */
    private final Map<AspectKey, TNodeChild> childrenByKey;
    /**
     * Equals the -1 that getIndexOfStoredTerminalValue documents for non-terminal nodes.
     */
    static final int INDEX_FOR_NOT_TERMINAL_VALUE = -1;
    private final boolean isTerminalValue;
    private final boolean isTerminalValueComputed;
    private final boolean isValueComputed;
    private boolean disableValidation;
    private final boolean isTable;
    private final boolean isList;
    private final int numberOfEmbeddedListsInAdaptation;
    private final TNode firstListAncestorInAdaptation;
    /**
     * Nearest terminal ancestor, excluding this node, or null.
     */
    private final TNode terminalValueNode;
    private final ValueAccessSpec accessSpec;
    /**
     * Null when the node has no rule; otherwise it holds the table, select, association,
     * linked-field or other value function.
     */
    private final ComputationRuleHolder computationRuleHolder;
    /**
     * Set at step D, and left null when inheritance setup leaves compiler errors.
     */
    private NcgNodeContentGetter nodeContentGetter;

    /**
     * Shared by all simple and table nodes; having no elements, it cannot carry changes between
     * them.
     */
    private static final TNodeChild[] NO_CHILDREN = new TNodeChild[0];


    /**
     * Resolves one step to a child. The metadata key goes straight to the metadata root when one
     * exists. A node with an occurrence root, that is a table node, forwards the lookup, so a
     * table's record fields are found by their keys from the table node itself. Other nodes use
     * the identity map, so a different key instance may miss.
     */
    public final TNodeChild getTNodeOrNull(final Step key) {
        if (MtdConstants.METADATA_KEY.equals(key)) {
            // go directly to the metadata root node:
            final TNodeChild metadataRootNode = (TNodeChild) getMetadataRootNode();
            if (metadataRootNode != null) {
                return metadataRootNode;
            }
        }
        if (this.occurrenceRootNode == null) {
            return this.childrenByKey.get(key);
        }
        return this.occurrenceRootNode.getTNodeOrNull(key);
    }

    public final TNodeChild getTNode(final Step key)
            throws BasicAccessException {
        final TNodeChild child = getTNodeOrNull(key);
        if (child == null) {
            throw BasicAccessException.propertyNotDefinedOnNode(key, this);
        }
        return child;
    }

    public final TNode getTNode_interpretingRelativeSteps(
            final boolean isTolerantRead, final Step aStep) {

        // A real child wins over the '.' and '..' operators. '..' from a table occurrence root,
        // which has no parent, jumps to the parent of the table node, skipping the table node
        // itself. An unknown step gives null when tolerant and a PathAccessException otherwise.
        final TNode nextNode = getTNodeOrNull(aStep);
        if (nextNode != null) {
            return nextNode;
        }
        if (aStep.isRelativeSelf()) { // operator '.'
            return this;
        }
        if (aStep.isRelativeParent()) { // operator '..'
            if (getParent() != null) {
                return getParent();
            }
            if (isTableOccurrenceNode()) {
                return ((TNodeRootForOccurrence) this).getTNodeContainer().getParent();
            }
            throw new PathAccessException("Specifies '..', but current node is root.");
        }
        if (isTolerantRead) {
            return null;
        }
        throw new PathAccessException("Node does not exist at step '"
                + aStep.format() + "' (current node is [" + toStringId() + "]).");
    }

    /**
     * The node index in tree is a unique integer.
     */
    public final int getIndexInTree() {
        return this.indexInTree;
    }

    /**
     * Returns : Terminal Node index if the current node is a Terminal Node,
     * -1 otherwise.
     */
    public final int getIndexOfStoredTerminalValue() {
        return this.indexOfStoredTerminalValue;
    }

    /**
     * Recursive search in this node and its descendants.
     * Can return null.
     */
    public final TNode getNodeForIndex(final int searchedNodeIndexInTree) {
        // Depth-first search by tree index that stops at the first match; it may visit every node
        // below this one, so its cost grows with the subtree size.
        if (searchedNodeIndexInTree == this.indexInTree) {
            return this;
        }
        final TNode[] ch = getChildren(true);
        for (int i = 0; i < ch.length; i++) {
            final TNode child = ch[i];
            if (child == null) {
                continue;
            }
            final TNode found = child.getNodeForIndex(searchedNodeIndexInTree);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only terminal values that the adaptation may write qualify; with the flag set, primary keys
     * are refused too.
     */
    public final boolean isModifiableValue(final boolean checkPrimaryKeyNotModified) {
        if (!isTerminalValue()) {
            return false;
        }
        if (!isAdaptationWrite()) { // ex: covers the computed nodes
            return false;
        }
        if (checkPrimaryKeyNotModified && isPrimaryKey()) {
            return false;
        }
        return true;
    }

    /**
     * A value can be pre-filled unless something else produces it: a value function, an
     * auto-increment, a select or an association.
     */
    public final boolean mayBePrevaluated() {
        if (isValueFunction()) {
            return false;
        }
        if (isAutoIncrement()) { // ex: covers the auto-incremented nodes
            return false;
        }
        if (isSelectNode()) {
            return false;
        }
        if (isAssociationNode()) {
            return false;
        }
        return true;
    }

    // --------------------
    // Node Properties
    // --------------------

    private boolean isPrimaryKey;

    public final boolean isPrimaryKey() {
        return this.isPrimaryKey;
    }

    /**
     * Marks the node as a key and adjusts its type, which must be simple. An optional key is
     * forced to minOccurs 1 with a warning. A string key with neither a pattern nor a
     * table-reference enumeration gets a generic default constraint facet.
     */
    public final void setAsPrimaryKey(final SchemaCompiler compiler) {
        this.isPrimaryKey = true;
        final SimpleType keyType = (SimpleType) this.type;
        if (keyType.getMinOccurs() == 0) {
            compiler.addSpecificCompilationMessage(
                    this,
                    CompilationMessages.get_Type_Primarykey_Warning_MinOccurs(Severity.WARNING));
            keyType.setMinOccurs(1);
        }
        if (keyType.hasFacetPattern()) {
            return;
        }

        if (keyType.hasEnumerationTableRef()) {
            // ok
            return;
        }

        if (keyType instanceof TypeString) {
            final JavaBeanSpecification spec = new JavaBeanSpecification(
                    DefaultConstraintForStringPrimaryKey.class.getName(), compiler.getModuleName());
            final FacetGeneric facet = new FacetGeneric(spec);
            keyType.addFacet(facet, compiler);
        }
    }

    private final TNode getTNode(final Path aPath, final boolean isTolerantRead) {
        return getTNode(aPath, isTolerantRead, false);
    }

    /**
     * An absolute path starts at the occurrence root when the flag is set, otherwise at the
     * container root. A relative path is walked key by key, and each step may be a child, '.' or
     * '..'. In tolerant mode the first missing step returns null.
     */
    public final TNode getTNode(final Path aPath, final boolean isTolerantRead, boolean absolutePathBeginsAtOccurrenceRoot) {
        if (!aPath.isRelative()) {
            final TNodeRoot rootNode;
            if (absolutePathBeginsAtOccurrenceRoot) {
                rootNode = getTNodeRoot();
            } else {
                rootNode = getTNodeRoot().getTNodeContainerRoot();
            }
            return rootNode.getTNodeForAbsolutePath(aPath, isTolerantRead);
        }
        TNode currentNode = this;
        final AbstractPropertyKey[] keys = ((AspectPath) aPath).getKeys();

        for (int i = 0, keyMaxIndex = keys.length; i < keyMaxIndex; i++) {
            // The index is dropped from each key, so an indexed path resolves to the same schema
            // node as its unindexed form.
            final AspectKey key = keys[i].getKeyWithoutIndex();
            final TNode nextNode = currentNode.getTNode_interpretingRelativeSteps(
                    isTolerantRead,
                    key);
            // Without this return, a missing step in tolerant mode would make the next iteration
            // call on null.
            if (isTolerantRead && nextNode == null) {
                return null;
            }
            currentNode = nextNode;
        }
        return currentNode;
    }

    public final TNode getTNodeOrNull(final Path aPath) {
        return getTNode(aPath, true);
    }

    /**
     * When the path reaches no schema node, XPpTableReferenceAccessorHelper gets a chance to
     * return a node, or null.
     */
    public final TNode getTNodeOrTableRefContainerOrNull(final Path aPath) {
        final TNode node = getTNodeOrNull(aPath);
        if (node != null) {
            return node;
        }
        return XPpTableReferenceAccessorHelper.getContainerTableRefNodeOrNull(this, aPath);
    }

    @Override
    public final SchemaNode getNode(final Path aPath) {
        return getTNodeOrNull(aPath);
    }
    
    @Override
    public final SchemaNode getNode(final Path aPath,
            boolean isTolerantRead,
            boolean absolutePathBeginsAtOccurrenceRoot) {
        return getTNode(aPath, isTolerantRead, absolutePathBeginsAtOccurrenceRoot);
    }

    public final TNode getTNode(final Path aPath) {
        return getTNode(aPath, false);
    }

    /**
     * Always returns this node.
     */
    @Override
    public final TNode getTNode() {
        return this;
    }

    public final TNodeChild[] getChildren() {
        return this.children;
    }

    /**
     * When table occurrence node, there are 2 perspective of the node : model
     * schema and asset schema. In Model schema perspective (ModelSchema and
     * AssetSchema.DefinitionMode.MODEL) metadata MTD:MetaDataRecord node is
     * coincide with the root node and so must be returned. In Asset schema
     * perspective (AssetSchema and AssetSchema.DefinitionMode.TABLE), metadata
     * is a child node and so must be excluded.
     * 
     * @implSpec : To be overridden at TNodeChild
     */
    public TNodeChild[] getChildren(boolean includeMetadata) {
        // The base version ignores the flag and returns the node's own array, so callers must not
        // modify it; getNodeChildren hands out copies.
        return this.children;
    }

    @Override
    public final SchemaNode[] getNodeChildren() {
        return getNodeChildren(false);
    }

    @Override
    public final SchemaNode[] getNodeChildren(boolean includeMetadata) {
        // The copy keeps callers from changing the node's own children array.
        return getChildren(includeMetadata).clone();
    }

    /**
     * True for complex nodes:
     * <code>xs:choice</code>,
     * <code>xs:sequence</code>,
     * <code>xs:all</code> -> no order,
     * <code>xs:complexType</code>.
     *
     * Lists of simple elements, for example "xs:element maxOccurs = 0" are NOT
     * complex,
     * Lists of sequences, for example "xs:sequence maxOccurs = 0" are complex.
     */
    @Override
    public final boolean isComplex() {
        return this.type.isComplexType();
    }

    /**
     * True for: xs:sequence maxOccurs grater than 1,
     * also for: xs:element maxOccurs grater than 1.
     */
    public final boolean isList() {
        return this.isList;
    }

    /**
     * True for list nodes that are not tables.
     */
    public final boolean isAggregatedList() {
        return this.isList && !this.isTable;
    }

    /**
     * True if this node or one of its descendants is a list.
     */
    public final boolean isListOrAboveOnlyLists() {
        // Checks this node, then its plain children recursively; a metadata child from
        // getChildren(true) is not inspected.
        if (isList()) {
            return true;
        }
        final TNodeChild[] children = getChildren();
        for (int i = 0; i < children.length; i++) {
            final TNodeChild child = children[i];
            if (child.isListOrAboveOnlyLists()) { // Recursive
                return true;
            }
        }
        return false;
    }

    /** Returns true if there is at least one list among the ancestors of this node. */
    public final boolean isUnderListInAdaptation() {
        return getFirstListAncestorInAdaptation() != null;
    }

    @Override
    public final boolean isAncestorMultiOccurrenced() {
        return isUnderListInAdaptation();
    }

    @Override
    public final boolean isAncestorOrSelfMultiOccurrenced() {
        return getNumberOfEmbeddedListsInAdaptation() > 0;
    }

    

    public final TNode getFirstListAncestorInAdaptation() {
        return this.firstListAncestorInAdaptation;
    }

    /**
     * Uses the parent's cached result, so each node does a single step; the parent's field is
     * final before its children are built. For a list L with child g and grandchild f, g and f
     * both get L.
     */
    private TNode computeFirstListAncestorInAdaptation() {
        final TNode parent = getParent();
        if (parent == null) {
            return null;
        }
        if (parent.isList()) {
            return parent;
        }
        return parent.getFirstListAncestorInAdaptation(); // Recursive
    }

    /** Returns the number of lists among this node and its ancestors. */
    public final int getNumberOfEmbeddedListsInAdaptation() {
        return this.numberOfEmbeddedListsInAdaptation;

    }

    /**
     * Walks from this node up to the root, counting this node too: a list field inside a list
     * group, itself under non-list nodes, gives 2.
     */
    private int computeNumberOfEmbeddedListsInAdaptation() {
        int count = 0;
        for (TNode current = this; current != null; current = current.getParent()) {
            if (current.isList()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the parent schema object.
     *
     * @return the parent schema object.
     */

    public final Schema getSchema() {
        return this.type.getSchemaAsCompiled();
    }

    @Override
    public final String getLabel(final java.util.Locale aLocale) {

        // The locale selects a display policy, which gives the label or falls back to the name.
        final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        return policy.getSchemaNodeLabelOrName(this);
    }

    public final UserMessage getLabel() {
        // A table occurrence root borrows its table node's label; other nodes use the type's
        // label.
        if (isTableOccurrenceRootNode()) {
            return getTableNode().getLabel();
        }
        return this.getType().getLabel();
    }

    @Override
    public final String getLabel(final Session aSession) {
        // Null sessions are refused up front rather than passed to the policy factory.
        if (aSession == null) {
            throw new IllegalArgumentException("Session cannot be null.");
        }
        final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(aSession);
        return policy.getSchemaNodeLabelOrName(this);
    }

    @Override
    public final String getDescription(final java.util.Locale aLocale) {

        final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        return policy.getSchemaNodeDescription(this);
    }

    /**
     * Returns the formatted description to be displayed in the interface to describe
     * the current node.
     *
     * @see #getDescription(Session)
     */
    public final UserMessage getDescription() {
        if (isTableOccurrenceRootNode()) {
            return getTableNode().getDescription();
        }
        return this.getType().getDescription();
    }

    @Override
    public final String getDescription(final Session aSession) {
        if (aSession == null) {
            throw new IllegalArgumentException("Session cannot be null.");
        }
        final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(aSession);
        return policy.getSchemaNodeDescription(this);
    }

    public final boolean isInstanceRootNode() {
        return isRoot() && !isTableOccurrenceNode();
    }

    public final boolean isTableOccurrenceRootNode() {
        return isRoot() && isTableOccurrenceNode();
    }

    public final UserMessage getConversionErrorMessage() {
        // Null until setupI18n has run at step A.
        if (this.i18nFormat == null) {
            return null;
        }
        return UserMessageSchema.onSchemaNode(this,this.i18nFormat.getConversionErrorMessage());
    }

    @Override
    public final UserMessage getMandatoryUserMessage() {
        return getType().getMandatoryErrorMessage();
    }

    public final UserMessage getSchemaNodeMandatoryErrorMessage() {
        final UserMessage mandatoryErrorMessage = getMandatoryUserMessage();
        // Falls back to a generic compilation message when the type defines no mandatory message;
        // otherwise the type's message is bound to this node.
        if (mandatoryErrorMessage == null) {
            return CompilationMessages
                    .get_Customization_Node_Value_MinOccursIsOneButInstanceIsNull(Severity.ERROR);
        }
        return UserMessageSchema.onSchemaNode(this, mandatoryErrorMessage);
    }

    @Override
    public final <T> List<T> getEnumerationList(final ValueContext aContext) {

        // Null without an enumeration facet; otherwise the values are computed for the given
        // context.
        final SchemaFacetEnumeration facetEnumeration = getFacetEnumeration();
        if (facetEnumeration == null) {
            return null;
        }
        return FacetBridge.getValues(facetEnumeration, aContext);
    }

    @Override
    public final <T> Nomenclature<T> getEnumerationNomenclature(final ValueContext aContext) {

        // Returns the nomenclature of the first enumeration facet that produces one for this
        // context; facets that give null are skipped.
        for (final Iterator<RtcFacet> iter = this.facets.getFacets(); iter.hasNext();) {
            final SchemaFacet facet = iter.next();

            if (!facet.isEnumerationNomenclature()) {
                continue;
            }
            final SchemaFacetEnumeration schemaFacetEnumeration = (SchemaFacetEnumeration) facet;
            final Nomenclature<T> nomenc = RtcFacetBridge
                    .getNomenclature(schemaFacetEnumeration, aContext);
            if (nomenc != null) {
                return nomenc;
            }
        }
        return null;
    }

    @Override
    public final Object getDefaultValue() {
        // With no default, the adapter's handling of null is converted back to an external value,
        // which needs the adapter from step D. A default equal to "" on a node that does not
        // distinguish it from null reads as null.
        if (this.defaultValue == null) {
            return iccAdapter.convertToExternalValueIncludingNull(iccAdapter.handleExternalNullValue());
        }
        if (considerValueAsNull(this.defaultValue)) {
            return null;
        }
        return this.defaultValue;
    }

    public final Object getDefaultValue(boolean isInternalIccValue) {
        // The internal form is set at step D and is null when there is no default.
        if (isInternalIccValue) {
            return this.defaultValue_internalIccValue;
        }
        return getDefaultValue();
    }

    @Override
    public final int getMaxOccurs() {
        return getType().getMaxOccurs();
    }

    @Override
    public final int getMinOccurs() {
        return getType().getMinOccurs();
    }


    /**
     * Looks for the nearest terminal ancestor, excluding this node; at construction time the
     * parent's terminal flag is already final.
     */
    private TNode computeTerminalValueNode() {
        final TNode p = getParent();
        if (p == null) {
            return null;
        }
        if (p.isTerminalValue()) {
            return p;
        }
        return p.computeTerminalValueNode(); // Recursive
    }

    public final TNode getTerminalValueNode() {
        return this.terminalValueNode;
    }

    public final List<TNode> selectNodes(final Path aPath, final Predicate<TNode> aFilter) {

        // A descendant-or-self path searches the whole tree; any other path resolves to at most
        // one node, and that node must pass the filter.
        if (aPath instanceof DescendantOrSelfPath) {
            return selectNodesMatching((DescendantOrSelfPath) aPath, aFilter);
        }

        TNode node = getTNodeOrNull(aPath);
        if (node == null) {
            return Collections.emptyList();
        }

        // Selecting the path of a table occurrence root yields the table node itself.
        if (node.isTableOccurrenceRootNode()) {
            node = node.getTableTNode();
        }

        if (!aFilter.test(node)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(node);
    }

    private List<TNode> selectNodesMatching(final DescendantOrSelfPath aPath,
            final Predicate<TNode> aFilter) {
        // Starts from the tree's root, so the search covers the whole tree whichever node it is
        // called on.
        final TNode rootNode = getTNodeOrNull(Path.ROOT);

        final List<TNode> result = new ArrayList<TNode>(2);

        final Path subPath = aPath.getUnResolvedPath();
        rootNode.selectNodesMatchingSubPath(subPath, aFilter, result);
        return result;
    }

    /**
     * A node matches when its schema path ends with the sub-path. Example: sub-path /a/b of size 2
     * and node path /x/a/b of size 3: getSubPath(1), the steps after the first, is compared with
     * /a/b. Table nodes are descended into through their occurrence root's children, so record
     * fields are searched too.
     */
    private void selectNodesMatchingSubPath(final Path subPath,
            final Predicate<TNode> aFilter, final List<TNode> result) {

        final int subPathSize = subPath.getSize();

        final Path thisPath = getPathInSchema();
        final int thisPathSize = thisPath.getSize();

        if ((thisPathSize >= subPathSize) && thisPath
                .getSubPath(thisPathSize - subPathSize).equals(subPath)) {
            if (aFilter.test(this)) {
                result.add(this);
            }
        }
        final TNodeChild[] fast;
        if (isTableNode()) {
            fast = ((TNode) getTableOccurrenceRootNode()).getChildren();

        } else {
            fast = getChildren();
        }
        for (int i = 0, length = fast.length; i < length; i++) {
            final TNode child = fast[i];
            child.selectNodesMatchingSubPath(subPath, aFilter, result);
        }
    }

    /**
     * Null stays null; a list node clones its list, any other node its single occurrence.
     */
    public final Object cloneRecursivelyInstance(final Object aValue) {

        if (aValue == null) {
            return null;
        }
        if (isList()) {
            return cloneRecursivelyList(aValue);
        }
        return cloneRecursivelyObject(aValue);
    }

    /**
     * Null elements are kept in place. A value that is not a List is cloned and wrapped in a new
     * one-element list, so the result is a fresh list in both cases.
     */
    private Object cloneRecursivelyList(final Object anInstance) {

        if (anInstance == null) {
            return null;
        }
        if (anInstance instanceof List) {

            final List<?> originalList = (List) anInstance;

            final int size = originalList.size();
            final List<Object> newList = new ArrayList<Object>(size);

            for (int i = 0; i < size; i++) {
                final Object original = originalList.get(i);
                if (original == null) {
                    newList.add(null);
                } else {
                    final Object copy = cloneRecursivelyObject(original);
                    newList.add(copy);
                }
            }
            return newList;
        }
        final List<Object> newList = new ArrayList<Object>();
        newList.add(cloneRecursivelyObject(anInstance));
        return newList;
    }

    /**
     * Complex occurrences are cloned by the node, simple ones by the simple type; null is not
     * allowed.
     */
    public final Object cloneRecursivelyObject(final Object aValue) {
        assert aValue != null;

        if (isComplex()) {
            return cloneRecursivelyObjectForComplex(aValue);
        }
        return ((SimpleType) this.type).cloneRecursivelyObject(aValue);
    }

    /**
     * Objects implementing TNodeCloneable clone themselves. Others are written to XML with this
     * node and module as context, then read back with the module's class loader, giving a deep
     * copy. Write and read failures are wrapped in store and load exceptions, the latter including
     * the XML text.
     */
    private Object cloneRecursivelyObjectForComplex(final Object aValue) {
        if (aValue instanceof TNodeCloneable) {
            return ((TNodeCloneable) aValue).cloneRecursively(this);
        }

        // Clone through an XML round trip.
        final StringWriter writer = new StringWriter();

        final JavaToXmlWriter pwriter = new JavaToXmlWriter();
        pwriter.getPersistenceWriter().setCurrentNode(this);
        pwriter.getPersistenceWriter().setCurrentModule(getSchema().getModule());

        try {
            pwriter.saveObject(aValue, writer,true);
        } catch (final Throwable ex) {
            throw new RuntimeStoreException("Error when writing object "
                    + "[" + aValue + "] of type [" + this + "].",
                    ex);
        }

        final String pstring = writer.toString();

        final StringReader reader = new StringReader(pstring);

        final XmlToJavaReader preader = new XmlToJavaReader();

        preader.getPersistenceReader().setMappersClassLoader(getSchema().getModule().getModuleClassLoader());
        preader.getPersistenceReader().setCurrentNode(this);
        preader.getPersistenceReader().setCurrentModule(getSchema().getModule());

        try {
            return preader.loadComponent(reader);

        } catch (final Throwable ex) {
            throw new RuntimeLoadException("Error when loading object " +
                    "of type [" + this + "], " + "string=[" + pstring + "].", ex);
        }
    }

    /** Works at any level: Instance / Child / OtherLevelMultiOccurence. */
    public final Object createNewInstance() {
        // A list node returns a new empty list or a deep clone of its default list, so new
        // instances never share the default's list; other nodes return a single new occurrence.
        if (isList()) {
            final Object defaultValue = this.defaultValue;
            if (defaultValue == null) {
                return new ArrayList();
            }
            return cloneRecursivelyList(defaultValue);
        }

        return createNewOccurrence();
    }

    /**
     * Instanciates a new instance for a child node,
     * UNLESS it is a non-list complex terminal node (then returns null).
     */
    public final Object createNewInstanceChild() {
        // A single complex terminal node returns null instead of an empty object.
        if (isTerminalValue() && isComplex() && !isList()) {
            return null;
        }
        return createNewInstance();
    }

    /**
     * Applies to element occurences and not to instances (a list of string is
     * not a string).
     */
    @Override // Recursive
    public final Object createNewOccurrence() {
        if (isComplex()) {
            return createNewOccurrenceForComplex();
        }
        return ((SimpleType) this.type).createNewOccurrence(this.defaultValue);
    }

    /**
     * Instantiates the occurrence class with its default constructor; a failure becomes
     * InvalidModelException. Each simple, non-list child then gets a new occurrence built from its
     * own default value, written into the object; complex and list children keep what the
     * constructor set.
     */
    private Object createNewOccurrenceForComplex() {

        final Class<?> classToInstantiate = getType().getOccurrencesJavaClass();

        final Object newObject;

        try {
            newObject = JavaClassUtils.newInstanceUsingDefaultConstructor(classToInstantiate);

        } catch (final Exception anEx) {
            throw new InvalidModelException("Unable to instantiate "
                    + classToInstantiate.getName() + " at [" + toStringId() + "]" + ", exception: "
                    + anEx);
        }
        // The object initialises its own fields, and the children loop below is skipped.
        if (newObject instanceof SpecificInitialization) {
            ((SpecificInitialization) newObject)._initialize(this);
        } else {
            final TNodeChild[] children = getChildren();

            for (int i = 0; i < children.length; i++) {
                final TNodeChild child = children[i];
                if (child.isComplex() || child.isList()) {
                    continue;
                }
                final Object childNewOcc = child.createNewOccurrence();
                if (childNewOcc != null) {
                    // A null new occurrence is not written, leaving the constructor's value.
                    child.executeWrite(childNewOcc, newObject);
                }
            }
        }

        return newObject;
    }

    /**
     * Displays the occurrence at this node as a String, using the display policy of the locale.
     */
    @Override
    public final String displayOccurrence(final Object aValue,
            final boolean useLabels,
            final ValueContext aValueContext, final Locale aLocale) {
        final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        return policy.displayOccurrence(this, aValue, useLabels, aValueContext);
    }

    /**
     * Reads the value of this node in the specified container occurrence.
     *
     * @see #executeTolerantRead(Object)
     */
    @Override
    public final Object executeRead(final Object aContainerOccurrence) {
        return getObjectAccessor().executeRead(aContainerOccurrence);
    }

    /**
     * Returns the object that directly contains this node, starting from the terminal ancestor's
     * object and creating any missing intermediate objects. Example: terminal T with groups g1
     * then g2 above this node: the list becomes [g1, g2], g1 is read from T's object, g2 from
     * g1's, and g2's object is returned. The node must lie under a terminal node.
     */
    private Object executeReadsFromTerminalNodeUpToParent(final Object terminalObject) {
        final TNode terminalNode = getTerminalValueNode();
        TNode parentNode = getParent();
        if (parentNode == terminalNode) {
            return terminalObject;
        }
        final List<TNode> parentNodes = new ArrayList<TNode>();
        while (parentNode != terminalNode) {
            // Inserting at the front reverses the upward walk, so groups are visited top-down.
            parentNodes.add(0, parentNode);
            parentNode = parentNode.getParent();
        }
        Object grandParentObject = terminalObject;
        Object parentObject = null;
        for (final Iterator<TNode> it = parentNodes.iterator(); it.hasNext();) {
            parentNode = it.next();
            parentObject = parentNode.executeRead(grandParentObject);
            if (parentObject == null) {
                // A missing group is created and written into its container, so the final write
                // has somewhere to go.
                parentObject = parentNode.createNewOccurrence();
                parentNode.getObjectAccessor().executeWrite(parentObject, grandParentObject);
            }
            grandParentObject = parentObject;
        }
        return parentObject;
    }

    public final Object executeTolerantRead(final Object aContainerOccurrence) {
        return getObjectAccessor().executeTolerantRead(aContainerOccurrence);
    }

    public final Object executeReadWithIndex(
            final Object aContainerObject,
            final int index) {
        return getObjectAccessor().executeReadWithIndex(aContainerObject, index);
    }

    public final Object executeReadOnDirectParent(
            final Object parentValue,
            final int index) {
        return getObjectAccessor().getReadWithIndexAccessor().executeReadOnDirectParent(parentValue, index);
    }

    public final Object executeTolerantReadOnDirectParent(
            final Object parentValue,
            final int index) {
        return getObjectAccessor().getReadWithIndexAccessor().executeTolerantReadOnDirectParent(parentValue, index);
    }

    public final Object executeTolerantReadWithIndex(
            final Object aContainerObject,
            final int index) {
        return getObjectAccessor().executeTolerantReadWithIndex(aContainerObject, index);
    }

    /**
     * Assigns a new value to the current node in the
     * `aContainerOccurrence` object.
     * 
     * @param aContainerOccurrence a complex value and not a list of complex value.
     */
    @Override
    public final void executeWrite(final Object aValue,
            final Object aContainerOccurrence) {
        getObjectAccessor().executeWrite(aValue, aContainerOccurrence);
    }

    public final void executeWriteFromTerminalNode(final Object nodeValue, final Object terminalObject) {
        // Missing intermediate groups are created first, so the value can be written even under
        // empty groups.
        final Object parentObject = executeReadsFromTerminalNodeUpToParent(terminalObject);
        getObjectAccessor().executeWrite(nodeValue, parentObject);
    }

    public final void executeWriteWithIndex(
            final Object aValue,
            final Object aContainerObject,
            final int index) {
        getObjectAccessor().executeWriteWithIndex(aValue, aContainerObject, index);
    }

    /**
     * Formats the instance into JDOM under the specified parent element.
     *
     * @param anObject an occurrence matching this node's type
     * @param aParentElement a JDOM element
     */
    public final void formatInstanceIntoJDOM(final Object anObject,
            final Element aParentElement,
            final boolean isForLogging) {
        final SchemaVisitorInstanceToJDOM visitor =
                new SchemaVisitorInstanceToJDOM(aParentElement, isForLogging);

        visitor.addInstance(anObject, this);
    }

    /**
     * Creates the UI bean responsible of rendering (GUI) the contents of the nodes.
     * The UI bean for this node is specified using osd:uiBean.
     */
    public final UIBeanEditor getUIBeanEditor() {
        // Builds a new editor on each call from the type's spec, with a test compiler collecting
        // creation errors. When creation fails or the bean is not a UIBeanEditor, a UIBeanMessage
        // showing an error is returned instead of null.
        final JavaBeanSpecification spec = this.type.getUIBeanSpec();

        if (spec == null) {
            return null;
        }

        final RootCompiler compiler = new TestCompiler(getSchema(), spec.toString());
        final Object bean = spec.createBeanAndInitializeIt(compiler);

        if (bean == null) {
            VM.log.logValidationResult("Creation of a UIBeanEditor:", compiler, true);
            return new UIBeanMessage(UserMessage.createError("Could not create uiBean. See error log."));
        }

        try {
            return (UIBeanEditor) bean;
        } catch (final ClassCastException ex) {
            final String msg = "Cannot cast  " + bean.getClass().getName() + " to "
                    + UIBeanEditor.class.getName() + ".";
            VM.log.kernelError(msg);
            return new UIBeanMessage(UserMessage.createError(msg));
        }
    }

    public final AbstractRecordFormHolder<?> getRecordFormHolder() {
        // An association's holder takes precedence; otherwise the table function's, for table
        // nodes and their occurrence fields.
        final SncCfAssociationFunction association = getAssociation();
        if (association != null) {
            return association.getRecordFormHolder();
        }

        final CfTableFunction tableFunction = getTableFunction();
        if (tableFunction != null) {
            return tableFunction.getRecordFormHolder();
        }

        return null;
    }

    private void setupUITableFilters(final SchemaCompiler compiler) {
        final UITableFilterDefinitions defs = getType().getUITableFilterDefinitions(false);
        if (defs == null) {
            return;
        }
        defs.setupUITableFilters(this, compiler);
    }

    /**
     * New filters are created from the definitions on every call; no definitions give an empty
     * list.
     */
    public Iterable<UITableFilter> getUITableFilters() {
        final UITableFilterDefinitions defs = getType().getUITableFilterDefinitions(false);
        if (defs == null) {
            return Collections.emptyList();
        }
        return defs.createUITableFilters(getSchema());
    }

    // ----------

    protected final ValueAccessSpec getValueAccessSpec() {
        return this.accessSpec;
    }

    /**
     * Unlike getAccessMode, structural permission treats every non-terminal node and every table
     * as read-write, and only then applies the adaptation write and read flags.
     */
    public final AccessPermission getStructuralPermission() {

        if (!isTerminalValue()) {
            // For complex node - includes all lists independently of the number of occurrences.
            return AccessPermission.getReadWrite();
        }

        if (isTableNode()) {
            return AccessPermission.getReadWrite();
        }

        if (isAdaptationWrite()) {
            return AccessPermission.getReadWrite();
        }
        if (isAdaptationRead()) {
            return AccessPermission.getReadOnly();
        }

        return AccessPermission.getHidden();
    }

    /** Returns true if the terminal value should be obtained from an
     *  adaptation, instead of being computed. */
    public final boolean isAdaptationNode() {
        return this.accessSpec.isAdaptationNode();
    }

    /** Returns true if the terminal value should be obtained from an
     *  adaptation, instead of being computed. -or- the terminal value should be passed to a
     *  ValueFunctionExecutionContext. */
    public final boolean isAdaptationRead() {
        return this.accessSpec.isAdaptationRead();
    }

    /**
     * Set when an AutoIncrement table trigger is registered on this node.
     */
    private boolean isAutoIncrement;

    @Override
    public final boolean isAutoIncrement() {

        // The flag from a registered trigger wins; otherwise the type's own trigger definitions
        // decide.
        if (this.isAutoIncrement) {
            return true;
        }
        final TrgTriggerDefinitions defs = getType().getTriggerDefinitions(false);
        if (defs == null) {
            return false;
        }
        return defs.definesAutoIncrement();
    }

    /** Returns true if the value of the terminal node can be set by a
     *  possible adaptation instance that either repository it came from
     *  or is in the process of being created. */
    public final boolean isAdaptationWrite() {
        return this.accessSpec.isAdaptationWrite();
    }

    /**
     * Tells whether the current node is hidden by default in a tab table view.
     */
    public final boolean isHiddenInDefaultView() {
        return this.defaultViewProperties.isHidden();
    }

    public final boolean isHiddenInViews() {
        return this.defaultViewProperties.getHiddenInViewsPolicy().isAlwaysHiddenInViews();
    }

    public final HiddenInSearchPolicy getHiddenInSearchPolicy() {
        if (this.defaultViewProperties == null) {
            return HiddenInSearchPolicy.NEVER;
        }
        return this.defaultViewProperties.getHiddenInSearchPolicy();
    }

    /**
     * Tells whether the current node is hidden in quick search views.
     */
    public final boolean isHiddenInQuickSearch() {
        return this.defaultViewProperties.isHiddenInQuickSearch();
    }

    /**
     * Tells whether the current node is hidden in data services (soap, etc.).
     */
    public final boolean isHiddenInDataServices() {
        return this.defaultViewProperties.isHiddenInDataServices();
    }

    private final boolean isInternal;

    /** Returns true if this node is managed internally by EBX, like in
     *  the case of the "<UUID>" and "<DefinitionMode>" nodes of a
     *  dataset root record. */
    public final boolean isInternal() {
        return this.isInternal;
    }

    private final boolean isMetadata;

    /**
     * A primary key must keep its history, so disabling it there is an error.
     */
    private void setupHistory(final SchemaCompiler compiler) {
        final boolean isHistoryDisabled = isHistoryDisabled();
        if (!isHistoryDisabled) {
            return;
        }
        if (this.isPrimaryKey) {
            compiler.addSpecificCompilationError(this,
                    CompilationMessages.get_Schema_Property_History_Disabled_PrimaryKey(Severity.ERROR));
        }
    }

    private void setupReplication(final SchemaCompiler compiler) {
        if (!isReplicationDisabled()) {
            return;
        }
        if (this.isPrimaryKey) {
            compiler.addSpecificCompilationError(this,
                    CompilationMessages.get_Schema_Property_Replication_Disabled_PrimaryKey(Severity.ERROR));
        }
    }

    /**
     * Tells whether the history is disabled for this node.
     */
    @Override
    public final boolean isHistoryDisabled() {
        // An explicit true on the type wins. A table node follows its table function's history
        // activation and throws if it has none. Computed and encrypted values have no history.
        // Otherwise the parent decides, so an explicit false on the type does not re-enable
        // history under a parent that disables it.
        final Boolean historyDisabled = getType().isHistoryDisabled();
        if (historyDisabled != null && historyDisabled) {
            return true;
        }
        if (this.isTableNode()) {
            final CfTableFunction tableFunction = getTableFunction();
            if (tableFunction == null) {
                // Table nodes should always have table function.
                throw new IllegalStateException();
            }
            return !tableFunction.isHistoryActivated();
        }
        if (this.isValueComputed()) {
            return true;
        }
        if (getType().isEncrypted()) {
            return true;
        }
        if (this.getParent() != null) {
            return this.getParent().isHistoryDisabled();
        }
        return false;
    }

    public final boolean isNodeReadable() {
        return getValueAccessSpec().isValueReadable();
    }

    /**
     * Whether replication is disabled for this node or one of its ancestors.
     */
    public final boolean isReplicationDisabled() {
        // Same rules as history, without the table case.
        final Boolean replicationDisabled = getType().isReplicationDisabled();
        if (replicationDisabled != null && replicationDisabled) {
            return true;
        }
        if (this.isValueComputed()) {
            return true;
        }
        if (getType().isEncrypted()) {
            return true;
        }
        if (this.getParent() != null) {
            return this.getParent().isReplicationDisabled();
        }
        return false;
    }

    public final NodeComparisonMode getComparisonMode() {
        return this.comparisonMode;
    }

    @Override
    public final DefaultViewProperties getDefaultViewProperties() {
        return this.defaultViewProperties;
    }

    public final NodeDisplayMode getNodeDisplayMode() {
        if (this.defaultViewProperties == null) {
            return NodeDisplayMode.DEFAULT_MODE;
        }
        return this.defaultViewProperties.getNodeDisplayModeOnDisplayMode();
    }

    @Override
    public final boolean isTableNode() {
        return this.isTable;
    }

    @Override
    public final boolean isTerminalValue() {
        return this.isTerminalValue;
    }

    /**
     * Walks the ancestors on every call, stopping at the first terminal one.
     */
    @Override
    public final boolean isTerminalValueDescendant() {
        final TNode p = getParent();
        if (p == null) {
            return false;
        }
        if (p.isTerminalValue()) {
            return true;
        }
        return p.isTerminalValueDescendant();
    }

    /**
     * True if this element is complex and it is NOT under a terminal node.
     */
    public final boolean isAboveTerminalNode() {
        // Only complex nodes above every terminal qualify; such nodes get no default value.
        if (!isComplex()) {
            return false;
        }
        return !isTerminalValue() && !isTerminalValueDescendant();
    }

    /** Returns true if there is no assigned value in the adaptation,
     *  nor passed-in ValueContext;
     *  which pass the work on to the value function. */
    @Override
    public final boolean isTerminalValueComputed() {
        return this.isTerminalValueComputed;
    }

    public final boolean isValueComputed() {
        return this.isValueComputed;
    }

    /** Returns true if the value is computed, in isolation (=> does not take into account its ancestors), with a known function
     *  dependency, else false. */
    public final boolean isValueComputedWithLocalDependencies() {
        // A node below a terminal value uses its terminal ancestor's rule, so such nodes need that
        // ancestor. A rule whose dependency type is unknown counts as false.
        final ComputationRuleHolder computationRuleHolder;
        if (isTerminalValue()) {
            computationRuleHolder = getComputationRuleHolder();
        } else { // Terminal descendant
            computationRuleHolder = getTerminalValueNode().getComputationRuleHolder();
        }
        if (computationRuleHolder == null) {
            return false;
        }
        return !computationRuleHolder.getDependencyType().isUnknownDependency();
    }

    @Override
    public final boolean isValidationDisabled() {
        return this.disableValidation;
    }

    private boolean isConfidential;

    public final boolean isConfidential() {
        return this.isConfidential;
    }

    /** Returns true if this node is terminal and its value is not computed. */
    public final boolean isTerminalValueStored() {
        if (!isTerminalValue()) {
            return false;
        }
        if (isTerminalValueComputed()) {
            return false;
        }
        return true;
    }

    /** Returns true if passes its value to a ValueFunctionExecutionContext. */
    public final boolean isContextTerminal() {
        return this.accessSpec.isContextTerminal();
    }

    public final boolean isContextTerminalDescendant() {
        final TNode p = getParent();
        if (p == null) {
            return false;
        }
        if (p.isContextTerminal()) {
            return true;
        }
        return p.isContextTerminalDescendant();
    }

    /** Returns true if the value of the terminal node can be set by a
     *  possible Adaptation that either repository it came from
     *  or is in the process of being created. */
    public final boolean isValueWritable() {
        return this.accessSpec.isValueWritable();
    }

    /**
     *  True if occurrence can be displayed as a Bean.
     */
    public final boolean isDisplayableBean() {
        if (isComplex()) {
            final ComplexType complexType = (ComplexType) getType();
            return complexType.isDisplayableBean();
        }
        return false;
    }

    public final NcgNodeContentGetter getNodeContentGetter() {
        return this.nodeContentGetter;
    }

    /**
     * Each node owns its accessor; children are registered on it through
     * getObjectAccessor_setupChild, and the read and write methods all go through it.
     */
    private final ObjectAccessor objectAccessor = new ObjectAccessor();

    private final ObjectAccessor getObjectAccessor() {
        return this.objectAccessor;
    }

    protected final void getObjectAccessor_setupChild(final SchemaCompiler compiler, final TNodeChild tnode) {
        getObjectAccessor().setupChild(compiler,tnode);
    }

    /** Returns true if the return value of executeRead might be used as an aValue argument of executeWrite; else false. */ 
    public final boolean getObjectAccessor_isWriteAccessAllowed() {
        return getObjectAccessor().isWriteAccessAllowed();
    }

    /**
     * Gets the {@link Class} of the Java object associated to the current node.
     *
     * @return for a table node -> {@link Adaptation};
     *         for a node that is neither terminal nor under a terminal node -> {@code null};
     *         otherwise the occurrences Java class of the type.
     */
    @Override
    public final Class<?> getOccurrencesJavaClass() {
        if (isTableNode()) {
            return Adaptation.class;
        }
        if (!isTerminalValue() && !isTerminalValueDescendant()) {
            return null;
        }
        return this.type.getOccurrencesJavaClass();
    }

    /** {@inheritDoc} */
    @Override
    public Class<?> getJavaBeanClass() {
        // Beyond what getOccurrencesJavaClass requires, a bean class also needs a complex node
        // whose class is not a GenericComplexObject.
        if (isTableNode()) {
            return null;
        }
        if (!isComplex()) {
            return null;
        }
        if (!isTerminalValue() && !isTerminalValueDescendant()) {
            return null;
        }
        final Class<?> occurrencesJavaClass = getType().getOccurrencesJavaClass();
        if (GenericComplexObject.class.isAssignableFrom(occurrencesJavaClass)) {
            return null;
        }
        return occurrencesJavaClass;
    }

    /**
     * Set in pass 1 for table nodes; null on other nodes.
     */
    private TNodeRootForOccurrence occurrenceRootNode;

    public final TNodeRootForOccurrence getOccurrenceRootNode() {
        return this.occurrenceRootNode;
    }

    /**
     * @implSpec : To be overridden at TNodeRootForOccurrence
     */
    public TNode getMetadataRootNode() {
        // Nodes without an occurrence root have no metadata root here; TNodeRootForOccurrence
        // overrides this.
        final TNodeRootForOccurrence root = this.occurrenceRootNode;
        if (root == null) {
            return null;
        }
        return root.getMetadataRootNode();

    }

    @Override
    public final SchemaNode getTableOccurrenceRootNode() {
        return getOccurrenceRootNode();
    }

    /**
     * returns a non null node only if the current node is the
     * only direct root occurrence child of the instance root, or table occurrence
     * root.
     * returns <code>null</code> if there are many root occurrences under
     * instance root.
     */
    public final TNodeChild getTNodeRootOnlyIfCanonicalSchemaRoot() {

        // Inspects the tree root's children, not this node's, so every node of a tree gives the
        // same answer. Zero or several adaptation-node children give null.
        final TNodeChild[] children = getTNodeRoot().getChildren(true);
        TNodeChild found = null;
        for (int i = 0; i < children.length; i++) {
            final TNodeChild child = children[i];
            if (child.isAdaptationNode()) {
                if (found != null) {
                    // replaceRootOccurrence policy cannot be applied.
                    return null;
                }
                found = child;
            }
        }
        return found;
    }

    @Override
    public final SchemaTypeName getXsTypeName() {
        return getType().getXsTypeName();
    }

    @Override
    public final SchemaName getSchemaLocation() {
        return this.getSchema().getSchemaName();
    }

    @Override
    public final Locale getSchemaDefaultLocale() {
        return this.getSchema().getModule().getLocaleDefault();
    }

    @Override
    public final java.util.List<Locale> getSchemaLocales() {
        return this.getSchema().getModule().getLocales();
    }

    @Override
    public final String getCategory() {
        // An unset category is inherited from the nearest ancestor that defines one; null if none
        // does.
        final String category = getType().getCategory();
        if (category != null) {
            return category;
        }
        if (getParent() == null) {
            return null;
        }
        return getParent().getCategory();
    }

    /**
     * Returns true if the current node has defined Schema Category.
     * @param aCategory Any custom category name.
     */
    public final boolean isOfCategory(final String aCategory) {
        final String category = getCategory();
        // Case-insensitive; an undefined category matches only a null argument.
        return category == null ? aCategory == null : category.equalsIgnoreCase(aCategory);
    }

    @Override
    public final String formatToXsString(final Object anOccurrence)
            throws IllegalArgumentException {
        // BigDecimal strings are cleaned after formatting; a string that is not valid XML becomes
        // an IllegalArgumentException.
        try {
            final String xsString = XsFormats.SINGLETON.formatOccurrenceToValidXMLString(anOccurrence, this);
            if (!this.type.isSimpleType_BigDecimal()) {
                return xsString;
            }
            return ((TypeBigDecimal) this.type).getCleanXmlString(xsString);
        } catch (final InvalidXMLException ex) {
            throw new IllegalArgumentException("Cannot format object. " + ex.getMessage());
        }
    }

    @Override
    public final Object parseXsString(final String aString)
            throws ConversionException {
        // BigDecimal input is cleaned before parsing, mirroring formatToXsString.
        if (this.type.isSimpleType_BigDecimal()) {
            final String s = ((TypeBigDecimal) this.type).getCleanXmlString(aString);
            return XsFormats.SINGLETON.parseString(s, this.type);
        }
        return XsFormats.SINGLETON.parseString(aString, this.type);
    }

    /**
     * Retrieves the value function associated to this TNode; or null if no function is associated.
     */
    public final ValueFunction getValueFunction() {
        if (this.computationRuleHolder == null) {
            return null;
        }
        return this.computationRuleHolder.getValueFunction();
    }

    /** Returns this TNode's ComputationRuleWithDependencies; or null. */
    public final ComputationRuleWithDependencies getComputationRuleWithDependencies() {
        if (this.computationRuleHolder == null) {
            return null;
        }
        return this.computationRuleHolder.getComputationRuleWithDependencies();
    }

    /** Returns the computation rule holder or null. */
    public final ComputationRuleHolder getComputationRuleHolder() {
        return this.computationRuleHolder;
    }

    @Override
    public final boolean isValueFunction() {
        // Any rule that is not a table, select or association function counts as a value function,
        // linked fields included.
        if (this.computationRuleHolder == null) {
            return false;
        }

        if (this.computationRuleHolder.isTableFunction()) {
            return false;
        }
        if (this.computationRuleHolder.isSelectFunction()) {
            return false;
        }
        if (this.computationRuleHolder.isAssociationFunction()) {
            return false;
        }
        return true; // Everything else.
    }

    @Override
    public final boolean isSelectNode() {
        if (this.computationRuleHolder == null) {
            return false;
        }
        return this.computationRuleHolder.isSelectFunction();
    }

    public final SncCfSelectFunction getSelector() {
        if (!isSelectNode()) {
            return null;
        }
        return (SncCfSelectFunction) getValueFunction();
    }

    @Override
    public final boolean isAssociationNode() {
        if (this.computationRuleHolder == null) {
            return false;
        }
        return this.computationRuleHolder.isAssociationFunction();
    }

    @Override
    public final AssociationLink getAssociationLink() {
        final SncCfAssociationFunction association = getAssociation();
        if (association == null) {
            return null;
        }
        return association.getAssociationLink();
    }

    protected final SncCfAssociationFunction getAssociation() {
        if (!isAssociationNode()) {
            return null;
        }
        return (SncCfAssociationFunction) getValueFunction();
    }

    @Override
    public final SelectionLink getSelectionLink() {
        return getSelector();
    }

    @Override
    public final SchemaNodeExplicitRelationship getRelationship() {
        // A select comes first, then an association; otherwise the foreign-key facet, which is
        // null for nodes that are none of these.
        if (isSelectNode()) {
            return getSelectionLink();
        }
        if (isAssociationNode()) {
            return getAssociationLink();
        }
        return getFacetOnTableReference();
    }

    private final RshTNodeRelationships links = new RshTNodeRelationships(this);

    @Override
    public final RshTNodeRelationships getRelationships() {
        return this.links;
    }

    @Override
    public BusinessObjectModel getBusinessObjectModel(final Adaptation aDataset, final Session aSession) {
        return getSchema().getBusinessObjectModels().getBusinessObjetModelForTable(this, aDataset, aSession);
    }

    @Override
    public BusinessObjectModel getBusinessObjectModel() {
        return getSchema().getBusinessObjectModels().getBusinessObjetModelForTable(this);
    }

    @Override
    public final RshTNodeRelationships getRelationships(Adaptation aDataset,
            Session aSession) {
        return getRelationships(aDataset, aSession, false);
    }

    @Override
    public final RshTNodeRelationships getRelationships(final Adaptation aDataset,
            final Session aSession,
            boolean includeMetadata) {
        // Refuses anything but a dataset of this node's own data model without severe errors, then
        // builds session-specific relationships.
        if ((aDataset == null) || (aSession == null)) {
            throw new IllegalArgumentException("A dataset and a session must be defined.");
        }
        // Records and other table occurrences are refused; only a dataset is accepted.
        if (aDataset.isTableOccurrence()) {
            throw new IllegalStateException("Specified Adaptation must be a dataset.");
        }
        if (aDataset.hasSevereError()) {
            throw new IllegalStateException("Specified dataset has severe errors.");
        }
        final SchemaName datasetSchema = (SchemaName) aDataset.getSchemaLocation();
        final SchemaName currentSchema = getSchemaLocation();
        // The two schema names are compared with isSameAs rather than equals.
        if (!currentSchema.isSameAs(datasetSchema)) {
            throw new IllegalStateException("Specified dataset must be an instance of the data model ["+currentSchema+"]. "
            		+ "The dataset is an instance of data model ["+datasetSchema+"]");
        }

        return this.links.createForSession(aDataset, aSession, includeMetadata);
    }

    @Override
    public final boolean isLinkedNode() {
        if (this.computationRuleHolder == null) {
            return false;
        }
        return this.computationRuleHolder.isLinkedFieldFunction();
    }

    @Override
    public final SchemaLinkedField getSchemaLinkedField() {
        if (this.computationRuleHolder == null) {
            return null;
        }
        if (!isLinkedNode()) {
            return null;
        }
        return (SchemaLinkedField) getValueFunction();
    }

    public final boolean isAddedMyDataModelModifier() {
        return getType().isAddedByDataModelModifier();
    }

    public final boolean isMetadata() {
        return this.isMetadata;
    }

    /**
     * Returns the name of the class to instantiate declared on the type, or null.
     */
    public final String getClassToInstantiateName() {
        final JavaBeanSpecification bean = this.type.getClassToInstantiate();
        if (bean == null) {
            return null;
        }
        return bean.getBeanClassName();
    }

    /**
     * Climbs while the ancestors stay under a terminal node: it returns the first declared class,
     * stops after checking the terminal ancestor itself, and gives null once above the terminal.
     */
    private String getClassToInstantiateName_firstInAncestors() {
        final TNode p = getParent();
        if (p == null) {
            return null;
        }
        final String classToInstantiateName = p.getClassToInstantiateName();
        if (classToInstantiateName != null) {
            return classToInstantiateName;
        }
        if (p.isTerminalValue()) {
            return null;
        }
        if (!p.isTerminalValueDescendant()) {
            return null;
        }
        return p.getClassToInstantiateName_firstInAncestors(); // recursive
    }

    public final boolean hasEnumerationTableRef() {
        return this.getFacetOnTableReference() != null;
    }

    public final boolean isHierarchyEnumerable() {
        return HierarchyUtils.isLinkFieldEnumerable(this);
    }


    // ================================================================
    // FACETS
    // ================================================================

    private final TNodeFacets facets = new TNodeFacets(this);

    public final boolean hasBlockingConstraints() {
        return this.facets.hasBlockingConstraints();
    }

    public final OFormat lookupFormat(final java.util.Locale aLocale) {
        return getType().lookupFormat(aLocale);
    }

    /**
     * Note: should be called only in presentation layer for performances matters.
     *
     * @param aLocaleGetter A given LocaleGetter
     * @return a given Format
     */
    public final OFormat lookupFormat(final LocaleGetter aLocaleGetter) {
        final Locale locale = aLocaleGetter.getLocaleForSchemaNode(this);
        return lookupFormat(locale);
    }

    public final String lookupFormatListSeparator(final Locale aLocale) {
        return this.type.lookupFormatListSeparator(aLocale);
    }

    /**
     * Get the layout to be displayed.
     * 
     * @param useLabels
     *            - if set to <code>true</code> the layout (if existing) is
     *            returned, otherwise
     *            {@link OLayout#NO_LABELING} is returned.
     * @see #getFacetEnumeration()
     */
    public final OLayout getLayout(final boolean useLabels) {
        if (useLabels) {
            return getLayout();
        }
        return OLayout.NO_LABELING;
    }

    /**
     * Get the layout to be displayed.
     * 
     * @see #getFacetEnumeration()
     */
    protected final OLayout getLayout() {
        // Layout precedence: a facet layout, then the boolean layout, then the locale layout, then
        // a custom value labeling, otherwise none.
        final OLayout layout = getFacetsValidationPlan().getLayout();
        if (!OLayout.NO_LABELING.equals(layout)) {
            return layout;
        }
        if (isJavaTypeBoolean()) {
            return OLayout.BOOLEAN;
        }
        if (isJavaTypeLocale()) {
            return OLayout.LOCALE;
        }
        if (this.valueLabeling != null) {
            return this.valueLabeling;
        }
        return OLayout.NO_LABELING;
    }

    /**
     * Return a new DisplayCursor to convert the value according to the format
     * and
     * enumeration if any.
     */
    public final <T> DisplayCursor<T> getLayout_NewCursor(
            final OFormat aFormat, 
            final ValueContextAbstract aContext,
            final DisplayPolicyImpl displayPolicy,
            final Nomenclature<T> aSpecificNomenclature) {
        // A caller's nomenclature wins, then a cursor offered by the facets, then the type's
        // default cursor.
        if (aSpecificNomenclature != null) {
            return new DisplayCursorOnNomenclature<T>(aSpecificNomenclature, aFormat, aContext, displayPolicy);
        }
        final DisplayCursor<T> cursor = getFacetsValidationPlan().getLayout_NewCursor(aFormat, aContext, displayPolicy);
        if (cursor != null) {
            return cursor;
        }
        return getLayout_NewCursorDefault(aFormat, aContext, displayPolicy);
    }

    private final <T> DisplayCursor<T> getLayout_NewCursorDefault(
            final OFormat aFormat, 
            final ValueContextAbstract aContext, 
            final DisplayPolicyImpl displayPolicy) {
        return getType().getLayout_NewCursorDefault(aFormat, aContext, displayPolicy);
    }

    /**
     * Compares by reference with the NO_LABELING constant, whereas getLayout uses equals.
     */
    public final boolean isValueLabelingEnabled() {
        final OLayout layout = getLayout();
        return layout != OLayout.NO_LABELING;
    }

    /**
     * True when any node in this subtree, counting plain children only, carries a computation
     * rule.
     */
    public final boolean isIncludingAnyFunction() {
        final TNodeChild[] children = getChildren();
        for (int i = 0; i < children.length; i++) {
            final TNodeChild child = children[i];
            if (child.isIncludingAnyFunction()) {
                return true;
            }
        }
        return this.computationRuleHolder != null;
    }

    /**
     * Children are checked first, so a descendant's inherited field counts even when replication
     * is disabled on this node; the replication flag only excludes this node's own inheritance.
     */
    public final boolean isIncludingAnyInheritedField(final boolean isForReplication) {
        final TNodeChild[] children = getChildren();
        for (int i = 0; i < children.length; i++) {
            final TNodeChild child = children[i];
            if (child.isIncludingAnyInheritedField(isForReplication)) {
                return true;
            }
        }
        if (isForReplication && isReplicationDisabled()) {
            return false;
        }
        return isINA();
    }

    /** Returns true if this node or one of its descendants
    is a UDA field.  */
    public final boolean isIncludingAnyUDA() {
        if (isUDA()) {
            return true;
        }
        final TNodeChild[] children = getChildren();
        for (int i = 0; i < children.length; i++) {
            final TNodeChild child = children[i];
            if (child.isIncludingAnyUDA()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isJavaTypeString() {
        return this.type.isSimpleType_String();
    }

    public final boolean isJavaTypeInteger() {
        return this.type.isSimpleType_Integer();
    }

    public final boolean isJavaTypeBigDecimal() {
        return this.type.isSimpleType_BigDecimal();
    }

    public final boolean isJavaTypeAnyURI() {
        return this.type instanceof TypeAnyURI;
    }

    public final boolean isJavaTypeBoolean() {
        return this.type.isSimpleType_Boolean();
    }

    public final boolean isJavaTypeDate() {
        return this.type.isSimpleType_GenericDate();
    }

    public final boolean isJavaTypeLocale() {
        return this.type instanceof TypeLocale;
    }

    public final boolean isJavaTypeOResource() {
        return this.type instanceof TypeOResource;
    }

    /**
     * The visitor's answer decides whether to descend. A table node's children come from its
     * occurrence root, metadata child included; other nodes use their plain children. A node that
     * is neither a table, complex nor simple is not descended into.
     */
    public final void accept(final TNodeVisitor visitor) {

        boolean continueVisiting = false;

        if (isTableNode()) {
            continueVisiting = visitor.visitTableNode(this);
        } else if (isComplex()) {
            continueVisiting = visitor.visitComplexNode(this);
        } else if (getType().isSimpleType()) {
            continueVisiting = visitor.visitSimpleNode(this);
        }
        if (!continueVisiting) {
            return;
        }
        SchemaNode[] nodeChildren = getChildren();
        if (isTableNode()) {
            nodeChildren = ((TNode) getTableOccurrenceRootNode()).getChildren(true);
        }
        for (int i = 0; i < nodeChildren.length; i++) {
            final TNode t = (TNode) nodeChildren[i];
            t.accept(visitor); // Recursive
        }
    }

    public final <T> T accept(final TNodeValueLabellingVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public final boolean isNumeric() {
        return isNumeric(getXsTypeName());
    }

    /**
     * Only these three type names count, compared by reference.
     */
    public static boolean isNumeric(final SchemaTypeName stn) {

        return stn == SchemaTypeName.XS_INTEGER || stn == SchemaTypeName.XS_DECIMAL
                || stn == SchemaTypeName.XS_INT;
    }

    private final SdpIntraDatasetDependenciesHolder dependencies =
            new SdpIntraDatasetDependenciesHolder(this);

    public final VdpIntraDatasetDependencies getValidationDependencies() {
        return this.dependencies.getValidationDependencies();
    }

    private final ReverseDependenciesHolder reverseDependencies =
            new ReverseDependenciesHolder(this);

    public final ReverseDependenciesHolder getReverseValidationDependencies() {
        return this.reverseDependencies;
    }

    public final CrdIntraDatasetDependencies getFunctionDependencies() {
        return this.dependencies.getFunctionDependencies();
    }

    /**
     * Detected from the declared class name equalling the catalog definition class.
     */
    public final boolean isUDACatalog() {

        final String classToInstantiateName = getClassToInstantiateName();
        if (classToInstantiateName == null) {
            return false;
        }
        return classToInstantiateName.equals(UDACatalogDefinition.class.getName());
    }

    public final boolean isUDA() {
        final String classToInstantiateName = getClassToInstantiateName();
        if (classToInstantiateName == null) {
            return false;
        }
        return classToInstantiateName.equals(UDAAttribute.class.getName());
    }

    public final boolean isUnderUDA() {
        return getType().isUnderUDA();
    }

    // --------------------
    // Some Utilities
    // --------------------

    public final TNodeFacets getFacetsValidationPlan() {
        return this.facets;
    }

    @Override
    public final Iterator<SchemaFacet> getFacets() {
        return this.facets.getSchemaFacets();
    }

    public final Iterator<RtcFacet> getRtcFacets() {
        return this.facets.getFacets();
    }

    @Override
    public final SchemaFacetLength getFacetLength() {
        return this.facets.getFacetLength();
    }

    public SchemaFacetLength getFacetXsLength() {
        return this.facets.getFacetXsLength();
    }

    @Override
    public final SchemaFacetMaxLength getFacetMaxLength() {
        return this.facets.getFacetMaxLength();
    }

    public SchemaFacetMaxLength getFacetXsMaxLength() {
        return this.facets.getFacetXsMaxLength();
    }

    @Override
    public final SchemaFacetMinLength getFacetMinLength() {
        return this.facets.getFacetMinLength();
    }

    @Override
    public final SchemaFacetBoundaryMaxExclusive getFacetMaxBoundaryExclusive() {
        return this.facets.getFacetBoundaryMaxExclusive();
    }

    @Override
    public final SchemaFacetBoundaryMaxInclusive getFacetMaxBoundaryInclusive() {
        return this.facets.getFacetBoundaryMaxInclusive();
    }

    @Override
    public final SchemaFacetBoundaryMinExclusive getFacetMinBoundaryExclusive() {
        return this.facets.getFacetBoundaryMinExclusive();
    }

    @Override
    public final SchemaFacetBoundaryMinInclusive getFacetMinBoundaryInclusive() {
        return this.facets.getFacetBoundaryMinInclusive();
    }

    @Override
    public final SchemaFacetPattern getFacetPattern() {
        return this.facets.getFacetPattern();
    }

    @Override
    public final SchemaFacetTotalDigits getFacetTotalDigits() {
        return this.facets.getFacetTotalDigits();
    }

    @Override
    public final SchemaFacetExcludeValue getFacetExcludeValue() {
        return this.facets.getFacetExcludeValue();
    }

    @Override
    public final SchemaFacetExcludeSegment getFacetExcludeSegment() {
        return this.facets.getFacetExcludeSegment();
    }

    @Override
    public final SchemaFacetFractionDigits getFacetFractionDigits() {
        return this.facets.getFacetFractionDigits();
    }

    @Override
    public final SchemaFacetOnMandatoryField getFacetOnMandatoryField() {
        return this.facets.getFacetOnMandatoryField();
    }

    @Override
    public final SchemaFacetTableRef getFacetOnTableReference() {
        return this.facets.getFacetTableRef();
    }

    @Override
    public final SchemaFacetOResource getFacetOResource() {
        return this.facets.getFacetOResource();
    }

    @Override
    public final SchemaFacetEnumeration getFacetEnumeration() {
        return this.facets.getFacetEnumeration();
    }

    @SuppressWarnings("unchecked")
    public final <T> ConstraintEnumeration<T> getFacetEnumerationConstraint() {
        return this.facets.getFacetEnumerationConstraint();
    }

    @Override
    public final SchemaNodeInformation getInformation() {
        return getType().getSchemaNodeInformation();
    }

    // ================================================================
    // SEARCH MODE
    // ================================================================

    private SchemaNodeSearchStrategies_Internal searchStrategies;

    /**
     * Null until step G has given the node its strategies.
     */
    public final SchemaNodeSearchMode getSearchMode() {
        if (this.searchStrategies == null) {
            return null;
        }
        return this.searchStrategies.getSearchMode();
    }
    
    public final SchemaNodeSearchStrategies_Internal getSearchStrategies() {
        return this.searchStrategies;
    }

    public final SchemaNodeSearchStrategy getDefaultSearchStrategyOrNull() {
        if (getSearchStrategies() == null) {
            return null;
        }
        return getSearchStrategies().getDefaultSearchStrategy();
    }
    
    // ================================================================
    // ACCESS MODE
    // ================================================================

    @Override
    public final AccessPermission getAccessMode() {
        // Write access wins over read access; neither makes the node hidden.
        if (isAdaptationWrite()) {
            return AccessPermission.getReadWrite();
        }
        if (isAdaptationRead()) {
            return AccessPermission.getReadOnly();
        }
        return AccessPermission.getHidden();
    }

    // ---

    public final boolean isUnique() {
        // Only nodes inside a table occurrence can be unique. An aggregated list uses its own
        // constraints and is unique only with exactly one constraint whose single field is this
        // node. Other nodes use the table's constraints and are unique when any one of them
        // reports this node as unique.
        if (!isTableOccurrenceNode()) {
            return false;
        }
        final TNode node = isAggregatedList() ? this : getTableNode();

        final List<UniquenessConstraint> uniquenessConstraints = node.getUniquenessConstraints();

        if (uniquenessConstraints == null) {
            return false;
        }
        if (isAggregatedList()) {
            return (uniquenessConstraints.size() == 1) && uniquenessConstraints.get(0)
                    .getUniqueFields().contains(this) && uniquenessConstraints.get(0)
                            .getUniqueFields().size() == 1;
        }
        for (final UniquenessConstraint xsUnique : uniquenessConstraints) {
            if (((RtcFacetUniqueOnTable) xsUnique).isUnique(this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any constraint listing this node among its fields is enough, whatever its size.
     */
    public final boolean isPartOfUniquenessConstraint() {

        if (!isTableOccurrenceNode()) {
            return false;
        }
        final TNode node = isAggregatedList() ? this : getTableNode();

        final List<UniquenessConstraint> uniquenessConstraints = node.getUniquenessConstraints();

        if (uniquenessConstraints == null) {
            return false;
        }
        for (final UniquenessConstraint xsUnique : uniquenessConstraints) {
            final List<? extends SchemaNode> uniqueNodes = xsUnique.getUniqueFields();
            if (uniqueNodes.contains(this)) {
                return true;
            }
        }
        return false;
    }

    private TrimPolicy trimPolicy;

    /**
     * Before step C the policy is unset and trimming at user input is assumed.
     */
    public final boolean trimAtUserInput() {
        if (this.trimPolicy == null) {
            return true;
        }
        return this.trimPolicy.isUserInput();
    }

    public final boolean isSimpleType_DataspaceKey() {
        return this.getType().isSimpleType_DataspaceKey();
    }

    public final SchemaFacetDataspaceSet getSchemaFacetDataspaceSet() {
        // Returns the constraint of the first facet whose constraint is a dataspace set; nodes of
        // other types get null without scanning.
        if (!isSimpleType_DataspaceKey()) {
            return null;
        }
        for (final Iterator<SchemaFacet> it = getFacets(); it.hasNext();) {
            final RtcFacet facet = (RtcFacet) it.next();
            final Constraint<?> constraint = facet.getConstraint();
            if (constraint != null) {
                if (SchemaFacetDataspaceSet.class.isAssignableFrom(constraint.getClass())) {
                    return (SchemaFacetDataspaceSet) constraint;
                }
            }
        }
        return null;
    }

    public final boolean isSimpleType_DatasetName() {
        return this.getType().isSimpleType_DatasetName();
    }
    
    /**
     * Same scan as the dataspace variant, for dataset sets.
     */
    public final SchemaFacetDatasetSet getSchemaFacetDatasetSet() {
        if (!isSimpleType_DatasetName()) {
            return null;
        }
        for (final Iterator<SchemaFacet> it = getFacets(); it.hasNext();) {
            final RtcFacet facet = (RtcFacet) it.next();
            final Constraint<?> constraint = facet.getConstraint();
            if (constraint != null) {
                if (SchemaFacetDatasetSet.class.isAssignableFrom(constraint.getClass())) {
                    return (SchemaFacetDatasetSet) constraint;
                }
            }
        }
        return null;
    }
    

    // ================================================================
    // CONVERTERS
    // ================================================================
    
    /**
     * Returns the converter registered for the specified key, or null.
     */
    public final Converter<Object, Object> getConverter(final ConverterKey aKey) {
        // Filled at step D with the ICC_CALCITE converter and replaced by the target's converters
        // for linked fields; other keys give null.
        return this.converters.get(aKey);
    }

    // ================================================================

    private final Map<ConverterKey, Converter<Object, Object>> converters = new EnumMap<ConverterKey, Converter<Object, Object>>(ConverterKey.class);
}
