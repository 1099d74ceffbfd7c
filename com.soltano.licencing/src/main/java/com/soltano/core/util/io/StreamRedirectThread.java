package com.soltano.core.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies everything read from an input stream into an output stream until the input ends, so a
 * process's output can be drained while the process runs.
 */
public class StreamRedirectThread extends Thread {

	private InputStream in;
	private OutputStream out;

	public StreamRedirectThread(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	public void run() {
		byte[] buffer = new byte[1024];
		int read = 0;
		try {
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
