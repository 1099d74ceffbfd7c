package com.soltano.licencing.example;

import com.soltano.licencing.LicenseTypes;
import com.soltano.licencing.Licensor;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * The smallest host for the licensing plug-ins: it checks the license the way an application
 * built on them does, then runs a workbench whose menu carries the Install License action.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			Licensor.validateLicense(LicenseTypes.All);
			System.out.println("License validated.");
		} catch (Exception e) {
			// Exception rather than LicenseException: naming the latter here would load the
			// licensing bundle with this class, before the Display exists.
			System.out.println("License not validated: " + e.getMessage());
		}
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return "com.soltano.licencing.example.perspective";
				}
			});
			return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
