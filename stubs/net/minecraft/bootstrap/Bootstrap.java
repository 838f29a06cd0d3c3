package net.minecraft.bootstrap;

/**
 * Stand-in for the host launcher's bootstrap, which is not in this project: it marks the jar the
 * program runs from.
 */
public class Bootstrap {
}
