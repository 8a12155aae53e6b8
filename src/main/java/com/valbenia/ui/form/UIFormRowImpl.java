/*
 * Holds the display settings of one form row bound to an optional schema path: the row ids, icon,
 * label, widths, mandatory indicator, row visibility and inert mode. The setters keep the icon and
 * the icon URL mutually exclusive. Turning off the icon or label display clears the stored value,
 * so the getters then return null instead of an old spec. The icon display flag is a three-state
 * Boolean whose null means no choice has been made yet; isIconDisplayUndefined reports that case
 * separately from isIconDisplayed.
 */
package com.valbenia.ui.form;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormRowIcon;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;

@EBXInternalAPI
public final class UIFormRowImpl implements UIFormRowExtended
{
	private final Path path;
	
	private String						rowId=null;
	private String                      internalRowId=null;
	
	/**
	 * Stays null until setIcon, setIconURL or setIconDisplayed is called; isIconDisplayed reports
	 * false for both null and FALSE.
	 */
	private Boolean						isIconDisplayed=null;
	private UIFormRowIcon               icon=null;
	private String						iconUrl=null;
	
	private boolean                     isLabelDisplayed=true;
	private UIFormLabelSpec             label=null;
	private Size						labelWidth=null;
	private Size						fieldWidth=null;
	
	private boolean isRowDisplayed = true ;
	
	/**
	 * The getter passes null through unchanged, so callers can tell an unset indicator from an
	 * explicit true or false.
	 */
	private Boolean isMandatoryIndicatorDisplayed = null ;
	private boolean inertModeEnabled=false;

	public UIFormRowImpl()
	{
		// A row built without arguments has no path, and getPath then returns null.
		path = null;
	}

	public UIFormRowImpl(Path aPath)
	{
		// Rejects an extension path with at most one step, which is the root of a dynamic schema
		// object: a one-step extension path throws, while a two-step one is accepted.
		if(TypedExtensionsHelper.isExtensionPath(aPath) && aPath.getSize()<=1)
		{
			throw new EbxRuntimeException("Cannot add a form row on the root of an dynamic schema object");
		}
		path = aPath;
	}
	
	protected Path getPath()
	{
		return path;
	}
	
	@Override
	public String getRowId()
	{
		return rowId;
	}
	
	@Override
	public void setRowId(String aRowId)
	{
		rowId = aRowId;
	}
	
	public String getInternalRowId()
	{
		return internalRowId;
	}
	
	public void setInternalRowId(String internalRowId)
	{
		this.internalRowId=internalRowId;
	}
	
	@Override
	public UIFormRowIcon getIcon()
	{
		return icon;
	}
	@Override
	public void setIcon(UIFormRowIcon anIcon)
	{
		// Clearing the URL keeps a single icon source; setIconURL does the same by clearing icon.
		iconUrl = null;
		isIconDisplayed=Boolean.TRUE;
		this.icon = anIcon;
	}
	@Override
	public String getIconURL()
	{
		return iconUrl;
	}
	@Override
	public void setIconURL(String anIconUrl)
	{
		icon = null;
		isIconDisplayed=Boolean.TRUE;
		this.iconUrl = anIconUrl;
	}

	@Override
	public boolean isIconDisplayed()
	{
		// Autoboxing true yields the cached Boolean.TRUE instance, so this identity check also
		// holds for values stored by setIconDisplayed.
		return isIconDisplayed==Boolean.TRUE;
	}
	
	protected boolean isIconDisplayUndefined()
	{
		return isIconDisplayed==null;
	}
	
	@Override
	public void setIconDisplayed(boolean isDisplayed)
	{
		// Hiding the icon drops both sources; showing it again keeps whatever is stored, which may
		// be nothing.
		if(!isDisplayed)
		{
			icon = null;
			iconUrl = null;
		}
		isIconDisplayed=isDisplayed;
	}

	@Override
	public Boolean isMandatoryIndicatorDisplayed() {
		return isMandatoryIndicatorDisplayed  ;
	}

	@Override
	public void setMandatoryIndicatorDisplayed(Boolean isDisplayed) {
		isMandatoryIndicatorDisplayed = isDisplayed  ;
	}

	@Override
	public UIFormLabelSpec getLabel()
	{
		return label;
	}

	@Override
	public void setLabel(UIFormLabelSpec aLabelSpec)
	{
		// Setting a label turns label display back on, even after an earlier
		// setLabelDisplayed(false).
		isLabelDisplayed = true;
		this.label = aLabelSpec;
	}
	
	@Override
	public boolean isLabelDisplayed()
	{
		return isLabelDisplayed;
	}
	
	@Override
	public void setLabelDisplayed(boolean isDisplayed)
	{
		if(!isDisplayed)
		{
			label = null;
		}
		isLabelDisplayed=isDisplayed;
	}
	
	@Override
	public Size getLabelWidth()
	{
		return labelWidth;
	}
	
	@Override
	public void setLabelWidth(Size aSize)
	{
		labelWidth = aSize;
	}
	
	@Override
	public Size getWidgetWidth()
	{
		return fieldWidth;
	}
	
	@Override
	public void setWidgetWidth(Size aSize)
	{
		fieldWidth = aSize;
	}
	
	public void setRowDisplayed( boolean isRowDisplayed)
	{
		this.isRowDisplayed = isRowDisplayed ;
	}
	
	public boolean isRowDisplayed() {
		return isRowDisplayed  ;
	}
	
	@Override
	public void enableInertMode()
	{
		inertModeEnabled = true;
	}
	
	public boolean isInertModeEnabled()
	{
		return inertModeEnabled;
	}
	
}
