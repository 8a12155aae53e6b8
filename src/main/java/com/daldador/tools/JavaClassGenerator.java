/*
 * Assembles the text of one Java source file and writes it only when needed. Callers first
 * register imports, extended types, class comment lines and annotations, then call generateFile
 * with the body lines. writeContent writes the package, grouped imports, comment block,
 * annotations, declaration and body into an in-memory writer. generateFile then compares that text
 * with the file on disk and skips the write when they match, unless the write is forced. The
 * writer is never cleared, so a second generateFile call on the same instance would append a
 * second copy of the class.
 */
package com.daldador.tools;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.Dev;
import com.daldador.boot._ProductInfo;
import com.valbenia.addon.AddonDevelopment;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class JavaClassGenerator {
    public static final String FILE_ENCODING = "UTF-8";

    private static final Map<String, String> OBSOLETE_CLASS = new HashMap<>();

    static {
        OBSOLETE_CLASS.put("com.valbenia.ui.perspective.PpvPathMigration", "Used for perspective migration only since version 5.7.0");
    }

    private static final String NEW_LINE = TextUtils.LINE_SEPARATOR;

    private final File targetDirectory;
    private final String fullClassName;
    private final boolean isInterface;
    private final boolean isFinal;

    private final JavaImports imports = new JavaImports();
    private final List<String> extensions = new ArrayList<>();
    private final List<String> classCommentLines = new ArrayList<>();
    private final List<String> classAnnotations = new ArrayList<>();

    private final StringWriter writer = new StringWriter();

    public JavaClassGenerator(final File targetDirectory, final String fullClassName, final boolean isInterface, final boolean isFinal) {
        this.targetDirectory = targetDirectory;
        this.fullClassName = fullClassName;
        this.isInterface = isInterface;
        this.isFinal = isFinal;
    }

    public void addImport(final String anImportDeclaration) {
        imports.addImport(anImportDeclaration);
    }

    public void addExtension(final String aJavaTypeName) {
        extensions.add(aJavaTypeName);
    }

    public void addClassCommentLine(final String aString) {
        classCommentLines.add(aString);
    }

    public void addClassAnnotation(final String aString) {
        classAnnotations.add(aString);
    }

    /**
     * Always ends with the two warning lines. The generator's simple name is added only in
     * internal or internal add-on development environments, and only when a class is given.
     */
    public void addGenerationInfoToClassComment(final boolean specifyDate, final Class<?> aGeneratorClazzOrNull) {
        if (specifyDate) {
            addClassCommentLine(_ProductInfo.getGeneratedByLabelAndTime());
        } else {
            addClassCommentLine(_ProductInfo.getGeneratedBy());
        }
        if (Dev.INTERNAL_DEV || AddonDevelopment.isInternalAddonDevelopmentEnvironment()) {
            if (aGeneratorClazzOrNull != null) {
                addClassCommentLine("Using " + aGeneratorClazzOrNull.getSimpleName() + " generator.");
            }
        }
        addClassCommentLine("WARNING: Any manual changes to this class may be overwritten by generation process.");
        addClassCommentLine("DO NOT MODIFY THIS CLASS.");
    }

    public void addGenerationInfoToClassComment(final boolean specifyDate) {
        addGenerationInfoToClassComment(specifyDate, null);
    }

    /**
     * Returns true when the file was written. Returns false when the existing content already
     * matched and isAlwaysWriteFile was false.
     */
    public boolean generateFile(final boolean isAlwaysWriteFile, final List<String> bodyLines) {
        final String packageName = JavaClassUtils.getPackageName(this.fullClassName);
        final String className = JavaClassUtils.getShortName(this.fullClassName);

        final File targetDir = JavaClassUtils.getClassDirectory(this.fullClassName, this.targetDirectory);

        // A missing directory tree is created; if that fails, EbxRuntimeException is thrown before
        // anything is read or written.
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                throw new EbxRuntimeException("Directory [" + targetDir + "] could not be created.");
            }
        }

        final File targetFile = new File(targetDir, className + ".java");
        // The file is read before generating, so the fresh text can be compared with what is on
        // disk.
        final String fileContent = FileUtils.readStringContentFromFile(targetFile, FILE_ENCODING);

        this.writeContent(className, packageName, bodyLines);

        final String contentToWrite = this.writer.toString();
        if (!isAlwaysWriteFile && contentToWrite.equals(fileContent)) {
            return false;
        }
        FileUtils.writeStringToFile(contentToWrite, targetFile, FILE_ENCODING);
        return true;
    }

    private void writeContent(final String aClassName, final String aPackageName, final List<String> bodyLines) {
        if (aPackageName != null) {
            println("package " + aPackageName + ";");
            println();
        }

        // A null entry from JavaImports.build marks the end of a package group and is written as a
        // blank line.
        for (String importString : this.imports.build()) {
            if (importString == null) {
                println();
                continue;
            }
            println("import " + importString + ";");
        }
        println("");
        println("/**");
        if (this.classCommentLines != null) {
            this.classCommentLines.forEach(classCommentLine -> println(" * " + classCommentLine));
        }
        final String obsoleteMessage = getObsoleteMessage(aPackageName, aClassName);
        if (obsoleteMessage != null) {
            println(" * @deprecated " + obsoleteMessage);
        }
        println(" */");
        for (String annotation : this.classAnnotations) {
            println(annotation);
        }
        if (this.isInterface) {
            println("public interface " + aClassName);
        } else if (this.isFinal) {
            println("public final class " + aClassName);
        } else {
            println("public class " + aClassName);
        }
        // Extended types go on one tab-indented line after the declaration. For example, [Foo,
        // Bar] gives extends Foo, Bar.
        if (this.extensions != null && this.extensions.size() > 0) {
            print("\t\textends ");
            final StringJoiner joiner = new StringJoiner(", ");
            this.extensions.forEach(joiner::add);
            print(joiner.toString());
            println();
        }

        println("{");
        // Each body line is written as given, followed by the line separator, so any indentation
        // must already be part of the line.
        bodyLines.forEach(this::println);
        println("}");
    }

    private String getObsoleteMessage(final String aPackageName, final String aClassName) {
        return OBSOLETE_CLASS.get(aPackageName + "." + aClassName);
    }

    private void println(final String aString) {
        print(aString);
        this.println();
    }

    private void print(final String aString) {
        this.writer.write(aString);
    }

    /**
     * TextUtils.LINE_SEPARATOR ends every line, so the file's line endings follow that constant.
     */
    private void println() {
        this.print(NEW_LINE);
    }
}
