package com.melmelix.lockscreengalaxy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded image view of com.makeramen:roundedimageview under this package's name, as the
 * layouts and the code name it.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

	/**
	 * Only the inflation constructor exists, so it can't be built from a context alone.
	 */
	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
