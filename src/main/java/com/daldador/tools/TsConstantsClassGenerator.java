/*
 * Writes a TypeScript source file that holds the given constants inside one exported namespace.
 * The whole text is built in memory, in the order header, one entry per constant, closing brace.
 * It is then written to the target file in UTF-8 in a single call.
 */
package com.daldador.tools;

import com.daldador.base.misc.FileUtils;
import com.daldador.boot._ProductInfo;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

import org.apache.tools.ant.Task;

public final class TsConstantsClassGenerator {

    public static final String FILE_ENCODING = "UTF-8";
    private final Task task;

    public TsConstantsClassGenerator(Task aTask)
    {
        this.task = aTask;
    }

    public void generateSourceFile(
            File targetFile,
            List<Constant> constants) throws IOException {
        final StringWriter writer=new StringWriter();

        writeHeader(writer, targetFile.getName());

        for (Constant constant : constants) {
            writeConstant(writer,constant);
        }

        writeFooter(writer);
        FileUtils.writeStringToFile(writer.toString(),targetFile, FILE_ENCODING);
    }

    private void writeHeader(Writer writer, String aFileName) throws IOException
    {
        // The namespace takes the file name up to its first dot, so "Limits.constants.ts" gives
        // Limits; a name with no dot makes substring throw.
        final String varName = aFileName.substring(0, aFileName.indexOf("."));
        writer.append("/* eslint-disable */\n");
        writer.append("/**\n");
        writer.append(" * " ).append(_ProductInfo.getCopyrightTextStatement()).append("\n");
        writer.append(" * " ).append(_ProductInfo.getGeneratedBy()).append("\n");
        writer.append(" * WARNING: Any manual changes to this file may be overwritten by generation process.\n");
        writer.append(" * DO NOT MODIFY THIS FILE.\n");
        writer.append(" */\n\n");
        writer.append("export namespace ").append(varName).append(" {\n");
    }

    private void writeFooter(Writer writer) throws IOException
    {
        writer.append("}");
    }

    private void writeConstant(Writer writer,Constant constant) throws IOException
    {
        final String name=constant.getName();
        final String value=constant.formatValue();
        // Enum constants become const enum blocks and the others become const declarations; the
        // formatted value is inserted verbatim, so it must already be valid TypeScript in that
        // position.
        if(constant.isEnum()) {
            writer.append("\texport const enum ").append(name).append(" {\n\t\t")
                    .append(value).append("\n\t}\n");
        }else{
            writer.append("\texport const ").append(name).append(" = ")
                    .append(value).append(";\n");
        }
    }

}
