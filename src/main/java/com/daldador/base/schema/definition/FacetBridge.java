/*
 * Static entry points that let other packages reach facet internals. Most methods pass their
 * arguments straight to RtcFacetBridge and return its result. Others cast a SchemaFacet to
 * RtcFacet or RtcFacetGeneric, or reach members of definition facets such as the protected
 * getDomName and the FacetOnTableReference setters. No state is kept, so calls can come in any
 * order. Every cast assumes the caller passes that runtime implementation, and any other
 * SchemaFacet raises ClassCastException.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnList;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnTable;
import com.valbenia.cce.validation.constraint.RtcTableRefDisplayDefaultImpl;
import com.valbenia.cce.validation.constraint.RtcTableRefXPathFilter;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetOResource;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.UILabelRenderers;

import java.util.List;
import java.util.Locale;

/**
 * Bridge to be able to access methods that would have prohibited restricted visibility if implemented in the RtcFacet
 * classes.
 */
@EBXInternalAPI
public final class FacetBridge {

	/**
	 * Sets the length bound and then the associated type on a new max-length facet; the Integer
	 * bound is passed through unchanged, null included.
	 */
	public static FacetMaxLength createFacetMaxLength(Type aType, Integer aBound) {
		FacetMaxLength facet = new FacetMaxLength();
		facet.setLengthBound(aBound);
		facet.setAssociatedType(aType);
		return facet;
	}

	public static Request getRequestMatchingUserInput(
			TNode aNode,
			String aUserInput,
			ValueContext aContext,
			DisplayPolicyImpl aDisplayPolicy,
			SessionImpl aSession) {
		// Delegates to the runtime bridge; unlike getRequestMatchingExactUserInput, it also passes
		// the session.
		return RtcFacetBridge.getRequestMatchingUserInput(aNode, aUserInput, aContext, aDisplayPolicy, aSession);
	}

	public static Request getRequestMatchingExactUserInput(
			TNode aNode,
			String aUserInput,
			ValueContext aContext,
			DisplayPolicyImpl aDisplayPolicy) {
		return RtcFacetBridge.getRequestMatchingExactUserInput(aNode, aUserInput, aContext, aDisplayPolicy);
	}

	public static Request getRequest(SchemaFacetTableRef facet, ValueContext aContext) {
		return RtcFacetBridge.getRequest(facet, aContext);
	}

	public static String getTableRefPredicateFilter(SchemaFacetTableRef tableRef) {
		return RtcFacetBridge.getTableRefPredicateFilter(tableRef);
	}

	public static AdaptationFilter getTableRefAdaptationFilter(SchemaFacetTableRef tableRef, ValueContext aValueContext) {
		return RtcFacetBridge.getTableRefAdaptationFilter(tableRef, aValueContext);
	}

	public static XPathPredicateFilter getTableRefXPathFilter(SchemaFacetTableRef aTableRef, ValueContext aValueContext) {
		// A table reference without an XPath filter yields null here, and the method returns null
		// too. Otherwise the filter is built for the given value context, with null as its second
		// argument.
		RtcTableRefXPathFilter tableRefXPathFilter = RtcFacetBridge.getTableRefXPathFilter(aTableRef);
		if (tableRefXPathFilter == null) {
			return null;
		}
		return tableRefXPathFilter.createTableFilterForContext(aValueContext, null);
	}

	public static <T> List<T> getValues(SchemaFacetEnumeration facet, ValueContext aContext) {
		return RtcFacetBridge.getValues(facet, aContext);
	}

	public static String toDisplayString(SchemaFacet facet, DisplayPolicyImpl displayPolicy, ValueContextAbstract aContext) {
		// Cast to RtcFacet: a SchemaFacet of any other implementation throws ClassCastException.
		return ((RtcFacet) facet).toDisplayString(displayPolicy, aContext);
	}

	public static String getDomName(Facet facet) {
		// Reads the protected DOM name from outside the package; for a FacetBoundaryMinInclusive
		// this returns "minInclusive".
		return facet.getDomName();
	}
	
	public static int getSize(SchemaFacetEnumeration facetEnum, ValidationContext validationContext) {
		return RtcFacetBridge.getSize(facetEnum, validationContext);
	}
	
	public static boolean isTableRefDisplayDefaultImpl(TableRefDisplay aDisplay) {
		// A null display gives false, since instanceof is false for null.
		return aDisplay instanceof RtcTableRefDisplayDefaultImpl;
	}
	
	public static boolean isFacetUniqueOnTable(SchemaFacet aFacet){
		return ((RtcFacet) aFacet).isFacetUniqueOnTable();
	}
	
	public static boolean isFacetUniqueOnList(SchemaFacet aFacet){
		return ((RtcFacet) aFacet).isFacetUniqueOnList();
	}
	
	public static UILabelRenderers getTableRefDisplayDefaultLabelRenderers(TableRefDisplay aDisplay){
		// Checked first so the cast below cannot fail; a non-default display ends in
		// IllegalArgumentException rather than ClassCastException.
		if (!isTableRefDisplayDefaultImpl(aDisplay))
			throw new IllegalArgumentException("TableRefDisplay must be the default tableRef display.");
		return ((RtcTableRefDisplayDefaultImpl) aDisplay).getUILabelRenderers();
	}

	public static OResourceType getOResourceType(SchemaFacetOResource facetOResource) {
		return RtcFacetBridge.getOResourceType(facetOResource);
	}

	public static Nomenclature<OResource> getOResourceNomenclature(
			SchemaFacetOResource facetOResource,
			ValidationContext context) {
		return RtcFacetBridge.getOResourceNomenclature(facetOResource, context);
	}

	public static String getExternalResourcePath(SchemaFacetOResource facetResource, UIBuilder builder) {
		return RtcFacetBridge.getExternalResourcePath(facetResource, builder);
	}
	
	@EBXInternalAPI
	public static Facet getFacetDefinition(SchemaFacet aFacet) {
		return RtcFacetBridge.getFacetDefinition(aFacet);
	}

	public static Adaptation lookupRecordByTableRefValue(SchemaFacetTableRef facetTableRef, String aTableRefValue, ValueContext valueContext) {
		return RtcFacetBridge.lookupRecordByTableRefValue(facetTableRef, aTableRefValue, valueContext);
	}

	public static String displayTableRefValue(SchemaFacetTableRef facetTableRef, Object currentValue, ValueContextAbstract context, DisplayPolicyImpl displayPolicy) {
		return RtcFacetBridge.displayTableRefValue(facetTableRef, currentValue, context, displayPolicy);
	}
	
	public static boolean isUniqueNodeOnFacet(SchemaFacet facet, TNode tNode){
		// An aggregated-list node under a unique-on-list facet is judged by the list constraint's
		// fields alone; every other case needs a unique-on-table facet. For example, a non-list
		// node with a facet that is only unique-on-list returns false at the second test.
		if (tNode.isAggregatedList() && isFacetUniqueOnList(facet)) {
			return ((RtcFacetUniqueOnList) facet).getUniqueFields().contains(tNode);
		} else if (!isFacetUniqueOnTable(facet)) {
			return false;
		}
		
		// Reached only when the facet is unique-on-table; the facet is then cast to
		// RtcFacetGeneric to fetch its table uniqueness constraint.
		RtcFacetUniqueOnTable constraintUniqueOnTable = ((RtcFacetGeneric) facet).getUniquenessConstraint();
		if (constraintUniqueOnTable.getUniqueFields().contains(tNode)) {
				return true;
		}
		return false;
	}
	
	public static String getUniquenessConstraintUserDocumentation(SchemaFacet facet, Locale aLocale, ValueContext aContext) {
		// No kind check precedes the cast, so a facet that is not an RtcFacetGeneric throws
		// ClassCastException.
		RtcFacetUniqueOnTable constraintOnUniqueField = ((RtcFacetGeneric) facet).getUniquenessConstraint();
		return constraintOnUniqueField.toUserDocumentation(aLocale, aContext);
	}
	
	public static final void setXPathTableRefFilterForSearch(String anXPathPredicateForSearch, FacetOnTableReference aFacet) {
		// Mutates the given facet in place; nothing is returned.
		aFacet.setXPathPredicateForSearch(anXPathPredicateForSearch);
	}
	
	public static final void setTargetContentType(CfContentType aContentType, FacetOnTableReference aFacet){
		aFacet.setTargetContentType(aContentType);
	}
	
	@EBXInternalAPI
	public static boolean isFacetConstraintScript(SchemaFacet aFacet){
		// Another unchecked cast to RtcFacet, with the same ClassCastException outcome for other
		// implementations.
		return ((RtcFacet) aFacet).isFacetConstraintScript();
	}
}
