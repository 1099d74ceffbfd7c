/*
 * Exposes a native lookup that maps a numeric folder id to a folder path string, plus a main that
 * loads the native library and prints the path for each id declared here. The native method works
 * only once that library is loaded, so main loads it before its first lookup.
 */
package com.galverio.winfolders;

import java.io.File;

public class WinFoldersJava {

	public static final int CSIDL_PERSONAL = 0x05; // My Documents
	public static final int CSIDL_LOCAL_APPDATA = 0x1C; // Local AppData
	public static final int CSIDL_MYPICTURES = 0x27; // "My Pictures" folder
	public static final int CSIDL_COMMON_APPDATA = 0x23; // All Users\Application Data
	public static final int CSIDL_COMMON_DOCUMENTS = 0x2E;
	
    /**
     * Implemented in native code; calling it before the library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native String getSpecialFolderPath(int csidl_id);
    
    public static void main(String[] args) {
            // new File("") resolves to the current working directory, and a backslash separator is
            // joined on, so the library must sit beside the process's start directory.
            System.load(new File("").getAbsolutePath() + "\\" + "WinFoldersJava.dll");
            System.out.println("CSIDL_PERSONAL\t\t" + WinFoldersJava.getSpecialFolderPath(CSIDL_PERSONAL)); // My Documents
            System.out.println("CSIDL_LOCAL_APPDATA\t" + WinFoldersJava.getSpecialFolderPath(CSIDL_LOCAL_APPDATA)); // Local AppData
            System.out.println("CSIDL_MYPICTURES\t" + WinFoldersJava.getSpecialFolderPath(CSIDL_MYPICTURES)); // "My Pictures" folder 
            System.out.println("CSIDL_COMMON_APPDATA\t" + WinFoldersJava.getSpecialFolderPath(CSIDL_COMMON_APPDATA)); // All Users\Application Data
            System.out.println("CSIDL_COMMON_DOCUMENTS\t" + WinFoldersJava.getSpecialFolderPath(CSIDL_COMMON_DOCUMENTS)); // All Users\Documents
    }
}
