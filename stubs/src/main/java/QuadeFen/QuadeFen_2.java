/*
 * Stand-in for QuadeFen.QuadeFen_2, the vendor's Windows-only native helper
 * (JNI library IFTNative.dll) that the installer uses for the registry,
 * shortcuts and services, and which no registry serves. The installer makes
 * one only when the OS name starts with WIN; this one does the same work with
 * the tools Windows ships: reg.exe (keys under HKEY_LOCAL_MACHINE), sc.exe
 * (services) and PowerShell with WScript.Shell (shortcut .lnk files).
 */
package QuadeFen;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class QuadeFen_2 {

	public QuadeFen_2() {
	}

	// runs a Windows tool; returns its exit code, or -1 when it can't run,
	// and leaves its output in out
	private int run(StringBuffer out, String... cmd) {
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = in.readLine()) != null)
				out.append(line).append('\n');
			return p.waitFor();
		} catch (Exception e) {
			return -1;
		}
	}

	private int run(String... cmd) {
		return run(new StringBuffer(), cmd);
	}

	public int createKey(String subKey) {
		return run("reg", "add", "HKLM\\" + subKey, "/f") == 0 ? 0 : -1;
	}

	public int AddValue(String subKey, String name, String value) {
		return run("reg", "add", "HKLM\\" + subKey, "/v", name, "/t", "REG_SZ", "/d", value, "/f") == 0 ? 0 : -1;
	}

	// the value's data, or "" when the key or value is not there
	public String GetValue(String subKey, String name) {
		StringBuffer out = new StringBuffer();
		if (run(out, "reg", "query", "HKLM\\" + subKey, "/v", name) != 0)
			return "";
		String[] lines = out.toString().split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			int t = line.indexOf("REG_");
			if (line.startsWith(name) && t > 0) {
				int d = line.indexOf(' ', t);
				return d < 0 ? "" : line.substring(d).trim();
			}
		}
		return "";
	}

	// 0 when the shortcut was made
	public int CreateLink(String exe, String args, String workDir, int hotKey, char showCmd,
			String linkPath, String description, int iconIndex, String iconPath) {
		String script = "$s=(New-Object -ComObject WScript.Shell).CreateShortcut('" + q(linkPath) + "');"
				+ "$s.TargetPath='" + q(exe) + "';$s.Arguments='" + q(args) + "';"
				+ "$s.WorkingDirectory='" + q(workDir) + "';$s.Description='" + q(description) + "';"
				+ "$s.IconLocation='" + q(iconPath) + "," + iconIndex + "';$s.Save()";
		return run("powershell", "-NoProfile", "-Command", script) == 0 ? 0 : 1;
	}

	private static String q(String s) {
		return s.replace("'", "''");
	}

	public int AddSvc(String name, String description, String exe) {
		int rc = run("sc", "create", name, "binPath=", exe, "start=", "auto", "DisplayName=", name);
		if (rc == 0)
			run("sc", "description", name, description);
		return rc;
	}

	public int DoStartSvc(String name) {
		return run("sc", "start", name);
	}

	public int DoStopSvc(String name) {
		return run("sc", "stop", name);
	}

	public String WindowsDirectory() {
		String dir = System.getenv("SystemRoot");
		return dir != null ? dir : System.getenv("windir");
	}
}
