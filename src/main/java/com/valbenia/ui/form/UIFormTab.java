package com.valbenia.ui.form;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIFormLabelSpec;

/**
 * A tab pairs a title with a pane of a caller-chosen type. The pane is never null: both the
 * constructor and setPane reject null.
 */
@EBXInternalAPI
public class UIFormTab<Pane>
{
	private String			id     = null;
	private String			resolvedId  = null;
	private UIFormLabelSpec	title  = null;
	private Pane pane;
	private boolean initiallyHidden = false;

	/**
	 * Constructor.
	 *
	 * <br>You may precise a tab id by the method {@link #setId(String)}.
	 * <br>Else, an generated tab id is used.
	 */
	public UIFormTab(UIFormLabelSpec aTitle,Pane aPane)
	{
		super();
		if(aPane==null)
		{
		  throw new IllegalArgumentException("Undefined pane.");
		}
		this.title = aTitle;
		this.pane = aPane;
	}

	/**
	 * Sets the tab id.<br>
	 */
	public final void setId(String aHtmlUniqueId)
	{
		id = aHtmlUniqueId;
	}

	/**
	 * Returns the tab id ; if no tab id was set <code>null</code> is returned.<br>
	 */
	public final String getId()
	{
	  return id;
	}
	
	/**
	 * Resolved once and cached. A setId after the first call does not change the returned id. A
	 * new page-unique id is requested from the writer's builder only when no id was set.
	 */
	protected final String getResolvedId(UIComponentWriter aWriter)
	{
	  if(resolvedId==null)
	  {
	    if(id==null)
	    {
	      resolvedId = UIComponentWriterBridge.getBuilder(aWriter).getNewPageUniqueId(this);
	    }
	    else
	    {
	      resolvedId = id;
	    }
	  }
	  return resolvedId;
	}

	/**
	 * Returns the specification of the tab title.<br>
	 */
	public final UIFormLabelSpec getTitle()
	{
	  return title;
	}

	/**
	 * Sets the specification of the tab title.<br>
	 */
	public final void setTitle(UIFormLabelSpec aTitle)
	{
	  title = aTitle;
	}

	/**
	 * Sets the tab title.<br>
	 */
	public final void setTitle(String aTitle)
	{
	   setTitle(UserMessage.createInfo(aTitle));
	}

	/**
	 * Sets the tab title.<br>
	 */
	public final void setTitle(UserMessage aTitle)
	{
	   title = aTitle!=null?new UIFormLabelSpec(aTitle):null;
	}
  
	public final void setInitiallyHidden(boolean isHidden)
	{
	  initiallyHidden=isHidden;
	}
	
	public final boolean isInitiallyHidden()
	{
	  return initiallyHidden;
	}

	public final Pane getPane()
	{
	  return pane;
	}
	
	/**
	 * Set the new pane of the tab.
	 *
	 * <br>Warning: apart from being non-null, the pane specified is not checked; you must be sure
	 * that it is a valid pane for the tab widget.
	 */
	public void setPane(Pane aPane)
	{
	  if(aPane==null)
	  {
			throw new IllegalArgumentException("Cannot display a null pane in a tab.");
	  }
	  pane=aPane;
	}
}
