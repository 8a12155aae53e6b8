/*
 * Turns a release-note chapter into an XSL-FO tree with three parts: a bookmark tree, a
 * table-of-contents page sequence and a body page sequence. The constructor puts the bookmark tree
 * on the root with a TOC entry. visitChapter then adds the cover, creates both page sequences and
 * walks the chapter, and it appends the TOC sequence ahead of the body sequence. As visitSection
 * writes each heading, it also adds a TOC line with a page citation and a nested bookmark, and
 * uses lastDepth to place that bookmark. Inside a depth-2 section whose id starts with
 * "closedIssue", the isCurrentSectionBugFix flag sends lists, list items, paragraphs and flagged
 * text through a compact bug-entry layout; `current` is reset to bodyBlock after each child visit.
 */
package com.valbenia.doc.xdb;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot._ProductInfo;
import com.valbenia.doc.fop.FopBasicLink;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopBookmark;
import com.valbenia.doc.fop.FopBookmarkTitle;
import com.valbenia.doc.fop.FopBookmarkTree;
import com.valbenia.doc.fop.FopEscapeText;
import com.valbenia.doc.fop.FopFertileNode;
import com.valbenia.doc.fop.FopInline;
import com.valbenia.doc.fop.FopListItem;
import com.valbenia.doc.fop.FopListItemBody;
import com.valbenia.doc.fop.FopListItemLabel;
import com.valbenia.doc.fop.FopPageNumberCitation;
import com.valbenia.doc.fop.FopPageSequence;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopStaticContent;
import com.valbenia.doc.fop.FopTag;
import com.valbenia.doc.structure.DocCommonBlocksUtils;
import com.valbenia.doc.structure.DocIndexGeneration;
import com.valbenia.doc.structure.DocIndexMessages;
import com.valbenia.doc.structure.DocIndexNode_Chapter;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class XdbVisitorFOPReleaseNote
extends XdbVisitorFOPSimple
{
      
    // Status information for the current section.
    private boolean isCurrentSectionBugFix = false;

    /**
     * Bookmark sections and sub sections. 
     */
    private FopBookmark lastBookmark;
    
    /**
     * Block inside tocBodyBlock that holds the TOC title and every TOC line. The first section
     * with a heading creates it, and visitChapter appends the TOC footer to it.
     */
    private FopBlock tocBody   = null;

    /**
     * Flow block of the TOC page sequence, set by visitChapter; while it is null, visitSection
     * adds no TOC lines and no bookmarks.
     */
    private FopBlock tocBodyBlock  = null;

    /**
     * Constructor
     * @param aTask task
     * @param aLanguageHandler language handler
     */
    public XdbVisitorFOPReleaseNote(DocIndexGeneration aTask, XdbLanguageHandler aLanguageHandler, XdbDocMode docMode, FopRoot fopRoot, Map<String, DocIndexNode_Chapter> chapterMap)
    {
        // The superclass takes the chapter map before the FOP root, so these two arguments are
        // swapped here.
        super(aTask, aLanguageHandler, docMode, chapterMap, fopRoot);

        // Initialize bookmark tree
        final FopBookmarkTree bookmarkTree = new FopBookmarkTree();
        // Added in the constructor, so the bookmark tree comes before the page sequences that
        // visitChapter appends later.
        fopRoot.appendChild(bookmarkTree);

        // Append TOC
        final FopBookmark tocBookmark = new FopBookmark();
        final FopBookmarkTitle tocBookmarkTitle = new FopBookmarkTitle();
        tocBookmarkTitle.appendText(DocIndexMessages.get_Userguide_Introduction_Toc().formatMessage(Locale.ENGLISH));
        // "toc" is the same id that visitSection gives the TOC title block, so this bookmark jumps
        // to the TOC heading.
        tocBookmark.setInternalDestination("toc");
        tocBookmark.appendChild(tocBookmarkTitle);
        bookmarkTree.appendChild(tocBookmark);
        // Section bookmarks are placed relative to lastBookmark, and the walk never climbs above
        // this entry, so every section bookmark ends up nested under the TOC bookmark.
        this.lastBookmark = tocBookmark;
    }

    @Override
    public void visitSection(XdbSection section)
    {
        // A section is skipped only when it is noPrint and its depth is 1 to 5; a noPrint section
        // at depth 0 or 6 is still rendered.
        if (!section.isNoPrint() || section.getDepth()<=0 || section.getDepth()>5)
        {
            // An excluded section returns here, before its heading or any of its children are
            // produced.
            if (getDocMode().shouldExcludeObject(section))
            {
                return;
            }
            final FopFertileNode h = getHeadingNodeForSection(section);
            // True only at depth 2: a section with id "closedIssues" at depth 2 qualifies, the
            // same id at depth 3 does not.
            final boolean isCurrentSectionBugList = section.getXmlID() !=null && section.getXmlID().startsWith("closedIssue") && section.getDepth()==2;
            if (h != null)
            {
                // The anchor id comes from the explicit XML id; otherwise it is built from the
                // depth and the title, so a depth-2 message title "Bug Fixes" gives
                // "section2_Bug_Fixes". If the formatted message is null, refId stays null.
                String refId = null;
                if (section.getXmlID() != null)
                {
                    refId = section.getXmlID();
                }
                else
                {
                    final XdbMessage messageTitle = section.getMessageTitle();
                    if (messageTitle != null)
                    {
                        final String formatedMsg = formatMessage(messageTitle);
                        if (formatedMsg != null)
                        {
                            refId = "section"+section.getDepth()+"_"+formatedMsg.replace(' ', '_');
                        }
                    }
                    else
                    {
                        refId = FopEscapeText.escapeFop("section"+section.getDepth()+"_"+section.getTitle(getDocMode()).replace(' ', '_'));
                    }
                }
                
                // TOC lines and bookmarks are only produced while visitChapter has set up the TOC
                // page sequence.
                if (this.tocBodyBlock != null)
                {
                    if (tocBody == null)
                    {
                        tocBody = new FopBlock();
                        tocBody.setAttribute("start-indent", "0");
                        tocBodyBlock.appendChild(tocBody);

                        final FopBlock tocTitle = new FopBlock();
                        tocTitle.setFontFamily("Liberation Sans");
                        tocTitle.setBold();
                        tocTitle.setTextAlign("left");
                        tocTitle.setFontSize("20pt");
                        tocTitle.appendText(DocIndexMessages.get_Userguide_Introduction_Toc().formatMessage(Locale.ENGLISH));
                        tocTitle.setAttribute("padding-bottom", "3px");
                        tocTitle.setAttribute("margin-bottom", "10px");
                        tocTitle.setAttribute("margin-top", "20px");
                        tocTitle.setAttribute("border-bottom-color", "gray");
                        tocTitle.setAttribute("border-bottom-style", "double");
                        tocTitle.setAttribute("border-bottom-width", "0.5mm");
                        tocTitle.setAttribute("keep-with-next.within-page", "1");
                        tocTitle.setId("toc");
                        tocBody.appendChild(tocTitle);

                        // Points current back at the body flow, so the heading below goes into the
                        // body page sequence.
                        current = bodyBlock;
                    }

                    // Only depths 1 to 3 get a TOC line and a bookmark, and only these update
                    // lastDepth; deeper headings appear in the body only.
                    if (section.getDepth() <= 3)
                    {
                        // Bookmark part.
                        if (lastDepth > 0)
                        {
                            // Finds the parent for the new bookmark. At the same depth it climbs
                            // one level, so the new one becomes a sibling. When shallower it
                            // climbs exactly two levels, whatever the depth gap. When deeper it
                            // stays, so the new one becomes a child. For depths 1,2,2,1 the
                            // bookmarks come out as B1, B1>B2, B1>B2', then a new top-level
                            // sibling of B1.
                            if (section.getDepth() == lastDepth)
                            {
                                // same level as previous section
                                // We remove the last bookmark
                                lastBookmark = (FopBookmark) lastBookmark.getParent();
                            }
                            else if (section.getDepth() < lastDepth)
                            {
                                // The last element is at an upper level
                                lastBookmark = (FopBookmark) lastBookmark.getParent().getParent();
                            }
                        }

                        final FopBlock tocSectionBlock = new FopBlock();
                        // Indent grows by half a centimetre per level: depth 3 gives "1.5" and so
                        // margin-left "1.5cm".
                        final String indent = Double.toString(section.getDepth() * 0.5);
                        tocSectionBlock.setAttribute("margin-left", indent + "cm");
                        tocSectionBlock.setAttribute("margin-right", "1cm");
                        tocSectionBlock.setPaddingBefore("0");

                        // Both the title link and the page-number link point at refId, the id that
                        // is later set on the body heading.
                        final FopBasicLink tocSectionLink = new FopBasicLink(true);
                        addSectionTitle(section, tocSectionLink,"");
                        tocSectionLink.setInternalDestination(refId);
                        tocSectionBlock.appendChild(tocSectionLink);
                        // A dotted leader together with text-align-last justify pushes the page
                        // number to the right edge of the TOC line.
                        final FopTag leader = new FopTag("fo:leader");
                        leader.setAttribute("leader-pattern", "dots");
                        leader.setAttribute("color", "black");
                        tocSectionBlock.appendChild(leader);
                        tocSectionBlock.setAttribute("keep-with-previous.within-page", "1");
                        tocSectionBlock.setAttribute("text-align-last", "justify");

                        // Depth-2 entries get 10pt with a small top margin; depths 1 and 3 get 9pt
                        // with no margin.
                        if (section.getDepth() == 2)
                        {
                            tocSectionBlock.setMargin("1pt 0 0 0");
                            tocSectionBlock.setFontSize("10pt");
                        }
                        else
                        {
                            tocSectionBlock.setMargin("0");
                            tocSectionBlock.setFontSize("9pt");
                        }
                        tocBody.appendChild(tocSectionBlock);

                        final FopBasicLink pageLink = new FopBasicLink(true);
                        pageLink.setInternalDestination(refId);
                        // The citation prints the page number of the element whose id is refId,
                        // which is the heading set below.
                        pageLink.appendChild(new FopPageNumberCitation(refId));
                        tocSectionBlock.appendChild(pageLink);

                        final FopBookmark sectionBookmark = new FopBookmark();
                        sectionBookmark.setInternalDestination(refId);
                        final FopBookmarkTitle chapterBookmarkTitle = new FopBookmarkTitle();
                        addSectionTitle(section, chapterBookmarkTitle,"");
                        sectionBookmark.appendChild(chapterBookmarkTitle);
                        sectionBookmark.setShowInitially(true);
                        lastBookmark.appendChild(sectionBookmark);
                        // The new bookmark becomes the reference point for placing the next
                        // section's bookmark.
                        lastBookmark = sectionBookmark;

                        lastDepth = section.getDepth();
                    }
                }
                
                // refId is null only when a message title formats to null; the heading then gets
                // no id, and the TOC links above point at a null destination.
                if (refId != null)
                {
                    h.setId(refId);
                }
                // Keeps the heading on the same page as the content that follows it.
                h.setAttribute("keep-with-next.within-page", "1");                
                
                // A new bug list starts on a new page:
                if( isCurrentSectionBugList)
                {
                    // Raising the flag here makes every nested list, item, para and flagged text
                    // in this section use the bug-entry layout.
                    this.isCurrentSectionBugFix=true;
                    h.setAttribute("page-break-before", "always");
                }
                
                // The heading is filled and appended to the body only after its id and page-break
                // attributes are set.
                addSectionTitle(section, h,"");
                ((FopFertileNode) current).appendChild(h);
            }
            // Children are visited even when there is no heading. current is reset to bodyBlock
            // after each child, so child output lands in the body flow, not under the heading.
            final Iterator<XdbObject> i = section.getChildren().iterator();
            while (i.hasNext())
            {
                final XdbObject object = i.next();
                object.accept(this);
                current = bodyBlock;
            }
            // Only the section that raised the flag clears it, so nested sections inside a bug
            // list keep the bug layout.
            if( isCurrentSectionBugList)
            {
                this.isCurrentSectionBugFix = false;
            }
        }
    }

    /**
     * Produces the whole document for one chapter. The TOC and body page sequences are filled
     * during a single walk over the chapter's children, then appended to the root with the TOC
     * first.
     */
    @Override
    public void visitChapter(XdbChapter chapter)
    {
        // Backslashes are turned into '/' because the superclass link handling cuts the current
        // chapter path at its last '/' to get the directory.
        setCurrentChapter((chapter.getSourceFile()).toString().replace('\\', '/'));

        DocCommonBlocksUtils.addCoverInfo((DocIndexGeneration) getTask(), fopRoot, Locale.ENGLISH, computePdfTitle(), computePdfSubTitle());

        final FopPageSequence fopTocPageSequence = new FopPageSequence();
        // The TOC flow has to exist before the children are visited, because visitSection writes
        // TOC lines into it as it goes.
        tocBodyBlock = initFopPageSequence(fopTocPageSequence, chapter);
        
        fopPageSequence = new FopPageSequence();
        bodyBlock = initFopPageSequence(fopPageSequence, chapter);

        current = bodyBlock;
        // Only the children of sect1 are visited; sect1 itself gets no heading here.
        final Iterator<XdbObject> i = chapter.getSect1().getChildren().iterator();
        while (i.hasNext())
        {
            final XdbObject object = i.next();
            object.accept(this);
            current = bodyBlock;
        }

        // The footer ends the TOC with a page break. It is appended to tocBody, which exists only
        // if some section created it.
        final FopBlock tocFooter = new FopBlock();
        tocFooter.setAttribute("padding-bottom", "3px");
        tocFooter.setAttribute("margin-bottom", "10px");
        tocFooter.setAttribute("margin-top", "20px");
        tocFooter.setAttribute("break-after", "page");
        tocFooter.setAttribute("keep-with-next.within-page", "1");
        tocBody.appendChild(tocFooter);

        // The TOC sequence is appended before the body, so it comes first in the output even
        // though both were filled at the same time.
        fopRoot.appendChild(fopTocPageSequence);
        fopRoot.appendChild(fopPageSequence);
        
    }
    
    /**
     * In a bug section, changes the node that super.visitList leaves in current: the keep-together
     * is dropped so long bug lists can split across pages, and the spacing is tightened.
     */
    @Override
    public void visitList(XdbList list)
    {
        super.visitList(list);
        if( this.isCurrentSectionBugFix)
        {
            // No keep together for summary
            current.removeAttribute("keep-together.within-page");
            // Smaller space between items:
            current.setAttribute("margin", "4pt 0 0 0");
        }
    }
    
    /**
     * In a bug section, each item becomes a list item whose bold label is the issue id, with the
     * body indented 9.9em to make room for it. Children are rendered into the body, and current
     * climbs back whenever a child leaves it moved. At the end current steps one level up from the
     * body.
     */
    @Override
    public void visitListItem(XdbListItem item)
    {
        if( this.isCurrentSectionBugFix)
        {
            // This call also removes the id element from the first para, so the para visit below
            // does not print the id a second time.
            final String bullet = getLabelFromFirstPara(item); // For closed bug summary use the bug id as bullet!
            final FopListItem l = new FopListItem(bullet,true);
            l.setAttribute("margin", "2.5pt 0 0 0");
            l.setAttribute("keep-together.within-page", "1");
            final FopListItemLabel listItemLabel = l.getListItemLabel();
            listItemLabel.setAttribute("font-weight", "bold");
            listItemLabel.setAttribute("margin-left", "0");
            listItemLabel.setAttribute("font-size", "8.5pt");
            final FopListItemBody listItemBody = l.getListItemBody();
            listItemBody.setAttribute("margin-left", "9.9em"); // for bug id use a 9.9em!
            setAnchorNode(item, l);
            ((FopFertileNode) current).appendChild(l);
            current = l.getListItemBody();
            final Iterator<XdbObject> i = item.getChildren().iterator();
            while (i.hasNext())
            {
                final XdbObject object = i.next();
                object.accept(this);
                if (current != l.getListItemBody())
                {
                    current = current.getParent();
                }
            }
            current = current.getParent();
        }
        else 
        {
            super.visitListItem(item);
        }
    }
    
    /**
     * In a bug section, a para whose XML id starts with "bug_" is the summary line and is set in
     * bold 8.5pt. Any other para is set in 7.5pt, inside the small context that visitCompositeText
     * checks.
     */
    @Override
    public void visitPara(XdbPara para)
    {
        // Bug entries
        if( this.isCurrentSectionBugFix)
        {
            final FopBlock p = new FopBlock();
            p.setTextAlign("left");
            setAnchorNode(para, p);
            
            final boolean isSummaryPara = StringUtils.isNotEmpty(para.getXmlID()) && para.getXmlID().startsWith("bug_");
            
            if( isSummaryPara)
            {
                p.setAttribute("margin", "0");
                p.setFontSize("8.5pt");
                p.setBold();
            }
            else 
            {
                p.setAttribute("margin", "1.5pt 0 0 0");
                p.setFontSize("7.5pt");
                setSmallContext();
            }
            
            ((FopFertileNode) current).appendChild(p);
            current = p;
            
            for (final Iterator<XdbObject> i = para.getChildren().iterator(); i.hasNext();)
            {
                final XdbObject object = i.next();
                object.accept(this);
                if (current != p)
                {
                    current = current.getParent();
                }
            }
            
            // Only the branch that called setSmallContext restores the normal context, so the two
            // calls stay paired.
            if( !isSummaryPara) setNormalContext();
        }
        else 
        {
            super.visitPara(para);
        }
    }
    
    /**
     * In a bug section, composite text with style flag 'Y' becomes a monospace inline. It is 6.5pt
     * inside the small context of a description para and 8pt otherwise, such as in the 8.5pt
     * summary line.
     */
    @Override
    public void visitCompositeText(XdbCompositeText aCompositeText)
    {
        // Bug id text
        if( this.isCurrentSectionBugFix && aCompositeText.getStyle().getFlag() == 'Y')
        {
            final FopInline textTag = new FopInline();
            textTag.setFontFamily("Liberation Mono");
            if(!isInSmallContext())
            {
                textTag.setFontSize("8pt");
            }
            else 
            {
                textTag.setFontSize("6.5pt");
            }
            ((FopFertileNode) current).appendChild(textTag);
            current = textTag;
            final Iterator<XdbObject> i = aCompositeText.getChildren().iterator();
            while (i.hasNext())
            {
                final XdbObject object = i.next();
                object.accept(this);
                if (current != textTag)
                {
                    current = current.getParent();
                }
            }
        }
        else 
        {
            super.visitCompositeText(aCompositeText);
        }
    }
    
    /**
     * Expects the item's first child to be a para whose first child is a composite text holding
     * one atomic text. Any other shape fails the casts or indexing with an exception. The whole
     * composite text is removed from the para, and its text is returned as the label.
     */
    private String getLabelFromFirstPara(XdbListItem item)
    {
        // Assumption => first element is a para containing the issueID as text.
        final XdbPara summaryPara = (XdbPara) item.getChildren().get(0);
        
        final XdbCompositeText issueIdEmphasis = (XdbCompositeText) summaryPara.getChildren().get(0);
        final XdbAtomicText issueIdText = (XdbAtomicText) issueIdEmphasis.getChildren().get(0);
        
        // The issue id is used as label, so it is removed from the summary para.
        summaryPara.getChildren().remove(0);

        return issueIdText.getContent();
    }
    
    /**
     * @return the title of the Release note.
     */
    private String computePdfTitle()
    {
        // For add-on documentation the title becomes the literal "[ADDON_LABEL_FULL] " prefix
        // followed by the plural release-notes message; otherwise the singular release-note
        // message is used.
        String releaseNoteTitle = DocIndexMessages.get_Releasenote_Title().formatMessage(getLanguageHandler().getLocaleForMessage());
        if (getTask().isAddonDocumentation())
        {
            releaseNoteTitle = "[ADDON_LABEL_FULL] "+DocIndexMessages.get_Releasenotes_Title().formatMessage(getLanguageHandler().getLocaleForMessage());
        }

        return releaseNoteTitle;
    }

    /**
     * @return the second line in the title page.
     */
    private String computePdfSubTitle()
    {
        // Add-on docs get a literal placeholder version. A release state that is not for
        // production gets a message text. Only production builds show "Version " followed by the
        // public release.
        if (getTask().isAddonDocumentation())
        {
            return "Version [PRODUCT_VERSION]";
        }
        if (!_ProductInfo.getReleaseState().isForProduction())
        {
            return DocIndexMessages.get_Releasenote_Version().formatMessage(Locale.ENGLISH);
        }
        return "Version " + _ProductInfo.getProductPublicRelease();
    }

    @Override
    protected
    FopStaticContent buildFopFooter()
    {
        // Add-on footers are built from literal placeholders and the plural title; the standard
        // footer uses its own message in the handler's locale.
        if (getTask().isAddonDocumentation())
        {
            return DocCommonBlocksUtils.getCommonFooterBlock("[ADDON_LABEL_FULL] [PRODUCT_VERSION] "+DocIndexMessages.get_Releasenotes_Title().formatMessage(getLanguageHandler().getLocaleForMessage()));
        }
        return DocCommonBlocksUtils.getCommonFooterBlock(DocIndexMessages.get_Ebx_Releasenote_Footer(), getLanguageHandler().getLocaleForMessage());
    }

}
