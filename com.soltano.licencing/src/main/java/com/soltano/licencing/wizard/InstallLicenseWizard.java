/*
 * Wizard that opens on a page for choosing how to get a license, then either moves on to the
 * request page or hands over to another wizard. Both pages are added under fixed names, and
 * canFinish and performFinish use the choice page's name to look it up again. Once the choice page
 * holds a sub-wizard, Finish is enabled whatever the other pages report.
 */
package com.soltano.licencing.wizard;

import com.soltano.licencing.LicencingMessages;
import com.soltano.licencing.LicenseActivator;
import com.soltano.licencing.LicenseImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class InstallLicenseWizard extends Wizard {

	private static final String LICENSE_CHOICE_PAGE = "LicenseChoicePage";
	public static final String REQUEST_LICENSE_PAGE = "RequestLicensePage";

	
	public InstallLicenseWizard() {
		setWindowTitle(LicencingMessages.InstallLicenseWizard_WindowTitle);
		ImageDescriptor descriptor = LicenseActivator.getDefault().getImageRegistry()
			.getDescriptor(LicenseImages.IMG_INSTALL_LICENSE_WIZBAN);
		setDefaultPageImageDescriptor(descriptor);
	}
	
	@Override
	public void addPages() {
		super.addPages();
		// Initialise our wizard here
		addPage(new LicenseChoicePage(LICENSE_CHOICE_PAGE));

		addPage(new RequestLicensePage(REQUEST_LICENSE_PAGE));
	}

	@Override
	public boolean canFinish() {
		LicenseChoicePage licenseChoicePage = (LicenseChoicePage) getPage(LICENSE_CHOICE_PAGE);
		if (licenseChoicePage.getWizardChoice() != null)
			return true;
		return super.canFinish();
	}
	
	@Override
	public boolean performFinish() {
		LicenseChoicePage licenseChoicePage = (LicenseChoicePage) getPage(LICENSE_CHOICE_PAGE);
		IWizard wizardChoice = licenseChoicePage.getWizardChoice();
		if (wizardChoice != null) {
			// The sub-wizard's dialog blocks while it is open, so this hidden dialog stays
			// underneath and closes only afterwards, when true is returned.
			this.getShell().setVisible(false);
			WizardDialog wizardDialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizardChoice);
			wizardDialog.open();
		}
		return true;
	}
	
	

}
