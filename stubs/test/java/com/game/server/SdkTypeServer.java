package com.game.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server, a plain one on this machine: it reads the form that
 * calbeno.SendToUrl posts (GameID, ChannelID, SimID, PhoneNum) and answers "sdk_type=<type>",
 * with the type it was started with. A form without those fields gets 400.
 */
public class SdkTypeServer {
	private final HttpServer server;
	public volatile Map<String, String> lastForm;

	public SdkTypeServer(int port, final String type) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = new HashMap<>();
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
				}
			}
			lastForm = form;
			boolean ok = form.keySet().containsAll(List.of("GameID", "ChannelID", "SimID", "PhoneNum"));
			byte[] answer = (ok ? "sdk_type=" + type : "missing form fields").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(ok ? 200 : 400, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
