/*
 * Dialog button listener whose click does nothing; the editor's back-confirmation "No" button uses
 * it.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.DialogInterface;

public final class NoOpBackDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// empty
	}
	
}
