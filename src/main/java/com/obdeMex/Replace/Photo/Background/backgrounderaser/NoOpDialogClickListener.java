/*
 * Dialog button listener with an empty click handler; the editor's re-erase confirmation "No"
 * button uses it.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// empty
	}
}
