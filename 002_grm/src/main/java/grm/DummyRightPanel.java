/*
 * Declares no members; its instances carry nothing but their type.
 */
package grm;

public class DummyRightPanel
{
}
