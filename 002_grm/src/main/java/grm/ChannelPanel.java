/*
 * Holds a channel, its optional setting, the controller and a type number. The three-argument
 * constructor keeps the object as a Channel, and also as a ChannelSetting when it is one. The
 * two-argument constructor sets only the setting, so chl stays null and type stays 0.
 */
package grm;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelSetting;
import com.quadefen.raidclass.Device;

public class ChannelPanel {

  Channel chl;
  ChannelSetting chlset;
  Device ctlr;
  private int type = 0;

  public ChannelPanel(Object chl, Device ctlr , int type) {
    this.ctlr = ctlr;
    this.type = type;
    try {
      if( chl instanceof ChannelSetting){
    	  this.chlset = (ChannelSetting)chl;
    	  this.chl = (Channel) chl;
      }else
    	  this.chl = (Channel) chl;
    }
    catch (Exception e) {
      // If a cast fails, both references are cleared, so the getters return null instead of a
      // half-filled panel.
      chlset = null;
      this.chl = null;
    }
  }

  public ChannelPanel(Object chl, Device ctlr) {
    this.ctlr = ctlr;
    try {
      // Any object that is not a ChannelSetting leaves chlset null.
      this.chlset = (ChannelSetting) chl;
    }
    catch (Exception e) {
      chlset = null;
    }
  }

  public Channel getChannel() {
    return this.chl;
  }

  public ChannelSetting getChannelSetting() {
    return this.chlset;
  }


  public Device getController() {
    return this.ctlr;
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
