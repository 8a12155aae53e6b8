package com.daldador.base.text;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.service.ValidationReportItem;

import java.util.Locale;

/**
 * Methods for formatting user-interface rendering
 * 
 */
@EBXInternalAPI
public interface DisplayPolicy
{

  /**
   * Returns the instance identifier formatted in the same way that it is displayed in the
   * EBX&reg; user interface.
   * 
   * @param path The path of the instance or occurrence
   * @param context the context for the validation, can be null.
   * @return the instance identifier formatted in the same way that it is displayed in the
   *         EBX&reg; user interface
   */
  public String displayInstance(Path path, ValidationContext context);

  /**
   * Format a record for display
   *
   * @param occurrenceAdaptation the object containing the adaptation of the record
   * associated to the occurrence of the table.
   * @param layoutTableRef a layout of the table. Should be null if it's not important
   * @param aNode the node in the adaptation and occurrenceAdaptation
   * @return a String that represents the record
   */
  public String displayOccurrenceTableRef(Adaptation occurrenceAdaptation, TableRefDisplay layoutTableRef, TNode aNode);
  
  /**
   * Formats an enumeration value for display.
   * 
   * @param constraintEnumeration
   *          The enumeration in which the value should be found
   * @param context
   *          The context of the node on which the value will be set
   * @param value
   *          The value to be labelized
   */
  public <T> String displayOccurrence(ConstraintEnumeration<T> constraintEnumeration, ValueContext context,
                                                     T value);

  /**
   * The formatting of the the value, according to the type of the node.
   * 
   * @param node
   *          defines the node where the value is defined.
   * @param value
   *          The object to be formatted
   * @param withCompletion
   *          whether the completion is to be applied
   * @param ctx
   *          is the context of the value
   */
  public String displayOccurrence(SchemaNode node, Object value, boolean withCompletion, ValueContext ctx);

  /**
   * Makes the display of a value, according to a schema node. Prefer the use
   * of a {@link ValueContext}
   * calls in case of LOV facets used.
   * 
   * @param node
   *          defines the node where the value is defined.
   * @param value
   *          the represented value
   * @param completion
   *          whether the completion is to be applied
   * @param context
   *          the context of the value
   */
  public String displayOccurrenceWithCurrentPathBeingSetOnContext(SchemaNode node, Object value, boolean completion, ValueContext context);

  
  /**
   * Compute the message to display for a given key and parameters according to a given
   * escaping, using the locale of the running session.<br>
   * Note: locale set for module has no effect on this function.
   * 
   * @param key
   *          the internal message key to retrieve.
   * @param params
   *          the parameter values used to format the message.
   * @param escaping
   *          Indicate how parameters and message must be escaped
   * 
   * @return The formatted message.
   */
  public String formatMessage(String key, Object[] params, ValueToHTMLEscaping escaping);
  
  /**
   * Format a UserMessage Object. The UserMessage can be defined for locales which may have nothing
   * to do with the current locale : the formatting of the message must be done using one of the
   * locale defined in the UserMessage.
   * 
   * @param message
   *          the message to format
   * @return the formatted UserMessage.
   */
  public String formatUserMessage(UserMessage message);

  /**
   * Format a UserMessage Object according to a given escaping policy: parameters and messages must
   * be appropriately escaped;
   * 
   * @param message
   *          the message to format
   * @param escaping
   *          Indicate how parameters and message must be escaped
   * @return the formatted UserMessage.
   */
  public String formatUserMessage(UserMessage message, ValueToHTMLEscaping escaping);
  
  /**
   * Format a Validationitem
   * @param vi a ValidationReportItem
   * @return The formatted validation item
   * @see com.valbenia.service.ValidationReportItem
   */
  public String formatValidationItem(ValidationReportItem vi);
  
  /**
   * Format the severity of a UserMessage.
   * 
   * @param message
   *          the message to get the severity of
   * @return the formatted UserMessage severity.
   */
  public String formatUserMessageSeverity(UserMessage message);

  /**
   * Get the description of an adaptation.
   * 
   * @param anAdaptation
   *          the adaptation to compute the description of.
   * @return the description of the adaptation or <code>null</code> if no description is defined for the
   *         adaptation.
   */
  public String getAdaptationDescription(Adaptation anAdaptation);

  /**
   * Get the label of an adaptation.
   * 
   * @param anAdaptation
   *          the adaptation to compute the label of.
   * @return the label of the adaptation or <code>null</code> if no label is defined for the
   *         adaptation.
   */
  public String getAdaptationLabel(Adaptation anAdaptation);

  /**
   * Get the label or the reference of an adaptation. This method is equivalent to getAdaptationLabel(anAdaptation) if the
   * adaptation has a non <code>null</code> label and getAdaptationReference(anAdaptation) otherwise.
   * 
   * @param anAdaptation
   *          the adaptation to compute the label/reference of
   * @return the label or the reference of the adaptation.
   */
  public String getAdaptationLabelOrName(Adaptation anAdaptation);

  /**
   * Get the label and the reference of an adaptation. If no label is found the reference is
   * returned. The output will have the following format.
   * 
   * <pre>
   * 
   *   &lt;label&gt; (&lt;reference&gt;)
   *   
   * </pre>
   * 
   * If no label or reference is found, <code>null</code> is returned.
   * 
   * @param anAdaptation
   *          the adaptation to compute the label and the reference of
   * @return the composition of the label and the reference or <code>null</code> if not found.
   * @see #getAdaptationReference(Adaptation)
   */
  public String getAdaptationLabelAndReference(Adaptation anAdaptation);

  /**
   * Get the label and the reference of an adaptation.
   * 
   * @param anAdaptation
   *          the adaptation to compute the label and the reference of.
   * @return the label and the reference, return null if none can be found
   */
  public String getAdaptationLabelAndReferenceWithTitle(Adaptation anAdaptation);

  /**
   * Get the label and the reference of an adaptation with branch informations (if any).
   * 
   * @param anAdaptation
   *          the adaptation to compute the label, the reference and the branch of.
   * @return the label, the reference and the branch, return null if none can be found
   */
  public String getAdaptationLabelAndReferenceWithBranch(Adaptation anAdaptation);

  /**
   * Get a formatted reference of an adaptation.
   * 
   * @param anAdaptation
   *          the adaptation to compute the reference of.
   * @return the formatted reference of the adaptation.
   */
  public String getAdaptationReference(Adaptation anAdaptation);

  /**
   * Get the label or the name of an adaptation home.
   * 
   * @param aHome
   *          the adaptation home to compute the label/name of
   * @return the label or the name of the adaptation home.
   */
  public String getAdaptationHomeLabelOrName(AdaptationHome aHome);

  /**
  * Get the description of an adaptation home. 
  * 
  * @param aHome
  *          the adaptation home to compute the description of.
  * @return the description of the adaptation home or <code>null</code> if no description is defined for the
  *         adaptation home.
  */
 public String getAdaptationHomeDescription(AdaptationHome aHome);

  /**
   * Get the label for a boolean value
   * 
   * @param value
   *          the value
   * @return the label
   */
  public String getBooleanLabel(boolean value);
  
  /**
   * Returns the description of a <code>SchemaNode</code>.
   * 
   * @param aSchemaNode
   *          the node to compute the description of.
   * @return the description of the node.
   */
  public String getSchemaNodeDescription(SchemaNode aSchemaNode);

  /**
   * Returns the description of a <code>SchemaNode</code>, or the description passed as a parameter
   * if none is defined.
   * 
   * @param node
   *          the node to compute the description of.
   * @param defaultDescription
   *          returned if no definition is found.
   * @return the description of the node or defaultDescription if no description is defined for the node.
   */
  public String getSchemaNodeDescription(SchemaNode node, String defaultDescription);

  /**
   * Get the label of the node or the name of this node.
   * 
   * @param node
   *          the node to compute the label of.
   * @return the label or name of the node.
   */
  public String getSchemaNodeLabelOrName(SchemaNode node);

  /**
   * Get the label of the node or the name of this node. <br>
   * This method is tolerant to errors in a schema definition.
   * 
   * @param aSchema
   *          a compilation in progress; must not be null !
   * @param nodePath
   *          the path of the node to compute the label of. Can't be null.
   * @return the label or name of the node.
   */
  public String getSchemaNodeLabelOrNameTolerant(Schema aSchema, Path nodePath);

  /**
   * Get the label and the parents path of a schema node
   * 
   * @param node
   *          the node to compute the label of.
   * @return the label or name of the node.
   */
  public String getSchemaNodeLabelWithParents(SchemaNode node);
  
  /**
   * Returns the locale to use for an instance of the schema node passed in parameter.
   * @param aNode is the node in the schema
   * @return the node locale
   */
  public Locale getSchemaNodeLocale(SchemaNode aNode);

  /**
   * Format a UserMessage Object in the user's locale.
   * 
   * @param adaptation
   *           will be used for determining the user locale.
   * @param message
   *          the message to format
   * @return the formatted UserMessage with the appropriate locale.
   */
  public String formatUserMessage(Adaptation adaptation, UserMessage message);

}
