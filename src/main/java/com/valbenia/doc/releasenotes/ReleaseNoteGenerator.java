/*
 * Turns an XML file of issue records into a release-notes XML document, grouped by category, and
 * writes it to a result file. execute runs four steps in a fixed order. parseSourceFile fills
 * bugLists and invalidChar from the source file, generateDocBook reads bugLists to build the
 * element tree, and exportDocBook writes that tree. formatCodeBeacon then re-reads and rewrites
 * the same file, so it must run after the export. The static singleItemMode flag, when nonzero,
 * cuts most loops short after their first pass and changes several branch choices. All fixed text
 * comes from the STRINGS table, which is decoded when the class loads.
 */
package com.valbenia.doc.releasenotes;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot._ProductInfo;
import com.daldador.org.jdom.Document;
import com.daldador.org.jdom.Element;
import com.daldador.org.jdom.JDOMException;
import com.daldador.org.jdom.Namespace;
import com.daldador.org.jdom.Text;
import com.daldador.org.jdom.input.SAXBuilder;
import com.daldador.org.jdom.output.Format;
import com.daldador.org.jdom.output.XMLOutputter;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;

public class ReleaseNoteGenerator extends CommonAntTask {

    public static int flowCounter;

    public static final String BUG_SUMMARY_PARA_PREFIX = fromXorChars(toXorChars(""));
    private static final String DATA_QUALITY = fromXorChars(toXorChars(""));
    public static final String BUG_TITLE_SECTION_PREFIX = fromXorChars(toXorChars(""));
    /**
     * Used by removeInvalidChars with matches(), so a summary or description counts as valid only
     * when the whole text fits the pattern.
     */
    private static final Pattern validString = Pattern.compile(fromXorChars(toXorChars("")));
    private String sourceFile;
    private String resultFile;
    /**
     * When non-empty, it is built into the release title and into every generated id attribute, so
     * output for different fix releases gets distinct ids.
     */
    private String fixSuffix;
    /**
     * Chooses whether bad characters are cut out with a warning or make parseSourceFile fail the
     * build.
     */
    private boolean deleteInvalidChar;
    /**
     * TreeMap keyed by category name, so categories come out in sorted key order. Each list gets
     * its first issue as soon as it is created, so no list is ever empty.
     */
    private Map<String, List<Issue>> bugLists = new TreeMap<String, List<Issue>>();
    private Document result;
    /**
     * Holds one report line per issue field that failed validation. parseSourceFile reads it once
     * every issue has been parsed.
     */
    private List<String> invalidChar = new LinkedList<String>();
    /**
     * Static and shared by every instance. When it is nonzero, loops stop after one pass and some
     * filters and branches are bypassed.
     */
    public static int singleItemMode = 0;
    /**
     * Its 52 entries are read by fixed index throughout the class, so changing the order of the
     * table changes every message and element name.
     */
    private static final String[] STRINGS;

    // Encoded string table, decoded once when the class is loaded
    static {
        String[] strings = new String[52];
        strings[0] = fromXorChars(toXorChars(""));
        strings[1] = fromXorChars(toXorChars(""));
        strings[2] = fromXorChars(toXorChars(""));
        strings[3] = fromXorChars(toXorChars(""));
        strings[4] = fromXorChars(toXorChars(""));
        strings[5] = fromXorChars(toXorChars(""));
        strings[6] = fromXorChars(toXorChars(""));
        strings[7] = fromXorChars(toXorChars(""));
        strings[8] = fromXorChars(toXorChars(""));
        strings[9] = fromXorChars(toXorChars(""));
        strings[10] = fromXorChars(toXorChars(""));
        strings[11] = fromXorChars(toXorChars(""));
        strings[12] = fromXorChars(toXorChars(""));
        strings[13] = fromXorChars(toXorChars(""));
        strings[14] = fromXorChars(toXorChars(""));
        strings[15] = fromXorChars(toXorChars(""));
        strings[16] = fromXorChars(toXorChars(""));
        strings[17] = fromXorChars(toXorChars(""));
        strings[18] = fromXorChars(toXorChars(""));
        strings[19] = fromXorChars(toXorChars(""));
        strings[20] = fromXorChars(toXorChars(""));
        strings[21] = fromXorChars(toXorChars(""));
        strings[22] = fromXorChars(toXorChars(""));
        strings[23] = fromXorChars(toXorChars(""));
        strings[24] = fromXorChars(toXorChars(""));
        strings[25] = fromXorChars(toXorChars(""));
        strings[26] = fromXorChars(toXorChars(""));
        strings[27] = fromXorChars(toXorChars(""));
        strings[28] = fromXorChars(toXorChars(""));
        strings[29] = fromXorChars(toXorChars(""));
        strings[30] = fromXorChars(toXorChars(""));
        strings[31] = fromXorChars(toXorChars(""));
        strings[32] = fromXorChars(toXorChars(""));
        strings[33] = fromXorChars(toXorChars(""));
        strings[34] = fromXorChars(toXorChars(""));
        strings[35] = fromXorChars(toXorChars(""));
        strings[36] = fromXorChars(toXorChars(""));
        strings[37] = fromXorChars(toXorChars(""));
        strings[38] = fromXorChars(toXorChars(""));
        strings[39] = fromXorChars(toXorChars(""));
        strings[40] = fromXorChars(toXorChars(""));
        strings[41] = fromXorChars(toXorChars(""));
        strings[42] = fromXorChars(toXorChars(""));
        strings[43] = fromXorChars(toXorChars(""));
        strings[44] = fromXorChars(toXorChars(""));
        strings[45] = fromXorChars(toXorChars(""));
        strings[46] = fromXorChars(toXorChars(""));
        strings[47] = fromXorChars(toXorChars(""));
        strings[48] = fromXorChars(toXorChars(""));
        strings[49] = fromXorChars(toXorChars(""));
        strings[50] = fromXorChars(toXorChars(""));
        strings[51] = fromXorChars(toXorChars(""));
        STRINGS = strings;
    }

    public void execute() {

        try {
            // Puts the empty string in place of an empty suffix before anything concatenates
            // fixSuffix into titles and ids.
            if (StringUtils.isEmpty(fixSuffix)) {
                fixSuffix = "";
            }
            parseSourceFile();
            Element docBookResult = generateDocBook();
            exportDocBook(docBookResult);
            formatCodeBeacon();
            logInfo(STRINGS[21] + resultFile + STRINGS[22]);

        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof BuildException) {
                throw (BuildException) e;
            } else {

                throw new BuildException(e);
            }
        }
        // Reached only when every step succeeded, because each failure leaves through the throw
        // above.
        if (singleItemMode != 0) {
            MdpEntityOnOccurrence.singleItemMode++;
        }
    }

    private void exportDocBook(Element docBookResult) {
        // Keeps the written Document in the result field, which is what the last successful run
        // produced.
        result = new Document(docBookResult);
        XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());
        try {
            xmlOutputter.output(result, new FileOutputStream(new File(getResultFile())));
        } catch (IOException e) {
            // Only write failures are turned into a BuildException with the message from
            // STRINGS[51].
            throw new BuildException(STRINGS[51], e);
        }
    }

    /**
     * Post-processes the written file as text. It reads it all into memory first, because opening
     * the FileWriter truncates the file, so reading after that would lose the content. Errors are
     * only printed, so execute still goes on to log success.
     */
    private void formatCodeBeacon() {
        StringBuilder valueBuilder = new StringBuilder("");
BufferedReader reader = null;
try { reader = new BufferedReader(new FileReader(getResultFile())); 
            String line;
            line = reader.readLine();
            // The second readLine call discards the first line, so that line never reaches the
            // rewritten file.
            line = reader.readLine();
            while (line != null) {
                // The three replacements run in this order, and each one sees the output of the
                // one before. Reordering them can change the result when their patterns overlap.
                line = line.replaceAll(STRINGS[47], STRINGS[48]).replaceAll(STRINGS[49], STRINGS[45]).replaceAll(STRINGS[46], STRINGS[50]);
                // Lines are joined with "\n" whatever separator the file used before.
                valueBuilder.append(line + "\n");
                line = reader.readLine();
                if (singleItemMode != 0) {
                    break;
                }
            }
            reader.close();
            String value = valueBuilder.toString();
reader.close(); 
            PrintWriter printer = new PrintWriter(new FileWriter(getResultFile()), true);
            printer.write(value);
            printer.flush();
            printer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Element generateDocBook() {
     
        String snippetNumber = "";
        if (StringUtils.isNotEmpty(fixSuffix)) {
            // Builds the id fragment from the public release with every match of STRINGS[34]
            // removed, then STRINGS[33], then the suffix. It stays empty for a general release, so
            // the ids then carry no release fragment.
            snippetNumber = _ProductInfo.getProductPublicRelease().replaceAll(STRINGS[34], "") + STRINGS[33] + fixSuffix;
        }
        Element result = new Element(STRINGS[43]);
        // The attribute is set in the XML namespace, so it is written with the xml: prefix.
        result.setAttribute(STRINGS[31], STRINGS[38] + snippetNumber, Namespace.XML_NAMESPACE);
        Element releaseTitle = new Element(STRINGS[30]);
// An empty suffix gets the general title text. A suffix gets the release-plus-suffix text, and in
// single-item mode both may be added.
try { if (StringUtils.isEmpty(fixSuffix)) { 
                releaseTitle.addContent(STRINGS[32]);
            }
            if (!StringUtils.isEmpty(fixSuffix) || singleItemMode != 0) {
                releaseTitle.addContent(_ProductInfo.getProductPublicRelease() + STRINGS[41] + fixSuffix + STRINGS[39]);
            }
        } catch (BuildException e) {
            throw e;
        }
        result.addContent(releaseTitle);
        for (List<Issue> list : bugLists.values()) {
            Element category = new Element(STRINGS[42]);
            List<Issue> issues = list;
            // get(0) is always valid because each list holds at least one issue, and its category
            // equals the map key.
            String categoryName = issues.get(0).getCategory();
            try {
                // A filtered category produces no element at all, unless single-item mode
                // overrides the filter.
                if (!isCategoryFiltered(categoryName) || singleItemMode != 0) {
                    Element categoryTitle = new Element(STRINGS[36]);
                    categoryTitle.addContent(categoryName);
                    category.addContent(categoryTitle);
                    String categoryId = prettyXmlId(categoryName);
                    // Category ids combine STRINGS[40], the release fragment and a space-free form
                    // of the name, so two categories with the same compacted name would get the
                    // same id.
                    category.setAttribute(STRINGS[37], STRINGS[40] + snippetNumber + "" + categoryId, Namespace.XML_NAMESPACE);
                    Element categoryList = new Element(STRINGS[35]);
                    // Sorts the list held in bugLists in place, using Issue's natural ordering.
                    Collections.sort(issues);
                    for (Issue issue : issues) {
                        categoryList.addContent(generateIssueDocBook(issue));
                        if (singleItemMode != 0) {
                            break;
                        }
                    }
                    category.addContent(categoryList);
                    result.addContent(category);
                }
                if (singleItemMode != 0) {
                    break;
                }
            } catch (BuildException e) {
                throw e;
            }
        }
        return result;
    }

    private boolean isCategoryFiltered(String categoryName) {
        // This is an exact, case-sensitive comparison, so only a category named exactly
        // STRINGS[44] is dropped.
        if (categoryName.equals(STRINGS[44])) {
            return true;
        }
        return false;
    }

    private Element generateIssueDocBook(Issue i) {
        Element issueContent = new Element(STRINGS[27]);
        Element title = new Element(STRINGS[24]);
        // The title id is the prefix plus the decimal issue id, and it is also set in the XML
        // namespace.
        title.setAttribute(STRINGS[29], STRINGS[23] + Integer.toString(i.getId()), Namespace.XML_NAMESPACE);
        Element link = new Element(STRINGS[25]);
        link.setAttribute(STRINGS[28], STRINGS[26]);
        String content = "";
        // The link text is just the issue number; for id 1234 it is "1234". The summary follows it
        // as plain text inside the title.
        content = content + Integer.toString(i.getId()) + "";
        link.addContent(new Text(content));
        title.addContent(link);
        title.addContent(new Text(i.getSummary()));
        issueContent.addContent(title);
        // Paragraphs are left out when the description equals the summary ignoring case, so the
        // same text is not printed twice.
        if (!i.getSummary().equalsIgnoreCase(i.getDescription())) {
            List<Element> listPara = formatDescription(i);
            issueContent.addContent(listPara);
        }
        return issueContent;
    }

    private List<Element> formatDescription(Issue issue) {
        List<Element> listPara = new LinkedList<Element>();
        // Each line becomes its own paragraph element. Lines of length 0 or 1 are skipped: for
        // example, a blank line in CRLF text splits to "\r" and is dropped. Longer lines keep any
        // trailing "\r".
        String[] para = issue.getDescription().split("\n");

        for (int i = 0; i < para.length; i++) {
            if (para[i].length() > 1) {
                Element newPara = new Element(STRINGS[0]);
                newPara.addContent(new Text(para[i]));
                listPara.add(newPara);
            }
            if (singleItemMode != 0) {
                break;
            }
        }
        return listPara;
    }

    public String getResultFile() {
        return resultFile;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public boolean isDeleteInvalidChar() {
        return deleteInvalidChar;
    }

    /**
     * Checks the summary, then the description, against validString. Each bad character found is
     * recorded for the report, and the issue is updated with the reduced text.
     */
    private void removeInvalidChars(Issue issue) {
        Matcher m = validString.matcher(issue.getSummary());
        if (!m.matches()) {
            // After a failed matches(), find() starts again from the start of the text. The end of
            // its first match is taken as the index of the offending character, and end() is
            // defined only if that find succeeds.
            m.find();
            String invalid = "";
            int i = m.end();
            invalid = invalid + issue.getSummary().charAt(i) + " ";
            String newSummary;
            // If the first match ends at index 2 in "ab#c", '#' is recorded. Delete mode gives
            // "abc", while otherwise everything through the '#' is cut, leaving "c".
            if (deleteInvalidChar || singleItemMode != 0) {
                newSummary = issue.getSummary().substring(0, i) + issue.getSummary().substring(i + 1);
            } else {
                newSummary = issue.getSummary().substring(i + 1);
            }
            m = validString.matcher(newSummary);
            // Keeps going until the remaining text matches as a whole, gathering each further
            // offending character, separated by spaces, into invalid.
            while (!m.matches()) {
                m.find();
                i = m.end();
                invalid = invalid + newSummary.charAt(i) + " ";
                if (!deleteInvalidChar) {
                    newSummary = newSummary.substring(i + 1);
                }
                if (deleteInvalidChar || singleItemMode != 0) {
                    newSummary = newSummary.substring(0, i) + newSummary.substring(i + 1);
                }
                m = validString.matcher(newSummary);
                if (singleItemMode != 0) {
                    break;
                }
            }
            // The report line holds the issue id and the recorded characters.
            invalidChar.add(new String(STRINGS[17] + Integer.toString(issue.getId()) + STRINGS[18] + invalid));
            issue.setSummary(newSummary);

        }
        // The description gets the same treatment as the summary, with its own report prefix from
        // STRINGS[20] and STRINGS[19].
        m = validString.matcher(issue.getDescription());
        if (!m.matches()) {
            m.find();
            String invalid = "";
            int i = m.end();
            invalid = invalid + issue.getDescription().charAt(i) + " ";
            String newDescription;
            if (deleteInvalidChar || singleItemMode != 0) {
                newDescription = issue.getDescription().substring(0, i) + issue.getDescription().substring(i + 1);
            } else {
                newDescription = issue.getDescription().substring(i + 1);
            }
            m = validString.matcher(newDescription);
            while (!m.matches()) {
                m.find();
                i = m.end();
                invalid = invalid + newDescription.charAt(i) + " ";
                if (!deleteInvalidChar) {
                    newDescription = newDescription.substring(i + 1);
                }
                if (deleteInvalidChar || singleItemMode != 0) {
                    newDescription = newDescription.substring(0, i) + newDescription.substring(i + 1);
                }
                m = validString.matcher(newDescription);
                if (singleItemMode != 0) {
                    break;
                }
            }
            invalidChar.add(new String(STRINGS[20] + Integer.toString(issue.getId()) + STRINGS[19] + invalid));
            issue.setDescription(newDescription);
        }
    }

    /**
     * Loads the source file and treats each child of the root as one issue. It fills bugLists and
     * invalidChar, and then either fails or warns about the characters it removed.
     */
    private void parseSourceFile() {

        SAXBuilder builder = new SAXBuilder();
        // the source file must not pull in external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc;
        try {
            doc = builder.build(new File(getSourceFile()));
        } catch (JDOMException e) {
            // A malformed document and an unreadable file are reported with different messages,
            // and both name the source file.
            throw new BuildException(STRINGS[4] + sourceFile + STRINGS[10], e);
        } catch (IOException e) {
            throw new BuildException(STRINGS[6] + sourceFile + STRINGS[3], e);
        }

        Element root = doc.getRootElement();

        @SuppressWarnings("unchecked")
        ListIterator<Element> iter = root.getChildren().listIterator();

        while (iter.hasNext()) {
            Element currentElement = iter.next();
            Issue newIssue;
            int id;
            try {
                // Integer.parseInt throws NumberFormatException for null too, so a missing id
                // child and a non-numeric one both end up in this BuildException.
                id = Integer.parseInt(currentElement.getChildText(STRINGS[8]));
            } catch (NumberFormatException e) {
                throw new BuildException(STRINGS[2] + currentElement.getChildText(STRINGS[1]));
            }
            String summary = currentElement.getChildText(STRINGS[13]).trim();
            String componentId;
            if (summary.startsWith("")) {
                componentId = "";
                try {
                    // The text between the first '@' and the first space replaces the id. For
                    // "@4711 Crash on save" the id becomes 4711 and the summary becomes "Crash on
                    // save" after trimming.
                    componentId = summary.substring(summary.indexOf('@') + 1, summary.indexOf(' '));
                    id = Integer.parseInt(componentId);
                } catch (NumberFormatException e) {
                    throw new BuildException(STRINGS[14] + currentElement.getChildText(STRINGS[11]) + STRINGS[9] + componentId + "");
                }
                summary = summary.substring(summary.indexOf(' '));
            }
            summary = summary.trim();
            if (!summary.endsWith("")) {
                summary += "";
            }
            // removeInvalidChars runs before grouping, so bugLists holds the issues with their
            // reduced text.
            newIssue = new Issue(id, currentElement.getChildText(STRINGS[5]), summary, currentElement.getChildText(STRINGS[12]));
            removeInvalidChars(newIssue);
            if (!bugLists.containsKey(newIssue.getCategory())) {
                bugLists.put(newIssue.getCategory(), new LinkedList<Issue>());
            }
            bugLists.get(newIssue.getCategory()).add(newIssue);

            if (singleItemMode != 0) {
                break;
            }
        }
        // This runs once every issue has been parsed. Without deleteInvalidChar, all reports are
        // collected into one failure; with it, they become a warning and the removed characters
        // stay removed.
        if (!invalidChar.isEmpty()) {
            StringBuilder error = new StringBuilder(STRINGS[16]);

            for (String st : invalidChar) {
                error.append(st);

                if (singleItemMode != 0) {
                    break;
                }
            }
            if (!deleteInvalidChar) {
                error.append(STRINGS[7]);
                throw new BuildException(error.toString());
            }
            error.append(STRINGS[15]);
            logWarn(error.toString());

        }
    }

    /**
     * A single-word name is returned unchanged. With several words, the words that begin with a
     * letter or digit are joined without spaces, so "New Features & Fixes" becomes
     * "NewFeaturesFixes".
     */
    private String prettyXmlId(String categoryName) {

        String[] list = categoryName.split(" ");
try { if (list.length == 1) {
                return categoryName;
            }
        } catch (BuildException e) {
            throw e;
        }
        String id = "";
        for (int i = 0; i < list.length; i++) {
            if (Character.isLetterOrDigit(list[i].charAt(0))) {
                id = id + list[i];
            }
            if (singleItemMode != 0) {
                break;
            }
        }
        return id;
    }

    /**
     * These setters take the task's configuration, and execute reads the values they store.
     */
    public void setDeleteInvalidChar(boolean deleteInvalidChar) {
        this.deleteInvalidChar = deleteInvalidChar;
    }

    public void setResultFile(String resultFile) {
        this.resultFile = resultFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public void setFixSuffix(String fixSuffix) {
        this.fixSuffix = fixSuffix;
    }

    // XOR-decodes the chars in place with a 5-char repeating key
    private static String fromXorChars(char[] xorChars) {
        // The key index follows i % 5, so the character at index 7 uses slot 2 and is XORed with
        // 48. The array is changed in place, and the result is interned.
        for (int i = 0; i < xorChars.length; i++) {
            switch (i % 5) {
                case 0: {
                    xorChars[i] = (char) (xorChars[i] ^ 32);
                    break;
                }
                case 1: {
                    xorChars[i] = (char) (xorChars[i] ^ 84);
                    break;
                }
                case 2: {
                    xorChars[i] = (char) (xorChars[i] ^ 48);
                    break;
                }
                case 3: {
                    xorChars[i] = (char) (xorChars[i] ^ 90);
                    break;
                }
                case 4: {
                    xorChars[i] = (char) (xorChars[i] ^ 52);
                    break;
                }
            }
        }
        return new String(xorChars).intern();
    }

    private static char[] toXorChars(String data) {
        char[] xorChars = data.toCharArray();
        // For a one-character input, index 0 is XORed with 52 here and then again with 32 in
        // fromXorChars.
        if (xorChars.length < 2) {
            xorChars[0] = (char) (xorChars[0] ^ 52);
        }
        return xorChars;
    }

}
