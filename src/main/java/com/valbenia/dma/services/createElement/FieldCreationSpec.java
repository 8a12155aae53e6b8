/*
 * Describes a field to create, adding a table reference and a primary-key flag to the shared
 * element settings. The builder demands either a non-null data type or a non-null source content,
 * so every field spec is either typed or a copy. build() passes the builder to the private
 * constructor.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;

@EBXInternalAPI
public final class FieldCreationSpec extends ElementCreationSpec
{
  private final TableRefBean tableRef;
  
  private final boolean isPrimaryKey;

  private FieldCreationSpec(FieldCreationSpecBuilder aBuilder)
  {
    super(aBuilder);
    tableRef = aBuilder.tableRef;
    isPrimaryKey = aBuilder.isPrimaryKey;
  }
  
  protected final boolean isPrimaryKey()
  {
    return isPrimaryKey;
  }

  protected final TableRefBean getTableRef()
  {
    return tableRef;
  }

  @EBXInternalAPI
  public final static class FieldCreationSpecBuilder extends ElementCreationSpecBuilder
  {
    private TableRefBean tableRef;
    
    private boolean isPrimaryKey;
    
    public FieldCreationSpecBuilder(DmpEntity aParent, String aName, DataModelType aType)
    {
      super(aParent, aName, aType);
      // The base constructor has already run, so a null name fails with the name message before
      // this type check is reached.
      if(aType == null)
        throw new IllegalArgumentException("A data type must be specified.");
    }
    
    public FieldCreationSpecBuilder(DmpEntity aParent, String aName, CfContentHolder aContent)
    {
      // The holder is passed on as the content to copy, leaving the inherited type null.
      super(aParent, aName, aContent);
      if(aContent == null)
        throw new IllegalArgumentException("A source content must be specified.");
    }

    @Override
    public final FieldCreationSpec build()
    {
      return new FieldCreationSpec(this);
    }
    
    /**
     * Storing null here leaves the built spec with a null table reference.
     */
    public FieldCreationSpecBuilder setTableRef(TableRefBean properties)
    {
      this.tableRef = properties;
      return this;
    }
    
    public final FieldCreationSpecBuilder setAsPrimaryKey()
    {
      this.isPrimaryKey = true;
      return this;
    }
  }
}
