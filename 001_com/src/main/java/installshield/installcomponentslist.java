package installshield;

import java.io.File;

///////////////////////////////////////////////////////////////////////
// The components the installer offers, in the order the code expects:
// 0 RAID Watch, 1 Event Monitor, 2 Primary Agent, 3 Secondary Agent,
// 4 NPC Agent, 5 System files, 6 Sun/Solaris Drivers.
// Level 0 = always installed, 1 = every install type, 2 = In-Band,
// 3 = Out of Band, 4 = Applet-Only. Platform 's' = only on SunOS.
// dir is the component's folder in data.zip, installdir the folder under
// the destination, whichcontent its files ("sub/*" = the folder sub).
///////////////////////////////////////////////////////////////////////

class installcomponentslist
{
    String localOsName = System.getProperty("os.name").toUpperCase();

    String localOsVersion = System.getProperty("os.version");

    int CpuBits = System.getProperty("os.arch").indexOf("64") >= 0 ? 64 : 32;

    String exe = localOsName.startsWith("WIN") ? ".exe" : "";

    String cp = "-cp grm.jar" + File.pathSeparator + "raidclass.jar" + File.pathSeparator + "stubs.jar";

    String which[] = {"RAID Watch", "Event Monitor", "Primary Agent", "Secondary Agent", "NPC Agent", "System files", "Sun/Solaris Drivers"};

    String desc[] = {"RAID Management Tool", "RAID Event Monitor", "HBA Primary Agent", "HBA Secondary Agent", "Notification Process Center Agent", "System require files", "Drivers for Sun or Solaris"};

    String level[] = {"1", "1", "2", "2", "2", "0", "0"};

    char platform[] = {'a', 'a', 'a', 'a', 'a', 'a', 's'};

    String dir[] = {"gui", "gui", "agent", "agent", "agent", "system", "driver"};

    String installdir[] = {"", "", "bin", "bin", "bin", "", "driver"};

    String whichcontent[][] = {
        {"grm.htm", "grm.jar", "raidclass.jar", "stubs.jar", "javahelp.jar", "help/*"},
        {"grem.htm", "grm.jar", "raidclass.jar", "stubs.jar", "em_help/*"},
        {"primary" + exe, "rcshell"},
        {"secondary" + exe},
        {"npc" + exe, "evtmsg.conf"},
        {"configure.jar", "configure.htm", "installshield.jar", "uninstallshield.jar", "IFTNative.dll"},
        {"dasc.ori", "dasc.con"}};

    String exestr[] = {cp + File.pathSeparator + "javahelp.jar grm.GrmApplet", cp + " grem.EvtWatch", "", "", "", "", ""};

    String iconstr[] = {"RAID Watch icon", "Event Monitor icon", "", "", "", "", ""};

    boolean select[] = new boolean[which.length];
}
