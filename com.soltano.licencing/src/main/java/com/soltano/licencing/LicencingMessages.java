/*
 * Holds the localized UI and error strings for the licensing bundle. The static initializer has
 * NLS fill each public static String field from the messages properties bundle, matching each
 * field name to a key. A field must therefore keep exactly the name of its key, and adding a
 * message means adding both a field here and a key in the properties.
 */
package com.soltano.licencing;

import org.eclipse.osgi.util.NLS;

public class LicencingMessages extends NLS {
	/**
	 * Resolved as a properties resource base name; the marker keeps this literal from being
	 * flagged for translation.
	 */
	private static final String BUNDLE_NAME = "com.soltano.licencing.messages";//$NON-NLS-1$
	

	static {
		NLS.initializeMessages(BUNDLE_NAME, LicencingMessages.class);
	}
	
	/**
	 * Private so the class serves only as a holder of static fields.
	 */
	private LicencingMessages() {
	}
	
	/**
	 * Used by License.validate as the messages for the exceptions on an expired license or a wrong
	 * system identifier.
	 */
	public static String License_ErrorExpired;
	public static String License_ErrorWrongSystem;
	
	public static String InstallLicenseWizard_SuccessMessage;
	public static String InstallLicenseWizard_SuccessTitle;
	
	public static String LicenseChoiceComposite_ChoiceInstallLicense;
	public static String LicenseChoiceComposite_ChoiceRequestLicense;
	
	public static String LicenseChoicePage_Description;
	public static String LicenseChoicePage_Title;
	
	public static String LicenseLocationComposite_LicenseInformation;
	public static String LicenseLocationComposite_SystemIdentifier;
	public static String LicenseLocationComposite_StartDate;
	public static String LicenseLocationComposite_EndDate;
	public static String LicenseLocationComposite_AllFiles;
	public static String LicenseLocationComposite_Browse;
	public static String LicenseLocationComposite_LicenseFiles;
	public static String LicenseLocationComposite_LicenseLocation;
	public static String LicenseLocationComposite_LicenseWillNotBeMoved;
	public static String LicenseLocationComposite_SelectLicenseToLoad;
	
	public static String LicenseLocationPage_Description;
	public static String LicenseLocationPage_ErrorInvalidFile;
	public static String LicenseLocationPage_Title;
	
	public static String InstallLicenseWizard_WindowTitle;
	
	public static String RequestLicensePage_Description;
	public static String RequestLicensePage_EmailContent;
	public static String RequestLicensePage_Title;
}
