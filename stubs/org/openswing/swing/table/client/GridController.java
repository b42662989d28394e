package org.openswing.swing.table.client;

/**
 * Stand-in for OpenSwing's GridController (no registry serves OpenSwing): the base class of the
 * grid forms; a form extending it supplies its view through getPrikazi().
 */
public class GridController {
}
