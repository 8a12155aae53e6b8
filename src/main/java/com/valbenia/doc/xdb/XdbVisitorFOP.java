/*
 * Builds an XSL-FO document tree by visiting an Xdb document model. Each visit method skips
 * objects excluded by the doc mode or marked no-print, then creates Fop nodes and appends them
 * under the shared `current` cursor. Most visitors then move the cursor into their new node, so
 * child objects visited through accept attach inside it. Each parent loop climbs one level back
 * whenever a child left the cursor below it. Around this walk the class derives image widths,
 * sample and image file paths, Javadoc link labels and table widths, and `fopContext` switches to
 * a smaller font context inside table cells. Subclasses supply the page footer, and writeDocument
 * serialises the `doc` tree.
 */
package com.valbenia.doc.xdb;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.boot.VM;
import com.valbenia.doc.fop.FopBasicLink;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopDocument;
import com.valbenia.doc.fop.FopEscapeText;
import com.valbenia.doc.fop.FopExternalGraphic;
import com.valbenia.doc.fop.FopFertileNode;
import com.valbenia.doc.fop.FopFlow;
import com.valbenia.doc.fop.FopInline;
import com.valbenia.doc.fop.FopListBlock;
import com.valbenia.doc.fop.FopListItem;
import com.valbenia.doc.fop.FopNode;
import com.valbenia.doc.fop.FopPageSequence;
import com.valbenia.doc.fop.FopStaticContent;
import com.valbenia.doc.fop.FopTable;
import com.valbenia.doc.fop.FopTableBody;
import com.valbenia.doc.fop.FopTableCell;
import com.valbenia.doc.fop.FopTableColumn;
import com.valbenia.doc.fop.FopTableFooter;
import com.valbenia.doc.fop.FopTableHeader;
import com.valbenia.doc.fop.FopTableRow;
import com.valbenia.doc.fop.FopTag;
import com.valbenia.doc.fop.FopText;
import com.valbenia.doc.structure.DocIndexGeneration;
import com.valbenia.doc.structure.DocIndexNode_Chapter;
import com.valbenia.doc.utilities.SvgPxSize;
import com.valbenia.doc.utilities.SvgPxSizeFactory;
import com.valbenia.i18n.AllMessages;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * This is an abstract parent class for all classes that are aiming to
 * implement a visitor building
 * documentation in XSL-FO format.
 */
public abstract class XdbVisitorFOP extends XdbVisitor {
    /**
     * Number of image pixels per millimetre (4 px per mm).
     */
    private static final float IMAGES_DENSITY_PX_PER_MM = 4.0f;

    /**
     * Maximum width, in millimetres, available for images in the layout.
     */
    private static final float LAYOUT_AVAILABLE_WIDTH_FOR_IMAGES = 156.0f;

    /**
     * Root of the FO tree; writeDocument serialises it as a whole.
     */
    private FopDocument doc;
    /**
     * Insertion cursor shared by every visitor. A visitor appends to it and usually leaves it on
     * the node it created, one level below where it started. The calling loop then climbs back
     * with getParent, so the number of levels a visitor moves must match what its caller climbs.
     */
    protected FopNode current;
    /**
     * Supplies the current list indent used for table widths, and visitList raises and lowers that
     * indent. It must be set before a list or table is visited.
     */
    protected FopPageSequence fopPageSequence;
    /**
     * Inner header block that initFopPageSequence replaces on every call; it sits inside the
     * styled block of the region-before static content.
     */
    protected FopBlock headerBlock;
    protected FopBlock bodyBlock;

    /**
     * Font-size contexts: the small context gives 6.5pt monospaced text and smaller API tags, and
     * the normal context gives 8.5pt.
     */
    private static final int CTX_NORMAL = 0;
    private static final int CTX_SMALL = 1;

    /**
     * Starts normal. visitTableCell saves and restores it, so a nested cell and the siblings after
     * it each get the right context back.
     */
    private int fopContext = CTX_NORMAL;

    /**
     * The language handler comes first when passed to the parent constructor, the reverse of this
     * constructor's order.
     */
    protected XdbVisitorFOP(DocIndexGeneration aTask, XdbLanguageHandler aLanguageHandler, XdbDocMode docMode, Map<String, DocIndexNode_Chapter> chapterMap) {
        super(aLanguageHandler, aTask, docMode, chapterMap);
    }

    /**
     * Strips a single leading U+FEFF. Java's UTF-8 decoder keeps a byte order mark as an ordinary
     * character, so sample files read in visitExample would otherwise begin with it.
     */
    private static String removeUTF8BOM(String s) {
        if (s.startsWith("\uFEFF")) {
            s = s.substring(1); // Remove the UTF8 BOM
        }
        return s;
    }

    /**
     * May return null, and then initFopPageSequence adds no footer.
     */
    protected abstract FopStaticContent buildFopFooter();

    /**
     * Builds the header static content for xsl-region-before, with headerBlock nested in an 8pt
     * left-aligned block, and a body flow for xsl-region-body holding docCentered and then the
     * returned block. The page sequence uses the "page" master and pads its page count to end on
     * an even page.
     */
    protected FopBlock initFopPageSequence(FopPageSequence pageSequence, XdbChapter chapter) {
        pageSequence.setMasterReference("page");
        pageSequence.setAttribute("force-page-count", "end-on-even");

        // Header
        FopStaticContent header = new FopStaticContent();
        header.setFlowName("xsl-region-before");
        FopBlock fopBlockHeader = new FopBlock();
        fopBlockHeader.setAttribute("start-indent", "0");
        fopBlockHeader.setDisplayAlign("after");
        fopBlockHeader.setFontSize("8pt");
        fopBlockHeader.setFontFamily("Liberation Sans");
        fopBlockHeader.setTextAlign("left");
        header.appendChild(fopBlockHeader);
        headerBlock = new FopBlock();
        fopBlockHeader.appendChild(headerBlock);
        pageSequence.appendChild(header);

        // Body
        FopBlock docCentered = new FopBlock();
        FopFlow bodyFlow = new FopFlow();
        bodyFlow.setFlowName("xsl-region-body");
        // This local shadows the bodyBlock field; the block reaches callers only through the
        // return value.
        FopBlock bodyBlock = new FopBlock();
        // Footer
        FopStaticContent footer = buildFopFooter();
        // The footer is appended before the flow because XSL-FO requires static-content children
        // of a page sequence to precede fo:flow.
        if (footer!=null){
            pageSequence.appendChild(footer);
        }
        docCentered.appendChild(bodyBlock);
        bodyFlow.appendChild(docCentered);
        pageSequence.appendChild(bodyFlow);
        // Callers attach chapter content to this innermost block.
        return bodyBlock;
    }

    /**
     * If the XdbId attribute of the passed object is defined, set id attribute of the passed node, so hyperlink can be done.
     * This anchor will have the following format:
     * 
     * Guide name + chapter title + object id.
     * The guide and chapter are included to be fully deterministic and avoid duplicated Ids in case other guides integrate files
     */
    protected void setAnchorNode(XdbObject anObject, FopNode n) {
        // Example: guide "G", chapter "intro" and id "x1" give the id "guideG_chapterintro_idx1".
        // Objects without an XML id get no anchor.
        if (anObject.getXmlID() != null) {
            String currentChapterName = getCurrentChapterName();
            n.setId("guide" + ((DocIndexGeneration) getTask()).getGuide(currentChapterName) + "_chapter" + currentChapterName + "_id" + anObject.getXmlID());
        }
    }

    /**
     * Any class other than h1 to h5 yields null. h5 keeps the inherited font family, and only h1
     * and h2 reset start-indent to 0.
     */
    protected final FopFertileNode getHeading(String headingClass) {
        FopBlock result = new FopBlock();
        result.setAttribute("text-align", "left");
        result.setBold();
        if (headingClass.equals("h5")) {
            result.setFontSize("11pt");
            result.setMargin("9px 0px 0px 0");
            return result;
        }
        result.setFontFamily("Liberation Sans");
        if (headingClass.equals("h1")) {
            result.setFontSize("28pt");
            result.setMargin("2px 0px 20px 0px");
            result.setAttribute("start-indent", "0");
            return result;
        }
        if (headingClass.equals("h2")) {
            result.setFontSize("18pt");
            result.setMargin("15px 0px 5px 0px");
            result.setAttribute("start-indent", "0");
            return result;
        }
        if (headingClass.equals("h3")) {
            result.setItalic();
            result.setFontSize("14pt");
            result.setMargin("13px 0px 0px 0");
            return result;
        }
        if (headingClass.equals("h4")) {
            result.setFontSize("12pt");
            result.setMargin("13px 0px 0px 0");
            return result;
        }
        return null;
    }

    @Override
    public void visitAtomicText(XdbAtomicText atomicText) {
        // In release notes, the literal placeholder {releaseNote.version} is replaced before
        // escaping, so the version text is escaped along with the rest.
        String textContent = atomicText.getContent();
        if (isReleaseNote()) {
            textContent = textContent.replaceAll("\\{releaseNote.version\\}", releaseNoteVersion);
        }
        FopText text = new FopText(FopEscapeText.escapeFop(textContent));
        ((FopFertileNode) current).appendChild(text);
        // Leaving the cursor on the leaf text is what makes the caller's loop climb one level back
        // to its container.
        current = text;
    }

    @Override
    public void
            visitBlockQuote(XdbBlockQuote blockQuote) {
        // A preformatted block: 6.5pt monospaced text with line feeds and white space preserved,
        // kept on the same page as the preceding content.
        if (getDocMode().shouldExcludeObject(blockQuote) || blockQuote.isNoPrint()) {
            return;
        }

        FopBlock bq = new FopBlock();
        bq.setFontFamily("Liberation Mono");
        bq.setFontSize("6.5pt");
        bq.setTextAlign("left");
        bq.setAttribute("keep-with-previous.within-page", "1");
        bq.setAttribute("linefeed-treatment", "preserve");
        bq.setAttribute("white-space-collapse", "false");
        bq.setAttribute("white-space-treatment", "preserve");
        setAnchorNode(blockQuote, bq);
        ((FopFertileNode) current).appendChild(bq);
        current = bq;
        // Each child visitor leaves the cursor at most one level below bq, so one climb restores
        // it. The method itself ends with the cursor on bq, and its caller climbs from there.
        Iterator<XdbObject> i = blockQuote.getChildren().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);

            if (current != bq) {
                current = current.getParent();
            }
        }
    }

    @Override
    public
            void visitMessage(XdbMessage message) {
        String messageId = message.getId();
        String srcAlias = message.getSrc();
        Object[] ps = new Object[0];
        String textString;
        try {
            // An unknown alias is reported, and nothing is appended, so the cursor stays where it
            // was.
            String baseName = AllMessages.getBundleForAlias(srcAlias);
            if (baseName == null) {
                getReport().appendError(new XdbErrorMessage("Message file not found: " + srcAlias, message.getLineNumber(), message.getDocument().getNormalizedName()));
                return;
            }
            // Formats the message with no arguments in the handler's message locale. A null result
            // means the id is missing from the bundle.
            textString = new UserMessageRefXML(Severity.INFO, messageId, baseName, ps, getClass().getClassLoader()).formatMessage(getLanguageHandler().getLocaleForMessage());
            if (textString == null) {
                getReport().appendError(new XdbErrorMessage("Message id " + "'" + messageId + "' not found in messages file " + "'" + baseName + "'", message.getLineNumber(), message.getDocument().getNormalizedName()));
                return;
            }
        } catch (IllegalArgumentException ex) {
            // These two exceptions are rethrown unchecked, which ends the whole visit instead of
            // reporting an error.
            throw new RuntimeException(ex);
        } catch (SecurityException ex) {
            throw new RuntimeException(ex);
        }
        // Removes escaped line-break tags from the escaped text, such as "&lt;br/&gt;" or "&lt;br
        // /&gt;"; the " *" accepts any number of spaces before the slash.
        textString = FopEscapeText.escapeFop(textString).replaceAll("&lt;br */&gt;", "");
        FopText text = new FopText(textString);
        ((FopFertileNode) current).appendChild(text);
        current = text;
    }

    @Override
    public
            void
            visitYoutube(XdbYoutube youtube) {
        if (getDocMode().shouldExcludeObject(youtube)) return;
        // Without an xlink nothing is produced. Otherwise the link shows its own URL as text, and
        // the cursor is not moved, so the caller does not climb.
        if (youtube.getXlink() != null) {
            FopBasicLink aLink = new FopBasicLink();
            aLink.setExternalDestination(FopEscapeText.escapeFop(youtube.getXlink()));
            ((FopFertileNode) current).appendChild(aLink);
            aLink.appendText(FopEscapeText.escapeFop(youtube.getXlink()));
        }

    }

    @Override
    public
            void
            visitNote(XdbNote note) {
        // Both checks run before anything is appended, so an excluded or no-print note leaves no
        // empty block behind.
        if (getDocMode().shouldExcludeObject(note)) {
            return;
        }
        if (note.isNoPrint()) {
            return;
        }

        FopBlock noteBlock = new FopBlock();
        ((FopFertileNode) current).appendChild(noteBlock);
        noteBlock.setAttribute("keep-with-previous.within-page", "1");
        noteBlock.setAttribute("keep-together.within-page", "1");
        noteBlock.setMargin("12px 0 12px 0");
        // An "attention" note gets the attention fieldset and a grey background, and its children
        // go straight into noteBlock. Any other title, including null, gets the note fieldset with
        // a nested content block.
        if (note.getTitle() != null && note.getTitle().equals("attention")) {
            noteBlock.setFieldset(getLanguageHandler().getAttentionTitle());
            noteBlock.setAttribute("background-color", "#DEDEDE");
            current = noteBlock;
            setAnchorNode(note, noteBlock);
            Iterator<XdbObject> i = note.getChildren().iterator();
            while (i.hasNext()) {
                XdbObject object = i.next();

                object.accept(this);

                if (current != noteBlock) {
                    current = current.getParent();
                }
            }
            // In this branch the title is always "attention", so the cursor stays on noteBlock and
            // the caller's loop climbs from there.
            if (note.getTitle() != null && note.getTitle().equals("attention")) {

            } else {
                current = current.getParent().getParent();
            }
        } else {
            noteBlock.setNoteFieldset(getLanguageHandler().getNoteTitle());
            noteBlock.setMarginLeft("0.8cm");

            // Add a second block, for a margin-left/end-indent trick
            FopBlock noteContentBlock = new FopBlock();
            // The inner block's 0.4cm left margin and 0.8cm end indent, added to the outer 0.8cm
            // left margin, inset the content from the fieldset on both sides.
            noteContentBlock.setMarginLeft("0.4cm");
            noteContentBlock.setAttribute("end-indent", "0.8cm");
            noteBlock.appendChild(noteContentBlock);

            current = noteContentBlock;
            setAnchorNode(note, noteBlock);
            Iterator<XdbObject> i = note.getChildren().iterator();
            while (i.hasNext()) {
                XdbObject object = i.next();

                object.accept(this);

                if (current != noteContentBlock) {
                    current = current.getParent();
                }
            }
            // In this branch the title is never "attention", so the cursor always climbs two
            // levels, from noteContentBlock past noteBlock. It lands on the note's container, and
            // the caller then needs no further climb.
            if (note.getTitle() != null && note.getTitle().equals("attention")) {

            } else {
                current = current.getParent().getParent();
            }
        }
    }

    @Override
    public
            void visitCaution(XdbCaution caution) {
        if (getDocMode().shouldExcludeObject(caution)) {
            return;
        }
        if (caution.isNoPrint()) {
            return;
        }
        // The escaped title is appended as its own block before any child content.
        FopBlock bq = new FopBlock();
        FopBlock title = new FopBlock();
        title.appendText(FopEscapeText.escapeFop(caution.getTitle()));
        bq.appendChild(title);
        setAnchorNode(caution, bq);
        ((FopFertileNode) current).appendChild(bq);
        current = bq;
        Iterator<XdbObject> i = caution.getChildren().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);

            if (current != bq) {
                current = current.getParent();
            }
        }
    }

    public boolean
            isAddon(XdbChapter chapter) {
        // True when ".addons" appears, case-insensitively, anywhere after the first character of
        // the absolute path, e.g. "/docs/x.ADDONS/ch.xml".
        return chapter.getSourceFile().getAbsolutePath().toLowerCase().indexOf(".addons") > 0;
    }

    @Override
    public
            void visitCompositeText(XdbCompositeText compositeText) {
        if (getDocMode().shouldExcludeObject(compositeText)) {
            return;
        }

        FopFertileNode textTag;

        // The style flag picks the wrapper node. An unknown flag returns before the children are
        // visited, so their text is dropped from the output.
        switch (compositeText.getStyle().getFlag()) {
        case 'H': // heading
            // The span class is used as the heading class, for example "h3".
            textTag = getHeading(compositeText.getSpanClass());
            break;

        case 'D': // bold
            textTag = new FopInline();
            ((FopInline) textTag).setBold();
            break;

        case 'C': // italic
            textTag = new FopInline();
            ((FopInline) textTag).setItalic();
            break;

        case 'Y': // monospaced
            textTag = new FopInline();
            ((FopInline) textTag).setFontFamily("Liberation Mono");
            // Inside table cells the small context is active, giving 6.5pt instead of 8.5pt.
            if (isInSmallContext()) {
                ((FopInline) textTag).setFontSize("6.5pt");
            } else {
                ((FopInline) textTag).setFontSize("8.5pt");
            }
            break;

        case 'X': // subscript
            textTag = new FopInline();
            textTag.setAttribute("vertical-align", "sub");
            ((FopInline) textTag).setFontSize("5pt");
            break;

        case 'Z': // superscript
            textTag = new FopInline();
            textTag.setAttribute("vertical-align", "super");
            ((FopInline) textTag).setFontSize("5pt");
            break;

        case 'S': // span
            textTag = new FopInline();
            if ("red".equalsIgnoreCase(compositeText.getSpanClass())) {
                textTag.setAttribute("color", "red");
            }
            break;

        // Nothing is appended and the cursor is unchanged, so the caller does not climb.
        default:
            return;
        }

        ((FopFertileNode) current).appendChild(textTag);
        current = textTag;

        // Children are visited inside textTag, and one climb brings the cursor back after each.
        Iterator<XdbObject> i = compositeText.getChildren().iterator();

        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);
            if (current != textTag) {
                current = current.getParent();
            }
        }
    }

    @Override
    public
            void visitLiteralLayout(XdbLiteralLayout layout) {
        if (getDocMode().shouldExcludeObject(layout)) {
            return;
        }
        if (layout.isNoPrint()) {
            return;
        }

        // Same grey, padded, whitespace-preserving style as visitExample, but the content comes
        // from inline text children instead of a file.
        FopBlock exampleBlock = new FopBlock();
        exampleBlock.setTextAlign("left");
        exampleBlock.setPadding("2mm");
        exampleBlock.setAttribute("keep-with-previous.within-page", "1");
        exampleBlock.setAttribute("linefeed-treatment", "preserve");
        exampleBlock.setAttribute("white-space-collapse", "false");
        exampleBlock.setAttribute("white-space-treatment", "preserve");
        exampleBlock.setAttribute("background-color", "#DEDEDE");
        setAnchorNode(layout, exampleBlock);
        exampleBlock.setFontFamily("Liberation Mono");
        exampleBlock.setFontSize("6.5pt");
        ((FopFertileNode) current).appendChild(exampleBlock);
        current = exampleBlock;
        // Only plain text is accepted. It is escaped as in visitAtomicText. Other children are
        // reported and dropped.
        for (XdbObject object : layout.getChildren()) {
            // Each text child is appended straight to the block, with no visitor call, so the
            // cursor stays on exampleBlock throughout.
            if (object instanceof XdbAtomicText) {
                String raw = ((XdbAtomicText) object).getContent();
                exampleBlock.appendText(FopEscapeText.escapeFop(raw));
            } else {
                // The offending child is reported and skipped, and the block is still kept with
                // whatever text it received.
                getReport().appendError(
                        new XdbErrorMessage("Invalid content type for literallayout : " + object.getClass().getName(), layout.getLineNumber(), layout.getDocument().getNormalizedName()));
            }
        }
    }

    @Override
    public
            void visitExample(XdbExample example) {
        if (getDocMode().shouldExcludeObject(example)) {
            return;
        }

        if (example.isNoPrint()) {
            return;
        }
        // The href is resolved by getFilePath, which may fall back to the common directory before
        // existence is checked.
        File f = new File(getFilePath(example.getHref()));
        if (f.exists() == false) {
            getReport().appendError(
                    new XdbErrorMessage("Sample file not found: " + example.getHref() + "/ ", example.getLineNumber(), example.getDocument().getNormalizedName()));
            return;
        }
        try {
            // create the Element content to replace xdbExample
            StringBuilder buffer = new StringBuilder();
            // Reads the whole file as UTF-8, one character at a time, into the buffer.
            FileInputStream fis = new FileInputStream(f);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            Reader in = new BufferedReader(isr);
            int ch;
            while ((ch = in.read()) > -1) {
                buffer.append((char) ch);
            }
            in.close();
            String s = buffer.toString();
            // The BOM is stripped before escaping, so it never reaches the output.
            s = removeUTF8BOM(s);

            // The block is only built after the file has been read in full, so a read failure adds
            // nothing to the tree.
            FopBlock exampleBlock = new FopBlock();
            exampleBlock.setTextAlign("left");
            exampleBlock.setPadding("2mm");
            exampleBlock.setAttribute("keep-with-previous.within-page", "1");
            exampleBlock.setAttribute("linefeed-treatment", "preserve");
            exampleBlock.setAttribute("white-space-collapse", "false");
            exampleBlock.setAttribute("white-space-treatment", "preserve");
            exampleBlock.setAttribute("background-color", "#DEDEDE");
            // The file text is escaped before it is inserted.
            exampleBlock.appendText(FopEscapeText.escapeFop(s));
            setAnchorNode(example, exampleBlock);
            exampleBlock.setFontFamily("Liberation Mono");
            exampleBlock.setFontSize("6.5pt");
            ((FopFertileNode) current).appendChild(exampleBlock);
            // The cursor is left on the new block, and the caller's loop climbs back from it.
            current = exampleBlock;
        } catch (IOException ioe) {
            getReport().appendError(
                    new XdbErrorMessage("Problem reading example file: " + example.getHref(), example.getLineNumber(), example.getDocument().getNormalizedName()));
        }
    }

    @Override
    public
            void visitImage(XdbImage xdbImage) {
        if (getDocMode().shouldExcludeObject(xdbImage)) {
            return;
        }

        if (xdbImage.isNoPrint()) {
            return;
        }

        // Create object
        String imageFilePath = getFilePath(xdbImage.getFileRef());
        // The graphic refers to the resolved file. The case check below reports only on the path
        // and does not change it.
        File fileImage = new File(imageFilePath);
        FopExternalGraphic outputImage = new FopExternalGraphic(xdbImage.getAnnotation(), fileImage);

        checkFilepathCase(xdbImage, xdbImage.getFileRef(), imageFilePath);

        // Resolve size
        FopFertileNode currentFertileNode = (FopFertileNode) current;
        // The keep constraint and any alignment are set on the enclosing container, not on the
        // image, so they affect the whole paragraph or cell.
        currentFertileNode.setAttribute("keep-with-previous.within-page", "1");

        outputImage.setAttribute("margin", "0 2mm 0 2mm");

        // -1 marks an unreadable width. It is reported, but processing continues so that an
        // explicit width or button role can still size the image.
        long widthPx = getImageWidth(imageFilePath);
        if (widthPx == -1L) {
            this.getReport().appendError(
                    new XdbErrorMessage("Problem reading image width size for file: " + imageFilePath, xdbImage.getLineNumber(), xdbImage.getDocument().getNormalizedName()));
        }

        // If an exact modification has been requested, overrides the actual
        // value
        if (xdbImage.getWidth() != -1) {
            // An explicit width replaces the measured one, including a failed -1 measurement.
            widthPx = xdbImage.getWidth();
        }

        // If it's a button, use a fixed size
        if ((xdbImage.getRole() != null) && xdbImage.getRole().equals("button")) {
            // Buttons always use 20 px, which becomes 5 mm.
            widthPx = 20;
        }

        // At 4 px per mm, 400 px gives 100 mm. 800 px gives 200 mm, which is clamped to 156 mm.
        float widthMm = widthPx / IMAGES_DENSITY_PX_PER_MM;
        if (widthMm > LAYOUT_AVAILABLE_WIDTH_FOR_IMAGES) {
            // Shrink to acceptable default
            widthMm = LAYOUT_AVAILABLE_WIDTH_FOR_IMAGES;
        }

        // Only when the width is still -1 (unreadable, no explicit width, not a button) is
        // content-width left unset, leaving the size to the renderer.
        if (widthPx != -1L) {
            outputImage.setContentWidth(widthMm + "mm");
        }

        // Resolve alignment
        if (xdbImage.getAlignment() != null) {
            // Left, right and center map to text-align on the container. Any other constant leaves
            // alignment unchanged.
            XdbConstants alignment = xdbImage.getAlignment();
            if (alignment.equals(XdbConstants.ALIGN_LEFT)) {
                currentFertileNode.setAttribute("text-align", "left");
            } else if (alignment.equals(XdbConstants.ALIGN_RIGHT)) {
                currentFertileNode.setAttribute("text-align", "right");
            } else if (alignment.equals(XdbConstants.ALIGN_CENTER)) {
                currentFertileNode.setAttribute("text-align", "center");
            }
        } else {
            // With no explicit alignment, an image that is the only child of its paragraph is
            // centred.
            XdbObject father = xdbImage.getFather();
            if (XdbPara.class.isInstance(father)) {
                XdbPara fatherPara = (XdbPara) father;
                if (fatherPara.getChildren().size() == 1) {
                    // The paragraph has only the image. Default to center it
                    // horizontally.
                    currentFertileNode.setAttribute("text-align", "center");
                }
            }
        }

        // Append the node
        currentFertileNode.appendChild(outputImage);
    }

    /**
     * Returns the width in pixels, or -1 when no width can be read.
     */
    private long getImageWidth(String imageFilePath) {
        File fileImage = new File(imageFilePath);

        // SVG widths come from the SVG header. If the header cannot be parsed, ImageIO is tried,
        // and its standard readers do not include SVG.
        if (imageFilePath.toLowerCase().endsWith(".svg")) {
            SvgPxSize svgHeader = SvgPxSizeFactory.buildOrNull(fileImage);
            if (svgHeader != null) {
                return svgHeader.getWidthPx();
            }
        }

        // ImageIO.read returns null when no reader handles the format and throws IOException when
        // reading fails; both cases give -1.
        BufferedImage readImageFile;
        try {
            readImageFile = ImageIO.read(fileImage);
        } catch (IOException ex) {
            return -1;
        }
        // No registered reader for this image format
        if (readImageFile == null) {
            return -1;
        }
        return readImageFile.getWidth();
    }

    /**
     * Subtracts one centimetre per indent level from 15.41 cm; for example, indent 1 gives 14.41
     * cm.
     */
    private String getTableWidth(int currentIndent) {
        double width = 15.41 - currentIndent; // Layout Width
        return width + "cm";
    }

    @Override
    public
            void visitList(XdbList list) {
        // A definition list becomes a two-column table. Any other list becomes an indented list
        // block.
        if (list.isNoPrint() || getDocMode().shouldExcludeObject(list)) {
            return;
        }
        if (list.isDefinition()) {
            // Definition list

            if (getDocMode().shouldExcludeObject(list)) {
                return;
            }
            // Columns split 38% and 62% for terms and definitions, or evenly when the list is
            // compact.
            FopFertileNode l = new FopTable();
            l.setAttribute("width", getTableWidth(fopPageSequence.getCurrentIndent()));

            FopTag tableColumnDt = new FopTag("fo:table-column");
            FopTag tableColumnDd = new FopTag("fo:table-column");

            // If the definition list is compact, then we only keep one column-width for every column
            if (!list.isCompact()) {
                tableColumnDt.setAttribute("column-width", "38%");
                tableColumnDd.setAttribute("column-width", "62%");
            } else {
                tableColumnDt.setAttribute("column-width", "50%");
                tableColumnDd.setAttribute("column-width", "50%");
            }
            l.appendChild(tableColumnDt);
            l.appendChild(tableColumnDd);
            l.setAttribute("border-top-style", "solid");
            l.setAttribute("border-top-width", "0.25mm");
            l.setAttribute("border-top-color", "black");
            l.setAttribute("border-bottom-style", "solid");
            l.setAttribute("border-bottom-width", "0.5mm");
            l.setAttribute("border-bottom-color", "black");
            setAnchorNode(list, l);
            ((FopFertileNode) current).appendChild(l);
            // Header and body are added up front; the header is removed again if no dh row was
            // created.
            FopTableHeader tableHeader = new FopTableHeader();
            FopTableBody tableBody = new FopTableBody();
            l.appendChild(tableHeader);
            l.appendChild(tableBody);
            Iterator<XdbObject> i = list.getItems().iterator();
            // firstCell tracks whether any row has been opened, and firstDh tracks whether the
            // single header row exists yet.
            boolean firstCell = true;
            boolean firstDh = true;
            while (i.hasNext()) {
                XdbObject object = i.next();
                if (getDocMode().shouldExcludeObject(object)) {
                    continue;// Skip object depending on doc mode
                }

                // A dt starts a new body row. The first dh starts the header row, and later dh
                // items add cells to that same row. dd items open no row and append to the row the
                // preceding dt created.
                if (object instanceof XdbListItem && (((XdbListItem) object).isDt() || ((XdbListItem) object).isDh())) {

                    if (!firstCell) {
                        current = current.getParent();
                    }
                    FopFertileNode listItem;

                    // After the first dh, later dh items reuse header row 0 instead of opening a
                    // second header row.
                    if (!((XdbListItem) object).isDt() && !firstDh) {
                        listItem = (FopFertileNode) tableHeader.getChild(0);
                    } else {
                        listItem = new FopTableRow();
                        if (((XdbListItem) object).isDt()) {
                            tableBody.appendChild(listItem);
                        } else {
                            tableHeader.appendChild(listItem);
                        }
                    }
                    if (((XdbListItem) object).isDh()) {
                        firstDh = false;
                    }
                    firstCell = false;
                    current = listItem;
                }
                object.accept(this);

                if (current != l) {
                    current = current.getParent();
                }
            }
            // A table header with no rows is removed.
            if (tableHeader.getChildren().size() == 0) {
                l.removeChild(tableHeader);
            }
            // After the last item the cursor sits on the last row; climbing twice reaches the
            // table, which the caller's loop then leaves.
            current = current.getParent().getParent();
            return;
        }

        FopFertileNode l;

        // The type string "ol" or "ul" is read back in visitListItem to choose a number or a
        // bullet.
        if (list.isOrdered()) {
            // Both list kinds raise the indent, so tables nested inside get 1 cm narrower per
            // level. The indent is lowered again after the items.
            fopPageSequence.incrementCurrentIndent();

            l = new FopListBlock("ol");
            if (list.isDefinition()) {
                l.setAttribute("keep-together.within-page", "1");
                l.setAttribute("keep-with-previous.within-page", "1");
            }
        } else {
            fopPageSequence.incrementCurrentIndent();

            l = new FopListBlock("ul");
            if (list.isDefinition()) {
                l.setAttribute("keep-together.within-page", "1");
                l.setAttribute("keep-with-previous.within-page", "1");
            }
        }
        setAnchorNode(list, l);
        ((FopFertileNode) current).appendChild(l);
        current = l;
        Iterator<XdbObject> i = list.getItems().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);

            if (current != l) {
                current = current.getParent();
            }

        }

        fopPageSequence.decrementCurrentIndent();
    }

    @Override
    public
            void visitListItem(XdbListItem item) {
        // The item's flags decide its shape: dt, dd and dh become table cells for definition
        // lists, and any other item becomes an entry of the enclosing list block.
        if (item.isNoPrint() || getDocMode().shouldExcludeObject(item)) {
            return;
        }

        FopFertileNode l;
        // The term cell holds a bold block, and the cursor goes into that block so the term text
        // is bold.
        if (item.isDt()) {
            l = new FopTableCell();
            l.setAttribute("start-indent", "0");
            l.setAttribute("border-top-style", "solid");
            l.setAttribute("border-top-width", "0.25mm");
            l.setAttribute("border-top-color", "black");
            setAnchorNode(item, l);
            FopBlock bold = new FopBlock();
            bold.setBold();
            bold.setTextAlign("left");
            l.appendChild(bold);
            ((FopFertileNode) current).appendChild(l);
            current = bold;

        } else if (item.isDd()) {
            // The definition cell takes its content directly, with no inner block.
            l = new FopTableCell();
            l.setAttribute("start-indent", "0");
            l.setAttribute("border-top-style", "solid");
            l.setAttribute("border-top-width", "0.25mm");
            l.setAttribute("border-top-color", "black");
            setAnchorNode(item, l);
            ((FopFertileNode) current).appendChild(l);
            current = l;
        } else if (item.isDh()) {
            // Header cells have 0.5mm borders above and below, compared with the 0.25mm top border
            // on term and definition cells.
            l = new FopTableCell();
            l.setAttribute("border-top-style", "solid");
            l.setAttribute("border-top-width", "0.5mm");
            l.setAttribute("border-top-color", "black");
            l.setAttribute("border-bottom-style", "solid");
            l.setAttribute("border-bottom-width", "0.5mm");
            l.setAttribute("border-bottom-color", "black");
            setAnchorNode(item, l);
            FopBlock bold = new FopBlock();
            bold.setBold();
            l.appendChild(bold);
            ((FopFertileNode) current).appendChild(l);
            current = bold;
        } else {
            // This cast requires the cursor to be on a list block. Unordered lists use a bullet
            // character reference; ordered lists take the label from getNum.
            if (((FopListBlock) current).getType().equals("ul")) {
                l = new FopListItem("&#x2022;");
            } else {
                l = new FopListItem(((FopListBlock) current).getNum());
            }
            setAnchorNode(item, l);
            ((FopFertileNode) current).appendChild(l);
            // Children go into the item body, and one climb after each child brings the cursor
            // back to it.
            current = ((FopListItem) l).getListItemBody();
            Iterator<XdbObject> i = item.getChildren().iterator();
            while (i.hasNext()) {
                XdbObject object = i.next();

                object.accept(this);

                if (current != ((FopListItem) l).getListItemBody()) {
                    current = current.getParent();
                }

            }
            // Leaves the cursor one level above the item body. visitList's loop climbs again if
            // that is not yet the list block.
            current = current.getParent();
            return;
        }

        // For dt and dh this is the bold block; for dd it is the cell itself.
        FopNode content = current;
        Iterator<XdbObject> i = item.getChildren().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();
            object.accept(this);
            if (current != content) {
                current = current.getParent();
            }
        }
        // For dt and dh the content sits in a bold block inside the cell, so one more level is
        // climbed to reach the cell.
        if (current != l) {
            current = current.getParent();
        }
    }

    @Override
    public
            void visitPara(XdbPara para) {
        // The anchor is set before the exclusion check, but an excluded paragraph is never
        // appended, so its id does not reach the output.
        FopBlock p = new FopBlock();
        p.setMargin("4pt 0 1pt 0");
        setAnchorNode(para, p);
        if (getDocMode().shouldExcludeObject(para) || para.isNoPrint()) {
            return;
        }
        // The alignment constant's label is used directly as the FO text-align value.
        if (para.getAlignment() != null) {
            p.setTextAlign(para.getAlignment().label());
        }

        ((FopFertileNode) current).appendChild(p);
        current = p;
        Iterator<XdbObject> i = para.getChildren().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);

            if (current != p) {
                current = current.getParent();
            }
        }
    }

    @Override
    public
            void visitRow(XdbRow xdbRow) {
        if (getDocMode().shouldExcludeObject(xdbRow) || xdbRow.isNoPrint()) {
            return;
        }
        // Cells are visited in order inside the row, and the cursor ends on the row for the caller
        // to climb.
        FopTableRow tr = new FopTableRow();
        setAnchorNode(xdbRow, tr);
        ((FopFertileNode) current).appendChild(tr);
        current = tr;
        Iterator<XdbObject> i = xdbRow.getCells().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);

            if (current != tr) {
                current = current.getParent();
            }
        }
    }

    /**
     * The text is not passed through escapeFop here, unlike the text in the visitor methods.
     */
    public FopBlock buildNoticeParagraph(String textLine, boolean red) {
        FopBlock paragraph = new FopBlock();
        paragraph.setBold();
        if (red) {
            paragraph.setColor("red");
        }
        paragraph.appendText(textLine);
        return paragraph;
    }

    /**
     * Check if a SeeAlso section must be included in guide or not.
     */
    private boolean shouldIncludeSection(XdbSeeAlso xdbSeeAlso) {
        // True when at least one reference survives the doc mode; an empty reference list gives
        // false.
        boolean shouldIncludeSection = false;
        Iterator<XdbObject> i = xdbSeeAlso.getRefs().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();
            if (!getDocMode().shouldExcludeObject(object)) {
                shouldIncludeSection = true;
            }
        }
        return shouldIncludeSection;
    }

    @Override
    public void visitSeeAlso(XdbSeeAlso xdbSeeAlso, String role) {
        if (xdbSeeAlso.isNoPrint() || getDocMode().shouldExcludeObject(xdbSeeAlso)) {
            return;
        }

        // A section whose references are all excluded produces no output at all.
        if (!shouldIncludeSection(xdbSeeAlso)) {
            return; // Remove useless sections
        }

        FopBlock div = new FopBlock();
        ((FopFertileNode) current).appendChild(div);
        current = div;
        // The count includes excluded references, so two references with one excluded still take
        // the titled multi-link layout.
        if (xdbSeeAlso.getRefs().size() > 1) {
            // multiple links
            FopBlock title = new FopBlock();
            title.setBold();
            title.setColor("#888888");
            title.appendText(" " + getLanguageHandler().getSeealso(role));
            title.setAttribute("keep-with-next.within-page", "1");
            title.setMargin("10px 0 5px 0.5cm");
            div.appendChild(title);

            Iterator<XdbObject> i = xdbSeeAlso.getRefs().iterator();
            while (i.hasNext()) {
                XdbObject object = i.next();
                if (getDocMode().shouldExcludeObject(object)) {
                    continue;// Skip current item and all
                             // descendants
                }
                // Each kept reference gets its own italic block, indented 1cm.
                FopBlock element = new FopBlock();
                element.setMargin("5px 0 0 1cm");
                element.setItalic();
                ((FopFertileNode) current).appendChild(element);
                current = element;

                object.accept(this);

                // If the reference's visitor moved the cursor below element, two climbs return to
                // div; otherwise one climb does.
                if (current != element) {
                    current = current.getParent().getParent();
                } else {
                    current = current.getParent();
                }
            }

        } else {
            // simple link
            XdbObject object = xdbSeeAlso.getRefs().get(0);
            // A gray bold "see also" label followed by an italic inline that receives the single
            // reference.
            FopBlock para = new FopBlock();
            FopInline label = new FopInline();
            FopInline link = new FopInline();
            link.setItalic();
            label.setColor("gray");
            label.setBold();
            para.setMargin("10px 0 10px 0.5cm");
            label.appendText(" " + getLanguageHandler().getSeealso(role) + "&nbsp;&nbsp;");

            para.appendChild(label);
            para.appendChild(link);

            ((FopFertileNode) current).appendChild(para);
            // Only one reference exists in this branch. The checks above guarantee it is not
            // excluded.
            current = link;

            object.accept(this);

            // From a node one level below link, three climbs reach div, the same place the
            // multi-link branch ends on.
            current = current.getParent().getParent().getParent();
        }
    }

    @Override
    public
            void visitTable(XdbTable table) {
        if (getDocMode().shouldExcludeObject(table) || table.isNoPrint()) {
            return;
        }
        // The width reflects the current list indent, so a table inside a nested list is narrower.
        FopTable tab = new FopTable();
        tab.setAttribute("width", getTableWidth(fopPageSequence.getCurrentIndent()));
        setAnchorNode(table, tab);
        ((FopFertileNode) current).appendChild(tab);
        current = tab;

        // Column definitions are emitted before the groups because XSL-FO requires fo:table-column
        // children to precede the table header, footer and body.
        for (XdbColspec colspec : table.getColspecs()) {
            colspec.accept(this);
            if (current != tab) {
                current = current.getParent();
            }
        }

        for (XdbObject object : table.getGroups()) {
            object.accept(this);
            if (current != tab) {
                current = current.getParent();
            }
        }
    }

    @Override
    public
            void visitColspec(XdbColspec colspec) {
        // The colwidth text is copied unchanged as the column width. The cursor does not move, so
        // the caller does not climb.
        FopTableColumn col = new FopTableColumn();
        if (colspec.getColwidth() != null) {
            col.setAttribute("column-width", colspec.getColwidth());
        }

        ((FopFertileNode) current).appendChild(col);
    }

    @Override
    public
            void visitTableCell(XdbTableCell cell) {
        if (getDocMode().shouldExcludeObject(cell) || cell.isNoPrint()) {
            return;
        }
        // Cells get 0.25mm solid black borders and an 8pt left-aligned content block.
        FopTableCell t = new FopTableCell();
        t.setAttribute("border-style", "solid");
        t.setAttribute("border-width", "0.25mm");
        t.setAttribute("border-color", "black");
        ((FopFertileNode) current).appendChild(t);

        FopBlock contentBlock = new FopBlock();
        // Bold applies only when the cell is appended directly under a table header node.
        if (current instanceof FopTableHeader) {
            contentBlock.setBold();
        }
        contentBlock.setFontSize("8pt");
        contentBlock.setTextAlign("left");
        t.appendChild(contentBlock);

        current = contentBlock;
        // A span of -1 means none was given, and the attribute is omitted.
        if (cell.getColspan() != -1) {
            t.setAttribute("number-columns-spanned", Integer.toString(cell.getColspan()));
        }
        if (cell.getRowspan() != -1) {
            t.setAttribute("number-rows-spanned", Integer.toString(cell.getRowspan()));
        }
        XdbConstants align = cell.getAlign();

        if (align != null) {
            contentBlock.setTextAlign(align.label());
        }

        align = cell.getValign();
        if (align != null && align.label().equals("center")) {
            t.setAttribute("display-align", "after");
        }

        String width = cell.getWidth();
        if (width != null) {
            t.setAttribute("width", width);
        }

        setAnchorNode(cell, t);
        // Children are rendered in the small context, and the previous context is restored
        // afterwards so nesting works.
        int previousContext = fopContext;
        fopContext = CTX_SMALL;

        Iterator<XdbObject> i = cell.getChildren().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);

            // Climbs until the cursor is back on contentBlock, whose parent is the cell.
            if (current.getParent() != t) {
                current = current.getParent();
            }
        }
        // Moves from contentBlock up to the cell, and the row's loop then climbs to the row.
        current = current.getParent();
        fopContext = previousContext;
    }

    @Override
    public
            void visitTgroup(XdbTgroup xdbTgroup) {
        FopFertileNode t;
        // The group flag picks header, body or footer. Unknown flags are dropped, and no-print
        // groups are skipped per type.
        switch (xdbTgroup.getGroupType().getFlag()) {
        case 'H': // header
            if (xdbTgroup.isNoPrint()) {
                return;
            }
            t = new FopTableHeader();
            t.setAttribute("background-color", "#DEDEDE");
            break;
        case 'B': // body
            if (xdbTgroup.isNoPrint()) {
                return;
            }
            t = new FopTableBody();
            break;
        case 'F': // footer
            if (xdbTgroup.isNoPrint()) {
                return;
            }
            t = new FopTableFooter();
            break;
        default:
            return;
        }
        // The anchor is set before the exclusion check, so an excluded group still gets an id but
        // is never appended.
        setAnchorNode(xdbTgroup, t);
        if (getDocMode().shouldExcludeObject(xdbTgroup)) {
            return;
        }
        ((FopFertileNode) current).appendChild(t);
        current = t;

        Iterator<XdbObject> i = xdbTgroup.getRows().iterator();
        while (i.hasNext()) {
            XdbObject object = i.next();

            object.accept(this);

            if (current != t) {
                current = current.getParent();
            }
        }
    }

    protected FopFertileNode getHeadingNodeForSection(XdbSection section) {
        // Section depth 1 to 5 maps to h1 to h5. Any other depth gives null.
        switch (section.getDepth()) {
        case 1:
            return getHeading("h1");
        case 2:
            return getHeading("h2");
        case 3:
            return getHeading("h3");
        case 4:
            return getHeading("h4");
        case 5:
            return getHeading("h5");
        default:
            return null;
        }
    }

    protected final String getFilePath(String relPath) {
        File langDir = new File(getBaseDir(), getLanguageHandler().getLanguage());
        // The base is baseDir/<language>/<name of the current chapter's parent directory>.
        File langBaseDir = new File(langDir, new File(getCurrentChapter()).getParentFile().getName());
        String ajustRelPath = relPath;
        // Each leading "../" strips three characters and moves the base up one directory. For
        // example, language "en", a chapter in "guide" and "../img/a.png" give
        // baseDir/en/img/a.png.
        while (ajustRelPath.indexOf("../") == 0) {
            ajustRelPath = ajustRelPath.substring(3);
            langBaseDir = langBaseDir.getParentFile();
        }
        // If the adjusted path does not exist, the original relPath is resolved under
        // baseDir/common/<chapter directory name>, and that path is returned even if it does not
        // exist either.
        if (new File(langBaseDir, ajustRelPath).exists()) {
            return FileUtils.getPreferredAbsolutePath(new File(langBaseDir, ajustRelPath));
        }
        // If the relative path cannot be found, fall back to the common directory
        return FileUtils.getPreferredAbsolutePath(new File(new File(new File(getBaseDir(), "common"), new File(getCurrentChapter()).getParentFile().getName()), relPath));
    }

    @Override
    public void writeDocument(OutputStream stream) throws IOException {
        // The writer encodes as UTF-8. Closing it also closes the caller's stream.
        OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
        // The serialised text is encoded and decoded with the same VM charset before being
        // written.
        writer.write(new String(doc.write().getBytes(VM.ENCODING_CHARSET), VM.ENCODING_CHARSET));
        writer.close();
    }

    /**
     * Renders a link to the Javadoc
     * 
     * @param link
     *            the link object
     */
    protected final void visitJavaApiLink(XdbLink link) {
        FopInline linkTag = new FopInline();

        // The text is taken between the last '/' and the first ".html". "com/x/Foo.html#bar(int)"
        // gives "Foo.&#8203;bar", and "com/x/package-summary.html" gives "Package com.x".
        String rawHref = link.getRawHref();
        // The last '/' must come before the first ".html"; "a.html/b", for example, is rejected as
        // a syntax error.
        int pos1 = rawHref.lastIndexOf('/');
        if (pos1 < 0) {
            this.getReport()
                    .appendError(new XdbErrorMessage("Cannot find '/' in attribute href", link.getLineNumber(), link.getDocument().getNormalizedName()));
            return;
        }
        int pos2 = rawHref.indexOf(".html");
        if (pos2 < 0) {
            this.getReport().appendError(
                    new XdbErrorMessage("Cannot find '.html' in attribute href", link.getLineNumber(), link.getDocument().getNormalizedName()));
            return;
        }
        if (pos1 >= pos2) {
            this.getReport().appendError(new XdbErrorMessage("Attribute href syntax error", link.getLineNumber(), link.getDocument().getNormalizedName()));
            return;
        }

        String linkText = rawHref.substring(pos1 + 1, pos2);
        // Package pages are labelled with the package path starting at "com/", with slashes turned
        // into dots.
        if (linkText.equals("package-summary")) {
            linkText = "Package " + rawHref.substring(rawHref.indexOf("com/"), rawHref.indexOf("/package-summary.html")).replace('/', '.');
        }

        // The zero-width space (&#8203;) lets a long name break after the dot.
        if (rawHref.contains("#")) {
            String rawHrefAnchor = rawHref.substring(rawHref.indexOf('#') + 1);
            if (rawHrefAnchor.contains("(")) {
                // method
                linkText += ".&#8203;" + rawHrefAnchor.substring(0, rawHrefAnchor.indexOf('('));
            } else if (rawHrefAnchor.contains("-")) {
                // An anchor such as "bar-int-" keeps the text before the first '-', giving
                // "Foo.&#8203;bar".
                linkText += ".&#8203;" + rawHrefAnchor.substring(0, rawHrefAnchor.indexOf('-'));
            } else {
                // field
                linkText += ".&#8203;" + rawHrefAnchor;
            }
        }
        linkTag.appendText(linkText);
        linkTag.setFontFamily("Liberation Mono");

        FopInline apiTag = new FopInline();
        apiTag.setFontFamily("Liberation Mono");
        apiTag.setAttribute("vertical-align", "super");
        apiTag.appendText("API");

        // In table cells the class name is 6.5pt with a 3pt "API" tag; elsewhere they are 8.5pt
        // and 4pt.
        if (isInSmallContext()) {
            linkTag.setFontSize("6.5pt");
            apiTag.setFontSize("3pt");
        } else {
            linkTag.setFontSize("8.5pt");
            apiTag.setFontSize("4pt");
        }
        // Without child content, only the class name and the superscript "API" are emitted.
        if (link.getChildren().isEmpty()) {
            ((FopFertileNode) current).appendChild(linkTag);
            ((FopFertileNode) current).appendChild(apiTag);
        } else {
            // Child content goes into a bold inline placed before a space, the class name and the
            // API tag. The cursor ends on that inline for the caller to climb.
            FopInline textTag = new FopInline();
            textTag.setBold();
            ((FopFertileNode) current).appendChild(textTag);
            ((FopFertileNode) current).appendText(" ");
            ((FopFertileNode) current).appendChild(linkTag);
            ((FopFertileNode) current).appendChild(apiTag);
            current = textTag;
            Iterator<XdbObject> i = link.getChildren().iterator();
            while (i.hasNext()) {
                XdbObject object = i.next();
                object.accept(this);
                if (current != textTag) {
                    current = current.getParent();
                }
            }
        }
    }

    /**
     * The subclass hooks below switch fopContext directly and do not save the previous value,
     * unlike visitTableCell.
     */
    protected final boolean isInSmallContext() {
        return fopContext == CTX_SMALL;
    }

    protected final void setSmallContext() {
        fopContext = CTX_SMALL;
    }

    protected final void setNormalContext() {
        fopContext = CTX_NORMAL;
    }

    protected final void
            addSectionTitle(XdbSection aSection, FopFertileNode aNode, String prefix) {
        // A message title is formatted and appended as text, without the prefix. Otherwise the
        // prefix is prepended to the escaped title for the current doc mode.
        XdbMessage messageTitle = aSection.getMessageTitle();
        if (messageTitle != null) {
            String message = formatMessage(messageTitle);
            FopText text = new FopText(message);
            aNode.appendChild(text);
        } else {
            // Only the title is escaped; the prefix is appended as given.
            aNode.appendText(prefix + FopEscapeText.escapeFop(aSection.getTitle(this.getDocMode())));
        }
    }
}
