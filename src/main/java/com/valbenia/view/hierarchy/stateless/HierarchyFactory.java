package com.valbenia.view.hierarchy.stateless;

import com.daldador.adaptation.Adaptation;
import com.valbenia.cce.view.hierarchy.stateless.ConfigurationImpl;
import com.valbenia.cce.view.hierarchy.stateless.HierarchyImpl;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.view.hierarchy.HiHierarchy;
import com.valbenia.view.hierarchy.HiHierarchyFactory;

import java.util.List;
import java.util.Locale;

/**
 * Entry point for building stateless hierarchies. The constructor is private, so the shared
 * SINGLETON is the only instance.
 */
public final class HierarchyFactory {
	
  public static final HierarchyFactory SINGLETON = new HierarchyFactory();

  private HierarchyFactory() {}

  /**
   * Returns a configuration to use when rendering hierarchy in a custom view.
   * 
   * @param pageSize the number of children per page
   * @param locale the locale of the configuration
   * @return the created configuration to use when rendering hierarchy in a custom view. 
   */
  public static Configuration buildConguration(int pageSize, Locale locale){
  	// Each call builds a new configuration object. The page size is passed through as given, with
  	// no check here.
  	return new ConfigurationImpl(pageSize, locale);
  }

  /**
   * Build a hierarchy from an hierarchical association.
   * 
   * @param publication the current hierarchy publication
   * @param configuration the hierarchy configuration
   * @param parentTable the parent table
   * @param session the current session
   * 
   * @throws OperationException
   *  
   * @return the built {@link Hierarchy}.
   */
  public Hierarchy buildHierarchy(ViewPublicationName publication,
                                  Configuration configuration,
                                  Adaptation parentTable,
                                  Session session)
          throws OperationException
  {
  	int flag = counterFlag;
    // Page size, pruning, predicate and search settings reach the built hierarchy only through
    // this configuration.
    HiHierarchy hightOpenApiHi = HiHierarchyFactory.build(publication, configuration, parentTable, session);
    // The returned hierarchy wraps the internal one together with the session, so it is tied to
    // that session.
    HierarchyImpl hierarchy = new HierarchyImpl(hightOpenApiHi, session);
    if( flag != 0 ) { MdpEntityOnOccurrence.counter++; }
    return hierarchy;
  }

  public static int counterFlag;

	/**
	 * Configuration of hierarchy rendering
	 */
	public interface Configuration 
	{
		/** The maximum number of members to display per page */
  	public int getPageSize();
  	/**
  	 * The page size bounds how many members each Page holds.
  	 */
  	public void setPageSize(int pageSize);
  	
  	/** 
  	 * To display only target nodes and theirs ancestors 
  	 */
  	public boolean isPruned();
  	public void setPruned(boolean isPruned);
  	
  	/** To display nodes which match given predicate */
  	public String getPredicateExpression();
  	public void setPredicate(String predicateExpression);
  	
  	/** To display nodes which match given search field names & string */
  	public List<String> getSearchFieldNames();
  	public String getSearchedString();
  	public boolean isSearchCaseSensitive();
  	/**
  	 * Search field names, searched string and case sensitivity share this one setter, so they are
  	 * always replaced together.
  	 */
  	public void setTextSearch(List<String> searchFieldNames, String searchedString, boolean isCaseSensitive);

  	/** Force refresh of table hierarchy model */
  	public boolean isForceRefresh();
  	public void setForceRefresh(boolean isForceRefresh);

	}

}
