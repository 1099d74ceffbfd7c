package com.soltano.licencing;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This is the activator class that is controlling the plug-in life cycle.
 *
 */
public class LicenseActivator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.soltano.licencing";
	

	private static LicenseActivator plugin;
	
	public LicenseActivator() {
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		LicenseImages.initializeImageRegistry();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static LicenseActivator getDefault() {
		return plugin;
	}

}
