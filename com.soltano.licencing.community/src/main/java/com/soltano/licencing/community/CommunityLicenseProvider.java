/*
 * Implements the license provider contract, but getLicense always returns null instead of a
 * license.
 */
package com.soltano.licencing.community;

import com.soltano.licencing.ILicense;
import com.soltano.licencing.ILicenseProvider;

public class CommunityLicenseProvider implements ILicenseProvider {

	public ILicense getLicense() {
		return null;
	}
	
}
