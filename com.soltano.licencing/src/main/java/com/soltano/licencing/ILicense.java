package com.soltano.licencing;

import com.soltano.licencing.exception.InvalidLicenseException;

/**
 * This interface represents licenses that can be looked up using {@link ILicenseProvider} extensions.
 *
 */
public interface ILicense {
	/**
	 * Ensures that the license is valid. 
	 * 
	 * @param validTypes One or more of the license types which are valid for this license. In case
	 * this license is not one of them, the InvalidLicenseTypeException will be thrown.
	 * @throws InvalidLicenseException In case the license is invalid for any reason. 
	 * These reasons include
	 * <ul>
	 * <li>system identifier does not match
	 * <li>license has expired
	 * <li>license type is unknown or different from the types specified
	 * </ul>
	 */
	public void validate(String ...validTypes) throws InvalidLicenseException;
}
