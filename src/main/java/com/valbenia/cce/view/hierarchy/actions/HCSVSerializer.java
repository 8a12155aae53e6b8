/*
 * Writes a hierarchy export as flat CSV: one row per target member, made of the label fields of
 * each non-root ancestor followed by the member's own fields. The constructor collects the
 * dimension's levels and sizes the shared SeparatorBuffer from those levels' column paths.
 * writeHeader writes one header group per level, expanding a date field tied to a time dimension
 * into one column per time level. writeRecords takes either the exported member itself or every
 * target leaf below it, builds the member's root-first ancestor list with getParents, and hands
 * both to writeRecord.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfxExportContext;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.CSVWriter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimension;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeEncoder;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeLevel;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpecToCSVForHierarchy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class HCSVSerializer extends HCSVAbstractSerializer {

    /**
     * Levels of the configured dimension, in the order that writeHeader and
     * getDimensionLevelColumns walk them.
     */
    private final List<DimensionLevel> levels;
    private final SeparatorBuffer separatorBuffer;

    public HCSVSerializer(final ExportSpecToCSVForHierarchy exportSpec, final CfxExportContext exportContext) {
        super(exportSpec, exportContext);
        this.levels = this.hierarchy.getConfiguration().getDimension().getLevels();
        // For example, five level columns with technical data included give 5 - 1 + 4, so the
        // buffer is created with 8.
        final List<Path> dimensionLevelColumns = this.getDimensionLevelColumns();
        final int numberOfColumns = dimensionLevelColumns.size() - 1 + (this.exportSpec.isIncludesTechnicalData() ? 4 : 0); // Columns - last separator + (uuid, creator, last user, last modification time)
        this.separatorBuffer = new SeparatorBuffer(numberOfColumns);
    }
    
    @Override
    protected void writeHeader(final CSVWriter writer) throws IOException {
        final Iterator<DimensionLevel> iterator = this.levels.iterator();
        while (iterator.hasNext()) {
            final DimensionLevel level = iterator.next();
            this.writeLevelHeader(level, writer);
            // Level groups are separated from one another, but no separator follows the last group
            // here.
            if (iterator.hasNext()) {
                writer.writeFieldSeparator();
            }
        }
        
        this.writeTechnicalPartOfHeader(writer);
        
        writer.writeEndOfLine();
    }
    
    private void writeLevelHeader(final DimensionLevel level, final CSVWriter writer) throws IOException {
        final boolean isLabel = this.exportSpec.getCSVSpec().getHeader().isLabel();

        final Iterator<? extends SchemaNode> iterator = level.isTarget() && this.selection != null ? this.selection.getTNodesIterator() : level.getLabelFieldNodes(this.getLocale()).iterator();
        boolean isFirstNode = true;
        while (iterator.hasNext()) {
            final SchemaNode schemaNode = iterator.next();
            // Only a level's first node is tested for a time dimension. If it has one, the time
            // level names stand in for the headers of the whole level and the method returns.
            if (isFirstNode) {
                // Creates a group of columns for a time dimension. Otherwise, we just output the label of the node.
                if (this.writeTimeDimensionHeaderFieldsIfAny((TNode) schemaNode, writer)) {
                    return;
                }
                isFirstNode = false;
            }
            final boolean hasWritten = this.writeHeaderForNode(isLabel, schemaNode, writer, level.getDataset());
            if (iterator.hasNext() && hasWritten) {
                // No separator after a skipped node or after the last node
                writer.writeFieldSeparator();
            }
        }

    }

    /**
     * Returns false and writes nothing unless the node is a generic date with a time dimension
     * configured for it. Otherwise it writes the time level names from the first level onward,
     * separated, and returns true.
     */
    private boolean writeTimeDimensionHeaderFieldsIfAny(final TNode tNode, final CSVWriter writer) throws IOException {
        if (!tNode.getType().isSimpleType_GenericDate()) {
            return false;
        }

        final TimeDimension timeDimension = this.hierarchy.getConfiguration().getTimeDimension(tNode);
        if (timeDimension == null) {
            return false;
        }

        TimeLevel timeLevel = timeDimension.getFirstLevel();
        writer.writeField(timeLevel.getName());
        while (timeDimension.hasNext(timeLevel)) {
            writer.writeFieldSeparator();
            timeLevel = timeDimension.getNextLevelIfAny(timeLevel);
            writer.writeField(timeLevel.getName());
        }
        return true;
    }
    
    @Override
    protected void writeRecords(final CSVWriter writer) throws IOException {
        // A target member exported on its own produces exactly one row.
        if (this.member.isTarget()) {
            final List<Member> parents = this.getParents(this.member);
            this.writeRecord(this.member, parents, writer);
        } else {
            final int pageSize = this.hierarchy.getPageSize();
            // The page size is set to 10000 while the leaves are iterated and restored afterwards.
            this.hierarchy.setPageSize(10000);
            final HTargetLeafIterator leafIterator = new HTargetLeafIterator(this.hierarchy, this.member, false);
            
            while (leafIterator.hasNext()) {
                final Member next = leafIterator.next();
                final List<Member> parents = this.getParents(next);
                this.writeRecord(next, parents, writer);
            }
            
            this.hierarchy.setPageSize(pageSize);
        }
    }

    /**
     * Writes the cells of one ancestor or member and returns columnCount increased by the number
     * of cells written. An orphans parent writes "unset" once per label field; a property member
     * writes one cell; any other member delegates to writeNodes.
     */
    private int writeField(final Member node, final CSVWriter writer, int columnCount) throws IOException {
        final DimensionLevel dimensionLevel = node.getLevel();
        
        if (node.isOrphansParent()) {
            final Iterator<SchemaNode> nodeIterator = dimensionLevel.getLabelFieldNodes(this.getLocale()).iterator();
            while (nodeIterator.hasNext()) {
                writer.writeField("unset");
                columnCount++;
                nodeIterator.next();
                // No trailing separator after the last field
                if (nodeIterator.hasNext()) {
                    this.separatorBuffer.write(writer);
                }
            }
        } else if (node.getMemberValue().isProperty()) {
            final ValueContext valueContext = new ValueContextOnCfContent(dimensionLevel.getDataset());
            // When TimeEncoder gives no time label, the value is rendered through the display
            // policy from the level's origin link field.
            final String timeLabelIfAny = TimeEncoder.getTimeLabelIfAny(node.getMemberValue().getValue(), this.getLocale()); // a time member value is written with its time label
            if (timeLabelIfAny != null) {
                writer.writeField(timeLabelIfAny);
            } else {
                final String field = this.getDisplayPolicy().displayOccurrence(dimensionLevel.getLink().getOriginLinkField(), node.getMemberValue().getValue(), true, valueContext);
                writer.writeField(field);
            }
            columnCount++;
        } else {
            columnCount += this.writeNodes(node.getRecord(), dimensionLevel, writer);
        }
        return columnCount;
    }

    private int writeNodes(final Adaptation record, final DimensionLevel dimensionLevel, final CSVWriter writer) throws IOException {
        // A null record contributes no cells and returns 0.
        if (record == null) {
            return 0;
        }

        int columnCount = 0;
        // Cells come from the selection when the level is the target and a selection exists,
        // otherwise from the level's label fields, matching writeLevelHeader.
        final Iterator<? extends SchemaNode> nodeIterator = dimensionLevel.isTarget() && this.selection != null ? this.selection.getTNodesIterator() : dimensionLevel.getLabelFieldNodes(this.getLocale()).iterator();
        while (nodeIterator.hasNext()) {
            final SchemaNode tnode = nodeIterator.next();
            final Object value = record.get(tnode.getPathInAdaptation());
            this.writeValue(value, tnode, record, writer);

            columnCount++;

            // No trailing separator after the last field
            if (nodeIterator.hasNext()) {
                this.separatorBuffer.write(writer);
            }
        }
        return columnCount;
    }

    private void writeRecord(final Member selectedMember, final List<Member> parentMembers, final CSVWriter writer) throws IOException {
        final Adaptation selectedMemberRecord = selectedMember.getRecord();
        // A member without a record produces no row at all, not even an opened buffer.
        if (selectedMemberRecord == null) {
            return;
        }

        this.separatorBuffer.start();

        int columnCount = 0;
        // Root ancestors are skipped; the cells of each other ancestor are followed by one
        // buffered separator.
        for (final Member parent : parentMembers) {
            if (parent.isRoot()) {
                continue;
            }
            // Writes all parent occurrences
            columnCount = this.writeField(parent, writer, columnCount);
            this.separatorBuffer.write(writer);
        }

        // Writes the occurrence itself
        this.writeField(selectedMember, writer, columnCount);

        // TECHNICAL DATA
        if (this.exportSpec.isIncludesTechnicalData()) {
            // Adds four technical cells, each preceded by a separator: UUID, creator and last user
            // (each empty when absent), and the formatted last modification time.
            final Adaptation record = selectedMember.getRecord();
            final String uuid = AdaptationBridge.toCfContent(record).getUUID().format();
            final String creator = record.getCreator() != null ? record.getCreator().format() : "";
            final String user = record.getLastUser() != null ? record.getLastUser().format() : "";
            final Date date = new Date(AdaptationBridge.toCfContent(record).getRevisionEntity().getTimeOfLastModificationAsLong());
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

        // Closes the buffer opened with start before the row ends.
        this.separatorBuffer.complete(writer);
        
        writer.writeEndOfLine();
    }

    /**
     * Walks getParent until it returns null, inserting each parent at index 0, so the list runs
     * from the root down to the direct parent. A member with no parent yields an empty list.
     */
    private List<Member> getParents(final Member targetNode) {
        final List<Member> parents = new ArrayList<>();
        Member parent = targetNode.getParent();
        while (parent != null) {
            // Insert on top
            parents.add(0, parent);
            parent = parent.getParent();
        }
        return parents;
    }
    
    /**
     * Collects one path per data cell of each level, using the same node choice as
     * writeLevelHeader and writeNodes; the constructor uses only the size of the list.
     */
    private List<Path> getDimensionLevelColumns() {
        final List<Path> columns = new ArrayList<>();
        for (final DimensionLevel level : this.levels) {
            final Iterator<? extends SchemaNode> iterator = level.isTarget() && this.selection != null ? this.selection.getTNodesIterator() : level.getLabelFieldNodes(this.getLocale()).iterator();
            while (iterator.hasNext()) {
                final SchemaNode next = iterator.next();
                columns.add(next.getPathInAdaptation());
            }
        }
        return columns;
    }
}
