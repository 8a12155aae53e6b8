/*
 * Turns a script attached to a schema field into a generated class, and also validates that script
 * and offers completion candidates for it. parse, validate and the completion class all rely on
 * createContext, which builds the script context from the field node. That context gives the
 * generated class a static Path field, set by a BPathInit statement and returned by a
 * BPathInSchemaGetter method. It maps getValue to getScriptValue and exposes dataspace and dataset
 * properties backed by ScriptFunctionBase getters. It also exposes either a "record" or a "root"
 * schema field read through getValueContext.
 */
package com.valbenia.dsl.script.function;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.objectweb.asm.MethodVisitor;
import com.daldador.org.objectweb.asm.Opcodes;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.builder.ClassBuilder;
import com.valbenia.dsl.bc.builder.MethodBuilder;
import com.valbenia.dsl.bc.node.BClass;
import com.valbenia.dsl.bc.node.BClassNode;
import com.valbenia.dsl.bc.node.BField;
import com.valbenia.dsl.bc.node.BStatement;
import com.valbenia.dsl.bc.node.BStatementList;
import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;
import com.valbenia.dsl.bc.runtime.util.DatasetHelper;
import com.valbenia.dsl.bc.runtime.util.DataspaceHelper;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.bc.types.builder.PojoDataTypeBuilder;
import com.valbenia.dsl.bc.util.ReflectHelper;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserErrorException;
import com.valbenia.dsl.script.parser.EBXScript;
import com.valbenia.dsl.script.parser.EBXScriptContext;
import com.valbenia.dsl.script.parser.EBXScriptContextBuilder;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

import java.util.Collections;
import java.util.List;

/**
 * This class is responsible for parsing and generic symbols creation
 *
 */
@EBXReflection
public final class ScriptFunction {

  /**
   * Name of the static field in the generated class; BPathInit writes it and BPathInSchemaGetter
   * reads it, so both must use this same constant.
   */
  private static final String PATH_FIELD_NAME = "path";

  public static Class<? extends ScriptFunctionBase> parse(final TNode fieldSchemaNode,
      final String source) throws ParserErrorException {

    // The source name joins the formatted schema name and field path with a colon, so the
    // generated class is identified by its field; for example schema "s" and path "/root/price"
    // give "s:/root/price".
    final String fieldPathInSchemaString = fieldSchemaNode.getPathInSchema().format();
    final String sourceName = getSchemaName(fieldSchemaNode.getSchema()) + ":"
        + fieldPathInSchemaString;

    // The context builder is given ScriptFunctionBase.class as its base, and this cast relies on
    // the parsed class being a subclass of it.
    return (Class<? extends ScriptFunctionBase>) EBXScript.parse(sourceName, source,
        createContext(fieldSchemaNode));
  }

  public static String defaultScript(final TNode schemaNode) {

    return ScriptFunctionTemplates.find(schemaNode);
  }

  public static List<ParserError> validate(final TNode schemaNode, final String source) {

    return EBXScript.validate(source, createContext(schemaNode));
  }

  public static List<String> getNextCandidates(final TNode fieldSchemaNode, final String source) {

    final ScriptFunctionCompletion completion = new ScriptFunctionCompletion(fieldSchemaNode);
    return completion.getNextCandidates(source);
  }

  /**
   * Each call builds a new context; ScriptFunctionCompletion keeps its own copy so completion does
   * not rebuild it on every request.
   */
  static EBXScriptContext createContext(final TNode fieldSchemaNode) {

    final EBXScriptContextBuilder contextBuilder =
        new EBXScriptContextBuilder(ScriptFunctionBase.class);

    // The field's path is baked into the initial class so the generated getPathInSchema can return
    // it without any instance state.
    contextBuilder.setInitialClass(getInitialClass(fieldSchemaNode.getPathInSchema()));


    /////////////////////////////////////////// value
    contextBuilder.addOverridableMethod("getValue", "getScriptValue", fieldSchemaNode);

    //////////////////////////////////////// context getters
    final PojoDataTypeBuilder<?> dataTypeBuilder = contextBuilder.getDataTypeBuilder();


    /////////////////////////////////////////// dataspace
    final PojoDataTypeBuilder<?> dataspace = dataTypeBuilder.addComplexPojoField("dataspace",
        AdaptationHome.class, ReflectHelper.findDeclaredMethod(ScriptFunctionBase.class,
            "getDataspace", AdaptationHome.class));
    // Properties of "dataspace" are resolved through static DataspaceHelper methods that take the
    // AdaptationHome returned by getDataspace.
    dataspace.addSimpleField("name", SimpleDataType.STRING,
        ReflectHelper.findDeclaredMethod(DataspaceHelper.class, "name", String.class,
            AdaptationHome.class));
    dataspace.addSimpleField("id", SimpleDataType.STRING,
        ReflectHelper.findDeclaredMethod(DataspaceHelper.class, "id", String.class,
            AdaptationHome.class));
    // isSnapshot is typed TRILEAN and read through a method returning Boolean.
    dataspace.addSimpleField("isSnapshot", SimpleDataType.TRILEAN,
        ReflectHelper.findDeclaredMethod(DataspaceHelper.class, "isVersion", Boolean.class,
            AdaptationHome.class));

    ////////////////////////////////////////// dataset
    final PojoDataTypeBuilder<?> dataset = dataTypeBuilder.addComplexPojoField("dataset",
        Adaptation.class,
        ReflectHelper.findDeclaredMethod(ScriptFunctionBase.class, "getDataset", Adaptation.class));
    // Only "name" is exposed on "dataset", backed by DatasetHelper.name applied to the Adaptation
    // from getDataset.
    dataset.addSimpleField("name", SimpleDataType.STRING, ReflectHelper
        .findDeclaredMethod(DatasetHelper.class, "name", String.class, Adaptation.class));


    ///////////////////////////////////////// record or root
    final TNode rootSchemaNode = fieldSchemaNode.getTNodeRoot();
    // A field inside a table record is exposed under "record" with the whole occurrence node,
    // while any other field is exposed under "root".
    if (rootSchemaNode.isTableOccurrenceRootNode()) {
      dataTypeBuilder.addComplexSchemaField(ScriptFunctionGlobals.TABLE_OCCURRENCE_NAME,
          rootSchemaNode,
          ReflectHelper.findDeclaredMethod(ScriptFunctionBase.class, "getValueContext",
              ValueContext.class));
    } else {
      // This branch uses the first child of the root node, so it requires that root to have at
      // least one child.
      dataTypeBuilder.addComplexSchemaField(ScriptFunctionGlobals.ROOT_SCHEMA_NODE_NAME,
          rootSchemaNode.getChildren()[0], ReflectHelper.findDeclaredMethod(
              ScriptFunctionBase.class, "getValueContext", ValueContext.class));
    }

    return contextBuilder.build();
  }

  /**
   * A virtual schema name is replaced by its persistent counterpart before formatting, and the
   * result is used in the parse source name.
   */
  private static String getSchemaName(final Schema schema) {

    SchemaName schemaName = schema.getSchemaName();
    if (schemaName.isVirtual())
      schemaName = schemaName.getPersistentSchemaNameInCaseOfVirtualName();

    return schemaName.format();
  }

  private static BClass getInitialClass(final Path fieldPathInSchema) {

    // The initial class has one generated method (the path getter), one field (the path) and one
    // initialization statement that fills that field.
    return new BClass(Collections.singletonList(new BPathInSchemaGetter()),
        Collections.singletonList(new BField(PATH_FIELD_NAME, Type.getType(Path.class), true)),
        new BStatementList(Collections.singletonList(new BPathInit(fieldPathInSchema.format()))),
        null);
  }

  // Generates: (path) = Path.parse(path); (static)
  private static final class BPathInit extends BStatement {

    private final String path;

    BPathInit(final String path) {

      super(-1);

      this.path = path;
    }

    @Override
    protected void onAccept(final MethodBuilder methodBuilder) {

      final MethodVisitor methodVisitor = methodBuilder.methodVisitor();

      // Stack order matters: the string constant is pushed, then Path.parse consumes it and leaves
      // a Path, and PUTSTATIC pops that Path into the field.
      methodVisitor.visitLdcInsn(path);
      methodVisitor.visitMethodInsn(Opcodes.INVOKESTATIC, "com/valbenia/schema/Path",
          "parse", "(Ljava/lang/String;)Lcom/valbenia/schema/Path;", false);
      // PUTSTATIC here and GETSTATIC in the getter both require the path field to be static on the
      // class being built.
      methodVisitor.visitFieldInsn(Opcodes.PUTSTATIC, methodBuilder.getClassInternalName(),
          PATH_FIELD_NAME, "Lcom/valbenia/schema/Path;");
    }

    @Override
    public ObjectPrinter printNode(final PrinterFactory factory) {

      // Adds the raw path string to the node's printed form next to the base printout.
      return super.printNode(factory).add(PATH_FIELD_NAME, path);
    }
  }

  // Generates: Path getPathInSchema() { return path; }
  private static final class BPathInSchemaGetter extends BClassNode {

    BPathInSchemaGetter() {}

    @Override
    protected void onAccept(final ClassBuilder classBuilder) {

      // The name and descriptor must match the abstract getPathInSchema in ScriptFunctionBase,
      // which log uses to report which field produced a message.
      final MethodBuilder methodBuilder = classBuilder.createMethodBuilder(true,
          "getPathInSchema", "()Lcom/valbenia/schema/Path;");

      final MethodVisitor methodVisitor = methodBuilder.methodVisitor();

      methodVisitor.visitFieldInsn(Opcodes.GETSTATIC, classBuilder.getClassInternalName(),
          PATH_FIELD_NAME, "Lcom/valbenia/schema/Path;");
      methodVisitor.visitInsn(Opcodes.ARETURN);

      methodBuilder.end();
    }
  }
}
