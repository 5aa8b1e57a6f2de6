/*
 * Empty StickerManager.EditListener that Activity_Text's onCreate attaches to its manager.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import sticker.StickerManager;

public final class StickerEditListener implements StickerManager.EditListener
{
}
