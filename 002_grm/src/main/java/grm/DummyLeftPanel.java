/*
 * An empty class declaring no fields or methods of its own.
 */
package grm;

public class DummyLeftPanel
{
}
