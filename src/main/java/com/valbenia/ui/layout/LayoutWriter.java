/*
 * Renders a tree of resolved layout components into a user service pane by visiting each component
 * and writing either raw HTML markup or form, group, row, tab and widget objects through a
 * UserServicePaneWriter. Container visits open their markup or writer block, visit their children
 * with this same visitor, then close the block. Components bound to a data node do their writing
 * inside node.forCurrentObject with the writer and object context. Widget-type components that
 * name no node fall back to the default node passed down the visit, and writeNode sets that node
 * to the one it writes. Labels and descriptions fall back from the component to the layout node
 * and then to the schema node's display policy values. Tab bodies are written later, by a fresh
 * LayoutWriter bound to each pane's own writer and context.
 */
package com.valbenia.ui.layout;

import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpec.DocumentationPane;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.UIExpandCollapseBlock;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UICheckBox;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
import com.valbenia.ui.form.widget.UIColorPicker;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIDateTime;
import com.valbenia.ui.form.widget.UIPassword;
import com.valbenia.ui.form.widget.UIRadioButton;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.visitor.ResolvedComponentVisitor;
import com.valbenia.userservice.UserServiceObjectContext;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceTab;
import com.valbenia.userservice.UserServiceTabbedPane;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;

/**
 * Visitor whose Void results can only be null. The Node argument passed through every visit is the
 * default node that widget-type components bind to when they name none. The only state is the
 * writer and context, so writing a tab body needs a new instance built on that pane's writer.
 */
@EBXInternalAPI
public final class LayoutWriter implements ResolvedComponentVisitor<Node, Void> {
  /**
   * Output target for all markup and UI objects, and the source of the locale and session used for
   * label fallbacks.
   */
  private final UserServicePaneWriter writer;
  /**
   * Passed unchanged to every forCurrentObject call made by this instance.
   */
  private final UserServiceObjectContext context;

  public LayoutWriter(
      final UserServicePaneWriter writer, final UserServiceObjectContext context) {
    this.writer = writer;
    this.context = context;
  }

  @Override
  public Void visit(
      final ResolvedComponent.Error error,
      final Node defaultNode) {
    // The block's class comes from the CSS catalog for ERROR severity, so this block uses the
    // catalog's styling for that severity.
    final String blockClass =
        UICSSCatalog.getCSSClassForSeverity(
            Severity.ERROR,
            true,
            true);
    writer.add("<div").addSafeAttribute("class", blockClass).add(">");

    // Messages are joined with <br/> and get no leading or trailing break. For ["a", "b"] the
    // block holds a<br/>b, and an empty list leaves an empty div.
    boolean isFirst = true;
    for (final String message : error.getMessages()) {
      if (isFirst) {
        isFirst = false;
      } else {
        writer.add("<br/>");
      }
      writer.addSafeInnerHTML(message);
    }

    writer.add("</div>");

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.Grid grid,
      final Node defaultNode) {
    // Item spacing becomes the CSS grid gap in pixels, so a spacing of 8 gives grid-gap: 8px;.
    writer
        .add("<div")
        .addSafeAttribute("class", "ebx-layout_grid")
        .addSafeAttribute("style", "grid-gap: " + grid.getItemSpacing() + "px;")
        .add(">");

    // Each grid element writes its own positioned cell, and the default node is passed through
    // unchanged.
    for (final ResolvedComponent.GridElement element : grid.getContent()) {
      element.accept(this, defaultNode);
    }

    writer.add("</div>");

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.GridElement gridElement,
      final Node defaultNode) {
    final String style =
        MessageFormat.format(
            "grid-area: {0} / {1} / span {2} / span {3}; "
                + "-ms-grid-row: {0}; -ms-grid-column: {1}; "
                + "-ms-grid-row-span: {2}; -ms-grid-column-span: {3};",
            gridElement.getY(),
            gridElement.getX(),
            gridElement.getHeight(),
            gridElement.getWidth());

    // At most one horizontal and one vertical alignment class is appended to this base class. Each
    // appended class starts with a space so the class tokens stay separate.
    final StringBuilder cssClass = new StringBuilder("ebx-layout_grid-item");

    // A null alignment adds no class. The switch has no default branch, so any enum value other
    // than the three cases also adds nothing.
    if (gridElement.getHorizontalAlign() != null) {
      switch (gridElement.getHorizontalAlign()) {
        case START:
          cssClass.append(" ebx-layout_grid-item_h-align-start");
          break;
        case END:
          cssClass.append(" ebx-layout_grid-item_h-align-end");
          break;
        case CENTER:
          cssClass.append(" ebx-layout_grid-item_h-align-center");
          break;
      }
    }

    if (gridElement.getVerticalAlign() != null) {
      switch (gridElement.getVerticalAlign()) {
        case START:
          cssClass.append(" ebx-layout_grid-item_v-align-start");
          break;
        case END:
          cssClass.append(" ebx-layout_grid-item_v-align-end");
          break;
        case CENTER:
          cssClass.append(" ebx-layout_grid-item_v-align-center");
          break;
      }
    }

    writer
        .add("<div")
        .addSafeAttribute("class", cssClass.toString())
        .addSafeAttribute("style", style)
        .add(">");

    for (final ResolvedComponent item : gridElement.getContent()) {
      item.accept(this, defaultNode);
    }

    writer.add("</div>");

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.Flow flow,
      final Node defaultNode) {
    // Any direction other than HORIZONTAL, including null, renders as a vertical flow.
    final String directionClass =
        (flow.getDirection() == ResolvedComponent.Flow.Direction.HORIZONTAL)
            ? "ebx-layout_flow-h"
            : "ebx-layout_flow-v";

    // This is integer division. A spacing of 10 gives 5px around each item, so neighbours end up
    // 10px apart. An odd spacing rounds down: 7 gives 3px per side and 6px between items.
    final int halfSpace = flow.getItemSpacing() / 2;

    // The negative outer margin cancels the half-margins of the outermost items, so the flow's
    // edges line up with its container while inner gaps keep the full spacing.
    writer
        .add("<div")
        .addSafeAttribute("class", "ebx-layout_flow " + directionClass)
        .addSafeAttribute("style", "margin: -" + halfSpace + "px;")
        .add(">");

    // Each child gets its own wrapper div with the half-spacing margin. The wrapper closes right
    // after that child is written.
    for (final ResolvedComponent item : flow.getContent()) {
      writer
          .add("<div")
          .addSafeAttribute("class", "ebx-layout_flow-item")
          .addSafeAttribute("style", "margin: " + halfSpace + "px;")
          .add(">");

      item.accept(this, defaultNode);

      writer.add("</div>");
    }

    writer.add("</div>");

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.Form form,
      final Node defaultNode) {
    // Rows are written between startTableFormRow and endTableFormRow. The end call runs even when
    // the form has no rows, so the two stay paired.
    writer.startTableFormRow();

    for (final ResolvedComponent row : form.getContent()) {
      row.accept(this, defaultNode);
    }

    writer.endTableFormRow();

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.FormGroup formGroupComponent,
      final Node defaultNode) {
    // There are two paths. With a node, the group is bound to that node's path, and its labels
    // fall back to the node and then the schema. Without a node, the group uses only the
    // component's own label and description.
    final Node node = formGroupComponent.getNode();
    final List<ResolvedComponent> content = formGroupComponent.getContent();

    if (node != null) {
      // Everything for the bound group is written inside forCurrentObject with this writer and
      // context, and that call's result is returned as the visit's result.
      return node.forCurrentObject(
          writer,
          context,
          () -> {
            final UIFormGroup uiFormGroup = writer.newFormGroup(node.getPath());

            // The component's label wins over the node's label. If both are null, getLabelSpec
            // later falls back to the schema node's label or name.
            final String nodeLabel =
                Optional.ofNullable(formGroupComponent.getLabel()).orElseGet(node::getLabel);
            final String nodeDescription =
                Optional.ofNullable(formGroupComponent.getDescription())
                    .orElseGet(node::getDescription);
            final Boolean mandatory = node.getMandatory();
            // When none of the three values is set, the group keeps whatever label newFormGroup
            // gave it from the path. A single non-null value is enough to build a full label spec,
            // and getLabelSpec fills the rest from the schema node.
            if (nodeLabel != null || nodeDescription != null || mandatory != null) {
              uiFormGroup.setLabel(getLabelSpec(node.getTNode(), nodeLabel, nodeDescription, mandatory));
            }

            // Open true expands the group, false collapses it, and null leaves the initial display
            // mode untouched.
            final Boolean nodeOpen = formGroupComponent.getOpen();
            if (nodeOpen != null) {
              if (nodeOpen) {
                uiFormGroup.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
              } else {
                uiFormGroup.setDisplayMode(UIFormGroup.DisplayMode.COLLAPSED);
              }
            }

            // Explicit content takes precedence over the node's widget. A non-empty list is
            // written as children. With no content and no widget, the group is added empty.
            // Otherwise the node's widget is written through writeNode inside the group.
            if (content != null && !content.isEmpty()) {
              writer.startFormGroup(uiFormGroup);

              for (final ResolvedComponent item : content) {
                item.accept(this, defaultNode);
              }

              writer.endFormGroup();
            } else if (node.getWidget() == null) {
              writer.addFormGroup(uiFormGroup);
            } else {
              writer.startFormGroup(uiFormGroup);
              writeNode(node);
              writer.endFormGroup();
            }

            return null;
          });
    } else {
      // Without a node there is nothing to derive a label from, so a missing label is shown as the
      // literal placeholder ???.
      String label = formGroupComponent.getLabel();
      if (label == null) {
        label = "???";
      }

      final DocumentationPane documentationPane = new DocumentationPane(label);

      final String description = formGroupComponent.getDescription();
      if (description != null) {
        documentationPane.setDescription(description);
      }

      final UIFormGroup formGroup =
          writer.newFormGroup(new UIFormLabelSpec(documentationPane, label));

      // Here only open == true changes the display mode; false and null both keep the initial
      // mode. The node-bound branch behaves differently, since there false collapses the group.
      final Boolean open = formGroupComponent.getOpen();
      if (open != null && open) {
        formGroup.setDisplayMode(UIFormGroup.DisplayMode.EXPANDED);
      }

      // Non-empty content is written between start and end calls. Otherwise the group is added on
      // its own with addFormGroup.
      if (content != null && !content.isEmpty()) {
        writer.startFormGroup(formGroup);

        for (final ResolvedComponent item : content) {
          item.accept(this, defaultNode);
        }

        writer.endFormGroup();
      } else {
        writer.addFormGroup(formGroup);
      }

      return null;
    }
  }

  @Override
  public Void visit(
      final ResolvedComponent.FormRow formRowComponent,
      final Node defaultNode) {
    // This follows the same two-path split as form groups: bound to a node's path with fallbacks,
    // or free-standing with only the component's values.
    final Node node = formRowComponent.getNode();
    final List<ResolvedComponent> content = formRowComponent.getContent();

    if (node != null) {
      return node.forCurrentObject(
          writer,
          context,
          () -> {
            final UIFormRow uiFormRow = writer.newFormRow(node.getPath());

            final String nodeLabel =
                Optional.ofNullable(formRowComponent.getLabel()).orElseGet(node::getLabel);
            final String nodeDescription =
                Optional.ofNullable(formRowComponent.getDescription())
                    .orElseGet(node::getDescription);
            final Boolean mandatory = node.getMandatory();

            // This is the same rule as for form groups. One non-null value among label,
            // description and mandatory builds a label spec, and getLabelSpec fills the gaps from
            // the schema node.
            if (nodeLabel != null || nodeDescription != null || mandatory != null) {
              uiFormRow.setLabel(getLabelSpec(node.getTNode(), nodeLabel, nodeDescription, mandatory));
            }

            // Null keeps the row's default label visibility, while true or false overrides it.
            final Boolean nodeDisplayLabel = formRowComponent.getDisplayLabel();
            if (nodeDisplayLabel != null) {
              uiFormRow.setLabelDisplayed(nodeDisplayLabel);
            }

            // The bound row is always opened with start and end calls. It always holds something:
            // either the explicit content or the node's widget written through writeNode.
            writer.startFormRow(uiFormRow);

            if (content != null && !content.isEmpty()) {
              for (final ResolvedComponent item : content) {
                item.accept(this, defaultNode);
              }
            } else {
              writeNode(node);
            }

            writer.endFormRow();

            return null;
          });
    } else {
      // A node-less row has no path, so it has no label unless the component supplies one.
      final UIFormRow formRow = writer.newFormRow();

      final String label = formRowComponent.getLabel();
      // The description is attached only when a label exists, so a description without a label is
      // dropped.
      if (label != null) {
        final DocumentationPane documentationPane = new DocumentationPane(label);

        final String description = formRowComponent.getDescription();
        if (description != null) {
          documentationPane.setDescription(description);
        }

        formRow.setLabel(new UIFormLabelSpec(documentationPane, label));
      }

      final Boolean displayLabel = formRowComponent.getDisplayLabel();
      if (displayLabel != null) {
        formRow.setLabelDisplayed(displayLabel);
      }

      // When content is empty, the row is added as a single unit with addFormRow instead of an
      // open/close pair.
      if (content != null && !content.isEmpty()) {
        writer.startFormRow(formRow);

        for (final ResolvedComponent item : content) {
          item.accept(this, defaultNode);
        }

        writer.endFormRow();
      } else {
        writer.addFormRow(formRow);
      }

      return null;
    }
  }

  @Override
  public Void visit(
      final ResolvedComponent.Label labelComponent,
      final Node defaultNode) {
    // Unlike the widget visits, this visit does not fall back to defaultNode, so a Label component
    // must carry its own node.
    final Node node = labelComponent.getNode();

    return node.forCurrentObject(
        writer,
        context,
        () -> {
          // Only the node's own values are read here, not component-level overrides. If all three
          // are null, the writer builds the label from the node path with addLabel. Otherwise
          // getLabelSpec completes the missing pieces from the schema node.
          final String label = node.getLabel();
          final Boolean mandatory = node.getMandatory();
          final String description = node.getDescription();
          if (label == null && mandatory == null && description == null) {
            writer.addLabel(node.getPath());
          } else {
            writer.addUILabel(getLabelSpec(node.getTNode(), label, description, mandatory));
          }
          return null;
        });
  }

  @Override
  public Void visit(
      final ResolvedComponent.Widget widgetComponent,
      final Node defaultNode) {
    // The node falls back to the default node. writeNode relies on this by passing the node it
    // writes as defaultNode, so a bare Widget component reached from there binds to that node.
    final Node node =
        (widgetComponent.getNode() != null) ? widgetComponent.getNode() : defaultNode;
    // Read before the callback runs. Null leaves the editor state as newBestMatching set it.
    final Boolean readonly = widgetComponent.getReadonly();

    return node.forCurrentObject(
        writer,
        context,
        () -> {
          // newBestMatching chooses the widget type for the node's path, so no widget class is
          // picked in this method.
          final UIWidget widget = writer.newBestMatching(node.getPath());
          if (readonly != null) {
            widget.setEditorDisabled(readonly);
          }
          writer.addWidget(widget);

          return null;
        });
  }

  @Override
  public Void visit(
      final ResolvedComponent.Data data,
      final Node defaultNode) {
    // A null value writes nothing. Any other object is converted with Objects.toString and written
    // through addSafeInnerHTML.
    if (data.getData() != null) {
      writer.addSafeInnerHTML(Objects.toString(data.getData()));
    }

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.HtmlTag htmlTag,
      final Node defaultNode) {
    // The feature flag is checked again before the closing tag to pick the matching close. Both
    // checks must give the same answer within one visit, or the opening and closing tags will
    // differ.
    if (LayoutFeatures.isHtmlTagEnabled()) {
      writer.add("<").add(htmlTag.getTagName());
      final Map<String, String> attributes = htmlTag.getAttributes();
      if (attributes != null) {
        // Attributes are written in the map's iteration order, and a null map leaves a bare
        // opening tag.
        for (final Entry<String, String> entry : attributes.entrySet()) {
          writer.addSafeAttribute(entry.getKey(), entry.getValue());
        }
      }
      writer.add(">");
    } else {
      // When the feature is off, a plain div stands in for the tag. An error block is written
      // inside it by calling the Error visit directly, and the tag's content is still rendered
      // after that error.
      writer.add("<div>");
      visit(
          new ResolvedComponent.Error(Collections.singletonList("Unsupported feature: HTML tag")),
          defaultNode);
    }

    final List<ResolvedComponent> content = htmlTag.getContent();

    // A null content list and null entries are skipped instead of failing the visit.
    if (content != null) {
      for (final ResolvedComponent element : content) {
        if (element != null) {
          element.accept(this, defaultNode);
        }
      }
    }

    if (LayoutFeatures.isHtmlTagEnabled()) {
      writer.add("</").add(htmlTag.getTagName()).add(">");
    } else {
      writer.add("</div>");
    }

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.TabPane tabPaneComponent,
      final Node defaultNode) {
    // Tabs are collected into one tabbed pane, and the pane is added to the writer only after
    // every tab is configured.
    final UserServiceTabbedPane tabPane = writer.newTabbedPane();

    final List<ResolvedComponent.Tab> tabs = tabPaneComponent.getContent();
    if (tabs != null) {
      for (final ResolvedComponent.Tab tab : tabs) {
        final Node node = tab.getNode();

        // A missing title falls back to the node's label, then to the schema node's label in the
        // writer's locale. With neither a title nor a node, the title stays null.
        String title = tab.getTitle();
        if (title == null) {
          if (node != null) {
            title = getNodeLabel(node);
          }
        }

        // The description follows the same fallback chain as the title and may also end up null.
        String description = tab.getDescription();
        if (description == null) {
          if (node != null) {
            description = getNodeDescription(node);
          }
        }

        // Content is captured now but written later, because each pane is a callback that runs
        // with its own context and writer.
        final List<ResolvedComponent> content = tab.getContent();

        final UserServicePane contentPane;
        // Any non-null content list, even an empty one, takes precedence over the node, so an
        // empty list gives an empty pane. Items are visited with a null default node, so
        // widget-type items inside a tab must name their own node.
        if (content != null) {
          contentPane =
              (final UserServicePaneContext paneContext, final UserServicePaneWriter paneWriter) -> {
                for (final ResolvedComponent item : content) {
                  // The LayoutWriter is bound to the pane's writer and context rather than this
                  // instance's, because the callback writes into the pane.
                  item.accept(new LayoutWriter(paneWriter, paneContext), null);
                }
              };
        } else if (node != null) {
          contentPane =
              (final UserServicePaneContext paneContext, final UserServicePaneWriter paneWriter) -> {
                // Without content, the tab body is the node's widget, written by a LayoutWriter
                // bound to the pane.
                new LayoutWriter(paneWriter, paneContext).writeNode(node);
              };
        } else {
          // With neither content nor node, the tab body writes nothing.
          contentPane = (paneContext, paneWriter) -> {};
        }

        // getUIFormLabelSpec uses the title both for the documentation pane and as the label, and
        // attaches the description even when it is null.
        final UserServiceTab usTab =
            tabPane.newTab(getUIFormLabelSpec(title, description), contentPane);
        tabPane.addTab(usTab);
      }
    }

    writer.addPane(tabPane);

    return null;
  }

  @Override
  public Void visit(
      ResolvedComponent.Tab tab,
      Node defaultNode) {
    // Handles a Tab reached outside a TabPane by writing its body inline with this writer and the
    // incoming default node. Content wins over the node, and with neither nothing is written.
    final List<ResolvedComponent> tabContent = tab.getContent();

    if (tabContent != null) {
      for (final ResolvedComponent item : tabContent) {
        item.accept(this, defaultNode);
      }
    } else {
      final Node node = tab.getNode();
      if (node != null) {
        writeNode(node);
      }
    }

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.ExpandCollapse expandCollapse,
      final Node defaultNode) {
    final UIExpandCollapseBlock block = writer.newExpandCollapseBlock();

    // The state is set explicitly either way instead of relying on the block's initial state.
    if (expandCollapse.isCollapsed()) {
      block.collapse();
    } else {
      block.expand();
    }

    final String label = expandCollapse.getLabel();
    // isNotEmpty skips both null and empty labels, so the block keeps its own label in those
    // cases.
    if (StringUtils.isNotEmpty(label)) {
      block.setLabel(label);
    }

    // Start and end surround the children, so null content still produces an empty open/close
    // pair.
    writer.startExpandCollapseBlock(block);

    final List<ResolvedComponent> content = expandCollapse.getContent();
    if (content != null) {
      for (final ResolvedComponent item : content) {
        item.accept(this, defaultNode);
      }
    }

    writer.endExpandCollapseBlock();

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.CheckBox checkBox,
      final Node defaultNode) {
    // The widget-type visits from here on share one pattern. Each takes the component's node, or
    // else the default node, and creates the widget for that node's path inside forCurrentObject.
    // Each option is applied only when non-null, so null keeps the widget's own default.
    final Node recordNode = (checkBox.getNode() != null) ? checkBox.getNode() : defaultNode;
    // The callback's result is discarded and the visit returns null.
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UICheckBox uiCheckBox = writer.newCheckBox(recordNode.getPath());

          if (checkBox.isEditorDisabled() != null) {
            // The value has already been checked for null, so toPrimitive only unboxes it and its
            // false default is never used.
            uiCheckBox.setEditorDisabled(BooleanUtils.toPrimitive(checkBox.isEditorDisabled(), false));
          }

          if (checkBox.isLabelEnabled() != null) {
            uiCheckBox.setLabelEnabled(BooleanUtils.toPrimitive(checkBox.isLabelEnabled(), false));
          }

          // The index is passed as given, and null leaves the index unset.
          if (checkBox.getIndex() != null) {
            uiCheckBox.setIndex(checkBox.getIndex());
          }

          // The nomenclature is resolved against the chosen record node. Null leaves the widget
          // without a specific nomenclature.
          final com.daldador.base.text.Nomenclature<?> resolvedNomenclature =
              checkBox.getResolvedNomenclature(recordNode);
          if (resolvedNomenclature != null) {
            uiCheckBox.setSpecificNomenclature(resolvedNomenclature);
          }

          writer.addWidget(uiCheckBox);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.CheckBoxGroup checkBoxGroup,
      final Node defaultNode) {
    final Node recordNode =
        (checkBoxGroup.getNode() != null) ? checkBoxGroup.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UICheckBoxGroup uiCheckBoxGroup =
              writer.newCheckBoxGroup(recordNode.getPath());

          if (checkBoxGroup.isEditorDisabled() != null) {
            uiCheckBoxGroup.setEditorDisabled(BooleanUtils.toPrimitive(checkBoxGroup.isEditorDisabled(), false));
          }

          // The column count is passed as given, and null keeps the group's default column count.
          if (checkBoxGroup.getColumnsNumber() != null) {
            uiCheckBoxGroup.setColumnsNumber(checkBoxGroup.getColumnsNumber());
          }

          final com.daldador.base.text.Nomenclature<?> resolvedNomenclature =
              checkBoxGroup.getResolvedNomenclature(recordNode);
          if (resolvedNomenclature != null) {
            uiCheckBoxGroup.setSpecificNomenclature(resolvedNomenclature);
          }

          writer.addWidget(uiCheckBoxGroup);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.RadioButton radioButton,
      final Node defaultNode) {
    final Node recordNode = (radioButton.getNode() != null) ? radioButton.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UIRadioButton uiRadioButton = writer.newRadioButton(recordNode.getPath());

          if (radioButton.isEditorDisabled() != null) {
            uiRadioButton.setEditorDisabled(BooleanUtils.toPrimitive(radioButton.isEditorDisabled(), false));
          }

          if (radioButton.isLabelEnabled() != null) {
            uiRadioButton.setLabelEnabled(BooleanUtils.toPrimitive(radioButton.isLabelEnabled(), false));
          }

          // As for check boxes, the index is applied only when the component sets one.
          if (radioButton.getIndex() != null) {
            uiRadioButton.setIndex(radioButton.getIndex());
          }

          final com.daldador.base.text.Nomenclature<?> resolvedNomenclature =
              radioButton.getResolvedNomenclature(recordNode);
          if (resolvedNomenclature != null) {
            uiRadioButton.setSpecificNomenclature(resolvedNomenclature);
          }

          writer.addWidget(uiRadioButton);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.DateTimeInput dateTimeInput,
      final Node defaultNode) {
    final Node recordNode = (dateTimeInput.getNode() != null) ? dateTimeInput.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UIDateTime uiDateTime = writer.newDateTime(recordNode.getPath());

          if (dateTimeInput.isEditorDisabled() != null) {
            uiDateTime.setEditorDisabled(BooleanUtils.toPrimitive(dateTimeInput.isEditorDisabled(), false));
          }

          // The date picker button and the now button are controlled independently, each only when
          // its flag is set.
          if (dateTimeInput.isDatePickerButtonDisplayable() != null) {
            uiDateTime.setDatePickerButtonDisplayable(BooleanUtils.toPrimitive(dateTimeInput.isDatePickerButtonDisplayable(), false));
          }

          if (dateTimeInput.isNowButtonDisplayed() != null) {
            uiDateTime.setNowButtonDisplayed(BooleanUtils.toPrimitive(dateTimeInput.isNowButtonDisplayed(), false));
          }

          writer.addWidget(uiDateTime);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.TextInput textInput,
      final Node defaultNode) {
    final Node recordNode = (textInput.getNode() != null) ? textInput.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UITextBox uiTextBox = writer.newTextBox(recordNode.getPath());

          if (textInput.isEditorDisabled() != null) {
            uiTextBox.setEditorDisabled(BooleanUtils.toPrimitive(textInput.isEditorDisabled(), false));
          }

          // Height and width are pixel counts, so a height of 120 gives a Size of 120 pixels. Each
          // dimension is set independently, and a null dimension is left to the widget.
          if (textInput.getHeight() != null) {
            uiTextBox.setHeight(new Size(textInput.getHeight(), Size.Unit.PIXEL));
          }

          if (textInput.getWidth() != null) {
            uiTextBox.setWidth(new Size(textInput.getWidth(), Size.Unit.PIXEL));
          }

          if (textInput.isMultiLine() != null) {
            uiTextBox.setMultiLine(BooleanUtils.toPrimitive(textInput.isMultiLine(), false));
          }

          // Background and foreground colors are passed through as given, each only when non-null.
          if (textInput.getBackground() != null) {
            uiTextBox.setBackgroundColor(textInput.getBackground());
          }

          if (textInput.getForeground() != null) {
            uiTextBox.setForegroundColor(textInput.getForeground());
          }

          writer.addWidget(uiTextBox);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.ColorInput colorInput,
      final Node defaultNode) {
    final Node recordNode =
        (colorInput.getNode() != null) ? colorInput.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UIColorPicker colorPicker =
              writer.newColorPicker(recordNode.getPath());

          // Only the editor-disabled flag is configurable for color pickers.
          if (colorInput.isEditorDisabled() != null) {
            colorPicker.setEditorDisabled(BooleanUtils.toPrimitive(colorInput.isEditorDisabled(), false));
          }

          writer.addWidget(colorPicker);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.PasswordInput passwordInput,
      final Node defaultNode) {
    final Node recordNode =
        (passwordInput.getNode() != null) ? passwordInput.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UIPassword password = writer.newPassword(recordNode.getPath());

          // Only the editor-disabled flag is configurable for password fields.
          if (passwordInput.isEditorDisabled() != null) {
            password.setEditorDisabled(BooleanUtils.toPrimitive(passwordInput.isEditorDisabled(), false));
          }

          writer.addWidget(password);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.RadioButtonGroup radioButtonGroup,
      final Node defaultNode) {
    final Node recordNode =
        (radioButtonGroup.getNode() != null) ? radioButtonGroup.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UIRadioButtonGroup uiRadioButtonGroup =
              writer.newRadioButtonGroup(recordNode.getPath());

          if (radioButtonGroup.isEditorDisabled() != null) {
            uiRadioButtonGroup.setEditorDisabled(
                BooleanUtils.toPrimitive(radioButtonGroup.isEditorDisabled(), false));
          }

          // Same column rule as check box groups: the count is passed as given, and null keeps the
          // default.
          if (radioButtonGroup.getColumnsNumber() != null) {
            uiRadioButtonGroup.setColumnsNumber(radioButtonGroup.getColumnsNumber());
          }

          final com.daldador.base.text.Nomenclature<?> resolvedNomenclature =
              radioButtonGroup.getResolvedNomenclature(recordNode);
          if (resolvedNomenclature != null) {
            uiRadioButtonGroup.setSpecificNomenclature(resolvedNomenclature);
          }

          writer.addWidget(uiRadioButtonGroup);

          return null;
        });

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.ContentTitle contentTitle,
      final Node defaultNode) {
    // Starts empty, so without alignment the h3 still gets a class attribute with an empty value.
    // Each alignment replaces it with a single class that begins with a space.
    String cssClass = "";

    if (contentTitle.getHorizontalAlign() != null) {
      switch (contentTitle.getHorizontalAlign()) {
        case START:
          cssClass = " ebx-layout_content-title_h-align-start";
          break;
        case END:
          cssClass = " ebx-layout_content-title_h-align-end";
          break;
        case CENTER:
          cssClass = " ebx-layout_content-title_h-align-center";
          break;
      }
    }

    writer
        .add("<h3")
        .addSafeAttribute("class", cssClass)
        .add(">");

    // The label is written with addSafeInnerHTML, like the other text content in this writer.
    writer.addSafeInnerHTML(contentTitle.getLabel());

    writer.add("</h3>");

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.ParagraphTitle paragraphTitle,
      final Node defaultNode) {
    // Same rules as the content title, but rendered as an h4 with paragraph-title classes.
    String cssClass = "";

    if (paragraphTitle.getHorizontalAlign() != null) {
      switch (paragraphTitle.getHorizontalAlign()) {
        case START:
          cssClass = " ebx-layout_paragraph-title_h-align-start";
          break;
        case END:
          cssClass = " ebx-layout_paragraph-title_h-align-end";
          break;
        case CENTER:
          cssClass = " ebx-layout_paragraph-title_h-align-center";
          break;
      }
    }

    writer
        .add("<h4")
        .addSafeAttribute("class", cssClass)
        .add(">");

    writer.addSafeInnerHTML(paragraphTitle.getLabel());

    writer.add("</h4>");

    return null;
  }

  @Override
  public Void visit(
      final ResolvedComponent.ComboBox comboBox,
      final Node defaultNode) {
    final Node recordNode = (comboBox.getNode() != null) ? comboBox.getNode() : defaultNode;
    recordNode.forCurrentObject(
        writer,
        context,
        () -> {
          final UIComboBox uiComboBox = writer.newComboBox(recordNode.getPath());

          if (comboBox.isEditorDisabled() != null) {
            uiComboBox.setEditorDisabled(BooleanUtils.toPrimitive(comboBox.isEditorDisabled(), false));
          }

          final com.daldador.base.text.Nomenclature<?> resolvedNomenclature =
              comboBox.getResolvedNomenclature(recordNode);
          // Setting a specific nomenclature also turns off ajax prevalidation, so the two happen
          // together or not at all. Without one, the combo box keeps its own prevalidation
          // setting.
          if (resolvedNomenclature != null) {
            uiComboBox.setSpecificNomenclature(resolvedNomenclature);
            uiComboBox.setAjaxPrevalidationEnabled(false);
          }

          if (comboBox.isCreateButtonDisplayable() != null) {
            uiComboBox.setCreateButtonDisplayable(BooleanUtils.toPrimitive(comboBox.isCreateButtonDisplayable(), false));
          }

          if (comboBox.isPreviewButtonDisplayable() != null) {
            uiComboBox.setPreviewButtonDisplayable(BooleanUtils.toPrimitive(comboBox.isPreviewButtonDisplayable(), false));
          }

          // The page size is passed as given, and null keeps the widget's default.
          if (comboBox.getPageSize() != null) {
            uiComboBox.setPageSize(comboBox.getPageSize());
          }

          // The width is a pixel count, so a width of 250 becomes a Size of 250 pixels.
          if (comboBox.getWidth() != null) {
            uiComboBox.setWidth(new Size(comboBox.getWidth(), Size.Unit.PIXEL));
          }

          // The component's isAdvancedSelectorAvailable flag drives setAdvancedSelectorDisplayable
          // on the widget.
          if (comboBox.isAdvancedSelectorAvailable() != null) {
            uiComboBox.setAdvancedSelectorDisplayable(BooleanUtils.toPrimitive(comboBox.isAdvancedSelectorAvailable(), false));
          }

          if (comboBox.getViewForAdvancedSelection() != null) {
            uiComboBox.setViewForAdvancedSelection(comboBox.getViewForAdvancedSelection());
          }

          writer.addWidget(uiComboBox);

          return null;
        });

    return null;
  }

  /**
   * Public entry for writing one node. It uses the node's configured widget, or else a plain
   * Widget component for the node with no readonly setting, which leaves the choice of editor to
   * newBestMatching. The node is passed as the default node, so a widget component without its own
   * node binds to this one. The whole visit runs inside forCurrentObject, and node-bound visits
   * open their own forCurrentObject again.
   */
  public Void writeNode(final Node node) {
    return node.forCurrentObject(
        writer,
        context,
        () -> {
          ResolvedComponent widget = node.getWidget();
          if (widget == null) {
            widget = new ResolvedComponent.Widget(node, null);
          }
          return widget.accept(this, node);
        });
  }

  /**
   * Prefers the layout node's label. Otherwise it asks the schema node for its label in the
   * writer's locale, which may itself be null.
   */
  private String getNodeLabel(final Node node) {
    String result = node.getLabel();
    if (result == null) {
      result = node.getTNode().getLabel(writer.getLocale());
    }
    return result;
  }

  /**
   * Prefers the layout node's description. Otherwise it asks the schema node for its description
   * in the writer's locale, which may be null.
   */
  private String getNodeDescription(final Node node) {
    String result = node.getDescription();
    if (result == null) {
      result = node.getTNode().getDescription(writer.getLocale());
    }
    return result;
  }

  /**
   * Builds a label spec with no schema fallback, used for tab titles. The description is set even
   * when null.
   */
  private UIFormLabelSpec getUIFormLabelSpec(
      final String label,
      final String description) {
    final DocumentationPane documentationPane = new DocumentationPane(label);

    documentationPane.setDescription(description);

    return new UIFormLabelSpec(documentationPane, label);
  }

  /**
   * Fills each missing value from the schema node: the label from the session display policy's
   * label-or-name, the description from the policy's schema description, and mandatory from the
   * schema's optional flag. Explicit values always win. For example, label "Price" with null
   * description and null mandatory on a non-optional schema node gives label Price, the schema
   * description and a mandatory indicator.
   */
  private UIFormLabelSpec getLabelSpec(
      final TNode tNode,
      final String label,
      final String description,
      final Boolean isMandatory) {
    final DisplayPolicyImpl displayPolicy =
        DisplayPolicyFactory.getPolicyForSession(writer.getSession());

    String finalLabel = label;
    if (finalLabel == null) {
      finalLabel = displayPolicy.getSchemaNodeLabelOrName(tNode);
    }

    String finalDescription = description;
    if (finalDescription == null) {
      finalDescription = displayPolicy.getSchemaNodeDescription(tNode);
    }

    // After this step the flag cannot be null, so the indicator depends only on its value. An
    // optional schema node with no override gets no indicator.
    Boolean finalMandatory = isMandatory;
    if (finalMandatory == null) {
      finalMandatory = !tNode.isOptionalValue();
    }

    final DocumentationPane documentationPane = new DocumentationPane(finalLabel);
    documentationPane.setDescription(finalDescription);

    final UIFormLabelSpec labelSpec = new UIFormLabelSpec(documentationPane, finalLabel);
    if (finalMandatory != null && finalMandatory) {
      labelSpec.setMandatoryIndicator();
    }

    return labelSpec;
  }
}
