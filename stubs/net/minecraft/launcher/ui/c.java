package net.minecraft.launcher.ui;

/**
 * Stand-in for a host launcher class, which is not in this project: only used to find resources.
 */
public class c {
}
