package com.valbenia.dma.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TrimPolicy;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.scripting.ValidationRule;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.association.OsdAssociation;
import com.valbenia.dma.association.OsdAssociationDefinition;
import com.valbenia.dma.association.OsdAssociationHelper;
import com.valbenia.dma.beans.AutoIncrementBean;
import com.valbenia.dma.beans.BoundaryBean;
import com.valbenia.dma.beans.BoundaryDynamicBean;
import com.valbenia.dma.beans.EnumerationItemBean;
import com.valbenia.dma.beans.ExcludeSegmentBean;
import com.valbenia.dma.beans.ExcludeValueBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.FacetValidationPolicy;
import com.valbenia.dma.beans.HistoryBean;
import com.valbenia.dma.beans.InformationBean;
import com.valbenia.dma.beans.InheritanceBean;
import com.valbenia.dma.beans.OResourceBean;
import com.valbenia.dma.beans.ReplicationPropertiesBean;
import com.valbenia.dma.beans.SelectBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.linkedField.OsdLinkedField;
import com.valbenia.dma.paths.MetaModel_All._Root_Node;
import com.valbenia.dma.paths.MetaModel_All._Root_NodeRef;
import com.valbenia.dma.types.datasetName.DatasetSetBean;
import com.valbenia.dma.types.dataspaceKey.DataspaceSetBean;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Internal implementation of a Data Model Entity.
 * 
 * A Data Model Entity is either a Data Model Element or a Data Model Type.
 */

@EBXInternalAPI
public abstract class DmpEntity extends DmpRecord implements DataModelEntity {

    public static int flowState;

    public static String TYPE_ENTITY = "type";
    public static String ELEMENT_ENTITY = "element";

    protected DmpEntity(Path tablePath) {
        super(tablePath);
    }

    public void initNewContext() {
        // Clears the locally stored values listed below so that the inherited getters fall back to
        // the type. Some properties are not listed and keep their stored values: the node
        // category, default view, comparison and last-modification policies, linked field, table
        // constraints, excluded values, the osd length facets, the dataspace and dataset sets, and
        // the enumeration and path validation policies.
        setConversionErrorMessage(null);
        setDocumentation(null);
        setInformation(null);
        setEnumeration(null);
        setEnumerationValidationMessages(null);
        setFacetXsFractionDigit(null);
        setFacetXsLength(null);
        setFacetXsMaxLength(null);
        setFacetXsMinLength(null);
        setFacetXsPattern(null);
        setFacetXsMaxBoundary(null);
        setFacetXsMinBoundary(null);
        setFacetXsTotalDigit(null);
        setConstraint(null);
        setConstraintEnumeration(null);
        setConstraintNomenclature(null);
        setFacetOsdMaxBoundary(null);
        setFacetOsdMinBoundary(null);
        setTableRefBean(null);
        setFacetOsdExcludeSegment(null);
        setConstraintEnumerationPath(null);
        setConstraintEnumerationPathValidationMessages(null);
        setConstraintNomenclaturePath(null);
        setConstraintNomenclaturePathValidationMessages(null);
        setFacetOResource(null);
        setFacetOsdExcludeSegment(null);
        setValidationRules(null);
        setOsdAccess(null);
        setOsdAssociation(null);
        setAutoIncrement(null);
        setCheckNullInput(null);
        setOsdClass(null);
        setValueFunction(null);
        setOsdSelect(null);
        setTableProperties(null);
        setTriggers(null);
        setTransformer(null);
        setXsUnique(null);
        setUIBean(null);
        setOsdCategory(null);
        setUDACatalogPath(null);
        setINA(null);
        setOsdAssociation(null);
        setReplicationProperties(null);
        setHistory(null);
        setTrim(null);
        setDisableValidation(null);
    }

    public abstract String getUUID();

    //////////////////////////////////
    ///// UNIFIED ENTITY INFO  ///////
    //////////////////////////////////

    // --------------------- LABEL ---------------------

    /**
     * Get Documentation that contains localized desc
     * 
     * @return the Label or null
     */
    public final LabelDescription getDocumentation() {
        // Each plain getter reads only the value stored on this record. The matching getInherited
        // getter goes through getInheritedValue and falls back to the type when the local value is
        // unset.
        return (LabelDescription) this.mdpAdapter().get(_Root_Node._Documentation);
    }

    public final LabelDescription getInheritedDocumentation() {
        return (LabelDescription) this.getInheritedValue(_Root_Node._Documentation);
    }

    // ----------------- History  -----------------
    
    /** Get history */
    public final HistoryBean getHistory() {
        return (HistoryBean) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_History);
    }
  
    /** Get replication properties */
    public final ReplicationPropertiesBean getReplicationProperties() {
        return (ReplicationPropertiesBean) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_Replication);
    }
    
    /**
     * Get the node information bean.
     * 
     * @return the information bean, may be {@code null}
     */
    public final InformationBean getInformation() {
        return (InformationBean) this.mdpAdapter().get(_Root_Node._Information);
    }

    /**
     * Get Inherited Information
     * 
     * @return getInheritedInformation
     */
    public final InformationBean getInheritedInformation() {
        return (InformationBean) this.getInheritedValue(_Root_Node._Information);
    }

    /**
     * Get Conversion Error Message if a value cannot be extracted
     * 
     * @return the Xml String Value Space Conversion Error Message,
     * May return {@code null}.
     */
    public final Label getConversionErrorMessage() {
        return (Label) this.mdpAdapter().get(_Root_Node._ConversionErrorMessage);
    }

    // ------------- SCHEMA Node Category Info ---------------
    /**
     * Get the node category flag string.
     * 
     * @return the category, parseable by {@link CategoryTypeDefinition#parse}
     */
    public final String getNodeCategory() {
        // Returns the flag string stored by setNodeCategory. A null result means no category, and
        // isComplex, isSimple, isRoot and isOfCategory all answer false for it.
        return this.mdpAdapter().getString(_Root_NodeRef._NodeCategory);
    }

    // --------------- VALIDATION RULE INFO ---------------------

    /**
     * Get the list of validation rules for this node.
     * 
     * @return {@link List} of {@link ValidationRule}, 
     * may return {@code null}.
     */
    public final List<ValidationRule> getValidationRules() {
        return (List<ValidationRule>) this.mdpAdapter().get(_Root_NodeRef._ValidationRules);
    }

    // --------------- MDM Annotations ---------------------

    /** Get the Table Constraint List */
    public final List<JBSJavaBeanSpec> getConstraintsOnTable() {
        return (List<JBSJavaBeanSpec>) this.mdpAdapter().get(_Root_Node._ConstraintsAdvanced_OsdConstraintOnTable);
    }

    /** get inherited table constraints */
    public final List<JBSJavaBeanSpec> getInheritedConstraintsOnTable() {
        return (List<JBSJavaBeanSpec>) this.getInheritedValue(_Root_Node._ConstraintsAdvanced_OsdConstraintOnTable);
    }

    /** Get Default View Property */
    public final DefaultViewProperties getDefaultViewProperty() {
        return (DefaultViewProperties) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_DefaultView);
    }

    /** Get inherited Default View Property */
    public final DefaultViewProperties getInheritedDefaultViewProperty() {
        return (DefaultViewProperties) this.getInheritedValue(_Root_Node._PropertiesAdvanced_DefaultView);
    }

    /** Get Comparison Policy for that node */
    public final String getOsdComparison() {
        return (String) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdComparison);
    }

    /** Get Last Modification Policy for that node */
    public final String getOsdApplyLastModification() {
        return (String) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdApplyLastModification);
    }

    // ------------- SCHEMA SIMPLE Constraints Info ---------------
    /**
     * Get the xs:length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetXsLength() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsLength);
    }

    /**
     * Get inherited xs:length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetXsLength() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsLength);
    }

    /**
     * Get the xs:minLength facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetXsMinLength() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsMinLength);
    }

    /**
     * Get inherited xs:minLength facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetXsMinLength() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsMinLength);
    }

    /**
     * Get the xs:maxLength facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetXsMaxLength() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsMaxLength);
    }

    /**
     * Get inherited xs:maxLength facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetXsMaxLength() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsMaxLength);
    }

    /**
     * Get the xs:pattern facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetXsPattern() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsPattern);
    }

    /**
     * Get inherited xs:pattern facet.
     */
    public final FacetBean getInheritedFacetXsPattern() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsPattern);
    }

    /**
     * Get the xs:fractionDigits facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetXsFractionDigit() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsFractionDigit);
    }

    /**
     * Get inherited xs:fractionDigits facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetXsFractionDigit() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsFractionDigit);
    }

    /**
     * Get the xs:totalDigits facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetXsTotalDigit() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsTotalDigit);
    }

    /**
     * Get inherited xs:totalDigits facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetXsTotalDigit() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsTotalDigit);
    }

    /**
     * Get the xs:enumeration items.
     * 
     * @return {@link List} of {@link EnumerationItemBean}
     */
    public final List<EnumerationItemBean> getXsEnumeration() {
        return (List<EnumerationItemBean>) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsEnumeration);
    }

    public final ValidationMessageBean getXsEnumerationValidationMessages() {
        return (ValidationMessageBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsEnumerationValidationMessages);
    }

    public final FacetValidationPolicy getXsEnumerationValidation() {
        return (FacetValidationPolicy) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsEnumerationValidation);
    }

    /**
     * Inherited xs:enumeration items.
     */
    public final List<EnumerationItemBean> getInheritedXsEnumeration() {
        return (List<EnumerationItemBean>) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsEnumeration);
    }

    /**
    *Inherited Validation Messages bean
    *
    */
    public final ValidationMessageBean getInheritedXsEnumerationValidationMessages() {
        return (ValidationMessageBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsEnumerationValidationMessages);
    }    
    /**
     * Get the min boundary facet.
     * @return the boundary bean of bounds specifications,
     * may return {@code null}.
     */
    public final BoundaryBean getFacetXsMinBoundary() {
        return (BoundaryBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsMinConstants);
    }

    /**
     * Get inherited min boundary facet.
     * 
     * @return {@link BoundaryBean}
     */
    public final BoundaryBean getInheritedFacetXsMinBoundary() {
        return (BoundaryBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsMinConstants);
    }

    /**
     * Get the max boundary facet.
     * @return the boundary bean of bounds specifications,
     * may return {@code null}.
     */
    public final BoundaryBean getFacetXsMaxBoundary() {
        return (BoundaryBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsSimple_XsMaxConstants);
    }

    /**
     * Get inherited max boundary facet.
     * 
     * @return {@link BoundaryBean}
     */
    public final BoundaryBean getInheritedFacetXsMaxBoundary() {
        return (BoundaryBean) this.getInheritedValue(_Root_NodeRef._ConstraintsSimple_XsMaxConstants);
    }

    /**
     * Set the xs:length facet.
     * 
     * @param aBean
     */
    public final void setFacetXsLength(FacetBean  aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsSimple_XsLength);
    }

    /**
     * Set the xs:minLength facet.
     * 
     * @param aBean
     */
    public final void setFacetXsMinLength(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsSimple_XsMinLength);
    }

    /**
     * Set the xs:maxLength facet.
     * 
     * @param aBean
     */
    public final void setFacetXsMaxLength(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsSimple_XsMaxLength);
    }

    /**
     * Set the xs:pattern facet.
     * 
     * @param aBean
     */
    public final void setFacetXsPattern(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsSimple_XsPattern);
    }

    /**
     * Set the xs:fractionDigits facet.
     * 
     * @param aBean
     */
    public final void setFacetXsFractionDigit(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsSimple_XsFractionDigit);
    }

    /**
     * Set the xs:totalDigits facet.
     * 
     * @param aBean
     */
    public final void setFacetXsTotalDigit(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsSimple_XsTotalDigit);
    }

    /**
     * Set the xs:enumeration items.
     * 
     * @param anEnumeration
     */
    public final void setEnumeration(List<EnumerationItemBean> anEnumeration) {
        this.mdpAdapter().setValue(anEnumeration, _Root_NodeRef._ConstraintsSimple_XsEnumeration);
    }

    public final void setEnumerationValidationMessages(ValidationMessageBean anEnumerationValidationMessagesBean) {
        this.mdpAdapter().setValue(anEnumerationValidationMessagesBean, _Root_NodeRef._ConstraintsSimple_XsEnumerationValidationMessages);
    }

    public final void setEnumerationValidation(FacetValidationPolicy anEnumerationValidationBean) {
        this.mdpAdapter().setValue(anEnumerationValidationBean, _Root_NodeRef._ConstraintsSimple_XsEnumerationValidation);
    }
    
    /**
      * Set the min boundary facet.
      * @param aBoundary the new boundary bean of bounds specifications.
      */
    public final void setFacetXsMinBoundary(BoundaryBean aBoundary) {
        this.mdpAdapter().setValue(aBoundary, _Root_NodeRef._ConstraintsSimple_XsMinConstants);
    }

    /**
     * Set the max boundary facet.
     * 
     * @param aBoundary the new boundary bean of bounds specifications.
     */
    public final void setFacetXsMaxBoundary(BoundaryBean aBoundary) {
        this.mdpAdapter().setValue(aBoundary, _Root_NodeRef._ConstraintsSimple_XsMaxConstants);
    }

    /**
     * Get {@link TableRefBean}
     * 
     * @return {@link TableRefBean}
     */
    public final TableRefBean getTableRefBean() {
        return (TableRefBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdTableRef);
    }

    @Override
    public final boolean isForeignKey() {
        // Uses the inherited table reference, so an element whose type declares a reference is a
        // foreign key even without a local one.
        return getInheritedTableRefBean() != null;
    }

    /**
     * Get inherited {@link TableRefBean}
     * 
     * @return {@link TableRefBean}
     */
    public abstract TableRefBean getInheritedTableRefBean();

    /** is read only */
    @Override
    public final boolean isReadOnly() {
        // Checks run from local rules up to the parent chain. A node is read-only if it is
        // computed, has an inherited access of "R-", or is an association or selection node.
        // Otherwise it is read-only when any ancestor is, and a node with no parent is writable.
        if (isComputed())
            return true;

        // The inherited value is used, so an access set only on the type also applies here. Any
        // value other than "R-", including null, falls through to the next check.
        String inheritedOsdAccess = getInheritedOsdAccess();
        if ("R-".equals(inheritedOsdAccess)) {
            return true;
        }

        if (isAssociationNode())
            return true;

        if (isSelectionNode())
            return true;

        // Read-only spreads down the tree, because the parent's own answer already includes its
        // ancestors.
        final DmpEntity parent = getParentEntity();
        if (parent == null) {
            return false;
        }
        return parent.isReadOnly();
    }

    /**
     * Get parent entity
     * 
     * @return {@link DmpEntity}
     */
    protected abstract DmpEntity getParentEntity();

    //------------ MDM INTERNAL ACCESSOR --------------------------
    public final BoundaryDynamicBean getFacetOsdMinBoundary() {
        return (BoundaryDynamicBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic);
    }

    /**
     * Get inherited min dynamic boundary facet.
     * 
     * @return {@link BoundaryDynamicBean}
     */
    public final BoundaryDynamicBean getInheritedFacetOsdMinBoundary() {
        return (BoundaryDynamicBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic);
    }

    /**
     * Get the max dynamic boundary facet.
     * @return dynamic boundary bean of specifications,
     * may return {@code null}.
     */
    public final BoundaryDynamicBean getFacetOsdMaxBoundary() {
        return (BoundaryDynamicBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic);
    }

    /**
     * Get inherited max dynamic boundary facet.
     * 
     * @return {@link BoundaryDynamicBean}
     */
    public final BoundaryDynamicBean getInheritedFacetOsdMaxBoundary() {
        return (BoundaryDynamicBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic);
    }

    /**
     * Get the osd length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetOsdLength() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdLength);
    }

    /**
     * Get inherited osd length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetOsdLength() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdLength);
    }

    /**
     * Get the osd min length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetOsdMinLength() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdMinLength);
    }

    /**
     * Get inherited osd min length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetOsdMinLength() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdMinLength);
    }

    /**
     * Get the osd max length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getFacetOsdMaxLength() {
        return (FacetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdMaxLength);
    }

    /**
     * Get inherited osd max length facet.
     * 
     * @return {@link FacetBean}
     */
    public final FacetBean getInheritedFacetOsdMaxLength() {
        return (FacetBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdMaxLength);
    }

    /**
     * Get the excluded values.
     * 
     * @return {@link List} of {@link ExcludeValueBean}
     */
    public final List<ExcludeValueBean> getExcludedValues() {
        return (List<ExcludeValueBean>) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues);
    }

    /**
     * Get inherited excluded values.
     * 
     * @return {@link List} of {@link ExcludeValueBean}
     */
    public final List<ExcludeValueBean> getInheritedExcludedValues() {
        return (List<ExcludeValueBean>) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues);
    }

    /**
     * Get {@link ExcludeSegmentBean}
     * 
     * @return {@link ExcludeSegmentBean}
     */
    public final ExcludeSegmentBean getFacetOsdExcludeSegment() {
        return (ExcludeSegmentBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment);
    }

    /**
     * Get inherited {@link ExcludeSegmentBean}
     * 
     * @return {@link ExcludeSegmentBean}
     */
    public final ExcludeSegmentBean getInheritedFacetOsdExcludeSegment() {
        return (ExcludeSegmentBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment);
    }

    /**
     * Get osd constraints
     * @return a list of osd constraints
     */
    public final List<JBSJavaBeanSpec> getConstraints() {
        return  (List<JBSJavaBeanSpec>) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdConstraint);
    }

	/**
	 * Get the dataspace set constraint.
	 */
	public final DataspaceSetBean getDataspaceSet() {
		return (DataspaceSetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint);
	}

	/**
	 * Get the dataset set constraint.
	 */
	public final DatasetSetBean getDatasetSet() {
		return (DatasetSetBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint);
	}
    
    /**
     * Get Inherited osd constraints
     * @return a list of osd constraints
     */
    public final List<JBSJavaBeanSpec> getInheritedConstraints() {
        return (List<JBSJavaBeanSpec>) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdConstraint);
    }

    /**
     * Get Constraint from Enumeration
     */
    public final JBSJavaBeanSpec getConstraintEnumeration() {
        return (JBSJavaBeanSpec) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumeration);
    }

    public final JBSJavaBeanSpec getInheritedConstraintEnumeration() {
        return (JBSJavaBeanSpec) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumeration);
    }

    public final JBSJavaBeanSpec getConstraintNomenclature() {
        return (JBSJavaBeanSpec) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclature);
    }

    public final JBSJavaBeanSpec getInheritedConstraintNomenclature() {
        return (JBSJavaBeanSpec) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclature);
    }

    public final String getConstraintEnumerationPath() {
        return this.mdpAdapter().getString(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPath);
    }

    public final ValidationMessageBean getConstraintEnumerationPathValidationMessages() {
        return (ValidationMessageBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages);
    }

    public final FacetValidationPolicy getConstraintEnumerationPathValidation() {
        return (FacetValidationPolicy) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidation);
    }

    
    public final String getInheritedConstraintEnumerationPath() {
        return (String) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPath);
    }

    public final ValidationMessageBean getInheritedConstraintEnumerationPathValidationMessages() {
        return (ValidationMessageBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages);
    }

    public final String getConstraintNomenclaturePath() {
        return this.mdpAdapter().getString(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePath);
    }

    public final ValidationMessageBean getConstraintNomenclaturePathValidationMessages() {
        return (ValidationMessageBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages);
    }

    public final FacetValidationPolicy getConstraintNomenclaturePathValidation() {
        return (FacetValidationPolicy) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation);
    }

    public final String getInheritedConstraintNomenclaturePath() {
        return (String) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePath);
    }

    public final ValidationMessageBean getInheritedConstraintNomenclaturePathSeverity() {
        return (ValidationMessageBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages);
    }

    public final OResourceBean getFacetOResource() {
        return (OResourceBean) this.mdpAdapter().get(_Root_NodeRef._ConstraintsAdvanced_OsdResource);
    }
    
    public final OResourceBean getInheritedFacetOResource() {
      return (OResourceBean) this.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdResource);
    }  
    
    /**
     * @param tableRef
     */
    public final void setTableRefBean(TableRefBean tableRef) {
        this.mdpAdapter().setValue(tableRef, _Root_NodeRef._ConstraintsAdvanced_OsdTableRef);
    }

    /**
     * Set the min dynamic boundary facet.
     * 
     * @param aBean
     */
    public final void setFacetOsdMinBoundary(BoundaryDynamicBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdMinDynamic);
    }

    /**
     * Set the max dynamic boundary facet.
     * 
     * @param aBean
     */
    public final void setFacetOsdMaxBoundary(BoundaryDynamicBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdMaxDynamic);
    }

    /**
     * Set the osd length facet.
     * 
     * @param aBean
     */
    public final void setFacetOsdLength(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdLength);
    }

    /**
     * Set the osd min length facet.
     * 
     * @param aBean
     */
    public final void setFacetOsdMinLength(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdMinLength);
    }

    /**
     * Set the osd max length facet.
     * 
     * @param aBean
     */
    public final void setFacetOsdMaxLength(FacetBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdMaxLength);
    }

    /**
     * Set the excluded values.
     * 
     * @param aBean
     */
    public final void setExcludedValues(List<ExcludeValueBean> aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdExcludeValues);
    }

    /**
     * Set {@link ExcludeSegmentBean}
     * 
     * @param aBean
     */
    public final void setFacetOsdExcludeSegment(ExcludeSegmentBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdExcludeSegment);
    }

    /**
     * @param aDmpConstraints
     */
    public final void setConstraint(List<JBSJavaBeanSpec> aDmpConstraints) {
        this.mdpAdapter().setValue(aDmpConstraints, _Root_NodeRef._ConstraintsAdvanced_OsdConstraint);
    }

	/**
	 * @param aBean
	 */
	public final void setDataspaceSet(DataspaceSetBean aBean) {
		this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint);
	}

	/**
	 * @param aBean
	 */
	public final void setDatasetSet(DatasetSetBean aBean) {
		this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint);
	}

    /**
     * Set Constraint from Enumeration
     * @param aBean
     */
    public final void setConstraintEnumeration(JBSJavaBeanSpec aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumeration);
    }

    /**
     * Set Constraint from Nomenclature
     * @param aBean
     */
    public final void setConstraintNomenclature(JBSJavaBeanSpec aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclature);
    }

    public final void setConstraintEnumerationPath(String aPath) {
        this.mdpAdapter().setValue(aPath, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPath);
    }

    public final void setConstraintEnumerationPathValidationMessages(ValidationMessageBean aValidationMessagesPath) {
        this.mdpAdapter().setValue(aValidationMessagesPath, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages);
    }

    public final void setConstraintEnumerationPathValidation(FacetValidationPolicy aValidation) {
        this.mdpAdapter().setValue(aValidation, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumerationPathValidation);
    }
    
    public final void setConstraintNomenclaturePath(String aPath) {
        this.mdpAdapter().setValue(aPath, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePath);
    }

    public final void setConstraintNomenclaturePathValidationMessages(ValidationMessageBean aValidationMessages) {
        this.mdpAdapter().setValue(aValidationMessages, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages);
    }
    
    public final void setConstraintNomenclaturePathValidation(FacetValidationPolicy aValidation) {
        this.mdpAdapter().setValue(aValidation, _Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation);
    }

    /**
     * @param resource
     */
    public final void setFacetOResource(OResourceBean resource) {
        this.mdpAdapter().setValue(resource, _Root_NodeRef._ConstraintsAdvanced_OsdResource);
    }

    /**
     * Get check Null input.
     * @return check Null input flag, may be {@code null}
     */
    public final Boolean getCheckNullInput() {
        return (Boolean) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdCheckNullInput);
    }

    public final Boolean getDisableValidation() {
        return (Boolean) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdDisableValidation);
    }

    
    public final boolean isInheritedCheckNullInput() {
        final Object inheritedCheckNullInput = this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdCheckNullInput);
        // A value left unset on both the entity and its type reads as false.
        return inheritedCheckNullInput == null ? false : (Boolean) inheritedCheckNullInput;
    }

    /**
     * Get trim policy.
     * @return Whitespace preserve property.
     */
    public final String getOsdTrim() {
        return (String)this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdTrim);
    }
    
    /**
     * Get inherited trim policy.
     * @return Whitespace preserve property.
     */
    public final boolean isInheritedWhiteSpacePreserve() {
        final Object inheritedWhiteSpacePreserve = this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdTrim);
        // A value left unset on both the entity and its type reads as false.
        return inheritedWhiteSpacePreserve == null ? false : TrimPolicy.DISABLE.getValue().equals(inheritedWhiteSpacePreserve);
    }

    /**
     * Get isAutoIncrement.
     */
    public final boolean isAutoIncrement() {
        // Uses the inherited bean, so an auto increment declared on the type also applies to the
        // element.
        return getInheritedAutoIncrement() != null;
    }
    
    /**
     * Get TableBean
     * 
     * @return TableBean
     */
    public final TableBean getTableProperties() {
        return (TableBean) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdTable);
    }

   
    /**
    *
    * @return TableBean
    */
       public final TableBean getInheritedTableProperties() {
           return (TableBean) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdTable);
       }

    /**
     * Get value function
     * @return a function
     */
    public final JBSJavaBeanSpec getValueFunction() {
        return (JBSJavaBeanSpec) this.mdpAdapter().get(_Root_NodeRef._PropertiesAdvanced_OsdFunction);
    }

    /**
    *Get value function
    * @return a function
    */
   public final JBSJavaBeanSpec getInheritedValueFunction() {
       return (JBSJavaBeanSpec) this.getInheritedValue(_Root_NodeRef._PropertiesAdvanced_OsdFunction);
   }
    
    /**
     * Get auto increment bean.
     * @return a auto increment configuration.
     */
    public final AutoIncrementBean getAutoIncrement() {
        return (AutoIncrementBean) this.mdpAdapter().get(_Root_NodeRef._PropertiesAdvanced_OsdAutoIncrement);
    }
    
    /**
    * Get inherited auto increment bean.
    * @return a auto increment configuration.
    */
   public final AutoIncrementBean getInheritedAutoIncrement() {
       return (AutoIncrementBean) this.getInheritedValue(_Root_NodeRef._PropertiesAdvanced_OsdAutoIncrement);
   }
    
    /**
     * Get selection bean
     */
    public final SelectBean getOsdSelect() {
        return (SelectBean) this.mdpAdapter().get(_Root_NodeRef._PropertiesAdvanced_OsdSelect);
    }
    
    /**
     * Get inherited selection bean
     */
    public final SelectBean getInheritedOsdSelect() {
        return (SelectBean) this.getInheritedValue(_Root_NodeRef._PropertiesAdvanced_OsdSelect);
    }
    
	/** Get linked field bean */
	public final OsdLinkedField getInheritedOsdLinkedField() {
		return (OsdLinkedField) getInheritedValue(_Root_NodeRef._PropertiesAdvanced_OsdLinkedField);
	}

	/**
	 * Get association bean
	 * 
	 * @return Association Bean
	 */
	public final OsdAssociation getInheritedOsdAssociation() {
		return (OsdAssociation) getInheritedValue(_Root_NodeRef._PropertiesAdvanced_OsdAssociation);
	}

    public final OsdAssociationDefinition getInheritedOsdAssociationDefinition() {
        // The definition comes from OsdAssociationHelper, not from getInheritedValue.
        return OsdAssociationHelper.getInheritedAssociationDefinition(this);        
    }

    /** Get Inheritance Spec Bean */
    public final InheritanceBean getINA() {
        return (InheritanceBean) this.mdpAdapter().get(_Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec);
    }

    public final InheritanceBean getInheritedINA() {
        return (InheritanceBean) this.getInheritedValue(_Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec);
    }

    /** Get Uniqueness Constraints */
    public final List<UniquenessBean> getXsUnique() {
        return (List<UniquenessBean>) this.mdpAdapter().get(_Root_NodeRef._PropertiesAdvanced_XsUnique);
    }

    /** Get the java class spec */
    public final JBSJavaBeanSpec getOsdClass() {
        return (JBSJavaBeanSpec) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdClass);
    }

    /** Get Inherited java class */
    public final JBSJavaBeanSpec getInheritedOsdClass() {
        return (JBSJavaBeanSpec) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdClass);
    }

    /** Get the uibean */
    public final JBSJavaBeanSpec getUIBean() {
        return (JBSJavaBeanSpec) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdUiBean);
    }

    /** Get inherited uibean */
    public final JBSJavaBeanSpec getInheritedUIBean() {
        return (JBSJavaBeanSpec) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdUiBean);
    }

    /** Get trigger */
    public final List<JBSJavaBeanSpec> getTriggers() {
        return (List<JBSJavaBeanSpec>) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdTrigger);
    }

    /** Get trigger */
    public final List<JBSJavaBeanSpec> getInheritedTriggers() {
        return (List<JBSJavaBeanSpec>) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdTrigger);
    }

    
	/**
	 * Get the transformer
	 */
	public final JBSJavaBeanSpec getTransformer() {
		return (JBSJavaBeanSpec) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdTransform);
	}
	
	/**
	 * Get the inherited transformer
	 */
	public final JBSJavaBeanSpec getInheritedTransformer() {
		return (JBSJavaBeanSpec) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdTransform);
	}

    /**
     * Get access property
     * @return the access property
     */
    @Override
    public final String getOsdAccess() {
        // The access is read as a string. getInheritedOsdAccess is the form that isReadOnly uses.
        return this.mdpAdapter().getString(_Root_Node._PropertiesAdvanced_OsdAccess);
    }

    /**
     * Get inherited access property
     * @return the access property
     */
    public final String getInheritedOsdAccess() {
        return (String) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdAccess);
    }

    public final String getOsdCategory() {
        return this.mdpAdapter().getString(_Root_Node._PropertiesAdvanced_OsdCategory);
    }

    public final String getInheritedOsdCategory() {
        return (String) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdCategory);
    }

    public final String getUDACatalogPath() {
        return this.mdpAdapter().getString(_Root_Node._PropertiesAdvanced_OsdUDACatalogPath);
    }

    public final String getInheritedUDACatalogPath() {
        return (String) this.getInheritedValue(_Root_Node._PropertiesAdvanced_OsdUDACatalogPath);
    }

    /**
     * Get the value of a property from the type of this entity
     * (the base type for a type, the declared type for an element).
     * @param pathToValue {@link Path} entity property
     * @return any value, or {@code null} if there is no internal type to inherit from
     */
    public final Object getValueFromType(Path pathToValue) {
        // For a type, the base type's inherited value is read, so a value stored further up the
        // base chain is reached too. A missing, non-internal or built-in base type gives null.
        if (this.isType()) {
            final DataModelType dmT = this.toType().getBaseType();
           
            if (dmT == null) {
                // not a sub type, don't inherit properties.
                return null;
            } else if (!dmT.isInternal()) {
                // type binding, don't inherit properties.
                return null;
            } else if (dmT.isBuiltInType()) {
                // type binding / built in type, don't inherit properties.
                return null;
            } else {              
                // internal
                return ((DmpType) dmT).getInheritedValue(pathToValue);
            }
        }

        // element
        final DataModelType t = this.toElement().getType();
        
        // Each case here returns null. The cast below is reached only for an internal type that is
        // not built in.
        if (t == null)
            return null; // nothing to inherit
        else if (t.isBuiltInType())
            return null; // nothing to inherit, there is no MDM node here
        else if(!t.isInternal())
        	return null; // types binding, don't inherit properties.
        {
            // For an element, the type's getInheritedValue is used, so an element also sees what
            // its type takes from that type's base type.
            final DmpType aType = (DmpType) t;
            return aType.getInheritedValue(pathToValue);
        }
    }

    /**
     * Get the value of a property of this entity.
     * If the value is not set (or is an empty list or string), it is taken from the type of this entity.
     * @param pathToValue {@link Path} entity property
     * @return any value
     */
    public final Object getInheritedValue(Path pathToValue) {
        // Only this record's own value is checked first. An empty list and an empty string count
        // as unset, so setting a list to empty still lets the type's value show through. Any other
        // non-null value, including Boolean false, is returned as is and hides the type's value.
        // Example: a local list [] with a type list [a] gives [a], and a local string "x" gives
        // "x".
        final Object value = this.mdpAdapter().get(pathToValue);
        if (value != null) {
            if (value instanceof java.util.List<?>) {
                boolean notNullOrEmpty = !((java.util.List) value).isEmpty();
                if (notNullOrEmpty) {
                    return value;
                }
            }
            else if (value instanceof String) {
                boolean notEmpty = !StringUtils.isEmpty((String) value);
                if (notEmpty) {
                    return value;
                }
            }
            else {
                return value;
            }
        }
        // Reached when the local value is null, an empty list or an empty string. The result is
        // still null when the type has nothing to give.
        return getValueFromType(pathToValue);
    }

    @Override
    public final boolean isInternal() {
        // Always true and final. getValueFromType and isSameAs rely on this to cast an internal
        // entity to a Dmp class.
        return true;
    }

    // --------------------- SETTER ---------------------

    /**
     * Set the Documentation
     * @param aDocumentationBean the new {@link LabelDescription}
     */
    public final void setDocumentation(LabelDescription aDocumentationBean) {
        this.mdpAdapter().setValue(aDocumentationBean, _Root_Node._Documentation);
    }

    /**
     * Set {@link CategoryTypeDefinition}
     * 
     * @param aCategory
     */
    public final void setNodeCategory(CategoryTypeDefinition aCategory) {
        // The category is stored as its flag string, the form that getNodeCategory returns and
        // CategoryTypeDefinition.parse reads back. aCategory must not be null.
        this.mdpAdapter().setValue(aCategory.getFlagString(), _Root_Node._NodeCategory);
    }

    /**
     * Set history
     * @param aHistoryBean The history bean
     */
    public final void setHistory(HistoryBean aHistoryBean) {
        this.mdpAdapter().setValue(aHistoryBean, _Root_Node._PropertiesAdvanced_History);
    }
    
    /**
     * Set the replication property bean
     * @param aReplicationBean
     */
    public final void setReplicationProperties(ReplicationPropertiesBean aReplicationBean) {
        this.mdpAdapter().setValue(aReplicationBean, _Root_Node._PropertiesAdvanced_Replication);
    }
    
    /**
     * Set the Node Information Bean
     * @param anInformation
     */
    public final void setInformation(InformationBean anInformation) {
        this.mdpAdapter().setValue(anInformation, _Root_Node._Information);
    }

    /**
     * Set Conversion Error Message
     * 
     * @param aConversionErrorMessageBean The new Error Message
     */
    public final void setConversionErrorMessage(Label aConversionErrorMessageBean) {
        this.mdpAdapter().setValue(aConversionErrorMessageBean, _Root_Node._ConversionErrorMessage);
    }

    // --------------------- VALIDATION ---------------------

    /**
     * Set the list of validation rules for this node.
     * 
     * @param aValidationRules
     * @see _Root_NodeRef#_ValidationRules
     */
    public final void setValidationRules(List<ValidationRule> aValidationRules) {
        this.mdpAdapter().setValue(aValidationRules, _Root_NodeRef._ValidationRules);
    }

    // --------------------- CONSTRAINT  ---------------------
    /**
     * Set {@link JBSJavaBeanSpec} list to honor constraint on a Table
     * @param aTableBeanList
     */
    public final void setConstraintOnTable(List<JBSJavaBeanSpec> aTableBeanList) {
        this.mdpAdapter().setValue(aTableBeanList, _Root_Node._ConstraintsAdvanced_OsdConstraintOnTable);
    }

    /**
     * Set check Null Input
     * @param aCheckNullInputBean
     */
    public final void setCheckNullInput(Boolean aCheckNullInputBean) {
        this.mdpAdapter().setValue(aCheckNullInputBean, _Root_Node._PropertiesAdvanced_OsdCheckNullInput);
    }
    
    public final void setDisableValidation(Boolean aDisableValidationBean) {
        this.mdpAdapter().setValue(aDisableValidationBean, _Root_Node._PropertiesAdvanced_OsdDisableValidation);
    }

    /**
     * Set trim policy
     * @param aPolicy trim policy, may be {@code null}.
     */
    public final void setTrim(TrimPolicy aPolicy) {
    		// A null policy stores null, which clears the local value so the inherited lookup
    		// falls back to the type. Otherwise the policy's string value is stored, which is what
    		// getOsdTrim returns.
    		String trimValue = null;
    		if (aPolicy!=null){
    			trimValue = aPolicy.getValue();
    		}
        this.mdpAdapter().setValue(trimValue, _Root_Node._PropertiesAdvanced_OsdTrim);
    }

    /**
     * Set {@link TableBean} to declare the table properties
     * 
     * @param aTableBean to set
     * @see TableBean
     */
    public final void setTableProperties(TableBean aTableBean) {
        this.mdpAdapter().setValue(aTableBean, _Root_Node._PropertiesAdvanced_OsdTable);
    }

    /**
     * Set the list of uniqueness constraints for this node. May be {@code null}.
     * @param uniquenessConstraints
     */
    public final void setXsUnique(List<UniquenessBean> uniquenessConstraints) {
        this.mdpAdapter().setValue(uniquenessConstraints, _Root_NodeRef._PropertiesAdvanced_XsUnique);
    }

    /**
     * Set the java class spec
     * @param aOsdClass
     */
    public final void setOsdClass(JBSJavaBeanSpec aOsdClass) {
        this.mdpAdapter().setValue(aOsdClass, _Root_Node._PropertiesAdvanced_OsdClass);
    }

    /**
     * Set the UI bean for this node
     * @param uibean
     */
    public final void setUIBean(JBSJavaBeanSpec uibean) {
        this.mdpAdapter().setValue(uibean, _Root_Node._PropertiesAdvanced_OsdUiBean);
    }

    /**
    * Set the trigger for this node
    * @param trigger
    */
    public final void setTriggers(List<JBSJavaBeanSpec> trigger) {
        this.mdpAdapter().setValue(trigger, _Root_Node._PropertiesAdvanced_OsdTrigger);
    }

    /**
     * Set the transformer for this node.
     * @param aTransformer The new transformer.
     */
    public final void setTransformer(JBSJavaBeanSpec aTransformer) {
        this.mdpAdapter().setValue(aTransformer, _Root_Node._PropertiesAdvanced_OsdTransform);
    }

    /**
     * Set access property
     * @param anAccess to set
     */
    public final void setOsdAccess(String anAccess) {
        this.mdpAdapter().setValue(anAccess, _Root_Node._PropertiesAdvanced_OsdAccess);
    }

    public final void setOsdCategory(String aCategory) {
        this.mdpAdapter().setValue(aCategory, _Root_Node._PropertiesAdvanced_OsdCategory);
    }

    public final void setUDACatalogPath(String aUDACatalogPath) {
        this.mdpAdapter().setValue(aUDACatalogPath, _Root_Node._PropertiesAdvanced_OsdUDACatalogPath);
    }

    /**
     * Set the Default View property.
     * 
     * @param aDefaultViewProperties The new DefaultView property.
     */
    public final void setDefaultViewProperty(DefaultViewProperties aDefaultViewProperties) {
        this.mdpAdapter().setValue(aDefaultViewProperties, _Root_Node._PropertiesAdvanced_DefaultView);
    }

    /**
     * Set the comparison property.
     * @param aComparisonBean The new Comparison property.
     */
    public final void setOsdComparison(String aComparisonBean) {
        this.mdpAdapter().setValue(aComparisonBean, _Root_Node._PropertiesAdvanced_OsdComparison);
    }

    public final void setOsdApplyLastModification(String aValue) {
        this.mdpAdapter().setValue(aValue, _Root_NodeRef._PropertiesAdvanced_OsdApplyLastModification);
    }

    /**
     * Set value Function
     * @param aBean
     */
    public final void setValueFunction(JBSJavaBeanSpec aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._PropertiesAdvanced_OsdFunction);
    }
    
    /**
     * Set OSD auto increment.
     * @param aBean
     */
    public final void setAutoIncrement(AutoIncrementBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._PropertiesAdvanced_OsdAutoIncrement);
    }
    
    /**
     * Set selection bean
     * @param aBean
     */
    public final void setOsdSelect(SelectBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._PropertiesAdvanced_OsdSelect);
    }
              
    /**
     * Set inheritance spec bean
     * @param aBean {@link InheritanceBean}
     */
    public final void setINA(InheritanceBean aBean) {
        this.mdpAdapter().setValue(aBean, _Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec);
    }

    /**
     * Return if an entity might be of Type.
     */
    @Override
    public  boolean isType() {
        // Subclasses override this to return true. toType, getValueFromType, getLabelOrName and
        // getLabelOrNull all branch on it.
        return false;
    }

    /**
     * Return if an entity might be of Element.
     */
    public  boolean isElement() {
        return false;
    }

    /**
    * Get schema info
    * 
    * @param aTypeName {@link SchemaTypeName}
    * @return true if type is the same
    */
    public abstract boolean isOfType(SchemaTypeName aTypeName);

    /**
     * Get the schema type name
     * @return the {@link SchemaTypeName}
     */
    @Override
    public abstract SchemaTypeName getSchemaTypeName();

    /**
    * Parse a string value according to the reference XML type of the node
    * according to his Schema Type Name.
    * 
    * @param XMLValue		String according to the reference XML type of the node.
    */
    public final Object parseXMLValue(String XMLValue) {
        // With no schema type name there is nothing to parse against, so null is returned without
        // looking at XMLValue. Otherwise XsFormats parses the string against that type name.
        Object typedValue = null;
        final SchemaTypeName typeName = this.getSchemaTypeName();
        
        if (typeName == null) {
            return typedValue;
        }
        return XsFormats.SINGLETON.parseString(XMLValue, typeName);
    }

    /**
     * Get the boolean of the table property.
     * @return A flag which indicates that the node has the table property on.
     */
    @Override
    public abstract boolean isTable();

    /**
     * Get the boolean that indicates if the requested node is a table whith replication property
     * @return A flag which indicates that the node has the replication property on.
     */
    public abstract boolean isReplicatedTable();
    
    /**
     * Get the boolean that indicates if the requested node is a table whith Historization property
     * @return A flag which indicates that the node has the Historization property on.
     */
    public abstract boolean isHistorizedTable();

    @Override
    public final List<String> getPrimaryKeyDefinition() {
        // Root elements can have a primary key define in the properties
        final TableBean tableProperties = getInheritedTableProperties();
        // Table properties, local or inherited from the type, take priority, and their key list is
        // returned as is.
        if (tableProperties != null) {
            return tableProperties.getPrimaryKeys();
        }

        // If not, we interpolate it from the type
        final DataModelType aType = getType();
        // Without table properties, only a named type that is not internal is asked for its keys.
        // A missing, anonymous or internal type gives an empty immutable list.
        if (aType == null) {
            return Collections.<String> emptyList();
        }
        if (!aType.isNamedType()) {
            return Collections.<String> emptyList();
        }
        // An internal type contributes no key definition here, so only table properties can give
        // an internal type a primary key.
        if (aType.isInternal()) {
            return Collections.<String> emptyList();
        }
        return aType.getPrimaryKeyDefinition();
    }
    
    /**
    * Return {@code true} if any descendant of this node is a table.
    */
   @Override
   public final boolean hasTableDescendent() {
      // Only the descendants are tested, not this node. The search is depth first and stops at the
      // first table. A child that is a table is not searched further, and a null child list means
      // no table below.
      final List<? extends DataModelElement> children = getChildren();
      if (children == null) {
         return false;
      }
    
      for (final DataModelEntity child : children) {
         if (child.isTable()) {
             return true;
         } else if (child.hasTableDescendent()) {
             return true;
         }
      }
      return false;
   }
   
   public abstract boolean isSubTypeString();
   
   
   /**
    * All four facet checks must pass. The first failure returns false and the rest are not
    * evaluated. Only length, max length, total digits and fraction digits are checked here.
    */
   @Override
   public final boolean hasValidStructuralConstraintsForMappedTables() {
       // schema facets.
       if(!isFacetLengthValidForMappedTables())
           return false;
       if(!isFacetMaxLengthValidForMappedTables())
           return false;
       if(!isFacetTotalDigitsValidForMappedTables())
           return false;
       if(!isFacetFractionDigitsValidForMappedTables())
           return false;
       
       return true;
    }
   
   /**
    * Return this entity as a dmp type; throws {@link IllegalStateException} if it is not a type.*/
   public final DmpType toType() {
       // isType is false in this class and true only where a subclass overrides it, so this check
       // guards the cast below.
       if (!this.isType())
           throw new IllegalStateException();
       return (DmpType) this;
   }

   /**
    * Return this entity as a dmp element; throws {@link IllegalStateException} if it is not an element.*/
    public final DmpElement toElement() {
        // isElement is false in this class and true only where a subclass overrides it, so this
        // check guards the cast below.
        if (!this.isElement())
            throw new IllegalStateException();
        return (DmpElement) this;
    }
   
    /** Return if this entity is complex.
     * @return {@code true} if this node is complex and has a category.
     * @see #getNodeCategory()*/
    @Override
    public final boolean isComplex() {
        // A missing category makes the node neither complex nor simple, so both can be false at
        // once. Any parsed category other than simple counts as complex, root included.
        final String category = getNodeCategory();
        if (category == null)
            return false;                
        // The flag string is parsed again on every call, and nothing is cached.
        return !CategoryTypeDefinition.parse(category).equals(CategoryTypeDefinition.CATEGORY_SIMPLE);
    }
    
    /**Return if this entity is simple.
     * @return {@code true} if this node is simple and has a category.
     * @see #getNodeCategory()*/
    @Override
    public final boolean isSimple() {
        // A missing category gives false here as well as in isComplex.
        final String category = getNodeCategory();
        if (category == null)
            return false;                
        if(CategoryTypeDefinition.parse(category).equals(CategoryTypeDefinition.CATEGORY_SIMPLE)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return if this entity is root.
     * @return {@code true} if this node is a root and has a category, {@code false} on the contrary.
     * @see #getNodeCategory()
     */
    public final boolean isRoot() {
        // A missing category is never root.
        final String category = getNodeCategory();
        
        if (category == null) {
            return false;
        }
        
        if (CategoryTypeDefinition.parse(category).equals(CategoryTypeDefinition.CATEGORY_ROOT)) {
            return true;
        }
        
        return false;
    }

    /**
     * Get label or name.
     * @param aLocale
     * @return the label, or the type or element name if there is no label
     */
    @Override
    public final String getLabelOrName(Locale aLocale) {

        // label or null
        final String typeLabel = getLabelOrNull(aLocale);

        // An empty label counts as missing, so the name is used instead.
        if (!StringUtils.isEmpty(typeLabel)) {
            return typeLabel;
        }

        // no label, so we send the type or element name
        if (this.isType()) {
            // An entity that is neither a type nor an element reaches toElement, which throws
            // IllegalStateException.
            return this.toType().getTypeName();
        } else {
            return this.toElement().getElementName();
        }
    }

    /**
     * Get label or null
     * @param aLocale
     * @return the label, may be {@code null}
     */
    public final String getLabelOrNull(Locale aLocale) {

        // fallback for built-in type
        if (this.isType()) {

            // A built-in type takes its label from getBuiltInTypeLabel and never from stored
            // documentation.
            final DmpType dmpType = this.toType();
            if (dmpType.isBuiltInType()) {
                return dmpType.getBuiltInTypeLabel(aLocale);
            }
        }
        // Only this entity's own documentation is read, not the inherited one. An entity with no
        // documentation of its own gets null, even if its type has a label.
        final LabelDescription doc = this.getDocumentation();
        if (doc == null) {
            return null;
        }
        final LabelDescriptionForLocale trans = doc.getLocalizedDocumentation(aLocale);
        // A missing translation for aLocale gives null rather than another locale's label.
        if (trans == null) {
            return null;
        }
        return trans.getLabel();
    }

    /**
     * Get description or null
     * @param aLocale
     * @return the description, may be {@code null}
     */
    public final String getDescriptionOrNull(Locale aLocale) {

        // Unlike getLabelOrNull, there is no built-in type branch, so the description comes only
        // from this entity's own documentation.
        final LabelDescription doc = this.getDocumentation();
        if (doc == null) {
            return null;
        }
        final LabelDescriptionForLocale trans = doc.getLocalizedDocumentation(aLocale);
        if (trans == null) {
            return null;
        }
        return trans.getDescription();
    }

    /**
     * Get type
     * @return {@link DataModelType}
     */
    public abstract DataModelType getType();

    public abstract boolean isUnderTable();
    
    public abstract boolean isInMappedTable();
    
    public final boolean isOfCategory(CategoryTypeDefinition aCategory) {
        // A missing category never matches, whatever aCategory is.
        final String category = getNodeCategory();
        if (category == null)
            return false;                
        if(CategoryTypeDefinition.parse(category).equals(aCategory)){
            return true;
        } else {
            return false;
        }
    }

    /** Return all descendants of this entity, each child followed by its own descendants.*/
    @Override
    public List<DataModelEntity> getAllDescendants() {
        // Pre-order: each child is followed by all of its descendants before the next child.
        // Example: children a, with children b and c, and d give [a, b, c, d].
        List<DataModelEntity> result = new ArrayList<>();

        final List<? extends DataModelElement> children = this.getChildren();
        for (Iterator<? extends DataModelElement> it = children.iterator(); it.hasNext();) {
            final DataModelEntity dPojo = it.next();
            result.add(dPojo);
            result.addAll(dPojo.getAllDescendants());
        }
        return result;
    }

    /** Return the paths of all descendants of this entity.
     * @param aPrefix prefix added to each path, may be {@code null}.*/
    public final List<Path> getAllDescendantsPath(Path aPrefix) {

        List<Path> result = new ArrayList<>();

        // each descendants should themselves add their children
        final List<? extends DataModelElement> children = getChildren();

        // for each child, we add its path, then the paths of its descendants using it as a prefix
        for (DataModelElement aNode:children) {

            // Each child's name is parsed as a Path and appended to the prefix. The result then
            // becomes the prefix for that child's own descendants. Example: prefix p, with a child
            // a that has a child b, gives [p then a, p then a then b]. With a null prefix the
            // first path is just a.
            Path currentNode = Path.parse(aNode.getName());
            if (aPrefix != null) {
                currentNode = aPrefix.add(currentNode);
            }
            result.add(currentNode);
            result.addAll(aNode.getAllDescendantsPath(currentNode));
        }
        return result;

    }
    /**
     * Return {@code true} if otherEntity assigned type is compatible,
     * Two node are compatible if
     * <ul>
     * <li>The name of their type is equals.</li>
     * <li>Or if their underlying Xml-Schema type name are equals.</li>
     * </ul>
     */
    @Override
    public final boolean isCompatibleWith(DataModelEntity other) {
        // Null is never compatible.
        if(other == null)
            return false;
        
        // Try with type
        {
            // When other is a type, this entity's assigned type is compared with it first. If this
            // entity has no assigned type, the answer is false at once and the schema type names
            // are never compared.
            if(other.isType()) {
                DataModelType t = getType();
                if(t == null)
                    return false;
                // When isSameType reports false, the schema type names below still get a chance to
                // match.
                if(t.isSameType((DataModelType) other))
                    return true;
            }    
        }
            
        // Try with XsTypeName    
        SchemaTypeName ourProposedNodeTypeName = this.getSchemaTypeName();
        // The fallback is equal schema type names. A null name on this side is never compatible,
        // and a null name on the other side fails the equals.
        if(ourProposedNodeTypeName == null)
            return false;
        else
            return ourProposedNodeTypeName.equals(other.getSchemaTypeName());    
    }

    /**
     * True when isOfType reports any of the seven types below. The checks stop at the first match.
     */
    public final boolean isStringOrSubTypeString() {
        // String family
        if (this.isOfType(SchemaTypeName.XS_STRING)) {
            return true;
        }
        if (this.isOfType(SchemaTypeName.OSD_STRING_HTML)) {
            return true;
        }
        if (this.isOfType(SchemaTypeName.OSD_EMAIL)) {
            return true;
        }
        if (this.isOfType(SchemaTypeName.OSD_RESOURCE)) {
            return true;
        }
        if (this.isOfType(SchemaTypeName.OSD_TEXT)) {
            return true;
        }
        if (this.isOfType(SchemaTypeName.XS_NAME)) {
            return true;
        }
        if (this.isOfType(SchemaTypeName.XS_ANY_URI)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSelectionNode() {
        // Uses the inherited bean, so a selection declared on the type also makes this a selection
        // node, and isReadOnly then returns true.
        return this.getInheritedOsdSelect() != null;
    }

    @Override
    public final boolean isAssociationNode() {
        // Either an inherited association bean or an association definition makes the node an
        // association, and either one also makes it read-only through isReadOnly.
        return getInheritedOsdAssociation() != null || getInheritedOsdAssociationDefinition() != null;
    }
    
    @Override
    public final boolean isLinkedNode() {
		return getInheritedOsdLinkedField() != null;
    }
    
    /** Return {@code true} if this entity is the same, may return {@code false} on the contrary.*/
    @Override
    public final boolean isSameAs(DataModelEntity other) {
        // Sameness means the backing records are equal. A non-internal entity is never the same.
        if(other == null) return false;
        if(!other.isInternal()) return false;
        final Adaptation myRecord = this.getRecord();
        if(myRecord == null) return false;
        // The cast relies on isInternal being true only for a DmpEntity. With no record on this
        // side, the answer is false even when other is this very object.
        return myRecord.equals(((DmpEntity)other).getRecord());
    }
    
    public final void setOsdLinkedField(OsdLinkedField aBean) {
		this.mdpAdapter().setValue(aBean, _Root_Node._PropertiesAdvanced_OsdLinkedField);
	}
    
    public final OsdLinkedField getOsdLinkedField() {
		return (OsdLinkedField) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdLinkedField);
    }
    
    public final OsdAssociation getOsdAssociation() {
    	return (OsdAssociation) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdAssociation);
    }

    public final OsdAssociationDefinition getOsdAssociationDefinition() {
        return (OsdAssociationDefinition) this.mdpAdapter().get(_Root_Node._PropertiesAdvanced_OsdAssociation_Definition);
    }

    /**
	 * Set association bean
	 * 
	 * @param aBean
	 */
    public final void setOsdAssociation(OsdAssociation aBean) {
        this.mdpAdapter().setValue(aBean, _Root_Node._PropertiesAdvanced_OsdAssociation);
    }

}
