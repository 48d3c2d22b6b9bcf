/*
 * List element base holding the next and prev links that List rewires.
 */
package com.quadefen.raidclass.util;

public class Node{
// Instance fields
	Node next=null;
	Node prev=null;

	public Node(){
		super();
		next=prev=null;
		}

	}
