package org.jivesoftware.smack;

public class XMPPConnectionFixed extends XMPPConnection
{
    public XMPPConnectionFixed(ConnectionConfiguration config)
    {
        super(config);
    }

    /**
     * Only reports the connection error once both the packet reader and writer exist.
     */
    @Override
    synchronized void notifyConnectionError(Exception e)
    {
        // Errors raised before both the reader and the writer exist are dropped here instead of
        // reaching super.
        if (packetReader == null || packetWriter == null)
        {
            return;
        }
        super.notifyConnectionError(e);
    }

}
