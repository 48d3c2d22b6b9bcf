/*
 * Declares an empty public class with no fields or methods.
 */
package com.quadefen.raidclass;

public class Priority
{
}
