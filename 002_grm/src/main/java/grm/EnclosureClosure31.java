/*
 * Adds nothing to EnclosureClosure30 and behaves exactly like it.
 */
package grm;

class EnclosureClosure31 extends EnclosureClosure30 {

	EnclosureClosure31(Enclosure enclosure) {
		super(enclosure);
	}

}
