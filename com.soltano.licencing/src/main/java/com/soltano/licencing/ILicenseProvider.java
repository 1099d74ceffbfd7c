package com.soltano.licencing;

/**
 * This interface stands for the extension namespace
 * com.soltano.licencing.LicenseProviders. Any extensions to this namespace 
 * must contain one or more attributes called "provider" which refer to classes
 * of this interface type.
 * 
 * <code> this:<extension point="com.soltano.licencing.LicenseProviders">
 *   <provider class="com.mycompany.MyLicenseProvider"/>
 * </extension></code>
 *   
 *  The {@link #getLicense()} method should return an ILicense implementation
 *  to the caller, which can be either <code>null</code> in case no license
 *  could be found or a valid ILicense instance. 
 */
public interface ILicenseProvider {
	
	/**
	 * Returns the license if one could be found.
	 * 
	 * @return the license or <code>null</code> in case none could be found.
	 */
	public ILicense getLicense();
	
}
