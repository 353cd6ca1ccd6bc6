package com.zenrania.changers

/**
 * Names the log lines of the background start of the tracking services (SolvaRenConnector).
 */
class ServiceStarter
