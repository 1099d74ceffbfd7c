/*
 * Single-page wizard for pointing at an existing license file. Finish is offered only once
 * LicenseLocationPage is complete, that is, once the file has validated. performFinish then stores
 * the path in the plugin preferences under LicenseFile, the key that page reads to fill itself in,
 * and shows a success message.
 */
package com.soltano.licencing.wizard;

import com.soltano.licencing.LicencingMessages;
import com.soltano.licencing.LicenseActivator;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;

public class LocateLicenseWizard extends Wizard {

	public static final String LICENSE_LOCATION_PAGE = "LicenseLocationPage";

	public LocateLicenseWizard() {
		super();
	}

	@Override
	public void addPages() {
		super.addPages();
		addPage(new LicenseLocationPage(LICENSE_LOCATION_PAGE));
	}

	@Override
	public boolean performFinish() {
		LicenseLocationPage licenseLocationPage = (LicenseLocationPage) getPage(LICENSE_LOCATION_PAGE);
		String licenseString = licenseLocationPage.getLicenseString();
		Preferences preferenceStore = LicenseActivator.getDefault().getPluginPreferences();
		preferenceStore.setValue("LicenseFile", licenseString);
		MessageDialog.openInformation(getShell(), LicencingMessages.InstallLicenseWizard_SuccessTitle,
				LicencingMessages.InstallLicenseWizard_SuccessMessage);
		return true;
	}
}
