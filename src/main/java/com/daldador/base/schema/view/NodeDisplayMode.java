/*
 * Turns a textual flag or a RecordFormNodesDisplayMode into one of six shared instances, each
 * pairing a lowercase flag with a localized label. The constructor is private and is only called
 * by the static fields, so every instance that exists is one of those constants. That is why the
 * is...Mode checks compare by identity. getModesFlags returns the flags that parseString accepts.
 */
package com.daldador.base.schema.view;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.RecordFormNodesDisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows to define possible display mode for a node group
 */
@EBXInternalAPI
public final class NodeDisplayMode {
  private static final String DEFAULT_FLAG = "default";
  private static final String TAB_FLAG = "tab";
  private static final String COLLAPSED_FLAG = "collapsed";
  private static final String EXPANDED_FLAG = "expanded";
  private static final String LINK_FLAG = "link";
  private static final String INLINE_FLAG = "inline";

  private final UserMessage label;
  private final String flagString;
  
  public static final NodeDisplayMode DEFAULT_MODE = new NodeDisplayMode(DEFAULT_FLAG, DMAMessages.get_Dma_DisplayMode_Default());
  public static final NodeDisplayMode TAB_MODE = new NodeDisplayMode(TAB_FLAG, DMAMessages.get_Dma_DisplayMode_Tab());
  public static final NodeDisplayMode COLLAPSED_MODE = new NodeDisplayMode(COLLAPSED_FLAG, DMAMessages.get_Dma_DisplayMode_Collapsed());
  public static final NodeDisplayMode EXPANDED_MODE = new NodeDisplayMode(EXPANDED_FLAG, DMAMessages.get_Dma_DisplayMode_Expanded());
  public static final NodeDisplayMode LINK_MODE = new NodeDisplayMode(LINK_FLAG, DMAMessages.get_Dma_DisplayMode_Link());
  public static final NodeDisplayMode INLINE_MODE = new NodeDisplayMode(INLINE_FLAG, DMAMessages.get_Dma_DisplayMode_Inline());

  private NodeDisplayMode(String aFlag, UserMessage aLabel) {
    // flagString keeps the raw flag, for example "tab" for TAB_MODE, and getFlagString returns it.
    this.flagString = String.valueOf(aFlag);
    this.label = aLabel;
  }

  /**
   * An empty flag is rejected before trimming. Matching is case-insensitive on the trimmed text,
   * so " Tab " yields TAB_MODE. An unknown flag throws with the trimmed text in the message.
   */
  public static NodeDisplayMode parseString(String aFlag) {
    if (StringUtils.isEmpty(aFlag)) {
      throw new IllegalArgumentException("Display mode must be defined.");
    }
    final String mode = aFlag.trim();
    if (DEFAULT_FLAG.equalsIgnoreCase(mode)){
      return DEFAULT_MODE;
    } else if (TAB_FLAG.equalsIgnoreCase(mode)) {
      return TAB_MODE;
    } else if (LINK_FLAG.equalsIgnoreCase(mode)) {
      return LINK_MODE;
    } else if (COLLAPSED_FLAG.equalsIgnoreCase(mode)) {
      return COLLAPSED_MODE;
    } else if (EXPANDED_FLAG.equalsIgnoreCase(mode)) {
      return EXPANDED_MODE;
    } else if (INLINE_FLAG.equalsIgnoreCase(mode)) {
      return INLINE_MODE;
    } else {
      throw new IllegalArgumentException("Unknown display mode: " + mode);
    }
  }

  /**
   * A null argument means DEFAULT_MODE. The predicates are tested in the order link, collapsed,
   * expanded, so link wins if several are true. Tab and inline can never come from this mapping,
   * and anything else throws.
   */
  public static NodeDisplayMode parse(RecordFormNodesDisplayMode recordFormNodesDisplayMode){
    if(recordFormNodesDisplayMode == null){
      return DEFAULT_MODE;
    } else if(recordFormNodesDisplayMode.isModeLink()){
      return LINK_MODE;
    } else if(recordFormNodesDisplayMode.isModeCollapsed()){
      return COLLAPSED_MODE;
    } else if(recordFormNodesDisplayMode.isModeExpanded()){
      return EXPANDED_MODE;
    } else {
      throw new IllegalArgumentException("Unknown display mode: " + recordFormNodesDisplayMode);
    }
  }
  
  /**
   * Identity comparison is sound here because only the six constants can exist.
   */
  public boolean isDefaultMode(){
    return this == DEFAULT_MODE;
  }
  
  public boolean isTabMode(){
    return this == TAB_MODE;
  }

  public boolean isCollapsedMode(){
    return this == COLLAPSED_MODE;
  }

  public boolean isExpandedMode(){
    return this == EXPANDED_MODE;
  }

  public boolean isLinkMode(){
    return this == LINK_MODE;
  }
  
  public boolean isInlineMode(){
    return this == INLINE_MODE;
  }
  
  public UserMessage getLabel() {
    return label;
  }

  public String getFlagString() {
    return flagString;
  }
  
  /**
   * Builds a new mutable list on each call, in the order default, tab, inline, link, collapsed,
   * expanded.
   */
  public static List<String> getModesFlags(){
    final List<String> values = new ArrayList<String>();
    values.add(DEFAULT_FLAG);
    values.add(TAB_FLAG);
    values.add(INLINE_FLAG);
    values.add(LINK_FLAG);
    values.add(COLLAPSED_FLAG);
    values.add(EXPANDED_FLAG);
    return values;
  }
}
