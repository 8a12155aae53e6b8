/*
 * Turns the facets (constraints) of a schema node into localized, human-readable descriptions and
 * appends each one, converted by VM.dispatch.formatStringToRichHTML, to a list that the caller
 * supplies. The node's facets are expected to call the matching visit method, and each method that
 * handles its facet kind formats one message using the locale of the shared UIBuilder. Several
 * visit methods are empty, so facets such as age, delay, occurrence, mandatory, e-mail pattern and
 * unique-on-list add no entry. The list therefore ends up holding one HTML string per documented
 * facet, in the order the visits happen.
 */
package com.valbenia.dma.utils;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.DefaultConstraintForStringPrimaryKey;
import com.daldador.base.schema.definition.FacetAgeMax;
import com.daldador.base.schema.definition.FacetAgeMin;
import com.daldador.base.schema.definition.FacetBoundaryMaxExclusive;
import com.daldador.base.schema.definition.FacetBoundaryMaxInclusive;
import com.daldador.base.schema.definition.FacetBoundaryMinExclusive;
import com.daldador.base.schema.definition.FacetBoundaryMinInclusive;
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
import com.daldador.base.schema.definition.FacetVisitor;
import com.daldador.base.schema.scripting.ScriptConstraintGeneric;
import com.daldador.base.schema.scripting.ScriptConstraintGenericOnNull;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnTable;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.List;

/**
 * Collects an HTML description of each documented facet of a node.
 * Facets that are not documented are ignored.
 */
final class DMADocumentationFacetVisitor implements FacetVisitor {

    /**
     * Shared output list owned by the caller. Entries are only appended, never cleared or
     * reordered, so one list can gather descriptions across several visits.
     */
    private final List<String> documentationCollector;
    /**
     * Only the builder's locale is read, to pick the language of every message built here.
     */
    private final UIBuilder builder;

    /**
     * Both references are stored as given, with no null check. A null collector fails on the first
     * description added, and a null builder fails on the first locale lookup.
     */
    public DMADocumentationFacetVisitor(final List<String> documentationCollector, final UIBuilder builder) {
        this.documentationCollector = documentationCollector;
        this.builder = builder;
    }

    /**
     * Empty body, so a maximum-age facet adds no entry to the documentation.
     */
    @Override
    public void visitFacetAgeMax(final FacetAgeMax facet) {
    }

    @Override
    public void visitFacetAgeMin(final FacetAgeMin facet) {
    }

    /**
     * The bound can be given as a path to another field or as a literal. When getValuePathOriginal
     * is non-null, the formatted path is shown and the raw bound is ignored.
     */
    @Override
    public void visitFacetBoundaryMaxExclusive(final FacetBoundaryMaxExclusive facet) {
        final String constraintDescription;
        if (facet.getValuePathOriginal() != null) {
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getValuePathOriginal().format()
                    + "'";
        } else {
            // Literal case: the raw bound is quoted as stored, for example 100 gives the less-than
            // label followed by " '100'".
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getRawBound()
                    + "'";
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    /**
     * Same shape as the exclusive maximum, but it uses the less-or-equal operator label.
     */
    @Override
    public void visitFacetBoundaryMaxInclusive(final FacetBoundaryMaxInclusive facet) {
        final String constraintDescription;
        if (facet.getValuePathOriginal() != null) {
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessOrEqualThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getValuePathOriginal().format()
                    + "'";
        } else {
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_LessOrEqualThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getRawBound()
                    + "'";
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    /**
     * Same shape as the maximum bounds, with the greater-than operator. A path bound such as
     * ../start is shown quoted after the operator.
     */
    @Override
    public void visitFacetBoundaryMinExclusive(final FacetBoundaryMinExclusive facet) {
        final String constraintDescription;
        if (facet.getValuePathOriginal() != null) {
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getValuePathOriginal().format()
                    + "'";
        } else {
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getRawBound()
                    + "'";
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    /**
     * Same shape as the other bounds, with the greater-or-equal operator label.
     */
    @Override
    public void visitFacetBoundaryMinInclusive(final FacetBoundaryMinInclusive facet) {
        final String constraintDescription;
        if (facet.getValuePathOriginal() != null) {
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterOrEqualThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getValuePathOriginal().format()
                    + "'";
        } else {
            constraintDescription = DMAMessages.get_Dma_Node_Documentation_Operator_GreaterOrEqualThan()
                    .formatMessage(builder.getLocale())
                    + " '"
                    + facet.getRawBound()
                    + "'";
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    @Override
    public void visitFacetDelayMax(final FacetDelayMax facet) {
    }

    @Override
    public void visitFacetDelayMin(final FacetDelayMin facet) {
    }

    /**
     * Constant enumerations are rendered by the shared helper, which also handles a null or empty
     * value list.
     */
    @Override
    public void visitFacetEnumOnListConstant(final FacetEnumOnListConstant facet) {
        final List<String> xsEnumeration = facet.getRawValues();
        this.addEnumerationValues(xsEnumeration);
    }

    /**
     * Builds one enumeration entry for both constant lists and nomenclatures. For example,
     * ["A","B","C"] becomes "A,  B,  C." (a comma and two spaces between values, one trailing
     * period), which is wrapped in the enum-constant message.
     */
    private void addEnumerationValues(final List<String> values) {
        // A null or empty list produces no entry, rather than a message with an empty value list.
        if (values == null) {
            return;
        }
        if (values.isEmpty()) {
            return;
        }
        final StringBuilder displayList = new StringBuilder();
        boolean first = true;
        boolean hasItems = false;
        final Iterator<String> iter = values.iterator();
        while (iter.hasNext()) {
            // The separator is written before every value except the first, so no separator
            // follows the last value.
            if (first) {
                first = false;
            } else {
                displayList.append(",  ");
            }
            final String value = iter.next();
            hasItems = true;
            displayList.append(value);
        }
        if (hasItems) {
            // The period is added once, after the last value, before the text goes into the
            // localized message.
            displayList.append(".");
            final String constraintDescription = EbxMessages.get_Facet_Enum_Constant(displayList.toString())
                    .formatMessage(this.builder.getLocale());
            this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
        }
    }

    @Override
    public void visitFacetEnumOnListPath(final FacetEnumOnListPath facet) {
        // Without a path to the values there is nothing to describe, so the facet is skipped.
        Path pathToValues = facet.getPathToValues();
        if (pathToValues == null) {
            return;
        }
        String constraintDescription = EbxMessages.get_Facet_Enum_Path(pathToValues.format()).formatMessage(this.builder.getLocale());        
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    @Override
    public void visitFacetEnumOnNomenclatureConstant(final FacetEnumOnNomenclatureConstant facet) {
        // The nomenclature's values go through the same helper, so the entry looks just like a
        // constant enumeration's.
        final List<String> values = facet.<String>getRawNomenclature().getAllValues();
        this.addEnumerationValues(values);
    }

    /**
     * Empty body, so a path-based nomenclature enumeration adds no entry.
     */
    @Override
    public void visitFacetEnumOnNomenclaturePath(final FacetEnumOnNomenclaturePath facet) {
    }

    @Override
    public void visitFacetExcludeSegment(final FacetExcludeSegment facet) {
        // Both segment bounds must be non-empty; if either is missing, the whole facet is skipped
        // instead of describing half a range.
        if (StringUtils.isEmpty(facet.getRawMinValue()) || StringUtils.isEmpty(facet.getRawMaxValue())) {
            return;
        }
        final String constraintDescription = EbxMessages.get_Facet_ExcludeSegment(facet.getRawMinValue(),
                facet.getRawMaxValue()).formatMessage(this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    @Override
    public void visitFacetExcludeValue(final FacetExcludeValue facet) {
        // An empty or missing excluded value gives no entry.
        final String rawExcludeValue = facet.getRawExcludeValue();
        if (StringUtils.isEmpty(rawExcludeValue)) {
            return;
        }
        final String constraintDescription = EbxMessages.get_Facet_ExcludeValue(rawExcludeValue).formatMessage(
                this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    @Override
    public void visitFacetFractionDigits(final FacetFractionDigits facet) {
        // Added with no emptiness check; the digit count is passed to the message as returned.
        final String constraintDescription = EbxMessages.get_Facet_FractionDigits(facet.getFractionDigits()).formatMessage(
                this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    @Override
    public void visitFacetGeneric(final FacetGeneric facet) {
        // A generic facet without a bean specification has no class name to show, so it is
        // skipped.
        final JavaBeanSpecification facetSpec = facet.getJavaBeanSpecificationOrNull();
        if (facetSpec == null) {
            return;
        }
        final String constraintName = facetSpec.getBeanClassName();
        // These four built-in constraint classes are filtered out by comparing fully qualified
        // class names. Any other bean class produces an entry naming it.
        if (DefaultConstraintForStringPrimaryKey.class.getName().equals(constraintName)) {
            return;
        }
        if (ScriptConstraintGeneric.class.getName().equals(constraintName)) {
            return;
        }
        if (ScriptConstraintGenericOnNull.class.getName().equals(constraintName)) {
            return;
        }
        if (RtcFacetUniqueOnTable.class.getName().equals(constraintName)) {
            return;
        }        
        
        // The label includes the full class name of the constraint bean as returned by
        // getBeanClassName.
        final String message = DMAMessages.get_Dma_Node_Documentation_Constraint_Label(constraintName).formatMessage(
                this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
    }

    @Override
    public void visitFacetGenericOnEnumeration(final FacetGenericOnEnumeration facet) {
        // Like visitFacetGeneric, but no class name is filtered out. Any bean specification leads
        // to an enumeration-constraint label.
        final JavaBeanSpecification facetSpec = facet.getJavaBeanSpecificationOrNull();
        if (facetSpec == null) {
            return;
        }
        final String constraintName = facetSpec.getBeanClassName();
        final String message = DMAMessages.get_Dma_Node_Documentation_ConstraintEnumeration_Label(constraintName)
                .formatMessage(this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
    }

    @Override
    public void visitFacetGenericOnNomenclature(final FacetGenericOnNomenclature facet) {
        // Same as the enumeration variant, but it uses the nomenclature-constraint label.
        final JavaBeanSpecification facetSpec = facet.getJavaBeanSpecificationOrNull();
        if (facetSpec == null) {
            return;
        }
        final String constraintName = facetSpec.getBeanClassName();
        final String message = DMAMessages.get_Dma_Node_Documentation_ConstraintNomenclature_Label(constraintName)
                .formatMessage(this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(message));
    }

    /**
     * The text joins three parts: the length label, the equal operator label, and the quoted
     * value. A path value is shown when present; otherwise the integer value is shown, for example
     * 8 gives "<length> <equal> '8'".
     */
    @Override
    public void visitFacetLength(final FacetLength facet) {
        final String constraintDescription;
        if (facet.getValuePathOriginal() != null) {
            constraintDescription = EbxMessages.get_Facet_Length().formatMessage(this.builder.getLocale())
                    + " "
                    + EbxMessages.get_Facet_Operator_Equal().formatMessage(this.builder.getLocale())
                    + " '"
                    + facet.getValuePathOriginal().format()
                    + "'";
        } else {
            constraintDescription = EbxMessages.get_Facet_Length().formatMessage(this.builder.getLocale())
                    + " "
                    + EbxMessages.get_Facet_Operator_Equal().formatMessage(this.builder.getLocale())
                    + " '"
                    + facet.getValue().intValue()
                    + "'";
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    /**
     * Same layout as visitFacetLength, with the less-or-equal operator. A literal maximum of 50
     * shows as '50'.
     */
    @Override
    public void visitFacetMaxLength(final FacetMaxLength facet) {
        final String constraintDescription;
        if (facet.getValuePathOriginal() != null) {
            constraintDescription = EbxMessages.get_Facet_Length().formatMessage(this.builder.getLocale())
                    + " "
                    + EbxMessages.get_Facet_Operator_LessOrEqualThan().formatMessage(this.builder.getLocale())
                    + " '"
                    + facet.getValuePathOriginal().format()
                    + "'";
        } else {
            constraintDescription = EbxMessages.get_Facet_Length().formatMessage(this.builder.getLocale())
                    + " "
                    + EbxMessages.get_Facet_Operator_LessOrEqualThan().formatMessage(this.builder.getLocale())
                    + " '"
                    + facet.getValue().intValue()
                    + "'";
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    /**
     * Same layout as visitFacetLength, with the greater-or-equal operator.
     */
    @Override
    public void visitFacetMinLength(final FacetMinLength facet) {
        final String constraintDescription;
        if (facet.getValuePathOriginal() != null) {
            constraintDescription = EbxMessages.get_Facet_Length().formatMessage(this.builder.getLocale())
                    + " "
                    + EbxMessages.get_Facet_Operator_GreaterOrEqualThan().formatMessage(this.builder.getLocale())
                    + " '"
                    + facet.getValuePathOriginal().format()
                    + "'";
        } else {
            constraintDescription = EbxMessages.get_Facet_Length().formatMessage(this.builder.getLocale())
                    + " "
                    + EbxMessages.get_Facet_Operator_GreaterOrEqualThan().formatMessage(this.builder.getLocale())
                    + " '"
                    + facet.getValue().intValue()
                    + "'";
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    /**
     * Empty body, so occurrence limits are not documented by this visitor.
     */
    @Override
    public void visitFacetMaxOccurs(final FacetMaxOccurs facet) {
    }

    @Override
    public void visitFacetMinOccurs(final FacetMinOccurs facet) {
    }

    @Override
    public void visitFacetOResource(final FacetOResource facet) {
        // A leading slash is put before the relative path, so "img/logo.png" is shown as
        // "/img/logo.png".
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(EbxMessages.get_Facet_Resource(
                "/" + facet.getRelativePath()).formatMessage(this.builder.getLocale())));
    }

    @Override
    public void visitFacetOnMandatoryField(final FacetOnMandatoryField facet) {
    }

    @Override
    public void visitFacetOnTableReference(final FacetOnTableReference facet) {
        // Every table-reference entry begins with the foreign-key label and ". ", followed by one
        // of three table descriptions.
        String description = DMAMessages.get_DataModel_Hierarchy_Label_Fk().formatMessage(this.builder.getLocale()) + ". ";
        final AdaptationReference containerReference = facet.getContainerReference();
        final HomeKey containerHome = facet.getContainerHome();
        final Path tablePath = facet.getTablePath();
        // The container home is used only when a container reference is present. With a reference
        // but no home, the container variant is used; with both, the variant that also names the
        // home is used; with no reference, only the table path is shown.
        if (containerReference != null) {
            if (containerHome == null) {
                description = description + EbxMessages.get_Facet_Table_Path_Container(tablePath.format(), containerReference.getStringName()).formatMessage(this.builder.getLocale());
            } else {
                description = description + EbxMessages.get_Facet_Table_Path_Container_Home(tablePath.format(), containerReference.getStringName(), containerHome.getName()).formatMessage(this.builder.getLocale());
            }
        } else {
            description = description + EbxMessages.get_Facet_Table_Path(tablePath.format()).formatMessage(this.builder.getLocale());
        }
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(description));
    }

    @Override
    public void visitFacetPattern(final FacetPattern facet) {
        // An empty pattern string gives no entry.
        if (StringUtils.isEmpty(facet.getPatternString())) {
            return;
        }
        final String constraintDescription = EbxMessages.get_Facet_Pattern(facet.getPatternString()).formatMessage(
                this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    @Override
    public void visitFacetPatternEmail(final FacetPatternEmail facet) {
    }

    @Override
    public void visitFacetTotalDigits(final FacetTotalDigits facet) {
        // Like fraction digits, this is added unconditionally with the digit count as returned.
        final String constraintDescription = EbxMessages.get_Facet_TotalDigits(facet.getTotalDigits()).formatMessage(
                this.builder.getLocale());
        this.documentationCollector.add(VM.dispatch.formatStringToRichHTML(constraintDescription));
    }

    /**
     * Empty body, so list uniqueness adds no entry.
     */
    @Override
    public void visitFacetUniqueOnList(final FacetUniqueOnList facet) {
    }
}
