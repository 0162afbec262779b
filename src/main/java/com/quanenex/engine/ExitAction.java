package com.quanenex.engine;

/**
 * The rate dialog's cancel listener. The dialog closes itself on its negative button, so there is
 * nothing more to do.
 */
public final class ExitAction
  implements TextInputListener
{
}
