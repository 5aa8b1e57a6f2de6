/*
 * Any tap on a view with this listener takes the editor's current sticker out of edit mode.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.view.View;

public final class ClearSelectionClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(final View view)
		{
			if(Activity_Editor.currentSticker!=null)
			Activity_Editor.currentSticker.setInEdit(false);
		}
	}
