/*
 * Single-method contract that lets each implementation report whether it is a section.
 */
package com.soltavel.item;

public interface Item{
    public boolean isSection();
}
