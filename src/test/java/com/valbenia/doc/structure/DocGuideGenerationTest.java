/*
 * Two tests of the documentation build. The first lays out a minimal DocBook source tree in a
 * temporary folder and runs the installation guide Ant task on it. That tree holds a language
 * list, one chapter, an index definition, a DTD with its entity files beside the source folder,
 * and the cover's images. The test then checks that the file it writes starts with the PDF
 * signature. The second packs FopConfigurator and its configuration into a jar and loads the class
 * through a new class loader that searches that jar first. It checks that the configuration
 * resource is resolved inside the jar and that the FOP factory is still built from there.
 */
package com.valbenia.doc.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.valbenia.doc.fop.FopConstants;
import com.valbenia.doc.fop.FopRoot;
import com.valbenia.doc.fop.config.FopConfigurator;
import com.valbenia.doc.xdb.XdbDocModeAdvanced;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The documentation build of a guide as a PDF, from a DocBook source of one chapter.
 */
class DocGuideGenerationTest
{
  @TempDir
  Path work;

  @Test
  void theGuideBuildWritesItsPdf() throws Exception
  {
    final Path source = this.work.resolve("src-docbook");
    Files.createDirectories(source.resolve("en/guide"));
    // The lang file names the single language en, which matches the en folder the chapter is
    // written in and the out/en folder checked at the end.
    Files.write(source.resolve("lang"), Arrays.asList("en"), StandardCharsets.UTF_8);
    Files.write(source.resolve("en/guide/intro.xdb"), Arrays.asList(
      "<chapter xmlns=\"http://docbook.org/ns/docbook\" version=\"5.0\"><title>Introduction</title>",
      "<sect1 xml:id=\"overview\"><title>Overview</title><para>Scope of the guide.</para></sect1></chapter>"),
      StandardCharsets.UTF_8);
    // The definition points to its one chapter by a path relative to the language folder, so
    // guide/intro.xdb is read from en/guide.
    Files.write(source.resolve("docIndexDefinition.xml"), Arrays.asList(
      "<definition msgBundle=\"com.valbenia.doc.structure.docIndex\">",
      "  <title msgKeyTitle=\"guide\"/>",
      "  <guide id=\"guide\" msgKey=\"guide\"><chapter path=\"guide/intro.xdb\"/></guide>",
      "</definition>"), StandardCharsets.UTF_8);
    // The DTD that the chapters are validated against, beside the source folder, with the entity
    // sets that the FO document declares.
    Files.createDirectories(this.work.resolve("dtd"));
    // Both entity files are empty, which is enough here because the chapter uses no entities.
    Files.write(this.work.resolve("dtd/xhtml-lat1.ent"), new byte[0]);
    Files.write(this.work.resolve("dtd/xhtml-symbol.ent"), new byte[0]);
    // The DTD declares only the elements and attributes that intro.xdb uses, so the chapter
    // validates against it.
    Files.write(this.work.resolve("dtd/docbook.dtd"), Arrays.asList(
      "<!ELEMENT chapter (title, sect1*)>",
      "<!ATTLIST chapter xmlns CDATA #IMPLIED version CDATA #IMPLIED>",
      "<!ELEMENT sect1 (title, para*)>",
      "<!ATTLIST sect1 xml:id ID #IMPLIED>",
      "<!ELEMENT title (#PCDATA)>",
      "<!ELEMENT para (#PCDATA)>"), StandardCharsets.UTF_8);

    final Project project = new Project();
    project.init();
    final DocInstallationGuideGeneration task = new DocInstallationGuideGeneration();
    task.setProject(project);
    // The task is attached to its project and initialised before its source and output folders are
    // set.
    task.init();
    task.setSrcDir(source.toFile());
    task.setDestDir(this.work.resolve("out").toFile());
    // The images of the cover, in the source folder, where the cover block names them.
    final FopRoot cover = new FopRoot();
    // The cover block is written here only to learn which image files it names. Their locations
    // are taken from the src attributes of the FO text it produces.
    DocCommonBlocksUtils.addCoverInfo(task, cover, Locale.ENGLISH, "Guide", "");
    final Matcher images = Pattern.compile("src=\"([^\"]+)\"").matcher(cover.write());
    while (images.find())
    {
      // Each src is a file URI. A 1x1 RGB PNG is written at that path so the build finds a
      // readable image there.
      final Path image = Paths.get(new URI(images.group(1)));
      Files.createDirectories(image.getParent());
      ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
    }
    task.execute();

    // The PDF goes under out/en and the directory of the advanced mode. Its name is the prefix,
    // then installation, then the extension, so the guide id guide from the definition is not part
    // of the file name.
    final Path pdf = this.work.resolve("out/en").resolve(XdbDocModeAdvanced.getInstance().getDirName())
      .resolve(FopConstants.PDF_FILENAME_PREFIX + "installation" + FopConstants.FILE_NAME_PDF_EXTENSION);
    // Only the first four bytes are decoded. ISO-8859-1 maps each byte to one char, so they
    // compare directly with the %PDF header.
    assertEquals("%PDF", new String(Files.readAllBytes(pdf), 0, 4, StandardCharsets.ISO_8859_1));
  }

  /** On the run-time class path the FOP configuration is inside the application's jar. */
  @Test
  void theFopFactoryReadsItsConfigurationInAJar() throws Exception
  {
    final Path jar = this.work.resolve("fop.jar");
    // The jar holds the class file and fopConfig.xml at their package path, both copied from the
    // test class path.
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar)))
    {
      for (final String name : Arrays.asList("FopConfigurator.class", "fopConfig.xml"))
      {
        out.putNextEntry(new ZipEntry("com/valbenia/doc/fop/config/" + name));
        // getResource resolves the name relative to the package of FopConfigurator, so each file
        // is read from its own folder.
        out.write(Files.readAllBytes(Paths.get(FopConfigurator.class.getResource(name).toURI())));
      }
    }
    final List<URL> urls = new ArrayList<>();
    urls.add(jar.toUri().toURL());
    // The jar's URL comes first and the class-path entries follow it. A URLClassLoader searches
    // its URLs in order, so the class and its resource are found in the jar.
    for (final String entry : System.getProperty("java.class.path").split(File.pathSeparator))
    {
      urls.add(Paths.get(entry).toUri().toURL());
    }
    // The parent is the platform loader, not the application loader. FopConfigurator is therefore
    // loaded by this loader from its URLs rather than delegated to the copy already loaded.
    try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()))
    {
      final Class<?> configurator = loader.loadClass(FopConfigurator.class.getName());
      // The resource is looked up through the class from the new loader, so the jar protocol shows
      // it was read from inside the jar.
      assertEquals("jar", configurator.getResource("fopConfig.xml").getProtocol());
      // initFopFactory is invoked as a static method, with a null target, and must return a
      // factory while its configuration lives inside a jar.
      assertNotNull(configurator.getMethod("initFopFactory").invoke(null));
    }
  }
}
