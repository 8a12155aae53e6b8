/*
 * Builds lazily formatted message references for the built-in services documentation. Each static
 * getter pairs one key constant with BASE_NAME and this class's class loader in a new
 * UserMessageRefXML at INFO severity. The text itself is produced later, when a caller formats the
 * reference for a locale, as DocCommonBlocksUtils does with formatMessage. get_Introduction and
 * get_Introduction_Item_WebComponent forward one argument; every other getter passes an empty
 * argument array.
 */
package com.valbenia.doc.structure;

import com.daldador.base.text.UserMessageRef;

public final class DocBuiltinServicesMessages
{
  /**
   * Bundle base name passed with every key below. It is the same string as this class's fully
   * qualified name, and the bundle is looked up through this class's own class loader.
   */
  public static final String BASE_NAME 
    = "com.valbenia.doc.structure.DocBuiltinServicesMessages";

  /**
   * Message keys within the bundle. Each of the sixteen constants is used by exactly one getter,
   * whose name repeats the constant's name without the leading P.
   */
  public static final String PService_Name_Parameter       
    = "service.name.parameter";
  public static final String PService_Default              
    = "service.default";
  public static final String PIntroduction                 
    = "introduction";
  public static final String PIntroduction_Item_WebComponent    
    = "introduction.item.webComponent";
  public static final String PIntroduction_Item_Perspective
    = "introduction.item.perspective";
  public static final String PService_Parameter_Description
    = "service.parameter.description";
  public static final String PService_Parameter_Input      
    = "service.parameter.input";
  public static final String PService_Parameter_Label
    = "service.parameter.label";
  public static final String PService_Parameter_Name       
    = "service.parameter.name";
  public static final String PService_Parameter_Output     
    = "service.parameter.output";
  public static final String PIntroduction_End             
    = "introduction.end";
  public static final String PIntroduction_Item_Workflow   
    = "introduction.item.workflow";
  public static final String PTitle                        
    = "title";
  public static final String PIntroduction_Item_ServiceExtension    
    = "introduction.item.serviceExtension";
  public static final String PService_WorkflowOnly         
    = "service.workflowOnly";
  public static final String PService_PerspectiveOnly      
    = "service.perspectiveOnly";

  /**
   * The single argument becomes a one-element array and is the message's only formatting argument.
   * A null argument still yields a one-element array holding null, not an empty array.
   */
  public static UserMessageRef get_Introduction(Object arg0)
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PIntroduction,BASE_NAME,new Object[] { arg0 },DocBuiltinServicesMessages.class.getClassLoader());
  }
  /**
   * An empty Object array is passed here, so this message gets no formatting arguments; the
   * getters that follow use the same shape, apart from get_Introduction_Item_WebComponent.
   */
  public static UserMessageRef get_Introduction_End()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PIntroduction_End,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Introduction_Item_Perspective()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PIntroduction_Item_Perspective,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Introduction_Item_ServiceExtension()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PIntroduction_Item_ServiceExtension,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  /**
   * Like get_Introduction, this wraps its one argument as the only formatting argument of the
   * message.
   */
  public static UserMessageRef get_Introduction_Item_WebComponent(Object arg0)
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PIntroduction_Item_WebComponent,BASE_NAME,new Object[] { arg0 },DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Introduction_Item_Workflow()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PIntroduction_Item_Workflow,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_Default()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_Default,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_Name_Parameter()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_Name_Parameter,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_Parameter_Description()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_Parameter_Description,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_Parameter_Input()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_Parameter_Input,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_Parameter_Label()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_Parameter_Label,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_Parameter_Name()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_Parameter_Name,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_Parameter_Output()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_Parameter_Output,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_WorkflowOnly()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_WorkflowOnly,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  public static UserMessageRef get_Service_PerspectiveOnly()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PService_PerspectiveOnly,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
  /**
   * Every getter builds a fresh reference on each call and nothing is cached, so results can be
   * held or discarded freely by callers.
   */
  public static UserMessageRef get_Title()
  {
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PTitle,BASE_NAME,new Object[] {},DocBuiltinServicesMessages.class.getClassLoader());
  }
}
