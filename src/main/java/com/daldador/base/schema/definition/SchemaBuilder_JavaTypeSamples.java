/*
 * Supplies sample type nodes from a small schema whose root element "this" holds a string child
 * and an XML name child. The first call to getSampleTypeStringTNode resolves that schema under the
 * root module and caches its root node in a static field for later calls.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public final
class SchemaBuilder_JavaTypeSamples
  implements SchemaBuilder
{
  private static final AspectKey THIS_KEY= AspectKey.forName( "this");
  private static final AspectKey STRING_KEY= AspectKey.forName( "string");
  private static final AspectKey XML_NAME_KEY= AspectKey.forName( "xmlName");
  
  /**
   * Path root/this/string, which matches the element and subtype that buildSchema creates.
   */
  public static final Path STRING_PATH= Path.ROOT.add( THIS_KEY).add( STRING_KEY);
  
  private static TNodeRootForInstance ROOT_TNODE= null;
  
  private static TNode getTNodeRoot() {
    if (ROOT_TNODE == null) {
      // A fresh builder instance is used only to name the schema; resolving it runs buildSchema.
      Schema schema= SchemaName.forJavaBuilder( new SchemaBuilder_JavaTypeSamples(), ModuleName.ROOT_NAME).resolveOutsideRepository();
      ROOT_TNODE= schema.getRootTNode();
    }
    return ROOT_TNODE;
  }

    
  public static TNode getSampleTypeStringTNode() {
    // Looks up the string child through STRING_PATH on the cached root node.
    return getTNodeRoot().getTNode( STRING_PATH);
  }
  

  
  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler)
  { TypeFacade facade= aSchema.createTypeFacadeOnGlobalElementDeclaration( THIS_KEY);
    facade.setValueAccessSpecString( "CC:CC:RW");
    facade.createSubType( STRING_KEY, new TypeString());
    facade.createSubType( XML_NAME_KEY, new TypeXMLName());
  }
  
}
