/*
 * Builds a license-key PDF. execute resets the index counter and calls generateLicensePDF for the
 * advanced doc mode in English. generateLicensePDF picks the chapter file named through
 * setLicenseDocbookFile and replaces its golden-information token with DocBook markup listing the
 * product and golden add-on keys. It saves the patched copy, validates it against the DocBook DTD,
 * parses it into a chapter, visits it into a FOP tree and writes the PDF. licenseDocbookFile must
 * be set before execute, because a null child name makes the File constructor throw.
 */
package com.valbenia.doc.structure;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.apache.commons.io.FileUtils;
import com.daldador.org.codehaus.stax2.XMLStreamReader2;
import com.valbenia.addon.AddonLicenseManager;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.fop.FopDocument;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.FopSimplePageMaster;
import com.valbenia.doc.xdb.XdbChapter;
import com.valbenia.doc.xdb.XdbContentHandler;
import com.valbenia.doc.xdb.XdbDocMode;
import com.valbenia.doc.xdb.XdbDocModeAdvanced;
import com.valbenia.doc.xdb.XdbDocumentBuilder;
import com.valbenia.doc.xdb.XdbLanguageHandler;
import com.valbenia.doc.xdb.XdbVisitorFOPLicense;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;

/**
 * Generates the documentation licenses for Ebx
 *
 */
@EBXAddonBuild
public final class DocLicensesGeneration extends DocIndexGeneration
{

    /**
     * LITERAL makes the dot match only a dot, and replaceAll rewrites every occurrence, so
     * "/src/en/license.xdb" becomes "/src/en/license_withLicenses.xdb" beside the source.
     */
    private static final Pattern XDB_FILE_EXTENSION = Pattern.compile(".xdb", Pattern.LITERAL);

    private String            licenseDocbookFile;

    /**
     * The executor
     */
    @Override
    public void execute()
    {
        try
        {
            // This only warns: generateLicensePDF checks the same flag itself and returns before
            // doing any work.
            if (!isPdfGenerationEnabled)
            {
                // Will skip pdf generation
                logWarn("licenses PDF generation will be skipped: 'skipPdfGeneration' flag set to 'true'.");
            }

            handleMacOsLimitations();

            // The inherited counter is reset before the single generation below.
            currentIndexNumber = 0;

            // Generate the pdf licence
            generateLicensePDF(XdbDocModeAdvanced.getInstance(), Locale.ENGLISH, getPdfFilenameForSuffix("license_key"));
            // The report is published only when errors were collected; an error-free run publishes
            // nothing.
            if (report.hasErrors())
            {
                publishGenerationReport();
            }

        }
        catch (Throwable aTh)
        {
            aTh.printStackTrace();
            // A BuildException is rethrown unchanged, and any other throwable, errors included, is
            // wrapped. Either way the stack trace is printed first.
            if (aTh instanceof BuildException)
            {
                throw (BuildException) aTh;
            }
            throw new BuildException(aTh);
        }
    }

    /**
     * The root gets serif 11pt justified defaults, and the only page master is "page", built with
     * the two margin values passed to buildPageMasterSet.
     */
    private static FopDocument initFopDocument()
    {
        final FopDocument fopDocument = new FopDocument();
        final FopRoot fopRoot = fopDocument.getFopRoot();

        fopRoot.setAttribute("font-family", "Liberation Serif");
        fopRoot.setAttribute("font-size", "11pt");
        fopRoot.setAttribute("text-align", "justify");

        final FopSimplePageMaster simplePageMaster = DocIndexGeneration.buildPageMasterSet("page", "1cm", "1.4cm");
        fopDocument.getFopLayoutMasterSet().appendChild(simplePageMaster);

        return fopDocument;
    }

    /***
     * Generate the PDF
     *
     * @param aXdbDocMode   : The Xdb Mode of the document
     * @param aLocale       : The Locale
     * @param aFileName     : The File name
     */
    private void generateLicensePDF(final XdbDocMode aXdbDocMode, final Locale aLocale, final String aFileName)
    {
        // The method returns silently, with no log line, when PDFs are disabled or the mode
        // excludes a PDF version.
        if (!isPdfGenerationEnabled || !aXdbDocMode.shouldIncludePDFVersion())
        {
            return;
        }

        log("Generating PDF for lang: " + aLocale.getLanguage().toUpperCase() + " / audience: "
                + aXdbDocMode.getDirName().toUpperCase());

        final FopDocument fopDoc = initFopDocument();
        final FopRoot fopRoot = fopDoc.getFopRoot();

        // Retrieve the chapter file that needs to be edited
        final File srcDir = getSrcDir();
        File chapterFile = new File(srcDir + "/" + aLocale.getLanguage(), licenseDocbookFile);
        if (!chapterFile.exists())
        {
            chapterFile = new File(new File(srcDir, "common"), licenseDocbookFile);
        }

        // Copy the chapter file to a new file where patched strings can be added
        final File updatedChapterFile = new File(XDB_FILE_EXTENSION.matcher(
                chapterFile.getAbsolutePath()).replaceAll(Matcher.quoteReplacement("_withLicenses.xdb")));

        // Generate the file with golden information
        try
        {
            String fileContentWithReplacedTokens = FileUtils.readFileToString(chapterFile, "UTF-8");
            fileContentWithReplacedTokens = fileContentWithReplacedTokens.replaceAll(
                    Pattern.quote("{ebx.golden.information.xdb}"), getGoldenInformationForDocBook());
            FileUtils.writeStringToFile(updatedChapterFile, fileContentWithReplacedTokens, "UTF-8");
        }
        catch (IOException anEx)
        {
            throw new RuntimeException("Generating file failed", anEx);
        }

        XdbChapter document;
        try
        {
            // Parse the xml
            document = XdbDocumentBuilder.getNewChapter();
            document.setSourceFile(updatedChapterFile);
            // In this first pass the loop reads every event only so that the DTD validator sees
            // the whole file. Any validation failure lands in the catch below, and the content
            // handler then parses the same file a second time to fill the chapter.
            final XMLStreamReader2 reader = XmlFactory.newXmlStreamReader(updatedChapterFile);
            reader.validateAgainst(XmlFactory.newXmlValidationSchema(getDocBookDtdFile(), XmlFactory.ValidationSchemaType.DTD));
            while (reader.hasNext())
            {
                reader.next();
            }

            // Now create a XdbDocument
            XmlFactory.newXmlReader(new XdbContentHandler(getReport(), document, XdbLanguageHandler
                    .getLanguageHandler(aLocale.getLanguage()))).parse(updatedChapterFile);

            // The visitor writes into fopRoot, the styled root from initFopDocument, so its output
            // is included when fopDoc.write serializes the tree.
            final XdbVisitorFOPLicense visitor = new XdbVisitorFOPLicense(this, XdbLanguageHandler.getLanguageHandler(aLocale
                    .getLanguage()), aXdbDocMode, fopRoot, null, false);

            document.accept(visitor);
        }
        catch (final Exception anEx)
        {
            throw new RuntimeException("Error loading the docbook file " + chapterFile + ".", anEx);
        }

        final String fopString = fopDoc.write();
        // Output goes to destDir/<language>/<mode dir name>, e.g. destDir/en/<advanced dir>.
        final File docModeDir = new File(new File(destDir, aLocale.getLanguage()), aXdbDocMode.getDirName());
        writeFOP2PDF(docModeDir, aFileName, fopString);
    }

    public void setLicenseDocbookFile(final String aLicenseDocBookFile)
    {
        this.licenseDocbookFile = aLicenseDocBookFile;
    }

    /**
     * Produces the text that replaces the token: the product line with a masked key. With no
     * golden add-ons that line is all. Otherwise the method closes the template's open para and
     * listitem, then opens one listitem per add-on and leaves the last open for the template to
     * close. Two add-ons A and B give
     * "...</para></listitem><listitem><para>A...</para></listitem><listitem><para>B...".
     */
    private static String getGoldenInformationForDocBook()
    {
        final StringBuilder sb = new StringBuilder();

        sb.append("<emphasis role=\"strong\">").append(_ProductInfo.getProductName(For.DOC)).append(": </emphasis>")
                .append("XXXXX-XXXXX-XXXXX-XXXXX");
        ModuleName.forString("initProductProperty");

        final Set<ModuleName> addons = AddonLicenseManager.getGoldenAddons();
        if (addons.isEmpty())
        {
            return sb.toString();
        }

        sb.append("</para></listitem>");

        for (final Iterator<ModuleName> it = addons.iterator(); it.hasNext();)
        {
            final ModuleName addon = it.next();
            final String addonName = addon.getAddonName();
            // A missing label throws NullPointerException naming the add-on. It is outside the
            // IOException catch, so execute wraps it in a BuildException.
            final String goldenLabel = Objects.requireNonNull(AddonModuleBridge.getGoldenLabel(addon),
                    "The '" + addonName + "' addon golden label must be defined!");
            sb.append("<listitem><para>");
            sb.append("<emphasis role=\"strong\">").append(goldenLabel).append(" (").append(addonName).append("): </emphasis>").append(
                    AddonModuleBridge.getGoldenLicenseKey(addon));
            if (it.hasNext())
            {
                sb.append("</para></listitem>");
            }
        }

        return sb.toString();
    }
}
