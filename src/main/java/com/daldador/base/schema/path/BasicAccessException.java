/*
 * Gathers the access failures of the path layer into one runtime exception type. Its instances
 * come from static factories, each building a message from the key, type, node, value or container
 * involved. Reflective read and write failures keep the original throwable as the cause. Reads
 * that hit IllegalAccessException only copy its text into the message.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.ComplexType;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Step;

import java.lang.reflect.Method;

@EBXInternalAPI
public final class BasicAccessException extends EbxRuntimeException {


  public BasicAccessException(String msg) {
    super(msg);
  }

  /**
   * Private, so instances that carry a cause come only from the factory methods in this class.
   */
  private BasicAccessException(String msg,Throwable aThrowable) {
    super(msg,aThrowable);
  }

  public static BasicAccessException noPropertyOnSimpleType(AspectKey key,SimpleType type) {
    return new BasicAccessException("No child on element  ["+type.toDisplayString()+"] since it is of a simple type; child key requested: ["+key.format()+"].");
  }

  public static BasicAccessException propertyNotDefined(AspectKey key,Object object) {
    return new BasicAccessException("Unknown property ["+key.format()+"] in object ["+object+"].");
  }

  static public BasicAccessException propertyNotDefinedOnType(AspectKey key, ComplexType type) {
    return new BasicAccessException("Child with key ["+key.format()+"] is undefined under element ["+type.toDisplayString()+"].");
  }

  /**
   * Delegates to getMessageForUndefinedStepUnderNode, so the exception text matches the text that
   * method returns on its own.
   */
  public static BasicAccessException propertyNotDefinedOnNode(Step aStep,TNode aNode) {
    return new BasicAccessException(getMessageForUndefinedStepUnderNode(aStep, aNode));
  }

  public static String getMessageForUndefinedStepUnderNode(Step aStep,TNode aNode)
  {
    String msg="Invalid path, no child named '"+aStep.format()+"' is defined under the node '"+aNode.toStringId()+"'";
    // The root check comes first, so a root node gets the root suffix whether or not it is
    // complex. Otherwise complex nodes end with a period and simple ones with a note. Example:
    // step x under a simple node reads "... under the node '<id>' (this is a simple type).".
    if(aNode.getPathInSchema().isRoot()) {
      return msg + " (the root node).";
    }
    if(aNode.isComplex()) {
      return msg+".";
    }
    return msg + " (this is a simple type).";
  }

  static BasicAccessException propertyNotIndexed() {
    return new BasicAccessException("Not indexed property.");
  }

  static BasicAccessException propertyNotReadable() {
    return new BasicAccessException("Read forbidden.");
  }

  public static BasicAccessException propertyNotWritable() {
    return new BasicAccessException("Write forbidden.");
  }

  public static BasicAccessException propertyNotWritable(AspectKey aKey, Object aContainer) {
    return new BasicAccessException("Write forbidden for key "+aKey.format()+".");
  }

  static BasicAccessException readIllegalAccess(Object containerObject,IllegalAccessException ex) {
    // A null container prints as "null" instead of failing on getClass().
    return new BasicAccessException("Error as reading instance of class ["+(containerObject==null?"null":containerObject.getClass().getName())+"]: "+ex.toString());
  }

  static BasicAccessException readInvocationError(Object containerObject,Throwable aThrowable) {
    return new BasicAccessException("Error as reading instance of class ["+(containerObject==null?"null":containerObject.getClass().getName())+"]",aThrowable);
  }

  static BasicAccessException readError(Object containerObject,Method aGetterMethod,Exception anException) {
    return new BasicAccessException(
        "Error as invoking getter "+aGetterMethod+" on instance of class ["+(containerObject==null?"null":containerObject.getClass().getName())+"]",anException);
  }

  static BasicAccessException writeError(Object aValue,Object containerObject,Method aSetterMethod, Throwable aThrowable) {
    // The value is joined through string concatenation, so a null value prints as "null".
    return new BasicAccessException("Error as invoking setter "+aSetterMethod+" on an instance of class ["+(containerObject==null?"null":containerObject.getClass().getName())+"] with value ["+aValue+"].",aThrowable);
  }

  static BasicAccessException writeIllegalArgumentForType(Object aValue,Type aType) {
    // Names the value's runtime class and the expected type's log form, for when the type's
    // compatibility check rejects the value.
    return new BasicAccessException("Illegal argument as writing a value of class ["+(aValue==null?"null":aValue.getClass().getName())+"], it should be an instance of type ["+aType.toStringForLog()+"].");
  }

  static BasicAccessException writeInvocationError(Object aValue,Object containerObject,Throwable aThrowable) {
    return new BasicAccessException("Error as writing on an instance of class ["+(containerObject==null?"null":containerObject.getClass().getName())+"] with value ["+aValue+"].",aThrowable);
  }

}
