package com.soltano.licencing;

import com.soltano.core.util.io.StreamRedirectThread;
import com.soltano.licencing.exception.CompoundLicenseException;
import com.soltano.licencing.exception.InvalidLicenseException;
import com.soltano.licencing.exception.LicenseCheckException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * This is the central utility class for LiquidApps licensing information, such
 * as the system identifier and general validation.
 *
 */
public class Licensor {
	
	private static List<ILicenseProvider> licenseProviders = new LinkedList<ILicenseProvider>();
	
	static {
		//load license providers
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		final IExtensionPoint point = registry.getExtensionPoint(XPConstants.XP_LICENSE_PROVIDERS);
		for (IExtension extension : point.getExtensions()) {
			for (IConfigurationElement configElem : extension.getConfigurationElements()) {			
				try {
					Object plugin = configElem.createExecutableExtension(XPConstants.ATT_LICENSE_PROVIDER);
					licenseProviders.add((ILicenseProvider)plugin);
				} catch (CoreException e) {
					e.printStackTrace();
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The current systemIdentifier. Is lazily loaded.
	 */
	private static List<String> systemIdentifiers = null;

    
    /**
     * Validates the given LiquidApps license. This includes getting one from a
     * registered {@link ILicenseProvider} leading to a number of further
     * validation stages up to locating the actual license and validating its
     * contents.
     * 
     * @param types The acceptable license types. If the license content is not
     * any of those types, an InvalidLicenseTypeException will be collected.
     * 
     * @throws LicenseCheckException In case the license could not be validated.
     * This will be the case if no provider could provide a license at all but
     * there were no validation exceptions along the way either.
     * @throws CompoundLicenseException This exception will contain details about
     * every license that was found but couldn't be validated. Each of those
     * exceptions is a Throwable containing the real cause for the failed
     * validation.
     */
    public static void validateLicense(String ...types) throws LicenseCheckException, CompoundLicenseException {
    	 ILicense license = null;
    	 CompoundLicenseException validationExceptions = new CompoundLicenseException();
    	 boolean licenseFound = false;
	     for (ILicenseProvider provider : licenseProviders) {
	        	license = provider.getLicense();
	        	if (license != null) {
	        		try {
	        			licenseFound = true;
						license.validate(types);
						//once validated, we do not need to check the other providers
						return;
					} catch (InvalidLicenseException e) {
						validationExceptions.addException(e);
					}
	        	}
	        }
     	 if (!licenseFound) {
     		 //we found no license even remotely, throw a different exception
     		 throw new LicenseCheckException("License could not be validated because no license could be found.");
     	 } else if (validationExceptions.size() > 0) {
     		 //we did find licenses at some point, but none could be validated,
     		 //throw the collected exception
     		 throw validationExceptions;
     	 }
    }
   
	/**
	 * Returns the first of the system identifiers of this machine.
	 * 
	 * @return the first system identifier or <code>null</code> if there is none
	 */
	public static String getSystemIdentifier() {
		List<String> allPossibleIdentifiers = getSystemIdentifiers();
		if (!allPossibleIdentifiers.isEmpty()) {
			return allPossibleIdentifiers.get(0);
		} else {
			return null;
		}
	}
    
    public static boolean isValidSystemIdentifier(String systemIdentifier) {
    	List<String> allPossibleIdentifiers = getSystemIdentifiers();
    	if (allPossibleIdentifiers.contains(systemIdentifier)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public static List<String> getSystemIdentifiers() {
        if (systemIdentifiers != null) {
        	return systemIdentifiers;
        } else {
        	String osname = Platform.getOS();
        	Process p = null;
        	Pattern pat = null;
        	systemIdentifiers = new ArrayList<String>();
			try {
            	if ("win32".equals(osname)) {
            		p = Runtime.getRuntime().exec("ipconfig /all");
            		pat = Pattern.compile("[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}-[0-9a-fA-F]{2}");
            	} else if ("linux".equals(osname)) {
            		p = Runtime.getRuntime().exec("/sbin/ifconfig");
            		pat = Pattern.compile("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}");
            	}
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        	if (p != null) {
        		try {
        			InputStream pis = p.getInputStream();
        			ByteArrayOutputStream baos = new ByteArrayOutputStream();
        			StreamRedirectThread srt = new StreamRedirectThread(pis, baos);
					srt.start();
        			p.waitFor();
        			srt.join();
        			Matcher m = pat.matcher(baos.toString());
        			while (m.find()) {
        				String identifier = m.group().replace(":", "-");
        				systemIdentifiers.add(identifier);
        			}
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		}
        	}
        	return systemIdentifiers;
        }
	}
}
