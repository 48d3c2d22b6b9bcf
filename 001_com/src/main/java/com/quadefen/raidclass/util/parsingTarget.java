/*
 * Callback interface that parsingAgent fills field by field; each setByField overload takes one
 * value type, keyed by the pattern's field id.
 */
package com.quadefen.raidclass.util;

public interface parsingTarget{
	public Object getByField(int field);

	public void setByField(int field,int value);

	public void setByField(int field,long value);

	public void setByField(int field,byte[]value);

	public void setByField(int field,byte value);
	}
