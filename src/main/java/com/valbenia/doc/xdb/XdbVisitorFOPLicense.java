/*
 * Builds XSL-FO page sequences for license or legal content, one per chapter, appended to the
 * shared FOP root. In legal-info mode the body is left-aligned at 10pt; otherwise a centered title
 * block with the fixed id DOC_TITLE opens the page. The sect1 section itself gets no heading: only
 * its children are visited. Nested sections get h2 to h5 headings with ids built from the XML id,
 * the message title or the plain title. No footer is produced.
 */
package com.valbenia.doc.xdb;

import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopEscapeText;
import com.valbenia.doc.fop.FopFertileNode;
import com.valbenia.doc.fop.FopPageSequence;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopStaticContent;
import com.valbenia.doc.structure.DocIndexGeneration;
import com.valbenia.doc.structure.DocIndexNode_Chapter;

import java.util.Iterator;
import java.util.Map;

/**
 * visitor for Fop target.
 * 
 */
public final class XdbVisitorFOPLicense extends XdbVisitorFOPSimple
{
    /**
     * Constructor.
     */
    public XdbVisitorFOPLicense(DocIndexGeneration aTask,
                                XdbLanguageHandler aLanguageHandler,
                                XdbDocMode docMode,
                                FopRoot fopRoot,
                                Map<String, DocIndexNode_Chapter> chapterMap,
                                boolean isForAddingLegalInfo)
    {
        super(aTask, aLanguageHandler, docMode, chapterMap, fopRoot);
        this.isForAddingLegalInfo = isForAddingLegalInfo;
    }
    
    /**
     * Outside legal-info mode, the force-page-count attribute set by the superclass is removed
     * from the page sequence.
     */
    @Override
    protected FopBlock initFopPageSequence(FopPageSequence pageSequence, XdbChapter chapter)
    {
        FopBlock fopBlock = super.initFopPageSequence(pageSequence, chapter);
        if (!isForAddingLegalInfo)
        {
            pageSequence.removeAttribute("force-page-count");
        }
        return fopBlock;
    }

    @Override
    public void visitChapter(XdbChapter chapter)
    {
        setCurrentChapter(chapter.getSourceFile().toString().replace('\\', '/'));
        fopPageSequence = new FopPageSequence();
        bodyBlock = initFopPageSequence(fopPageSequence, chapter);
        
        if( isForAddingLegalInfo )
        {
            bodyBlock.setTextAlign("left");
            bodyBlock.setFontSize("10pt");
        }
        else
        {
            FopBlock titlePageText = new FopBlock();
            titlePageText.setAttribute("start-indent", "0");
            titlePageText.setMargin("0 0 0 0");
            titlePageText.setTextAlign("center");
            titlePageText.setFontFamily("Liberation Sans");
            titlePageText.setBold();
            titlePageText.setFontSize("24pt");
            titlePageText.appendText(chapter.getSect1().getTitle(getDocMode()));
            titlePageText.setId(DOC_TITLE);
            bodyBlock.appendChild(titlePageText);
        }
        current = bodyBlock;
        
        // Iterating sect1's children directly, instead of visiting sect1, keeps the chapter title
        // from being rendered a second time as a heading.
        for (Iterator<XdbObject> i = chapter.getSect1().getChildren().iterator(); i.hasNext();)
        {
            XdbObject object = i.next();
            object.accept(this);
            current = bodyBlock;
        }
        
        fopRoot.appendChild(fopPageSequence);
    }


    @Override
    public void visitSection(XdbSection section)
    {
        if (section.isNoPrint() && section.getDepth() > 0 && section.getDepth() <= 5)
        {
            return;
        }

        if (getDocMode().shouldExcludeObject(section))
        {
            return;
        }

        FopFertileNode h = getHeadingNodeForSection(section);

        if (h != null)
        {
            // The id comes from the XML id first, then the message title, then the plain title.
            // For example, a depth-2 title "Third Party" gives "section2_Third_Party". A message
            // that formats to null leaves the heading without an id.
            String refId = null;
            if (section.getXmlID() != null)
            {
                refId = section.getXmlID();
            }
            else
            {
                XdbMessage messageTitle = section.getMessageTitle();
                if (messageTitle != null)
                {
                    String formatedMsg = formatMessage(messageTitle);
                    if (formatedMsg != null)
                    {
                        refId = "section" + section.getDepth() + "_" + formatedMsg.replace(' ', '_');
                    }
                }
                else // no message, get title from xdb content
                {
                    // The id is built first and then escaped as a whole for FO.
                    refId = FopEscapeText.escapeFop("section" + section.getDepth() + "_" + section.getTitle(getDocMode()).replace(' ', '_'));
                }
            }
            if (refId != null)
            {
                h.setId(refId);
            }
            h.setAttribute("keep-with-next.within-page", "1");
            addSectionTitle(section, h, "");
            ((FopFertileNode) current).appendChild(h);
        }

        for (Iterator<XdbObject> i = section.getChildren().iterator(); i.hasNext();)
        {
            XdbObject object = i.next();
            object.accept(this);
            current = bodyBlock;
        }
    }

    
    @Override
    protected FopFertileNode getHeadingNodeForSection(XdbSection section)
    {
        // Depths 1 to 4 map to h2 to h5. Any other depth returns null, so visitSection adds no
        // heading but still visits the children.
        switch( section.getDepth() )
        {
        case 1:
            return getHeading("h2");
        case 2:
            return getHeading("h3");
        case 3:
            return getHeading("h4");
        case 4:
            return getHeading("h5");
        default:
            return null;
        }
    }
    
    @Override
    protected FopStaticContent buildFopFooter()
    {
        // Returning null gives these pages no footer.
        return null; 
    }
    
    /////////////
    // CONSTS. //
    /////////////
    
    /** DOC_TITLE = "docTitle". */
    public static final String DOC_TITLE = "docTitle";
    
    //////////
    // INIT //
    //////////
    
    private final boolean isForAddingLegalInfo;
}
