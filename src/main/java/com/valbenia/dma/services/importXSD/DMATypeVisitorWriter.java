/*
 * Translates one compiled schema node (a Type) into a persistence entity (DmpEntity) of the data
 * model that the reverse-schema procedure is building. A concrete writer implements writeType,
 * which must call setCurrentEntity before anything else, because every write and import method
 * dereferences currentEntity. writeProperties copies the common facets and
 * writeFacetsAndPropertiesAdvanced copies facets, uniqueness constraints and Java-based rules.
 * createElement persists the entity and then hands any uniqueness constraints to the reverse
 * procedure. Constraints only reach the procedure if writeFacetsUnique has run before
 * createElement. When the procedure ignores Java components, features backed by custom classes are
 * reported through addErrorForUnsupportedFeature instead of being written.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaBeanSpecificationSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.applyLastModification.ApplyLastModificationPolicy;
import com.daldador.base.schema.comparison.NodeComparisonMode;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.IdentityConstraintDefinition;
import com.daldador.base.schema.definition.InheritanceSpec;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaNodeInformationImpl;
import com.daldador.base.schema.definition.TrimPolicy;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.scripting.DMAComputationRule;
import com.daldador.base.schema.scripting.ScriptFunctionGeneric;
import com.daldador.base.schema.view.AssociationViewProperties;
import com.daldador.base.schema.view.DefaultToolBarsProperties;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageWithDefault;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.boot.VM;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.association.OsdAssociation;
import com.valbenia.dma.beans.AutoIncrementBean;
import com.valbenia.dma.beans.DefaultLabelTypeBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.FacetValidationPolicy;
import com.valbenia.dma.beans.HistoryBean;
import com.valbenia.dma.beans.InformationBean;
import com.valbenia.dma.beans.InheritanceBean;
import com.valbenia.dma.beans.ReplicationPropertiesBean;
import com.valbenia.dma.beans.SelectBean;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.linkedField.OsdLinkedField;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.scripting.FunctionPropertiesBean;
import com.valbenia.dsl.script.function.ScriptFunctionField;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.schema.info.SchemaNodeInformation;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.preferences.TabularViewOnSingleTable;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.ui.form.internal.MdwWidgetMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Package-private base class; each instance is bound to one schema type and one parent for its
 * lifetime, while the entity it fills is supplied later by the subclass.
 */
abstract class DMATypeVisitorWriter {

    /**
     * Procedure context used both to create the record and to look up or create business rules in
     * the model.
     */
    protected final ProcedureContext procedure;

    /**
     * Not set by the constructor; it stays null until setCurrentEntity is called, and every writer
     * method below fails on a null entity.
     */
    protected DmpEntity currentEntity;

    /**
     * Read only through getTypeContainer; nothing in this class uses it directly.
     */
    protected final DmpType parentType;

    /**
     * Source of every value written: cardinalities, documentation, facets, rules and view
     * properties are all read from this compiled node.
     */
    protected final Type currentSchemaType;

    /**
     * Set in writeFacetsUnique to whatever the element's getXsUnique returns, then extended with
     * one bean per identity constraint; null or empty means doPostProcessing does nothing.
     */
    protected List<UniquenessBean> identityConstraints;

    /**
     * Assigned only in createElement, after the record has been created, so post-processing always
     * refers to a persisted element.
     */
    protected DmpElement createdElement;

    /**
     * Supplies the target model, the schema being imported, the ignore-Java and advanced-mode
     * flags, and the error list for unsupported features.
     */
    protected final ReverseSchemaProcedure reverseProcedure;

    /**
     * The constructor leaves currentEntity, createdElement and identityConstraints null; a
     * subclass fills them through setCurrentEntity and the write methods.
     */
    DMATypeVisitorWriter(ProcedureContext procedure, DmpType parent, Type currentType, ReverseSchemaProcedure reverseSchemaProcedure) {
        this.procedure = procedure;
        this.parentType = parent;
        this.currentSchemaType = currentType;

        this.reverseProcedure = reverseSchemaProcedure;
    }

    /**
     * Subclass hook that chooses or creates the entity for the schema node and drives the write
     * methods in the order it needs.
     */
    protected abstract void writeType();

    /**
     * Creates the record first and only then runs post-processing; if createRecord throws,
     * createdElement is left unchanged and no constraints are registered. The cast means the
     * current entity must be a DmpElement.
     */
    protected final void createElement() throws OperationException {
        this.currentEntity.createRecord(this.procedure);
        this.createdElement = (DmpElement) this.currentEntity;
        doPostProcessing();
    }

    /**
     * Uniqueness constraints refer to the created element, so they are passed on only after the
     * record exists, and only when at least one constraint was collected.
     */
    protected final void doPostProcessing() {
        if ((identityConstraints != null) && (!identityConstraints.isEmpty())) {
            this.reverseProcedure.addUniquenessConstraints(createdElement, identityConstraints);
        }
    }

    // osd:mandatoryError
    private void writeMandatoryErrorMessage() {
        // Types carry no cardinality facet, so the message is only exported for elements.
        if (this.currentEntity.isType()) {
            return;
        }

        // A default message means the schema defines nothing specific to export.
        if (this.currentSchemaType.getMandatoryErrorMessage().isDefault()) {
            return;
        }

        UserMessageWithDefault mandatoryErrorMessage = this.currentSchemaType.getMandatoryErrorMessage();
        UserMessage specificMessage = mandatoryErrorMessage.getSpecificMessage();
        Label labelType = new Label();

        List<LabelForLocale> text = new ArrayList<LabelForLocale>();
        List<Locale> availableLocales = this.reverseProcedure.getModel().getAvailableLocales();

        // Each model locale is formatted separately; a locale for which the message yields null is
        // left out of the label.
        for (Iterator<Locale> iterator = availableLocales.iterator(); iterator.hasNext();) {
            Locale locale = iterator.next();

            String localizedMandatoryErrorMessage = specificMessage.formatMessage(locale);

            if (localizedMandatoryErrorMessage == null) {
                continue;
            }

            LabelForLocale labelForLocale = new LabelForLocale();
            labelForLocale.setLocale(locale);
            labelForLocale.setLabel(localizedMandatoryErrorMessage);

            text.add(labelForLocale);
        }

        // If every locale yielded null, the min-occurs facet is left untouched.
        if (text.size() < 1) {
            // no message to write
            return;
        }

        labelType.setLocalizedDocumentations(text);

        // writeProperties calls writeCardinalities first, so the facet usually already exists and
        // keeps its value; otherwise one is created from the schema's minOccurs, e.g. "1".
        FacetBean bean = ((DmpElement) this.currentEntity).getMinOccurs();
        if (bean == null) {
            bean = new FacetBean();
            bean.setValue(String.valueOf(this.currentSchemaType.getMinOccurs()));
        }

        // Marked as non-default so the localized label is used instead of the built-in mandatory
        // message.
        ValidationMessageBean msgBean = new ValidationMessageBean();
        msgBean.setDefaultMessage(false);
        msgBean.setMessage(labelType);

        bean.setErrorMessage(msgBean);

        ((DmpElement) this.currentEntity).setMinOccurs(bean);
    }

    // osd:conversionError
    private void writeConversionErrorMessage() {
        // A null message means the type defines no conversion error message of its own.
        UserMessage message = TypeBridge.getConversionErrorMessage(this.currentSchemaType);

        if (message == null) {
            return;
        }

        Label labelType = new Label();

        List<LabelForLocale> text = new ArrayList<LabelForLocale>();
        List<Locale> availableLocales = this.reverseProcedure.getModel().getAvailableLocales();

        // Standard message built from the type's conversion error id with no argument, used only
        // as the comparison reference below.
        UserMessage msg = TypeBridge.getConversionErrorMessageId(this.currentSchemaType).createInfo(null);

        for (Iterator<Locale> iterator = availableLocales.iterator(); iterator.hasNext();) {
            Locale locale = iterator.next();

            String currentConversionErrorMessage = message.formatMessage(locale);
            if (currentConversionErrorMessage == null) {
                continue;
            }

            // Locales whose text equals the standard message are dropped, so only genuine
            // overrides end up in the label.
            if (currentConversionErrorMessage.equals(msg.formatMessage(locale))) {
                continue;
            }

            LabelForLocale labelForLocale = new LabelForLocale();
            labelForLocale.setLocale(locale);
            labelForLocale.setLabel(currentConversionErrorMessage);

            text.add(labelForLocale);
        }

        if (text.size() < 1) {
            // no message to write, all messages equal to default
            return;
        }

        labelType.setLocalizedDocumentations(text);
        this.currentEntity.setConversionErrorMessage(labelType);
    }

    /**
     * Dispatches facets to a DMAFacetVisitor bound to this writer, then writes uniqueness
     * constraints and the advanced properties.
     */
    protected final void writeFacetsAndPropertiesAdvanced() throws OperationException {
        DMAFacetVisitor visitor = new DMAFacetVisitor(this);

        for (Iterator<Facet> iterator = TypeBridge.getFacetsIterator(this.currentSchemaType); iterator.hasNext();) {
            Facet facet = iterator.next();

            // Built-in facets on the type are skipped, except those whose bean class is
            // DataspaceSetConstraint or DatasetSetConstraint; a built-in facet without a bean
            // specification is also skipped.
            if (facet.isBuiltInFacetOnType()) {
                JavaBeanSpecification jbs = facet.getJavaBeanSpecificationOrNull();
                if (jbs != null) {
                    if (DataspaceSetConstraint.class.getName().equals(jbs.getBeanClassName())) {
                        facet.accept(visitor);
                    } else if (DatasetSetConstraint.class.getName().equals(jbs.getBeanClassName())) {
                        facet.accept(visitor);
                    }
                }
            } else {
                // Every facet that is not built in on the type is visited.
                facet.accept(visitor);
            }
        }

        // Must run here so identityConstraints is filled before createElement calls
        // doPostProcessing.
        writeFacetsUnique();
        writePropertiesAdvanced();
    }

    private void writePropertiesAdvanced() throws OperationException {
        // Value function, history and replication are imported first; each returns early on its
        // own when the schema node does not define it.
        importValueFunction();
        importHistoryProperties();
        importReplicationProperties();

        // osd:transform
        JavaBeanSpecification transformerSpec = this.currentSchemaType.getNodeDataTransformerSpec();
        if (transformerSpec != null) {
            importTransformer(transformerSpec);
        }

        // osd:trigger
        List<JavaBeanSpecification> triggers = TypeBridge.getTriggersSpecs(this.currentSchemaType);
        // A null list means no triggers; each one is imported in order and appended to the
        // triggers already on the entity.
        if (triggers != null) {
            for (JavaBeanSpecification aSpec : triggers) {
                importTrigger(aSpec);
            }
        }

        // osd:uiBean
        JBSJavaBeanSpec uibean = this.reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(this.currentSchemaType.getUIBeanSpec(),
                this.procedure);
        // Only a UI bean spec with an osd class is exported; when Java components are ignored it
        // is reported as unsupported instead of being set.
        if (uibean.getOsdClass() != null) {
            if (getReverseProcedure().ignoreJavaComponents()) {
                getReverseProcedure().addErrorForUnsupportedFeature(getCurrentSchemaType(), "uiBean", true);
            } else {
                this.currentEntity.setUIBean(uibean);
            }
        }

        // osd:checkNullInput
        if (TypeBridge.isCheckNullInput(this.currentSchemaType)) {
            this.currentEntity.setCheckNullInput(true);
        }

        // osd:disableValidation
        this.currentEntity.setDisableValidation(this.currentSchemaType.isDisableValidation());

        // Inheritance is only written for elements; the source node path is stored in its
        // formatted string form.
        InheritanceSpec ina = this.currentSchemaType.getInheritanceSpec();
        if ((ina != null) && (this.currentEntity.isElement())) {
            InheritanceBean inaBean = new InheritanceBean();
            inaBean.setSourceNode(ina.getSourceNode().format());
            inaBean.setSourceRecord(ina.getSourceRecord());
            ((DmpElement) this.currentEntity).setINA(inaBean);
        }

        TrimPolicy trim = currentSchemaType.getTrim();
        // The trim policy is copied unconditionally for both types and elements.
        this.currentEntity.setTrim(trim);
    }

    /**
     * Classifies the value-function bean by its runtime class and writes the matching model
     * construct; the checks run in a fixed order and the first match returns.
     */
    private void importValueFunction() throws OperationException {
        JavaBeanSpecification spec = this.currentSchemaType.getValueFunctionSpec();

        if (spec == null) {
            return;
        }

        // createBean returns null when the module class loader or the bean is missing, and it has
        // already logged a warning.
        Object bean = createBean(spec);

        if (bean == null) {
            return;
        }

        // Select and association functions are checked before the generic ValueFunction branch
        // below, so they are never stored as plain business rules.
        if (bean instanceof SncCfSelectFunction) {
            importOsdSelect((SncCfSelectFunction) bean);
            return;
        }

        if (bean instanceof SncCfAssociationFunction) {
            importOsdAssociation(spec);
            return;
        }

        if (ScriptFunctionGeneric.class.isInstance(bean)) {
            importComputationRule(spec);
            return;
        }

        // A scripted field function is only flagged as scripted on the element's function
        // properties; the script itself is not copied.
        if (ScriptFunctionField.class.isInstance(bean)) {
            if (this.currentEntity.isType()) {
                // scripted functions are not imported on types
                return;
            }

            FunctionPropertiesBean functionBean = new FunctionPropertiesBean();
            functionBean.setScripted(true);

            this.currentEntity.toElement().setFunction(functionBean);
            return;
        }

        if (bean instanceof LinkedFieldValueFunction) {
            importLinkedField(spec);
            return;
        }

        // With Java components ignored, any remaining bean is reported as unsupported, except
        // CfTableFunction beans, which are silently dropped.
        if (this.reverseProcedure.ignoreJavaComponents()) {
            if (!CfTableFunction.class.isInstance(bean)) {
                this.reverseProcedure.addErrorForUnsupportedFeature(getCurrentSchemaType(), "osd:function", true);
            }
            return;
        }

        // Stores the spec as a business rule for ValueFunction beans other than select, table and
        // association functions, and for any ComputationRuleWithDependencies. Example: a
        // CfTableFunction bean that is not a ComputationRuleWithDependencies fails the test and
        // nothing is written.
        if (((bean instanceof ValueFunction)
                && (!((bean instanceof SncCfSelectFunction) || (bean instanceof CfTableFunction)) && (!(bean instanceof SncCfAssociationFunction))))
                || (bean instanceof ComputationRuleWithDependencies)) {
            JBSJavaBeanSpec specType = this.reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(spec, this.procedure);
            this.currentEntity.setValueFunction(specType);
        }

    }

    /**
     * The path is read from the spec parameter named after the osd linked-field attribute and
     * stored as is, even when that lookup returns null.
     */
    private void importLinkedField(JavaBeanSpecification aSpec) {
        String linkedFieldPath = aSpec.getParameterStringValueOrNull(SchemaConstants.OSD_ATTR_LINKEDFIELD.getName());

        OsdLinkedField bean = new OsdLinkedField();
        bean.setLinkedField(linkedFieldPath);

        this.currentEntity.setOsdLinkedField(bean);
    }

    /**
     * A null flag means the schema node says nothing about history; when advanced mode is disabled
     * the setting is reported as unsupported and dropped.
     */
    private final void importHistoryProperties() {
        Boolean historyDisabled = this.currentSchemaType.isHistoryDisabled();
        if (historyDisabled == null) {
            return;
        }
        if (getReverseProcedure().isAdvancedModeDisabled()) {
            getReverseProcedure().addErrorForUnsupportedFeature(getCurrentSchemaType(), "osd:table/history", false);
            return;
        }

        HistoryBean history = new HistoryBean();
        history.setDisable(historyDisabled);

        this.currentEntity.setHistory(history);
    }

    /**
     * Same pattern as history: null means unset, and advanced mode must be enabled for the bean to
     * be written.
     */
    private void importReplicationProperties() {
        Boolean replicationDisabled = this.currentSchemaType.isReplicationDisabled();
        if (replicationDisabled == null) {
            return;
        }
        if (getReverseProcedure().isAdvancedModeDisabled()) {
            getReverseProcedure().addErrorForUnsupportedFeature(getCurrentSchemaType(), "osd:replication", false);
            return;
        }

        ReplicationPropertiesBean bean = new ReplicationPropertiesBean();
        bean.setDisable(replicationDisabled);

        this.currentEntity.setReplicationProperties(bean);
    }

    /**
     * AutoIncrement triggers become a dedicated bean even when Java components are ignored; any
     * other trigger is either reported as unsupported or appended as a business rule.
     */
    private void importTrigger(JavaBeanSpecification triggerSpec) throws OperationException {
        Object bean = createBean(triggerSpec);
        if (bean == null) {
            return;
        }
        if (bean instanceof AutoIncrement) {
            AutoIncrement incr = (AutoIncrement) bean;
            this.currentEntity.setAutoIncrement(AutoIncrementBean.forAutoIncrement(incr));
            return;
        }

        if (this.reverseProcedure.ignoreJavaComponents()) {
            this.reverseProcedure.addErrorForUnsupportedFeature(getCurrentSchemaType(), "osd:trigger", false);
            return;
        }

        JBSJavaBeanSpec specType = this.reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(triggerSpec, this.procedure);
        // A new list is built from the existing triggers plus the new one, so calls from the
        // trigger loop accumulate; e.g. two trigger specs leave both in the list after the second
        // call.
        List<JBSJavaBeanSpec> triggers = new ArrayList<JBSJavaBeanSpec>();

        // keep the triggers already set on the entity
        List<JBSJavaBeanSpec> existingTriggers = this.currentEntity.getTriggers();

        if ((existingTriggers != null) && (!existingTriggers.isEmpty())) {
            triggers.addAll(existingTriggers);
        }

        triggers.add(specType);

        this.currentEntity.setTriggers(triggers);
    }

    /**
     * Unlike importTrigger, the ignore check runs before bean creation, so no bean is instantiated
     * when Java components are ignored.
     */
    private void importTransformer(JavaBeanSpecification transformerSpec) throws OperationException {
        if (this.reverseProcedure.ignoreJavaComponents()) {
            this.reverseProcedure.addErrorForUnsupportedFeature(getCurrentSchemaType(), "osd:transform", false);
            return;
        }

        Object bean = createBean(transformerSpec);
        if (bean == null) {
            return;
        }

        JBSJavaBeanSpec specType = this.reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(transformerSpec, this.procedure);

        this.currentEntity.setTransformer(specType);
    }

    /**
     * The select bean is built against the target model and the imported schema, but only elements
     * receive it.
     */
    private void importOsdSelect(SncCfSelectFunction aFunction) {
        SelectBean selectBean = SelectBean.createFromFunction(aFunction, this.reverseProcedure.getModel(),
                this.reverseProcedure.getSchemaToImport());
        if (this.currentEntity.isElement()) {
            ((DmpElement) this.currentEntity).setOsdSelect(selectBean);
        }
    }

    /**
     * The association is rebuilt from the spec with the schema compiler and is set on types and
     * elements alike.
     */
    private void importOsdAssociation(JavaBeanSpecification associationSpec) throws OperationException {
        SchemaCompiler schemaCompiler = getSchema().getSchemaCompiler();
        OsdAssociation bean = OsdAssociation.createFromSpec(this.currentSchemaType, associationSpec, this.reverseProcedure, this.procedure,
                schemaCompiler);
        this.currentEntity.setOsdAssociation(bean);
    }

    /**
     * Returns null in two cases, each logged as a warning: the model's module class loader is
     * missing, or the specification cannot produce a bean. Callers treat null as "skip this rule".
     */
    protected final Object createBean(JavaBeanSpecification spec) {
        ClassLoader moduleClassLoader = DMAHelper.getModuleClassLoader(getModel().mdpAdapter().getAdaptation());
        if (moduleClassLoader == null) {
            VM.log.kernelWarn(
                    "Business rule [" + spec.getBeanClassName() + "] on data model [" + getSchema().toStringForLog() + "] has not been imported since it does not exist.");
            return null;
        }

        Object bean = spec.createBeanAndInitializeIt(getSchema().getSchemaCompiler());
        if (bean == null) {
            VM.log.kernelWarn("Business rule [" + spec.getBeanClassName() + "] on data model [" + getSchema().toStringForLog()
                    + "] has not been imported since it does not exist.");
            return null;
        }

        return bean;
    }

    /**
     * Converts each identity constraint of the node into a UniquenessBean and adds it to the
     * element's existing xs:unique list; types are skipped.
     */
    private void writeFacetsUnique() {
        if (this.currentEntity.isType()) {
            return;
        }

        this.identityConstraints = ((DmpElement) this.currentEntity).getXsUnique();

        for (Iterator<IdentityConstraintDefinition> it = this.currentSchemaType.getIdentityConstraintsIterator(); it.hasNext();) {
            IdentityConstraintDefinition identityConstraint = it.next();

            // The list is created only when there is at least one constraint, so a node without
            // constraints leaves identityConstraints as getXsUnique returned it, possibly null.
            if (this.identityConstraints == null) {
                this.identityConstraints = new ArrayList<UniquenessBean>();
            }

            UniquenessBean uniquenessBean = new UniquenessBean();
            uniquenessBean.setName(identityConstraint.getName());
            uniquenessBean.setSelector(identityConstraint.getSelector());

            List<String> uniqueFields = new ArrayList<String>();
            for (Iterator<String> fieldsIterator = identityConstraint.getFields().iterator(); fieldsIterator.hasNext();) {
                String field = fieldsIterator.next();
                // field paths are stored with a leading "/"
                uniqueFields.add("/" + field);
            }

            uniquenessBean.setField(uniqueFields);

            UserMessage validationMessage = identityConstraint.getValidationMessage();
            // Without a validation message, a bean carrying only the severity is stored, so the
            // default message applies.
            if (validationMessage == null) {
                ValidationMessageBean messageBean = new ValidationMessageBean();
                messageBean.setSeverity(identityConstraint.getSeverity());
                uniquenessBean.setDefaultErrorMessage(messageBean);
            } else {
                ValidationMessageBean messageBean;
                // Localized messages convert directly; any other message is formatted per locale,
                // skipping empty results, and if no locale yields text the bean is marked default.
                if (validationMessage instanceof UserMessageLocalized) {
                    messageBean = ValidationMessageBean.createFromUserMessage((UserMessageLocalized) validationMessage);
                } else {
                    messageBean = new ValidationMessageBean();
                    List<Locale> availableLocales = reverseProcedure.getModel().getAvailableLocales();
                    Label localizedMessages = null;

                    for (Iterator<Locale> localesIterator = availableLocales.iterator(); localesIterator.hasNext();) {
                        Locale locale = localesIterator.next();

                        String localizedMessage = validationMessage.formatMessage(locale);
                        if (StringUtils.isEmpty(localizedMessage)) {
                            continue;
                        }

                        if (localizedMessages == null) {
                            localizedMessages = new Label();
                        }
                        localizedMessages.setLocalizedDocumentations(locale, localizedMessage);
                    }

                    if (localizedMessages != null) {
                        messageBean.setDefaultMessage(false);
                        messageBean.setMessage(localizedMessages);
                    } else {
                        messageBean.setDefaultMessage(true);
                    }
                }
                // The severity is copied in both message branches, so it is kept whichever form
                // the message takes.
                messageBean.setSeverity(identityConstraint.getSeverity());
                uniquenessBean.setDefaultErrorMessage(messageBean);
            }

            String blocksCommit = identityConstraint.getBlocksCommit();
            // The validation policy is only attached when blocksCommit is non-empty.
            if (StringUtils.isNotEmpty(blocksCommit)) {
                FacetValidationPolicy validationBean = new FacetValidationPolicy();
                validationBean.setBlocksCommit(blocksCommit);
                uniquenessBean.setValidation(validationBean);
            }

            this.identityConstraints.add(uniquenessBean);
        }
    }

    /**
     * The compiled schema being imported; its compiler is used to instantiate every bean
     * specification.
     */
    protected final Schema getSchema() {
        return this.reverseProcedure.getSchemaToImport();
    }

    /**
     * The caller has already checked that the spec yields a ScriptFunctionGeneric; the bean is
     * instantiated again here to read its predicate.
     */
    private final void importComputationRule(JavaBeanSpecification validationRuleSpecification) {
        if (this.currentEntity.isType()) {
            // computation rules are not imported on types
            return;
        }

        ScriptFunctionGeneric function = (ScriptFunctionGeneric) validationRuleSpecification.createBeanAndInitializeIt(this.reverseProcedure.getSchemaToImport().getSchemaCompiler());

        DMAComputationRule computationRule = new DMAComputationRule();
        // Each imported computation rule gets a fresh random identifier, so importing the same
        // schema twice yields different ids.
        computationRule.setUuid(UUID.createWithRandomRepositoryId().format());
        computationRule.setPredicate(function.getPredicate());

        ((DmpElement) this.currentEntity).setComputationRule(computationRule);
    }

    // osd:documentation
    protected final void writeDocumentation() {
        // Label and description are read as raw strings per model locale; a locale is kept when
        // either of them is non-empty, and the other may then be null.
        UserMessage description = this.currentSchemaType.getDescription();
        UserMessage label = this.currentSchemaType.getLabel();
        LabelDescription documentation = new LabelDescription();

        boolean hasDocumentation = false;
        List<Locale> availableLocales = this.reverseProcedure.getModel().getAvailableLocales();
        for (Iterator<Locale> it = availableLocales.iterator(); it.hasNext();) {
            Locale locale = it.next();

            String currentLabel = UserMessageBridge.getRawStringOrNull(label, locale);
            String currentDescription = UserMessageBridge.getRawStringOrNull(description, locale);

            if (StringUtils.isEmpty(currentLabel) && (StringUtils.isEmpty(currentDescription))) {
                continue;
            }
            hasDocumentation = true;
            documentation.setLocalizedDocumentations(locale, currentLabel, currentDescription);
        }

        // Documentation is only set when at least one locale had a label or a description.
        if (hasDocumentation) {
            this.currentEntity.setDocumentation(documentation);
        }
    }

    // xs:default
    private void writeDefaultValue() {
        // Only simple-type elements carry xs:default; a null default value means none is defined.
        if (!this.currentSchemaType.isSimpleType()) {
            return;
        }

        if (this.currentEntity.isType()) {
            return;
        }

        String defaultValue = TypeBridge.getDefaultValue(this.currentSchemaType);

        if (defaultValue == null) {
            return;
        }

        ((DmpElement) this.currentEntity).setXsDefaultValue(defaultValue);
    }

    // osd:category
    protected final void writeCategory() {
        // A null or empty category leaves the entity unchanged.
        String category = getCurrentSchemaType().getCategory();

        if (StringUtils.isEmpty(category)) {
            return;
        }

        this.currentEntity.setOsdCategory(category);
    }

    // osd:comparison
    protected final void writeOsdComparison() {
        // Null means no comparison mode is defined; otherwise only the mode's flag is stored.
        NodeComparisonMode comparison = getCurrentSchemaType().getComparisonMode();
        if (comparison == null) {
            return;
        }
        this.currentEntity.setOsdComparison(comparison.getFlag());
    }

    // osd:applyLastModification
    protected final void writeOsdApplyLastModification() {
        // Null means no policy is defined; otherwise only its flag is stored.
        ApplyLastModificationPolicy policy = getCurrentSchemaType().getApplyLastModificationPolicy();
        if (policy == null) {
            return;
        }
        this.currentEntity.setOsdApplyLastModification(policy.getFlag());
    }

    // xs:minOccurs & xs:maxOccurs
    private void writeCardinalities() {
        // Only elements carry cardinalities.
        if (this.currentEntity.isType()) {
            return;
        }

        int maxOccurs = this.currentSchemaType.getMaxOccurs();
        int minOccurs = this.currentSchemaType.getMinOccurs();

        // Negative values are not written. Integer.MAX_VALUE is stored as "unbounded"; e.g.
        // maxOccurs 5 becomes "5". An existing facet bean is reused so its other settings are
        // kept.
        if (maxOccurs >= 0) {
            FacetBean bean = ((DmpElement) this.currentEntity).getMaxOccurs();
            if (bean == null) {
                bean = new FacetBean();
            }
            bean.setValue(maxOccurs == Integer.MAX_VALUE ? "unbounded" : String.valueOf(maxOccurs));
            ((DmpElement) this.currentEntity).setMaxOccurs(bean);
        }
        if (minOccurs >= 0) {
            FacetBean bean = ((DmpElement) this.currentEntity).getMinOccurs();
            if (bean == null) {
                bean = new FacetBean();
            }
            bean.setValue(String.valueOf(minOccurs));
            ((DmpElement) this.currentEntity).setMinOccurs(bean);
        }
    }

    // osd:access
    protected final void writeAccessSpecString() {
        String valueAccessSpecString = this.currentSchemaType.getValueAccessSpecString();
        // Only a value whose trimmed length is exactly two characters is written, e.g. "RW"; null,
        // "R" or longer strings are dropped, and the value is stored untrimmed.
        if ((valueAccessSpecString == null) || (valueAccessSpecString.trim().length() != 2)) {
            return;
        }
        this.currentEntity.setOsdAccess(valueAccessSpecString);
    }

    protected final DmpEntity getCurrentEntity() {
        return this.currentEntity;
    }

    protected final DmpType getTypeContainer() {
        return this.parentType;
    }

    protected final ReverseSchemaProcedure getReverseProcedure() {
        return this.reverseProcedure;
    }

    protected final ProcedureContext getProcedureContext() {
        return this.procedure;
    }

    protected final Type getCurrentSchemaType() {
        return this.currentSchemaType;
    }

    /**
     * Falls back to the XS type name when the node has no type name of its own; either way
     * typeName must be non-null here.
     */
    protected final TypeName getCurrentTypeNameToImport() {
        TypeName typeName;
        if (this.currentSchemaType.getTypeName() != null) {
            typeName = this.currentSchemaType.getTypeName();
        } else {
            typeName = (TypeName) this.currentSchemaType.getXsTypeName();
        }

        // Obsolete NMTOKEN and NMTOKENS types are imported as strings, while any other obsolete
        // type returns null, which callers must treat as "skip this node".
        if ((typeName.isObsolete())) {
            if ((typeName == TypeName.XS_NMTOKEN) || (typeName == TypeName.XS_NMTOKENS)) {
                VM.log.kernelDebug("Type [" + typeName + "] is no more supported, element is converted to string element.");
                typeName = (TypeName) TypeName.XS_STRING;
            } else {
                VM.log.kernelDebug("Type [" + typeName + "] is no more supported, element has been skipped.");
                return null;
            }
        }

        return typeName;
    }

    protected final DmpModel getModel() {
        return this.reverseProcedure.getModel();
    }

    // All common facets
    protected final void writeProperties() throws OperationException {
        writeCardinalities();
        writeDocumentation();
        writeInformations();
        writeMandatoryErrorMessage();
        writeConversionErrorMessage();

        writeDefaultValue();
        writeAccessSpecString();
        writeCategory();
        writeUDAPath();

        writeDefaultViewProperties();
        writeOsdComparison();
        writeOsdApplyLastModification();
    }

    /**
     * Reads the osd:information bean and stores its text; nothing is written when the spec is
     * missing, the bean cannot be created or the resulting text is empty.
     */
    protected final void writeInformations() throws OperationException {
        JavaBeanSpecification informationSpec = this.currentSchemaType.getInformationSpec();
        if (informationSpec == null) {
            return;
        }

        // Only a class other than the standard SchemaNodeInformationImpl counts as a Java
        // component, so the standard information is still imported when Java components are
        // ignored.
        boolean isDefinedBySpecificClass = !informationSpec.getBeanClassName().equals(SchemaNodeInformationImpl.class.getCanonicalName());
        if (getReverseProcedure().ignoreJavaComponents() && isDefinedBySpecificClass) {
            getReverseProcedure().addErrorForUnsupportedFeature(getCurrentSchemaType(), "osd:information", true);
            return;
        }

        SchemaNodeInformation information = (SchemaNodeInformation) informationSpec.createBeanAndInitializeIt(getSchema().getSchemaCompiler());
        if (information == null) {
            return;
        }

        InformationBean bean = new InformationBean();
        bean.setText(information.getInformation());
        if (bean.isEmpty()) {
            return;
        }

        this.currentEntity.setInformation(bean);
    }

    private void writeUDAPath() {
        String catalogPath = currentSchemaType.getUDACatalogPath();
        // A null or blank catalog path leaves the entity unchanged.
        if ((catalogPath == null) || (catalogPath.trim().equals(""))) {
            return;
        }

        this.currentEntity.setUDACatalogPath(catalogPath);
    }

    /**
     * Instantiates the default view bean and then resolves its nested specifications (tabular
     * view, widget, toolbars, association views) into beans before storing it on the entity.
     */
    protected final void writeDefaultViewProperties() throws OperationException {
        JavaBeanSpecification defaultViewPropertiesSpec = this.currentSchemaType.getDefaultViewProperties();
        if (defaultViewPropertiesSpec == null) {
            return;
        }

        SchemaCompiler schemaCompiler = getSchema().getSchemaCompiler();
        DefaultViewProperties defaultView = (DefaultViewProperties) defaultViewPropertiesSpec.createBeanAndInitializeIt(schemaCompiler);
        if (defaultView == null) {
            return;
        }

        if (defaultView.getTabularViewSpec() != null) {
            TabularViewOnSingleTable tabView = TabularViewOnSingleTable.createFromSpec(defaultView.getTabularViewSpec(), schemaCompiler);
            defaultView.setTabularView(tabView);
        }

        JavaBeanSpecification dataModelWidgetSpec = defaultView.getWidgetSpec();
        if (dataModelWidgetSpec != null) {
            JBSJavaBeanSpec widgetDMASpec = new JBSJavaBeanSpec();

            String defaultWidget = dataModelWidgetSpec.getDefaultClassesForJavaBeanSpecificationProperties(
                    "widget");

            // When the widget property resolves to a default class, the spec is copied with its
            // osd class cleared; otherwise the bean class name decides between a built-in widget
            // and a custom one.
            if (StringUtils.isNotEmpty(defaultWidget)) {
                dataModelWidgetSpec.feedJBSJavaBeanSpec(widgetDMASpec);
                widgetDMASpec.setOsdClass(null);

                defaultView.setWidgetJBSSpec(widgetDMASpec);
            } else {
                String beanClassName = dataModelWidgetSpec.getBeanClassName();

                widgetDMASpec.setOsdClass(beanClassName);

                MdwWidgetMapper mdwWidget = MdwWidgetMapper.parseClass(beanClassName);

                // A recognised built-in widget is serialized to XML under its xs name and added as
                // a parameter, together with viewForAdvancedSelection when that parameter is
                // non-empty.
                if (mdwWidget != null) {

                    widgetDMASpec.setBeanName(mdwWidget.getXsName());

                    String xmlContent = JavaBeanSpecificationSerializer.createXMLStringFromJavaBeanSpecification(dataModelWidgetSpec,
                            Collections.<String> emptyList(), Collections.<String> emptyList(),
                            mdwWidget.getXsName(), SchemaConstants.OSD_NAMESPACE);

                    JBSPropertyBean propertyBean = new JBSPropertyBean();
                    propertyBean.setParamName(mdwWidget.getXsName());
                    propertyBean.setJavaBeanXmlContent(xmlContent);

                    widgetDMASpec.addParam(propertyBean);

                    String viewForAdvancedSelection = dataModelWidgetSpec.getParameterStringValueOrNull("viewForAdvancedSelection");
                    if (StringUtils.isNotEmpty(viewForAdvancedSelection)) {
                        JBSPropertyBean viewForAdvancedSelectionBean = new JBSPropertyBean();
                        viewForAdvancedSelectionBean.setParamName("viewForAdvancedSelection");
                        viewForAdvancedSelectionBean.setParamValue(viewForAdvancedSelection);
                        widgetDMASpec.addParam(viewForAdvancedSelectionBean);
                    }

                    defaultView.setWidgetJBSSpec(widgetDMASpec);
                } else {
                    // custom widget
                    if (reverseProcedure.ignoreJavaComponents()) {
                        reverseProcedure.addErrorForUnsupportedFeature(getCurrentSchemaType(), "widget", true);
                    } else {
                        JBSJavaBeanSpec customWidget = reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(dataModelWidgetSpec,
                                procedure);
                        defaultView.setWidgetCustom(customWidget);
                    }
                }
            }
        }

        if (defaultView.getToolbarsSpec() != null) {
            DefaultToolBarsProperties toolbarProperties = (DefaultToolBarsProperties) defaultView.getToolbarsSpec().createBeanAndInitializeIt(schemaCompiler);
            defaultView.setToolbars(toolbarProperties);
        }

        if (defaultView.getAssociationViewsSpec() != null) {
            AssociationViewProperties associationViewProperties = (AssociationViewProperties) defaultView.getAssociationViewsSpec().createBeanAndInitializeIt(schemaCompiler);
            defaultView.setAssociationViews(associationViewProperties);
        }

        // The view is stored even when the widget was reported as unsupported; in that case it
        // simply has no widget spec set.
        this.currentEntity.setDefaultViewProperty(defaultView);
    }

    /**
     * Must be called by the subclass before any write or import method, because all of them read
     * this entity.
     */
    protected final void setCurrentEntity(DmpEntity entity) {
        this.currentEntity = entity;
    }

    /**
     * Localized label expressions are always set. Java renderers are skipped as a whole when Java
     * components are ignored; otherwise each spec is turned into a business rule, skipping null
     * specs, uncreatable beans and rules without an osd class.
     */
    protected final DefaultLabelTypeBean computeDefaultLabel(UILabelRenderers labelRendererSpec, List<JavaBeanSpecification> specificRenderers) throws OperationException {
        DefaultLabelTypeBean labelBean = new DefaultLabelTypeBean();
        labelBean.setupLocalizedExpressions(labelRendererSpec);

        if ((!specificRenderers.isEmpty()) && (getReverseProcedure().ignoreJavaComponents())) {
            getReverseProcedure().addErrorForUnsupportedFeature(getCurrentSchemaType(), "osd:table/defaultLabel", true);
            return labelBean;
        }

        for (Iterator<JavaBeanSpecification> it = specificRenderers.iterator(); it.hasNext();) {
            JavaBeanSpecification spec = it.next();
            if (spec == null) {
                continue;
            }

            Object renderer = createBean(spec);
            if (renderer == null) {
                continue;
            }

            JBSJavaBeanSpec type = this.reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(spec, this.procedure);
            if (type.getOsdClass() == null) {
                continue;
            }

            // A renderer implementing both interfaces sets both properties, and a later spec
            // overwrites an earlier one of the same kind; an empty list leaves only the
            // expressions.
            if (UILabelRendererForHierarchy.class.isAssignableFrom(renderer.getClass())) {
                labelBean.setOsdClass(type);
            }

            if (UILabelRenderer.class.isAssignableFrom(renderer.getClass())) {
                labelBean.setProgrammaticLabel(type);
            }
        }

        return labelBean;
    }

}
