/*
 * Describes a group to create, adding table and root flags and an optional complex-type spec to
 * the shared element settings. Unlike a field, a group builder may have neither a data type nor a
 * content to copy, because the two-argument constructor leaves both null. This constructor is
 * public, so a spec can also be made directly from a builder without build().
 */
package com.valbenia.dma.services.createElement;

import com.daldador.adaptation.ICfContent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;

@EBXInternalAPI
public final class GroupCreationSpec extends ElementCreationSpec
{
  private final boolean isTable;
  
  private final boolean isRoot;
  
  private final GroupTypeCreationSpec complexTypeCreationSpec;
  
  public GroupCreationSpec(GroupCreationSpecBuilder aBuilder)
  {
    super(aBuilder);
    isRoot = aBuilder.isRoot;
    isTable = aBuilder.isTable;
    // Null when setComplexTypeSpec was never called, so callers of getComplexTypeCreationSpec must
    // allow for null.
    complexTypeCreationSpec = aBuilder.anonymousComplexType;
  }
  
  public GroupTypeCreationSpec getComplexTypeCreationSpec()
  {
    return complexTypeCreationSpec;
  }

  protected final boolean isTable()
  {
    return isTable;
  }

  protected final boolean isRoot()
  {
    return isRoot;
  }
  
  @EBXInternalAPI
  public final static class GroupCreationSpecBuilder extends ElementCreationSpecBuilder
  {
    private boolean isTable;
    
    private GroupTypeCreationSpec anonymousComplexType;
    
    private boolean isRoot;
    
    public GroupCreationSpecBuilder(DmpEntity aParent, String aName)
    {
      // The cast selects the data-type constructor; a bare null would match both parent
      // constructors and fail to compile.
      super(aParent, aName, (DataModelType) null);
    }
    
    public GroupCreationSpecBuilder(DmpEntity aParent, String aName, DataModelType aType)
    {
      super(aParent, aName, aType);
    }
    
    public GroupCreationSpecBuilder(DmpEntity aParent, String aName, ICfContent aSourceContent)
    {
      super(aParent, aName, aSourceContent);
    }

    @Override
    public final GroupCreationSpec build()
    {
      return new GroupCreationSpec(this);
    }
    
    public final GroupCreationSpecBuilder setAsTable()
    {
      this.isTable = true;
      return this;
    }
    
    public final GroupCreationSpecBuilder setAsRoot()
    {
      this.isRoot = true;
      return this;
    }
    
    public final GroupCreationSpecBuilder setComplexTypeSpec(GroupTypeCreationSpec aSpec)
    {
      this.anonymousComplexType = aSpec;
      return this;
    }
  }
}
