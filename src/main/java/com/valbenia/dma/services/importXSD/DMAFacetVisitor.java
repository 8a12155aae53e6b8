/*
 * Copies the facets of a schema type being imported onto the DmpEntity that the shared writer
 * currently points at, with one visitor callback per facet kind. Each visit method reads
 * writer.getCurrentEntity(), turns the facet into one or more beans and stores them on that
 * entity, so the writer must be positioned on the target entity before a facet is accepted.
 * Private helpers build the shared pieces: boundary beans, the blocksCommit policy and the
 * validation message bean. Programmatic constraints are routed by the class they instantiate,
 * becoming validation rules, dataspace sets, dataset sets or business rules of the model.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.DefaultConstraintForStringPrimaryKey;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetAgeMax;
import com.daldador.base.schema.definition.FacetAgeMin;
import com.daldador.base.schema.definition.FacetBoundary;
import com.daldador.base.schema.definition.FacetBoundaryMaxExclusive;
import com.daldador.base.schema.definition.FacetBoundaryMaxInclusive;
import com.daldador.base.schema.definition.FacetBoundaryMinExclusive;
import com.daldador.base.schema.definition.FacetBoundaryMinInclusive;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.FacetDelayMax;
import com.daldador.base.schema.definition.FacetDelayMin;
import com.daldador.base.schema.definition.FacetEnumOnListConstant;
import com.daldador.base.schema.definition.FacetEnumOnListPath;
import com.daldador.base.schema.definition.FacetEnumOnNomenclatureConstant;
import com.daldador.base.schema.definition.FacetEnumOnNomenclaturePath;
import com.daldador.base.schema.definition.FacetExcludeSegment;
import com.daldador.base.schema.definition.FacetExcludeValue;
import com.daldador.base.schema.definition.FacetFractionDigits;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.FacetGenericOnNomenclature;
import com.daldador.base.schema.definition.FacetLength;
import com.daldador.base.schema.definition.FacetMaxLength;
import com.daldador.base.schema.definition.FacetMaxOccurs;
import com.daldador.base.schema.definition.FacetMinLength;
import com.daldador.base.schema.definition.FacetMinOccurs;
import com.daldador.base.schema.definition.FacetOResource;
import com.daldador.base.schema.definition.FacetOnMandatoryField;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.FacetPatternEmail;
import com.daldador.base.schema.definition.FacetTotalDigits;
import com.daldador.base.schema.definition.FacetUniqueOnList;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.FacetVisitor;
import com.daldador.base.schema.definition.MessageWithSeverity;
import com.daldador.base.schema.definition.TableRefSpec;
import com.daldador.base.schema.definition.TableRefValidationSpec;
import com.daldador.base.schema.scripting.ScriptConstraintGeneric;
import com.daldador.base.schema.scripting.ScriptConstraintGenericOnNull;
import com.daldador.base.schema.scripting.ValidationRule;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.text.NomenclatureBridge;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.NomenclatureItemWithMessage;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.UserMessageWithDefault;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.cce.validation.constraint.RtcTableRefXPathFilter;
import com.valbenia.dma.beans.BoundaryBean;
import com.valbenia.dma.beans.BoundaryDynamicBean;
import com.valbenia.dma.beans.DefaultLabelTypeBean;
import com.valbenia.dma.beans.EnumerationItemBean;
import com.valbenia.dma.beans.ExcludeSegmentBean;
import com.valbenia.dma.beans.ExcludeValueBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.FacetValidationPolicy;
import com.valbenia.dma.beans.OResourceBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.beans.TableRefBeanExternal;
import com.valbenia.dma.beans.TableRefFilterBean;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.types.datasetName.DatasetSetBean;
import com.valbenia.dma.types.dataspaceKey.DataspaceSetBean;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataset.DatasetSetRestriction;
import com.valbenia.schema.types.dataset.DatasetSetRestrictionImpl;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetRestriction;
import com.valbenia.schema.types.dataspace.DataspaceSetRestrictionImpl;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Visitor that maps each facet onto fields of the writer's current entity. Facet kinds whose
 * methods have empty bodies (age, delay, occurs, mandatory field, email pattern, unique on list)
 * leave the entity unchanged and so are not carried over. Most visitors replace a single slot on
 * the entity. Exclude values, validation rules and generic constraints are the exception: they
 * append to a list that is kept across calls.
 */
final class DMAFacetVisitor implements FacetVisitor {

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetAgeMax(com.daldador.base.schema.definition.FacetAgeMax)
     */
    @Override
    public void visitFacetAgeMax(FacetAgeMax facetAgeMax) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetAgeMin(com.daldador.base.schema.definition.FacetAgeMin)
     */
    @Override
    public void visitFacetAgeMin(FacetAgeMin facetAgeMin) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetBoundaryMaxExclusive(com.daldador.base.schema.definition.
     * FacetBoundaryMaxExclusive)
     */
    @Override
    public void visitFacetBoundaryMaxExclusive(FacetBoundaryMaxExclusive facetBoundaryMaxExclusive) {
        // A constant bound has no original value path; it goes to the Xs max slot with the raw
        // bound text. A path-based bound goes to the Osd max slot with the formatted path.
        // Exclusive is set after extraction because extractFacetBoundaryDynamic always starts it
        // at false. A later max facet on the same entity replaces this one.
        DmpEntity entity = writer.getCurrentEntity();
        if (facetBoundaryMaxExclusive.getValuePathOriginal() == null) {
            final BoundaryBean bean = extractFacetBoundaryConstant(facetBoundaryMaxExclusive);
            bean.setExclusive(true);
            entity.setFacetXsMaxBoundary(bean);
        } else {
            final BoundaryDynamicBean bean = extractFacetBoundaryDynamic(facetBoundaryMaxExclusive);
            bean.setExclusive(true);
            entity.setFacetOsdMaxBoundary(bean);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetBoundaryMaxInclusive(com.daldador.base.schema.definition.
     * FacetBoundaryMaxInclusive)
     */
    @Override
    public void visitFacetBoundaryMaxInclusive(FacetBoundaryMaxInclusive facetBoundaryMaxInclusive) {
        // Same split as the exclusive max visitor, but exclusive is false. Both visitors write the
        // same two max slots, so whichever of them runs last on an entity decides the stored max
        // bound for that kind of value.
        DmpEntity entity = writer.getCurrentEntity();
        if (facetBoundaryMaxInclusive.getValuePathOriginal() == null) {
            final BoundaryBean bean = extractFacetBoundaryConstant(facetBoundaryMaxInclusive);
            bean.setExclusive(false);
            entity.setFacetXsMaxBoundary(bean);
        } else {
            final BoundaryDynamicBean bean = extractFacetBoundaryDynamic(facetBoundaryMaxInclusive);
            bean.setExclusive(false);
            entity.setFacetOsdMaxBoundary(bean);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetBoundaryMinExclusive(com.daldador.base.schema.definition.
     * FacetBoundaryMinExclusive)
     */
    @Override
    public void visitFacetBoundaryMinExclusive(FacetBoundaryMinExclusive facetBoundaryMinExclusive) {
        // Min counterpart of the max visitors: a constant bound goes to the Xs min slot and a path
        // bound to the Osd min slot, with exclusive forced to true after extraction.
        DmpEntity entity = writer.getCurrentEntity();
        if (facetBoundaryMinExclusive.getValuePathOriginal() == null) {
            final BoundaryBean bean = extractFacetBoundaryConstant(facetBoundaryMinExclusive);
            bean.setExclusive(true);
            entity.setFacetXsMinBoundary(bean);

        } else {
            final BoundaryDynamicBean bean = extractFacetBoundaryDynamic(facetBoundaryMinExclusive);
            bean.setExclusive(true);
            entity.setFacetOsdMinBoundary(bean);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetBoundaryMinInclusive(com.daldador.base.schema.definition.
     * FacetBoundaryMinInclusive)
     */
    @Override
    public void visitFacetBoundaryMinInclusive(FacetBoundaryMinInclusive facetBoundaryMinInclusive) {
        // Inclusive min bound: same routing as the exclusive one, with exclusive set to false, so
        // both share and overwrite the same min slots.
        DmpEntity entity = writer.getCurrentEntity();
        if (facetBoundaryMinInclusive.getValuePathOriginal() == null) {
            final BoundaryBean bean = extractFacetBoundaryConstant(facetBoundaryMinInclusive);
            bean.setExclusive(false);
            entity.setFacetXsMinBoundary(bean);
        } else {
            final BoundaryDynamicBean bean = extractFacetBoundaryDynamic(facetBoundaryMinInclusive);
            bean.setExclusive(false);
            entity.setFacetOsdMinBoundary(bean);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetDelayMax(com.daldador.base.schema.definition.FacetDelayMax)
     */
    @Override
    public void visitFacetDelayMax(FacetDelayMax facetDelayMax) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetDelayMin(com.daldador.base.schema.definition.FacetDelayMin)
     */
    @Override
    public void visitFacetDelayMin(FacetDelayMin facetDelayMin) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetEnumOnListConstant(com.daldador.base.schema.definition.
     * FacetEnumOnListConstant)
     */
    @Override
    public void visitFacetEnumOnListConstant(FacetEnumOnListConstant facetEnumOnListConstant) {
        // Builds one EnumerationItemBean per raw value, in list order and keeping duplicates, with
        // no label attached. An empty value list leaves any enumeration already on the entity in
        // place instead of clearing it.
        DmpEntity entity = writer.getCurrentEntity();
        List<String> values = facetEnumOnListConstant.getRawValues();
        List<EnumerationItemBean> enumeration = new ArrayList<EnumerationItemBean>();
        for (Iterator<String> it = values.iterator(); it.hasNext(); ) {
            String value = it.next();
            EnumerationItemBean bean = new EnumerationItemBean();
            bean.setValue(value);
            enumeration.add(bean);
        }
        if (enumeration.size() > 0) {
            entity.setEnumeration(enumeration);
        }
        // The message and policy are stored only when non-null. The helper returns a null message
        // for the default error message and a null policy when blocksCommit is empty, so defaults
        // never overwrite existing values.
        ValidationMessageBean enumerationValidationMessage = extractValidationMessages(facetEnumOnListConstant);
        if (enumerationValidationMessage != null) {
            entity.setEnumerationValidationMessages(enumerationValidationMessage);
        }
        FacetValidationPolicy enumerationValidation = extractValidationProperties(facetEnumOnListConstant);
        if (enumerationValidation != null) {
            entity.setEnumerationValidation(enumerationValidation);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetEnumOnListPath(com.daldador.base.schema.definition.
     * FacetEnumOnListPath)
     */
    @Override
    public void visitFacetEnumOnListPath(FacetEnumOnListPath facetEnumOnListPath) {
        // Stores the formatted path to the values rather than the values themselves. The path must
        // be present, since format() is called on it directly. The policy and messages go to
        // path-specific fields and are set only when the helpers return non-null.
        DmpEntity entity = writer.getCurrentEntity();
        entity.setConstraintEnumerationPath(facetEnumOnListPath.getPathToValues().format());
        FacetValidationPolicy validationPolicy = extractValidationProperties(facetEnumOnListPath);
        if (validationPolicy != null) {
            entity.setConstraintEnumerationPathValidation(validationPolicy);
        }
        ValidationMessageBean validationMessages = extractValidationMessages(facetEnumOnListPath);
        if (validationMessages != null) {
            entity.setConstraintEnumerationPathValidationMessages(validationMessages);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.base.schema.definition.FacetVisitor#visitFacetEnumOnNomenclatureConstant(com.daldador.base.schema.definition.
     * FacetEnumOnNomenclatureConstant)
     */
    @Override
    public void visitFacetEnumOnNomenclatureConstant(FacetEnumOnNomenclatureConstant facetEnumOnNomenclatureConstant) {
        // Enumeration items are taken from every value of the nomenclature. Each value is read as
        // a String and becomes one item, in nomenclature order.
        DmpEntity entity = writer.getCurrentEntity();
        List<?> values = facetEnumOnNomenclatureConstant.getRawNomenclature().getAllValues();
        List<EnumerationItemBean> enumeration = new ArrayList<EnumerationItemBean>();
        for (Iterator<?> it = values.iterator(); it.hasNext(); ) {
            String value = (String) it.next();
            EnumerationItemBean bean = new EnumerationItemBean();
            bean.setValue(value);
            // The item is looked up again by value to reach its labels. If no item matches, the
            // bean keeps only its value, with no default or localized label.
            final NomenclatureItem<?> item = facetEnumOnNomenclatureConstant.getRawNomenclature()
                    .findNomenclatureItemWithValue(value);
            if (item != null) {
                // An item carrying a message yields a default label only when that message is a
                // plain UserMessageString; other message kinds leave the Osd label unset. An item
                // without a message uses its default label directly.
                if (item instanceof NomenclatureItemWithMessage<?>) {
                    NomenclatureItemWithMessage<String> itemWithMessage = (NomenclatureItemWithMessage<String>) item;
                    UserMessage nomenclatureMessage = NomenclatureBridge.getNomenclatureItemMessage(itemWithMessage);
                    if (nomenclatureMessage instanceof UserMessageString) {
                        bean.setOsdLabel(UserMessageBridge.getStringForDefault((UserMessageString) nomenclatureMessage));
                    }
                } else {
                    bean.setOsdLabel(item.getDefaultLabel());
                }
                // Localized labels are taken for the locales available in the model being
                // reversed, not for those defined on the item. A locale whose label is empty or
                // null is skipped. For example, with locales en and fr and only an English label,
                // the Label holds just en.
                List<Locale> locales = writer.getReverseProcedure().getModel().getAvailableLocales();
                Label localizedLabels = new Label();
                for (Iterator<Locale> itLocales = locales.iterator(); itLocales.hasNext(); ) {
                    Locale currentLocale = itLocales.next();
                    String currentLabel = item.getLabel(currentLocale);
                    if (!StringUtils.isEmpty(currentLabel)) {
                        localizedLabels.setLocalizedDocumentations(currentLocale, currentLabel);
                    }
                }
                bean.setLocalizedLabel(localizedLabels);
            }
            enumeration.add(bean);
        }

        // As with constant lists, an empty nomenclature leaves the entity's enumeration untouched,
        // and the message and policy below are set only when non-null.
        if (enumeration.size() > 0) {
            entity.setEnumeration(enumeration);
        }

        ValidationMessageBean enumerationValidationMessage = extractValidationMessages(facetEnumOnNomenclatureConstant);
        if (enumerationValidationMessage != null) {
            entity.setEnumerationValidationMessages(enumerationValidationMessage);
        }
        FacetValidationPolicy validationPolicy = extractValidationProperties(facetEnumOnNomenclatureConstant);
        if (validationPolicy != null) {
            entity.setEnumerationValidation(validationPolicy);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.base.schema.definition.FacetVisitor#visitFacetEnumOnNomenclaturePath(com.daldador.base.schema.definition.
     * FacetEnumOnNomenclaturePath)
     */
    @Override
    public void visitFacetEnumOnNomenclaturePath(FacetEnumOnNomenclaturePath facetEnumOnNomenclaturePath) {
        // Nomenclature counterpart of the list-path visitor: it stores the formatted path to the
        // nomenclature, plus a policy and messages only when they differ from the defaults.
        DmpEntity entity = writer.getCurrentEntity();
        entity.setConstraintNomenclaturePath(facetEnumOnNomenclaturePath.getPathToNomenclature().format());
        FacetValidationPolicy validationPolicy = extractValidationProperties(facetEnumOnNomenclaturePath);
        if (validationPolicy != null) {
            entity.setConstraintNomenclaturePathValidation(validationPolicy);
        }
        ValidationMessageBean validationMessages = extractValidationMessages(facetEnumOnNomenclaturePath);
        if (validationMessages != null) {
            entity.setConstraintNomenclaturePathValidationMessages(validationMessages);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetExcludeSegment(com.daldador.base.schema.definition.
     * FacetExcludeSegment)
     */
    @Override
    public void visitFacetExcludeSegment(FacetExcludeSegment facetExcludeSegment) {
        // Unlike the enumeration visitors, this one sets the policy and message even when they are
        // null. The raw min and max texts are copied unparsed. The entity holds one segment, so a
        // second segment facet replaces the first.
        DmpEntity entity = writer.getCurrentEntity();
        ExcludeSegmentBean excludedSegment = new ExcludeSegmentBean();
        FacetValidationPolicy validationProperties = extractValidationProperties(facetExcludeSegment);
        excludedSegment.setValidation(validationProperties);
        ValidationMessageBean errorMessageBean = extractValidationMessages(facetExcludeSegment);
        excludedSegment.setErrorMessage(errorMessageBean);
        String minValue = facetExcludeSegment.getRawMinValue();
        String maxValue = facetExcludeSegment.getRawMaxValue();
        excludedSegment.setMinValue(minValue);
        excludedSegment.setMaxValue(maxValue);
        entity.setFacetOsdExcludeSegment(excludedSegment);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetExcludeValue(com.daldador.base.schema.definition.
     * FacetExcludeValue)
     */
    @Override
    public void visitFacetExcludeValue(FacetExcludeValue facetExcludeValue) {
        // Excluded values accumulate. The entity's existing list is reused, or created when
        // absent, then appended to and set back. Three exclude facets on one type therefore yield
        // three beans in visit order.
        DmpEntity entity = writer.getCurrentEntity();
        List<ExcludeValueBean> excludedValues = entity.getExcludedValues();
        if (excludedValues == null) {
            excludedValues = new ArrayList<ExcludeValueBean>();
        }
        FacetBean facetBean = new FacetBean();
        facetBean.setValue(facetExcludeValue.getRawExcludeValue());
        extractValidationProperties(facetExcludeValue, facetBean);
        ExcludeValueBean excludeValueBean = new ExcludeValueBean();
        excludeValueBean.setExcludedValue(facetBean);
        excludedValues.add(excludeValueBean);
        entity.setExcludedValues(excludedValues);

    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetFractionDigits(com.daldador.base.schema.definition.
     * FacetFractionDigits)
     */
    @Override
    public void visitFacetFractionDigits(FacetFractionDigits facetFractionDigits) {
        // The digit count is stored as text, for example 2 becomes "2", together with the facet's
        // policy and message.
        DmpEntity entity = writer.getCurrentEntity();
        FacetBean facetBean = new FacetBean();
        facetBean.setValue(String.valueOf(facetFractionDigits.getFractionDigits()));
        extractValidationProperties(facetFractionDigits, facetBean);
        entity.setFacetXsFractionDigit(facetBean);

    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetGeneric(com.daldador.base.schema.definition.FacetGeneric)
     */
    @Override
    public void visitFacetGeneric(FacetGeneric facetGeneric) {
        // Without a data model type there is nothing to attach the constraint to, so the facet is
        // dropped silently.
        final DmpEntity entity = writer.getCurrentEntity();
        DataModelType type = entity.getType();
        if (type == null) {
            return;
        }
        List<JBSJavaBeanSpec> constraints = new ArrayList<JBSJavaBeanSpec>();
        try {
            // A non-simple type receives the constraint in its table-constraint list, and a simple
            // type in its field-constraint list. In both branches a fresh list is built from the
            // previous list plus the new constraint and set back: [A] followed by B gives [A, B].
            // A null result means the facet was handled elsewhere or skipped, and the stored list
            // stays as it was.
            if (!type.isSimple()) { // constraint on table
                JBSJavaBeanSpec constraint = importProgrammaticConstraint(facetGeneric, facetGeneric.getJavaBeanSpecificationOrNull());
                if (constraint == null) {
                    return;
                }
                List<JBSJavaBeanSpec> previousConstraints = entity.getConstraintsOnTable();
                if (previousConstraints != null) {
                    constraints.addAll(previousConstraints);
                }
                constraints.add(constraint);
                entity.setConstraintOnTable(constraints);

            } else {
                JBSJavaBeanSpec constraint = importProgrammaticConstraint(facetGeneric, facetGeneric.getJavaBeanSpecificationOrNull());
                if (constraint == null) {
                    return;
                }
                List<JBSJavaBeanSpec> previousConstraints = entity.getConstraints();
                if (previousConstraints != null) {
                    constraints.addAll(previousConstraints);
                }
                constraints.add(constraint);
                entity.setConstraint(constraints);
            }
        } catch (Exception ex) {
            // Checked exceptions from the import, such as OperationException, are rethrown
            // unchecked, because the visitor methods declare none.
            throw new EbxRuntimeException(ex);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetGenericOnEnumeration(com.daldador.base.schema.definition.
     * FacetGenericOnEnumeration)
     */
    @Override
    public void visitFacetGenericOnEnumeration(FacetGenericOnEnumeration facetGenericOnEnumeration) {
        // Only one programmatic constraint is kept for enumerations; it replaces any earlier one.
        // A null result, meaning the spec was routed elsewhere or skipped, stores nothing.
        DmpEntity entity = writer.getCurrentEntity();
        try {
            JBSJavaBeanSpec constraint = importProgrammaticConstraint(facetGenericOnEnumeration,
                    facetGenericOnEnumeration.getJavaBeanSpecificationOrNull());
            if (constraint == null) {
                return;
            }
            entity.setConstraintEnumeration(constraint);
        } catch (Exception ex) {
            throw new EbxRuntimeException(ex);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.base.schema.definition.FacetVisitor#visitFacetGenericOnNomenclature(com.daldador.base.schema.definition.
     * FacetGenericOnNomenclature)
     */
    @Override
    public void visitFacetGenericOnNomenclature(FacetGenericOnNomenclature facetGenericOnNomenclature) {
        // Same as the enumeration case but for nomenclatures: a single constraint that replaces
        // any earlier one, and nothing is stored when the import returns null.
        DmpEntity entity = writer.getCurrentEntity();
        try {
            JBSJavaBeanSpec constraint = importProgrammaticConstraint(facetGenericOnNomenclature,
                    facetGenericOnNomenclature.getJavaBeanSpecificationOrNull());
            if (constraint == null) {
                return;
            }
            entity.setConstraintNomenclature(constraint);
        } catch (Exception ex) {
            throw new EbxRuntimeException(ex);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetLength(com.daldador.base.schema.definition.FacetLength)
     */
    @Override
    public void visitFacetLength(FacetLength facetLength) {
        // A path-valued length is stored as its formatted path in the Osd slot. Otherwise the
        // integer bound, for example 8 stored as "8", goes to the Xs slot. Both the value and the
        // slot are chosen by the same getPath() test, so they always match.
        DmpEntity entity = writer.getCurrentEntity();
        String value;
        if (facetLength.getPath() != null) {
            value = facetLength.getPath().format();
        } else {
            Integer lengthBound = facetLength.getLengthBound();
            value = String.valueOf(lengthBound);
        }
        FacetBean facetBean = new FacetBean();
        facetBean.setValue(value);
        extractValidationProperties(facetLength, facetBean);
        if (facetLength.getPath() != null) {
            entity.setFacetOsdLength(facetBean);
        } else {
            entity.setFacetXsLength(facetBean);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetMaxLength(com.daldador.base.schema.definition.FacetMaxLength)
     */
    @Override
    public void visitFacetMaxLength(FacetMaxLength facetMaxLength) {
        // Same path-or-bound split as the length visitor, writing the Osd or the Xs max-length
        // slot.
        DmpEntity entity = writer.getCurrentEntity();
        String value;
        if (facetMaxLength.getPath() != null) {
            value = facetMaxLength.getPath().format();
        } else {
            Integer lengthBound = facetMaxLength.getLengthBound();
            value = String.valueOf(lengthBound);
        }

        FacetBean facetBean = new FacetBean();
        facetBean.setValue(value);
        extractValidationProperties(facetMaxLength, facetBean);
        if (facetMaxLength.getPath() != null) {
            entity.setFacetOsdMaxLength(facetBean);
        } else {
            entity.setFacetXsMaxLength(facetBean);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetMinLength(com.daldador.base.schema.definition.FacetMinLength)
     */
    @Override
    public void visitFacetMinLength(FacetMinLength facetMinLength) {
        // Same path-or-bound split as the length visitor, writing the Osd or the Xs min-length
        // slot.
        DmpEntity entity = writer.getCurrentEntity();
        String value;
        if (facetMinLength.getPath() != null) {
            value = facetMinLength.getPath().format();
        } else {
            Integer lengthBound = facetMinLength.getLengthBound();
            value = String.valueOf(lengthBound);
        }
        FacetBean facetBean = new FacetBean();
        facetBean.setValue(value);
        extractValidationProperties(facetMinLength, facetBean);
        if (facetMinLength.getPath() != null) {
            entity.setFacetOsdMinLength(facetBean);
        } else {
            entity.setFacetXsMinLength(facetBean);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetOResource(com.daldador.base.schema.definition.FacetOResource)
     */
    @Override
    public void visitFacetOResource(FacetOResource facetOResource) {
        // When advanced mode is disabled, the facet is reported as unsupported and the entity is
        // left untouched. This report passes false as the last flag, while the display, filter and
        // Java-constraint reports pass true.
        if (writer.reverseProcedure.isAdvancedModeDisabled()) {
            writer.reverseProcedure.addErrorForUnsupportedFeature(writer.getCurrentSchemaType(), "osd:FacetOResource", false);
            return;
        }

        DmpEntity entity = writer.getCurrentEntity();
        // The bean records where the resource lives: its relative path, the module alias name and
        // the resource type key.
        OResourceBean bean = new OResourceBean();
        bean.setRelativePath(facetOResource.getRelativePath());
        bean.setModuleName(facetOResource.getModuleAlias().getStringName());
        bean.setResourceType(facetOResource.getResourceType().getResourceTypeKey());
        entity.setFacetOResource(bean);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetOnMandatoryField(com.daldador.base.schema.definition.
     * FacetOnMandatoryField)
     */
    @Override
    public void visitFacetOnMandatoryField(FacetOnMandatoryField facetOnMandatoryField) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetOnTableReference(com.daldador.base.schema.definition.
     * FacetOnTableReference)
     */
    @Override
    public void visitFacetOnTableReference(FacetOnTableReference facetOnTableReference) {
        DmpEntity entity = writer.getCurrentEntity();
        // The reference bean is filled step by step: display, table, filter, messages, validation
        // and breadcrumb. It is set on the entity only once, at the end.
        TableRefBean tableRefbean = new TableRefBean();

        // import display
        final TableRefSpec tableRefSpec = (TableRefSpec) writer.createBean(facetOnTableReference
                .getJavaBeanSpecificationOrNull());
        // A non-null container reference marks the reference as external, pointing to a table in
        // another dataset. The home key and the table path are read in both the external and the
        // local case.
        final HomeKey homeKey;
        final AdaptationReference containerReference;
        final Path tablePath;
        final boolean isExternalTableRef;
        containerReference = facetOnTableReference.getContainerReference();
        isExternalTableRef = containerReference != null;
        homeKey = facetOnTableReference.getContainerHome();
        tablePath = facetOnTableReference.getTablePath();
        // The external bean may receive label paths during display import, but it is attached to
        // the reference only when the reference is external.
        final TableRefBeanExternal beanExternal = new TableRefBeanExternal();

        final JavaBeanSpecification displaySpec = tableRefSpec.getDisplaySpec();
        if (displaySpec != null) {
            // An old-style display reads two raw parameters, displayKey and labelPaths, instead of
            // building a display bean.
            if (tableRefSpec.isDisplayOnOldLabels()) {
                // import displayKey and labelPaths
                String rawDisplayKey = displaySpec.getParameterStringValueOrNull("displayKey");
                boolean isDisplayKey;
                // displayKey is true only when its trimmed text equals true ignoring case, as
                // Boolean.valueOf decides. For example, " TRUE " gives true, while "yes" or an
                // absent value gives false.
                if (StringUtils.isEmpty(rawDisplayKey)) {
                    isDisplayKey = false;
                } else {
                    isDisplayKey = Boolean.valueOf(rawDisplayKey.trim());
                }
                final String rawPaths = displaySpec.getParameterStringValueOrNull("labelPaths");
                // An external reference keeps the label paths text as it is. A local one splits
                // the text by whitespace, so "/name /code" becomes [/name, /code]. A null or blank
                // text gives an empty list.
                if (isExternalTableRef) {
                    // for external fk facet we import labelPath as String.
                    beanExternal.setExternalLabelPaths(rawPaths);
                } else {
                    ArrayList<String> listPath = new ArrayList<String>();
                    if (rawPaths != null && !rawPaths.trim().equals("")) {
                        String[] paths = StringUtils.splitByWhitespace(rawPaths.trim());
                        for (int i = 0; i < paths.length; i++) {
                            String label = paths[i];
                            listPath.add(label);
                        }
                    }
                    tableRefbean.setLabelPaths(listPath);
                }
                tableRefbean.setDisplayKey(isDisplayKey);

            } else {
                // import label
                TableRefDisplay display = (TableRefDisplay) writer.createBean(displaySpec);
                // The default display implementation is converted into localized label
                // expressions. Any other display class is a Java component: it is either reported
                // as unsupported or turned into a business rule of the model.
                if (display != null) {
                    DefaultLabelTypeBean defaultLabels = new DefaultLabelTypeBean();
                    if (FacetBridge.isTableRefDisplayDefaultImpl(display)) {
                        defaultLabels.setupLocalizedExpressions(FacetBridge.getTableRefDisplayDefaultLabelRenderers(display));

                    } else {
                        try {
                            if (writer.getReverseProcedure().ignoreJavaComponents()) {
                                writer.getReverseProcedure().addErrorForUnsupportedFeature(writer.getCurrentSchemaType(),
                                        "display", true);

                            } else {
                                JBSJavaBeanSpec type = writer.getReverseProcedure()
                                        .getModel()
                                        .getOrCreateBusinessRuleIfNeeded(displaySpec, writer.getProcedureContext());
                                // The model may return a business rule without an osd class. Such
                                // a rule is not stored as a programmatic label, although the empty
                                // label bean is still set.
                                if (type.getOsdClass() != null) {
                                    // else ignore.
                                    defaultLabels.setProgrammaticLabel(type);
                                }
                            }
                        } catch (Exception ex) {
                            throw new EbxRuntimeException(ex);
                        }
                    }

                    tableRefbean.setLabel(defaultLabels);
                }
            }
        }
        // An external reference stores the table path together with the container dataset name
        // and, when a home key is set, its branch name. It is flagged external so that the
        // external bean is the one read.
        if (isExternalTableRef) {
            // import external container table
            beanExternal.setExternalTablePath(tablePath.format());
            if (containerReference != null) {
                beanExternal.setContainerAdaptation(containerReference.getStringName());
            }
            if (homeKey != null) {
                beanExternal.setContainerBranch(homeKey.getName());
            }
            tableRefbean.setExternalContainer(true);
            tableRefbean.setExternalTable(beanExternal);
        } else {
            // A local reference needs only the formatted path of the target table.
            tableRefbean.setTablePath(tablePath.format());
        }
        // import filter
        JavaBeanSpecification filterSpec = facetOnTableReference.getFilterSpec();
        // The filter bean collects the filter kind and its messages, and is attached to the
        // reference only when a filter specification exists.
        if (filterSpec != null) {

            TableRefFilterBean filterBean = new TableRefFilterBean();
            // XPath filter
            if (filterSpec.getBeanClassName().equals(RtcTableRefXPathFilter.class.getName())) {
                filterBean.setPredicate(facetOnTableReference.getDefaultXPathFilterString());
            } else {
                if (writer.getReverseProcedure().ignoreJavaComponents()) {
                    writer.getReverseProcedure()
                            .addErrorForUnsupportedFeature(writer.getCurrentSchemaType(), "filter", true);
                } else {
                    // Java Filter
                    JBSJavaBeanSpec jbs;
                    try {
                        jbs = writer.getReverseProcedure()
                                .getModel()
                                .getOrCreateBusinessRuleIfNeeded(filterSpec, writer.getProcedureContext());
                        filterBean.setProgrammaticFilterSpec(jbs);
                    } catch (Exception e) {
                        throw new EbxRuntimeException(e);
                    }
                }

            }

            // The filter specification is copied into a fresh JBSJavaBeanSpec only so that its
            // errorMessage properties can be read.
            JBSJavaBeanSpec jbs = new JBSJavaBeanSpec();
            filterSpec.feedJBSJavaBeanSpec(jbs);
            List<JBSPropertyBean> errorMessages = jbs.getJBSPropertiesBean("errorMessage");
            if (!errorMessages.isEmpty()) {
                ValidationMessageBean messageBean = new ValidationMessageBean();
                String defaultMessage = null;
                Label localizedMessage = new Label();
                // A property without a locale supplies the non-localized message; if there are
                // several, the last one wins. Properties with a locale fill the localized label.
                // The bean is marked non-default because at least one message property exists.
                for (Iterator<JBSPropertyBean> it = errorMessages.iterator(); it.hasNext(); ) {
                    JBSPropertyBean parameter = it.next();
                    if (parameter.getLocale() == null) {
                        defaultMessage = parameter.getParamValue();
                    } else {
                        localizedMessage.setLocalizedDocumentations(parameter.getLocale(), parameter.getParamValue());
                    }
                }
                messageBean.setMessageNotLocalized(defaultMessage);
                messageBean.setMessage(localizedMessage);
                messageBean.setDefaultMessage(false);
                filterBean.setErrorMessage(messageBean);

            }
            // validationMessage
            final JavaBeanSpecification validationMessageSpec = filterSpec
                    .getParameterJBSValueOrNull("validationMessage");
            // A validationMessage parameter, when present, replaces the message built from the
            // errorMessage properties, since both are passed to setErrorMessage.
            if (validationMessageSpec != null) {

                final UserMessageLocalized messages = (UserMessageLocalized) validationMessageSpec.createBeanAndInitializeIt(writer.reverseProcedure.getSchemaToImport()
                        .getSchemaCompiler());
                final ValidationMessageBean validationMessagesBean = ValidationMessageBean.createFromUserMessage(messages);
                filterBean.setErrorMessage(validationMessagesBean);
            }
            tableRefbean.setFilterSpecification(filterBean);

        }

        // validationMessage

        final JavaBeanSpecification validationMessageSpec = facetOnTableReference.getValidationMessageSpec();
        // The messages from the reference's own message spec are stored first. When a validation
        // spec exists, its result is written to the same field below and replaces them.
        if (validationMessageSpec != null) {
            final UserMessageLocalized messages = (UserMessageLocalized) validationMessageSpec.createBeanAndInitializeIt(writer.reverseProcedure.getSchemaToImport()
                    .getSchemaCompiler());
            final ValidationMessageBean validationMessagesBean = ValidationMessageBean.createFromUserMessage(messages);
            tableRefbean.setValidationMessages(validationMessagesBean);
        }

        // import validation

        final JavaBeanSpecification validationSpec = facetOnTableReference.getValidationSpec();
        // The validation spec carries a message, a severity and blocksCommit. A severity alone is
        // enough to create a message bean.
        if (validationSpec != null) {
            final TableRefValidationSpec validation = (TableRefValidationSpec) validationSpec.createBeanAndInitializeIt(writer.reverseProcedure.getSchemaToImport()
                    .getSchemaCompiler());
            final UserMessageLocalized messages = validation.getMessage();
            ValidationMessageBean validationMessagesBean = null;
            if (messages != null) {
                validationMessagesBean = ValidationMessageBean.createFromUserMessage(messages);
            }

            // set severity
            final String rawSeverity = validation.getSeverity();
            if (StringUtils.isNotEmpty(rawSeverity)) {
                if (validationMessagesBean == null) {
                    validationMessagesBean = new ValidationMessageBean();
                }
                validationMessagesBean.setSeverity(rawSeverity);
            }

            tableRefbean.setValidationMessages(validationMessagesBean);
            // set validation
            final String blocksCommit = validation.getBlocksCommit();
            // A validation policy is set only when blocksCommit is non-empty, so the default
            // leaves the reference without a policy.
            if (StringUtils.isNotEmpty(blocksCommit)) {
                FacetValidationPolicy validationBean = new FacetValidationPolicy();
                validationBean.setBlocksCommit(blocksCommit);
                tableRefbean.setValidation(validationBean);
            }
        }

        // breadcrumb
        final JavaBeanSpecification breadcrumbSpec = tableRefSpec.getBreadcrumbSpec();
        // Breadcrumb settings are added to the label built during display import, or to a new
        // label when display import set none.
        if (breadcrumbSpec != null) {
            final BreadcrumbProperties breadcrumb = (BreadcrumbProperties) breadcrumbSpec.createBeanAndInitializeIt(writer.reverseProcedure.getSchemaToImport()
                    .getSchemaCompiler());
            DefaultLabelTypeBean defaultLabel = tableRefbean.getLabel();
            if (defaultLabel == null) {
                defaultLabel = new DefaultLabelTypeBean();
            }
            defaultLabel.setBreadcrumb(breadcrumb);
            tableRefbean.setLabel(defaultLabel);
        }

        // The entity holds one reference bean, so a later table-reference facet replaces this one.
        entity.setTableRefBean(tableRefbean);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetPattern(com.daldador.base.schema.definition.FacetPattern)
     */
    @Override
    public void visitFacetPattern(FacetPattern facetPattern) {
        DmpEntity entity = writer.getCurrentEntity();
        FacetBean facetBean = new FacetBean();
        // The pattern text is kept verbatim, together with its policy and message, in the Xs
        // pattern slot.
        facetBean.setValue(facetPattern.getPatternString());
        extractValidationProperties(facetPattern, facetBean);
        entity.setFacetXsPattern(facetBean);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetPatternEmail(com.daldador.base.schema.definition.
     * FacetPatternEmail)
     */
    @Override
    public void visitFacetPatternEmail(FacetPatternEmail facetPatternEmail) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetTotalDigits(com.daldador.base.schema.definition.
     * FacetTotalDigits)
     */
    @Override
    public void visitFacetTotalDigits(FacetTotalDigits facetTotalDigits) {
        DmpEntity entity = writer.getCurrentEntity();
        // Facets built into the type itself are skipped, so only declared total-digit limits reach
        // the entity. The count is stored as text, for example 5 becomes "5".
        if (facetTotalDigits.isBuiltInFacetOnType()) {
            // built-in facets are not imported
            return;
        }
        FacetBean facetBean = new FacetBean();
        facetBean.setValue(String.valueOf(facetTotalDigits.getTotalDigits()));
        extractValidationProperties(facetTotalDigits, facetBean);
        entity.setFacetXsTotalDigit(facetBean);

    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetMaxOccurs(com.daldador.base.schema.definition.FacetMaxOccurs)
     */
    @Override
    public void visitFacetMaxOccurs(FacetMaxOccurs facetMaxOccurs) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetMinOccurs(com.daldador.base.schema.definition.FacetMinOccurs)
     */
    @Override
    public void visitFacetMinOccurs(FacetMinOccurs facetMinOccurs) {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.base.schema.definition.FacetVisitor#visitFacetUniqueOnList(com.daldador.base.schema.definition.
     * FacetUniqueOnList)
     */
    @Override
    public void visitFacetUniqueOnList(FacetUniqueOnList facetUniqueOnList) {
    }

    /**
     * The writer supplies the current entity, the reverse procedure, the model and the procedure
     * context. It is the only state this visitor holds, and it is shared with the caller: every
     * visit writes into whichever entity the writer points at when the facet is accepted.
     */
    private final DMATypeVisitorWriter writer;

    /**
     * Instantiates a new DMA facet visitor.
     *
     * @param writer the writer
     */
    DMAFacetVisitor(DMATypeVisitorWriter writer) {
        this.writer = writer;
    }

    /**
     * Extract facet boundary dynamic.
     *
     * @param facet the facet
     * @return the boundary dynamic bean
     */
    private BoundaryDynamicBean extractFacetBoundaryDynamic(FacetBoundary facet) {
        // Requires a non-null original value path, which the callers check beforehand. The
        // formatted path becomes the bound's value. Exclusive starts at false, and the min and max
        // visitors override it afterwards.
        BoundaryDynamicBean bean = new BoundaryDynamicBean();
        bean.setExclusive(false);
        FacetBean facetBean = new FacetBean();
        facetBean.setValue(facet.getValuePathOriginal().format());
        extractValidationProperties(facet, facetBean);
        bean.setValue(facetBean);
        return bean;
    }

    /**
     * Extract validation properties.
     *
     * @param aFacet the a facet
     * @param aFacetBean the a facet bean
     */
    private void extractValidationProperties(Facet aFacet, FacetBean aFacetBean) {

        // Fills both validation parts of a FacetBean. Either part may be null, which means the
        // facet keeps the default policy or message.
        aFacetBean.setValidation(extractValidationProperties(aFacet));
        aFacetBean.setErrorMessage(extractValidationMessages(aFacet));

    }

    /**
     * Extract validation properties from facet validation.
     *
     * @param aFacet the a facet
     * @return the facet validation policy, or null when blocksCommit is not defined
     */
    private FacetValidationPolicy extractValidationProperties(Facet aFacet) {
        // Returns null when blocksCommit is null or empty, so defaults are not written out.
        // Otherwise the raw text is wrapped as it is, without checking its value.
        FacetValidation facetValidation = aFacet.getFacetValidation();
        String blocksCommit = facetValidation.getBlocksCommit();
        if (StringUtils.isEmpty(blocksCommit)) {
            // default value
            return null;
        }
        FacetValidationPolicy bean = new FacetValidationPolicy();
        bean.setBlocksCommit(blocksCommit);
        return bean;
    }

    /**
     * Extract validation messages.
     *
     * @param aFacet the a facet
     * @return the validation message bean
     */
    private ValidationMessageBean extractValidationMessages(Facet aFacet) {
        UserMessageWithDefault facetValidationMessage = aFacet.getValidationMessage();
        boolean isDefaultMessage = facetValidationMessage.isDefault();
        // Returns null only for a default message at error severity. A default message at any
        // other severity still yields a bean, flagged default and carrying that severity, so the
        // non-error severity is kept.
        if (isDefaultMessage && facetValidationMessage.getSeverity().isError()) {
            return null;
        }
        ValidationMessageBean msgBean = new ValidationMessageBean();
        msgBean.setDefaultMessage(facetValidationMessage.isDefault());
        msgBean.setSeverity(facetValidationMessage.getSeverity());
        // A default message carries no text, so the bean is complete at this point.
        if (facetValidationMessage.isDefault()) {
            return msgBean;
        }
        UserMessage specificValidationMessage = facetValidationMessage.getSpecificMessage();
        // For a localized message the bean is non-default only if a non-empty default text or at
        // least one localized text exists. For example, an empty default text with no localized
        // entries gives a bean marked default.
        if (specificValidationMessage instanceof UserMessageLocalized) {
            final UserMessageLocalized userMessageLocalized = (UserMessageLocalized) specificValidationMessage;
            boolean hasValidationMessage = false;
            final String defaultMessage = userMessageLocalized.getDefaultMessage();
            if (!StringUtils.isEmpty(defaultMessage)) {
                msgBean.setMessageNotLocalized(defaultMessage);
                hasValidationMessage = true;
            }
            Label validationMessages = UserMessageBridge.getMessages(userMessageLocalized);
            if (validationMessages.hasLocalizedDocumentationDefined()) {
                // A copy of the documentation is stored on the bean instead of the Label returned
                // by the bridge.
                msgBean.setMessage(validationMessages.copyDocumentation());
                hasValidationMessage = true;
            }
            // handle default message
            msgBean.setDefaultMessage(!hasValidationMessage);
            return msgBean;
        }

        // other user messages: look up the raw string for each data model locale
        final List<Locale> locales = writer.getModel()
                .getDataModelLocales(new LocaleComparator(VM.getLocalization().getDefaultLocale()));
        Label validationMessage = new Label();
        for (Locale locale : locales) {
            String rawMessage = UserMessageBridge.lookupRawString(specificValidationMessage, locale);
            if (StringUtils.isEmpty(rawMessage)) {
                continue;
            }
            validationMessage.setLocalizedDocumentations(locale, rawMessage);
        }
        // The bean is non-default only when at least one locale produced text; otherwise it falls
        // back to the default message with the severity set above.
        if (validationMessage.hasLocalizedDocumentationDefined()) {
            msgBean.setMessage(validationMessage);
            msgBean.setDefaultMessage(false);
        } else {
            msgBean.setDefaultMessage(true);
        }
        return msgBean;
    }

    /**
     * Extract facet boundary constant.
     *
     * @param facet the facet
     * @return the boundary bean
     */
    private BoundaryBean extractFacetBoundaryConstant(FacetBoundary facet) {
        // Keeps the raw bound text unparsed. Exclusive is left for the calling visitor to set.
        BoundaryBean bean = new BoundaryBean();
        FacetBean facetBean = new FacetBean();
        facetBean.setValue(facet.getRawBound());
        extractValidationProperties(facet, facetBean);
        bean.setValue(facetBean);
        return bean;
    }

    /**
     * Imports a programmatic constraint specification, as a business rule when it is not handled
     * as a validation rule, a dataspace set or a dataset set.
     *
     * @param aFacet the a facet
     * @param aSpecification the a specification
     * @return the jBS java bean spec, or null when nothing is to be added as a business rule
     * @throws OperationException the operation exception
     */
    private JBSJavaBeanSpec importProgrammaticConstraint(Facet aFacet, JavaBeanSpecification aSpecification)
            throws OperationException {
        // Null is returned whenever nothing should become a business rule: there is no
        // specification, there is no target module, or the constraint is handled by one of the
        // branches below.
        if (aSpecification == null) {
            return null;
        }
        final com.daldador.base.repository.Module targetModule = writer.getModel().getTargetModule();
        if (targetModule == null) {
            return null;
        }
        Object constraint = null;
        try {
            // The class is loaded through the target module's class loader and instantiated with
            // its default constructor only to decide, by its type, how the specification is
            // imported.
            Class<?> clazz = targetModule.getModuleClassLoader().loadClass(aSpecification.getBeanClassName());
            constraint = JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);
        } catch (ClassNotFoundException ex) {
            OperationException.createError("Cannot find class " + aSpecification.getBeanClassName(),
                    new ShouldNotBeThrownException(ex));
        } catch (Exception ex) {
            OperationException.createError("Cannot instantiate class " + aSpecification.getBeanClassName(),
                    new ShouldNotBeThrownException(ex));
        }

        // The order of the tests matters. The default constraint for string primary keys is
        // dropped. Script constraints become validation rules. Dataspace and dataset set
        // constraints become typed beans on the entity. Only what remains is reported or turned
        // into a business rule.
        if (DefaultConstraintForStringPrimaryKey.class.isInstance(constraint)) {
            return null;
        }
        else if (ScriptConstraintGeneric.class.isInstance(constraint)
                || ScriptConstraintGenericOnNull.class.isInstance(constraint)) {
            // script validation rule
            importValidationRule(aSpecification, constraint);
            return null;
        }
        else if (DataspaceSetConstraint.class.isInstance(constraint)) {
            // dataspace set
            importDataspaceSetConstraint(aFacet, aSpecification);
            return null;
        }
        else if (DatasetSetConstraint.class.isInstance(constraint)) {
            // dataset set
            importDatasetSetConstraint(aFacet, aSpecification);
            return null;
        }
        else if (writer.getReverseProcedure().ignoreJavaComponents()) {
            writer.getReverseProcedure()
                    .addErrorForUnsupportedFeature(writer.getCurrentSchemaType(), "osd:" + FacetBridge.getDomName(aFacet), true);
            return null;
        }
        // Otherwise the model returns the existing business rule for this specification or creates
        // a new one, and the caller stores it.
        return writer.getReverseProcedure()
                .getModel()
                .getOrCreateBusinessRuleIfNeeded(aSpecification, writer.getProcedureContext());
    }

    /**
     * Import validation rule.
     *
     * @param aSpec the a spec
     * @param newInstance the new instance
     */
    private void importValidationRule(JavaBeanSpecification aSpec, Object newInstance) {
        // The rule's content comes from a bean created and initialized from the specification, not
        // from newInstance. newInstance is used only to tell whether the rule applies on null.
        ScriptConstraintGeneric constraint = (ScriptConstraintGeneric) aSpec.createBeanAndInitializeIt(writer.getReverseProcedure()
                .getSchemaToImport()
                .getSchemaCompiler());
        ValidationRule validationRule = new ValidationRule();
        // Each imported rule gets a fresh random identifier, so importing the same schema twice
        // yields different identifiers.
        validationRule.setUuid(UUID.createWithRandomRepositoryId().format());
        validationRule.setConstraintPredicate(constraint.getConstraintPredicate());
        final UserMessageLocalized messagesFromConstraint = constraint.initializeMessages(writer.getReverseProcedure()
                .getSchemaToImport()
                .getSchemaCompiler());
        MessageWithSeverity messageWithSeverity = new MessageWithSeverity();
        messageWithSeverity.setMessage(UserMessageBridge.getMessages(messagesFromConstraint));
        // The severity is copied, as its label, only when the messages define one. Otherwise the
        // message has no severity.
        if (messagesFromConstraint.getSeverity() != null) {
            messageWithSeverity.setSeverity(messagesFromConstraint.getSeverity().getLabel());
        }

        validationRule.setMessage(messageWithSeverity);
        final Map<Locale, LabelDescriptionForLocale> localizedDescription = constraint.getLocalizedDomentation();
        // Documentation is attached only when the constraint has at least one localized
        // description, with one entry per locale in the map's iteration order.
        if (!localizedDescription.isEmpty()) {
            LabelDescription documentation = new LabelDescription();
            documentation.setLocalizedDocumentations(new ArrayList<LabelDescriptionForLocale>(localizedDescription.values()));
            validationRule.setDocumentation(documentation);
        }
        validationRule.setIsConstraintOnNull(newInstance instanceof ScriptConstraintGenericOnNull);
        validationRule.setBlocksCommit(constraint.getBlocksCommit());
        // Rules accumulate on the current entity in import order, and the list is created on first
        // use.
        List<ValidationRule> scripts = writer.getCurrentEntity().getValidationRules();
        if (scripts == null) {
            scripts = new ArrayList<ValidationRule>();
        }
        scripts.add(validationRule);
        writer.getCurrentEntity().setValidationRules(scripts);
    }

    /**
     * Import dataspace set constraint.
     *
     * @param aFacet the a facet
     * @param aSpec the a spec
     * @throws OperationException the operation exception
     */
    private void importDataspaceSetConstraint(Facet aFacet, JavaBeanSpecification aSpec) throws OperationException {
        // Facets built into the type are not imported, so the entity keeps any dataspace set it
        // already has.
        if (aFacet.isBuiltInFacetOnType()) {
            // built-in facets are not imported
            return;
        }
        final ReverseSchemaProcedure reverseProcedure = writer.getReverseProcedure();
        DataspaceSetConstraint constraint = (DataspaceSetConstraint) aSpec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport()
                .getSchemaCompiler());

        DataspaceSetBean bean = new DataspaceSetBean();
        bean.setIgnoreDataspacesDefaultExcludes(constraint.getIgnoreDataspacesDefaultExcludes());
        List<JavaBeanSpecification> includeSpecs = constraint.getIncludeSpecs();
        // Each include specification becomes a restriction bean flagged as an include. Beans that
        // come back null are skipped. A null specification list leaves the includes unset instead
        // of setting an empty list.
        if (includeSpecs != null) {
            List<DataspaceSetRestriction> includes = new ArrayList<DataspaceSetRestriction>();
            for (Iterator<JavaBeanSpecification> it = includeSpecs.iterator(); it.hasNext(); ) {
                final JavaBeanSpecification spec = it.next();
                DataspaceSetRestrictionImpl includeBean = (DataspaceSetRestrictionImpl) spec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport()
                        .getSchemaCompiler());
                if (includeBean == null) {
                    continue;
                }
                includeBean.setIsExcludeRestriction(false);
                includes.add(includeBean);

            }
            bean.setIncludes(includes);
        }
        List<JavaBeanSpecification> excludeSpecs = constraint.getExcludeSpecs();
        // Excludes mirror the includes but are flagged as exclude restrictions, so each bean
        // records which side it came from.
        if (excludeSpecs != null) {
            List<DataspaceSetRestriction> excludes = new ArrayList<DataspaceSetRestriction>();
            for (Iterator<JavaBeanSpecification> it = excludeSpecs.iterator(); it.hasNext(); ) {
                final JavaBeanSpecification spec = it.next();
                DataspaceSetRestrictionImpl excludeBean = (DataspaceSetRestrictionImpl) spec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport()
                        .getSchemaCompiler());
                if (excludeBean == null) {
                    continue;
                }
                excludeBean.setIsExcludeRestriction(true);
                excludes.add(excludeBean);

            }
            bean.setExcludes(excludes);
        }
        JavaBeanSpecification filterSpec = constraint.getFilterSpec();
        // A filter specification becomes a business rule of the model, found or created through
        // the procedure context.
        if (filterSpec != null) {
            JBSJavaBeanSpec filterJBS = reverseProcedure.getModel()
                    .getOrCreateBusinessRuleIfNeeded(filterSpec, writer.getProcedureContext());
            bean.setFilter(filterJBS);
        }
        // The policy and message follow the same defaults as for other facets, so both may be
        // null.
        bean.setValidation(extractValidationProperties(aFacet));
        bean.setValidationMessage(extractValidationMessages(aFacet));

        // The entity holds one dataspace set, so a later constraint of this kind replaces this
        // one.
        writer.getCurrentEntity().setDataspaceSet(bean);
    }

    /**
     * Import dataset set constraint.
     *
     * @param aFacet the a facet
     * @param aSpec the a spec
     * @throws OperationException the operation exception
     */
    private void importDatasetSetConstraint(Facet aFacet, JavaBeanSpecification aSpec) throws OperationException {
        // Facets built into the type are not imported, so the entity keeps any dataset set it
        // already has.
        if (aFacet.isBuiltInFacetOnType()) {
            // built-in facets are not imported
            return;
        }
        final ReverseSchemaProcedure reverseProcedure = writer.getReverseProcedure();
        DatasetSetConstraint constraint = (DatasetSetConstraint) aSpec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport()
                .getSchemaCompiler());

        DatasetSetBean bean = new DatasetSetBean();
        // The branch, version and dataspace selector are copied from the constraint as they are.
        bean.setBranch(constraint.getBranch());
        bean.setVersion(constraint.getVersion());
        bean.setDataspaceSelector(constraint.getDataspaceSelector());

        List<JavaBeanSpecification> includeSpecs = constraint.getIncludeSpecs();
        // Include restrictions are built as for dataspace sets: null beans are skipped, each kept
        // bean is flagged as an include, and a null list leaves the includes unset.
        if (includeSpecs != null) {
            List<DatasetSetRestriction> includes = new ArrayList<DatasetSetRestriction>();
            for (Iterator<JavaBeanSpecification> it = includeSpecs.iterator(); it.hasNext(); ) {
                final JavaBeanSpecification spec = it.next();
                DatasetSetRestrictionImpl includeBean = (DatasetSetRestrictionImpl) spec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport()
                        .getSchemaCompiler());
                if (includeBean == null) {
                    continue;
                }
                includeBean.setIsExcludeRestriction(false);
                includes.add(includeBean);

            }
            bean.setIncludes(includes);
        }
        List<JavaBeanSpecification> excludeSpecs = constraint.getExcludeSpecs();
        // Exclude restrictions are flagged as excludes. As with includes, a null specification
        // list leaves that side unset.
        if (excludeSpecs != null) {
            List<DatasetSetRestriction> excludes = new ArrayList<DatasetSetRestriction>();
            for (Iterator<JavaBeanSpecification> it = excludeSpecs.iterator(); it.hasNext(); ) {
                final JavaBeanSpecification spec = it.next();
                DatasetSetRestrictionImpl excludeBean = (DatasetSetRestrictionImpl) spec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport()
                        .getSchemaCompiler());
                if (excludeBean == null) {
                    continue;
                }
                excludeBean.setIsExcludeRestriction(true);
                excludes.add(excludeBean);

            }
            bean.setExcludes(excludes);
        }
        JavaBeanSpecification filterSpec = constraint.getFilterSpec();
        // A filter specification becomes a business rule of the model, as for dataspace sets.
        if (filterSpec != null) {
            JBSJavaBeanSpec filterJBS = reverseProcedure.getModel()
                    .getOrCreateBusinessRuleIfNeeded(filterSpec, writer.getProcedureContext());
            bean.setFilter(filterJBS);
        }
        bean.setValidation(extractValidationProperties(aFacet));
        bean.setValidationMessage(extractValidationMessages(aFacet));

        // The dataset set replaces any earlier one on the current entity.
        writer.getCurrentEntity().setDatasetSet(bean);
    }

}
