/*
 * Holds the fixed settings of one editor mode (its name, URL, template location, template name and
 * prefix) and pairs them with the keyword categories that CategoryTool parses from a grammar file.
 * Every value is set in the constructor and only read afterwards, so each getter returns the same
 * object on every call.
 */
package com.daldador.tools.record;

import com.daldador.tools.ModeSpec;
import com.daldador.tools.dsl.antlr4.CategoryTool;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;

/**
 * Mode settings whose categories are read from the category comments of an ANTLR grammar file.
 */
public class GrammarModeSpec implements ModeSpec {

  private final String aceModeName;
  private final String modeUrl;
  private final String templateLocation;
  private final String modeTemplate;
  private final String modePrefix;
  /**
   * Read once, when the spec is created, so a missing or unreadable grammar fails at once.
   */
  private final Map<String, Set<String>> categories;

  public GrammarModeSpec(String anAceModeName, String aModeUrl, String aGrammarFile,
      String aTemplateLocation, String aModeTemplate, String aModePrefix) throws IOException {
    this.aceModeName = anAceModeName;
    this.modeUrl = aModeUrl;
    this.templateLocation = aTemplateLocation;
    this.modeTemplate = aModeTemplate;
    this.modePrefix = aModePrefix;
    // Parsing comes last, after the plain fields are set; an IOException thrown here ends the
    // construction, so no spec exists without its categories. A null file name makes Paths.get
    // throw.
    this.categories = CategoryTool.parse(Paths.get(aGrammarFile));
  }

  @Override
  public String getAceModeName() {
    return this.aceModeName;
  }

  /**
   * Each category of the grammar, such as "keyword.reserved", with the words of the rules written
   * under it.
   */
  @Override
  public Map<String, Set<String>> getCategories() {
    return this.categories;
  }

  @Override
  public String getTemplateLocation() {
    return this.templateLocation;
  }

  @Override
  public String getModeTemplate() {
    return this.modeTemplate;
  }

  @Override
  public String getModeUrl() {
    return this.modeUrl;
  }

  @Override
  public String getModePrefix() {
    return this.modePrefix;
  }
}
