package com.soltano.licencing;

import com.soltano.licencing.exception.LicenseCheckException;
import com.soltano.licencing.util.FolderUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;

/**
 * The default license provider class contained in the licensing bundle. This class loads any
 * license contained in the installation directory or user documents and returns it through the 
 * <code>getLicense</code> method.
 *
 */
public class DefaultLicenseProvider implements ILicenseProvider {

	private Preferences preferences;
	
	/**
	 * Creates a list of files which might contain a valid license and returns a license
	 * if we come across a valid one or <code>null</code> in case no licence could be found.
	 * 
	 * @see com.soltano.licencing.ILicenseProvider#getLicense()
	 */
	public License getLicense() {
		preferences = LicenseActivator.getDefault().getPluginPreferences();
		List<File> licensePossibilities = new LinkedList<File>();
		String licensePath = preferences.getString(License.PREFERENCE_LICENSE_FILE);
		licensePossibilities.add(new File(licensePath));
		String pluginPath = Platform.getInstallLocation().getURL().getPath();
		String myDocumentsPath = FolderUtil.getMyDocuments();
		for (String fileName: License.LICENSE_FILES) {
			licensePossibilities.add(new File(pluginPath, fileName));
			licensePossibilities.add(new File(myDocumentsPath, fileName));
		}
		
		License license = null;
		for (File possibleLocation: licensePossibilities) {
			try {
				license = new License(possibleLocation);
				preferences.setValue(License.PREFERENCE_LICENSE_FILE, possibleLocation.getAbsolutePath());
				return license;
			} catch (LicenseCheckException e) {
			}
		}
		return null;
	}
}
