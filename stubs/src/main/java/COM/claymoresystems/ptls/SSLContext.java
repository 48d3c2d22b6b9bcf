/*
 * Replacement for the SSLContext of PureTLS (COM.claymoresystems.ptls, Claymore Systems),
 * which no registry serves: the members Agent4 calls, over javax.net.ssl.
 * It holds the root certificates a server must be signed by and the client's
 * certificate with its key, read from an EAY (OpenSSL) PEM file whose key is
 * encrypted with DES-EDE3-CBC or AES-CBC.
 */
package COM.claymoresystems.ptls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Collection;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLContext {
	KeyStore roots;
	KeyStore keys;
	char[] keyPassword;

	public SSLContext() {
	}

	public void loadRootCertificates(InputStream in) throws IOException, GeneralSecurityException {
		roots = KeyStore.getInstance(KeyStore.getDefaultType());
		roots.load(null, null);
		int i = 0;
		for (Certificate c : readCertificates(readAll(in))) {
			roots.setCertificateEntry("root" + i++, c);
		}
	}

	public void loadEAYKeyFile(InputStream in, String password) throws IOException, GeneralSecurityException {
		String pem = new String(readAll(in), "US-ASCII");
		Collection<? extends Certificate> chain = readCertificates(pem.replaceAll(
				"(?s)-----BEGIN RSA PRIVATE KEY-----.*-----END RSA PRIVATE KEY-----", "").getBytes("US-ASCII"));
		int begin = pem.indexOf("-----BEGIN RSA PRIVATE KEY-----");
		int end = pem.indexOf("-----END RSA PRIVATE KEY-----");
		if (begin < 0 || end < 0) {
			throw new IOException("no RSA private key in the key file");
		}
		String block = pem.substring(begin + 31, end);
		String dekInfo = null;
		StringBuilder body = new StringBuilder();
		for (String line : block.split("\r?\n")) {
			if (line.startsWith("DEK-Info:")) {
				dekInfo = line.substring(9).trim();
			} else if (line.indexOf(':') < 0) {
				body.append(line.trim());
			}
		}
		byte[] der = Base64.getDecoder().decode(body.toString());
		if (dekInfo != null) {
			der = decrypt(der, dekInfo, password);
		}
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs1ToPkcs8(der)));
		keys = KeyStore.getInstance(KeyStore.getDefaultType());
		keys.load(null, null);
		keys.setKeyEntry("client", key, password.toCharArray(), chain.toArray(new Certificate[0]));
		keyPassword = password.toCharArray();
	}

	/**
	 * The javax.net.ssl context that this one describes
	 */
	javax.net.ssl.SSLContext getJsseContext() throws GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(roots);
		KeyManagerFactory kmf = null;
		if (keys != null) {
			kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, keyPassword);
		}
		javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
		ctx.init(kmf == null ? null : kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return ctx;
	}

	static Collection<? extends Certificate> readCertificates(byte[] pem) throws GeneralSecurityException {
		return CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(pem));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	// OpenSSL's traditional key encryption: the key is EVP_BytesToKey(MD5, password, iv[0..8])
	static byte[] decrypt(byte[] data, String dekInfo, String password) throws GeneralSecurityException {
		String[] parts = dekInfo.split(",");
		String alg = parts[0].trim();
		byte[] iv = new byte[parts[1].trim().length() / 2];
		for (int i = 0; i < iv.length; i++) {
			iv[i] = (byte) Integer.parseInt(parts[1].trim().substring(2 * i, 2 * i + 2), 16);
		}
		String transformation;
		String keyAlg;
		int keyLen;
		if (alg.equals("DES-EDE3-CBC")) {
			transformation = "DESede/CBC/PKCS5Padding";
			keyAlg = "DESede";
			keyLen = 24;
		} else if (alg.startsWith("AES-") && alg.endsWith("-CBC")) {
			transformation = "AES/CBC/PKCS5Padding";
			keyAlg = "AES";
			keyLen = Integer.parseInt(alg.substring(4, alg.length() - 4)) / 8;
		} else {
			throw new GeneralSecurityException("unsupported key encryption " + alg);
		}
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] key = new byte[keyLen];
		byte[] prev = new byte[0];
		for (int done = 0; done < keyLen; ) {
			md5.update(prev);
			md5.update(password.getBytes());
			md5.update(iv, 0, 8);
			prev = md5.digest();
			int n = Math.min(prev.length, keyLen - done);
			System.arraycopy(prev, 0, key, done, n);
			done += n;
		}
		Cipher c = Cipher.getInstance(transformation);
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlg), new IvParameterSpec(iv));
		return c.doFinal(data);
	}

	// PKCS#8 PrivateKeyInfo { 0, { rsaEncryption, NULL }, OCTET STRING pkcs1 }
	static byte[] pkcs1ToPkcs8(byte[] pkcs1) {
		byte[] algorithm = {0x02, 0x01, 0x00, 0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48,
				(byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00};
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(algorithm, 0, algorithm.length);
		der(body, 0x04, pkcs1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		der(out, 0x30, body.toByteArray());
		return out.toByteArray();
	}

	static void der(ByteArrayOutputStream out, int tag, byte[] value) {
		out.write(tag);
		int len = value.length;
		if (len < 0x80) {
			out.write(len);
		} else {
			int bytes = len > 0xffff ? 3 : len > 0xff ? 2 : 1;
			out.write(0x80 | bytes);
			for (int i = bytes - 1; i >= 0; i--) {
				out.write(len >> (8 * i));
			}
		}
		out.write(value, 0, len);
	}
}
