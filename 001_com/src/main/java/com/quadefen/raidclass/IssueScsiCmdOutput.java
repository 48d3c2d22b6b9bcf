/*
 * Holds the returned data buffer and numeric status fields of a SCSI command and turns them into a
 * readable message. setResultString first picks a message from status, refined by addStatusCode or
 * opCode, then, when opCode is 4, may overwrite it from ioOpStatus. getResultString only returns
 * what the last setResultString call stored, so callers fill the fields and call setResultString
 * before reading the message.
 */
package com.quadefen.raidclass;

/**
 <p>This class is used to return data and/or status of a SCSI command.
 */
public class IssueScsiCmdOutput {

    // object data members
    byte buf[] = null;
    public int status;
    public int addStatusCode;
    public int opCode;
    public int baseOffset;
    public int dataLen;
    public int ioOpStatus;
    public int targetStatus;
    public int senseLen;
    public long cmdTag;

    /**
     * Empty until setResultString assigns it; status values other than 0, 1, -1, -3 and -4 also
     * leave it as it was.
     */
    String strStatus = "";

    public IssueScsiCmdOutput()
    {
      // With every field zero, a fresh object run through setResultString reports the success
      // message; buf stays null.
      status = addStatusCode = opCode = baseOffset = dataLen = ioOpStatus = targetStatus = senseLen = 0;
      cmdTag = 0;
    }

    public byte[] getRecData()
    {
       // Returns the stored array reference itself, or null when nothing has set buf.
       return buf;
    }

    /**
       Returns the result message.
       @return String for result message
    **/
    public String getResultString()
    {
	return strStatus;
    }

    /**
       Generate error status string.
       @return strStatus The error description for Error Handler.
    **/
    public String setResultString()
    {
      // status
      if (status == 0) //Successful!
      {
        strStatus ="Command/Operation completed successfully.";
      }
      else if (status == 1)
      {
        // For status 1, opCode 3 separates a command still in progress from a plain busy reply.
        if (opCode == 3)
           strStatus = "Command-in-progress.";
        else
           strStatus = "Busy";
      }
      else if(status == -1)
      {
        switch (addStatusCode)
        {
          case 0 :
          {
            strStatus = "General invalild parameter.";
            break;
          }
          case 1 :
          {
            strStatus = "Command tag not found (may hava timed out).";
            break;
          }
          case 2 :
          {
            strStatus = "Invalid Operation. Command tag was found but current command inconsistent with operation corresponding to command tag.";
            break;
          }
          case 3 :
          {
            strStatus = "Command parameter error.";
            break;
          }
          default :
          {
            //Not defined
            strStatus = "Not defined, status: " + status + " additional status: " + addStatusCode;
            break;
          }
        }
      }
      else if (status == -3)
      {
        // For status -3 with addStatusCode outside 0 to 2 no branch matches, so strStatus keeps
        // its previous text, empty on a fresh object.
        if (addStatusCode == 0)
        {
          strStatus = "General insufficient resources.";
        }
        else if (addStatusCode == 1)
        {
          strStatus = "Maximum number of concurrent operations exceeded.";
        }
        else if (addStatusCode == 2)
        {
          strStatus = "For \"Issue Simple Command\" or \"Post Data\" Set data length exceeds maximum supported length.";
        }
      }
      else if(status == -4)
      {
        strStatus = "Not ready.";
      }

      //
      //Check opCode
      //
      if (opCode == 4)
      {
        // Runs after the status checks, so for opCode 4 a matched ioOpStatus replaces the status
        // message; for example status 0 with ioOpStatus 0x11 ends as "Command Timeout".
        switch (ioOpStatus)
        {
          case 0x0 :
          {
            strStatus = "OK(but may have non-zero target staus";
            break;
          }
          case 0x01 :
          {
            strStatus = "Select timeout";
            break;
          }
          case 0x02 :
          {
            strStatus = "Gross Target Error";
            break;
          }
          case 0x03 :
          {
            strStatus = "Unexpected Disconnet";
            break;
          }
          case 0x09 :
          {
            strStatus = "Parity Error";
            break;
          }
          case 0x11 :
          {
            strStatus = "Command Timeout";
            break;
          }
          case 0x12 :
          {
            strStatus = "Command Abort";
            break;
          }
          case 0x18 :
          {
            strStatus = "Command Should be retried";
            break;
          }
          case 0x1F :
          {
            strStatus = "Command was cleared from queue (e.q., due to other command failure). Can be retried.";
            break;
          }
          case 0x21 :
          {
            strStatus = "Data Underrun encountered";
            break;
          }
          case 0x22 :
          {
            strStatus = "Data Overrun encountered";
            break;
          }
          case 0x23 :
          {
            strStatus = "Data Under/Overrun encountered";
            break;
          }
          case 0x7F :
          {
            strStatus = "Undefined error";
            break;
          }
          case 0xFFFF :
          {
            strStatus = "Command in progress.";
            break;
          }
          default :
            // Unlisted ioOpStatus values keep the message chosen from status.
            break;
        }
      }

    // The same text stays in strStatus, so later getResultString calls return it without
    // recomputing.
    return strStatus;
    }
}
