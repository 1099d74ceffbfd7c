/*
 * Runs the Install License action on a real Display and drives its dialogs: the choice page's
 * options, the request page's email text, and the locate page's validation. action.run blocks in
 * the dialog's event loop, so each test queues its steps first, and the steps must close the
 * dialog.
 */
package com.soltano.licencing.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.licencing.LicencingMessages;
import com.soltano.licencing.Licensor;
import com.soltano.licencing.actions.InstallLicenseAction;
import com.soltano.licencing.test.Equinox;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InstallLicenseWizardTest {

	/**
	 * The choice selected when the wizard opens; Next from it reaches the request page.
	 */
	private static final String REQUEST_CHOICE = "Request a License from Soltano";
	private static Display display;

	@BeforeAll
	static void startEquinox() throws Exception {
		display = Equinox.start();
	}

	@AfterEach
	void closeShells() {
		Equinox.closeShells();
	}

	/**
	 * Runs the Install License action as the workbench menu does; the steps run inside its
	 * wizard dialog, which must be closed by them for this to return.
	 */
	private void runInstallLicenseAction(Runnable steps) {
		Shell shell = new Shell(display);
		InstallLicenseAction action = new InstallLicenseAction();
		// The proxy window answers every method with the shell, which gives the action its parent
		// shell.
		action.init((IWorkbenchWindow) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IWorkbenchWindow.class }, (proxy, method, args) -> shell));
		display.asyncExec(steps);
		action.run(null);
	}

	@Test
	void choicePageOffersEveryContributedWizardAndTheRequest() {
		Set<String> choices = new TreeSet<String>();
		runInstallLicenseAction(() -> {
			Button request = Equinox.find(Button.class, REQUEST_CHOICE);
			assertTrue(request.getSelection());
			// Takes every sibling of the request button to be a choice button.
			for (Control control : request.getParent().getChildren()) {
				choices.add(((Button) control).getText());
			}
			request.getShell().close();
		});
		assertEquals(Set.of("I have a license and would like to specify the location",
				"I would like to request a free Community License", REQUEST_CHOICE), choices);
	}

	@Test
	void requestPathShowsTheSystemIdentifierAndKeepsEdits() {
		runInstallLicenseAction(() -> {
			Equinox.click(IDialogConstants.NEXT_LABEL);
			RequestLicenseComposite composite = Equinox.find(RequestLicenseComposite.class, null);
			assertTrue(composite.getEmailContent().contains("System Identifier: " + Licensor.getSystemIdentifier()));
			composite.setEmailContent("edited");
			// Back and then Next return to the same composite, which keeps the edit.
			Equinox.click(IDialogConstants.BACK_LABEL);
			Equinox.click(IDialogConstants.NEXT_LABEL);
			assertEquals("edited", composite.getEmailContent());
			Equinox.click(IDialogConstants.FINISH_LABEL);
		});
	}

	@Test
	void locatePathOpensTheLocationPageWhichRejectsInvalidFiles() {
		// Records that the nested checks ran; without the final assert, a runnable that never ran
		// would pass.
		boolean[] shown = { false };
		runInstallLicenseAction(() -> {
			// Selects the locate choice by its description; the Finish click below then opens the
			// locate wizard, whose loop blocks this runnable.
			Equinox.click(new LocateLicenseWizardProvider().getDescription());
			// Queued now so that it runs inside that second dialog's loop.
			display.asyncExec(() -> {
				LicenseLocationComposite composite = Equinox.find(LicenseLocationComposite.class, null);
				// JFace windows store themselves in their shell's data, which yields the locate
				// wizard's dialog.
				IWizardPage page = ((WizardDialog) composite.getShell().getData()).getCurrentPage();
				assertEquals(LicencingMessages.LicenseLocationPage_Title, page.getTitle());
				assertNull(page.getErrorMessage());
				assertFalse(Equinox.find(Button.class, IDialogConstants.FINISH_LABEL).isEnabled());
				// A path to no file sets the invalid-file error, keeps Finish disabled and leaves
				// the identifier empty.
				composite.setLicenceFile("/nonexistent/liquidapps.lic");
				assertEquals(LicencingMessages.LicenseLocationPage_ErrorInvalidFile, page.getErrorMessage());
				assertFalse(Equinox.find(Button.class, IDialogConstants.FINISH_LABEL).isEnabled());
				assertEquals("", composite.getTextSystemIdentifier());
				composite.setLicenceFile("");
				assertNull(page.getErrorMessage());
				shown[0] = true;
				// Closing the locate wizard ends its loop, so the outer Finish click returns.
				composite.getShell().close();
			});
			Equinox.click(IDialogConstants.FINISH_LABEL);
		});
		assertTrue(shown[0]);
	}
}
