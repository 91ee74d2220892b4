// Stand-in for a Bukkit server's console, not the real thing: it starts the stand-in server in
// the working folder and reads one line at a time from standard input:
//   op <name>                 makes <name> op
//   <name> /<command> [args]  <name> runs a command
//   <name> click <slot>       <name> clicks that slot of its open inventory
//   <name> quit               <name> leaves the server
//   <name> <other text>       <name> chats
// A player joins on first mention. The end of input ends the JVM, with its shutdown hooks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

public class Console {

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."));
		Bukkit.setServer(server);
		server.loadPlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] parts = line.trim().split(" ", 2);
			if (parts.length < 2) {
				continue;
			}
			try {
				if (parts[0].equals("op")) {
					server.player(parts[1]).setOp(true);
				} else if (parts[1].startsWith("/")) {
					server.command(server.player(parts[0]), parts[1]);
				} else if (parts[1].matches("click -?\\d+")) {
					server.click(server.player(parts[0]), Integer.parseInt(parts[1].substring(6)));
				} else if (parts[1].equals("quit")) {
					server.quit(server.player(parts[0]));
				} else {
					server.chat(server.player(parts[0]), parts[1]);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
