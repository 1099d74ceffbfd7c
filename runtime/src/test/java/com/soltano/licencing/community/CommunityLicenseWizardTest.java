/*
 * Drives the Community License wizard on a real Display: email and folder validation, declining to
 * overwrite a license file, and a refused request. Each test opens its own non-blocking dialog and
 * closes every shell afterwards.
 */
package com.soltano.licencing.community;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.licencing.test.Equinox;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommunityLicenseWizardTest {

	private static Display display;
	private WizardDialog dialog;
	private IWizardPage page;
	private Text email;
	private Text folder;

	@BeforeAll
	static void startEquinox() throws Exception {
		display = Equinox.start();
	}

	@AfterEach
	void closeShells() {
		Equinox.closeShells();
	}

	/**
	 * Takes the page's second and fourth child controls as the email and folder fields, so it
	 * relies on the page's control order.
	 */
	private void openWizard() {
		dialog = new WizardDialog(new Shell(display), new CommunityLicenseWizardProvider().getWizard());
		dialog.setBlockOnOpen(false);
		dialog.open();
		page = dialog.getCurrentPage();
		Control[] fields = ((Composite) page.getControl()).getChildren();
		email = (Text) fields[1];
		folder = (Text) fields[3];
	}

	@Test
	void pageChecksTheEmailAndTheFolder(@TempDir Path dir) {
		openWizard();
		assertEquals(System.getProperty("user.home"), folder.getText());
		assertFalse(page.isPageComplete());
		// Typing and then clearing leaves the email empty after an edit, which must report the
		// missing address.
		email.setText("user");
		email.setText("");
		assertEquals("Please enter an email address.", page.getErrorMessage());
		email.setText("user@example");
		assertEquals("Please enter a valid email address.", page.getErrorMessage());
		email.setText("user@example.com");
		assertNull(page.getErrorMessage());
		assertTrue(page.isPageComplete());
		folder.setText("");
		assertEquals("Please specify a folder in which to save the license.", page.getErrorMessage());
		folder.setText(dir.resolve("missing").toString());
		assertEquals("Folder must exist.", page.getErrorMessage());
		assertFalse(page.isPageComplete());
	}

	@Test
	void existingLicenseIsKeptWhenOverwritingIsDeclined(@TempDir Path dir) throws Exception {
		File license = Files.writeString(dir.resolve("liquidapps.lic"), "kept").toFile();
		openWizard();
		email.setText("user@example.com");
		folder.setText(dir.toString());
		// Queued before Finish so that it answers No inside the confirmation that Finish opens;
		// the wizard stays open and the file is unchanged.
		display.asyncExec(() -> Equinox.click(IDialogConstants.NO_LABEL));
		Equinox.click(IDialogConstants.FINISH_LABEL);
		assertFalse(dialog.getShell().isDisposed());
		assertEquals("kept", Files.readString(license.toPath()));
	}

	@Test
	void refusedRequestReachesTheCallerAndLeavesNoFile(@TempDir Path dir) throws Exception {
		// Port 0 lets the server pick a free port; its first output line ends with that port,
		// which is taken from after the last space.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"../stubs/LicenceServerStandIn.java", "0").redirectErrorStream(true).start();
		try (BufferedReader log = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
			String started = log.readLine();
			// The proxy properties send the runnable's HTTP request to that local server.
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", started.substring(started.lastIndexOf(' ') + 1));
			File license = dir.resolve("liquidapps.lic").toFile();
			// run(null) passes no progress monitor; the 403 must surface as an
			// InterruptedException naming it, with no file written.
			InterruptedException refusal = assertThrows(InterruptedException.class,
					() -> new CommunityLicenseRunnable("user+1@example.com", license).run(null));
			assertTrue(refusal.getMessage().contains("403"), refusal.getMessage());
			assertFalse(license.exists());
			assertTrue(log.readLine().contains("?email=user%2B1%40example.com"));
		} finally {
			// Runs even on failure, so later HTTP requests in this JVM are not routed to the
			// stopped server.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.destroy();
		}
	}
}
