/*
 * Computes a field's value by running its script. setup fetches the script from the schema's
 * scripting extension, checks the data type, compiles the script and keeps the generated
 * constructor, and hashes the source into a version tag. getValue then creates one function object
 * per call from the given ValueContext and returns its getValue result. Problems with the data
 * type, a missing script or parse errors are reported as messages, and in those cases the
 * constructor stays null.
 */
package com.valbenia.dsl.script.function;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.computedValue.ComputationRuleContextWithDependenciesImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserErrorException;
import com.valbenia.i18n.dsl.EditorScriptFunctionErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.script.function.ScriptFunctionDataModelExtension;
import com.valbenia.schema.script.function.ScriptFunctionDataModelExtensionDeclaration;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Scripting computation rule
 *
 */
@EBXReflection
public final class ScriptFunctionField implements ComputationRuleWithDependencies {

  /**
   * Stays null until setup compiles a script successfully, and getValue refuses to run while it is
   * null.
   */
  private Constructor<? extends ScriptFunctionBase> constructor = null;
  /**
   * SHA-256 hex digest of the script source, so a different script gives a different tag.
   */
  private String versionTag = null;

  @Override
  public Object getValue(final ValueContext valueContext) {

    if (null == constructor)
      throw new EbxRuntimeException("Computed value is not initialized");

    final ScriptFunctionBase function;
    try {

      // A new function object per call binds it to this ValueContext; nothing is shared between
      // evaluations.
      function = this.constructor.newInstance(valueContext);

    } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {

      throw new EbxRuntimeException(
          "Cannot create an instance of function class'" + constructor.getDeclaringClass().getName()
              + "'",
          e);
    }

    // Runtime exceptions from the script are logged with their line by ScriptFunctionBase.getValue
    // and then rethrown.
    return function.getValue();
  }

  @Override
  public String getVersionTag() {

    return versionTag;
  }

  @Override
  public void setup(final ComputationRuleWithDependenciesContext context) {

    final SchemaCompiler compiler = ((ComputationRuleContextWithDependenciesImpl) context)
        .getCompiler();

    // Returning early leaves both the constructor and the version tag null.
    if (compiler.skipSetupDuringMigrationV5ToV6()) {

      // Setup is skipped during a migration from v5 to v6
      return;
    }

    final ScriptFunctionDataModelExtension extension = (ScriptFunctionDataModelExtension) compiler
        .getSchema()
        .getDataModelExtension(ScriptFunctionDataModelExtensionDeclaration.SINGLETON
            .getExtensionKey());

    // Without the extension there is no script to read, so this is treated as a configuration
    // error rather than a user message.
    if (null == extension)
      throw new java.lang.IllegalStateException(
          "Scripting extension for computation rules must be enabled.");

    final SchemaNode node = context.getSchemaNode();

    final SchemaTypeName xsTypeName = node.getXsTypeName();
    // Password and user-defined attribute types are rejected and reported as a message instead of
    // an exception.
    if (!isDataTypeSupported(xsTypeName)) {

      final UserMessage message = EditorScriptFunctionErrorMessages
          .get_Script_Function_Setup_Error_Datatype(xsTypeName.getBuiltInTypeLabel());
      context.addMessage(message);
      return;
    }

    final String script = extension.getScript(node);
    // An empty script is reported with the field path, and the field stays uninitialized.
    if (StringUtils.isEmpty(script)) {

      final UserMessage message =
          EditorScriptFunctionErrorMessages.get_Script_Function_Missing_Error(
              node.getPathInSchema().format());
      context.addMessage(message);
      return;
    }

    try {

      this.constructor = ScriptFunction.parse((TNode) node, script)
          .getConstructor(ValueContext.class);

    } catch (final ParserErrorException e) {

      final String nodePath = node.getPathInSchema().format();
      // Every parser error becomes its own message, each carrying the field path and the error's
      // position.
      for (final ParserError error : e.getErrors()) {

        final UserMessage message = EditorScriptFunctionErrorMessages
            .get_Script_Function_Validation_Error(nodePath, error.getMessageWithPosition());
        context.addMessage(message);
      }

      return;

    } catch (final NoSuchMethodException e) {

      throw new EbxRuntimeException("Cannot find appropriate constructor", e);
    }


    // The tag and the dependency are registered only after compilation succeeds.
    this.versionTag = generateVersionTag(script);
    context.addDependencyToModify(node);
  }

  public static boolean isDataTypeSupported(final SchemaTypeName typeName) {


    if (SchemaTypeName.OSD_PASSWORD == typeName || SchemaTypeName.OSD_UDA == typeName
        || SchemaTypeName.OSD_UDA_CATALOG == typeName)
      return false;

    return true;
  }

  private static String generateVersionTag(final String source) {

    try {

      // SHA-256 yields 32 bytes, which become a 64-character lowercase hex tag.
      final MessageDigest md = MessageDigest.getInstance("SHA-256");
      return bytesToHex(md.digest(source.getBytes(StandardCharsets.UTF_8)));

    } catch (final NoSuchAlgorithmException e) {

      throw new EbxRuntimeException("Unexpected error", e);
    }
  }

  private static String bytesToHex(final byte[] bytes) {

    final char[] buffer = new char[2 * bytes.length];
    int i = 0;
    for (final byte b : bytes) {

      // Masking after the sign-extending shift keeps negative bytes within 0 to 15; for example
      // byte 0xAF (-81) gives (−6)&0xF = 10 and 15, which yields "af".
      buffer[i++] = Character.forDigit((b >> 4) & 0xF, 16);
      buffer[i++] = Character.forDigit(b & 0xF, 16);
    }

    return String.copyValueOf(buffer);
  }
}
