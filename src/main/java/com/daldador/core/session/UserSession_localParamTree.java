/*
 * Declares a schema type with a single string element, typeString. The type is persistent and the
 * element is not. Unlike the other session types here, the class does not extend
 * StaticallyTypedObject.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class UserSession_localParamTree {
  
  // -------------- OBJECT DEFINITION --------------------------
  
  public static final AspectKey _typeString = AspectKey.forName("typeString"); //$NON-NLS-1$
  
  public String getTypeString() {
    return "";
  }
  
  /**
   * Get the object definition. It is strictly the same definition as the definition in the data
   * model (XSD).
   * <p>
   * 
   * @param aSchema the schema into which this type is defined
   */
  public static void osdDefineType( //
      Schema aSchema) {
    TypeFacade facade = aSchema.createTypeFacade(UserSession_localParamTree.class);
    
    facade.setIsPersistent(true);
    facade.setIsCustomizable(false);
    
    facade.createSubType(_typeString, new TypeString());
    facade.setValueAccessSpecString("--:--:R-"); //$NON-NLS-1$
    // This setting follows the createSubType call above and goes with the typeString element, not
    // with the whole type.
    facade.setIsPersistent(false);
    
  }
  
  /**
   * Since the class extends only Object, the suffix is the default form of class name and hash
   * code.
   */
  @Override
  public String toString() {
    return "UserSession_localParamTree " + super.toString();
  }
  
}
