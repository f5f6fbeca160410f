/*
 * Empty abstract class with no members, usable only as a base type.
 */
package webview;

public abstract class BaseBridge {
}
