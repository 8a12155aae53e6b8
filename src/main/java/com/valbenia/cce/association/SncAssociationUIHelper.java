/*
 * Static bridge that forwards association filter requests from UI code to the association
 * implementation. Each filter method casts the given AssociationLink to
 * SncAssociationAbstractImpl, so a link of another class fails with ClassCastException.
 * getTableName builds a name from the selection's source record and association node.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.Session;
import com.valbenia.ui.selection.AssociationEntitySelection;

/**
 * TECHNICAL BUSINESS LOGIC - DO NOT USE
 *
 */
// NOT API - Do not reference
@EBXInternalAPI
public final class SncAssociationUIHelper
{

	public static String getTableName(AssociationEntitySelection anAssociationSelection)
	{
		// A null selection gives a null name rather than an exception.
		if (anAssociationSelection == null)
			return null;

		return SncSpecificParameter.Helper.buildTableName(anAssociationSelection.getAssociationSourceRecord(), (TNode) anAssociationSelection.getAssociationNode());
	}

	public static XPathPredicateFilter getXPathFilterForCreateInTargetTable(AssociationLink anAssociation, Adaptation aRecord)
	{
		// The result may be null when the implementation defines no creation filter, as for an
		// XPath link without a predicate.
		return ((SncAssociationAbstractImpl)anAssociation).getXPathFilterForCreateInTargetTable(aRecord);
	}

	public static AdaptationFilter getAdaptationFilterForAttach(AssociationLink anAssociation, Adaptation aRecord,Session aSessionOrNull)
	{
		// SncAssociationXPathLink returns null from computeFilterForAttach, so callers must accept
		// a null filter here.
		return ((SncAssociationAbstractImpl)anAssociation).getAdaptationFilterForAttach(aRecord,aSessionOrNull);
	}

	public static AdaptationFilter getAdaptationFilterForMove(AssociationLink anAssociation, Adaptation aCurrentParent)
	{
		return ((SncAssociationAbstractImpl)anAssociation).getAdaptationFilterForMove(aCurrentParent);
	}

	public static AdaptationFilter getAdaptationFilterOnTargetTable(AssociationLink anAssociation, Adaptation aRecord,Session aSessionOrNull)
	{
		return ((SncAssociationAbstractImpl)anAssociation).getAdaptationFilterOnTargetTable(aRecord,aSessionOrNull);
	}

}
