package com.soltano.licencing;

import org.eclipse.jface.wizard.IWizard;

public interface ILicenseWizardProvider {

	/**
	 * Returns a description of the actual wizard that is provided.
	 * 
	 * @return the description of this wizard
	 */
	public String getDescription();
	
	/**
	 * Returns the actual wizard to load when a user wants to load an additional 
	 * license file. 
	 * 
	 * @return the wizard provided by this provider
	 */
	public IWizard getWizard();
	
}
