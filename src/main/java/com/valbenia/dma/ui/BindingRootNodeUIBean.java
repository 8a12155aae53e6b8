package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.widget.UIComboBox;

/**
 * {@link UIBeanEditor UI Bean Editor} to choose the binding root node, shown as a combo box.
 * 
 */
@EBXReflection
public final class BindingRootNodeUIBean extends SizableEditor 
{

	@Override
	public void addForEdit(final UIResponseContext aResponse)
	{
        // The width comes from SizableEditor; when it is null the combo box is added with no width
        // set.
        final Size width = this.getWidth();

		if (width == null)
		{
			aResponse.addComboBox(Path.SELF);
			return;
		}

		final UIComboBox widget = aResponse.newComboBox(Path.SELF);
		widget.setWidth(width);
		aResponse.addWidget(widget);
	}
}
