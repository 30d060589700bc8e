package com.ixlerel.dev16335.app136516;

/**
 * Navigation drawer state shared by all instances of one kind of screen.
 */
public class SharedController {
}
