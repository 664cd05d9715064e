/*
 * A single shared outcome that carries no message and holds no state of its own.
 */
package hu.valnerio.sender.factory

object UpdateStateNone : UpdateState()
