/*
 * Abstract base for simple FOP visitors: it holds the FOP root and the lastDepth counter that
 * subclasses use, and renders links. visitLink skips excluded or noPrint links and passes hrefs
 * containing "Java_API" to a separate handler. An href starting with "#" becomes an internal link.
 * Any other href becomes gray italic text, and when the link has no children its text is looked up
 * from the target section, or an error is reported. setAnchorNode copies an object's XML id onto
 * its FOP node.
 */
package com.valbenia.doc.xdb;

import com.valbenia.doc.fop.FopBasicLink;
import com.valbenia.doc.fop.FopFertileNode;
import com.valbenia.doc.fop.FopInline;
import com.valbenia.doc.fop.FopNode;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.structure.DocIndexGeneration;
import com.valbenia.doc.structure.DocIndexNode_Chapter;

import java.util.Iterator;
import java.util.Map;

public abstract class XdbVisitorFOPSimple
extends XdbVisitorFOP
{
    /**
     * FOP root
     */
    protected final FopRoot fopRoot;

    /**
     * Constructor
     * @param aTask task
     * @param aLanguageHandler language handler
     */
    public XdbVisitorFOPSimple(DocIndexGeneration aTask, XdbLanguageHandler aLanguageHandler, XdbDocMode docMode, Map<String, DocIndexNode_Chapter> chapterMap, FopRoot fopRoot)
    {
        super(aTask, aLanguageHandler, docMode, chapterMap);
        this.fopRoot = fopRoot;
        // Zero means no section has been recorded yet; subclasses check for lastDepth > 0 before
        // walking bookmarks.
        this.lastDepth = 0;
    }
    
    @Override
    public void visitChapter(XdbChapter chapter)
    {
        super.visitChapter(chapter);
    }

    /**
     * Depth of the last section handled by a subclass's bookmark logic; it is written by
     * subclasses, not by this class.
     */
    protected int lastDepth;

    @Override
    public void visitLink(XdbLink link)
    {
        if (getDocMode().shouldExcludeObject(link) || link.isNoPrint()) {
            return;
        }

        final String href = link.getHref();

        if(href.contains("Java_API"))
        {
            visitJavaApiLink(link);
            return;
        }

        final FopBasicLink aLink = new FopBasicLink();

        // indexOf == 0 means the href starts with '#': "#intro" becomes internal destination
        // "intro".
        if(href.indexOf("#") == 0)
        {
            final String hrefAnchor = href.substring(1);
            aLink.setInternalDestination(hrefAnchor);
            ((FopFertileNode) current).appendChild(aLink);
            current = aLink;
        }
        else
        {
            // A non-anchor href is shown as gray italic text, and the inline becomes current so
            // the link content goes inside it.
            final FopInline text = new FopInline();
            ((FopFertileNode) current).appendChild(text);
            text.setItalic();
            text.setAttribute("color", "gray");
            current = text;
            if (link.getChildren().isEmpty()) {
                // The target is looked up relative to the current chapter's directory: for
                // "docs/a/x.xdb" the base is "docs/a".
                final XdbObject object = getTask().getSection(href, getLanguageHandler().getLanguage(), link, this.getCurrentChapter().substring(0, this.getCurrentChapter().lastIndexOf("/")));
                if (object instanceof XdbSection)
                {
                    addSectionTitle((XdbSection) object, text, "");
                } else if (object == null) {
                    getReport().appendError(new XdbErrorMessage("Link text could not be automatically retrieved: target doc file/anchor does not exist or target is not generated from XDB (external link or Java API link). [" + href + "]", link.getLineNumber(), link.getDocument().getNormalizedName()));
                } else {
                    getReport().appendError(new XdbErrorMessage("Error due to empty link target. An empty link target is only valid if the target is a section and with a full '../dir/x.xdb' path! [" + href + "]", link.getLineNumber(), link.getDocument().getNormalizedName()));
                }
            }
        }

        // Link children are rendered inside the link node, and current climbs back to it whenever
        // a child leaves it moved.
        if(!link.getChildren().isEmpty())
        {
            final FopNode linkNode = current;
            final Iterator<XdbObject> i = link.getChildren().iterator();
            while (i.hasNext())
            {
                final XdbObject object = i.next();
                object.accept(this);
                if (current != linkNode)
                {
                    current = current.getParent();
                }
            }
        }
        else
        {
            // An empty link takes its text from the target section title; a missing target and a
            // target that is not a section are reported with the link's line and document.
            final XdbObject object = getTask().getSection(href, getLanguageHandler().getLanguage(), link, this.getCurrentChapter().substring(0, this.getCurrentChapter().lastIndexOf("/")));
            if (object instanceof XdbSection)
            {
                addSectionTitle((XdbSection) object, aLink, "");
            } else if (object == null) {
                getReport().appendError(new XdbErrorMessage("Link text could not be automatically retrieved: target doc file/anchor does not exist or target is not generated from XDB (external link or Java API link). [" + href + "]", link.getLineNumber(), link.getDocument().getNormalizedName()));
            } else {
                getReport().appendError(new XdbErrorMessage("Error due to empty link target. An empty link target is only valid if the target is a section and with a full '../dir/x.xdb' path! [" + href + "]", link.getLineNumber(), link.getDocument().getNormalizedName()));
            }
        }
    }

    @Override
    protected final void setAnchorNode(XdbObject anObject, FopNode n)
    {
        // Objects without an XML id leave the node without an id.
        if (anObject.getXmlID() != null)
        {
            n.setId(anObject.getXmlID());
        }
    }

}
