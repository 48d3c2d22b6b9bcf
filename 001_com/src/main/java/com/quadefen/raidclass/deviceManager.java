package com.quadefen.raidclass;

import com.quadefen.raidclass.method.Method;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * to manage SCSI devices. All raid devices which connect to the raid client
 * are managed in this class
 */
public class deviceManager
{
	/**
	 * count default to 0
	 */
	int count = 0;
	/**
	 * index is Hashtable type. Device objects are managed in this table
	 */
	Hashtable index = null;
	/**
	 * workingDevice default to null
	 */
	Device workingDevice = null;
	/**
	 * agent default to null
	 */
	Agent agent = null;

	/**
	 * @param int count
	 */
	public deviceManager(int count, Agent agent)
	{
		index = new Hashtable(count); 
		this.agent = agent;
	}

	/**
	 * @param Vector
	 *            cmV
	 */
	public deviceManager(Vector cmV, Agent agent)
	{
		int sz = cmV.size();
		index = new Hashtable(sz); 
		// the agent must be set before the devices are created
		this.agent = agent;
		put(cmV);
	}

	/**
	 * @param Agent
	 *            agent
	 */
	public deviceManager(Agent agent)
	{
		index = new Hashtable(30); 
		this.agent = agent;
	}

	/**
	 * to check whether the deivce is in the Hashtable. It is the same as
	 * containsKey(int) method. To make back-end program can handle device serial
	 * no easily
	 * 
	 * @param Device
	 *            device
	 * @return boolean
	 */
	public boolean contains(Device device)
	{
		return contains(device.getSerialNo());
	}

	/**
	 * to check whether the deivce is in the Hashtable.
	 * 
	 * @param int
	 *            serialNo
	 * @return boolean
	 */
	public boolean contains(int serialNo)
	{
		return index.containsKey(new Integer(serialNo));
	}

	/**
	 * to get all the devices in the Hashtable
	 * 
	 * @return Enumeration
	 */
	public Enumeration devices()
	{
		return index.elements(); 
	}

	/**
	 * to get the device from the Hashtable according by the serial no
	 * 
	 * @param int
	 *            serialNo
	 * @return Device
	 */
	public Device get(int serialNo)
	{
		return (Device) index.get(new Integer(serialNo));
	}

	/**
	 * creates one device for each connection method in the vector and adds
	 * it to the Hashtable
	 * 
	 * @param Vector
	 *            cmV
	 */
	public void put(Vector cmV)
	{
		int sz = cmV.size();
		Method cm;
		for (int i = 0; i < sz; i++)
		{
			cm = (Method) cmV.elementAt(i);
			Device device = new Device(cm , agent);
			put(cm.getSerialNo(), device);
		}
	}

	/**
	 * it is used for add one device to the Hashtable
	 * 
	 * @param int
	 *            serialNo
	 * @param Device
	 *            obj
	 */
	public void put(int serialNo, Device obj)
	{
		count++;
		index.put(new Integer(serialNo), obj);
	}

	/**
	 * adds a device for each unknown serial no; for a known one the
	 * connection method is added to the existing device
	 * 
	 * @param Vector
	 *            cmV
	 */
	public void putAndCheck(Vector cmV)
	{
		int sz = cmV.size();
		Method cm;
		Device dev;
		for (int i = 0; i < sz; i++)
		{
			cm = (Method) cmV.elementAt(i);
			dev = get(cm.getSerialNo());
			if (dev == null)
			{
				dev = new Device(cm , agent); 
				put(cm.getSerialNo(), dev);
			}
			else
			{
				dev.addConnectionMethod(cm);
			}
		}
	}

	/**
	 * to remove one device from the Hashtable
	 * 
	 * @param Object
	 *            obj
	 * @return int
	 */
	public int remove(Object obj)
	{
		int rc = 0; 
		if (index.get(obj) != null)
		{
			rc = 1;
			count--;
		}
		index.remove(obj);
		return rc;
	}

	/**
	 * to get all the serial no of devices from the Hashtable
	 * 
	 * @return Enumeration
	 */
	public Enumeration serialNos()
	{
		return index.keys(); 
	}

	/**
	 * to get the number of devices in the Hashtable
	 * 
	 * @return int
	 */
	public int size()
	{
		return count;
	}
}
