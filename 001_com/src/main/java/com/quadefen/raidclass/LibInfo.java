package com.quadefen.raidclass;

/**
 This class informs the user of the version number of the library.
 The version is returned when the class method getVersion() is called.
 */
public class LibInfo
{
  static String ver = "1.21L";

  /**
     Gets the version number of the library.

     @return String           "Raidclass Version " followed by the version of the library.
  */
  public static String getVersion()
  {
	return "Raidclass Version " + ver;
  }

  /**
     Prints the version number of the library.
  */
  public static void main(String arg[])
  {
    System.out.println(ver);
  }
}
