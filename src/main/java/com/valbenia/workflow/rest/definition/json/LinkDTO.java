/*
 * Represents one diagram link between two node keys, with port ids, a label, spots and a points
 * string of coordinates. Origin and destination are derived on demand: numbers are pulled from
 * points, each two consecutive numbers form a ModelDTO.Location, and the first and last of these
 * are returned. Nothing is cached, so each getter call parses the string again.
 */
package com.valbenia.workflow.rest.definition.json;

import com.valbenia.build.EBXReflection;
import com.valbenia.workflow.impl.definition.WfsPLink;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EBXReflection
public final class LinkDTO {

  private String from;
  private String to;

  private String fromPortId;
  private String toPortId;

  private String label;

  private String points;

  private String fromSpot;
  private String toSpot;



  public LinkDTO() {
    super();
  }

  /**
   * Used by ModelDTO.addLink. toPortId is always the formatted OTHER role, since there is no
   * parameter for it.
   */
  LinkDTO(final String aFromKey,
      final String aToKey,
      final String label,
      final String points,
      final String fromPortId,
      final String fromSpot,
      final String toSpot) {
    this.setFrom(aFromKey);
    this.setTo(aToKey);
    this.setFromPortId(fromPortId);
    this.setToPortId(WfsPLink.Role.OTHER.format());
    this.setLabel(label);
    this.setPoints(points);

    this.setFromSpot(fromSpot);
    this.setToSpot(toSpot);
  }

  public String getFrom() {
    return this.from;
  }

  void setFrom(final String aFrom) {
    this.from = aFrom;
  }

  public String getTo() {
    return this.to;
  }

  void setTo(final String aTo) {
    this.to = aTo;
  }

  public String getFromPortId() {
    return this.fromPortId;
  }

  void setFromPortId(final String aFromPortId) {
    this.fromPortId = aFromPortId;
  }

  public String getToPortId() {
    return this.toPortId;
  }

  void setToPortId(final String aToPortId) {
    this.toPortId = aToPortId;
  }

  public String getLabel() {
    return this.label;
  }

  void setLabel(final String aLabel) {
    this.label = aLabel;
  }

  public String getPoints() {
    return this.points;
  }

  void setPoints(final String aPoints) {
    this.points = aPoints;
  }

  public String getFromSpot() {
    return this.fromSpot;
  }

  public void setFromSpot(final String fromSpot) {
    this.fromSpot = fromSpot;
  }

  public String getToSpot() {
    return this.toSpot;
  }

  public void setToSpot(final String toSpot) {
    this.toSpot = toSpot;
  }

  /**
   * Returns null when points is null and an empty list when it holds no numbers; "10 20,30 40"
   * yields [10.0, 20.0, 30.0, 40.0].
   */
  private List<Float> numericalLocation() {

    // Matches decimals such as "12", "3.5", ".5" or "-10". A leading minus sign is kept, so
    // "-10" is read as -10.
    final String NUMERICAL_REGEX = "-?\\d*\\.{0,1}\\d+";

    if (this.points == null) {
      return null;
    }

    final List<Float> numericalLocationList = new ArrayList<>();

    final Pattern p = Pattern.compile(NUMERICAL_REGEX);
    final Matcher m = p.matcher(this.points);

    while (m.find()) {
      numericalLocationList.add(Float.parseFloat(m.group()));
    }

    return numericalLocationList;
  }

  private List<ModelDTO.Location> retrieveLocationList() {

    final List<Float> numericalLocationList = this.numericalLocation();
    final List<ModelDTO.Location> listToReturn = new LinkedList<>();

    if (numericalLocationList == null) {
      return null;
    }

    // Builds a location from each pair of consecutive numbers
    numericalLocationList.stream().reduce((a, b) -> {
      // The reducer returns b, so the next call pairs it with the following number and pairs
      // overlap: [10, 20, 30, 40] gives (10,20), (20,30), (30,40), while fewer than two numbers
      // give an empty list. The reduce result is discarded; the list is filled as a side effect of
      // the sequential stream visiting elements in order.
      listToReturn.add(ModelDTO.Location.buildLocation(a, b));
      return b;
    });

    return listToReturn;
  }

  public ModelDTO.Location getOriginLocation() {

    final List<ModelDTO.Location> locations = this.retrieveLocationList();

    if (locations == null) {
      return null;
    }

    // The cast holds because retrieveLocationList returns either null or the LinkedList it built.
    // Points with fewer than two numbers give an empty list, and getFirst then throws
    // NoSuchElementException.
    final LinkedList<ModelDTO.Location> allLocations = (LinkedList<ModelDTO.Location>) locations;

    return allLocations.getFirst();

  }

  public ModelDTO.Location getDestinationLocation() {

    final List<ModelDTO.Location> locations = this.retrieveLocationList();

    if (locations == null) {
      return null;
    }

    final LinkedList<ModelDTO.Location> allLocations = (LinkedList<ModelDTO.Location>) locations;

    // Gives the pair of the last two numbers, (30,40) in the example above; getLast also throws on
    // an empty list.
    return allLocations.getLast();

  }

}
