package com.valbenia.module;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UISessionContext;

/**
 * A context providing information about the UI page for which
 * a packaged JavaScript or CSS resource should be included.
 */
@EBXAddonAPI
public interface ResourceConditionContext extends UISessionContext 
  {

  /**
   * Returns the {@linkplain AdaptationHome current dataspace} if it exists.
   * @return <code>null</code> if there is no current dataspace selected.
   */
  public AdaptationHome getCurrentDataSpaceOrNull();

  /**
   * Returns the {@linkplain Adaptation current data set} if it exists.
   * @return <code>null</code> if there is no current data set selected.
   */
  public Adaptation getCurrentDataSetOrNull();
  
  /**
   * Returns the {@linkplain SchemaNode schema node} selected in the {@linkplain #getCurrentDataSetOrNull() current data set} if it exists.
   * @return <code>null</code> if there is no current data set or no selected node.
   */
  public SchemaNode getCurrentDataSetNodeOrNull();

  /**
   * Returns the current table if it exists. The value <b><code>null</code></b> is returned if the current node is not a table.
   * @return <code>null</code> if no table is selected.
   */
  public Object getCurrentTableOrNull();
  
  /**
   * Returns the {@linkplain Adaptation current record} if it exists.
   * @return <code>null</code> if there is no current record selected.
   */
  public Adaptation getCurrentRecordOrNull();
  
  /**
   * Returns the {@linkplain SchemaNode schema node} selected in the {@linkplain #getCurrentRecordOrNull() current record} if it exists.
   * @return <code>null</code> if there is no current record selected.
   */
  public SchemaNode getCurrentRecordNodeOrNull();
  
  /**
   * Indicates if the user is in the middle of the record creation process (not yet terminated).
   */
  public boolean isCreatingRecord();
  
  /**
   * Indicates if the user is in the middle of the record duplication process (not yet terminated).
   */
  public boolean isDuplicatingRecord();

  /**
   * Returns the key of the service that is currently selected.
   * It may be <code>null</code> if no service is selected.
   */
  public ServiceKey getCurrentServiceKeyOrNull();
  
  }
