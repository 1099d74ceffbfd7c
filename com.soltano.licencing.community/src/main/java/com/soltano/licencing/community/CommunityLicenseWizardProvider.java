/*
 * Presents the community license option with a short description and creates a new request wizard
 * for it.
 */
package com.soltano.licencing.community;

import com.soltano.licencing.ILicenseWizardProvider;

import org.eclipse.jface.wizard.IWizard;

public class CommunityLicenseWizardProvider implements ILicenseWizardProvider {

	public String getDescription() {
		return "I would like to request a free Community License";
	}

	public IWizard getWizard() {
		return new CommunityLicenseWizard();
	}

}
