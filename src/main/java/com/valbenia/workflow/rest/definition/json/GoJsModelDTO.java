/*
 * Holds a diagram model in the form the client sends: a name, a layout direction, a port-id
 * property name, and separate lists of node and link records. The nested node and link types are
 * plain public fields with no accessors. retrieveLinkList turns the link records into LinkDTO
 * instances, the type ModelDTO keeps in its own link list.
 */
package com.valbenia.workflow.rest.definition.json;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class GoJsModelDTO {

  private String modelName;
  private Integer modelDirection;

  /**
   * Public with no accessor, unlike the other model fields; nothing in this class reads it.
   */
  public String linkFromPortIdProperty;

  private List<GoJSNodeDTO> nodeDataArray;

  private List<GoJsLinkDTO> linkDataArray;

  @EBXReflection
  public static final class GoJSNodeDTO {

    public String key;
    public String location;

  }

  @EBXReflection
  public static final class GoJsLinkDTO {

    public String from;
    public String to;
    public String points;
    public String fromSpot;
    public String toSpot;

  }

  public final List<GoJSNodeDTO> getNodeDataArray() {
    return this.nodeDataArray;
  }

  public void setNodeDataArray(final List<GoJSNodeDTO> aNodeDataArray) {
    this.nodeDataArray = aNodeDataArray;
  }

  public List<GoJsLinkDTO> getLinkDataArray() {
    return this.linkDataArray;
  }

  public void setLinkDataArray(final List<GoJsLinkDTO> aLinkDataArray) {
    this.linkDataArray = aLinkDataArray;
  }

  public final String getModelName() {
    return this.modelName;
  }

  public void setModelName(final String aModelName) {
    this.modelName = aModelName;
  }

  public Integer getModelDirection() {
    return this.modelDirection;
  }

  public void setModelDirection(final Integer modelDirection) {
    this.modelDirection = modelDirection;
  }

  /**
   * Copies from, to, points, fromSpot and toSpot of each link in list order; port ids and label
   * stay null on the result. linkDataArray must be set, since iterating a null list throws.
   */
  protected final List<LinkDTO> retrieveLinkList() {
    final List<LinkDTO> linkList = new ArrayList<>();

    for (final GoJsLinkDTO link : this.linkDataArray) {

      final LinkDTO linkDTO = new LinkDTO();
      linkDTO.setFrom(link.from);
      linkDTO.setPoints(link.points);
      linkDTO.setTo(link.to);
      linkDTO.setFromSpot(link.fromSpot);
      linkDTO.setToSpot(link.toSpot);
      linkList.add(linkDTO);
    }

    return linkList;
  }


}
