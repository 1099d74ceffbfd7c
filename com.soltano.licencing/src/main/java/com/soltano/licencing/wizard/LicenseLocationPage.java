/*
 * Wizard page that wraps LicenseLocationComposite and is complete only while its path names a
 * license that loads and validates. The page registers itself as the composite's Modify listener,
 * so each change of path reruns handleEvent. When shown with an empty path, it fills in the path
 * saved under the preference key LicenseFile, which sets off that same check.
 */
package com.soltano.licencing.wizard;

import com.soltano.licencing.LicencingMessages;
import com.soltano.licencing.License;
import com.soltano.licencing.LicenseActivator;
import com.soltano.licencing.LicenseTypes;
import com.soltano.licencing.exception.InvalidLicenseException;
import com.soltano.licencing.exception.InvalidSystemIdentifierException;
import com.soltano.licencing.exception.LicenseCheckException;

import java.io.File;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class LicenseLocationPage extends WizardPage implements Listener {
	private LicenseLocationComposite composite;
	protected LicenseLocationPage(String pageName) {
		super(pageName);
		setTitle(LicencingMessages.LicenseLocationPage_Title);
		setDescription(LicencingMessages.LicenseLocationPage_Description);
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		composite = new LicenseLocationComposite(parent, SWT.NONE);
		setControl(composite);
		composite.addListener(this);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (composite.getLicenceFile().length()==0) {
			// prepopulate
			Preferences preferenceStore = LicenseActivator.getDefault().getPluginPreferences();
			// For a key that was never set this is an empty string, so the field stays empty.
			String licenceFile = preferenceStore.getString("LicenseFile");
			if (licenceFile!=null) {
				composite.setLicenceFile(licenceFile);
			}
		}
	}

	@Override
	public IWizardPage getNextPage() {
		// No page follows, so this is the last page and Finish depends only on whether it is
		// complete.
		return null;
	}

	public String getLicenseString() {
		return composite.getLicenceFile();
	}

	public void handleEvent(Event event) {
		String licenseString = composite.getLicenceFile();
		// An empty path is not an error: the message is cleared and Finish stays off.
		if (licenseString.length()==0) {
			this.setErrorMessage(null);
			this.setPageComplete(false);
			return;
		} else {
			File licenseFile = new File(licenseString);
			License license=null;
			try {
				license = new License(licenseFile);
				license.validate(LicenseTypes.All);
			} catch (LicenseCheckException e) {
				setErrorMessage(LicencingMessages.LicenseLocationPage_ErrorInvalidFile);
				setPageComplete(false);
				return;
			} catch (InvalidLicenseException e) {
				if (e instanceof InvalidSystemIdentifierException) {
					setErrorMessage(e.getMessage());
					setPageComplete(false);
					return;
				} else {
					setErrorMessage(e.getMessage());
					setPageComplete(false);
					return;
				}
			}
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

}
