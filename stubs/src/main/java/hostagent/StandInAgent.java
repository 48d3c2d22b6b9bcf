/*
 * Stand-in for the host RAID agent, the program that runs on the host a RAID controller
 * is attached to and drives that controller for the library's clients over TCP (port
 * 58632). No registry serves it, so this is a plain stand-in with one simulated
 * controller (see Controller) that speaks the wire protocol exactly as the library's
 * Agent, Agent2, Agent3 and Agent4 clients write and read it: 40-byte headers with CRC32,
 * logon, query mode, get-all-comm, lock, unlock and force lock, event register and
 * unregister, get events, logoff, agent-side files and the pass-through commands, plus
 * the unsolicited event (52) and lock-holder change (0x3B) messages. Every other request
 * gets status OK and zero data of the size asked for. It listens on 127.0.0.1 only; with
 * -Dstandin.tls it speaks TLS (Agent4's SSL connection) with the certificate server.p12 beside
 * it, signed by the library's rootca.pem, or with the PKCS12 key store the setting names.
 * It simulates more controllers, one after the other in the replies, when asked for.
 *
 *     java [-Dstandin.tls=true] -cp stubs/target/classes hostagent.StandInAgent [port [controllers]]
 */
package hostagent;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static hostagent.Controller.DEVICE_ID;
import static hostagent.Controller.get16;
import static hostagent.Controller.get32;
import static hostagent.Controller.put16;
import static hostagent.Controller.put32;

public class StandInAgent {
	static final int OK = 350, LOCKED = 344, BAD_PASSWORD = 345, INVALID_ID = 349,
			FILE_NOT_EXIST = 358, NOT_LOCKED = 360, NOT_LOCK_HOLDER = 361;

	final List<Controller> controllers = new ArrayList<Controller>();
	final Controller controller;   // the first one
	final List<Session> sessions = new ArrayList<Session>();
	Session holder;          // the session that holds the controller's lock
	ServerSocket server;
	int port;
	// the agent-side files (ops 56, 57) are the controller's, or the files in the folder the
	// system property standin.files names
	final String folder = System.getProperty("standin.files");
	// TLS with the key store (PKCS12, password "password") the system property standin.tls
	// names, or with server.p12 beside this class when it says true
	final String tls = System.getProperty("standin.tls");

	public static void main(String[] args) throws IOException {
		StandInAgent agent = new StandInAgent(args.length > 0 ? Integer.parseInt(args[0]) : 58632,
				args.length > 1 ? Integer.parseInt(args[1]) : 1);
		agent.start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				agent.shutdown();
			}
		});
		System.out.println("stand-in host RAID agent listening on 127.0.0.1:" + agent.getPort());
	}

	/** @param port the TCP port, 0 for any free one */
	public StandInAgent(int port) {
		this(port, 1);
	}

	/** @param count the number of controllers it simulates */
	public StandInAgent(int port, int count) {
		this.port = port;
		for (int i = 0; i < count; i++)
			controllers.add(new Controller(i));
		controller = controllers.get(0);
	}

	// the controller a request names by its device id in the first four bytes, or null
	Controller find(byte[] p) {
		for (Controller c : controllers)
			if (p.length >= 4 && get32(p, 0) == c.deviceId)
				return c;
		return null;
	}

	public void start() throws IOException {
		server = listen(InetAddress.getByName("127.0.0.1"));
		new Thread("stand-in agent") {
			public void run() {
				try {
					for (;;) {
						Session s = new Session(server.accept());
						synchronized (StandInAgent.this) {
							sessions.add(s);
						}
						new Thread(s, "stand-in session").start();
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}.start();
	}

	ServerSocket listen(InetAddress here) throws IOException {
		if (tls == null)
			return new ServerSocket(port, 50, here);
		char[] password = "password".toCharArray();
		try {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(tls.equals("true") ? StandInAgent.class.getResourceAsStream("server.p12")
					: new FileInputStream(tls), password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx.getServerSocketFactory().createServerSocket(port, 50, here);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
		for (Session s : snapshot())
			s.socket.close();
	}

	synchronized Session[] snapshot() {
		return sessions.toArray(new Session[0]);
	}

	// tell every client registered for events how long the log is now
	void notifyEvents(Controller c) {
		for (Session s : snapshot())
			if (s.registered.contains(c))
				s.notifyEvents(c);
	}

	class Session implements Runnable {
		final Socket socket;
		final DataInputStream in;
		final OutputStream out;
		byte[] ip;                   // the client's address, as sent at logon or seen on the socket
		boolean agent4;              // Agent4 client: 24-byte register reply
		boolean oldEvents;           // asked for protocol 3.3 or older: as an Agent4, reads 60-byte event records
		final Set<Controller> registered = Collections.synchronizedSet(new HashSet<Controller>());

		Session(Socket socket) throws IOException {
			this.socket = socket;
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = socket.getOutputStream();
			ip = socket.getInetAddress().getAddress();
		}

		public void run() {
			try {
				for (;;) {
					byte[] h = new byte[40];
					while ((h[0] = in.readByte()) != (byte) 0xFA || (h[1] = in.readByte()) != (byte) 0xAE)
						;            // skip the padding some clients send after a message
					in.readFully(h, 2, 38);
					int inSize = get32(h, 20);
					if (inSize < 0 || inSize > 1 << 20)
						continue;
					byte[] p = new byte[inSize];
					in.readFully(p);
					in.readFully(new byte[4]);     // CRC32, or 0 from Agent4 without connect type 1
					controller.statistics.packet(true);
					request(get16(h, 4), get32(h, 12), get32(h, 16), p);
				}
			} catch (IOException e) {
				// the client has gone
			} finally {
				end();
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		void end() {
			registered.clear();
			synchronized (StandInAgent.this) {
				sessions.remove(this);
				if (holder == this)
					holder = null;
			}
		}

		void request(int op, int id, int outSize, byte[] p) {
			int[] before = new int[controllers.size()];
			for (int i = 0; i < before.length; i++)
				before[i] = controllers.get(i).logSize();
			Controller t = find(p);
			switch (op) {
			case 50:
				logon(id, p);
				break;
			case 0x3C:
				byte[] q = new byte[8];
				System.arraycopy(socket.getInetAddress().getAddress(), 0, q, 4, 4);
				send(op, id, OK, q);
				break;
			case 5:
				byte[] c = new byte[48 * controllers.size()];     // one SCSI method record per controller
				for (int i = 0, o = 0; i < controllers.size(); i++, o += 48) {
					c[o] = 2;
					c[o + 1] = 3;
					put32(c, o + 4, controllers.get(i).deviceId);
					System.arraycopy(socket.getLocalAddress().getAddress(), 0, c, o + 8, 4);
					Controller.putStr(c, o + 16, "standin", 12);
					put32(c, o + 36, controllers.get(i).serial);
				}
				send(op, id, OK, c);
				break;
			case 54:
			case 0x3A:
				lock(op, id, p, t);
				break;
			case 55:
				synchronized (StandInAgent.this) {
					int status = holder == this ? OK : holder == null ? NOT_LOCKED : NOT_LOCK_HOLDER;
					if (holder == this)
						holder = null;
					send(op, id, status, new byte[0]);
				}
				break;
			case 8:
				byte[] r = new byte[agent4 ? 24 : 8];
				put32(r, 0, get32(p, 0));
				put32(r, 4, t == null ? 0 : t.firstIndex());
				if (t != null)
					registered.add(t);
				send(op, id, t != null ? OK : INVALID_ID, r);
				if (t != null && t.logSize() > t.firstIndex())
					notifyEvents(t);        // this client only: the events already in the log
				break;
			case 11:
				registered.remove(t);
				send(op, id, OK, new byte[] {(byte) (t == null ? DEVICE_ID : t.deviceId), 0, 0, 0});
				break;
			case 9:
				events(op, id, outSize, p, t == null ? controller : t);
				break;
			case 51:
				send(op, id, OK, new byte[0]);
				end();
				break;
			case 3:
			case 4:
				if (t == null)
					send(op, id, INVALID_ID, new byte[0]);
				else
					send(op, id, OK, t.command(slice(p, 8, get16(p, 4)), outSize));
				break;
			case 56:
				byte[] f = readFile(fileName(p), get32(p, 12), get32(p, 16));
				send(op, id, f == null ? FILE_NOT_EXIST : OK, f == null ? new byte[0] : f);
				break;
			case 57:
				int len = Math.min(get32(p, 16), p.length - 24);
				boolean written = writeFile(fileName(p), get32(p, 12), p, 24, Math.max(len, 0));
				send(op, id, written ? OK : FILE_NOT_EXIST, new byte[0]);
				break;
			case 0x48:
				send(op, id, (t == null ? controller : t).passwordMatches(password(p)) ? OK : BAD_PASSWORD, new byte[0]);
				break;
			case 0x49:
				(t == null ? controller : t).clearLog();
				send(op, id, OK, new byte[0]);
				break;
			default:
				send(op, id, OK, new byte[Math.min(Math.max(outSize, 0), 1 << 16)]);
			}
			for (int i = 0; i < before.length; i++)
				if (controllers.get(i).logSize() != before[i])
					StandInAgent.this.notifyEvents(controllers.get(i));          // after the reply, never before
		}

		// payload: client id, 0, protocol major and minor (Agent3/4) and the client's IP (Agent2+)
		void logon(int id, byte[] p) {
			int major = p.length > 3 ? p[2] : 0, minor = p.length > 3 ? p[3] : 0;
			if (p.length >= 8 && get32(p, 4) != 0)
				ip = slice(p, 4, 4);
			agent4 = major > 3 || major == 3 && minor >= 4;      // only Agent4 asks for 3.4
			oldEvents = major < 3 || major == 3 && minor < 4;
			byte[] r = new byte[16];
			r[0] = (byte) (major == 0 ? 3 : major);              // Agent4 takes its protocol version from here
			r[1] = (byte) (major == 0 ? 4 : minor);
			r[4] = 2;                    // agent version 2.1.0, platform Linux
			r[5] = 1;
			r[7] = 'l';
			send(50, id, OK, r);
		}

		// lock (54) or force lock (0x3A); Agent4 adds the controller password after 12 bytes
		void lock(int op, int id, byte[] p, Controller t) {
			byte[] r = new byte[8];
			put32(r, 0, get32(p, 0));
			if (p.length >= 12)
				agent4 = true;
			if (t == null) {
				send(op, id, INVALID_ID, new byte[0]);
				return;
			}
			if (p.length >= 12 && !t.passwordMatches(password(p))) {
				send(op, id, BAD_PASSWORD, new byte[0]);
				return;
			}
			Session previous;
			synchronized (StandInAgent.this) {
				previous = holder;
				if (op == 54 && previous != null && previous != this) {
					System.arraycopy(previous.ip, 0, r, 4, 4);
					send(op, id, LOCKED, r);
					return;
				}
				holder = this;
			}
			if (op == 54) {
				send(op, id, OK, new byte[0]);
				return;
			}
			if (previous != null)
				System.arraycopy(previous.ip, 0, r, 4, 4);
			send(op, id, OK, r);
			if (previous != null && previous != this) {
				byte[] n = new byte[8];
				put32(n, 0, t.deviceId);
				System.arraycopy(ip, 0, n, 4, 4);
				previous.send(0x3B, 0, OK, n);
			}
		}

		// the record length follows the size asked for: count x 152 (protocol 3.4) or x 60, plus 8
		void events(int op, int id, int outSize, byte[] p, Controller t) {
			int o = Math.max(outSize - 8, 0);
			int len = o % 152 == 0 && (o % 60 != 0 || !(agent4 && oldEvents)) ? 152 : 60;
			send(op, id, OK, t.events(get32(p, 4), o / len, len));
		}

		void notifyEvents(Controller c) {
			byte[] d = new byte[8];
			put32(d, 0, c.deviceId);
			put32(d, 4, c.logSize());
			send(52, 0, OK, d);
		}

		synchronized void send(int op, int id, int status, byte[] data) {
			byte[] m = new byte[44 + data.length];
			put16(m, 0, 0xAEFA);
			put16(m, 2, 40);
			put16(m, 4, op);
			m[8] = 1;
			put32(m, 12, id);
			put16(m, 16, status);
			put32(m, 20, data.length);
			System.arraycopy(data, 0, m, 40, data.length);
			CRC32 crc = new CRC32();
			crc.update(m, 0, 40 + data.length);
			put32(m, 40 + data.length, (int) crc.getValue());
			controller.statistics.packet(false);
			try {
				out.write(m);
				out.flush();
			} catch (IOException e) {
				// the reader sees the closed socket
			}
		}
	}

	// as the agent does when it shuts down: tells every client (0x71, 1), waits up to 15 s for
	// them to log off, then closes; main() runs it when the stand-in is stopped (Ctrl-C, kill)
	public void shutdown() {
		for (Session s : snapshot())
			s.send(0x71, 0, OK, new byte[] {1, 0, 0, 0});
		try {
			for (int i = 0; i < 150 && snapshot().length > 0; i++)
				Thread.sleep(100);
			stop();
		} catch (Exception e) {
		}
	}

	byte[] readFile(String fileName, int offset, int len) {
		synchronized (controller) {
			try {
				if (folder != null)
					load(fileName);
			} catch (IOException e) {
				return null;
			}
			return controller.readFile(fileName, offset, len);
		}
	}

	boolean writeFile(String fileName, int offset, byte[] data, int from, int len) {
		synchronized (controller) {
			try {
				if (folder != null)
					load(fileName);
				controller.writeFile(fileName, offset, data, from, len);
				if (folder != null)
					Files.write(new File(folder, fileName).toPath(), controller.files.get(fileName));
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	// the controller's copy of the file becomes the folder's
	void load(String fileName) throws IOException {
		File file = new File(folder, fileName);
		if (file.isFile())
			controller.files.put(fileName, Files.readAllBytes(file.toPath()));
		else
			controller.files.remove(fileName);
	}

	static String password(byte[] p) {
		return new String(p, 12, Math.min(p[8] & 0xFF, p.length - 12), StandardCharsets.US_ASCII);
	}

	static String fileName(byte[] p) {
		int n = 0;
		while (n < 12 && p[n] != 0)
			n++;
		return new String(p, 0, n, StandardCharsets.US_ASCII);
	}

	static byte[] slice(byte[] b, int from, int len) {
		byte[] r = new byte[Math.max(0, Math.min(len, b.length - from))];
		System.arraycopy(b, from, r, 0, r.length);
		return r;
	}
}
