package com.valbenia.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.view.NodeDisplayMode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.ManagerSchemaMessages;

import java.util.Locale;

/**
 * Describes the display mode of nodes in a form (read or edition).
 */
@EBXInternalAPI
public final class RecordFormNodesDisplayMode
{
  /** The 'Link' mode: each node in the form is displayed as a link in a parent panel toolbar. */
  public static final RecordFormNodesDisplayMode NODE_DISPLAY_MODE_LINK =
      new RecordFormNodesDisplayMode(1,
          "link",
          ManagerSchemaMessages.get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Link());

  /** The 'Expanded' mode: each node in the form is fully displayed in a panel. */
  public static final RecordFormNodesDisplayMode NODE_DISPLAY_MODE_EXPANDED =
      new RecordFormNodesDisplayMode(2,
          "expanded",
          ManagerSchemaMessages.get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Expanded());

  /**
   * The 'Collapsed' mode: each node in the form is fully displayed in a panel and the user can collapse and expand this panel.
   */
  public static final RecordFormNodesDisplayMode NODE_DISPLAY_MODE_COLLAPSED =
      new RecordFormNodesDisplayMode(3,
          "collapsed",
          ManagerSchemaMessages.get_ManagerConfiguration_ErgonomicPolicy_RecordFormNodesDisplayMode_Value_Collapsed());

  /**
   * parse(int) matches on this key, so the values 1, 2 and 3 must stay distinct across the three
   * constants.
   */
  private final int key;
  /**
   * Used only by toString().
   */
  private final String keyLabel;
  private final UserMessage label;

  private RecordFormNodesDisplayMode(int key, String keyLabel, UserMessage label)
  {
    this.key = key;
    this.keyLabel = keyLabel;
    this.label = label;
  }

  /**
   * Indicates whether the {@link #NODE_DISPLAY_MODE_LINK} mode is used or not.
   * 
   * @return <code>true</code> if the {@link #NODE_DISPLAY_MODE_LINK} mode is used, <code>false</code> otherwise.
   */
  public boolean isModeLink()
  {
    // The constructor is private, so the three constants are the only instances and an identity
    // test is enough.
    return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_LINK == this;
  }

  /**
   * Indicates whether the {@link #NODE_DISPLAY_MODE_EXPANDED} mode is used or not.
   * 
   * @return <code>true</code> if the {@link #NODE_DISPLAY_MODE_EXPANDED} mode is used, <code>false</code> otherwise.
   */
  public boolean isModeExpanded()
  {
    return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_EXPANDED == this;
  }

  /**
   * Indicates whether the {@link #NODE_DISPLAY_MODE_COLLAPSED} mode is used or not.
   * 
   * @return <code>true</code> if the {@link #NODE_DISPLAY_MODE_COLLAPSED} mode is used, <code>false</code> otherwise.
   */
  public boolean isModeCollapsed()
  {
    return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_COLLAPSED == this;
  }

  /**
   * Returns the internal key of the mode used.
   * 
   * @return the internal key of the mode used.
   */
  public int getKey()
  {
    return key;
  }

  /**
   * Returns the label of the mode used.
   * 
   * @param aLocale
   *          the locale used to format the label of the mode.
   * 
   * @return the label of the mode used.
   */
  public String getLabel(Locale aLocale)
  {
    // The label is formatted on each call, in the locale given.
    return label.formatMessage(aLocale);
  }

  @Override
  public String toString()
  {
    final OToString oto = new OToString(this);
    oto.appendBasic(keyLabel);
    return oto.finishWithHashCode();
  }

  /**
   * Factory for the mode returned by the internal key used.
   * 
   * @param key
   *          the internal key of the mode used.
   * 
   * @return the mode returned by the internal key used.
   */
  public static RecordFormNodesDisplayMode parse(int key)
  {
    // Only 1, 2 and 3 map to a mode. Any other key, such as 0 or 4, falls through to the exception
    // below.
    if (key == RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_LINK.getKey())
    {
      return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_LINK;
    }
    else if (key == RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_EXPANDED.getKey())
    {
      return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_EXPANDED;
    }
    else if (key == RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_COLLAPSED.getKey())
    {
      return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_COLLAPSED;
    }
    throw new IllegalArgumentException();
  }

  /**
   * Factory for the mode returned by the mode of node used.
   * 
   * @param nodeDisplayMode
   *          the mode used, not null.
   * @throws IllegalArgumentException
   *           when {@link NodeDisplayMode#isTabMode()} returns <code>true</code>, that means that the mode is not compatible.
   * 
   * @return the mode returned by the mode of node used, or <i>null</i> if the {@link NodeDisplayMode} is specified by default.
   */
  public static RecordFormNodesDisplayMode parse(NodeDisplayMode nodeDisplayMode)
  {
    // Tab mode is tested first, so it is rejected even if a later test would also match it.
    if (nodeDisplayMode.isTabMode())
    {
      throw new IllegalArgumentException();
    }
    // Default mode yields null rather than a constant, so callers must handle null as "no explicit
    // mode".
    if (nodeDisplayMode.isDefaultMode())
    {
      return null;
    }
    if (nodeDisplayMode.isLinkMode())
    {
      return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_LINK;
    }
    if (nodeDisplayMode.isExpandedMode())
    {
      return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_EXPANDED;
    }
    if (nodeDisplayMode.isCollapsedMode())
    {
      return RecordFormNodesDisplayMode.NODE_DISPLAY_MODE_COLLAPSED;
    }
    // Reached only when the mode matches none of the tests above.
    throw new IllegalArgumentException();
  }
}
