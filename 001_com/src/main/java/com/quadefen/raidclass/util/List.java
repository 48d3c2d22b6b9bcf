/*
 * Doubly linked list of Node objects with header and tail ends and a count. append adds at the
 * tail, remove() takes from the head, and peekAfter walks forward from a given node.
 */
package com.quadefen.raidclass.util;

public class List{
// Instance fields
	int count=0;
	Object data=null;
	Node header=null;
	Node tail=null;

	public List(){
		super();
		count=0;
		}

	public void append(Node node){
		if(tail==null)
			tail=header=node;
		else{
			node.prev=tail;
			tail.next=node;
			tail=node;
			}
		count++;
		}

	public Node peekAfter(Node prev){
		Node node=null;
		if(prev==null){
			node=header;
			}
		else{
			node=prev.next;
			}
		return(node);
		}

	/**
	 * A null argument means the head. Searches from header for the node; if found, unlinks it and
	 * returns its successor (null when it was the tail), otherwise returns null.
	 */
	public Node remove(Node thisNode){
		Node found=null;
		Node node=null;
		if(thisNode==null){
			found=header;
			}
		else{
			found=thisNode;
			}
		if(count!=0){
			for(node=header;(node!=null)&&(node!=found);node=node.next){
				}
			if(node!=null){
				count--;
				found=node.next;
				if(node.prev==null)
					header=node.next;
				else
					node.prev.next=node.next;
				if(node.next==null)
					tail=node.prev;
				else
					node.next.prev=node.prev;
				}
			else
				found=null;
			}
		else
			found=null;
		return(found);
		}

	public Node remove(){
		Node node=null;
		if(count!=0){
			node=header;
			header=node.next;
			if(header==null)
				tail=null;
			else
				header.prev=null;
			count--;
			}
		return(node);
		}

	public int size(){
		return(count);
	}

}
