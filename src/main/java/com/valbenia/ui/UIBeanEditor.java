package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.Path;

/**
 * This class allows to globally customize the display in EBX of a type of user defined data (or UDD) within the application. This class
 * allows to modify in a custom way:
 * 
 * <ul>
 * <li>how a node is displayed in the consultation mode,</li>
 * <li>how a node is edited in the edition mode,</li>
 * <li>how a node is displayed in a table cell.</li>
 * </ul>
 * 
 * See the "UI Customizations" part of the EBX documentation for more details.
 * 
 *
 * @deprecated use {@link UISetting} instead.
 */
@Deprecated
@EBXPublicAPI
public abstract class UIBeanEditor
{

  public static boolean controlFlag;

  /**
   * Adds this user defined data to the current linked HTML representation as a text node or an HTML fragment.<br>
   * 
   * Runs always on server with the user session.
   * 
   * @param aResponse
   *          a not null response context.
   */
  public abstract void addForDisplay(UIResponseContext aResponse);

  /**
   * Adds this user defined data to the current linked HTML representation as a text node or an HTML fragment within a table cell.<br>
   * 
   * Runs always on server with the user session.
   * <p>
   * Note that if the behavior of this method is too expensive, the given user defined data can be displayed with a link "See Details".
   * 
   * <pre>{@code
   * aResponse.add("[<i>").add(EbxMessages.get__general_SeeDetails()).add("</i>]");
   * }</pre>
   * 
   * @param aResponse
   *          a not null response context.
   */
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    // By default a table cell shows a bracketed "See Details" placeholder in italics, without
    // calling addForDisplay.
    aResponse.add("[<i>").add(EbxMessages.get__general_SeeDetails()).add("</i>]");
  }

  /**
   * Adds this user defined data to the current linked HTML representation as an HTML fragment containing the required input fields to edit
   * the user defined data.<br>
   * 
   * Runs always on server with the user session.
   * 
   * @param aResponse
   *          a not null response context.
   */
  public abstract void addForEdit(UIResponseContext aResponse);

  /**
   * Adds this user defined data to the current linked HTML representation as an HTML fragment containing the required input fields to edit the
   * user defined data within a table cell.<br>
   * 
   * Runs always on server with the user session.
   * <p>
   * Note that the default implementation behavior calls the method {@link #addForDisplayInTable(UIResponseContext)}: This default
   * implementation works with methods {@link #shallValidateInputList(UIRequestContext)} and {@link #validateInputList(UIRequestContext)}
   * respectively unchanged.
   * 
   * @param aResponse
   *          a not null response context.
   */
  public void addForEditInTable(UIResponseContext aResponse)
  {
    // The default edit-in-table output is the read-only placeholder, so it renders no input
    // fields.
    this.addForDisplayInTable(aResponse);
  }

  /**
   * Adds a message to display when the user defined value is null within a table cell.
   * 
   * Runs always on server with the user session.
   * 
   * @param aResponse
   *          a not null response context.
   */
  public void addForNullInTable(UIResponseContext aResponse)
  {
    // DO NOTHING
  }

  /**
   * Adds the content for print.
   * 
   * @param aResponse
   *          a not null response context.
   * @deprecated Printing feature removed.
   */
  @Deprecated
  public void addForPrint(UIResponseContext aResponse)
  {

  }

  /**
   * Adds a message to display when the user defined value is null.
   * 
   * Runs always on server with the user session.
   * 
   * @param aResponse
   *          a not null response context.
   */
  public void addForNull(UIResponseContext aResponse)
  {
    // A null value is rendered as the null message inside a span with the ebx_ValueND class.
    aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
    aResponse.add(CommonMessages.get_Adaptation_Node_ValueNull());
    aResponse.add("</span>");
  }

  /**
   * Customizes the display where this user defined type data is a collection item.
   * 
   * <br>
   * The default implementation calls the {@link #addForDisplay} or {@link #addForEdit} method for a complex node, and otherwise adds the
   * best matching widget.
   * 
   * @param aResponse
   *          a not null response context.
   */
  public void addList(UIResponseContext aResponse)
  {
    // A complex item is rendered by this editor's own methods, according to the rendering mode.
    if (aResponse.getNode().isComplex())
    {
      if (aResponse.getRenderingMode().isEdit())
      {
        this.addForEdit(aResponse);
      }
      else
      {
        this.addForDisplay(aResponse);
      }
    }
    else
    {
      // A simple item gets the best matching widget for the item itself, through Path.SELF.
      aResponse.addWidget(aResponse.newBestMatching(Path.SELF));
    }
  }

  /**
   * Message for null value when setting a value.
   * 
   * @param aResponse
   *          a not null response context.
   * @return Message for a null value.
   */
  public UserMessage getMessageForSettingNull(UIResponseContext aResponse)
  {
    return CommonMessages.get_Adaptation_Node_SetNull();
  }

  /**
   * Message for setting a value.
   * 
   * @param aResponse
   *          a not null response context.
   * @return Message for setting a value.
   */
  public UserMessage getMessageForSettingValue(UIResponseContext aResponse)
  {
    return CommonMessages.get_Adaptation_Node_SetValue();
  }

  /**
   * Indicates whether the method {@link #validateInput(UIRequestContext)} must be invoked from the user defined data.
   * 
   * @param aRequest
   *          a not null request context.
   * @return <code>true</code> to invoke the method {@link #validateInput(UIRequestContext)} - default behavior, otherwise <code>false</code>.
   */
  public boolean shallValidateInput(UIRequestContext aRequest)
  {
    return true;
  }

  /**
   * Indicates whether the method {@link #validateInputList(UIRequestContext)} must be invoked from the user defined data.
   * 
   * @param aRequest
   *          a not null request context.
   * @return <code>true</code> to invoke the method {@link #validateInputList(UIRequestContext)} - default behavior, otherwise
   *         <code>false</code>.
   */
  public boolean shallValidateInputList(UIRequestContext aRequest)
  {
    // Complex items follow shallValidateInput. Simple items are always validated, since addList
    // gives them a widget.
    if (aRequest.getNode().isComplex())
    {
      return this.shallValidateInput(aRequest);
    }
    return true;
  }

  /**
   * From an EBX HTML user interface, gets the HTML input fields where this user defined data is edited and validates these HTML input fields.<br>
   * 
   * <p>
   * Runs always on server with the user session.<br>
   * 
   * <p>
   * This method must be invoked if the method {@link #addForEdit(UIResponseContext)} was called before. Otherwise, the submission of incorrect
   * values may result.
   *
   * @param aRequest
   *          a not null request context.
   * @see UINode#validateInput(UIRequestContext)
   */
  public void validateInput(UIRequestContext aRequest)
  {
    // DO NOTHING
  }

  /**
   * From an EBX HTML user interface, gets the HTML input fields where this user defined data is a collection item and validates these HTML
   * input fields.
   * <p>
   * Runs always on server with the user session.
   * 
   * @param aRequest
   *          a not null request context.
   */
  public void validateInputList(UIRequestContext aRequest)
  {
    // Only complex items reach validateInput, matching addList, which called addForEdit only for
    // complex nodes.
    if (aRequest.getNode().isComplex())
    {
      this.validateInput(aRequest);
    }
  }
}
