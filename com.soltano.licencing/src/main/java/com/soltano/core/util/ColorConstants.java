package com.soltano.core.util;

import org.eclipse.swt.graphics.Color;

/**
 * Shared SWT colours.
 */
public interface ColorConstants {

	public static final Color white = new Color(255, 255, 255);

	/**
	 * The background of a field whose value is in error.
	 */
	public static final Color errorRed = new Color(255, 200, 200);
}
