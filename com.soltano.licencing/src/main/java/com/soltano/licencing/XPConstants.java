package com.soltano.licencing;

/**
 * A simple helper class that contains all of the extension namespace constants
 * used by the Licensing plug-in.
 *
 */
public interface XPConstants {

	/**
	 * The identifier of the extension point for {@link ILicenseProvider} extensions.
	 */
	public static final String XP_LICENSE_PROVIDERS = "com.soltano.licencing.LicenseProviders";
	
    /**
     * The attribute name for license provider implementation class providers.
     */
    public static final String ATT_LICENSE_PROVIDER = "provider";
    
    /**
     * The attribute name for license wizard provider implementation class providers.
     */
    public static final String ATT_WIZARD_PROVIDER = "wizard";

}
