package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.doc.fop.FopBlock;
import com.valbenia.doc.fop.FopExternalGraphic;
import com.valbenia.doc.fop.FopFlow;
import com.valbenia.doc.fop.FopInline;
import com.valbenia.doc.fop.FopPageSequence;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopStaticContent;
import com.valbenia.doc.fop.FopTable;
import com.valbenia.doc.fop.FopTableBody;
import com.valbenia.doc.fop.FopTableCell;
import com.valbenia.doc.fop.FopTableRow;
import com.valbenia.doc.fop.FopTag;
import com.valbenia.doc.fop.FopText;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DocCommonBlocksUtils
{
  private DocCommonBlocksUtils()
  {
    // prevent instantiation
  }

  /**
   * A null message still yields a complete footer: empty text, but the page number is kept.
   */
  public static FopStaticContent getCommonFooterBlock(UserMessageRef aMsg, Locale aLocale)
  {
    if (aMsg == null)
    {
      return getCommonFooterBlock("");
    }
    else
    {
      return getCommonFooterBlock(aMsg.formatMessage(aLocale));
    }
  }

  public static FopStaticContent getCommonFooterBlock(String aFooterText)
  {
    // footer section
    FopStaticContent footer = new FopStaticContent();
    // xsl-region-after is the XSL-FO region at the foot of the page, so this static content
    // repeats on every page of the sequence it is attached to.
    footer.setFlowName("xsl-region-after");

    FopBlock versionTextLineBlock = new FopBlock();
    versionTextLineBlock.setFontFamily("Liberation Sans");
    versionTextLineBlock.setFontSize("9pt");
    // start-indent is an inherited XSL-FO property; setting it to 0 stops an indent from enclosing
    // content from shifting the footer.
    versionTextLineBlock.setAttribute("start-indent", "0");
    versionTextLineBlock.setAttribute("text-align", "right");
    // The 0.8cm top padding moves the footer line down inside the footer region.
    versionTextLineBlock.setPadding("0.8cm 0 0 0");

    FopInline versionTextInline = new FopInline();
    versionTextInline.setFontFamily("Liberation Sans");
    versionTextInline.setFontSize("9pt");
    versionTextInline.appendChild(new FopText(aFooterText));

    versionTextLineBlock.appendChild(versionTextInline);

    FopInline pageNumberBlock = new FopInline();
    pageNumberBlock.setAttribute("padding-left", "0.5cm");
    pageNumberBlock.setBold();
    // fo:page-number is emitted as a bare tag, and the formatter replaces it with the current page
    // number at render time. The page number sits after the text, separated by 0.5cm of left
    // padding.
    pageNumberBlock.appendChild(new FopTag("fo:page-number"));

    versionTextLineBlock.appendChild(pageNumberBlock);

    footer.appendChild(versionTextLineBlock);

    return footer;
  }

  public static FopStaticContent getCopyrightFooter()
  {
    // footer section
    FopStaticContent titlePageFooter = new FopStaticContent();
    titlePageFooter.setFlowName("xsl-region-after");

    if (!_ProductInfo.getReleaseState().isForProduction())
    {
      FopBlock titlePageNonGAText = new FopBlock();
      titlePageNonGAText.setAttribute("start-indent", "0");
      titlePageNonGAText.setBold();
      titlePageNonGAText.setFontSize("9pt");
      titlePageNonGAText.appendText(_ProductInfo.getReleaseState().getDescription());
      titlePageFooter.appendChild(titlePageNonGAText);
    }

    FopBlock titlePageCopyrightText = new FopBlock();
    titlePageCopyrightText.setAttribute("start-indent", "0");
    titlePageCopyrightText.setFontSize("9pt");
    titlePageCopyrightText.appendChild(new FopText(_ProductInfo.getCopyrightHtmlStatementNoLink()));
    titlePageFooter.appendChild(titlePageCopyrightText);

    FopBlock titlePageTrademarkText = new FopBlock();
    titlePageTrademarkText.setAttribute("start-indent", "0");
    titlePageTrademarkText.setFontSize("9pt");
    titlePageTrademarkText.appendText(_ProductInfo.getCopyrightTrademarkHtmlStatement());
    titlePageFooter.appendChild(titlePageTrademarkText);

    return titlePageFooter;
  }

  /**
   * aTask supplies the source directory from which both logo images are resolved. aLocale affects
   * only the month name in the cover date.
   */
  public static void addCoverInfo(DocIndexGeneration aTask, FopRoot aFopRoot, Locale aLocale, String aPdfDocTitle, String aPdfDocSubTitle)
  {
    // single title page
    FopPageSequence titlePagePageSequence = new FopPageSequence();
    aFopRoot.appendChild(titlePagePageSequence);
    // The cover uses the page master named cover, and the blank page after it uses the one named
    // page. XSL-FO requires each master-reference to match a master defined in the root's layout
    // set.
    titlePagePageSequence.setMasterReference("cover");

    // footer section
    FopStaticContent titlePageFooter = new FopStaticContent();
    titlePageFooter.setFlowName("xsl-region-after");
    FopBlock footerImageBlock = new FopBlock();
    footerImageBlock.setMargin("0");
    footerImageBlock.setAttribute("start-indent", "0");
    footerImageBlock.setTextAlign("right");
    // The logo path is resolved relative to aTask.getSrcDir(), so the image must exist under that
    // directory when the PDF is rendered.
    FopExternalGraphic logo = new FopExternalGraphic("", new File(aTask.getSrcDir(), "common/resources/images/tibco_Logo_noPadding.svg"));
    // With content-height set to scale-to-fit and a 1cm height, the image is scaled to fit that
    // height while keeping its proportions.
    logo.setContentHeight("scale-to-fit");
    logo.setHeight("1cm");
    footerImageBlock.appendChild(logo);
    titlePageFooter.appendChild(footerImageBlock);
    titlePagePageSequence.appendChild(titlePageFooter);

    // body section
    FopFlow titlePageBodyFlow = new FopFlow();
    titlePageBodyFlow.setFlowName("xsl-region-body");
    titlePagePageSequence.appendChild(titlePageBodyFlow);
    FopBlock titlePageContent = new FopBlock();
    titlePageContent.setMargin("2.9cm 0 0 0");
    titlePageContent.setAttribute("start-indent", "0");
    titlePageBodyFlow.appendChild(titlePageContent);

    // create table container for title section
    FopTable titleTableContainer = new FopTable();
    FopTableBody titleTableBodyContainer = new FopTableBody();
    FopTableRow titleTableContainerRow = new FopTableRow();
    FopTableCell titleTableContainerLeftCell = new FopTableCell();
    FopTableCell titleTableContainerRightCell = new FopTableCell();
    // Only the left cell, which holds the small logo, gets a width of 4.2cm; the title, subtitle
    // and date go in the right cell.
    titleTableContainerLeftCell.setAttribute("width", "4.2cm");
    titleTableContainer.appendChild(titleTableBodyContainer);
    titleTableBodyContainer.appendChild(titleTableContainerRow);
    titleTableContainerRow.appendChild(titleTableContainerLeftCell);
    titleTableContainerRow.appendChild(titleTableContainerRightCell);

    // logo
    FopBlock imageBlock = new FopBlock();
    imageBlock.setMargin("0 0 0 1.3cm");
    imageBlock.setAttribute("start-indent", "0");
    FopExternalGraphic smallLogo = new FopExternalGraphic("",
        new File(aTask.getSrcDir(), "common/resources/images/tibco_smallLogo_noPadding.svg"));
    smallLogo.setContentHeight("scale-to-fit");
    smallLogo.setHeight("3.1cm");
    smallLogo.setWidth("3.1cm");
    imageBlock.appendChild(smallLogo);
    titleTableContainerLeftCell.appendChild(imageBlock);

    // text container
    FopBlock titlePageText = new FopBlock();
    titlePageText.setMargin("0");
    titlePageText.setTextAlign("left");
    titlePageText.setFontFamily("Liberation Sans");
    titlePageText.setBold();
    titlePageText.setFontSize("22pt");
    titlePageText.appendText(aPdfDocTitle);
    titleTableContainerRightCell.appendChild(titlePageText);
    FopBlock titlePageVersion = new FopBlock();
    titlePageVersion.setFontFamily("Liberation Sans");
    titlePageVersion.setFontSize("13pt");
    titlePageVersion.setItalic();
    titlePageVersion.setMargin("0.2cm 0 0 0");
    titlePageVersion.appendText(aPdfDocSubTitle);
    titleTableContainerRightCell.appendChild(titlePageVersion);
    // The pattern prints the full month name in aLocale's language followed by a four-digit year;
    // no day is shown.
    DateFormat dateFormat = new SimpleDateFormat("MMMMM yyyy", aLocale);
    FopBlock titlePageDate = new FopBlock();
    titlePageDate.setFontFamily("Liberation Sans");
    titlePageDate.setFontSize("13pt");
    titlePageDate.setItalic();
    titlePageDate.setMargin("0");
    // The date comes from VM.StartedTime, not from the arguments.
    titlePageDate.appendText(dateFormat.format(VM.StartedTime));
    titleTableContainerRightCell.appendChild(titlePageDate);

    titlePageContent.appendChild(titleTableContainer);

    // The blank page is appended after the cover sequence, so in output order it directly follows
    // the cover.
    addEmptyPage(aFopRoot);
  }

  /**
   * The empty FopBlock is required because an XSL-FO flow must contain at least one block. With
   * it, this sequence renders as a single blank page.
   */
  private static void addEmptyPage(FopRoot aFopRoot)
  {
    // add an empty page after the cover
    FopPageSequence tocEmptyPageSequence = new FopPageSequence();
    tocEmptyPageSequence.setMasterReference("page");
    FopFlow emptyBodyFlow = new FopFlow();
    emptyBodyFlow.setFlowName("xsl-region-body");
    emptyBodyFlow.appendChild(new FopBlock());
    tocEmptyPageSequence.appendChild(emptyBodyFlow);
    aFopRoot.appendChild(tocEmptyPageSequence);
  }
}
