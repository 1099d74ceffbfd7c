/*
 * Checks the licensing runtime inside one running Equinox: the banner image, the contributed
 * providers, failure without a readable license, the compound exception's message and the system
 * identifiers. The tests share that framework and its preferences, so a test that changes a
 * preference or a file restores it in a finally block.
 */
package com.soltano.licencing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.licencing.exception.CompoundLicenseException;
import com.soltano.licencing.exception.InvalidLicenseException;
import com.soltano.licencing.exception.LicenseCheckException;
import com.soltano.licencing.test.Equinox;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicensorTest {

	@BeforeAll
	static void startEquinox() throws Exception {
		Equinox.start();
	}

	/**
	 * Writes 64 bytes from the fixed seed 7, so every run gets the same content, which the license
	 * tests expect to be undecryptable.
	 */
	private static File randomBytes(File file) throws Exception {
		byte[] bytes = new byte[64];
		new Random(7).nextBytes(bytes);
		Files.write(file.toPath(), bytes);
		return file;
	}

	@Test
	void activatorRegistersTheWizardBanner() {
		// The banner descriptor, rendered at zoom 100, must be 48 pixels wide.
		assertEquals(48, LicenseActivator.getDefault().getImageRegistry()
				.getDescriptor(LicenseImages.IMG_INSTALL_LICENSE_WIZBAN).getImageData(100).width);
	}

	@Test
	void noLicenseAnywhereIsACheckFailure() throws Exception {
		Set<String> providers = new TreeSet<String>();
		// Instantiates each contributed provider and collects its class name, so an added, lost or
		// unloadable provider fails the test.
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor(XPConstants.XP_LICENSE_PROVIDERS)) {
			providers.add(element.createExecutableExtension(XPConstants.ATT_LICENSE_PROVIDER).getClass().getName());
		}
		assertEquals(Set.of(DefaultLicenseProvider.class.getName(),
				"com.soltano.licencing.community.CommunityLicenseProvider"), providers);
		LicenseCheckException e = assertThrows(LicenseCheckException.class,
				() -> Licensor.validateLicense(LicenseTypes.All));
		assertTrue(e.getMessage().contains("no license could be found"), e.getMessage());
	}

	@Test
	void undecryptableLicenseFileInHomeAndPreferenceIsNotValidated() throws Exception {
		// Puts the same unreadable file both in the home folder and in the license-file
		// preference.
		File file = randomBytes(new File(System.getProperty("user.home"), "liquidapps.lic"));
		Preferences preferences = LicenseActivator.getDefault().getPluginPreferences();
		preferences.setValue(License.PREFERENCE_LICENSE_FILE, file.getAbsolutePath());
		try {
			assertThrows(LicenseCheckException.class, () -> Licensor.validateLicense(LicenseTypes.All));
		} finally {
			// Undoes both changes even when the assertion fails, so later tests find no license.
			preferences.setValue(License.PREFERENCE_LICENSE_FILE, "");
			file.delete();
		}
	}

	@Test
	void missingOrUndecryptableFileCannotBeRead(@TempDir Path dir) throws Exception {
		assertThrows(LicenseCheckException.class, () -> new License(dir.resolve("none.lic").toFile()));
		File random = randomBytes(dir.resolve("random.lic").toFile());
		assertThrows(LicenseCheckException.class, () -> new License(random));
	}

	@Test
	void compoundMessageNamesEveryProblem() {
		// No problems give an empty message, one gives its own message, and two or more give the
		// prefixed bracketed list.
		CompoundLicenseException compound = new CompoundLicenseException();
		assertEquals("", compound.getMessage());
		compound.addException(new InvalidLicenseException("a"));
		assertEquals("a", compound.getMessage());
		compound.addException(new InvalidLicenseException("b"));
		assertEquals("Multiple License Problems : [a] [b]", compound.getMessage());
	}

	@Test
	void systemIdentifiersAreThisMachinesMacAddresses() throws Exception {
		Set<String> macs = new TreeSet<String>();
		// Reads each interface address under /sys/class/net, so this test needs Linux;
		// 00:1a:2b:3c:4d:5e becomes 00-1a-2b-3c-4d-5e.
		for (File address : new File("/sys/class/net").listFiles()) {
			macs.add(Files.readString(address.toPath().resolve("address")).trim().replace(':', '-'));
		}
		assertFalse(Licensor.getSystemIdentifiers().isEmpty());
		assertTrue(macs.containsAll(Licensor.getSystemIdentifiers()), macs + " " + Licensor.getSystemIdentifiers());
		String first = Licensor.getSystemIdentifier();
		assertEquals(Licensor.getSystemIdentifiers().get(0), first);
		assertTrue(Licensor.isValidSystemIdentifier(first));
		// The dashed form is accepted, but the same address written with colons is not.
		assertFalse(Licensor.isValidSystemIdentifier(first.replace('-', ':')));
	}
}
