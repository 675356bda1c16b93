package com.belrero.czt.model;

/**
 * Message of the message box; the same record as NewsMDL.
 */
public class MessageListMDL extends NewsMDL {
}
