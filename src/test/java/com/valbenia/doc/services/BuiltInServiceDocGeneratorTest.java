/*
 * Runs the built-in service documentation Ant task on a declaration of two services written into a
 * temporary folder, then reads the DocBook file the task writes below its base directory. The test
 * checks the section id, label and description that each service gets.
 */
package com.valbenia.doc.services;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbenia.i18n.module.BuiltInMessages;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The documentation chapter of the built-in services, from a declaration of two of the root
 * module's services.
 */
class BuiltInServiceDocGeneratorTest
{
  @TempDir
  Path work;

  @Test
  void eachServiceGetsASectionWithItsLabelAndDescription() throws Exception
  {
    final Path services = this.work.resolve("services.xml");
    // Each service has an empty properties element and a documentation id made of service. and its
    // name.
    Files.write(services, Arrays.asList(
      "<module><services>",
      "  <service name=\"@compare\"><documentation id=\"service.@compare\"/><properties/></service>",
      "  <service name=\"@validation\"><documentation id=\"service.@validation\"/><properties/></service>",
      "</services></module>"), StandardCharsets.UTF_8);
    // Only the common folder is created before the run. The references/builtin.xdb file read below
    // is found under it after execute.
    Files.createDirectories(this.work.resolve("src-docbook/common"));

    final Project project = new Project();
    project.init();
    final BuiltInServiceDocGenerator task = new BuiltInServiceDocGenerator();
    task.setProject(project);
    task.setSourceFile(services.toString());
    task.setBaseDir(this.work.resolve("src-docbook").toString());
    task.setLocale("en_US");
    // execute reads the source file and writes its chapter under the base directory, using the
    // en_US locale set just above.
    task.execute();

    final String xdb = new String(Files.readAllBytes(this.work.resolve("src-docbook/common/references/builtin.xdb")), StandardCharsets.UTF_8);
    // The id drops the leading @ of the service name, so @compare gives compare. The description
    // is formatted with Locale.US to match the task's en_US. The newline and six-space indentation
    // are part of the expected text, and the whole file is the failure message.
    assertTrue(xdb.contains("<sect2 xml:id=\"compare\">\n      <title>Compare</title>\n      <para>"
      + BuiltInMessages.get_Service_Compare_Description().formatMessage(Locale.US) + "</para>"), xdb);
    // The label Validate is not the name validation with a capital letter, so the label does not
    // come from the service name.
    assertTrue(xdb.contains("<sect2 xml:id=\"validation\">\n      <title>Validate</title>"), xdb);
  }
}
