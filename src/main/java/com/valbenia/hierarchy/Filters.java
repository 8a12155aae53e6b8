package com.valbenia.hierarchy;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.build.EBXAddonAPI;

/**
 * 
 * Manage all the filters applied on a hierarchy. Filters are used to select specific values of that dimension tree.
 *
 */
@EBXAddonAPI
public interface Filters  {

	/**
	 * Two filter kinds are kept apart: XPath user filters and AdaptationFilter filters.
	 */
	public AdaptationFilter[] getAdaptationFilters();

	public XPathFilter[] getUserFilters();

	/**
	 * Level indexes follow the hierarchy's level numbering, as in Configuration.
	 */
	public XPathFilter getUserFilter( int aLevelIndex );

	public AdaptationFilter getAdaptationFilter( int levelIndex );

	/**
	 * Each kind can be set for one level index or through the overload without an index.
	 */
	public void setUserFilter( int aLevelIndex , XPathFilter filter);

	public void setUserFilter(XPathFilter filter);

	public void setAdaptationFilter(int i, AdaptationFilter filter);

	public void setAdaptationFilter(AdaptationFilter filter);

	public AdaptationFilter getAdaptationFilter();

	public XPathFilter getUserFilter();

	public boolean isUserFilterApplied();

	public boolean matchTargetFilter(Member aMember, boolean considerParent);

}
