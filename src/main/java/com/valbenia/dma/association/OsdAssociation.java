/*
 * Holds the settings of a schema association node and converts them in two directions.
 * createFromSpec builds an instance from a compiled association function spec during schema
 * import. serializeXML writes an osd:association element. The directions are not symmetric:
 * createFromSpec fills this object's fields, while serializeXML reads the definition, occurrence
 * bounds, filter predicate, constraint and breadcrumb from the entity's inherited values, and uses
 * only recordForm and xpathFilterMessage from this object.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.AssociationRecordFormHolder;
import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetValidationSpec;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.validation.CompilationContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationAbstractConstraintSpec;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.schema.DataModelSerializer;
import com.valbenia.dma.services.importXSD.ReverseSchemaProcedure;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import javax.xml.stream.XMLStreamException;

@EBXReflection
public final class OsdAssociation {
    /**
     * Kept null rather than empty: both accessors turn a definition whose isEmpty() is true into
     * null, so callers only need to test for null.
     */
    private OsdAssociationDefinition definition;

    /**
     * Each facet pairs a value string with an optional error message, as built by
     * createFacetBeanFromValidationSpec; a null facet means the spec did not provide one.
     */
    private FacetBean minOccurs;
    private FacetBean maxOccurs;
    private FacetBean constraintPredicate;
    /**
     * Raw XPath predicate taken from the filter spec's predicate parameter; it may be null when
     * that parameter is absent.
     */
    private String xpathFilter;
    /**
     * Written inside the filter element as checkOnAssociatedRecordCreation, but only when an
     * inherited filter predicate is non-empty.
     */
    private ValidationMessageBean xpathFilterMessage;
    private BreadcrumbProperties breadcrumb;
    /**
     * Set only when the resolved record form rule has an OSD class and the import procedure does
     * not ignore Java components.
     */
    private JBSJavaBeanSpec recordForm;

    public OsdAssociationDefinition getDefinition() {
        if(definition != null && definition.isEmpty()) {
            return null;
        }
        return definition;
    }

    public void setDefinition(OsdAssociationDefinition definition) {
        if(definition != null && definition.isEmpty()) {
            this.definition = null;
        } else {
            this.definition = definition;
        }

    }



    public final String getXPathFilter() {
        return xpathFilter;
    }

    public final void setXPathFilter(String aFilter) {
        this.xpathFilter = aFilter;
    }
    
    
    
    
    public final BreadcrumbProperties getBreadcrumb() {
        return breadcrumb;
    }

    public final void setBreadcrumb(BreadcrumbProperties properties) {
        this.breadcrumb = properties;
    }

    public void setXPathFilterMessage(ValidationMessageBean aBean) {
        this.xpathFilterMessage=aBean;
    }
    

    public ValidationMessageBean getXPathFilterMessage() {
        return this.xpathFilterMessage;
    }
    
    public FacetBean getMinOccurs() {
        return minOccurs;
    }

    public void setMinOccurs(FacetBean minOccurs) {
        this.minOccurs = minOccurs;
    }

    public FacetBean getMaxOccurs() {
        return maxOccurs;
    }

    public void setMaxOccurs(FacetBean maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    public FacetBean getConstraintPredicate() {
        return constraintPredicate;
    }

    public void setConstraintPredicate(FacetBean constraintPredicate) {
        this.constraintPredicate = constraintPredicate;
    }

    /**
     * Children are written in a fixed order: definition, minOccurs, maxOccurs, recordForm, filter,
     * constraint, breadcrumb. Each child except the breadcrumb is skipped when its value is
     * missing or empty. The breadcrumb call is made unconditionally with whatever the helper
     * returns.
     */
    public final void serializeXML(DmpEntity anEntity, DataModelSerializer aWriter)  throws XMLStreamException {
        aWriter.writeStart("osd:association", "");

        // The definition comes from the entity's inherited value, not from this object's field;
        // the definition's own serializeXML writes nothing when it is empty.
        OsdAssociationDefinition inheritedDefinition = anEntity.getInheritedOsdAssociationDefinition();
        if(inheritedDefinition != null) {
            inheritedDefinition.serializeXML(aWriter);
        }
        
        // A facet is written only when its value string is non-empty, so an error message alone
        // produces no element. For example, a facet with value 1 and a message yields minOccurs
        // holding a value entry of 1 followed by its validation properties.
        FacetBean min = OsdAssociationHelper.getInheritedAssociationConstraint(anEntity, MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MinOccurs);
        if(min != null && StringUtils.isNotEmpty(min.getValue())) {
            aWriter.writeStart("minOccurs", "");
            aWriter.writeStartEndWithValue(SchemaConstants.XSD_ATTR_VALUE.getName(),min.getValue() ,   null);
            aWriter.writeValidationProperties("validation", min.getErrorMessage(), null);
            aWriter.writeEnd("minOccurs", "");
        }
        
        FacetBean max = OsdAssociationHelper.getInheritedAssociationConstraint(anEntity, MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MaxOccurs);
        if(max != null && StringUtils.isNotEmpty(max.getValue())) {
            aWriter.writeStart("maxOccurs", "");
            aWriter.writeStartEndWithValue(SchemaConstants.XSD_ATTR_VALUE.getName(), max.getValue(), null);
            aWriter.writeValidationProperties("validation", max.getErrorMessage(), null);
            aWriter.writeEnd("maxOccurs", "");
        }

        // Unlike the surrounding children, the record form comes from this object's field and not
        // from inherited values.
        if(recordForm != null) {
            aWriter.writeJavaBean(recordForm, "recordForm", true, false);
        }

        // The predicate is written as CDATA, so XPath characters such as < and & need no escaping.
        String inheritedXPath = (String) anEntity.getInheritedValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_XPathFilter);
        if(StringUtils.isNotEmpty(inheritedXPath)) {  
            aWriter.writeStart("filter", "");
            aWriter.writeStart("predicate", "");
            aWriter.writeCDATA(inheritedXPath);
            aWriter.writeEnd("predicate", "");
            
            // The message comes from this object while the predicate is inherited, so a message
            // without a non-empty inherited predicate is never written.
            if(xpathFilterMessage != null) {
                aWriter.writeValidationProperties("checkOnAssociatedRecordCreation", xpathFilterMessage, null);
            }
            aWriter.writeEnd("filter", "");
        }
        
        // The constraint's XPath goes as CDATA inside an element named by the schema's xpath
        // attribute constant, followed by its validation message.
        FacetBean constraint = OsdAssociationHelper.getInheritedAssociationConstraint(anEntity, MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_ConstraintPredicate);
        if(constraint != null && StringUtils.isNotEmpty(constraint.getValue())) {
            aWriter.writeStart("constraint", "");
            aWriter.writeStart(SchemaConstants.XSD_ATTR_XPATH.getName(), "");
            aWriter.writeCDATA(constraint.getValue());
            aWriter.writeEnd(SchemaConstants.XSD_ATTR_XPATH.getName(), "");

            aWriter.writeValidationProperties("validation", constraint.getErrorMessage(), null);
            
            aWriter.writeEnd("constraint", "");
        }
        
        BreadcrumbProperties breadCrumb = OsdAssociationHelper.getInheritedBreadCrumb(anEntity);
        aWriter.writeBreadcrumbProperties(breadCrumb);
        
        
        aWriter.writeEnd("osd:association", "");
    }



    /**
     * Builds an association from a compiled association function spec, or returns null when that
     * spec creates no bean. Every sub-spec is created through the same compilation context, and
     * absent sub-specs leave the matching field null. The procedure and context are used only for
     * the record form, which may be reported as an unsupported feature instead of being set.
     */
    public static OsdAssociation createFromSpec(Type aType, JavaBeanSpecification cfAssociationFunctionSpec, ReverseSchemaProcedure aProcedure, ProcedureContext aContext, CompilationContext schemaCompiler) throws OperationException {
        SncCfAssociationFunction associationFunction = (SncCfAssociationFunction) cfAssociationFunctionSpec.createBeanAndInitializeIt(schemaCompiler);
        if(associationFunction == null) {
            return null;
        }

        OsdAssociation association = new OsdAssociation();
        OsdAssociationDefinition definition = new OsdAssociationDefinition();
        // Tracks the last link bean created, whatever its kind, so that its schema location can be
        // resolved below.
        SncAssociationAbstractImpl link = null;

        // The three checks are independent. If several specs are present, each is stored on the
        // definition, but mode and link end up from the last one checked, in the order
        // tableRefInverse, linkTable, xpathLink. If none is present the definition has no link, is
        // empty, and setDefinition stores null.
        if (associationFunction.getTableRefInverseSpec() != null) {
            link = (SncAssociationTableRefInverse)
                    associationFunction.getTableRefInverseSpec().createBeanAndInitializeIt(schemaCompiler);
            definition.setTableRefInverse ((SncAssociationTableRefInverse)link);
            definition.setMode("tableRefInverse");
        }
        if (associationFunction.getLinkTableSpec() != null) {
            link = (SncAssociationLinkTable)
                    associationFunction.getLinkTableSpec().createBeanAndInitializeIt(schemaCompiler);
            definition.setLinkTable ((SncAssociationLinkTable)link);
            definition.setMode("linkTable");
        }
        if (associationFunction.getXPathSpec() != null) {
            link = (SncAssociationXPathLink)
                    associationFunction.getXPathSpec().createBeanAndInitializeIt(schemaCompiler);
            definition.setXpathLink ((SncAssociationXPathLink)link);
            definition.setMode("xpathLink");
        }




        association.setDefinition(definition);

        // A non-empty schema location becomes a SchemaBean; when that bean has a non-empty
        // publication name, its module is cleared before the bean is attached to the link.
        if(link != null) {
            String schemaLocation = link.getSchemaLocation();
            if (StringUtils.isNotEmpty(schemaLocation)) {
                SchemaBean schemaBean =  SchemaBean.createSchemaBean(schemaLocation);
                if (StringUtils.isNotEmpty(schemaBean.getPublicationName())){
                    schemaBean.setModule(null);
                }
                link.setDataSetSchema(schemaBean);
            }
        }
        
        JavaBeanSpecification breadcrumbSpec = associationFunction.getBreadcrumbSpec();
        if(breadcrumbSpec !=null) {
            BreadcrumbProperties breadcrumbProperties = (BreadcrumbProperties) breadcrumbSpec.createBeanAndInitializeIt(schemaCompiler);
            if(breadcrumbProperties != null) {
                association.setBreadcrumb(breadcrumbProperties);
            }
        }
        // minOccurs, maxOccurs and the constraint share createFacetBeanFromValidationSpec; a null
        // result leaves the field untouched.
        if(associationFunction.getMinOccursSpec() != null) {
            FacetBean minOccurs = createFacetBeanFromValidationSpec(associationFunction.getMinOccursSpec(), schemaCompiler);
            if(minOccurs != null) {
                association.setMinOccurs(minOccurs);
            }
        }
        
        
        if(associationFunction.getMaxOccursSpec() != null) {
            FacetBean maxOccurs = createFacetBeanFromValidationSpec(associationFunction.getMaxOccursSpec(), schemaCompiler);
            if(maxOccurs != null) {
                association.setMaxOccurs(maxOccurs);
            }
        }
        
        
        // The filter message is built only when the nested checkOnAssociatedRecordCreation spec
        // exists and creates a bean; the predicate is stored either way.
        JavaBeanSpecification filterSpec = associationFunction.getFilterSpec();
        if(filterSpec != null) {
            association.setXPathFilter(filterSpec.getParameterStringValueOrNull("predicate"));    
            JavaBeanSpecification validationMessageSpec = filterSpec.getParameterJBSValueOrNull("checkOnAssociatedRecordCreation");
            if(validationMessageSpec != null) {
                FacetValidationSpec validationSpec = (FacetValidationSpec) validationMessageSpec.createBeanAndInitializeIt(schemaCompiler);
                if(validationSpec != null) {
                    UserMessageLocalized validationMessage = validationSpec.getValidationMessage();
                    ValidationMessageBean messageBean = ValidationMessageBean.createFromUserMessage(validationMessage);
                    association.setXPathFilterMessage(messageBean);
                }
                
            }
        }
        
        if(associationFunction.getConstraintPredicateSpec() != null) {
            FacetBean constraint = createFacetBeanFromValidationSpec(associationFunction.getConstraintPredicateSpec(), schemaCompiler);
            if(constraint != null) {
                association.setConstraintPredicate(constraint);
            }
        }
        
        
        // The record form spec is resolved through the procedure. A result without an OSD class is
        // dropped without any error. When the procedure ignores Java components, the type gets an
        // unsupported-feature error for recordForm instead of the form being set.
        AssociationRecordFormHolder recordFormHolder = associationFunction.getRecordFormHolder();
        if(recordFormHolder.getRecordFormSpec() != null) {
            JBSJavaBeanSpec jbs = aProcedure.getOrCreateBusinessRuleIfNeeded(recordFormHolder.getRecordFormSpec(), aContext);
            if(jbs.getOsdClass() != null) {
                if(aProcedure.ignoreJavaComponents()) {
                    aProcedure.addErrorForUnsupportedFeature(aType, "recordForm", true);
                } else {
                    association.setRecordForm(jbs);
                }
            }
        }

        return association;
    }




    /**
     * Returns null for a null spec or when no bean is created. Otherwise the value is copied, and
     * an error message is added only when the nested validation spec exists and creates a bean.
     * For example, a spec with value 0 and no validation returns a facet with value 0 and no
     * message.
     */
    private static FacetBean createFacetBeanFromValidationSpec(JavaBeanSpecification aSpec, CompilationContext schemaCompiler) {
        if(aSpec == null) {
            return null;
        }
        SncAssociationAbstractConstraintSpec bean = (SncAssociationAbstractConstraintSpec) aSpec.createBeanAndInitializeIt(schemaCompiler);
        if(bean == null) {
            return null;
        }

        FacetBean newFacetBean = new FacetBean();
        newFacetBean.setValue(bean.getValue());

        JavaBeanSpecification validation = bean.getValidation();
        if(validation == null) {
            return newFacetBean;
        }
        FacetValidationSpec validationSpec = (FacetValidationSpec) validation.createBeanAndInitializeIt(schemaCompiler);
        if(validationSpec == null) {
            return newFacetBean;
        }
        UserMessageLocalized validationMessage = validationSpec.getValidationMessage();
        ValidationMessageBean messageBean =ValidationMessageBean.createFromUserMessage(validationMessage);
        newFacetBean.setErrorMessage(messageBean);
        return newFacetBean;
    }



    public JBSJavaBeanSpec getRecordForm() {
        return recordForm;
    }

    public void setRecordForm(JBSJavaBeanSpec recordForm) {
        this.recordForm = recordForm;
    }



}
