package com.quadefen.raidclass;

/**
 * SMARTType
 *
 *
 */
public class SMARTType
{
}
