/*
 * Generates an Ace editor mode script from a Mustache template. main checks for exactly six
 * arguments, wraps them in a GrammarModeSpec and passes it to
 * ModeRecordPermissionsGenerator.writeMode. writeMode opens the output file under a fixed relative
 * folder and fills a context map through buildContext. It then compiles the named template from
 * the spec's template folder and renders it into that file. The three key constants are the
 * variable names the template reads.
 */
package com.daldador.tools;

import com.github.mustachejava.DefaultMustacheFactory;
import com.github.mustachejava.Mustache;
import com.github.mustachejava.MustacheFactory;
import com.daldador.tools.record.GrammarModeSpec;
import com.daldador.tools.record.permissions.ModeRecordPermissionsGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AceModeGenerator {

  /**
   * The path is relative, so it resolves against the working directory. The spec's mode URL is
   * appended with no separator, so it must not start with a slash.
   */
  private static final String MODE_LOCATION = "../../_ebx-tools/ebx-manager/src/main/webapp/www/common/jscripts/";

  private static final String CATEGORIES_KEY = "categories";
  private static final String MODE_NAME_KEY = "modeName";
  private static final String MODE_PREFIX_KEY = "Custom";

  public static void main(String[] args) throws IOException, ClassCastException {
    // Any other argument count prints the usage text and exits with status 1 before a spec is
    // built.
    if (args.length != 6) {
      System.err.println("Syntax is : AceModeGenerator <mode-name> <mode-url> <grammarFile> <template-location> <template-name> <mode-prefix>");
      System.err.println("example : AceModeGenerator ace/mode/record-permission grammar/recordPermission/mode-record-permission.js ../../_ebx/antlr4/com/valbenia/dsl/permissions/record/RecordPermissions.g4 ../../_ebx/src/com/daldador/tools/record/permissions/ mode-record-permission.js.mustache RecordPermissions");
      System.exit(1);
      return;
    }

    ModeSpec modeSpec = new GrammarModeSpec(args[0], args[1], args[2], args[3], args[4], args[5]);
    new ModeRecordPermissionsGenerator().writeMode(modeSpec);
    System.exit(0);
  }

  public final void writeMode(ModeSpec aModeSpec) throws IOException {
    File file = Paths.get(MODE_LOCATION + aModeSpec.getModeUrl()).toFile();
    try (FileWriter writer = new FileWriter(file)) {
      Map<String, Object> context = new HashMap<>();
      buildContext(context, aModeSpec);

      File templateLocation = Paths.get(aModeSpec.getTemplateLocation()).toFile();
      MustacheFactory factory = new DefaultMustacheFactory(templateLocation);
      Mustache mustache = factory.compile(aModeSpec.getModeTemplate());
      // Rendering and flushing run inside try-with-resources, so the writer is closed even when
      // compiling or executing the template throws.
      mustache.execute(writer, context).flush();
    }
  }

  private void buildContext(Map<String, Object> aContext, ModeSpec aModeSpec) {
    aContext.put(MODE_NAME_KEY, aModeSpec.getAceModeName());
    aContext.put(MODE_PREFIX_KEY, aModeSpec.getModePrefix());
    // Categories are exposed as the entry set of the map that MustacheHelper.convert returns, so
    // the template can iterate over key/value pairs.
    aContext.put(CATEGORIES_KEY, MustacheHelper.convert(aModeSpec.getCategories()).entrySet());
  }
}
