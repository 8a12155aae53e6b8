package com.valbenia.ui.selection;

import com.daldador.adaptation.Request;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * Navigation state corresponding to an {@link AdaptationTable} displayed in list view.
 *
 * @see EntitySelection
 *
 */
@EBXPublicAPI
public interface TableViewEntitySelection extends TableEntitySelection
{

  /**
   * Retrieve the request for all filtered records according user selection.<br>
   * Same meaning as {@link AdaptationTable#createRequest(QueryConfigurator)} with a {@link QueryConfigurator} with configured in displayed
   * view of specified context.
   *
   * @return filtered record request.
   */
  public abstract Request getAllRecords();

  /**
   * Retrieve the request for all filtered records according user selection and with applied refinement.<br>
   * Same meaning as {@link AdaptationTable#createRequest(QueryConfigurator)} with a {@link QueryConfigurator} with configured in displayed
   * view of specified context and filter refinement.
   *
   * @return filtered record request.
   */
  public abstract Request getFilteredRecords();

  /**
   * Returns the current table selection of end user.<br>
   * If nothing is selected, all table records is returned.<br>
   * Same as {@link #getAllRecords()} and filtered according to user selection in the service user interface.
   *
   * @return record request on selection.
   */
  public abstract Request getSelectedRecords();

  /**
   * Returns all schema nodes displayed in table view containing the result of {@link #getSelectedRecords()} request.
   * <p>
   * We strongly recommend to iterate on provided list, and use its order. It is possible to remove schema node from list but order is not
   * guaranteed to be conserved.
   * <p>
   * If only context has changed, this method always return the same list instance, but this list is never unmodifiable. This list can be
   * modified when displayed node selection changed due to an UI event (add/remove column, modify filter).
   * <p>
   * A hierarchy can be displayed in this context, in this case, the hierarchy column is the first schema node returned.
   *
   *
   * @return list of displayed schema nodes.
   */
  public abstract List<SchemaNode> getDisplayedColumns();

}
