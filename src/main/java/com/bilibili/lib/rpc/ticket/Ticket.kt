/*
 * Declares a single-method contract that supplies a ticket as a string.
 */
package com.bilibili.lib.rpc.ticket

interface Ticket {
    fun getTicket(): String
}
