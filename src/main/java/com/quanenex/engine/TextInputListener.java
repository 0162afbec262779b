/*
 * Interface with no methods; the dialog click handlers only check it for null.
 */
package com.quanenex.engine;

public abstract interface TextInputListener
{
}
