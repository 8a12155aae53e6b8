/*
 * Models the sections of a generated HTML page as a tree and writes their headings and table of
 * contents. Numbers are not stored: getNumber works them out on each call from the position among
 * visible siblings and the parent's number, so hiding or appending a section renumbers the ones
 * after it. displaySectionStart and displaySectionEnd are called in pairs around the content, and
 * appendSubSection must set the parent before a number is asked for.
 */
package com.daldador.core.doc;

import com.daldador.base.misc.TextUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A numbered section of a generated HTML document. Sections form a tree: each one is numbered
 * after its position under its parent, for example "2.1", and can list its sub-sections as a
 * table of contents. A hidden section writes nothing and is left out of the numbering, so the
 * children of a hidden root are numbered 1, 2, 3...
 */
public final class Section
{
    private final String title;

    /**
     * Anchor name of the section heading, the target of "#" links.
     */
    private final String sectionRef;

    private final List<Section> subSections = new ArrayList<Section>();

    /**
     * Set by appendSubSection; null for a root, which numbers itself 1.
     */
    private Section parent;

    private boolean hidden;

    public Section(String aTitle, String aSectionRef) {
        this.title = aTitle;
        this.sectionRef = aSectionRef;
    }

    public String getSectionRef() {
        return this.sectionRef;
    }

    /**
     * The section still writes its content through the caller, but no heading, and it takes no
     * number.
     */
    public void hideSection() {
        this.hidden = true;
    }

    /**
     * Appends the section at the end of the sub-sections, which gives its number.
     */
    public void appendSubSection(Section aSection) {
        aSection.parent = this;
        this.subSections.add(aSection);
    }

    /**
     * Writes one table row per visible sub-section, down to aDepth levels below this section, each
     * row linking to the section heading. The caller opens and closes the table.
     */
    public void displayTableOfContents(int aDepth, PrintWriter aWriter) {
        for (Section subSection : this.subSections) {
            subSection.displayTableOfContentsEntry(aDepth, 0, aWriter);
        }
    }

    private void displayTableOfContentsEntry(int aDepth, int aLevel, PrintWriter aWriter) {
        // Depth counts visible levels: with aDepth 2, this section's sub-sections are rows at
        // level 0 and theirs at level 1, while deeper ones are cut off; aDepth 0 writes nothing.
        if (aLevel >= aDepth)
            return;
        int childLevel = aLevel;
        // A hidden section writes no row and keeps the level, so its sub-sections appear at its
        // own indentation.
        if (!this.hidden) {
            // Indents 20 pixels per level.
            aWriter.write("<tr><td class=\"onBodyTextfont\" style=\"padding-left: " + (aLevel * 20) + "px;\">");
            aWriter.write("<a href=#" + this.sectionRef + ">" + getNumber() + "&nbsp;" + this.title + "</a>");
            aWriter.write("</td></tr>");
            aWriter.write(TextUtils.LINE_SEPARATOR);
            childLevel++;
        }
        for (Section subSection : this.subSections) {
            subSection.displayTableOfContentsEntry(aDepth, childLevel, aWriter);
        }
    }

    /**
     * Writes the numbered heading, with its anchor, and opens the section content, which
     * displaySectionEnd closes. Sections started in between are nested in this one.
     */
    public void displaySectionStart(PrintWriter aWriter) {
        if (this.hidden)
            return;
        aWriter.write("<p class=\"onBodyTitlefont\"><a name='" + this.sectionRef + "'>" + getNumber() + "&nbsp;" + this.title
                + "</a></p>");
        aWriter.write(TextUtils.LINE_SEPARATOR);
        aWriter.write("<div class=\"onBodyTextfont\">");
        aWriter.write(TextUtils.LINE_SEPARATOR);
    }

    public void displaySectionEnd(PrintWriter aWriter) {
        if (this.hidden)
            return;
        // Closes the div opened by displaySectionStart; both skip a hidden section, so the pair
        // stays balanced.
        aWriter.write("</div>");
        aWriter.write(TextUtils.LINE_SEPARATOR);
    }

    /**
     * For example "2.1" for the first visible sub-section of the second visible section; hidden
     * sections take no number.
     */
    private String getNumber() {
        // A root has no siblings and is always 1, so its visible children become 1.1, 1.2 and so
        // on.
        if (this.parent == null)
            return "1";
        int position = 1;
        // Counts visible siblings before this one: with siblings hidden A, visible B, then this,
        // the position becomes 2.
        for (Section sibling : this.parent.subSections) {
            if (sibling == this)
                break;
            if (!sibling.hidden)
                position++;
        }
        // A hidden parent adds no prefix, so its children take plain numbers.
        if (this.parent.hidden)
            return Integer.toString(position);
        // Recurses up through the visible ancestors; under a parent numbered 2, the example above
        // gives "2.2".
        return this.parent.getNumber() + "." + position;
    }
}
