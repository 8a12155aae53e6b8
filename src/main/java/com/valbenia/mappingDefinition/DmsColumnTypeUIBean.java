package com.valbenia.mappingDefinition;

import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * This class is the ui handler for display and edition of the column sql type in the mapping table
 */
public final class DmsColumnTypeUIBean extends UIBeanEditor
{
  @Override
  public void addForDisplay( UIResponseContext aResponse )
  {
    // The value must be an Integer. Any other type throws ClassCastException.
    Integer ctpId = (Integer) aResponse.getValue();
    Repository repository = aResponse.getValueContext().getHome().getRepository();

    String columnType = TsaBridge.getColumnType( ctpId, repository );
    aResponse.add( columnType );
  }

  @Override
  public void addForDisplayInTable( UIResponseContext aResponse )
  {
    addForDisplay( aResponse );
  }

  @Override
  public void addForEdit( UIResponseContext aResponse )
  {
    // Edit mode shows the same text as display mode, so the column type cannot be changed through
    // this editor.
    addForDisplay( aResponse );
  }

}
