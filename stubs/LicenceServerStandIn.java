/*
 * Stand-in for the licence server that CommunityLicenseRunnable asks for a Community licence.
 * The real server cannot be had here, so this one logs every request and always refuses it
 * (HTTP 403 with a short reason): it never hands out a licence.
 *
 * The program reaches it as its HTTP proxy (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT),
 * so the code keeps the server's own address. Run: java stubs/LicenceServerStandIn.java [PORT]
 * (0 or nothing picks a free port; the first line printed names it).
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServerStandIn {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> 403");
			byte[] reason = "Licence request refused: this licence server is a stand-in and issues no licences."
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(403, reason.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reason);
			}
		});
		server.start();
		System.out.println("Licence server stand-in listening on port " + server.getAddress().getPort());
	}
}
