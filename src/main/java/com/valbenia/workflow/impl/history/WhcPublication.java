/*
 * Looks up or adds the history row of a process publication, matched on its home key and
 * adaptation name. getQueryParameters and feedValueContextForInsert read those two strings from
 * the same WfiProcessPublication, so the lookup and a new row agree on them. A new row also
 * records the publication's creation date.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

final class WhcPublication extends WhcAbstractCommand
{
  private final static Path TABLE_PATH =
    WfiHPaths._Publication.getPathInSchema();

  /**
   * WhcSubworkflowPublication reuses this request, so it matches publication rows in exactly the
   * same way.
   */
  static final WfiPreparedRequest PREPARED_REQUEST =
    new WfiPreparedRequest(TABLE_PATH,
                           WfiHPaths._Publication._Home,
                           WfiHPaths._Publication._Adaptation);

  private final WfiProcessPublication publication;

  WhcPublication(WfiProcessPublication aPublication,
                 DstDataset theHistoryDataset)
  {
    super(theHistoryDataset, TABLE_PATH, PREPARED_REQUEST);
    this.publication = aPublication;
  }

  @Override
  protected Object[] getQueryParameters()
  {
    // The order follows the request's match columns: the home key first, then the adaptation name.
    return new Object[]
      {
        publication.getHomeKeyString(),
        publication.getAdaptationNameString()
      };
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    aValueContext.setValue(publication.getHomeKeyString(),
                           WfiHPaths._Publication._Home);
    aValueContext.setValue(publication.getAdaptationNameString(),
                           WfiHPaths._Publication._Adaptation);
    aValueContext.setValue(publication.getCreationDate(),
                           WfiHPaths._Publication._CreationDate);
    return true;
  }

}
