/*
 * Subclasses org.cocos2d.a.b_2 without adding or overriding members.
 */
package app.battle;

public final class EmptyLayer extends org.cocos2d.a.b_2 {}
