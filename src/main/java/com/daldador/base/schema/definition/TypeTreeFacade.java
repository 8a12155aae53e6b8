/*
 * Builds and walks a tree of Type objects under the schema's root type, keeping a cursor made of
 * an absolute path, an aspect path and the type found at that aspect path. The aspect path is the
 * absolute path minus prefixToIgnore, and it is what gets resolved from the root type. Each create
 * call ends in createNode, which attaches the new type under its parent and moves the cursor onto
 * it. The positionTo methods only move the cursor, updating both paths together.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.Step;

/**
 * Technical facade class for TypeXXX classes.
 */
@EBXInternalAPI
public final class TypeTreeFacade extends AbstractTypeFacade
  {

  protected Path absolutePath = Path.ROOT;
  /**
   * Stripped from each absolute path to form the aspect path that is resolved against the root
   * type.
   */
  final protected Path prefixToIgnore;

  protected TypeTreeFacade( Schema aSchema , ComplexType aComplexType , Path prefixToIgnore )
    {
    super( aSchema , aComplexType );
    this.prefixToIgnore = prefixToIgnore;
    }

  /**
   * Any reflection failure comes back wrapped in EbxRuntimeException.
   */
  protected <T extends Type> Type basicCreateType( Class<T> typeClass )
    {
    try
      {
      return JavaClassUtils.newInstanceUsingDefaultConstructor(typeClass);
      }
    catch (Exception ex)
      {
      throw new EbxRuntimeException(ex);
      }
    }
  
  public void createComplexNode( Path aspectPath )
    {
    this.createNode( new ComplexType() , aspectPath );
    }

  /**
   * The path must be an AspectPath because it is cast. The type is written before
   * updateCurrentType re-resolves from the root, so the returned type is the node just added.
   */
  @EBXInternalAPI
  public Type createNode( Type newType , Path newAbsolutePath )
    {
    this.absolutePath = newAbsolutePath;
    this.currentAspectPath = ((AspectPath)newAbsolutePath).removePrefix( prefixToIgnore );
    writeTypeOn( getRootType() , this.currentAspectPath , newType );
    updateCurrentType();
    return this.currentType;
    }

  @EBXInternalAPI
  public <T extends Type> Type createNode( Class<T> typeClass , Path aspectPath )
    {
    return this.createNode( this.basicCreateType(typeClass) , aspectPath );
    }

  public void createSubType( Path newAspectPath , TypeName aTypeName )
    {
    if (newAspectPath.isRelative())
      {
      throw new InvalidModelException("Path can not be relative.");
      }
    Type childType = new TypeReference( aTypeName );
    this.createNode( childType , newAspectPath );
    }

  @EBXInternalAPI
  public void createSubType( Path newAspectPath , Class<?> aClass ) throws EbxRuntimeException
    {
    if (newAspectPath.isRelative())
      {
      throw new InvalidModelException("Path can not be relative.");
      }
    this.createSubType( newAspectPath , TypeName.forClass(aClass) );
    }

  public Type getCurrentType()
    {
    return this.currentType;
    }

  public void positionTo( Path aPath )
    {
    if (aPath.isRelative())
      {
      throw new InvalidModelException("Path can not be relative.");
      }
    this.currentAspectPath = ((AspectPath)aPath).removePrefix( prefixToIgnore );
    this.absolutePath = aPath;
    updateCurrentType();
    }

  public Type positionToChild( AspectKey aKey  )
    {
    this.absolutePath = absolutePath.add( aKey );
    this.currentAspectPath = this.currentAspectPath.add( aKey );
    // Steps down from the current type instead of resolving from the root, so it relies on
    // currentType matching the paths.
    this.currentType = this.currentType.getSubType( aKey );
    updateCurrentFacet();
    return this.currentType;
    }

  public Type positionToParent()
    {
    this.absolutePath = absolutePath.getPathWithoutLastStep();
    this.currentAspectPath = this.currentAspectPath.getPathWithoutLastStep();
    updateCurrentType();
    return this.currentType;
    }

  @EBXInternalAPI
  public void setSharedLink( String parameterName , Path aPath )
    {
    if (aPath.isRelative())
      {
      throw new InvalidModelException("Path can not be relative.");
      }
    // Records a shortcut on the module only; the cursor and the tree are left unchanged.
    this.getModule().getShortcuts().defineShortcut(aPath , ParameterName.forName(parameterName));
    }

  

  

  private void updateCurrentType()
    {
    this.currentType = getRootType().getSubType( this.currentAspectPath );
    updateCurrentFacet();
    }

  final protected void writeTypeOn( Type startingType , Path aPath , Type typeToAdd ) throws BasicAccessException
    {
    // Example: for /a/b/c the size is 3, so the type reached by the first two steps receives the
    // key c.
    Type type = startingType.getSubType( aPath , aPath.getSize() - 1 );
    Step key = aPath.getLastStep();
    // An indexed last step is refused before anything is added.
    if (key.isIndexed())
      {
      throw new PathAccessException( aPath , "Indexed key is not allowed" );
      }
    type.addElement( (AspectKey)key , typeToAdd );
    }    

  }
