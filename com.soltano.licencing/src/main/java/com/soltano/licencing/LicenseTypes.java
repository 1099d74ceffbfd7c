/*
 * Single-letter license type codes compared by equality against the type field of a decrypted
 * license; All lets a caller accept any type.
 */
package com.soltano.licencing;

/**
 * These define the LiquidApps license types.
 *
 */
public interface LicenseTypes {
	public static final String Community = "C";
	public static final String Professional = "P";
	public static final String MultipleUser = "M";
	public static final String Enterprise = "E";
	public static final String[] All = {Community, Professional, MultipleUser, Enterprise};
}
