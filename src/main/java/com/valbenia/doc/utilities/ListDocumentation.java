/*
 * Prints to standard output an outline of the DocBook documentation: for each .xdb file in the
 * subfolders of the common and en folders under the source root, a folder/file line followed by
 * the numbered titles of its sect1, sect2 and sect3 sections. Two filters pick the folders and
 * files, and each file's sections are walked recursively, all appending into one shared static
 * buffer that main prints once at the end.
 */
package com.valbenia.doc.utilities;

import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Element;
import com.valbenia.doc.xdb.XdbConstants;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.List;

public final class ListDocumentation {

    private static final StringBuilder result = new StringBuilder();

    /**
     * Accepts regular files whose trimmed name ends in .xdb; a folder with such a name is
     * rejected.
     */
    private static final FilenameFilter xdbFilter = (dir, name) -> {
        if (new File(dir, name).isDirectory()) {
            return false;
        }
        return name.trim().endsWith(".xdb");
    };

    /**
     * Keeps folders other than the four excluded names; listing goes one level deep, so .xdb files
     * must sit directly in a kept subfolder.
     */
    private static final FileFilter dirFilter = pathname -> {
        if (pathname.isDirectory()) {
            return !pathname.getName().equals("CVS") && !pathname.getName().equals("resources") && !pathname.getName().equals("releasenotes") && !pathname.getName().equals("license");
        }
        return false;
    };

    private ListDocumentation(){
        // Nothing to do.
    }

    public static void main(String[] args) {
        // The system property ebx.doc.srcDir points at the folder of this machine.
        String path = System.getProperty("ebx.doc.srcDir", "/Users/docwriter/Dev/@svnV5.x-dev-luna/_ebx-doc/src-docbook");
        
      File root = new File(path);
      File commonDir = new File(root, "common");
      File enDir = new File(root, "en");
      printSkeleton(commonDir);
      printSkeleton(enDir);
        
      System.out.print(result);

    }

    private static void printSkeleton(File aDir) {
        File[] dirs = aDir.listFiles(dirFilter);
        for(File subDir : dirs){
            File[] files = subDir.listFiles(xdbFilter);
            for(File file: files){
                result.append("\n").append(subDir.getName()).append("/").append(file.getName()).append("\n");
                Element sect1 = getRootElement(file);
                if (sect1 != null) {
                    manageSect(sect1, 1);
                }
            }
        }
    }

    private static Element getRootElement(File aFile) {
        try {
            // A file that fails to parse, or whose root has no sect1 child, yields null and is
            // listed with no titles.
            return XmlFactory.newDocument(aFile).getRootElement().getChild("sect1", XdbConstants.DOCBOOK_NAMESPACE);
        } catch (Exception anEx) {
            return null;
        }
    }



    /**
     * Depth 1 is unindented, depth 2 gets one tab and depth 3 two, so a sect2 titled Setup prints
     * as a tab then 2.Setup; children named sect(depth+1) are followed only while depth is below
     * 3.
     */
    private static void manageSect(Element aSect, int aDepth) {
        Element title = aSect.getChild("title", XdbConstants.DOCBOOK_NAMESPACE);
        String value = title.getValue();

            if(aDepth == 2) {
                result.append("\t");
            }
            if(aDepth == 3) {
                result.append("\t\t");
            }
            result.append(aDepth).append(".").append(value).append("\n");
        List<Element> elements = aSect.getChildren("sect" + (aDepth + 1), XdbConstants.DOCBOOK_NAMESPACE);
        elements.stream().filter((object)->aDepth < 3).forEach((object)-> manageSect(object, aDepth+1));
    }

}
