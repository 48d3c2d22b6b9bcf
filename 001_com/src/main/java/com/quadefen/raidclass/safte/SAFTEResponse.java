/*
 * Holds the decoded fields of a SAFTE reply, addressed by single-bit field IDs so that generic
 * code can get and set them by ID. getByField boxes any of the five known fields. The setByField
 * overloads split by value type, so an ID paired with the wrong overload is only logged. A
 * descriptor and sequence number of -1 mark a reply not yet tied to a request, and rawDataIndex
 * records where parsing starts in the raw data.
 */
package com.quadefen.raidclass.safte;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.extSpec.extSpecObject;

public class SAFTEResponse extends extSpecObject
{
	// Field ID
	final static int FD_FIRST			= 0x00000001;

	/**
	 * Each ID is a distinct bit, so IDs can be combined into masks; SAFTERsp22 continues the
	 * sequence at 0x20.
	 */
	final static int FD_CMDQUALIFIER = FD_FIRST;
	final static int FD_CMDSET		  = FD_FIRST	  << 1;
	final static int FD_CMDCODE	   = FD_FIRST	  << 2;
	final static int FD_STATUS		  = FD_FIRST	  << 3;
	final static int FD_SUBSTATUS		= FD_FIRST	  << 4;
	final static int FD_LAST		= FD_SUBSTATUS;


	// Internal data
	int		cmdQualifier;
	int		cmdSet;
	int		cmdCode;
	int		descriptor;
	int		sequenceNumber;
	int		status;
	int		subStatus;
	int		rawDataIndex = 0;		// This is the starting point in the raw data

	public SAFTEResponse()
	{
		this.descriptor		 = -1;
		this.sequenceNumber	 = -1;
		this.cmdQualifier    = 0;
		this.cmdSet    	     = 0;
		this.cmdCode         = 0;
		this.status          = 0;
		this.subStatus       = 0;


	}



		/**
		 * True only once both values differ from the -1 that the constructor sets.
		 */
		public boolean IsSetDescriptorAndSequenceNumber()
	{

				boolean rc = false;

				if (	(this.descriptor != -1)
					&&  (this.sequenceNumber != -1))
				{
					 rc = true;
				}


				return rc;
	}

	/**
		 * Get internal data by field ID.
		 * @param fieldId	Field ID
		 * @return field value, or null if the field is not supported.
	 */
		public Object getByField (int fieldId)
	{

				Object rc = null;

				switch (fieldId)
				{
					case FD_CMDQUALIFIER:
						rc = new Integer (this.cmdQualifier);
						break;

					case FD_CMDSET:
						rc = new Integer (this.cmdSet);
						break;

					case FD_CMDCODE:
						rc = new Integer (this.cmdCode);
						break;

					case FD_STATUS:
						rc = new Integer (this.status);
						break;

					case FD_SUBSTATUS:
						rc = new Integer (this.subStatus);
						break;

					// An unknown ID is logged and yields null.
					default:
						Debug.stdout ("SAFTE Reponse Not support field Id " + fieldId);
						break;
				}

				return rc;
	}


		/**
		 * field SET routine.
		 * @param fieldId  Field ID
		 * @param value	   field value.
		 */
		public void setByField (int fieldId, int value)
	{

				// Takes only the qualifier, status and substatus; the command set and code must go
				// through the byte overload or they fall to the log.
				switch (fieldId)
				{
					case FD_CMDQUALIFIER:
						cmdQualifier = value;
						break;

					case FD_STATUS:
						status = value;
						break;

					case FD_SUBSTATUS:
						subStatus = value;
						break;

					default:
						Debug.stdout ("SAFTE Reponse Not support field Id " + fieldId);
				}
	}

		/**
		 * field SET routine.
		 * @param fieldId  Field ID
		 * @param value	   field value.
		 */
		public void setByField (int fieldId, byte value)
	{

				switch (fieldId)
				{
					case FD_CMDSET:
						// The byte widens with sign extension, so a byte of 0x90 stores -112.
						cmdSet = value;
						break;

					case FD_CMDCODE:
						cmdCode = value;
						break;

					default:
						Debug.stdout ("SAFTE Reponse Not support field Id " + fieldId);
				}

	}


		/**
		 * No byte-array field exists here, so every ID is logged and nothing changes.
		 */
		public void setByField (int fieldId, byte[] value)
	{
				Debug.stdout ("SAFTE Reponse Not support field Id " + fieldId);
	}




		public void setDescriptorAndSequenceNumber (int descriptor, int number)
	{
				this.descriptor		 = descriptor;
				this.sequenceNumber = number;

	}

		public int getDescriptor()
		{

					return this.descriptor;

		}

		public int getSequenceNumber()
		{

					return this.sequenceNumber;
		}


		public void setRawDataIndex (int index)
		{
					this.rawDataIndex = index;

		}


		public int getRawDataIndex()
		{
					return this.rawDataIndex;

		}


		public int getStatus()
		{
					return this.status;
		}

		public int getSubStatus()
		{
					return this.subStatus;
		}


}
