package com.soltano.licencing.util;

import com.galverio.winfolders.WinFoldersJava;

import org.eclipse.core.runtime.Platform;

public class FolderUtil {

	/**
	 * Set only after a successful load, so a failed loadLibrary is tried again on the next call.
	 */
	private static boolean isLibraryLoaded = false;

	/**
	 * @return the folder which contains the user's documents. On Windows, will do 
	 * a JNI call and return the SHGetSpecialFolderPath() location.
	 * Defaults to the "user.home" on other platforms.
	 */
	public static String getMyDocuments() {
		// The native library is needed only on Windows; other platforms fall back to the user.home
		// property.
		if (Platform.OS_WIN32.equals(Platform.getOS())) {
			if (!isLibraryLoaded) {
				System.loadLibrary("WinFoldersJava");
				isLibraryLoaded = true;
			}

			return WinFoldersJava.getSpecialFolderPath(WinFoldersJava.CSIDL_PERSONAL);
		} else {
			return System.getProperty("user.home");
		}
	}
}
