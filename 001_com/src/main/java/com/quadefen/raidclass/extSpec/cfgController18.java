/*
 * Holds a controller's name, password, logo, vendor, model and id limits and offsets, each set and
 * read by a power-of-two field id through setByField(int,int) and getByField. Ids this class does
 * not handle are passed to the superclass. parsingPrivateLogo uses the stored offsets and lengths
 * to cut name, logo, vendor, model and id bytes out of a page, so it must run after those fields
 * are set. getMaximumLength exposes the limits through separate MAX_LEN_ selectors.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.extMath;

/**
 * 0x18
 */
public class cfgController18 extends extSpecObject {
    /**
     * Field ids are distinct powers of two from 4 upward, so each selects exactly one case in
     * getByField and setByField; the same ids head rows of pattern.
     */
    static final int FD_TOTAL= 4;
    static final int FD_MAXNAME = 8;
    static final int FD_CURRENTNAMELEN = 16;
    static final int FD_NAMEOFFSET = 32;
    static final int FD_MAXPASSWDLEN = 64;
    static final int FD_MAXLOGOLEN = 128;
    static final int FD_LOGOOFFSET = 256;
    static final int FD_MAXVNAMELEN = 512;
    static final int FD_VNAMEOFFSET = 1024;
    static final int FD_MAXMODELLEN = 2048;
    static final int FD_MODELOFFSET = 4096;
    static final int FD_MAXIDLEN = 8192;
    static final int FD_IDOFFSET = 16384;
   	// rows: field id, value type, array length
   	public static final int [][] pattern = {{1,1,0},
   									  		  {2,1,0},
											  {FD_TOTAL,0,0},
											  {FD_MAXNAME,0,0},
		   									  {FD_CURRENTNAMELEN,0,0},
											  {FD_NAMEOFFSET,0,0},
											  {FD_MAXPASSWDLEN,0,0},
											  {0,2,0},
											  {FD_MAXLOGOLEN,0,0},
											  {FD_LOGOOFFSET,0,0},
											  {FD_MAXVNAMELEN,0,0},
											  {FD_VNAMEOFFSET,0,0},
											  {FD_MAXMODELLEN,0,0},
											  {FD_MODELOFFSET,0,0},
											  {0,2,0},
											  {FD_MAXIDLEN,0,0},
											  {FD_IDOFFSET,0,0}
                                          };
    /**
     * Selectors for getMaximumLength, a separate number space from the FD_ ids;
     * MAX_COMBINATION_LEN returns totalNameLen rather than one item's limit.
     */
    public static final int MAX_COMBINATION_LEN = 4;
    public static final int MAX_LEN_LOGO = 2;
    public static final int MAX_LEN_PASSWD = 1;
    public static final int MAX_LEN_NAME = 0;
    public static final int MAX_LEN_ID = 3;
    int totalNameLen;
    int maxNameLen;
    int currentNameLen;
    int nameOffset;
    /**
     * Stays null unless parsingPrivateLogo finds a nonzero offset and length that pass the bounds
     * check; logo, vendor, model and uniqueId follow the same rule.
     */
    String name = null;
    int maxPasswdLen;
    int maxLogoLen;
    int logoOffset;
    int maxVNameLen;
    int vNameOffset;
    int maxModelLen;
    int modelOffset;
    int maxIdLen;
    int idOffset;
    String logo = null;
    String vendor = null;
    String model = null;
    byte [] uniqueId;

    /**
     * Boxes the stored int for this class's field ids, for example getByField(32) returns
     * nameOffset; any other id is answered by the superclass.
     */
    public Object getByField(int field){
        Object rc = null;
        switch(field){
            case FD_TOTAL:
                rc = new Integer(totalNameLen);
                break;
            case FD_MAXNAME:
                rc = new Integer(maxNameLen);
                break;
            case FD_CURRENTNAMELEN:
                rc = new Integer(currentNameLen);
                break;
            case FD_NAMEOFFSET:
                rc = new Integer(nameOffset);
                break;
            case FD_MAXPASSWDLEN:
                rc = new Integer(maxPasswdLen);
                break;
            case FD_MAXLOGOLEN:
                rc = new Integer(maxLogoLen);
                break;
            case FD_LOGOOFFSET:
                rc = new Integer(logoOffset);
                break;
            case FD_MAXVNAMELEN:
                rc = new Integer(maxVNameLen);
                break;
            case FD_VNAMEOFFSET:
                rc = new Integer(vNameOffset);
                break;
            case FD_MAXMODELLEN:
                rc = new Integer(maxModelLen);
                break;
            case FD_MODELOFFSET:
                rc = new Integer(modelOffset);
                break;
            case FD_MAXIDLEN:
                rc = new Integer(maxIdLen);
                break;
            case FD_IDOFFSET:
                rc = new Integer(idOffset);
                break;
            default :
                rc = super.getByField(field);
                break;
        }
        return rc;
    }

    public String getLogo(){
        return logo;
        }

    public int getMaximumLength(int limit) {
        // -1 is returned for a selector outside the five known ones, for example
        // getMaximumLength(7).
        int len = -1;
        switch(limit){
            case MAX_LEN_NAME:
                len = maxNameLen;
                break;
            case MAX_LEN_LOGO :
                len = maxLogoLen;
                break;
            case MAX_LEN_PASSWD :
                len = maxPasswdLen;
                break;
            case MAX_LEN_ID:
                len = maxIdLen;
                break;
            case MAX_COMBINATION_LEN :
                len = totalNameLen;
                break;
            }
        return len;
        }

    public String getModel() {
        return model;
    }

    public String getName(){
        return name;
        }

    public byte [] getUniqueId(){
        return uniqueId;
        }

    public String getVendor() {
        return vendor;
    }

    // offsets are relative to the data after the 12-byte page header
    public void parsingPrivateLogo(byte [] logoPage,int beginOffset,int length){
        int result = 0;
        // A zero offset or length means the item is absent, so it is skipped and the field keeps
        // its earlier value. Otherwise extMath.bound gets the item's start and end with
        // beginOffset and length, and only a true result builds the string with the platform
        // default charset; nameOffset 20 and currentNameLen 8 read logoPage bytes 32 to 39.
        if((nameOffset != 0) && (currentNameLen != 0))
            if(extMath.bound(nameOffset,nameOffset+currentNameLen,beginOffset,length))
                name = new String(logoPage,12 + nameOffset,currentNameLen);
        // Unlike the name, which uses its current length, logo, vendor and model take their full
        // maximum length, so every byte of the reserved area becomes part of the string.
        if((maxLogoLen != 0) && (logoOffset != 0))
            if(extMath.bound(logoOffset,logoOffset+maxLogoLen,beginOffset,length))
                logo = new String(logoPage,12 + logoOffset,maxLogoLen);
        if((maxVNameLen != 0) && (vNameOffset != 0))
            if(extMath.bound(vNameOffset,vNameOffset+maxVNameLen,beginOffset,length))
                vendor = new String(logoPage,12 + vNameOffset,maxVNameLen);
        if((maxModelLen != 0) && (modelOffset != 0))
            if(extMath.bound(modelOffset,modelOffset+maxModelLen,beginOffset,length))
                model = new String(logoPage,12 + modelOffset,maxModelLen);
        if((maxIdLen != 0) && (idOffset != 0))
            if(extMath.bound(idOffset,idOffset+maxIdLen,beginOffset,length)){
                // The id is kept as raw bytes in a new array of maxIdLen rather than turned into
                // text.
                uniqueId = new byte [maxIdLen];
                System.arraycopy(logoPage,12 + idOffset,uniqueId,0,maxIdLen);
                }
        }

    /**
     * No field of this class is set from a byte array or a single byte, so both of these overloads
     * pass straight to the superclass.
     */
    public void setByField(int field,byte [] value){
        super.setByField(field,value);
    }

    public void setByField(int field,byte value){
        super.setByField(field,value);
    }

    /**
     * Stores each length or offset under its FD_ id; parsingPrivateLogo reads these, so they must
     * be set before it is called.
     */
    public void setByField(int field, int value){
        switch(field){
            case FD_TOTAL:
                totalNameLen = value;
                break;
            case FD_MAXNAME:
                maxNameLen = value;
                break;
            case FD_CURRENTNAMELEN:
                currentNameLen = value;
                break;
            case FD_NAMEOFFSET:
                nameOffset = value;
                break;
            case FD_MAXPASSWDLEN:
                maxPasswdLen = value;
                break;
            case FD_MAXLOGOLEN:
                maxLogoLen = value;
                break;
            case FD_LOGOOFFSET:
                logoOffset = value;
                break;
            case FD_MAXVNAMELEN:
                maxVNameLen = value;
                break;
            case FD_VNAMEOFFSET:
                vNameOffset = value;
                break;
            case FD_MAXMODELLEN:
                maxModelLen = value;
                break;
            case FD_MODELOFFSET:
                modelOffset = value;
                break;
            case FD_MAXIDLEN:
                maxIdLen = value;
                break;
            case FD_IDOFFSET:
                idOffset = value;
                break;
            // Ids not owned by this class, such as 1 and 2 in pattern, fall to the superclass.
            default :
                super.setByField(field,value);
                break;
        }
    }

}
