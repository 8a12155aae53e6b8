/*
 * Gathers a diagram model for the client: its name, layout direction, first-display flag,
 * localized texts, and lists of NodeDTO and LinkDTO. Package code fills it through the
 * package-private setters and addLink; lookups find a node by key or a link by its two end keys.
 * The nested Location turns coordinates into x and y floats, either parsed from a string with a
 * caller-given regex or set directly.
 */
package com.valbenia.workflow.rest.definition.json;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EBXReflection
public final class ModelDTO {

  private boolean isFirstDisplay;
  private String modelName;

  private List<NodeDTO> nodes;
  private List<LinkDTO> links;
  private Integer direction;

  private LangDTO lang;

  /**
   * Both lists start empty so addLink and the lookups work before any setter runs; setNodes and
   * setLinks replace them.
   */
  public ModelDTO() {
    super();
    this.nodes = new ArrayList<>();
    this.links = new ArrayList<>();
  }


  void addLink(
      final String fromKey,
      final String toKey,
      final String label,
      final String points,
      final String fromPort,
      final String fromSpot,
      final String toSpot) {
    this.getLinks().add(new LinkDTO(fromKey, toKey, label, points, fromPort, fromSpot, toSpot));
  }

  public List<NodeDTO> getNodes() {
    return this.nodes;
  }

  void setNodes(final List<NodeDTO> aNodes) {
    this.nodes = aNodes;
  }

  public List<LinkDTO> getLinks() {
    return this.links;
  }

  void setLinks(final List<LinkDTO> aLinks) {
    this.links = aLinks;
  }

  public boolean isFirstDisplay() {
    return this.isFirstDisplay;
  }

  void setFirstDisplay(final boolean aFirstDisplay) {
    this.isFirstDisplay = aFirstDisplay;
  }

  public Integer getDirection() {
    return this.direction;
  }

  public void setDirection(final Integer direction) {
    this.direction = direction;
  }

  public String getModelName() {
    return this.modelName;
  }

  void setModelName(final String aModelName) {
    this.modelName = aModelName;
  }

  public LangDTO getLang() {
    return this.lang;
  }

  public void setLang(final LangDTO aLang) {
    this.lang = aLang;
  }

  /**
   * Linear scan returning the first node whose key equals aNodeKey, or null when none does.
   */
  public NodeDTO getNodeFromKey(final String aNodeKey) {
    for (final NodeDTO node : this.getNodes()) {
      if (node.getKey().equals(aNodeKey)) {
        return node;
      }
    }
    return null;
  }

  /**
   * Matches in one direction only: a link from B to A is not returned by getLink(A, B). Returns
   * the first match, or null.
   */
  public LinkDTO getLink(final String fromKey, final String toKey) {
    for (final LinkDTO link : this.getLinks()) {
      if (link.getFrom().equals(fromKey) && link.getTo().equals(toKey)) {
        return link;
      }
    }
    return null;
  }

  @EBXReflection
  public static final class Location {

    private String location;
    private String pattern;

    private Float x;
    private Float y;

    /**
     * Stores the raw text and regex, then invoke parses them, so the returned instance already has
     * x and y.
     */
    static Location buildLocationRaw(final String aLocation, final String pattern) {

      final Location location = new Location();
      location.setLocation(aLocation);
      location.setPattern(pattern);

      return location.invoke();
    }

    static Location buildLocation(final Float aX, final Float aY) {

      final Location location = new Location();
      location.setX(aX);
      location.setY(aY);

      return location;
    }

    public final Float getX() {
      return this.x;
    }

    public final Float getY() {
      return this.y;
    }

    public final void setX(final Float aX) {
      this.x = aX;
    }

    public final void setY(final Float aY) {
      this.y = aY;
    }

    /**
     * The first regex match becomes x and the second y, each 0 when absent: with pattern "-?\d+",
     * "100 250" gives (100, 250) and "100" gives (100, 0). Location and pattern must both be set,
     * and each match must parse as a float.
     */
    public final Location invoke() {
      final Pattern p = Pattern.compile(this.getPattern());
      final Matcher m = p.matcher(this.getLocation());

      this.setX(0F);
      this.setY(0F);

      if (m.find()) {
        this.setX(Float.parseFloat(m.group()));
      }

      if (m.find()) {
        this.setY(Float.parseFloat(m.group()));
      }

      return this;
    }

    /**
     * Builds the JSON text by concatenation: x 1.5 and y 2.0 give {"x" :1.5,"y" :2.0}, and a null
     * coordinate prints as null.
     */
    final String toNodeLocation() {
      return "{\"x\" :" + this.x + ",\"y\" :" + this.y + "}";
    }

    public final String getLocation() {
      return this.location;
    }

    public final void setLocation(final String aLocation) {
      this.location = aLocation;
    }

    public final String getPattern() {
      return this.pattern;
    }

    public final void setPattern(final String aPattern) {
      this.pattern = aPattern;
    }
  }
}
