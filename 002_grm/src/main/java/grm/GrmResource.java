package grm;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * The texts of one language, from the language file IFTBundle_<langNo>.str:
 * 64 bytes "Language:type" (as SelectLanguage reads them), then one line
 * "key<TAB>text" per key, in UTF-8. The file is taken from the working directory
 * (protocol, host and file null), else from the applet's code base, and if it
 * cannot be opened, grm/IFTBundle_0.str from the class path.
 * A key the file lacks gives "error!".
 */
public class GrmResource extends ResourceBundle {
	Hashtable texts = new Hashtable();

	public GrmResource(int langNo, String protocol, String host, String file) {
		InputStream in;
		try {
			if (protocol == null || host == null || file == null)
				in = new URL("file", "localhost", "IFTBundle_" + langNo + ".str").openStream();
			else
				in = new URL(protocol, host, file + "IFTBundle_" + langNo + ".str").openStream();
		}
		catch (Exception e) {
			in = GrmResource.class.getResourceAsStream("IFTBundle_0.str");
		}
		try {
			in.readNBytes(64);
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				int tab = line.indexOf('\t');
				if (tab >= 0)
					texts.put(line.substring(0, tab), line.substring(tab + 1));
			}
			r.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Object handleGetObject(String key) {
		Object text = texts.get(key);
		return text == null ? "error!" : text;
	}

	public Enumeration getKeys() {
		return texts.keys();
	}
}
