package com.valbenia.dataservices.rest.data;

import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.List;

/**
 * Extension of {@link DrcRequestData} for all data selection web methods.
 * 
 *
 */
public interface DrcRequestDataSelect extends DrcRequestData
{

  /**
   * Specify if the answer must contain details of technical and data operation modes on field.
   * 
   * @return <code>true</code> if the answer must contain this details, though <code>false</code>.
   */
  boolean isAcceptDetails();

  /**
   * Specify if the answer must contain metamodel information.
   * 
   * @return <code>true</code> if the answer must contain metamodel information, otherwise
   *         <code>false</code>.
   */
  boolean isAcceptMetamodel();

  /**
   * Specify if the answer must contain the content of the history field for the returned objects.
   * 
   * @return <code>true</code> if the returned record should contain the content of the field
   *         'history', otherwise <code>false</code>.
   */
  public boolean isAcceptHistory();

  /**
   * Specify if the answer must contain technical and data operation modes on field.
   * 
   * @return <code>true</code> if the answer must contain this informations, otherwise
   *         <code>false</code>.
   */
  public boolean isAcceptTechnicals();

  /**
   * Specify if the answer must contain validation information.
   * 
   * @return <code>true</code> if the answer must contain validation information, otherwise
   *         <code>false</code>.
   */
  public boolean isAcceptValidation();

  /**
   * Indicates what history to retrieve.
   * 
   * @return one of the enum values
   */
  public HvmHistoryMode getHistoryMode();

  /**
   * Get an XPath filter restriction used to find all children records.
   * 
   * 
   * @return The filter String.
   */
  public String getFilter();

  /**
   * Return <code>true</code> if there is a filter constraint in this request.
   * 
   * @return <code>true</code> if there is a filter constraint.
   */
  public boolean isFilter();

  /**
   * Return the information about the fields that must be returned.
   * 
   * @return the information about the fields that must be returned in the response.
   */
  public MtdDataserviceSpec getMetadata();

  /**
   * Indicate if the parameter primaryKey was present in this request.
   * 
   * @return <code>true</code> if the primaryKey was present in this request , otherwise
   *         <code>false</code>.
   */
  public boolean isPrimaryKey();

  /**
   * Get the last primary key of the paginated view.
   * 
   * @return Last primary key of the paginated view.
   */
  public String getPrimaryKey();

  /**
   * Indicate if there is at least one pagination sort criterion in this request.
   * 
   * @return <code>true</code> if there is at least one pagination sort criterion, <code>false</code>
   *         otherwise.
   */
  public boolean isSort();

  /**
   * Get the list of ordered sort criterion for the pagination.
   * 
   * @return List of ordered sort-expressions for this paginated view.
   */
  public DrcSortCriteria getSort();

  /**
   * Indicate if the {@link #getSortByRelevancy()} information is present.
   * 
   * @return <code>true</code> if there is a filter parameter named 'sortByRelevancy', otherwise
   *         <code>false</code>.
   */
  public boolean isSortByRelevancy();

  /**
   * Get the sorting relevancy criterion.
   * 
   * @return null or the sort-by-relevancy criterion.
   */
  public DrcCriterionOrder getSortByRelevancy();

  /**
   * Get the exclusive sort-by-relevancy option.
   * <p>
   * <b>For internal usage.</b>
   * </p>
   * 
   * 
   * @return <code>true</code> if the relevancy sort is exclusive.
   */
  public boolean isExclusiveSortByRelevancy();

  /**
   * Force the relevancy sort exclusiveness.<br/>
   * <i>Internal API.</i>
   */
  public void enabledExclusiveSortByRelevancy();


  /**
   * Indicate if the {@link #getSortOnLabel()} information is present.
   * 
   * @return <code>true</code> if there is a filter parameter named 'sortOnLabel', otherwise
   *         <code>false</code>.
   */
  public boolean isSortOnLabel();

  /**
   * Return the filter restriction for the sorting.
   * 
   * @return filter restriction for the sort.
   */
  public DrcSortOnLabelCriteria getSortOnLabel();

  /**
   * Return the selector associated to the others sorting criteria.
   * 
   * @return The default sort criteria list for the service.
   */
  public List<DrcSortPriority> getSortPriority();

  /**
   * Return <code>true</code> if neither a view id nor a view publication is specified, so that the
   * default view is used.
   * 
   * @return <code>true</code> if the request is intended to use the default view without parameters,
   *         otherwise <code>false</code>.
   */
  @Override
  default boolean isDefaultView()
  {
    // Only the presence of the parameters counts, not their values. A request carrying a viewId, a
    // view publication or both is not a default view. Because the two flags are read
    // independently, implementations only need to supply isViewId and isViewPublication.
    // Overriding this method would let its answer disagree with those two flags.
    return (!isViewId() && !isViewPublication());
  }

  /**
   * Return <code>true</code> if this request has the parameter <code>viewId</code>
   * 
   * @return <code>true</code> if id that will be used to retrieve the view.
   * 
   */
  public boolean isViewId();

  /**
   * Get the <code>viewId</code> parameter to use to set the right View.
   * 
   * @return Id that will be used to retrieve the view.
   */
  public String getViewId();

  /**
   * Return <code>true</code> if this parameter was present in this request.
   * 
   * @return <code>true</code> if a View publication was present in this request.
   * 
   * @see #getViewPublication()
   */
  public boolean isViewPublication();

  /**
   * Get the deployed publication name of the view.
   * 
   * @return The publication name of the view.
   */
  public ViewPublicationName getViewPublication();

  /**
   * Indicate if the redirection to last broadcast is disabled in this request.
   * 
   * @return <code>true</code> if this parameter is <code>true</code>, <code>false</code> otherwise.
   */
  public boolean isDisableRedirectionToLastBroadcast();

  /**
   * Indicate that this request specified the filter parameter "includeContent".
   * 
   * @return <code>true</code> if the answer must contain full content body, <code>false</code>
   *         otherwise.
   */
  public boolean isIncludeContent();

  /**
   * Return <code>true</code> if the returned record should include the details of its data and
   * technical properties.
   * 
   * @return <code>true</code> if the response body should include the details of its data and
   *         technical properties.
   */
  public boolean isIncludeDetails();

  /**
   * Return <code>true</code> if the returned record should include the metadata information of fields.
   * 
   * @return <code>true</code> if the metadata should be included
   */
  public boolean isIncludeMetamodel();

  /**
   * Return <code>true</code> if the response must include the field 'occulting'.
   * 
   * @return <code>true</code> if the occulting field should be included in the response.
   */
  public boolean isIncludeOcculting();

  /**
   * Return <code>true</code> if the web method should return the full OpenAPI details.
   * 
   * @return <code>true</code> if the OpenAPI standard should be used.
   */
  public boolean isIncludeOpenApiDetails();

  /**
   * Return <code>true</code> if the returned record must include the selector.
   * 
   * @return <code>true</code> if the selector should be included.
   */
  public boolean isIncludeSelector();

  /**
   * Return <code>true</code> if the web method should return sort criteria properties.
   * 
   * @return <code>true</code> if the sort criteria should be used.
   */
  public boolean isIncludeSortCriteria();

  /**
   * Return <code>true</code> if the returned record should include its technical properties.
   * 
   * @return <code>true</code> if the response body should include the technical properties.
   */
  public boolean isIncludeTechnicals();

  /**
   * Return <code>true</code> if the returned record should include the validation status property.
   * 
   * @return <code>true</code> if the response body should include the validation status.
   */
  public boolean isIncludeValidation();

  /**
   * Whether this request contains the 'indent=true' parameter.
   * 
   * @return true if the JSON should be formatted with indentation.
   */
  public boolean isIndent();

  /**
   * Return <code>true</code> if there was a filter constraint on the field 'selector'.
   * 
   * @return <code>true</code> if the selection is restricted to selectors.
   * 
   * @see #getSelectorFilter()
   */
  public boolean isSelector();

  /**
   * Return <code>true</code> if the request is a transient service operation.
   * 
   * @return <code>true</code> if the request is a transient service operation.
   * @see DrcDataOperation#isTransientOperation(DrcDataOperation)
   */
  public boolean isTransient();

  /**
   * Get the first element index parameter to specify the lower bound of the pagination.
   * 
   * @return The filter of a web method that is used to specify the first element of a list (i.e.
   *         'startIndex' parameter).
   */
  public int getFirstElementIndex();

  /**
   * Get the filter for selectors.
   * 
   * @return the restriction pattern of values.
   * 
   * @see #isSelector()
   */
  public String getSelectorFilter();

  /**
   * Get the pagination action to compute the show-more page.
   * 
   * @return Pagination action information.
   */
  public PageAction getPageAction();

  /**
   * Get the parameters linked to pagination.
   * 
   * @return Pagination parameters.
   */
  public PaginationConfig getPaginationConfig();

  /**
   * Return <code>true</code> if the request should only returned the number of record that match the
   * filter criteria.
   * 
   * @return <code>true</code> if just the number of elements is expected.
   */
  public boolean isCount();

  /**
   * Get the {@link IncludeLabelOptions} corresponding to the request.
   * 
   * @return A constant in <code>{@link IncludeLabelOptions}</code> enumeration.
   */
  public IncludeLabelOptions getIncludeLabel();

}
