/*
 * Replacement for the SSLSocket of PureTLS (COM.claymoresystems.ptls, Claymore Systems),
 * which no registry serves: a java.net.Socket that connects, authenticates and
 * handshakes in its constructor, over javax.net.ssl.
 */
package COM.claymoresystems.ptls;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.security.GeneralSecurityException;

public class SSLSocket extends Socket {
	javax.net.ssl.SSLSocket tls;

	public SSLSocket(SSLContext ctx, String host, int port) throws IOException {
		try {
			tls = (javax.net.ssl.SSLSocket) ctx.getJsseContext().getSocketFactory().createSocket(host, port);
		} catch (GeneralSecurityException e) {
			throw new IOException(e.toString());
		}
		tls.startHandshake();
	}

	public InputStream getInputStream() throws IOException {
		return tls.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return tls.getOutputStream();
	}

	public void setSoTimeout(int timeout) throws SocketException {
		tls.setSoTimeout(timeout);
	}

	public void close() throws IOException {
		tls.close();
	}
}
