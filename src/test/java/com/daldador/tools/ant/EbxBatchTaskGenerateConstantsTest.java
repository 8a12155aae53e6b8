/*
 * Drives the Ant batch task in-process through a bare Ant project. Separate tests cover TypeScript
 * constant generation, its failure on a missing folder, Java path constants from a module schema,
 * and the error for an unknown module. The tests that touch modules start the test repository
 * first. Because the task points the program's log at itself, every test ends by resetting it.
 */
package com.daldador.tools.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.boot.ReleaseState;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The batch task's jobs: the TypeScript constants of the compiled classes, and the jobs on a module
 * or a schema, which run outside a servlet container (the program's serverless mode).
 */
class EbxBatchTaskGenerateConstantsTest
{
  /**
   * Fresh per test, and the constants job is pointed at it as both source and target.
   */
  @TempDir
  Path work;

  @AfterEach
  void logToTheConsoleAgain()
  {
    // The task routes the program's log to itself.
    VM.log.setAntTask(null);
  }

  @Test
  void theAnnotatedConstantsOfAClassAreWrittenAsATypeScriptNamespace() throws Exception
  {
    // The directory or archive that holds the compiled ReleaseState class is used as the class
    // folder to scan.
    final File classes = Paths.get(ReleaseState.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toFile();
    final File target = this.work.resolve("Constants.ts").toFile();
    final EbxBatchTask task = newTask();
    final Job_GenerateConstants job = task.createGenerateConstants();
    job.setFromClassDir(classes);
    // A fully qualified class name plus ".class" limits the scan to that single class, and the
    // NON_GA_INFO1 assertion below relies on it.
    job.setFromJavaPackages(ReleaseState.class.getName() + ".class");
    job.setToTypeScriptFile(target);
    task.execute();

    final String ts = new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
    assertTrue(ts.contains("export namespace Constants {"), ts);
    // The expected line is built from the constant's runtime value, so it holds whatever that
    // value is.
    assertTrue(ts.contains("\texport const NON_GA_INFO1 = \"" + ReleaseState.NON_GA_INFO1 + "\";"), ts);
    assertTrue(ts.trim().endsWith("}"), ts);
  }

  @Test
  void aTargetInAMissingFolderFailsTheBuild()
  {
    final EbxBatchTask task = newTask();
    final Job_GenerateConstants job = task.createGenerateConstants();
    job.setFromClassDir(this.work.toFile());
    job.setFromJavaPackages("none");
    // The parent folder "missing" is never created, so writing the file fails and the task reports
    // it as a BuildException.
    job.setToTypeScriptFile(this.work.resolve("missing/Constants.ts").toFile());
    assertThrows(BuildException.class, task::execute);
  }

  /**
   * init loads Ant's default task and type definitions, which a task's execution may rely on. The
   * task name is what Ant uses in log and error prefixes.
   */
  private static EbxBatchTask newTask()
  {
    final Project project = new Project();
    project.init();
    final EbxBatchTask task = new EbxBatchTask(project);
    task.setTaskName("batch");
    return task;
  }

  @Test
  void aSchemaJobWritesThePathConstantsOfAModel() throws Exception
  {
    // Starts the shared test repository, or reuses it, so the module "ebx-root-1.0" and its schema
    // can be resolved.
    TestRepository.get();
    final EbxBatchTask task = newTask();
    final SchemaContainer schema = new SchemaContainer();
    schema.setSchemaModule("ebx-root-1.0");
    schema.setSchemaPathInModule("/WEB-INF/ebx/schemas/directory_5.7.xsd");
    final Job_GenerateJavaPathConstants job = new Job_GenerateJavaPathConstants();
    job.setTargetDirectory(this.work.toFile());
    // The class name's package becomes folders under the target directory, so
    // "demo.DirectoryPaths" is written to demo/DirectoryPaths.java.
    job.setTargetClass("demo.DirectoryPaths");
    schema.addGenerateJavaPathConstants(job);
    task.addSchema(schema);
    task.execute();

    final String java = new String(Files.readAllBytes(this.work.resolve("demo/DirectoryPaths.java")), StandardCharsets.UTF_8);
    assertTrue(java.contains("public interface DirectoryPaths"), java);
    assertTrue(java.contains("Path.parse(\"/directory\")"), java);
  }

  @Test
  void anUnknownModuleIsReportedAtOnce()
  {
    TestRepository.get();
    // The mode of a JVM that a build starts.
    VM.setMode(VM.Mode.SERVLET_CONTAINER);
    // The mode is set to servlet container first, so the final assertion shows the task itself
    // switched it to serverless.
    final EbxBatchTask task = newTask();
    final ModuleContainer module = new ModuleContainer();
    module.setName("ebx-none");
    module.createGenerateDocumentation().setTargetDirectory(this.work.toFile());
    task.addModule(module);

    final BuildException ex = assertThrows(BuildException.class, task::execute);
    // The task fails with this exact message for the unknown module name and never reaches the
    // documentation job.
    assertEquals("Module [ebx-none] not found.", ex.getMessage());
    assertTrue(VM.getMode().isServerless());
  }
}
