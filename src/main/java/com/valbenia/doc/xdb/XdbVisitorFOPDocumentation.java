/*
 * Builds the XSL-FO tree for the documentation output, with one page sequence per chapter appended
 * to the shared FOP root. visitChapter creates the page sequence, writes a breadcrumb into the
 * header, adds the h1 title and prepares an empty ordered list for the chapter's section table of
 * contents. It then visits sect1, and visitSection writes the "Chapter N" block at depth 1 and
 * numbered "N.S" headings at depth 2, each of which also adds an entry to that list. visitLink
 * resolves each href into an internal destination "guide<g>_chapter<name>[_id<anchor>]", an
 * external destination, a gray dead-link inline or a report error. The methods share state through
 * fields: current is the insertion point, and sourceFile, chapterIndexNumber and chapterSectionToc
 * are set per chapter and read later by visitSection.
 */
package com.valbenia.doc.xdb;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.doc.dsl.Utils;
import com.valbenia.doc.fop.FopBasicLink;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopEscapeText;
import com.valbenia.doc.fop.FopFertileNode;
import com.valbenia.doc.fop.FopInline;
import com.valbenia.doc.fop.FopListBlock;
import com.valbenia.doc.fop.FopListItem;
import com.valbenia.doc.fop.FopNode;
import com.valbenia.doc.fop.FopPageNumberCitation;
import com.valbenia.doc.fop.FopPageSequence;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopStaticContent;
import com.valbenia.doc.fop.FopText;
import com.valbenia.doc.structure.DocCommonBlocksUtils;
import com.valbenia.doc.structure.DocIndexGeneration;
import com.valbenia.doc.structure.DocIndexMessages;
import com.valbenia.doc.structure.DocIndexNode;
import com.valbenia.doc.structure.DocIndexNode_Chapter;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * visitor for Fop documentation target.
 * 
 */
public final class XdbVisitorFOPDocumentation extends XdbVisitorFOP
{
    /**
     * @param aTask identification of the generation task aTask
     * @param aLanguageHandler the language for the documentation aLanguageHandler
     * @param aXdbDocMode the doc mode for the output aXdbDocMode
     * @param aFopRoot root of Fop model
     * @param chapters the chapters of the documentation
     * @param aFooter footer message
     * @param isFullDocumentation If <code>true</code> full documentation has been built
     */
    public XdbVisitorFOPDocumentation(DocIndexGeneration aTask,
                                      XdbLanguageHandler aLanguageHandler,
                                      XdbDocMode aXdbDocMode,
                                      FopRoot aFopRoot,
                                      Map<String, DocIndexNode_Chapter> chapters,
                                      UserMessageRef aFooter,
                                      boolean isFullDocumentation)
    {
        // fopRoot receives every chapter's page sequence, footer is used only by buildFopFooter,
        // and the flag chooses the root of the breadcrumb.
        super(aTask, aLanguageHandler, aXdbDocMode, chapters);
        fopRoot = aFopRoot;
        footer = aFooter;
        this.isFullDocumentation = isFullDocumentation;
    }

    /**
     * Sets the id to the same "guide<guide>_chapter<name>" form that visitLink builds as an
     * internal destination, so chapter links land on this node. For example, guide "2" and chapter
     * "setup" give "guide2_chaptersetup". Nothing is set when the section has no XML id.
     */
    private void setAnchorChapter(XdbSection aSection, FopNode aNode)
    {
        if (aSection.getXmlID() != null)
        {
            String currentChapterName = getCurrentChapterName();
            aNode.setId("guide" + ((DocIndexGeneration) getTask()).getGuide(currentChapterName) +
                        "_chapter" + currentChapterName);
        }
    }

    @Override
    public void visitChapter(XdbChapter aChapter)
    {
        super.visitChapter(aChapter);

        // Backslashes are normalised so that the '/'-based parsing of the chapter name and the
        // source path works the same on every platform.
        setCurrentChapter(aChapter.getSourceFile().toString().replace('\\', '/'));
        fopPageSequence = new FopPageSequence();
        // The returned body block is where all chapter content goes, and current starts there.
        bodyBlock = initFopPageSequence(fopPageSequence, aChapter);
        current = bodyBlock;

        // chapterIndexNumber, sourceFile and chapterSectionToc are only refreshed in this branch,
        // yet visitSection reads them for depth-1 and depth-2 sections.
        if (getChapterMap() != null)
        {
            sourceFile = aChapter.getSourceFile().toString().replace('\\', '/');
            // The chapter-map key is the parent directory plus the base name. For
            // "doc/guide/install/setup.xdb", tempSourceFile is "doc/guide/install", and the
            // substring from the character after its last '/' up to ".xdb" gives "install/setup".
            // A path without '/' or ".xdb" makes substring throw.
            String tempSourceFile = sourceFile.substring(0, sourceFile.lastIndexOf('/'));
            sourceFile = sourceFile.substring(tempSourceFile.lastIndexOf('/') + 1,
                                              sourceFile.indexOf(".xdb"));
            DocIndexNode indexNode = getChapterMap().get(sourceFile);
            // The node's index number is the N used in "Chapter N" and as the prefix of every
            // "N.S" section label.
            chapterIndexNumber = indexNode.getCurrentIndexNumber();

            XdbSection section = aChapter.getSect1();
            StringBuilder breadcrumbText;

            // The breadcrumb ends with the chapter title: the formatted message title (empty if
            // formatting returns null), or otherwise the plain title escaped for FO.
            if (section.getMessageTitle() != null)
            {
                String message = formatMessage(section.getMessageTitle());
                breadcrumbText = message == null ? new StringBuilder() : new StringBuilder(message);
            }
            else
            {
                breadcrumbText = new StringBuilder(FopEscapeText.escapeFop(section.getTitle(getDocMode())));
            }

            if (isFullDocumentation)
            {
                // Walks up the index tree and prepends each ancestor's localized message, so the
                // root ends up first. For example, a chapter under "Guides" under "Admin" gives
                // "Admin > Guides > Setup", which then becomes "Documentation > Admin > Guides >
                // Setup".
                while (indexNode.getParent() != null)
                {
                    String nodeText = indexNode.getParent().getMessageRef(getDocMode()).formatMessage(getLanguageHandler().getLocaleForMessage());
                    breadcrumbText.insert(0, nodeText + " > ");
                    indexNode = indexNode.getParent();
                }

                breadcrumbText.insert(0, "Documentation > ");
            }
            else
            {
                breadcrumbText.insert(0, "Installation Guide > ");
            }

            headerBlock.appendChild(new FopText(breadcrumbText.toString()));

            // The h1 heading is cast to FopBlock, so getHeading("h1") must return a block for this
            // visitor.
            FopBlock nodeTitle = (FopBlock) getHeading("h1");

            // indexNode was moved up to the root by the breadcrumb loop, so it is fetched again
            // before the anchor test.
            indexNode = getChapterMap().get(sourceFile);
            
            // Only a node at least three levels deep that is the first doc element of its parent
            // gets this id. It is the grandparent's TOC key, "_", and the parent's English message
            // with spaces removed, so it does not change with the output language. For example,
            // key "toc1" and message "Getting Started" give "toc1_GettingStarted".
            if (((indexNode.getParent() != null) && (indexNode.getParent().getParent() != null) &&
                (indexNode.getParent().getParent().getParent() != null)) && (indexNode.equals(indexNode.getParent().getDocElements().get(0))))
            {
                nodeTitle.setId(indexNode.getParent().getParent().getKeyToc() + "_" +
                                WHITESPACE_PATTERN.matcher(indexNode.getParent().getFormattedMessage(Locale.ENGLISH, getDocMode())).replaceAll(""));
            }

            bodyBlock.appendChild(nodeTitle);

            // A new list is made for each chapter. The keep properties hold it on one page with
            // the caption that visitSection places just before it. The list is only added to the
            // body when the first depth-2 section is met.
            chapterSectionToc = new FopListBlock("ol");
            chapterSectionToc.setAttribute("keep-together.within-page", "1");
            chapterSectionToc.setAttribute("keep-with-previous.within-page", "1");
        }

        // Section content is built before the page sequence is attached to the root.
        aChapter.getSect1().accept(this);

        fopRoot.appendChild(fopPageSequence);
    }

    /**
     * Builds one entry of the chapter's section table of contents, labelled with the index plus
     * "." (index "3" gives "3."). The section title goes inside an internal link to the heading's
     * anchor when there is one, otherwise into a plain block.
     */
    private void addSectionToChapterSectionToc(String anItemIndex,
                                               XdbSection aSection,
                                               String aSectionAnchorId)
    {
        FopBlock p = new FopBlock();
        p.setMargin("4pt 0 1pt 0");

        if (aSectionAnchorId != null)
        {
            FopBasicLink linkToSection = new FopBasicLink();
            linkToSection.setInternalDestination(aSectionAnchorId);
            addSectionTitle(aSection, linkToSection, "");

            p.appendChild(linkToSection);
        }
        else
        {
            addSectionTitle(aSection, p, "");
        }

        FopListItem chapterSectionListItem = new FopListItem(anItemIndex + ".");
        chapterSectionListItem.getListItemBody().appendChild(p);

        chapterSectionToc.appendChild(chapterSectionListItem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAddon(XdbChapter aChapter)
    {
        // Matches ".addons" case-insensitively anywhere in the absolute path after its first
        // character.
        return aChapter.getSourceFile().getAbsolutePath().toLowerCase().indexOf(".addons") > 0;
    }
    
    /**
     * Link is an html url when the extension of its file part (before any anchor)
     * starts with ".html"; a link starting with a # is not considered as an html url.
     */
    private static boolean isHtmlUrl(String aUrl)
    {
        // For example, "guide/a.html#x" is cut to "guide/a.html" and accepted, "#x" is rejected at
        // once, and "a.htm" is rejected. The test only asks that the text after the last '.' start
        // with ".html".
        int anchorIndexOf = aUrl.indexOf("#");
        if (anchorIndexOf == 0)
        {
            //anchor must be in a link with a file reference (#foo is not considered as a valid html url)
            return false;
        }
        // check accepted anchor position
        if (anchorIndexOf != -1)
        {
            aUrl = aUrl.substring(0, anchorIndexOf);
        }
        int lastIndexOf = aUrl.lastIndexOf(".");
        return (lastIndexOf != -1) && aUrl.substring(lastIndexOf).startsWith(".html");
    }
    
    
    /**
     * If it is impossible to automatically retrieve a title for the link, an error is
     * added to the report.
     */
    @Override
    public void visitLink(XdbLink aLink)
    {
        // Excluded or no-print links produce no output at all, including their children.
        if (getDocMode().shouldExcludeObject(aLink) || aLink.isNoPrint())
        {
            return;
        }

        String href = aLink.getHref();
        String target = null;

        // Schema resource paths are rewritten to an absolute URL, so the classification below
        // treats them as external links.
        if (href.startsWith("../resources/schema/"))
        {
            href = RESOURCES_SCHEMA_PATTERN.matcher(href).replaceFirst("http://schema.vendor.example/");
        }

        // Hrefs that mention Java_API are handled entirely by the superclass.
        if (href.indexOf("Java_API") != -1)
        {
            super.visitJavaApiLink(aLink);
            return;
        }

        FopBasicLink link = new FopBasicLink();
        
        // link refers to a html content contained in doc repository
        final boolean isHtmlUrl = isHtmlUrl(href);
        // link refers to an absolute external url
        final boolean isAbsoluteUrl = href.startsWith("http");
        // link refers to a content referenced in doc repository
        boolean isInternalRef = !isAbsoluteUrl && isHtmlUrl;
        // link is referenced in doc repository but has not been generated from xdb sources
        if (isInternalRef && hasNotXDBSource(href) && !Utils.isDSL_API(href))
        {
            XdbErrorMessage error = new XdbErrorMessage("Link text could not be automatically retrieved: target doc file/anchor does not exist or target is not generated from XDB (external link or Java API link). [" +
                            href + "]", aLink.getLineNumber(), aLink.getDocument().getNormalizedName());
            getReport().appendError(error);
        }
        else if (isAbsoluteUrl || // absolute link anchor
                    (isHtmlUrl && hasNotXDBSource(href)) || // link to a doc content not generated from xdb content
                    (href.indexOf(".") != -1 && !isHtmlUrl) // external link
        )
        {
            link.setExternalDestination(href);
            ((FopFertileNode) current).appendChild(link);
            current = link;
        }
        else
        {
            String targetChapterName = href.replace('\\', '/');
            String hrefAnchor = null;

            // With an anchor and ".html", the chapter name is the base name before ".html":
            // "../admin/setup.html#ports" gives anchor "ports" and chapter "setup". An anchor-only
            // href such as "#ports" targets the current chapter.
            if (targetChapterName.indexOf("#") != -1)
            {
                hrefAnchor = targetChapterName.substring(targetChapterName.indexOf("#") + 1);

                if (targetChapterName.indexOf(".html") != -1)
                {
                    if (targetChapterName.indexOf("/") != -1)
                    {
                        targetChapterName = targetChapterName.substring(targetChapterName.lastIndexOf("/") +
                                                                        1,
                                                                        targetChapterName.indexOf(".html"));
                    }
                    else
                    {
                        targetChapterName = targetChapterName.substring(0,
                                                                        targetChapterName.indexOf(".html"));
                    }
                }
                else
                {
                    targetChapterName = getCurrentChapterName();
                }
            }
            else
            {
                int extIndex = targetChapterName.indexOf(".html");
                
                // Skip links that refer to other extensions than .html
                if( extIndex == -1 )
                {
                    XdbErrorMessage error = new XdbErrorMessage("Link text could not be automatically retrieved: target doc file/anchor does not exist or target is not generated from XDB (external link or Java API link). [" +
                                    href + "]", aLink.getLineNumber(), aLink.getDocument().getNormalizedName());
                    getReport().appendError(error);
                }
                else
                {
                    int beginIndex = targetChapterName.lastIndexOf("/");
                    // A '/' after ".html", as in "a.html/b" (beginIndex 6, extIndex 1), cannot
                    // yield a name, so the method stops without appending anything.
                    if( beginIndex >= extIndex )
                    {
                        XdbErrorMessage error = new XdbErrorMessage("Link text could not be automatically retrieved: target doc file/anchor has an invalid format. [" +
                                        href + "]", aLink.getLineNumber(), aLink.getDocument().getNormalizedName());
                        getReport().appendError(error);
                        return;
                    }
                    
                    targetChapterName = targetChapterName.substring(beginIndex+1, extIndex);
                }
            }
            // link still referenced in doc repository. Doc generated from xdb sources will allow
            // a mapping of all files (target file name) to guides (target guide name)
            if (((DocIndexGeneration) getTask()).getGuide(targetChapterName) != null)
            {
                target = "guide" + ((DocIndexGeneration) getTask()).getGuide(targetChapterName) +
                         "_chapter" + targetChapterName;

                if (hrefAnchor != null)
                {
                    target += "_id" + hrefAnchor;
                }

                link.setInternalDestination(target);

                ((FopFertileNode) current).appendChild(link);
                current = link;
            }
            else
            {
                // An unknown guide yields gray italic text instead of a link, and target stays
                // null, so no page citation follows.
                FopInline deadLink = new FopInline();
                deadLink.setItalic();
                deadLink.setAttribute("color", "gray");
                ((FopFertileNode) current).appendChild(deadLink);
                current = deadLink;
            }
        }

        // Children are rendered inside the link node. If a child leaves current on a node it
        // created, current is moved back up one level so the next child is appended to the link
        // again.
        if (!aLink.getChildren().isEmpty())
        {
            FopNode linkNode = current;
            for (Iterator<XdbObject> i = aLink.getChildren().iterator(); i.hasNext();)
            {
                XdbObject object = i.next();
                object.accept(this);
                if (current != linkNode)
                {
                    current = current.getParent();
                }
            }
        }
        else
        {
            // With no children, the link text is the title of the target section found through the
            // task. A null result or a non-section result is reported, and the method returns
            // without a page citation.
            XdbObject object = getTask().getSection(href,
                                                    getLanguageHandler().getLanguage(),
                                                    aLink,
                                                    getBaseDir().getPath());

            if (!(object instanceof XdbSection))
            {
                if (object == null)
                {
                    getReport().appendError(new XdbErrorMessage("Link text could not be automatically retrieved: target doc file/anchor does not exist or target is not generated from XDB (external link or Java API link). [" +
                                    href + "]", aLink.getLineNumber(), aLink.getDocument().getNormalizedName()));
                }
                else
                {
                    getReport().appendError(new XdbErrorMessage("Error due to empty link target. An empty link target is only valid if the target is a section and with a full '../dir/x.xdb' path! [" +
                                    href + "]", aLink.getLineNumber(), aLink.getDocument().getNormalizedName()));
                }
                return;
            }

            addSectionTitle((XdbSection) object, (FopFertileNode) current, "");
        }

        // Only resolved internal targets on non-raw links get " [p N]". It is appended to the
        // link's parent so it follows the link text instead of being part of it, for example
        // "Setup [p 12]". current is left on the link, and callers such as visitSection's loop
        // reset it.
        if (target != null && !aLink.isRawLink())
        {
            FopInline targetPage = new FopInline();

            if (isInSmallContext())
            {
                targetPage.setFontSize("5pt");
            }
            else
            {
                targetPage.setFontSize("8pt");
            }

            targetPage.appendText(" [");
            targetPage.appendText("p ");
            targetPage.appendChild(new FopPageNumberCitation(target));
            targetPage.appendText("]");

            ((FopFertileNode) current.getParent()).appendChild(targetPage);
        }
    }

    /**
     * Returns true when no matching .xdb source exists. "builtin.html" is always treated as having
     * a source, and an href without ".html" as having none. For "../admin/setup.html#ports", the
     * checked file is "../admin/setup.xdb" resolved through getFilePath.
     */
    private boolean hasNotXDBSource(String aHref)
    {
        // analyze href architecture :
        // * xxx/<file>.html
        // * xxx/<file>.html#anchor
        // exclude special case of built-in link
        if (aHref.indexOf("builtin.html") != -1)
        {
            return false;
        }
        // get file name
        int htmlIndexOf = aHref.indexOf(".html");
        if (htmlIndexOf == -1)
        {
           return true;
        }
        String xdbRelPath = aHref.substring(0, htmlIndexOf) + ".xdb";
        File xdbFile = new File(getFilePath(xdbRelPath));
        return !xdbFile.exists();
    }

    @Override
    public void visitSection(XdbSection aSection)
    {
        // No-print sections at depths 1 to 5 are skipped together with all their children.
        if (aSection.isNoPrint() && aSection.getDepth() > 0 && aSection.getDepth() <= 5)
        {
            return;
        }

        if (getDocMode().shouldExcludeObject(aSection))
        {
            return;
        }

        // A null heading only suppresses the heading; the children below are still visited.
        FopFertileNode h = getHeadingNodeForSection(aSection);

        if (h != null)
        {
            h.setAttribute("keep-with-next.within-page", "1");

            if (aSection.getDepth() == 1)
            {
                // Giving depth-1 sections the chapter name as XML id makes setAnchorChapter in the
                // depth-1 case below always set the chapter anchor.
                aSection.setXmlID(getCurrentChapterName());
            }
            else
            {
                setAnchorNode(aSection, h);
            }

            String title = null;

            // Both errors are reported, but the heading is still built and appended.
            if (aSection.getTitle(getDocMode()) == null && aSection.getMessageTitle() == null)
            {
                getReport().appendError(new XdbErrorMessage("The section is missing a title.",
                                                            aSection.getLineNumber(),
                                                            aSection.getDocument().getNormalizedName()));
            }
            else
            {
                title = aSection.getTitle(getDocMode());

                if (StringUtils.isNotEmpty(title) && aSection.getMessageTitle() != null)
                {
                    getReport().appendError(new XdbErrorMessage("Cannot define both a string and message for the title of a section.",
                                                                aSection.getLineNumber(),
                                                                aSection.getDocument()
                                                                        .getNormalizedName()));
                }

                switch (aSection.getDepth())
                {
                    // At depth 1, a right-aligned "Chapter N" block carrying the chapter anchor is
                    // placed before the heading, and the heading gets a top border.
                    case 1:
                        FopBlock chapterIndexNumberTitle = new FopBlock();
                        setAnchorChapter(aSection, chapterIndexNumberTitle);
                        chapterIndexNumberTitle.setAttribute("keep-with-next.within-page", "1");
                        chapterIndexNumberTitle.setFontFamily("Liberation Sans");
                        chapterIndexNumberTitle.setBold();
                        chapterIndexNumberTitle.setMargin("2.5cm 0px 0px 0px");
                        chapterIndexNumberTitle.setFontSize("28pt");
                        chapterIndexNumberTitle.setTextAlign("right");

                        FopInline chapterLabel = new FopInline();
                        chapterLabel.setNonBold();
                        chapterLabel.appendText(DocIndexMessages.get_Chapter().formatMessage(getLanguageHandler().getLocaleForMessage()));
                        chapterLabel.setFontSize("18pt");
                        chapterIndexNumberTitle.appendChild(chapterLabel);

                        chapterIndexNumberTitle.appendText(" " + chapterIndexNumber);

                        ((FopFertileNode) current).appendChild(chapterIndexNumberTitle);

                        h.setAttribute("margin", "0 0 1cm 0");
                        h.setAttribute("text-align", "right");
                        h.setAttribute("padding-top", "8px");
                        h.setAttribute("border-top-color", "gray");
                        h.setAttribute("border-top-style", "outset");
                        h.setAttribute("border-top-width", "0.5mm");
                        addSectionTitle(aSection, h, "");
                        break;
                    case 2:
                        // At depth 2, the label is "<chapter>.<section>", so chapter 4 and section
                        // index 2 give "4.2". The index comes from the chapter's index node
                        // through the key stored in sourceFile.
                        String sectionIndex = Integer.toString(getChapterMap().get(sourceFile).getSectionIndexNumber());

                        FopInline sectionNumberLabel = new FopInline();
                        sectionNumberLabel.setNonBold();
                        sectionNumberLabel.appendText(chapterIndexNumber + "." + sectionIndex);
                        h.appendChild(sectionNumberLabel);
                        addSectionTitle(aSection, h, " ");

                        // On the first depth-2 section of a chapter, the caption and the list are
                        // inserted into the body at that point. Later entries still appear because
                        // the same list object keeps being filled.
                        if (chapterSectionToc.getChildren().isEmpty())
                        {
                            FopBlock p = new FopBlock();
                            p.setMargin("4pt 0 1pt 0");
                            p.appendText(DocIndexMessages.get_Pdf_Documentation_Section_Toc().formatMessage(getLanguageHandler().getLocaleForMessage()));
                            bodyBlock.appendChild(p);
                            bodyBlock.appendChild(chapterSectionToc);
                        }

                        // An id already set by setAnchorNode is reused. Otherwise one is
                        // generated, for example "section_4_2", so every entry in the table of
                        // contents has a link target.
                        String titleAnchor = h.getAttribute("id");

                        if (titleAnchor == null)
                        {
                            titleAnchor = "section_" + chapterIndexNumber + "_" + sectionIndex;

                            h.setId(titleAnchor);
                        }

                        addSectionToChapterSectionToc(sectionIndex, aSection, titleAnchor);
                        break;
                    default:
                        addSectionTitle(aSection, h, "");
                        break;
                }
            }

            ((FopFertileNode) current).appendChild(h);
        }

        for (XdbObject object : aSection.getChildren())
        {
            object.accept(this);
            // current is reset after each child, so a node a child leaves as current does not
            // receive the following siblings.
            current = bodyBlock;
        }
    }

    @Override
    public void visitPara(XdbPara aPara)
    {
        // Paragraphs marked as excluded from PDF produce nothing.
        if (!aPara.isUnlessPdf())
        {
            super.visitPara(aPara);
        }
    }

    @Override
    protected FopStaticContent buildFopFooter()
    {
        return DocCommonBlocksUtils.getCommonFooterBlock(footer, getLanguageHandler().getLocaleForMessage());
    }
    
    ///////////
    // DATAS //
    ///////////

    private final FopRoot fopRoot;

    /**
     * The chapter-map key ("dir/name") computed in visitChapter and used for depth-2 numbering.
     */
    private String sourceFile;

    /**
     * Chapter number from the index node, used for "Chapter N", for "N.S" labels and for generated
     * section ids.
     */
    private int chapterIndexNumber;

    /**
     * The current chapter's section table of contents, replaced in visitChapter and filled by
     * addSectionToChapterSectionToc.
     */
    private FopListBlock chapterSectionToc;

    private final UserMessageRef footer;
    
    /**
     * true makes the breadcrumb start with "Documentation" plus the index ancestors, false with
     * "Installation Guide" only.
     */
    private final boolean isFullDocumentation;

    /**
     * Matches the literal "../resources/schema/" prefix; the dots are escaped.
     */
    private static final Pattern RESOURCES_SCHEMA_PATTERN = Pattern.compile("\\.\\./resources/schema/");

    /**
     * Matches single space characters only, not tabs or other whitespace.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile(" ");
}
