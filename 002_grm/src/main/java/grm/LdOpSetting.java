package grm;

import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Properties;

/**
* A class to process the logical drive operation
* related features enable setting.
*
*/

public class LdOpSetting extends Properties {
    
    InputStream in = null;
    /** The logical Drive status parameter
        for checking feature setting */
    int ldStatus;
    /** The logical Drive state parameter
        for checking feature setting */
    int ldState;
    /** The logical Drive raid level parameter
        for checking feature setting */
    int raidlev;
    
   public LdOpSetting() {
        try {
	        load(GrmFrame.class.getResource("ldOPSetting.str").openStream());
	    } catch(IOException e){
	        e.printStackTrace();
	    }
   }

   public LdOpSetting(String file) {
        try {
	        load(GrmFrame.class.getResource(file).openStream());
	    } catch(IOException e){
	        e.printStackTrace();
	    }
   }
   
   public boolean checkSetting(String op) {
    String vs = getProperty(op.toLowerCase());
    StreamTokenizer list = new StreamTokenizer(new StringReader(vs));
    int parentheses = 0;
    int[] num = new int[2];
    byte c = 0x0;
    boolean rc = false;

    try {
	    int tt;
	    while( ((tt=list.nextToken()) != StreamTokenizer.TT_EOF) && (!rc)) {							// read token until EOF or the return code has been determined
		    switch(tt){
		        case StreamTokenizer.TT_NUMBER :							// determine the token type
			        num[c] = (int)list.nval;
			        break;
			    case StreamTokenizer.TT_WORD :							// ignore word
			        break;
			    default :
			        char w = (char)list.ttype;
			        if(w == '(')									// check the left parentheses sign
				        parentheses++;
			        else if(w == ')') {									// check the right parentheses sign
				        if( --parentheses == 0 ) {					    // if the parentheses number is zero, then determine the return value
				            // if contains a comma in the specified settings, which means the state:bit pair
				            if(c == 1) {                                // if c == 1 which means the state:bit pair
				                if(num[0] != -1 && num[1] != -1) {		// if the state:bit pair has specified
				                    if( (num[0] == ldStatus) && ((ldState & (1 <<num[1])) != 0) ) {
				                        rc = true;
			            	        }
				                }
				                else if(num[0] == -1 && num[1] != -1) {	// if the state:bit pair contains wildcard
						            if( (ldState & (1 << num[1])) != 0)
							            rc = true;
				                }
				                else if(num[0] != -1 && num[1] == -1) {
						            if(num[0] == ldStatus)
							            rc = true;
				                }
			                }
			                else {									// process the raid level configuration
				                rc = (raidlev < num[0]);
			                }
				        }
				        c = 0x0;
				        num[0] = num[1] = 0;
				    }
			        // check the comma sign
			        else if(w == ',')
				        c = 0x1;
			        break;
		    }
	    }
	}catch(IOException e) {
	     e.printStackTrace();
	}
    return rc;
  }

   public void setParameter(int ldstatus, int ldstate, int lev) {
    ldState = ldstate;
    ldStatus = ldstatus;
    raidlev = lev;
  }
}
