package com.valbenia.view;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.AccessPermission;

/**
 * 
 * Row to be displayed on a tabular view.
 */
@EBXAddonAPI
public interface Row
  {

    /**
     * @param column
     *          The column to get the value for.
     * @return the value for the column.
     */
    public Object getValue(Column column);

    /**
     * @return the record corresponding to the row.
     */
    public Adaptation getRecordIfAny();

    /**
     * @param column
     *          The column to get the {@link AccessPermission} for.
     * @return the permission for the node corresponding to the column.
     */
    public AccessPermission getPermission(Column column);

  }
