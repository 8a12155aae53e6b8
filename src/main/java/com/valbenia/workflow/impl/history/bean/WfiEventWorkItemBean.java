/*
 * Holds the work item details of a workflow history event and gives the bean value equality over
 * all seven fields. The fields are set by the full constructor or by the setters. equals compares
 * every field with null treated as a value, compares the label with equalsToLabel and ignores the
 * order of the offered profiles. hashCode mixes the same fields so that equal beans hash alike.
 */
package com.valbenia.workflow.impl.history.bean;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * Work item details of a workflow history event.
 */
@EBXReflection
public final class WfiEventWorkItemBean {

  /** Bean label, if specified. */
  private Label specificLabel;

  /** Work item index */
  private Integer itemIndex;

  /** State of the work item */
  private String state;

  /** Decision of the MDM component. */
  private String mdmComponentDecision;

  /** Profiles the work item is offered to */
  private List<String> offeredTo;

  /** Profile the work item is allocated to */
  private String allocatedTo;

  /** Interaction key */
  private String interactionKey;

  public WfiEventWorkItemBean() {
    super();
  }

  /**
   * The offered profiles list is kept as the same object, not a copy, so later changes to the
   * caller's list show in this bean and in its equality.
   */
  public WfiEventWorkItemBean(Label aLabel, Integer anItemIndex, String aState, String aMdmComponentDecision, List<String> offeredToProfiles, String anAllocatedToProfile, String anInteractionKey) {
    super();
    this.specificLabel = aLabel;
    this.itemIndex = anItemIndex;
    this.state = aState;
    this.mdmComponentDecision = aMdmComponentDecision;
    this.offeredTo = offeredToProfiles;
    this.allocatedTo = anAllocatedToProfile;
    this.interactionKey = anInteractionKey;
  }

  public Label getSpecificLabel()
  {
    return this.specificLabel;
  }

  public void setSpecificLabel(Label specificLabel)
  {
    this.specificLabel = specificLabel;
  }

  public Integer getItemIndex() {
    return itemIndex;
  }

  public void setItemIndex(Integer itemIndex) {
    this.itemIndex = itemIndex;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getMdmComponentDecision() {
    return mdmComponentDecision;
  }

  public void setMdmComponentDecision(String mdmComponentDecision) {
    this.mdmComponentDecision = mdmComponentDecision;
  }

  /**
   * Returns the stored list itself, so a caller that changes it also changes this bean's equality
   * and hash.
   */
  public List<String> getOfferedTo() {
    return offeredTo;
  }

  public void setOfferedTo(List<String> offeredTo) {
    this.offeredTo = offeredTo;
  }

  public String getAllocatedTo() {
    return allocatedTo;
  }

  public void setAllocatedTo(String allocatedTo) {
    this.allocatedTo = allocatedTo;
  }

  public String getInteractionKey() {
    return interactionKey;
  }

  public void setInteractionKey(String interactionKey) {
    this.interactionKey = interactionKey;
  }

  /**
   * Returns false for null or for any other type, because instanceof is false for null.
   */
  @Override
  public final boolean equals(Object obj)
  {
    if (!(obj instanceof WfiEventWorkItemBean)) {
      return false;
    }
    WfiEventWorkItemBean bean = (WfiEventWorkItemBean) obj;
    // Every field is compared null-safely: two nulls match, one null does not. For offeredTo, the
    // other list must be non-null, this list must contain all of its elements and the sizes must
    // match, so ["p1","p2"] equals ["p2","p1"] but not ["p1"].
    return (allocatedTo == null ? bean.allocatedTo == null : allocatedTo.equals(bean.allocatedTo)) 
      && (interactionKey == null ? bean.interactionKey == null : interactionKey.equals(bean.interactionKey)) 
      && (itemIndex == null ? bean.itemIndex == null : itemIndex.equals(bean.itemIndex)) 
      && (mdmComponentDecision == null ? bean.mdmComponentDecision == null : mdmComponentDecision.equals(bean.mdmComponentDecision)) 
      && (specificLabel == null ? bean.specificLabel == null : specificLabel.equalsToLabel(bean.specificLabel)) 
      && (state == null ? bean.state == null : state.equals(bean.state))
      && (offeredTo == null ? bean.offeredTo == null : (bean.offeredTo != null && offeredTo.containsAll(bean.offeredTo) && offeredTo.size() == bean.offeredTo.size()));
  }

  @Override
  public final int hashCode()
  {
    // Uses the usual multiply-by-31 scheme, with one step per field, in a fixed order.
    final int prime = 31;
    int result = 1;
    result = prime * result + (allocatedTo == null ? 0 : allocatedTo.hashCode());
    result = prime * result + (interactionKey == null ? 0 : interactionKey.hashCode());
    result = prime * result + (itemIndex == null ? 0 : itemIndex.hashCode());
    result = prime * result + (mdmComponentDecision == null ? 0 : mdmComponentDecision.hashCode());
    // Only the size of offeredTo enters the hash, so lists that equals accepts in another order
    // still hash the same: ["p1","p2"] and ["p2","p1"] both add 2.
    result = prime * result + (offeredTo == null ? 0 : offeredTo.size());
    result = prime * result + (specificLabel == null ? 0 : specificLabel.hashCode());
    result = prime * result + (state == null ? 0 : state.hashCode());
    return result;
  }
}
