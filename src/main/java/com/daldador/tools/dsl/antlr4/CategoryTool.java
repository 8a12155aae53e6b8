/*
 * Command-line generator that turns @category annotations in an ANTLR 4 grammar into a Java source
 * file of constant string sets. main checks the arguments and calls generateFile. generateFile
 * calls parse, which lexes, parses and walks the grammar to build a map from category to words. It
 * then prints one unmodifiable Set<String> field with its own static initializer per category.
 */
package com.daldador.tools.dsl.antlr4;

import com.daldador.base.misc.TextUtils;
import com.daldador.org.antlr.v4.runtime.CharStreams;
import com.daldador.org.antlr.v4.runtime.CommonTokenStream;
import com.daldador.org.antlr.v4.runtime.RuleContext;
import com.daldador.org.antlr.v4.runtime.tree.ParseTreeWalker;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;

public final class CategoryTool
{ 

  public static void main(String[] args) throws IOException
  {
    // Exactly four arguments are needed: grammar file, package, class name and output folder;
    // otherwise the usage line is printed and the process exits with status 1.
    if (args.length != 4)
    {
      System.err.println("Syntax is : CategoryTool <source-grammar-file> <java-class-package-name> <java-class-short-name> <destination-folder>");
      System.exit(1);
      return;
    }
    
    Path grammarFile = Paths.get(args[0]);
    Path outputFolder = Paths.get(args[3]);
    generateFile(grammarFile, args[1], args[2], outputFolder);
    
    System.exit(0);
  }
  
  public static Map<String, Set<String>> parse(Path aGrammarFile) throws IOException
  {
    ANTLRv4Lexer         lexer = new ANTLRv4Lexer(CharStreams.fromPath(aGrammarFile));
    CommonTokenStream    tokens = new CommonTokenStream(lexer);
    ANTLRv4Parser        parser = new ANTLRv4Parser(tokens);
    // The listener gets the same token stream the parser consumes, and the walk below runs only
    // after grammarSpec() has built the tree.
    CategoryProcessorWrapper listener = new CategoryProcessorWrapper(tokens);
    
    RuleContext tree = parser.grammarSpec();
    
    ParseTreeWalker walker = new ParseTreeWalker();
    walker.walk(listener, tree);
    
    return listener.getMap();
  }
  
  private static void generateFile(final Path aGrammarFile, final String aPackageName, final String aClassName, final Path anOutputFolder) throws IOException
  {
    Map<String, Set<String>> categoryMap = parse(aGrammarFile);
    
    // Files.newBufferedWriter truncates by default, so an existing file with this name is
    // overwritten.
    Path      outputFile = anOutputFolder.resolve(aClassName + ".java");
    
    try
    (
      PrintWriter  writer = new PrintWriter(Files.newBufferedWriter(outputFile, StandardCharsets.UTF_8));
    )
    {
      writer.print("// Generated from ");
      writer.print(aGrammarFile.toString());
      writer.println(" by Category Tool");

      writer.println();

      writer.print("package ");
      writer.print(aPackageName);
      writer.println(";");
      
      writer.println();
      
      writer.println("import java.util.*;");
      
      writer.println();
      
      writer.println("@SuppressWarnings({\"unused\", \"WeakerAccess\"})");     
      writer.print("public final class ");
      writer.println(aClassName);
      
      writer.println("{");
      
      boolean isFirstCategory = true;
      for (Map.Entry<String, Set<String>> entry: categoryMap.entrySet())
      {
        // Builds the field name from the category key: dots become underscores and letters are
        // uppercased, so "lang.keywords" becomes LANG_KEYWORDS.
        String categoryName = entry.getKey().replace('.', '_').toUpperCase();
        
        // Separates category blocks with a blank line, with none before the first.
        if (isFirstCategory)
          isFirstCategory = false;
        else
          writer.println();
        
        writer.print("  public final static Set<String> ");
        writer.print(categoryName);
        writer.println(";");
        
        writer.println("  static");
        writer.println("  {");
        writer.println("    Set<String> set = new HashSet<>();");
        
        for (String value: entry.getValue())
        {
          writer.print("    set.add(\"");
          // Escapes quotes and backslashes so that a value containing either still forms a valid
          // Java string literal.
          writer.print(TextUtils.escapeDoubleQuoteAndBackslash(value));
          writer.println("\");");
        }
        
        writer.print("    ");
        writer.print(categoryName);
        // Wrapping the set as unmodifiable stops code that uses the generated class from changing
        // a category's contents.
        writer.println("  = Collections.unmodifiableSet(set);");        
        
        writer.println("  }");
      }
      
      writer.println("}");
    }
  }
}
