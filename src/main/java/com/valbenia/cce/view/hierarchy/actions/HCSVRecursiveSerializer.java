/*
 * Writes a hierarchy export as CSV in which the recursive part of the dimension is laid out by
 * depth, with one row per leaf returned by HTargetLeafIterator below the exported member. The
 * constructor walks the level chain from the dimension's start level to its first recursive level
 * and reads the deepest depth from the iterator. It sizes the shared SeparatorBuffer from those
 * numbers. writeHeader emits headers for the non-recursive levels, then blank depth columns, then
 * the recursive level's fields. writeRecords then calls writeRecord for each leaf, which places
 * the label either in the column matching its depth or in one space-indented cell, followed by the
 * target fields and optional technical data.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfxExportContext;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.CSVWriter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.cce.view.hierarchy.dimension.HDimension;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpecToCSVForHierarchy;
import com.valbenia.ui.UILabelRendererForHierarchyContextImpl;
import com.valbenia.ui.UILabelRendererForHierarchyHelper;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

public final class HCSVRecursiveSerializer extends HCSVAbstractSerializer {

  /**
   * One indentation step, appended in the single-cell mode for each depth the member does not
   * occupy.
   */
  private static final String INDENTATION = "    ";
  private final HDimensionLevel startLevel;
  private final HDimensionLevel recursiveLevel;
  /**
   * Depth of the exported member, or 0 when it is the root.
   */
  private final int startDepth;
  private final HTargetLeafIterator leafIterator;
  private final int maxDepth;
  private final boolean nodeIsRoot;
  private final SeparatorBuffer separatorBuffer;

  public HCSVRecursiveSerializer(
      final ExportSpecToCSVForHierarchy exportSpec, final CfxExportContext exportContext) {
    super(exportSpec, exportContext);
    final HDimension dimension =
        (HDimension) ((HMember) this.member).getHierarchy().getConfiguration().getDimension();
    this.startLevel = (HDimensionLevel) dimension.getStartLevel();
    this.recursiveLevel = this.computeRecursiveLevel(this.startLevel);
    if (this.member.isRoot()) {
      this.nodeIsRoot = true;
      this.startDepth = 0;
    } else {
      this.nodeIsRoot = false;
      this.startDepth = this.member.getDepth();
    }

    this.leafIterator = new HTargetLeafIterator(this.hierarchy, this.member, false);
    // Deepest depth reached below the exported member; it bounds every depth loop in both the
    // header and the rows.
    this.maxDepth = this.leafIterator.getMaxDepth();
    // Example: nbNonRecursiveLevels returning 2, maxDepth 5 and a root member give 7 columns; the
    // buffer is then created with 6, or with 10 when the four technical columns (uuid, creator,
    // last user, modification time) are included.
    final int nbColumns =
        this.nbNonRecursiveLevels(this.startLevel) + this.maxDepth - this.startDepth;
    final int size =
        nbColumns
            - 1
            + (this.exportSpec.isIncludesTechnicalData() ? 4 : 0);
    this.separatorBuffer = new SeparatorBuffer(size);
  }

  @Override
  protected void writeRecords(final CSVWriter writer) throws IOException {
    // The hierarchy page size is read before iterating and set back once every leaf has been
    // written.
    final int pageSize = this.hierarchy.getPageSize();
    while (this.leafIterator.hasNext()) {
      final Member next = this.leafIterator.next();
      this.writeRecord(next, writer);
    }
    this.hierarchy.setPageSize(pageSize);
  }

  @Override
  protected void writeHeader(final CSVWriter writer) throws IOException {
    // For the root, depth columns start at 1, so depth 0 never gets a column; otherwise they start
    // at the member's own depth.
    int start = this.nodeIsRoot ? 1 : this.startDepth;

    HDimensionLevel level = this.startLevel;
    int levelNumber = 1;
    while (!level.isRecursive()) {
      // A non-recursive level gets a header (the origin link field of its link) only when its
      // 1-based position is at or past start, and each such header is followed by a separator.
      if (levelNumber >= start) {
        final TNode linkNode = (TNode) level.getLink().getOriginLinkField();
        this.writeHeaderForNode(true, linkNode, writer, level.getDataset());
        writer.writeFieldSeparator();
      }
      level = (HDimensionLevel) level.getTargetLevel();
      levelNumber++;
    }

    // After the loop, levelNumber is one past the last non-recursive level, so the depth columns
    // begin no earlier than that. For example, two non-recursive levels and a start of 1 make
    // start 3.
    if (levelNumber > start) {
      start = levelNumber;
    }

    if (this.getExportSpecToCSVForHierarchy().getRecursiveMode()
        == ExportSpecToCSVForHierarchy.RecursiveMode.LABEL_INDENTED_ON_SEVERAL_COLUMNS) {
      // Writes one separator per depth from start to maxDepth, leaving those header cells empty to
      // match the per-depth columns written by writeRecord; the indented mode uses a single cell.
      for (int i = start; i <= this.maxDepth; i++) {
        writer.writeFieldSeparator();
      }
    } else {
      writer.writeFieldSeparator();
    }
    // The recursive level's header comes from its label fields, or from the selection's nodes when
    // that level is the target and a selection exists.
    this.writeLevelHeader(this.recursiveLevel, writer);
    this.writeTechnicalPartOfHeader(writer);
    writer.writeEndOfLine();
  }

  private ExportSpecToCSVForHierarchy getExportSpecToCSVForHierarchy() {
    return (ExportSpecToCSVForHierarchy) this.exportSpec;
  }

  private void writeLevelHeader(final DimensionLevel level, final CSVWriter writer)
      throws IOException {
    final boolean isLabel = this.exportSpec.getCSVSpec().getHeader().isLabel();

    final Iterator<? extends SchemaNode> iterator = level.isTarget() && this.selection != null
        ? this.selection.getTNodesIterator() : level.getLabelFieldNodes(this.getLocale())
            .iterator();
    while (iterator.hasNext()) {
      final SchemaNode schemaNode = iterator.next();
      final boolean hasWritten =
          this.writeHeaderForNode(isLabel, schemaNode, writer, level.getDataset());
      // No separator follows the last node, or a node for which writeHeaderForNode wrote nothing.
      if (iterator.hasNext() && hasWritten) {
        writer.writeFieldSeparator();
      }
    }
  }

  /**
   * Writes the target's data cells, taken from the selection's nodes when its level is the target
   * and a selection exists, otherwise from the level's label fields. Buffered separators go
   * between cells but not after the last one.
   */
  private void writeField(final Member node, final CSVWriter writer) throws IOException {
    final Adaptation record = node.getRecord();
    final Iterator<? extends SchemaNode> nodeIterator = node.getLevel().isTarget()
        && this.selection
            != null ? this.selection.getTNodesIterator()
                : node
                    .getLevel()
                    .getLabelFieldNodes(this.getLocale())
                    .iterator();
    while (nodeIterator.hasNext()) {
      final SchemaNode tnode = nodeIterator.next();
      final Object value = record.get(tnode.getPathInAdaptation());
      this.writeValue(value, tnode, record, writer);
      if (nodeIterator.hasNext()) {
        this.separatorBuffer.write(writer);
      }
    }
  }

  /**
   * Builds a plain-text label. A property member is rendered through the display policy from its
   * level's origin link field and its value; any other member joins the string forms of its label
   * fields with single spaces.
   */
  private void writeLabel(final Member member, final StringBuilder label) {
    if (member.getMemberValue().isProperty()) {
      final DimensionLevel dimensionLevel = member.getLevel();
      final ValueContext valueContext =
          new ValueContextOnCfContent(
              dimensionLevel
                  .getDataset());
      final String field =
          this.getDisplayPolicy()
              .displayOccurrence(
                  dimensionLevel.getLink().getOriginLinkField(),
                  member.getMemberValue().getValue(),
                  true,
                  valueContext);
      label.append(field);
      return;
    }
    final Adaptation record = member.getRecord();
    final Iterator<SchemaNode> nodeIterator =
        member.getLevel().getLabelFieldNodes(this.getLocale()).iterator();
    while (nodeIterator.hasNext()) {
      final TNode tnode = (TNode) nodeIterator.next();
      final Object value = record.get(tnode.getPathInAdaptation());
      label.append(this.getStringForField(value, tnode, record));
      if (nodeIterator.hasNext()) {
        label.append(' ');
      }
    }
  }

  private void writeRecord(final Member targetNode, final CSVWriter writer) throws IOException {

    // Same rule as the initial start in writeHeader: 1 for the root, the member's depth otherwise.
    final int start = this.member.isRoot() ? 1 : this.startDepth;

    final UIBuilder builder = this.getExportContext().getUIBuilder();
    final UIRichComponentAppender labelAppender = new UIRichComponentAppender();
    final UILabelRendererForHierarchyContextImpl labelRendererForHierarchyContextImpl =
        new UILabelRendererForHierarchyContextImpl(targetNode, builder, labelAppender, false);

    final UILabelRendererForHierarchyHelper helper =
        new UILabelRendererForHierarchyHelper(targetNode);
    final DimensionLevel dimensionLevel = targetNode.getLevel();
    // Every row opens the separator buffer with start here and closes it with complete just before
    // the end of line.
    this.separatorBuffer.start();
    if (this.getExportSpecToCSVForHierarchy().getRecursiveMode()
        == ExportSpecToCSVForHierarchy.RecursiveMode.LABEL_INDENTED_ON_SEVERAL_COLUMNS) {
      // Each depth from start to maxDepth is one cell followed by a separator, and only the cell
      // equal to the leaf's depth carries its label. For example, start 1, maxDepth 3 and leaf
      // depth 2 give an empty cell, the label, then an empty cell.
      for (int i = start; i <= this.maxDepth; i++) {
        if (i == targetNode.getDepth()) {
          // HTML from the hierarchy label renderer is used when the level has no specific label
          // renderer and the export context has a UI builder; otherwise writeLabel builds plain
          // text.
          if (!dimensionLevel.isSpecificLabelRenderer() && this.getExportContext().hasUIBuilder()) {
            helper.appendLabel(false, labelRendererForHierarchyContextImpl);

            writer.writeField(labelAppender.getHTML());
          } else {
            final StringBuilder label = new StringBuilder();
            this.writeLabel(targetNode, label);
            writer.writeField(label.toString());
          }
        }
        this.separatorBuffer.write(writer);
      }
    } else {
      final StringBuilder IndentedLabel = new StringBuilder();
      // All depths share one cell, and every depth other than the leaf's adds INDENTATION. Leaf
      // depth 2 with start 1 and maxDepth 3 gives four spaces, the label, then four more spaces.
      for (int i = start; i <= this.maxDepth; i++) {
        if (i == targetNode.getDepth()) {
          if (!dimensionLevel.isSpecificLabelRenderer() && this.getExportContext().hasUIBuilder()) {
            helper.appendLabel(false, labelRendererForHierarchyContextImpl);
            IndentedLabel.append(labelAppender.getHTML().trim());
          } else {
            this.writeLabel(targetNode, IndentedLabel);
          }
        } else {
          IndentedLabel.append(INDENTATION);
        }
      }
      writer.writeField(IndentedLabel.toString());
      this.separatorBuffer.write(writer);
    }

    // Data fields are written only for members that belong to the target level.
    if (targetNode.isTarget()) {
      this.writeField(targetNode, writer);
    }

    // Adds four technical cells, each preceded by a separator: UUID, creator and last user (each
    // empty when absent), and the formatted last modification time.
    if (this.exportSpec.isIncludesTechnicalData()) {

      final Adaptation record = targetNode.getRecord();
      final String uuid = AdaptationBridge.toCfContent(record).getUUID().format();
      final String creator = record.getCreator() != null ? record.getCreator().format() : "";
      final String user = record.getLastUser() != null ? record.getLastUser().format() : "";
      final Date date =
          new Date(AdaptationBridge.toCfContent(record).getRevisionEntity()
              .getTxOfLastModificationAsLong());
      final String time = XsFormats.SINGLETON.formatDateTime(date);

      this.separatorBuffer.write(writer);

      writer.writeField(uuid);
      this.separatorBuffer.write(writer);

      writer.writeField(creator);
      this.separatorBuffer.write(writer);

      writer.writeField(user);
      this.separatorBuffer.write(writer);

      writer.writeField(time);
    }

    this.separatorBuffer.complete(writer);
    writer.writeEndOfLine();
  }

  /**
   * Follows getTargetLevel from the start level until the first level marked recursive, and
   * returns that level.
   */
  private HDimensionLevel computeRecursiveLevel(final HDimensionLevel startLevel) {
    if (startLevel.isRecursive()) {
      return startLevel;
    }
    HDimensionLevel level = startLevel;
    while (!level.isRecursive()) {
      level = (HDimensionLevel) level.getTargetLevel();
    }
    return level;
  }

  /**
   * Returns 0 when the start level is recursive. Otherwise it counts every level on the chain,
   * including the recursive one, so a start level A whose target is the recursive level B gives 2.
   */
  private int nbNonRecursiveLevels(final HDimensionLevel startLevel) {
    if (startLevel.isRecursive()) {
      return 0;
    }
    int i = 1;
    HDimensionLevel level = startLevel;
    while (!level.isRecursive()) {
      level = (HDimensionLevel) level.getTargetLevel();
      i++;
    }
    return i;
  }
}
