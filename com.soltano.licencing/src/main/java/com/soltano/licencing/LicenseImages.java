package com.soltano.licencing;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Simple plug-in image handling.
 *
 */
public class LicenseImages {


	/**
	 * The image path relative to the plug-in installation directory.
	 */
	private static final String IMAGE_PATH = "icons/";
	
	/**
	 * Constant for a large logo displayed in the wizard banner.
	 */
	public static final String IMG_INSTALL_LICENSE_WIZBAN = "IMG_INSTALL_LICENSE_WIZBAN";

	
	private static final void declareImages() {
		declareImage(IMG_INSTALL_LICENSE_WIZBAN, "licensekey48.png");
	}

	/**
	 * Declares and registers one image to the image registry. 
	 * @param key the registry key of the image
	 * @param fileName the image file name inside the image path
	 */
	private static final void declareImage(String key, String fileName) {
		ImageDescriptor desc = ImageDescriptor.createFromURL(
				FileLocator.find(Platform.getBundle(LicenseActivator.PLUGIN_ID), 
						new Path(IMAGE_PATH + fileName), 
						null));
		LicenseActivator.getDefault().getImageRegistry().put(key, desc);
	}

	/**
	 * Initializes and declares all images used by the Licensing plug-in.
	 */
	public static final void initializeImageRegistry() {
		declareImages();
	}
	
}
