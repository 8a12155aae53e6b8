/*
 * Reads and writes values inside an in-memory object tree rooted at rootObject and typed by
 * rootTNode. Every get and set first resolves its path against currentPath, which starts at the
 * root and moves when setCurrentNode is called, then hands the absolute path to _PathServices
 * together with the root object and root type. The factory methods compile a schema, reject it on
 * errors or a missing root type, and build a fresh root instance. getHome succeeds only when a
 * home was supplied; the adaptation accessors throw in every case.
 */
package com.daldador.base.schema.instance;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SchemaCompilationError;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.LocaleGetterOnLocale;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder_JavaTypeSamples;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.session.SessionConstants;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

import java.util.HashMap;
import java.util.Map;

/**
 * A context to access simple typed objects.
 */
@EBXInternalAPI
public final class SimpleContext extends Context implements Cloneable {
  /**
   * Base against which every path is resolved; a clone starts again at the root.
   */
  private Path currentPath = Path.ROOT ;
  /**
   * Not final, so that a clone can receive its own copy of the map instead of sharing this one.
   */
  private Map<ParameterName, String> localParams = new HashMap<ParameterName, String>();
  private final Object     rootObject ;
  private final TNode rootTNode ;
  /**
   * May be null, in which case getHome throws.
   */
  private final AdaptationHome home;

  /** A Void Singleton is created for the simple context code tests */
  private static final SimpleContext VOID_SINGLETON = new SimpleContext("dummy", SchemaBuilder_JavaTypeSamples.getSampleTypeStringTNode());



  //******************************************************************************
  //* Static Factory For SimpleContext
  //******************************************************************************

  public static SimpleContext createOnSchema(
      SchemaName aSchemaName,
      Repository aRepository
      ) throws SchemaCompilationError
  {
    // Resolving compiles the schema; compile errors are checked before the root type, so a broken
    // schema is reported as having errors.
    Schema schema = aSchemaName.resolve(aRepository);

    if (schema.getSchemaCompiler().hasErrors()) {
      throw new SchemaCompilationError("Schema [" + aSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "] has errors.");
    }

    TNode rootTNode = schema.getRootTNode();
    // A schema without a root type cannot back a context, so this is reported as a compilation
    // error as well.
    if (rootTNode == null) {
      throw new SchemaCompilationError("Schema ["
              + aSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog())
              + "] has no "+_ProductInfo.getProductName(For.LOG)+" root type (you should use osd:access='--' attribute).");
    }

    // The root instance is created empty from its type; values are filled in later through set.
    Object rootInstance = rootTNode.createNewInstance();

    // No home is passed, so getHome on the resulting context throws.
    return new SimpleContext(rootInstance, rootTNode);
    }

  public static SimpleContext createOnSchemaByEnsuringFullCompilation(
      SchemaName aSchemaName,
      DspDataspace aHome) throws SchemaCompilationError {
    // Same checks as createOnSchema, but resolution forces full compilation against the given
    // dataspace, which also becomes the context's home.
    Schema schema = aSchemaName.resolveByEnsuringFullCompilation(aHome);

    if (schema.getSchemaCompiler().hasErrors()) {
      throw new SchemaCompilationError("Schema [" + aSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "] has errors.");
    }

    TNode rootTNode = schema.getRootTNode();
    if (rootTNode == null) {
      throw new SchemaCompilationError("Schema ["
              + aSchemaName.toStringInfo(VM.getLocalization().getLocaleForLog())
              + "] has no "+_ProductInfo.getProductName(For.LOG)+" root type (you should use osd:access='--' attribute).");
    }

    Object rootInstance = rootTNode.createNewInstance();

    return new SimpleContext(rootInstance, rootTNode, aHome);
    }


  public SimpleContext(TNode aRootTNode) {
    // The type is dereferenced to build the instance before the main constructor checks it, so a
    // null type fails here rather than with PreconditionFailure.
    this(
         aRootTNode.createNewInstance(),
         aRootTNode
       );
  }


  public SimpleContext(Object aRootObject, TNode aRootTNode) {
    this(aRootObject, aRootTNode, null);
    }

  /**
   * Constructor from a root object and root TNode.
   *
   * @param aRootObject  the root object.
   * @param aRootTNode   the root type.
   * @param aHome        the home returned by {@link #getHome()}, may be <code>null</code>.
   */
  public SimpleContext(Object aRootObject, TNode aRootTNode, AdaptationHome aHome) {
    // A type is required and its setup must be done, otherwise PreconditionFailure; the root
    // object is not checked and may be null.
    if(aRootTNode == null) {
      throw new PreconditionFailure("Type must be defined");
    }
    else if(!aRootTNode.getType().isSetupDone()) {
      throw new PreconditionFailure("Type must be setup ["+aRootTNode+"]");
    }
    this.rootObject = aRootObject ;
    this.rootTNode = aRootTNode ;
    this.home = aHome;
  }

  public static SimpleContext getVoidSingleton() {
    return VOID_SINGLETON;
  }

  /**
   * Read a property from an object.
   */
  public static Object readObject(SpecificType startingObject, Path aPath) {
  // The object's own type becomes the root, so the path is read relative to that object; each call
  // builds a new throwaway context.
  SimpleContext context = new SimpleContext(startingObject, startingObject.metaInfo());
  return context.getValue(aPath);
}

  private Object basicExecuteRead(Path anAbsolutePath) {
    // Reads, type lookups and writes all go through _PathServices with the absolute path, root
    // object and root type; this context keeps no cache of values.
    return _PathServices.executeRead(anAbsolutePath, this.rootObject, this.rootTNode);
  }

  private TNode basicExecuteReadType(Path anAbsolutePath) {
    return _PathServices.executeReadType(anAbsolutePath, this.rootObject, this.rootTNode);
  }

  private void basicExecuteWrite(Path anAbsolutePath, Object aValue) {
    _PathServices.executeWrite(anAbsolutePath, aValue, this.rootObject, this.rootTNode);
  }

  //******************************************************************************
  //* Cloning
  //******************************************************************************

  public SimpleContext cloneSimpleContext() {
    try
      {
      // Object.clone copies fields shallowly, so the copy shares rootObject, rootTNode and home,
      // and a write through either context changes the same tree; only the position and the local
      // parameter map are made independent.
      SimpleContext copy = (SimpleContext)super.clone() ;
      copy.currentPath = Path.ROOT;
      copy.localParams = new HashMap<ParameterName, String>(this.localParams) ;
      return copy ;
      }
    catch(CloneNotSupportedException ex)
      {
      // The class implements Cloneable, so super.clone does not throw here.
      throw new ShouldNotBeThrownException(ex);
      }
  }

  //******************************************************************************
  //* getValueForTerminalNodeInThisOrContainerContent(aNode)
  //******************************************************************************

  @Override
  public Object getValueForTerminalNodeInThisOrContainerContent ( TNode aNode ) throws PathAccessException
  {
    // The node's path still goes through getValue, so it is resolved against currentPath like any
    // other path.
    return getValue(aNode.getPathInAdaptation());
  }

  //*****************************************************************************
  //* Basic Primitives Accesses
  //*****************************************************************************

  @Override
  public Object getValue(Path aPath) {
    // The path is resolved with currentPath before the read, so the result of a relative path
    // depends on the last setCurrentNode call.
    Path resolved = getCurrentPath().resolveWith(aPath);
    return basicExecuteRead(resolved);
  }
  
  public String getLocalParam(ParameterName alias) {
    // Returns null when the map holds nothing under the looked-up key.
    return localParams.get(alias.extractValue());
  }

  @Override
    public TNode getTNode(Path aPath){
    Path resolved = getCurrentPath().resolveWith(aPath);
    return basicExecuteReadType(resolved);
  }

  // *****************************************************************************
  // * INTERFACE Mgmt Accesses
  // *****************************************************************************

  @Override
  public final void set(Path aPath, Object aValue){
    // Writes resolve paths exactly as reads do, so a set and a later getValue with the same path
    // and position reach the same node.
    Path resolved = getCurrentPath().resolveWith(aPath);
    basicExecuteWrite(resolved, aValue);
  }

  @Override
  public void setLocal(ParameterName alias, String requestValue) {
    // A later call with the same alias replaces the previous value.
    this.localParams.put(alias, requestValue);
  }

  public Object getRootObject() {
    return rootObject ;
  }

  public TNode getRootTNode() {
    return rootTNode ;
  }

  // *****************************************************************************
  // * INTERFACE SchemaNodeContext
  // *****************************************************************************

  @Override
  public Schema getSchema()
  {
    return this.rootTNode.getSchema();
  }

  @Override
  protected Path getCurrentPath(){
    return this.currentPath;
  }

  @Override
  public SchemaNode getNode(){
    // The root node is returned whatever the current position is.
    return this.getRootTNode();
  }

  @Override
  protected void setCurrentNode(TNode aNode){
    // Only the node's path is kept; later relative accesses resolve from it.
    this.currentPath = aNode.getPathInAdaptation();
  }

  // *****************************************************************************
  // * Internal Mgmt Methods
  // *****************************************************************************

  public ValidationContext createValidationContextForTest() {
    // The locale source is chosen before the validation context is built and begun.
    LocaleGetter localeGetter = computeLocaleGetter();
    // Only the locale getter and this context are supplied; the other two arguments are null.
    ValidationContext validationContext = new ValidationContext(localeGetter, null, this, null);

    validationContext.begin();
    return validationContext;
  }

  private LocaleGetter computeLocaleGetter() {
    TNode rootTNode = this.getRootTNode();
    TNode localeTNode = rootTNode.getTNodeOrNull(SessionConstants._SessionInfo_Locale);
    // If the schema has no session locale node, the VM default locale is fixed; otherwise the
    // locale is read live from this context's own session info.
    if (localeTNode == null) {
      return new LocaleGetterOnLocale(VM.getLocalization().getDefaultLocale());
    }
    return new LocaleGetterContextSessionInfo(this);
  }

  // ************************************************************************
  // E X T E R N A L   C C E   A D A P T A T I O N 
  // ************************************************************************
  
  @Override
  public AdaptationHome getHome() {
    // Only contexts built with a home, such as those from createOnSchemaByEnsuringFullCompilation,
    // return one.
    if (this.home != null) {
      return this.home;
    }
    throw createExceptionForNotPersistentContext();
  }

  /**
   *  @throws EbxRuntimeException always
   */
  @Override
  public final Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    throw new EbxRuntimeException("This method is not supported for current context type");
  }

  /**
   * Throws the non-persistent-context exception whether or not a home was supplied.
   */
  @Override
  public Adaptation getAdaptationInstance() {
    // Not yet allowed.
    throw createExceptionForNotPersistentContext();
  }
  
  /**
   * Throws the same exception as getAdaptationInstance, whether or not a home was supplied.
   */
  @Override
  public TblTable getAdaptationTable() {
    // Not yet allowed.
    throw createExceptionForNotPersistentContext();
  }
}
