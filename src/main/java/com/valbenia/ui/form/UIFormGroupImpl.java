package com.valbenia.ui.form;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.ArrayList;

@EBXInternalAPI
public final class UIFormGroupImpl implements UIFormGroup
{
  private final Path path;
  private UIFormLabelSpec labelSpec;
  private DisplayMode displayMode = null;
  private DisplayMode resolvedDisplayMode = null;
  private String id = null;
  private String resolvedId = null;
  private String expandCollapseButtonId = null;

  /**
   * Returned directly by getChildrenIds, so callers modify this same list.
   */
  private final ArrayList<String> childrenIds = new ArrayList<String>();

  public UIFormGroupImpl(Path aPath)
  {
    this.path = aPath;
  }

  public UIFormGroupImpl(UIFormLabelSpec aLabelSpec)
  {
    this.path = null;
    this.labelSpec = aLabelSpec;
  }

  public Path getPath()
  {
    return path;
  }

  @Override
  public UIFormLabelSpec getLabel()
  {
    return labelSpec;
  }

  @Override
  public void setLabel(UIFormLabelSpec aLabel)
  {
    this.labelSpec = aLabel;
  }

  @Override
  public void setDisplayMode(DisplayMode aDisplayMode)
  {
    this.displayMode = aDisplayMode;
  }

  @Override
  public DisplayMode getDisplayMode()
  {
    return displayMode;
  }

  /**
   * Used internally by EBX to calculate an unique identifier of this group on the pane.<br>
   * The calculated identifier is a unique String whose value <b> can change</b> at each session.
   * @param aWriter the builder providing page unique identifiers.
   * @return the resolved unique identifier of this group on the pane.
   */
  public String getResolvedId(UIBuilder aWriter)
  {
    // A developer-set id always wins and is returned unchanged.
    if (this.id == null)
    {
      // The generated id is created once per instance and cached. Later calls return it even when
      // given a different builder, so it stays stable within one rendering.
      if (this.resolvedId == null)
      {
        this.resolvedId = aWriter.getNewPageUniqueId(this);
      }
      return this.resolvedId;
    }
    return this.id;
  }

  /**
   * This group expand/collapse internal button id that will trigger the refresh of the pane.
   * @return id
   */
  public String getExpandCollapseButtonId()
  {
    return expandCollapseButtonId;
  }

  public void setExpandCollapseButtonId(String expandCollapseButtonId)
  {
    this.expandCollapseButtonId = expandCollapseButtonId;
  }

  public void addChildId(String childId)
  {
    childrenIds.add(childId);
  }

  public ArrayList<String> getChildrenIds()
  {
    return childrenIds;
  }

  /**
   * Kept separate from displayMode so the developer's choice is not overwritten by the computed
   * mode.
   */
  public void setResolvedDisplayMode(DisplayMode displayMode)
  {
    this.resolvedDisplayMode  = displayMode;
  }

  public DisplayMode getResolvedDisplayMode()
  {
    return resolvedDisplayMode;
  }

  @Override
  public void setId(String aId)
  {
    this.id = aId;
  }

  @Override
  public String getId()
  {
    return this.id;
  }
}
