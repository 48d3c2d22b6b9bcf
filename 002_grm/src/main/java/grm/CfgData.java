/*
 * Declares XML save and load methods whose bodies are empty, so calls have no effect.
 */
package grm;

public class CfgData {

  public CfgData() {

   }

  public void saveToXml() {

  }

  public void loadFromXml() {

  }
}
