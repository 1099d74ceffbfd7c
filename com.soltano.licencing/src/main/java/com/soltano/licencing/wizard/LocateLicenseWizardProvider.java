/*
 * Supplies the choice-page option for an existing license, and builds a new LocateLicenseWizard on
 * every getWizard call.
 */
package com.soltano.licencing.wizard;

import com.soltano.licencing.ILicenseWizardProvider;

import org.eclipse.jface.wizard.IWizard;

public class LocateLicenseWizardProvider implements ILicenseWizardProvider {

	@Override
	public String getDescription() {
		return "I have a license and would like to specify the location";
	}

	@Override
	public IWizard getWizard() {
		return new LocateLicenseWizard();
	}

}
