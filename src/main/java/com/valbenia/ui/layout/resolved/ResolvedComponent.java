/*
 * Models the resolved form of a layout as a tree of value objects whose fields are all final.
 * Container kinds hold ordered child lists, widget kinds point at a Node plus display flags, and
 * Error carries messages in place of content. Consumers walk the tree through accept, which
 * double-dispatches each node to the matching visit overload of a ResolvedComponentVisitor, with a
 * caller-chosen parameter and result type. Widgets that implement WidgetComponent can be
 * re-targeted by copy, which swaps the node or the read-only flag and keeps every other setting.
 * Every kind defines equality and hashing field by field, so whole subtrees compare structurally.
 */
package com.valbenia.ui.layout.resolved;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.resolver.spec.NomenclatureResolver;
import com.valbenia.ui.layout.visitor.ResolvedComponentVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Common root of every resolved layout kind; the concrete kinds are the final nested classes
 * below. Each kind declares its own accept so that the visit call resolves against its own static
 * type, and a new kind has to do the same.
 */
@EBXInternalAPI
public abstract class ResolvedComponent {

  /**
   * Package-private, so only classes in this package can extend the base. Since every nested
   * subclass is also final, code outside this package cannot add kinds of its own, and the set of
   * kinds a visitor meets is fixed here.
   */
  ResolvedComponent() {}

  /**
   * Accepts a visitor. Every subclass dispatches to the matching {@code visit} overload.
   *
   * <pre class="language-java">
   * public &lt;P, R&gt; R accept(ResolvedComponentVisitor&lt;P, R&gt; aVisitor, P aParameter)
   * {
   *   return aVisitor.visit(this, aParameter);
   * }</pre>
   *
   * @param aVisitor The visitor instance
   * @param aParameter The method parameter
   * @param <P> Generic type of the method parameter
   * @param <R> Generic type of the method result
   * @return The method result
   */
  public abstract <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter);

  /**
   * Contract for re-targeting a widget: copy returns a new instance and leaves the receiver
   * untouched. The implementations here that hold a node treat a null node or a null readonly as
   * "keep what this instance already has". Most of them store readonly into their editorDisabled
   * flag; Widget stores it into its own readonly field. ContentTitle and ParagraphTitle ignore
   * both arguments.
   */
  public interface WidgetComponent {
    WidgetComponent copy(Node node, Boolean readonly);
  }

  // ERROR PROPAGATION

  public static final class Error extends ResolvedComponent {

    /**
     * Messages describing why resolution failed, in the order given. The list is stored by
     * reference and not copied, so a caller that keeps and later edits it changes what
     * getMessages, equals and hashCode see.
     */
    private final List<String> messages;

    public Error(List<String> messages) {
      this.messages = messages;
    }

    public List<String> getMessages() {
      return this.messages;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      // The call binds at compile time to the visit overload whose parameter type is Error,
      // because this has the static type Error here. That is why each subclass repeats the same
      // one-line body instead of inheriting one from the base.
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      // Matching on getClass rather than instanceof means an Error is only ever equal to another
      // Error. The same pattern in every kind below keeps, for example, a Form and a TabPane with
      // equal content lists unequal.
      if (o == null || getClass() != o.getClass()) return false;
      Error error = (Error) o;
      // Objects.equals is null-safe, so two Errors that both hold null lists are equal. For lists
      // it compares element by element in order, so [a, b] and [b, a] differ.
      return Objects.equals(this.messages, error.messages);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.messages);
    }

    @Override
    public String toString() {
      // OToString receives key/value pairs in field order, and finish produces the text. Every
      // kind below lists its fields the same way, and content lists print through their elements'
      // own toString, so printing a large tree walks every node.
      return new OToString(this).appendKeyValue("messages", this.messages).finish();
    }
  }

  // CONTAINER COMPONENTS

  public static final class Grid extends ResolvedComponent {

    /**
     * Gap between grid elements as passed in. The constructor accepts any int, including zero or
     * negative values, without a check.
     */
    private final int itemSpacing;
    private final List<GridElement> content;

    public Grid(int itemSpacing, Collection<GridElement> content) {
      this.itemSpacing = itemSpacing;
      // Copies the collection into a new list and wraps it read-only. Later changes to the
      // caller's collection are not seen, and callers of getContent cannot add or remove elements.
      // Element order follows the source's iteration order, and a null collection makes the
      // ArrayList constructor throw NullPointerException.
      this.content = Collections.unmodifiableList(new ArrayList<>(content));
    }

    public int getItemSpacing() {
      return this.itemSpacing;
    }

    public List<GridElement> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Grid grid = (Grid) o;
      // The primitive spacing is compared first, so grids with different spacing are rejected
      // before the content lists, which can be deep trees, are walked.
      return this.itemSpacing == grid.itemSpacing && Objects.equals(this.content, grid.content);
    }

    @Override
    public int hashCode() {
      // Objects.hash boxes itemSpacing and folds it with the list's hashCode, which recurses into
      // every GridElement and its children. Worked example: spacing 8 with an empty list gives
      // 31*(31*1+8)+1 = 1210, since an empty list hashes to 1.
      return Objects.hash(this.itemSpacing, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("itemSpacing", this.itemSpacing)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  /**
   * Holds four integers and two alignments describing one element of a Grid, plus the components
   * shown in it. None of the integers is range-checked, so zero or negative values are stored as
   * given. A single element can hold several children.
   */
  public static final class GridElement extends ResolvedComponent {

    /**
     * A separate type from ContentTitle.Align and ParagraphTitle.Align even though the constants
     * match. Values cannot be passed between these enums without converting by name or ordinal.
     */
    public enum Align {
      START,
      END,
      CENTER
    }

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Align horizontalAlign;
    private final Align verticalAlign;
    private final List<ResolvedComponent> content;

    public GridElement(
        int x,
        int y,
        int width,
        int height,
        Align horizontalAlign,
        Align verticalAlign,
        List<ResolvedComponent> content) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.horizontalAlign = horizontalAlign;
      this.verticalAlign = verticalAlign;
      // Unlike in Grid, Flow, Form and TabPane, the list reference is stored as given, with no
      // copy or read-only wrapper. getContent returns that same list, including any later edits
      // the caller makes to it.
      this.content = content;
    }

    public int getX() {
      return this.x;
    }

    public int getY() {
      return this.y;
    }

    public int getWidth() {
      return this.width;
    }

    public int getHeight() {
      return this.height;
    }

    public Align getHorizontalAlign() {
      return this.horizontalAlign;
    }

    public Align getVerticalAlign() {
      return this.verticalAlign;
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      GridElement that = (GridElement) o;
      // Enum constants are single instances, so == is enough for them. The six scalar checks run
      // before the content list, so a mismatch in placement short-circuits the recursive
      // comparison.
      return this.x == that.x
          && this.y == that.y
          && this.width == that.width
          && this.height == that.height
          && this.horizontalAlign == that.horizontalAlign
          && this.verticalAlign == that.verticalAlign
          && Objects.equals(this.content, that.content);
    }

    @Override
    public int hashCode() {
      // Hashes all seven fields in declaration order. Enum constants hash by identity, so the
      // value is stable within one run but not across runs and should not be persisted.
      return Objects.hash(
          this.x, this.y, this.width, this.height, this.horizontalAlign, this.verticalAlign, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("x", this.x)
          .appendKeyValue("y", this.y)
          .appendKeyValue("width", this.width)
          .appendKeyValue("height", this.height)
          .appendKeyValue("horizontalAlign", this.horizontalAlign)
          .appendKeyValue("verticalAlign", this.verticalAlign)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  /**
   * Keeps its children in order together with a Direction and a gap. It is the only container kind
   * here that records an orientation.
   */
  public static final class Flow extends ResolvedComponent {

    public enum Direction {
      VERTICAL,
      HORIZONTAL
    }

    private final Direction direction;
    private final int itemSpacing;
    private final List<ResolvedComponent> content;

    public Flow(
        Direction direction,
        int itemSpacing,
        Collection<ResolvedComponent> content) {
      this.direction = direction;
      this.itemSpacing = itemSpacing;
      // Same defensive copy as in Grid. A Flow built from [a, b] keeps [a, b] even if the caller
      // clears its own collection afterwards.
      this.content = Collections.unmodifiableList(new ArrayList<>(content));
    }

    public Direction getDirection() {
      return this.direction;
    }

    public int getItemSpacing() {
      return this.itemSpacing;
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Flow flow = (Flow) o;
      // The two cheap field checks come before the content comparison, which may recurse through a
      // whole subtree.
      return this.itemSpacing == flow.itemSpacing
          && this.direction == flow.direction
          && Objects.equals(this.content, flow.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.direction, this.itemSpacing, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("direction", this.direction)
          .appendKeyValue("itemSpacing", this.itemSpacing)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  /**
   * Carries no settings of its own, only its children, so two Forms are equal exactly when their
   * child lists are equal element by element in order.
   */
  public static final class Form extends ResolvedComponent {

    private final List<ResolvedComponent> content;

    public Form(Collection<ResolvedComponent> content) {
      // Copied and wrapped read-only like Grid and Flow. A null collection throws
      // NullPointerException here, at construction, rather than later during traversal.
      this.content = Collections.unmodifiableList(new ArrayList<>(content));
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Form form = (Form) o;
      return Objects.equals(this.content, form.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.content);
    }

    @Override
    public String toString() {
      return new OToString(this).appendKeyValue("content", this.content).finish();
    }
  }

  /**
   * A section tied to a Node, with a label, a description, an open flag and its own children. open
   * is a boxed Boolean, so it can be true, false or null, and a null value compares equal only to
   * another null. The content list is stored by reference.
   */
  public static final class FormGroup extends ResolvedComponent {

    private final Node node;
    private final String label;
    private final String description;
    private final Boolean open;
    private final List<ResolvedComponent> content;

    public FormGroup(
        Node node,
        String label,
        String description,
        Boolean open,
        List<ResolvedComponent> content) {
      this.node = node;
      this.label = label;
      this.description = description;
      this.open = open;
      this.content = content;
    }

    public Node getNode() {
      return this.node;
    }

    public String getLabel() {
      return this.label;
    }

    public String getDescription() {
      return this.description;
    }

    public Boolean getOpen() {
      return this.open;
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      FormGroup formGroup = (FormGroup) o;
      // Node equality is delegated to Node's own equals. Two groups on equal nodes with the same
      // texts, flag and children are interchangeable as map keys.
      return Objects.equals(this.node, formGroup.node)
          && Objects.equals(this.label, formGroup.label)
          && Objects.equals(this.description, formGroup.description)
          && Objects.equals(this.open, formGroup.open)
          && Objects.equals(this.content, formGroup.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.node, this.label, this.description, this.open, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("label", this.label)
          .appendKeyValue("description", this.description)
          .appendKeyValue("open", this.open)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  /**
   * A row tied to a Node. displayLabel is a boxed Boolean that may be null, and label is kept
   * whether or not displayLabel is true. Both take part in equality, so two rows that differ only
   * in a label text that is not displayed are still unequal.
   */
  public static final class FormRow extends ResolvedComponent {

    private final Node node;
    private final Boolean displayLabel;
    private final String label;
    private final String description;
    private final List<ResolvedComponent> content;

    public FormRow(
        Node node,
        Boolean displayLabel,
        String label,
        String description,
        List<ResolvedComponent> content) {
      this.node = node;
      this.displayLabel = displayLabel;
      this.label = label;
      this.description = description;
      this.content = content;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean getDisplayLabel() {
      return this.displayLabel;
    }

    public String getLabel() {
      return this.label;
    }

    public String getDescription() {
      return this.description;
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      FormRow formRow = (FormRow) o;
      // All five fields are compared null-safely, and the content list comes last so the recursive
      // comparison runs only when the scalar fields match.
      return Objects.equals(this.node, formRow.node)
          && Objects.equals(this.displayLabel, formRow.displayLabel)
          && Objects.equals(this.label, formRow.label)
          && Objects.equals(this.description, formRow.description)
          && Objects.equals(this.content, formRow.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.node, this.displayLabel, this.label, this.description, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("displayLabel", this.displayLabel)
          .appendKeyValue("label", this.label)
          .appendKeyValue("description", this.description)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  /**
   * Carries only a Node. Equality and hashing reduce to the Node's own equals and hashCode.
   */
  public static final class Label extends ResolvedComponent {

    private final Node node;

    public Label(Node node) {
      this.node = node;
    }

    public Node getNode() {
      return this.node;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Label label = (Label) o;
      return Objects.equals(this.node, label.node);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.node);
    }

    @Override
    public String toString() {
      return new OToString(this).appendKeyValue("node", this.node).finish();
    }
  }

  // TABS

  public static final class TabPane extends ResolvedComponent {

    /**
     * Typed as a list of Tab, so at compile time a TabPane can hold only Tab entries, unlike the
     * containers whose lists accept any ResolvedComponent.
     */
    private final List<Tab> content;

    public TabPane(Collection<Tab> content) {
      // Copied into a read-only list. Tab order follows the iteration order of the collection
      // passed in, so passing a HashSet gives an unspecified order, while a List keeps its order.
      this.content = Collections.unmodifiableList(new ArrayList<>(content));
    }

    public List<Tab> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      TabPane tabPane = (TabPane) o;
      return Objects.equals(this.content, tabPane.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.content);
    }

    @Override
    public String toString() {
      return new OToString(this).appendKeyValue("content", this.content).finish();
    }
  }

  /**
   * One entry of a TabPane, tied to a Node, with a title, a description and its own children. It
   * is itself a ResolvedComponent, so a visitor reaches it through its own visit overload. The
   * content list is stored by reference.
   */
  public static final class Tab extends ResolvedComponent {

    private final Node node;
    private final String title;
    private final String description;
    private final List<ResolvedComponent> content;

    public Tab(
        Node node,
        String title,
        String description,
        List<ResolvedComponent> content) {
      this.node = node;
      this.title = title;
      this.description = description;
      this.content = content;
    }

    public Node getNode() {
      return this.node;
    }

    public String getTitle() {
      return this.title;
    }

    public String getDescription() {
      return this.description;
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Tab tab = (Tab) o;
      return Objects.equals(this.node, tab.node)
          && Objects.equals(this.title, tab.title)
          && Objects.equals(this.description, tab.description)
          && Objects.equals(this.content, tab.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.node, this.title, this.description, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("title", this.title)
          .appendKeyValue("description", this.description)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  // WIDGETS

  public static final class TextInput extends ResolvedComponent implements WidgetComponent {

    /**
     * Sizes are boxed Numbers, so they may be null and may be of any Number subtype. background
     * and foreground are plain strings with no format check here.
     */
    private final Number height;
    private final Number width;
    private final Boolean isMultiLine;
    private final String background;
    private final String foreground;
    private final Node node;
    private final Boolean editorDisabled;

    public TextInput(
        Node node,
        Boolean editorDisabled,
        Number height,
        Number width,
        Boolean isMultiLine,
        String background,
        String foreground) {
      this.node = node;
      this.editorDisabled = editorDisabled;
      this.height = height;
      this.width = width;
      this.isMultiLine = isMultiLine;
      this.background = background;
      this.foreground = foreground;
    }

    public Number getHeight() {
      return this.height;
    }

    public Number getWidth() {
      return this.width;
    }

    public Boolean isMultiLine() {
      return this.isMultiLine;
    }

    public String getBackground() {
      return this.background;
    }

    public String getForeground() {
      return this.foreground;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      // Worked example: copy(null, Boolean.TRUE) on a TextInput with node n and editorDisabled
      // false yields one with node n and editorDisabled true. Height, width, isMultiLine and both
      // colour strings carry over unchanged.
      Node newNode = node != null ? node : this.node;
      Boolean newReadonly = readonly != null ? readonly : this.editorDisabled;
      return new TextInput(
          newNode,
          newReadonly,
          this.height,
          this.width,
          this.isMultiLine,
          this.background,
          this.foreground);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      TextInput textInput = (TextInput) o;
      // Number fields go through Objects.equals, which uses the boxed type's equals. A height of
      // Integer 10 and one of Long 10L are not equal, so producers must use one numeric type
      // consistently for equality to hold.
      return Objects.equals(this.node, textInput.node)
          && Objects.equals(this.editorDisabled, textInput.editorDisabled)
          && Objects.equals(this.height, textInput.height)
          && Objects.equals(this.width, textInput.width)
          && Objects.equals(this.isMultiLine, textInput.isMultiLine)
          && Objects.equals(this.background, textInput.background)
          && Objects.equals(this.foreground, textInput.foreground);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          this.node,
          this.editorDisabled,
          this.height,
          this.width,
          this.isMultiLine,
          this.background,
          this.foreground);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .appendKeyValue("height", this.height)
          .appendKeyValue("width", this.width)
          .appendKeyValue("isMultiLine", this.isMultiLine)
          .appendKeyValue("background", this.background)
          .appendKeyValue("foreground", this.foreground)
          .finish();
    }
  }

  /**
   * Does not implement WidgetComponent and so has no copy; a different node or disabled flag means
   * building a new instance through the constructor. The three Boolean flags are boxed and may be
   * null.
   */
  public static final class DateTimeInput extends ResolvedComponent {

    private final Node node;
    private final Boolean editorDisabled;
    private final Boolean datePickerButtonDisplayable;
    private final Boolean nowButtonDisplayed;

    public DateTimeInput(
        Node node,
        Boolean editorDisabled,
        Boolean datePickerButtonDisplayable,
        Boolean nowButtonDisplayed) {
      this.node = node;
      this.editorDisabled = editorDisabled;
      this.datePickerButtonDisplayable = datePickerButtonDisplayable;
      this.nowButtonDisplayed = nowButtonDisplayed;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    public Boolean isDatePickerButtonDisplayable() {
      return this.datePickerButtonDisplayable;
    }

    public Boolean isNowButtonDisplayed() {
      return this.nowButtonDisplayed;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      DateTimeInput that = (DateTimeInput) o;
      return Objects.equals(this.node, that.node)
          && Objects.equals(this.editorDisabled, that.editorDisabled)
          && Objects.equals(this.datePickerButtonDisplayable, that.datePickerButtonDisplayable)
          && Objects.equals(this.nowButtonDisplayed, that.nowButtonDisplayed);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          this.node,
          this.editorDisabled,
          this.datePickerButtonDisplayable,
          this.nowButtonDisplayed);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .appendKeyValue("datePickerButtonDisplayable", this.datePickerButtonDisplayable)
          .appendKeyValue("nowButtonDisplayed", this.nowButtonDisplayed)
          .finish();
    }
  }

  /**
   * Holds a Node, two boxed flags, an index Number and a nomenclatureSpec. The spec stays in its
   * ResolutionResult form and becomes a Nomenclature only when getResolvedNomenclature is called.
   */
  public static final class CheckBox extends ResolvedComponent {

    private final Node node;
    private final Boolean editorDisabled;
    private final Boolean labelEnabled;
    private final Number index;
    private final ResolutionResult<?> nomenclatureSpec;

    public CheckBox(
        Node node,
        Boolean editorDisabled,
        Boolean labelEnabled,
        Number index,
        ResolutionResult<?> nomenclatureSpec) {
      this.node = node;
      this.editorDisabled = editorDisabled;
      this.labelEnabled = labelEnabled;
      this.index = index;
      this.nomenclatureSpec = nomenclatureSpec;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    public Boolean isLabelEnabled() {
      return this.labelEnabled;
    }

    public Number getIndex() {
      return this.index;
    }

    /**
     * Resolves the stored spec against the node the caller passes, which need not be getNode.
     * Nothing is cached, so each call runs NomenclatureResolver.resolveOnNode again.
     */
    public Nomenclature<?> getResolvedNomenclature(Node nodeUsed) {
      return NomenclatureResolver.resolveOnNode(this.nomenclatureSpec, nodeUsed);
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      CheckBox checkBox = (CheckBox) o;
      // The specs are compared through getValue rather than as ResolutionResult objects, so two
      // checkboxes whose specs wrap equal values are equal even when the result objects differ.
      // Both specs must be non-null, because getValue is called on each without a check.
      return Objects.equals(this.node, checkBox.node)
          && Objects.equals(this.editorDisabled, checkBox.editorDisabled)
          && Objects.equals(this.labelEnabled, checkBox.labelEnabled)
          && Objects.equals(this.index, checkBox.index)
          && Objects.equals(this.nomenclatureSpec.getValue(), checkBox.nomenclatureSpec.getValue());
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          this.node, this.editorDisabled, this.labelEnabled, this.index, this.nomenclatureSpec);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .appendKeyValue("labelEnabled", this.labelEnabled)
          .appendKeyValue("index", this.index)
          .appendKeyValue("nomenclatureSpec", this.nomenclatureSpec)
          .finish();
    }
  }

  /**
   * Group form with a column count in place of an index. Unlike RadioButtonGroup, it does not
   * implement WidgetComponent and so has no copy.
   */
  public static final class CheckBoxGroup extends ResolvedComponent {

    private final Node node;
    private final Boolean editorDisabled;
    private final Number columnsNumber;
    private final ResolutionResult<?> nomenclatureSpec;

    public CheckBoxGroup(
        Node node,
        Boolean editorDisabled,
        Number columnsNumber,
        ResolutionResult<?> nomenclatureSpec) {
      this.node = node;
      this.editorDisabled = editorDisabled;
      this.columnsNumber = columnsNumber;
      this.nomenclatureSpec = nomenclatureSpec;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    public Number getColumnsNumber() {
      return this.columnsNumber;
    }

    public Nomenclature<?> getResolvedNomenclature(Node nodeUsed) {
      return NomenclatureResolver.resolveOnNode(this.nomenclatureSpec, nodeUsed);
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      CheckBoxGroup that = (CheckBoxGroup) o;
      // As in CheckBox, the spec compares by the value it wraps, and both sides must hold a
      // non-null spec.
      return Objects.equals(this.node, that.node)
          && Objects.equals(this.editorDisabled, that.editorDisabled)
          && Objects.equals(this.columnsNumber, that.columnsNumber)
          && Objects.equals(this.nomenclatureSpec.getValue(), that.nomenclatureSpec.getValue());
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          this.node, this.editorDisabled, this.columnsNumber, this.nomenclatureSpec);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .appendKeyValue("columnsNumber", this.columnsNumber)
          .appendKeyValue("nomenclatureSpec", this.nomenclatureSpec)
          .finish();
    }
  }

  /**
   * Same fields and methods as CheckBox but a separate class. A RadioButton and a CheckBox with
   * identical fields are never equal, and visitors reach them through different overloads.
   */
  public static final class RadioButton extends ResolvedComponent {

    private final Node node;
    private final Boolean editorDisabled;
    private final Boolean labelEnabled;
    private final Number index;
    private final ResolutionResult<?> nomenclatureSpec;

    public RadioButton(
        Node node,
        Boolean editorDisabled,
        Boolean labelEnabled,
        Number index,
        ResolutionResult<?> nomenclatureSpec) {
      this.node = node;
      this.editorDisabled = editorDisabled;
      this.labelEnabled = labelEnabled;
      this.index = index;
      this.nomenclatureSpec = nomenclatureSpec;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    public Boolean isLabelEnabled() {
      return this.labelEnabled;
    }

    public Number getIndex() {
      return this.index;
    }

    /**
     * Each call resolves afresh against nodeUsed, which can differ from the stored node.
     */
    public Nomenclature<?> getResolvedNomenclature(Node nodeUsed) {
      return NomenclatureResolver.resolveOnNode(this.nomenclatureSpec, nodeUsed);
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      RadioButton that = (RadioButton) o;
      return Objects.equals(this.node, that.node)
          && Objects.equals(this.editorDisabled, that.editorDisabled)
          && Objects.equals(this.labelEnabled, that.labelEnabled)
          && Objects.equals(this.index, that.index)
          && Objects.equals(this.nomenclatureSpec.getValue(), that.nomenclatureSpec.getValue());
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          this.node, this.editorDisabled, this.labelEnabled, this.index, this.nomenclatureSpec);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .appendKeyValue("labelEnabled", this.labelEnabled)
          .appendKeyValue("index", this.index)
          .appendKeyValue("nomenclatureSpec", this.nomenclatureSpec)
          .finish();
    }
  }

  /**
   * Generic widget with only a Node and a boxed readonly flag. Unlike the other widget kinds, its
   * flag is itself named readonly, and copy writes the readonly argument straight into it.
   */
  public static final class Widget extends ResolvedComponent implements WidgetComponent {

    private final Node node;
    private final Boolean readonly;

    public Widget(Node node, Boolean readonly) {
      this.node = node;
      this.readonly = readonly;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean getReadonly() {
      return this.readonly;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      // Worked example: copy(otherNode, null) on Widget(n, true) returns Widget(otherNode, true).
      // copy(null, null) returns a new Widget equal to this one.
      Node newNode = node != null ? node : this.node;
      Boolean newReadonly = readonly != null ? readonly : this.readonly;
      return new Widget(newNode, newReadonly);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Widget widget = (Widget) o;
      return Objects.equals(this.node, widget.node) && Objects.equals(this.readonly, widget.readonly);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.node, this.readonly);
    }

    @Override
    public String toString() {
      return new OToString(this).appendKeyValue("node", this.node).appendKeyValue("readonly", this.readonly).finish();
    }
  }

  /**
   * Wraps any object, including null. Equality and hash come entirely from that object's equals
   * and hashCode, so a Data around a mutable value can change its hash after it has been put into
   * a hash-based collection.
   */
  public static final class Data extends ResolvedComponent {

    private final Object data;

    public Data(Object data) {
      this.data = data;
    }

    public Object getData() {
      return this.data;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Data data1 = (Data) o;
      // Two Data instances that both wrap null are equal, since Objects.equals treats two nulls as
      // equal.
      return Objects.equals(this.data, data1.data);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.data);
    }

    @Override
    public String toString() {
      return new OToString(this).appendKeyValue("data", this.data).finish();
    }
  }

  /**
   * Describes an element by tag name, an attribute map and child components. All three are stored
   * as given, with no copying and no check of the tag name or the attribute values.
   */
  public static final class HtmlTag extends ResolvedComponent {

    private final String tagName;
    private final Map<String, String> attributes;
    private final List<ResolvedComponent> content;

    public HtmlTag(
        String tagName,
        Map<String, String> attributes,
        List<ResolvedComponent> content) {
      this.tagName = tagName;
      this.attributes = attributes;
      this.content = content;
    }

    public String getTagName() {
      return this.tagName;
    }

    public Map<String, String> getAttributes() {
      return this.attributes;
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      HtmlTag htmlTag = (HtmlTag) o;
      // Map equality ignores entry order, so attribute maps filled in different insertion orders
      // still match. The content list comparison, by contrast, depends on order.
      return Objects.equals(this.tagName, htmlTag.tagName)
          && Objects.equals(this.attributes, htmlTag.attributes)
          && Objects.equals(this.content, htmlTag.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.tagName, this.attributes, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("tagName", this.tagName)
          .appendKeyValue("attributes", this.attributes)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  /**
   * Unlike the boxed flags elsewhere, isCollapsed is a primitive boolean: it can never be null,
   * and equals compares it with ==. The label and the content list are stored as given.
   */
  public static final class ExpandCollapse extends ResolvedComponent {

    private final String label;
    private final boolean isCollapsed;
    private final List<ResolvedComponent> content;

    public ExpandCollapse(
        String label, boolean isCollapsed, List<ResolvedComponent> content) {
      this.label = label;
      this.isCollapsed = isCollapsed;
      this.content = content;
    }

    public String getLabel() {
      return this.label;
    }

    public boolean isCollapsed() {
      return this.isCollapsed;
    }

    public List<ResolvedComponent> getContent() {
      return this.content;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      ExpandCollapse that = (ExpandCollapse) o;
      // The primitive flag is checked first, so two sections that differ in collapsed state are
      // rejected without walking their content.
      return this.isCollapsed == that.isCollapsed
          && Objects.equals(this.label, that.label)
          && Objects.equals(this.content, that.content);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.label, this.isCollapsed, this.content);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("label", this.label)
          .appendKeyValue("isCollapsed", this.isCollapsed)
          .appendKeyValue("content", this.content)
          .finish();
    }
  }

  /**
   * Minimal widget with a Node and a boxed editorDisabled flag. copy follows the same
   * null-keeps-current rule as TextInput.
   */
  public static final class ColorInput extends ResolvedComponent implements WidgetComponent {

    private final Node node;
    private final Boolean editorDisabled;

    public ColorInput(Node node, Boolean editorDisabled) {
      this.node = node;
      this.editorDisabled = editorDisabled;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      Node newNode = node != null ? node : this.node;
      // The readonly argument lands in editorDisabled. Worked example: copy(null, false) on a
      // disabled ColorInput returns one on the same node that is no longer disabled.
      Boolean newReadonly = readonly != null ? readonly : this.editorDisabled;
      return new ColorInput(newNode, newReadonly);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      ColorInput textInput = (ColorInput) o;
      return Objects.equals(this.node, textInput.node)
          && Objects.equals(this.editorDisabled, textInput.editorDisabled);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.node, this.editorDisabled);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .finish();
    }
  }

  /**
   * Same shape as ColorInput but a separate class. Because equals checks the exact class, a
   * ColorInput and a PasswordInput with equal node and flag are never equal.
   */
  public static final class PasswordInput extends ResolvedComponent implements WidgetComponent {

    private final Node node;
    private final Boolean editorDisabled;

    public PasswordInput(Node node, Boolean editorDisabled) {
      this.node = node;
      this.editorDisabled = editorDisabled;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      Node newNode = node != null ? node : this.node;
      Boolean newReadonly = readonly != null ? readonly : this.editorDisabled;
      return new PasswordInput(newNode, newReadonly);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      PasswordInput textInput = (PasswordInput) o;
      return Objects.equals(this.node, textInput.node)
          && Objects.equals(this.editorDisabled, textInput.editorDisabled);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.node, this.editorDisabled);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .finish();
    }
  }

  /**
   * Choice group bound to a Node, with a column count and a nomenclature spec. Unlike
   * CheckBoxGroup, it implements WidgetComponent, so it can be re-targeted through copy.
   */
  public static final class RadioButtonGroup extends ResolvedComponent implements WidgetComponent {

    private final Node node;
    private final Boolean editorDisabled;
    private final Number columnsNumber;
    private final ResolutionResult<?> nomenclatureSpec;

    public RadioButtonGroup(
        Node node,
        Boolean editorDisabled,
        Number columnsNumber,
        ResolutionResult<?> nomenclatureSpec) {
      this.node = node;
      this.editorDisabled = editorDisabled;
      this.columnsNumber = columnsNumber;
      this.nomenclatureSpec = nomenclatureSpec;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    public Number getColumnsNumber() {
      return this.columnsNumber;
    }

    /**
     * Resolves the spec against the node passed in at call time, not against the stored node, and
     * repeats the resolution on every call.
     */
    public Nomenclature<?> getResolvedNomenclature(Node nodeUsed) {
      return NomenclatureResolver.resolveOnNode(this.nomenclatureSpec, nodeUsed);
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      RadioButtonGroup that = (RadioButtonGroup) o;
      // The spec is compared by the value it wraps, so both groups must hold a non-null
      // ResolutionResult. columnsNumber matches only when both boxed types agree.
      return Objects.equals(this.node, that.node)
          && Objects.equals(this.editorDisabled, that.editorDisabled)
          && Objects.equals(this.columnsNumber, that.columnsNumber)
          && Objects.equals(this.nomenclatureSpec.getValue(), that.nomenclatureSpec.getValue());
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          this.node, this.editorDisabled, this.columnsNumber, this.nomenclatureSpec);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .appendKeyValue("columnsNumber", this.columnsNumber)
          .appendKeyValue("nomenclatureSpec", this.nomenclatureSpec)
          .finish();
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      Node newNode = node != null ? node : this.node;
      Boolean newReadonly = readonly != null ? readonly : this.editorDisabled;
      // The new group reuses this one's ResolutionResult instance and column count. Only node and
      // editorDisabled can change, and a null argument keeps the current value.
      return new RadioButtonGroup(newNode, newReadonly, columnsNumber, this.nomenclatureSpec);
    }
  }

  /**
   * Holds a label and its own Align enum, with no node and no read-only state. It still implements
   * WidgetComponent, so code that copies widgets generically can pass it through.
   */
  public static final class ContentTitle extends ResolvedComponent implements WidgetComponent {

    public enum Align {
      START,
      END,
      CENTER
    }

    private final String label;
    private final Align horizontalAlign;

    public ContentTitle(String label, Align horizontalAlign) {
      this.label = label;
      this.horizontalAlign = horizontalAlign;
    }

    public String getLabel() {
      return this.label;
    }

    public Align getHorizontalAlign() {
      return this.horizontalAlign;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      ContentTitle that = (ContentTitle) o;
      // Label is compared null-safely and alignment by identity, so two titles with null labels
      // and the same alignment are equal.
      return Objects.equals(this.label, that.label)
          && this.horizontalAlign == that.horizontalAlign;
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.label, this.horizontalAlign);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("label", this.label)
          .appendKeyValue("horizontalAlign", this.horizontalAlign)
          .finish();
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      // Both arguments are ignored. Worked example: copy(someNode, true) returns a new
      // ContentTitle equal to this one, with the same label and alignment.
      return new ContentTitle(label, horizontalAlign);
    }
  }

  /**
   * Same shape as ContentTitle, with a separate Align enum of its own. The two classes are never
   * equal to each other, because equals checks the exact class.
   */
  public static final class ParagraphTitle extends ResolvedComponent implements WidgetComponent {

    public enum Align {
      START,
      END,
      CENTER
    }

    private final String label;
    private final Align horizontalAlign;

    public ParagraphTitle(String label, Align horizontalAlign) {
      this.label = label;
      this.horizontalAlign = horizontalAlign;
    }

    public String getLabel() {
      return this.label;
    }

    public Align getHorizontalAlign() {
      return this.horizontalAlign;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      ParagraphTitle that = (ParagraphTitle) o;
      return Objects.equals(this.label, that.label)
          && this.horizontalAlign == that.horizontalAlign;
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.label, this.horizontalAlign);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("label", this.label)
          .appendKeyValue("horizontalAlign", this.horizontalAlign)
          .finish();
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      // As in ContentTitle, node and readonly are ignored and the result equals this instance.
      return new ParagraphTitle(label, horizontalAlign);
    }
  }

  /**
   * Choice widget bound to a Node and a nomenclature spec, with boxed settings for two buttons,
   * page size, width and an advanced selector, plus a view name. Any of these may be null, since
   * nothing is checked.
   */
  public static final class ComboBox extends ResolvedComponent implements WidgetComponent {

    private final Node node;
    private final Boolean editorDisabled;
    private final ResolutionResult<?> nomenclatureSpec;
    private final Boolean createButtonDisplayable;
    private final Boolean previewButtonDisplayable;
    private final Number pageSize;
    private final Number width;
    private final Boolean advancedSelectorAvailable;
    private final String viewForAdvancedSelection;

    public ComboBox(
        Node node,
        Boolean editorDisabled,
        ResolutionResult<?> nomenclatureSpec,
        Boolean createButtonDisplayable,
        Boolean previewButtonDisplayable,
        Number pageSize,
        Number width,
        Boolean advancedSelectorAvailable,
        String viewForAdvancedSelection) {
      this.node = node;
      this.editorDisabled = editorDisabled;
      this.nomenclatureSpec = nomenclatureSpec;
      this.createButtonDisplayable = createButtonDisplayable;
      this.previewButtonDisplayable = previewButtonDisplayable;
      this.pageSize = pageSize;
      this.width = width;
      this.advancedSelectorAvailable = advancedSelectorAvailable;
      this.viewForAdvancedSelection = viewForAdvancedSelection;
    }

    public Node getNode() {
      return this.node;
    }

    public Boolean isEditorDisabled() {
      return this.editorDisabled;
    }

    /**
     * Resolves the spec against the caller's node on every call, with no caching.
     */
    public Nomenclature<?> getResolvedNomenclature(Node nodeUsed) {
      return NomenclatureResolver.resolveOnNode(this.nomenclatureSpec, nodeUsed);
    }

    public Boolean isCreateButtonDisplayable() {
      return this.createButtonDisplayable;
    }

    public Boolean isPreviewButtonDisplayable() {
      return this.previewButtonDisplayable;
    }

    public Number getPageSize() {
      return this.pageSize;
    }

    public Number getWidth() {
      return this.width;
    }

    public Boolean isAdvancedSelectorAvailable() {
      return this.advancedSelectorAvailable;
    }

    public String getViewForAdvancedSelection() {
      return this.viewForAdvancedSelection;
    }

    @Override
    public <P, R> R accept(ResolvedComponentVisitor<P, R> aVisitor, P aParameter) {
      return aVisitor.visit(this, aParameter);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      ComboBox that = (ComboBox) o;
      // The spec is compared by the value it wraps and must be non-null on both sides. pageSize
      // and width, being Numbers, match only when their boxed types agree: Integer 20 differs from
      // Long 20L.
      return Objects.equals(this.node, that.node)
          && Objects.equals(this.editorDisabled, that.editorDisabled)
          && Objects.equals(this.nomenclatureSpec.getValue(), that.nomenclatureSpec.getValue())
          && Objects.equals(this.createButtonDisplayable, that.createButtonDisplayable)
          && Objects.equals(this.previewButtonDisplayable, that.previewButtonDisplayable)
          && Objects.equals(this.pageSize, that.pageSize)
          && Objects.equals(this.width, that.width)
          && Objects.equals(this.advancedSelectorAvailable, that.advancedSelectorAvailable)
          && Objects.equals(this.viewForAdvancedSelection, that.viewForAdvancedSelection);
    }

    @Override
    public int hashCode() {
      return Objects.hash(
          this.node,
          this.editorDisabled,
          this.nomenclatureSpec,
          this.createButtonDisplayable,
          this.previewButtonDisplayable,
          this.pageSize,
          this.width,
          this.advancedSelectorAvailable,
          this.viewForAdvancedSelection);
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("node", this.node)
          .appendKeyValue("editorDisabled", this.editorDisabled)
          .appendKeyValue("nomenclatureSpec", this.nomenclatureSpec)
          .appendKeyValue("createButtonDisplayable", this.createButtonDisplayable)
          .appendKeyValue("previewButtonDisplayable", this.previewButtonDisplayable)
          .appendKeyValue("pageSize", this.pageSize)
          .appendKeyValue("width", this.width)
          .appendKeyValue("advancedSelectorAvailable", this.advancedSelectorAvailable)
          .appendKeyValue("viewForAdvancedSelection", this.viewForAdvancedSelection)
          .finish();
    }

    @Override
    public WidgetComponent copy(Node node, Boolean readonly) {
      Node newNode = node != null ? node : this.node;
      Boolean newReadonly = readonly != null ? readonly : this.editorDisabled;
      // Every setting except node and editorDisabled carries over. The new ComboBox shares this
      // one's ResolutionResult instance rather than a copy, so any state inside the spec is common
      // to both.
      return new ComboBox(
          newNode,
          newReadonly,
          nomenclatureSpec,
          createButtonDisplayable,
          previewButtonDisplayable,
          pageSize,
          width,
          advancedSelectorAvailable,
          viewForAdvancedSelection);
    }
  }
}
